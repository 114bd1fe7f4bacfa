/*
 * Lays children out left to right, wrapping to a new row when the next child would pass the
 * available width, and shows at most maxLine rows. onMeasure and onLayout each apply the same wrap
 * rule: measuring stops at the row limit, and layout gives any child beyond it an empty rectangle
 * so it is not seen. Gone children are skipped in both passes. Child margins count toward widths
 * and heights, which is why every layout-params hook deals in MarginLayoutParams.
 */
package com.wellebex.common.lib.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局，最多显示 maxLine 行（搜索历史、热门搜索）
 */
public class MaxLineFlowLayout extends ViewGroup {

    /**
     * Defaults to no limit on rows.
     */
    private int maxLine = Integer.MAX_VALUE;

    public MaxLineFlowLayout(Context context) {
        super(context);
    }

    public MaxLineFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxLineFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        // requestLayout makes the new limit take effect through a fresh measure and layout pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, usedWidth = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test gives a child wider than the whole row a row of its own
            // instead of wrapping again. With width 300 and three children of 120 px, the third
            // makes 360 > 300 and starts row 2.
            if (lineWidth + cw > maxWidth && lineWidth > 0) {
                // At the row limit the loop ends; the remaining children are not measured and add
                // no height.
                if (lines >= maxLine) {
                    break;
                }
                lines++;
                height += lineHeight;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The last row's height and width are added only here, after the loop.
        height += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        // resolveSize fits the wanted size, padding included, into the parent's measure spec.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The available width comes from the bounds given to this layout pass.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure, with x minus the left padding as the row width so far.
            if (x - getPaddingLeft() + cw > maxWidth && x > getPaddingLeft()) {
                lines++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Past the limit, x stays at the row start, so no further wrap happens and every later
            // child is hidden too.
            if (lines > maxLine) {
                // A zero-size layout at the origin keeps the child out of sight without changing
                // its visibility.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // The casts to MarginLayoutParams in onMeasure and onLayout rely on this check together
        // with the generate methods above.
        return p instanceof MarginLayoutParams;
    }
}
