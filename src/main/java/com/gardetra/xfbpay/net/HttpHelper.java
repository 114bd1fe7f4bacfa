/*
 * Sends a byte payload by HTTP POST with Apache HttpClient and returns a wrapper only when the
 * server answers with status 200. A new client is configured for each call after network
 * availability is checked. Exceptions during execution are retried for as long as the client's
 * retry handler allows; every other outcome yields null.
 */
package com.gardetra.xfbpay.net;

import android.content.Context;

import com.gardetra.xfbpay.util.NetworkUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * 
 * HttpHelper 调用post方式发起请求
 * 
 */
public final class HttpHelper {
	/**
	 * 调用post方法，传入context：上下文， url：要访问的路径， bytes：请求内容的字节码
	 */
	public static HttpResponseWrapper post(Context context, String url,
			byte[] bytes) throws NoNetworkException {

		HttpPost httpPost = new HttpPost(url);
		// The bytes are sent exactly as given, so the caller chooses their encoding.
		ByteArrayEntity arrayEntity = new ByteArrayEntity(bytes);
		httpPost.setEntity(arrayEntity);
		return execute(context, url, httpPost);
	}

	/**
	 * 执行httpRequest，成功（状态码200）时返回HttpResponseWrapper，否则返回null
	 */

	private static HttpResponseWrapper execute(Context context, String url,
			HttpRequestBase httpRequest) throws NoNetworkException {

		// This is checked before any client is built so that the caller can map this case to its
		// no-network error.
		if (!NetworkUtils.isNetworkAvaialble(context)) {
			throw new NoNetworkException();
		}

		boolean https = url.startsWith("https://");
		AbstractHttpClient httpClient = null;

		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpConnectionParams.setTcpNoDelay(params, true);

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// The same count of 10 caps both connections per route and total connections, and the wait
		// for a pooled connection below is 10000 ms.
		int httpThreadCount = 10;
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpProtocolParams.setContentCharset(params, "UTF-8");

		boolean redirectEnable = false;
		// Redirects are disabled, so a 3xx response is not followed and ends as null through the
		// status check.
		HttpClientParams.setRedirecting(params, redirectEnable);

		long httpThreadTimeOut = 10000;
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(httpThreadCount);

		ConnManagerParams.setTimeout(params, httpThreadTimeOut);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		ConnManagerParams.setMaxTotalConnections(params, httpThreadCount);

		if (https) {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry
					.register(new Scheme("http", PlainSocketFactory
							.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(
					params, schemeRegistry);

			httpClient = new DefaultHttpClient(connectionManager, params);

		} else {
			httpClient = new DefaultHttpClient(params);

		}

		HttpContext localContext = new SyncBasicHttpContext(
				new BasicHttpContext());

		HttpRequestRetryHandler retryHandler = httpClient
				.getHttpRequestRetryHandler();

		// executionCount counts only attempts that threw; the retry handler uses the exception and
		// that count to decide whether to try again.
		boolean retry = true;
		int executionCount = 0;
		exception: while (retry) {

			try {
				HttpResponse response = httpClient.execute(httpRequest,
						localContext);

				if (response != null) {
					// Any non-200 status leaves the loop without a retry and returns null.
					if (response.getStatusLine().getStatusCode() != 200) {
						break exception;
					}
					HttpResponseWrapper resp = new HttpResponseWrapper(
							response, httpClient, httpRequest);
					return resp;
				}
			} catch (Exception e) {
				String eMsg = e.getMessage();
				// The exception is rewrapped as an IOException because that is the type
				// retryRequest accepts; only its message is kept.
				IOException exception = new IOException(eMsg);

				executionCount++;
				retry = retryHandler.retryRequest(exception, executionCount,
						localContext);

				e.printStackTrace();
			}

		}

		return null;
	}
}
