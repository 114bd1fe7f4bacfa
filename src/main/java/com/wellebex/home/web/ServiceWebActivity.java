/*
 * Hosts an H5 page in a WebView whose address and header title come from the launching intent's
 * "url" and "title" extras, with back and close buttons in the header. A JavaScript bridge
 * registered as "ld" lets the page save an image to the camera folder, copy a code to the
 * clipboard, share a web page through WeiChatShareUtils and dial a number; saving and dialing
 * first ask for confirmation in a MsgDialog. File inputs in the page reach openFileChooserCallBack
 * through ReWebChomeClient. The callback is held in mUploadMsg while a TakePictureDialog starts a
 * gallery pick or camera capture, and onActivityResult or the dialog's cancel listener answers it
 * with a file Uri or null.
 */
package com.wellebex.home.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.http.MyVolley;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.wxapi.WeiChatShareUtils;
import com.wellebex.common.lib.tools.pay.NewWeixinPay;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.TakePictureDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * WebActivity --> to display H5 pages
 */

public class ServiceWebActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack, View.OnClickListener {

    private WebView mWebView;

    /**
     * Pending file chooser callback; it is set by openFileChooserCallBack and answered in
     * onActivityResult or ReOnCancelListener.
     */
    private ValueCallback<Uri> mUploadMsg = null;

    /**
     * Last intent started for an image, kept so onActivityResult can hand it to
     * ImageUtil.retrievePath together with the result intent.
     */
    private Intent mSourceIntent;

    private View llBack = null;
    private View llClose = null;
    private TextView head_title_bar = null;

    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Ends with a slash, so saveFile can append a bare file name to build the full path.
     */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

    private WeiChatShareUtils shareUtils;

    private String title;

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, which is
     * the main thread, so JsOperation posts through it to move bridge calls onto the UI thread.
     */
    private Handler mHandler = new Handler() {

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_service);

        shareUtils = WeiChatShareUtils.getInstance(getApplicationContext());

        mWebView = (WebView) findViewById(R.id.webview);
        // JavaScript must be enabled for the "ld" bridge to be callable, and LOAD_NO_CACHE makes
        // every load go to the network.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // ReWebChomeClient receives this activity as its OpenFileChooserCallBack, which is how
        // page file inputs end up in openFileChooserCallBack.
        mWebView.setWebChromeClient(new ReWebChomeClient(this));
        mWebView.setWebViewClient(new ReWebViewClient());
        // Page scripts reach the JsOperation methods as window.ld.saveImg(...),
        // window.ld.doCall(...) and so on.
        mWebView.addJavascriptInterface(new JsOperation(this), "ld");

        llBack = findViewById(R.id.llBack);
        llBack.setOnClickListener(this);
        llClose = findViewById(R.id.llClose);
        llClose.setOnClickListener(this);

