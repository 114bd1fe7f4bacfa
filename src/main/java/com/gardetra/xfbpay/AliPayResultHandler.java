/*
 * Bridges the Alipay SDK's raw result string back into the payment flow. It parses the string,
 * sends status 9000 on to a server-side order query through XFBPay.queryState, and turns every
 * other status into a "failed" callback with a fixed reason.
 */
package com.gardetra.xfbpay;

import android.text.TextUtils;

import com.gardetra.xfbpay.alipay.AliPayCallback;
import com.gardetra.xfbpay.model.Result;
import com.gardetra.xfbpay.model.TradeInfo;
import com.gardetra.xfbpay.util.LOG;

final class AliPayResultHandler implements AliPayCallback {
	private final TradeInfo tradeInfo;
	private final IXFBPayCallback callback;
	final XFBPay xfbPay;

	AliPayResultHandler(XFBPay payManager, TradeInfo tradeInfo,
			IXFBPayCallback callback) {
		super();
		this.xfbPay = payManager;
		this.tradeInfo = tradeInfo;
		this.callback = callback;
	}

	@Override
	public final void aliPayCalledBack(String resultInfo) {
		// Only resultStatus and result of the parsed object are used, and result is passed to the
		// server query as it is.
		Result resultObj = new Result(resultInfo);
		LOG.logE("resultObj =====> " + resultObj);
		String resultStatus = resultObj.resultStatus;
		if (TextUtils.equals(resultStatus, "9000")) {
			xfbPay.queryState(
					tradeInfo.getTradeNo(), tradeInfo.getMerId(),
					tradeInfo.getPaymethod(), tradeInfo.getPaykey(),
					resultObj.result, callback);
		} else {
			if (TextUtils.equals(resultStatus, "8000")) {// 支付结果确认中
				callback.payResult("failed", "processed_pay");
			} else if (TextUtils.equals(resultStatus, "4000")) {// 支付失败
				callback.payResult("failed", "failed_pay");
			} else if (TextUtils.equals(resultStatus, "6001")) {// 支付取消
				callback.payResult("failed", "cancel_pay");
			} else {// 其他结果
				// Any status not matched above, including a missing one, reports
				// HttpStatusException.
				callback.payResult("failed", "HttpStatusException");
			}
		}
	}

}
