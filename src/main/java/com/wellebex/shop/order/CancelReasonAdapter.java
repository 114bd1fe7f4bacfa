/*
 * List adapter that shows one text row per cancel reason, with at most one row marked as checked.
 * setChcek stores the chosen index and redraws every row, and getView marks only the row whose
 * index matches.
 */
package com.wellebex.shop.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.base.BaseListAdapter;

import java.util.List;

public class CancelReasonAdapter extends BaseListAdapter<String> {
    /**
     * -1 matches no row, so nothing is checked until setChcek is called.
     */
    private int checkedPosition = -1;

    public CancelReasonAdapter(Activity ctx, List<String> listData) {
        super(ctx, listData);
    }

    /**
     * Any index outside the list, such as -1, leaves every row unchecked.
     */
    public void setChcek(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_cancel_reason, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored on the row view, so recycled rows skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvReason.setText(mListData.get(position));
        // Set on every call, not only when true, because a recycled row may still carry the mark
        // from its earlier position; with checkedPosition 2, row 2 is selected and every other row
        // is cleared.
        viewHolder.ivCheck.setSelected(checkedPosition == position);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.ivCheck)
        ImageView ivCheck;
        @BindView(R.id.tvReason)
        TextView tvReason;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
