/*
 * Screen that lists newly listed online goods by supplier under a banner, with pull-down refresh
 * and paging by scrolling to the bottom. getData requests one page for the user's city and feeds
 * the response into a single NewGoodOnlineAdapter. The page, isLoadMore and isReset fields tell
 * the shared response handler whether to create, append to or replace the list. A short page
 * detaches the scroll-to-bottom listener and shows a footer. getBanner runs once beside the first
 * getData and shows or hides the banner from its own response.
 */
package com.wellebex.shop.goods;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.ImportBannerList;
import com.wellebex.bean.NewGoodListBean;
import com.wellebex.bean.NewGoodsBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.StatusBarUtil;
import com.wellebex.common.view.BannerView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 上新的控制类
 */

public class NewGoodsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Page number sent to the server; starts at 1, is raised before a load-more request and
     * lowered again if that request fails.
     */
    protected int page = 1;
    private SimpleDateFormat mDateFormat;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private TextView emptyView;
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    private List<NewGoodsBean.Page.NewGoodsInfo> datas;
    private NewGoodOnlineAdapter newGoodOnlineAdapter;
    /**
     * Set before a load-more request so the response appends instead of replacing; cleared by
     * whichever callback handles that response.
     */
    private boolean isLoadMore = false;
    /**
     * Set by pull-down refresh so the next successful response replaces the whole list.
     */
    private boolean isReset; //是否 reset list
    /**
     * Footer row inflated once and reused; it is removed before any re-add so the list never
     * carries it twice.
     */
    private View footView;
    @BindView(R.id.bvTopView)
    BannerView bvTopView;

    @BindView(R.id.tvBack)
    TextView tvBack;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_goods);

        // The status bar is made translucent and given dark icons; if dark icons cannot be set, a
        // translucent black bar is used instead so light icons stay readable.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        initView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void initView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.plv_new_goods);
        // Timestamp pattern for the pull-to-refresh label, for example 2-digit month and day with
        // a 24-hour clock.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        mPullListView.setOnRefreshListener(this);

        setLastUpdateTime();

        // Pull-up loading is off; more pages come from the scroll-to-bottom listener below, which
        // getData attaches or detaches per response.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(true);

        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {

            @Override
            public void onScrollToBottom() {
                // Same steps as onPullUpToRefresh: with page at 1, reaching the bottom asks for
                // page 2 and marks the response as an append.
                page += 1;
                isLoadMore = true;
                getData();
            }
        };
        mListView = mPullListView.getRefreshableView();
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        mListView.setEmptyView(emptyView);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        // A fully transparent divider, so the 12dp divider height below acts as plain spacing
        // between rows.
        mListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        mListView.setDividerHeight(SomeTools.dip2px(this,12));//分割线的高度，也就是插在listview中item之间的距离
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The first page and the banner are requested in parallel; neither waits for the other.
        getData();
        getBanner();
    }

    /**
     * 设置最后更新时间
     */
    private void setLastUpdateTime() {
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));

        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * 获取线上数据
     */
    private void getData() {
        showLoadingDialog();
        // The query carries the current page and the logged-in user's city id, so getLoginData
        // must already hold a row when this runs.
        HttpTool.getSubmit("https://shop.example/app/newGoodsOnline/list.htm?params="+HttpTool.queryNewGoods(page,BaseApplication.getLoginData().row.cityId),
                new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // A failed load-more rolls page back, for example from 3 to 2, so the next bottom
                // scroll asks for page 3 again.
                if (isLoadMore) {
                    isLoadMore = false;
                    page -= 1;
                }
                isReset = false;
                // Both refresh indicators are stopped whichever gesture started the request.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                //得到一个数据模型类对象
                NewGoodListBean newGoodsBean = HttpTool.parseJson(response,NewGoodListBean.class);
                if(newGoodsBean.status== 200){
                    // The first successful response creates the adapter with its data; at that
                    // point isLoadMore and isReset are both false, so nothing is added twice.
                    if(newGoodOnlineAdapter==null){
                        newGoodOnlineAdapter=new NewGoodOnlineAdapter(NewGoodsActivity.this,newGoodsBean.data);
                        mListView.setAdapter(newGoodOnlineAdapter);
                    }

                    if(isLoadMore){
                        isLoadMore=false;
                        newGoodOnlineAdapter.addData(newGoodsBean.data);
                    }

                    // Pull-down refresh sets page to 1, so this replaces the list with the first
                    // page.
                    if (isReset) {
                        isReset = false;
                        newGoodOnlineAdapter.resetData(newGoodsBean.data);
                    }

                } else if (isLoadMore) {
                    isLoadMore = false;
                    page -= 1;
                }

                //上拉加载，当加载完当前请求的数据总小于等于9条的时候，那就不需要加载更多数据了
                if(newGoodsBean.data.size()<=9){
                    if (footView != null) {
                        mListView.removeFooterView(footView);
                    }
                    if (footView == null) {
                        footView = LayoutInflater.from(NewGoodsActivity.this).inflate(R.layout.foot_new_good,
                                null);
                    }
                    mListView.addFooterView(footView);

                    mPullListView.setOnListViewScrollToBottomListener(null);
                }else{
                    if (footView != null) {
                        mListView.removeFooterView(footView);
                    }

                    mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                }



                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();

                // The refresh label shows when the last response arrived.
                setLastUpdateTime();
            }
        });
    }

    /**
     * Fetches the banner for the user's city; a 200 status shows the banner view and fills it only
     * when the list is non-empty, any other status hides it, and an empty response or error leaves
     * it as it was.
     */
    private void getBanner() {
        HttpTool.post("https://shop.example/app/newGoodsOnline/getBannerByNewOnline.htm?zoneId="+BaseApplication.getLoginData().row.cityId,
               new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {

                        if(null==response||"".equals(response)){return;}

                        LogUtils.d("minminmin", "ret banner : " + response);

                        ImportBannerList importBannerList = HttpTool.parseJson(response,ImportBannerList.class);
                        if(importBannerList.status==200){
                            bvTopView.setVisibility(View.VISIBLE);
                            if(importBannerList.banners.size()>0){
                                bvTopView.setBanner(importBannerList.banners, true, true,null);
                            }
                        }else{
                            bvTopView.setVisibility(View.GONE);
                        }

                    }
                });
    }


    /**
     * 下拉
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting page to 1 and setting isReset makes the response replace the list rather than
        // append to it.
        page = 1;
        isReset = true;
        getData();
    }


    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up loading is disabled in initView, so paging normally goes through the
        // scroll-to-bottom listener, which does the same three steps.
        page += 1;
        isLoadMore = true;
        getData();
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }

}
