/*
 * Shows the paged list of completed orders with pull-to-refresh and load-more. initViews wires the
 * views and calls refresh. getData posts the user id, order type 2 and the page number. Its
 * callback creates the CompleteAdapter on the first success, appends rows after a load-more and
 * replaces them after a reset. The isLoadMore and isReset flags, set before each request, tell the
 * callback which of these to do. The scroll-to-bottom listener is attached only while the last
 * page returned more than nine orders.
 */
package com.wellebex.shop.record.shoporder;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.OrderList;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>,
        View.OnClickListener {
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private View mLoadingErrorView;
    private TextView mTVLoadingError;
    private CompleteAdapter ad;
    /**
     * 1-based page number; it is incremented before a load-more request and decremented again if
     * that request fails.
     */
    protected int page = 1;
    private boolean isLoadMore;
    protected boolean isReset;
    /**
     * Kept in a field so it can be detached and reattached as each page's size dictates.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_complete);
        mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
        mLoadingErrorView = findViewById(R.id.loading_error);
        mLoadingErrorView.setOnClickListener(this);
        mTVLoadingError = (TextView) findViewById(R.id.tv_loading_error);
        mPullListView.setOnRefreshListener(this);
        setLastUpdateTime();
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mListView.setBackgroundColor(getResources().getColor(R.color.color_f5));

        // Reaching the bottom of the list does the same thing as a pull-up.
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                page++;
                getData(2);
            }
        };
        refresh();
    }

    /**
     * Formats the pull header's last-updated label as month-day hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private void setLastUpdateTime() {
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        mPullListView.setLastUpdatedLabel(text);
    }

    private List<OrderList.Order> orders = null;

    protected void getData(int orderType) {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // Needs the login data to be present, since the user id is read from it.
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("orderType", orderType);
            jsonObject.put("pageNumber", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.post("https://api.example//app/supply/v3/getOrderList.htm?params=" + jsonObject.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                // Undoing the page increment makes the next load-more request the same page again.
                if (isLoadMore) {
                    isLoadMore = false;
                    page--;
                }
                // If the fragment is no longer attached, there is no activity for the dialog or
                // the network check.
                if (getActivity() == null) {
                    return;
                }
                // With the network available the failure is shown as a busy warning; without it,
                // pull-up loading is switched off.
                if (NetWorkTool.isNetworkAvailable(getActivity())) {
                    onLoad();
                    DiaLogTools.showDiaLogWarning(getActivity(), getActivity().getString(R.string.net_busy));
                } else {
                    mPullListView.setPullLoadEnabled(false);
                    onLoad();
                }
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                OrderList orderList = HttpTool.parseJson(s, OrderList.class);
                // The first successful response builds the adapter from that page. Both flags are
                // false at that point, so nothing is added or replaced a second time.
                if (ad == null) {
                    ad = new CompleteAdapter(getActivity(), orderList.orderList);
                    mListView.setAdapter(ad);
                }
                if (isLoadMore) {
                    ad.addData(orderList.orderList);
                    isLoadMore = false;
                }
                if (isReset) {
                    ad.resetData(orderList.orderList);
                    isReset = false;
                    mListView.setSelection(0);
                }
                // A page of nine or fewer orders is taken as the last one; for example, 7 orders
                // give the toast and detach the scroll listener, while 10 reattach it.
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

    private void onLoad() {
        // The pull headers are closed and the time label is refreshed after a 300 ms delay.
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
     * Only the loading-error view registers this listener, so tapping it retries from the first
     * page.
     */
    @Override
    public void onClick(View v) {
        refresh();
    }

    private void refresh() {
        if (orders != null) {
            orders.clear();
            orders = null;
        }
        page = 1;
        // A reset is needed only when an adapter already exists; otherwise the response builds the
        // adapter itself.
        isReset = ad != null;
        getData(2);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up requests the next page, and the callback appends the results.
        isLoadMore = true;
        page++;
        getData(2);
    }
}
