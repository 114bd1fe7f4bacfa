/*
 * Feeds a RecyclerView with batch entries, one swipeable row each, or with a placeholder image for
 * any view type other than the data-row type. onCreateViewHolder picks the row layout or the
 * placeholder by view type, and onBindViewHolder fills a row from its DataBean and wires its taps.
 * Taps on the tracking number, the phone and the swipe-menu delete button go to the OnItemListener
 * set through setOnDeleteListener; nothing is edited or removed here.
 */
package com.wellebex.express.other_device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.base.BasePageEmptyAdapter;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.LastExpressInfoDialog;
import com.wellebex.express.speed.batch.bean.BatchEntryListBean;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.List;

public class BatchOtherNotifyAdapter extends BasePageEmptyAdapter<BatchEntryListBean.DataBean> {

    /**
     * Taken from the lastCodeShow preference (default true) only in the constructor, so a later
     * change to that setting needs a new adapter.
     */
    private boolean isLastCodeShow ;
    private OnItemListener onItemListener;

    public BatchOtherNotifyAdapter(Context context, List<BatchEntryListBean.DataBean> dataSet) {
        super(context, dataSet);
        //显示上次取件码
        isLastCodeShow = (boolean) SharedPreferencesUtils.getParam(context,"lastCodeShow",true);
    }

    /**
     * This listener receives both delete and modify taps; while it is null those taps do nothing.
     */
    public void setOnDeleteListener(OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1024 is the type getItemViewTypeWithEmpty gives every data row; any other type gets the
        // no-data image centred in a full-size RelativeLayout.
        if (viewType == 1024) {
            return new BatchOtherNotifyAdapter.BatchNotifyHolder(LayoutInflater.from(context).inflate(R.layout.item_other_batch_notify, parent, false));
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
        // Every text and visibility is set on each bind, because a recycled holder still shows the
        // previous row's state.
        if (getItemViewType(holder.getAdapterPosition()) == 1024) {
            BatchNotifyHolder itemHolder = (BatchNotifyHolder) holder;
            final BatchEntryListBean.DataBean batchBean = dataSet.get(holder.getAdapterPosition());
            itemHolder.tvExpressName.setText(batchBean.partnerSimpleName);
            itemHolder.tvExpressNum.setText(batchBean.expressNo);
            // A four-character mobile is masked, so "1234" shows as "***-****-1234"; any other
            // length goes through SomeTools.combinePhone.
            String phone = batchBean.receiverMobile.length()==4 ? "***-****-"+ batchBean.receiverMobile : SomeTools.combinePhone(batchBean.receiverMobile);
            itemHolder.tvPhone.setText(phone);
            // The label is hidden when expressSpec is null or empty.
            itemHolder.tvLabel.setVisibility((batchBean.expressSpec==null || batchBean.expressSpec.equals("")) ? View.GONE :View.VISIBLE);
            itemHolder.tvLabel.setText(batchBean.expressSpec);
            itemHolder.tvSerialNum.setText(batchBean.positionCode);
            //显示上次取件码
            itemHolder.tvLastPosCode.setVisibility(isLastCodeShow ? View.VISIBLE : View.GONE);
            //有设定才显示
            if (isLastCodeShow && batchBean.lastExpressInfo!=null){
                // Reached only when the setting is on and lastExpressInfo is present; tapping the
                // code opens a LastExpressInfoDialog for it. Otherwise the else branch hides the
                // view, even with the setting on.
                itemHolder.tvLastPosCode.setText(batchBean.lastExpressInfo.positionCode);
                itemHolder.tvLastPosCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LastExpressInfoDialog expressInfoDialog = new LastExpressInfoDialog(context,batchBean.lastExpressInfo);
                        expressInfoDialog.show();
                    }
                });
            }else {
                itemHolder.tvLastPosCode.setVisibility(View.GONE);
            }
            // Tapping either the tracking number or the phone reports the same bean through
            // onModifyClick.
            itemHolder.tvExpressNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemListener!=null)
                        onItemListener.onModifyClick(batchBean);
                }
            });
            itemHolder.tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemListener!=null)
                        onItemListener.onModifyClick(batchBean);
                }
            });

            // With a listener set, the delete is reported and the swipe menu slides shut; without
            // one, the tap leaves the menu open.
            itemHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener!=null){
                        onItemListener.onDeleteClick(batchBean);
                        itemHolder.sml.smoothCloseMenu();
                    }
                }
            });
        } else if (position == 0 && isEmpty) {
        }
    }

    /**
     * Fields are package-private so the generated binding class can assign them; ButterKnife.bind
     * fills them from the item_other_batch_notify view.
     */
    class BatchNotifyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDelete)
        TextView tvDelete;
        @BindView(R.id.smMenuViewRight)
        LinearLayout smMenuViewRight;
        @BindView(R.id.tvExpressName)
        TextView tvExpressName;
        @BindView(R.id.tvLabel)
        TextView tvLabel;
        @BindView(R.id.smContentView)
        RelativeLayout smContentView;
        @BindView(R.id.sml)
        SwipeHorizontalMenuLayout sml;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.tvExpressNum)
        TextView tvExpressNum;
        @BindView(R.id.tvSerialNum)
        TextView tvSerialNum;
        @BindView(R.id.tvLastPosCode)
        TextView tvLastPosCode;

        BatchNotifyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getItemCountWithEmpty() {
        return dataSet.size();
    }

    /**
     * Every position is a data row of type 1024, the value that onCreateViewHolder and
     * onBindViewHolder test for.
     */
    @Override
    public int getItemViewTypeWithEmpty(int position) {
        return 1024;
    }

    public interface OnItemListener{
        void onDeleteClick(BatchEntryListBean.DataBean dataBean);
        void onModifyClick(BatchEntryListBean.DataBean dataBean);
    }

    /**
     * Wraps the placeholder built in onCreateViewHolder; the cast holds because that layout is the
     * only view passed in.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout emptyView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            emptyView = (RelativeLayout) itemView;
        }
    }
}
