/*
 * Callbacks used by the detect thread to resume the camera preview and to hand over a confirmed
 * scan with its frame.
 */
package com.wellebex.express.speed.batch;

public interface DetectThreadCallback {
    void onResumePreview();
    void onDetectError(String message);
	void onScanSuccessShowView(String mOcrstring, int invoke, byte[] data, int width,
            int height, int borderLeft, int borderTop, int borderRight, int borderBottom);
    void onPlayStopMedia();
}
