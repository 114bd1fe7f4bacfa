/*
 * Binds each OrderList.Order to an item_order row showing the order time, up to three goods
 * thumbnails with quantities, a status label with an optional action button, the total price and
 * the goods count. Row and button taps depend on orderStatus and payStatus. They open
 * OrderDetailActivity or TakeDeliveryActivity, or for unpaid orders BasePayActivity after
 * getOrderDetail fetches the order detail. The unpaid detail screen and the pay screen are both
 * started for a result with request code 10003. Rows are recycled through a ViewHolder kept in
 * each row's tag.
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

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.OrderDetailBean;
import com.wellebex.bean.OrderList;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.shop.pay.BasePayActivity;
import com.wellebex.shop.record.OrderDetailActivity;
import com.wellebex.shop.record.TakeDeliveryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TotalOrderAdapter extends BaseListAdapter<OrderList.Order> {

    /**
     * Shared by the detail tap of paid status-0 rows and of status-1 rows. Each tap overwrites the
     * "id" extra, so the intent carries only the id of the most recent tap.
     */
    Intent intent = new Intent(mContext, OrderDetailActivity.class);

    private List<OrderDetailBean.OrderDetails.SupplierGoodsDetail> orderDetailsList;


    public TotalOrderAdapter(Activity context, List<OrderList.Order> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final OrderList.Order data = getItem(position);

        // A new formatter is built on each bind. orderTime is read as milliseconds since the epoch
        // and shown in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(data.orderTime);
        String t = format.format(date);
        // A fresh row is inflated and its children looked up once; a recycled row reuses the
        // holder stored in its tag.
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
            holder.tvNumOne = (TextView) convertView.findViewById(R.id.tv_num_one);
            holder.tvNumTwo = (TextView) convertView.findViewById(R.id.tv_num_two);
            holder.tvNumThree = (TextView) convertView.findViewById(R.id.tv_num_three);
            holder.rlGotoDetail = (RelativeLayout) convertView.findViewById(R.id.rl_goto_detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvOrderTime.setText(t);


        // Recycled rows keep the visibility from their previous order, so all three picture frames
        // are hidden first and only the needed ones are shown again. A null or empty goods list
        // leaves all three hidden.
        holder.frPictureOne.setVisibility(View.GONE);
        holder.frPictureTwo.setVisibility(View.GONE);
        holder.frPictureThree.setVisibility(View.GONE);
        if (data.orderGoodsItems != null && data.orderGoodsItems.size() != 0) {
            holder.frPictureOne.setVisibility(View.VISIBLE);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(0).thumbnailUrl, holder.ivPictureOne);
            holder.tvNumOne.setText(data.orderGoodsItems.get(0).goodsNum + "件");
        }

        // Example: 2 items show frames one and two without the dots, while 5 items show the first
        // three plus the dots and display none of the rest. Exactly 3 items also show the dots.
        if (data.orderGoodsItems != null && data.orderGoodsItems.size() == 1) {
            holder.ivOmitPoint.setVisibility(View.GONE);
        } else if (data.orderGoodsItems != null && data.orderGoodsItems.size() == 2) {
            holder.ivOmitPoint.setVisibility(View.GONE);
            holder.frPictureTwo.setVisibility(View.VISIBLE);
            holder.frPictureThree.setVisibility(View.GONE);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(1).thumbnailUrl, holder.ivPictureTwo);
            holder.tvNumTwo.setText(data.orderGoodsItems.get(1).goodsNum + "件");
        } else if (data.orderGoodsItems != null && data.orderGoodsItems.size() >= 3) {
            holder.ivOmitPoint.setVisibility(View.VISIBLE);
            holder.frPictureTwo.setVisibility(View.VISIBLE);
            holder.frPictureThree.setVisibility(View.VISIBLE);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(1).thumbnailUrl, holder.ivPictureTwo);
            SomeTools.newDisplayImg(data.orderGoodsItems.get(2).thumbnailUrl, holder.ivPictureThree);
            holder.tvNumTwo.setText(data.orderGoodsItems.get(1).goodsNum + "件");
            holder.tvNumThree.setText(data.orderGoodsItems.get(2).goodsNum + "件");
        }

        // orderStatus picks the label, the action and the tap targets. Status 2 and any other
        // value fall to default, which blanks the label and clears the row listener so a recycled
        // row cannot open the previous order.
        switch (data.orderStatus) {
            case 0:
                holder.tvOrderState.setText(R.string.place_shop_order);

                // Unpaid orders show the pay button; paid ones hide it and open the plain detail
                // screen.
                if (data.payStatus == 0) {
                    holder.tvOrderOperate.setVisibility(View.VISIBLE);
                    holder.tvOrderOperate.setText(R.string.goto_pay);

                    holder.tvOrderOperate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOrderDetail(data.id);
                        }
                    });
                    // The detail screen gets the pay and remindSupplier extras and is started for
                    // a result under request code 10003, the same code the pay screen uses.
                    holder.rlGotoDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent1 = new Intent(mContext,OrderDetailActivity.class);
                            intent1.putExtra("remindSupplier", "remindSupplier");
                            intent1.putExtra("pay", "pay");
                            intent1.putExtra("id",data.id);
                            mContext.startActivityForResult(intent1, 10003);
                        }
                    });
                } else {
                    // The hidden button keeps whatever listener it had before, but a GONE view
                    // receives no taps.
                    holder.tvOrderOperate.setVisibility(View.GONE);
                    holder.rlGotoDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", data.id);

                            mContext.startActivity(intent);
                        }
                    });
                }

                break;
            case 1:
                holder.tvOrderState.setText(R.string.distribution_shop_order);

                holder.tvOrderOperate.setVisibility(View.VISIBLE);
                holder.tvOrderOperate.setText(R.string.goto_purchase);

                // Opens the take-delivery screen for this order without waiting for a result.
                holder.tvOrderOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(mContext, TakeDeliveryActivity.class);
                        intent1.putExtra("id", data.id);
                        mContext.startActivity(intent1);
                    }
                });

                holder.rlGotoDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.putExtra("id", data.id);

                        mContext.startActivity(intent);
                    }
                });

                break;

            case 3:
                holder.tvOrderState.setText(R.string.complete_shop_order);

                holder.tvOrderOperate.setVisibility(View.GONE);

                holder.rlGotoDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local intent shadows the shared field, so the remindSupplier extra
                        // added here never lands on the field used by the other statuses.
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        intent.putExtra("remindSupplier", "remindSupplier");
                        intent.putExtra("id",data.id);
                        mContext.startActivity(intent);
                    }
                });

                break;
            default:
                holder.tvOrderState.setText("");

                holder.tvOrderOperate.setVisibility(View.GONE);

                holder.rlGotoDetail.setOnClickListener(null);

                break;
        }

        // Price formatting is left to SomeTools.doubleFormat and prefixed with the yuan sign. The
        // count comes from goodsNumTotal, not from the size of orderGoodsItems.
        holder.tvGoodsPrice.setText("￥" + SomeTools.doubleFormat(data.totalPrice));

        holder.tvGoodsNum.setText("共" + data.goodsNumTotal + "件商品");


        return convertView;
    }

    /**
     * Requests the full order detail for id. Only when the parsed status is 200 does it open
     * BasePayActivity with bean.info under "orderDetail", for a result with request code 10003.
     * Any other status starts nothing.
     */
    private void getOrderDetail(int id) {
        HttpTool.post("https://api.example//app/supply/v3/getOrderDetail.htm?params=" + HttpTool.getOrderDetail(id),
                new HttpGetListener() {
                    @Override
                    public void onResponse(String response) {
                        OrderDetailBean bean = HttpTool.parseJson(response, OrderDetailBean.class);
                        if(bean.status == 200) {
                            Intent intent = new Intent(mContext,BasePayActivity.class);
                            intent.putExtra("orderDetail",bean.info);
                            mContext.startActivityForResult(intent, 10003);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        TextView tvOrderTime;
        TextView tvOrderState;
        TextView tvGoodsPrice;
        TextView tvOrderOperate;
        TextView tvGoodsNum;
        ImageView imageView9;
        ImageView ivPictureOne;
        ImageView ivPictureTwo;
        ImageView ivPictureThree;
        ImageView ivOmitPoint;
        TextView tvNumOne;
        TextView tvNumTwo;
        TextView tvNumThree;

        RelativeLayout rlGotoDetail;

        FrameLayout frPictureOne;
        FrameLayout frPictureTwo;
        FrameLayout frPictureThree;
    }
}
