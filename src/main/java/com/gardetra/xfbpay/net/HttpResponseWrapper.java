/*
 * Reads an HTTP response body into a UTF-8 string and caches it, so repeated getBody calls reuse
 * the text instead of reading the stream again.
 */
package com.gardetra.xfbpay.net;

import com.gardetra.xfbpay.util.IOUtils;
import com.gardetra.xfbpay.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Http response wrapper
 * 
 * HttpResponseWrapper：读取响应内容
 * 
 */
public final class HttpResponseWrapper {

	private HttpResponse response;
	private HttpClient client;
	private HttpRequestBase request;
	private InputStream content;

	private String body;

	public HttpResponseWrapper(HttpResponse response, HttpClient client,
			HttpRequestBase request) {
		this.response = response;
		this.client = client;
		this.request = request;
	}

	private InputStream getContentStream() {
		if (content == null) {
			// A status of 300 or above yields no stream, so getBody returns the current body,
			// which is null on the first call.
			if (response.getStatusLine().getStatusCode() < 300) {
				HttpEntity entity = response.getEntity();

				try {
					content = entity.getContent();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return content;
	}

	public String getBody() {
		if (!StringUtils.isEmpty(body)) {
			return body;
		}

		InputStream inputStream = getContentStream();

		if (inputStream == null)
			return body;

		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			// Reads in 4096-byte chunks until the end of the stream and decodes all bytes at once,
			// so a multi-byte character split across chunks stays intact.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			byte[] data = out.toByteArray();
			body = new String(data, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only the buffer is closed here; on a read error, body keeps its previous value.
			IOUtils.close(out);
		}
		return body;
	}
}
