/*
 * Loads a paged ranking from one of four endpoints into a list whose footer button fetches the
 * next page. A subclass supplies the adapter and a search status from 1 to 4. initViews builds the
 * views, getDataStatus picks the endpoint from that status, and getData posts the request. Each
 * response either replaces the rows or, after a footer tap set isLoadMore, appends them, and then
 * sets the button's text and enabled state. page and isLoadMore are shared by onClick, getData and
 * both response callbacks.
 */
package com.wellebex.person.ranking.rankfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.RankingBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public abstract class BaseRankingFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

    /**
     * The 1-based page sent to the server. A tap raises it to at most 15, a load-more error steps
     * it back, and a pull-down resets it to 1.
     */
    private int page = 1;
    private BaseListAdapter adapter;
    private PullToRefreshListView mPullListView;
    private View emptyView;
    private ListView mListView;
    /**
     * Holds only the most recently parsed page, not the whole list the adapter shows.
     */
    private List<RankingBean> datas;
    private View footView;
    private Button btn_more_rank;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Copied from getSearchStatus in initViews. It picks both the endpoint and the parser, and 4
     * uses getGoodRateRanking.
     */
    private int searchStatus;
    /**
     * True only while a footer-tap request is pending. It makes onResponse append instead of
     * replace, and it skips the loading dialog.
     */
    private boolean isLoadMore = false;

    protected abstract BaseListAdapter getAdapter();

    protected abstract int getSearchStatus();

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_base_ranking);

        mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.empty_view);
        mPullListView.setOnRefreshListener(this); // 设置监听器
        setLastUpdateTime(); // 设置上一次刷新的文字

        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);
        mListView = mPullListView.getRefreshableView();

        // The footer is added before setAdapter, because older ListView versions require
        // addFooterView to come first.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_foot, null);
        mListView.addFooterView(footView);
        btn_more_rank = (Button) footView.findViewById(R.id.btn_more_rank);
        btn_more_rank.setOnClickListener(this);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setDividerHeight(0);
        mListView.setEmptyView(emptyView);
        // The adapter and searchStatus must be set before getDataStatus, since the response
        // callback writes into adapter and reads searchStatus.
        adapter = getAdapter();
        mListView.setAdapter(adapter);
        searchStatus = getSearchStatus();
        getDataStatus();
    }

    public void setLvToFirst() {
        if (mListView != null)
            mListView.setSelection(0);
    }

    /**
     * A searchStatus outside 1 to 4 sends no request, so the list stays as it is.
     */
    public void getDataStatus() {
        if (searchStatus == 1) {
            getData("https://api.example//app/rating/getRatingDay.htm?params=");
        } else if (searchStatus == 2) {
            getData("https://api.example//app/rating/getRatingCurrMonth.htm?params=");
        } else if (searchStatus == 3) {
            getData("https://api.example//app/rating/getRatingTotal.htm?params=");
        } else if (searchStatus == 4) {
            getData("https://api.example//app/rating/getRatingComment.htm?params=");
        }
    }

    protected void getData(String url) {
        // The query comes from the current page and the logged-in user's city, which is read again
        // on each call.
        String params = HttpTool.queryRanking(page, BaseApplication.getLoginData().row.cityId);
        if (!isLoadMore) {
            showLoadingDialog();
        }
        HttpTool.post(url + params, new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    if (searchStatus == 4) {
                        datas = HttpTool.getGoodRateRanking(response);
                    } else {
                        datas = HttpTool.getRanking(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!isLoadMore) {
                    // A first load or refresh replaces every row. The empty view is shown when no
                    // rows came back.
                    adapter.resetData(datas);
                    if (datas != null && datas.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.addData(datas);
                }
                if (page == 15) {
                    btn_more_rank.setText("..........");
                }
                btn_more_rank.setEnabled(true);
                // A page with fewer than 10 rows is taken as the last one. For example, page 3
                // returning 7 rows sets the 已加载全部 text and disables the button, overriding the
                // enable just above.
                if (datas == null || datas.size() < 10) {
                    btn_more_rank.setText("已加载全部");
                    btn_more_rank.setEnabled(false);
                }
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                setLastUpdateTime();
                // Cleared last, so any later request replaces the rows unless onClick sets the
                // flag again.
                isLoadMore = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isLoadMore) {
                    // Rolls back the page that onClick advanced, so the next tap asks for the same
                    // page again. A failed first load leaves the button as it was.
                    page--;
                    btn_more_rank.setEnabled(true);
                }
                isLoadMore = false;
                hideLoadingDialog();
            }
        });
    }

    private void setLastUpdateTime() {
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        mPullListView.setLastUpdatedLabel(text);
    }

    @Override
    public void onClick(View v) {
        // page stops at 15. The button is disabled on every tap, and onResponse or a load-more
        // error enables it again.
        if (page < 15) {
            page++;
            isLoadMore = true;
            getDataStatus();
        }
        btn_more_rank.setEnabled(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Goes back to page 1 with isLoadMore untouched, so the result replaces the list.
        page = 1;
        getDataStatus();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getDataStatus();
    }
}
