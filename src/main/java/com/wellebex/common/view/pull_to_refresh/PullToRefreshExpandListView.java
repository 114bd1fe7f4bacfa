/*
 * Supplies an ExpandableListView as the refreshable child and answers the two edge tests from its
 * adapter and its attached children. Pull-up loading is switched off at construction.
 */
package com.wellebex.common.view.pull_to_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh ExpandableListView (pull down to refresh, pull up to load).
 */
public class PullToRefreshExpandListView extends PullToRefreshBase<ExpandableListView> {

    private ExpandableListView mListView;

    public PullToRefreshExpandListView(Context context) {
        this(context, null);
    }

    public PullToRefreshExpandListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Pull-up stays off unless a caller enables it after construction.
        setPullLoadEnabled(false);
    }

    /**
     * Runs from the base constructor, which is why mListView is assigned here.
     */
    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new ExpandableListView(context);
        mListView = listView;
        return listView;
    }

    /**
     * A missing or empty adapter counts as being at the top. Otherwise position 0 must be showing
     * with its top not above the list's top; a top of -5 means the list is scrolled by 5 px, so it
     * is not ready.
     */
    @Override
    protected boolean isReadyForPullDown() {
        final Adapter adapter = mListView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }
        int mostTop = (mListView.getChildCount() > 0) ? mListView.getChildAt(0).getTop() : 0;
        return mListView.getFirstVisiblePosition() == 0 && mostTop >= 0;
    }

    /**
     * Needs the last adapter item visible and the last attached child's bottom within the list's
     * bottom. The child index is clamped to childCount - 1, and a null child gives false.
     */
    @Override
    protected boolean isReadyForPullUp() {
        final Adapter adapter = mListView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = mListView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            final int index = Math.min(lastVisiblePosition - mListView.getFirstVisiblePosition(),
                    mListView.getChildCount() - 1);
            final View lastVisibleChild = mListView.getChildAt(index);
            if (null != lastVisibleChild) {
                return lastVisibleChild.getBottom() <= mListView.getBottom();
            }
        }
        return false;
    }
}
