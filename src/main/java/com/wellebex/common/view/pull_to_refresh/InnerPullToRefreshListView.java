/*
 * A PullToRefreshListView built on an InnerListView. Pull-up loading is turned off, so loading
 * more comes only from scrolling. When scroll loading is on, this view adds its own footer to the
 * list and calls startLoading once scrolling settles with the last item in view. It stops doing so
 * while that footer is in NO_MORE_DATA. This view is the list's own scroll listener, so an outside
 * scroll listener is stored and forwarded instead of being attached to the list.
 */
package com.wellebex.common.view.pull_to_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.wellebex.common.view.InnerListView;

public class InnerPullToRefreshListView extends PullToRefreshListView {

    protected InnerListView mListView;

    public InnerPullToRefreshListView(Context context) {
        this(context, null);
    }

    public InnerPullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Disables pull-up loading right after the superclass constructor, so the bottom is reached
     * only by scrolling.
     */
    public InnerPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPullLoadEnabled(false);
    }

    @Override
    protected InnerListView createRefreshableView(Context context, AttributeSet attrs) {
        // Keeps the list in mListView for the visibility checks and footer handling, and registers
        // this view as its scroll listener.
        InnerListView listView = new InnerListView(context);
        mListView = listView;
        // 设置滚动事件
        listView.setOnScrollListener(this);
        return listView;
    }

    /**
     * Created lazily the first time scroll loading is enabled.
     */
    private LoadingLayout mLoadMoreFooterLayout;

    /**
     * @param hasMoreData set false
     */
    @Override
    public void setHasMoreData(boolean hasMoreData) {
        // Only false has an effect; passing true does not clear NO_MORE_DATA. Both footers are
        // marked because getFooterLoadingLayout may return the superclass footer when scroll
        // loading is off.
        if (!hasMoreData) {
            if (mLoadMoreFooterLayout != null) {
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            LoadingLayout footerLayout = getFooterLoadingLayout();
            if (footerLayout != null) {
                footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }
    }

    private AbsListView.OnScrollListener mScrollListener;

    /**
     * The list's real listener stays this view; the stored listener receives every event through
     * the two onScroll callbacks below.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        if (mLoadMoreFooterLayout != null)
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        if (mLoadMoreFooterLayout != null)
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            // The footer is made once and reused. The parent check keeps repeated enabling from
            // adding it to the list twice.
            if (mLoadMoreFooterLayout == null) {
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            }
            if (mLoadMoreFooterLayout.getParent() == null) {
                mListView.addFooterView(mLoadMoreFooterLayout, null, false);
            }
            mLoadMoreFooterLayout.show(true);
        } else {
            // hide FooterLoadingLayout
            if (mLoadMoreFooterLayout != null) {
                // Disabling only hides the footer; it stays attached to the list.
                mLoadMoreFooterLayout.show(false);
            }
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        if (isScrollLoadEnabled()) {
            // use it to loadMore
            return mLoadMoreFooterLayout;
        }
        return super.getFooterLoadingLayout();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts when scrolling goes idle or starts a fling with the last item visible,
        // and only while the footer is not in NO_MORE_DATA.
        if (isScrollLoadEnabled() && hasMoreData()) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                if (isReadyForPullUp()) {
                    startLoading();
                }
            }
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new RotateLoadingLayout(context);
    }

    private boolean hasMoreData() {
        // With no footer yet there is nothing marked finished, so more data is assumed.
        return mLoadMoreFooterLayout == null || mLoadMoreFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            // With no laid-out children the top counts as 0, so the first item is treated as
            // visible.
            int mostTop = (mListView.getChildCount() > 0) ? mListView.getChildAt(0).getTop() : 0;
            if (mostTop >= 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            // Once a footer is added, ListView.getAdapter returns the wrapping adapter, so this
            // count includes footer rows.
            final int lastItemPosition = adapter.getCount() - 1;
            final int lastVisiblePosition = mListView.getLastVisiblePosition();
            // Allows one row of slack. For example, with a count of 10 the last position is 9, and
            // a last visible position of 8 or 9 passes. The child index is capped at the last
            // laid-out child.
            if (lastVisiblePosition >= lastItemPosition - 1) {
                final int childIndex = Math.min(lastVisiblePosition - mListView.getFirstVisiblePosition(), mListView
                        .getChildCount() - 1);
                final View lastVisibleChild = mListView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    // Passes only when that child's bottom does not extend past the list's bottom.
                    return lastVisibleChild.getBottom() <= mListView.getBottom();
                }
            }
        }
        return false;
    }

}
