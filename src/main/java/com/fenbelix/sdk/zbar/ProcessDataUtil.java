/*
 * Decodes a barcode or QR code from the luminance plane of one camera frame, limited to a scan
 * rectangle. One MultiFormatReader is set up once with the accepted formats and the try-harder
 * hint, then reused for every frame. processData is synchronized because that shared reader keeps
 * state between calls and is reset after each attempt.
 */
package com.fenbelix.sdk.zbar;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 在一帧图像的扫描区域内识别运单条码
 */
public class ProcessDataUtil {

    private final MultiFormatReader reader = new MultiFormatReader();

    public ProcessDataUtil() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.EAN_13, BarcodeFormat.ITF,
                BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /**
     * data 为 NV21 数据（只用亮度部分），width/height 为其宽高，rect 为扫描区域；识别不到返回 null
     */
    public synchronized ScanResult processData(byte[] data, int width, int height, Rect rect) {
        // Clamp the rectangle to the frame: for example, rect (-10,20,700,300) on a 640x480 frame
        // becomes (0,20,640,300).
        int left = Math.max(0, rect.left);
        int top = Math.max(0, rect.top);
        int right = Math.min(width, rect.right);
        int bottom = Math.min(height, rect.bottom);
        // Nothing left to scan after clamping, for example a rect lying wholly outside the frame.
        if (right <= left || bottom <= top) {
            return null;
        }
        try {
            // Reads only the first width*height bytes as luminance, so the chroma bytes that
            // follow are ignored; false means no horizontal flip.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    left, top, right - left, bottom - top, false);
            // decodeWithState keeps the hints from the constructor instead of setting new ones for
            // each call.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return new ScanResult(result.getText());
        } catch (ReaderException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            // Runs after success and failure alike, so the next frame starts from a clean reader
            // state.
            reader.reset();
        }
    }
}
