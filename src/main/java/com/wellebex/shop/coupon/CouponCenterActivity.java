/*
 * Shows a banner and a paged list of vouchers filtered by type, with tabs to switch type,
 * pull-down to reload and automatic paging when the list is scrolled to the bottom. getVoucherList
 * sends every list request. The flags isLoadMore and isReset tell its response whether to append
 * the page or replace the list. When couponListAdapter is null, the response instead builds a new
 * adapter from the page. pageNum is raised before a scroll-to-bottom request and lowered again if
 * that request fails, so a retry asks for the same page. A page shorter than ten items ends paging
 * with a footer, while the banner request separately fills data for the banner click handler.
 */
package com.wellebex.shop.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.BannerBean;
import com.wellebex.bean.VoucherBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.web.UniteShareWebActivity;
import com.wellebex.home.web.WebActivity;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.StallDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponCenterActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    @BindView(R.id.plvCoupon)
    PullToRefreshListView plv;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.llPlatformCoupon)
    LinearLayout llPlatformCoupon;
    @BindView(R.id.llStoreCoupon)
    LinearLayout llStoreCoupon;
    @BindView(R.id.llGoodsCoupon)
    LinearLayout llGoodsCoupon;
    @BindView(R.id.llMyCoupon)
    LinearLayout llMyCoupon;
    @BindView(R.id.llHistoryCoupon)
    LinearLayout llHistoryCoupon;
    @BindView(R.id.ivTopView)
    ImageView ivTopView;
    @BindView(R.id.viewALL)
    View viewALL;
    @BindView(R.id.viewPlatformCoupon)
    View viewPlatformCoupon;
    @BindView(R.id.viewStoreCoupon)
    View viewStoreCoupon;
    @BindView(R.id.viewGoodsCoupon)
    View viewGoodsCoupon;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvPlatformCoupon)
    TextView tvPlatformCoupon;
    @BindView(R.id.tvStoreCoupon)
    TextView tvStoreCoupon;
    @BindView(R.id.tvGoodsCoupon)
    TextView tvGoodsCoupon;
    private ListView lvCoupon;
    private CouponListAdapter couponListAdapter;
    /**
     * One-based page index sent with each request; reset to 1 by tab clicks and pull-down refresh.
     */
    private int pageNum = 1;
    /**
     * Ranges over 0 to 3 as set by onViewClicked; it starts at 0, the value the llAll tab sets.
     */
    private int voucherType;    //优惠券类型
    /**
     * Inflated once, on the first short page, and reused; it is added when paging ends and removed
     * when a full page arrives or the list restarts.
     */
    private View footView;
    /**
     * True between a scroll-to-bottom request and its response; tells the response to append.
     */
    private boolean isLoadMore;
    /**
     * True between a pull-down request and its response; tells the response to replace the list.
     */
    private boolean isReset;
    /**
     * First banner entry from getVoucherBanner; null until that request returns a non-empty list.
     */
    private BannerBean.Data data;
    @BindView(R.id.emptyView)
    TextView emptyView;
    /**
     * Kept in a field so getVoucherList can detach and reattach the same listener as pages come
     * in.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_coupon);
        ButterKnife.bind(this);

        setTitleBar("领劵中心");
        showBack();

        plv.setOnRefreshListener(this);
        // Pull-up loading stays off; more pages come from the scroll-to-bottom listener, which
        // getVoucherList attaches only after a full page.
        plv.setPullLoadEnabled(false);
        plv.setPullRefreshEnabled(true);

        lvCoupon = plv.getRefreshableView();
        lvCoupon.setHorizontalScrollBarEnabled(false);
        lvCoupon.setVerticalScrollBarEnabled(false);
        lvCoupon.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        lvCoupon.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lvCoupon.setDividerHeight(0);
        // The ListView shows emptyView whenever the adapter has no rows.
        lvCoupon.setEmptyView(emptyView);

        //加载更多时回调
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Moves the page index, marks the next reply as an append and requests the page.
                pageNum++;
                isLoadMore = true;
                getVoucherList();
            }
        };
        llMyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyCouponActivity.class);
            }
        });
        llHistoryCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HistoryCouponActivity.class);
            }
        });
        ivTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with the banner's id before navigating.
                HttpTool.clickRecord(2,data.id);
                if (data.jumpType == 0) {//H5
                    // Takes the last four characters of contentUrl; when they spell "null" the
                    // click ends without opening anything.
                    String substring = data.contentUrl.substring(data.contentUrl.length() - 4, data.contentUrl.length());//截取最后四位
                    LogUtils.e("URL : " + data.contentUrl + ", tail:" + substring);
                    if ("null".equals(substring)) {
                        return;
                    }
                    // A non-empty shareMoment picks the sharing web page and passes shareMoment on
                    // as a query parameter after userId.
                    if(data.shareMoment !=null && !data.shareMoment.equals("")) {
                        Intent intent = new Intent(CouponCenterActivity.this, UniteShareWebActivity.class);
                        intent.putExtra("url", data.contentUrl + "?userId=" + BaseApplication.getLoginData().row.id+"&shareMoment="+data.shareMoment);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CouponCenterActivity.this, WebActivity.class);
                        intent.putExtra("url", data.contentUrl + "?userId=" + BaseApplication.getLoginData().row.id);
                        startActivity(intent);
                    }

                } else if(data.jumpType == 1){
                    // Product banners need contentUrl to pass CommonUtils.isNumber, since it is
                    // parsed as the goods id, and a nonzero supplierId; otherwise only a toast is
                    // shown.
                    if(CommonUtils.isNumber(data.contentUrl) && 0 != data.supplierId){
                        int goodsId = Integer.parseInt(data.contentUrl.trim());
                        Intent intent = new Intent(CouponCenterActivity.this, CommodityDetailActivity.class);
                        intent.putExtra("fromBanner", true);
                        intent.putExtra("goodsId", goodsId);
                        intent.putExtra("supplierId", data.supplierId);
                        CouponCenterActivity.this.startActivity(intent);
                    } else{
                        BaseApplication.get().showToast(CouponCenterActivity.this, "产品ID不合法");
                    }
                } else if(data.jumpType == 2){
                    // Store banners open only with a nonzero supplierId; a zero id, like any other
                    // jumpType, makes the click do nothing.
                    if(0 != data.supplierId){
                        Intent intent = new Intent(CouponCenterActivity.this, StallDetailActivity.class);
                        intent.putExtra("supplierId", data.supplierId);
                        CouponCenterActivity.this.startActivity(intent);
                    }
                }
            }
        });
        // The banner and list requests are started one after the other, and neither waits for the
        // other's reply.
        getVoucherBanner();
        getVoucherList();
    }

    @OnClick({R.id.llAll, R.id.llPlatformCoupon, R.id.llStoreCoupon, R.id.llGoodsCoupon, 2131296808})
    public void onViewClicked(View view) {
        // Dropping the adapter makes the next response build a fresh one from page 1 and clear
        // both flags, instead of appending to the old type's rows.
        couponListAdapter = null;
        pageNum = 1;
        // Removes the end-of-list footer left from the previous type so it does not sit under the
        // new rows.
        if (footView != null) {
            lvCoupon.removeFooterView(footView);
        }
        // Resets every tab to the unselected look; the switch then highlights only the clicked
        // one.
        tvAll.setTextColor(getResources().getColor(R.color.color_33));
        tvPlatformCoupon.setTextColor(getResources().getColor(R.color.color_33));
        tvStoreCoupon.setTextColor(getResources().getColor(R.color.color_33));
        tvGoodsCoupon.setTextColor(getResources().getColor(R.color.color_33));

        viewALL.setVisibility(View.INVISIBLE);
        viewPlatformCoupon.setVisibility(View.INVISIBLE);
        viewStoreCoupon.setVisibility(View.INVISIBLE);
        viewGoodsCoupon.setVisibility(View.INVISIBLE);
        // A view id matching no case keeps the previous voucherType, with all underlines hidden.
        switch (view.getId()) {
            case R.id.llAll:
                voucherType = 0;
                viewALL.setVisibility(View.VISIBLE);
                tvAll.setTextColor(getResources().getColor(R.color.color_11a1ff));
                break;
            case R.id.llPlatformCoupon:
                voucherType = 1;
                viewPlatformCoupon.setVisibility(View.VISIBLE);
                tvPlatformCoupon.setTextColor(getResources().getColor(R.color.color_11a1ff));
                break;
            case R.id.llStoreCoupon:
                voucherType = 2;
                viewStoreCoupon.setVisibility(View.VISIBLE);
                tvStoreCoupon.setTextColor(getResources().getColor(R.color.color_11a1ff));
                break;
            case R.id.llGoodsCoupon:
                voucherType = 3;
                viewGoodsCoupon.setVisibility(View.VISIBLE);
                tvGoodsCoupon.setTextColor(getResources().getColor(R.color.color_11a1ff));
                break;
        }
        getVoucherList();
    }

    /**
     * 获取优惠券横幅
     */
    private void getVoucherBanner() {
        // Requests banners for the user's cityId, sent as zoneId.
        HttpTool.post("https://mall.example/app/order/voucher/getBanner.htm?zoneId=" + BaseApplication.getLoginData().row.cityId, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(CouponCenterActivity.this);
            }

            @Override
            public void onResponse(String Response) {
                BannerBean bannerBean = HttpTool.parseJson(Response, BannerBean.class);
                // Only the first banner is shown and kept for the click handler; an empty list
                // hides the image view.
                if (bannerBean.data.size() > 0) {
                    ivTopView.setVisibility(View.VISIBLE);
                    data = bannerBean.data.get(0);
                    SomeTools.newDisplayCircleImg(CouponCenterActivity.this, bannerBean.data.get(0).imgUrl, ivTopView, 10);
                } else {
                    ivTopView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取优惠券列表
     */
    private void getVoucherList() {
        // The loading dialog is hidden again in both callbacks.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("voucherType", voucherType);
            jsonObject.put("pageNum", pageNum);
            // Page size 10 pairs with the check below that treats a shorter page as the last one.
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://mall.example/app/order/voucher/page.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(CouponCenterActivity.this);
                // Undoes the page increment from onScrollToBottom so the next scroll retries the
                // same page.
                if (isLoadMore) {
                    isLoadMore = false;
                    pageNum--;
                }
                // A failed pull-down leaves the old rows in place.
                isReset = false;
                // Both complete calls run so the indicator stops whichever gesture started the
                // request.
                plv.onPullUpRefreshComplete();
                plv.onPullDownRefreshComplete();
            }

            @Override
            public void onResponse(String Response) {
                hideLoadingDialog();
                VoucherBean voucherBean = HttpTool.parseJson(Response, VoucherBean.class);
                if (voucherBean.success) {
                    // A new adapter already holds this page, so both flags are cleared first;
                    // otherwise the same rows would be appended or reset into it a second time.
                    if(couponListAdapter == null){
                        couponListAdapter = new CouponListAdapter(CouponCenterActivity.this, voucherBean.data.list, 1);
                        lvCoupon.setAdapter(couponListAdapter);
                        isLoadMore = false;
                        isReset = false;
                    }
                    if (isLoadMore) {
                        couponListAdapter.addData(voucherBean.data.list);
                        isLoadMore = false;
                    }
                    if (isReset) {
                        couponListAdapter.resetData(voucherBean.data.list);
                        isReset = false;
                    }
                    // Fewer than ten rows means there is no further page. Example: with 23
                    // vouchers, pages 1 and 2 return 10 each and keep the listener; page 3 returns
                    // 3, adds the footer and removes the listener. With exactly 20, page 3 returns
                    // 0 and ends paging the same way.
                    if (voucherBean.data.list.size() < 10) {
                        if (footView == null) {
                            footView = LayoutInflater.from(CouponCenterActivity.this).inflate(R.layout.foot_coupon_center, null);
                        }
                        lvCoupon.addFooterView(footView);
                        plv.setOnListViewScrollToBottomListener(null);
                    } else {
                        if (footView != null) {
                            lvCoupon.removeFooterView(footView);
                        }
                        plv.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                    }
                    plv.onPullUpRefreshComplete();
                    plv.onPullDownRefreshComplete();

                } else {
                    // A reply with success false rolls the page index back like a network failure,
                    // but isReset keeps its value here.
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
        // Marks the request so its response replaces the list with page 1 instead of appending.
        isReset = true;
        pageNum = 1;
        if (footView != null) {
            // Paging restarts, so the end-of-list footer comes off until a short page brings it
            // back.
            lvCoupon.removeFooterView(footView);
        }
        getVoucherList();
    }

    /**
     * Left empty because pull-up loading is disabled in onCreate.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
