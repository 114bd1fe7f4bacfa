/*
 * Reads the device's per-app memory class from ActivityManager and logs a cache size derived from
 * it.
 */
package com.wellebex.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.util.LruCache;
import android.util.Log;

public class ImageManager {

	private String tag = "ImageManager";
	private LruCache<String, String> imageCache = null;
	private Context context = null;
	
	public ImageManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Intial memory resource.
	 * */
	public void initial() {
        final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Squares the memory class in megabytes and divides by eight; for example, a memClass of
        // 64 gives 64*64/8 = 512.
        final int cacheSize = memClass * memClass / 8;
		Log.v("MyDebug", "Memory Information : " + memClass + ":" + cacheSize);
	}
}
