/*
 * Shows one bill's income records as a list that grows page by page. onCreate reads the bill id
 * and a type code from the intent, picks the endpoint for type 1 or 10, and requests page 1. A
 * successful response builds the adapter on first use, or appends rows when a scroll load is
 * pending. checkHasMore then attaches or detaches the scroll-to-bottom listener. toPage and
 * isLoadMore are shared between that listener and the callbacks, and rollbackLoadMore restores
 * them after a failure.
 */
package com.wellebex.person.bill;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.ExpressIncomeRecordBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressIncomeDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView mPullListView;
    private ListView lvIncomeRecord;
    private int toPage = 1;
    private boolean isLoadMore;
    private boolean isReset;
    private int billId;
    private ExpressIncomeDetailAdapter mExpressIncomeDetailAdapter;
    private View footView;
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_income_detail);
        setTitleBar(getIntent().getStringExtra("typeName") + "明细");
        showBackBlue();
        // A missing extra leaves billId at -1, which is still sent with each request.
        billId = getIntent().getIntExtra("billId", -1);
        int type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            url = "https://api.example/app/express/findExpressIncomeRecord.htm?params=";
        } else if (type == 10) {//超时提成
            url = "https://api.example/app/express/findOverTimeTakeIncomePage.htm?params=";
        }
        mPullListView = (PullToRefreshListView) findViewById(R.id.plv_income_record);
        mPullListView.setOnRefreshListener(this);
        // Both pull gestures are off, so paging runs only through the scroll-to-bottom listener,
        // and the two refresh callbacks stay empty.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);
        lvIncomeRecord = mPullListView.getRefreshableView();
        lvIncomeRecord.setHorizontalScrollBarEnabled(false);
        lvIncomeRecord.setVerticalScrollBarEnabled(false);
        lvIncomeRecord.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvIncomeRecord.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
        lvIncomeRecord.setDividerHeight(1);
        footView = LayoutInflater.from(this).inflate(R.layout.item_loadmore_foot, null);
        lvIncomeRecord.addFooterView(footView);

        // This listener is attached only by checkHasMore after a page of more than 14 rows, so no
        // second page is requested before the first arrives.
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // The page is advanced before the request; on failure rollbackLoadMore steps it
                // back so the next scroll retries the same page.
                toPage++;
                isLoadMore = true;
                getExpressIncomeRecord(billId, toPage);
            }
        };
        getExpressIncomeRecord(billId, toPage);
    }

    public void getExpressIncomeRecord(int billId, final int toPage) {
        showLoadingDialog();
        JSONObject request = new JSONObject();
        try {
            // The JSON object is appended to the URL as the params value; getLoginData must
            // already hold a logged-in user.
            request.put("userId", BaseApplication.getLoginData().row.id);
            request.put("billId", billId);
            request.put("toPage", toPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.post(url + request.toString(), new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                ExpressIncomeRecordBean mExpressIncomeRecordBean = HttpTool.parseJson(
                        response, ExpressIncomeRecordBean.class);
                if (mExpressIncomeRecordBean.status == 200) {
                    // On the first success the adapter is created with page 1's rows; isLoadMore
                    // is false then, so those rows are not appended a second time.
                    if (mExpressIncomeDetailAdapter == null) {
                        mExpressIncomeDetailAdapter = new ExpressIncomeDetailAdapter(ExpressIncomeDetailActivity.this,
                                mExpressIncomeRecordBean.rows);
                        lvIncomeRecord.setAdapter(mExpressIncomeDetailAdapter);
                    }

                    // Later pages are appended after the rows already shown.
                    if (isLoadMore) {
                        mExpressIncomeDetailAdapter.addData(mExpressIncomeRecordBean.rows);
                        isLoadMore = false;
                    }

                    if (isReset) {
                        mExpressIncomeDetailAdapter.resetData(mExpressIncomeRecordBean.rows);
                        isReset = false;
                    }

                    checkHasMore(mExpressIncomeRecordBean.rows);
                    ptrLvComplete();
                } else {
                    // A non-200 status undoes a pending page step just as a network error does,
                    // but shows no toast.
                    rollbackLoadMore();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(ExpressIncomeDetailActivity.this);
                hideLoadingDialog();
                rollbackLoadMore();
            }

        });

    }

    /**
     * 检查网络请求返回的数据是否已经满页面，如果没有，则移除加载更多的提示布局
     */
    private void checkHasMore(List<ExpressIncomeRecordBean.Rows> rows) {
        // A page of 14 rows or fewer marks the last page: 10 rows removes the footer, shows the
        // all-loaded toast and drops the listener, while 15 rows keeps the footer and re-attaches
        // the listener.
        if (rows.size() <= 14) {
            lvIncomeRecord.removeFooterView(footView);
            ToastUtils.showLongToast(this, "已加载所有数据");
            mPullListView.setOnListViewScrollToBottomListener(null);
        } else {
            footView.setVisibility(View.VISIBLE);
            mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
        }
    }

    private void rollbackLoadMore() {
        // Only a failed load-more is undone; a failed first request leaves toPage at 1.
        if (isLoadMore) {
            toPage--;
            isLoadMore = false;
        }
    }

    private void ptrLvComplete() {
        // Called after each successful response to clear the refresh state at both ends.
        mPullListView.onPullUpRefreshComplete();
        mPullListView.onPullDownRefreshComplete();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
