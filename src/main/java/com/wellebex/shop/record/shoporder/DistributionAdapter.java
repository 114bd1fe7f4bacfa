/*
 * Binds each order to a reusable list row showing its time, total price, item count and up to
 * three goods thumbnails, each with its quantity and a shortage label. getView takes the
 * ViewHolder cached in the row's tag, or creates one, and first hides all three picture frames. It
 * then shows one, two or three of them according to the size of orderGoodsItems, and shows the
 * omit-point icon when there are three or more goods. Two click handlers are bound on every call
 * and capture that position's order. The row body opens the detail screen and the operate button
 * opens the delivery screen, each passing the order id under the key "id".
 */
package com.wellebex.shop.record.shoporder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.wellebex.shop.record.TakeDeliveryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter over OrderList.Order items; getItem, mInflater and mContext come from BaseListAdapter.
 */
public class DistributionAdapter extends BaseListAdapter<OrderList.Order> {
    Bundle bundle;

    public DistributionAdapter(Activity activity, List<OrderList.Order> mList) {
        super(activity, mList);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // orderTime is taken as milliseconds since the epoch and formatted in the device's default
        // time zone, with a new formatter built on every call.
        final OrderList.Order data = getItem(position);
        //订单时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderString = dateFormat.format(new Date(data.orderTime));
        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated. Recycled rows reuse the
        // holder stored in the tag, so any field not set again below keeps the value from the
        // order the row showed before.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root's layout_ attributes are not applied against
            // the list.
            convertView = mInflater.inflate(R.layout.item_order, null);
            viewHolder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);//订单时间
            viewHolder.tvOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);//订单状态
            viewHolder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);//商品总价
            viewHolder.tvOrderOperate = (TextView) convertView.findViewById(R.id.tv_order_operate);
            viewHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goods_num);

            viewHolder.ivPictureOne = (ImageView) convertView.findViewById(R.id.iv_picture_one);
            viewHolder.ivPictureTwo = (ImageView) convertView.findViewById(R.id.iv_picture_two);
            viewHolder.ivPictureThree = (ImageView) convertView.findViewById(R.id.iv_picture_three);
            viewHolder.frPictureOne = (FrameLayout) convertView.findViewById(R.id.fr_picture_one);
            viewHolder.frPictureTwo = (FrameLayout) convertView.findViewById(R.id.fr_picture_two);
            viewHolder.frPictureThree = (FrameLayout) convertView.findViewById(R.id.fr_picture_three);
            viewHolder.ivOmitPoint = (ImageView) convertView.findViewById(R.id.iv_omit_point);

            viewHolder.tvNumOne = (TextView) convertView.findViewById(R.id.tv_num_one);
            viewHolder.tvNumTwo = (TextView) convertView.findViewById(R.id.tv_num_two);
            viewHolder.tvNumThree = (TextView) convertView.findViewById(R.id.tv_num_three);
            viewHolder.rlGotoDetail = (RelativeLayout) convertView.findViewById(R.id.rl_goto_detail);


            viewHolder.tvOosOne = (TextView) convertView.findViewById(R.id.tv_oos_one);
            viewHolder.tvOosTwo = (TextView) convertView.findViewById(R.id.tv_oos_two);
            viewHolder.tvOosThree = (TextView) convertView.findViewById(R.id.tv_oos_three);
            bundle = new Bundle();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.tvOrderTime.setText(orderString);
        viewHolder.tvOrderState.setText(R.string.distribution_shop_order);
        // All three frames are hidden first so a recycled row that showed more goods loses its
        // leftover thumbnails; the branches below show again only the frames this order fills.
        viewHolder.frPictureOne.setVisibility(View.GONE);
        viewHolder.frPictureTwo.setVisibility(View.GONE);
        viewHolder.frPictureThree.setVisibility(View.GONE);


        // The first item is shown whenever the list is non-empty. A stockNum above zero becomes a
        // shortage label, e.g. stockNum 2 shows 缺2件; zero or less hides the label.
        if (data.orderGoodsItems != null && data.orderGoodsItems.size() != 0) {
            viewHolder.frPictureOne.setVisibility(View.VISIBLE);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(0).thumbnailUrl, viewHolder.ivPictureOne);
            viewHolder.tvNumOne.setText("X" + data.orderGoodsItems.get(0).goodsNum);
            if (data.orderGoodsItems.get(0).stockNum > 0) {
                viewHolder.tvOosOne.setVisibility(View.VISIBLE);
                viewHolder.tvOosOne.setText("缺" + data.orderGoodsItems.get(0).stockNum + "件");
            } else {
                viewHolder.tvOosOne.setVisibility(View.GONE);
            }
        }
        // With exactly one item only the first frame stays visible. With two items the third frame
        // stays hidden. With three or more, the first three are shown and the omit point marks
        // that more exist, e.g. five goods still show three thumbnails. A null or empty list
        // matches no branch, so the omit point's visibility is left as it was.
        if (data.orderGoodsItems != null && data.orderGoodsItems.size() == 1) {
            viewHolder.ivOmitPoint.setVisibility(View.GONE);
        } else if (data.orderGoodsItems != null && data.orderGoodsItems.size() == 2) {
            viewHolder.ivOmitPoint.setVisibility(View.GONE);
            viewHolder.frPictureTwo.setVisibility(View.VISIBLE);
            viewHolder.frPictureThree.setVisibility(View.GONE);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(1).thumbnailUrl, viewHolder.ivPictureTwo);
            viewHolder.tvNumTwo.setText("X" + data.orderGoodsItems.get(1).goodsNum);

            if (data.orderGoodsItems.get(1).stockNum > 0) {
                viewHolder.tvOosTwo.setVisibility(View.VISIBLE);
                viewHolder.tvOosTwo.setText("缺" + data.orderGoodsItems.get(1).stockNum + "件");
            } else {
                viewHolder.tvOosTwo.setVisibility(View.GONE);
            }
        } else if (data.orderGoodsItems != null && data.orderGoodsItems.size() >= 3) {
            viewHolder.ivOmitPoint.setVisibility(View.VISIBLE);
            viewHolder.frPictureTwo.setVisibility(View.VISIBLE);
            viewHolder.frPictureThree.setVisibility(View.VISIBLE);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(1).thumbnailUrl, viewHolder.ivPictureTwo);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(2).thumbnailUrl, viewHolder.ivPictureThree);
            viewHolder.tvNumTwo.setText("X" + data.orderGoodsItems.get(1).goodsNum);
            viewHolder.tvNumThree.setText("X" + data.orderGoodsItems.get(2).goodsNum);
            if (data.orderGoodsItems.get(1).stockNum > 0) {
                viewHolder.tvOosTwo.setVisibility(View.VISIBLE);
                viewHolder.tvOosTwo.setText("缺" + data.orderGoodsItems.get(1).stockNum + "件");
            } else {
                viewHolder.tvOosTwo.setVisibility(View.GONE);
            }
            if (data.orderGoodsItems.get(2).stockNum > 0) {
                viewHolder.tvOosThree.setVisibility(View.VISIBLE);
                viewHolder.tvOosThree.setText("缺" + data.orderGoodsItems.get(2).stockNum + "件");
            } else {
                viewHolder.tvOosThree.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on each bind so it captures the order at this position, not one
        // from an earlier use of the recycled row.
        viewHolder.rlGotoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, NewOrderDetailActivity.class);
                intent.putExtra("id", data.id);
                mContext.startActivity(intent);
            }
        });
        // The shortage total is appended only when positive, e.g. goodsNumTotal 10 and
        // stockNumTotal 3 gives 共10件商品，缺货3件.
        if (data.stockNumTotal > 0) {
            viewHolder.tvGoodsNum.setText("共" + data.goodsNumTotal + "件商品，缺货" + data.stockNumTotal + "件");
        } else {
            viewHolder.tvGoodsNum.setText("共" + data.goodsNumTotal + "件商品");
        }
        viewHolder.tvGoodsPrice.setText(SomeTools.doubleFormat(data.totalPrice));

        // Every row in this list gets the same visible operate button and label; it opens
        // TakeDeliveryActivity for the bound order.
        viewHolder.tvOrderOperate.setVisibility(View.VISIBLE);

        viewHolder.tvOrderOperate.setText(R.string.goto_purchase);


        viewHolder.tvOrderOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TakeDeliveryActivity.class);

                intent.putExtra("id", data.id);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row; the holder is stored
     * with setTag and read back with getTag.
     */
    class ViewHolder {
        TextView tvOrderTime;
        TextView tvOrderState;
        TextView tvGoodsPrice;
        TextView tvOrderOperate;
        TextView tvGoodsNum;

        ImageView ivPictureOne;
        ImageView ivPictureTwo;
        ImageView ivPictureThree;
        FrameLayout frPictureOne;
        FrameLayout frPictureTwo;
        FrameLayout frPictureThree;
        ImageView ivOmitPoint;

        TextView tvNumOne;
        TextView tvNumTwo;
        TextView tvNumThree;

        RelativeLayout rlGotoDetail;
        ImageView imageView9;
        TextView tvOosOne;
        TextView tvOosTwo;
        TextView tvOosThree;
    }
}
