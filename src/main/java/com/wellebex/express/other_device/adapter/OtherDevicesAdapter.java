/*
 * Lists other devices in a RecyclerView, each row showing a device id and its unSaveNum count, or
 * shows a placeholder image for any view type other than the data-row type. onCreateViewHolder
 * chooses between the row layout and the placeholder by view type. onBindViewHolder fills a row
 * from its DataBean. Tapping a row hands that bean to the OnItemListener set through
 * setOnItemListener.
 */
package com.wellebex.express.other_device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.base.BasePageEmptyAdapter;
import com.wellebex.express.other_device.bean.OtherDeviceListBean;

import java.util.List;
import java.util.Locale;

public class OtherDevicesAdapter extends BasePageEmptyAdapter<OtherDeviceListBean.DataBean> {

    private OnItemListener onItemListener;

    public OtherDevicesAdapter(Context context, List<OtherDeviceListBean.DataBean> dataSet) {
        super(context, dataSet);
    }

    public void setOnItemListener(OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1024 marks a data row; any other type gets the centred no-data image in a full-size
        // RelativeLayout.
        if (viewType == 1024) {
            return new OtherDevicesAdapter.OtherDevicesHolder(LayoutInflater.from(context).inflate(R.layout.item_other_devices, parent, false));
        } else {
            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.bg_no_batch_data);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(imageView);
            layout.setGravity(Gravity.CENTER);
            return new EmptyViewHolder(layout);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(holder.getAdapterPosition()) == 1024) {
            final OtherDeviceListBean.DataBean dataBean = dataSet.get(holder.getAdapterPosition());
            final OtherDevicesHolder itemHolder = (OtherDevicesHolder) holder;
            // Formatted with the default locale, so an unSaveNum of 3 shows as "3件".
            itemHolder.tvCount.setText(String.format(Locale.getDefault(),"%d件",dataBean.unSaveNum));
            // Ids longer than 20 characters are cut to their first 20 plus "...", so a
            // 25-character id shows as 23 characters; an id of exactly 20 is shown whole.
            if(dataBean.deviceId.length()>20){
                itemHolder.tvId.setText(String.format("%s...",dataBean.deviceId.substring(0,20)));
            }else {
                itemHolder.tvId.setText(dataBean.deviceId);
            }

            // The bean is fetched again from the holder's adapter position when the tap happens,
            // rather than taken from the one captured above.
            itemHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.onItemClick(dataSet.get(holder.getAdapterPosition()));
                }
            });
        } else if (position == 0 && isEmpty) {
        }
    }

    /**
     * rlRoot is bound to the view with id sml and receives the row's click listener.
     */
    class OtherDevicesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPhoneText)
        TextView tvPhoneText;
        @BindView(R.id.tvId)
        TextView tvId;
        @BindView(R.id.ivNext)
        ImageView ivNext;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.sml)
        RelativeLayout rlRoot;

        OtherDevicesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getItemCountWithEmpty() {
        return dataSet.size();
    }

    /**
     * Every position counts as a data row of type 1024.
     */
    @Override
    public int getItemViewTypeWithEmpty(int position) {
        return 1024;
    }

    /**
     * Holds the placeholder layout; the cast matches the only view onCreateViewHolder passes in.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout emptyView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            emptyView = (RelativeLayout) itemView;
        }
    }

    public interface OnItemListener{
        void onItemClick(OtherDeviceListBean.DataBean dataBean);
    }
}
