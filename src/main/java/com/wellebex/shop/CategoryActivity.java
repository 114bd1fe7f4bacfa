/*
 * Shows the goods of one category in a pull-to-refresh list, with an expandable category tree,
 * three sort tabs and a brand filter panel. onCreate reads the starting category id from the
 * intent and calls getSortGoodsType, which builds the category tree on its first success and then
 * calls getGoods. The fields typeId, sortKeyWord, sortAsc, brand and toPage together make up the
 * goods request. The flags isReset and isLoadMore, set before a request, tell the response handler
 * whether to replace the list or append to it. Cart quantities from ShopCar are copied into every
 * fetched page and again in onResume.
 */
package com.wellebex.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.GoodsBrandBean;
import com.wellebex.bean.GoodsBrandItemBean;
import com.wellebex.bean.SortGoodsInfo;
import com.wellebex.bean.SortGoodsTypeBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.shop.shophelper.shopholder.ShopCar;
import com.wellebex.sort.AnimatedExpandableListView;
import com.wellebex.sort.DemoAdapter;
import com.wellebex.sort.GoodsFilterAdapter;
import com.wellebex.sort.SortGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Acts as the click listener for the sort tabs and as the pull-to-refresh listener, so several
 * callbacks share and change the same request fields.
 */
public class CategoryActivity extends BaseActivity  implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener {
    private TextView tvAll;
    private RelativeLayout rlPrice;
    private TextView tvPrice;
    private ImageView ivPriceUp, ivPriceDown;
    private TextView tvXL;
    private TextView tvFilter;
    private ImageView ivFilter;
    private TextView tvReset, tvConfirm;
    private PullToRefreshListView ptrLv;
    private ListView lv;
    private View footView;
    /**
     * Installed on the list only after a full page arrives and removed after a short one, so it
     * decides whether scrolling down loads another page.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    private int typeId;//分类id
    /**
     * One-based page number sent as pageNum; a failed load-more moves it back one.
     */
    private int toPage = 1;//当前页码
    /**
     * Set just before a request, then read and cleared in the getGoods callbacks, which append the
     * page when it is true.
     */
    private boolean isLoadMore;
    /**
     * When true, the next successful response replaces the whole list, removes the footer and
     * scrolls to the top.
     */
    private boolean isReset;
    private String sortKeyWord = "onShelfTime";//排序关键字（saleVolume销量:sellPrice价格:onShelfTime综合）
    private boolean priceUp = false;//价格排序
    /**
     * Only the price tab in ascending mode sets this to 1; every other path puts it back to 0.
     */
    private int sortAsc = 0;//升序或降序(1:升序 0:降序)
    private SortGoodsTypeBean sortGoodsTypeBean;
    private AnimatedExpandableListView elvSort;
    private DemoAdapter sortExListAdapter;
    private List<Good> goods;
    private SortGoodsAdapter sortGoodsAdapter;
    /**
     * Group expanded when the tree is first built; the shown code never changes it from 0.
     */
    private int openGroup = 0;
    /**
     * Reused for every brand fetch: cleared, then refilled, then handed to the filter adapter.
     */
    private List<GoodsBrandItemBean> goodsBrandItemBeans = new ArrayList<>();
    private RecyclerView rvFilter;
    private LinearLayout llFilter;
    private LinearLayout llFilterView;
    private GoodsFilterAdapter goodsFilterAdapter;
    /**
     * Toggled by each tap on the filter bar; true means the panel was last opened by the user.
     */
    private boolean clickFilter;

