/*
 * Shows an adapter's rows as plain children of a vertical LinearLayout, so every row is built and
 * laid out at once, with no scrolling or recycling. setAdapter moves the observer to the new
 * adapter and rebuilds the rows. The observer then rebuilds them again whenever the adapter
 * reports a change or an invalidation.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout that shows every row of an adapter at once (for lists inside list rows
 * or scroll views); rebuilt whenever the adapter's data changes.
 */
public class LayoutListView extends LinearLayout {

    private BaseAdapter adapter;
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }

        @Override
        public void onInvalidated() {
            bindViews();
        }
    };

    public LayoutListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering the old adapter first stops its later changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        bindViews();
    }

    private void bindViews() {
        // Each rebuild drops all rows and asks the adapter for new views with a null convertView,
        // so no row view is reused; a null adapter leaves the layout empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