        head_title_bar = (TextView) findViewById(R.id.head_title_bar);
    }

    /**
     * Reads the extras, sets the header text and starts the first page load.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        String link = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        head_title_bar.setText(title);
        LogUtils.e("URL:" + link);
        mWebView.loadUrl(link);
    }

    @Override
    public void onBackPressed() {

        // finish() does not return from this method, so the WebView history check below still runs
        // for this title.
        if(title.equals("备案"))
        {
            finish();
        }

        // Steps back through the page history first and leaves the activity only when there is no
        // earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        try {
            LogUtils.e("openFileChooserCallBack: " + acceptType);

            // Held until a result or a cancel delivers a value to it.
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
                    // A gallery pick returns the chosen image in the result intent's data.
                    mSourceIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                }

                @Override
                public void OnRightClick() {
                    String state = Environment.getExternalStorageState();
                    // The camera intent is only started when external storage is mounted;
                    // otherwise only a toast is shown.
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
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

    /**
     * mkdirs also creates any missing parent folders of ImageUtil.getDirPath().
     */
    private void fixDirPath() {
        String path = ImageUtil.getDirPath();

        File file = new File(path);

        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Bridge methods run on a WebView background thread, so each wraps its work in a Runnable
     * posted to mHandler and returns at once; dialogs, toasts and sharing then run on the main
     * thread.
     */
    class JsOperation {

        Activity mActivity;

        public JsOperation(Activity activity) {
            mActivity = activity;
        }

        @JavascriptInterface
        public void saveImg(final String url) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadPic(url);
                }
            });
        }

        @JavascriptInterface
        public void copyWXCode(final String wxCode) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    copyWXName(wxCode);
                }
            });
        }

        @JavascriptInterface
        public void shareToFriendsWd(final String url, final String title, final String picUrl, final String des) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    shareUtils.sendWebPage(url, title, des, picUrl, WeiChatShareUtils.CircleOrSession.SESSION);
                }
            });
        }

        @JavascriptInterface
        public void shareToMoments(final String url, final String title, final String picUrl) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A moments share sends an empty description.
                    shareUtils.sendWebPage(url, title, "", picUrl, WeiChatShareUtils.CircleOrSession.CIRCLE);
                }
            });
        }

        @JavascriptInterface
        public void doCall(final String tel) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callTel(tel);
                }
            });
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
    public void onClick(View v) {
        // The back button goes through onBackPressed so page history is honored, while the close
        // button finishes regardless of history.
        switch (v.getId())
        {
            case R.id.llBack:
                onBackPressed();
                break;
            case R.id.llClose:
                finish();
                break;
        }
    }

    private void callTel(final String tel)
    {
        MsgDialog msgDialog = new MsgDialog(this, "是否拨打客服电话？", "", true);
        msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnRightClick() {
                // For tel "12345" the data Uri is "tel:12345"; ACTION_CALL places the call
                // directly and can throw SecurityException when the call permission is missing.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    // The fallback opens the dialer with the same number filled in, leaving the
                    // user to place the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }

            @Override
            public void OnLeftClick() {

            }
        });
        msgDialog.show();
    }

    private void downloadPic(final String url)
    {
        MsgDialog msgDialog = new MsgDialog(this, "是否保存图片到相册？", "", true);
        msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnRightClick() {
                // Max width and height of 0 make Volley decode the bitmap at full size, and Volley
                // delivers the listener on the main thread.
                ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        try {
                            // The file name is the last path segment of the image URL, as built by
                            // getJpgName.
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

                // The request runs on the shared queue from MyVolley.
                MyVolley.getRequestQueue().add(imageRequest);
            }

            @Override
            public void OnLeftClick() {

            }
        });
        msgDialog.show();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into ALBUM_PATH, registers it with MediaStore and
     * runs a media scan so galleries list it, then shows a toast; stream errors propagate as
     * IOException.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        File dirFile = new File(ALBUM_PATH);
        if(!dirFile.exists()){
            // mkdir creates only the last folder of the path.
            dirFile.mkdir();
        }
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        // The buffer is flushed and closed before the file is registered, so the scan sees the
        // complete JPEG.
        bos.flush();
        bos.close();
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), dirFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(this, new String[] {ALBUM_PATH + "/" + fileName}, null, null);
        Toast.makeText(this, "保存成功！", Toast.LENGTH_LONG).show();
    }

    private String getJpgName(String url)
    {
        return url.substring(url.lastIndexOf("/") + 1, url.length());
    }

    private void copyWXName(String wxNum)
    {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Replaces the clipboard content with a plain-text clip labeled "Label".
        ClipData clip = ClipData.newPlainText("Label", wxNum);
        cmb.setPrimaryClip(clip);
        ToastUtils.showLongToast(this,"复制成功");
        // Only when the title equals this literal is a NewWeixinPay constructed with this activity
        // after the copy.
        if(title.equals("微店"))
        {
            new NewWeixinPay(this);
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
            // Both request codes share one path because retrievePath receives both the source
            // intent and the result intent.
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                case REQUEST_CODE_IMAGE_CAPTURE:
                    // A result that arrives with no pending callback is ignored.
                    if (null == mUploadMsg) {
                        return;
                    }
                    String sourcePath = ImageUtil.retrievePath(
                            ServiceWebActivity.this, mSourceIntent, intent);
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
