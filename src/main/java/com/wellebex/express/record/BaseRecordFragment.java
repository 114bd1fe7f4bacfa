/*
 * Loads paged express records from the server into a pull-to-refresh list and keeps paging state
 * in step with the responses. Subclasses supply the adapter, a type and a search status; type 99
 * with status 1 sends loads from initViews, pull down and bottom scroll to waitSendData, and other
 * pairs send them to getData. Both loaders share page, isLoadMore and isReset: a pull down sets
 * page 1 and isReset so the response replaces the list, while reaching the bottom bumps page and
 * sets isLoadMore so the response is appended. The bottom listener is detached before each
 * bottom-triggered load and reattached only when a page of ten or more rows arrives or the request
 * fails. getData reads the date range and company filter from static fields of RecordActivity on
 * each call.
 */
package com.wellebex.express.record;

import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.QueryByUser;
import com.wellebex.bean.WaitSendListBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CheatSingleTaskTools;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.utils.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh listener; onClick and onPullUpToRefresh do nothing, because pull-up
 * loading is disabled and further pages come from the scroll-to-bottom listener instead.
 */
public abstract class BaseRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private View emptyView;
    private BaseListAdapter adapter;
    // 数据
    private int searchStatus;
    private int type;
    private List<QueryByUser.Datas> datas;

    /**
     * 1-based page number sent to the server; onScrollToBottom increments it before a request and
     * the error handlers step it back.
     */
    public int page = 1;
    /**
     * True only between a bottom-scroll trigger and its response; tells the response handler to
     * append rather than replace.
     */
    private boolean isLoadMore = false;
    /**
     * Starts true so the first response fills the empty adapter through resetData; cleared after
     * each reset and set again by a pull down.
     */
    public boolean isReset = true;

    /**
     * 快递公司，-1 表示不限
     */
    Integer expressCompanyId = -1;
    private String beginDate = "";
    private String endDate = "";

    // 刷新顶部时间
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;

    // 签收状态
    public static final int NO_RECEIVED = 1; // 未签收
    public static final int HAVE_RECEIVED = 2;// 已签收
    // 待派件
    public static final int WAIT_SEND = 1;
    // 已完成派件
    public static final int COMPLETED_SEND = 2;
    // 退件
    public static final int RETIRED_PARTS = 4;


    /**
     * Set from outside together with isOperationTable; the next successful getData response passes
     * them to CheatSingleTaskTools and clears the flag, so that follow-up runs once per operation.
     */
    public String tableReceiveDate;
    public String tableReceiverMobile;

    public boolean isOperationTable = false;//表示：是否在操作扫码 默认 false

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_express_record);

        mPullListView = (PullToRefreshListView) findViewById(R.id.listview);

        emptyView = findViewById(R.id.empty_view);
        // 设置刷新事件
        mPullListView.setOnRefreshListener(this);
        setLastUpdateTime();

        // With pull-up off, more pages load only through mOnListViewScrollToBottomListener, which
        // the response handlers attach once a page has arrived.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(true);

        mListView = mPullListView.getRefreshableView();

        mListView.setDividerHeight(0);// 设置分隔线大小

        mListView.setEmptyView(emptyView);

        // Read once here, before the first load, because every later branch picks its endpoint
        // from searchStatus and type.
        searchStatus = getSearchStatus();

        type = getType();

        // 设置adapter
        adapter = getAdapter();
        mListView.setAdapter(adapter);

        // Created here but not attached; only a response or error handler installs it on the list.
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {

            @Override
            public void onScrollToBottom() {
                page = page + 1;
                isLoadMore = true;
                // Detaching before the request stops further bottom events from raising page again
                // while this page is in flight.
                mPullListView.setOnListViewScrollToBottomListener(null);

                if (type == 99 && searchStatus == 1) { // 待派件
                    waitSendData();
                } else {
                    getData();
                }

            }
        };

        // 初次启动加载
        if (type == 99 && searchStatus == 1) { // 待派件
            waitSendData();
        } else {
            getData();
        }
    }

    /**
     * Builds params with HttpTool.queryByUser from the logged-in user id, page, type, status and
     * the RecordActivity filters, then posts to queryByUser, or to the d2d findPage endpoint for
     * type 99 with status 2.
     */
    protected void getData() {
        beginDate = RecordActivity.beginDate;
        endDate = RecordActivity.endDate;
        expressCompanyId = RecordActivity.partnerId;
        String str = "";

        // 获取值
        str = HttpTool.queryByUser(BaseApplication.getLoginData().row.id + "", page, type, searchStatus, expressCompanyId, "", beginDate,
                endDate);

        showLoadingDialog();
        // For other types with status 1, the header total comes from a separate getUnTookCount
        // request rather than from this response's dataCount.
        if (type != 99 && searchStatus == 1) { // 同步快递总单列表
            getExpressCount(beginDate, endDate, expressCompanyId);
        }

        // 获取值
        String url = "https://sh.express-app.example/app/express/queryByUser.htm?params=" + str;
        if (type == 99 && searchStatus == 2) { // 已派件查询
            url = "https://sh.express-app.example/app/user/d2d/v3/findPage.htm?params=" + str;
        }

        HttpTool.post(url, new HttpGetListener() {

            @Override
            public void onResponse(String response) {

                hideLoadingDialog();
                // datas holds only the latest page; resetData uses it, while a load-more appends
                // just this page with addData.
                QueryByUser dataStr = HttpTool.parseJson(response, QueryByUser.class);
                datas = dataStr.datas;

                // 上方时间查询显示
                if (beginDate.equals("") && endDate.equals("")) {// 全部日期查询显示
                    // Empty begin and end dates mean no date limit, so the header shows "全部"
                    // instead of the chosen range name.
                    RecordActivity.tvDate.setText("全部");
                } else {
                    RecordActivity.tvDate.setText(RecordActivity.strDateName);
                }

                // 获取总数赋值
                if (searchStatus != 1) {
                    // For any status other than 1 the header total comes from dataCount; a count
                    // of zero leaves the previous number showing.
                    RecordActivity.tvTopReflash.setVisibility(View.GONE);
                    if (dataStr.dataCount != 0) {
                        RecordActivity.setExpressAllNum(dataStr.dataCount);
                    }
                }

                if (isLoadMore == true) {
                    adapter.addData(dataStr.datas);
                    isLoadMore = false;
                }
                if (isReset == true) {

                    adapter.resetData(datas);
                    isReset = false;
                    mListView.setSelection(0);
                }

                // A page of ten or more rows means more may follow, so the bottom listener is
                // reattached; nine or fewer, or null, ends paging with the all-loaded toast, e.g.
                // a last page of 4 rows detaches it.
                if (dataStr.datas != null && dataStr.datas.size() > 9) {
                    mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);

                } else {
                    ToastUtils.showLongToast(getActivity(), "已加载全部数据！");
                    mPullListView.setOnListViewScrollToBottomListener(null);
                }

                mPullListView.onPullDownRefreshComplete();
                setLastUpdateTime();

                // 操作台操作后的后续处理
                if (isOperationTable) {
                    isOperationTable = false;
                    CheatSingleTaskTools.updateCheatTypeThree(getActivity(), SomeTools.StringDateToLong(tableReceiveDate), tableReceiverMobile);
                    CheatSingleTaskTools.isSatisfyCondition(getActivity(), tableReceiverMobile, 0L, false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // 重置状态，以便下次还可以请求
                if (isLoadMore) {
                    // Undo the increment made in onScrollToBottom so the next bottom scroll asks
                    // for the same page again; a failed request for page 3 leaves page at 2.
                    page = page - 1;
                }
                isLoadMore = false;
                isReset = false;
                // Reattached even after a failure so the user can retry by scrolling to the bottom
                // again.
                mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                mPullListView.onPullDownRefreshComplete();

                hideLoadingDialog();

            }
        });

    }

    /**
     * 顶部刷新时间显示
     */
    private void setLastUpdateTime() {
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        mPullListView.setLastUpdatedLabel(text);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 1 plus isReset makes the response replace the whole list and scroll back to the
        // top.
        isReset = true;
        page = 1;
        if (type == 99 && searchStatus == 1) { // 待派件
            waitSendData();
        } else {
            getData();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.e("xxxxxxxxxxxxxxxxx", "setUserVisibleHint " + isVisibleToUser);
        // mPullListView is null until initViews runs, so a visibility change before the view
        // exists loads nothing; after that this path calls getData, not waitSendData, whatever the
        // type and status.
        if (isVisibleToUser && mPullListView != null) {
            getData();
        }
    }

    /*
     * 同步统计总单数量
     */
    private void getExpressCount(String beginCreateDate, String endCreateDate, int expressCompanyId) {
        // userId is always sent, partnerId only when a company is chosen (not -1), and datePeriod
        // as begin~end only when both dates are set; a JSONException is just printed and the
        // request still goes out.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getLoginData().row.id);
            if (expressCompanyId != -1) { // 指定了快递公司
                object.put("partnerId", expressCompanyId);
            }
            if (!beginCreateDate.equals("") && !endCreateDate.equals("")) { // 请求时间段默认全部
                object.put("datePeriod", beginCreateDate + "~" + endCreateDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.post("https://sh.express-app.example//app/express/v2/getUnTookCount.htm?params=" + object.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The fragment may be detached when the callback arrives, so the toast is shown
                // only while an Activity is present.
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A body without allUnReceivedCountByUser or not valid JSON throws
                    // JSONException, which is only printed, leaving the previous total.
                    RecordActivity.setExpressAllNum(jsonObject.getInt("allUnReceivedCountByUser"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Subclass hooks, each called once from initViews before the first load.
     */
    protected abstract BaseListAdapter getAdapter();

    protected abstract int getSearchStatus();

    protected abstract int getType();



    /**
     * 待派件界面
     */
    public void waitSendData() {
        // Sends only userId and toPage, without the date and company filters of getData, and reads
        // WaitSendListBean.data; the header total and operation follow-up are not touched here.
        showLoadingDialog();

        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getLoginData().row.id);
            object.put("toPage", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://sh.express-app.example/app/user/d2d/v3/findPage.htm?params=" + object.toString();

        HttpTool.post(url, new HttpGetListener() {

            @Override
            public void onResponse(String response) {

                hideLoadingDialog();
                WaitSendListBean dataStr = HttpTool.parseJson(response, WaitSendListBean.class);

                if (isLoadMore == true) {
                    adapter.addData(dataStr.data);
                    isLoadMore = false;
                }
                if (isReset == true) {
                    adapter.resetData(dataStr.data);
                    isReset = false;
                    mListView.setSelection(0);
                }

                // Same ten-row threshold as getData decides whether bottom-scroll paging stays on.
                if (dataStr.data != null && dataStr.data.size() > 9) {
                    mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);

                } else {
                    ToastUtils.showLongToast(getActivity(), "已加载全部数据！");
                    mPullListView.setOnListViewScrollToBottomListener(null);
                }
                mPullListView.onPullDownRefreshComplete();
                setLastUpdateTime();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // 重置状态，以便下次还可以请求
                if (isLoadMore) {
                    page = page - 1;
                }
                isLoadMore = false;
                isReset = false;
                mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                mPullListView.onPullDownRefreshComplete();
                hideLoadingDialog();
            }
        });
    }



}
