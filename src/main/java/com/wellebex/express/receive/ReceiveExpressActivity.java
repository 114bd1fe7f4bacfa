/*
 * Lists delivery-transfer tasks for the logged-in user under two tabs, pending (status 2) and
 * received (status 1), fetched one page at a time. Tab clicks, pull-down refresh and a return from
 * a pending task's detail screen reset the page to 1 and set isReset. Reaching the bottom of the
 * list sets isLoadMore. getDataList sends the request, and its response uses those flags to either
 * replace or append rows. The toPage value in each response becomes the next page to request, and
 * -1 ends paging by detaching the bottom listener.
 */
package com.wellebex.express.receive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.SharedeliveryBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 接收快递
 */
public class ReceiveExpressActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
    private LinearLayout llWaitReceive;
    private TextView tvWaitReceive;
    private View viewWaitReceive;
    private LinearLayout llReceived;
    private TextView tvReceived;
    private View viewReceived;
    private PullToRefreshListView plvList;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ReceiveExpressAdapter mReceiveExpressAdapter;
    /**
     * Set by the scroll-to-bottom listener so the next successful response appends rows; error and
     * non-200 responses also clear it.
     */
    private boolean isLoadMore;
    /**
     * Set before a reload from page 1 so the next successful response replaces the rows and
     * scrolls to the top.
     */
    private boolean isReset;
    private int toPage = 1;//要加载的页码，-1 表示已无更多数据
    private int status = 2;        //任务状态（1：已接收，2：待接收）
    /**
     * Created once in findView but attached to the list only after a successful response whose
     * toPage is not -1.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_express);
        showBack();
        setTitleBar("接收快递");
        findView();
    }

    private void findView() {
        llWaitReceive = (LinearLayout) findViewById(R.id.ll_wait_receive);
        tvWaitReceive = (TextView) findViewById(R.id.tv_wait_receive);
        viewWaitReceive = findViewById(R.id.view_wait_receive);
        llReceived = (LinearLayout) findViewById(R.id.ll_received);
        tvReceived = (TextView) findViewById(R.id.tv_received);
        viewReceived = findViewById(R.id.view_received);
        plvList = (PullToRefreshListView) findViewById(R.id.plv_list);

        llWaitReceive.setOnClickListener(this);
        llReceived.setOnClickListener(this);
        plvList.setOnRefreshListener(this);
        setLastUpdateTime();
        //下拉刷新和上拉加载的开启，关闭
        plvList.setPullLoadEnabled(false);
        plvList.setPullRefreshEnabled(true);
        //滑到底部时加载下一页
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // toPage here already holds the next page number returned by the previous
                // response.
                isLoadMore = true;
                getDataList(status, toPage);
            }
        };
        //第一次选中待接收
        getDataList(status, toPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wait_receive:
                // The selected tab gets the highlight colour and a visible underline, and the
                // other tab is dimmed.
                tvWaitReceive.setTextColor(this.getResources().getColor(R.color.color_11a1ff));
                viewWaitReceive.setVisibility(View.VISIBLE);
                tvReceived.setTextColor(this.getResources().getColor(R.color.color_33));
                viewReceived.setVisibility(View.GONE);
                // Switching tabs restarts at page 1 and replaces the list rather than appending to
                // it.
                toPage = 1;
                status = 2;
                isReset = true;
                getDataList(status, toPage);
                break;
            case R.id.ll_received:
                tvWaitReceive.setTextColor(this.getResources().getColor(R.color.color_33));
                viewWaitReceive.setVisibility(View.GONE);
                tvReceived.setTextColor(this.getResources().getColor(R.color.color_11a1ff));
                viewReceived.setVisibility(View.VISIBLE);
                toPage = 1;
                status = 1;
                isReset = true;
                getDataList(status, toPage);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10014 is the request code ReceiveExpressAdapter uses when opening a pending task; result
        // 10015 from that screen reloads the pending list from page 1.
        if (requestCode == 10014 && resultCode == 10015) {
            status = 2;
            toPage = 1;
            isReset = true;
            getDataList(status, toPage);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads the current tab from page 1 without changing its status.
        toPage = 1;
        isReset = true;
        getDataList(status, toPage);
    }

    /**
     * Pull-up is disabled in findView, and further pages come from the scroll-to-bottom listener
     * instead.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    private void setLastUpdateTime() {        //获取当前系统时间
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        plvList.setLastUpdatedLabel(text);
    }

    /**
     * Posts the user id, tab status and page as one JSON string in the form field params; the
     * loading dialog shown here is hidden by both callbacks.
     */
    private void getDataList(int status, int index) {
        showLoadingDialog();
        Map map = new HashMap();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("status", String.valueOf(status));
        map.put("toPage", String.valueOf(index));
        Map<String, String> params = new HashMap();
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://shop.example/" + "app/user/sharedelivery/task/list.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                isLoadMore = false;
                // Both pull indicators are completed, so the list leaves its refreshing state
                // whichever gesture started the request.
                plvList.onPullUpRefreshComplete();
                plvList.onPullDownRefreshComplete();
                SomeTools.noNetorErrorToast(ReceiveExpressActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                SharedeliveryBean bean = HttpTool.parseJson(response, SharedeliveryBean.class);
                if (bean.status == 200) {
                    toPage = bean.data.toPage;
                    // The adapter is created with the first successful page; on that first load
                    // neither flag is set, so creating the adapter alone fills the list.
                    if (mReceiveExpressAdapter == null) {
                        mReceiveExpressAdapter = new ReceiveExpressAdapter(ReceiveExpressActivity.this);
                        mReceiveExpressAdapter.resetData(bean.data.rows);
                        plvList.getRefreshableView().setAdapter(mReceiveExpressAdapter);
                    }
                    // Load-more appends the page after the existing rows, while a reset replaces
                    // them and jumps to the first item.
                    if (isLoadMore) {
                        mReceiveExpressAdapter.addData(bean.data.rows);
                        isLoadMore = false;
                    }
                    if (isReset) {
                        mReceiveExpressAdapter.resetData(bean.data.rows);
                        isReset = false;
                        plvList.getRefreshableView().setSelection(0);
                    }
                    // -1 means there are no further pages, so the bottom listener is removed;
                    // otherwise it is attached again. For example, after page 1 returns toPage 2,
                    // reaching the bottom requests page 2.
                    if (bean.data.toPage == -1) {
                        ToastUtils.showLongToast(ReceiveExpressActivity.this, "已加载全部数据！");
                        plvList.setOnListViewScrollToBottomListener(null);
                    } else {
                        plvList.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                    }
                    //重置上拉加载和下拉刷新的状态
                    plvList.onPullUpRefreshComplete();
                    plvList.onPullDownRefreshComplete();
                    //设置刷新label的时间
                    setLastUpdateTime();
                } else {
                    // A non-200 status leaves the rows untouched and only ends the loading states.
                    isLoadMore = false;
                    plvList.onPullUpRefreshComplete();
                    plvList.onPullDownRefreshComplete();
                }
            }

        }, params);
    }
}
