/*
 * Shows one product's detail page and lets the user change how many of it sit in the cart. Each
 * onResume starts a chain: getCommodityDetail fills the views from the server, then getStalls
 * looks for the stall whose id equals supplierId, then getShoppingCarInfo loads that stall's cart
 * into the bottom bar. If the server reports the product as gone, a fallback layout with random
 * recommendations is shown instead. The plus, minus and keyboard-hide handlers send cart changes,
 * then refresh the count box and the bottom bar and post a GoodsNumChangeEvent. They all refuse to
 * act while stall is null, so getStalls must have found a match before any cart edit goes through.
 */
package com.wellebex.shop.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.ProductDetailBean;
import com.wellebex.bean.RecommendGoodBean;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.bean.StallInfo;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseShopActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SoftKeyBoardListener;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.lib.tools.shophelper.GoodsHelp;
import com.wellebex.common.tip.dialog.ImageDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.view.BottomShopCar;
import com.wellebex.common.view.ForRecommendView;
import com.wellebex.common.view.MyScrollView;
import com.wellebex.common.view.TouchWebView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshView;
import com.wellebex.event.GoodsNumChangeEvent;
import com.wellebex.shop.goods.StallDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 新商品详情
 */
public class CommodityDetailActivity extends BaseShopActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView>, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, View.OnLayoutChangeListener {

    private TextView mTVCommodityName;
    private TextView tvSinglePrice;
    private TextView mTvDes;
    private TextView mTVPrice;
    private TextView mTvDiscountPrice;
    private TextView mTvOriginalPrice;
    private TextView mTVCommodityBrand;
    private TextView mTVCommodityType;
    private TextView unitTv;
    private TextView mTVCommoditySpecifications;
    private TextView tv_fresh_date;
    private TextView tv_balance_dikou;
    private RelativeLayout rlLevelPrivilege;
    private TextView tvLevelPrivilege;
    private TextView tv_product_place;
    private TextView tv_commodity_code;
    private TextView tv_commodity_description;
    private ImageView productPicIv, returnCashIv;
    private TextView tvStallNickname;
    private TextView tv_goto_stall;
    private RelativeLayout rlGotoStall;
    private BottomShopCar bottomShopCar;
    private TextView tvFlowGood;
    /**
     * Read from the launching intent; when true, the stall row and its link are shown and
     * getStalls fills in the stall's nickname.
     */
    private boolean fromBanner;
    /**
     * Taken from the intent, or -1 when absent. It is matched against the stall list in getStalls
     * and sent with every cart request.
     */
    private int supplierId;
    private int fromWhere;
    private int sortPosition;
    private LinearLayout ll_commodity_parameter;
    private TextView tvProductionDate;
    private TextView tvProduction;
    private TextView tvDate;
    private TouchWebView webView;
    private int goodId; //商品id
    private int groupPosition;
    private int selectId;
    private EditText buyNumberEt;
    private TextView mIVRaiseNum;
    private TextView mIVMinusNum;
    private MyScrollView mSv;
    private View headerView;
    private View mFLViewPager;
    private LinearLayout llBrank;
    private LinearLayout ll_shadow;
    private View include;
    private ScrollView svNonExist;
    private List<Good> good;
    /**
     * Built by getGoodNum from each fresh detail response. The cart handlers read goodsId and
     * restrictNum from it, and reset shoppingCartGoodsNum when the cart is full.
     */
    private Good detailGood;
    private ForRecommendView forRecommendView;
    private ProductDetailBean.Detail productDetail; //商品详情
    /**
     * Set only by getStalls when a stall's supplierId equals supplierId. While null, the plus,
     * minus and keyboard handlers show a toast and send nothing, and cart refreshes return early.
     */
    private StallInfo.Stall stall;
    private StallInfo.Stall stallById; //档口id
    private LinearLayout llPic;
    private PhotoView pvPic;
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * A third of the screen height, set at the end of onCreate; onLayoutChange treats a change in
     * bottom edge larger than this as a keyboard-sized jump.
     */
    private int keyHeight = 0;

