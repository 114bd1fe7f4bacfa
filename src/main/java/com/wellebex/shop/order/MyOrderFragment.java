/*
 * Shows one tab of the user's order list, filtered by an order status, loads it from the server
 * ten orders at a time, and carries out the order actions that the list adapter reports. A tab
 * starts loading in init, either right after its view is created (if it is the preselected tab) or
 * when it becomes visible. getOrderPageList then builds or updates MyOrderAdapter. Later pages
 * arrive through a scroll-to-bottom listener, and recommended goods are added as a footer once a
 * short page arrives. Closing, confirming receipt, revoking and paying call the server and, on
 * success, post an OrderReflashEvent listing the statuses whose tabs must reload; every instance
 * registered on the EventBus receives it in reflashTab. Paging state is held in pageNum,
 * isLoadMore and isReset, which the page response reads and clears.
 */
package com.wellebex.shop.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.MyOrderDetailBean;
import com.wellebex.bean.NewAlipayBean;
import com.wellebex.bean.NewWeixinPayBean;
import com.wellebex.bean.OrderPageListBean;
import com.wellebex.bean.RecommendGoodBean;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.bean.StallDataBean;
import com.wellebex.bean.UnionPayBean;
import com.wellebex.bean.UnionPayConfigBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.ToolbarBaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.lib.tools.pay.NewWeixinPay;
import com.wellebex.common.lib.tools.pay.NewZhifubaoPay;
import com.wellebex.common.lib.tools.pay.PayResultListener;
import com.wellebex.common.lib.tools.pay.UnionPayUtils;
import com.wellebex.common.tip.dialog.MsgDialog3;
import com.wellebex.common.tip.dialog.OrderPayDialog;
import com.wellebex.common.view.ForRecommendView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.event.OrderReflashEvent;
import com.wellebex.shop.car.MyShopCarActivity;
import com.wellebex.shop.pay.BasePayActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Pull-up loading is switched off in init, so of the two refresh callbacks only
 * onPullDownToRefresh does any work.
 */
