/*
 * Runs the Alipay PayTask on a new thread because pay blocks until the payment flow ends, then
 * posts the raw result string to the main looper for the callback.
 */
package com.gardetra.xfbpay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 调用支付宝客户端支付，结果在主线程回调
 */
public class AliPay {
	private AliPayCallback mCallback;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public void setAliPayCallback(AliPayCallback callback) {
		mCallback = callback;
	}

	public void pay(final Activity activity, final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(activity);
				final String result = payTask.pay(orderInfo, true);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked on the main thread at delivery, so a callback replaced or
						// cleared in the meantime gets the current value.
						if (mCallback != null) {
							mCallback.aliPayCalledBack(result);
						}
					}
				});
			}
		}).start();
	}
}
