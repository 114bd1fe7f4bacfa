// Stand-in for the app's copy of xUtils 2's HttpUtils (com.lidroid.xutils), not served by any
// registry here: download(url, target, ...) fetches url into the file target on a worker thread,
// reporting start, progress and the outcome to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * autoResume and autoRename are ignored, unlike xUtils, which can continue an earlier partial
     * file and take the name from the response; every call fetches from the start and overwrites
     * target. The library also returns a handler for cancelling, while this stub returns nothing.
     */
    public void download(final String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    final int status = conn.getResponseCode();
                    if (status >= 300) {
                        fail(callBack, new HttpException(status, conn.getResponseMessage()));
                        return;
                    }
                    final long total = conn.getContentLength();
                    final File file = new File(target);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long current = 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            current += n;
                            final long done = current;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onLoading(total, done, false);
                                }
                            });
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<>(status, file));
                        }
                    });
                } catch (Exception e) {
                    fail(callBack, new HttpException(e));
                }
            }
        }).start();
    }

    private void fail(final RequestCallBack<File> callBack, final HttpException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
