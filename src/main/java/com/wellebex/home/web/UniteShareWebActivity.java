/*
 * Shows an H5 page in a WebView without a title bar, loading the "url" extra in onCreate and again
 * in onNewIntent when the activity receives a new intent. A "jumpType" extra, -1 when absent,
 * decides whether back opens LoginActivity or behaves normally. A JavaScript bridge named "ld"
 * lets the page go back with a result code, share a link or image through WeiChatShareUtils, copy
 * a link and dial a phone number, each switched to the UI thread with runOnUiThread. A loading
 * dialog covers each page load. Page file inputs follow the same flow as ServiceWebActivity: the
 * callback is held in mUploadMsg, a TakePictureDialog starts a pick or capture, and
 * onActivityResult or a cancel answers it.
 */
package com.wellebex.home.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.wellebex.R;
import com.wellebex.bean.UniteShareBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.TakePictureDialog;
import com.wellebex.user.login.LoginActivity;
import com.wellebex.wxapi.WeiChatShareUtils;

import java.io.File;

public class UniteShareWebActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {

    private WebView mWebView;
    private ValueCallback<Uri> mUploadMsg = null;
    private Intent mSourceIntent;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Ends with a slash so a file name can be appended directly.
     */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
    private UniteShareBean uniteShareBean;
    /**
     * Sharing helper used by the share bridge method for link shares.
     */
    WeiChatShareUtils mShareUtils;

    /**
     * Set from the "jumpType" extra with -1 as the default, so only a non-negative value sent by
     * the caller changes back navigation.
     */
    private int jumpType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notitle_web);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new ReWebChomeClient(this));
        // MyWebViewClient ties the loading dialog to page start and finish.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.addJavascriptInterface(new JsOperation(this), "ld");

        Intent intent = getIntent();
        String link = intent.getStringExtra("url");
        mWebView.loadUrl(link);
        jumpType = intent.getIntExtra("jumpType",-1);

        mShareUtils = WeiChatShareUtils.getInstance(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the first intent because setIntent is not called, so the new
        // values are read from the parameter here.
        jumpType = intent.getIntExtra("jumpType",-1);
        String link = intent.getStringExtra("url");
        mWebView.loadUrl(link);
    }

    /**
     * Empty because all loading happens in onCreate and onNewIntent.
     */
    @Override
    public void initData() {

    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start shows the loading dialog, and onPageFinished hides it again.
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoadingDialog();
        }

    }

    class JsOperation {

        Activity mActivity;

        public JsOperation(Activity activity) {
            mActivity = activity;
        }

        /**
         * Sets result code 11016 before calling onBackPressed, so a caller that started this
         * activity for a result receives that code when it finishes, on either branch of
         * onBackPressed.
         */
        @JavascriptInterface
        public void backToPrevious() {
            UniteShareWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setResult(11016);
                    onBackPressed();
                }
            });
        }

        @JavascriptInterface
        public void share(String json) {
            // The JSON is parsed on the bridge thread into the field that the runnable reads later
            // on the UI thread.
            uniteShareBean = HttpTool.parseJson(json, UniteShareBean.class);
            UniteShareWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Type 1 shares the link to a chat session, 2 to moments, 3 sends shareImg as
                    // a picture and 4 copies the link with a toast; any other type does nothing.
                    switch (uniteShareBean.type) {
                        case 1:
                            mShareUtils.sendWebPageS(uniteShareBean.link, uniteShareBean.title, uniteShareBean.desc, uniteShareBean.imgUrl, WeiChatShareUtils.CircleOrSession.SESSION);
                            break;
                        case 2:
                            mShareUtils.sendWebPageS(uniteShareBean.link, uniteShareBean.title, uniteShareBean.desc, uniteShareBean.imgUrl, WeiChatShareUtils.CircleOrSession.CIRCLE);
                            break;
                        case 3:
                            WeiChatShareUtils.getInstance(UniteShareWebActivity.this)
                                    .sendPic(uniteShareBean.shareImg);
                            break;
                        case 4:
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("Link", uniteShareBean.link);
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.showLongToast(UniteShareWebActivity.this, "复制成功");
                            break;
                    }
                }
            });
        }

        @JavascriptInterface
        public void dialThePhone(final String phone) {
            UniteShareWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dialing is delegated to SomeTools.callTel with this activity as context.
                    SomeTools.callTel(UniteShareWebActivity.this, phone);
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // When the caller passed a non-negative jumpType, back opens LoginActivity with extra
        // "adweb" set to 1 and finishes this screen; otherwise it falls through to the default
        // back handling.
        if (jumpType >= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("adweb",1);
            startActivity(intent);
            finish();
            // The slide animation is applied to the transition started by the finish above.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        try {
            LogUtils.e("openFileChooserCallBack: " + acceptType);

            // Held until onActivityResult or ReOnCancelListener delivers a value to it.
            mUploadMsg = uploadMsg;
            showOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOptions() {

        try {

            TakePictureDialog dialog = new TakePictureDialog(this,
                    "", "", false);
            dialog.setOnCancelListener(new ReOnCancelListener());
            dialog.setOnButtonClickListener(new TakePictureDialog.OnButtonClickListener() {
                @Override
                public void OnLeftClick() {
                    mSourceIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                }

                @Override
                public void OnRightClick() {
                    String state = Environment.getExternalStorageState();
                    // The camera intent is only started when external storage is mounted;
                    // otherwise only a toast is shown.
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        // Kept in the field so onActivityResult can hand it to
                        // ImageUtil.retrievePath.
                        mSourceIntent = ImageUtil.takeBigPicture();
                        startActivityForResult(mSourceIntent,
                                REQUEST_CODE_IMAGE_CAPTURE);
                    } else {
                        Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                    }
                }

            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface arg) {
            try {
                // Delivering null tells the page that no file was chosen, and clearing the field
                // stops a second delivery to the same callback.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // any cancelled request releases the pending file chooser
            if (resultCode != Activity.RESULT_OK) {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
                return;
            }
            // Gallery pick and camera capture share one path because retrievePath receives both
            // the source intent and the result intent.
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                case REQUEST_CODE_IMAGE_CAPTURE:
                    // A result that arrives with no pending callback is ignored.
                    if (null == mUploadMsg) {
                        return;
                    }
                    String sourcePath = ImageUtil.retrievePath(
                            UniteShareWebActivity.this, mSourceIntent, intent);
                    // The path must be non-empty and name an existing file; otherwise null is
                    // delivered and the callback is cleared.
                    if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                        Uri uri = Uri.fromFile(new File(sourcePath));
                        mUploadMsg.onReceiveValue(uri);
                    } else {
                        LogUtils.e("sourcePath empty or not exists.");
                        mUploadMsg.onReceiveValue(null);
                        mUploadMsg = null;
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
