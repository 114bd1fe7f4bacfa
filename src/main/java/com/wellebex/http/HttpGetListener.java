package com.wellebex.http;

import com.android.volley.Response;

/**
 * Http回调
 */
public interface HttpGetListener extends  Response.Listener<String>,  Response.ErrorListener {
}
