/*
 * Builds the parameter maps for creating, querying and refunding orders, signs each one and posts
 * it as XML to the same service endpoint through HttpHelper. sendRequest turns a missing network
 * into error code 0 and a missing or empty response body into code 7, then parses the reply into a
 * PayResult. A single instance keeps the application context for every request.
 */
package com.gardetra.xfbpay.net;

import android.content.Context;
import android.text.TextUtils;

import com.gardetra.xfbpay.model.PayResult;
import com.gardetra.xfbpay.model.TradeInfo;
import com.gardetra.xfbpay.util.LOG;
import com.gardetra.xfbpay.util.MD5Util;
import com.gardetra.xfbpay.util.XMLUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * （创建订单，查询订单 ，退款） 请求数据类 请求方式： https post 请求内容：xml
 * 
 * 
 */
public final class NetworkManager {
	private static NetworkManager instance;
	private Context context;

	private NetworkManager(Context context) {
		super();
		this.context = context;
	}

	public static NetworkManager getInstance(Context context) {
		if (instance == null) {
			// The application context is stored so that the singleton does not hold an Activity;
			// context must be non-null on the first call.
			instance = new NetworkManager(context.getApplicationContext());
		}
		return instance;
	}

	private PayResult sendRequest(String url, HashMap<String, String> paramMap)
			throws NetworkException {
		// One exception object is prepared up front and thrown with whichever code applies.
		NetworkException e = new NetworkException();

		LOG.logI("request url : " + url);

		String requestXml = XMLUtils.HashMap2XMLStr(paramMap);

		HttpResponseWrapper response = null;
		try {
			response = HttpHelper.post(context, url, requestXml.getBytes());
		} catch (NoNetworkException ex) {
			e.setErrorCode(0);
			ex.printStackTrace();
			throw e;
		}
		PayResult result = null;
		if (response == null || TextUtils.isEmpty(response.getBody())) {
			e.setErrorCode(7);
			throw e;
		}
		// parseResult may return null, and that null is passed on to the caller.
		result = XMLUtils.parseResult(response.getBody());

		if (result != null) {
			return result;
		}
		return null;
	}

	public final PayResult queryOrder(String token, String merId,
			String paymethod, String paykey, String result)
			throws NetworkException {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("merId", merId);// 商户编号
		paramsMap.put("tradeNo", token);// 交易流水号（必须参数）
		paramsMap.put("funName", "queryorder");// 接口名称（必须参数）
		paramsMap.put("paymethod", paymethod);// 1.安卓zfbapp，2.微信wxapp
		// result is sent with the request, but buildSign leaves it out of the signature.
		paramsMap.put("result", result);

		HashMap<String, String> data = signMap(paramsMap, paykey);
		return sendRequest("https://olservice-test.pay.example/online/sdkPayEntry.do", data);
	}

	public final PayResult refund(String merId, String tradeNo, String paymethod,
			String refundAmount, String paykey) throws NetworkException {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("merId", merId);// 商户编号
		paramsMap.put("tradeNo", tradeNo);// 交易流水号（必须参数）
		paramsMap.put("funName", "refund");// 接口名称（必须参数）
		paramsMap.put("paymethod", paymethod);// 1.安卓zfbapp，2.微信wxapp
		paramsMap.put("refundAmount", refundAmount);// 金额
		HashMap<String, String> data = signMap(paramsMap, paykey);
		return sendRequest("https://olservice-test.pay.example/online/sdkPayEntry.do", data);
	}

	/**
	 * Apart from funName, every field comes from TradeInfo as given; null or empty values still go
	 * into the map but are skipped when signing.
	 */
	public final PayResult createOrder(TradeInfo info) throws NetworkException {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("funName", "createorder");
		paramsMap.put("merId", info.getMerId());
		paramsMap.put("tradeNo", info.getTradeNo());
		paramsMap.put("subject", info.getSubject());
		paramsMap.put("body", info.getBody());
		paramsMap.put("totalfee", info.getTotalfee());
		paramsMap.put("paymethod", info.getPaymethod());
		paramsMap.put("orderTiem", info.getOrderTiem());
		paramsMap.put("userId", info.getUserid());
		paramsMap.put("notifyUrl", info.getNotifyUrl());
		paramsMap.put("returnUrl", info.getReturnUrl());
		HashMap<String, String> data = signMap(paramsMap, info.getPaykey());
		return sendRequest("https://olservice-test.pay.example/online/sdkPayEntry.do", data);
	}

	private static HashMap<String, String> signMap(
			HashMap<String, String> paramsMap, String paykey) {
		// The TreeMap copy only fixes the key order for signing; the sign entry is added to the
		// original map, which is the one returned.
		SortedMap<String, String> smap = new TreeMap<String, String>();
		smap.putAll(paramsMap);
		String sign = buildSign(smap, paykey);
		paramsMap.put("sign", sign);
		return paramsMap;
	}

	/**
	 * 按key的ascii码递增顺序拼接非空参数（不含sign、key、result），附加key后生成大写MD5签名
	 */
	private static String buildSign(SortedMap<String, String> map, String key) {
		// Example: {funName=refund, merId=M1, tradeNo=T1, paymethod=wxapp, refundAmount=""} with
		// key K builds "funName=refund&merId=M1&paymethod=wxapp&tradeNo=T1&key=K", and
		// refundAmount is dropped because it is empty.
		StringBuffer params = new StringBuffer();
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String k = entry.getKey();
			String v = entry.getValue();
			if (v != null && !"".equals(v) && !"sign".equals(k)
					&& !"key".equals(k) && !"result".equals(k)) {
				params.append(k + "=" + v + "&");
			}
		}
		LOG.logE("排序后:" + params.toString());
		// With an empty key the string keeps its trailing "&" before hashing.
		if (!TextUtils.isEmpty(key)) {
			params.append("key" + "=" + key);
		}
		String sign = MD5Util.Encoder(params.toString(), "UTF-8");
		return sign.toUpperCase();
	}
}
