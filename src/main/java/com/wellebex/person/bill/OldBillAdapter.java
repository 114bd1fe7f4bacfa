/*
 * Binds bill rows to item_bill views and reuses each view through the ViewHolder stored in its
 * tag. Each row shows its type name, the amount with + or - according to inorout, the MM-dd date,
 * and a 昨天 or 前天 label measured against the start of today from getDayBegin. Rows of type 1 or 10
 * also show an icon and open ExpressIncomeDetailActivity with the type name, type and bill id.
 */
package com.wellebex.person.bill;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.OldBillRecordBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OldBillAdapter extends BaseListAdapter<OldBillRecordBean.Rows> {
    public OldBillAdapter(Activity context, List<OldBillRecordBean.Rows> data) {
        super(context, data);
    }

    /**
     * Shows only month and day, formatted in the device's default time zone.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd");

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bill, null);
            holder = new ViewHolder();
            holder.mTvDayWord = (TextView) convertView.findViewById(R.id.tv_day_word);
            holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.mTvBillProject = (TextView) convertView.findViewById(R.id.tv_bill_project);
            holder.mTvBillMoney = (TextView) convertView.findViewById(R.id.tv_bill_money);
            holder.mIvBillIncome = (ImageView) convertView.findViewById(R.id.iv_bill_income);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OldBillRecordBean.Rows datas = getItem(position);
        if (datas != null) {
            // Recycled views keep the icon and click listener of their previous row, so both are
            // cleared here before the type check turns them on again.
            holder.mIvBillIncome.setVisibility(View.GONE);
            holder.llItem.setOnClickListener(null);
            if (datas.type == 1 || datas.type == 10) {// 这两种类型可查看明细
                holder.mIvBillIncome.setVisibility(View.VISIBLE);
                holder.llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ExpressIncomeDetailActivity.class);
                        intent.putExtra("typeName", datas.typeName);
                        intent.putExtra("type", datas.type);
                        intent.putExtra("billId", datas.id);
                        mContext.startActivity(intent);
                    }
                });
            }

            holder.mTvBillProject.setText(datas.typeName);
            if (datas.inorout) {
                holder.mTvBillMoney.setText("+" + SomeTools.doubleFormat(datas.money));
            } else {
                holder.mTvBillMoney.setText("-" + SomeTools.doubleFormat(datas.money));
            }
            // dayBegin is 00:00:00.000 local time today. A difference of at most 86,400,000 ms (one
            // day) is labeled 昨天, and one over one day up to two days is labeled 前天.
            long dayBegin = getDayBegin() - 1;
            // A record 12 hours before midnight gives 43,200,000 ms and shows 昨天. One 30 hours
            // before gives 108,000,000 ms, which is over one day but not over 172,800,000, so it
            // shows 前天. Older records hide the label.
            if (dayBegin - datas.statisticalTime <= 24 * 60 * 60 * 1000) {//判断是 是否是昨天
                holder.mTvDayWord.setVisibility(View.VISIBLE);
                holder.mTvDayWord.setText("昨天");
            } else if (dayBegin - datas.statisticalTime > 24 * 60 * 60 * 1000 && dayBegin - datas.statisticalTime <= 2 * 24 * 60 * 60 * 1000) {//判断是 是否是前天
                holder.mTvDayWord.setVisibility(View.VISIBLE);
                holder.mTvDayWord.setText("前天");
            } else {
                holder.mTvDayWord.setVisibility(View.GONE);
            }

            holder.mTvDate.setText(mSimpleDateFormat.format(new Date(datas.statisticalTime)));
        }
        return convertView;
    }

    /**
     * 获取当天开始时间 00:00:00
     */
    public long getDayBegin() {
        Calendar cl = Calendar.getInstance();
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.SECOND, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.MILLISECOND, 1);
        return cl.getTimeInMillis();
    }

    /**
     * Holds the row's views so a recycled convertView skips the findViewById lookups.
     */
    class ViewHolder {
        LinearLayout llItem;
        TextView mTvDayWord;
        TextView mTvDate;
        TextView mTvBillProject;
        TextView mTvBillMoney;
        ImageView mIvBillIncome;
    }
}
