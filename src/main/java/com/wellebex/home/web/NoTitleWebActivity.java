/*
 * Shows a web page full screen, loaded from the "url" extra, and lets the page's JavaScript call
 * native actions: closing with a result code, sharing, saving images to the gallery and dialing.
 * When the page asks for a file, the chrome client stores the WebView's callback in one of two
 * fields and opens a pick-or-shoot dialog. onActivityResult or the dialog's cancel listener then
 * answers that callback with a Uri or null and clears it. A camera shot is written to a
 * timestamped path kept in cameraPath. Images saved from the page go through saveFile, which
 * writes through MediaStore on API 29 and above and straight into a DCIM folder below that.
 */
package com.wellebex.home.web;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.http.MyVolley;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.TakePictureDialog;
import com.wellebex.common.tip.pop.ShareJijianWindow;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import khandroid.ext.apache.http.androidextra.Base64;

/**
 * 把整个屏幕都作为webview显示
 */
public class NoTitleWebActivity extends BaseActivity {

	private WebView mWebView;
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	/**
	 * Gallery folder used by the pre-API-29 branch of saveFile and by its media scan.
	 */
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

	/**
	 * Single-Uri callback from openFileChooser; held until the picker result or a cancel answers
	 * it.
	 */
	private ValueCallback<Uri> mUploadMsg = null;
	/**
	 * Uri[] callback from onShowFileChooser; answered and cleared by the same paths as mUploadMsg.
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;
	/**
	 * The intent last sent to the gallery or camera, passed back to ImageUtil.retrievePath
	 * together with the result intent.
	 */
	private Intent mSourceIntent;
	/**
	 * Absolute path the camera was asked to write to, set by takeBigPicture and used when the
	 * camera returns no data intent.
	 */
	String cameraPath;
	/**
	 * Built on the first share request and reused afterwards, so later shares keep the link and
	 * image passed the first time.
	 */
	private ShareJijianWindow mSharePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notitle_web);

		mWebView = (WebView) this.findViewById(R.id.webview);
		/**
		 * 启用支持JavaScript
		 */
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		// The page is always fetched from the network rather than from the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		/**
		 √ 从h5上传文件时调用的两个方法 √ 
		 */
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
				// Returning true tells the WebView that the app will deliver the chosen file to
				// the callback later.
				uploadMessageAboveL = callback;
				showOptions();
				return true;
			}

			// Not part of the public WebChromeClient API; older WebView releases find and call
			// this method by its signature.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMsg = uploadMsg;
				showOptions();
			}
		});

		mWebView.setWebViewClient(new MyWebViewClient());

		/**
		 * 只要在WebView中加一行代码就可以完成手机端JS与安卓Java的数据交换
		 */
		mWebView.addJavascriptInterface(new JsOperation(this),"ld");

		Intent intent = this.getIntent();
		String url = intent.getStringExtra("url");
		mWebView.loadUrl(url);

		// A notify bar is requested only when the moduleType extra is non-empty; the fixed value
		// 14 and this layout are passed as they are.
		String moduleType = intent.getStringExtra("moduleType");
		if (!TextUtils.isEmpty(moduleType)){
			Log.d("TAG", "moduleType="+moduleType);
			HttpTool httpTool = new HttpTool();
			httpTool.getNotifyBarV2(14, this, R.layout.activity_notitle_web);
		}
	}

	/**
	 * Reuses the existing WebView and replaces the current page with the new intent's url.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String url = intent.getStringExtra("url");
		mWebView.loadUrl(url);
	}

	/**
	 * 存储从服务器下载到本地的图片到相册
	 */
	private void downloadPic(String url) {
		// With max width and height of 0, Volley decodes the image at full size without scaling;
		// the response is delivered on the main thread.
		ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {

			@Override
			public void onResponse(Bitmap response) {
				try {
					// The file name is the last path segment of the image url.
					saveFile(response, getJpgName(url));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		MyVolley.getRequestQueue().add(request);
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100, asks the media scanner to index it, then shows a
	 * success toast.
	 */
	public void saveFile(Bitmap bitmap, String bitName) throws IOException {
		// On API 29 and above, a MediaStore row is inserted and the image is written through its
		// output stream instead of to a raw file path.
		if (Build.VERSION.SDK_INT > 28) {
			//android q版本适配
			ContentValues contentValues = new ContentValues();
			contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, bitName);
			contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, bitName);
			contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
			OutputStream fos;
			Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			if (imageUri != null) {
				fos = getContentResolver().openOutputStream(imageUri);
			} else {
				fos = null;
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			if (fos != null) {
				fos.close();
			}
		} else {
			// mkdir creates only the last folder, so the parent DCIM folder must already exist.
			File dir = new File(ALBUM_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			File file = new File(ALBUM_PATH + bitName);
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			try {
				MediaStore.Images.Media.insertImage(getContentResolver(), dir.getAbsolutePath(), bitName, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Asks the media scanner to index the new file so gallery apps can show it.
		MediaScannerConnection.scanFile(this, new String[]{ALBUM_PATH + "/" + bitName}, null, null);
		// The toast is posted to the UI thread because saveFile can be reached from a
		// Handler-posted runnable.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showLongToast(NoTitleWebActivity.this, "保存成功！");
			}
		});
	}

	/**
	 * 从图片url截取图片名称
	 */
	private String getJpgName(String url) {
		return url.substring(url.lastIndexOf("/") + 1, url.length());
	}

	/**
	 * Shows the loading dialog when each page starts and hides it when that page finishes, so
	 * redirects show and hide it again.
	 */
	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showLoadingDialog();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			hideLoadingDialog();
		}

	}

	@Override
	public void initData() {

	}

	/**
	 * 文件选取回调监听
	 */
	private class ReOnCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			try {
				if (uploadMessageAboveL != null) {
					uploadMessageAboveL.onReceiveValue(null);
					uploadMessageAboveL = null;
				} else {
					LogUtils.e("mUploadMsg is null.");
				}
				if (mUploadMsg != null) {
					mUploadMsg.onReceiveValue(null);
					mUploadMsg = null;
				} else {
					LogUtils.e("mUploadMsg is null.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The left button opens the gallery picker; the right button opens the camera, but only when
	 * external storage is mounted.
	 */
	public void showOptions() {
		try {
			TakePictureDialog dlg = new TakePictureDialog(this, "", "", false);
			dlg.setOnCancelListener(new ReOnCancelListener());
			dlg.setOnButtonClickListener(new TakePictureDialog.OnButtonClickListener() {

				@Override
				public void OnLeftClick() {
					// Kept in mSourceIntent so that onActivityResult can work out the chosen
					// file's path.
					mSourceIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
				}

				@Override
				public void OnRightClick() {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						mSourceIntent = takeBigPicture();
						startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
					} else {
						Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
					}
				}
			});
			dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled or failed result answers each pending callback with null, the same way the
		// dialog's cancel listener does.
		if (resultCode != Activity.RESULT_OK) {
			try {
				if (uploadMessageAboveL != null) {
					uploadMessageAboveL.onReceiveValue(null);
					uploadMessageAboveL = null;
				}
				if (mUploadMsg != null) {
					mUploadMsg.onReceiveValue(null);
					mUploadMsg = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return;
		}

		switch (requestCode) {
			case REQUEST_CODE_PICK_IMAGE:
			case REQUEST_CODE_IMAGE_CAPTURE:
				try {
					// If neither callback is pending, the result has no page waiting for it and is
					// ignored.
					if (uploadMessageAboveL == null && mUploadMsg == null) {
						return;
					}
					String sourcePath;
					// The gallery picker returns a data intent; a camera given EXTRA_OUTPUT may
					// return none, so the path saved by takeBigPicture is used instead.
					if (null != intent) {
						sourcePath = ImageUtil.retrievePath(this, mSourceIntent, intent);
						//检测路径是否为空
						if (TextUtils.isEmpty(sourcePath) || !(new File(sourcePath).exists())) {
							LogUtils.e("sourcePath empty or not exists.");
							if (uploadMessageAboveL != null) {
								uploadMessageAboveL.onReceiveValue(null);
								uploadMessageAboveL = null;
							}
							if (mUploadMsg != null) {
								mUploadMsg.onReceiveValue(null);
								mUploadMsg = null;
							}
							return;
						}

					} else {
						sourcePath = cameraPath;
					}

					Uri uri = Uri.fromFile(new File(sourcePath));
					if (uploadMessageAboveL != null) {
						uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
					}
					if (mUploadMsg != null) {
						mUploadMsg.onReceiveValue(uri);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
		}

	}

	/**
	 * 拿原图
	 */
	private Intent takeBigPicture() {
		// Names the output after the current time in milliseconds plus ".jpg", placed in the
		// external storage root.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String fileName = System.currentTimeMillis() + ".jpg";
		File out = new File(Environment.getExternalStorageDirectory(), fileName);
		cameraPath = out.getAbsolutePath();
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24){
			uri = FileProvider.getUriForFile(this, "com.wellebex.fileprovider",new File(Environment.getExternalStorageDirectory(), fileName));
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			grantUriPermission(getPackageName(),uri,Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		return intent;
	}

	/**
	 * WebView 里传递到java层
	 */
	class JsOperation {
		Activity mActivity;

		public JsOperation(Activity mActivity) {
			this.mActivity = mActivity;
		}

		@JavascriptInterface
		public void backToPrevious() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The caller receives result code 11016 when the page asks to go back.
					setResult(11016);
					finish();
				}
			});

		}

		@JavascriptInterface
		public void shareSend(final String link, final String base64String) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mSharePopupWindow == null) {
						mSharePopupWindow = new ShareJijianWindow(NoTitleWebActivity.this, link, base64String);
					}
					mSharePopupWindow.showAtLocation(NoTitleWebActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				}
			});

		}

		@JavascriptInterface
		public void saveQrcode(final  String url ){//下载网络图片到本地相册
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					downloadPic(url);
				}
			});
		}

		@JavascriptInterface
		public void savePosters(final  String url){
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					// Expects a data URL such as "data:image/png;base64,<data>"; the text after
					// the first comma is decoded as Base64.
					String base64 = url.split(",")[1];
					// Flag 0 selects default Base64 decoding.
					byte[] imgb = Base64.decode(base64, 0);
					Bitmap bitmap = BitmapFactory.decodeByteArray(imgb, 0, imgb.length);
					try {
						saveFile(bitmap, System.currentTimeMillis() + ".png");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void dialThePhone(final  String tel){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// SomeTools.callTel is given the number exactly as the page sent it.
					SomeTools.callTel(NoTitleWebActivity.this, tel);
				}
			});
		}
	}


}
