package com.gardetra.xfbpay;

/**
 * 支付结果回调，state 为 "success" 或 "failed"
 */
public interface IXFBPayCallback {
	void payResult(String state, String msg);
}
