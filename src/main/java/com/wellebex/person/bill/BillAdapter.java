package com.wellebex.person.bill;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.BillRecordBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Binds bill rows to item_bill views, reusing each row's ViewHolder through the view tag. Each row
 * shows the type name, a signed amount, an MM-dd date and a 昨天/前天 label computed against
 * getDayBegin. Rows of type 1 or 10 also get an arrow and open ExpressIncomeDetailActivity when
 * tapped.
 */
public class BillAdapter extends BaseListAdapter<BillRecordBean.Data.Rows> {

    private SimpleDateFormat mSimpleDateFormat;

    public BillAdapter(Activity context, List<BillRecordBean.Data.Rows> date) {
        super(context, date);
        // Formats statisticalTime, read as epoch milliseconds, as month-day in the default locale
        // and time zone.
        mSimpleDateFormat = new SimpleDateFormat("MM-dd");
    }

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
        final BillRecordBean.Data.Rows datas = getItem(position);
        if (datas != null) {
            // Recycled views may still carry the arrow and click listener of an earlier row, so
            // both are cleared before this row decides whether to set them.
            holder.mIvBillIncome.setVisibility(View.GONE);
            holder.llItem.setOnClickListener(null);
            if (datas.type == 1 || datas.type == 10) {
                holder.mIvBillIncome.setVisibility(View.VISIBLE);
                holder.llItem.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives typeName, type and billId as extras.
                        Intent intent = new Intent(mContext,ExpressIncomeDetailActivity.class);
                        intent.putExtra("typeName",datas.typeName);
                        intent.putExtra("type",datas.type);
                        intent.putExtra("billId",datas.id);
                        mContext.startActivity(intent);
                    }
                });
            }
            holder.mTvBillProject.setText(datas.typeName);
            // inorout true marks income and gets a plus sign; SomeTools.doubleFormat formats the
            // amount itself.
            if (datas.inorout) {
                holder.mTvBillMoney.setText("+" + SomeTools.doubleFormat(datas.money));
            } else {
                holder.mTvBillMoney.setText("-" + SomeTools.doubleFormat(datas.money));
            }

            // Measured against getDayBegin: a gap up to one day shows 昨天, a gap over one and up to
            // two days shows 前天, otherwise the label is hidden.
            if (getDayBegin() - datas.statisticalTime <= 24 * 60 * 60 * 1000) {
                holder.mTvDayWord.setVisibility(View.VISIBLE);
                holder.mTvDayWord.setText("昨天");
            } else if (getDayBegin() - datas.statisticalTime > 24 * 60 * 60 * 1000 && getDayBegin() - datas.statisticalTime <= 2 * 24 * 60 * 60 * 1000) {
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
     * Start of today in local time.
     */
    public long getDayBegin(){
        // Calendar.getInstance gives the current instant, and zeroing the four time fields leaves
        // today's date. getView calls this up to three times per row, each time with a fresh clock
        // read.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Holds the row's child views and is stored as the convertView tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView mTvDayWord,mTvDate;
        TextView mTvBillProject;
        TextView mTvBillMoney;
        ImageView mIvBillIncome;
        LinearLayout llItem;
    }
}
