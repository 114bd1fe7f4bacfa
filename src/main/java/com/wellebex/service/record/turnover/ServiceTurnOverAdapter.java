/*
 * Binds each service record to a recycled list row that shows its 1-based position, title, open
 * time, completion time and income. getView inflates the row layout only when no recycled view is
 * passed in, caches the five TextViews in a ViewHolder stored as the row's tag, and then fills
 * them from getItem(position). Timestamps of 0 show a placeholder text instead of a date, and any
 * other value is formatted by getTime.
 */
package com.wellebex.service.record.turnover;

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

public class ServiceTurnOverAdapter extends BaseListAdapter<MyServiceRecordBean.ServiceRecord> {

    public ServiceTurnOverAdapter(Activity activity, List<MyServiceRecordBean.ServiceRecord> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView , ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means a new row, so the views are looked up once and cached in the
        // tag; a recycled row reuses its cached holder and skips findViewById.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout params on the item layout's root element are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_service_turnover, null);
            viewHolder.positionTv = (TextView) convertView.findViewById(R.id.record_position_tv);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.record_name_tv);
            viewHolder.createTimeTv = (TextView) convertView.findViewById(R.id.record_create_time_tv);
            viewHolder.completeTimeTv = (TextView) convertView.findViewById(R.id.record_complete_time_tv);
            viewHolder.incomeTv = (TextView) convertView.findViewById(R.id.income_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyServiceRecordBean.ServiceRecord bean = getItem(position);
        // Concatenating with "" makes the argument a String, so setText(CharSequence) runs instead
        // of setText(int), which would look the number up as a resource id; position 0 shows "1".
        viewHolder.positionTv.setText("" + (position + 1));
        viewHolder.nameTv.setText(bean.serviceTitle);
        // A value of 0 is read as "not set" and shows the placeholder text rather than the 1970
        // epoch date.
        if(bean.openTime == 0L){
            viewHolder.createTimeTv.setText("暂无");
        } else {
            viewHolder.createTimeTv.setText(getTime(bean.openTime));
        }
        if(bean.completeTime == 0L){
            viewHolder.completeTimeTv.setText("暂无");
        } else {
            viewHolder.completeTimeTv.setText(getTime(bean.completeTime));
        }
        viewHolder.incomeTv.setText(bean.income + "元");
        return convertView;
    }

    /**
     * Treats time as epoch milliseconds and formats it in the device's default time zone, for
     * example as "2019-03-05 14:07:00"; a new formatter is built on each call.
     */
    private String getTime(long time) {
        String strTime;
        Date date = new Date();
        date.setTime(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        strTime = sdf.format(date);
        return strTime;
    }

    static class ViewHolder{
        TextView positionTv;
        TextView nameTv;
        TextView createTimeTv;
        TextView completeTimeTv;
        TextView incomeTv;
    }

}
