/*
 * Shows the details of one order, identified by the integer "id" extra, once it has been split
 * across suppliers. onCreate binds the views and calls getOrderDetail. Its response fills the
 * goods list, the status and money rows, and keeps the order and its supplier list in fields. The
 * click handler later reads those fields to send a reminder, open payment or open delivery
 * receipt. The delivery-type-1 list adapter calls back into getLogisticInfo, which shows a dialog.
 * A payment result of 10004 is passed on to this screen's caller, and then this screen closes.
 */
package com.wellebex.shop.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.LogisticsInfoBean;
import com.wellebex.bean.OrderDetailBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ListViewUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.LogisticInfoDialog;
import com.wellebex.common.view.MyScrollView;
import com.wellebex.shop.pay.BasePayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单（拆单后）
 */

public class NewOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvTakeDelivery)
    TextView tvTakeDelivery;
    @BindView(R.id.tvSupplierName)
    TextView tvSupplierName;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tvRemarkWord)
    TextView tvRemarkWord;
    @BindView(R.id.tvOperate)
    TextView tvOperate;
    @BindView(R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.tvNormalGoodMoney)
    TextView tvNormalGoodMoney;
    @BindView(R.id.tvFlowGoodMoney)
    TextView tvFlowGoodMoney;
    @BindView(R.id.rlFlowGood)
    RelativeLayout rlFlowGood;
    @BindView(R.id.tvStallsDiscount)
    TextView tvStallsDiscount;
    @BindView(R.id.rlBalanceDeduction)
    RelativeLayout rlBalanceDeduction;
    @BindView(R.id.tvBalanceDeduction)
    TextView tvBalanceDeduction;
    @BindView(R.id.tvRealPrice)
    TextView tvRealPrice;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.sv)
    MyScrollView sv;
    @BindView(R.id.tvGotoPay)
    TextView tvGotoPay;
    @BindView(R.id.llOperate)
    LinearLayout llOperate;
    @BindView(R.id.tvReminder)
    TextView tvReminder;
    @BindView(R.id.rl_stalls_discount)
    RelativeLayout rlStallsDiscount;
    @BindView(R.id.rlCouponPrice)
    RelativeLayout rlCouponPrice;
    @BindView(R.id.tvCouponPrice)
    TextView tvCouponPrice;
    @BindView(R.id.rlRealPrice)
    RelativeLayout rlRealPrice;
    @BindView(R.id.rlTime)
    RelativeLayout rlTime;
    @BindView(R.id.viewHLine)
    View viewHLine;

    /**
     * Expand state of the goods list; it starts false to match the collapsed height set for lists
     * longer than three items.
     */
    private boolean isOpen;
    /**
     * Order id from the "id" extra, or 0 when the extra is absent; it is sent with the detail,
     * reminder and take-delivery requests.
     */
    private int orderId;
    private Unbinder bind;
    private OrderDetailAdapter orderDetailAdapter;
    private OrderMoreDetailAdapter orderMoreDetailAdapter;
    /**
     * Per-supplier goods groups, null until the detail response with status 200 arrives; the
     * reminder click relies on that null to ignore early taps.
     */
    private List<OrderDetailBean.OrderDetails.SupplierGoodsDetail> orderDetailsList;
    /**
     * Whole order payload, set in the same response; it is the object handed to the payment
     * screen.
     */
    private OrderDetailBean.OrderDetails mOrderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neworder_detail);
        bind = ButterKnife.bind(this);
        showBackBlue();
        setTitleBar(R.string.shop_order_detail);
        // Asks the scroll view to start at the top, before any content has loaded.
        sv.smoothScrollTo(0, 0);
        Intent intent = getIntent();
        // Only whether the "pay" extra is present matters, not its value: any non-null string
        // shows the pay button.
        String pay = intent.getStringExtra("pay");
        tvGotoPay.setVisibility(pay != null ? View.VISIBLE : View.GONE);
        if (pay != null) {
            tvGotoPay.setVisibility(View.VISIBLE);
        } else {
            tvGotoPay.setVisibility(View.GONE);
        }
        orderId = intent.getIntExtra("id", 0);
        getOrderDetail();
    }

    /**
     * One handler for four views; the switch picks the action by view id.
     */
    @OnClick({R.id.tvTakeDelivery, R.id.tvOperate, R.id.tvGotoPay, R.id.tvReminder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvOperate:
                if (isOpen) {//展开中
                    isOpen = false;
                    // Collapsing restores the limited height from setListViewHeightByScreenWidth,
                    // and expanding sizes the list to all its children, so the scroll view shows
                    // every row.
                    ListViewUtils.setListViewHeightByScreenWidth(lv);
                    tvOperate.setText("展开全部");
                    tvOperate.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_gray_down), null);
                } else {
                    isOpen = true;
                    ListViewUtils.setListViewHeightBasedOnChildren(lv);
                    tvOperate.setText("收起");
                    tvOperate.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_gray_up), null);
                }
                break;
            case R.id.tvTakeDelivery:
                // Receipt is handled by a separate screen that gets only the order id.
                Intent intent = new Intent(this, TakeDeliveryActivity.class);
                intent.putExtra("id", orderId);
                startActivity(intent);
                break;
            case R.id.tvGotoPay:
                // Request code 10003 marks the payment screen; onActivityResult reacts only to its
                // result code, not to this request code.
                Intent intent1 = new Intent(this, BasePayActivity.class);
                intent1.putExtra("orderDetail", mOrderDetails);
                startActivityForResult(intent1, 10003);
                break;
            case R.id.tvReminder:
                // Sends one reminder only, for the first supplier that has any item with status 0
                // or 1, then returns. The toast shows only when no item in any supplier matches.
                // Before getOrderDetail succeeds there is no list, and the tap does nothing.
                if (orderDetailsList == null) {
                    // Breaking out keeps the toast below from appearing when the data has not
                    // loaded yet.
                    break;
                }
                for (int i = 0; i < orderDetailsList.size(); i++) {
                    for (int j = 0; j < orderDetailsList.get(i).goodsItems.size(); j++) {
                        if (orderDetailsList.get(i).goodsItems.get(j).itemsStatus == 1 || orderDetailsList.get(i).goodsItems.get(j).itemsStatus == 0) {
                            remindSupplier(orderId, orderDetailsList.get(i).supplierId);
                            return;
                        }
                    }
                }
                Toast.makeText(this, "当前订单中没有未受理/配送中的商品，不可催单", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Request parameters are built by HttpTool and sent in the query string; the loading
        // dialog stays up until one of the two callbacks hides it.
        String params = HttpTool.getOrderDetail(orderId);
        showLoadingDialog();
        HttpTool.post("https://api.example//app/supply/v3/getOrderDetail.htm?params=" + params, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog is hidden and the screen stays empty, with no
                // message.
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                // ButterKnife's unbind in onDestroy sets bound views to null, so a response that
                // arrives after the screen is gone stops here, before touching any view.
                if (tvOrderNo == null) {
                    return;
                }
                OrderDetailBean orderDetailBean = HttpTool.parseJson(response, OrderDetailBean.class);
                // Any status other than 200 leaves every view as the layout defines it.
                if (orderDetailBean.status == 200) {
                    mOrderDetails = orderDetailBean.info;
                    orderDetailsList = orderDetailBean.info.supplierGoodsDetail;

                    // Delivery type 1 shows only the first supplier's item rows, each able to look
                    // up logistics. Every other type shows one row per supplier through
                    // OrderDetailAdapter, with the expand toggle hidden.
                    if (mOrderDetails.deliveryType == 1) {
                        List<OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems> goodsItems = orderDetailsList.get(0).goodsItems;
                        orderMoreDetailAdapter = new OrderMoreDetailAdapter(NewOrderDetailActivity.this, goodsItems);
                        orderMoreDetailAdapter.setOnLogisticInfoClickListener(new OrderMoreDetailAdapter.onLogisticInfoClickListener() {
                            @Override
                            public void lookup(String logisticsNo, String courierCompany) {
                                getLogisticInfo(logisticsNo, courierCompany);
                            }
                        });
                        // Divider height 0 removes the gaps between item rows.
                        lv.setDividerHeight(0);
                        lv.setAdapter(orderMoreDetailAdapter);
                        // With more than three items the list starts at the height from
                        // setListViewHeightByScreenWidth and keeps the expand toggle. With
                        // three or fewer the toggle is hidden and the list gets the height from
                        // setListViewHeightBasedOnChildren.
                        if (goodsItems.size() > 3) {
                            ListViewUtils.setListViewHeightByScreenWidth(lv);
                            // Touch is blocked so the list cannot scroll inside its fixed
                            // collapsed height; the user expands it with tvOperate instead.
                            banListViewScroll(lv);
                        } else {
                            llOperate.setVisibility(View.GONE);
                            ListViewUtils.setListViewHeightBasedOnChildren(lv);
                        }
                        lv.setAdapter(orderMoreDetailAdapter);
                    } else {
                        orderDetailAdapter = new OrderDetailAdapter(NewOrderDetailActivity.this, orderDetailsList);
                        lv.setAdapter(orderDetailAdapter);
                        llOperate.setVisibility(View.GONE);
                    }

                    tvOrderNo.setText(orderDetailBean.info.orderNo);
                    // Statuses 0 to 3 set the label and button visibility. Any other value leaves
                    // the label and both buttons as the layout defines them. For example, status 2
                    // shows both the receipt and the reminder buttons.
                    switch (orderDetailBean.info.orderStatus) {
                        case 0:
                            tvOrderStatus.setText(R.string.place_shop_order);
                            tvTakeDelivery.setVisibility(View.GONE);
                            tvReminder.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            tvOrderStatus.setText(R.string.distribution_shop_order);
                            tvTakeDelivery.setVisibility(View.VISIBLE);
                            tvReminder.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tvOrderStatus.setText("部分确认收货");
                            tvTakeDelivery.setVisibility(View.VISIBLE);
                            tvReminder.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            tvOrderStatus.setText(R.string.complete_shop_order);
                            tvTakeDelivery.setVisibility(View.GONE);
                            tvReminder.setVisibility(View.GONE);
                            break;
                    }

                    // Supplier name and remark come from the first supplier only, even when the
                    // order holds several.
                    tvSupplierName.setText(mOrderDetails.supplierGoodsDetail.get(0).supplierName);
                    tvRemarkWord.setText(mOrderDetails.supplierGoodsDetail.get(0).remark);
                    tvTotalMoney.setText(String.format("\uffe5%s", SomeTools.doubleFormat(orderDetailBean.info.totalPrice)));
                    // Normal goods money is the total minus the flow-goods part. For example, a
                    // total of 120.5 with flowPrice 20.5 shows the yen sign followed by
                    // doubleFormat(100.0).
                    tvNormalGoodMoney.setText(String.format("\uffe5%s", SomeTools.doubleFormat(orderDetailBean.info.totalPrice - orderDetailBean.info.flowPrice)));
                    // The flow row is only ever made visible here, so when flowPrice is 0 or
                    // negative it keeps the layout's default visibility.
                    if (orderDetailBean.info.flowPrice > 0) {
                        rlFlowGood.setVisibility(View.VISIBLE);
                        tvFlowGoodMoney.setText(String.format("\uffe5%s", SomeTools.doubleFormat(orderDetailBean.info.flowPrice)));
                    }
                    // The discount, balance and coupon rows each show only for a non-zero amount.
                    // The balance and coupon values get a leading dash and yen sign to read as
                    // deductions, while the discount has no prefix.
                    if (orderDetailBean.info.discountPrice != 0) {
                        rlStallsDiscount.setVisibility(View.VISIBLE);
                        tvStallsDiscount.setText(SomeTools.doubleFormat(orderDetailBean.info.discountPrice));//分期优惠
                    }
                    if (orderDetailBean.info.balancePrice != 0) {
                        rlBalanceDeduction.setVisibility(View.VISIBLE);
                        tvBalanceDeduction.setText(String.format("\u2014\uffe5%s", SomeTools.doubleFormat(orderDetailBean.info.balancePrice)));//余额抵扣
                    }
                    if (orderDetailBean.info.voucherPrice != 0) {
                        rlCouponPrice.setVisibility(View.VISIBLE);
                        tvCouponPrice.setText(String.format("\u2014\uffe5%s", SomeTools.doubleFormat(orderDetailBean.info.voucherPrice)));//优惠券
                    }
                    tvRealPrice.setText(String.format("\uffe5%s", SomeTools.doubleFormat(orderDetailBean.info.realPrice)));
                    // orderTime is read as epoch milliseconds by Date(long). The pattern's leading
                    // space is part of the shown text, so 0 would read as " 1970-01-01 00:00:00"
                    // in UTC.
                    tvTime.setText(new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(orderDetailBean.info.orderTime)));
                    // For an unpaid order this hides the paid amount, the time, every deduction
                    // row and the reminder button. It runs after the rows above, so it overrides
                    // any visibility they just set.
                    if (orderDetailBean.info.payStatus == 0) {
                        rlRealPrice.setVisibility(View.GONE);
                        rlTime.setVisibility(View.GONE);
                        rlStallsDiscount.setVisibility(View.GONE);
                        rlBalanceDeduction.setVisibility(View.GONE);
                        rlCouponPrice.setVisibility(View.GONE);
                        tvReminder.setVisibility(View.GONE);
                        viewHLine.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sends one reminder for one supplier of the order; the result is shown only as a toast.
     */
    private void remindSupplier(int orderId, int supplierId) {
        String params = HttpTool.remindSupplier(orderId, supplierId);
        showLoadingDialog();
        HttpTool.post("https://api.example//app/supply/v2/remindSupplier.htm?params=" + params, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Only statuses 200, 302 and 500 give feedback, where 302 means a reminder was
                    // already sent today. Any other status ends silently.
                    if (status == 200) {
                        Toast.makeText(NewOrderDetailActivity.this, "催单成功", Toast.LENGTH_LONG).show();
                    } else if (status == 302) {
                        Toast.makeText(NewOrderDetailActivity.this, "今天已催过单", Toast.LENGTH_LONG).show();
                    } else if (status == 500) {
                        Toast.makeText(NewOrderDetailActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取物流信息
     *
     * @param logisticsNo   物流单号
     * @param courierCompany 物流公司
     */
    private void getLogisticInfo(final String logisticsNo, final String courierCompany) {
        showLoadingDialog();
        // Called from the delivery-type-1 adapter with one row's tracking number and company. The
        // logged-in user's id goes with them as a string.
        Map<String,Object> userParams = new HashMap<>();
        userParams.put("userId",String.valueOf(BaseApplication.getLoginData().row.id));
        userParams.put("logisticsNo",logisticsNo);
        userParams.put("courierCompany",courierCompany);

        Map<String,String> requestParams = new HashMap<>();
        // The three values are serialized to one JSON string by Gson and sent as the single form
        // field "params". This differs from the other two calls, which use a query string.
        requestParams.put("params",new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create()
                .toJson(userParams));

        // Unlike the other requests, a failure here also shows the shared no-network or error
        // toast.
        HttpTool.postOne("https://api.example/app/supply/v3/getLogisticsInfo.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(NewOrderDetailActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                LogisticsInfoBean bean = HttpTool.parseJson(response, LogisticsInfoBean.class);
                // On success the dialog gets the returned data along with the number and company
                // that were asked for. Otherwise the server's info text is shown as a long toast.
                if (bean.status == 200) {
                    LogisticInfoDialog dialog = new LogisticInfoDialog(NewOrderDetailActivity.this, bean.data, logisticsNo, courierCompany);
                    dialog.show();
                } else {
                    ToastUtils.showLongToast(NewOrderDetailActivity.this, bean.info);
                }
            }
        },requestParams);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 10004 from the payment screen is passed to this screen's own caller, and this
        // screen closes. Any other result leaves it open.
        if (resultCode == 10004) {
            setResult(10004);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 禁止listview滚动
     */
    @SuppressLint("ClickableViewAccessibility")
    private void banListViewScroll(ListView lv) {
        // The listener returns true for every action, not only for moves, so the ListView itself
        // gets no touch events while it is installed.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    return true; // 禁止移动
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is null only if onDestroy runs before ButterKnife.bind in onCreate. Unbinding
        // clears the bound view fields, which the response callback checks through tvOrderNo.
        if (bind != null) {
            bind.unbind();
        }
    }
}
