/*
 * Supplies a GridView as the refreshable child and decides from its adapter and attached children
 * whether it sits at its top or bottom edge.
 */
package com.wellebex.common.view.pull_to_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;

/**
 * Pull-to-refresh GridView (pull down to refresh, pull up to load).
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    private GridView mGridView;

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called during the base constructor, so mGridView is set here before anything reads it.
     */
    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context);
        mGridView = gridView;
        return gridView;
    }

    /**
     * An empty or missing adapter is always ready for pull-down. Otherwise the first position must
     * be visible and its child's top must be 0 or more.
     */
    @Override
    protected boolean isReadyForPullDown() {
        final Adapter adapter = mGridView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }
        int mostTop = (mGridView.getChildCount() > 0) ? mGridView.getChildAt(0).getTop() : 0;
        return mGridView.getFirstVisiblePosition() == 0 && mostTop >= 0;
    }

    /**
     * The last adapter position must be visible, and the child at the clamped index must end no
     * lower than the grid's bottom. If the last position is not visible, or the child is null, the
     * result is false.
     */
    @Override
    protected boolean isReadyForPullUp() {
        final Adapter adapter = mGridView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = mGridView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            final int index = Math.min(lastVisiblePosition - mGridView.getFirstVisiblePosition(),
                    mGridView.getChildCount() - 1);
            final View lastVisibleChild = mGridView.getChildAt(index);
            if (null != lastVisibleChild) {
                return lastVisibleChild.getBottom() <= mGridView.getBottom();
            }
        }
        return false;
    }
}
