/*
 * Shows one shared-delivery task. onCreate reads the task id from the intent, and getTdDetail
 * fetches the task header. Only on a 200 status does it fill the phone, site, time and title count
 * and then call getTdDetailList for the parcel list. Paging is driven by toPage, which each
 * successful list response overwrites with the server's next page. The isReset and isLoadMore
 * flags decide whether the adapter's rows are replaced or appended. The receive button opens a
 * confirmation dialog whose callback posts the transfer and, on success, finishes with a result
 * code.
 */
package com.wellebex.express.receive;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.TogetherDistributionDetailBean;
import com.wellebex.bean.TogetherDistributionListBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.ReceiveExpressDialog;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TdDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,View.OnClickListener {

    private PullToRefreshListView mPlvList;
    private TdListAdapter mTdListAdapter;
    /**
     * Formats the pull-to-refresh last-updated label; for example, March 5 at 14:07 becomes "03-05
     * 14:07".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Page to request next. It is reset to 1 on refresh or new intent and replaced by the server's
     * value after each successful list response, where -1 means no more pages.
     */
    private int toPage = 1;
    /**
     * Stays -1 if the launching intent has no taskId extra, and is then sent to the server as
     * "-1".
     */
    private long taskId = -1;
    private String tel;
    private TextView mTvPhone;
    private TextView mTvSite;
    private TextView mTvCreateTime;
    private int num = -1;
    private int pointId = -1;
    private String pointName;
    private int siteId = -1;
    /**
     * Set only by the scroll-to-bottom listener so the next list response is appended instead of
     * replacing rows; cleared after use or on failure.
     */
    private boolean isLoadMore;
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    /**
     * Asks for a loading dialog on the next list request; set by pull-down refresh, since the
     * first load already shows one from getTdDetail.
     */
    private boolean isListFresh;
    private TextView tvReceiveExpress;
    private int receiveNum;//可领取的快递数目
    private int totalNum = 0;
    /**
     * Makes the next successful list response replace all adapter rows; set by pull-down refresh
     * and onNewIntent.
     */
    private boolean isReset;
    /**
     * Defaults to true when the intent has no isShow extra, so the receive button is shown.
     */
    private boolean isShow=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_td_detail);
        showBack();
        setTitleBar("共配单详情");
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvPhone.getPaint().setAntiAlias(true);//抗锯齿
        // Offers to call tel, which holds the number from the last successful detail response and
        // is null before one arrives.
        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgDialog.buildCallDialog(TdDetailActivity.this,tel,"是否拨打投递员电话？").show();
            }
        });
        mTvSite = (TextView) findViewById(R.id.tv_site);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mPlvList = (PullToRefreshListView) findViewById(R.id.plv_list);
        tvReceiveExpress = (TextView) findViewById(R.id.tv_receive_express);
        tvReceiveExpress.setOnClickListener(this);
        taskId = getIntent().getLongExtra("taskId", -1);
        isShow=getIntent().getBooleanExtra("isShow",true);
        mPlvList.setOnRefreshListener(this);
        // Pull-up loading is disabled; further pages load through the scroll-to-bottom listener,
        // which is attached only while the server reports more pages.
        mPlvList.setPullLoadEnabled(false);
        mPlvList.setPullRefreshEnabled(true);
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                getTdDetailList(toPage);
            }
        };
        // Starts the chained load; the list request is issued only after the detail request
        // succeeds.
        getTdDetail();
        if (isShow){
            tvReceiveExpress.setVisibility(View.VISIBLE);
        }else {
            tvReceiveExpress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        taskId = intent.getLongExtra("taskId", -1);
        toPage = 1;
        isReset = true;
        isLoadMore = false;
        getTdDetail();
    }

    /**
     * Left empty because pull-up loading is disabled in onCreate.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isListFresh = true;
        isReset = true;
        toPage = 1;
        getTdDetailList(toPage);
    }

    private void getTdDetail() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("taskId", String.valueOf(taskId));
        Map<String, String> params = new HashMap<String, String>();
        // The server takes the whole request as one form field named params holding the map as
        // JSON, e.g. {"userId":"7","taskId":"42"}.
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://app.delivery.example/app/user/sharedelivery/task/get.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(TdDetailActivity.this);
            }

            @Override
            public void onResponse(String response) {
                TogetherDistributionDetailBean bean = HttpTool.parseJson(response, TogetherDistributionDetailBean.class);
                // On success the loading dialog stays open and the list response hides it; on any
                // other status it is closed here and no list is requested.
                if (bean.status == 200) {
                    tel = bean.data.knightTel;
                    receiveNum = bean.data.transferNum;
                    mTvPhone.setText(bean.data.knightTel);
                    mTvSite.setText(bean.data.fromUserNickname);
                    mTvCreateTime.setText(bean.data.creatTime);
                    setTitleBar("共配单详情(" + receiveNum + "件)");
                    getTdDetailList(toPage);
                } else {
                    hideLoadingDialog();
                }
            }
        }, params);
    }

    private void getTdDetailList(int page) {
        // Only pull-down refresh shows a dialog here; the first load reuses the one opened by
        // getTdDetail, and load-more shows none.
        if (isListFresh) {
            showLoadingDialog();
            isListFresh = false;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("taskId", String.valueOf(taskId));
        map.put("toPage", String.valueOf(page));
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://app.delivery.example/app/user/sharedelivery/task/express/list.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                finishListRequest();
                SomeTools.noNetorErrorToast(TdDetailActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                TogetherDistributionListBean bean = HttpTool.parseJson(response, TogetherDistributionListBean.class);
                if (bean.status == 200) {
                    // The server supplies the next page number; if it returns 2, the next
                    // scroll-to-bottom requests page 2, and -1 means nothing remains.
                    toPage = bean.data.toPage;
                    // The first successful response creates and fills the adapter, so the first
                    // page shows even when neither isLoadMore nor isReset is set.
                    if (mTdListAdapter == null) {
                        mTdListAdapter = new TdListAdapter(TdDetailActivity.this);
                        mPlvList.getRefreshableView().setAdapter(mTdListAdapter);
                        mTdListAdapter.resetData(bean.data.rows);
                    }
                    if (isLoadMore) {
                        mTdListAdapter.addData(bean.data.rows);
                        isLoadMore = false;
                    }
                    if (isReset) {
                        mTdListAdapter.resetData(bean.data.rows);
                        isReset = false;
                    }
                    // Detaching the listener at the last page stops further scroll requests; it is
                    // reattached whenever more pages exist.
                    if (bean.data.toPage == -1) {
                        ToastUtils.showLongToast(TdDetailActivity.this, "已加载全部数据！");
                        mPlvList.setOnListViewScrollToBottomListener(null);
                    } else {
                        mPlvList.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                    }
                    setLastUpdateTime();
                    // Both indicators are completed because this response may answer either a
                    // pull-down refresh or a scroll load.
                    mPlvList.onPullUpRefreshComplete();
                    mPlvList.onPullDownRefreshComplete();
                } else {
                    finishListRequest();
                }
            }
        }, params);
    }

    /**
     * Clears the load-more flag so a later refresh response is not appended, and stops both
     * indicators after a failed or rejected request; toPage is left unchanged so the same page can
     * be asked for again.
     */
    private void finishListRequest() {
        isLoadMore = false;
        mPlvList.onPullUpRefreshComplete();
        mPlvList.onPullDownRefreshComplete();
    }

    private void setLastUpdateTime() {
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        mPlvList.setLastUpdatedLabel(text);
    }

    @Override
    public void onClick(View v) {
        // Only the receive button uses this listener; the dialog shows receiveNum and calls
        // receiveExpress only on confirmation.
        ReceiveExpressDialog dialog = new ReceiveExpressDialog(TdDetailActivity.this, receiveNum);
        dialog.setOnReceiveExpressDialog(new ReceiveExpressDialog.onReceiveExpressDialog() {
            @Override
            public void receive() {
                receiveExpress();
            }
        });
        dialog.show();
    }

    private void receiveExpress() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("taskId", String.valueOf(taskId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://app.delivery.example/app/user/sharedelivery/task/trasfer.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(TdDetailActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing status or info key throws JSONException, which is only logged, so
                    // the user sees no message.
                    int status = object.getInt("status");
                    String info = object.getString("info");
                    if (status == 200) {
                        ToastUtils.showLongToast(TdDetailActivity.this, info);
                        // Result code 10015 lets the launching activity react to the transfer
                        // before this screen closes.
                        setResult(10015);
                        finish();
                    } else {
                        ToastUtils.showLongToast(TdDetailActivity.this, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }
}
