/*
 * Lazily created single instance that wraps the WeChat open API. It can report whether WeChat is
 * installed and supports pay. wxpay builds a PayReq from the data map of a server PayResult,
 * registers the order's app id and sends the request.
 */
package com.gardetra.xfbpay.wxpay;

import android.content.Context;

import com.gardetra.xfbpay.model.PayResult;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 调用微信客户端支付，支付参数来自下单结果
 */
public class WXPay {
	private static WXPay mInstance;
	private IWXAPI mApi;
	private WXPayCallback mCallback;

	private WXPay(Context context) {
		// Uses the application context, so the singleton keeps no reference to an activity.
		mApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
	}

	public static WXPay getInstance(Context context) {
		// Not synchronized; only the first context passed is used and later ones are ignored.
		if (mInstance == null) {
			mInstance = new WXPay(context);
		}
		return mInstance;
	}

	public void setCallback(WXPayCallback callback) {
		mCallback = callback;
	}

	public boolean isWXAppInstalled() {
		return mApi.isWXAppInstalled();
	}

	public boolean isSupportWXPay() {
		return mApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
	}

	public void wxpay(PayResult payResult) {
		Map<String, String> data = payResult.getData();
		PayReq req = new PayReq();
		req.appId = data.get("appid");
		req.partnerId = data.get("partnerid");
		req.prepayId = data.get("prepayid");
		// Fixed value expected by WeChat pay, not taken from the order data.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = data.get("noncestr");
		req.timeStamp = data.get("timestamp");
		req.sign = data.get("sign");
		// Registering with the order's appid before sending lets the request go out under that
		// app; a missing key leaves its field null.
		mApi.registerApp(req.appId);
		mApi.sendReq(req);
	}
}
