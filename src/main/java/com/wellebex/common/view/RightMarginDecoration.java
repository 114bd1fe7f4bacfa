/*
 * Gives every RecyclerView item a top offset and no other offset: 5dp for adapter position 0 and
 * 1dp for the rest.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 添加顶部间隔，首项间隔更大
 */
public class RightMarginDecoration extends RecyclerView.ItemDecoration {
    private int spaceSize;
    private int spaceSizeHeader;

    /**
     * The dp values are converted to pixels with the display density and then truncated; at
     * density 3 this gives 3px and 15px.
     */
    public RightMarginDecoration(Context context) {
        spaceSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        spaceSizeHeader = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // An item with no current adapter position (NO_POSITION, -1) gets the 1dp gap.
        if (parent.getChildViewHolder(view).getAdapterPosition() != 0) {
            outRect.top = spaceSize;
        } else {
            outRect.top = spaceSizeHeader;
        }
    }
}
