/*
 * Shows the goods that a voucher can be spent on, with a category list, three sort tabs, a brand
 * filter panel and a paged goods list. onCreate reads the voucher from the intent, and
 * getStallType loads the categories; its success selects the added "全部" entry (id 0) and makes the
 * first getGoods call. Sort taps, category taps, pull-down and filter confirmation all set
 * isReset, return toPage to 1 and call getGoods. Scrolling to the bottom sets isLoadMore and
 * advances toPage. The shared flags tell getGoods's response whether to create, append to or
 * replace the adapter's list.
 */
package com.wellebex.shop.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.GoodsBrandBean;
import com.wellebex.bean.GoodsBrandItemBean;
import com.wellebex.bean.SortGoodsInfo;
import com.wellebex.bean.StallTypeInfo;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.event.GoodsNumChangeEvent;
import com.wellebex.shop.goods.StallTypeAdapter;
import com.wellebex.shop.shophelper.shopholder.ShopCar;
import com.wellebex.sort.GoodsFilterAdapter;
import com.wellebex.sort.SortGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ScopeUseCouponActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    @BindView(R.id.lvGoodSort)
    ListView lvGoodSort;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ivPriceUp)
    ImageView ivPriceUp;
    @BindView(R.id.ivPriceDown)
    ImageView ivPriceDown;
    @BindView(R.id.tvXL)
    TextView tvXL;
    @BindView(R.id.tvFilter)
    TextView tvFilter;
    @BindView(R.id.ptr_lv)
    PullToRefreshListView ptrLv;
    @BindView(R.id.rvFilter)
    RecyclerView rvFilter;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.llFilterView)
    LinearLayout llFilterView;
    @BindView(R.id.rlPrice)
    RelativeLayout rlPrice;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    /**
     * Attached only while the last page came back full (10 items), so reaching the bottom asks for
     * the next page; it is detached when a short page signals the end.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    private StallTypeAdapter goodTypeAdapter;
    /**
     * Inner ListView of ptrLv; it holds the goods adapter and the end-of-list footer.
     */
    private ListView lv;
    private SortGoodsAdapter sortGoodsAdapter;
    private GoodsFilterAdapter goodsFilterAdapter;
    /**
     * Selected category id sent to both the goods and the brand requests; 0 means the "全部" entry
     * added in getStallType.
     */
    private int typeId;
    /**
     * Set before a next-page request so the response appends; cleared by the response, and on
     * failure toPage is stepped back.
     */
    private boolean isLoadMore;
    /**
     * Set before a first-page reload so the response replaces the list, drops the footer and
     * scrolls to the top.
     */
    private boolean isReset;
    private int toPage = 1;
    private String sortKeyWord = "onShelfTime";
    private boolean priceUp = false;
    /**
     * 1 asks for ascending order and 0 for descending; only the price tab ever sets 1.
     */
    private int sortAsc = 0;
    /**
     * Last sort tab tapped: 0 all, 1 price, 2 sales. It lets a repeated tap on "all" or "sales"
     * skip the reload.
     */
    private int lastClick = 0;
    private View footView;
    @BindView(R.id.tvCouponType)
    TextView tvCouponType;
    @BindView(R.id.tvCouponContent)
    TextView tvCouponContent;
    private List<Good> goods;
    private List<StallTypeInfo.StallType> types;
    private int voucherId;
    private int supplierId;
    /**
     * True while the filter panel is meant to be open; each tap on llFilter flips it.
     */
    private boolean clickFilter;
    /**
     * Brand applied to the goods query; empty means no brand key is sent.
     */
    private String brand;
    private List<GoodsBrandItemBean> goodsBrandItemBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_scope);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        showBack();
        setTitleBar("使用范围");
        Intent i = getIntent();
        voucherId = i.getIntExtra("voucherId", -1);
        supplierId = i.getIntExtra("supplierId", -1);
        String voucherName = i.getStringExtra("voucherName");
        double voucherCondition = i.getDoubleExtra("voucherCondition", 0.00);
        double voucherAmount = i.getDoubleExtra("voucherAmount", 0.00);
        tvCouponType.setText(voucherName);
        // With no threshold only the amount is shown, e.g. amount 5.0 gives "无门槛减￥5.0"; otherwise
        // condition 100.0 and amount 10.0 give "满￥100.0减￥10.0", since %s prints the double's
        // string form.
        tvCouponContent.setText(voucherCondition == 0 ? String.format("无门槛减￥%s", voucherAmount) : String.format("满￥%s减￥%s", voucherCondition, voucherAmount));
        ptrLv.setPullRefreshEnabled(true);
        // Pull-up loading is off, so onPullUpToRefresh stays empty and paging runs through the
        // scroll-to-bottom listener.
        ptrLv.setPullLoadEnabled(false);
        ptrLv.setOnRefreshListener(this);
        lv = ptrLv.getRefreshableView();
        lv.setDividerHeight(0);
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {

            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                toPage++;
                getGoods(true);
            }
        };
        // Inflated once and reused: added under the list when a page returns fewer than 10 items,
        // and removed on every reset.
        footView = LayoutInflater.from(this).inflate(R.layout.bottom_shopcar, null);

        // Only categories are requested here; the first goods request waits for this response,
        // because it needs typeId.
        getStallType();
        initRecycleView();

    }

    /**
     * 初始化筛选框
     */
    private void initRecycleView() {
        rvFilter = (RecyclerView) findViewById(R.id.rvFilter);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // 换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        // 子项拉伸
        layoutManager.setAlignItems(AlignItems.STRETCH);
        rvFilter.setLayoutManager(layoutManager);
        rvFilter.setNestedScrollingEnabled(false);

        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click toggles the panel. Brands are fetched again only when the category
                // has changed since the last fetch, or no fetch has succeeded yet. Otherwise the
                // cached list is shown.
                clickFilter = !clickFilter;
                if (clickFilter) {
                    // lastTypeId starts at -1, so the first open always fetches. A null adapter
                    // means no fetch has succeeded yet, so the request is repeated even if
                    // lastTypeId already matches.
                    if (lastTypeId != typeId || goodsFilterAdapter == null) {
                        getGoodsBrand();
                        lastTypeId = typeId;
                    } else
                        llFilterView.setVisibility(View.VISIBLE);
                } else if (goodsFilterAdapter == null) {
                    llFilterView.setVisibility(View.GONE);
                } else {
                    // Closing without confirming: with no brand applied, every check is cleared;
                    // otherwise the item named like the applied brand is marked checked again
                    // before the panel hides.
                    if (TextUtils.isEmpty(brand)) {
                        int size = goodsFilterAdapter.getItemCount();
                        for (int i = 0; i < size; i++) {
                            goodsFilterAdapter.listitemList.get(i).isCheck = false;
                        }
                    } else {
                        int size = goodsFilterAdapter.getItemCount();
                        for (int i = 0; i < size; i++) {
                            if (goodsFilterAdapter.listitemList.get(i).name.equals(brand))
                                goodsFilterAdapter.listitemList.get(i).isCheck = true;
                        }
                    }
                    goodsFilterAdapter.notifyDataSetChanged();
                    llFilterView.setVisibility(View.GONE);
                }
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1.重置 button状态
                goodsFilterAdapter.resetButton();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏      状态，
                brand = "";
                clickFilter = false;
                llFilterView.setVisibility(View.GONE);
                // The loop keeps overwriting brand, so if several items are checked, the last one
                // in list order wins; with none checked brand stays empty and the query drops the
                // brand key.
                int size = goodsFilterAdapter.getItemCount();
                for (int i = 0; i < size; i++) {
                    if (goodsFilterAdapter.listitemList.get(i).isCheck) {
                        brand = goodsFilterAdapter.listitemList.get(i).name;
                    }
                }
                // Filtering changes the result set, so the list is reloaded from page 1 and
                // replaced.
                isReset = true;
                toPage = 1;
                getGoods(true);

            }
        });
    }

    /**
     * Used when the category changes: the applied brand is dropped and the filter label and icon
     * return to grey. The adapter's checks are not touched, because the changed typeId makes the
     * next open fetch a new brand list.
     */
    private void resetFilter() {
        brand = "";
        clickFilter = false;
        llFilterView.setVisibility(View.GONE);
        tvFilter.setTextColor(getResources().getColor(R.color.color_66));
        ivFilter.setImageResource(R.drawable.ic_store_filter_gray_unsel);
    }

    private void getGoodsBrand() {//品牌数据
        showLoadingDialog();
        JSONObject requestObj = new JSONObject();
        try {
            // The request carries the user, the current category and the supplier from the intent,
            // sent as JSON in the query string.
            requestObj.put("userId", BaseApplication.getLoginData().row.id);
            requestObj.put("typeId", typeId);
            requestObj.put("supplierId", supplierId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://shop.example/app/goods/goodsbrands.htm?params=" + requestObj.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(ScopeUseCouponActivity.this);
            }

            @Override
            public void onResponse(String arg0) {
                GoodsBrandBean goodsBrandBean = HttpTool.parseJson(arg0, GoodsBrandBean.class);
                // The panel opens only on status 200; any other status just hides the dialog,
                // leaving clickFilter true with the panel closed.
                if (goodsBrandBean.status == 200) {
                    // The shared list is rebuilt with every brand unchecked, so checks from a
                    // previous category do not carry over.
                    goodsBrandItemBeans.clear();
                    int dataSize = goodsBrandBean.data.list.size();
                    for (int i = 0; i < dataSize; i++) {
                        GoodsBrandItemBean itemBean = new GoodsBrandItemBean();
                        itemBean.name = goodsBrandBean.data.list.get(i);
                        itemBean.isCheck = false;
                        goodsBrandItemBeans.add(itemBean);
                    }
                    // The adapter is created once and bound to rvFilter; later fetches swap its
                    // data through resetData.
                    if (goodsFilterAdapter == null) {
                        goodsFilterAdapter = new GoodsFilterAdapter(ScopeUseCouponActivity.this, goodsBrandItemBeans);
                        rvFilter.setAdapter(goodsFilterAdapter);

                    } else {
                        goodsFilterAdapter.resetData(goodsBrandItemBeans);
                    }
                    llFilterView.setVisibility(View.VISIBLE);
                }
                hideLoadingDialog();
            }
        });
    }


    @OnClick({R.id.tvAll, R.id.tvXL, R.id.rlPrice})
    public void onViewClicked(View view) {
        // All three tabs are first drawn unselected, then the tapped one is highlighted below.
        tvAll.setTextColor(getResources().getColor(R.color.color_66));
        tvPrice.setTextColor(getResources().getColor(R.color.color_66));
        ivPriceUp.setImageResource(R.drawable.ic_price_black_up);
        ivPriceDown.setImageResource(R.drawable.ic_price_black_down);
        tvXL.setTextColor(getResources().getColor(R.color.color_66));
        switch (view.getId()) {
            case R.id.tvAll:
                sortAsc = 0;
                priceUp = false;
                sortKeyWord = "onShelfTime";
                tvAll.setTextColor(getResources().getColor(R.color.color_009eff));
                // Re-tapping "all" while it is already selected does not reload.
                if (lastClick != 0)
                    resetGoodsData();
                lastClick = 0;
                break;
            case R.id.rlPrice:
                sortKeyWord = "sellPrice";
                tvPrice.setTextColor(getResources().getColor(R.color.color_009eff));
                // Each tap flips the direction. From the default, the first tap gives ascending
                // (sortAsc 1) and the second gives descending. The "all" and sales tabs clear
                // priceUp, so returning to price starts ascending again.
                priceUp = !priceUp;
                if (priceUp) {
                    sortAsc = 1;
                    ivPriceUp.setImageResource(R.drawable.ic_price_blue_up);
                    ivPriceDown.setImageResource(R.drawable.ic_price_black_down);
                } else {
                    sortAsc = 0;
                    ivPriceUp.setImageResource(R.drawable.ic_price_black_up);
                    ivPriceDown.setImageResource(R.drawable.ic_price_blue_down);
                }
                // The price tab always reloads, because every tap changes the direction.
                resetGoodsData();
                lastClick = 1;
                break;
            case R.id.tvXL:
                sortAsc = 0;
                priceUp = false;
                sortKeyWord = "saleVolume";
                tvXL.setTextColor(getResources().getColor(R.color.color_009eff));
                if (lastClick != 2)
                    resetGoodsData();
                lastClick = 2;
                break;

        }
    }

    /**
     * Common entry for first-page reloads: isReset makes the response replace the list, not append
     * to it.
     */
    private void resetGoodsData() {
        isReset = true;
        toPage = 1;
        getGoods(true);
    }

    /**
     * 商品分类
     */
    private void getStallType() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getLoginData().row.id);
            // Categories are scoped to the voucher, so only types it can be used on are listed.
            object.put("voucherId", voucherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.get("https://shop.example/app/goods/voucher/useScope/goodsType.htm?params=" + object.toString(), new HttpGetListener() {

            @Override
            public void onResponse(String result) {
                StallTypeInfo stallTypeInfo = HttpTool.parseJson(result, StallTypeInfo.class);
                int result_code = stallTypeInfo.status;
                LogUtils.d("minminmin", "ret product type : " + result);
                if (result_code == 200) {
                    types = new ArrayList<>();
                    StallTypeInfo stall = new StallTypeInfo();

                    // StallType is an inner class and needs an enclosing instance; a new, empty
                    // StallTypeInfo provides one.
                    StallTypeInfo.StallType stallType = stall.new StallType();
                    stallType.typeName = "全部";
                    stallType.id = 0;
                    types.add(stallType);

                    types.addAll(stallTypeInfo.data);
                    // Always 0 here, because the added "全部" entry is at index 0.
                    typeId = types.get(0).id;

                    // The adapter and its click listener are set up once.
                    if (goodTypeAdapter == null) {
                        goodTypeAdapter = new StallTypeAdapter(ScopeUseCouponActivity.this, types);
                        lvGoodSort.setAdapter(goodTypeAdapter);
                        goodTypeAdapter.setSelectedTypeId(typeId);
                        lvGoodSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Tapping the category that is already selected does nothing.
                                // Otherwise the list scrolls to the top, the brand filter is
                                // cleared and page 1 is reloaded.
                                if (typeId != types.get(position).id) {
                                    typeId = types.get(position).id;
                                    goodTypeAdapter.setSelectedTypeId(typeId);
                                    lv.setSelection(0);
                                    resetFilter();
                                    resetGoodsData();
                                }
                            }
                        });
                    }
                    // First goods load: no dialog and neither flag is set, so the response creates
                    // the adapter from this page.
                    getGoods(false);
                } else {
                    // On failure no goods request follows, and the list stays empty.
                    hideLoadingDialog();

                }

            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideLoadingDialog();
            }
        });
    }

    private void getGoods(boolean isShowDialog) {
        if (isShowDialog)
            showLoadingDialog();
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("userId", BaseApplication.getLoginData().row.id);
            requestObj.put("typeId", typeId);
            requestObj.put("pageNum", toPage);
            // The page size of 10 pairs with the "<= 9" check in the response that detects the
            // last page.
            requestObj.put("pageSize", 10);
            requestObj.put("sortKeyWord", sortKeyWord);
            requestObj.put("sortAsc", sortAsc);
            requestObj.put("voucherId", voucherId);
            if (!TextUtils.isEmpty(brand))
                requestObj.put("brand", brand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.get("https://shop.example/app/goods/voucher/useScope/page.htm?params=" + requestObj.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(ScopeUseCouponActivity.this);
                // A failed next page undoes the increment, e.g. toPage 3 goes back to 2, so the
                // next scroll asks for page 3 again.
                if (isLoadMore) {
                    isLoadMore = false;
                    toPage--;
                }
                isReset = false;
                ptrLv.onPullUpRefreshComplete();
                ptrLv.onPullDownRefreshComplete();
            }

            @Override
            public void onResponse(String arg0) {
                hideLoadingDialog();
                SortGoodsInfo sortGoodsInfo = HttpTool.parseJson(arg0, SortGoodsInfo.class);
                if (sortGoodsInfo.status == 200) {
                    if (sortGoodsInfo.data.list != null) {
                        // Writes the cart quantities held by ShopCar into the returned items
                        // before they are shown.
                        ShopCar.getInstance().syncGoodsBuyNumber(sortGoodsInfo.data.list);
                    }
                    // The first successful response builds the list and the adapter; later
                    // responses only append or replace.
                    if (sortGoodsAdapter == null) {
                        goods = new ArrayList<>();
                        if (sortGoodsInfo.data.list != null) {
                            goods.addAll(sortGoodsInfo.data.list);
                        }
                        sortGoodsAdapter = new SortGoodsAdapter(ScopeUseCouponActivity.this,
                                goods);
                        sortGoodsAdapter.setStallId(1);
                        lv.setAdapter(sortGoodsAdapter);
                    }
                    if (isLoadMore) {
                        isLoadMore = false;
                        sortGoodsAdapter.addData(sortGoodsInfo.data.list);
                    }
                    // On a reset the old footer is removed first, so the end-of-list check below
                    // can add it again for the new data.
                    if (isReset) {
                        lv.removeFooterView(footView);
                        isReset = false;
                        sortGoodsAdapter.resetData(sortGoodsInfo.data.list);
                        lv.setSelection(0);
                    }
                    // A page with fewer than 10 items is the last one: scroll loading stops and
                    // the footer marks the end. A full page re-attaches the listener for the next
                    // page.
                    if (sortGoodsInfo.data.list != null && sortGoodsInfo.data.list.size() <= 9) {// 说明没有数据了
                        ptrLv.setOnListViewScrollToBottomListener(null);
                        lv.addFooterView(footView);
                    } else
                        ptrLv.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);// 重新设置滚动监听
                } else if (isLoadMore) {
                    isLoadMore = false;
                    toPage--;
                }
                // Both refresh indicators are stopped on every outcome, because a reload can start
                // from either direction.
                ptrLv.onPullUpRefreshComplete();
                ptrLv.onPullDownRefreshComplete();
            }
        });
    }

    /**
     * Receives cart changes posted through EventBus and updates the matching goods rows. It
     * expects sortGoodsAdapter to exist, which means the first goods response must have arrived.
     */
    @Subscriber
    public void fromGoodDetailRefresh(GoodsNumChangeEvent event) {
        int count = sortGoodsAdapter.mListData.size();
        for (int i = 0; i < count; i++) {
            // Every row with the event's goodsId gets the new quantity, and then the list redraws.
            if (event.getGoodsId() == sortGoodsAdapter.mListData.get(i).goodsId) {
                sortGoodsAdapter.mListData.get(i).shoppingCartGoodsNum = event.getGoodNum();
            }
        }
        sortGoodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads page 1 and replaces the list with the current sort, category and
        // brand.
        resetGoodsData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Category of the last brand fetch; -1 differs from the 0 used for "全部", so the first panel
     * open always requests brands.
     */
    int lastTypeId = -1;
}
