/*
 * Runs an Alipay payment and maps its result status to PayResultListener calls. onlyPay runs the
 * blocking PayTask on a new thread and posts the raw result string to mHandler, which parses the
 * status and notifies the listener. The Context is cast to Activity for both PayTask and the error
 * dialog, so it must be one.
 */
package com.wellebex.common.lib.tools.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.wellebex.alipay.PayResult;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.tip.dialog.DiaLogTools;

/**
 * 支付宝支付
 */
public class NewZhifubaoPay {
	/**
	 * Alipay result status codes compared against PayResult.getResultStatus().
	 */
	private static final String PAY_SUCCESS = "9000";
	private static final String PAY_CHECKINT = "8000";
	private static final String PAY_FAILED = "4000";
	private static final String PAY_CANCLE = "6001";
	private static final String PAY_NETERROR = "6002";

	private PayResultListener listener ;
	private static final int SDK_PAY_FLAG = 1;

	private Context mContext;

	public void setPayResultListener(PayResultListener listener) {
		this.listener = listener ;
	}

	public NewZhifubaoPay(Context context) {
		this.mContext = context ;
	}


	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * listener calls and the UI run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					// Each known code is checked in turn. An unknown or null status matches none
					// of them and triggers nothing.
					String resultInfo = payResult.getResultStatus();
					// 是否支付成功
					if(TextUtils.equals(resultInfo, PAY_SUCCESS)){
						if (listener != null) {
							listener.onPaySuccess(PayHelper.ZHIFUBAO);
						}
					}
					//支付结果确认中
					if(TextUtils.equals(resultInfo,PAY_CHECKINT)){
						if (listener != null) {
							listener.onPayChecking();
						}
						// For "8000" the listener is told the result is pending, and a toast is
						// shown as well.
						BaseApplication.get().showToast(mContext, "支付结果确认中");
					}
					if(TextUtils.equals(resultInfo, PAY_FAILED)){
						if (listener != null) {
							listener.onPayFailed(PayHelper.ZHIFUBAO,PAY_FAILED);
						}
					}
					if(TextUtils.equals(resultInfo, PAY_CANCLE)){
						if (listener != null) {
							listener.onPayFailed(PayHelper.ZHIFUBAO,PayHelper.ERROR_CANCLE);
						}
					}
					if(TextUtils.equals(resultInfo, PAY_NETERROR)){
						if (listener != null) {
							listener.onPayFailed(PayHelper.ZHIFUBAO,PAY_NETERROR);
						}
						// A network error also opens a dialog, which needs mContext to be an
						// Activity.
						DiaLogTools.showDiaLogEForBianhao((Activity) mContext,"网络连接出错","");
					}
					break;
				}
				default:
					break;
			}
		}

		;

	};

	// 支付宝支付
	public void onlyPay(final String orderInfo) {

	    Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
			PayTask alipay = new PayTask((Activity) mContext);
			// pay blocks until Alipay returns, which is why it runs off the calling thread.
			String result = alipay.pay(orderInfo,true);

			Message msg = new Message();
			msg.what = SDK_PAY_FLAG;
			msg.obj = result;
			// Hands the result string back to the handler's thread for parsing.
			mHandler.sendMessage(msg);
			}
	    };

	    // 在子线程中调用
	    Thread payThread = new Thread(payRunnable);
	    payThread.start();
	}

	
}
