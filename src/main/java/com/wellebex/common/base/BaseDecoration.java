/*
 * Adds a 5dp gap below every RecyclerView item. The constructor converts 5dp to pixels once from
 * the display metrics, and getItemOffsets sets only the bottom offset.
 */
package com.wellebex.common.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class BaseDecoration extends RecyclerView.ItemDecoration {
	private int spaceSize;

	public BaseDecoration(Context context) {
		spaceSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.bottom = spaceSize;
	}
}
