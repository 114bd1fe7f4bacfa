/*
 * Runs on its own thread: it takes camera preview frames from a one-slot queue, has the scanner
 * library recognize text inside the detect view's border rectangle, and reports back through a
 * DetectThreadCallback. A result counts as a scan only when it equals the previous non-empty
 * result, so the same text must be read twice in a row. Every finished recognition, good or bad,
 * asks the callback to resume the preview. setDetectCallback must be called before start, and
 * stopRun ends the loop.
 */
package com.wellebex.express.complain;

import android.text.TextUtils;

import com.intsig.exp.sdk.ExpScannerCardUtil;
import com.intsig.exp.sdk.IRecogStatusListener;
import com.wellebex.express.speed.batch.DetectThreadCallback;
import com.wellebex.express.speed.batch.Preview;

import java.util.concurrent.ArrayBlockingQueue;

public class NonServiceDetectThread extends Thread {
    private DetectThreadCallback mCallback = null;
    /**
     * With capacity 1 the queue holds only the newest frame; addDetect throws away any frame still
     * waiting.
     */
    private ArrayBlockingQueue<byte[]> mPreviewQueue = new ArrayBlockingQueue<>(1);
    private int width;
    private int height;
    private Preview mPreview;
    private ExpScannerCardUtil mScanUtils;
    private String lastRecResultString = null;

    NonServiceDetectThread(Preview preview, ExpScannerCardUtil utils) {
        this.mPreview = preview;
        this.mScanUtils = utils;
    }

    void setDetectCallback(DetectThreadCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void run() {
        try {
            while (true) {
                final byte[] data = this.mPreviewQueue.take();
                // a frame of length <= 1 is the stop signal from stopRun()
                if (data.length <= 1) {
                    return;
                }
                // The border array is read as top, left, bottom, right at indices 0 to 3.
                final int left = this.mPreview.mDetectView.borderLeftAndRight[1];
                final int right = this.mPreview.mDetectView.borderLeftAndRight[3];
                final int top = this.mPreview.mDetectView.borderLeftAndRight[0];
                final int bottom = this.mPreview.mDetectView.borderLeftAndRight[2];
                // Frame height is passed before width, and the region is given as its size (right
                // minus left, bottom minus top) followed by its origin (left, top).
                this.mScanUtils.recognizeScreenExp(data, this.height, this.width, this.mPreview.mDetectView.screenwidth,
                        this.mPreview.mDetectView.screenheight, right - left, bottom - top, left, top,
                        new IRecogStatusListener() {
                            @Override
                            public void onRecognizeExp(String s, final int status) {
                                if (TextUtils.isEmpty(s)) {
                                    return;
                                }
                                // The first result is only remembered. For example, reads "A" then
                                // "A" report success on the second frame, while "A", "B", "B"
                                // report success on the third.
                                if (lastRecResultString == null) {
                                    lastRecResultString = s;
                                    mCallback.onResumePreview();
                                } else if (s.equals(lastRecResultString)) {
                                    mCallback.onScanSuccessShowView(s, status,
                                            data,
                                            width, height,
                                            left, top, right, bottom);
                                    lastRecResultString = s;
                                    mCallback.onResumePreview();
                                } else {
                                    lastRecResultString = s;
                                    mCallback.onResumePreview();
                                }
                            }

                            @Override
                            public void onRecognizeError(final int reason) {
                                mCallback.onResumePreview();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void addDetect(byte[] paramArray, int w, int h) {
        // Removing the waiting frame first keeps add from throwing on a full queue, so a new frame
        // always replaces an old one.
        if (this.mPreviewQueue.size() == 1) {
            this.mPreviewQueue.clear();
        }
        this.mPreviewQueue.add(paramArray);
        // The frame size is stored in shared fields, and the run loop reads these fields when it
        // handles the frame.
        this.width = w;
        this.height = h;
    }

    void stopRun() {
        // A one-byte frame is the stop marker that run checks for; it replaces any frame still
        // waiting, and the -1 sizes are never used.
        this.addDetect(new byte[]{0}, -1, -1);
    }

}
