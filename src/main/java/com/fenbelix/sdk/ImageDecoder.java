/*
 * Turns camera preview frames into phone-number and waybill results. addImage keeps only the
 * newest frame in a one-slot deque, and two worker threads started by run() take frames from it.
 * Each frame goes to only one worker. Each worker checks that the frame is a phone image with
 * native code, then reads a phone number with native OCR or a waybill barcode with
 * ProcessDataUtil. Candidate reads are scored across recent frames in sorted sets. Accepted values
 * go to bounded queues for the blocking getters and to a Handler that calls the callback. Frame
 * access and both result caches lock the same decoder monitor.
 */
package com.fenbelix.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.common.lib.tools.ActivitysManager;
import com.wellebex.express.ExpressActivity;
import com.wellebex.express.speed.batch.hw.FastBatchActivity;
import com.fenbelix.sdk.bean.ImageData;
import com.fenbelix.sdk.bean.ResultField;
import com.fenbelix.sdk.bean.WaybillField;
import com.fenbelix.sdk.utils.BitmapUtil;
import com.fenbelix.sdk.utils.CheckNumUtil;
import com.fenbelix.sdk.view.ScanBaseView;
import com.fenbelix.sdk.zbar.ProcessDataUtil;
import com.fenbelix.sdk.zbar.ScanResult;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class ImageDecoder extends Thread {

    private static final String OCR_SERVICE_VERSION = "v5.0";

    private OnScanResultCallback onScanResultCallback;
    private ProcessDataUtil processDataUtil = new ProcessDataUtil();

    /**
     * Acceptance threshold for a summed score. Phone reads enter at 0.5, so two agreeing reads are
     * needed (0.5 + 0.5 = 1.0). Waybill reads enter at 1.0 and pass on their own.
     */
    private static final float SCORE = 1.0f;
    /**
     * Only used by getRemoveTimestamp when no result was accepted.
     */
    private static final long INTERVAL_TIME = 3000;
    /**
     * Minimum gap in milliseconds between autofocus requests from the phone worker.
     */
    private static final long FOCUS_TIME = 700;

    private static final int PHONE_EMPTY = 0;
    private static final int WAYBILL_EMPTY = 1;
    /**
     * Message codes for the handler, one per result kind.
     */
    private static final int IS_PHONE = 2;
    private static final int IS_WAYBILL = 3;

    private ScanBaseView baseView;
    private Camera camera;

    private TextView tvResult;
    private TextView ydResult;
    private ImageView imgPhone;

    private Thread ocrLocalPhone;
    private Thread ocrLocalWaybill;

    /**
     * With capacity 1, a newer frame always evicts the older one, so workers only ever see the
     * latest preview.
     */
    private final int imgQueueMaxSize = 1; // 队列长度
    private LinkedBlockingDeque<ImageData> imgQueue = new LinkedBlockingDeque<ImageData>(imgQueueMaxSize);

    /**
     * 扫描结果回调
     *
     * @param onScanResultCallback
     */
    public ImageDecoder(Context mContext, Camera camera,
                        ScanBaseView baseView, TextView tvResult, TextView ydResult,
                        ImageView imgPhone, OnScanResultCallback onScanResultCallback) {
        this.onScanResultCallback = onScanResultCallback;
        this.baseView = baseView;
        this.camera = camera;
        this.tvResult = tvResult;
        this.ydResult = ydResult;
        this.imgPhone = imgPhone;
        this.mContext = mContext;
    }

    /**
     * Capacity of phoneQueue and waybillQueue; when full, the oldest value is dropped before
     * adding.
     */
    private final int cacheMaxSize = 15;

    /**
     * Static, so shared by every instance and seeded when the class loads. A read is ignored
     * unless its frame timestamp is later than the last accepted one of its kind.
     */
    private static long PHONE_TIME = System.currentTimeMillis();
    private static long WAYBILL_TIME = System.currentTimeMillis();

    // 当前结果队列
    private ArrayBlockingQueue<String> phoneQueue = new ArrayBlockingQueue<String>(cacheMaxSize);
    private ArrayBlockingQueue<String> waybillQueue = new ArrayBlockingQueue<String>(cacheMaxSize);

    /**
     * Recent candidate reads used for voting; expired entries are pruned on every cache call.
     */
    private TreeSet<ResultField> phoneSet = new TreeSet<ResultField>();
    private TreeSet<WaybillField> waybillSet = new TreeSet<WaybillField>();

    /**
     * Last accepted phone number, compared against new results to decide whether the image is sent
     * again.
     */
    private String prePhone;
    private String preWaybill;

    private Context mContext;
    /**
     * Set when a phone result goes out with its bitmap. The waybill path clears it when a
     * different waybill is accepted, so the same phone number shows its image again for a new
     * parcel.
     */
    private boolean isSendPhoneImage;

    private long lastSetFocusStamp = 0;

    /**
     * Compared with FastBatchActivity.STATUS_STATIC to choose poll intervals and whether to
     * request focus.
     */
    private int phoneStatue = 0;

    /**
     * Static, and only ever set to 1 in this class, so after the first focus request only the 700
     * ms rule applies.
     */
    private static int count = 0;

    private boolean isNeedPhonePic = true;

    public void setSTATUE(int statue) {
        phoneStatue = statue;
    }


    /**
     * Handler() binds to the Looper of the thread that constructs the decoder, so the callbacks
     * run on that thread, and that thread must have a Looper.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IS_PHONE:
                    try {
                        ResultField obj = (ResultField) msg.obj;
                        if (obj == null) return;
                        onScanResultCallback.onPhone(obj);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case IS_WAYBILL:
                    try {
                        String obj = (String) msg.obj;
                        if (obj == null) return;
                        onScanResultCallback.onWaybill(obj);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Only sets the flag; each worker leaves its loop at the next check, after any current sleep
     * ends.
     */
    public void stopAll() { // Method for stopping the worker thread
        stoped = true;
    }

    /**
     * Starts both workers and returns at once, so the decoder thread itself ends right away.
     * Frames queued before start() simply wait, one at a time.
     */
    @Override
    public void run() {
        ocrLocalPhone = new OcrLocalPhone();
        ocrLocalPhone.start();
        ocrLocalWaybill = new OcrLocalWaybill();
        ocrLocalWaybill.start();
    }

    private boolean stoped;

    /**
     * Non-blocking read: returns null when no frame is waiting.
     */
    private synchronized ImageData getImgData() throws InterruptedException {
        return updateImageQueue(null);
    }

    /**
     * The arrival time stamped here is what the cache methods compare against PHONE_TIME and
     * WAYBILL_TIME.
     */
    public void addImage(byte[] data) {
        ImageData imgData = new ImageData(System.currentTimeMillis(), data);
        updateImageQueue(imgData);
    }

    /**
     * Null means read mode: takeLast removes the frame, so the two workers never process the same
     * frame. Otherwise it drains to below capacity and then adds; for example, with frame A
     * queued, adding B takes A and then adds B.
     */
    private synchronized ImageData updateImageQueue(ImageData imgData) {
        try { // 读取数据的时候不用等队列
            if (imgData == null) {
                if (imgQueue.isEmpty()) {
                    return null;
                } else {
                    return imgQueue.takeLast(); // 获取最新数据
                }
            }
            while (imgQueue.size() >= imgQueueMaxSize) {
                imgQueue.take(); // 如果发现put前队列已经满了，就take掉无用的图片数据
            }
            imgQueue.add(imgData); // 不会报错，因为已经保证队列长度未满
            return imgData;
        } catch (InterruptedException e) {
            Log.i("info", "updateImageQueue error");
            return null;
        }
    }

    class OcrLocalPhone extends Thread {

        ImageData data;

        @Override
        public void run() {
            try {
                while (!stoped) {
                    // Reads are drained as fast as frames arrive; sleeping happens only when the
                    // queue is empty.
                    data = getImgData();
                    // 把所有的数据读完
                    if (data == null) {
                        // Polls every 100 ms while the device is still and every 500 ms
                        // otherwise.
                        if (phoneStatue == FastBatchActivity.STATUS_STATIC)
                            Thread.sleep(100);
                        else
                            Thread.sleep(500);
                        continue;
                    }
                    Bitmap bitmap = BitmapUtil.getPhoneBitmap(baseView, camera, data.getData()); // 获取检测图片
                    // checkPhoneImage is the native classifier; frames it rejects never reach OCR.
                    if (bitmap != null && checkPhoneImage(bitmap)) { // 判断是否为手机图片
                        String result = getPhone(bitmap);
                        if (CheckNumUtil.isPhone(result)) { // 判断是否为手机号
                            // Score 0.5 means this read alone cannot be accepted; an equal read
                            // from an earlier frame must still be in phoneSet. The boolean result
                            // is not used here.
                            cachePhoneResult(new ResultField(data.getTimestamp(), result, 0.5f, bitmap));
                        }
                        Thread.sleep(100);

                    } else {
                        // Runs on the first miss (count == 0) and then at most every 700 ms. Focus
                        // is requested only while the device is still, but the timestamp is
                        // updated either way, so other states also restart the 700 ms wait.
                        if (count == 0 || (System.currentTimeMillis() - lastSetFocusStamp > FOCUS_TIME)) {
                            if (phoneStatue == FastBatchActivity.STATUS_STATIC) {
                                baseView.setFocus();
                                count = 1;
                            }
                            lastSetFocusStamp = System.currentTimeMillis();
                        }
                        // Longer pause after a non-phone frame than after a recognised one.
                        Thread.sleep(300);
                    }
                }
            } catch (Exception e) {
                // Any exception, including an interrupt during sleep, ends this worker for good;
                // nothing restarts it.
                Log.e("local", "phone failed", e);
            }
        }

    }

    class OcrLocalWaybill extends Thread {

        ImageData imageData;

        int width;
        int height;

        /**
         * Preview size is read once, on the thread running ImageDecoder.run(); getScanResult
         * assumes it stays unchanged afterwards.
         */
        public OcrLocalWaybill() {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            width = size.width;
            height = size.height;
        }

        @Override
        public void run() {
            try {
                while (!stoped) {
                    imageData = getImgData();
                    if (imageData == null) {
                        // 把所有的数据读完
                        if (phoneStatue == FastBatchActivity.STATUS_STATIC)
                            Thread.sleep(100);
                        else
                            Thread.sleep(500);
                        continue;
                    }
                    Bitmap bitmap = BitmapUtil.getPhoneBitmap(baseView, camera, imageData.getData()); // 获取检测图片
                    // The waybill worker uses the same phone-image gate before decoding the
                    // barcode.
                    if (bitmap != null && checkPhoneImage(bitmap)) { // 判断是否为手机图片
                        ScanResult scanResult = getScanResult(imageData.getData());
                        String result = scanResult == null ? null : scanResult.result;

                        boolean flag = false;
                        if (CheckNumUtil.isWaybill(result)) { // 判断是否为运单号
                            // A single valid read scores 1.0, so it is accepted unless its frame
                            // is not newer than WAYBILL_TIME.
                            flag = cacheWaybillResult(new WaybillField(imageData.getTimestamp(), result, 1.0f));
                        }
                        // After an accepted waybill the worker pauses 500 ms instead of 100 ms.
                        if (flag) {
                            Log.i("local", "waybill: " + result); // 识别出结果
                            Thread.sleep(500);
                        } else {
                            Thread.sleep(100);
                        }
                    } else {
                        Thread.sleep(300);
                    }
                }
            } catch (Exception e) {
                Log.e("local", "waybill failed", e);
            }
        }

        /**
         * Rotates the first width*height bytes 90 degrees clockwise: pixel (x, y) moves to row x,
         * column height-1-y. With width 4 and height 2, (0,0) goes to index 1 and (3,1) to index
         * 6. Any remaining bytes stay zero. The decoder then gets the swapped dimensions.
         */
        private ScanResult getScanResult(byte[] data) {
            if (data.length > 1 && baseView.getCameraController().getCamera() != null) {
                int width = this.width;
                int height = this.height;
                byte[] rotatedData = new byte[data.length];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++)
                        rotatedData[x * height + height - y - 1] = data[x + y * width];
                }
                // The scan rectangle is scaled from the unrotated preview dimensions.
                Rect scanningRect = BitmapUtil.getScaledRect(baseView, this.width, this.height);
                return processDataUtil.processData(rotatedData, height, width, scanningRect);
            }
            return null;

        }
    }

    /**
     * 判断是否为手机图片
     *
     * @param bitmap
     * @return
     */
    public boolean checkPhoneImage(Bitmap bitmap) {
        // Copies the bitmap into an ARGB int array for the native check.
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return checkImage(pixels, width, height);
        } catch (java.lang.UnsatisfiedLinkError e) {
            Log.e("TAG", "checkPhoneImage.................null");
            ((FastBatchActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivitysManager.getInstance().popAll(ExpressActivity.class.getName());
                }
            });
            return false;
        }
    }

    /**
     * 切图并返回扫描结果
     *
     * @param bitmap
     * @return
     */
    private String getPhone(Bitmap bitmap) {
        // Only the last string returned by the native reader is used; null means nothing was read
        // or an exception occurred.
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            String[] result = getPhoneNumber(pixels, width, height);
            if (result != null && result.length > 0) {
                return result[result.length - 1];
            }
        } catch (Exception e) {
            Log.e("result", "error: ", e);
        }
        return null;
    }

    /**
     * 添加识别结果数据
     *
     * @param result
     */
    private synchronized boolean cachePhoneResult(ResultField result) {
        // Frames not newer than the last accepted phone are rejected before touching phoneSet.
        if (result.getTimestamp() <= PHONE_TIME)
            return false;
        ResultField curField;
        // Voting runs before the new read is added, so the read is only counted once.
        curField = getResultField(result, phoneSet.iterator());
        // 加入当前检查结果，以便下一次比较和判断
        result.setBitmap(null);
        phoneSet.add(result);
        // 2处理超过间隔阈值的结果，把设置间隔之前的数据都找出来，然后从list中删除
        TreeSet<ResultField> removeFields = getResultFields(
                getRemoveTimestamp(curField, phoneSet.first(), phoneSet.last()), phoneSet.iterator());
        // Example: read X at t=1000 scores 0.5 with a removal bound of 0, so nothing is removed.
        // Read X at t=1200 sums to 1.0 with timestamp 1000. Entries up to 1000 are dropped, but
        // the 1200 entry stays for the next vote.
        phoneSet.removeAll(removeFields); // 删除过期数据

        if (curField.getScore() >= SCORE) { // 识别出来了
            // 3判断是否发生过变化
            String newVal = curField.getContent();
            // 3.1 和缓存的不一样了，或尚未发送过手机图片
            if (newVal.length() > 0 && !(newVal.equals(prePhone) && isSendPhoneImage)) {
                // Either the number changed or its image was not sent yet, so the bitmap travels
                // with the message.
                isSendPhoneImage = true;
            } else {
                // Same number already shown with its image: the result is sent without a bitmap.
                curField.setBitmap(null); // 置空，不在传递图片在界面显示
            }
            while (phoneQueue.size() >= cacheMaxSize) { // 控制队列中的元素数量
                try {
                    phoneQueue.take();
                } catch (InterruptedException e) {
                    Log.e("error", "queue take failed ", e);
                }
            }
            phoneQueue.add(newVal);

            // 4显示结果
            Log.e("local", "phone successful: " + newVal);
            // curField carries the earliest agreeing timestamp and, when kept, the bitmap.
            handler.obtainMessage(IS_PHONE, curField).sendToTarget();

            // 5更新时间
            PHONE_TIME = result.getTimestamp();
            // PHONE_TIME, set just above, uses the triggering read's timestamp, not curField's
            // earlier one.
            prePhone = newVal;
            return true;
        }
        return false;
    }

    private synchronized boolean cacheWaybillResult(WaybillField result) {
        if (result.getTimestamp() <= WAYBILL_TIME) {
            return false;
        }
        // 1获取结果
        WaybillField curField;
        // Same voting as the phone path; with score 1.0 the loop over waybillSet does not run.
        curField = getWaybillField(result, waybillSet.iterator());
        // 加入当前检查结果，以便下一次比较和判断
        waybillSet.add(result);
        // 2处理超过间隔阈值的结果，把设置间隔之前的数据都找出来，然后从list中删除
        TreeSet<WaybillField> removeFields = getWaybillFields(
                getRemoveTimestamp(curField, waybillSet.first(), waybillSet.last()), waybillSet.iterator());
        // Accepted results use curField's timestamp as the removal bound; otherwise a bound of 0
        // removes nothing.
        waybillSet.removeAll(removeFields);
        if (curField.getScore() >= SCORE) { // 识别出来了
            // 3判断是否发生过变化
            String newVal = curField.getContent();
            // 3.1 和缓存的不一样了
            if (!newVal.equals(preWaybill) && newVal.length() > 0) {
                // A different waybill re-enables sending the phone image for the next accepted
                // phone result.
                isSendPhoneImage = false;
            }
            // Updated on every accepted waybill, even when unchanged.
            preWaybill = newVal;
            while (waybillQueue.size() >= cacheMaxSize) { // 控制队列中的元素数量
                try {
                    waybillQueue.take();
                } catch (InterruptedException e) {
                    Log.e("error", "queue take failed ", e);
                }
            }
            // Every accepted waybill is queued and sent, including repeats of the previous value.
            waybillQueue.add(newVal);// 推送结果
            // 4显示结果
            handler.obtainMessage(IS_WAYBILL, newVal).sendToTarget();
            // 5更新时间
            WAYBILL_TIME = result.getTimestamp();
            return true;
        }
        return false;
    }

    /**
     * A removal time of zero or less returns an empty set without walking the iterator.
     */
    private static TreeSet<ResultField> getResultFields(long removeTime, Iterator<ResultField> iter) {
        TreeSet<ResultField> removeFields = new TreeSet<ResultField>();
        while (removeTime > 0 && iter.hasNext()) {
            ResultField temp = iter.next();
            if (temp.getTimestamp() <= removeTime) {
                removeFields.add(temp);
            }
        }
        return removeFields;
    }

    private static TreeSet<WaybillField> getWaybillFields(long removeTime, Iterator<WaybillField> iter) {
        TreeSet<WaybillField> removeFields = new TreeSet<WaybillField>();
        while (removeTime > 0 && iter.hasNext()) {
            WaybillField temp = iter.next();
            if (temp.getTimestamp() <= removeTime) {
                removeFields.add(temp);
            }
        }
        return removeFields;
    }

    /**
     * Accepted: prune up to the current field's timestamp. Otherwise the bound is first minus 3000
     * ms only when that still exceeds last's timestamp, else 0.
     */
    private static long getRemoveTimestamp(ResultField curField, ResultField first,
                                           ResultField last) {
        return curField.getScore() < SCORE ?
                (first.getTimestamp() - INTERVAL_TIME > last.getTimestamp() ? first.getTimestamp() - INTERVAL_TIME : 0) :
                curField.getTimestamp();
    }

    private static long getRemoveTimestamp(WaybillField curField, WaybillField first, WaybillField last) {
        return curField.getScore() < SCORE ?
                (first.getTimestamp() - INTERVAL_TIME > last.getTimestamp() ? first.getTimestamp() - INTERVAL_TIME : 0) :
                curField.getTimestamp();
    }

    /**
     * Works on a copy, adding the scores of entries with equal content and keeping the earliest
     * timestamp. It stops as soon as the sum reaches 1.0, so later matches are not counted.
     */
    private static ResultField getResultField(ResultField result, Iterator<ResultField> iter) {
        ResultField curField = new ResultField(result.getTimestamp(), result.getContent(),
                result.getScore(), result.getBitmap());
        // 通过排序找出最近一次返回1的位置或者最近的几次结果中有重复的记录
        while (iter.hasNext() && curField.getScore() < 1.0f) {
            ResultField temp = iter.next();
            if (curField.getContent().equals(temp.getContent())) {
                curField.setScore(curField.getScore() + temp.getScore());
                if (temp.getTimestamp() < curField.getTimestamp()) {
                    curField.setTimestamp(temp.getTimestamp());
                }
            }
        }
        return curField;
    }

    private static WaybillField getWaybillField(WaybillField result, Iterator<WaybillField> iter) {
        WaybillField curField = new WaybillField(result.getTimestamp(), result.getContent(),
                result.getScore());
        // 通过排序找出最近一次返回1的位置或者最近的几次结果中有重复的记录
        while (iter.hasNext() && curField.getScore() < 1.0f) {
            WaybillField temp = iter.next();
            if (curField.getContent().equals(temp.getContent())) {
                curField.setScore(curField.getScore() + temp.getScore());
                if (temp.getTimestamp() < curField.getTimestamp()) {
                    curField.setTimestamp(temp.getTimestamp());
                }
            }
        }
        return curField;
    }

    /**
     * Blocks the calling thread until an accepted phone number is queued, and consumes it. It
     * returns null only when interrupted.
     */
    public String getResultPhone() {
        String phone = null;
        try {
            phone = phoneQueue.take();
        } catch (InterruptedException e) {
            Log.e("take", "failed", e);
        }
        return phone;
    }

    /**
     * Blocks until a waybill is queued and consumes it; it returns null when interrupted.
     */
    public String getResultWaybill() {
        String result = null;
        try {
            result = waybillQueue.take();
        } catch (InterruptedException e) {
            Log.e("take", "failed", e);
        }
        return result;
    }

    public String getOcrServiceVersion() {
        return OCR_SERVICE_VERSION;
    }

    /**
     * 手机分类模型
     */
    public static native boolean initPbWithStream(byte[] paramBuf, byte[] modelBuf);

    /**
     * 设置手机模块
     *
     * @param filePath
     * @param fileName
     */
    public static native void initPb(String filePath, String fileName);

    /**
     * 获取ocr-ndk版本
     *
     * @return
     */
    public static native String getOcrNdkVersion();


    /**
     * Native classifier used as the gate in both workers; if the native library cannot be linked,
     * checkPhoneImage handles the error.
     */
    public static native boolean checkImage(int[] pixels, int width, int height);

    /**
     * Native phone reader; getPhone uses only its last element.
     */
    public static native String[] getPhoneNumber(int[] pixels, int width, int height);

    public static native String getLicense(HWOcrClientToken hwClientToken, String fingerWorldSubDictory, String clientId);

    /**
     * Both methods are called through the handler, on the thread that constructed the decoder.
     */
    public interface OnScanResultCallback {

        void onPhone(ResultField resultPhone);

        void onWaybill(String resultWaybill);

    }
}
