/*
 * Builds an Alipay mobile payment string on the client. pay joins quoted key="value" order fields,
 * signs them with SHA1withRSA, URL-encodes the Base64 signature and appends it with sign_type
 * before calling the inherited onlyPay. getOutTradeNo is package-visible, and WeixinPay uses it
 * for its order numbers too.
 */
package com.wellebex.common.lib.tools.pay;

import android.content.Context;
import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 支付宝支付（旧）：在客户端拼接并签名订单信息，再交给 NewZhifubaoPay 调起支付宝。
 * 商户号、收款账号和私钥需由商户配置，未配置时签名为空，支付宝会返回支付失败。
 */
public class ZhifubaoPay extends NewZhifubaoPay {
	private static final String PARTNER = "ALIPAY_PARTNER_PLACEHOLDER";
	private static final String SELLER = "ALIPAY_SELLER_PLACEHOLDER";
	private static final String RSA_PRIVATE = "";

	public ZhifubaoPay(Context context) {
		super(context);
	}

	/**
	 * @param ddno 订单名称
	 * @param price 价格
	 * @param istest 是否为测试
	 * @param shopid 订单号各部分之间的分隔
	 * @param productDescription 组成订单号的各部分
	 * @param notifyUrl 支付结果通知地址
	 */
	public void pay(String ddno, double price, boolean istest, String shopid, List<String> productDescription, String notifyUrl) {
		// ddno is used as both subject and body of the order.
		String orderInfo = getOrderInfo(ddno, price, getOutTradeNo(shopid, productDescription), notifyUrl);
		String sign = sign(orderInfo);
		try {
			// A null signature is encoded as empty, giving sign="" in the final string; encoding
			// turns the Base64 characters +, / and = into %2B, %2F and %3D.
			sign = URLEncoder.encode(sign == null ? "" : sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		onlyPay(orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"");
	}

	/**
	 * 订单号：yyyyMMddHHmmss，之后每一部分前加 shopid
	 */
	static String getOutTradeNo(String shopid, List<String> parts) {
		// With shopid "-" and parts ["A","B"], the result is the 14-digit local timestamp followed
		// by "-A-B"; null parts leave only the timestamp.
		StringBuilder key = new StringBuilder(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
		if (parts != null) {
			for (String part : parts) {
				key.append(shopid).append(part);
			}
		}
		return key.toString();
	}

	private String getOrderInfo(String subject, double price, String outTradeNo, String notifyUrl) {
		return "partner=\"" + PARTNER + "\""
				+ "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + outTradeNo + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + subject + "\""
				+ "&total_fee=\"" + String.format(Locale.US, "%.2f", price) + "\""
				+ "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\"";
	}

	/**
	 * RSA(SHA1) 签名，私钥无效时返回 null
	 */
	private String sign(String content) {
		try {
			// The key is read as Base64-encoded PKCS#8; any decoding, key or signing error is
			// caught and yields null.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
			PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(priPKCS8);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
