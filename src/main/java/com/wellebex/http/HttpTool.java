/*
 * Sends Volley string requests through the queue from MyVolley and passes each reply or error
 * straight to one HttpGetListener. It also builds JSON request strings and parses replies with
 * Gson or org.json. The four send methods differ only in HTTP method, form parameters and retry
 * policy. None of them parses the reply, so callers pass the body to parseJson or parseInfo. Each
 * returns as soon as its request is queued.
 */
package com.wellebex.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.wellebex.common.lib.http.MyVolley;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http工具类
 */
public final class HttpTool {

	public static void get(String url,final HttpGetListener http) {
		RequestQueue queue = MyVolley.getRequestQueue();
		StringRequest myReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						http.onResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						http.onErrorResponse(error);
					}
				});
		// First timeout 20000 ms with one retry. With multiplier 1 the retry waits 40000 ms,
		// because Volley adds timeout times multiplier after each timeout.
		myReq.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));//DefaultRetryPolicy.DEFAULT_BACKOFF_MULT : 1f
		queue.add(myReq);
	}



	public static void post(String url,final HttpGetListener http) {
		RequestQueue queue = MyVolley.getRequestQueue();
		StringRequest myReq = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						http.onResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						http.onErrorResponse(error);
					}
				});
		// No retry policy is set, so Volley's default applies.
		queue.add(myReq);
	}



	public static void postOne(String url,final HttpGetListener http,final Map<String, String> map) {
		RequestQueue queue = MyVolley.getRequestQueue();
		StringRequest myReq = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						http.onResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						http.onErrorResponse(error);
					}
				}) {
			// Volley form-encodes this map as the POST body. A null or empty map sends no body.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return map;
			}
		};
		// 不重试
		myReq.setRetryPolicy(new DefaultRetryPolicy(
				10000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));//DefaultRetryPolicy.DEFAULT_BACKOFF_MULT : 1f
		// With zero retries, a timeout after 10000 ms goes straight to onErrorResponse and Volley
		// does not resend the form.
		queue.add(myReq);
	}




	public static void postRepeat(String url,final HttpGetListener http,final Map<String, String> map) {
		RequestQueue queue = MyVolley.getRequestQueue();
		StringRequest myReq = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						http.onResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						http.onErrorResponse(error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return map;
			}
		};
		// Unlike postOne, this keeps the default retry policy, so a timed-out form can be sent
		// again.
		queue.add(myReq);
	}




	/**********************************************Gson*****************************************************/
	/**
	 * 获取url
	 */
	public static String getUrl(String url,String userId,String userValue) {
		String jsonTos = null;
		try {
			JSONObject json = new JSONObject();
			json.put(userId, userValue);
			jsonTos = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON is appended as is, without URL encoding: getUrl("list?p=", "userId", "7")
		// returns list?p={"userId":"7"}. If put fails, the suffix is the text null.
		return url + jsonTos;
	}


	/**
	 * Gson 解析
	 */

	public static <T> T parseJson(String jsonString, Class<T> c) {
		// A new Gson per call. Malformed text throws an unchecked JsonSyntaxException to the
		// caller.
		Gson gson = new Gson();
		T t = gson.fromJson(jsonString, c);
		return t;
	}
	
	/**
	 * Gson数组式解析 改为泛型
	 */
	public static <T> T parseJson(String jsonString, Type type) {
		// Meant for generic targets such as a TypeToken list type. T is not checked against type,
		// so a mismatch fails at the caller's assignment.
		Gson gson = new Gson();
		T t = gson.fromJson(jsonString,type);
		return t;
	}







	/**
	 * 
	 * @param userID 用户
	 * @param toPager 页数
	 * @param type 类型
	 */
	public static String queryByUser(String userID,int toPager,int type,int searchStatus) {
		// Returned when building fails. A null userID drops the userId key instead.
		String jsonTos = "";
		try {
			JSONObject json = new JSONObject();
			json.put("userId", userID);
			json.put("toPage", toPager);
			json.put("type", type);
			json.put("searchStatus", searchStatus);
			// queryByUser("7", 1, 0, 2) gives an object with userId "7", toPage 1, type 0 and
			// searchStatus 2.
			jsonTos = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  jsonTos;
	}

	
	
	
	
	
	/***************
	 * 把Response.Error 中 返回的json解析 为string Info
	 **************/
	public static String parseInfo(String jsonString) {
		// Text that is not JSON, or a missing status or info key, throws here and ends in the
		// empty result.
		try {
			JSONObject json = new JSONObject(jsonString);
			// getString turns numeric 500 into "500", so {"status":500,"info":"busy"} returns
			// busy. Any other status, or an empty info, returns an empty string.
			if(json.getString("status").equals("500")){
				String str = json.getString("info");
				if(!str.equals("")){
					return str;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}




}
