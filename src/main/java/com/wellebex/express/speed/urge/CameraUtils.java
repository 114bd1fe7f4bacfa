/*
 * Reports whether a camera can switch on torch mode.
 */
package com.wellebex.express.speed.urge;

import android.hardware.Camera;

import java.util.List;

/**
 * 相机工具
 */
public class CameraUtils {

    /**
     * 是否支持闪光灯（手电筒模式）
     */
    public static boolean isFlashSupported(Camera camera) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        // A null current flash mode returns false before the supported modes are even checked.
        if (parameters == null || parameters.getFlashMode() == null) {
            return false;
        }
        List<String> modes = parameters.getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }
}
