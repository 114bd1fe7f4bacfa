/*
 * Callbacks through which the payment classes report success, a failure with its reason, or a
 * pending result.
 */
package com.wellebex.common.lib.tools.pay;

public interface PayResultListener {
	/**
	 * 支付成功
	 */
	public void onPaySuccess(String payName);
	/**
	 * 支付失败
	 */
	public void onPayFailed(String payName,String reason);
	/**
	 * 支付结果确认中
	 */
	public void onPayChecking() ;
}
