/*
 * Slide captcha view. Whenever the bitmap or the view size changes, createCaptcha renders the
 * drawable at view size, picks a random hole and copies that square out as the piece. onDraw
 * darkens the hole and draws the piece at the offset the host sets through setCurrentSwipeValue,
 * always on the hole's row. matchCaptcha compares that offset with the hole's x and reports the
 * outcome through the callback. A targetX of -1 means no puzzle exists yet, which turns off both
 * drawing and matching.
 */
package com.wellebex.common.view.swipe_captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * Slide-to-fit captcha: a square piece cut from the picture at a random place must be slid from
 * the left edge back into its hole. setCurrentSwipeValue moves the piece, matchCaptcha checks it.
 */
public class SwipeCaptchaView extends ImageView {

    /**
     * Both sizes are in pixels, scaled from 50dp and 3dp; at density 2 the piece is 100 px and a
     * match allows 6 px of error.
     */
    private int pieceSize;
    private int tolerance;
    private int targetX = -1;
    private int targetY;
    private int swipeValue;
    private Bitmap pieceBitmap;
    private Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Random random = new Random();
    private OnCaptchaMatchCallback onCaptchaMatchCallback;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pieceSize = (int) (50 * density);
        tolerance = (int) (3 * density);
        holePaint.setColor(Color.argb(160, 0, 0, 0));
        // FIT_XY stretches the image to the view bounds, which are the same bounds createCaptcha
        // draws into, so the cut piece matches what is on screen.
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        targetX = -1;
        // Before layout the width is 0, so createCaptcha returns early and onSizeChanged builds
        // the puzzle later.
        createCaptcha();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        targetX = -1;
        createCaptcha();
    }

    private void createCaptcha() {
        int width = getWidth();
        int height = getHeight();
        Drawable drawable = getDrawable();
        // Each bound passed to nextInt must be positive, so a view no wider than two pieces or no
        // taller than one gets no puzzle and targetX stays -1.
        if (width <= pieceSize * 2 || height <= pieceSize || drawable == null) {
            return;
        }
        // The hole is never in the first piece width, so the piece always has to be moved.
        targetX = pieceSize + random.nextInt(width - pieceSize * 2);
        // With width 600 and piece 100, targetX above falls in 100..499, so the hole ends at x 599
        // at most; targetY likewise keeps the hole inside the height.
        targetY = random.nextInt(height - pieceSize);
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(full);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        pieceBitmap = Bitmap.createBitmap(full, targetX, targetY, pieceSize, pieceSize);
        swipeValue = 0;
        invalidate();
    }

    public void resetCaptcha() {
        swipeValue = 0;
        invalidate();
    }

    public int getMaxSwipeValue() {
        // This keeps the piece fully inside the view; a view narrower than the piece gives 0.
        return Math.max(0, getWidth() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    /**
     * Reports a match when the piece lies within a few pixels of its hole.
     */
    public void matchCaptcha() {
        // Without a callback, or before a puzzle exists, nothing is reported at all.
        if (onCaptchaMatchCallback == null || targetX < 0) {
            return;
        }
        // With targetX 250 and tolerance 6, offsets from 244 to 256 succeed.
        if (Math.abs(swipeValue - targetX) <= tolerance) {
            onCaptchaMatchCallback.matchSuccess(this);
        } else {
            onCaptchaMatchCallback.matchFailed(this);
        }
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback onCaptchaMatchCallback) {
        this.onCaptchaMatchCallback = onCaptchaMatchCallback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (targetX < 0 || pieceBitmap == null) {
            return;
        }
        canvas.drawRect(new Rect(targetX, targetY, targetX + pieceSize, targetY + pieceSize), holePaint);
        canvas.drawBitmap(pieceBitmap, swipeValue, targetY, piecePaint);
    }

    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }
}
