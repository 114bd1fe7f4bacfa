/*
 * Binds each order in the list to a row showing its time, up to three goods thumbnails with
 * quantity and shortage badges, totals, price, and an action that depends on payment state.
 * getView either inflates a new row and caches its child views in a ViewHolder stored as the
 * view's tag, or reuses a recycled row's holder. Because rows are recycled, every bind resets the
 * visibility, text and click listeners it depends on. Taps lead to three paths: the pay button
 * fetches the order detail and then opens the payment screen for a result, the reminder button
 * posts a reminder request and shows a toast chosen by the response status, and the row itself
 * opens the detail screen.
 */
package com.wellebex.shop.record.shoporder;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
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
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.shop.pay.BasePayActivity;
import com.wellebex.shop.record.NewOrderDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单适配器
 */
public class PlaceOrderAdapter extends BaseListAdapter<OrderList.Order> {

    /**
     * The Activity is handed to the base adapter, and the click handlers below use the resulting
     * mContext to start activities, including startActivityForResult.
     */
    public PlaceOrderAdapter(Activity context, List<OrderList.Order> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final OrderList.Order data = getItem(position);
        // A formatter is built on every bind; orderTime is read as epoch milliseconds in the
        // device time zone, so 0 would show as the start of 1970 in local time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = simpleDateFormat.format(new Date(data.orderTime));
        // Only a fresh row needs inflating and view lookups; the holder is saved in the tag so
        // later binds of this recycled view skip findViewById.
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
            holder.tvOosOne = (TextView) convertView.findViewById(R.id.tv_oos_one);
            holder.tvOosTwo = (TextView) convertView.findViewById(R.id.tv_oos_two);
            holder.tvOosThree = (TextView) convertView.findViewById(R.id.tv_oos_three);
            holder.tvOrderReminder = (TextView) convertView.findViewById(R.id.tv_order_reminder);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
            // Everything from here runs for new and recycled rows alike, so each field must be set
            // again for the current order.
            holder.tvOrderTime.setText(date);
            holder.tvOrderState.setText(R.string.place_shop_order);
            // All three picture frames are hidden first so that a row reused from an order with
            // more goods does not keep stale frames; the branches below switch on only as many as
            // this order needs.
            holder.frPictureOne.setVisibility(View.GONE);
            holder.frPictureTwo.setVisibility(View.GONE);
            holder.frPictureThree.setVisibility(View.GONE);
            // The first goods item fills slot one whenever the list is non-empty; its shortage
            // badge appears only when stockNum is positive, and is otherwise hidden so a recycled
            // badge does not linger.
            if (data.orderGoodsItems != null && data.orderGoodsItems.size() != 0) {
                holder.frPictureOne.setVisibility(View.VISIBLE);
                SomeTools.newDisplayImg(data.orderGoodsItems.get(0).thumbnailUrl,holder.ivPictureOne);
                holder.tvNumOne.setText("X"+data.orderGoodsItems.get(0).goodsNum);
                if (data.orderGoodsItems.get(0).stockNum > 0) {
                    holder.tvOosOne.setVisibility(View.VISIBLE);
                    holder.tvOosOne.setText("缺" + data.orderGoodsItems.get(0).stockNum + "件");
                } else {
                    holder.tvOosOne.setVisibility(View.GONE);
                }
            }
            // With exactly one item, frames two and three stay hidden from the reset above and
            // only the ellipsis marker needs hiding.
            if (data.orderGoodsItems != null && data.orderGoodsItems.size() == 1) {
                holder.ivOmitPoint.setVisibility(View.GONE);
            } else if (data.orderGoodsItems != null && data.orderGoodsItems.size() == 2) {
                holder.ivOmitPoint.setVisibility(View.GONE);
                holder.frPictureTwo.setVisibility(View.VISIBLE);
                holder.frPictureThree.setVisibility(View.GONE);
                SomeTools.newDisplayImg(data.orderGoodsItems.get(1).thumbnailUrl,holder.ivPictureTwo);
                holder.tvNumTwo.setText("X"+data.orderGoodsItems.get(1).goodsNum);
                if (data.orderGoodsItems.get(1).stockNum > 0) {
                    holder.tvOosTwo.setVisibility(View.VISIBLE);
                    holder.tvOosTwo.setText("缺" + data.orderGoodsItems.get(1).stockNum + "件");
                } else {
                    holder.tvOosTwo.setVisibility(View.GONE);
                }
            } else if (data.orderGoodsItems != null && data.orderGoodsItems.size() >= 3) {
                holder.ivOmitPoint.setVisibility(View.VISIBLE);
                holder.frPictureTwo.setVisibility(View.VISIBLE);
                holder.frPictureThree.setVisibility(View.VISIBLE);
                SomeTools.newDisplayImg(data.orderGoodsItems.get(1).thumbnailUrl,holder.ivPictureTwo);
                SomeTools.newDisplayImg(data.orderGoodsItems.get(2).thumbnailUrl,holder.ivPictureThree);
                holder.tvNumTwo.setText("X"+data.orderGoodsItems.get(1).goodsNum);
                holder.tvNumThree.setText("X"+data.orderGoodsItems.get(2).goodsNum);
                if (data.orderGoodsItems.get(1).stockNum > 0) {
                    holder.tvOosTwo.setVisibility(View.VISIBLE);
                    holder.tvOosTwo.setText("缺" + data.orderGoodsItems.get(1).stockNum + "件");
                } else {
                    holder.tvOosTwo.setVisibility(View.GONE);
                }
                if (data.orderGoodsItems.get(2).stockNum > 0) {
                    holder.tvOosThree.setVisibility(View.VISIBLE);
                    holder.tvOosThree.setText("缺" + data.orderGoodsItems.get(2).stockNum + "件");
                } else {
                    holder.tvOosThree.setVisibility(View.GONE);
                }
            }
            // The summary adds the shortage count only when stockNumTotal is positive; with
            // goodsNumTotal 4 and stockNumTotal 1 it reads "共4件商品，缺货1件", and with stockNumTotal 0
            // just "共4件商品".
            if(data.stockNumTotal>0){
                holder.tvGoodsNum.setText("共"+data.goodsNumTotal+"件商品，缺货"+data.stockNumTotal+"件");
            }else {
                holder.tvGoodsNum.setText("共"+data.goodsNumTotal+"件商品");
            }

            // A payStatus of 0 gets the pay button and hides the reminder; any other value gets
            // the reminder and hides the pay button.
            if (data.payStatus == 0) {
                holder.tvOrderReminder.setVisibility(View.GONE);
                holder.tvOrderOperate.setVisibility(View.VISIBLE);
                holder.tvOrderOperate.setText(R.string.goto_pay);
                // Listeners are replaced on every bind and capture the final data for this
                // position, so a recycled row never acts on the order it showed before.
                holder.tvOrderOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getOrderDetail(data.id);
                    }
                });
                holder.rlGotoDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,NewOrderDetailActivity.class);
                        // The "remindSupplier" and "pay" extras are added only in the unpaid
                        // branch, so the detail screen gets them just for orders with payStatus 0.
                        intent.putExtra("remindSupplier","remindSupplier");
                        intent.putExtra("pay","pay");
                        intent.putExtra("id",data.id);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.tvOrderReminder.setVisibility(View.VISIBLE);
                holder.tvOrderOperate.setVisibility(View.GONE);
                holder.tvOrderReminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        remindSupplier(data.id,data.supplierId);
                    }
                });
                holder.rlGotoDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For orders that are not unpaid, only the order id is passed.
                        Intent intent = new Intent(mContext,NewOrderDetailActivity.class);
                        intent.putExtra("id",data.id);
                        mContext.startActivity(intent);
                    }
                });
            }
            // The total price is formatted through SomeTools.doubleFormat before display.
            holder.tvGoodsPrice.setText(SomeTools.doubleFormat(data.totalPrice));
        return convertView;
    }

    // 催单操作
    private void remindSupplier(int OrderId,int supplyId){
        // The request parameters come from HttpTool.remindSupplier with the order and supplier
        // ids. Only statuses 200, 302 and 500 produce a toast; any other status, a JSON parse
        // error (stack trace only) or a network error (empty handler) gives the user no feedback.
        HttpTool.post("https://shop.example//app/supply/v2/remindSupplier.htm?params="+
        HttpTool.remindSupplier(OrderId,supplyId), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if(status == 200){
                        Log.d("TAG","催单"+jsonObject.getString("info"));
                        ToastUtils.showLongToast(mContext,"催单成功");
                    }else if (status == 302){
                        Log.d("TAG","催单"+jsonObject.getString("info"));
                        ToastUtils.showLongToast(mContext,"今天已催过单");
                    }else if (status == 500){
                        Log.d("TAG","催单"+jsonObject.getString("info"));
                        ToastUtils.showLongToast(mContext,"服务器异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {

            }
        });
    }

    // 付款操作
    private void getOrderDetail(int orderId) {
        // The detail is fetched first so the payment screen gets the full order info. Only a
        // parsed status of 200 opens BasePayActivity, passing info under "orderDetail" with
        // request code 10003; the result is delivered to the Activity held in mContext, not to
        // this adapter. Network errors are ignored.
        HttpTool.post("https://shop.example//app/supply/v3/getOrderDetail.htm?params=" + HttpTool.getOrderDetail(orderId), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                OrderDetailBean orderDetailBean = HttpTool.parseJson(response, OrderDetailBean.class);
                if (orderDetailBean.status == 200) {
                    Intent intent = new Intent(mContext,BasePayActivity.class);
                    intent.putExtra("orderDetail",orderDetailBean.info);
                    mContext.startActivityForResult(intent,10003);
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {

            }
        });
    }

    /**
     * One holder per inflated row keeps its child view references so rebinding does not search the
     * view tree again.
     */
    class ViewHolder {
        TextView tvOrderTime, tvOrderState, tvGoodsNum, tvGoodsPrice, tvOrderOperate;             // 订单时间，订单状态，商品件数，商品价格，点击操作
        ImageView ivPictureOne, ivPictureTwo, ivPictureThree, ivOmitPoint, imageView9;              // 商品图片1，2，3, 多件图片时显示的标志
        FrameLayout frPictureOne, frPictureTwo, frPictureThree;                    // 商品图片显示区域
        TextView tvNumOne,  tvNumTwo,tvNumThree;                                     // 显示商品件数
        TextView tvOrderReminder;                                                    // 催单按钮
        RelativeLayout rlGotoDetail;                                                  // 点击跳转详情
        TextView tvOosOne,tvOosTwo,tvOosThree;
    }
}
