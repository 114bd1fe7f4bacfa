/*
 * Places an app payment order with WeChat Pay. pay builds and signs the unified-order fields on a
 * new thread, posts them as XML through unifiedOrder, and takes prepay_id from the reply via
 * xmlValue. The outcome goes back to the main thread through handler: a missing prepay_id is
 * reported to listener, and a found one is signed again with fresh client fields and passed to the
 * inherited onlyPay.
 */
package com.wellebex.common.lib.tools.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微信支付（旧）：在客户端向微信统一下单取得 prepay_id，再交给 NewWeixinPay 调起微信。
 * 商户号和 API 密钥需由商户配置，未配置时微信拒绝下单，回调支付失败。
 */
public class WeixinPay extends NewWeixinPay {
	private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
	private static final String MCH_ID = "WX_MCH_ID_PLACEHOLDER";
	private static final String API_KEY = "WX_API_KEY_PLACEHOLDER";
	private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

	/**
	 * Kept here as well because failures before onlyPay are reported by this class;
	 * setPayResultListener sets both this copy and the parent's.
	 */
	private PayResultListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public WeixinPay(Context context) {
		super(context, APP_ID, MCH_ID);
	}

	@Override
	public void setPayResultListener(PayResultListener listener) {
		super.setPayResultListener(listener);
		this.listener = listener;
	}

	/**
	 * @param ddno 订单名称
	 * @param price 价格
	 * @param istest 是否为测试
	 * @param shopid 订单号各部分之间的分隔
	 * @param productDescription 组成订单号的各部分
	 * @param notifyUrl 支付结果通知地址
	 */
	public void pay(final String ddno, final double price, boolean istest, final String shopid, final List<String> productDescription, final String notifyUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// TreeMap keeps keys in ascending order, which sign needs for its sorted key=value
				// string; it also fixes the XML element order.
				Map<String, String> order = new TreeMap<String, String>();
				order.put("appid", APP_ID);
				order.put("body", ddno);
				order.put("mch_id", MCH_ID);
				order.put("nonce_str", nonce());
				order.put("notify_url", notifyUrl);
				order.put("out_trade_no", ZhifubaoPay.getOutTradeNo(shopid, productDescription));
				order.put("spbill_create_ip", "127.0.0.1");
				// Amount in hundredths: 0.29 * 100 gives 28.999999999999996, which Math.round
				// turns into 29 rather than truncating to 28.
				order.put("total_fee", String.valueOf(Math.round(price * 100)));
				order.put("trade_type", "APP");
				// The signature covers every field put so far, so this must stay the last entry;
				// any field added later would be missing from it.
				order.put("sign", sign(order));
				final String prepayId = unifiedOrder(order);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (prepayId == null) {
							if (listener != null) {
								listener.onPayFailed(PayHelper.WEIXIN, "failed");
							}
							return;
						}
						Map<String, String> req = new TreeMap<String, String>();
						req.put("appid", APP_ID);
						// A fresh nonce and a timestamp in seconds go into the second signature,
						// and the same noncestr and timestamp are read back from req for onlyPay,
						// so they match what was signed.
						req.put("noncestr", nonce());
						req.put("package", "Sign=WXPay");
						req.put("partnerid", MCH_ID);
						req.put("prepayid", prepayId);
						req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
						onlyPay(prepayId, req.get("noncestr"), Long.parseLong(req.get("timestamp")), sign(req));
					}
				});
			}
		}).start();
	}

	private static String nonce() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 按参数名排序拼接，附加 key 后取 MD5 大写
	 */
	private static String sign(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		sb.append("key=").append(API_KEY);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the signature is an empty string, and the caller still sends the request.
			return "";
		}
	}

	/**
	 * 统一下单，返回 prepay_id，失败返回 null
	 */
	private static String unifiedOrder(Map<String, String> order) {
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> entry : order.entrySet()) {
			// Each value is wrapped in CDATA so characters such as < or & in body or notify_url
			// need no escaping.
			xml.append('<').append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
					.append("]]></").append(entry.getKey()).append('>');
		}
		xml.append("</xml>");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(UNIFIED_ORDER_URL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			out.write(xml.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			String response = body.toString("UTF-8");
			if (!"SUCCESS".equals(xmlValue(response, "result_code"))) {
				return null;
			}
			return xmlValue(response, "prepay_id");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String xmlValue(String xml, String name) {
		// Non-greedy match of the first <name>…</name> pair, with or without a CDATA wrapper, so
		// <prepay_id><![CDATA[wx1]]></prepay_id> gives wx1; no match gives null.
		Matcher matcher = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + name + ">").matcher(xml);
		return matcher.find() ? matcher.group(1) : null;
	}
}
