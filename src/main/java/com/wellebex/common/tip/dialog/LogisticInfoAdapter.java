/*
 * Fills a RecyclerView with logistics tracking entries, one row for each item in the list it was
 * given. The adapter keeps that list reference, so its current size is the item count. Each row
 * parses the entry's time string into milliseconds and shows it as separate time and date texts,
 * next to the entry's description. The first row gets the darker color, and the last row hides its
 * connecting line.
 */
package com.wellebex.common.tip.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.LogisticsInfoBean;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;

public class LogisticInfoAdapter extends RecyclerView.Adapter<LogisticInfoAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<LogisticsInfoBean.DataBean> dataSet;

    public LogisticInfoAdapter(Context context, List<LogisticsInfoBean.DataBean> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_logistic_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The time string is turned into milliseconds once, and that one value feeds both the time
        // text and the date text.
        LogisticsInfoBean.DataBean dataBean = dataSet.get(position);
        long timeMillis = SomeTools.StringDateToLong(dataBean.time);
        viewHolder.tvTime.setText(SomeTools.longToTimeString(timeMillis));
        viewHolder.tvDate.setText(SomeTools.longToDateString(timeMillis));
        viewHolder.tvInfo.setText(dataBean.context);
        //是否为最后一条
        viewHolder.viewLine.setVisibility(position == dataSet.size() - 1 ? View.GONE : View.VISIBLE);

        // Position 0 gets color_33 for time and info, and every other position gets color_99. Both
        // cases are set on every bind because rows are recycled, so a reused row would otherwise
        // keep its earlier color.
        viewHolder.tvTime.setTextColor(position == 0 ? context.getResources().getColor(R.color.color_33) : context.getResources().getColor(R.color.color_99));
        viewHolder.tvInfo.setTextColor(position == 0 ? context.getResources().getColor(R.color.color_33) : context.getResources().getColor(R.color.color_99));
    }

    int width;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewLine)
        View viewLine;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvInfo)
        TextView tvInfo;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
