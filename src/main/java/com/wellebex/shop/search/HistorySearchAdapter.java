/*
 * Shows search-history words as plain text rows, at most 10 of them, from the list handed in.
 */
package com.wellebex.shop.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseListAdapter;

import java.util.List;

/**
 * 搜索页面 历史搜索 Adapter
 *
 */

public class HistorySearchAdapter extends BaseListAdapter<String> {

    public HistorySearchAdapter(Activity context, List<String> list) {
        super(context);
        this.mListData = list;
    }

    @Override
    public int getCount() {
        // Caps rows at 10: a 15-word list shows 10, and a 4-word list uses the base class's count.
        return mListData.size() > 10 ? 10 : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // The item layout's root is cast to TextView and reused as is for recycled rows.
            textView = (TextView) mInflater.inflate(R.layout.item_history_search, null);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(mListData.get(position));
        return textView;
    }
}
