/*
 * Receives the raw Alipay result string, which AliPay delivers on the main thread.
 */
package com.gardetra.xfbpay.alipay;

public interface AliPayCallback {
	void aliPayCalledBack(String resultInfo);
}
