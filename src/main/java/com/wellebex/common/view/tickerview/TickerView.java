/*
 * Rolling text view. setText keeps the previous string and runs a 350 ms animator from 0 to 1;
 * each value is stored in progress and triggers a redraw. onDraw lifts the old string by progress
 * times one line height while the new string rises from one line below into place, all clipped to
 * the view. onMeasure sizes the view for the wider of the two strings and one line of height.
 */
package com.wellebex.common.view.tickerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text that rolls in: a new text slides up from below while the old one slides out.
 */
public class TickerView extends View {

    private static final long ANIMATION_DURATION = 350;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private String oldText = "";
    /**
     * A value of 1 means no roll is running, so only the current text is drawn.
     */
    private float progress = 1f;
    private ValueAnimator animator;

    public TickerView(Context context) {
        this(context, null);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String newText) {
        if (newText == null) {
            newText = "";
        }
        // Setting the same text, or null when the text is already empty, does nothing and starts
        // no animation.
        if (newText.equals(text)) {
            return;
        }
        oldText = text;
        text = newText;
        // The measured width depends on both strings, so a new layout pass is needed.
        requestLayout();
        if (animator != null) {
            // A running roll is cancelled and the new one restarts from 0; the string that was
            // rolling out is dropped.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(Math.max(paint.measureText(text), paint.measureText(oldText))) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.bottom - fm.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.bottom - fm.top;
        // fm.top is negative, so this baseline puts the top of the tallest glyph at the top
        // padding.
        float baseline = getPaddingTop() - fm.top;
        float x = getPaddingLeft();
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        if (progress < 1f) {
            canvas.drawText(oldText, x, baseline - lineHeight * progress, paint);
        }
        // At progress 0.5 the old text sits half a line above the baseline and the new text half a
        // line below it; at 1 the new text is exactly on the baseline.
        canvas.drawText(text, x, baseline + lineHeight * (1f - progress), paint);
        canvas.restore();
    }
}
