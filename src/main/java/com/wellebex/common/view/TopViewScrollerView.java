package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView with a header of setScrollerHeight pixels on top: reports how far the header has
 * scrolled away and can scroll it out of sight.
 */
public class TopViewScrollerView extends ScrollView {

    private int scrollerHeight;
    private boolean isHome = true;
    private OnScrollListener onScrollListener;

    public TopViewScrollerView(Context context) {
        super(context);
    }

    public TopViewScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollerHeight(int scrollerHeight) {
        this.scrollerHeight = scrollerHeight;
    }

    /**
     * Off the home page the scroll is not reported.
     */
    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }

    public void scrollToHideTop() {
        smoothScrollTo(0, scrollerHeight);
    }

    public void setOnscrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (isHome && onScrollListener != null && scrollerHeight > 0) {
            onScrollListener.onScroll(Math.min(t, scrollerHeight), scrollerHeight);
        }
    }

    public interface OnScrollListener {
        void onScroll(int dy, int maxDy);
    }
}
