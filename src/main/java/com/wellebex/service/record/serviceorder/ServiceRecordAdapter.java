/*
 * Adapts service records to numbered rows of item_service_record, each showing a title, a time
 * label and a formatted time. The status passed to the constructor is the same code the list
 * requested, and it decides which timestamp and label every row uses. getView caches child views
 * in a ViewHolder tag, so recycled rows skip the lookups.
 */
package com.wellebex.service.record.serviceorder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.MyServiceRecordBean;
import com.wellebex.common.base.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ServiceRecordAdapter extends BaseListAdapter<MyServiceRecordBean.ServiceRecord> {
    /**
     * Set once at construction, and shared by all rows instead of any per-record status.
     */
    public int status = 0;
    public ServiceRecordAdapter(Activity context, List<MyServiceRecordBean.ServiceRecord> list,int status) {
        super(context, list);
        this.status = status;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_service_record, null);
            holder.positionTv = (TextView) convertView.findViewById(R.id.record_position_tv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.record_name_tv);
            holder.createTimeTv = (TextView) convertView.findViewById(R.id.record_create_time_tv);
            holder.stateTv = (TextView) convertView.findViewById(R.id.record_state_tv);
            holder.timeTitle = (TextView) convertView.findViewById(R.id.timeTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyServiceRecordBean.ServiceRecord record = getItem(position);
        // The integer addition runs before the string join, so position 0 shows 1 and position 9
        // shows 10.
        holder.positionTv.setText(position + 1 + "");
        holder.nameTv.setText(record.serviceTitle);
         // Status 5 shows completeTime, or a placeholder when it is 0, and status 0 shows
         // applyTime. Any other status, such as 3, shows openTime.
         if (5 == status) {
             holder.timeTitle.setText("完成时间:");
             if(record.completeTime!=0)
                 holder.createTimeTv.setText(getTime(record.completeTime));
             else
                 holder.createTimeTv.setText("xxxx-xx-xx");
        }else {
             if (status == 0) {
                 holder.timeTitle.setText("申请时间:");
                 holder.createTimeTv.setText(getTime(record.applyTime));
             }else {
                 holder.timeTitle.setText("开通时间:");
                 holder.createTimeTv.setText(getTime(record.openTime));
             }
        }
        return convertView;
    }
    /**
     * Treats time as epoch milliseconds and formats it in the device's default time zone, building
     * a new formatter on each call.
     */
    private String getTime(long time) {
        Date date = new Date();
        date.setTime(time);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);
    }
    /**
     * Maps codes 0, 3 and 5 to display text, and returns an empty string for any other code.
     */
    private String getState(int state) {
        switch (state) {
            case 0:
                return "等待工作人员上门开通";
            case 3:
                return "项目进行中";
            case 5:
                return "已完成";
        }
        return "";
    }
    static class ViewHolder {
        TextView positionTv;
        TextView nameTv;
        TextView createTimeTv;
        TextView stateTv;
        TextView timeTitle;
    }
}
