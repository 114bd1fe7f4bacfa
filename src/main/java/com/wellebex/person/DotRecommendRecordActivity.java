/*
 * Shows the logged-in user's recommendation records as a paged list fetched from the server, with
 * pull-down to reload and scroll-to-bottom to append. Every fetch goes through
 * getRecommendRecordList, and its single response handler reads the isLoadMore and isReset flags
 * to decide whether to append rows, replace them, or only create the adapter on first load. The
 * server's toPage becomes the page sent with the next request. A toPage of -1 detaches the
 * scroll-to-bottom listener so no further pages are asked for.
 */
package com.wellebex.person;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.RecommendRecordBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/** 推荐记录 */
public class DotRecommendRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.plv_record)
    PullToRefreshListView ptrLv;

    private DotRecommendRecordAdapter mDotRecommendRecordAdapter;
    // 页数
    private int pageNum = 1;
    /**
     * Kept in a field so the response handler can attach it again after each page; it is detached
     * once toPage is -1.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    /**
     * Set only by the scroll-to-bottom listener. It tells the response handler to append rows and
     * end the pull-up state.
     */
    private boolean isLoadMore;
    /**
     * Set by pull-down and onNewIntent. It tells the response handler to replace all rows and end
     * the pull-down state.
     */
    private boolean isReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dotrecommend_record);
        ButterKnife.bind(this);
        setTitleBar("推荐记录");
        showBack();

        //ptrLv
        ptrLv.setOnRefreshListener(this);
        // Pull-up loading is off; more pages come only from the scroll-to-bottom listener, which
        // is why onPullUpToRefresh is empty.
        ptrLv.setPullLoadEnabled(false);
        ptrLv.setPullRefreshEnabled(true);
        // A transparent divider 12 px tall just spaces the items apart.
        ptrLv.getRefreshableView().setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        ptrLv.getRefreshableView().setDividerHeight(12);

        //滚动底部监听
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Here pageNum already holds the page the server returned last, so this request
                // fetches the following page.
                isLoadMore = true;
                getRecommendRecordList();
                // pageNum是连续的，当pageNum=-1，表示加载完所有数据
            }
        };

        // On the first load neither flag is set, so the response only creates the adapter with
        // page 1's rows.
        getRecommendRecordList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopening the activity restarts at page 1 and replaces the list, the same as a
        // pull-down.
        pageNum = 1;
        isReset = true;
        getRecommendRecordList();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        isReset = true;
        getRecommendRecordList();
    }

    /**
     * Never triggered, since pull-load is disabled in onCreate.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    // 推荐List
    private void getRecommendRecordList() {
        showLoadingDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        // The user id comes from the login data. toPage is the current pageNum: 1 after a reset,
        // otherwise the value from the last response.
        paramsMap.put("userId", BaseApplication.getLoginData().row.id + "");
        paramsMap.put("toPage", String.valueOf(pageNum));
        Map<String, String> params = new HashMap<>();
        // Both values go to the server as one JSON string under the single form field "params".
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(paramsMap));
        HttpTool.postOne("https://app.shop.example/app/user/list/recommend.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // Each active refresh state is ended so the list does not stay in a loading state
                // after a failed request.
                if (isLoadMore) {
                    isLoadMore = false;
                    ptrLv.onPullUpRefreshComplete();
                }
                if (isReset) {
                    ptrLv.onPullDownRefreshComplete();
                }
                SomeTools.noNetorErrorToast(DotRecommendRecordActivity.this);
            }
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                RecommendRecordBean mRecommendRecordBean = HttpTool.parseJson(response, RecommendRecordBean.class);
                if(mRecommendRecordBean.status ==200){
                    // Worked example: page 1 is sent and toPage 2 comes back, so pageNum becomes 2
                    // and the next scroll-to-bottom requests page 2. If that response returns
                    // toPage -1, pageNum stays -1 until a reset sets it back to 1.
                    pageNum = mRecommendRecordBean.data.toPage;
                    // The adapter is created once, from the first successful response's rows;
                    // later responses go through addData or resetData.
                    if (mDotRecommendRecordAdapter == null) {
                        mDotRecommendRecordAdapter = new DotRecommendRecordAdapter(DotRecommendRecordActivity.this, mRecommendRecordBean.data.rows);
                        ptrLv.getRefreshableView().setAdapter(mDotRecommendRecordAdapter);
                    }
                    if (isLoadMore) {
                        mDotRecommendRecordAdapter.addData(mRecommendRecordBean.data.rows);
                        isLoadMore = false;
                        ptrLv.onPullUpRefreshComplete();
                    }
                    if (isReset) {
                        mDotRecommendRecordAdapter.resetData(mRecommendRecordBean.data.rows);
                        isReset = false;
                        ptrLv.onPullDownRefreshComplete();
                    }
                    // -1 marks the last page: the user sees a toast and scrolling to the bottom
                    // stops loading.
                    if (mRecommendRecordBean.data.toPage == -1) {
                        ToastUtils.showLongToast(DotRecommendRecordActivity.this, "已加载所有数据");
                        ptrLv.setOnListViewScrollToBottomListener(null);
                    } else {
                        ptrLv.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                    }
                } else {
                    // For a non-200 status, only the pull-down state is ended and the list is left
                    // unchanged.
                    ptrLv.onPullDownRefreshComplete();
                }
            }
        }, params);
    }



}