public class MyOrderFragment extends ToolbarBaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Sent as orderStatus in every page request, and matched against the status list of each
     * OrderReflashEvent.
     */
    private int mStatus = 0;//订单的状态
    /**
     * Status of the tab that loads at once when its view is created; -1 means none was given, and
     * then the status-0 tab loads first.
     */
    private int jumpType = -1;

    /**
     * One-based index of the page to request. It is raised before a load-more request and lowered
     * again by loadFailed if that request fails.
     */
    private int pageNum = 1;
    private MyOrderAdapter myOrderAdapter;
    private OrderPageListBean orderPageListBean;
    /**
     * Set just before a load-more request so that the response appends its list; cleared by that
     * response or by loadFailed.
     */
    private boolean isLoadMore;
    /**
     * Set by pull-down refresh and by reflashTab so that the next response replaces the list,
     * removes both footers and scrolls to the top.
     */
    private boolean isReset;
    /**
     * Built in init, and attached to plv only after a full page of 10 arrives, so that reaching
     * the bottom fetches the next page.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    private ListView listView;
    /**
     * Footer inflated from emptyview_order when the first page is empty. It is created once and
     * reused, so its recommended goods are those of the response that built it.
     */
    private View emptyFootView;
    /**
     * Footer of recommended goods below a non-empty short list; a reset removes it and
     * getRandomRecommendGoods adds it again.
     */
    private ForRecommendView forRecommendView;

    @BindView(R.id.plv)
    PullToRefreshListView plv;
    /**
     * Last successful pay configuration; its data is what the pay dialog is built from.
     */
    private UnionPayConfigBean unionPayConfigBeanS;
    private NewWeixinPay mNewWeixinPay;
    private NewZhifubaoPay mNewZhifubaoPay;
    /**
     * Copied from the pay configuration and passed to UnionPayUtils.noInstalledUnionPay when
     * option 0 is picked and the wallet is missing.
     */
    private String promotionUrl;

    /**
     * Stores the tab status and the jump type under the keys that onCreate reads back; pass -1 as
     * type when no tab should be preselected.
     */
    public static MyOrderFragment newInstance(int index, int type) {
        MyOrderFragment myOrderFragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_status_fragment_position", index);
        bundle.putInt("jumpType", type);
        myOrderFragment.setArguments(bundle);
        return myOrderFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay as they are: status 0 and jumpType -1.
        if (getArguments() != null) {
            mStatus = getArguments().getInt("order_status_fragment_position");
            jumpType = getArguments().getInt("jumpType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only one tab loads here: the one whose status equals jumpType, or the status-0 tab when
        // jumpType is -1. For example, with jumpType 30 the tab whose mStatus is 30 loads now and
        // the others wait for onUserVisible.
        if (jumpType != -1) {
            if(mStatus == jumpType) {
                needInit = false;
                init();
            }
        } else {
            if(mStatus==0){
                needInit = false;
                init();
            }
        }
    }

    @Override
    public void onUserVisible() {
        // Runs the whole setup, including a first page load, each time the base class reports this
        // tab as visible.
        init();
    }

    private void init() {

        // Registers this instance so that reflashTab receives the OrderReflashEvent posts made by
        // any tab.
        EventBus.getDefault().register(this);

        plv.setOnRefreshListener(this);
        // Pull-up loading stays off; further pages come from the scroll-to-bottom listener built
        // below.
        plv.setPullLoadEnabled(false);
        plv.setPullRefreshEnabled(true);
        listView = plv.getRefreshableView();
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        // A 15 dp gap between orders, converted to pixels for the current screen.
        listView.setDividerHeight((int) AppUtils.dipToPx(getActivity(), 15));
        //滚动到底部监听
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {

            @Override
            public void onScrollToBottom() {
                // The page index goes up before the request. If the request fails, loadFailed
                // lowers it again, so the same page is asked for on the next scroll.
                pageNum++;
                isLoadMore=true;
                getOrderPageList(true);
            }
        };
        // The first load uses the current pageNum, which is 1 on a new fragment, with neither flag
        // set, so the response builds the adapter straight from its list.
        getOrderPageList(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarts paging at page 1; isReset makes the response replace the adapter's data instead
        // of appending to it.
        pageNum=1;
        isReset=true;
        getOrderPageList(true);
    }

    /**
     * Left empty because init disables pull-up loading.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Receives the refresh events that this tab or any other registered tab posts after an order
     * changes.
     */
    @Subscriber
    public void reflashTab(OrderReflashEvent event){
        int[] status = event.getStatus();
        List<Integer> list=new ArrayList<>();
        // Copies the int array into a list so that contains can check it. For example, closing an
        // order posts {0, 10, 50}: tabs whose mStatus is 0, 10 or 50 reload from page 1, and every
        // other tab ignores the event.
        for (int i : status) {
            list.add(i);
        }

        if(list.contains(mStatus)){
            Log.d("TAG","status="+mStatus);
            pageNum=1;
            isReset=true;
            // 只有当前所在的tab刷新时显示加载框
            if(event.getNowStatus()==mStatus){
                getOrderPageList(true);
            }else {
                getOrderPageList(false);
            }


        }

    }

    /**
     * Fetches goods to recommend and attaches them as a list footer. getOrderPageList calls it
     * only after a page shorter than 10 arrives.
     */
    private void getRandomRecommendGoods() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.getSubmit("https://shop.example/app/supply/v3/random/recommendGoods.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                RecommendGoodBean recommendGoodBean = HttpTool.parseJson(response, RecommendGoodBean.class);
                // A status other than 200, or a network error, leaves the list without a
                // recommendation footer.
                if (recommendGoodBean.status == 200) {

                    // An empty first page gets the emptyview_order footer that wraps the
                    // recommendations; in every other case a plain ForRecommendView goes below the
                    // orders. The check reads the latest page response held in orderPageListBean.
                    if(pageNum==1 && orderPageListBean.data.list.size()==0){

                        // Removing the footer before adding it stops it being attached twice when
                        // this runs again before a reset.
                        if(emptyFootView!=null){
                            listView.removeFooterView(emptyFootView);
                        }

                        if (emptyFootView == null) {
                            emptyFootView = LayoutInflater.from(getActivity()).inflate(R.layout.emptyview_order, null);
                            // This local variable shadows the field of the same name, so the field
                            // is not set on this path.
                            ForRecommendView forRecommendView = (ForRecommendView) emptyFootView.findViewById(R.id.forRecommendView);
                            forRecommendView.setDatas(recommendGoodBean.goods);
                        }
                        listView.addFooterView(emptyFootView);

                    }else {

                        // Created and filled only once; later calls add the same view again, still
                        // showing its first goods.
                        if(forRecommendView==null){
                            forRecommendView = new ForRecommendView(getActivity());
                            forRecommendView.setDatas(recommendGoodBean.goods);
                        }
                        listView.addFooterView(forRecommendView);
                    }

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Requests page pageNum, with 10 orders per page and status mStatus, and applies the response
     * according to isLoadMore and isReset. isShowDialog controls only whether the loading dialog
     * appears; the dialog is hidden at the end of every response and error.
     */
    private void getOrderPageList(boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingDialog();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            // pageNum is sent as a string, while pageSize and orderStatus are sent as numbers.
            jsonObject.put("pageNum", String.valueOf(pageNum));
            jsonObject.put("orderStatus", mStatus);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.getSubmit("https://shop.example/app/supply/v4/order/pageList.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                // Kept in a field so that getRandomRecommendGoods can later check whether the
                // first page was empty.
                orderPageListBean = HttpTool.parseJson(response, OrderPageListBean.class);
                if (orderPageListBean.status == 200) {

                    // A total of 0 drops the adapter after stopping its timer, so the next block
                    // builds a fresh adapter around the empty list.
                    if(orderPageListBean.data!=null && orderPageListBean.data.total==0){
                        if(myOrderAdapter!=null){
                            myOrderAdapter.cancelTimer();
                        }
                        myOrderAdapter=null;
                    }

                    // The adapter is built only when none exists. Its first list is the response
                    // list itself, so the first load needs no append or reset step.
                    if (orderPageListBean.data != null && myOrderAdapter == null) {
                        myOrderAdapter = new MyOrderAdapter(getActivity(), orderPageListBean.data.list, mStatus);
                        myOrderAdapter.setOnActionClickListener(new MyOrderAdapter.onActionClickListener() {
                            @Override
                            public void remindSupplier(int orderId, int supplierId) {
                                remindSupplierId(orderId, supplierId);
                            }

                            @Override
                            public void closeOrder(int orderId) {
                                closeOrderId(orderId);
                            }

                            @Override
                            public void receipt(int orderId) {
                                comfirmReceipt(orderId);
                            }

                            @Override
                            public void revoke(int orderId, int processId) {
                                revokeCancelOrder(orderId, processId);
                            }

                            @Override
                            public void payOrder(OrderPageListBean.DataBean.ListBean listBean, boolean isBuyAgain) {
                                // The pay-method dialog opens only when the order is not being
                                // bought again, cashOnDeliveryType is 1 and orderNewStatus is 30.
                                // Every other case first checks the supplier through
                                // getSupplierInfo.
                                if (!isBuyAgain && listBean.cashOnDeliveryType==1 && listBean.orderNewStatus == 30) {
                                    unionMsgPayConfig(listBean);
                                }else {
                                    getSupplierInfo(listBean.id, listBean.supplierId, isBuyAgain);
                                }
                            }
                        });
                        listView.setAdapter(myOrderAdapter);
                    }
                    if (orderPageListBean.data != null) {
                        // myOrderAdapter is non-null here, because the block above builds one
                        // whenever data is present.
                        if (isLoadMore) {
                            myOrderAdapter.addData(orderPageListBean.data.list);
                            isLoadMore = false;
                        }

                        // On a reset the old footers are removed, so that getRandomRecommendGoods
                        // below can attach the right footer for the new first page.
                        if (isReset) {
                            myOrderAdapter.resetData(orderPageListBean.data.list);
                            isReset = false;

                            if(forRecommendView!=null){
                                listView.removeFooterView(forRecommendView);
                            }
                            if(emptyFootView!=null){
                                listView.removeFooterView(emptyFootView);
                            }

                            listView.setSelection(0);
                        }

                        // A page shorter than the 10 requested is treated as the last one:
                        // recommendations are fetched and reaching the bottom no longer loads
                        // anything. For example, with 25 orders, pages 1 and 2 bring 10 each and
                        // keep the listener, and page 3 brings 5 and removes it.
                        if (orderPageListBean.data.list.size() < 10) {
                            getRandomRecommendGoods();
                            plv.setOnListViewScrollToBottomListener(null);
                        } else {
                            plv.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                        }
                    }
                    // Both pull indicators end on every 200 response, whichever branch ran above.
                    plv.onPullUpRefreshComplete();
                    plv.onPullDownRefreshComplete();
                } else {
                    loadFailed();
                }
                // Also hidden on a non-200 status, after loadFailed has restored the paging state.
                hideLoadingDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                loadFailed();
            }
        });
    }

    /**
     * A failed load-more is asked for again on the next scroll, and both pull indicators end.
     */
    private void loadFailed() {
        if (isLoadMore) {
            isLoadMore = false;
            pageNum--;
        }
        plv.onPullUpRefreshComplete();
        plv.onPullDownRefreshComplete();
    }

    /**
     * Asks the server to remind the supplier about an order; HttpTool.remindSupplier builds the
     * query value.
     */
    private void remindSupplierId(int orderId, int supplierId) {
        String s = HttpTool.remindSupplier(orderId, supplierId);
        showLoadingDialog();
        HttpTool.post("https://shop.example//app/supply/v2/remindSupplier.htm?params=" + s, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    int status = new JSONObject(response).getInt("status");
                    // Statuses 200, 302 and 500 each show their own toast. Any other status, or a
                    // body that is not JSON, only hides the dialog.
                    if (status == 200) {
                        Toast.makeText(getActivity(), "催单成功", Toast.LENGTH_LONG).show();
                    } else if (status == 302) {
                        Toast.makeText(getActivity(), "今天已催过单", Toast.LENGTH_LONG).show();
                    } else if (status == 500) {
                        Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_LONG).show();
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

    /**
     * Closes one order. Like comfirmReceipt and revokeCancelOrder, it turns a map of ids into JSON
     * with Gson and posts it as the single form field params through HttpTool.postOne.
     */
    private void closeOrderId(int orderId) {
        showLoadingDialog();

        Map<String,String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("orderId", String.valueOf(orderId));
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("params", gson.toJson(params));

        HttpTool.postOne("https://shop.example/app/supply/v4/order/close.htm", new HttpGetListener() {
            @Override
            public void onResponse(String response) {

                BaseBean baseBean = HttpTool.parseJson(response, BaseBean.class);
                // On success the loading dialog is not hidden here, and tabs with status 0, 10 or
                // 50 reload. If this tab's status is among them, its own reload shows the loading
                // dialog again and hides it when the page arrives.
                if (baseBean.status == 200) {

                    OrderReflashEvent reflashEvent = new OrderReflashEvent();
                    reflashEvent.setStatus(new int[]{0, 10, 50});
                    reflashEvent.setNowStatus(mStatus);
                    EventBus.getDefault().post(reflashEvent);

                } else {
                    // A non-200 status shows the server's info text.
                    hideLoadingDialog();
                    ToastUtils.showLongToast(getActivity(), baseBean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }
        }, requestParams);
    }

    /**
     * Confirms receipt of one order; on success, tabs with status 0, 30 or 40 reload.
     */
    private void comfirmReceipt(int orderId) {
        showLoadingDialog();

        Map<String,String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("orderId", String.valueOf(orderId));
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("params", gson.toJson(params));


        HttpTool.postOne("https://shop.example/app/supply/v4/order/confirmReceipt.htm", new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                BaseBean baseBean = HttpTool.parseJson(response, BaseBean.class);
                if (baseBean.status == 200) {

                    OrderReflashEvent reflashEvent = new OrderReflashEvent();
                    reflashEvent.setStatus(new int[]{0,30,40});
                    reflashEvent.setNowStatus(mStatus);
                    EventBus.getDefault().post(reflashEvent);

                } else {
                    hideLoadingDialog();
                    ToastUtils.showLongToast(getActivity(), baseBean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }
        }, requestParams);
    }

    /**
     * Sends the revokeApply request for an order and its processId; on success, tabs with status
     * 0, 20 or 90 reload.
     */
    private void revokeCancelOrder(int orderId, int processId) {
        showLoadingDialog();

        Map<String,String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("orderId", String.valueOf(orderId));
        params.put("processId", String.valueOf(processId));
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("params", gson.toJson(params));

        HttpTool.postOne("https://shop.example/app/supply/v4/order/revokeApply.htm", new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                BaseBean baseBean = HttpTool.parseJson(response, BaseBean.class);
                if (baseBean.status == 200) {

                    OrderReflashEvent reflashEvent = new OrderReflashEvent();
                    reflashEvent.setStatus(new int[]{0, 20,90});
                    reflashEvent.setNowStatus(mStatus);
                    EventBus.getDefault().post(reflashEvent);

                } else {
                    hideLoadingDialog();
                    ToastUtils.showLongToast(getActivity(), baseBean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }
        }, requestParams);
    }

    /**
     * Checks the supplier before paying or buying again. On status 200 it goes on to
     * buyAgainAndToCar or getMyOrderDetail, which hide the loading dialog shown here; on any other
     * status it shows the expired-goods dialog instead.
     */
    private void getSupplierInfo(final int orderId, int supplierId, final boolean isBuyAgain) {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("supplierId", supplierId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.getSubmit("https://shop.example/app/supply/v4/supplierInfo.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                StallDataBean stallDataBean = HttpTool.parseJson(response, StallDataBean.class);
                if (stallDataBean.status == 200) {
                    if (isBuyAgain) {
                        buyAgainAndToCar(orderId);
                    } else {
                        getMyOrderDetail(orderId);
                    }
                } else {
                    hideLoadingDialog();
                    new MsgDialog3(getActivity(), "结果说明", "商品已失效，无法再次购买", false, "", "确定").show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }
        });
    }

    /**
     * Loads the full order and opens BasePayActivity with it as the orderDetail extra. It shows no
     * loading dialog of its own because getSupplierInfo has already shown one.
     */
    private void getMyOrderDetail(int orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", String.valueOf(orderId));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.getSubmit("https://shop.example/app/supply/v4/order/detail.htm?params=" + jsonObject.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                MyOrderDetailBean myOrderDetailBean = HttpTool.parseJson(response, MyOrderDetailBean.class);
                if (myOrderDetailBean.status == 200) {

                    Intent intent = new Intent(getActivity(), BasePayActivity.class);
                    intent.putExtra("orderDetail", myOrderDetailBean.data);
                    startActivity(intent);
                } else {
                    ToastUtils.showLongToast(getActivity(), myOrderDetailBean.info);
                }
            }
        });
    }

    /**
     * Adds the goods of an earlier order to the shopping cart. The result dialog reports
     * joinGoodsCount, and its right button opens MyShopCarActivity.
     */
    private void buyAgainAndToCar(int orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.getSubmit("https://shop.example/app/shoppingCart/good/addByOrder.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                ShopCarNumBean shopCarNumBean = HttpTool.parseJson(response, ShopCarNumBean.class);
                if (shopCarNumBean.status == 200) {
                    MsgDialog3 msgDialog3 = new MsgDialog3(getActivity(), "结果说明", "共" + shopCarNumBean.data.joinGoodsCount + "件商品成功加入购物车", true, "取消", "前往购物车");
                    msgDialog3.setOnButtonClickListener(new MsgDialog3.OnButtonClickListener() {
                        @Override
                        public void OnRightClick() {
                            Intent intent = new Intent(getActivity(), MyShopCarActivity.class);
                            startActivity(intent);
                        }
                    });
                    msgDialog3.show();

                } else {
                    new MsgDialog3(getActivity(), "结果说明", "商品已失效，无法再次购买", false, "", "确定").show();
                }
            }
        });
    }

    /**
     * Fetches the pay configuration and shows OrderPayDialog for the order's actualAmount; the
     * option picked in the dialog chooses the payment path. A non-200 status only hides the
     * loading dialog.
     */
    private void unionMsgPayConfig(final OrderPageListBean.DataBean.ListBean listBean) {
        showLoadingDialog();

        HttpTool.getSubmit("https://shop.example/app/unionpay/order/config.htm?params=" + HttpTool.unionPayConfigParams(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                UnionPayConfigBean unionPayConfigBean = HttpTool.parseJson(response, UnionPayConfigBean.class);
                if (unionPayConfigBean.status == 200) {
                    // Both values are kept in fields; onPay reads promotionUrl later.
                    unionPayConfigBeanS = unionPayConfigBean;
                    promotionUrl = unionPayConfigBean.data.promotionUrl;
                    OrderPayDialog dialog = OrderPayDialog.newInstance(unionPayConfigBeanS.data, listBean.actualAmount, false);
                    dialog.setOnActionListener(new OrderPayDialog.OnActionListener() {
                        @Override
                        public void onPay(int paySelect) {
                            double actualAmount = listBean.actualAmount;
                            BigDecimal b = new BigDecimal(actualAmount);
                            // new BigDecimal(double) keeps the exact binary value of the double,
                            // which is then rounded to two places half-even. For example, 19.999
                            // becomes 20.00, that is 20.0, and 0.125, which is exact in binary,
                            // becomes 0.12.
                            double finalPrice = b.setScale(2, RoundingMode.HALF_EVEN).doubleValue();//金额保留2位小数
                            //0：银联 1：微信 2：支付宝
                            switch (paySelect) {
                                case 0:
                                    // If the wallet is not installed, no payment request is sent;
                                    // noInstalledUnionPay receives promotionUrl instead.
                                    boolean isInstall = UnionPayUtils.checkWalletInstalled(getActivity());
                                    if (isInstall) {
                                        unionMsgPay(listBean.id, finalPrice);
                                    } else {
                                        UnionPayUtils.noInstalledUnionPay(getActivity(), promotionUrl);
                                    }
                                    break;
                                case 1:
                                    // Options 1 and 2 send only the order id; the rounded amount
                                    // is used only by option 0.
                                    supplyOrderWxPay(listBean.id);
                                    break;
                                case 2:
                                    supplyOrderAliPay(listBean.id);
                                    break;
                            }
                        }

                        @Override
                        public void goDetail() {

                        }
                    });
                    // Back presses and outside touches do not cancel the dialog.
                    dialog.setCancelable(false);
                    dialog.show(getActivity().getFragmentManager(), "orderpaydialog");
                }
            }
        });
    }

    /**
     * Requests payment data for the order, with the rounded amount as txnAmt, after handing the
     * JSON object to HttpTool.unionPayParmas. It then passes the returned data to
     * UnionPayUtils.startUnionPay.
     */
    private void unionMsgPay(int orderId, double finalPrice) {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("txnAmt", finalPrice);
            HttpTool.unionPayParmas(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://shop.example/app/unionpay/order/pay.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                UnionPayBean unionPayBean = HttpTool.parseJson(response, UnionPayBean.class);
                if (unionPayBean.status == 200) {
                    UnionPayUtils.startUnionPay(getActivity(), unionPayBean.data);
                } else {
                    ToastUtils.showLongToast(getActivity(), unionPayBean.info);
                }
            }
        });
    }

    /**
     * 订单微信支付
     *
     * @param orderId
     */
    private void supplyOrderWxPay(int orderId) {
        // Posts userId and orderId in the params form field. This method shows no loading dialog
        // itself, but it hides the dialog on a network error.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("orderId", String.valueOf(orderId));
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("params", gson.toJson(params));
        HttpTool.postOne("https://shop.example/app/wcpay/user/supplyOrderPay.htm", new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                NewWeixinPayBean newWeixinPayBean = HttpTool.parseJson(response, NewWeixinPayBean.class);
                if (newWeixinPayBean.status == 200) {
                    // The payment object is built once, from the appid and partnerid of the first
                    // successful response. Later payments reuse it and its listener, and pass only
                    // the per-order fields to onlyPay.
                    if (mNewWeixinPay == null) {
                        mNewWeixinPay = new NewWeixinPay(getActivity(), newWeixinPayBean.data.appid, newWeixinPayBean.data.partnerid);
                        mNewWeixinPay.setPayResultListener(new PayResultListener() {
                            @Override
                            public void onPaySuccess(String extraCode) {

                                OrderReflashEvent reflashEvent = new OrderReflashEvent();
                                // A successful payment reloads the tabs with status 0 or 30;
                                // checking and failed results do nothing here.
                                reflashEvent.setStatus(new int[]{0, 30});
                                reflashEvent.setNowStatus(mStatus);
                                EventBus.getDefault().post(reflashEvent);
                            }

                            @Override
                            public void onPayChecking() {

                            }

                            @Override
                            public void onPayFailed(String extraCode, String extraMsg) {

                            }
                        });
                    }
                    mNewWeixinPay.onlyPay(newWeixinPayBean.data.prepayid, newWeixinPayBean.data.noncestr, newWeixinPayBean.data.timestamp, newWeixinPayBean.data.sign);
                } else {
                    ToastUtils.showLongToast(getActivity(), newWeixinPayBean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }
        }, requestParams);
    }

    /**
     * 订单支付宝付款
     *
     * @param orderId
     */
    private void supplyOrderAliPay(int orderId) {
        // Sends the same request shape as supplyOrderWxPay to the other payment endpoint; the
        // returned orderString goes straight to onlyPay.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("orderId", String.valueOf(orderId));
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("params", gson.toJson(params));
        HttpTool.postOne("https://shop.example/app/alipay/user/supplyOrderPay.htm", new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                NewAlipayBean newAlipayBean = HttpTool.parseJson(response, NewAlipayBean.class);
                if (newAlipayBean.status == 200) {

                    // Created once and reused, together with its listener, for later payments.
                    if (mNewZhifubaoPay == null) {
                        mNewZhifubaoPay = new NewZhifubaoPay(getActivity());
                        mNewZhifubaoPay.setPayResultListener(new PayResultListener() {
                            @Override
                            public void onPaySuccess(String extraCode) {

                                OrderReflashEvent reflashEvent = new OrderReflashEvent();
                                // Success reloads the tabs with status 0 or 30, the same set as
                                // the other payment paths.
                                reflashEvent.setStatus(new int[]{0, 30});
                                reflashEvent.setNowStatus(mStatus);
                                EventBus.getDefault().post(reflashEvent);

                            }

                            @Override
                            public void onPayChecking() {

                            }

                            @Override
                            public void onPayFailed(String extraCode, String extraMsg) {

                            }
                        });
                    }
                    mNewZhifubaoPay.onlyPay(newAlipayBean.data.orderString);
                } else {
                    ToastUtils.showLongToast(getActivity(), newAlipayBean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }
        }, requestParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent stops here; otherwise the pay_result extra decides between a reload
        // and a toast.
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        // Compared without regard to case. "success" triggers a reload only when a result_data
        // extra is present, and any value other than the three listed shows nothing.
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {

                OrderReflashEvent reflashEvent = new OrderReflashEvent();
                reflashEvent.setStatus(new int[]{0,30});
                reflashEvent.setNowStatus(mStatus);
                EventBus.getDefault().post(reflashEvent);


            }
        } else if (str.equalsIgnoreCase("fail")) {
            ToastUtils.showLongToast(getActivity(), " 支付失败！ ");
        } else if (str.equalsIgnoreCase("cancel")) {
            ToastUtils.showLongToast(getActivity(), " 你已取消了本次订单的支付！ ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the messages queued on the adapter's handler and stops its timer, so that neither
        // runs after the fragment is destroyed.
        if(myOrderAdapter!=null && myOrderAdapter.handler!=null){
            myOrderAdapter.handler.removeCallbacksAndMessages(null);
            myOrderAdapter.cancelTimer();
        }
    }
}
