/*
 * Progress dialog that downloads the APK at SomeData.apkDownUrl as soon as it is created, then
 * opens the system installer. onCreate sets the layout and calls apkDown, which works out the
 * local path and starts an xUtils download. Its callbacks update the percentage text and dismiss
 * the dialog, and on success call finishNotify with the stored path.
 */
package com.wellebex.dialog;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class MyDialogForApk extends AlertDialog {
    /**
     * Kept so that finishNotify can start the installer after the dialog has been dismissed.
     */
    private Context context;
    private RemoteViews views;
    private NotificationManager notifyMgr;
    private String notifyStr = null;
    private TextView tv_apk;
    private Notification notifi;
    /**
     * Set by apkDown and read later by finishNotify, so apkDown must run first.
     */
    private String APK_PATH;

    public MyDialogForApk(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialogapk);
        tv_apk = (TextView) findViewById(R.id.tv_apk);
        // Outside touches do not cancel the dialog; only the download's outcome closes it.
        setCanceledOnTouchOutside(false);
        apkDown();
    }

    public void apkDown() {
        // Appends the URL's last segment, slash included: a URL ending in "/files/app.apk" yields
        // ApkDownFile + "/app.apk". A URL with no slash makes substring(-1) throw.
        APK_PATH = Constants.ApkDownFile+ SomeData.apkDownUrl.substring(SomeData.apkDownUrl.lastIndexOf("/"));
        LogUtils.e("tag","apkUrl="+SomeData.apkDownUrl);
        LogUtils.e("tag", "APK_PATH=" + APK_PATH);

        HttpUtils http = new HttpUtils();
        http.download(SomeData.apkDownUrl, APK_PATH, false, false,
                new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Whole-number percentage: 2,500,000 of 10,000,000 bytes gives 2,500,000 *
                        // 100 / 10,000,000 = 25.
                        LogUtils.e("tag", "下载apk进度=" + current * 100 / total + "%");
                        tv_apk.setText(current * 100 / total + "%");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        if (MyDialogForApk.this.isShowing()){
                            MyDialogForApk.this.dismiss();
                        }
                        finishNotify();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the dialog closes and the error is only logged; no install is
                        // attempted.
                        if (MyDialogForApk.this.isShowing()){
                            MyDialogForApk.this.dismiss();
                        }
                        LogUtils.e("tag", "下载apk进度=onFailure"+msg);
                    }
                });
    }

    public void finishNotify() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + APK_PATH),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
