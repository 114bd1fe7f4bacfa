/*
 * Supplies a ListView as the refreshable child and adds scroll loading. When it is enabled, a
 * FooterLoadingLayout inside the list shows the load state, and a load starts when scrolling idles
 * or flings at the bottom. The class registers itself as the list's scroll listener and forwards
 * each callback to a listener set through setOnScrollListener. setHasMoreData(false) puts the
 * footers into NO_MORE_DATA, which stops scroll loads until the list footer's state changes again.
 * onPullUpRefreshComplete resets that footer.
 */
package com.wellebex.common.view.pull_to_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView. Besides pull down / pull up it can load on scroll (a footer in the list)
 * and tells an OnListViewScrollToBottomListener when the list comes to rest at its last row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

    private ListView mListView;
    /**
     * Created on the first setScrollLoadEnabled(true) and kept afterwards, even when hidden.
     */
    private LoadingLayout mLoadMoreFooterLayout;
    private OnScrollListener mScrollListener;
    private OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Pull-up stays off unless a caller enables it after construction.
        setPullLoadEnabled(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        mListView = listView;
        // This class holds the list's scroll listener slot. Setting a listener on the ListView
        // directly would replace it and stop scroll loading, so callers use this class's
        // setOnScrollListener.
        listView.setOnScrollListener(this);
        return listView;
    }

    /**
     * Passing true changes nothing; the list footer leaves NO_MORE_DATA only through other state
     * changes, such as the RESET in onPullUpRefreshComplete.
     */
    public void setHasMoreData(boolean hasMoreData) {
        if (!hasMoreData) {
            if (null != mLoadMoreFooterLayout) {
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            // With scroll loading on, this returns the same list footer, so that view is set
            // twice; otherwise it is the base footer.
            LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
            if (null != footerLoadingLayout) {
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setOnListViewScrollToBottomListener(OnListViewScrollToBottomListener listener) {
        mOnListViewScrollToBottomListener = listener;
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    /**
     * The list footer is set to REFRESHING even when the base call returned early because a load
     * was already running.
     */
    @Override
    protected void startLoading() {
        super.startLoading();
        if (null != mLoadMoreFooterLayout) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    /**
     * The list footer is reset even when the base method did nothing because no load was running.
     */
    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        if (null != mLoadMoreFooterLayout) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    /**
     * Enabling adds the footer only when it has no parent, so repeated calls never add it twice;
     * it goes in as a non-selectable footer with no data. Disabling only hides it.
     */
    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            if (null == mLoadMoreFooterLayout) {
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            }
            if (null == mLoadMoreFooterLayout.getParent()) {
                mListView.addFooterView(mLoadMoreFooterLayout, null, false);
            }
            mLoadMoreFooterLayout.show(true);
        } else {
            if (null != mLoadMoreFooterLayout) {
                mLoadMoreFooterLayout.show(false);
            }
        }
    }

    /**
     * With scroll loading on, callers get the in-list footer instead of the base footer.
     */
    @Override
    public LoadingLayout getFooterLoadingLayout() {
        if (isScrollLoadEnabled()) {
            return mLoadMoreFooterLayout;
        }
        return super.getFooterLoadingLayout();
    }

    /**
     * A fling counts as well as idle, so a fling that already shows the last row starts loading
     * before it stops. The bottom listener fires on every idle at the last position, and the
     * caller's listener is always called last.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && hasMoreData()) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                if (isReadyForPullUp()) {
                    startLoading();
                }
            }
        }
        // The bottom is reported once the list has come to rest there.
        if (null != mOnListViewScrollToBottomListener && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            mOnListViewScrollToBottomListener.onScrollToBottom();
        }
        if (null != mScrollListener) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != mScrollListener) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Reads only the list footer's state, so the result is true whenever that footer has not been
     * created.
     */
    private boolean hasMoreData() {
        if ((null != mLoadMoreFooterLayout) && (mLoadMoreFooterLayout.getState() == ILoadingLayout.State.NO_MORE_DATA)) {
            return false;
        }
        return true;
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }
        int mostTop = (mListView.getChildCount() > 0) ? mListView.getChildAt(0).getTop() : 0;
        return mListView.getFirstVisiblePosition() == 0 && mostTop >= 0;
    }

    /**
     * Unlike the other edge tests, this accepts a last visible position one short of the adapter's
     * last. For example, with 20 items, position 18 visible is enough, provided the last attached
     * child's bottom is within the list's bottom.
     */
    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = mListView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
            final int childCount = mListView.getChildCount();
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = mListView.getChildAt(index);
            if (null != lastVisibleChild) {
                return lastVisibleChild.getBottom() <= mListView.getBottom();
            }
        }
        return false;
    }

    /**
     * Told when the list comes to rest at its last row (used to load the next page).
     */
    public interface OnListViewScrollToBottomListener {
        /**
         * Called from onScrollStateChanged each time the list idles at its last position, not just
         * once.
         */
        void onScrollToBottom();
    }
}
