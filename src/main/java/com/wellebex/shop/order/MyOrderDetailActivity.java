/*
 * Shows one order's details and the actions allowed on it. onCreate reads the order, supplier and
 * after-sale ids and the entry tab from the Intent, getOrderDetail fetches the order, and
 * showDetail builds a fresh adapter and then calls showButtons, which sets each bottom button's
 * visibility from the order's status fields. onViewClicked dispatches the buttons: they confirm
 * and post order actions, fetch cancel reasons, open after-sale, address or payment screens, look
 * up logistics, remind the supplier or re-add the order to the cart. Successful actions and
 * payments post an OrderReflashEvent. Because this activity subscribes to that event, each post
 * also reloads the order. orderDetails is the state every handler reads, and it stays null until
 * the first successful load.
 */
package com.wellebex.shop.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.AfterDetailBean;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.CancelReasonBean;
import com.wellebex.bean.LogisticsInfoBean;
import com.wellebex.bean.MyOrderDetailBean;
import com.wellebex.bean.NewAlipayBean;
import com.wellebex.bean.NewWeixinPayBean;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.bean.StallDataBean;
import com.wellebex.bean.UnionPayBean;
import com.wellebex.bean.UnionPayConfigBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.GetUrl;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.lib.tools.pay.NewWeixinPay;
import com.wellebex.common.lib.tools.pay.NewZhifubaoPay;
import com.wellebex.common.lib.tools.pay.PayResultListener;
import com.wellebex.common.lib.tools.pay.UnionPayUtils;
import com.wellebex.common.tip.dialog.LogisticInfoDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog3;
import com.wellebex.common.tip.dialog.OnlyTitleDialog;
import com.wellebex.common.tip.dialog.OrderPayDialog;
import com.wellebex.common.tip.pop.CancelReasonPopupWindow;
import com.wellebex.event.OrderDetailEvent;
import com.wellebex.event.OrderReflashEvent;
import com.wellebex.shop.address.ReceiptAddressActivity;
import com.wellebex.shop.after.ApplyRefundActivity;
import com.wellebex.shop.after.SelServiceTypeActivity;
import com.wellebex.shop.car.MyShopCarActivity;
import com.wellebex.shop.pay.BasePayActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 订单详情：头部（状态、地址）、商品、底部（金额、时间、售后），下方按订单状态显示操作按钮
 */
