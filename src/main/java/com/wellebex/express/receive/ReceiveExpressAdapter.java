/*
 * Binds each transfer task to a recycled list row showing the source and destination nicknames,
 * creation time, item count and a status label. Clicking a row opens TdDetailActivity with the
 * task id. Pending tasks (status 2) are opened for a result with request code 10014, which
 * ReceiveExpressActivity checks to reload its pending list. Received tasks (status 1) open with
 * isShow false.
 */
package com.wellebex.express.receive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.SharedeliveryBean;
import com.wellebex.common.base.BaseListAdapter;

/**
 * 接收快递列表Adapter
 */
public class ReceiveExpressAdapter extends BaseListAdapter<SharedeliveryBean.Data.Rows> {
    /**
     * Holds the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        private TextView mTvPointName;    //取件点名称：
        private TextView mTvSiteName;    //派件点
        private TextView mTvTime;
        private TextView mTvTodisNum;    //代取件数：
        private TextView mTvWordYilu;
        private RelativeLayout rlItem;
    }

    public ReceiveExpressAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SharedeliveryBean.Data.Rows data = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_receive_express, null);
            holder = new ViewHolder();

            holder.mTvPointName = (TextView) convertView.findViewById(R.id.tv_point_name);
            holder.mTvSiteName = (TextView) convertView.findViewById(R.id.tv_site_name);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvTodisNum = (TextView) convertView.findViewById(R.id.tv_todis_num);
            holder.mTvWordYilu = (TextView) convertView.findViewById(R.id.tv_word_yilu);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (data != null) {
            holder.mTvPointName.setText(data.fromUserNickname);
            holder.mTvSiteName.setText(data.toUserNickname);
            holder.mTvTime.setText(data.creatTime);
            holder.mTvTodisNum.setText(data.transferNum + "件");
            // Only statuses 1 and 2 set the label; for any other status it keeps whatever text the
            // row view already had.
            if (data.status == 2) {
                holder.mTvWordYilu.setText("待接收");
            } else if (data.status == 1) {
                holder.mTvWordYilu.setText("已接收");
            }
            // A new listener is set on every bind, so a recycled row opens the task now bound to
            // it rather than the one it first showed.
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TdDetailActivity.class);
                    intent.putExtra("taskId", data.id);
                    if (data.status == 2) {//待接收情况下，进入传递入口
                        mContext.startActivityForResult(intent, 10014);
                    } else if (data.status == 1) {//已接收详情展示，没有入口
                        intent.putExtra("isShow", false);
                        mContext.startActivity(intent);
                    }
                }
            });

        }
        return convertView;
    }
}
