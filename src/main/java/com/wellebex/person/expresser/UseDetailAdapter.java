/*
 * Binds each usage row to its statistical time, formatted by TimeUtils.fullTime, and its total
 * count with a 条 suffix. Tapping a row opens UseMessageRecordActivity, passing that row's id as
 * the recordId extra.
 */
package com.wellebex.person.expresser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.UseDetailBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.TimeUtils;

import java.util.List;

/**
 * 使用详情
 */
public class UseDetailAdapter extends BaseListAdapter<UseDetailBean.Rows> {

    /**
     * Instantiates a new List adapter.
     *
     * @param context   the context
     * @param data 数据列表
     */
    public UseDetailAdapter(Activity context, List<UseDetailBean.Rows> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and their views cached in a ViewHolder kept as the view tag, so
        // recycled rows skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_use_detail, null);
            holder = new ViewHolder();
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.timeTv = (TextView) convertView.findViewById(R.id.recharge_time_tv);
            holder.numTv = (TextView) convertView.findViewById(R.id.use_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UseDetailBean.Rows data = getItem(position);
        // Binding is skipped when getItem returns null for this position.
        if (data != null) {
            holder.timeTv.setText(TimeUtils.fullTime(data.statisticalTime));
            holder.numTv.setText(data.totalNum + "条");
            // A new listener is set on every bind so a recycled row opens the entry now at its
            // position; the captured final row supplies the id.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, UseMessageRecordActivity.class);
                    intent.putExtra("recordId",data.id);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    private class ViewHolder {
        LinearLayout llItem;
        TextView timeTv, numTv;
    }
}
