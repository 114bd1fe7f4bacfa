// Stand-in for Google's flexbox-layout FlexboxLayoutManager (its served 3.0.0 extends the AndroidX
// RecyclerView, the app uses android.support.v7.widget.RecyclerView): lays items out in rows, left
// to right, starting a new row when the next item does not fit (FlexWrap.WRAP); with
// AlignItems.STRETCH every item of a row takes the row's height. Scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexWrap = FlexWrap.WRAP;
    private int alignItems = AlignItems.STRETCH;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowHeight = 0;
        // Every item is created and laid out on each pass, unlike the library, which lays out only
        // the views in sight and recycles the rest.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = widthOf(child);
            if (flexWrap != FlexWrap.NOWRAP && !row.isEmpty() && x + w > right) {
                placeRow(row, y, rowHeight);
                y += rowHeight;
                x = getPaddingLeft();
                rowHeight = 0;
                row.clear();
            }
            row.add(child);
            x += w;
            rowHeight = Math.max(rowHeight, heightOf(child));
        }
        placeRow(row, y, rowHeight);
        contentHeight = y + rowHeight + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    private void placeRow(List<View> row, int top, int rowHeight) {
        int x = getPaddingLeft();
        for (View child : row) {
            // Only STRETCH changes anything here: every other AlignItems value, CENTER, FLEX_END
            // and BASELINE included, leaves items at the row's top, where the library places them
            // by that value.
            if (alignItems == AlignItems.STRETCH && heightOf(child) < rowHeight) {
                int h = child.getMeasuredHeight() + rowHeight - heightOf(child);
                child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            }
            int w = widthOf(child);
            layoutDecoratedWithMargins(child, x, top, x + w, top + heightOf(child));
            x += w;
        }
    }

    private int widthOf(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int heightOf(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(max, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
