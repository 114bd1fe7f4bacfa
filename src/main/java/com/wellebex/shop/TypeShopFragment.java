/*
 * Shows a paged catalogue of goods for one product type, either as a one-column list or a
 * two-column grid chosen by the position passed to newInstance. initViews sets up both
 * pull-to-refresh views and requests page 1; each response hides the loading dialog, marks
 * favourites and passes the goods to the list or grid builder. That builder creates the adapter on
 * the first response and afterwards either replaces the data on a refresh or appends it on a
 * pull-up, guided by the shared page and isRefresh fields. Tapping an item hands it to the detail
 * screen through GoodsHelp.productDetails, and a matching result writes the returned item back
 * into the list.
 */
package com.wellebex.shop;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.ProductList;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.TimeUtils;
import com.wellebex.common.lib.tools.shophelper.GoodsHelp;
import com.wellebex.common.lib.tools.shophelper.shopHolder.FavourShop;
import com.wellebex.common.lib.tools.shophelper.shopHolder.ShopCar;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshGridView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.shop.detail.CommodityDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeShopFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * An mTypePosition equal to this value selects the list layout; any other value selects the
     * grid.
     */
    private final int LIST_TYPE = 0;
    protected PullToRefreshListView mPtrLv;
    protected PullToRefreshGridView mPtrGv;
    private ListView goodLv;
    private GridView goodGv;
    private ProductLvAdapter goodsLvAdapter;
    private ProductGvAdapter goodsGvAdapter;
    private ArrayList<ProductList.ProductVo> goods;
    private ShopCar mShopCar;
    private View emptyView;
    private TextView emptyTipTv;
    /**
     * Picks list or grid and also indexes ShopCar's types for the empty-state text.
     */
    private int mTypePosition;
    /**
     * Type id sent to the server with every request.
     */
    private int mType;
    /**
     * Last page number that returned goods; a pull-up asks for page + 1.
     */
    private int page = 1;
    /**
     * Set by the refresh listeners before each request and read in the response to choose between
     * replacing and appending; it stays false until a pull-down runs.
     */
    private boolean isRefresh;
    /**
     * -1 means nothing has been opened yet, so a detail result is ignored.
     */
    private int itemClickPosition = -1;

    /**
     * Both fields must be set before initViews, which sends a request with mType at once.
     */
    public static TypeShopFragment newInstance(int type, int typePosition) {
        TypeShopFragment typeShopFragment = new TypeShopFragment();
        typeShopFragment.mType = type;
        typeShopFragment.mTypePosition = typePosition;
        return typeShopFragment;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_type_shop);
        mShopCar = ShopCar.getInstance();
        mPtrLv = (PullToRefreshListView) findViewById(R.id.listview);
        goodLv = mPtrLv.getRefreshableView();
        // Insets the list by 10dp at top, left and right; dip2px turns dp into pixels for this
        // activity.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) goodLv.getLayoutParams();
        layoutParams.topMargin = BaseApplication.get().dip2px(getActivity(), 10);
        layoutParams.rightMargin = BaseApplication.get().dip2px(getActivity(), 10);
        layoutParams.leftMargin = BaseApplication.get().dip2px(getActivity(), 10);
        // A transparent 10dp divider leaves gaps between rows instead of drawn lines.
        goodLv.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        goodLv.setDividerHeight(BaseApplication.get().dip2px(getActivity(), 10));
        goodLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPtrGv = (PullToRefreshGridView) findViewById(R.id.gridview);
        goodGv = mPtrGv.getRefreshableView();
        goodGv.setNumColumns(2);
        goodGv.setVerticalSpacing(BaseApplication.get().dip2px(getActivity(), 10));
        goodGv.setHorizontalSpacing(BaseApplication.get().dip2px(getActivity(), 10));
        goodGv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        emptyView = findViewById(R.id.loading_error);
        emptyTipTv = (TextView) findViewById(R.id.tv_loading_error);
        // Only pull-up loading is enabled on both views; pull-down refresh is switched off, so the
        // pull-down handlers stay idle unless it is enabled again.
        mPtrLv.setPullLoadEnabled(true);
        mPtrGv.setPullLoadEnabled(true);
        mPtrGv.setPullRefreshEnabled(false);
        mPtrLv.setPullRefreshEnabled(false);
        mPtrLv.setOnRefreshListener(new ListViewRefresh());
        mPtrGv.setOnRefreshListener(new GridViewRefresh());
        goodGv.setOnItemClickListener(this);
        goodLv.setOnItemClickListener(this);
        // The first request has isRefresh false and no adapter yet, so its response creates the
        // adapter.
        getProductData(page, mType);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    public void updateView() {
        // Only the visible view's adapter is notified; the hidden one is left alone.
        if (goodGv.getVisibility() == View.VISIBLE && goodsGvAdapter != null) {
            goodsGvAdapter.notifyDataSetChanged();
        }
        if (goodLv.getVisibility() == View.VISIBLE && goodsLvAdapter != null) {
            goodsLvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the loading dialog on each call; both the error and the success path hide it.
     */
    public void getProductData(final int pageNumber, int typeId) {
        showLoadingDialog();
        JSONObject object = new JSONObject();
        // A JSONException is only printed, and the request goes out with whatever keys were added.
        try {
            // Login data must be present, since its row id is sent as userId.
            object.put("userId", BaseApplication.getLoginData().row.id);
            object.put("typeId", typeId);
            object.put("pageNumber", pageNumber);
            object.put("goodsName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("GetUrl=https://supply.example/app/supply/getGoodsPage.htm?params=" + object.toString());
        HttpTool.post("https://supply.example/app/supply/getGoodsPage.htm?params=" + object.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.w("minminmin", "error response = " + error.getMessage());
                BaseApplication.get().showToast(getActivity(), "网络错误");
                hideLoadingDialog();
                // Both views are told the pull-up finished, since either one may have started the
                // request.
                mPtrLv.onPullUpRefreshComplete();
                mPtrGv.onPullUpRefreshComplete();
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                LogUtils.e("Products Response: " + s);
                ProductList mProductList = HttpTool.parseJson(s,
                        new TypeToken<ProductList>() {
                        }.getType());
                // page advances only when goods came back: after page 2, an empty page 3 leaves
                // page at 2, so the next pull-up asks for 3 again.
                if (mProductList.goodsList != null && mProductList.goodsList.size() > 0) {
                    page = pageNumber;
                }
                // Favourite flags are set before the goods reach an adapter, so rows draw with
                // them.
                GoodsHelp.flagFavouriteProduct(mProductList.goodsList);
                if (mTypePosition == LIST_TYPE) {
                    initGoodListView(mProductList.goodsList);
                } else {
                    initGoodGridView(mProductList.goodsList);
                }
            }
        });
    }

    /**
     * Called only when an adapter is first created, so the empty view reflects the first response.
     */
    private void setEmpty(List<ProductList.ProductVo> goods) {
        if (goods == null || goods.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            // The tip names the type found in ShopCar's types at mTypePosition.
            emptyTipTv.setText("暂时没有" + mShopCar.types.get(mTypePosition).typeName + "类数据");
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initGoodListView(ArrayList<ProductList.ProductVo> goods) {
        mPtrLv.setVisibility(View.VISIBLE);
        mPtrGv.setVisibility(View.GONE);

        // On the first response the adapter is built over this.goods, the list that onItemClick
        // and onActivityResult index into.
        if (goodsLvAdapter == null) {
            this.goods = goods;
            goodsLvAdapter = new ProductLvAdapter(getActivity(), this.goods);
            setEmpty(this.goods);
            goodLv.setAdapter(goodsLvAdapter);
        } else {
            // A refresh replaces all rows; a pull-up appends only a non-null page.
            if (isRefresh) {
                goodsLvAdapter.resetData(goods);
                mPtrLv.setLastUpdatedLabel(TimeUtils.getLastRefreshTime());
            } else if (goods != null) {
                goodsLvAdapter.addData(goods);
            }

            // A page with fewer than 10 goods is taken as the last one, e.g. 7 goods turns paging
            // off until a page of 10 or more arrives. A null page is treated the same way.
            if (goods == null || goods.size() < 10) {
                mPtrLv.setPullLoadEnabled(false);
                BaseApplication.get().showToast(getActivity(), "已加载全部数据");
            } else {
                mPtrLv.setPullLoadEnabled(true);
            }
        }
        // Both indicators are completed so the pull that started the load is cleared whichever it
        // was.
        mPtrLv.onPullUpRefreshComplete();
        mPtrLv.onPullDownRefreshComplete();

    }

    private void initGoodGridView(ArrayList<ProductList.ProductVo> goods) {
        mPtrLv.setVisibility(View.GONE);
        mPtrGv.setVisibility(View.VISIBLE);
        if (goodsGvAdapter == null) {
            this.goods = goods;
            goodsGvAdapter = new ProductGvAdapter(getActivity(), this.goods);
            // The grid is handed to the adapter before setAdapter attaches it.
            goodsGvAdapter.bindGridView(goodGv);
            setEmpty(this.goods);
            goodGv.setAdapter(goodsGvAdapter);
        } else {
            if (isRefresh) {
                goodsGvAdapter.resetData(goods);
                mPtrGv.setLastUpdatedLabel(TimeUtils.getLastRefreshTime());
            } else if (goods != null) {
                goodsGvAdapter.addData(goods);
            }
            // Same rule as the list: a null page or one with fewer than 10 goods turns pull-up
            // off.
            if (goods == null || goods.size() < 10) {
                mPtrGv.setPullLoadEnabled(false);
                BaseApplication.get().showToast(getActivity(), "已加载全部数据");
            } else {
                mPtrGv.setPullLoadEnabled(true);
            }
        }
        mPtrGv.onPullUpRefreshComplete();
        mPtrGv.onPullDownRefreshComplete();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembered so the detail result can be written back at the same position.
        itemClickPosition = position;
        Intent intent = new Intent();
        // The chosen item reaches the detail screen through the static GoodsHelp.productDetails
        // rather than the intent.
        GoodsHelp.productDetails = goods.get(position);
        intent.setClass(getActivity(), CommodityDetailActivity.class);
        // Started from the activity with request code 10001; the result is handled here only if it
        // is delivered to this fragment.
        getActivity().startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 10001 paired with result 10002 writes back; any other result just goes to
        // super.
        if (requestCode == 10001 && resultCode == 10002) {
            if (itemClickPosition != -1) {
                // Replaces the entry with whatever GoodsHelp.productDetails now holds, then
                // redraws the visible view.
                goods.set(itemClickPosition, GoodsHelp.productDetails);
                updateView();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, favourite flags are recomputed across the loaded
        // goods and both adapters redrawn.
        if (getUserVisibleHint()) {
            if (goods == null) {// items还没有创建出来
                return;
            }
            //处理Adapter更新视图
            FavourShop.getInstance().resetIsFavour(goods);
            if (goodsGvAdapter != null) {
                goodsGvAdapter.notifyDataSetChanged();
            }
            if (goodsLvAdapter != null) {
                goodsLvAdapter.notifyDataSetChanged();
            }
        }
    }

    private class ListViewRefresh implements
            PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The header label is set to the current time before the request is sent.
            String label = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss").format(new Date());
            refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(label);
            // Page 1 with isRefresh true makes the response replace the data.
            isRefresh = true;
            getProductData(1, mType);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            isRefresh = false;
            // After page 3 has loaded, a pull-up asks for page 4; page becomes 4 only if that page
            // has goods.
            int pageT = page + 1;
            getProductData(pageT, mType);
        }
    }

    private class GridViewRefresh implements
            PullToRefreshBase.OnRefreshListener<GridView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            String label = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss").format(new Date());
            refreshView.getHeaderLoadingLayout().setLastUpdatedLabel(label);
            // Same flow as the list: a refresh asks for page 1 and replaces the grid data.
            isRefresh = true;
            getProductData(1, mType);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            isRefresh = false;
            // Asks for the page after the last one that returned goods, to be appended.
            int pageT = page + 1;
            getProductData(pageT, mType);
        }
    }
}
