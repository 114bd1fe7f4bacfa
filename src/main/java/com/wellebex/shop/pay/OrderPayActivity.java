/*
 * Runs the checkout screen for an existing supply order passed in the "order" intent extra. On
 * start it asks the server for a payment quote, which gives the payable price and how much the
 * account balance can cover. The first successful quote also loads the user's coupon list.
 * Toggling balance use recomputes the split between balance and cash, and picking a coupon
 * requests a fresh quote. The pay button has PayHelper create the payment and then either hands
 * the cash part to Alipay or WeChat Pay, or, for payType 1, opens the success page at once.
 * Results from the payment SDKs come back through the PayResultListener attached in onCreate.
 */
package com.wellebex.shop.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.CouponsInfo;
import com.wellebex.bean.OrderList;
import com.wellebex.bean.PayDetails;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.lib.tools.pay.PayHelper;
import com.wellebex.common.lib.tools.pay.PayResultListener;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.shop.CouponActivity;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout couponsFl, weixinPayFl, zhifubaoPayFl, landianAcountFl;
    private Button payBtn;

    private TextView allpriceTv, couponTv, realPriceTv, landianBalanceTv, landianAcountPayPrice, weixinPayPriceTv, zhifubaoPayPriceTv;
    private RadioButton weixinRadio, zhifubaoRadio, landianRadio;

    /**
     * -1 means no coupon is selected. Otherwise it is the index CouponActivity returned, which is
     * sent back to that screen so it can show the current choice.
     */
    private int couponPosition = -1;
    /**
     * Filled by getCoupon. setCouponStatus marks and reorders it in place, and the same list is
     * passed to CouponActivity as an extra.
     */
    private ArrayList<CouponsInfo.Coupon> coupons;
    /**
     * When set, its id goes into the quote request as voucherId and it is passed to payOldOrder.
     */
    private CouponsInfo.Coupon coupon;
    /**
     * true sends the cash part to WeChat Pay and false sends it to Alipay; it is only read when
     * payType is 0.
     */
    private boolean isWeixinPay = true;
    /**
     * Starts true, so the first quote is shown with the balance applied.
     */
    private boolean isLandianPay = true;
    /**
     * Makes the coupon list load once, after the first successful quote, rather than after each
     * re-quote caused by a coupon change.
     */
    private boolean isFirstIn = true;


    /**
     * Last successful quote. It stays null until the first one arrives, and setIsLandianPay checks
     * for that.
     */
    private PayDetails payDetails;


    OrderList.Order order;

    private static final String ORDER_NAME = "进货下单";

    private PayHelper payHelper;

    /**
     * Balance portion of the payment, set by setIsLandianPay and forwarded to the result pages.
     */
    private double landianPay;

    /**
     * Cash portion charged through Alipay or WeChat Pay, set by setIsLandianPay.
     */
    private double cachePay;

    /**
     * Face value of the chosen coupon, or 0. It is only forwarded to the result pages.
     */
    private double couponPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the listener below is attached, since every SDK callback goes through
        // this instance.
        payHelper = new PayHelper(this);
        setContentView(R.layout.activity_order_pay);
        showBack();
        setTitleBar("订单结算");
        allpriceTv = (TextView) findViewById(R.id.all_price_tv);
        couponsFl = (FrameLayout) findViewById(R.id.coupons_fl);
        couponTv = (TextView) findViewById(R.id.coupon_tv);
        realPriceTv = (TextView) findViewById(R.id.real_price_tv);
        landianAcountFl = (FrameLayout) findViewById(R.id.use_landian_acount_fl);
        landianRadio = (RadioButton) findViewById(R.id.use_landian_acount_radio);
        landianBalanceTv = (TextView) findViewById(R.id.landian_acount_balance_tv);
        landianRadio = (RadioButton) findViewById(R.id.use_landian_acount_radio);
        landianAcountPayPrice = (TextView) findViewById(R.id.use_landian_acount_price);
        weixinPayFl = (FrameLayout) findViewById(R.id.weixin_pay_fl);
        weixinRadio = (RadioButton) findViewById(R.id.weixin_radio);
        weixinPayPriceTv = (TextView) findViewById(R.id.weixin_pay_price_tv);
        zhifubaoPayFl = (FrameLayout) findViewById(R.id.zhifubao_pay_fl);
        zhifubaoRadio = (RadioButton) findViewById(R.id.zhifubao_radio);
        zhifubaoPayPriceTv = (TextView) findViewById(R.id.zhifubao_pay_tv);
        payBtn = (Button) findViewById(R.id.pay_btn);
        couponsFl.setOnClickListener(this);
        weixinPayFl.setOnClickListener(this);
        zhifubaoPayFl.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        landianAcountFl.setOnClickListener(this);


        // The listener reads landianPay, cachePay and couponPay as they stand when the SDK
        // answers, not as they were at the pay click.
        payHelper.setPayResultListener(new PayResultListener() {
            @Override
            public void onPaySuccess(String payKey) {

                PayResultActivity.startPaySuccess(OrderPayActivity.this, true, order.totalPrice, landianPay, cachePay, couponPay, 0.0, payKey);
                finish();
            }

            @Override
            public void onPayFailed(String payKey, String errorMessage) {
                // Any message other than the cancel text opens the failure page, and a cancel only
                // shows a toast. On both failure paths the activity stays open so the user can pay
                // again.
                if (!errorMessage.equals("取消")) {
                    PayResultActivity.startPayFailure(OrderPayActivity.this, true, order.totalPrice, landianPay, cachePay, couponPay, 0.0, payKey);
                } else {
                    ToastUtils.showLongToast(OrderPayActivity.this, "您取消了支付，请重新支付！");
                }
            }

            @Override
            public void onPayChecking() {

            }
        });

        // initView reads the order extra and fills views, so it must run after the findViewById
        // calls above.
        initView();
    }

    private void initView() {

        // Every price and id used below comes from this order.
        order = (OrderList.Order) getIntent().getSerializableExtra("order");

        allpriceTv.setText("￥" + SomeTools.doubleFormat(order.totalPrice) + "元");

        getPayDataNew();
    }


    /**
     * Requests a quote for the order's total and id, plus the chosen coupon if there is one. On
     * status 200 it stores payDetails, shows rawPrice as the payable price along with the usable
     * balance, and recomputes the split. Other statuses and network errors only close the loading
     * dialog and keep the previous quote.
     */
    private void getPayDataNew() {
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("userId", BaseApplication.getLoginData().row.id);
            params.put("totalPrice", order.totalPrice);
            params.put("orderId",order.id);
            // Without a coupon the voucherId key is left out entirely.
            if (coupon != null) {
                params.put("voucherId", coupon.id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("GetUrl=https://shop.example//app/supply/getBalancePayForOldOrder.htm?params=" + params.toString());
        HttpTool.get("https://shop.example//app/supply/getBalancePayForOldOrder.htm?params=" + params.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                PayDetails details = HttpTool.parseJson(result, PayDetails.class);
                if (details.status == 200) {
                    payDetails = details;
                    realPriceTv.setText(SomeTools.doubleFormat(payDetails.rawPrice) + "元");
                    landianBalanceTv.setText("账户余额：" + SomeTools.doubleFormat(payDetails.usableBalance) + "元");
                    setIsLandianPay();
                    // Later quotes come from coupon changes, and by then the list is already
                    // loaded.
                    if (isFirstIn) {
                        getCoupon();
                        isFirstIn = false;
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupons_fl://代金券
                Intent couponIntent = new Intent(this, CouponActivity.class);
                // The current index, plus isCheck when a coupon is chosen, tells CouponActivity
                // what is selected. Its answer returns to onActivityResult under request code
                // 10001.
                couponIntent.putExtra("couponPosition", couponPosition);
                if (couponPosition != -1) {
                    couponIntent.putExtra("isCheck", true);
                }
                couponIntent.putExtra("coupons", coupons);
                startActivityForResult(couponIntent, 10001);
                break;
            case R.id.weixin_pay_fl://微信支付
                // The two methods are kept mutually exclusive by hand, and only the chosen
                // method's cash amount stays visible.
                weixinRadio.setChecked(true);
                zhifubaoRadio.setChecked(false);
                weixinPayPriceTv.setVisibility(View.VISIBLE);
                zhifubaoPayPriceTv.setVisibility(View.GONE);
                isWeixinPay = true;
                break;
            case R.id.zhifubao_pay_fl://支付宝
                zhifubaoRadio.setChecked(true);
                weixinRadio.setChecked(false);
                zhifubaoPayPriceTv.setVisibility(View.VISIBLE);
                weixinPayPriceTv.setVisibility(View.GONE);

                isWeixinPay = false;

                break;
            case R.id.use_landian_acount_fl://使用账户余额支付
                // Flips balance use and rewrites the amounts shown for each method from the stored
                // quote, without a new request.
                isLandianPay = !isLandianPay;
                landianRadio.setChecked(isLandianPay);
                setIsLandianPay();
                break;
            case R.id.pay_btn://立即支付
                // The server receives the balance choice as 1 or 0.
                int iswalletpay = isLandianPay ? 1:0;
                payHelper.payOldOrder(order.orderNo, iswalletpay, coupon, new PayHelper.GeneOrderListener() {
                    @Override
                    public void onSuccess(String payKey, int payType) {
                        List<String> payKeys = new ArrayList<>();
                        payKeys.add(payKey);
                        BaseApplication.isOrderPay = true;
                        // payType 0 means cash is still owed, so a third-party payment starts for
                        // cachePay. payType 1 opens the success page with the quoted balancePay
                        // and zero cash. Any other value does nothing.
                        if (payType == 0) {
                            if (!isWeixinPay) {//支付宝
                                // If this check fails, a warning dialog is shown instead and no
                                // payment starts.
                                if (payHelper.checkZhifubao(OrderPayActivity.this)) {
                                    payHelper.zhifubaoPay(ORDER_NAME, cachePay, false, "", payKeys, "https://shop.example/server/alipay/successNoticeForSupply.htm");
                                } else
                                    DiaLogTools.showDiaLogWarning(OrderPayActivity.this, "请安装支付宝或者更新最新版本支付宝！");
                            } else {//微信
                                // The WeChat order title is ORDER_NAME followed by the part of
                                // payKey before the first underscore. For a key like 123_abc this
                                // appends 123, and a key without an underscore is appended whole.
                                String[] num = payKey.split("_");
                                payHelper.weixinPay(ORDER_NAME+num[0], cachePay, false, "", payKeys, "https://shop.example/server/wcpay/successNoticeForSupply.htm");
                            }
                        }else if (payType == 1){
                            PayResultActivity.startPaySuccess(OrderPayActivity.this, true, order.totalPrice, payDetails.balancePay, 0.0, couponPay, 0.0, "第三方平台");
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(String errorMessage) {

                    }
                });
                break;
        }
    }


    /**
     * Splits payDetails.rawPrice between balance and cash and writes both amounts to the labels.
     * It does nothing until a quote exists. Example: rawPrice 100 and balancePay 30 give
     * landianPay 30 and cachePay 70 with the balance on, or 0 and 100 with it off.
     */
    private void setIsLandianPay() {
        if (payDetails == null) {
            return;
        }
        if (isLandianPay) {
            landianPay = payDetails.balancePay;
            cachePay = payDetails.rawPrice - payDetails.balancePay;
            weixinPayPriceTv.setText(SomeTools.doubleFormat(cachePay) + "元");
            zhifubaoPayPriceTv.setText(SomeTools.doubleFormat(cachePay) + "元");
            landianAcountPayPrice.setText(SomeTools.doubleFormat(landianPay) + "元");
        } else {
            landianPay = 0;
            cachePay = payDetails.rawPrice;
            weixinPayPriceTv.setText(SomeTools.doubleFormat(cachePay) + "元");
            zhifubaoPayPriceTv.setText(SomeTools.doubleFormat(cachePay) + "元");
            landianAcountPayPrice.setText("0元");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only answers from CouponActivity that carry result code 10002 are handled here, and
        // every result still reaches super.
        if (requestCode == 10001 && resultCode == 10002) {
            // Non-null data carries the chosen coupon, or none when the selection was cleared.
            // No coupon, like null data, resets the coupon label and couponPay.
            if (data != null) {
                coupon = (CouponsInfo.Coupon) data.getSerializableExtra("coupon");
                couponPosition = data.getIntExtra("couponPosition", -1);
                if (coupon != null) {
                    couponTv.setText("-" + SomeTools.doubleFormat(coupon.voucherAmount) + "元");
                    couponTv.setTextColor(Color.parseColor("#666666"));
                    couponPay = coupon.voucherAmount;
                } else {
                    couponPay = 0.0;
                    if (coupons != null) {
                        setCouponStatus();
                    }
                }
            } else {
                setCouponStatus();
                coupon = null;
                couponPay = 0.0;
                couponPosition = -1;
            }
            // Each handled answer re-quotes with the new coupon, and the response handler then
            // recomputes the split through setIsLandianPay.
            getPayDataNew();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the user's coupons. On status 200 it stores the list and runs setCouponStatus;
     * otherwise it only closes the loading dialog.
     */
    private void getCoupon() {
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.get("https://shop.example/app/supply/user/voucherList.htm?params=" + params.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                CouponsInfo couponsInfo = HttpTool.parseJson(result, CouponsInfo.class);
                if (couponsInfo.status == 200) {
                    coupons = (ArrayList) couponsInfo.data;
                    setCouponStatus();
                }
            }
        });
    }


    /**
     * A coupon is usable when its voucherCondition is at most the order total. Usable coupons
     * are moved to the front, and the label says whether any are usable. coupons must already be
     * loaded.
     */
    private void setCouponStatus() {
        int enableCoupon = 0;
        // Removing an item and reinserting it at 0 shifts the earlier items up by one, so the next
        // index still reaches the next unchecked item. Example: [A usable, B not, C usable] ends
        // as [C, A, B], with the usable ones first in reverse order of discovery.
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).voucherCondition <= order.totalPrice) {
                coupons.get(i).isCanUse = true;
                CouponsInfo.Coupon tem = coupons.get(i);
                coupons.remove(i);
                coupons.add(0, tem);
                enableCoupon++;
            } else {
                coupons.get(i).isCanUse = false;
            }
        }

        // The label colour and text depend only on whether the count is above zero.
        if (enableCoupon > 0) {
            couponTv.setTextColor(getResources().getColor(R.color.color_11a1ff));
            couponTv.setText("有可使用的代金券");
        } else {
            couponTv.setTextColor(getResources().getColor(R.color.color_b2));
            couponTv.setText("没有可使用的代金券");
        }

    }

}
