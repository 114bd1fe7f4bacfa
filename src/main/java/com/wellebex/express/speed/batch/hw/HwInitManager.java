/*
 * Checks an OCR SDK license through HWOcrClientToken and, once the license is valid, loads a model
 * file and an image from the app assets on a background thread. Both are handed to
 * ImageDecoder.initPbWithStream. Success is reported through InitSucListener on that worker
 * thread, and a decoder failure becomes a toast posted to the UI thread. The listener has to be
 * set before startCheckLicense for the result to reach anyone. The context must be an Activity,
 * because the failure toast goes through runOnUiThread.
 */
package com.wellebex.express.speed.batch.hw;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.wellebex.common.lib.tools.ToastUtils;
import com.fenbelix.sdk.HWOcrClientToken;
import com.fenbelix.sdk.ImageDecoder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 识别管理
 */
public class HwInitManager {

    private String COPY_DEST = Environment.getExternalStorageDirectory()
            .getPath() + "/ocr.sdk/info/pb";
    /**
     * Both asset names are opened by initPb, the model first and then the image.
     */
    protected static String PB_NAME = "lenet_4.pb";
    protected static String IMAGE_NAME = "phone_img.jpg";

    private Context context;

    private InitSucListener initSucListener;


    public HwInitManager(Context context) {
        this.context = context;
    }


    /**
     * Nothing happens unless the token reports its user info as non-empty. In that case no check
     * runs and the listener is never called.
     */
    public void startCheckLicense() {

        final HWOcrClientToken ocrToken = new HWOcrClientToken("demo_user",
                "demo_user", HwConstants.password, HwConstants.region);


        if (ocrToken.userInfoNotEmpty) {
            ocrToken.setCheckLicenseListener(new HWOcrClientToken.CheckLicenseListener() {
                @Override
                public void onLicenseSuccess() {

                    try {

                        // A missing or negative license result asks for a license, and a positive
                        // one goes on to loading the model. Any exception in this callback is only
                        // logged.
                        if (HWOcrClientToken.getLicenseResult() != null) {
                            if (!HWOcrClientToken.getLicenseResult().isResult()) {


                                ocrToken.getLicense("demo_user");

                            } else {

                          initPb();

                            }
                        } else {

                            ocrToken.getLicense("demo_user");


                        }

                    } catch (Exception e) {
                        Log.e("license",
                                "check error: ", e);
                    }

                }
            });
            ocrToken.checkLicense("demo_user");
        }


    }

    public interface InitSucListener {

        void success();

    }

    /**
     * The listener is read on the worker thread when loading ends, so setting it later than that
     * misses the result.
     */
    public void setOnInitSucListener(InitSucListener initSucListener) {

        this.initSucListener = initSucListener;
    }

    /**
     * 初始化
     */
    public void initPb() {


        // Asset reads and decoder setup run off the calling thread. The caller returns as soon as
        // the thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // 初始化cnn识别库
                AssetManager am = context.getAssets();
                InputStream inputStream = null;
                try {
                    inputStream = am.open(PB_NAME);
                    DataInputStream dis = new DataInputStream(inputStream);
                    // available() is taken as the whole asset size. readFully fills exactly that
                    // many bytes and throws EOFException, an IOException, if the stream ends
                    // sooner.
                    byte[] model = new byte[inputStream.available()];
                    dis.readFully(model);
                    dis.close();

                    inputStream.close();

                    InputStream inputStream2 = am.open(IMAGE_NAME);
                    DataInputStream dis2 = new DataInputStream(inputStream2);
                    byte[] img = new byte[inputStream2.available()];
                    dis2.readFully(img);
                    dis2.close();
                    inputStream2.close();

                    if (ImageDecoder.initPbWithStream(model, img)) {

                        // success() runs on this worker thread, so listeners that touch views must
                        // switch to the UI thread themselves.
                        if (initSucListener != null) {
                            initSucListener.success();

                        }
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showLongToast(context, "ocr初始化失败......");
                            }
                        });

                    }


                } catch (IOException e1) {
                    // If either asset fails to open or read, only a stack trace is printed:
                    // neither the listener nor the toast fires.
                    e1.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 复制文件到需要的路径
     */
    private void copyFile(String destDir, String file, int id) {
        String destPath = destDir + "/" + file;
        try {
            File destFileDir = new File(destDir);
            if (!destFileDir.exists()) {
                destFileDir.mkdirs();
            }
            File destFile = new File(destPath);
            if (!destFile.exists()) {
                InputStream is = context.getResources().openRawResource(id);
                FileOutputStream fs = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) > 0) {
                    fs.write(buffer, 0, byteCount);
                }
                fs.close();
                is.close();
                Log.i("copy", "copy file: " + destPath);
            }
        } catch (Exception e) {
            Log.e("copy", "failed", e);
        }
    }

}
