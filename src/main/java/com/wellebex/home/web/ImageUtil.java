/*
 * Supports image upload from web pages in two steps. A camera intent writes its photo to a fresh
 * file, and a lookup turns a picker or camera result into a file path.
 */
package com.wellebex.home.web;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * 网页上传图片：拍照的文件位置和选图结果的路径
 */
public class ImageUtil {

	/**
	 * 拿原图，照片存到getDirPath()下
	 */
	public static Intent takeBigPicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file is named after the current time in milliseconds, so each capture gets a new
		// file.
		File out = new File(getDirPath(), System.currentTimeMillis() + ".jpg");
		// The folder is created first so the camera has somewhere to write.
		out.getParentFile().mkdirs();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		return intent;
	}

	public static String getDirPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/webview_camera";
	}

	/**
	 * 相册选图取data里的图片，拍照取source里EXTRA_OUTPUT的文件
	 */
	public static String retrievePath(Context context, Intent source, Intent data) {
		String path = null;
		if (data != null && data.getData() != null) {
			Uri uri = data.getData();
			// A file URI carries the path directly. Other URIs are resolved through the media
			// store's DATA column, using only the first row.
			if ("file".equals(uri.getScheme())) {
				path = uri.getPath();
			} else {
				Cursor c = context.getContentResolver().query(uri,
						new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				if (c != null) {
					if (c.moveToFirst()) {
						path = c.getString(0);
					}
					c.close();
				}
			}
		}
		// When the result yields no path, the output URI of the capture intent is used. Null is
		// returned when neither source gives a path.
		if (TextUtils.isEmpty(path) && source != null) {
			Uri out = source.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (out != null) {
				path = out.getPath();
			}
		}
		return path;
	}
}
