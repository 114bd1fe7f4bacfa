/*
 * Lists parcels still waiting for a pickup notice, with pull-down refresh and a button that asks
 * the server to send the notices after the user confirms in a dialog. getDataList posts the user
 * id and stores the item count in noticeNum for the dialog and the button label. It creates the
 * adapter on the first success and, when a pull-down started the request, hands the new data to
 * the adapter and ends the refresh indicator. A successful send closes the screen. Pull-up loading
 * is turned off.
 */
package com.wellebex.express.pick;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.WaitPickNoticeBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.WaitsendPickTipDialog;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 类说明：－－等待发取件通知列表
 */
public class WaitPickNoticeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * These views are bound by ButterKnife.bind in onCreate, which must run after setContentView
     * so the ids can be found.
     */
    @BindView(R.id.plv_notice_list)
    PullToRefreshListView mPlvNoticeList;
    @BindView(R.id.tv_send_notice)
    TextView mTvSendNotice;
    private ListView lvNotice;
    private WaitPickNoticeAdapter mWaitPickNoticeAdapter;
    /**
     * True only between a pull-down and its reply; it tells the reply to replace the adapter's
     * data and to end the indicator.
     */
    private boolean isReset;
    /**
     * Item count from the last successful reply, passed to the confirmation dialog; it is 0 until
     * a reply arrives.
     */
    private int noticeNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitpick_notice);
        ButterKnife.bind(this);
        setTitleBar("待发取件通知");
        showBackBlue();
        mPlvNoticeList.setOnRefreshListener(this);
        mPlvNoticeList.setPullLoadEnabled(false);
        mPlvNoticeList.setPullRefreshEnabled(true);
        lvNotice = mPlvNoticeList.getRefreshableView();
        lvNotice.setHorizontalScrollBarEnabled(false);
        lvNotice.setVerticalScrollBarEnabled(false);
        lvNotice.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A one-pixel grey line separates the rows.
        lvNotice.setDivider(new ColorDrawable(Color.parseColor("#d8d8d8")));
        lvNotice.setDividerHeight(1);
        getDataList();
    }

    @OnClick(R.id.tv_send_notice)
    public void onViewClicked() {
        // The dialog shows the current count, and only its right-button callback triggers the send
        // request.
        final WaitsendPickTipDialog waitsendPickTipDialog = new WaitsendPickTipDialog(this, noticeNum, false);
        waitsendPickTipDialog.setOnActionListener(new WaitsendPickTipDialog.OnActionListener() {
            @Override
            public void onRight() {
                excuteManuallySendNoticeService();
            }
        });
        waitsendPickTipDialog.show();
    }

    private void getDataList() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("params", gson.toJson(maps));
        HttpTool.postOne("https://api.express.example/app/express/notSendNotification/listV2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // The indicator is ended only when a pull-down started this request, so the first
                // load does not touch it.
                if (isReset) {
                    isReset = false;
                    mPlvNoticeList.onPullDownRefreshComplete();
                }
                SomeTools.noNetorErrorToast(WaitPickNoticeActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                WaitPickNoticeBean mWaitPickNoticeBean = HttpTool.parseJson(result, WaitPickNoticeBean.class);
                if (mWaitPickNoticeBean.status == 200) {
                    noticeNum = mWaitPickNoticeBean.data.size();
                    // The first success creates the adapter from the data; later pull-downs pass
                    // new data through resetData, and any other reload would update only the count
                    // and the label.
                    if (mWaitPickNoticeAdapter == null) {
                        mWaitPickNoticeAdapter = new WaitPickNoticeAdapter(WaitPickNoticeActivity.this, mWaitPickNoticeBean.data);
                        lvNotice.setAdapter(mWaitPickNoticeAdapter);
                    }
                    if (isReset) {
                        mWaitPickNoticeAdapter.resetData(mWaitPickNoticeBean.data);
                        isReset = false;
                        // On a pull-down, the indicator is completed here on success and also on the error paths.
                        mPlvNoticeList.onPullDownRefreshComplete();
                    }
                    mTvSendNotice.setText("发送取件通知 " + mWaitPickNoticeBean.data.size());

                } else {
                    if (isReset) {
                        isReset = false;
                        mPlvNoticeList.onPullDownRefreshComplete();
                    }
                    ToastUtils.showLongToast(WaitPickNoticeActivity.this, mWaitPickNoticeBean.info);
                }
            }
        }, params);

    }

    //发送取件通知
    private void excuteManuallySendNoticeService() {
        showLoadingDialog();
        // Unlike getDataList, this request puts the JSON object straight into the URL's query
        // string as params rather than in a form field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.post("https://api.express.example/app/user/excuteManuallySendNoticeServiceV2.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(WaitPickNoticeActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                try {
                    // The screen closes only on status 200; any other status leaves it open
                    // without a message, and a reply that cannot be parsed is only logged.
                    if (new JSONObject(result).getInt("status") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Setting the flag first makes the reply replace the list and end the indicator.
        isReset = true;
        getDataList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
