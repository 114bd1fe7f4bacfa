/*
 * Runs the order-confirmation and payment screen for one supplier's goods. It works in two modes:
 * a new order built from cart goods passed in the SupplierInfoList extra, or an unpaid existing
 * order passed in the orderDetail extra. Both modes fill the shared supplierInfolists, refresh or
 * validate the goods on the server, then request billing; initPrice draws totals, balance rows and
 * goods and, unless isCheckCoupon is set, loads coupons. Toggling balance use, picking a coupon or
 * pruning invalid goods re-runs billing with the current couponId and isBalancePay. Submitting
 * creates or resubmits the order, after which a pay dialog routes to one of four payment requests.
 */
package com.wellebex.shop.pay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.AddressListBean;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.CreateOrderBean;
import com.wellebex.bean.DefaultAddressBean;
import com.wellebex.bean.Good;
import com.wellebex.bean.GoodsInvalidBean;
import com.wellebex.bean.MyOrderDetailBean;
import com.wellebex.bean.NewAlipayBean;
import com.wellebex.bean.NewWeixinPayBean;
import com.wellebex.bean.ShopCarBean;
import com.wellebex.bean.ShopCarGoodListBean;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.bean.SimplifyGoodBean;
import com.wellebex.bean.SupplierInfoBean;
import com.wellebex.bean.UnionPayBean;
import com.wellebex.bean.UnionPayConfigBean;
import com.wellebex.bean.VoucherBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ActivitysManager;
import com.wellebex.common.lib.tools.ListViewUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.lib.tools.pay.NewWeixinPay;
import com.wellebex.common.lib.tools.pay.NewZhifubaoPay;
import com.wellebex.common.lib.tools.pay.PayResultListener;
import com.wellebex.common.lib.tools.pay.UnionPayUtils;
import com.wellebex.common.tip.dialog.NewMsgDialog;
import com.wellebex.common.tip.dialog.OrderPayDialog;
import com.wellebex.common.tip.pop.GoodsInvalidPop;
import com.wellebex.common.view.MyListView;
import com.wellebex.event.AddressSelEvent;
import com.wellebex.event.OrderPayReflashDefaultAddressEvent;
import com.wellebex.event.OrderReflashEvent;
import com.wellebex.shop.CouponActivity;
import com.wellebex.shop.address.ReceiptAddressActivity;
import com.wellebex.shop.car.MyShopCarActivity;
import com.wellebex.shop.order.MyOrderDetailActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BasePayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values sent as useBalance in billing and order requests; initPrice compares isBalancePay
     * with 1 to decide whether deduction rows show real amounts or zero.
     */
    private static final int NOBALANCEPAY = 0;
    private static final int BALANCEPAY = 1;

    private MyListView myLv;
    private TextView totalPriceTv;
    private TextView realPriceTv;
    private TextView discountPriceTv;
    private TextView tvTotalNum;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvCommitOrder;
    private TextView tv_stall_name;
    private TextView tvCounponMoney;
    private TextView tvOpenAll;
    private TextView tvBalanceDiscount;
    private EditText etRemark;
    private TextView balancePriceTv;

    private TextView tvBaseAccountUseBalance;
    private TextView tvBaseAccountUsePrice;
    private TextView tvMonAccountUseBalance;
    private TextView tvMonAccountUsePrice;
    private ImageView ivArrowBalance;
    private ImageView ivQuestion;
    private RelativeLayout rlBase;
    private RelativeLayout rlMonth;

    /**
     * Goods amount the billing response says vouchers may apply to; passed to CouponActivity under
     * the totalPrice extra.
     */
    private double canUseVoucherAmountGoodsAmount;
    private double flowGoodPrice;
    private CheckBox balancePayCb;

    private RelativeLayout rlManJian;
    private RelativeLayout rlAddress;
    private RelativeLayout rlCoupon;

    /**
     * Chosen voucher id; -1 means none, and billing and order requests include voucherId only when
     * this is above zero.
     */
    private int couponId = -1;
    private String addressId;

    /**
     * Mirrors balancePayCb and changes only in its change listener, so setCheckBoxStatus
     * re-applying it leaves the box as it is.
     */
    private int isBalancePay = NOBALANCEPAY;

    private PayGoodAdapter payGoodAdapter;
    private boolean isWeiChat = true;

    /**
     * Amounts from the latest billing response: the order total, the balance deduction, the amount
     * still to pay (passed to the pay dialog and union payment), and the voucher deduction.
     */
    private double totalPrice;
    private double landianPay;
    private double cachePay;
    private double couponPay;

    /**
     * Stays null until unionMsgPayConfig succeeds; the pay dialog is then given null config data.
     */
    private UnionPayConfigBean unionPayConfigBeanS;
    private String promotionUrl;

    /**
     * Id returned by order creation. Every payment request and every jump to the detail screen
     * uses it, so it only holds a real order after geneOrder succeeds.
     */
    private int orderId;

    private double discountPrice = 0;

    /**
     * Position picked in CouponActivity, -1 until a choice is made on this screen; it is sent back
     * to CouponActivity so the same entry is preselected.
     */
    private int couponPosition = -1;

    private List<VoucherBean.DataBean.ListBean> coupons;
    /**
     * Becomes true once a coupon list has loaded; setCheckBoxStatus uses it together with couponId
     * and voucherBean.
     */
    public boolean isCoupon;
    /**
     * When true, the next initPrice skips reloading coupons. It is set before refreshes caused by
     * the balance checkbox or a coupon choice, and initPrice clears it at its end.
     */
    private boolean isCheckCoupon = false;

    private NewWeixinPay mNewWeixinPay;
    private NewZhifubaoPay mNewZhifubaoPay;

    private String orderNo;

    /**
     * True in resubmit mode; decides whether confirming the invalid-goods popup re-adds the order
     * to the cart or deletes goods and opens the cart.
     */
    private boolean isOld;
    /**
     * Set after invalid goods are pruned from an existing order, so the next setCouponStatus does
     * not re-show the order's old voucher amount; that call resets it.
     */
    private boolean isOldRefresh;

    /**
     * Supplier and goods that are displayed and billed. In cart mode it comes from the intent; in
     * resubmit mode it is built from orderDetail. Later responses replace or prune its goodList.
     */
    private ShopCarBean.Data.SupplierInfoList supplierInfolists;

    private View couponFl;

    /**
     * True while the base/month account rows are hidden; each tap on the arrow or the discount
     * text flips it.
     */
    private boolean isBalArrowUp = true;

    private boolean isCanUseCoupon;

    /**
     * Balance figures from the billing response. initPrice and the question-mark dialog compare
     * them, mostly against 1, to choose what the balance section shows.
     */
    private double usableBalance;
    private double monRemainingBalancePrice;
    private double orderCanDiscountPrice;
    private double baseAccountUseBalance;
    private double accountUseBalance;
    private double monUsableBalance;
    private double baseUsableBalance;
    private double goodsBalanceTotalAmount;
    private double monAccountUseBalance;

    /**
     * Whether the goods list is expanded to all rows; initPrice resets it to collapsed whenever
     * there is more than one good.
     */
    private boolean isOpen = false;

    /**
     * Non-null only when an existing order was passed in. That choice selects the request
     * payloads, endpoints and coupon preselection used throughout.
     */
    MyOrderDetailBean.OrderDetails orderDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        showBack();
        // Registered here and unregistered in onDestroy, so selAddress and reflashDefaultAddress
        // receive events only while this screen exists.
        EventBus.getDefault().register(this);

        myLv = (MyListView) findViewById(R.id.myLv);
        totalPriceTv = (TextView) findViewById(R.id.total_price_tv);
        tvTotalNum = (TextView) findViewById(R.id.tvTotalNum);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvAddress = (TextView) findViewById(R.id.tvAddress);

        rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        rlCoupon = (RelativeLayout) findViewById(R.id.rlCoupon);
        rlManJian = (RelativeLayout) findViewById(R.id.rlManJian);
        rlBase = (RelativeLayout) findViewById(R.id.rlBase);
        rlMonth = (RelativeLayout) findViewById(R.id.rlMonth);

        tvBaseAccountUseBalance = (TextView) findViewById(R.id.tvBaseAccountUseBalance);
        tvBaseAccountUsePrice = (TextView) findViewById(R.id.tvBaseAccountUsePrice);
        tvMonAccountUseBalance = (TextView) findViewById(R.id.tvMonAccountUseBalance);
        tvMonAccountUsePrice = (TextView) findViewById(R.id.tvMonAccountUsePrice);
        ivArrowBalance = (ImageView) findViewById(R.id.ivArrowBalance);
        ivQuestion = (ImageView) findViewById(R.id.ivQuestion);

        balancePriceTv = (TextView) findViewById(R.id.balance_price_tv);
        realPriceTv = (TextView) findViewById(R.id.real_price_tv);
        discountPriceTv = (TextView) findViewById(R.id.discount_price_tv);

        tvCounponMoney = (TextView) findViewById(R.id.tvCounponMoney);
        tvBalanceDiscount = (TextView) findViewById(R.id.tvBalanceDiscount);
        tvOpenAll = (TextView) findViewById(R.id.tvOpenAll);
        tvCommitOrder = (TextView) findViewById(R.id.tvCommitOrder);
        tv_stall_name = (TextView) findViewById(R.id.tv_stall_name);
        etRemark = (EditText) findViewById(R.id.etRemark);

        balancePayCb = (CheckBox) findViewById(R.id.balance_pay_cb);

        rlCoupon.setOnClickListener(this);
        tvOpenAll.setOnClickListener(this);
        tvCommitOrder.setOnClickListener(this);
        rlAddress.setOnClickListener(this);

        // Starts the data chain for the current mode; the union payment config loads in parallel
        // and is only read once the pay dialog opens.
        initInfo();
        unionMsgPayConfig();

        balancePayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps isBalancePay in step with the box so the next billing request carries the
                // new useBalance value.
                if (isChecked) {
                    isBalancePay = BALANCEPAY;
                } else {
                    isBalancePay = NOBALANCEPAY;
                }
                // A balance toggle changes prices but not which coupons apply, so the coupon
                // reload is skipped; billing shows a loading dialog while the new totals arrive.
                isCheckCoupon = true;
                getBillingInfo(true);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initInfo() {
        totalPrice = 0;
        flowGoodPrice = 0;
        // An orderDetail extra selects resubmit mode; without it the SupplierInfoList extra must
        // be present, since its name and goods are read straight away.
        orderDetail = (MyOrderDetailBean.OrderDetails) getIntent().getSerializableExtra("orderDetail");

        if (orderDetail == null) {
            supplierInfolists = (ShopCarBean.Data.SupplierInfoList) getIntent().getSerializableExtra("SupplierInfoList");
            setTitleBar("确认订单");
            isOld = false;
            tv_stall_name.setText(supplierInfolists.supplierName);
            getAddressDefault(false);

            // The expand/collapse toggle only matters with more than one good, because the list
            // starts collapsed to a single row.
            tvOpenAll.setVisibility(supplierInfolists.goodList.size() == 1?View.GONE:View.VISIBLE);
            // Joins the goods ids with commas and no trailing separator; for example, ids 4, 9 and
            // 12 give "4,9,12", which getShopCarGoodList sends to refetch those goods.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < supplierInfolists.goodList.size(); i++) {
                if (i == supplierInfolists.goodList.size() - 1) {
                    sb.append(supplierInfolists.goodList.get(i).goodsId);
                } else {
                    sb.append(supplierInfolists.goodList.get(i).goodsId);
                    sb.append(",");
                }
            }
            getShopCarGoodList(sb.toString());
        } else {
            setTitleBar("确认订单");
            // Reuses the order's voucher and address so billing and resubmission carry them
            // without the user choosing again.
            couponId = orderDetail.voucherId;
            addressId = orderDetail.orderAddress.addressId;
            tvName.setText(orderDetail.orderAddress.contact);
            tvPhone.setText(orderDetail.orderAddress.tel);
            tvAddress.setText(orderDetail.orderAddress.fullDetailAddress);
            isOld = true;
            tv_stall_name.setText(orderDetail.supplierGoodsDetail.get(0).supplierName);
            etRemark.setText(orderDetail.supplierGoodsDetail.get(0).remark);

            // Builds a SupplierInfoList from the first supplier group of the order so the rest of
            // the screen handles both modes alike; only that first group and its first item's
            // promotion text are used.
            ShopCarBean.Data.SupplierInfoList supplierInfoList = new ShopCarBean().new Data().new SupplierInfoList();
            supplierInfoList.supplierId = orderDetail.supplierGoodsDetail.get(0).supplierId;
            supplierInfoList.supplierName = orderDetail.supplierGoodsDetail.get(0).supplierName;
            supplierInfoList.activityTile = orderDetail.supplierGoodsDetail.get(0).goodsItems.get(0).promotionDesc;
            supplierInfolists = supplierInfoList;

            discountPrice = orderDetail.discountPrice;
            List<Good> goods = new ArrayList<Good>();
            // Maps each order item to a Good. The order's goodsPrice becomes sellPrice, which
            // getGoodsListParams later sends as goodsPrice, and actualAmount becomes the good's
            // discountPrice.
            for (int i = 0; i < orderDetail.supplierGoodsDetail.get(0).goodsItems.size(); i++) {
                Good good = new Good();
                MyOrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems goodsItems = orderDetail.supplierGoodsDetail.get(0).goodsItems.get(i);
                good.goodsNum = goodsItems.goodsNum;
                good.goodsId = goodsItems.goodsId;
                good.isFlow = goodsItems.isFlow;
                good.thumbnailUrl = goodsItems.thumbnailUrl;
                good.sellPrice = goodsItems.goodsPrice;
                good.goodsName = goodsItems.goodsName;
                good.goodsSpec = goodsItems.goodsLabel;
                good.originalPrice = goodsItems.originalPrice;
                good.discountPrice = goodsItems.actualAmount;
                good.useOriginal = goodsItems.useOriginal;
                good.supplierId = orderDetail.supplierGoodsDetail.get(0).supplierId;
                // Each item is appended exactly once and in order: straight away when the list is
                // empty, otherwise on the last pass of the inner loop.
                if (goods.size() > 0) {
                    int size = goods.size();
                    for (int j = 0; j < size; j++) {
                        if (j == size - 1) {
                            goods.add(good);
                        }
                    }
                } else {
                    goods.add(good);
                }
            }
            supplierInfolists.goodList = goods;

            // Validity is checked before any billing; the chain continues in getSupplierInfo once
            // the check answers.
            oldOrderGoodsValid();
        }
    }

    /**
     * Refreshes the goods from the cart for the given ids, then requests billing without a second
     * loading dialog; the dialog shown here is hidden when billing answers.
     */
    private void getShopCarGoodList(String goodsIds) {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("goodsIds", goodsIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.getSubmit("https://shop.example/app/shoppingCart/good/list.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(BasePayActivity.this);
            }

            @Override
            public void onResponse(String json) {
                ShopCarGoodListBean carGoodListBean = HttpTool.parseJson(json, ShopCarGoodListBean.class);
                if (carGoodListBean.status == 200) {
                    // The existing list is emptied and then the field is pointed at the parsed
                    // server list, so the adapter built later in initPrice shows the server's
                    // goods.
                    supplierInfolists.goodList.clear();
                    supplierInfolists.goodList = carGoodListBean.data;
                    getBillingInfo(false);
                }
            }
        });
    }

    /**
     * 老订单商品有效性校验
     */
    private void oldOrderGoodsValid() {
        // Checks whether an existing order's goods can still be bought; the loading dialog stays
        // up through getSupplierInfo and billing.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("orderId", orderDetail.orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.getSubmit("https://shop.example/app/order/checkGoodsValid.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(BasePayActivity.this);
            }

            @Override
            public void onResponse(String json) {
                BaseBean goodsValidBean = HttpTool.parseJson(json,BaseBean.class);
                // Status 302 means some goods are invalid; the popup lists them with
                // enoughStartPrice. Declining prunes them and re-bills in place. Confirming either
                // copies the order into the cart (resubmit mode) or deletes the invalid cart goods
                // and opens the cart.
                if (goodsValidBean.status == 302){
                    GoodsInvalidBean invalidBean = HttpTool.parseJson(json,GoodsInvalidBean.class);
                    GoodsInvalidPop invalidPop = new GoodsInvalidPop(BasePayActivity.this, invalidBean.data.goodsList, invalidBean.data.enoughStartPrice, new GoodsInvalidPop.OnGoCarListener() {
                        @Override
                        public void operate(boolean isConfirm) {
                            if (!isConfirm) {
                                deleteGoodsFromShopCar(invalidBean.data.goodsList, 1);
                            } else {
                                if (isOld){
                                    addGoodsToCar();
                                }else{
                                    deleteGoodsFromShopCar(invalidBean.data.goodsList, 2);
                                }
                            }
                        }
                    });

                    // The popup ignores outside touches and focus, so it stays until one of its
                    // actions is chosen.
                    invalidPop.setFocusable(false);
                    invalidPop.setOutsideTouchable(false);
                    invalidPop.show(BasePayActivity.this);
                }
                // Supplier info and billing are requested whether or not the popup appeared, so
                // prices load behind it.
                getSupplierInfo();
            }
        });
    }

    /**
     * 获取供应商信息
     */
    private void getSupplierInfo() {
        // Sends the supplier id as a JSON string inside a single params form field, the wrapping
        // every POST in this screen uses.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("supplierId", String.valueOf(supplierInfolists.supplierId));

        Map<String, String> content = new HashMap<String, String>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String obj = gson.toJson(params);
        content.put("params", obj);

        HttpTool.postOne("https://shop.example/app/supply/v3/getSupplierInfo.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(BasePayActivity.this);
            }

            @Override
            public void onResponse(String json) {
                SupplierInfoBean supplierInfoBean = HttpTool.parseJson(json,SupplierInfoBean.class);
                if (supplierInfoBean.status == 200){
                    // Copies the two discount tiers into supplierInfolists; the adapter created in
                    // initPrice receives this object.
                    supplierInfolists.discountAmount = supplierInfoBean.info.discountAmount;
                    supplierInfolists.discountAmount2 = supplierInfoBean.info.discountAmount2;
                    supplierInfolists.discountCondition = supplierInfoBean.info.discountCondition;
                    supplierInfolists.discountCondition2 = supplierInfoBean.info.discountCondition2;

                    tvOpenAll.setVisibility(supplierInfolists.goodList.size() == 1?View.GONE:View.VISIBLE);
                    getBillingInfo(false);
                }

            }
        },content);
    }

    /**
     * Builds a one-element array for the current supplier, e.g.
     * [{"supplierId":7,"goodsItems":[{"goodsId":3,"goodsNum":2,"goodsPrice":9.5,"shoppingCartId":11}]}],
     * with one goodsItems entry per good in supplierInfolists.goodList.
     */
    public JSONArray getGoodsListParams() {
        JSONArray array = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("supplierId", supplierInfolists.supplierId);
            JSONArray jArray = new JSONArray();
            for (int j = 0; j < supplierInfolists.goodList.size(); j++) {
                JSONObject object = new JSONObject();
                object.put("goodsId", supplierInfolists.goodList.get(j).goodsId);
                object.put("goodsNum", supplierInfolists.goodList.get(j).goodsNum);
                object.put("goodsPrice", supplierInfolists.goodList.get(j).sellPrice);
                object.put("shoppingCartId", supplierInfolists.goodList.get(j).id);
                jArray.put(object);
            }
            jsonObject.put("goodsItems", jArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(jsonObject);
        return array;
    }

    /**
     * Asks the server to price the current goods with the chosen voucher and balance setting, and
     * hands the data object to initPrice. isShow controls whether this call opens its own loading
     * dialog; the response always hides one.
     */
    private void getBillingInfo(boolean isShow) {
        JSONArray jsonArray = getGoodsListParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            // The goods array is Base64-encoded with NO_WRAP so no line breaks end up in the query
            // string.
            jsonObject.put("goodsList", new String(Base64.encode(jsonArray.toString().getBytes(), Base64.NO_WRAP)));
            jsonObject.put("useBalance", isBalancePay);
            if (couponId > 0) {
                jsonObject.put("voucherId", couponId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isShow) {
            showLoadingDialog();
        }
        HttpTool.get("https://shop.example/app/order/billInfo.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the screen keeps its last totals; only the dialog is hidden.
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String json) {
                // A non-200 status or any field missing from the data leaves the totals as they
                // were; a JSONException from initPrice is caught here, and the dialog is hidden in
                // every case.
                try {
                    JSONObject jsonObject1 = new JSONObject(json);
                    int status = jsonObject1.getInt("status");
                    if (status == 200) {
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                        initPrice(jsonObject2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoadingDialog();
            }
        });
    }

    //下单
    private void geneOrder() {
        // Cart mode sends the Base64 goods list; resubmit mode sends only the orderId. Both add
        // useBalance, the voucher when couponId is above zero, the address when one is set, and
        // the trimmed remark.
        JSONArray jsonArray = getGoodsListParams();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        if (orderDetail == null) {
            params.put("goodsList", new String(Base64.encode(jsonArray.toString().getBytes(), Base64.NO_WRAP)));
        }else{
            params.put("orderId",String.valueOf(orderDetail.orderId));
        }
        params.put("useBalance", String.valueOf(isBalancePay));

        if (couponId > 0) {
            params.put("voucherId", String.valueOf(couponId));
        }

        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId", addressId);
        }

        params.put("remark", etRemark.getText().toString().trim());

        Map<String, String> content = new HashMap<String, String>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String obj = gson.toJson(params);
        content.put("params", obj);

        showLoadingDialog();
        // The endpoint follows the mode: create for cart goods, old for an existing order.
        String url = "";
        if (orderDetail == null){
            url = "https://shop.example/app/order/create.htm";
        }else{
            url = "https://shop.example/app/order/old.htm";
        }
        HttpTool.postOne(url,
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(BasePayActivity.this);
                    }

                    @Override
                    public void onResponse(String json) {
                        hideLoadingDialog();

                        BaseBean baseBean = HttpTool.parseJson(json, BaseBean.class);
                        if (baseBean.status == 200) {
                            CreateOrderBean gOrderBean = HttpTool.parseJson(json, CreateOrderBean.class);
                            // orderId is stored before branching, because the pay dialog actions,
                            // PayCompleteActivity and the detail screen all read it.
                            orderId = gOrderBean.data.orderId;

                            // msg 0 opens the payment dialog; any other value goes straight to
                            // PayCompleteActivity with the success flag and closes this screen.
                            if (gOrderBean.data.msg == 0) {
                                OrderPayDialog dialog = OrderPayDialog.newInstance(unionPayConfigBeanS == null ? null : unionPayConfigBeanS.data, cachePay, gOrderBean.data.cashOnDeliveryStatus);
                                dialog.setOnActionListener(new OrderPayDialog.OnActionListener() {
                                    @Override
                                    public void onPay(int isWeChat) {
                                        // Rounds the amount to two decimals with half-even before
                                        // paying; for example, 0.125 becomes 0.12 and 0.135
                                        // becomes 0.14 in that mode.
                                        BigDecimal bigDecimal = new BigDecimal(cachePay);
                                        cachePay = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                        // Dialog choice codes: 0 goes to the union wallet, or to
                                        // the install prompt with promotionUrl when no wallet is
                                        // found; 1 goes to supplyOrderWxPay, 2 to
                                        // supplyOrderAliPay, 3 to supplyOrderDelivery.
                                        if (isWeChat == 0) {
                                            if (UnionPayUtils.checkWalletInstalled(BasePayActivity.this)) {
                                                unionMsgPay(orderId, cachePay);
                                            } else {
                                                UnionPayUtils.noInstalledUnionPay(BasePayActivity.this, promotionUrl);
                                            }
                                        } else if (isWeChat == 1) {
                                            supplyOrderWxPay();
                                        } else if (isWeChat == 2) {
                                            supplyOrderAliPay();
                                        } else if (isWeChat == 3) {
                                            supplyOrderDelivery();
                                        }
                                    }

                                    @Override
                                    public void goDetail() {
                                        recoverVercher();
                                    }
                                });

                                // The dialog cannot be cancelled, so the user leaves it only
                                // through a payment choice or goDetail.
                                dialog.setCancelable(false);
                                dialog.show(getFragmentManager(), "orderpaydialog");
                            } else {
                                PayCompleteActivity.instance(BasePayActivity.this, supplierInfolists.supplierId, totalPrice, cachePay, landianPay, orderId, true);
                                finish();
                            }

                        } else if (baseBean.status == 302){
                            GoodsInvalidBean invalidBean = HttpTool.parseJson(json,GoodsInvalidBean.class);
                            GoodsInvalidPop invalidPop = new GoodsInvalidPop(BasePayActivity.this, invalidBean.data.goodsList, invalidBean.data.enoughStartPrice, new GoodsInvalidPop.OnGoCarListener() {
                                @Override
                                public void operate(boolean isConfirm) {
                                    if (!isConfirm) {
                                        deleteGoodsFromShopCar(invalidBean.data.goodsList, 1);
                                    } else {
                                        if (isOld){
                                            addGoodsToCar();
                                        }else{
                                            deleteGoodsFromShopCar(invalidBean.data.goodsList, 2);
                                        }
                                    }
                                }
                            });

                            invalidPop.setFocusable(false);
                            invalidPop.setOutsideTouchable(false);
                            invalidPop.show(BasePayActivity.this);
                        } else {
                            ToastUtils.showLongToast(BasePayActivity.this, baseBean.info);
                        }
                    }
                }, content);
    }

    /**
     * Applies one billing response. It stores every amount, fills the price texts, picks one of
     * six layouts for the balance section, colours the deduction rows by isBalancePay, sets up the
     * goods list, and loads coupons unless isCheckCoupon is set. A missing field throws before any
     * text changes.
     */
    private void initPrice(JSONObject jsonObject) throws JSONException {
        // Re-applies the checkbox state before reading amounts; because isBalancePay already
        // mirrors the box, this normally causes no new billing request.
        setCheckBoxStatus();
        cachePay = jsonObject.getDouble("realPrice");
        couponPay = jsonObject.getDouble("voucherPrice");
        landianPay = jsonObject.getDouble("balancePrice");
        usableBalance = jsonObject.getDouble("usableBalance");
        orderCanDiscountPrice = jsonObject.getDouble("orderCanDiscountPrice");

        baseUsableBalance = jsonObject.getDouble("baseUsableBalance");
        monUsableBalance = jsonObject.getDouble("monUsableBalance");
        baseAccountUseBalance = jsonObject.getDouble("baseAccountUseBalance");
        monAccountUseBalance = jsonObject.getDouble("monAccountUseBalance");
        accountUseBalance = jsonObject.getDouble("accountUseBalance");
        monRemainingBalancePrice = jsonObject.getDouble("monRemainingBalancePrice");
        goodsBalanceTotalAmount = jsonObject.getDouble("goodsBalanceTotalAmount");
        canUseVoucherAmountGoodsAmount = jsonObject.getDouble("canUseVoucherAmountGoodsAmount");

        totalPrice = jsonObject.getDouble("totalPrice");

        // The numeric value is formatted by SomeTools.doubleFormat and prefixed with the yuan
        // sign.
        totalPriceTv.setText(String.format("￥%s", SomeTools.doubleFormat(totalPrice)));

        // Formats the goods count into the label using the default locale.
        tvTotalNum.setText(String.format(Locale.getDefault(), "共 %d 件    合计：", jsonObject.getInt("goodsTotalNum")));
        realPriceTv.setText(SomeTools.doubleFormat(cachePay));
        double discount = jsonObject.getDouble("discountPrice");
        // The threshold-discount row shows only when the discount is above zero.
        rlManJian.setVisibility(discount <= 0 ? View.GONE : View.VISIBLE);
        discountPriceTv.setText(String.format("-￥%s", SomeTools.doubleFormat(discount)));
        // Merchants with merchantRank 3 or more get a privilege icon to the left of the balance
        // amount.
        Drawable img = BaseApplication.merchantRank >= 3 ? ContextCompat.getDrawable(this, R.drawable.icon_level_privilege) : null;
        balancePriceTv.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

        // No usable balance: either the base balance or this month's remaining base allowance is
        // under 1, and the monthly balance is also under 1. For example, base 0.5, remaining 100
        // and monthly 0.5 lands here; the checkbox and amount hide and only the question icon
        // stays active.
        if ((baseUsableBalance < 1 || monRemainingBalancePrice < 1) && monUsableBalance < 1){
            balancePriceTv.setVisibility(View.GONE);
            balancePayCb.setVisibility(View.GONE);
            tvBalanceDiscount.setText("暂无可用余额");
            ivQuestion.setVisibility(View.VISIBLE);
            ivQuestion.setOnClickListener(this);
            ivArrowBalance.setVisibility(View.GONE);
            ivArrowBalance.setOnClickListener(null);
            tvBalanceDiscount.setOnClickListener(null);

        }else if ((baseUsableBalance >= 1) && (baseAccountUseBalance < monRemainingBalancePrice)
                && (baseUsableBalance < goodsBalanceTotalAmount) && (monUsableBalance >= 1)){
            tvBaseAccountUseBalance.setText(String.format("基础账户余额可抵扣%s元",baseAccountUseBalance));
            tvMonAccountUseBalance.setText(String.format("月结账户余额可抵扣%s元",monAccountUseBalance));
            tvBaseAccountUsePrice.setText(isBalancePay == 1 ? String.format("-￥%s", SomeTools.doubleFormat(baseAccountUseBalance)) : "-￥0.00");
            tvMonAccountUsePrice.setText(isBalancePay == 1 ? String.format("-￥%s", SomeTools.doubleFormat(monAccountUseBalance)) : "-￥0.00");
            balancePriceTv.setText(String.format("-￥%s", SomeTools.doubleFormat(landianPay)));
            tvBalanceDiscount.setText(String.format("可用余额抵扣%s元", SomeTools.doubleFormat(orderCanDiscountPrice)));
            ivQuestion.setVisibility(View.GONE);
            ivQuestion.setOnClickListener(null);
            ivArrowBalance.setVisibility(View.VISIBLE);
            ivArrowBalance.setOnClickListener(this);
            tvBalanceDiscount.setOnClickListener(this);
        }else if ((baseUsableBalance >= 1) && (baseAccountUseBalance >= monRemainingBalancePrice)){
            if (monUsableBalance > 1){
                tvBaseAccountUseBalance.setText(String.format("基础账户余额可抵扣%s元",baseAccountUseBalance));
                tvMonAccountUseBalance.setText(String.format("月结账户余额可抵扣%s元",monAccountUseBalance));
                tvBaseAccountUsePrice.setText(isBalancePay == 1 ? String.format("-￥%s", SomeTools.doubleFormat(baseAccountUseBalance)) : "-￥0.00");
                tvMonAccountUsePrice.setText(isBalancePay == 1 ? String.format("-￥%s", SomeTools.doubleFormat(monAccountUseBalance)) : "-￥0.00");
                balancePriceTv.setText(String.format("-￥%s", SomeTools.doubleFormat(landianPay)));
                tvBalanceDiscount.setText(String.format("可用余额抵扣%s元", SomeTools.doubleFormat(orderCanDiscountPrice)));

                ivQuestion.setVisibility(View.VISIBLE);
                ivQuestion.setOnClickListener(this);
                ivArrowBalance.setVisibility(View.VISIBLE);
                ivArrowBalance.setOnClickListener(this);
                tvBalanceDiscount.setOnClickListener(this);
            }else{
                balancePriceTv.setText(String.format("-￥%s", SomeTools.doubleFormat(landianPay)));
                tvBalanceDiscount.setText(String.format("可用余额抵扣%s元", SomeTools.doubleFormat(orderCanDiscountPrice)));
                ivQuestion.setVisibility(View.VISIBLE);
                ivQuestion.setOnClickListener(this);
                ivArrowBalance.setVisibility(View.GONE);
                ivArrowBalance.setOnClickListener(null);
                tvBalanceDiscount.setOnClickListener(null);
            }
        }else if ((monUsableBalance < 1) && (baseUsableBalance >= 1) && (goodsBalanceTotalAmount > monRemainingBalancePrice)){
            balancePriceTv.setText(String.format("-￥%s", SomeTools.doubleFormat(landianPay)));
            tvBalanceDiscount.setText(String.format("可用余额抵扣%s元", SomeTools.doubleFormat(orderCanDiscountPrice)));
            ivQuestion.setVisibility(View.VISIBLE);
            ivQuestion.setOnClickListener(this);
            ivArrowBalance.setVisibility(View.VISIBLE);
            ivArrowBalance.setOnClickListener(this);
            tvBalanceDiscount.setOnClickListener(this);
        }else if ((monAccountUseBalance > 0) && (baseAccountUseBalance > 1)){
            tvBaseAccountUseBalance.setText(String.format("基础账户余额可抵扣%s元",baseAccountUseBalance));
            tvMonAccountUseBalance.setText(String.format("月结账户余额可抵扣%s元",monAccountUseBalance));
            tvBaseAccountUsePrice.setText(isBalancePay == 1 ? String.format("-￥%s", SomeTools.doubleFormat(baseAccountUseBalance)) : "-￥0.00");
            tvMonAccountUsePrice.setText(isBalancePay == 1 ? String.format("-￥%s", SomeTools.doubleFormat(monAccountUseBalance)) : "-￥0.00");
            balancePriceTv.setText(String.format("-￥%s", SomeTools.doubleFormat(landianPay)));
            tvBalanceDiscount.setText(String.format("可用余额抵扣%s元", SomeTools.doubleFormat(orderCanDiscountPrice)));
            ivQuestion.setVisibility(View.GONE);
            ivQuestion.setOnClickListener(null);
            ivArrowBalance.setVisibility(View.VISIBLE);
            ivArrowBalance.setOnClickListener(this);
            tvBalanceDiscount.setOnClickListener(this);
        }else{
            balancePriceTv.setText(String.format("-￥%s", SomeTools.doubleFormat(landianPay)));
            tvBalanceDiscount.setText(String.format("可用余额抵扣%s元", SomeTools.doubleFormat(orderCanDiscountPrice)));
            ivQuestion.setVisibility(View.GONE);
            ivArrowBalance.setOnClickListener(null);
            tvBalanceDiscount.setOnClickListener(null);
        }


        // Deduction amounts are red while balance use is on and grey while it is off.
        tvBaseAccountUsePrice.setTextColor(isBalancePay == 1 ? getResources().getColor(R.color.color_FF1F39) : getResources().getColor(R.color.color_99));
        tvMonAccountUsePrice.setTextColor(isBalancePay == 1 ? getResources().getColor(R.color.color_FF1F39) : getResources().getColor(R.color.color_99));
        balancePriceTv.setTextColor(isBalancePay == 1 ? getResources().getColor(R.color.color_FF1F39) : getResources().getColor(R.color.color_99));

        // A voucher returned from CouponActivity shows its amount here, overriding the text
        // setCouponStatus wrote.
        if (voucherBean != null) {
            tvCounponMoney.setTextColor(getResources().getColor(R.color.color_ff1f39));
            tvCounponMoney.setText(String.format("-￥%s", SomeTools.doubleFormat(voucherBean.voucherAmount)));
        }

        // The adapter is built only the first time, collapsed to one row; deleteGoodsFromShopCar
        // clears it so a pruned list gets a new adapter.
        myLv.setDividerHeight(0);
        if (payGoodAdapter == null) {
            payGoodAdapter = new PayGoodAdapter(this, supplierInfolists);
            myLv.setAdapter(payGoodAdapter);
            ListViewUtils.setListViewHeightBasedOnChildrenByNum(myLv,1);
        }

        // With several goods the list and toggle return to the collapsed state after each billing
        // refresh.
        if (supplierInfolists.goodList.size() > 1){
            isOpen = false;
            tvOpenAll.setText("展开全部");
            tvOpenAll.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_arrow_down99),null);

        }

        // The coupon list is reloaded only on refreshes not caused by a balance toggle or coupon
        // choice, and the flag is cleared so the next refresh loads again by default.
        if (!isCheckCoupon) {
            getCoupon();
        }
        isCheckCoupon = false;
    }

    /**
     * Syncs the checkbox with isBalancePay, and uses the chosen voucher's amount as couponPay when
     * a voucher is set and coupons have loaded.
     */
    private void setCheckBoxStatus() {
        balancePayCb.setChecked((isBalancePay) == 1);

        if (couponId > 0 && voucherBean != null && isCoupon) {
            couponPay = voucherBean.voucherAmount;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the address list with the current address preselected; the choice comes back
            // through the selAddress event.
            case R.id.rlAddress:
                Intent intent = new Intent(this, ReceiptAddressActivity.class);
                intent.putExtra("addressId", addressId);
                startActivity(intent);
                break;
            case R.id.rlCoupon:
                Intent intent1 = new Intent(this, CouponActivity.class);
                intent1.putExtra("couponPosition", couponPosition);
                intent1.putExtra("isCheck", true);
                // In resubmit mode with no choice made here yet, the coupon matching the order's
                // voucher is flagged as checked; otherwise all flags are cleared and
                // CouponActivity preselects by couponPosition.
                if (couponPosition == -1 && coupons != null && orderDetail != null) {
                    for (int i = 0; i < coupons.size(); i++) {
                        if (orderDetail.voucherId == coupons.get(i).voucherUserId) {
                            coupons.get(i).isCheck = true;
                        }
                    }
                }else {
                    if (coupons != null){
                        for (int i = 0; i < coupons.size(); i++) {
                            coupons.get(i).isCheck = false;
                        }
                    }
                }

                intent1.putExtra("coupons", (Serializable) coupons);
                intent1.putExtra("totalPrice",canUseVoucherAmountGoodsAmount);
                if (orderDetail != null){
                    intent1.putExtra("orderId",orderDetail.orderId);
                }
                // Request code 10001; onActivityResult recognises the coupon result by result code
                // 10002.
                startActivityForResult(intent1, 10001);
                break;
            case R.id.tvCommitOrder:
                geneOrder();
                break;
            case R.id.tvOpenAll:
                // Expanding measures every row; collapsing sizes the list back to one row, and the
                // arrow icon follows the state.
                if (!isOpen) {
                    isOpen = true;
                    ListViewUtils.setListViewHeightBasedOnChildren(myLv);
                    tvOpenAll.setText("收起全部");
                    tvOpenAll.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_arrow_up99),null);
                }else {
                    isOpen = false;
                    ListViewUtils.setListViewHeightBasedOnChildrenByNum(myLv,1);
                    tvOpenAll.setText("展开全部");
                    tvOpenAll.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_arrow_down99),null);
                }

                break;

            case R.id.ivArrowBalance:
            case R.id.tvBalanceDiscount:
                // Shows the base and month rows when they were hidden, and hides them otherwise.
                rlBase.setVisibility(isBalArrowUp ? View.VISIBLE : View.GONE);
                rlMonth.setVisibility(isBalArrowUp ? View.VISIBLE : View.GONE);
                ivArrowBalance.setImageResource(isBalArrowUp ? R.drawable.ic_bal_ar_down : R.drawable.ic_bal_ar_up);
                isBalArrowUp = !isBalArrowUp;
                break;
            case R.id.ivQuestion:
                // Explains why balance cannot be used, with the same tests initPrice uses. For
                // example, base 5, remaining allowance 0.5 and monthly 2 skip the first test and
                // show the monthly-limit message; when the allowance is below the eligible goods
                // amount the limit message also appears.
                if ((baseUsableBalance < 1 || monRemainingBalancePrice < 1) && monUsableBalance < 1){
                    NewMsgDialog.instance("", "您当前没有可用于进货抵扣的余额，开通代收、寄件等业务可赚取余额，详询商户顾问","","确定").show(getFragmentManager(),"noBalance");
                }else if (monRemainingBalancePrice < 1){
                    NewMsgDialog.instance("", "您本月可进货抵扣基础余额已达上限，如有疑问请联系商户顾问或客服","","确定").show(getFragmentManager(),"noEdu");
                }else if (monRemainingBalancePrice < goodsBalanceTotalAmount){
                    NewMsgDialog.instance("", "您本月可进货抵扣基础余额已达上限，如有疑问请联系商户顾问或客服","","确定").show(getFragmentManager(),"shangxian");
                }
                break;
        }
    }

    /**
     * Voucher last returned by CouponActivity, null when none or cleared. initPrice shows its
     * amount, and payFailOperate and recoverVercher send its id to be recovered.
     */
    VoucherBean.DataBean.ListBean voucherBean;

    /**
     * Result code 10002 carries a coupon choice. Any other result with data is read as a payment
     * result through its pay_result extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 10002) {
            voucherBean = (VoucherBean.DataBean.ListBean) data.getSerializableExtra("coupon");

            // A returned coupon becomes the active voucher. A null coupon clears the choice and
            // restores the hint text, based on whether the loaded list had a usable coupon.
            if (voucherBean != null) {
                couponPosition = data.getIntExtra("couponPosition", -1);
                couponId = voucherBean.voucherUserId;
            } else {
                couponPosition = -1;
                couponId = -1;

                if (isCanUseCoupon) {
                    tvCounponMoney.setTextColor(getResources().getColor(R.color.color_ff1f39));
                    tvCounponMoney.setText("有可使用的代金券");
                } else {
                    tvCounponMoney.setTextColor(getResources().getColor(R.color.color_c0));
                    tvCounponMoney.setText("没有可使用的代金券");
                }
            }
            // Re-bills with the new voucher without reloading the coupon list.
            isCheckCoupon = true;
            getBillingInfo(true);
        } else {
            if (data == null) {
                return;
            }
            //支付页面返回处理
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                // Success only moves on when result_data is present; failure and cancel both run
                // payFailOperate and then show a message.
                if (data.hasExtra("result_data")) {
                    PayCompleteActivity.instance(BasePayActivity.this, supplierInfolists.supplierId, totalPrice, cachePay, landianPay, orderId, true);
                    finish();
                }
            } else if (result.equalsIgnoreCase("fail")) {
                payFailOperate();
                ToastUtils.showLongToast(this, " 支付失败！ ");

            } else if (result.equalsIgnoreCase("cancel")) {
                payFailOperate();
                ToastUtils.showLongToast(this, " 你已取消了本次订单的支付！ ");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the vouchers usable for these goods; in resubmit mode the order id is included. On
     * status 201 the coupon row is disabled by removing its click listener.
     */
    private void getCoupon() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("supplierId", supplierInfolists.supplierId);
            List<SimplifyGoodBean> simplifyGoodBeans = new ArrayList<SimplifyGoodBean>();
            for (int i = 0; i < supplierInfolists.goodList.size(); i++) {
                SimplifyGoodBean simplifyGoodBean = new SimplifyGoodBean();
                simplifyGoodBean.goodsId = supplierInfolists.goodList.get(i).goodsId;
                simplifyGoodBean.goodsNum = supplierInfolists.goodList.get(i).goodsNum;
                simplifyGoodBeans.add(simplifyGoodBean);
            }
            // The goods list is nested as a JSON string built by Gson, not as a JSON array.
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            String obj = gson.toJson(simplifyGoodBeans);
            jsonObject.put("goodsList",obj);
            if (orderDetail != null){
                jsonObject.put("orderId",String.valueOf(orderDetail.orderId));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.get("https://shop.example/app/order/voucher/orderVoucherList.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(BasePayActivity.this);
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        VoucherBean vouchers = HttpTool.parseJson(json, VoucherBean.class);
                        if (vouchers.status == 200) {
                            // Coupons are kept for CouponActivity, and isCoupon lets
                            // setCheckBoxStatus apply a chosen voucher.
                            coupons = vouchers.data.list;
                            isCoupon = true;
                            setCouponStatus();
                        }
                    }else if (status == 201){
                        tvCounponMoney.setTextColor(getResources().getColor(R.color.color_c0));
                        tvCounponMoney.setText("当前档口不支持使用代金券");
                        rlCoupon.setOnClickListener(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Whether any coupon is usable is decided by the first list entry alone; a usable one also
     * re-enables the coupon row's click.
     */
    private void setCouponStatus() {
        tvCounponMoney.setTextColor(getResources().getColor(R.color.color_c0));
        if (coupons.size() > 0 && coupons.get(0).canUse == 1) {
            isCanUseCoupon = true;
            tvCounponMoney.setTextColor(getResources().getColor(R.color.color_ff1f39));
            tvCounponMoney.setText("有可使用的代金券");
            rlCoupon.setOnClickListener(this);
        }else {
            isCanUseCoupon = false;
            tvCounponMoney.setText("没有可使用的代金券");
        }
        // For an existing order with a voucher amount, that amount and voucherId are shown until a
        // prune refresh sets isOldRefresh; that flag is then cleared here.
        if (!isOldRefresh && orderDetail != null && orderDetail.voucherPrice > 0){
            couponId = orderDetail.voucherId;
            tvCounponMoney.setTextColor(getResources().getColor(R.color.color_ff1f39));
            tvCounponMoney.setText(String.format("-￥%s", SomeTools.doubleFormat(orderDetail.voucherPrice)));
        }else {
            isOldRefresh = false;
        }
    }


    /**
     * 获取默认收货地址
     */
    private void getAddressDefault(boolean isShow) {
        // Fills the address block and addressId from the user's default address. isShow decides
        // whether this call shows and hides its own loading dialog; a non-200 status only shows
        // the server message.
        if (isShow) {
            showLoadingDialog();
        }
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.getSubmit("https://shop.example/app/user/address/default.htm?params=" + jsonObject1.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(BasePayActivity.this);
            }

            @Override
            public void onResponse(String json) {
                DefaultAddressBean addressBean = HttpTool.parseJson(json, DefaultAddressBean.class);
                if (addressBean.status == 200) {
                    addressId = addressBean.data.addressId;
                    tvName.setText(addressBean.data.contact);
                    tvPhone.setText(addressBean.data.tel);
                    tvAddress.setText(addressBean.data.fullDetailAddress);
                } else {
                    ToastUtils.showLongToast(BasePayActivity.this, addressBean.info);
                }
                if (isShow) {
                    hideLoadingDialog();
                }
            }
        });
    }

    //微信支付
    private void supplyOrderWxPay() {
        // Requests signing data for orderId and passes it to NewWeixinPay.onlyPay. The pay object
        // and its listener are created on the first success and reused for later attempts, so
        // their callbacks keep using this screen's fields.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("orderId", String.valueOf(orderId));
        Map<String, String> content = new HashMap<String, String>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String obj = gson.toJson(params);
        content.put("params", obj);

        HttpTool.postOne("https://shop.example/app/wcpay/user/supplyOrderPay.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(BasePayActivity.this);
                    }

                    @Override
                    public void onResponse(String json) {
                        NewWeixinPayBean wxPayBean = HttpTool.parseJson(json, NewWeixinPayBean.class);
                        if (wxPayBean.status == 200) {
                            if (mNewWeixinPay == null) {
                                mNewWeixinPay = new NewWeixinPay(BasePayActivity.this, wxPayBean.data.appid, wxPayBean.data.partnerid);
                                mNewWeixinPay.setPayResultListener(new PayResultListener() {
                                    @Override
                                    public void onPaySuccess(String result) {
                                        // Success opens PayCompleteActivity with the current
                                        // amounts and closes this screen; failure opens it with
                                        // the failure flag and recovers the voucher.
                                        PayCompleteActivity.instance(BasePayActivity.this, supplierInfolists.supplierId, totalPrice, cachePay, landianPay, orderId, true);
                                        finish();
                                    }

                                    @Override
                                    public void onPayFailed(String code, String message) {
                                        payFailOperate();
                                    }

                                    @Override
                                    public void onPayChecking() {

                                    }
                                });
                            }
                            mNewWeixinPay.onlyPay(wxPayBean.data.prepayid, wxPayBean.data.noncestr, wxPayBean.data.timestamp, wxPayBean.data.sign);
                        } else {
                            ToastUtils.showLongToast(BasePayActivity.this, wxPayBean.info);
                        }
                    }
                }, content);
    }

    //支付宝付款
    private void supplyOrderAliPay() {
        // Same flow as supplyOrderWxPay, but passes the server's orderString to
        // NewZhifubaoPay.onlyPay.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("orderId", String.valueOf(orderId));
        Map<String, String> content = new HashMap<String, String>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String obj = gson.toJson(params);
        content.put("params", obj);

        HttpTool.postOne("https://shop.example/app/alipay/user/supplyOrderPay.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(BasePayActivity.this);
                    }

                    @Override
                    public void onResponse(String json) {
                        NewAlipayBean newAlipayBean = HttpTool.parseJson(json, NewAlipayBean.class);
                        if (newAlipayBean.status == 200) {
                            if (mNewZhifubaoPay == null) {
                                mNewZhifubaoPay = new NewZhifubaoPay(BasePayActivity.this);
                                mNewZhifubaoPay.setPayResultListener(new PayResultListener() {
                                    @Override
                                    public void onPaySuccess(String result) {
                                        PayCompleteActivity.instance(BasePayActivity.this, supplierInfolists.supplierId, totalPrice, cachePay, landianPay, orderId, true);
                                        finish();
                                    }

                                    @Override
                                    public void onPayFailed(String code, String message) {
                                        payFailOperate();
                                    }

                                    @Override
                                    public void onPayChecking() {

                                    }
                                });
                            }
                            mNewZhifubaoPay.onlyPay(newAlipayBean.data.orderString);
                        } else {
                            ToastUtils.showLongToast(BasePayActivity.this, newAlipayBean.info);
                        }
                    }
                }, content);
    }

    /**
     * 货到付款
     */
    private void supplyOrderDelivery() {
        // Asks the server to switch the order to cash on delivery, then refreshes order lists and
        // opens the order detail.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("orderId", String.valueOf(orderId));
        Map<String, String> content = new HashMap<String, String>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String obj = gson.toJson(params);
        content.put("params", obj);

        HttpTool.postOne("https://shop.example/app/order/selectCashOnDelivery.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(BasePayActivity.this);
                    }

                    @Override
                    public void onResponse(String json) {
                        NewAlipayBean deliveryBean = HttpTool.parseJson(json, NewAlipayBean.class);
                        // A failure status only shows the message; the event, navigation and
                        // finish still run.
                        if (deliveryBean.status != 200) {
                            ToastUtils.showLongToast(BasePayActivity.this, deliveryBean.info);
                        }
                        OrderReflashEvent event = new OrderReflashEvent();
                        // Tells order lists holding statuses 0, 10 and 20 to reload.
                        event.setStatus(new int[]{0, 10, 20});
                        EventBus.getDefault().post(event);

                        ActivitysManager manager = ActivitysManager.getInstance();
                        // Removes any open detail screen so only the fresh one for this order
                        // remains.
                        manager.popActivity(MyOrderDetailActivity.class.getName());

                        Intent intent = new Intent(BasePayActivity.this, MyOrderDetailActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("supplierId", supplierInfolists.supplierId);
                        startActivity(intent);

                        finish();
                    }
                }, content);
    }

    /**
     * 支付失败后续操作
     */
    private void payFailOperate() {
        // Opens PayCompleteActivity with the failure flag while this screen stays open, then asks
        // the server to recover the chosen voucher; that response is parsed but not acted on.
        PayCompleteActivity.instance(this, supplierInfolists.supplierId, totalPrice, cachePay, landianPay, orderId, false);
        if (voucherBean != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("voucherId", voucherBean.voucherUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpTool.get("https://shop.example/app/supply/v2/recoverVoucher.htm?params=" + jsonObject.toString(), new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onResponse(String json) {
                    try {
                        new JSONObject(json).getInt("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reached from the pay dialog's goDetail. With a chosen voucher, the detail screen opens only
     * after the recovery request returns status 200, and other outcomes leave the user here; with
     * no voucher it opens at once.
     */
    private void recoverVercher() {
        if (voucherBean != null) {
            showLoadingDialog();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("voucherId", voucherBean.voucherUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpTool.get("https://shop.example/app/supply/v2/recoverVoucher.htm?params=" + jsonObject.toString(), new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoadingDialog();
                }

                @Override
                public void onResponse(String json) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(json);
                        int status = jsonObject1.getInt("status");
                        if (status == 200) {
                            ActivitysManager manager = ActivitysManager.getInstance();
                            manager.popActivity(MyOrderDetailActivity.class.getName());
                            Intent intent = new Intent(BasePayActivity.this, MyOrderDetailActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("supplierId", supplierInfolists.supplierId);
                            startActivity(intent);

                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideLoadingDialog();
                }
            });
        } else {
            ActivitysManager manager = ActivitysManager.getInstance();
            manager.popActivity(MyOrderDetailActivity.class.getName());
            Intent intent = new Intent(this, MyOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("supplierId", supplierInfolists.supplierId);
            startActivity(intent);

            finish();
        }
    }


    /**
     * Loads the union payment config used by the pay dialog, along with promotionUrl, which is
     * shown when no wallet is installed.
     */
    private void unionMsgPayConfig() {
        HttpTool.getSubmit("https://shop.example/app/unionpay/order/config.htm?params=" + HttpTool.unionPayConfigParams(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(BasePayActivity.this);
            }

            @Override
            public void onResponse(String json) {
                UnionPayConfigBean configBean = HttpTool.parseJson(json, UnionPayConfigBean.class);
                if (configBean.status == 200) {
                    unionPayConfigBeanS = configBean;
                    promotionUrl = configBean.data.promotionUrl;
                }
            }
        });
    }

    //银联付款
    private void unionMsgPay(int unionPayOrderId, double txnAmt) {
        // Sends the order id and amount, passes the object to HttpTool.unionPayParmas before
        // serializing it, and on status 200 starts the union payment with the returned data; its
        // result comes back through onActivityResult.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", unionPayOrderId);
            jsonObject.put("txnAmt", txnAmt);
            HttpTool.unionPayParmas(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://shop.example/app/unionpay/order/pay.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(BasePayActivity.this);
            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                UnionPayBean payBean = HttpTool.parseJson(json, UnionPayBean.class);
                if (payBean.status == 200) {
                    UnionPayUtils.startUnionPay(BasePayActivity.this, payBean.data);
                } else {
                    ToastUtils.showLongToast(BasePayActivity.this, payBean.info);
                }
            }
        });


    }

    /**
     * Puts an existing order's goods back into the cart on the server, then opens the cart and
     * closes this screen on status 200.
     */
    private void addGoodsToCar() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("orderId", orderDetail.orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://shop.example/app/shoppingCart/good/addByOrder.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(BasePayActivity.this);
            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                ShopCarNumBean carNumBean = HttpTool.parseJson(json,ShopCarNumBean.class);
                if (carNumBean.status == 200){
                    Intent intent = new Intent(BasePayActivity.this, MyShopCarActivity.class);
                    startActivity(intent);

                    finish();
                }
            }
        });
    }

    /**
     * 删除失效商品
     */
    private void deleteGoodsFromShopCar(final List<Good> goods, final int type) {
        // Handles invalid goods: entries with invalidType 2 are deleted from the cart, and entries
        // with invalidType 1 get their new sellPrice. type 1 updates this screen and re-bills;
        // type 2 opens the cart.
        showLoadingDialog();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < goods.size(); i++) {
            // Collects ids of type 2 goods with a trailing comma each; for example, ids 5 and 8
            // give "5,8,", and the last comma is then removed.
            if (goods.get(i).invalidType == 2){
                sb.append(goods.get(i).goodsId);
                sb.append(",");
            }
        }
        // Any collected id makes the buffer at least two characters long, so this test means at
        // least one good must be deleted.
        if (sb.length() > 1){
            sb.delete(sb.length() - 1,sb.length());
            showLoadingDialog();
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
            params.put("shoppingCartIds", sb.toString());

            Map<String, String> content = new HashMap<String, String>();
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            String obj = gson.toJson(params);
            content.put("params", obj);

            HttpTool.postOne("https://shop.example/app/shoppingCart/good/batchDelete.htm", new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoadingDialog();
                    SomeTools.noNetorErrorToast(BasePayActivity.this);
                }

                @Override
                public void onResponse(String json) {
                    BaseBean baseBean = HttpTool.parseJson(json, BaseBean.class);
                    if (baseBean.status == 200) {
                        if (type == 1){
                            // Clearing the adapter makes initPrice build a new one for the altered
                            // list.
                            payGoodAdapter = null;
                            for (int i = 0; i < goods.size(); i++) {
                                // Walks the list backwards so remove(j) only shifts entries that
                                // were already visited.
                                for (int j = supplierInfolists.goodList.size() - 1; j >= 0; j--) {
                                    {
                                        if (goods.get(i).invalidType == 1 && (goods.get(i).goodsId == supplierInfolists.goodList.get(j).goodsId)) {
                                            supplierInfolists.goodList.get(j).sellPrice = goods.get(i).sellPrice;
                                        }
                                        if (goods.get(i).invalidType == 2 && (goods.get(i).goodsId == supplierInfolists.goodList.get(j).goodsId)) {
                                            supplierInfolists.goodList.remove(j);
                                        }
                                    }
                                }
                            }

                            // In resubmit mode the coupon choice is reset and the old voucher
                            // amount is not re-shown on the next coupon reload.
                            if (isOld){
                                isOldRefresh = true;
                                isCheckCoupon = false;
                                couponPosition = -1;

                            }
                            // The voucher is dropped before re-billing because the changed goods
                            // may no longer qualify.
                            couponId = -1;
                            getBillingInfo(false);
                        }else if(type ==2){

                            Intent  intent2 = new Intent(BasePayActivity.this, MyShopCarActivity.class);
                            startActivity(intent2);
                            finish();
                        }

                    }else{
                        hideLoadingDialog();
                        ToastUtils.showLongToast(BasePayActivity.this, baseBean.info);
                    }
                }
            },content);
        }else{
            // Nothing needs deleting: only prices of type 1 goods are updated before re-billing,
            // and the adapter is rebuilt.
            payGoodAdapter = null;
            for (int i = 0; i < goods.size(); i++) {
                for (int j = supplierInfolists.goodList.size() - 1; j >= 0; j--) {
                    {
                        if (goods.get(i).invalidType == 1 && (goods.get(i).goodsId == supplierInfolists.goodList.get(j).goodsId)) {
                            supplierInfolists.goodList.get(j).sellPrice = goods.get(i).sellPrice;
                        }
                    }
                }
            }
            getBillingInfo(false);
        }
    }

    @Subscriber
    public void selAddress(AddressSelEvent event) {
        AddressListBean.DataBean dataBean = event.getAddressListBean();
        addressId = dataBean.addressId;
        tvName.setText(dataBean.contact);
        tvPhone.setText(dataBean.tel);
        tvAddress.setText(dataBean.fullDetailAddress);
    }

    @Subscriber
    public void reflashDefaultAddress(OrderPayReflashDefaultAddressEvent event) {
        getAddressDefault(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so a destroyed screen receives no more events.
        EventBus.getDefault().unregister(this);
    }
}