    /**
     * Confirmed brand filter; null or empty means no filter, and getGoods then leaves it out of
     * the request.
     */
    private String brand;
    /**
     * Category whose brands were last fetched; -1 makes sure the first panel open always loads
     * them.
     */
    private int lastTypeId = -1;
    /**
     * Tab last selected: 0 for all, 1 for price, 2 for sales volume; used to skip reloads when a
     * tab is tapped again.
     */
    private int lastClick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        EventBus.getDefault().register(this);
        showBackBlue();
        tvAll = (TextView) findViewById(R.id.tvAll);
        rlPrice = (RelativeLayout) findViewById(R.id.rlPrice);
        tvXL = (TextView) findViewById(R.id.tvXL);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        ivPriceUp = (ImageView) findViewById(R.id.ivPriceUp);
        ivPriceDown = (ImageView) findViewById(R.id.ivPriceDown);
        elvSort = (AnimatedExpandableListView) findViewById(R.id.elvSort);
        llFilter = (LinearLayout) findViewById(R.id.llFilter);
        llFilterView = (LinearLayout) findViewById(R.id.llFilterView);
        tvFilter = (TextView) findViewById(R.id.tvFilter);
        ivFilter = (ImageView) findViewById(R.id.ivFilter);
        tvReset = (TextView) findViewById(R.id.tvReset);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);

        ptrLv = (PullToRefreshListView) findViewById(R.id.plv);
        // Pull-up loading is off; further pages come from the scroll-to-bottom listener instead.
        ptrLv.setPullRefreshEnabled(true);
        ptrLv.setPullLoadEnabled(false);
        ptrLv.setOnRefreshListener(this);
        lv = ptrLv.getRefreshableView();
        lv.setOnItemClickListener(this);
        lv.setDividerHeight(0);


        mOnListViewScrollToBottomListener=new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                // The page number goes up before the request; getGoods moves it back if the load
                // fails, so the same page is tried again.
                toPage++;
                getGoods(true);
            }
        };

        tvAll.setOnClickListener(this);
        rlPrice.setOnClickListener(this);
        tvXL.setOnClickListener(this);
        // A View keeps only one click listener, so initRecycleView later replaces this one and
        // filter taps never reach onClick.
        llFilter.setOnClickListener(this);

        // Inflated once and reused: added below the list when a short page shows the end, and
        // removed again on each reset.
        footView = LayoutInflater.from(this).inflate(R.layout.bottom_shopcar,null);


        Intent intent=getIntent();
        // If the intent has no id, -1 is sent as the category.
        typeId=intent.getIntExtra("typeNewId",-1);
        setTitleBar(intent.getStringExtra("typeNewName"));

        // getSortGoodsType only queues a request, so initRecycleView runs before any response
        // arrives.
        getSortGoodsType();
        initRecycleView();

    }

    private void initRecycleView() {
        rvFilter = (RecyclerView) findViewById(R.id.rvFilter);
        // The flexbox manager wraps brand entries onto as many rows as they need.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        rvFilter.setLayoutManager(layoutManager);
        rvFilter.setNestedScrollingEnabled(false);

        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clickFilter = !clickFilter;
                if (clickFilter) {
                    // Brands are fetched only when the category has changed since the last fetch;
                    // otherwise the panel built earlier is shown again as it is.
                    if (lastTypeId != typeId) {
                        getGoodsBrand();
                        lastTypeId = typeId;
                    } else {
                        llFilterView.setVisibility(View.VISIBLE);
                    }


                } else {
                    // Closing the panel without confirming puts back the confirmed choice: with no
                    // brand every entry is unchecked, otherwise entries whose name equals brand
                    // are checked again.
                    if (goodsFilterAdapter != null) {
                        if (TextUtils.isEmpty(brand)) {
                            for (int i = 0, size = goodsFilterAdapter.getItemCount(); i < size; i++) {
                                goodsFilterAdapter.listitemList.get(i).isCheck = false;
                            }
                        } else {
                            for (int i = 0, size = goodsFilterAdapter.getItemCount(); i < size; i++) {
                                if (goodsFilterAdapter.listitemList.get(i).name.equals(brand)) {
                                    goodsFilterAdapter.listitemList.get(i).isCheck = true;
                                }
                            }
                        }

                        goodsFilterAdapter.notifyDataSetChanged();
                    }
                    llFilterView.setVisibility(View.GONE);
                }

            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the adapter's check state changes here; brand and the shown goods stay the
                // same until Confirm is tapped.
                goodsFilterAdapter.resetButton();

            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scans all entries and keeps the last checked name; if nothing is checked, brand
                // stays empty and the request carries no brand.
                brand = "";
                clickFilter = false;
                llFilterView.setVisibility(View.GONE);
                for (int i = 0, size = goodsFilterAdapter.getItemCount(); i < size; i++) {
                    if (goodsFilterAdapter.listitemList.get(i).isCheck) {
                        brand = goodsFilterAdapter.listitemList.get(i).name;
                    }
                }

                // Reloads from page 1 with the new brand; the filter label and icon colours are
                // updated when the response arrives.
                isReset = true;
                toPage = 1;
                getGoods(true);
            }
        });
    }
    /**
     * Called when the category changes: it drops the brand and greys the filter bar, but it does
     * not touch the adapter's check marks.
     */
    private void resetFilter() {
        brand = "";
        clickFilter = false;
        llFilterView.setVisibility(View.GONE);
        tvFilter.setTextColor(getResources().getColor(R.color.color_66));
        ivFilter.setImageResource(R.drawable.ic_store_filter_gray_unsel);
    }

    //获取筛选品牌
    private void getGoodsBrand() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            // The brand list is requested per category, which is why lastTypeId is compared with
            // typeId before fetching.
            jsonObject.put("typeId", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All request parameters are sent as one JSON string in the params query value.
        HttpTool.getSubmit("https://shop.example/app/goods/goodsbrands.htm" + "?params=" + jsonObject.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(CategoryActivity.this);
            }

            @Override
            public void onResponse(String response) {
                GoodsBrandBean goodsBrandBean = HttpTool.parseJson(response, GoodsBrandBean.class);
                // On a status other than 200 only the dialog is dismissed and the panel stays
                // hidden.
                if (goodsBrandBean.status == 200) {
                    goodsBrandItemBeans.clear();
                    for (int i = 0, size = goodsBrandBean.data.list.size(); i < size; i++) {
                        GoodsBrandItemBean goodsBrandItemBean = new GoodsBrandItemBean();
                        // Each brand name from the server becomes an unchecked entry.
                        goodsBrandItemBean.name = goodsBrandBean.data.list.get(i);
                        goodsBrandItemBean.isCheck = false;
                        goodsBrandItemBeans.add(goodsBrandItemBean);
                    }

                    // The adapter is created on the first fetch and refilled through resetData
                    // after that, so the RecyclerView keeps one adapter.
                    if (goodsFilterAdapter == null) {
                        goodsFilterAdapter = new GoodsFilterAdapter(CategoryActivity.this, goodsBrandItemBeans);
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

    @Override
    public void onResume() {
        super.onResume();
        // Before the first page has built the adapter there is nothing to sync; after that, the
        // goods shown are updated with the current cart counts.
        if (sortGoodsAdapter != null) {
            ShopCar.getInstance().syncGoodsBuyNumber(goods);
            sortGoodsAdapter .notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab is first greyed and its arrows reset, then the case below highlights the
        // tapped one.
        tvAll.setTextColor(getResources().getColor(R.color.color_66));
        tvPrice.setTextColor(getResources().getColor(R.color.color_66));
        ivPriceUp.setImageResource(R.drawable.ic_price_black_up);
        ivPriceDown.setImageResource(R.drawable.ic_price_black_down);
        tvXL.setTextColor(getResources().getColor(R.color.color_66));
        switch (v.getId()) {
            case R.id.tvAll:
                sortAsc = 0;
                priceUp = false;
                sortKeyWord="onShelfTime";
                tvAll.setTextColor(getResources().getColor(R.color.color_009eff));
                // All and Sales reload only when switching from another tab; Price always reloads
                // because each tap reverses the direction.
                if (lastClick != 0) {
                    resetGoodsData();
                }
                lastClick = 0;
                break;
            case R.id.rlPrice:
                sortKeyWord="sellPrice";
                tvPrice.setTextColor(getResources().getColor(R.color.color_009eff));
                // Example: from another tab priceUp is false, so the first tap makes it true,
                // sends sortAsc 1 and shows the blue up arrow; a second tap sends 0 with the blue
                // down arrow.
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
                resetGoodsData();
                lastClick = 1;
                break;
            case R.id.tvXL:
                sortAsc =0;
                priceUp = false;
                sortKeyWord="saleVolume";
                tvXL.setTextColor(getResources().getColor(R.color.color_009eff));
                if (lastClick != 2) {
                    resetGoodsData();
                }
                lastClick = 2;
                break;

        }
    }
    /**
     * Puts back the default tab without sending a request; the callers reload the goods
     * themselves.
     */
    private void resetSort() {
        sortAsc = 0;
        priceUp = false;
        sortKeyWord = "onShelfTime";

        tvAll.setTextColor(getResources().getColor(R.color.color_009eff));
        lastClick = 0;


        tvPrice.setTextColor(getResources().getColor(R.color.color_66));
        ivPriceUp.setImageResource(R.drawable.ic_price_black_up);
        ivPriceDown.setImageResource(R.drawable.ic_price_black_down);
        tvXL.setTextColor(getResources().getColor(R.color.color_66));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down restarts the current query from page 1 and keeps the sort and brand.
        resetGoodsData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    private void resetGoodsData() {
        // All three fields must change together: isReset makes the response replace the list, and
        // toPage 1 requests its first page.
        isReset = true;
        toPage = 1;
        getGoods(true);
    }

    /**
     * 获取一级分类
     */
    private void getSortGoodsType() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("typeNewId", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://shop.example/app/goods/goodsType.htm" + "?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(CategoryActivity.this);
            }
            @Override
            public void onResponse(String arg0) {
                sortGoodsTypeBean = HttpTool.parseJson(arg0, SortGoodsTypeBean.class);

                if (sortGoodsTypeBean.status == 200) {
                    // The tree is built only on the first success; the first category's name is
                    // replaced and it starts out as the checked, open group.
                    if (sortExListAdapter == null) {
                        for (int i = 0, size = sortGoodsTypeBean.data.size(); i < size; i++) {
                            sortGoodsTypeBean.data.get(0).typeName = "全部";
                            sortGoodsTypeBean.data.get(i).isCheck = (i == 0);
                            sortGoodsTypeBean.data.get(i).isOpen = (i == 0);
                        }
                        sortExListAdapter = new DemoAdapter(CategoryActivity.this, sortGoodsTypeBean.data, false);
                        elvSort.setAdapter(sortExListAdapter);
                        // Expands openGroup, which is 0, matching the isOpen flag set on the first
                        // entry.
                        elvSort.expandGroup(openGroup, true);
                        elvSort.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                            @Override
                            public boolean onGroupClick(ExpandableListView arg0, View arg1, int groupPosition,
                                                        long arg3) {
                                // Goods are reloaded only when a different group is tapped;
                                // tapping the checked group again just toggles its open flag.
                                if (!sortGoodsTypeBean.data.get(groupPosition).isCheck) {
                                    typeId = sortGoodsTypeBean.data.get(groupPosition).id;
                                    resetSort();
                                    resetFilter();
                                    resetGoodsData();
                                }
                                // Example: if group 2 is checked and open, tapping it again sets
                                // isOpen false everywhere; tapping group 1 instead opens only
                                // group 1. All child checks are cleared in both cases.
                                for (int i = 0, size = sortGoodsTypeBean.data.size(); i < size; i++) {
                                    sortGoodsTypeBean.data.get(i).isCheck = (i == groupPosition);
                                    sortGoodsTypeBean.data.get(i).isOpen = (i == groupPosition && !sortGoodsTypeBean.data
                                            .get(i).isOpen);
                                    sortGoodsTypeBean.data.get(i).isChildCheck=false;
                                    for(int j=0,sizeJ=sortGoodsTypeBean.data.get(i).children.size();j<sizeJ;j++){
                                        sortGoodsTypeBean.data.get(i).children.get(j).isCheck=false;
                                    }
                                }
                                sortExListAdapter.notifyDataSetChanged();
                                // Returning true marks the group click as handled, so the list's
                                // own expand and collapse handling does not run for it.
                                return true;
                            }
                        });
                        elvSort.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                            @Override
                            public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition,
                                                        int childPosition, long arg4) {
                                // A new sub-category resets the sort, filter and list the same way
                                // a new group does, using the child's id as typeId.
                                if (!sortGoodsTypeBean.data.get(groupPosition).children.get(childPosition).isCheck) {
                                    typeId = sortGoodsTypeBean.data.get(groupPosition).children.get(childPosition).id;
                                    resetSort();
                                    resetFilter();
                                    resetGoodsData();
                                }
                                // Every group loses its check mark, and only the tapped child and
                                // its parent's isChildCheck are set.
                                for (int i = 0, sizeI = sortGoodsTypeBean.data.size(); i < sizeI; i++) {
                                    sortGoodsTypeBean.data.get(i).isCheck=false;
                                    for (int j = 0, sizeJ = sortGoodsTypeBean.data.get(i).children.size(); j < sizeJ; j++) {
                                        if(i==groupPosition&&j==childPosition){
                                            sortGoodsTypeBean.data.get(i).isChildCheck=true;
                                        }
                                        sortGoodsTypeBean.data.get(i).children.get(j).isCheck =
                                                (i == groupPosition && j == childPosition);

                                    }
                                }
                                sortExListAdapter.notifyDataSetChanged();
                                // Returning false lets the list's default child-click handling
                                // still run.
                                return false;
                            }
                        });

                    }
                    // Called with false because this method already showed the dialog; getGoods
                    // hides it when it gets a response.
                    getGoods(false);
                } else {
                    hideLoadingDialog();
                    ToastUtils.showLongToast(CategoryActivity.this, sortGoodsTypeBean.info);
                }


            }
        });
    }

    /**
     * 获取分类商品
     */
    private void getGoods(boolean isShowDialog) {

        // The first load from getSortGoodsType passes false; user actions pass true.
        if (isShowDialog) {
            showLoadingDialog();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("typeId", typeId);
            jsonObject.put("pageNum", toPage);
            // The page size of 10 is also the limit below which the response handler decides no
            // more pages exist.
            jsonObject.put("pageSize", 10);
            jsonObject.put("sortKeyWord", sortKeyWord);
            jsonObject.put("sortAsc", sortAsc);
            // The brand key is sent only when a brand has been confirmed.
            if (!TextUtils.isEmpty(brand)) {
                jsonObject.put("brand", brand);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.get("https://shop.example/app/goods/page/v1.htm" + "?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(CategoryActivity.this);
                // Moving a failed load-more back one page keeps toPage equal to the last page that
                // loaded.
                if (isLoadMore) {
                    isLoadMore = false;
                    toPage--;
                }
                isReset = false;
                // Both completion calls are made so that whichever indicator is running stops.
                ptrLv.onPullUpRefreshComplete();
                ptrLv.onPullDownRefreshComplete();
            }
            @Override
            public void onResponse(String arg0) {
                hideLoadingDialog();
                SortGoodsInfo sortGoodsInfo = HttpTool.parseJson(arg0, SortGoodsInfo.class);
                if (sortGoodsInfo.status == 200) {

                    if (sortGoodsInfo.data.list != null) {
                        // Cart counts are copied into the new goods before they reach the adapter.
                        ShopCar.getInstance().syncGoodsBuyNumber(sortGoodsInfo.data.list);
                    }
                    // The first successful response creates the adapter from this page; neither
                    // flag is set then, so the branches below do not add it a second time.
                    if (sortGoodsAdapter == null) {
                        goods = new ArrayList<Good>();
                        if (sortGoodsInfo.data.list != null) {
                            goods.addAll(sortGoodsInfo.data.list);
                        }
                        sortGoodsAdapter = new SortGoodsAdapter(CategoryActivity.this, goods);
                        sortGoodsAdapter.setStallId(1);
                        lv.setAdapter(sortGoodsAdapter);
                    }
                    if (isLoadMore) {
                        isLoadMore = false;
                        sortGoodsAdapter.addData(sortGoodsInfo.data.list);
                    }
                    // A reset removes the end footer before refilling, so it is not kept when the
                    // new query has more pages.
                    if (isReset) {
                        lv.removeFooterView(footView);
                        isReset = false;
                        sortGoodsAdapter.resetData(sortGoodsInfo.data.list);
                        lv.setSelection(0);
                    }

                    // Example: a page with 7 goods marks the end, so the scroll listener is
                    // removed and the footer added; a page with exactly 10 reinstalls the
                    // listener, and a null list also takes the else branch.
                    if(sortGoodsInfo.data.list!=null&&sortGoodsInfo.data.list.size()<10){
                        ptrLv.setOnListViewScrollToBottomListener(null);
                        lv.addFooterView(footView);
                    }
                    else {
                        ptrLv.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                    }

                    // The filter label and icon turn blue while a brand is confirmed and grey
                    // otherwise.
                    tvFilter.setTextColor(TextUtils.isEmpty(brand) ? getResources().getColor(R.color.color_66) :
                            getResources().getColor(R.color.color_009eff));
                    ivFilter.setImageResource(TextUtils.isEmpty(brand) ? R.drawable.ic_store_filter_gray_unsel : R
                            .drawable.ic_store_filter_sel);
                } else if (isLoadMore) {
                    // A load-more that returns a status other than 200 is rolled back like a
                    // network error.
                    isLoadMore = false;
                    toPage--;
                }
                ptrLv.onPullUpRefreshComplete();
                ptrLv.onPullDownRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
