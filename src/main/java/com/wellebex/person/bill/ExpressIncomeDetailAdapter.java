/*
 * Binds each income record to a list row showing its time of day, its type name and its money with
 * a plus sign. Tapping a row opens ExpressIncomeInfoActivity with that record. Row views are
 * reused through a ViewHolder kept in the view's tag.
 */
package com.wellebex.person.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ExpressIncomeRecordBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpressIncomeDetailAdapter extends BaseListAdapter<ExpressIncomeRecordBean.Rows> {

    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * One Bundle is shared by every row's click handler; each tap overwrites the same key before
     * starting the screen.
     */
    private Bundle bundle = new Bundle();

    public ExpressIncomeDetailAdapter(Activity context, List<ExpressIncomeRecordBean.Rows> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_express_incomedetail, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tvType = (TextView) view.findViewById(R.id.tv_type);
            viewHolder.tvIncome = (TextView) view.findViewById(R.id.tv_income);
            viewHolder.llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ExpressIncomeRecordBean.Rows datas = getItem(position);
        if (datas != null) {
            // tookTime is read as epoch milliseconds, and only hours, minutes and seconds are
            // shown, so records from different days can show the same time.
            viewHolder.tvTime.setText(mSimpleDateFormat.format(new Date(datas.tookTime)));
            viewHolder.tvType.setText(datas.typeName);
            viewHolder.tvIncome.setText("+" + SomeTools.doubleFormat(datas.money));
            // A new listener is set on every bind so that a recycled row opens the record now at
            // its position, not the one it showed before.
            viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ExpressIncomeInfoActivity.class);
                    bundle.putSerializable("expressIncomeInfo", datas);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }

    class ViewHolder {
        TextView tvTime;//时间
        TextView tvType;//类型
        TextView tvIncome;//收入
        LinearLayout llItem;//子项
    }
}
