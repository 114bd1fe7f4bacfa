package com.wellebex.common.lib.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * 全局 Volley 请求队列
 */
public class MyVolley {

    /**
     * Java system property naming the server that every request goes to instead of the host in
     * the code's URLs, e.g. http://127.0.0.1:8080/ ; unset, the URLs stay as they are.
     */
    public static final String SERVER_PROPERTY = "wellebex.server";

    private static RequestQueue mRequestQueue;

    private MyVolley() {
    }

    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return serverUrl(originalUrl);
            }
        }));
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    /**
     * Every request of the queue (HttpTool's and the image requests) passes here: with the
     * property set, the scheme://host/ part (and the extra slashes after it) becomes its value.
     * Characters a URL may not carry (the JSON put after ?params=) are percent-encoded, as
     * Android's own HTTP stack does.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && server.length() > 0 && url != null) {
            if (!server.endsWith("/")) {
                server = server + "/";
            }
            url = url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*/*", java.util.regex.Matcher.quoteReplacement(server));
        }
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(java.nio.charset.Charset.forName("UTF-8"))) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>{}|\\^`".indexOf(c) >= 0) {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