    private LinearLayout llProductionPlace;
    private View viewProductPlace;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_new_commodity_detail);
        Intent intent = getIntent();
        // Missing extras default to -1 (or false), so a launch without goodsId requests the detail
        // for id -1.
        goodId = intent.getIntExtra("goodsId", -1);
        supplierId = intent.getIntExtra("supplierId", -1);
        fromBanner = intent.getBooleanExtra("fromBanner", false);
        sortPosition = intent.getIntExtra("sortPosition", -1);
        fromWhere = intent.getIntExtra("fromWhere", -1);
        // An event with modify set to false is posted once per creation, before any network call;
        // postUpdateGoodNumEventBus later posts events with modify set to true.
        GoodsNumChangeEvent goodsNumChangeEvent = new GoodsNumChangeEvent();
        goodsNumChangeEvent.setModify(false);
        EventBus.getDefault().post(goodsNumChangeEvent);

        tv_goto_stall = (TextView) findViewById(R.id.tv_goto_stall);

        // Only banner launches show the stall row; the nickname view is looked up here, and
        // getStalls sets its text only when fromBanner is true.
        if (fromBanner) {
            rlGotoStall = (RelativeLayout) findViewById(R.id.rl_goto_stall);
            rlGotoStall.setVisibility(View.VISIBLE);

            tvStallNickname = (TextView) findViewById(R.id.tv_stall_nickname);

            tv_goto_stall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CommodityDetailActivity.this, StallDetailActivity.class);
                    intent.putExtra("supplierId", supplierId);
                    startActivity(intent);
                }
            });
        }

        good = new ArrayList<>();
        mSv = (MyScrollView) findViewById(R.id.scroll_view_detail);
        headerView = findViewById(R.id.header_view);

        mFLViewPager = findViewById(R.id.fl_viewpager);

        tvFlowGood = (TextView) findViewById(R.id.tv_flow_good);
        llBrank = (LinearLayout) findViewById(R.id.ll_brand);

        int mScreenWidth = BaseApplication.mScreenWidth;

        new FrameLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth * 0.6));
        // 商品名称
        mTVCommodityName = (TextView) findViewById(R.id.tv_title);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        // 销量
        mTVPrice = (TextView) findViewById(R.id.price);
        mTvDiscountPrice = (TextView) findViewById(R.id.tv_discount_price);
        mTvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        mIVRaiseNum = (TextView) findViewById(R.id.add_btn);
        mIVMinusNum = (TextView) findViewById(R.id.minus_btn);
        buyNumberEt = (EditText) findViewById(R.id.buy_number_et);
        ll_commodity_parameter = (LinearLayout) findViewById(R.id.ll_commodity_parameter);
        // 品牌
        mTVCommodityBrand = (TextView) findViewById(R.id.tv_brand);
        // 价格
        mTVCommodityType = (TextView) findViewById(R.id.tv_type);
        unitTv = (TextView) findViewById(R.id.unit_tv);
        // 单位 规格
        mTVCommoditySpecifications = (TextView) findViewById(R.id.tv_specifications);
        // 有效期(保质期）
        tv_fresh_date = (TextView) findViewById(R.id.tv_fresh_date);
        //  资金折扣
        tv_balance_dikou = (TextView) findViewById(R.id.tv_balance_dikou);
        rlLevelPrivilege = (RelativeLayout) findViewById(R.id.rl_level_privilege);
        tvLevelPrivilege = (TextView) findViewById(R.id.tv_level_privilege);
        //  产地
        tv_product_place = (TextView) findViewById(R.id.tv_product_place);
        // 商品代码
        tv_commodity_code = (TextView) findViewById(R.id.tv_commodity_code);
        //  商品描述
        tv_commodity_description = (TextView) findViewById(R.id.tv_commodity_description);

        productPicIv = (ImageView) findViewById(R.id.product_pic_iv);
        returnCashIv = (ImageView) findViewById(R.id.return_cash_iv);

        // 底部
        bottomShopCar = (BottomShopCar) findViewById(R.id.bottom_shop_car);
        tvSinglePrice = (TextView) findViewById(R.id.tvSinglePrice);

        tvProductionDate = (TextView) findViewById(R.id.tvProductionDate);
        tvProduction = (TextView) findViewById(R.id.tvProduction);
        tvDate = (TextView) findViewById(R.id.tvDate);

        webView = (TouchWebView) findViewById(R.id.webView);


        findViewById(R.id.ll_back).setOnClickListener(this);
        ll_shadow = (LinearLayout) findViewById(R.id.ll_shadow);
        include = findViewById(R.id.include);
        svNonExist = (ScrollView) findViewById(R.id.svNonExist);
        forRecommendView = (ForRecommendView) findViewById(R.id.forRecommendView);

        llProductionPlace = (LinearLayout) findViewById(R.id.llProductionPlace);
        viewProductPlace = findViewById(R.id.viewProductPlace);

        // For example, a screen height of 1920 gives keyHeight 640.
        BaseApplication.get();
        keyHeight = BaseApplication.mScreenHeight / 3;

    }

    @Override
    public void onResume() {
        super.onResume();

        // The fetch runs on every resume, so coming back from another screen reloads the detail,
        // the stall and the cart count.
        getCommodityDetail();

    }

    /**
     * Copies the display fields of the detail into a new Good with buyNumber 0, so detailGood is
     * replaced on every reload rather than updated.
     */
    private void getGoodNum(ProductDetailBean.Detail productDetail, boolean inBack) {
        detailGood = new Good();
        detailGood.goodsId = goodId;
        detailGood.supplierId = supplierId;
        detailGood.thumbnailUrl = productDetail.thumbnailUrl;
        detailGood.goodsName = productDetail.goodsName;
        detailGood.price = productDetail.price;
        detailGood.goodsUnit = productDetail.goodsUnit;
        detailGood.buyNumber = 0;
        detailGood.isFavourite = false;
        detailGood.sellPrice = productDetail.sellingPrice;
        detailGood.goodsSpec = productDetail.goodsSpec;
        detailGood.saleVolume = productDetail.saleVolume + "";
        detailGood.discountPrice = productDetail.discountPrice;
        detailGood.isFlow = productDetail.isFlow;
        detailGood.useOriginal = productDetail.useOriginal;
        detailGood.shoppingCartGoodsNum = productDetail.shoppingCartGoodsNum;

        // The count box starts at the server's cart count, and minus is enabled only when that
        // count is above zero; a cart holding 3 shows "3" with minus enabled, while 0 disables it.
        buyNumberEt.setText(String.valueOf(detailGood.shoppingCartGoodsNum));
        mIVMinusNum.setEnabled(detailGood.shoppingCartGoodsNum > 0);
    }

    /**
     * 取得商品详情
     */
    private void getCommodityDetail() {

        // The parameters go into a JSON object that is appended to the URL as the params query
        // value. If put fails, the exception is only printed and the request is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", BaseApplication.getLoginData().row.id);
            obj.put("goodsId", goodId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This dialog is hidden by whichever request ends the chain: the detail, the stall list,
        // the cart info, or the recommendation request.
        showLoadingDialog();
        HttpTool.post("https://sh.store.example/app/supply/getGoodsDetail.htm" + "?params=" + obj.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(CommodityDetailActivity.this);
            }

            public void onResponse(String result) {
                ProductDetailBean bean = HttpTool.parseJson(result, ProductDetailBean.class);

                // Only status 200 shows the page content and continues the chain to getStalls,
                // which keeps the loading dialog up until the cart info returns.
                if (bean.status == 200) {
                    productDetail = bean.row;
                    getGoodNum(productDetail, true);
                    initCommodityDetails();
                    mSv.setVisibility(View.VISIBLE);
                    bottomShopCar.setVisibility(View.VISIBLE);
                    include.setVisibility(View.GONE);
                    svNonExist.setVisibility(View.GONE);
                    getStalls();
                } else if (bean.status == 500) {
                    // The missing-product layout is chosen only when info matches this exact
                    // server text; any other 500 message just hides the dialog and leaves the
                    // views as they were.
                    if (bean.info.equals("商品不存在或已下架")) {
                        bottomShopCar.setVisibility(View.GONE);
                        include.setVisibility(View.VISIBLE);
                        svNonExist.setVisibility(View.VISIBLE);
                        showBack();
                        setTitleBar("商品过期不存在");
                        getRandomRecommendGoods();
                    } else {
                        hideLoadingDialog();
                    }
                } else {
                    hideLoadingDialog();
                }

            }
        });

    }

    /**
     * 刷新购物车
     */
    private void getShoppingCarInfo() {
        // Loads the cart for the current stall only, so the bottom bar reflects that stall's goods
        // and its start price.
        JSONObject obj = new JSONObject();

        try {
            obj.put("userId", BaseApplication.getLoginData().row.id);
            obj.put("supplierId", supplierId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://sh.store.example/app/shoppingCart/info.htm" + "?params=" + obj.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(CommodityDetailActivity.this);
            }

            public void onResponse(String result) {
                hideLoadingDialog();
                ShopCarNumBean bean = HttpTool.parseJson(result, ShopCarNumBean.class);
                if (bean.status == 200) {
                    // The dialog is already hidden at this point, so a missing stall simply leaves
                    // the bottom bar without cart data.
                    if (stall == null) {
                        return;
                    }
                    bottomShopCar.updateStallGoods(bean.data, stall.startPrice);

                }
            }
        });
    }

    /**
     * Fills every detail row from productDetail. A row whose source field is empty is hidden
     * together with its divider view, so the layout shows no blank labels.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initCommodityDetails() {
        // 单价

        tvSinglePrice.setVisibility(TextUtils.isEmpty(productDetail.singleGoodsSpec) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden, so a later non-empty spec only needs the
        // visibility flip.
        tvSinglePrice.setText(String.format("￥%s", productDetail.singleGoodsSpec));
        // 商品名称
        mTVCommodityName.setText(String.format("%s", productDetail.goodsName));

        //显示的单位
        unitTv.setText(productDetail.goodsSpec);
        // 销量
        mTVPrice.setText(String.format(Locale.getDefault(), "销量：%d", productDetail.saleVolume));

        // Profit is inserted unformatted through %s, unlike the prices, which go through
        // SomeTools.doubleFormat.
        mTvDes.setText(String.format("利润%s", productDetail.profit));

        // 价格
        // 处理优惠价格
        int sellPrice = (int) (productDetail.sellingPrice);
        // The selling price is the main figure; the list price is shown with a strike-through next
        // to it.
        mTvDiscountPrice.setText(SomeTools.doubleFormat(productDetail.sellingPrice));
        mTvOriginalPrice.setText("￥" + SomeTools.doubleFormat(productDetail.price));
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTVCommodityBrand.setText(productDetail.goodsBrand);

        // Both prices are cut to whole numbers before comparing, so list 12.9 and selling 12.5
        // both become 12 and the struck-through price is hidden.
        if ((int) (productDetail.price) * 100 == sellPrice * 100) {
            mTvOriginalPrice.setVisibility(View.GONE);
        }


        // 商品品牌
        if (productDetail.goodsBrand.equals("")) {
            // Both the brand row and its divider are hidden when the brand string is empty.
            findViewById(R.id.ll_brand).setVisibility(View.GONE);
            findViewById(R.id.view_brand).setVisibility(View.GONE);
        }
        // 价格
        if (("" + productDetail.sellPrice).equals("")) {
            findViewById(R.id.ll_suggest_price).setVisibility(View.GONE);
            findViewById(R.id.view_type).setVisibility(View.GONE);
        }
        // An empty unit hides the suggested-price row and its divider, even though the row's text
        // is filled just below.
        if ((productDetail.goodsUnit.equals(""))) {
            findViewById(R.id.ll_suggest_price).setVisibility(View.GONE);
            findViewById(R.id.view_type).setVisibility(View.GONE);
        }
        mTVCommodityType.setText(String.format("%s元", SomeTools.doubleFormat(productDetail.sellPrice)));
        // 规格
        if (productDetail.goodsSpec.equals("")){
            // Only the row is hidden here; no divider is touched for the spec row.
            findViewById(R.id.ll_format).setVisibility(View.GONE);
        }
        mTVCommoditySpecifications.setText(String.format("规格：%s", productDetail.goodsSpec));
        String dd = "";

        // Merchant ranks 3, 4 and 5 add the multipliers 1.1, 1.2 and 1.3 to the discount text;
        // every other rank adds nothing.
        switch (BaseApplication.merchantRank) {
            case 3:
                dd = "*1.1";
                break;
            case 4:
                dd = "*1.2";
                break;
            case 5:
                dd = "*1.3";
                break;
        }
        // A proportion of exactly 0 or 1 gets no rank suffix. For example, 0.5 at rank 4 shows the
        // formatted 50, then "%*1.2".
        if (productDetail.balancePayProportion == 1 || productDetail.balancePayProportion == 0) {
            tv_balance_dikou.setText(String.format("%s%%", SomeTools.doubleFormat(productDetail.balancePayProportion * 100)));
        } else {
            tv_balance_dikou.setText(String.format("%s%%%s", SomeTools.doubleFormat(productDetail.balancePayProportion * 100), dd));
        }

        // 折扣
        if ((productDetail.balancePayProportion <= 0)) {
            findViewById(R.id.ll_balance_dikou).setVisibility(View.GONE);
            findViewById(R.id.view_balance_dikou).setVisibility(View.GONE);
        }
        // Only ranks 3 and above get the privilege badge and a click that opens the image dialog
        // through onClick; lower ranks get no listener and no background.
        rlLevelPrivilege.setOnClickListener(BaseApplication.merchantRank >= 3 ? this : null);
        tvLevelPrivilege.setBackgroundResource(BaseApplication.merchantRank >= 3 ? R.drawable.icon_level_privilege : 0);
        // 保质期
        if (productDetail.shelfLife.equals("")) {
            findViewById(R.id.ll_quality_date).setVisibility(View.GONE);
        }
        tv_fresh_date.setText(productDetail.shelfLife);

        // Picks one of four layouts. If both the origin and the production date are empty, the
        // whole row goes. If only one is present, its label goes into tvProduction and its value
        // into tvProductionDate, while the other pair is made INVISIBLE, which keeps its space. If
        // both are present, all four views are filled.
        if (TextUtils.isEmpty(productDetail.originPlace) && TextUtils.isEmpty(productDetail.productionDate)) {
            llProductionPlace.setVisibility(View.GONE);
            viewProductPlace.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(productDetail.originPlace) && TextUtils.isEmpty(productDetail.productionDate)) {
            tvProduction.setText("产地");
            tv_product_place.setVisibility(View.INVISIBLE);
            tvDate.setVisibility(View.INVISIBLE);
            tvProductionDate.setText(productDetail.originPlace);
        } else if (TextUtils.isEmpty(productDetail.originPlace) && !TextUtils.isEmpty(productDetail.productionDate)) {
            tvProduction.setText("生产日期");
            tv_product_place.setVisibility(View.INVISIBLE);
            tvDate.setVisibility(View.INVISIBLE);
            tvProductionDate.setText(productDetail.productionDate);
        } else {
            tvProduction.setText("产地");
            tv_product_place.setText(productDetail.originPlace);
            tvDate.setText("生产日期");
            tvProductionDate.setText(productDetail.productionDate);
        }

        // 商品代码
        if (productDetail.goodsCode.equals("")) {
            findViewById(R.id.ll_commodity_code).setVisibility(View.GONE);
            findViewById(R.id.view_commodity_code).setVisibility(View.GONE);
        }

        if (productDetail.goodsDesc.equals("")) {
            findViewById(R.id.ll_commodity_describe).setVisibility(View.GONE);
        }

        // Only isFlow equal to 1 shows the flow tag; any other value hides it.
        if (productDetail.isFlow == 1) {
            tvFlowGood.setVisibility(View.VISIBLE);
        } else {
            tvFlowGood.setVisibility(View.GONE);
        }

        //商品代码
        tv_commodity_code.setVisibility(TextUtils.isEmpty(productDetail.goodsCode) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(productDetail.goodsCode)) {
            tv_commodity_code.setText(productDetail.goodsCode);
        }

        //商品描述
        tv_commodity_description.setText(productDetail.goodsDesc);
        //产品图片
        SomeTools.newDisplayImg(productDetail.imgUrl, productPicIv);
        llPic = (LinearLayout) findViewById(R.id.llPic);
        pvPic = (PhotoView) findViewById(R.id.pvPic);

        SomeTools.newDisplayImg(productDetail.imgUrl, pvPic);

        productPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llPic.setVisibility(View.VISIBLE);
            }
        });

        pvPic.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                llPic.setVisibility(View.GONE);
            }
        });
        pvPic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                llPic.setVisibility(View.GONE);
            }
        });

        // The detail image is skipped when its URL is null, the literal text "null", empty, or
        // equal to the fixed host-only address. Otherwise it is wrapped in a small HTML page that
        // stretches the image to full width.
        if (productDetail.detailImgUrl == null || "null".equals(productDetail.detailImgUrl) || "".equals(productDetail.detailImgUrl) || productDetail.detailImgUrl.equals("http://cdn.store.example")) {
            webView.setVisibility(View.GONE);
        } else {
            // 详情图地址写入 HTML 属性前先转义
            String body =
                    "<!docutype html>\n" +
                            "<head>\n" +
                            "<meta name=\"viewport\" content=\"initial-scale=1 user-scalable=no width=device-width\">\n" +
                            "<title></title>\n" +
                            "<style>\n" +
                            "\tbody{width: 100%;margin:0;padding:0;}\n" +
                            "\timg{width: 100%;}\n" +
                            "</style>\n" +
                            "</head>\n" +
                            "<body>\n" +
                            "\t<img src=\"" + TextUtils.htmlEncode(productDetail.detailImgUrl) + "\">\n" +
                            "</body>\n" +
                            "</html>";

            // Built-in zoom plus a wide viewport with overview mode makes the page open fitted to
            // the screen width and lets the user pinch to zoom.
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            // One finger lets the outer scroll view intercept touches, so the page scrolls; two or
            // more fingers stop it from intercepting, so the pinch reaches the web view.
            webView.setITouch(new TouchWebView.ITouch() {
                @Override
                public void onTouchPointerSingle() {
                    mSv.requestDisallowInterceptTouchEvent(false);
                }

                @Override
                public void onTouchPointerMult() {
                    mSv.requestDisallowInterceptTouchEvent(true);
                }
            });
            // The page is loaded from a string with an empty base URL, so only the absolute image
            // address inside it is fetched.
            webView.loadDataWithBaseURL("", body, "text/html", "UTF-8", "");
        }

    }

    @Override
    public void initData() {
        // The initial selection is the parameter tab; onClick overwrites selectId with whichever
        // view was clicked.
        selectId = R.id.tv_commodity_parameter;
        mIVRaiseNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (stall == null) {
                    ToastUtils.showLongToast(CommodityDetailActivity.this, "商品未在本地开放购买");
                    return;
                }

                showLoadingDialog();

                // 追加1
                HttpTool.postShopCarAdd(detailGood.goodsId, 1, 0, supplierId, 0, new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoadingDialog();
                    }

                    public void onResponse(String result) {
                        hideLoadingDialog();
                        ShopCarNumBean bean = HttpTool.parseJson(result, ShopCarNumBean.class);

                        // A success goes through goodNumOperate. The cart-full message opens a
                        // dialog and resets the local count to 0; any other failure only hides the
                        // dialog.
                        if (bean.status == 200) {
                            goodNumOperate(bean);
                        } else if (bean.info.equals("当前购物车商品数量已达上限")) {
                            new MsgDialog2(CommodityDetailActivity.this, "当前购物车商品数量已达上限", "", true, false).show();
                            detailGood.shoppingCartGoodsNum = 0;
                            buyNumberEt.setText("0");
                        }
                    }
                });

                // The typing hint is checked right after the request is queued, without waiting
                // for its result, and is shown only when returnTimes returns true for this good.
                if (SomeTools.returnTimes(CommodityDetailActivity.this, detailGood.goodsId)) {

                    ToastUtils.showLongToast(CommodityDetailActivity.this, "可在+ -框中直接输入采购数量哦");
                }

            }

        });

        // Removes one unit. Unlike plus, success is handled inline, without the limit or stock
        // tips of goodNumOperate.
        mIVMinusNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (stall == null) {
                    ToastUtils.showLongToast(CommodityDetailActivity.this, "商品未在本地开放购买");
                    return;
                }

                showLoadingDialog();

                // 减少1
                HttpTool.postShopCarAdd(detailGood.goodsId, -1, 0, supplierId, 0, new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoadingDialog();

                    }

                    public void onResponse(String result) {
                        hideLoadingDialog();
                        ShopCarNumBean bean = HttpTool.parseJson(result, ShopCarNumBean.class);

                        if (bean.status == 200) {
                            if (stall == null) {
                                return;
                            }
                            buyNumberEt.setText(String.valueOf("" + bean.data.goodsInfoList.get(0).goodsNum));
                            // Minus is disabled once the server reports zero, which stops the
                            // count from going negative through this button.
                            mIVMinusNum.setEnabled(bean.data.goodsInfoList.get(0).goodsNum != 0);
                            bottomShopCar.updateStallGoods(bean.data, stall.startPrice);
                            postUpdateGoodNumEventBus(bean);
                        }
                    }
                });

                if (SomeTools.returnTimes(CommodityDetailActivity.this, detailGood.goodsId)) {

                    ToastUtils.showLongToast(CommodityDetailActivity.this, "可在+ -框中直接输入采购数量哦");
                }


            }

        });

        // Typing into the count box sends nothing until the soft keyboard closes; keyBoardShow
        // does nothing.
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                if (stall == null) {
                    ToastUtils.showLongToast(CommodityDetailActivity.this, "商品未在本地开放购买");
                    return;
                }
                // A restrictNum of 0 means no limit. At or above the limit the box is clamped to
                // the limit and no request is sent. For example, with a limit of 10, typing 12
                // shows 10 and typing 10 also sends nothing. An empty or non-numeric box sends
                // nothing either.
                final int buyNumber;
                try {
                    buyNumber = Integer.valueOf(buyNumberEt.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                if (detailGood.restrictNum != 0 && buyNumber >= detailGood.restrictNum) {
                    buyNumberEt.setText(String.valueOf(detailGood.restrictNum));
                    ToastUtils.showLongToast(CommodityDetailActivity.this, "该商品单笔订单限购数量为" + detailGood.restrictNum);
                    return;
                }

                showLoadingDialog();


                // 追加+=
                HttpTool.postShopCarAdd(detailGood.goodsId, buyNumber, 1, supplierId, 0, new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoadingDialog();
                    }

                    public void onResponse(String result) {
                        hideLoadingDialog();
                        ShopCarNumBean bean = HttpTool.parseJson(result, ShopCarNumBean.class);
                        if (bean.status == 200) {

                            goodNumOperate(bean);
                        } else if (bean.status == 500 && bean.info.equals("当前购物车商品数量已达上限")) {
                            new MsgDialog2(CommodityDetailActivity.this, bean.info, "", true, false).show();
                            detailGood.shoppingCartGoodsNum = 0;
                            buyNumberEt.setText("0");
                        }
                    }
                });

            }
        });
        // The pager frame is made visible only once the cart controls have been wired.
        mFLViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 取得档口
     */
    private void getStalls() {

        // The stall list is requested for the user's zone, taken from the login data.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", BaseApplication.getLoginData().row.id);
            obj.put("zoneId", BaseApplication.getLoginData().row.zoneId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpTool.get("https://sh.store.example/app/supply/v3/getUserSuppliers.htm" + "?params=" + obj.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
            }

            public void onResponse(String result) {
                StallInfo bean = HttpTool.parseJson(result, StallInfo.class);

                // Scans every stall; if several match supplierId, the last one wins. With no
                // match, stall keeps its earlier value, null on the first load, and the cart
                // request still runs.
                if (bean.status == 200) {
                    int len = bean.info.size();
                    for (int i = 0; i < len; i++) {

                        if (supplierId == bean.info.get(i).supplierId) {
                            stall = bean.info.get(i);
                            if (fromBanner) {
                                tvStallNickname.setText(stall.supplierName);
                            }
                        }


                    }

                    // The cart request is made after the loop, so stall has already been settled
                    // when its response checks it.
                    getShoppingCarInfo();
                } else {
                    hideLoadingDialog();
                }
            }
        });

    }

    /**
     * The four refresh callbacks exist only to satisfy the pull-to-refresh interfaces; none of
     * them does anything.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
    }

    /**
     * In the code shown, this listener is attached only to the back button and the privilege row.
     * Every click is recorded in selectId before the switch runs.
     */
    @Override
    public void onClick(View v) {
        selectId = v.getId();
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.rl_level_privilege:
                new ImageDialog(this, R.drawable.bg_radio_iv).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // The pay result is handed to GoodsHelp before the base class sees it.
        GoodsHelp.onPayActivityResult(this, requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compares the old and new bottom edges, skipping zero values such as the first layout. With
     * keyHeight 640, a bottom moving from 1800 to 1000 (800 smaller) shows the first toast; a
     * growth larger than 640 shows the second.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            ToastUtils.showLongToast(this, "Xxxxxxxxxxxxxxxxxxxxx");

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            ToastUtils.showLongToast(this, "bbbbbbbbbbbbbbbbbbbb");

        }

    }

    /**
     * Fills the recommendation view on the missing-product layout. Either response hides the
     * loading dialog opened by getCommodityDetail.
     */
    private void getRandomRecommendGoods() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://sh.store.example/app/supply/v3/random/recommendGoods.htm" + "?params=" + obj.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(CommodityDetailActivity.this);
            }

            public void onResponse(String result) {
                hideLoadingDialog();
                RecommendGoodBean bean = HttpTool.parseJson(result, RecommendGoodBean.class);
                if (bean.status == 200) {
                    forRecommendView.setDatas(bean.goods);
                }
            }
        });

    }

    /**
     * 处理商品数量
     */
    private void goodNumOperate(ShopCarNumBean bean) {
        buyNumberEt.setText(String.valueOf("" + bean.data.goodsInfoList.get(0).goodsNum));
        mIVMinusNum.setEnabled(bean.data.goodsInfoList.get(0).goodsNum > 0);
        bottomShopCar.updateStallGoods(bean.data, stall.startPrice);

        if (bean.data.goodsInfoList.get(0).overRestrictNum) {
            SomeTools.showBuyLimitTip(CommodityDetailActivity.this, bean.data.goodsInfoList.get(0).goodsNum);
        } else if (bean.data.goodsInfoList.get(0).overGoodsStock) {
            SomeTools.showOverStockTip(CommodityDetailActivity.this);
        }


        postUpdateGoodNumEventBus(bean);
    }

    /**
     * 通过EventBus发送商品数量变化
     *
     * @param bean
     */
    private void postUpdateGoodNumEventBus(ShopCarNumBean bean) {
        GoodsNumChangeEvent ev = new GoodsNumChangeEvent();
        ev.setGoodNum(bean.data.goodsInfoList.get(0).goodsNum);
        ev.setGoodsId(bean.data.goodsInfoList.get(0).goodsId);
        ev.setModify(true);
        EventBus.getDefault().post(ev);
    }

}
