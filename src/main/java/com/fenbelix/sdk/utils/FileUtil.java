/*
 * Reads a text asset named fileName plus ".txt" from the app's assets as a UTF-8 string, returning
 * an empty string when opening or reading fails.
 */
package com.fenbelix.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
   public static String readToken(Context context, String fileName){
	    String res="";
		try {
			InputStream is = context.getAssets().open(fileName+".txt");

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			res = new String(buffer, "utf-8");

			return res;

		} catch (IOException e) {
			Log.e("error", "read token failed ", e);
		}
		return res;
   }
}
