/*
 * Parses an Alipay raw result string into resultStatus, result and memo; empty input leaves all
 * three null.
 */
package com.gardetra.xfbpay.model;

import android.text.TextUtils;

/**
 * 支付宝返回结果，格式 resultStatus={...};memo={...};result={...}
 */
public class Result {
	public String resultStatus;
	public String result;
	public String memo;

	public Result(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// Each part is matched by its prefix, and a part with no known prefix is skipped.
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus=")) {
				resultStatus = gatValue(resultParam, "resultStatus");
			}
			if (resultParam.startsWith("result=")) {
				result = gatValue(resultParam, "result");
			}
			if (resultParam.startsWith("memo=")) {
				memo = gatValue(resultParam, "memo");
			}
		}
	}

	private String gatValue(String content, String key) {
		String prefix = key + "={";
		// Takes the text between the first key={ and the last }; for example, memo={ok} gives ok.
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
