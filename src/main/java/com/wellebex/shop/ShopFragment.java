/*
 * Builds the shop home screen: a banner, a cart icon, a list header holding four entry buttons and
 * a recommended-goods view, and a list of stalls below them. initViews wires up the views and
 * starts three requests. On a non-empty reply, the banner request goes on to request the stalls,
 * and that result fills StallsAdapter and the stalls field that row clicks read. A single request
 * supplies the entry images and the new-goods and new-coupon badges. Each badge shows while the
 * server's id is greater than the id saved in shared preferences when its entry was last opened.
 * Resume, pause and hide/show events restart or stop the banner scroll and refresh the cart icon,
 * the badges and the recommendations.
 */
package com.wellebex.shop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.ImportBannerList;
import com.wellebex.bean.RecommendGoodBean;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.bean.StallData;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.BannerView;
import com.wellebex.common.view.RecommondView;
import com.wellebex.common.view.TopViewScrollerView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.shop.car.NewShopCarActivity;
import com.wellebex.shop.goods.NewGoodsActivity;
import com.wellebex.shop.goods.SellHotGoodsActivity;
import com.wellebex.shop.goods.StallDetailActivity;
import com.wellebex.shop.order.MyOrderActivity;
import com.wellebex.shop.search.NewShopSearchActivity;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends BaseFragment implements View.OnClickListener {
    private View root;
    private TopViewScrollerView topViewScrollerView;
    private View llTopView;
    private PullToRefreshListView prtLv;
    private ListView lv;
    private StallsAdapter mAdapter;
    private BannerView mBannerView;
    private TextView searchTv;
    private View newGoodsLl;
    private View sellHotLl;
    private View orderLl;
    private View couponLl;
    private ImageView ivShopCar; // 购物车
    private View headerView;
    private ImageView newGoodsIv, sellHotIv, orderIv, couponIv; //新品到货,热卖新品,订单,优惠券
    /**
     * Entry images in the order new goods, hot sale, coupon, order; setBtnImg fills them by index
     * from the server's array, so the two orders must match.
     */
    private  List<ImageView> imgs ;
    private List<Good> mRecommendGood;
    private RecommondView mRecommondView;
    private RecommendGoodAdapter  mRecommendGoodAdapter;
    /**
     * Set from the stall response and indexed by row clicks, so it stays null until that response
     * arrives.
     */
    private List<StallData.Stall> stalls;
    private ImageView tvNewGoodIcon;
    private ImageView tvNewCouponIcon;
    /**
     * Newest ids reported by the server, compared with the ids saved when the user last opened new
     * goods or coupons; both are 0 until the reply arrives.
     */
    private  int newGoodsId = 0;
    private int newVoucherId = 0;
    /**
     * True until the first non-empty recommendation list reaches RecommondView, then false for
     * every later update.
     */
    private boolean isFirstAddView = true;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_shop);
        // The cart singleton is set up with the activity before any view or request uses it.
        ShopCar.getInstance().initShopCar(getActivity());

        root = findViewById(R.id.root);
        topViewScrollerView = (TopViewScrollerView) findViewById(R.id.top_view_sv);
        mBannerView = (BannerView) findViewById(R.id.top_view_banner);
        llTopView = findViewById(R.id.top_view);
        prtLv = (PullToRefreshListView) findViewById(R.id.lv);
        lv = prtLv.getRefreshableView();
        ivShopCar = (ImageView)findViewById(R.id.ivShopCar);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_fragment_header, null);
        // The header is added before setAdapter, which older Android releases require; it takes
        // list position 0, so stall rows start at position 1.
        lv.addHeaderView(headerView);
        lv.setDivider(null);
        // Both pull directions are turned off, so the pull-to-refresh view behaves as a plain
        // list.
        prtLv.setPullLoadEnabled(false);
        prtLv.setPullRefreshEnabled(false);
        mAdapter = new StallsAdapter(getActivity());

        // View heights are zero before layout, so the scroller height is read on the first global
        // layout pass; the listener then removes itself so it runs only once.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topViewScrollerView.setScrollerHeight(llTopView.getHeight());
                root.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });

        newGoodsLl = headerView.findViewById(R.id.new_goods_ll);
        sellHotLl = headerView.findViewById(R.id.sell_hot_ll);
        orderLl = headerView.findViewById(R.id.order_ll);
        couponLl = headerView.findViewById(R.id.coupon_ll);

        searchTv = (TextView) findViewById(R.id.search_tv);
        newGoodsIv = (ImageView) headerView.findViewById(R.id.new_goods_iv);
        sellHotIv = (ImageView) headerView.findViewById(R.id.sell_hot_iv);
        orderIv = (ImageView) headerView.findViewById(R.id.order_iv);
        couponIv = (ImageView) headerView.findViewById(R.id.coupon_iv);

        tvNewGoodIcon = (ImageView) headerView.findViewById(R.id.tv_new_good_icon);
        tvNewCouponIcon = (ImageView) headerView.findViewById(R.id.tv_new_coupon_icon);

        imgs = new ArrayList<>();
        imgs.add(newGoodsIv);
        imgs.add(sellHotIv);
        imgs.add(couponIv);
        imgs.add(orderIv);

        searchTv.setOnClickListener(this);
        newGoodsLl.setOnClickListener(this);
        sellHotLl.setOnClickListener(this);
        orderLl.setOnClickListener(this);
        couponLl.setOnClickListener(this);
        ivShopCar.setOnClickListener(this);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and position n maps to stalls index n-1, e.g. tapping
                // position 3 opens stalls.get(2).
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(),StallDetailActivity.class);
                intent.putExtra("stalls",(Serializable)stalls.get(position-1));
                startActivity(intent);
            }
        });
        // The three requests run side by side; the stall request is not started here but from the
        // banner reply.
        setBtnImg();
        initBanner();
        getCommendGood();
    }

    private void getShoppingCarInfo() {
        // The user id goes into a JSON object whose text is appended to the query string as
        // params.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",BaseApplication.getLoginData().row.id);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String url = "https://api.store.example/app/shoppingCart/info.htm?params=" + jsonObject.toString();
        HttpTool.getSubmit(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                ShopCarNumBean info = HttpTool.parseJson(response, ShopCarNumBean.class);
                // Only status 200 changes the icon: a positive validCount shows the red cart, and
                // zero or less shows the plain one. An error leaves the icon unchanged.
                if (info.status == 200){
                    ivShopCar.setImageResource(info.data.validCount>0?R.drawable.ic_shop_car_red:R.drawable.ic_shopcar);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 四个按钮小图片
     */
    private void setBtnImg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",BaseApplication.getLoginData().row.id);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String url = "https://api.store.example/app/supply/v2/getThemeImg.htm?params=" + jsonObject.toString();
        HttpTool.get(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A non-200 status or a JSON error leaves the images and badges as they were.
                    if (jsonObject.getInt("status") == 200){
                        JSONArray array = jsonObject.getJSONArray("info");
                        // Entry i of the info array is drawn into imgs.get(i).
                        for (int i = 0; i < array.length(); i++){
                            SomeTools.newDisplayImg(array.getJSONObject(i).getString("imgUrl"),imgs.get(i));
                        }
                        newGoodsId = jsonObject.getInt("newGoodsId");
                        newVoucherId = jsonObject.getInt("newVoucherId");

                        // Shared preferences hold the last id seen, defaulting to 0; e.g. a server
                        // id of 12 with 10 stored shows the badge, while 12 stored hides it.
                        int seenNewGoodsId = (int) SharedPreferencesUtils.getParam(getActivity(),"newGoodsId",0);
                        if (newGoodsId > seenNewGoodsId){
                            //小图标显示
                            tvNewGoodIcon.setVisibility(View.VISIBLE);
                        }else {
                            tvNewGoodIcon.setVisibility(View.GONE);
                        }

                        // The coupon badge follows the same rule, using the newVoucherId key.
                        int seenNewVoucherId = (int) SharedPreferencesUtils.getParam(getActivity(), "newVoucherId", 0);
                        if (newVoucherId > seenNewVoucherId){
                            //小图标显示
                            tvNewCouponIcon.setVisibility(View.VISIBLE);
                        }else {
                            tvNewCouponIcon.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 获取banner
     */
    private void initBanner() {
        String url = "https://api.store.example/app/supply/getBanner.htm";
        // The banners are picked by the user's cityId, sent under the name zoneId.
        String params = "zoneId=" + BaseApplication.getLoginData().row.cityId;

        HttpTool.post(url + "?" + params, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                // An empty reply stops here, so neither the banners nor the stall list are loaded.
                if (response == null || "".equals(response)) {
                    return;
                }
                LogUtils.d("devlog", "ret banner : " + response);
                List<ImportBannerList.ImportBanner> banners = HttpTool.parseJson(response, ImportBannerList.class).banners;
                mBannerView.setBanner(banners, true, true, null);
                // The stalls are requested only after the banners are set; this is the only place
                // that loads them.
                getStalls();
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the fragment is resumed and is stopped in onPause.
        mBannerView.startAutoScroll();
        // The cart icon is refreshed on every resume, so coming back from another screen shows the
        // cart's current state.
        getShoppingCarInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerView.stopAutoScroll();
    }

    private void getStalls() {
        // The loading dialog is closed in both the error callback and the response callback.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("zoneId", BaseApplication.getLoginData().row.zoneId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.store.example/app/supply/v3/getUserSuppliers/V2.htm?params=" + jsonObject.toString();
        HttpTool.get(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                StallData stallData = HttpTool.parseJson(response, StallData.class);
                if (stallData.status == 200) {
                    // Kept for row clicks, which read stalls.get(position-1), and handed to the
                    // adapter for display.
                    stalls = stallData.data;
                    mAdapter.resetData(stalls);
                }
            }
        });
    }

    /**
     * 获取推荐的商品
     */
    private void getCommendGood() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.store.example/app/supply/v2/getRecommendGoods.htm?params=" + jsonObject.toString();
        HttpTool.post(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                RecommendGoodBean info = HttpTool.parseJson(response, RecommendGoodBean.class);
                // Only status 200 touches the view; an empty goods list skips setGood but still
                // calls setUpdate.
                if (info.status == 200) {
                    //获取到数据
                    mRecommendGood = info.goods;


                    mRecommondView = (RecommondView) headerView.findViewById(R.id.recommend_view);
                    if (info.goods.size()>0) {
                        // At most 12 goods are shown, e.g. 20 goods gives the first 12, while 7
                        // goods are passed unchanged.
                        if (info.goods.size() > 12) {
                            List<Good> goods = new ArrayList<>();
                            for (int i = 0; i < 12; i++) {
                                goods.add(info.goods.get(i));
                            }
                            mRecommondView.setGood(goods, isFirstAddView);
                        } else {
                            mRecommondView.setGood(info.goods, isFirstAddView);
                        }
                        // Cleared after the first non-empty list, so later refreshes pass false to
                        // setGood.
                        isFirstAddView = false;
                    }
                    mRecommondView.setUpdate();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_goods_ll:
                // Saves the current id as seen before reading it back, so when the read returns
                // the stored value the check compares the id with itself and hides the badge, e.g.
                // 7 > 7 is false.
                SharedPreferencesUtils.setParam(getActivity(), "newGoodsId", newGoodsId);
                startActivity(new Intent(getActivity(), NewGoodsActivity.class));
                int seenNewGoodsId = (int) SharedPreferencesUtils.getParam(getActivity(),"newGoodsId",0);
                if (newGoodsId > seenNewGoodsId){
                    //小图标显示
                    tvNewGoodIcon.setVisibility(View.VISIBLE);
                }else {
                    tvNewGoodIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.sell_hot_ll:
                startActivity(new Intent(getActivity(), SellHotGoodsActivity.class));
                break;
            case R.id.order_ll:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.coupon_ll:
                // The same seen-id handling hides the coupon badge once the coupon screen is
                // opened.
                SharedPreferencesUtils.setParam(getActivity(), "newVoucherId", newVoucherId);
                Intent intent = new Intent(getActivity(),CouponActivity.class);
                intent.putExtra("isCheck",false);
                intent.putExtra("isPersonIn",true);
                startActivity(intent);
                int seenNewVoucherId = (int) SharedPreferencesUtils.getParam(getActivity(), "newVoucherId", 0);
                if (newVoucherId > seenNewVoucherId){
                    //小图标显示
                    tvNewCouponIcon.setVisibility(View.VISIBLE);
                }else {
                    tvNewCouponIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.search_tv:
                startActivity(new Intent(getActivity(), NewShopSearchActivity.class));
                break;
            case R.id.ivShopCar: // 购物车
                startActivity(NewShopCarActivity.class);
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment reloads the recommendations; showing it again reloads the entry
        // images, the badges and the cart icon.
        if (hidden) {
            //更新商品信息
            getCommendGood();
        }else {
            //角标是否显示
            setBtnImg();
            //更新购物车数量图标
            getShoppingCarInfo();
        }
    }
}
