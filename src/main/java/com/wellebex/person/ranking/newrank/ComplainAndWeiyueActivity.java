/*
 * Shows the logged-in user's complaint and breach records in a paged list. onCreate sets up the
 * list and requests page 1. getDatas posts the user id and page number, and on a 200 reply it
 * creates the adapter, appends rows when isLoadMore is set, or replaces them when isReset is set.
 * Scrolling to the bottom advances toPage and sets isLoadMore, while a pull-down puts toPage back
 * to 1 with isReset; the response clears whichever flag was set. The bottom listener stays
 * attached only while the last reply held more than 14 rows.
 */
package com.wellebex.person.ranking.newrank;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.ComplainAndWeiyueBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉及违约Activity
 */
public class ComplainAndWeiyueActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    private ComplainAndWeiyueAdapter mComplainAndWeiyueAdapter;
    private PullToRefreshListView plv;
    /**
     * Set by the bottom-scroll listener; it tells the response to append rows and tells a failure
     * to undo the page increment.
     */
    private boolean isLoadMore;
    /**
     * Set by pull-down refresh so the response replaces the adapter contents instead of appending
     * to them.
     */
    private boolean isReset;
    private ListView mListView;
    /**
     * One-based number of the page most recently requested.
     */
    private int toPage=1;
    /**
     * Built once in onCreate but registered on plv only after a reply with more than 14 rows
     * arrives.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_and_weiyue);
        showBackBlue();
        setTitleBar("投诉及违约");
        plv= (PullToRefreshListView) findViewById(R.id.plv);
        plv.setOnRefreshListener(this);
        // Both pull gestures are turned off here, so further pages come from the scroll-to-bottom
        // listener.
        plv.setPullLoadEnabled(false);
        plv.setPullRefreshEnabled(false);
        mListView = plv.getRefreshableView();
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mListView.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
        mListView.setDividerHeight(10);
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // The page is advanced before the request; onErrorResponse and a non-200 reply
                // decrement it again, so the next scroll retries the same page.
                ComplainAndWeiyueActivity.this.toPage++;
                ComplainAndWeiyueActivity.this.isLoadMore = true;
                ComplainAndWeiyueActivity.this.getDatas(toPage);
            }
        };
        // On the first load the adapter is null and neither flag is set, so the response only
        // creates the adapter with page 1.
        getDatas(toPage);
    }
    /**
     * 获取数据
     * @param toPage
     */
    private void getDatas(int toPage) {
        showLoadingDialog();
        JSONObject object=new JSONObject();
        try {
            // The request parameters are a JSON object of userId and toPage, sent serialized in
            // the params query parameter.
            object.put("userId", BaseApplication.getLoginData().row.id);
            object.put("toPage",toPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://server.example/app/rating/getUserComplaints.htm" + "?params=" + object.toString();
        HttpTool.post(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(ComplainAndWeiyueActivity.this);
                if (ComplainAndWeiyueActivity.this.isLoadMore) {
                    ComplainAndWeiyueActivity.this.toPage--;
                    ComplainAndWeiyueActivity.this.isLoadMore = false;
                }
            }
            @Override
            public void onResponse( String s) {
                hideLoadingDialog();
                ComplainAndWeiyueBean mComplainAndWeiyueBean = HttpTool.parseJson(s, ComplainAndWeiyueBean.class);
                // A non-200 status leaves the list, the listener and the refresh state as they
                // were; a pending load-more is rolled back.
                if (mComplainAndWeiyueBean.status == 200) {
                    if (ComplainAndWeiyueActivity.this.mComplainAndWeiyueAdapter == null) {
                        // On the first successful reply the adapter is built from these rows; no
                        // other branch adds them then, since both flags are still false.
                        ComplainAndWeiyueActivity.this.mComplainAndWeiyueAdapter = new ComplainAndWeiyueAdapter(ComplainAndWeiyueActivity.this, mComplainAndWeiyueBean.rows);
                        ComplainAndWeiyueActivity.this.mListView.setAdapter(ComplainAndWeiyueActivity.this.mComplainAndWeiyueAdapter);
                    }
                    if (ComplainAndWeiyueActivity.this.isLoadMore) {
                        ComplainAndWeiyueActivity.this.mComplainAndWeiyueAdapter.addData(mComplainAndWeiyueBean.rows);
                        ComplainAndWeiyueActivity.this.isLoadMore = false;
                    }
                    if (ComplainAndWeiyueActivity.this.isReset) {
                        ComplainAndWeiyueActivity.this.mComplainAndWeiyueAdapter.resetData(mComplainAndWeiyueBean.rows);
                        ComplainAndWeiyueActivity.this.isReset = false;
                    }
                    // A reply of 14 rows or fewer counts as the last page: 15 rows keeps the
                    // bottom listener, while 14 removes it so no further pages are requested.
                    if (mComplainAndWeiyueBean.rows.size()  <= 14) {
                        ToastUtils.showLongToast(ComplainAndWeiyueActivity.this,"已加载所有数据");
                        ComplainAndWeiyueActivity.this.plv.setOnListViewScrollToBottomListener(null);
                    } else {
                        ComplainAndWeiyueActivity.this.plv.setOnListViewScrollToBottomListener(ComplainAndWeiyueActivity.this.mOnListViewScrollToBottomListener);
                    }
                    // Ends both refresh indicators, whichever gesture started the request.
                    ComplainAndWeiyueActivity.this.plv.onPullUpRefreshComplete();
                    ComplainAndWeiyueActivity.this.plv.onPullDownRefreshComplete();
                } else if (ComplainAndWeiyueActivity.this.isLoadMore) {
                    ComplainAndWeiyueActivity.this.toPage--;
                    ComplainAndWeiyueActivity.this.isLoadMore = false;
                }
            }
        });
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarts at page 1; isReset makes the reply replace the current list.
        this.toPage=1;
        ComplainAndWeiyueActivity.this.isReset = true;
        getDatas(toPage);
    }

    /**
     * Left empty; loading more is driven by the scroll-to-bottom listener instead.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
