/*
 * Hosts a web page whose URL and title come from the launching intent, with JavaScript on, caching
 * off, and this activity exposed to page script under the name "ld". Page script can call
 * shareInfo to raise a share popup at the bottom of the screen. It can also call activitiesToJump
 * with a JSON payload to open a goods or stall detail screen. When the page asks for a file, the
 * chrome client calls openFileChooserCallBack, which stores the callback and offers gallery or
 * camera. onActivityResult, or cancelling the dialog, then answers the callback with a file Uri or
 * null. A receiver registered in onCreate and unregistered in onDestroy shows a thank-you dialog
 * whenever a "shareSuccess" broadcast arrives.
 */
package com.wellebex.home.web;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.tip.dialog.TakePictureDialog;
import com.wellebex.common.tip.pop.SharePopupWindow;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.StallDetailActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {

	private WebView mWebView;
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	/**
	 * Last intent launched from the picture dialog; onActivityResult passes it to
	 * ImageUtil.retrievePath together with the returned data to resolve the chosen file.
	 */
	private Intent mSourceIntent;

	/**
	 * Pending upload callback from the page, set in openFileChooserCallBack; the cancel and
	 * failure paths answer it with null and reset it here.
	 */
	private ValueCallback<Uri> mUploadMsg = null;

	private TextView headTitleBar;
	private ImageView ivBack;
	private RelativeLayout rlTopView;

	private WeixinShareSuccessReceiver mReceiver;
	private SharePopupWindow mSharePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		showBackBlue();
		headTitleBar = (TextView) findViewById(R.id.head_title_bar);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		rlTopView = (RelativeLayout) findViewById(R.id.rl_top_view);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebChromeClient(new ReWebChomeClient(this));
		mWebView.setWebViewClient(new ReWebViewClient());
		// Page script reaches shareInfo and activitiesToJump through this name, so renaming "ld"
		// breaks every page call.
		mWebView.addJavascriptInterface(this, "ld");//注册调用本地类的方法
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Paired with unregisterReceiver in onDestroy; registering twice or skipping that call
		// would leak the receiver.
		mReceiver = new WeixinShareSuccessReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("shareSuccess");
		registerReceiver(mReceiver, intentFilter);
	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void shareInfo() {
		// Methods called from page script run off the main thread, so the popup work is posted to
		// the UI thread.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The popup is created on the first call and reused afterwards.
				if(null == mSharePopupWindow){
					mSharePopupWindow = new SharePopupWindow(WebActivity.this, 1024);
				}
				mSharePopupWindow.showAtLocation(WebActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		});
	}

	public class WeixinShareSuccessReceiver  extends  BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("shareSuccess".equals(intent.getAction())) {
				MsgDialog2 msgDialog2 = new MsgDialog2(WebActivity.this, "提示", "分享成功，示例商城感谢您的鼎力支持!", false, new MsgDialog.OnButtonClickListener() {
					@Override
					public void OnRightClick() {
					}
					@Override
					public void OnLeftClick() {
					}
				}, "好的，知道了");
				msgDialog2.show();
			}
		}
	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void activitiesToJump(final String json) {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					JSONObject jo = new JSONObject(json);
					String stallsId = jo.getString("stallsId");
					String goodsId = jo.getString("goodsId");
					int status = jo.getInt("status");//0- 进入商品详情	1- 进入铺子详情

					if(status == 0 && !TextUtils.isEmpty(stallsId) && !TextUtils.isEmpty(goodsId)){
						Intent intent = new Intent(WebActivity.this,CommodityDetailActivity.class);
						intent.putExtra("fromBanner", true);
						intent.putExtra("goodsId",Integer.valueOf(goodsId));
						intent.putExtra("supplierId",Integer.valueOf(stallsId));
						startActivity(intent);
					}else if(status == 1 && !TextUtils.isEmpty(stallsId)){
						Intent intent = new Intent(WebActivity.this,StallDetailActivity.class);
						intent.putExtra("supplierId",Integer.valueOf(stallsId));
						startActivity(intent);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");

		LogUtils.e("URL:" + url);
		setTitleBar(title);

		// An empty or missing title hides the top bar and shows only the floating back image;
		// otherwise the top bar carries the title and the floating back image is hidden.
		if (title == null || title.equals("")) {
			ivBack.setVisibility(View.VISIBLE);
			rlTopView.setVisibility(View.GONE);
		} else {
			ivBack.setVisibility(View.GONE);
			rlTopView.setVisibility(View.VISIBLE);
		}

		mWebView.loadUrl(url);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Forwarding pause and resume lets the WebView suspend and restart its own processing with
		// the activity.
		mWebView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		mWebView.destroy();
	}

	/**
	 * Back first steps through the page history, and the activity closes only once the WebView has
	 * nothing left to go back to.
	 */
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
		LogUtils.e("openFileChooserCallBack: " + acceptType);

		// The callback must be stored before the dialog opens, because onActivityResult and the
		// cancel listener answer it later.
		mUploadMsg = uploadMsg;
		showOptions();
	}

	/***
	 * 选择图片来源弹出框
	 */
	public void showOptions() {
		TakePictureDialog dialog = new TakePictureDialog(this,"","",false);
		// Cancelling the dialog still answers the page, with null, through ReOnCancelListener.
		dialog.setOnCancelListener(new ReOnCancelListener());
		dialog.setOnButtonClickListener(new TakePictureDialog.OnButtonClickListener() {
			@Override
			public void OnLeftClick() {
				mSourceIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
			}
			@Override
			public void OnRightClick() {
				// The camera is offered only when external storage is mounted; otherwise a toast
				// is shown and no activity starts.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					mSourceIntent = ImageUtil.takeBigPicture();
					startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
				} else {
					Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Creates the directory named by ImageUtil.getDirPath when it does not exist yet.
	 */
	private void fixDirPath() {
		String path = ImageUtil.getDirPath();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK, such as backing out of the gallery, answers the callback with
		// null and clears it.
		if (resultCode != RESULT_OK) {
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			}

			return ;
		}
		
		switch (requestCode) {
		case REQUEST_CODE_PICK_IMAGE:
		case REQUEST_CODE_IMAGE_CAPTURE:
			if (mUploadMsg == null) {
				return;
			}
			try {
				String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
				// A path that is empty or points to no existing file is answered with null, so the
				// page gets no Uri.
				if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
					LogUtils.e("sourcePath empty or not exists.");
					mUploadMsg.onReceiveValue(null);
					mUploadMsg = null;
					break;
				}
				
				Uri uri = Uri.fromFile(new File(sourcePath));
		    	mUploadMsg.onReceiveValue(uri);
			} catch (Exception e) {
				// Exceptions while resolving the path are only logged, and the callback is not
				// answered here.
				e.printStackTrace();
			}
			break;
		}	
	}

	/**
	 * Answers a pending upload with null when the picture dialog is dismissed without a choice.
	 */
	private class ReOnCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			}
		}
	}
}
