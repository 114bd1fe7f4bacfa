/*
 * Shows a grid of time periods in which exactly one is marked as selected. Each item is a mutable
 * list of strings: index 0 is the label, index 1 is shown in parentheses, and index 2 is the
 * "true"/"false" selection flag. Tapping an unselected cell moves the flag to it, passes its label
 * to the registered listener and rebinds the grid. reSet returns the selection to the first item.
 */
package com.wellebex.express.waitsend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseListAdapter;

import java.util.List;

public class WaitsendGridViewAdapter extends BaseListAdapter<List<String>> {

    /**
     * Marks item 0 as selected and all others as unselected. An empty adapter skips the loop.
     * Every item must be a list of size three or more that supports set.
     */
    public void reSet() {
        for (int i = 0; i < getCount(); i++) {
            if (i == 0) {
                getItem(0).set(2, "true");
            } else {
                getItem(i).set(2, "false");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * This may stay null; the click handler checks for that before calling it.
     */
    private onTimePeriodListener mListener;

    public WaitsendGridViewAdapter(Activity ctx, List<List<String>> list) {
        super(ctx, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final List<String> item = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_time_period, null);
            holder = new ViewHolder();
            holder.tvTimePeriod = (TextView) convertView.findViewById(R.id.tv_time_period);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTimePeriod.setText(item.get(0) + " (" + item.get(1) + ")");
        // Only the exact string "false" counts as unselected, so index 2 must not be null. The
        // selected cell is disabled, so tapping it again does nothing.
        if (item.get(2).equals("false")) {
            holder.tvTimePeriod.setTextColor(mContext.getResources().getColor(R.color.color_99));
            holder.tvTimePeriod.setEnabled(true);
        } else {
            holder.tvTimePeriod.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
            holder.tvTimePeriod.setEnabled(false);
        }

        final ViewHolder finalHolder = holder;
        holder.tvTimePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing "true" only at the tapped position keeps exactly one item selected.
                for (int i = 0; i < getCount(); i++) {
                    if (i == position) {
                        getItem(i).set(2, "true");
                        finalHolder.tvTimePeriod.setEnabled(false);
                    } else {
                        getItem(i).set(2, "false");
                        finalHolder.tvTimePeriod.setEnabled(true);
                    }
                }

                if (mListener != null) {
                    // The listener receives the label at index 0, not the position.
                    mListener.timePeriod(getItem(position).get(0));
                }
                // Rebinding reapplies the colours and enabled states from the updated flags.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public void setOnTimePeriodListener(onTimePeriodListener listener) {
        this.mListener = listener;
    }


    private class ViewHolder {
        TextView tvTimePeriod;
    }

    public interface onTimePeriodListener {
        void timePeriod(String timePeriod);
    }
}
