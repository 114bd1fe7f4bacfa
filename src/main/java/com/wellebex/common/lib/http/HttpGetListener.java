package com.wellebex.common.lib.http;

import com.android.volley.Response;

/**
 * 网络请求回调接口
 */
public interface HttpGetListener extends Response.Listener<String>, Response.ErrorListener {



}
