/*
 * Runs recognition on camera preview frames on its own thread. Frames go through a queue that
 * holds one at a time. Each frame is sent to the scanner together with its size and the scan-box
 * borders of the preview's detect view. A result counts as confirmed only when it matches the
 * previous one, and it is then handed to the callback with the frame and the box; every other
 * outcome asks the callback to resume the preview. addDetect replaces any frame still waiting, and
 * stopRun queues a one-byte frame that ends the loop. Static helpers turn an NV21 frame into a
 * rotated bitmap cut to the box, save a bitmap as a JPEG on external storage, and measure the
 * virtual navigation bar.
 */
package com.wellebex.express.speed.batch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.intsig.exp.sdk.ExpScannerCardUtil;
import com.intsig.exp.sdk.IRecogStatusListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Takes preview frames from mPreviewQueue and passes them to the scanner for recognition.
 */
public class DetectThread extends Thread {
    /**
     * With capacity one, at most a single frame waits; addDetect discards an older one so the
     * newest frame is the one processed.
     */
    private ArrayBlockingQueue<byte[]> mPreviewQueue;

    private Preview mPreview;
    private ExpScannerCardUtil mScanUtils;
    /**
     * Never cleared after a confirmed result, so the same string on the next frame is confirmed
     * again at once.
     */
    private String lastRecResultString = null;

    private DetectThreadCallback mCallback;

    /**
     * Width and height are written by the thread calling addDetect and read by this loop when it
     * sends a frame.
     */
    private int width;
    private int height;

    public DetectThread(Preview preview, ExpScannerCardUtil scanUtils) {
        mPreviewQueue = new ArrayBlockingQueue<byte[]>(1);
        mPreview = preview;
        mScanUtils = scanUtils;
    }

    public void setDetectCallback(DetectThreadCallback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Blocks until a frame arrives.
                final byte[] data = mPreviewQueue.take();

                // a frame of length 1 or less is the stop signal
                if (data.length <= 1) {
                    return;
                }

                // The border array is ordered top, left, bottom, right at indexes 0 to 3.
                final int borderBottom = mPreview.mDetectView.borderLeftAndRight[2];
                final int borderLeft = mPreview.mDetectView.borderLeftAndRight[1];
                final int borderRight = mPreview.mDetectView.borderLeftAndRight[3];
                final int borderTop = mPreview.mDetectView.borderLeftAndRight[0];
                // The box size is sent as right minus left and bottom minus top, e.g. left 40 and
                // right 680 give 640. The frame size is passed as height, then width.
                mScanUtils.recognizeScreenExp(data, height, width,
                        mPreview.mDetectView.screenwidth, mPreview.mDetectView.screenheight, borderRight - borderLeft,
                        borderBottom - borderTop, borderLeft, borderTop, new IRecogStatusListener() {
                            /*
                             * A result is reported only when the same string
                             * is recognized twice in a row; otherwise scanning
                             * continues.
                             */
                            @Override
                            public void onRecognizeExp(String expString, int invoke) {

                                // An empty result returns without calling onResumePreview.
                                if (TextUtils.isEmpty(expString)) {
                                    return;
                                } else {

                                    if (lastRecResultString == null) {
                                        /* new tracking, then continue */
                                        lastRecResultString = expString;
                                        mCallback.onResumePreview();
                                    } else {
                                        if (expString.equals(lastRecResultString)) {
                                                // The raw frame and box are passed so that the
                                                // callback can build a cropped image, e.g. with
                                                // byte2bitmap.
                                                mCallback.onScanSuccessShowView(expString, invoke, data,width,height,borderLeft,borderTop,borderRight,borderBottom);
                                                lastRecResultString = expString;
                                                mCallback.onResumePreview();
                                        } else {
                                            /* different result, remember it and continue */
                                            lastRecResultString = expString;
                                            mCallback.onResumePreview();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onRecognizeError(int errorCode) {
                                mCallback.onResumePreview();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap byte2bitmap(int navHeight,boolean isShow,byte[] data,int width,int height,int borderLeft,int borderTop,int borderRight,int borderBottom) {
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);

        ByteArrayOutputStream stream = new ByteArrayOutputStream(data.length);
        // The whole frame is turned into a JPEG at quality 100 and decoded as RGB_565, which uses
        // 2 bytes per pixel.
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 100, stream)) {
            return null;
        }
        byte[] array = stream.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length, options);

        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Matrix matrix = new Matrix();
        // Rotating by 90 degrees swaps the sides, e.g. 1280x720 becomes 720x1280, and the border
        // values are then applied to the rotated image.
        matrix.setRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        int top;
        // When isShow is true the navigation bar height is taken off the top, e.g. borderTop 300
        // and navHeight 96 give 204.
        if (isShow) {
            top = borderTop - navHeight;
        } else {
            top = borderTop;
        }

        try {
            // The crop width is the bitmap width minus borderLeft on each side, e.g. 720 - 2*40 =
            // 640, and borderRight is not used. If the crop throws, the rotated bitmap is returned
            // uncut.
            bitmap = Bitmap.createBitmap(bitmap, borderLeft, top,
                    bitmap.getWidth() - borderLeft * 2, (borderBottom - borderTop), null, false);
        } catch (Exception e) {
            Log.e("check2", e.getMessage());
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

        // The logged size is rowBytes times height, in KB.
        Log.e("bitmap", String.valueOf(bitmap.getRowBytes() * bitmap.getHeight() / 1024) + "kb");
        return bitmap;
    }

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * 保存方法
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file;
         try {
            // The same file name is used each time, so each call replaces the last image. The
            // method returns the absolute path, or null on an IOException.
            file = new File(Environment.getExternalStorageDirectory().getPath() + "/image.jpg");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);

            // The second compression is used only to log the JPEG size.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

            byte[] b = baos.toByteArray();

            Log.e("byte_length", String.valueOf(b.length / 1024) + "KB");

            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            // getRealMetrics is called through reflection. The result is the full screen height
            // minus the usable display height, and stays 0 if the call fails.
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
            Log.e("getVirtualBarHeight", "" + vh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }
    

    public void addDetect(byte[] bits, int width, int height) {
        // The pending frame is cleared first, because add on a full ArrayBlockingQueue throws
        // IllegalStateException.
        if (mPreviewQueue.size() == 1)
            mPreviewQueue.clear();
        mPreviewQueue.add(bits);
        this.width = width;
        this.height = height;
    }

    public void stopRun() {
        // The one-byte array is the stop signal checked in run; it replaces any frame still
        // waiting.
        addDetect(new byte[] { 0 }, -1, -1);
    }
}
