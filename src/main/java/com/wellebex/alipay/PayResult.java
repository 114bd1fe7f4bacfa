/*
 * Extracts only resultStatus from an Alipay raw result string; empty input, or no part with that
 * prefix, leaves it null.
 */
package com.wellebex.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，格式 resultStatus={...};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus=")) {
				resultStatus = gatValue(resultParam, "resultStatus");
			}
		}
	}

	private String gatValue(String content, String key) {
		String prefix = key + "={";
		// Value between key={ and the last }; for example, resultStatus={abc} gives abc.
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
