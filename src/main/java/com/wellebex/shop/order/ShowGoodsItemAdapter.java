/*
 * Shows the goods of one order as a capped grid of thumbnail cells in a RecyclerView, each cell
 * with a quantity and, when relevant, a shortage or refusal label. getItemCount decides how many
 * cells exist and onBindViewHolder uses the same size rules to fill each cell with goods data, a
 * "more" icon or a plain white filler. Every cell, filler cells included, opens
 * MyOrderDetailActivity for the whole order using the ids given to the constructor.
 */
package com.wellebex.shop.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.OrderPageListBean;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;
import java.util.Locale;

public class ShowGoodsItemAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private int mPosition = 0;
    private List<OrderPageListBean.DataBean.ListBean.OrderGoodsItemsBean> dataSet;
    private Callback callback;
    /**
     * These ids are only forwarded as Intent extras on click; formOrderListToAdapterStatus also
     * hides the shortage label when it equals 90.
     */
    private int supplierId, orderId, processId, formOrderListToAdapterStatus;

    public interface Callback {
        void callback(int position, int last);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ShowGoodsItemAdapter(Context context,
                                List<OrderPageListBean.DataBean.ListBean.OrderGoodsItemsBean> dataSet
            , int orderId, int supplierId, int processId, int formOrderListToAdapterStatus) {
        this.context = context;
        this.dataSet = dataSet;
        this.inflater = LayoutInflater.from(context);
        this.orderId = orderId;
        this.supplierId = supplierId;
        this.processId = processId;
        this.formOrderListToAdapterStatus = formOrderListToAdapterStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_order_good, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Holders are recycled, so the views are hidden first and only setdata shows them again;
        // filler cells therefore stay empty apart from their background.
        viewHolder.tvNum.setVisibility(View.GONE);
        viewHolder.tvLack.setVisibility(View.GONE);
        viewHolder.ivPic.setVisibility(View.GONE);
        viewHolder.ivPicMore.setVisibility(View.GONE);
        // With more than six goods only eight cells exist: for 10 goods, positions 0 to 5 show
        // goods 0 to 5, position 6 shows the "more" icon and position 7 is a white filler.
        if (dataSet.size() > 6) {
            if (position == 6) {
                viewHolder.ivPicMore.setVisibility(View.VISIBLE);
                viewHolder.ivPicMore.setImageResource(R.drawable.ic_black_more);
                viewHolder.rlRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else if (position == 7) {
                viewHolder.rlRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                setdata(viewHolder, position);
            }
        } else if (dataSet.size() >= 4) {
            // With four to six goods there is one extra cell at index size; for 5 goods, positions
            // 0 to 4 show goods and position 5 is a white filler.
            if (position == dataSet.size()) {
                viewHolder.rlRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                setdata(viewHolder, position);
            }
        } else {
            setdata(viewHolder, position);
        }
        // The listener is attached to every cell on each bind and carries the same order-level
        // extras whichever cell is tapped.
        viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("supplierId", supplierId);
                intent.putExtra("processId", processId);
                intent.putExtra("formOrderListToAdapterStatus", formOrderListToAdapterStatus);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must mirror the branches in onBindViewHolder: more than 6 gives 8, 4 to 6 gives size +
        // 1, and 0 to 3 gives size, so an empty list shows nothing.
        if (dataSet.size() > 6) {
            return 8;
        } else if (dataSet.size() >= 4) {
            return dataSet.size() + 1;
        } else return dataSet.size();
    }

    /**
     * Fills one goods cell; callers pass only positions below dataSet.size(), so the get below
     * stays in range.
     */
    private void setdata(ViewHolder viewHolder, int position) {
        OrderPageListBean.DataBean.ListBean.OrderGoodsItemsBean orderGoodsItemsBean = dataSet.get(position);
        viewHolder.tvNum.setVisibility(View.VISIBLE);
        viewHolder.tvLack.setVisibility(View.VISIBLE);
        viewHolder.ivPic.setVisibility(View.VISIBLE);
        // tvAlpha starts hidden and is shown only when the item has stock shortage or refusals.
        viewHolder.tvAlpha.setVisibility(View.GONE);
        viewHolder.rlRoot.setBackground(context.getResources().getDrawable(R.drawable.shape_e1_6r));
        SomeTools.newDisplayImg(orderGoodsItemsBean.thumbnailUrl, viewHolder.ivPic);
        // Prints the goods quantity after an X, for example goodsNum 3 gives "X3".
        viewHolder.tvNum.setText(String.format(Locale.getDefault(), "X%d", orderGoodsItemsBean.goodsNum));
        // The label is shown only when the status is not 90 and at least one of stockNum or
        // refuseNum is positive.
        viewHolder.tvLack.setVisibility(formOrderListToAdapterStatus != 90 &&
                (orderGoodsItemsBean.stockNum > 0 || orderGoodsItemsBean.refuseNum > 0)
                ? View.VISIBLE : View.GONE);
        if (orderGoodsItemsBean.stockNum > 0) {
            viewHolder.tvAlpha.setVisibility(View.VISIBLE);
            viewHolder.tvLack.setText(String.format(Locale.getDefault(), "缺%d件", orderGoodsItemsBean.stockNum));
        }
        // This check runs after the stock check, so when both counts are positive the refusal text
        // replaces the shortage text; stockNum 2 and refuseNum 1 end with the refusal count 1
        // shown.
        if (orderGoodsItemsBean.refuseNum > 0) {
            viewHolder.tvAlpha.setVisibility(View.VISIBLE);
            viewHolder.tvLack.setText(String.format(Locale.getDefault(), "拒%d件", orderGoodsItemsBean.refuseNum));
        }
    }

    /**
     * ButterKnife.bind fills these fields from the item_order_good layout, so each field name and
     * id must exist there.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlRoot)
        RelativeLayout rlRoot;
        @BindView(R.id.ivPicMore)
        ImageView ivPicMore;
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.tvLack)
        TextView tvLack;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.tvAlpha)
        TextView tvAlpha;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
