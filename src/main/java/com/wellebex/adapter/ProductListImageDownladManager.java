/*
 * Shows product images in an XListView, keeping decoded bitmaps in an in-memory LRU cache keyed by
 * URL and fetching misses with a Volley ImageRequest. initImageCache must run before loadBitmaps,
 * which reads imageCache. Each ImageView is tagged with its URL. When a download finishes, the
 * list is searched for the view carrying that tag, so a recycled row now tagged with another URL
 * does not get the old image.
 */
package com.wellebex.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.wellebex.common.lib.http.MyVolley;
import com.wellebex.xlistview.XListView;

/**
 * 商品列表图片下载: 内存缓存 + 下载完成后按 url 在列表中找到对应的 ImageView 显示
 */
public class ProductListImageDownladManager {

	private Context context = null;
	private XListView listView = null;
	private LruCache<String, Bitmap> imageCache = null;

	public ProductListImageDownladManager(Context context, XListView listView) {
		this.context = context;
		this.listView = listView;
	}

	/**
	 * 初始化内存缓存, 大小为应用可用内存的 1/8
	 */
	public void initImageCache() {
		final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// For example, a memory class of 64 MB gives 1024*1024*64/8 bytes, which is 8 MB, in the
		// same byte units that sizeOf returns.
		final int cacheSize = 1024 * 1024 * memClass / 8;
		imageCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Bytes per row times rows, so each entry is weighed in bytes against the byte
				// limit.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	/**
	 * 显示 url 的图片, 缓存中没有时下载, 图片按 height 缩放
	 */
	public void loadBitmaps(ImageView imageView, int height, final String url, int position) {
		// A missing URL leaves the view and its tag unchanged.
		if (url == null || "".equals(url)) {
			return;
		}
		// The tag must be set before any early return, so a later download for this URL can find
		// this view.
		imageView.setTag(url);
		Bitmap bitmap = imageCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				imageCache.put(url, response);
				ImageView view = (ImageView) listView.findViewWithTag(url);
				if (view != null) {
					view.setImageBitmap(response);
				}
			}
		}, 0, height, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		MyVolley.getRequestQueue().add(request);
	}
}
