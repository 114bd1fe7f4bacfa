/*
 * Bound service that downloads the new app package and opens the installer. A client binds, passes
 * its Handler through DownloadBinder.setHandler, then calls start(). A worker thread then runs
 * download, which streams the file to disk and posts progress, then runs install, and finally
 * stops the service. The downloading flag turns extra start() calls into no-ops until the current
 * run ends.
 */
package com.wellebex.common.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本 apk（SomeData.apkDownUrl），进度以 what=1、arg1=百分比 发给绑定方的 Handler，下载完打开安装
 */
public class UpdateService extends Service {

    private final DownloadBinder binder = new DownloadBinder();
    private Handler mHandler;
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {

        public void setHandler(Handler handler) {
            mHandler = handler;
        }

        public void start() {
            if (downloading) {
                return;
            }
            downloading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on its own thread because the blocking network read must stay off the
                    // main thread.
                    File apk = download(SomeData.apkDownUrl);
                    downloading = false;
                    if (apk != null) {
                        install(apk);
                    }
                    // Called even when the download failed, so a failed run also ends the service.
                    stopSelf();
                }
            }).start();
        }
    }

    private File download(String apkUrl) {
        HttpURLConnection conn = null;
        try {
            File dir = new File(Constants.ApkDownFile);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is the URL's last path segment, so .../files/new.apk is saved as
            // new.apk in the download folder, replacing any earlier file of that name.
            File apk = new File(dir, apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // Negative when the server sends no length, which keeps progress at 0 below.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int len;
            long count = 0;
            int lastProgress = -1;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                count += len;
                // count is a long so count * 100 cannot overflow an int on large files; with
                // 3,000,000 of 6,000,000 bytes read, this gives 50.
                int progress = total > 0 ? (int) (count * 100 / total) : 0;
                // Only a changed percentage is sent, so at most 101 messages go out; lastProgress
                // starting at -1 lets the first 0 through.
                if (progress != lastProgress && mHandler != null) {
                    lastProgress = progress;
                    Message msg = mHandler.obtainMessage(1);
                    msg.arg1 = progress;
                    mHandler.sendMessage(msg);
                }
            }
            out.close();
            in.close();
            return apk;
        } catch (Exception e) {
            LogUtils.e("UpdateService", "download failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.wellebex.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
