/*
 * RecyclerView adapter for the bill-category list. Each row shows its item's desc, and tapping a
 * row hands that row's item to the registered Callback. The adapter keeps the caller's list
 * reference instead of a copy, and a null list counts as empty.
 */
package com.wellebex.person.bill.window;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.BillListTypeBean;

import java.util.List;

/**
 * 账单类别列表，点击一行把该类别交给Callback
 */
public class BillTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BillListTypeBean.DataBean.RowsBean> dataSet;
    private Context context;
    private LayoutInflater inflater;

    public interface Callback {
        void onItemClick(BillListTypeBean.DataBean.RowsBean item);
    }

    private Callback callback;

    /**
     * May be set at any time. The click listener checks it when the click happens, so taps made
     * while it is null are dropped.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public BillTypeAdapter(Context context, List<BillListTypeBean.DataBean.RowsBean> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_bill_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // final so the listener captures the item bound at this position. Rebinding a recycled
        // holder replaces the listener with one for the new item, so stale items are never
        // delivered.
        final BillListTypeBean.DataBean.RowsBean item = dataSet.get(position);
        viewHolder.tvType.setText(item.desc);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing.
        return dataSet == null ? 0 : dataSet.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
        }
    }
}
