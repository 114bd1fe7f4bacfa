/*
 * Spaces out the cells of a two-column grid. It sets the left and right margins on each item's
 * grid layout params and adds a top offset through outRect.
 */
package com.wellebex.shop.goods;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class StallQualificationItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceSize;

    public StallQualificationItemDecoration(Context context) {
        // Converts 7.5 dp to pixels for the current screen, truncated to an int. At density 2.0
        // this gives 15.
        spaceSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.5f,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) view.getLayoutParams();
        // The cast fails unless the RecyclerView uses a GridLayoutManager.
        GridLayoutManager.LayoutParams gridLayoutParams
                = (GridLayoutManager.LayoutParams) params;
        // Span 0 is the left column: its outer margin is one space and its inner margin two, and
        // the right column mirrors this. At density 2.0 each outer edge gets 15 px and the gap
        // between columns is 30 + 30 = 60 px.
        if (gridLayoutParams.getSpanIndex() == 0) {
            gridLayoutParams.leftMargin = spaceSize;
            gridLayoutParams.rightMargin = 2 * spaceSize;
        } else {
            gridLayoutParams.rightMargin = spaceSize;
            gridLayoutParams.leftMargin = 2 * spaceSize;
        }
        // Every cell gets a top offset of two spaces, including cells in the first row.
        outRect.top = spaceSize * 2;
    }
}
