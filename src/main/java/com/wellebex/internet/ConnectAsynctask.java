/*
 * Downloads the whole response body of a URL on the AsyncTask background thread and hands it as a
 * string to the registered listener on the UI thread. Call setAddress and setOnApkListener before
 * execute, because doInBackground reads the address and onPostExecute calls the listener without
 * checking either one. The execute parameters are ignored.
 */
package com.wellebex.internet;

import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

/**
 * Fetches the body at the address set by setAddress on a background thread, then hands it to
 * the listener on the UI thread.
 */
public class ConnectAsynctask extends AsyncTask<String, String, String> {

	private static URL url;
	private static URLConnection urlConnect;
	/**
	 * This field is static, so the latest setAddress call on any instance decides the address that
	 * every instance fetches.
	 */
	private static String ADDRESS;
	private String answer;
	private checkApkListener checkListener;

	public interface checkApkListener {
		public void getDataFinish(String json);

	}

	@Override
	protected String doInBackground(String... params) {
		DataInputStream dis = null;
		try {
			url = new URL(ADDRESS);
			urlConnect = url.openConnection();
			urlConnect.setConnectTimeout(5000);

			dis = new DataInputStream(urlConnect.getInputStream());
			ByteArrayBuffer baff = new ByteArrayBuffer(1000);
			// Reads one byte at a time until read returns -1 at end of stream, and the buffer
			// grows past its first 1000 bytes as needed.
			while (true) {
				int temp = dis.read();
				if (temp == -1) {
					break;
				}
				baff.append(temp);
			}

			answer = EncodingUtils.getString(baff.toByteArray(), "UFT-8");

		} catch (MalformedURLException e) {
			// A malformed address or any I/O failure, including the 5-second connect timeout,
			// gives an empty string rather than null.
			answer = "";

		} catch (IOException e) {
			answer = "";

		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return answer;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		checkListener.getDataFinish(result);
	}

	public void setOnApkListener(checkApkListener checkApkListener) {
		this.checkListener = checkApkListener;
	}
	
	public void setAddress(String stringurl) {
		ADDRESS=stringurl;
	}

	
}
