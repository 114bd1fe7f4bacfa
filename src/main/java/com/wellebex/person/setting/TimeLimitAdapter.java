/*
 * List adapter whose items are whole-hour timeout lengths. getView reuses a recycled row's holder
 * from its tag, or otherwise inflates the row and caches its text view, then writes the hour
 * count.
 */
package com.wellebex.person.setting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseListAdapter;

import java.util.List;

/**
 * Each row is one timeout length in hours, shown as "N小时".
 */
public class TimeLimitAdapter extends BaseListAdapter<Integer> {

	public TimeLimitAdapter(Activity ctx, List<Integer> data) {
		super(ctx, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_time_limit, null);
			holder = new ViewHolder();
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The Integer is concatenated with the unit, e.g. 24 shows as 24小时.
		holder.tvTime.setText(getItem(position) + "小时");
		return convertView;
	}

	class ViewHolder {
		TextView tvTime;
	}

}
