/*
 * Hosts a camera preview in a FrameLayout with two overlay views, a waybill frame and a phone
 * frame, and drives the camera through a CameraController. onMeasure picks a preview size from the
 * camera's list. surfaceChanged hands that size to both overlays, allocates one NV21 callback
 * buffer and starts the preview. onResume and onPause follow the host's lifecycle, replaying the
 * surface callbacks after the first resume, and a Handler issues a delayed autofocus while
 * previewing. Callers get the frame rectangles and the controller to crop frames.
 */
package com.fenbelix.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenbelix.sdk.CameraController;

import java.util.List;

public class ScanBaseView extends FrameLayout implements
		SurfaceHolder.Callback {

	private List<Camera.Size> previewSizeList;
	/**
	 * Single NV21 frame buffer sized in surfaceChanged; setCameraReuseBuffer queues it again after
	 * a frame is used.
	 */
	private byte[] reuseBuffer;
	/**
	 * False until the first onResume, whose surface callbacks come from the SurfaceView itself;
	 * later resumes replay them by hand.
	 */
	private boolean isInit = false;

	public ScanWaybillView waybillView;
	public ScanPhoneView phoneView;
	private CameraController cameraController;
	private static final int MSG_FOCUS = 100;
	/**
	 * True between a successful surfaceChanged and the next surfaceDestroyed, onPause or
	 * onDestroy; gates autofocus and immediate callback registration.
	 */
	private boolean isPreview;
	private SurfaceView surfaceView;
	private PreviewCallback callback;
	/**
	 * Chosen in onMeasure; surfaceChanged needs it non-null, or it throws and the error is only
	 * logged.
	 */
	private Size previewSize;
	private int STATUE = 0;
	
	public void setSTATUE(int STATUE) {
		this.STATUE = STATUE;
	}
	
	public int getSTATUE() {
		return STATUE;
	}
	
	public void setFocus(){
		cameraController.autoFocus();
	}

	public ScanBaseView(Context context) {
		this(context, null);
	}

	public ScanBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScanBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fills the parent; the same params object is reused for all three children below.
		ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT,  
		        LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		cameraController = new CameraController(context);
		waybillView = new ScanWaybillView(getContext());
		phoneView = new ScanPhoneView(getContext());
		surfaceView = new SurfaceView(getContext());
		// Children are added in drawing order, camera surface first at index 0 and the overlays
		// above it; onLayout relies on the surface being child 0.
		surfaceView.getHolder().addCallback(this);
		addView(surfaceView,params);
		addView(waybillView,params);
		addView(phoneView,params);
		init();
	}

	/**
	 * Reads the camera's preview sizes before the first measure and schedules the first autofocus
	 * two seconds later.
	 */
	private void init() {
		previewSizeList = cameraController.getPreviewSizes();
		// Old Android versions need this type for camera preview; newer ones set it themselves and
		// ignore the call.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		handler.sendEmptyMessageDelayed(MSG_FOCUS, 2000);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);

		if (previewSizeList != null) {
			// Target preview height is the view width when it lies in (720, 1080], else 720; e.g.
			// width 1080 gives 1080, width 1440 gives 720.
			int targetHeight = 720;
			if (width > 720 && width <= 1080) {
				targetHeight = width;
			}
			DisplayMetrics dm = new DisplayMetrics();
			dm = getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// Height is passed as w and width as h, so the target ratio is height over width and
			// matches sizes listed wider than tall, e.g. 1920/1080 for a 1080x1920 view.
			previewSize = getOptimalPreviewSize(previewSizeList, height, width,
					targetHeight);
		}

	}

	/**
	 * The first pass keeps sizes within 0.2 of the target ratio and within 0.02 of 1.77, choosing
	 * the height closest to targetHeight. If none qualifies, the second pass ignores ratio and
	 * takes the closest height, the first one winning ties. E.g. target ratio 1.78 and target
	 * 1080: 1920x1080 beats 1280x720, while a list of only 4:3 sizes (ratio 1.33) falls through to
	 * the second pass. Returns null for a null or empty list.
	 */
	private Size getOptimalPreviewSize(List<Size> sizes, int w, int h,
			int targetHeight) {
		final double ASPECT_TOLERANCE = 0.2;
		double targetRatio = (double) w / h;
		if (sizes == null)
			return null;
		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		int targetHeightSec = targetHeight;

		double coreRate = 1.77f;
		double minDiffSec = Double.MAX_VALUE;
		for (Size size : sizes) {
			Log.e("size:", size.width + "...." + size.height);
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			if (Math.abs(size.height - targetHeightSec) < minDiffSec) {
				// 1.77 is a float widened to double; the 0.02 window accepts ratios from about
				// 1.75 to 1.79, so 16:9 sizes (1.778) pass.
				if (Math.abs(ratio - coreRate) < 0.02) {
					optimalSize = size;
					minDiffSec = Math.abs(size.height - targetHeightSec);
				}
			}
		}
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	/**
	 * Lays out only when the bounds changed; child 0 is the camera surface.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		if (changed && getChildCount() > 0) {
			View child = getChildAt(0);

			int width = right - left;
			int height = bottom - top;

			int previewWidth = width;
			int previewHeight = height;

			int cHeight = height /2;
			if (width * previewHeight > height * previewWidth) {
				int scaledChildWidth = previewWidth * height / previewHeight;
				child.layout((width - scaledChildWidth) / 2, 0,
						(width + scaledChildWidth) / 2, height);
				waybillView.layout((width - scaledChildWidth) / 2, 0,
						(width + scaledChildWidth) / 2, height);
				phoneView.layout((width - scaledChildWidth) / 2, 0,
						(width + scaledChildWidth) / 2, height);
				waybillView.layout(0, cHeight, width, height);
			}else{
				// With previewWidth and previewHeight taken from the view itself,
				// scaledChildHeight equals height, so the surface fills the view, the phone
				// overlay spans the top half and the waybill overlay the bottom half.
				int scaledChildHeight = previewHeight * width / previewWidth;
				child.layout(0, 0, width, (height + scaledChildHeight) / 2);
				waybillView.layout(0, cHeight, width, (height + scaledChildHeight) / 2);
				phoneView.layout(0, (height - scaledChildHeight) / 2, width, cHeight);
				// 0xb2 alpha is about 70% opaque black behind the waybill overlay.
				waybillView.setBackgroundColor(0xb2000000);
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Attaches the surface to the camera; the preview itself starts in surfaceChanged.
		cameraController.setPreviewDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The new layout runs later, so previewSize below still comes from the earlier onMeasure
		// pass.
		requestLayout();
		try {
			waybillView.setPreviewWidth(previewSize.width);
			waybillView.setPreviewHeight(previewSize.height);
			phoneView.setPreviewWidth(previewSize.width);
			phoneView.setPreviewHeight(previewSize.height);
			// NV21 uses 12 bits per pixel, so 1920x1080 needs 1920*1080*12/8 = 3,110,400 bytes.
			int reuseBufferSize = previewSize.width
					* previewSize.height
					* ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
			reuseBuffer = new byte[reuseBufferSize];
			// With a callback buffer the camera delivers a frame only while a queued buffer is
			// free, so the buffer must be requeued through setCameraReuseBuffer to keep frames
			// coming.
			cameraController.getCamera().addCallbackBuffer(reuseBuffer);
			cameraController.getCamera().setPreviewCallbackWithBuffer(callback);
			cameraController.startPreview(previewSize, ImageFormat.NV21);
			isPreview = true;
		} catch (Exception e) {
			Log.e("base view", "surface change failed: ", e);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		cameraController.stopPreview();
		isPreview = false;
	}

	/**
	 * The first call reopens the camera and registers the callback, and the SurfaceView raises its
	 * own callbacks. Later calls replay surfaceCreated and surfaceChanged by hand with the current
	 * holder and size, then reschedule autofocus.
	 */
	public void onResume() {
		cameraController.onResume();
		if (isInit) {
			surfaceCreated(surfaceView.getHolder());
			surfaceChanged(surfaceView.getHolder(), 0, surfaceView.getWidth(),
					surfaceView.getHeight());
			handler.sendEmptyMessageDelayed(MSG_FOCUS, 2000);
		}
		cameraController.setOneShotPreviewCallback(callback);
		isInit = true;
	}

	public void onPause() {
		isPreview = false;
		cameraController.onPause();
		handler.removeMessages(MSG_FOCUS);
	}

	/**
	 * Must be the last lifecycle call: after it the handler field is null.
	 */
	public void onDestroy() {
		isPreview = false;
		cameraController.onDestroy();
		handler.removeMessages(MSG_FOCUS);
		handler = null;
	}

	/**
	 * Runs on the thread that builds the view. A MSG_FOCUS arriving while previewing triggers one
	 * autofocus and drops any other pending focus messages. Nothing here reschedules it, so each
	 * autofocus needs a new message from init or onResume, or a call to setFocus.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FOCUS:
				if (isPreview) {
					cameraController.autoFocus();
					handler.removeMessages(MSG_FOCUS);
				}
				break;
			}
		}
	};

	/**
	 * Runs the same first pass as getOptimalPreviewSize, but starting from the current
	 * previewSize, then lets the pass below override it and stores the result in previewSize.
	 * Returns null only when previewSizeList is null; if nothing matches, the old previewSize
	 * comes back.
	 */
	private Size calPreviewSize(int w, int h, int targetHeight) {
		final double ASPECT_TOLERANCE = 0.2;
		double targetRatio = (double) w / h;
		if (previewSizeList == null)
			return null;

		Size optimalSize = previewSize;
		double minDiff = Double.MAX_VALUE;

		int targetHeightSec = targetHeight;
		double minDiffSec = Double.MAX_VALUE;
		double coreRate = 1.77f;
		for (Size size : previewSizeList) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			if (Math.abs(size.height - targetHeightSec) < minDiffSec) {
				if (Math.abs(ratio - coreRate) < 0.02) {
					optimalSize = size;
					minDiffSec = Math.abs(size.height - targetHeightSec);
				}
			}
		}

		// Prefer a size with exactly the requested width and the closest height
		for (Size size : previewSizeList) {
			if (Math.abs(size.height - targetHeight) < minDiff) {
				// E.g. w 1920 and target 1080 picks 1920x1080 over 1920x1200.
				if (Math.abs((size.width - w)) == 0) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		previewSize = optimalSize;
		return optimalSize;
	}

	/**
	 * Call after each buffered frame is handled; without a free buffer the camera delivers no
	 * further frames.
	 */
	public void setCameraReuseBuffer() {
		cameraController.getCamera().addCallbackBuffer(reuseBuffer);
	}

	/**
	 * Stores the callback for the next surfaceChanged or onResume, and also registers it for one
	 * frame at once if the preview is running.
	 */
	public void setPreviewCallback(PreviewCallback callback) {
		this.callback = callback;
		if(isPreview){
			cameraController.setOneShotPreviewCallback(callback);
		}
	}
	/**
	 * Both getters return the overlay's live RectF, which its setPosition rewrites on every draw;
	 * copy it before keeping it.
	 */
	public RectF getWaybillRect() {
		return waybillView.getWaybillRect();
	}

	public RectF getPhoneRect() {
		return phoneView.getPhoneRect();
	}
	
	public CameraController getCameraController(){
		return cameraController;
	}
}
