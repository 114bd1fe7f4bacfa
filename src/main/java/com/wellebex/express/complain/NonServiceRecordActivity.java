/*
 * Shows a paged list of records fetched over HTTP, with pull-to-refresh, load-more and a header
 * button that opens NonServiceComplainActivity for a result. Refresh and load-more both go through
 * onSwipe, which sets isReset or isLoadMore and calls getRecord. The response callback reads those
 * flags to decide whether to build the adapter, append rows or replace them. All three paths
 * change the single dataSet list that the adapter also holds. pageNum is moved forward before a
 * load-more request and moved back if that request fails.
 */
package com.wellebex.express.complain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.NonServiceRecordBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NonServiceRecordActivity extends BaseActivity{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvListNodata)
    TextView tvListNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llLayout)
    LinearLayout llLayout;
    private NonServiceRecordAdapter adapter;
    private boolean isLoadMore;
    private boolean isReset;
    /**
     * Page to request, starting at 1. Load-more raises it before the request; a failed load-more
     * lowers it again.
     */
    public int pageNum=1;
    private final int SMART_REFRESH_LAYOUT_DURATION = 100;
    /**
     * Set by the refresh listener (true) or the load-more listener (false) just before onSwipe
     * reads it.
     */
    public boolean clear=false;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<NonServiceRecordBean.DataBean.RowsBean> dataSet = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nonservice_record);
        ButterKnife.bind(this);
        setTitleBar("非服申诉");
        showBackBlue();
        showHeadRightButton("申诉", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NonServiceRecordActivity.this,NonServiceComplainActivity.class);
                // Request code 11023 is matched in onActivityResult together with result 11024 to
                // reload page 1.
                startActivityForResult(intent,11023);
            }
        });
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                clear = true;
                pageNum =1;
                onSwipe(pageNum);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                clear = false;
                pageNum++;
                onSwipe(pageNum);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // On the first load both flags are false, so only the adapter==null branch of the response
        // fills the list.
        getRecord(pageNum);
    }

    private void getRecord(int pageNum){
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("pageNum", pageNum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text holding userId and pageNum is appended as the params query value.
        String url = "https://api.example/app/user/non/service/applyRecord.htm?params=" + jsonObject.toString();
        HttpTool.get(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                stopSwipe();
                // Undo the load-more increment so the next load-more asks for the same page again:
                // page 2 fails, pageNum drops back to 1, and the next load-more requests 2.
                if (isLoadMore) {
                    NonServiceRecordActivity.this.pageNum--;
                }
                isLoadMore = false;
                isReset = false;
                SomeTools.noNetorErrorToast(NonServiceRecordActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                stopSwipe();
                NonServiceRecordBean bean = HttpTool.parseJson(response, NonServiceRecordBean.class);
                // Any non-200 status gets the same rollback and flag reset, and the list is left
                // unchanged.
                if (bean.status != 200) {
                    if (isLoadMore) {
                        NonServiceRecordActivity.this.pageNum--;
                    }
                    isLoadMore = false;
                    isReset = false;
                    return;
                }
                // The adapter is created once, on the first successful response, around the shared
                // dataSet.
                if (bean.status == 200 && adapter==null) {
                    dataSet.addAll(bean.data.rows);
                    adapter = new NonServiceRecordAdapter(NonServiceRecordActivity.this,dataSet);
                    recyclerView.setAdapter(adapter);
                }
                if (isLoadMore){
                    isLoadMore =false;
                    dataSet.addAll(bean.data.rows);
                    adapter.notifyDataSetChanged();
                }
                // dataSet is cleared again here because the onActivityResult path sets isReset
                // without clearing it first.
                if (isReset){
                    isReset =false;
                    dataSet.clear();
                    dataSet.addAll(bean.data.rows);
                    adapter.notifyDataSetChanged();
                }
                // a full page of 10 rows means more may follow
                if (bean.data.rows.size()==10){
                    refreshLayout.setEnableLoadmore(true);
                }else {
                    refreshLayout.setEnableLoadmore(false);
                }
            }
        });
    }

    private void onSwipe(int pageNum){
        // A refresh empties the list before requesting page 1 and marks the response as a
        // replacement. Any other swipe marks the response as an append.
        if (clear){
            dataSet.clear();
            isReset = true;
            getRecord(pageNum);
        }
        else {
            isLoadMore = true;
            getRecord(pageNum);
        }
    }

    /**
     * Ends whichever animation is running, load-more first, after SMART_REFRESH_LAYOUT_DURATION
     * (100 ms).
     */
    private void stopSwipe(){
        if (refreshLayout != null) {
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore(SMART_REFRESH_LAYOUT_DURATION);
            } else if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(SMART_REFRESH_LAYOUT_DURATION);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request/result pair means the list should be rebuilt: page 1 is requested with
        // isReset set.
        if ((requestCode==11017&&resultCode==11018)||(requestCode==11023&&resultCode==11024)){
            isReset = true;
            pageNum = 1;
            getRecord(pageNum);
        }
    }
}
