/*
 * Runs order creation off the main thread and then, back on the main thread, hands the server's
 * answer to the matching XFBPay payment route. doInBackground stores the trade and any
 * NetworkException in fields so that onPostExecute can choose between Alipay, WeChat, quick pay or
 * a failure callback.
 */
package com.gardetra.xfbpay;

import android.os.AsyncTask;

import com.gardetra.xfbpay.model.PayResult;
import com.gardetra.xfbpay.model.TradeInfo;
import com.gardetra.xfbpay.net.NetworkException;
import com.gardetra.xfbpay.util.LOG;

public final class PayAsyncTask extends AsyncTask<TradeInfo, Void, PayResult> {
	private TradeInfo tradeInfo;
	private IXFBPayCallback callback;
	private NetworkException networkException;
	final XFBPay xfbPay;

	public PayAsyncTask(XFBPay xfbPay, IXFBPayCallback callback) {
		super();
		this.xfbPay = xfbPay;
		this.callback = callback;
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final PayResult doInBackground(TradeInfo... tradeInfos) {
		PayResult result = null;
		// Only the first TradeInfo is used; XFBPay.pay passes exactly one.
		tradeInfo = tradeInfos[0];
		try {
			result = xfbPay.mNetworkManager.createOrder(tradeInfo);
		} catch (NetworkException e) {
			networkException = e;
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final void onPostExecute(PayResult result) {
		LOG.logE("onPostExecute:" + result);
		if (result != null) {
			if ("00".equals(result.getData().get("flag"))) {
				if ("zfbapp".equals(tradeInfo.getPaymethod())) {// 表示支付宝
					xfbPay.doAlipay(callback, result);
				} else if ("wxapp".equals(tradeInfo.getPaymethod())) {// 表示微信
					xfbPay.doWechatPay(callback, result);
				} else {
					xfbPay.doQuickPay(callback, result);
				}
			} else {
				callback.payResult("failed", result.getResponse());
			}
		} else if (networkException != null && networkException.getErrorCode() == 0) {
			xfbPay.processException(callback, networkException);
		} else {
			callback.payResult("failed", "server_no_param");
		}
	}
}
