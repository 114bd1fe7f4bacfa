/*
 * Maps the WeChat SDK response code for one trade onto the payment callback. Success starts the
 * same server-side order query that the Alipay path uses, but with an empty result string, while
 * cancel and communication errors report failure directly.
 */
package com.gardetra.xfbpay;

import com.gardetra.xfbpay.model.TradeInfo;
import com.gardetra.xfbpay.util.LOG;
import com.gardetra.xfbpay.wxpay.WXPayCallback;
import com.tencent.mm.sdk.modelbase.BaseResp;

final class WXPayResultHandler implements WXPayCallback {
	private final TradeInfo tradeInfo;
	private final IXFBPayCallback callback;
	final XFBPay xfbPay;

	WXPayResultHandler(XFBPay xfbPay, TradeInfo tradeInfo,
			IXFBPayCallback callback) {
		super();
		this.xfbPay = xfbPay;
		this.tradeInfo = tradeInfo;
		this.callback = callback;
	}

	@Override
	public final void wxPayCallback(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			LOG.logE("-2");
			callback.payResult("failed", "cancel_pay");
			break;
		case BaseResp.ErrCode.ERR_OK:
			LOG.logE("0");
			xfbPay.queryState(
					tradeInfo.getTradeNo(), tradeInfo.getMerId(),
					tradeInfo.getPaymethod(), tradeInfo.getPaykey(), "",
					callback);
			break;
		case BaseResp.ErrCode.ERR_COMM:
			LOG.logE("-1");
			callback.payResult("failed", "failed_pay");
			break;
		// Any other error code produces no callback.
		default:
			break;
		}
	}

}
