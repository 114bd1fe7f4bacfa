/*
 * Shows fee packages as a single-choice list in which one row at a time is checked. checkIndex
 * holds the chosen row. A tap on a row updates it and redraws every row, so checkboxes and
 * discount tips follow the new choice. The payment dialog reads the choice through
 * getPlantformFeePackageInfo when the user pays.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.PlantformFeePackagesInfo.PlantformFeePackageInfo;
import com.wellebex.common.base.BaseListAdapter;

public class PaymentAdapter extends BaseListAdapter<PlantformFeePackageInfo> {

    /**
     * Index into the adapter's list of the selected package; starting at 0 means the first package
     * counts as chosen before any tap.
     */
    private int checkIndex = 0;

    public PaymentAdapter(Activity context) {
        super(context);

    }

    /**
     * Returns the package at checkIndex, so it needs at least that many items in the list; the pay
     * button in the dialog calls it at payment time.
     */
    public PlantformFeePackageInfo getPlantformFeePackageInfo() {
        return mListData.get(checkIndex);
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final PlantformFeePackageInfo info = getItem(position);
        // Rows are inflated only when no recycled view is offered; the ViewHolder stored in the
        // tag avoids repeating the findViewById lookups on reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_payment, null);
            viewHolder.mLayout = (LinearLayout) convertView.findViewById(R.id.Layout1);
            viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tvOriginPrice = (TextView) convertView.findViewById(R.id.tv_origin_price);
            viewHolder.tvTip = (TextView) convertView.findViewById(R.id.tv_tip);
            viewHolder.tvVip = (TextView) convertView.findViewById(R.id.tv_vip);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 设置Cb
        viewHolder.cb.setChecked(checkIndex == position);

        // Every field below is set on every call, because a recycled row still carries the values
        // of the package it showed before.
        viewHolder.tvTime.setText(info.packageName);

        // The sale price is rendered with String.valueOf and followed by 元.
        viewHolder.tvMoney.setText(String.format("%s元", String.valueOf(info.packageSalePrice)));

        // Equal sale and original prices mean no discount, so the struck-through original price is
        // removed from the layout and the tip is hidden; the tip uses INVISIBLE so its space is
        // kept.
        if (info.packageSalePrice == info.packageOriginalPrice) {
            viewHolder.tvOriginPrice.setVisibility(View.GONE);
            viewHolder.tvTip.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvOriginPrice.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with strike-through only, which drops
            // anti-aliasing; the next line turns it back on.
            viewHolder.tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tvOriginPrice.getPaint().setAntiAlias(true);
            viewHolder.tvOriginPrice.setText(String.format("%s元", String.valueOf(info.packageOriginalPrice)));
            // On a discounted row the tip shows only while that row is selected.
            viewHolder.tvTip.setVisibility(checkIndex == position ? View.VISIBLE : View.INVISIBLE);
        }

        // The VIP badge shows only for the package whose name is exactly "一个月".
        viewHolder.tvVip.setVisibility(info.packageName.equals("一个月") ? View.VISIBLE : View.GONE);

        // The listener is set again on each call so that a recycled row captures its current
        // position rather than the one it was first built for.
        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkIndex = position;
                // Redrawing all rows clears the checkbox and tip on the row that was selected
                // before and shows them on the new one.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        LinearLayout mLayout;
        CheckBox cb;
        TextView tvTime;
        TextView tvMoney;
        TextView tvOriginPrice;
        TextView tvTip;
        TextView tvVip;
    }

}
