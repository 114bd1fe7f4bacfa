/*
 * Passes every WebView file-chooser entry point to one OpenFileChooserCallBack that takes a
 * single-Uri callback and an accept-type string. The older openFileChooser overloads all lead to
 * the two-argument form, with "" used when no type is given. onShowFileChooser wraps the Uri[]
 * callback, so a chosen Uri arrives as a one-element array and null stays null.
 */
package com.wellebex.home.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ReWebChomeClient extends WebChromeClient {

	/**
	 * 处理上传文件回调
	 */
	public interface OpenFileChooserCallBack {
		void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
	}

	private OpenFileChooserCallBack mOpenFileChooserCallBack;

	public ReWebChomeClient(OpenFileChooserCallBack mOpenFileChooserCallBack) {
		this.mOpenFileChooserCallBack = mOpenFileChooserCallBack;
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		openFileChooser(uploadMsg, "");
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		openFileChooser(uploadMsg, acceptType);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
		String acceptType = acceptTypes == null ? "" : TextUtils.join(",", acceptTypes);
		openFileChooser(new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
			}
		}, acceptType);
		return true;
	}
}
