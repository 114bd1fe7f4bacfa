/*
 * Decides whether a scrollable view is at its top, which is its "attached" state. A null view
 * counts as attached.
 */
package com.wellebex.common.view.drag;

import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 描述:附着状态计算
 */
public class AttachUtil {

    /**
     * True for a null or empty view, or when the top of the first visible child is at or below the
     * list's top edge.
     */
    public static boolean isAdapterViewAttach(AbsListView pullableView) {
        // 子view(pullableView)滑动到最顶端
        if (pullableView == null || pullableView.getChildCount() <= 0 || pullableView.getChildAt(0).getTop() >= 0)
            return true;
        else
            return false;
    }

    /**
     * A zero or negative vertical scroll offset counts as the top.
     */
    public static boolean isWebViewAttach(WebView webView) {
        if (webView == null)
            return true;
        return webView.getScrollY() <= 0;
    }

    public static boolean isScrollViewAttach(ScrollView scrollView) {
        if (scrollView == null)
            return true;
        return scrollView.getScrollY() <= 0;
    }

}
