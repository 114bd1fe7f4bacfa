/*
 * List adapter for recharge records, drawn from the base adapter's items. getView inflates the row
 * layout only when no recycled view is given, and caches the four text views in a ViewHolder
 * stored as the view's tag. Every call then fills the date, the courier-number label, the mobile
 * and the price with a 元 suffix.
 */
package com.wellebex.person.expresser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.RechargeRecordList;
import com.wellebex.common.base.BaseListAdapter;

/**
 * 充值记录
 */
public class RechargeRecordListAdapter extends BaseListAdapter<RechargeRecordList.RechargeRecord> {

    public RechargeRecordListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_recharge_record, null);
            holder = new ViewHolder();
            holder.dateTv = (TextView) convertView.findViewById(R.id.tv_recharge_date);
            holder.expressNoTv = (TextView) convertView.findViewById(R.id.tv_express_no);
            holder.mobileTv = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.priceTv = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached holder. Every field is set again below, so no text
            // from the previous record remains.
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeRecordList.RechargeRecord record = getItem(position);
        holder.dateTv.setText(record.rechargeDate);
        holder.expressNoTv.setText("快递员编号：" + record.expressNo);
        holder.mobileTv.setText(record.mobile);
        // The price is concatenated as is, e.g. 12.5 shows as 12.5元.
        holder.priceTv.setText(record.price + "元");
        return convertView;
    }

    static class ViewHolder {

        TextView dateTv, expressNoTv, mobileTv, priceTv;
    }
}
