/*
 * Shows the user's past coupons as a paged list with pull-down refresh and load-more on scroll.
 * Every request goes through getHistoryCoupon, which reads pageNum and the two flags isLoadMore
 * and isReset. Those decide whether the returned page creates the adapter, is appended, or
 * replaces the list. The scroll-to-bottom listener that triggers the next page is attached only
 * after a successful page of 10, so paging stops once a shorter page arrives.
 */
package com.wellebex.shop.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

public class HistoryCouponActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    @BindView(R.id.tvUseRule)
    ImageView tvUseRule;
    @BindView(R.id.plv)
    PullToRefreshListView plv;
    @BindView(R.id.emptyView)
    TextView emptyView;
    private HistoryCouponAdapter historyCouponAdapter;
    /**
     * 1-based page index sent with each request; it rises before a load-more and falls back if
     * that load fails.
     */
    private int pageNum = 1;
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;//加载更多  如果不输入此参数，PullToRefreshListView 将默认没有加载更多功能
    /**
     * Set just before a load-more request and cleared when its reply is handled, so that reply is
     * appended to the list.
     */
    private boolean isLoadMore;
    /**
     * Set by pull-down refresh so the next successful reply replaces the whole list.
     */
    private boolean isReset;
    private ListView lvCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_coupon);
        ButterKnife.bind(this);
        setTitleBar("历史代金券");
        showBack();
        plv.setOnRefreshListener(this);
        plv.setPullLoadEnabled(false);
        plv.setPullRefreshEnabled(true);
        lvCoupon = plv.getRefreshableView();
        lvCoupon.setHorizontalScrollBarEnabled(false);
        lvCoupon.setVerticalScrollBarEnabled(false);
        lvCoupon.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvCoupon.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
        lvCoupon.setDividerHeight(SomeTools.dip2px(this, 12));
        // The ListView shows this view whenever it has no adapter or its adapter has no rows.
        lvCoupon.setEmptyView(emptyView);

        // Built here but attached only in the reply handler after a page of 10 items, so no
        // load-more can start before the first page has arrived.
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                pageNum++;
                isLoadMore = true;
                getHistoryCoupon();
            }
        };
        getHistoryCoupon();
    }

    @OnClick(R.id.tvUseRule)
    public void onViewClicked() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title","使用说明");
        intent.putExtra("url","http://shop.example/html/app/djqsm.html");
        startActivity(intent);
    }

    /**
     * Fetches page pageNum with a page size of 10 for the logged-in user; the size must match the
     * 10 used below to decide whether more pages exist.
     */
    private void getHistoryCoupon() {
        showLoadingDialog();
        JSONObject param = new JSONObject();
        try {
            param.put("userId", BaseApplication.getLoginData().row.id);
            param.put("pageNum", pageNum);
            param.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://shop.example/app/order/voucher/user/voucherHistoryPage.htm?params=" + param.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(HistoryCouponActivity.this);
                // A failed load-more undoes its pageNum step, for example from 3 back to 2, so the
                // next scroll asks for page 3 again.
                if (isLoadMore) {
                    isLoadMore = false;
                    pageNum--;
                }
                isReset = false;
                plv.onPullUpRefreshComplete();
                plv.onPullDownRefreshComplete();
            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                VoucherBean voucherBean = HttpTool.parseJson(json, VoucherBean.class);
                if (voucherBean.success) {
                    // The first successful reply creates the adapter with its list; on the first
                    // load neither flag is set, so that list is not added a second time.
                    if (historyCouponAdapter == null) {
                        historyCouponAdapter = new HistoryCouponAdapter(HistoryCouponActivity.this, voucherBean.data.list);
                        lvCoupon.setAdapter(historyCouponAdapter);
                    }
                    if (isLoadMore) {
                        historyCouponAdapter.addData(voucherBean.data.list);
                        isLoadMore = false;
                    }
                    if (isReset) {
                        historyCouponAdapter.resetData(voucherBean.data.list);
                        isReset = false;
                    }
                    // a page shorter than pageSize means there is nothing more to load
                    if (voucherBean.data.list.size() < 10) {
                        // A page of 7 items removes the listener and ends paging, while a page of
                        // 10 keeps it. So with exactly 20 items in total, one more request is
                        // made, and its short page ends paging.
                        plv.setOnListViewScrollToBottomListener(null);
                    } else {
                        plv.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                    }
                    // Both complete calls run whichever pull started the request, so neither
                    // indicator is left in its loading state.
                    plv.onPullUpRefreshComplete();
                    plv.onPullDownRefreshComplete();
                } else {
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
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Refresh restarts at page 1 and marks the reply to replace the list rather than append to
        // it.
        isReset = true;
        pageNum = 1;
        getHistoryCoupon();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //pull-up loading is disabled; more pages load on scroll to bottom
    }


}
