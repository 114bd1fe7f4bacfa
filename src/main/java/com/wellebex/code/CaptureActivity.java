/*
 * Feeds back-camera preview frames to ProcessDataUtil and hands the first non-empty result text
 * back to the caller. The camera is opened in onResume and released in onPause. In between, each
 * frame is rotated and decoded. A frame with no result asks for the next one, and a result ends
 * the activity with RESULT_OK.
 */
package com.wellebex.code;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenbelix.sdk.zbar.ProcessDataUtil;
import com.fenbelix.sdk.zbar.ScanResult;
import com.wellebex.R;
import com.wellebex.express.speed.Preview;
import com.wellebex.express.speed.batch.CameraHolder;

/**
 * 扫描快递单号, 结果以 "result" 返回
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback {

	private Preview mPreview;
	private Camera mCamera;
	private ProcessDataUtil mProcessDataUtil = new ProcessDataUtil();
	/**
	 * Set once a result is read, so frames that still arrive before finish() takes effect are
	 * dropped; onResume clears it.
	 */
	private boolean isScanPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		mPreview = (Preview) findViewById(R.id.preview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
		} catch (RuntimeException e) {
			mCamera = null;
			return;
		}
		CameraHolder.getInstance().setDisplayOrientation(this, mCamera, Camera.CameraInfo.CAMERA_FACING_BACK);
		mPreview.setCamera(mCamera);
		isScanPaused = false;
		CameraHolder.getInstance().resumePreviewCallback(mCamera, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			CameraHolder.getInstance().releaseCamera(mPreview, mCamera);
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (isScanPaused) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		int width = size.width;
		int height = size.height;
		// 竖屏扫描：先把亮度数据顺时针旋转90度，宽高互换
		byte[] rotatedData = new byte[data.length];
		// Only the first width*height bytes, the luminance plane, are moved; the rest of
		// rotatedData stays zero. For width 4 and height 2, pixel (0,0) goes to index 1 and pixel
		// (0,1) to index 0, so the first row becomes the right column.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++)
				rotatedData[x * height + height - y - 1] = data[x + y * width];
		}
		// The rotated frame is height wide and width tall, so the sizes are passed swapped and the
		// Rect covers the whole rotated frame.
		ScanResult result = mProcessDataUtil.processData(rotatedData, height, width, new Rect(0, 0, height, width));
		if (result == null || TextUtils.isEmpty(result.result)) {
			// Nothing read in this frame: make the same CameraHolder call onResume uses to start
			// scanning, to get another frame.
			CameraHolder.getInstance().resumePreviewCallback(camera, this);
			return;
		}
		isScanPaused = true;
		Intent intent = new Intent();
		intent.putExtra("result", result.result);
		setResult(RESULT_OK, intent);
		finish();
	}
}
