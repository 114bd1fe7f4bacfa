/*
 * Draws a 70% black tint over the waybill area outside a frame rectangle and exposes that
 * rectangle for cropping. The frame spans the full view width, from a top padding of
 * borderHeightFromTop dp down to the screen height. updateClip recomputes it and rebuilds the clip
 * path before each draw, and getWaybillRect returns the same object that ScanBaseView and
 * BitmapUtil read.
 */
package com.fenbelix.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.intsig.exp.sdk.key.ScreenUtil;

public class ScanWaybillView extends View {
	private int previewHeight;
	private int previewWidth;
	private Paint paint;
	private Context context;
	private int[] border = null;
	private float radius = 12f;
	private float density;
	private float cornerSize = 40f;
	private float cornerStrokeWidth = 8f;
	private RectF rectF = new RectF();
	private Path clipPath = new Path();
	private RectF clipRect = new RectF();
	float borderHeight = 300f;
	/**
	 * Top padding in dp, converted with density in setPosition; at 0 the frame starts at the
	 * view's top edge.
	 */
	float borderHeightFromTop = 0f;
	public ScanWaybillView(Context context) {
		super(context);
		this.context = context;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		paint = new Paint();
		paint.setColor(0xb2000000);
	}

	@Override
	public void onDraw(Canvas canvas) {
		float heightRate = (float) getWidth() / previewHeight;
		float widthRate = (float) getHeight() / previewWidth;
		updateClip();
		canvas.save();
		// The frame is cut out of the clip, so the tint covers only the area outside it.
		canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
		canvas.drawColor(0xb2000000);
		canvas.drawRoundRect(clipRect, radius, radius, paint);
		canvas.restore();
		float cornerSize = this.cornerSize;
		float cornerStrokeWidth = this.cornerStrokeWidth;

		paint.setStrokeWidth(cornerStrokeWidth);
		setPosition(getWidth(), getHeight());
		float left = rectF.left;
		float top = rectF.top;
		float right = rectF.right;
		float bottom = rectF.bottom;
	}
	

	public void updateClip() {
		radius = 0;
		// A software layer keeps clipPath working where hardware acceleration does not support it,
		// as in ScanPhoneView.
		if (Build.VERSION.SDK_INT > 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		cornerStrokeWidth = 4 * density;
		setPosition(getWidth(), getHeight());
		clipPath.reset();
		clipRect.set(rectF.left, rectF.top, rectF.right, rectF.bottom);
		clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
	}

	public void setPosition(int width, int height) {

		int paddingTop = dp2px(density, borderHeightFromTop);
		float paddingLeft = 0;
		float top = paddingTop;
		// The bottom is the screen height in pixels from ScreenUtil, independent of the view's own
		// height.
		float bottom = ScreenUtil.getScreenHeight(getContext());
		rectF.left = paddingLeft;
		rectF.right = width - paddingLeft;
		rectF.top = top;
		rectF.bottom = bottom;
	}

	public RectF getWaybillRect() {
		return rectF;
	}

	public void setPreviewWidth(int previewWidth) {
		this.previewWidth = previewWidth;
	}

	public void setPreviewHeight(int previewHeight) {
		this.previewHeight = previewHeight;
	}

	/**
	 * Rounds half up for positive input, e.g. 10 dp at density 3 gives 30.
	 */
	public int dp2px(float density, float dp) {
		return (int) (dp * density + 0.5f);
	}
}
