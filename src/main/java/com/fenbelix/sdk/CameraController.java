/*
 * Wraps the legacy android.hardware.Camera API around one opened device: the constructor picks and
 * opens a camera, and the other methods forward preview, focus, flash and lifecycle calls to it.
 * Most methods return silently when no camera is open. The stored preview callback lets onResume
 * reattach it, and onResume reopens the device by its saved index when the reference is null.
 * onDestroy releases the device and clears the context, camera and callback.
 */
package com.fenbelix.sdk;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.wellebex.express.speed.urge.CameraUtils;

import java.io.IOException;
import java.util.List;

public class CameraController {
    private Context context;
    private Camera camera;
    private Camera.PreviewCallback callback;
    /**
     * Index of the opened camera, reused by setDisplayOrientation and by onResume to reopen the
     * same device; it stays 0 when no camera was chosen.
     */
    private int cameraId;

    public CameraController(Context context) {
        this.context = context;
        int numCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int backFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        int i = 0;
        // Opens the first back-facing index found; if no camera reports back-facing, the loop ends
        // with camera still null.
        for (; i < numCameras; i++) {
            try {
                Camera.getCameraInfo(i, info);
                if (info.facing == backFacing) {
                    cameraId = i;
                    camera = Camera.open(i);
                    break;
                }

            } catch (RuntimeException e) {
                // fall back to the first camera
                Camera.getCameraInfo(0, info);
                // An exception thrown by this second query or open is not caught and leaves the
                // constructor.
                cameraId = 0;
                camera = Camera.open(0);
                break;
            }
        }
    }

    public void startPreview(Camera.Size size, int previewFormat) {
        if (camera == null || size == null) return;

        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(0);
        parameters.setPreviewSize(size.width, size.height);
        parameters.setPreviewFormat(previewFormat);
        // The size and format must be applied before startPreview for the preview to use them.
        camera.setParameters(parameters);
        camera.startPreview();
    }

    public void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        // The callback is stored even without a camera so onResume can install it later, there as
        // a one-shot callback.
        this.callback = callback;
        if (camera == null) return;
        camera.setPreviewCallbackWithBuffer(callback);
    }

    public List<Camera.Size> getPreviewSizes() {
        if (camera == null) return null;
        return camera.getParameters().getSupportedPreviewSizes();
    }

    /**
     * Requests a preview size equal to the display's pixel width and height, without checking it
     * against getPreviewSizes.
     */
    public void setPreviewSize() {
        if (camera == null) return;
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(screenWidth, screenHeigh);
        camera.setParameters(parameters);
    }

    private void setDisplayOrientation(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        // The context must be an Activity here, or the cast throws; onResume catches that.
        int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Adding 360 keeps the value non-negative before the modulo, e.g. sensor orientation 90
        // with display rotation 270 gives (90 - 270 + 360) % 360 = 180.
        result = (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        if (camera == null) return;

        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e("camera", "set preview display failed", e);
        }
    }

    public void stopPreview() {
        if (camera == null) return;
        camera.stopPreview();

    }

    public void autoFocus() {
        if (camera == null) return;
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // Only a successful focus is followed by cancelAutoFocus; a failed result is
                    // left as is.
                    if (success && camera != null) {
                        try {
                            camera.cancelAutoFocus();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e("camera", "focus failed", e);
        }
    }

    public void onResume() {
        try {
            // The camera is reopened only when the reference is null; orientation is set before
            // the one-shot callback asks for the next frame.
            if (camera == null)
                camera = Camera.open(cameraId);
            setDisplayOrientation(context);
            camera.setOneShotPreviewCallback(callback);
        } catch (Exception e) {
            Log.e("camera", "resume failed", e);
        }
    }

    public void onPause() {
        if (camera == null) return;
        // Clears any pending one-shot frame delivery while paused; the camera stays open.
        camera.setOneShotPreviewCallback(null);
    }

    public void onDestroy() {
        // Needs an open camera, since release is called without a null check; afterwards every
        // field used by the other methods is null.
        camera.release();
        context = null;
        camera = null;
        callback = null;
    }

    public boolean toggleFlash() {
        boolean res = false;
        if (CameraUtils.isFlashSupported(camera)) {
            Camera.Parameters parameters = camera.getParameters();
            // Torch mode switches to off, any other mode to torch, so the result is true only when
            // the torch was just turned on.
            if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                res = true;
            }
            camera.setParameters(parameters);

        }
        return res;
    }

    public Camera getCamera() {
        // Returns the raw device, which may be null.
        return camera;
    }

}
