/*
 * Closes a Closeable that may be null, printing any IOException instead of throwing it.
 */
package com.gardetra.xfbpay.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
