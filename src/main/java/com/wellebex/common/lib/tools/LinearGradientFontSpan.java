/*
 * Draws the spanned text with a left-to-right colour gradient. getSize measures the text width and
 * stores it, and draw uses that width as the gradient's length, so draw depends on getSize having
 * run for the same range first.
 */
package com.wellebex.common.lib.tools;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * 文字从左到右渐变色
 */
public class LinearGradientFontSpan extends ReplacementSpan {

    private final int startColor;
    private final int endColor;
    /**
     * Width in pixels of the last measured range, passed from getSize to draw.
     */
    private int mSize;

    public LinearGradientFontSpan(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        mSize = (int) paint.measureText(text, start, end);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Copying the paint's font metrics keeps the line height the same as for plain text.
        if (fm != null) {
            fm.top = metrics.top;
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.bottom = metrics.bottom;
        }
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The gradient runs from x to x + mSize; CLAMP holds the end colours beyond that range.
        paint.setShader(new LinearGradient(x, 0, x + mSize, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawText(text, start, end, x, y, paint);
    }
}
