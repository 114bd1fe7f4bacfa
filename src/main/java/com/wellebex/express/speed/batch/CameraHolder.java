/*
 * Helpers for an android.hardware.Camera, shared through one lazily created instance: releasing
 * the camera, re-arming a one-shot preview callback, matching the preview orientation to the
 * screen rotation, and toggling the torch. The instance keeps no state, and the camera and Preview
 * are passed in on every call. The caller therefore owns their lifetime and must not use a camera
 * after releaseCamera.
 */
package com.wellebex.express.speed.batch;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import com.wellebex.express.speed.Preview;
import com.wellebex.express.speed.urge.CameraUtils;

public class CameraHolder {
  private static CameraHolder instance;

  private CameraHolder() {
  }

  /**
   * Double-checked creation: the lock is taken only while no instance exists yet.
   */
  public static CameraHolder getInstance() {
    if (instance == null) {
      synchronized (CameraHolder.class) {
        if (instance == null) {
          instance = new CameraHolder();
        }
      }
    }
    return instance;
  }

  /**
   * 释放相机资源
   */
  public void releaseCamera(Preview preview, Camera camera) {
    if (camera != null) {
      // Clears the callback and detaches the Preview before release so neither refers to a
      // released camera; a null camera is ignored.
      camera.setOneShotPreviewCallback(null);
      preview.setCamera(null);
      camera.release();
    }
  }

  /**
   * 重新设置单次预览回调
   */
  public void resumePreviewCallback(Camera camera, final Camera.PreviewCallback previewCb) {
    // A one-shot callback fires for a single frame and is then cleared by the camera, so this must
    // be called again for each further frame.
    if (camera != null) {
      camera.setOneShotPreviewCallback(previewCb);
    }
  }

  /**
   * 设置预览时屏幕旋转
   */
  public void setDisplayOrientation(Activity mActivity, Camera camera, int mCurrentCameraIndex) {
    final Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
    Camera.getCameraInfo(mCurrentCameraIndex, info);
    final int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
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
    // Sensor orientation minus screen rotation, kept in 0..359 by adding 360 before the modulo;
    // e.g. sensor 90 at ROTATION_0 gives 90, and at ROTATION_270 gives (90-270+360)%360 = 180.
    final int result = (info.orientation - degrees + 360) % 360;
    camera.setDisplayOrientation(result);
  }

  /**
   * 执行开灯/关灯操作
   *
   * @return 返回true灯是开, 否则关
   */
  public boolean toggleFlash(Camera camera) {
    boolean isOpen = false;
    // Without flash support nothing changes and false is returned, the same as when the torch was
    // just switched off.
    if (CameraUtils.isFlashSupported(camera)) {
      Camera.Parameters parameters = camera.getParameters();
      // Only torch mode is switched off; any other current mode is switched to torch.
      if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
      } else {
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        isOpen = true;
      }
      camera.setParameters(parameters);
    }

    return isOpen;
  }
}
