/*
 * Receives the WeChat SDK's response object for a payment request.
 */
package com.gardetra.xfbpay.wxpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface WXPayCallback {
	void wxPayCallback(BaseResp resp);
}
