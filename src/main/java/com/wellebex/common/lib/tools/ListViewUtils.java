/*
 * Gives a ListView a fixed height equal to the sum of its rows, so it can sit inside a scrolling
 * parent. Each public method builds the counted rows through the adapter, measures them and adds
 * up their heights, then passes the total to setHeight, which adds the dividers. A missing adapter
 * leaves the view untouched.
 */
package com.wellebex.common.lib.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌在滚动布局里的 ListView 按内容定高
 */
public class ListViewUtils {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Equivalent to the by-number method with num set to every row.
        setListViewHeightBasedOnChildrenByNum(listView, adapter.getCount());
    }

    /**
     * 列宽未知时按父布局宽度量高
     */
    public static void setListViewHeightByScreenWidth(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // AT_MOST screen width lets text rows wrap as they do on screen, so rows with several
        // lines are measured at full height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for each row.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        setHeight(listView, totalHeight, adapter.getCount());
    }

    /**
     * 只按前 num 行定高
     */
    public static void setListViewHeightBasedOnChildrenByNum(ListView listView, int num) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // num above the row count is capped: num 5 with 3 rows measures 3.
        int count = Math.min(num, adapter.getCount());
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED in both directions, so each row measures at its
            // unconstrained size.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        setHeight(listView, totalHeight, count);
    }

    private static void setHeight(ListView listView, int totalHeight, int count) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: 3 rows of 100 px with 2 px dividers give 300
        // + 2 × 2 = 304; with 0 rows the max keeps the divider term at 0.
        params.height = totalHeight + (listView.getDividerHeight() * (Math.max(count, 1) - 1));
        listView.setLayoutParams(params);
    }
}
