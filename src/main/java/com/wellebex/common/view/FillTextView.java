/*
 * Lays out its own text. setTitleWidth sizes the view from another TextView's text, and onDraw
 * draws each character on its own, spreading the leftover width evenly between them.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Field title whose characters are spread over a fixed width, so titles of different lengths
 * ("备注", "快递员") line up at both ends. setTitleWidth takes the width of the reference
 * title's text.
 */
public class FillTextView extends TextView {

    public FillTextView(Context context) {
        super(context);
    }

    public FillTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleWidth(TextView reference) {
        CharSequence refText = reference.getText();
        // The width is measured with the reference's paint, rounded up, plus this view's own
        // padding.
        int width = (int) Math.ceil(reference.getPaint().measureText(refText == null ? "" : refText.toString()))
                + getPaddingLeft() + getPaddingRight();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params, as before the view is attached, nothing changes.
        if (params != null && params.width != width) {
            params.width = width;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText() == null ? "" : getText().toString();
        // One character or none has no gap to spread, so TextView draws it.
        if (text.length() < 2) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The paint's color is set by hand because this drawing bypasses TextView's own text
        // drawing.
        paint.setColor(getCurrentTextColor());
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float textWidth = paint.measureText(text);
        // Divides the leftover width by the number of gaps: with 60 px available and "快递员" 42 px
        // wide, each gap is 18 / 2 = 9 px. Wider text gets no gap and may run past the right
        // padding.
        float gap = Math.max(0, (available - textWidth) / (text.length() - 1));
        float x = getPaddingLeft();
        float baseline = getBaseline();
        for (int i = 0; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            canvas.drawText(c, x, baseline, paint);
            x += paint.measureText(c) + gap;
        }
    }
}
