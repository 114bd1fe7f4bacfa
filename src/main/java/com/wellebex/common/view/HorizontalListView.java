/*
 * Mimics a horizontal list with no recycling: bindViews asks the adapter for every item view and
 * adds them all to one LinearLayout inside the scroll view. A DataSetObserver registered on the
 * current adapter rebuilds them on each notifyDataSetChanged. Each view's click listener forwards
 * its position to the item listener.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * One row of adapter views that scrolls sideways; taps go to the OnItemClickListener and
 * setSelection scrolls the item into view.
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout container;
    private BaseAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Rebuilds all item views whenever the adapter reports a change.
     */
    private android.database.DataSetObserver observer = new android.database.DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered so its changes stop rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A null adapter leaves the row empty.
        bindViews();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Posted so it runs after layout, when child positions and widths are known. A position
     * outside the children does nothing.
     */
    public void setSelection(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (position >= 0 && position < container.getChildCount()) {
                    View child = container.getChildAt(position);
                    // Scrolls so the child is centered: with the view 400 px wide and a 100 px
                    // child at left 500, it scrolls to 500 - 150 = 350.
                    smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
                }
            }
        });
    }

    private void bindViews() {
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // A null convertView means every item view is newly made on each rebind.
            final View view = adapter.getView(i, null, container);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener gets null as the parent, so it must not rely on that
                        // argument.
                        onItemClickListener.onItemClick(null, view, position, adapter.getItemId(position));
                    }
                }
            });
            container.addView(view);
        }
    }
}
