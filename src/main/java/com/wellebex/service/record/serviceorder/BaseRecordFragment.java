/*
 * Loads a user's service records page by page for one status code and shows them in a
 * pull-to-refresh list. initViews takes the status from the subclass through getStatus and starts
 * the first load. Pull-down calls refresh, which drops the kept records and requests page 1, while
 * pull-up raises page and requests the next page. getData posts the user id, status and page
 * number; its callbacks create, append to or reset the adapter, then end the pull indicators
 * through onLoad. Whether records is null tells the response handler if the request was a fresh
 * load or a pull-up.
 */
package com.wellebex.service.record.serviceorder;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.MyServiceRecordBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已购买服务记录列表基类
 */
public abstract class BaseRecordFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    protected int page = 1;
    protected PullToRefreshListView mPullListView;
    protected ListView mListView;
    protected ServiceRecordAdapter adapter;
    protected List<MyServiceRecordBean.ServiceRecord> records = null;
    protected LoadingDialog loading;
    protected View mLoadingErrorView;
    protected TextView mTVLoadingError;
    /**
     * Formats the last-updated label as month-day hour:minute, with no year or seconds.
     */
    protected SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    protected int status = 0;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_place_order);
        mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
        mLoadingErrorView = findViewById(R.id.loading_error);
        mLoadingErrorView.setOnClickListener(this);
        mTVLoadingError = (TextView) findViewById(R.id.tv_loading_error);
        mPullListView.setOnRefreshListener(this);
        setLastUpdateTime();
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setBackgroundColor(getResources().getColor(R.color.color_f5));
        mListView.setEmptyView(mLoadingErrorView);
        // status must be set before initData, because the first getData call sends it.
        status = getStatus();
        initData();
    }

    protected void initData() {
        loading = new LoadingDialog(getActivity(), R.style.dialog);
        refresh();
    }

    protected void setLastUpdateTime() {
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * 获取订单信息
     */
    protected void getData(final int status) {
        // The parameters are sent as a JSON string appended to the URL as the params query value.
        // A JSONException while building it is only printed, and the request still goes out.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
            json.put("status", status);
            json.put("pageNum", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("GetOrderList=" + "https://api.example/app/project/getRecordPage.htm" + "?params=" + json.toString());
        HttpTool.post("https://api.example/app/project/getRecordPage.htm" + "?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String rsp) {
                LogUtils.e("Response: ," + "status = " + status + ",rsp: " + rsp);
                MyServiceRecordBean bean = HttpTool.parseJson(rsp, new TypeToken<MyServiceRecordBean>() {
                }.getType());
                List<MyServiceRecordBean.ServiceRecord> list = bean.list;
                // A null or empty list skips all adapter changes and only sets the message the
                // empty view shows, so rows already on screen stay.
                if (null != list && list.size() > 0) {
                    // On the first result ever, the list itself becomes records and the adapter is
                    // built with this fragment's status.
                    if (null == adapter) {
                        records = list;
                        adapter = new ServiceRecordAdapter(getActivity(), records, status);
                        mListView.setAdapter(adapter);
                    } else {
                        // Non-null records means the response answers a pull-up, so rows are
                        // appended. Null means a refresh or a retry cleared them, so the adapter's
                        // rows are replaced and records is set again.
                        if (null != records)
                            adapter.addData(list);
                        else {
                            adapter.resetData(list);
                            records = list;
                        }
                        // This applies only when an adapter already existed. A page of fewer than
                        // 10 items turns pull-up off, so 7 items disables it and 10 enables it.
                        if (list.size() < 10) {
                            mPullListView.setPullLoadEnabled(false);
                        } else {
                            mPullListView.setPullLoadEnabled(true);
                        }
                    }
                    onLoad();
                } else {
                    LogUtils.d("minminmin", "无数据");
                    mTVLoadingError.setText("暂时没有该类数据！");
                    onLoad();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // records is kept only for a pull-up, whose page is asked for again next time.
                if (null != records)
                    page--;
                // Returns before touching views or dialogs when the fragment is no longer attached
                // to an activity.
                if (getActivity() == null) {
                    return;
                }
                // With no network, pull-up is also turned off. Otherwise a busy warning is shown
                // after the indicators are ended.
                if (!NetWorkTool.isNetworkAvailable(getActivity())) {
                    mPullListView.setPullLoadEnabled(false);
                    onLoad();
                } else {
                    onLoad();
                    DiaLogTools.showDiaLogWarning(getActivity(), getActivity().getString(R.string.net_busy));
                }
            }
        });
    }

    protected void onLoad() {
        // The Handler posts to the calling thread's looper. Ending both pull indicators and
        // updating the label waits 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                setLastUpdateTime();
            }
        }, 300);
    }

    protected void refresh() {
        // Clearing and nulling records marks the next response as a fresh load, so it replaces the
        // adapter's rows instead of appending to them.
        if (null != records) {
            records.clear();
            records = null;
        }
        page = 1;
        LogUtils.e("Refush");
        getData(status);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is raised before the request, and onErrorResponse lowers it again on failure when
        // records is non-null.
        page++;
        getData(status);
    }

    @Override
    public void onClick(View v) {
        // A tap on the error view reloads like refresh but keeps the current page number, and it
        // turns pull-up back on.
        if (null != records) {
            records.clear();
            records = null;
        }
        mPullListView.setPullLoadEnabled(true);
        getData(status);
    }

    /**
     * The status code each subclass sends with the request and passes on to the adapter.
     */
    abstract int getStatus();
}
