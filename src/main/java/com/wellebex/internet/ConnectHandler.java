/*
 * Fetches a URL body synchronously. connect stores the address in a static field, starts a new
 * thread whose run does the download into a static result, and waits for it with join before
 * returning that result. The class-level lock keeps concurrent callers of connect from overwriting
 * each other's address or result.
 */
package com.wellebex.internet;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class ConnectHandler extends Thread {

	private static URL url;
	private static URLConnection urlConnect;
	private static String ADDRESS;
	private static String answer;

	public String connect(String string) throws Exception {
		synchronized (ConnectHandler.class) {
			ADDRESS = string;
			ConnectHandler thread = new ConnectHandler();
			thread.start();
			thread.join();
			return answer;
		}

	}

	public void run() {
		DataInputStream dis = null;
		try {
			url = new URL(ADDRESS);
			urlConnect = url.openConnection();
			urlConnect.setConnectTimeout(5000);

			dis = new DataInputStream(urlConnect.getInputStream());
			ByteArrayBuffer baff = new ByteArrayBuffer(1000);
			while (true) {
				int temp = dis.read();
				if (temp == -1) {
					break;
				}
				baff.append(temp);
			}

			answer = EncodingUtils.getString(baff.toByteArray(), "UFT-8");

		} catch (MalformedURLException e) {
			answer = "";

		} catch (IOException e) {
			// Any URL or I/O failure leaves the result as an empty string, so callers cannot tell
			// a failure from an empty body.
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

	}
}
