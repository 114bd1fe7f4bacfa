/*
 * Draws one dot per adapter page, centered, and fills the dot of the current page. setViewPager
 * takes the pager's page and adds a listener that stores each newly selected page and redraws.
 * onDraw reads the page count from the adapter on every draw.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, the current page's dot filled.
 */
public class CircleIndicator extends View {

    private ViewPager viewPager;
    private int current;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Starts from the pager's current page rather than 0.
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Nothing is drawn without an adapter or with one page or fewer.
        if (count <= 1) {
            return;
        }
        float gap = radius * 3;
        // Gaps are three radii wide. 3 dots of radius 6 px span 36 + 2 × 18 = 72 px, so in a 200
        // px view the first center is at (200 - 72) / 2 + 6 = 70.
        float totalWidth = radius * 2 * count + gap * (count - 1);
        float x = (getWidth() - totalWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The current dot is opaque white, the others white at half alpha.
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
