/*
 * Binds completed orders to list rows. Each row shows the formatted order time, a fixed completed
 * label, up to three goods thumbnails with quantity and shortage badges, a goods count summary and
 * the total price. Tapping the row area opens NewOrderDetailActivity with the order's id. Rows are
 * recycled through a ViewHolder kept in the view's tag, so getView resets the state of each view
 * it conditionally shows before deciding what to show for the current order.
 */
package com.wellebex.shop.record.shoporder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.OrderList;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.shop.record.NewOrderDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompleteAdapter extends BaseListAdapter<OrderList.Order> {

    public CompleteAdapter(Activity context, List<OrderList.Order> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderList.Order data = getItem(position);
        // orderTime is treated as epoch milliseconds and formatted in the device's default locale,
        // with a new formatter built for every row.
        String orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(data.orderTime));
        ViewHolder holder = null;
        // The view lookups run only when a row is inflated; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_order, null);
            holder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.tvOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
            holder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.tvOrderOperate = (TextView) convertView.findViewById(R.id.tv_order_operate);
            holder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goods_num);

            holder.ivPictureOne = (ImageView) convertView.findViewById(R.id.iv_picture_one);
            holder.ivPictureTwo = (ImageView) convertView.findViewById(R.id.iv_picture_two);
            holder.ivPictureThree = (ImageView) convertView.findViewById(R.id.iv_picture_three);
            holder.frPictureOne = (FrameLayout) convertView.findViewById(R.id.fr_picture_one);
            holder.frPictureTwo = (FrameLayout) convertView.findViewById(R.id.fr_picture_two);
            holder.frPictureThree = (FrameLayout) convertView.findViewById(R.id.fr_picture_three);
            holder.ivOmitPoint = (ImageView) convertView.findViewById(R.id.iv_omit_point);
            holder.tvNumOne=(TextView)convertView.findViewById(R.id.tv_num_one);
            holder.tvNumTwo=(TextView)convertView.findViewById(R.id.tv_num_two);
            holder.tvNumThree=(TextView)convertView.findViewById(R.id.tv_num_three);
            holder.rlGotoDetail=(RelativeLayout)convertView.findViewById(R.id.rl_goto_detail);
            holder.tvOosOne=(TextView)convertView.findViewById(R.id.tv_oos_one);
            holder.tvOosTwo=(TextView)convertView.findViewById(R.id.tv_oos_two);
            holder.tvOosThree=(TextView)convertView.findViewById(R.id.tv_oos_three);
            holder.tvSign=(TextView)convertView.findViewById(R.id.tv_sign);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvOrderTime.setText(orderTime);
        holder.tvOrderState.setText(R.string.complete_shop_order);
        // Completed orders never show the operation button.
        holder.tvOrderOperate.setVisibility(View.GONE);

        // All three picture slots are hidden first, so that a recycled row does not keep pictures
        // from a longer order; they are then reopened according to the item count.
        holder.frPictureOne.setVisibility(View.GONE);
        holder.frPictureTwo.setVisibility(View.GONE);
        holder.frPictureThree.setVisibility(View.GONE);
        // The first slot is filled for any non-empty item list.
        if (data.orderGoodsItems != null && data.orderGoodsItems.size() != 0) {
            holder.frPictureOne.setVisibility(View.VISIBLE);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(0).thumbnailUrl, holder.ivPictureOne);
            holder.tvNumOne.setText("X"+data.orderGoodsItems.get(0).goodsNum);
            // The shortage badge shows only for a positive stockNum; for example, stockNum 2 gives
            // "缺2件".
            if (data.orderGoodsItems.get(0).stockNum>0){
                holder.tvOosOne.setVisibility(View.VISIBLE);
                holder.tvOosOne.setText("缺"+data.orderGoodsItems.get(0).stockNum+"件");
            }else{
                holder.tvOosOne.setVisibility(View.GONE);
            }
        }
        // A single item uses only the first slot, with no omission mark.
        if (data.orderGoodsItems != null && data.orderGoodsItems.size() == 1) {
            holder.ivOmitPoint.setVisibility(View.GONE);
        } else if (data.orderGoodsItems != null && data.orderGoodsItems.size() == 2) {
            holder.ivOmitPoint.setVisibility(View.GONE);
            holder.frPictureTwo.setVisibility(View.VISIBLE);
            holder.frPictureThree.setVisibility(View.GONE);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(1).thumbnailUrl, holder.ivPictureTwo);
            holder.tvNumTwo.setText("X"+data.orderGoodsItems.get(1).goodsNum);
            if (data.orderGoodsItems.get(1).stockNum>0){
                holder.tvOosTwo.setVisibility(View.VISIBLE);
                holder.tvOosTwo.setText("缺"+data.orderGoodsItems.get(1).stockNum+"件");
            }else{
                holder.tvOosTwo.setVisibility(View.GONE);
            }
        } else if (data.orderGoodsItems != null && data.orderGoodsItems.size() >= 3) {
            holder.ivOmitPoint.setVisibility(View.VISIBLE);
            holder.frPictureTwo.setVisibility(View.VISIBLE);
            holder.frPictureThree.setVisibility(View.VISIBLE);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(1).thumbnailUrl, holder.ivPictureTwo);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(2).thumbnailUrl, holder.ivPictureThree);
            holder.tvNumTwo.setText("X"+data.orderGoodsItems.get(1).goodsNum);
            holder.tvNumThree.setText("X"+data.orderGoodsItems.get(2).goodsNum);
            if (data.orderGoodsItems.get(1).stockNum>0){
                holder.tvOosTwo.setVisibility(View.VISIBLE);
                holder.tvOosTwo.setText("缺"+data.orderGoodsItems.get(1).stockNum+"件");
            }else{
                holder.tvOosTwo.setVisibility(View.GONE);
            }
            if (data.orderGoodsItems.get(2).stockNum>0){
                holder.tvOosThree.setVisibility(View.VISIBLE);
                holder.tvOosThree.setText("缺"+data.orderGoodsItems.get(2).stockNum+"件");
            }else{
                holder.tvOosThree.setVisibility(View.GONE);
            }
        }

        // The listener is reattached on every bind, so a recycled row opens the order it currently
        // shows.
        holder.rlGotoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, NewOrderDetailActivity.class);
                intent.putExtra("id",data.id);
                mContext.startActivity(intent);
            }
        });

        // For example, goodsNumTotal 5 and stockNumTotal 2 give "共5件商品，缺货2件"; with no shortage
        // only the total is shown.
        if (data.stockNumTotal>0){
            holder.tvGoodsNum.setText("共"+data.goodsNumTotal+"件商品，缺货"+data.stockNumTotal+"件");
        }else{
            holder.tvGoodsNum.setText("共"+data.goodsNumTotal+"件商品");
        }
        holder.tvGoodsPrice.setText(SomeTools.doubleFormat(data.totalPrice));

        // Both colours are set on every bind, so recycled rows always get the same colour.
        holder.tvGoodsPrice.setTextColor(mContext.getResources().getColor(R.color.color_33));
        holder.tvSign.setTextColor(mContext.getResources().getColor(R.color.color_33));
        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView tvOrderTime;
        TextView tvOrderState;
        TextView tvGoodsPrice;
        TextView tvOrderOperate;
        TextView tvGoodsNum;
        TextView tvNumOne;
        TextView tvNumTwo;
        TextView tvNumThree;

        ImageView ivPictureOne;
        ImageView ivPictureTwo;
        ImageView ivPictureThree;
        ImageView ivOmitPoint;
        RelativeLayout rlGotoDetail;
        TextView tvOosOne;
        TextView tvOosTwo;
        TextView tvOosThree;

        FrameLayout frPictureOne;
        FrameLayout frPictureTwo;
        FrameLayout frPictureThree;
        ImageView imageView9;
        TextView tvSign;

    }
}
