/*
 * Shows the logged-in user's vouchers as a list that loads ten at a time from an HTTP endpoint and
 * is filled by the shared response callback in getMyCoupon. The isReset and isLoadMore flags are
 * set by the pull-down handler or the scroll-to-bottom listener before each request, and the
 * callback reads them to decide whether to append or replace rows. When a page load fails, the
 * page number is rolled back. The scroll-to-bottom listener is only attached after a page comes
 * back full, so paging stops once the server runs out of vouchers.
 */
package com.wellebex.shop.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.VoucherBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.web.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的代金券
 */
public class MyCouponActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    @BindView(R.id.tvUseRule)
    ImageView tvUseRule;
    @BindView(R.id.plv)
    PullToRefreshListView plv;
    @BindView(R.id.emptyView)
    TextView emptyView;
    //分页加载
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    private ListView lvCoupon;
    private CouponListAdapter couponListAdapter;
    /**
     * isReset is set only by a pull-down and makes the next response replace the rows; isLoadMore
     * blocks a second page request while one is in flight. Both are false on the first load, so
     * that data reaches the list only through adapter creation.
     */
    private boolean isReset, isLoadMore;
    /**
     * Page number sent to the server; it is incremented before a load-more request and decremented
     * again if that request fails.
     */
    private int pageNum = 1;//默认页码为1；


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        setTitleBar("我的代金券");
        showBack();

        plv.setOnRefreshListener(this);
        // Pull-up loading is disabled, so paging is driven by the scroll-to-bottom listener below
        // and onPullUpToRefresh stays empty.
        plv.setPullLoadEnabled(false);
        plv.setPullRefreshEnabled(true);
        lvCoupon = plv.getRefreshableView();
        lvCoupon.setHorizontalScrollBarEnabled(false);
        lvCoupon.setVerticalScrollBarEnabled(false);
        lvCoupon.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvCoupon.setDividerHeight(0);
        lvCoupon.setEmptyView(emptyView);

        // Created here but attached to the list only in onResponse, after a page arrives with the
        // full ten items.
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Without this guard, repeated bottom events during one request would skip pages
                // by incrementing pageNum more than once.
                if (isLoadMore) {
                    return;
                }
                pageNum++;
                isLoadMore = true;
                getMyCoupon();
            }
        };

        getMyCoupon();
    }

    @OnClick(R.id.tvUseRule)
    public void onViewClicked() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "使用说明");
        intent.putExtra("url", "http://sh.store.example/html/app/djqsm.html");
        startActivity(intent);
    }

    /**
     * 我的代金券
     * params={userId: , pageNum: , pageSize: }
     */
    private void getMyCoupon() {
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("userId", BaseApplication.getLoginData().row.id);
            params.put("pageNum", pageNum);
            // Must stay equal to the 10 checked in onResponse, which treats a shorter page as the
            // last one.
            params.put("pageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://sh.store.example/app/order/voucher/user/voucherPage.htm?params=" + params.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                // If loading page 3 fails, pageNum returns to 2, so the next scroll to the bottom
                // requests page 3 again.
                if (isLoadMore) {
                    pageNum--;
                }
                isLoadMore = false;
                isReset = false;
                plv.onPullUpRefreshComplete();
                plv.onPullDownRefreshComplete();
                SomeTools.noNetorErrorToast(MyCouponActivity.this);
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                VoucherBean result = HttpTool.parseJson(s, VoucherBean.class);
                if (result.success) {
                    // 创建列表适配器
                    if (couponListAdapter == null) {
                        couponListAdapter = new CouponListAdapter(MyCouponActivity.this, result.data.list, 2);
                        //列表适配器
                        lvCoupon.setAdapter(couponListAdapter);
                    }
                    //加载更多
                    if (isLoadMore) {
                        couponListAdapter.addData(result.data.list);
                        isLoadMore = false;
                    }
                    //刷新数据，重置
                    if (isReset) {
                        couponListAdapter.resetData(result.data.list);
                        isReset = false;
                    }

                    // If a page returns 7 items, the listener is removed and no more pages are
                    // requested; if it returns 10, the listener stays attached. A pull-down
                    // re-runs this check from page 1.
                    if (result.data.list.size() < 10) {
                        plv.setOnListViewScrollToBottomListener(null);
                    } else {
                        plv.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                    }

                    plv.onPullUpRefreshComplete();
                    plv.onPullDownRefreshComplete();
                } else {
                    // When the server reports failure on a load-more, the page is rolled back
                    // exactly as in onErrorResponse.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageNum--;
                    }
                    plv.onPullUpRefreshComplete();
                    plv.onPullDownRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(com.wellebex.common.view.pull_to_refresh.PullToRefreshBase<ListView> refreshView) {
        // Restarting at page 1 with isReset makes the response replace the whole list instead of
        // appending to it.
        isReset = true;
        pageNum = 1;
        getMyCoupon();
    }

    /**
     * Never triggered, because pull loading was disabled in onCreate.
     */
    @Override
    public void onPullUpToRefresh(com.wellebex.common.view.pull_to_refresh.PullToRefreshBase<ListView> refreshView) {

    }

}
