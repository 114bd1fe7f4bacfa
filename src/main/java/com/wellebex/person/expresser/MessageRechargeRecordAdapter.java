/*
 * Binds each message recharge record to a row showing its recharge time, formatted by
 * TimeUtils.fullTime, and its price, formatted by SomeTools.doubleFormat with a 元 suffix, reading
 * both from the base adapter's mListData.
 */
package com.wellebex.person.expresser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.MessageRechargeRecordInfo;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.TimeUtils;

import java.util.List;

/**
 * 短信充值记录
 */
public class MessageRechargeRecordAdapter extends BaseListAdapter<MessageRechargeRecordInfo.RecordInfo> {

    /**
     * Instantiates a new List adapter.
     *
     * @param context   the context
     * @param data 数据列表
     */
    public MessageRechargeRecordAdapter(Activity context, List<MessageRechargeRecordInfo.RecordInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given, and its two text views are cached
        // in a ViewHolder kept as the view tag, so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_message_recharge_record, null);
            holder = new ViewHolder();
                holder.timeTv = (TextView) convertView.findViewById(R.id.recharge_time_tv);
                holder.moneyTv = (TextView) convertView.findViewById(R.id.recharge_money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.timeTv.setText(TimeUtils.fullTime(mListData.get(position).rechargeTime));
        holder.moneyTv.setText(SomeTools.doubleFormat(mListData.get(position).price) + "元");
        return convertView;
    }

    static class ViewHolder {

        TextView timeTv, moneyTv;
    }
}
