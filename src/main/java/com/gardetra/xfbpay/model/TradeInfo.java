/*
 * Reads eleven string fields of a trade order from a JSON object string and exposes them
 * read-only. optString gives an empty string for any missing key. Input that is not valid JSON
 * leaves every field null after the stack trace is printed.
 */
package com.gardetra.xfbpay.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单信息，由 JSON 字符串构造
 */
public class TradeInfo {
	private String body;
	private String merId;
	private String notifyUrl;
	private String orderTiem;
	private String paykey;
	private String paymethod;
	private String returnUrl;
	private String subject;
	private String totalfee;
	private String tradeNo;
	private String userid;

	public TradeInfo(String strTradeInfo) {
		try {
			JSONObject json = new JSONObject(strTradeInfo);
			body = json.optString("body");
			merId = json.optString("merId");
			notifyUrl = json.optString("notifyUrl");
			// The JSON key is spelled orderTiem, the same as the field.
			orderTiem = json.optString("orderTiem");
			paykey = json.optString("paykey");
			paymethod = json.optString("paymethod");
			returnUrl = json.optString("returnUrl");
			subject = json.optString("subject");
			// The fee is kept as text and is never parsed into a number here.
			totalfee = json.optString("totalfee");
			tradeNo = json.optString("tradeNo");
			userid = json.optString("userid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getBody() {
		return body;
	}

	public String getMerId() {
		return merId;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getOrderTiem() {
		return orderTiem;
	}

	public String getPaykey() {
		return paykey;
	}

	public String getPaymethod() {
		return paymethod;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public String getSubject() {
		return subject;
	}

	public String getTotalfee() {
		return totalfee;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public String getUserid() {
		return userid;
	}
}
