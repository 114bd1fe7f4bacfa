/*
 * Shows a paged list of service records from the server under a header with total count and total
 * income. initViews binds the views and then calls initData, which sends the statistics request
 * (setTotalNum) and calls refresh. refresh drops the held records and resets page to 1 before
 * getData posts the list request. The response callback chooses between creating the adapter,
 * appending to it or replacing its contents, using the shared adapter and records fields. onLoad
 * ends both pull indicators after a short delay.
 */
package com.wellebex.service.record.turnover;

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

public class ServiceTurnOverFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    protected PullToRefreshListView mPullListView;
    protected ListView mListView;
    protected View mLoadingErrorView;
    protected TextView mTVLoadingError;
    protected LoadingDialog loading;
    protected ServiceTurnOverAdapter adapter;
    private TextView totalNumTv;
    private TextView totalIncomTv;
    /**
     * Sent as pageNum; it starts at 1 and refresh sets it back to 1.
     */
    protected int page = 1;
    /**
     * When this is null while an adapter exists, the next non-empty response replaces the
     * adapter's data instead of appending to it.
     */
    protected List<MyServiceRecordBean.ServiceRecord> records = null;
    /**
     * Format of the pull-to-refresh "last updated" label, for example "03-05 14:07".
     */
    protected SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");


    @Override
    public void initViews() {
        // The content view has to be set before any of the findViewById calls below can find their
        // views.
        setContentView(R.layout.fragment_service_record_turnover);
        totalNumTv = (TextView) findViewById(R.id.total_num_tv);
        totalIncomTv = (TextView) findViewById(R.id.total_incom_tv);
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
        // The error view doubles as the empty view, so it appears while no adapter is set or the
        // adapter holds no rows.
        mListView.setEmptyView(mLoadingErrorView);
        // Called last because the request callbacks use mPullListView and mListView, which are
        // assigned above.
        initData();
    }

    protected void setLastUpdateTime() {
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        mPullListView.setLastUpdatedLabel(text);
    }

    protected void initData() {
        // The dialog is kept in a field because getData's error callback dismisses it.
        loading = new LoadingDialog(getActivity(), R.style.dialog);
        setTotalNum();
        refresh();
    }

    protected void refresh() {
        // Nulling records routes the next response to resetData rather than addData.
        if (records != null) {
            records.clear();
            records = null;
        }
        page = 1;
        LogUtils.d("minminmin", "Refush");
        getData();
    }

    protected void getData() {
        // The parameters go into one JSON object whose text is appended to the URL as the params
        // query value.
        JSONObject nameValuePairs = new JSONObject();
        try {
            nameValuePairs.put("userId", BaseApplication.getLoginData().row.id);
            nameValuePairs.put("status", 5);
            nameValuePairs.put("pageNum", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("minminmin", "GetOrderList=https://api.example/app/project/getRecordPage.htm?params=" + nameValuePairs.toString());
        HttpTool.post("https://api.example/app/project/getRecordPage.htm?params=" + nameValuePairs.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loading.dismiss();
                if (getActivity() == null) {
                    return;
                }
                // When the network is up, the failure is reported with a warning dialog; when it
                // is down, pull-up loading is turned off and only the indicators are reset.
                if (NetWorkTool.isNetworkAvailable(getActivity())) {
                    onLoad();
                    DiaLogTools.showDiaLogWarning(getActivity(), getActivity().getString(R.string.net_busy));
                } else {
                    mPullListView.setPullLoadEnabled(false);
                    onLoad();
                }
            }

            @Override
            public void onResponse(String str) {
                LogUtils.d("minminmin", "配送中 Response: " + str);
                // The body is parsed into MyServiceRecordBean and only its list field is used.
                List<MyServiceRecordBean.ServiceRecord> orders = ((MyServiceRecordBean) HttpTool.parseJson(str, new TypeToken<MyServiceRecordBean>() {
                }.getType())).list;
                // Example: the first response with 10 items creates the adapter; after a pull-down
                // refresh, records is null, so a 7-item response calls resetData, stores the list,
                // and turns off pull-up because 7 < 10.
                if (null != orders && orders.size() > 0) {
                    if (null == adapter) {
                        records = orders;
                        adapter = new ServiceTurnOverAdapter(getActivity(), records);
                        mListView.setAdapter(adapter);
                    } else {
                        if (null != records) {
                            adapter.addData(orders);
                        } else {
                            adapter.resetData(orders);
                            records = orders;
                        }
                        // A page with fewer than 10 items is taken as the last one, so pull-up
                        // loading is turned off; a full page turns it back on.
                        if (orders.size() < 10) {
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
        });
    }

    protected void onLoad() {
        // The Handler is bound to the calling thread's looper, which is the main thread because
        // Volley delivers responses there; after 300 ms it completes both pull directions and
        // updates the label.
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
     * Sends a separate request for the header totals, showing the loading dialog and hiding it in
     * both callbacks.
     */
    private void setTotalNum() {
        JSONObject nameValuePairs = new JSONObject();
        try {
            nameValuePairs.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        HttpTool.post("https://api.example/app/project/getStatisticsData.htm?params=" + nameValuePairs.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String str) {
                hideLoadingDialog();
                try {
                    // Expects an integer "total" and a number "totalIncome"; a missing key or bad
                    // JSON throws JSONException, which is printed and leaves the header text
                    // unchanged.
                    JSONObject jsonObject = new JSONObject(str);
                    totalNumTv.setText(jsonObject.getInt("total") + "个");
                    totalIncomTv.setText(jsonObject.getDouble("totalIncome") + "元");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

}
