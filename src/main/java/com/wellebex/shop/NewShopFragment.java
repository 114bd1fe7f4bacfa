/*
 * Builds the shop home screen: a three-column RecyclerView whose adapter is filled from a chain of
 * HTTP requests started in initViews. initBanner, setBtnImg, getRecommendBrands, getHotSellType
 * and getThemeActive each call the next one from their success callback and store their result in
 * a field. getThemeActive finally calls getRecommendGoods, whose first response creates the
 * ShopRecommendAdapter from all those fields. Later pages of goods come from pull-up loading,
 * which raises page and reuses getRecommendGoods with the isLoadMore flag. Lifecycle and
 * visibility callbacks refresh the cart icon, the search keyword and the coupon data and start or
 * stop the adapter's banner, and an EventBus subscription refreshes the cart icon when goods
 * change.
 */
package com.wellebex.shop;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.HotSellTypeBean;
import com.wellebex.bean.ImportBannerList;
import com.wellebex.bean.RandomKeyWordBean;
import com.wellebex.bean.RecommendBrandsBean;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.bean.ShopRecommendBean;
import com.wellebex.bean.ThemeActiveBean;
import com.wellebex.bean.ThemeMenuBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.event.ShopGoodChangeEvent;
import com.wellebex.shop.car.MyShopCarActivity;
import com.wellebex.shop.search.NewShopSearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 新的首页部分
 */
public class NewShopFragment extends BaseFragment {

