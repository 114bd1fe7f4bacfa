/*
 * Carries one trade's query parameters into a Runnable that XFBPay.queryState hands to ThreadPool.
 * run() asks the server for the order state and reports the outcome to the callback from whichever
 * thread executes it.
 */
package com.gardetra.xfbpay;

import com.gardetra.xfbpay.model.PayResult;
import com.gardetra.xfbpay.net.NetworkException;

final class QueryStateRunnable implements Runnable {
	private final String tradeNo;
	private final String merId;
	private final String paymethod;
	private final String payKey;
	private final String result;
	private final IXFBPayCallback callback;
	final XFBPay xfbPay;

	QueryStateRunnable(XFBPay payManager,
			String tradeNo, String merId, String paymethod, String payKey,
			String result, IXFBPayCallback callback) {
		super();
		this.xfbPay = payManager;
		this.tradeNo = tradeNo;
		this.merId = merId;
		this.paymethod = paymethod;
		this.payKey = payKey;
		this.result = result;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			PayResult paresult = xfbPay.mNetworkManager.queryOrder(
					tradeNo, merId, paymethod, payKey, result);
			if (paresult != null) {
				// Flag 00 reports "success"; otherwise the server's own state string is passed
				// through as the status.
				if ("00".equals(paresult.getData().get("flag"))) {
					callback.payResult("success", paresult.getResponse());
				} else {
					callback.payResult(paresult.getState(),
							paresult.getResponse());
				}
			} else {
				callback.payResult("failed", "server_no_param");
			}
		} catch (NetworkException e) {
			// processException turns the NetworkException code into a reason string for the
			// callback.
			xfbPay.processException(callback, e);
			e.printStackTrace();
		}
	}
}
