/*
 * Draws one dot per page of an attached ViewPager in a centred row, with the current page in solid
 * white and the others in translucent white. Attaching the pager registers the indicator as its
 * page-change listener. onPageSelected records the page and redraws. Every page callback is also
 * passed on to an outer listener set through setOnPageChangeListener. setCurrentItem moves the
 * pager and the dot together, and it also works before a pager is attached.
 */
package com.wellebex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.wellebex.fragment.BannerMainFragment;

/**
 * ViewPager 下方的圆点指示器, 当前页为实心点
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp converted to pixels; at a density of 2 this gives 6 px.
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(Color.parseColor("#88FFFFFF"));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is attached, and nothing is drawn for
        // zero pages.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // Dot centres are 3 radii apart. left is the first centre, chosen so the row is centred.
        // With width 300, radius 6 and 5 pages, space is 18, left is (300 - 72) / 2 = 114, and the
        // centres run 114 to 186 around 150.
        float space = mRadius * 3;
        float left = (getWidth() - space * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * space, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPageFill);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always comes from the spec size. Unless the height is exact, it is the dot
        // diameter plus vertical padding plus 1 px, for example 13 px for radius 6 with no
        // padding.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Re-attaching the same pager returns early, so the listener is not registered again and
        // no redraw happens.
        if (mViewPager == view) {
            return;
        }
        mViewPager = view;
        // ViewPager.setOnPageChangeListener keeps a single listener, so this replaces any listener
        // the pager had; outer code listens through this class's setOnPageChangeListener instead.
        mViewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setViewPager(ViewPager view, BannerMainFragment mainFragment) {
        setViewPager(view);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        // The page is recorded even when no pager is attached yet, so the right dot is filled once
        // one is attached.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The page count is read from the adapter in onDraw, so a redraw is enough to pick up a
        // changed count.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
