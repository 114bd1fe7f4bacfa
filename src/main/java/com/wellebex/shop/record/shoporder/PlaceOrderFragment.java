/*
 * Shows the current user's orders as a pull-to-refresh list and loads them from the server one
 * page at a time. getData posts the user id, order type and page number, and its response either
 * creates the adapter, appends a page or replaces all rows, depending on the isLoadMore and
 * isReset flags set before the call. The page counter and those flags are shared state: the
 * scroll-to-bottom listener and refresh change them, and the response handlers clear them. A page
 * of nine or fewer orders is treated as the last, which detaches the scroll-to-bottom listener.
 * Two payment helpers fetch balance-payment details into a static field and open the payment
 * screen with request code 264, and onActivityResult reloads from page 1 when that screen returns
 * 265.
 */
package com.wellebex.shop.record.shoporder;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.OrderList;
import com.wellebex.bean.PayDetails;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.base.BaseFragmentActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.shop.pay.OrderPayActivity;
import com.wellebex.wxapi.WeiXinPaySuccessHelp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单发起fragment
 */
public class PlaceOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

    private PullToRefreshListView mPullListView;
    WeiXinPaySuccessHelp weixinPayHelp;
    private ListView mListView;
    private View mLoadingErrorView;
    private TextView mTVLoadingError;
    /**
     * The page number sent to the server, starting at 1; it goes up on each load-more, back down
     * when a load-more request fails, and back to 1 on refresh.
     */
    protected int page = 1;
    private List<OrderList.Order> orders = null;
    /**
     * When true, the next response replaces the adapter's rows instead of appending; it is cleared
     * once consumed.
     */
    protected boolean isReset;
    /**
     * Used only for the "last updated" label on the pull header.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");      //时间样式
    private PlaceOrderAdapter adapter;
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    /**
     * When true, the next response is appended to the adapter, and a failed request rolls the page
     * back.
     */
    private boolean isLoadMore;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_place_order);

        mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
        mLoadingErrorView = findViewById(R.id.loading_error);
        mLoadingErrorView.setOnClickListener(this);
        mTVLoadingError = (TextView) findViewById(R.id.tv_loading_error);

        mPullListView.setOnRefreshListener(this);
        //设置下拉刷新显示的时间
        setLastUpdateTime();

        //设置只有下拉刷新
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mListView.setBackgroundColor(getResources().getColor(R.color.color_f5));
        // Built once but attached only after a response returns a full page, so scrolling to the
        // bottom cannot trigger paging before the first page arrives.
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                page++;
                getData(0);
            }
        };
        // The first load runs with both flags false, so its response only creates the adapter from
        // that page.
        getData(0);
    }

    //设置刷新显示的时间
    private void setLastUpdateTime() {
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * 获取网络数据
     */
    protected void getData(int type) {
        // The loading dialog is hidden in both callbacks, so every request closes it whether it
        // succeeds or fails.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // Needs logged-in data to exist; a JSONException is only printed, so the request is
            // still sent with whatever fields were added.
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("orderType", type);
            jsonObject.put("pageNumber", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.d("orderlog", "GetOrderList=https://shop.example/app/supply/orderList.htm?params=" + jsonObject.toString());
        HttpTool.post("https://shop.example//app/supply/v3/getOrderList.htm?params=" + jsonObject.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                hideLoadingDialog();
                // A failed load-more undoes its page increment so the next attempt asks for the
                // same page; for example page 2 becomes 3 on scroll and returns to 2 here.
                if (isLoadMore) {
                    isLoadMore = false;
                    page--;
                }
                // The fragment may be detached by the time the callback runs, and the UI calls
                // below need the activity.
                if (getActivity() == null) {
                    return;
                }

                // When the network is up the failure is reported as a busy server; when it is
                // down, pull-to-load is turned off and only the refresh animation is ended.
                if (NetWorkTool.isNetworkAvailable(getActivity())) {
                    onLoad();
                    DiaLogTools.showDiaLogWarning(getActivity(), getActivity().getString(R.string.net_busy));
                } else {
                    mPullListView.setPullLoadEnabled(false);
                    onLoad();
                }
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                //数据解析
                OrderList bean = HttpTool.parseJson(response, OrderList.class);

                // The adapter is created from the first successful page; later responses go
                // through addData or resetData below.
                if (adapter == null) {
                    adapter = new PlaceOrderAdapter(getActivity(), bean.orderList);
                    mListView.setAdapter(adapter);
                }

                if (isLoadMore) {
                    adapter.addData(bean.orderList);
                    isLoadMore = false;
                }

                if (isReset) {
                    adapter.resetData(bean.orderList);
                    isReset = false;
                    mListView.setSelection(0);
                }

                // A page of nine or fewer orders counts as the end: the user is told everything is
                // loaded and paging stops. Ten or more, for example, keeps the listener, so
                // reaching the bottom asks for page + 1.
                if (bean.orderList.size() <= 9) {
                    ToastUtils.showLongToast(getActivity(), "已加载所有数据");
                    mPullListView
                            .setOnListViewScrollToBottomListener(null);
                } else {
                    mPullListView
                            .setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                }

                onLoad();
            }
        });
    }

    /**
     * 上拉加载 下拉刷新完成
     */
    private void onLoad() {
        // Completion is posted 300 ms later on the calling thread's looper, ending both the
        // pull-down and pull-up states and updating the label.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                setLastUpdateTime();
            }
        }, 300);
    }

    /**
     * Going back to page 1 with isReset set makes the response replace all rows and scroll the
     * list to the top.
     */
    private void refresh() {
        page = 1;
        isReset = true;
        LogUtils.d("orderlog", "Refush");
        getData(0);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        getData(0);
    }

    /**
     * A click on the error view retries the load for the current page number.
     */
    @Override
    public void onClick(View v) {
        if (orders != null) {
            orders.clear();
            orders = null;
        }
        getData(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 264 is the request code used when this fragment starts OrderPayActivity, so only that
        // payment screen's result is handled here.
        if (requestCode == 264) {
            switch (resultCode) {
                case 265:  //付款结束
                    refresh();
                    break;

            }
        }
    }

    /**
     * 余额付款信息
     */
    public static PayDetails payDetails;


    /**
     * Requests the balance-payment details for the order's total price. On status 200 it stores
     * them and starts OrderPayActivity from this fragment, so the 264 result comes back to
     * onActivityResult here; a failed request only shows a toast.
     */
    private void getPayDataOld(final OrderList.Order data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("totalPrice", data.totalPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("orderlog", "GetUrl=https://shop.example/app/supply/getBalancePay.htm?params=" + jsonObject.toString());
        HttpTool.get("https://shop.example/app/supply/getBalancePay.htm?params=" + jsonObject.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                LogUtils.d("orderlog", "pay old order error=" + e.getMessage());
                SomeTools.noNetorErrorToast(getActivity());
            }

            @Override
            public void onResponse(String response) {
                LogUtils.d("orderlog", "pay old order resp=" + response);
                PayDetails bean = HttpTool.parseJson(response, PayDetails.class);
                if (bean.status == 200) {       //请求成功
                    payDetails = bean;
                    //进入付款
                    Intent intent = new Intent();

                    intent.putExtra("oldOrder", true);
                    intent.putExtra("totalPrice", data.totalPrice);
                    // Appending "" turns orderNo into a string extra whatever its field type is.
                    intent.putExtra("orderNo", data.orderNo + "");
                    intent.putExtra("PayDetails", payDetails);
                    intent.setClass(getActivity(), OrderPayActivity.class);
                    startActivityForResult(intent, 264);
                }
            }
        });
    }

    /**
     * Like the method above, but also sends the order id and uses the hosting activity's loading
     * dialog, which requires the host to be a BaseFragmentActivity; both callbacks hide that
     * dialog. A non-200 status only hides the dialog.
     */
    private void getPayDataNew(final OrderList.Order data) {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        activity.showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("totalPrice", data.totalPrice);
            jsonObject.put("orderId", data.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("GetUrl=https://shop.example//app/supply/getBalancePayForOldOrder.htm?params=" + jsonObject.toString());
        HttpTool.get("https://shop.example//app/supply/getBalancePayForOldOrder.htm?params=" + jsonObject.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                LogUtils.d("orderlog", "pay old order error=" + e.getMessage());
                SomeTools.noNetorErrorToast(getActivity());
                BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
                activity.hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
                activity.hideLoadingDialog();
                LogUtils.d("orderlog", "pay old order resp=" + response);
                PayDetails bean = HttpTool.parseJson(response, PayDetails.class);
                if (bean.status == 200) {       //请求成功
                    payDetails = bean;
                    LogUtils.d("orderlog", "Pay Details : " + payDetails.toString());
                    //进入付款
                    Intent intent = new Intent();

                    intent.putExtra("oldOrder", true);
                    intent.putExtra("totalPrice", data.totalPrice);
                    intent.putExtra("orderNo", data.orderNo + "");
                    intent.putExtra("PayDetails", payDetails);
                    intent.setClass(getActivity(), OrderPayActivity.class);
                    // This launch goes through the hosting activity's startActivityForResult,
                    // unlike the fragment-level call in getPayDataOld.
                    getActivity().startActivityForResult(intent, 264);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private class ViewHodler {
        TextView time,                 //时间
                num,                  //订单数量
                position,             //订单等待位置等信息
                status,               //订单状态
                pay,                  //是否付款或退款
                viewPayDetails;       //查看付款详情按钮
        View viewPay;
        Button btnPay;
    }

}
