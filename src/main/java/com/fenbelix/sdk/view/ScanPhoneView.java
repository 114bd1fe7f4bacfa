/*
 * Draws the phone-number frame over the preview: a light dark tint outside a rectangle, blue
 * brackets at its corners, a red line through its middle, and, when border is set, a quadrilateral
 * scaled from preview to view coordinates. setPosition computes the rectangle from the view width
 * alone. updateClip copies it into the clip path before each draw, and getPhoneRect hands the same
 * rectangle to BitmapUtil for cropping.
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
import com.wellebex.R;

public class ScanPhoneView extends View {
	private int previewHeight;
	private int previewWidth;
	private Paint paint;
	private Context context;
	private int[] border = null;
	/**
	 * updateClip resets this to 0 on every draw, so the frame corners are square.
	 */
	private float radius = 12f;
	private float density;
	/**
	 * Bracket arm length in raw pixels, not scaled by density.
	 */
	private float cornerSize = 20f;
	/**
	 * updateClip overwrites this with 4 dp in pixels.
	 */
	private float cornerStrokeWidth = 3f;
	private RectF rectF = new RectF();
	private Path clipPath = new Path();
	private RectF clipRect = new RectF();
	/**
	 * The frame is 61.8% of the view width, centred; its height is 13.9% of the width and its
	 * bottom sits at 43% of the width.
	 */
	float borderWidthRate = 0.618f;
	float borderHeightRate = 0.139f;
	float borderPosition = 0.43f;
	public ScanPhoneView(Context context) {
		super(context);
		this.context = context;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		paint = new Paint();
		paint.setColor(0x33000000);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// View width over preview height, because the preview is rotated against the view;
		// previewHeight is 0 until ScanBaseView.surfaceChanged sets it, which makes this float
		// rate infinite.
		float heightRate = (float) getWidth() / previewHeight;
		float widthRate = (float) getHeight() / previewWidth;
		updateClip();
		canvas.save();
		// DIFFERENCE cuts the frame out of the clip, so drawColor tints everything except the
		// frame.
		canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
		canvas.drawColor(0x33000000);
		canvas.drawRoundRect(clipRect, radius, radius, paint);
		canvas.restore();
		float cornerSize = this.cornerSize;
		float cornerStrokeWidth = this.cornerStrokeWidth;

		paint.setStrokeWidth(cornerStrokeWidth);
		paint.setColor(getResources().getColor(R.color.color_1aa1ff));
		// Each corner gets two lines cornerSize long; the horizontal ones reach half a stroke
		// outward so they meet the vertical ones flush. E.g. density 3 gives a 12 px stroke and a
		// 6 px overhang.
		canvas.drawLine(clipRect.left - cornerStrokeWidth / 2, clipRect.top,
				clipRect.left + cornerSize, clipRect.top, paint);
		canvas.drawLine(clipRect.left, clipRect.top,
				clipRect.left, clipRect.top + cornerSize, paint);
		canvas.drawLine(clipRect.right - cornerSize, clipRect.top,
				clipRect.right + cornerStrokeWidth / 2, clipRect.top, paint);
		canvas.drawLine(clipRect.right, clipRect.top + cornerStrokeWidth / 2,
				clipRect.right,
				clipRect.top + cornerSize, paint);
		canvas.drawLine(clipRect.right - cornerSize, clipRect.bottom,
				clipRect.right + cornerStrokeWidth / 2, clipRect.bottom, paint);
		canvas.drawLine(clipRect.right, clipRect.bottom - cornerSize,
				clipRect.right,
				clipRect.bottom, paint);
		canvas.drawLine(clipRect.left - cornerStrokeWidth / 2,
				clipRect.bottom, clipRect.left + cornerSize, clipRect.bottom,
				paint);
		canvas.drawLine(clipRect.left, clipRect.bottom - cornerSize,
				clipRect.left, clipRect.bottom, paint);
		if (border != null) {
			paint.setStrokeWidth(3);

			// border holds four x,y points in preview coordinates, drawn as a closed loop; both
			// axes use heightRate.
			canvas.drawLine(border[0] * heightRate, border[1] * heightRate,
					border[2] * heightRate, border[3] * heightRate, paint);
			canvas.drawLine(border[2] * heightRate, border[3] * heightRate,
					border[4] * heightRate, border[5] * heightRate, paint);
			canvas.drawLine(border[4] * heightRate, border[5] * heightRate,
					border[6] * heightRate, border[7] * heightRate, paint);
			canvas.drawLine(border[6] * heightRate, border[7] * heightRate,
					border[0] * heightRate, border[1] * heightRate, paint);
		}
		// Recomputes rectF for the red line; updateClip has already done so with the same size.
		setPosition(getWidth(), getHeight());
		float left = rectF.left;
		float top = rectF.top;
		float right = rectF.right;
		float bottom = rectF.bottom;
		paint.setColor(context.getResources().getColor(R.color.red));
		paint.setStrokeWidth(1);
		// The line is inset 5 dp at each end and runs through the frame's vertical centre.
		left = left + ScreenUtil.dp2px(getContext(), 5f);
		float centerY = top + (bottom - top)/2;
		right = right - ScreenUtil.dp2px(getContext(), 5f);
		canvas.drawLine(left, centerY, right, centerY, paint);
	}
	

	public void updateClip() {
		radius = 0;
		if (Build.VERSION.SDK_INT > 11) {
			// A software layer lets clipPath work where hardware acceleration does not support it;
			// the check holds from API 12 up.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		cornerStrokeWidth = 4 * density;
		setPosition(getWidth(), getHeight());
		clipPath.reset();
		clipRect.set(rectF.left, rectF.top, rectF.right, rectF.bottom);
		clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
	}

	// Both the frame's vertical position and its height are derived from the width
	public void setPosition(int width, int height) {
		float bodyHeight = width;
		float rectHeight = width * borderHeightRate;
		float bottom = bodyHeight * borderPosition;

		// For width 1080: the frame runs from x 206 to 874, its bottom at 464.4 and its top at
		// about 314.3, so it is about 150 px high.
		float otherWidth = width * (1 - borderWidthRate);
		float left = (int)(otherWidth * 0.5);
		float right = width - left;
		float top = bottom - rectHeight;
		rectF.left = left;
		rectF.right = right;
		rectF.top = top;
		rectF.bottom = bottom;
	}

	public RectF getPhoneRect() {
		return rectF;
	}

	public void setPreviewWidth(int previewWidth) {
		this.previewWidth = previewWidth;
	}

	public void setPreviewHeight(int previewHeight) {
		this.previewHeight = previewHeight;
	}

	/**
	 * Rounds to the nearest pixel for positive input, e.g. 5 dp at density 2.75 gives 14.
	 */
	public int dp2px(float density, float dp) {
		return (int) (dp * density + 0.5f);
	}
}
