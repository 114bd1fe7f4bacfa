/*
 * Central entry point that drives a payment. pay validates its input, creates the order on the
 * server in PayAsyncTask and registers the result handlers, and the server's response then selects
 * Alipay, WeChat or a quick-pay URL. SDK results come back through the handlers, which call
 * queryState to confirm the order through ThreadPool. One shared instance holds the context, both
 * SDK wrappers and the NetworkManager used by every request.
 */
package com.gardetra.xfbpay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardetra.xfbpay.alipay.AliPay;
import com.gardetra.xfbpay.model.PayResult;
import com.gardetra.xfbpay.model.TradeInfo;
import com.gardetra.xfbpay.net.NetworkException;
import com.gardetra.xfbpay.net.NetworkManager;
import com.gardetra.xfbpay.thread.ThreadPool;
import com.gardetra.xfbpay.util.LOG;
import com.gardetra.xfbpay.util.SystemUtils;
import com.gardetra.xfbpay.wxpay.WXPay;

public class XFBPay {
	private Context mContext;

	NetworkManager mNetworkManager;
	private AliPay mAliPay;
	private WXPay mWxPay;
	

	/**
	 * Binds both SDK wrappers to this trade and callback, because the payment method is only
	 * chosen after the order is created.
	 */
	private void setPayCallback(TradeInfo tradeInfo, IXFBPayCallback callback) {
		mAliPay.setAliPayCallback(new AliPayResultHandler(this, tradeInfo,
				callback));
		mWxPay.setCallback(new WXPayResultHandler(this, tradeInfo, callback));
	}

	private static XFBPay mInstance;

	/**
	 * Creates the instance on the first call; later calls only swap in a non-null context, which
	 * doAlipay casts to Activity.
	 */
	public static XFBPay getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new XFBPay(context);
		} else if (context != null) {
			mInstance.mContext = context;
		}
		return mInstance;
	}

	private XFBPay(Context context) {
		mContext = context;
		mAliPay = new AliPay();
		mWxPay = WXPay.getInstance(context);
		mNetworkManager = NetworkManager.getInstance(context);

	}

	public void pay(String strTradeInfo, IXFBPayCallback payCallBack) {
		if (payCallBack == null) {
			LOG.logI("Callback is null!");
			return;
		}
		if (strTradeInfo == null || strTradeInfo.equals("")) {
			if (payCallBack != null) {
				payCallBack.payResult("failed", "no_param");
			}
			return;
		}
		TradeInfo tradeInfo = new TradeInfo(strTradeInfo);
		PayAsyncTask task = new PayAsyncTask(this, payCallBack);
		// The handlers are registered after the task starts. When pay runs on the main thread,
		// onPostExecute cannot run before pay returns, so the handlers are already in place before
		// any SDK call.
		task.execute(tradeInfo);
		setPayCallback(tradeInfo, payCallBack);

	}

	public void queryState(String tradeNo, String merId, String paymethod,
			String payKey, String result, IXFBPayCallback queryCallBack) {
		if (queryCallBack == null) {
			LOG.logI("Callback is null!");
			return;
		}
		// payKey and result may be empty; only these three identifiers are required.
		if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(merId)
				|| TextUtils.isEmpty(paymethod)) {
			if (queryCallBack != null) {
				queryCallBack.payResult("failed", "no_param");
			}
			return;
		}

		QueryStateRunnable run = new QueryStateRunnable(this,
				tradeNo, merId, paymethod, payKey, result, queryCallBack);
		ThreadPool.runOnPool(run);
	}

	/**
	 * Runs synchronously on the calling thread and returns null on any NetworkException.
	 */
	public PayResult refundOrder(String merId, String tradeNo,
			String paymethod, String refundAmount, String payKey) {
		PayResult result = null;
		try {
			result = mNetworkManager.refund(merId, tradeNo, paymethod,
					refundAmount, payKey);
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		return result;
	}




	final void doQuickPay(IXFBPayCallback payCallBack, PayResult payResult) {
		try {
			String url = payResult.getData().get("quickPaymentUrl");
			LOG.logI("PayResult:" + payResult);
			payCallBack.payResult("success", url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void doAlipay(IXFBPayCallback payCallBack, PayResult payResult) {
		try {
			if (payCallBack == null || payResult == null) {
				return;
			}
			// mContext must be an Activity at this point, or the cast throws and the exception is
			// only printed.
			SystemUtils.clearSystem(mContext);
			String orderInfo = payResult.getData().get("payContent");
			mAliPay.pay((Activity) mContext, orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void doWechatPay(IXFBPayCallback payCallBack, PayResult payResult) {
		try {
			if (payCallBack != null && payResult != null) {
				if (mWxPay.isWXAppInstalled() && mWxPay.isSupportWXPay()) {
					mWxPay.wxpay(payResult);// 已经提交请求，开始支付
				} else {
					payCallBack.payResult("failed", "wechat_not_supported");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * sendRequest sets code 0 when the network is unavailable.
	 */
	final void processException(IXFBPayCallback payCallBack,
			NetworkException e) {
		int errorCode = e.getErrorCode();
		switch (errorCode) {
		case 0:
			payCallBack.payResult("failed", "noNetwork");
			break;
		case 1:
		case 2:
		case 3:
			payCallBack.payResult("failed", "HttpStatusException");
			break;
		case 4:
			payCallBack.payResult("failed", "IOException");
			break;
		case 5:
			payCallBack.payResult("failed", "dataError");
		}
	}

}
