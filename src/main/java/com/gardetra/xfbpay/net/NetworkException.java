package com.gardetra.xfbpay.net;

/**
 * errorCode：0 无网络，1-3 HTTP 状态错误，4 IO 错误，5 数据错误，7 无响应内容
 */
public class NetworkException extends Exception {
	private int errorCode;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
