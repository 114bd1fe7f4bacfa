/*
 * Trims the blank space a TextView leaves above its first line and below its last. After the
 * normal measure pass, removeSpace compares the font's top and bottom metrics with the real glyph
 * bounds of the first and last lines. It sets the top padding to the top difference and cuts the
 * bottom gap from the measured height. A text change sets refreshMeasure so that one extra measure
 * runs with the new padding.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoSpaceTextView extends AppCompatTextView {

    /**
     * Set by setText and cleared before the extra measure call, so the onMeasure inside that call
     * does not measure again.
     */
    private boolean refreshMeasure = false;

    public NoSpaceTextView(Context context) {
        super(context);
    }

    public NoSpaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSpaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so the layout and line count it reads are current.
        removeSpace(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        refreshMeasure = true;
    }

    private void removeSpace(int widthMeasureSpec, int heightMeasureSpec) {
        String[] linesText = getLinesText();
        TextPaint textPaint = getPaint();
        Rect rect = new Rect();
        String firstLineText = linesText[0];
        textPaint.getTextBounds(firstLineText, 0, firstLineText.length(), rect);

        Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
        textPaint.getFontMetricsInt(fontMetricsInt);
        // The font top is negative above the baseline, so this is negative when the glyphs rise
        // less than the font allows; for example, top -40 and glyph top -30 give -10, pulling the
        // text up.
        int defHead = fontMetricsInt.top - rect.top;
        // The padding is set as an absolute value on each pass, so repeated measures do not stack
        // it.
        setPadding(getPaddingLeft(), defHead + getTopPaddingOffset(), getPaddingRight(), getPaddingBottom());

        String lastLineText = linesText[linesText.length - 1];
        textPaint.getTextBounds(lastLineText, 0, lastLineText.length(), rect);
        // Positive when the glyphs end above the font bottom; for example, bottom 10 and glyph
        // bottom 2 shrink the height by 8.
        int defBottom = fontMetricsInt.bottom - rect.bottom;
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - defBottom);
        if (refreshMeasure) {
            refreshMeasure = false;
            measure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Splits the text at each layout line end; it needs a layout, so it is only called after
     * super.onMeasure.
     */
    private String[] getLinesText() {
        String[] lines = new String[getLineCount()];
        String text = getText().toString();
        Layout layout = getLayout();
        int startPotition = 0;
        int endPotition;
        for (int i = 0; i < getLineCount(); i++) {
            endPotition = layout.getLineEnd(i);
            lines[i] = text.substring(startPotition, endPotition);
            startPotition = endPotition;
        }
        return lines;
    }


}
