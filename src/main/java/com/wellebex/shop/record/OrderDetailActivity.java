/*
 * Shows one supply order: its number and status in a list header, the goods of each supplier in
 * the list rows, and money totals and the order time in a footer. onCreate builds the header and
 * footer, then fetches the order by the intent's "id". The response callback fills the adapter and
 * those views, sets which action buttons show, and attaches the take-delivery and reminder
 * listeners. The reminder listener sends one reminder request to the first supplier with an
 * unfinished item. The pay button opens the pay screen, and a result code of 10004 from it is
 * passed up before this activity closes.
 */
package com.wellebex.shop.record;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.OrderDetailBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.shop.pay.BasePayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pull-to-refresh callbacks are required by the interface, but pulling is switched off in
 * onCreate; onClick serves only the pay button.
 */
public class OrderDetailActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private OrderDetailAdapter orderDetailAdapter;
    private View headView, footView;
    private TextView tvOrderNo, tvOrderStatus, totalPrice, tvNormalGood, orderTime, tvFlowGood, discountPrice, balancePrice, voucherPrice, realPrice, tvTakeDelivery, tvReminder, tvGotoPay;
    private RelativeLayout rlFlowGood, rlDiscountPrice, rlBalanceDeduction, rlCouponPrice;
    /**
     * Set by the order response and read later by the reminder listener to find a supplier to
     * remind.
     */
    private List<OrderDetailBean.OrderDetails.SupplierGoodsDetail> orderDetailsList;
    /**
     * Stays null until the first successful response; the pay button sends whatever it holds to
     * the pay screen.
     */
    private OrderDetailBean.OrderDetails mOrderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        showBackBlue();
        setTitleBar(R.string.shop_order_detail);
        mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
        mPullListView.setOnRefreshListener(this);
        // Both pull directions are disabled, so gestures never reach onPullDownToRefresh or
        // onPullUpToRefresh.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);
        mListView = mPullListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        // Inflated with no parent because the list itself takes ownership once the view is added
        // as header.
        headView = LayoutInflater.from(this).inflate(R.layout.order_detail_head, null);
        tvOrderNo = (TextView) headView.findViewById(R.id.tv_order_no);
        tvOrderStatus = (TextView) headView.findViewById(R.id.tv_order_status);
        footView = LayoutInflater.from(this).inflate(R.layout.item_order_foot, null);
        totalPrice = (TextView) footView.findViewById(R.id.tv_total_money);
        discountPrice = (TextView) footView.findViewById(R.id.tv_stalls_discount);
        balancePrice = (TextView) footView.findViewById(R.id.tv_balance_deduction);
        voucherPrice = (TextView) footView.findViewById(R.id.tv_coupon_price);
        realPrice = (TextView) footView.findViewById(R.id.tv_real_price);
        orderTime = (TextView) footView.findViewById(R.id.tv_placeorder_time);
        rlDiscountPrice = (RelativeLayout) footView.findViewById(R.id.rl_stalls_discount);
        rlBalanceDeduction = (RelativeLayout) footView.findViewById(R.id.rl_balance_deduction);
        rlCouponPrice = (RelativeLayout) footView.findViewById(R.id.rl_coupon_price);
        // These three buttons live in the activity layout, not in the header or footer, so they
        // are found on the activity.
        tvTakeDelivery = (TextView) findViewById(R.id.tv_take_delivery);
        tvReminder = (TextView) findViewById(R.id.tv_reminder);
        tvNormalGood = (TextView) footView.findViewById(R.id.tv_normal_good);
        rlFlowGood = (RelativeLayout) footView.findViewById(R.id.rl_flow_good);
        tvFlowGood = (TextView) footView.findViewById(R.id.tv_flow_good);
        tvGotoPay = (TextView) findViewById(R.id.tv_goto_pay);
        tvGotoPay.setOnClickListener(this);
        // Header and footer are added here, before the adapter is set in the response callback;
        // older Android versions require headers to be added before setAdapter.
        mListView.addHeaderView(headView);
        mListView.addFooterView(footView);
        // Only whether a "pay" extra exists matters; its value is never read.
        if (getIntent().getStringExtra("pay") != null){
            tvGotoPay.setVisibility(View.VISIBLE);
        }else {
            tvGotoPay.setVisibility(View.GONE);
        }
        // A missing "id" extra falls back to 0, which is still sent to the server.
        getOrderDetail(getIntent().getIntExtra("id", 0));
    }

    private void getOrderDetail(final int orderId) {
        // Shows the loading dialog, posts the request, and builds the whole screen in onResponse;
        // both callbacks hide the dialog.
        String params = HttpTool.getOrderDetail(orderId);
        showLoadingDialog();
        HttpTool.post("https://api.example//app/supply/v3/getOrderDetail.htm?params=" + params, new HttpGetListener() {
            @Override
            public void onResponse(String success) {
                hideLoadingDialog();
                final OrderDetailBean orderDetailBean = HttpTool.parseJson(success, OrderDetailBean.class);
                // Only status 200 fills the screen; any other status leaves the list and footer
                // unfilled, with the dialog already hidden.
                if (orderDetailBean.status == 200) {
                    mOrderDetails = orderDetailBean.info;
                    orderDetailsList = orderDetailBean.info.supplierGoodsDetail;
                    orderDetailAdapter = new OrderDetailAdapter(OrderDetailActivity.this, orderDetailsList);
                    mListView.setAdapter(orderDetailAdapter);
                    tvOrderNo.setText(orderDetailBean.info.orderNo);
                    // Status 0 to 3 each set the label and which of the take-delivery and reminder
                    // buttons show; any other value leaves both as the layout had them.
                    if (orderDetailBean.info.orderStatus == 0) {
                        tvOrderStatus.setText(R.string.place_shop_order);
                        tvTakeDelivery.setVisibility(View.GONE);
                        tvReminder.setVisibility(View.VISIBLE);
                    } else if (orderDetailBean.info.orderStatus == 1) {
                        tvOrderStatus.setText(R.string.distribution_shop_order);
                        tvTakeDelivery.setVisibility(View.VISIBLE);
                        tvReminder.setVisibility(View.VISIBLE);
                    } else if (orderDetailBean.info.orderStatus == 2) {
                        tvOrderStatus.setText("部分确认收货");
                        tvTakeDelivery.setVisibility(View.VISIBLE);
                        tvReminder.setVisibility(View.VISIBLE);
                    } else if (orderDetailBean.info.orderStatus == 3) {
                        tvOrderStatus.setText(R.string.complete_shop_order);
                        tvTakeDelivery.setVisibility(View.GONE);
                        tvReminder.setVisibility(View.GONE);
                    }
                    totalPrice.setText("￥" + SomeTools.doubleFormat(orderDetailBean.info.totalPrice));
                    // Normal goods are the total minus flow goods, for example 120.5 total and
                    // 20.5 flow give 100 before SomeTools.doubleFormat formats it.
                    tvNormalGood.setText("￥" + SomeTools.doubleFormat(orderDetailBean.info.totalPrice - orderDetailBean.info.flowPrice));
                    // The flow goods row is only ever switched to visible here; nothing in this
                    // class hides it again.
                    if (orderDetailBean.info.flowPrice > 0) {
                        rlFlowGood.setVisibility(View.VISIBLE);
                        tvFlowGood.setText(SomeTools.doubleFormat(orderDetailBean.info.flowPrice));
                    }
                    Log.d("TAG", "ss:" + orderDetailBean.info.discountPrice);
                    // Any nonzero value, negative included, shows the row; the same rule holds for
                    // the balance and coupon rows below.
                    if (orderDetailBean.info.discountPrice != 0) {
                        rlDiscountPrice.setVisibility(View.VISIBLE);
                        discountPrice.setText(SomeTools.doubleFormat(orderDetailBean.info.discountPrice));
                    }
                    if (orderDetailBean.info.balancePrice != 0) {
                        rlBalanceDeduction.setVisibility(View.VISIBLE);
                        balancePrice.setText("—￥" + SomeTools.doubleFormat(orderDetailBean.info.balancePrice));
                    }
                    if (orderDetailBean.info.voucherPrice != 0) {
                        rlCouponPrice.setVisibility(View.VISIBLE);
                        voucherPrice.setText(SomeTools.doubleFormat(orderDetailBean.info.voucherPrice));
                    }
                    realPrice.setText("￥" + SomeTools.doubleFormat(orderDetailBean.info.realPrice));
                    // orderTime is read as milliseconds since the epoch, and the pattern starts
                    // with a space, so the text begins with one.
                    orderTime.setText(new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss").format(new Date(orderDetailBean.info.orderTime)));
                    //payStatus 为 0 时隐藏支付相关信息
                    if (orderDetailBean.info.payStatus == 0) {
                        // This block runs after the rows above were made visible, so it overrides
                        // them, and it also hides the reminder button even for status 0 to 2.
                        realPrice.setVisibility(View.GONE);
                        orderTime.setVisibility(View.GONE);
                        rlDiscountPrice.setVisibility(View.GONE);
                        rlBalanceDeduction.setVisibility(View.GONE);
                        rlCouponPrice.setVisibility(View.GONE);
                        tvReminder.setVisibility(View.GONE);
                        footView.findViewById(R.id.rl_realpay).setVisibility(View.GONE);
                        footView.findViewById(R.id.rl_placeorder_time).setVisibility(View.GONE);
                        footView.findViewById(R.id.tv_time).setVisibility(View.GONE);
                    }
                    // Attached on each successful load, replacing any earlier listener; it passes
                    // the order id to TakeDeliveryActivity.
                    tvTakeDelivery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, TakeDeliveryActivity.class);
                            intent.putExtra("id", orderId);
                            startActivity(intent);
                        }
                    });
                    tvReminder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Scans suppliers in list order and reminds only the first one that
                            // has an item with status 0 or 1, then returns. If supplier A has no
                            // such item and supplier B has one item with status 1, only B is
                            // reminded.
                            for (int i = 0; i < orderDetailsList.size(); i++) {
                                for (int j = 0; j < orderDetailsList.get(i).goodsItems.size(); j++) {
                                    if (orderDetailsList.get(i).goodsItems.get(j).itemsStatus == 1 || orderDetailsList.get(i).goodsItems.get(j).itemsStatus == 0) {
                                        remindSupplier(orderId, orderDetailsList.get(i).supplierId);
                                        return;
                                    }
                                }
                            }
                            // Reached when no item qualifies, including when the list is empty.
                            Toast.makeText(OrderDetailActivity.this, "当前订单中没有未受理/配送中的商品，不可催单", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the dialog; the screen stays unfilled and nothing is
                // shown to the user.
                hideLoadingDialog();
            }
        });
    }

    /**
     * 催单接口
     */
    private void remindSupplier(int Id, int SId) {
        // Posts a reminder for order Id and supplier SId and reports the outcome in a toast.
        String params = HttpTool.remindSupplier(Id, SId);
        showLoadingDialog();
        HttpTool.post("https://api.example//app/supply/v2/remindSupplier.htm?params=" + params, new HttpGetListener() {
            @Override
            public void onResponse(String success) {
                hideLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    // Statuses 200, 302 and 500 each show their own toast, and any other status
                    // shows nothing. A response without an int "status", or a body that is not
                    // JSON, raises JSONException, which is printed and dropped.
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        Log.d("TAG", "催单" + jsonObject.getString("info"));
                        Toast.makeText(OrderDetailActivity.this, "催单成功", Toast.LENGTH_LONG).show();
                    } else if (status == 302) {
                        Log.d("TAG", "催单" + jsonObject.getString("info"));
                        Toast.makeText(OrderDetailActivity.this, "今天已催过单", Toast.LENGTH_LONG).show();
                    } else if (status == 500) {
                        Log.d("TAG", "催单" + jsonObject.getString("info"));
                        Toast.makeText(OrderDetailActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(OrderDetailActivity.this, BasePayActivity.class);
        intent.putExtra("orderDetail", mOrderDetails);
        // Request code 10003 is never checked in onActivityResult, which looks only at the result
        // code.
        startActivityForResult(intent, 10003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 10004 result from any request is forwarded to this activity's caller, and this screen
        // then closes.
        if (resultCode == 10004) {
            setResult(10004);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
