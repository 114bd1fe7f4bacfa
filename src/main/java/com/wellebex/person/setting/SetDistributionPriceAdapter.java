/*
 * Shows each per-piece price as a row pairing a piece count with the price in yuan. Rows are
 * reused through a holder kept in the view's tag, so lookups by id happen only when a row is first
 * inflated.
 */
package com.wellebex.person.setting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseListAdapter;

public class SetDistributionPriceAdapter extends BaseListAdapter<Double> {

	public SetDistributionPriceAdapter(Activity ctx) {
		super(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Unboxes the list item, so a null entry in the data would throw here before any view work
		// happens.
		double price=getItem(position).doubleValue();
		// A recycled row already carries its holder in its tag, so only a fresh row is inflated
		// and wired.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_distributionprice_set, null);
			holder = new ViewHolder();
			holder.tvPiece = (TextView) convertView.findViewById(R.id.tv_piece);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.viewLine = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row index is zero-based. Position 0 reads "1件", and position 9 reads "10件及以上", so the
		// tenth row covers ten pieces or more.
		if(position==9){
			holder.tvPiece.setText(position+1+"件及以上");
		} else {
			holder.tvPiece.setText(position+1+"件");
		}
		// String.valueOf on a double always keeps a decimal, so 5 prints as "5.0元".
		holder.tvPrice.setText(String.valueOf(price)+"元");
		return convertView;
	}

	class ViewHolder {
		TextView tvPiece;
		TextView tvPrice;
		View viewLine;
	}

}
