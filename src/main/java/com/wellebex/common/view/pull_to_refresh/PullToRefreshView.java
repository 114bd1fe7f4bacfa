/*
 * A vertical LinearLayout that keeps one header and one footer refresh listener, each replaced by
 * its setter. Both constructors fix the orientation to vertical.
 */
package com.wellebex.common.view.pull_to_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Header/footer refresh container; callers know it by its two listeners.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Null until setOnHeaderRefreshListener is called; the class contains no code that invokes it.
     */
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }

    /**
     * The callback receives the PullToRefreshView it was registered on.
     */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }
}