public class MyOrderDetailActivity extends BaseActivity {

    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvCancelOrder)
    TextView tvCancelOrder;
    @BindView(R.id.llClose)
    LinearLayout llClose;
    @BindView(R.id.llModifyAddress)
    LinearLayout llModifyAddress;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.tvModifyAddress)
    TextView tvModifyAddress;
    @BindView(R.id.tvModifyApply)
    TextView tvModifyApply;
    @BindView(R.id.tvRevokeApply)
    TextView tvRevokeApply;
    @BindView(R.id.tvBatchAfter)
    TextView tvBatchAfter;
    @BindView(R.id.tvLogisticsInfo)
    TextView tvLogisticsInfo;
    @BindView(R.id.tvOnline)
    TextView tvOnline;
    @BindView(R.id.tvBuyAgain)
    TextView tvBuyAgain;
    @BindView(R.id.tvCuidan)
    TextView tvCuidan;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvConfirmReceipt)
    TextView tvConfirmReceipt;
    @BindView(R.id.tvYunFeiPay)
    TextView tvYunFeiPay;

    /**
     * Id of the order shown. Set from the Intent and replaced when an OrderDetailEvent carries a
     * non-zero order id.
     */
    private int orderId;
    /**
     * Starts from the Intent, but each successful load overwrites it with the first supplier
     * group's supplierId. remindSupplier and getSupplierInfo then use that value.
     */
    private int supplierId;
    /**
     * After-sale id from the Intent. It is sent with the detail request only when the page was
     * entered from tab 90.
     */
    private int processId;
    /**
     * 从订单列表哪个tab进入，90为退款/售后
     */
    private int formOrderListToAdapterStatus;
    /**
     * Null until the first successful load, which is why onViewClicked ignores every button except
     * back until then.
     */
    private MyOrderDetailBean.OrderDetails orderDetails;
    private MyOrderDetailAdapter myOrderDetailAdapter;
    /**
     * Whether the rows under tvMore are expanded. showButtons resets it to false on every load.
     */
    private boolean isShowMore;
    /**
     * Created lazily on the first successful wxPay response and reused for later payments.
     */
    private NewWeixinPay mNewWeixinPay;
    private NewZhifubaoPay mNewZhifubaoPay;
    /**
     * Cached after the first successful reason fetch, so reasons are requested once for each
     * activity instance.
     */
    private CancelReasonPopupWindow cancelReasonPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_myorder);
        ButterKnife.bind(this);
        // Registering here lets the @Subscriber methods below receive refresh events, including
        // ones this activity posts itself. onDestroy unregisters.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);
        supplierId = intent.getIntExtra("supplierId", 0);
        processId = intent.getIntExtra("processId", 0);
        formOrderListToAdapterStatus = intent.getIntExtra("formOrderListToAdapterStatus", 0);
        tvTitle.setText("订单详情");
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The first load. Buttons stay in their layout state until the response arrives and
        // showButtons runs.
        getOrderDetail();
    }

    /**
     * 订单详情，从售后进入时带上售后单号
     */
    private void getOrderDetail() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // The ids are sent as strings. The whole object is appended to the URL, so a request
            // for order 5 from tab 90 with after-sale id 12 carries orderId "5" and processId
            // "12".
            jsonObject.put("orderId", String.valueOf(orderId));
            if (formOrderListToAdapterStatus == 90 && processId != 0) {
                jsonObject.put("processId", String.valueOf(processId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A GET with the JSON object appended to the URL. Both callbacks hide the loading dialog
        // that was shown before the request.
        HttpTool.getSubmit(GetUrl.URL_GET_MY_ORDER_DETAIL + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyOrderDetailActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                MyOrderDetailBean bean = HttpTool.parseJson(response, MyOrderDetailBean.class);
                // A response with status 200 but no data is treated like a failure and only toasts
                // info.
                if (bean.status == 200 && bean.data != null) {
                    orderDetails = bean.data;
                    if (orderDetails.supplierGoodsDetail != null && orderDetails.supplierGoodsDetail.size() > 0) {
                        // Only the first supplier group is used throughout the page. Its
                        // supplierId replaces the one from the Intent.
                        supplierId = orderDetails.supplierGoodsDetail.get(0).supplierId;
                    }
                    showDetail();
                } else {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, bean.info);
                }
            }
        });
    }

    private void showDetail() {
        // Each reload builds a new adapter. The previous one's pending handler messages and timer
        // are cleared first, so they cannot keep running against a detached list.
        if (myOrderDetailAdapter != null) {
            myOrderDetailAdapter.handler.removeCallbacksAndMessages(null);
            myOrderDetailAdapter.cancelTimer();
        }
        myOrderDetailAdapter = new MyOrderDetailAdapter(this, formOrderListToAdapterStatus);
        // The adapter's callbacks route back here. lookup goes to the logistics query, and
        // payYunFei goes to payOrder as a freight payment (isFreight true), which pays by
        // processId.
        myOrderDetailAdapter.setOnLogisticInfoClickListener(new MyOrderDetailAdapter.onLogisticInfoClickListener() {
            @Override
            public void lookup(String info, String name) {
                getLogisticInfo(info, name);
            }

            @Override
            public void payYunFei(double amount) {
                payOrder(amount, true);
            }
        });
        myOrderDetailAdapter.setOnCashOnDeliveryApplyAfterListener(new MyOrderDetailAdapter.onCashOnDeliveryApplyAfterListener() {
            @Override
            public void cashOnDelivery(int processId, String itemId) {
                // Cash-on-delivery after-sale requests raised from a row reuse the same flow as
                // the batch and modify buttons.
                applyReturnCashOnDelivery(processId, itemId);
            }
        });
        // setOtherData takes the whole order. Only the first supplier group's goodsItems become
        // the list rows, and if there is no group no rows are set.
        myOrderDetailAdapter.setOtherData(orderDetails);
        if (orderDetails.supplierGoodsDetail != null && orderDetails.supplierGoodsDetail.size() > 0) {
            myOrderDetailAdapter.setDataSet(orderDetails.supplierGoodsDetail.get(0).goodsItems);
        }
        rv.setAdapter(myOrderDetailAdapter);
        // Buttons are recalculated on every load, so a status change after an action hides or
        // shows the right buttons.
        showButtons();
    }

    /**
     * 按订单状态显示底部按钮
     */
    private void showButtons() {
        MyOrderDetailBean.OrderDetails d = orderDetails;
        // Tab 90 is the refund/after-sale tab. Most order actions are hidden there and only
        // after-sale buttons apply.
        boolean isAfter = formOrderListToAdapterStatus == 90;
        // orderExtendStatus 31 blocks cancel, remind and address changes, and shows the revoke
        // button.
        boolean isCanceling = d.orderExtendStatus == 31;
        boolean canModifyAddress = (d.orderNewStatus == 10 || d.orderNewStatus == 20) && d.deliverStatus == 0 && !isCanceling;
        // Falls back to 0 when there is no after-sale info. nowStatus can only be 1 when
        // processInfo exists, so the processInfo dereference in the tvModifyApply condition is
        // reached only then.
        int nowStatus = d.processInfo == null ? 0 : d.processInfo.nowStatus;

        // Every load collapses the rows that tvMore expands, so tvMore starts closed again.
        isShowMore = false;
        // tvMore appears only for status 10. The inline address button covers status 20, so an
        // order never shows both.
        tvMore.setVisibility(d.orderNewStatus == 10 ? View.VISIBLE : View.GONE);
        llClose.setVisibility(View.GONE);
        llModifyAddress.setVisibility(View.GONE);
        tvModifyAddress.setVisibility(d.orderNewStatus == 20 && canModifyAddress ? View.VISIBLE : View.GONE);
        // Two cases show pay: status 10, or status 30 with cashOnDeliveryType 1. At status 30 this
        // is the exact opposite of tvConfirmReceipt below, which needs cashOnDeliveryType 0.
        tvPay.setVisibility(!isAfter && (d.orderNewStatus == 10 || (d.orderNewStatus == 30 && d.cashOnDeliveryType == 1)) ? View.VISIBLE : View.GONE);
        // Cancel is hidden once applyCancelCount reaches 2. For example, a count of 1 still shows
        // it and a count of 2 hides it.
        tvCancelOrder.setVisibility(!isAfter && d.orderNewStatus == 20 && !isCanceling && d.applyCancelCount < 2 ? View.VISIBLE : View.GONE);
        tvCuidan.setVisibility(!isAfter && d.orderNewStatus == 20 && !isCanceling ? View.VISIBLE : View.GONE);
        tvConfirmReceipt.setVisibility(!isAfter && d.orderNewStatus == 30 && d.cashOnDeliveryType == 0 ? View.VISIBLE : View.GONE);
        tvBuyAgain.setVisibility(!isAfter && (d.orderNewStatus == 40 || d.orderNewStatus == 50) ? View.VISIBLE : View.GONE);
        // findLogisticsItem runs here on every load. The button shows only if some item in the
        // first group has a tracking number.
        tvLogisticsInfo.setVisibility(!isAfter && findLogisticsItem() != null ? View.VISIBLE : View.GONE);
        // Batch after-sale needs allStatus 30 or 40, the order-level canApplyProcess flag, an
        // unexpired window, and at least one item whose own canApplyProcess is 1. An empty id
        // string hides it.
        tvBatchAfter.setVisibility(!isAfter && (d.allStatus == 30 || d.allStatus == 40) && d.canApplyProcess == 1
                && d.applyProcessIsExpire == 0 && !TextUtils.isEmpty(applyItemIds()) ? View.VISIBLE : View.GONE);
        // Revoke is shown for a pending cancel (31) or orderExtendStatus 21 on any tab, and on the
        // after-sale tab when nowStatus is 1.
        tvRevokeApply.setVisibility(isCanceling || d.orderExtendStatus == 21 || (isAfter && nowStatus == 1) ? View.VISIBLE : View.GONE);
        tvModifyApply.setVisibility(isAfter && nowStatus == 1 && d.processInfo.canUpdate == 1 ? View.VISIBLE : View.GONE);
        // The freight button needs after-sale ext info with goodReturnStatus 3 and a non-zero
        // userFreightRate. The null checks run first, so a missing processInfo or ext info just
        // hides it.
        tvYunFeiPay.setVisibility(isAfter && d.processInfo != null && d.processInfo.orderprocessExtInfo != null
                && d.processInfo.orderprocessExtInfo.goodReturnStatus == 3
                && d.processInfo.orderprocessExtInfo.userFreightRate != 0.0 ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        // Before the order loads, every button except back is ignored, because all the other
        // branches read orderDetails.
        if (orderDetails == null && view.getId() != R.id.tvBack) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvMore:
                // Toggles the extra rows. llClose needs status 10, and llModifyAddress needs
                // deliverStatus 0.
                isShowMore = !isShowMore;
                llClose.setVisibility(isShowMore && orderDetails.orderNewStatus == 10 ? View.VISIBLE : View.GONE);
                llModifyAddress.setVisibility(isShowMore && orderDetails.deliverStatus == 0 ? View.VISIBLE : View.GONE);
                break;
            case R.id.llClose:
                confirmDialog("确认关闭订单？", new Runnable() {
                    @Override
                    public void run() {
                        // Each int[] passed to postOrderAction is the set of status values put
                        // into the refresh event once the action succeeds. Closing uses 0, 10 and
                        // 50.
                        postOrderAction(GetUrl.URL_PSOT_ORDER_CLOSE, null, new int[]{0, 10, 50});
                    }
                });
                break;
            case R.id.llModifyAddress:
            case R.id.tvModifyAddress:
                Intent addressIntent = new Intent(this, ReceiptAddressActivity.class);
                // formWhere 0 with the orderId tells ReceiptAddressActivity to change this order's
                // address. The inline button and the expanded row lead to the same screen.
                addressIntent.putExtra("formWhere", 0);
                addressIntent.putExtra("orderId", orderId);
                startActivity(addressIntent);
                break;
            case R.id.tvCancelOrder:
                getCancelReason();
                break;
            case R.id.tvRevokeApply:
                // A pending cancel checks applyCancelCount, and otherwise the after-sale
                // applyProcessCount is checked. A count of exactly 2 switches to the stronger
                // prompt, which warns that after revoking no further after-sale application can be
                // made.
                final boolean applyAgain = orderDetails.orderExtendStatus == 31 ? orderDetails.applyCancelCount == 2
                        : orderDetails.processInfo != null && orderDetails.processInfo.applyProcessCount == 2;
                confirmDialog(applyAgain ? "本次撤销后无法再次申请售后，确认撤销申请？" : "确认撤销申请？", new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> params = new HashMap<String, String>();
                        // Revoking is keyed by the order's processId, with userId and orderId
                        // added by postOrderAction.
                        params.put("processId", String.valueOf(orderDetails.processId));
                        postOrderAction(GetUrl.URL_REVOKE_CANCEL, params, new int[]{0, 20, 90});
                    }
                });
                break;
            case R.id.tvModifyApply:
                // processType 6 is the cash-on-delivery return type that applyReturnCashOnDelivery
                // also sends. Those applications are edited through that flow and the others
                // through the service type picker.
                if (orderDetails.processInfo.processType == 6) {
                    applyReturnCashOnDelivery(orderDetails.processId, null);
                } else {
                    Intent modifyIntent = new Intent(this, SelServiceTypeActivity.class);
                    modifyIntent.putExtra("supplierName", orderDetails.supplierGoodsDetail.get(0).supplierName);
                    modifyIntent.putExtra("processId", orderDetails.processId);
                    startActivity(modifyIntent);
                }
                break;
            case R.id.tvBatchAfter:
                // A cash-on-delivery order, unless allStatus is 40, goes straight into the return
                // flow with processId 0 and the applicable item ids, so a new application is made.
                // All other orders pick a service type first.
                if (orderDetails.cashOnDeliveryType == 1 && orderDetails.allStatus != 40) {
                    applyReturnCashOnDelivery(0, applyItemIds());
                } else {
                    Intent afterIntent = new Intent(this, SelServiceTypeActivity.class);
                    afterIntent.putExtra("supplierName", orderDetails.supplierGoodsDetail.get(0).supplierName);
                    afterIntent.putExtra("itemIds", applyItemIds());
                    startActivity(afterIntent);
                }
                break;
            case R.id.tvLogisticsInfo:
                // Looked up again on click because the button only remembers visibility. It uses
                // the first item with a tracking number.
                MyOrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems item = findLogisticsItem();
                if (item != null) {
                    getLogisticInfo(item.logisticsNo, item.courierCompany);
                }
                break;
            case R.id.tvOnline:
                callService();
                break;
            case R.id.tvBuyAgain:
                getSupplierInfo(true);
                break;
            case R.id.tvCuidan:
                remindSupplier();
                break;
            case R.id.tvPay:
                // A cash-on-delivery order at status 30 pays realPrice directly here. Other
                // payable orders first check the supplier in getSupplierInfo and then open
                // BasePayActivity.
                if (orderDetails.cashOnDeliveryType == 1 && orderDetails.orderNewStatus == 30) {
                    payOrder(orderDetails.realPrice, false);
                } else {
                    getSupplierInfo(false);
                }
                break;
            case R.id.tvConfirmReceipt:
                confirmDialog("确认收货？", new Runnable() {
                    @Override
                    public void run() {
                        postOrderAction(GetUrl.URL_ORDER_CONFIRM_RECEIPT, null, new int[]{0, 30, 40});
                    }
                });
                break;
            case R.id.tvYunFeiPay:
                // The amount paid is userFreightAmount, while visibility was decided by
                // userFreightRate being non-zero.
                payOrder(orderDetails.processInfo.orderprocessExtInfo.userFreightAmount, true);
                break;
        }
    }

    /**
     * 可以申请售后的商品id，逗号分隔
     */
    private String applyItemIds() {
        // Collects item ids from the first supplier group only. For example, items 11
        // (canApplyProcess 1), 12 (0) and 13 (1) give "11,13". If no item qualifies the result is
        // an empty string.
        StringBuilder ids = new StringBuilder();
        for (MyOrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems goodsItems : orderDetails.supplierGoodsDetail.get(0).goodsItems) {
            if (goodsItems.canApplyProcess == 1) {
                // A comma is added only between ids, so there is no leading or trailing separator.
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(goodsItems.itemId);
            }
        }
        return ids.toString();
    }

    private MyOrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems findLogisticsItem() {
        // Null when there is no supplier group, which showButtons reads as "hide the logistics
        // button".
        if (orderDetails.supplierGoodsDetail == null || orderDetails.supplierGoodsDetail.size() == 0) {
            return null;
        }
        for (MyOrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems goodsItems : orderDetails.supplierGoodsDetail.get(0).goodsItems) {
            // Returns the first item with a non-empty tracking number. Later items are not
            // checked, even if they have different numbers.
            if (!TextUtils.isEmpty(goodsItems.logisticsNo)) {
                return goodsItems;
            }
        }
        return null;
    }

    private void confirmDialog(String title, final Runnable action) {
        OnlyTitleDialog dialog = OnlyTitleDialog.instance(title);
        dialog.setOnActionListener(new OnlyTitleDialog.OnActionListener() {
            @Override
            public void onRight() {
                // The action runs only on the right button. The left button just dismisses with no
                // side effect.
                action.run();
            }

            @Override
            public void onLeft() {
            }
        });
        // The title doubles as the fragment tag.
        dialog.show(getFragmentManager(), title);
    }

    private Map<String, String> formParams(Map<String, String> params) {
        Map<String, String> requestParams = new HashMap<String, String>();
        // The server expects a single form field named params, holding the whole map as a JSON
        // string, such as {"userId":"7","orderId":"5"}.
        requestParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        return requestParams;
    }

    /**
     * 关闭订单、确认收货、撤销申请等操作，成功后刷新订单列表和本页
     */
    private void postOrderAction(String url, Map<String, String> extra, final int[] reflashStatus) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        // Every action is sent with the logged-in user's id and the current orderId.
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("orderId", String.valueOf(orderId));
        if (extra != null) {
            // Extra entries are added last, so a key in extra replaces userId or orderId if it
            // uses the same name.
            params.putAll(extra);
        }
        HttpTool.postOne(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                BaseBean baseBean = HttpTool.parseJson(response, BaseBean.class);
                if (baseBean.status == 200) {
                    // On success the page is not reloaded directly. The refresh event reaches
                    // reflashOrder below, which reloads it.
                    postReflash(reflashStatus);
                } else {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, baseBean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyOrderDetailActivity.this);
            }
        }, formParams(params));
    }

    private void postReflash(int[] status) {
        OrderReflashEvent reflashEvent = new OrderReflashEvent();
        reflashEvent.setStatus(status);
        // The event carries both the statuses to refresh and the tab this page was opened from.
        reflashEvent.setNowStatus(formOrderListToAdapterStatus);
        EventBus.getDefault().post(reflashEvent);
    }

    /**
     * 取消订单：先选择原因
     */
    private void getCancelReason() {
        // After the first successful fetch the cached popup is reused without another request.
        if (cancelReasonPopupWindow != null) {
            cancelReasonPopupWindow.show();
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("orderId", String.valueOf(orderId));
        HttpTool.postOne(GetUrl.URL_GET_ORDER_CANCELREASON, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                final CancelReasonBean bean = HttpTool.parseJson(response, CancelReasonBean.class);
                if (bean.status == 200 && bean.data != null) {
                    cancelReasonPopupWindow = new CancelReasonPopupWindow(MyOrderDetailActivity.this, "取消原因", bean.data,
                            new CancelReasonPopupWindow.OnActionListener() {
                                @Override
                                public void onConfirm(int index) {
                                    // A negative index means no reason was picked. The popup is
                                    // left open for a choice, and nothing is sent.
                                    if (index < 0) {
                                        ToastUtils.showLongToast(MyOrderDetailActivity.this, "请选择取消订单的原因");
                                        return;
                                    }
                                    Map<String, String> extra = new HashMap<String, String>();
                                    // The chosen reason's text, not its index, is sent as reason.
                                    // The refresh covers statuses 0, 20 and 90.
                                    extra.put("reason", bean.data[index]);
                                    postOrderAction(GetUrl.URL_GET_ORDER_APPLY_CANCEL, extra, new int[]{0, 20, 90});
                                }
                            });
                    cancelReasonPopupWindow.show();
                } else {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, bean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyOrderDetailActivity.this);
            }
        }, formParams(params));
    }

    /**
     * 货到付款订单申请退货：取售后详情后直接进入退货申请
     */
    private void applyReturnCashOnDelivery(final int processId, String itemIds) {
        // The processId parameter hides the field of the same name, so this method uses only the
        // value passed in.
        showLoadingDialog();
        JSONObject jo = new JSONObject();
        try {
            jo.put("processId", processId);
            // processId 0 means a new application, and the item ids are sent with it. A non-zero
            // processId edits an existing application, and itemIds is ignored.
            if (processId == 0) {
                jo.put("itemIds", itemIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit(GetUrl.URL_GET_AFTER_DETAIL + jo.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyOrderDetailActivity.this);
            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                AfterDetailBean afterDetailBean = HttpTool.parseJson(json, AfterDetailBean.class);
                if (afterDetailBean.status == 200) {
                    // On success ApplyRefundActivity is opened with the fetched after-sale detail
                    // and processType 6. The supplier name comes from the first group, like
                    // everywhere else on this page.
                    Intent intent = new Intent(MyOrderDetailActivity.this, ApplyRefundActivity.class);
                    intent.putExtra("processId", processId);
                    intent.putExtra("supplierName", orderDetails.supplierGoodsDetail.get(0).supplierName);
                    intent.putExtra("goodDetail", afterDetailBean.data);
                    intent.putExtra("processType", 6);
                    startActivity(intent);
                } else {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, afterDetailBean.info);
                }
            }
        });
    }

    /**
     * 获取物流信息
     */
    private void getLogisticInfo(final String logisticsNo, final String courierCompany) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("logisticsNo", logisticsNo);
        params.put("courierCompany", courierCompany);
        HttpTool.postOne(GetUrl.URL_GET_LOGISTICS_INFO, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyOrderDetailActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                LogisticsInfoBean bean = HttpTool.parseJson(response, LogisticsInfoBean.class);
                if (bean.status == 200) {
                    // The dialog gets the tracking data along with the number and company that
                    // were queried.
                    new LogisticInfoDialog(MyOrderDetailActivity.this, bean.data, logisticsNo, courierCompany).show();
                } else {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, bean.info);
                }
            }
        }, formParams(params));
    }

    private void callService() {
        // The dialog shows one phone string resource, while dialing uses a second one,
        // service_phone_value1.
        MsgDialog msgDialog = new MsgDialog(this, "是否致电客服", getResources().getString(R.string.service_phone_value), true);
        msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick() {
                // ACTION_DIAL opens the dialer with the number filled in. The user still has to
                // place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.service_phone_value1))));
            }
        });
        msgDialog.show();
    }

    private void remindSupplier() {
        showLoadingDialog();
        // Uses the supplierId taken from the loaded order, not the one passed in the Intent.
        HttpTool.post(GetUrl.URL_GET_REMINDSUPPLIER + HttpTool.remindSupplier(orderId, supplierId), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                BaseBean baseBean = HttpTool.parseJson(response, BaseBean.class);
                if (baseBean.status == 200) {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, "催单成功");
                } else if (baseBean.status == 302) {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, "今天已催过单");
                } else if (baseBean.status == 500) {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, "服务器异常");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * 先确认档口有效，再去支付或再次购买
     */
    private void getSupplierInfo(final boolean isBuyAgain) {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("supplierId", supplierId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit(GetUrl.URL_SUPPLIER_INFO + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                StallDataBean stallDataBean = HttpTool.parseJson(response, StallDataBean.class);
                if (stallDataBean.status == 200) {
                    // In the buy-again branch the loading dialog is left showing, because
                    // buyAgainAndToCar hides it when its own request finishes.
                    if (isBuyAgain) {
                        buyAgainAndToCar();
                    } else {
                        hideLoadingDialog();
                        Intent intent = new Intent(MyOrderDetailActivity.this, BasePayActivity.class);
                        // BasePayActivity receives the whole loaded order to pay for.
                        intent.putExtra("orderDetail", orderDetails);
                        startActivity(intent);
                    }
                } else {
                    hideLoadingDialog();
                    // Any non-200 supplier status is reported as goods no longer available, for
                    // both buy-again and pay.
                    new MsgDialog3(MyOrderDetailActivity.this, "结果说明", "商品已失效，无法再次购买", false, "", "确定").show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyOrderDetailActivity.this);
            }
        });
    }

    private void buyAgainAndToCar() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            // Adds the goods of this order to the cart on the server side. Only the user and order
            // ids are sent.
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit(GetUrl.URL_SHOP_CAR_ADD_BY_ORDER + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyOrderDetailActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                ShopCarNumBean shopCarNumBean = HttpTool.parseJson(response, ShopCarNumBean.class);
                if (shopCarNumBean.status == 200) {
                    // The dialog reports how many goods joined the cart, for example 3 items
                    // added, and its right button opens the cart.
                    MsgDialog3 msgDialog3 = new MsgDialog3(MyOrderDetailActivity.this, "结果说明", "共" + shopCarNumBean.data.joinGoodsCount + "件商品成功加入购物车", true, "取消", "前往购物车");
                    msgDialog3.setOnButtonClickListener(new MsgDialog3.OnButtonClickListener() {
                        @Override
                        public void OnRightClick() {
                            startActivity(new Intent(MyOrderDetailActivity.this, MyShopCarActivity.class));
                        }
                    });
                    msgDialog3.show();
                } else {
                    new MsgDialog3(MyOrderDetailActivity.this, "结果说明", "商品已失效，无法再次购买", false, "", "确定").show();
                }
            }
        });
    }

    /**
     * 货到付款订单付款或售后运费支付：选择银联、微信或支付宝
     */
    private void payOrder(final double amount, final boolean isFreight) {
        showLoadingDialog();
        // The payment config is fetched before the choice dialog opens. If the request fails
        // nothing is shown, and a non-200 status only toasts info.
        HttpTool.getSubmit(GetUrl.URL_GET_UNIONPAY_ORDER_CONFIG + HttpTool.unionPayConfigParams(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyOrderDetailActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                final UnionPayConfigBean unionPayConfigBean = HttpTool.parseJson(response, UnionPayConfigBean.class);
                if (unionPayConfigBean.status != 200) {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, unionPayConfigBean.info);
                    return;
                }
                OrderPayDialog dialog = OrderPayDialog.newInstance(unionPayConfigBean.data, amount, false);
                dialog.setOnActionListener(new OrderPayDialog.OnActionListener() {
                    @Override
                    public void onPay(int paySelect) {
                        // The double is rounded half-even to 2 decimals before it is sent as the
                        // UnionPay amount. For example, 19.999 becomes 20.0 and 3.1 stays 3.1. The
                        // WeChat and Alipay paths do not send an amount.
                        double finalPrice = new BigDecimal(amount).setScale(2, RoundingMode.HALF_EVEN).doubleValue();//金额保留2位小数
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
                        // A freight payment is keyed by the after-sale processId, and a
                        // cash-on-delivery order payment by orderId. Each payment method also uses
                        // a different URL for each case.
                        if (isFreight) {
                            params.put("processId", String.valueOf(orderDetails.processId));
                        } else {
                            params.put("orderId", String.valueOf(orderId));
                        }
                        //0：银联 1：微信 2：支付宝
                        switch (paySelect) {
                            case 0:
                                // UnionPay only proceeds when its wallet is installed. Otherwise
                                // UnionPayUtils is given the config's promotionUrl.
                                if (UnionPayUtils.checkWalletInstalled(MyOrderDetailActivity.this)) {
                                    unionPay(isFreight ? GetUrl.URL_AFTER_UNION_PAY : GetUrl.URL_UNIONPAY_ORDER_PAY, params, finalPrice);
                                } else {
                                    UnionPayUtils.noInstalledUnionPay(MyOrderDetailActivity.this, unionPayConfigBean.data.promotionUrl);
                                }
                                break;
                            case 1:
                                wxPay(isFreight ? GetUrl.URL_AFTER_WX_PAY : GetUrl.URL_SUPPLY_ORDER_WXPAY, params);
                                break;
                            case 2:
                                aliPay(isFreight ? GetUrl.URL_AFTER_ALIPAY : GetUrl.URL_SUPPLY_ORDER_ALIPAY, params);
                                break;
                        }
                    }

                    @Override
                    public void goDetail() {
                    }
                });
                // Made non-cancelable so the dialog only closes through its own actions.
                dialog.setCancelable(false);
                dialog.show(getFragmentManager(), "orderpaydialog");
            }
        });
    }

    private void unionPay(String url, Map<String, String> params, double finalPrice) {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // Params are copied into a JSON object with txnAmt added. HttpTool.unionPayParmas is
            // then given the object before it is appended to the URL.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            jsonObject.put("txnAmt", finalPrice);
            HttpTool.unionPayParmas(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit(url + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyOrderDetailActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                UnionPayBean unionPayBean = HttpTool.parseJson(response, UnionPayBean.class);
                if (unionPayBean.status == 200) {
                    // The result of this payment comes back through onActivityResult, not through
                    // payResultListener directly.
                    UnionPayUtils.startUnionPay(MyOrderDetailActivity.this, unionPayBean.data);
                } else {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, unionPayBean.info);
                }
            }
        });
    }

    /**
     * Shared by wxPay and aliPay, and called by onActivityResult for a successful UnionPay result.
     * Success refreshes statuses 0, 30, 40 and 90, and that refresh also reloads this page.
     */
    private PayResultListener payResultListener = new PayResultListener() {
        @Override
        public void onPaySuccess(String payName) {
            postReflash(new int[]{0, 30, 40, 90});
        }

        @Override
        public void onPayFailed(String payName, String reason) {
            ToastUtils.showLongToast(MyOrderDetailActivity.this, "支付失败");
        }

        @Override
        public void onPayChecking() {
        }
    };

    private void wxPay(String url, Map<String, String> params) {
        showLoadingDialog();
        HttpTool.postOne(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                NewWeixinPayBean bean = HttpTool.parseJson(response, NewWeixinPayBean.class);
                if (bean.status == 200) {
                    // The pay helper is built on the first successful response using that
                    // response's appid and partnerid. Later payments reuse it and pass only the
                    // per-payment fields.
                    if (mNewWeixinPay == null) {
                        mNewWeixinPay = new NewWeixinPay(MyOrderDetailActivity.this, bean.data.appid, bean.data.partnerid);
                        mNewWeixinPay.setPayResultListener(payResultListener);
                    }
                    mNewWeixinPay.onlyPay(bean.data.prepayid, bean.data.noncestr, bean.data.timestamp, bean.data.sign);
                } else {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, bean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyOrderDetailActivity.this);
            }
        }, formParams(params));
    }

    private void aliPay(String url, Map<String, String> params) {
        showLoadingDialog();
        HttpTool.postOne(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                NewAlipayBean bean = HttpTool.parseJson(response, NewAlipayBean.class);
                if (bean.status == 200) {
                    // Built once and reused. Each payment passes only the server's orderString.
                    if (mNewZhifubaoPay == null) {
                        mNewZhifubaoPay = new NewZhifubaoPay(MyOrderDetailActivity.this);
                        mNewZhifubaoPay.setPayResultListener(payResultListener);
                    }
                    mNewZhifubaoPay.onlyPay(bean.data.orderString);
                } else {
                    ToastUtils.showLongToast(MyOrderDetailActivity.this, bean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyOrderDetailActivity.this);
            }
        }, formParams(params));
    }

    /**
     * 银联支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without extras is ignored. requestCode is not checked, so any activity result
        // carrying a pay_result extra is handled here.
        if (data == null || data.getExtras() == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        // Matching is case-insensitive. A value other than success, fail or cancel produces no
        // feedback.
        if ("success".equalsIgnoreCase(str)) {
            payResultListener.onPaySuccess("银联");
        } else if ("fail".equalsIgnoreCase(str)) {
            ToastUtils.showLongToast(this, " 支付失败！ ");
        } else if ("cancel".equalsIgnoreCase(str)) {
            ToastUtils.showLongToast(this, " 你已取消了本次订单的支付！ ");
        }
    }

    /**
     * 售后、自行寄回等页面通知刷新；带订单号时切换到该订单的售后详情
     */
    @Subscriber
    public void reflashDetail(OrderDetailEvent event) {
        // An orderId of 0 means "reload the current order". Any other value switches this page to
        // that order, its after-sale id and its tab before reloading.
        if (event.getOrderId() != 0) {
            orderId = event.getOrderId();
            processId = event.getProcessId();
            formOrderListToAdapterStatus = event.getFormOrderListToAdapterStatus();
        }
        getOrderDetail();
    }

    @Subscriber
    public void reflashOrder(OrderReflashEvent event) {
        // Every refresh event reloads this page, whatever statuses it carries.
        getOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity. The adapter's handler
        // messages and timer are then cleared, as on each reload.
        EventBus.getDefault().unregister(this);
        if (myOrderDetailAdapter != null) {
            myOrderDetailAdapter.handler.removeCallbacksAndMessages(null);
            myOrderDetailAdapter.cancelTimer();
        }
    }
}
