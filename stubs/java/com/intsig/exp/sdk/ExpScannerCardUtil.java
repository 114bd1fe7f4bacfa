// Stand-in for the intsig express-waybill OCR SDK (com.intsig.exp.sdk), not served by any registry
// here. There is no OCR engine: every frame reads as the waybill number the camera is said to see
// (setReading; null when it sees none), and with none each frame reports an error.
package com.intsig.exp.sdk;

public class ExpScannerCardUtil {

    private static final int ERROR_NOTHING_RECOGNIZED = -1;

    private static volatile String reading;

    /** The waybill number in front of the camera, or null for none. */
    public static void setReading(String waybill) {
        reading = waybill;
    }

    public void recognizeScreenExp(byte[] data, int height, int width, int screenWidth, int screenHeight,
                                   int scanWidth, int scanHeight, int left, int top, IRecogStatusListener listener) {
        String exp = reading;
        if (exp != null) {
            listener.onRecognizeExp(exp, 0);
        } else {
            listener.onRecognizeError(ERROR_NOTHING_RECOGNIZED);
        }
    }
}