    private int screenHeight;//屏幕的总高度
    private TextView tvSearch;
    private LinearLayout llTop;
    private ImageView ivGoTop;
    /**
     * True only while a load-more request is outstanding, so the response knows to append rows and
     * the error path knows to undo the page increment.
     */
    private boolean isLoadMore;
    private ImageView ivShopCar;
    /**
     * Sum of every vertical scroll delta since the list was last sent to the top; compared with
     * screenHeight to decide whether the go-top button shows.
     */
    private int totalDy = 0;
    /**
     * Page of recommended goods to request next; starts at 1, is raised before each load-more
     * request and lowered again if that request fails.
     */
    private int page = 1;//页码
    private List<ImportBannerList.ImportBanner> banners;//banner的数据
    private ThemeMenuBean themeMenuData;//优惠券数据
    private RecommendBrandsBean recommendBrandsData;//推荐品牌数据
    private HotSellTypeBean hotSellTypeData;//热销品种数据
    private ThemeActiveBean.Data themeActiveData;//主题巨惠数据
    /**
     * All recommended goods shown so far; handed to the adapter when it is created, and each later
     * page is appended here.
     */
    private List<Good> dataSet = new ArrayList<Good>();
    private ShopRecommendAdapter shopRecommendAdapter;
    /**
     * True until the first onResume; that first resume skips refreshCoupon because the startup
     * chain's setBtnImg already requests the same coupon data.
     */
    private boolean isInit = true;
    /**
     * First keyword from getTopRandomKeyWord, passed to the search screen; empty string when the
     * server returns none.
     */
    private String searchKeyWord;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    //刷新一个周期的时长
    private final int SMART_REFRESH_LAYOUT_DURATION = 100;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.fragment_shop_new);
        // Registered here and unregistered in onDestroy, so reflash receives ShopGoodChangeEvent
        // for the fragment's whole life.
        EventBus.getDefault().register(this);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewShopSearchActivity.class);
                intent.putExtra("searchKeyWord", searchKeyWord);
                startActivity(intent);
            }
        });
        llTop = (LinearLayout) findViewById(R.id.llTop);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivGoTop = (ImageView) findViewById(R.id.ivGoTop);
        ivGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                // Resets the running scroll total to match the jump to the top; otherwise the next
                // small scroll would add to the old total and could show the button again at once.
                totalDy = 0;
                ivGoTop.setVisibility(View.GONE);
            }
        });
        ivShopCar = (ImageView) findViewById(R.id.ivShopCar);
        ivShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyShopCarActivity.class);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);//创建布局管理
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Span size per row on the 3-column grid: view type 1 fills all three columns, type 2
        // takes one so three such items share a row, and any other type also fills the row. The
        // lookup reads shopRecommendAdapter, which is only queried once an adapter is attached,
        // and the adapter is attached in the same step that creates it.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (shopRecommendAdapter.getItemViewType(position)) {
                    case 1:
                        return 3;
                    case 2:
                        return 1;
                }
                return 3;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);//设置布局管理器
        //滚动监听
        screenHeight = ScreenUtils.getScreenHeight(getActivity());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example with a 1920 px screen: scrolling down 2000 px makes totalDy 2000 and
                // shows the button; scrolling back up 100 px leaves 1900 and hides it again.
                totalDy += dy;
                if (totalDy > screenHeight) {
                    ivGoTop.setVisibility(View.VISIBLE);
                } else {
                    ivGoTop.setVisibility(View.GONE);
                }
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Only pull-up load-more is used; the list itself is never reloaded from the top here.
        refreshLayout.setEnableRefresh(false);//关闭下拉刷新
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after page 1 a pull-up requests page 2; if that fails, onErrorResponse
                // sets page back to 1 so the next pull asks for page 2 again.
                isLoadMore = true;
                page++;
                getRecommendGoods();
            }
        });
        // Starts the startup request chain that ends in the first getRecommendGoods call.
        initBanner();
    }

    /**
     * 推荐商品
     */
    private void getRecommendGoods() {
        // Fetches one page of recommended goods for the current user and page, sent as a JSON
        // object in the params query value; serves both the first page at the end of the startup
        // chain and each load-more.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
            json.put("pageNum", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://api.example/app/supply/index/random/recommendGoods.htm?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
                if (isLoadMore) {
                    isLoadMore = false;
                    page--;
                }
                stopSwipe();
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                final ShopRecommendBean bean = HttpTool.parseJson(s, ShopRecommendBean.class);
                // First response only: builds the adapter from this page plus whatever the startup
                // chain stored; a field left null because its step got a non-200 status is passed
                // on as null.
                if (shopRecommendAdapter == null) {
                    dataSet.addAll(bean.data);
                    shopRecommendAdapter = new ShopRecommendAdapter(getActivity(),
                            dataSet,
                            banners,
                            themeMenuData == null ? null : themeMenuData.data,
                            recommendBrandsData,
                            hotSellTypeData,
                            themeActiveData);
                    recyclerView.setAdapter(shopRecommendAdapter);
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    // Appended goods are notified as inserted rows instead of rebuilding
                    // the whole list.
                    dataSet.addAll(bean.data);
                    shopRecommendAdapter.notifyItemRangeInserted(
                            shopRecommendAdapter.getItemCount() - 1 - bean.data.size(),
                            bean.data.size());
                }
                if (bean.status == 200) {
                    // Exactly 15 items counts as a full page, so more may follow and load-more
                    // stays enabled; a shorter page, for example 9 items, is treated as the last
                    // one and disables it.
                    refreshLayout.setEnableLoadmore(bean.data.size() == 15);//当集合的个数等于15个的时候才显示加载更多
                    if (bean.data.size() == 0) {//没有更多数据，打上mark
                        // Marks the adapter's end-of-list state; the full notify makes it redraw
                        // with that mark.
                        shopRecommendAdapter.setBottom(true);
                        shopRecommendAdapter.notifyDataSetChanged();
                    }
                }
                // Runs after both success branches, so a pending load-more animation ends even
                // when status is not 200.
                stopSwipe();
            }
        });
    }

    /**
     * 停止refresh刷新
     */
    private void stopSwipe() {
        // Only finishes the footer animation while a load-more is in progress, so calls from the
        // first-page request, when nothing is loading, do nothing.
        if (refreshLayout != null && refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
    }

    /**
     * 页面初始化获取轮播图数据
     */
    private void initBanner() {
        // The dialog stays up through the whole chain. The getRecommendGoods callbacks or a failed
        // step hide it.
        showLoadingDialog();
        // Banners are requested for the logged-in user's city; success continues the chain with
        // setBtnImg, while an error hides the dialog and stops the chain there.
        HttpTool.getNew("https://api.example/app/supply/getBanner.htm?zoneId=" + BaseApplication
                .getLoginData().row.cityId, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }

            @Override
            public void onResponse(String response) {
                if (response == null || "".equals(response)) {
                    return;
                }
                LogUtils.d("minminmin", "ret banner : " + response);
                final ImportBannerList bean = HttpTool.parseJson(response, ImportBannerList.class);
                // Kept in a field because the adapter is built from it later, in
                // getRecommendGoods.
                banners = bean.banners;
                setBtnImg();
            }
        });
    }

    /**
     * 获取中间的九宫格
     */
    private void setBtnImg() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://api.example/app/supply/v4/menu/theme/images.htm?params=" + json.toString(),
                new HttpGetListener() {
                    @Override
                    public void onResponse(String response) {
                        ThemeMenuBean bean = HttpTool.parseJson(response, ThemeMenuBean.class);
                        // Stored only on status 200, but the chain continues either way; without a
                        // stored value the adapter later receives null coupon data.
                        if (bean.status == 200) {
                            themeMenuData = bean;
                        }
                        getRecommendBrands();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(getActivity());
                    }
                });
    }

    /**
     * 获取推荐品牌
     */
    private void getRecommendBrands() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://api.example/app/supply/index/recommend/brands.htm?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                RecommendBrandsBean bean = HttpTool.parseJson(response, RecommendBrandsBean.class);
                // Same pattern as the previous step: a non-200 status leaves recommendBrandsData
                // null and the chain still moves on to getHotSellType.
                if (bean.status == 200) {
                    recommendBrandsData = bean;
                }
                getHotSellType();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }
        });
    }

    /**
     * 获取热销品种
     */
    private void getHotSellType() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://api.example/app/supply/index/hotselling/types.htm?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                HotSellTypeBean bean = HttpTool.parseJson(response, HotSellTypeBean.class);
                if (bean.status == 200) {
                    hotSellTypeData = bean;
                }
                getThemeActive();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }
        });
    }

    /**
     * 获取主题活动数据
     */
    private void getThemeActive() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://api.example/app/supply/index/theme/activity.htm?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                ThemeActiveBean bean = HttpTool.parseJson(response, ThemeActiveBean.class);
                // Only the inner data object is kept, which is the form the adapter constructor
                // takes.
                if (bean.status == 200) {
                    themeActiveData = bean.data;
                }
                // Last step of the startup chain: the first goods request, whose response creates
                // the adapter.
                getRecommendGoods();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }
        });
    }

    /**
     * 获取购物车数据
     */
    private void getShoppingCarInfo() {
        // Refreshes only the cart icon: red when the cart holds at least one valid item, the plain
        // icon otherwise; errors are ignored and the icon keeps its last state.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://api.example/app/shoppingCart/info.htm?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                ShopCarNumBean bean = HttpTool.parseJson(response, ShopCarNumBean.class);
                if (bean.status == 200) {
                    ivShopCar.setImageResource(bean.data.validCount > 0 ? R.drawable.ic_shop_car_red : R.drawable.ic_shopcar);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide calls on the fragment do not by themselves resume it, so showing refreshes
        // the same data onResume does and restarts the banner, and hiding stops the banner.
        if (!hidden) {
            getShoppingCarInfo();
            getTopRandomKeyWord();
            refreshCoupon();
            // The adapter is null until the first goods response arrives, so banner calls are
            // guarded here and in onPause and onResume.
            if (shopRecommendAdapter != null) {
                shopRecommendAdapter.startBanner();
            }
        } else {
            if (shopRecommendAdapter != null) {
                shopRecommendAdapter.stopBanner();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shopRecommendAdapter != null) {
            shopRecommendAdapter.stopBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getShoppingCarInfo();
        getTopRandomKeyWord();
        // Example: the first resume sees isInit true and skips the coupon refresh; every later
        // resume finds it false and refreshes.
        if (!isInit) {
            refreshCoupon();
        }
        isInit = false;
        if (shopRecommendAdapter != null) {
            shopRecommendAdapter.startBanner();
        }
    }

    @Subscriber
    public void reflash(ShopGoodChangeEvent event) {
        // Goods changed elsewhere, so only the cart icon is refreshed.
        getShoppingCarInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新下优惠券
     */
    private void refreshCoupon() {
        // Requests the same coupon data as setBtnImg but, instead of continuing the startup chain,
        // pushes it into an existing adapter; before the adapter exists it only updates
        // themeMenuData, which the adapter then picks up when created.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://api.example/app/supply/v4/menu/theme/images.htm?params=" + json.toString(),
                new HttpGetListener() {
                    @Override
                    public void onResponse(String response) {
                        ThemeMenuBean bean = HttpTool.parseJson(response, ThemeMenuBean.class);
                        if (bean.status == 200) {
                            themeMenuData = bean;
                            if (shopRecommendAdapter != null)
                                shopRecommendAdapter.refreshCoupon(themeMenuData.data);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * 首页顶部搜索关键字获取
     */
    private void getTopRandomKeyWord() {
        // Fetches search keywords for the user; only the first one is used, both as the search box
        // text and as the keyword passed to the search screen.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://api.example/app/user/topRandomKeyword.htm?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                RandomKeyWordBean bean = HttpTool.parseJson(response, RandomKeyWordBean.class);
                if (bean.status == 200) {
                    // With an empty list the box shows the default prompt text while searchKeyWord
                    // becomes an empty string.
                    tvSearch.setText(bean.data.size() > 0 ? bean.data.get(0) : "点击搜索商品");
                    searchKeyWord = bean.data.size() > 0 ? bean.data.get(0) : "";
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

}
