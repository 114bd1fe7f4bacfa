/*
 * Shows a paged, pull-to-refresh list of the logged-in user's orders fetched with orderType 1,
 * rendered by DistributionAdapter. initViews sets up the list and starts the first refresh.
 * refresh resets page to 1, and getData posts userId, orderType and pageNumber as a JSON query
 * parameter. The flags isReset and isLoadMore are set before a request and cleared in the
 * response, and they decide whether onResponse replaces or appends the adapter's data. A page of
 * nine or fewer orders removes the scroll-to-bottom listener, and onLoad ends the refresh
 * indicators after a short delay on success and on failure.
 */
package com.wellebex.shop.record.shoporder;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.OrderList;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.shop.comfirm.OrderComfirmActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

    private PullToRefreshListView mPullListView;
    private ListView mListView;


    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    private View mLoadingErrorView;
    private TextView mTVLoadingError;
    /**
     * True only when a refresh runs after the adapter exists; the first response creates the
     * adapter with its data instead.
     */
    protected boolean isReset;
    /**
     * Set by the scroll-to-bottom listener before it requests the next page; cleared once that
     * response or error arrives.
     */
    private boolean isLoadMore;
    private DistributionAdapter adapter;
    /**
     * 1-based page number sent as pageNumber.
     */
    protected int page = 1;
    /**
     * Formats the last-updated label as month-day hour:minute.
     */
    private java.text.SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<OrderList.Order> orders = null;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_distribution);
        mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
        mLoadingErrorView = findViewById(R.id.loading_error);
        mLoadingErrorView.setOnClickListener(this);
        mTVLoadingError = (TextView) findViewById(R.id.tv_loading_error);
        mPullListView.setOnRefreshListener(this);
        setLastUpdateTime();
        // Pull-up loading is off; further pages come from the scroll-to-bottom listener, which
        // onResponse attaches or removes.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mListView.setBackgroundColor(getResources().getColor(R.color.color_f5));

        // Built once here but attached only after a response returns more than nine orders.
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                page++;
                getData(1);
            }
        };
        refresh();
    }

    private void setLastUpdateTime() {
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        mPullListView.setLastUpdatedLabel(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 0x110, the code used by MyAdapter's detail click, are
        // handled. Result 0x111 reloads from page 1, and 0x112 or any other result leaves the list
        // as it is.
        if (requestCode == 0x110) {
            switch (resultCode) {
                case 0x111:
                    LogUtils.d("minminmin", "Refresh process order.");
                    refresh();
                    break;
                case 0x112:
                    LogUtils.d("minminmin", "NOT Refresh process order.");
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * status is sent as orderType; every caller here passes 1. The loading dialog shown here is
     * hidden in both callbacks.
     */
    protected void getData(int status) {
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            // If a JSONException occurs, only its stack trace is printed, and the request still
            // goes out with the keys added so far.
            params.put("userId", BaseApplication.getLoginData().row.id);
            params.put("orderType", status);
            params.put("pageNumber", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The parameters are serialized into the query string of the POST URL rather than into a
        // body.
        HttpTool.post("https://api.example//app/supply/v3/getOrderList.htm?params=" + params.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // A failed next-page request undoes its page++ so the next scroll asks for the
                // same page again, e.g. a failed page 3 sets page back to 2.
                if (isLoadMore) {
                    isLoadMore = false;
                    page--;
                }
                // The fragment may have no activity by the time the callback runs; then no UI is
                // touched.
                if (getActivity() == null) {
                    return;
                }
                // With a network, a busy warning is shown; without one, pull-up loading is
                // disabled and only the indicators are ended.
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
                OrderList orderList = HttpTool.parseJson(response, OrderList.class);

                // The first response creates the adapter with the returned list. isReset is false
                // then, because refresh saw no adapter, so the data is not added twice.
                if (adapter == null) {
                    adapter = new DistributionAdapter(getActivity(), orderList.orderList);
                    mListView.setAdapter(adapter);
                }
                if (isLoadMore) {
                    adapter.addData(orderList.orderList);
                    isLoadMore = false;
                }
                // A refresh replaces all rows and scrolls back to the top.
                if (isReset) {
                    adapter.resetData(orderList.orderList);
                    isReset = false;
                    mListView.setSelection(0);
                }
                // A page of nine or fewer orders is treated as the last one. For example, 10
                // orders keep the listener, while 9 remove it and show the 已加载所有数据 toast; this
                // applies to the first page too.
                if (orderList.orderList.size() <= 9) {
                    ToastUtils.showLongToast(getActivity(), "已加载所有数据");
                    mPullListView.setOnListViewScrollToBottomListener(null);
                } else {
                    mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                }
                onLoad();
            }
        });
    }

    /**
     * Completion is posted 300 ms later on a Handler tied to the calling thread's looper; it ends
     * both pull directions and updates the label.
     */
    private void onLoad() {
        // 延迟结束刷新状态并更新刷新时间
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
     * The loading-error view is the only view registered with this listener, so tapping it reloads
     * from page 1.
     */
    @Override
    public void onClick(View v) {
        refresh();
    }

    /**
     * orders is read only by MyAdapter. It is emptied and dropped here, page goes back to 1, and
     * isReset is set only if an adapter already exists.
     */
    private void refresh() {
        if (orders != null) {
            orders.clear();
            orders = null;

        }
        page = 1;
        isReset = adapter != null;
        getData(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the next page with orderType 1.
        page++;
        getData(1);
    }

    private class ViewHodler {
        TextView num;
        TextView pay, time, status, shopOrderDetail, position;
    }

    /**
     * Renders rows from the orders field with row number, order number, price, time and status
     * text, and opens OrderComfirmActivity for a result.
     */
    class MyAdapter extends BaseAdapter {
        public MyAdapter() {
        }

        @Override
        public int getCount() {
            // An empty non-null list shows the loading-error view and counts 0. A null list counts
            // 0 without touching that view. Otherwise the view is hidden and the size is returned.
            if (orders != null && orders.size() == 0) {
                mLoadingErrorView.setVisibility(View.VISIBLE);
                return 0;
            } else if (orders == null) {
                return 0;
            }
            mLoadingErrorView.setVisibility(View.GONE);

            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHodler viewHodler;

            final OrderList.Order order = orders.get(position);

            if (view == null) {
                viewHodler = new ViewHodler();
                view = getActivity().getLayoutInflater().inflate(R.layout.item_list_shop_place_order, null);
                viewHodler.position = (TextView) view.findViewById(R.id.position);
                viewHodler.num = (TextView) view.findViewById(R.id.shop_order_num);
                viewHodler.pay = (TextView) view.findViewById(R.id.shop_order_pay);
                viewHodler.time = (TextView) view.findViewById(R.id.shop_order_time);
                viewHodler.status = (TextView) view.findViewById(R.id.shop_order_state);
                viewHodler.shopOrderDetail = (TextView) view.findViewById(R.id.shop_order_detail);
                viewHodler.shopOrderDetail.setVisibility(View.VISIBLE);
                view.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) view.getTag();
            }

            // Row numbers are 1-based, e.g. position 0 shows 1.
            viewHodler.position.setText("" + (position + 1));
            viewHodler.num.setText("" + order.orderNo);
            viewHodler.pay.setText("" + SomeTools.doubleFormat(order.totalPrice));
            viewHodler.time.setText(Constants.milliSecondToDate(order.orderTime));

            // Status 0, 1 and 2 map to their own labels, and any other value shows 已完成.
            if (order.orderStatus == 0) {
                viewHodler.status.setText("完成下单");
            } else if (order.orderStatus == 1) {
                viewHodler.status.setText("配送中");
            } else if (order.orderStatus == 2) {
                viewHodler.status.setText("部分确认收货");
            } else {
                viewHodler.status.setText("已完成");
            }
            viewHodler.shopOrderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    //传递对应的订单号
                    intent.putExtra("orderId", order.id);
                    LogUtils.d("minminmin", "Check Order Details : " + order.id);
                    intent.setClass(getActivity(), OrderComfirmActivity.class);
                    // Request code 0x110 matches the check in onActivityResult, which refreshes
                    // when the result is 0x111.
                    startActivityForResult(intent, 0x110);
                }
            });

            return view;
        }
    }
}
