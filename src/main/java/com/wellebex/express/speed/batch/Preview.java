/*
 * Puts a full-size overlay on top of the inherited camera preview. The overlay dims everything
 * outside a scan rectangle and outlines that rectangle in green. The rectangle is first computed
 * from the display size and is computed again from the view's own size whenever that size changes.
 * It is kept in a public four-element array so other code can read where the scan area is.
 */
package com.wellebex.express.speed.batch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 带扫描框的相机预览，扫描框位置见 mDetectView.borderLeftAndRight
 */
public class Preview extends com.wellebex.express.speed.Preview {

    public DetectView mDetectView;

    public Preview(Context context) {
        this(context, null);
    }

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetectView = new DetectView(context);
        addView(mDetectView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 扫描框：borderLeftAndRight 依次为上、左、下、右
     */
    public static class DetectView extends View {

        /**
         * Holds the scan rectangle in the order top, left, bottom, right, whatever the name
         * suggests; setBorder writes this order and onDraw reads it.
         */
        public int[] borderLeftAndRight = new int[4];
        public int screenwidth;
        public int screenheight;
        private Paint mPaint = new Paint();

        public DetectView(Context context) {
            super(context);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenwidth = dm.widthPixels;
            screenheight = dm.heightPixels;
            setBorder(screenwidth, screenheight);
        }

        /**
         * The box height depends only on the width: 2/5 of the inner width. For 1080x1920: left
         * 108, top 320, inner width 864, bottom 320 + 1728/5 = 320 + 345 = 665, right 972.
         */
        private void setBorder(int width, int height) {
            int left = width / 10;
            int top = height / 6;
            borderLeftAndRight[0] = top;
            borderLeftAndRight[1] = left;
            borderLeftAndRight[2] = top + (width - left * 2) * 2 / 5;
            borderLeftAndRight[3] = width - left;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            screenwidth = w;
            screenheight = h;
            // Recomputes from the laid-out size, because the view may be smaller than the display
            // size used in the constructor.
            setBorder(w, h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int top = borderLeftAndRight[0];
            int left = borderLeftAndRight[1];
            int bottom = borderLeftAndRight[2];
            int right = borderLeftAndRight[3];
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x80000000);
            // The four strips cover only the area outside the box, so the box itself stays
            // undimmed; 0x80000000 is half-transparent black.
            canvas.drawRect(0, 0, getWidth(), top, mPaint);
            canvas.drawRect(0, top, left, bottom, mPaint);
            canvas.drawRect(right, top, getWidth(), bottom, mPaint);
            canvas.drawRect(0, bottom, getWidth(), getHeight(), mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(3);
            mPaint.setColor(Color.GREEN);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
