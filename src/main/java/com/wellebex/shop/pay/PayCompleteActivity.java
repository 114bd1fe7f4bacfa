/*
 * Shows the outcome of a payment from the values packed by instance: a success or failure icon and
 * title, the matching layout, and on success the amount paid. It loads random recommended goods
 * into forRecommendView for either outcome. From the failure layout the user can pay again, which
 * fetches the order detail and opens BasePayActivity with it. The lookup buttons open the order
 * detail page, and the home button and the back key open the home screen.
 */
package com.wellebex.shop.pay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.MyOrderDetailBean;
import com.wellebex.bean.RecommendGoodBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.ForRecommendView;
import com.wellebex.common.view.MyScrollView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.order.MyOrderDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCompleteActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; the fields are null before that call.
     */
    @BindView(R.id.ivPayStatus)
    ImageView ivPayStatus;
    @BindView(R.id.tvPayStatus)
    TextView tvPayStatus;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvCashPay)
    TextView tvCashPay;
    @BindView(R.id.tvBalanceDeduction)
    TextView tvBalanceDeduction;
    @BindView(R.id.rlSuc)
    RelativeLayout rlSuc;
    @BindView(R.id.forRecommendView)
    ForRecommendView forRecommendView;

    @BindView(R.id.sv)
    MyScrollView sv;
    @BindView(R.id.tvGoBackToSm)
    TextView tvGoBackToSm;
    @BindView(R.id.tvPayAgain)
    TextView tvPayAgain;
    @BindView(R.id.rlFail)
    RelativeLayout rlFail;
    @BindView(R.id.tvLookupOrder1)
    TextView tvLookupOrder1;
    @BindView(R.id.tvLookupOrder2)
    TextView tvLookupOrder2;
    /**
     * Read from the intent extras in onCreate.
     */
    private double totalPrice;
    private double cashPay;
    private double landianPay;
    private boolean isSuc;

    /**
     * orderId is filled from the "orderNo" extra, and both ids fall back to -1 when the extra is
     * absent.
     */
    private int orderId, supplierId;

    /**
     * Packs the payment figures into extras whose keys must match the ones onCreate reads. The
     * order number is stored under "orderNo" and read back into orderId.
     */
    public static void instance(Context context,int supplierId ,double   totalPrice, double cashPay, double landianPay, int orderNo, boolean isSuc) {
        Intent intent = new Intent(context.getApplicationContext(), PayCompleteActivity.class);
        intent.putExtra("supplierId", supplierId);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("cashPay", cashPay);
        intent.putExtra("landianPay", landianPay);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("isSuc",isSuc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_pay);
        // Must come before any use of the bound views below.
        ButterKnife.bind(this);
        showBack();
        setTitleBar("支付完成");


        Intent intent = getIntent();
        // A missing amount reads as -1, and a missing isSuc reads as success.
        totalPrice = intent.getDoubleExtra("totalPrice",-1);
        cashPay = intent.getDoubleExtra("cashPay", -1);
        landianPay = intent.getDoubleExtra("landianPay",-1);
        orderId = intent.getIntExtra("orderNo", -1);

        supplierId = intent.getIntExtra("supplierId",-1);
        isSuc = intent.getBooleanExtra("isSuc",true);


        ivPayStatus.setImageResource(isSuc?R.drawable.ic_pay_suc:R.drawable.ic_pay_fail);
        tvPayStatus.setText(isSuc? "支付成功" : "支付失败");
        tvPayStatus.setTextColor(isSuc ? getResources().getColor(R.color.color_009eff) : getResources().getColor(R.color.color_FFA43D));

        tvMoney.setVisibility(isSuc ? View.VISIBLE : View.GONE);

        // The shown total is cashPay plus landianPay, not totalPrice. For example, 70 in cash and
        // 30 from the balance show 100.
        tvMoney.setText(String.format("￥%s", SomeTools.doubleFormat(cashPay+landianPay)));
        tvCashPay.setText(String.format("￥%s", SomeTools.doubleFormat(cashPay)));
        tvBalanceDeduction.setText(String.format("￥%s", SomeTools.doubleFormat(landianPay)));

        rlSuc.setVisibility(isSuc?View.VISIBLE:View.GONE);
        rlFail.setVisibility(!isSuc?View.VISIBLE:View.GONE);



        // Recommendations load on both the success and failure layouts.
        getRandomRecommendGoods();
    }

    private void getRandomRecommendGoods() {
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On status 200 the goods go to forRecommendView, and a network error shows the no-network
        // toast.
        HttpTool.getSubmit("https://shop.example/app/supply/v3/random/recommendGoods.htm?params=" + params.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(PayCompleteActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();

                RecommendGoodBean recommendGoodBean = HttpTool.parseJson(result,RecommendGoodBean.class);
                if(recommendGoodBean.status==200){
                    forRecommendView.setDatas(recommendGoodBean.goods);
                }

            }
        });

    }


    @OnClick({R.id.tvGoBackToSm, R.id.tvPayAgain, R.id.tvLookupOrder1, R.id.tvLookupOrder2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGoBackToSm:
                startActivity(NewHomeActivity.class);
                break;
            case R.id.tvPayAgain:
                // Fetches the order again by id so BasePayActivity gets the server's current
                // details instead of the figures passed in here.
                getMyOrderDetail(orderId);
                break;
            case R.id.tvLookupOrder1:
            // Both lookup buttons, one in each layout, open the same order detail page with
            // orderId and supplierId and then finish this page.
            case R.id.tvLookupOrder2:
                Intent intent = new Intent(this, MyOrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("supplierId",supplierId);
                startActivity(intent);
                finish();


                break;
        }
    }

    /**
     * Sends the id as a string. On status 200 it opens BasePayActivity with the detail under
     * "orderDetail" and finishes this page. Otherwise it shows the server's info text, or the
     * no-network toast on a network error.
     */
    private void getMyOrderDetail(int id) {
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("orderId", String.valueOf(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://shop.example/app/supply/v4/order/detail.htm?params=" + params.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(PayCompleteActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                MyOrderDetailBean myOrderBean = HttpTool.parseJson(result, MyOrderDetailBean.class);
                if (myOrderBean.status == 200) {
                    Intent intent = new Intent(PayCompleteActivity.this, BasePayActivity.class);
                    intent.putExtra("orderDetail", myOrderBean.data);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showLongToast(PayCompleteActivity.this, myOrderBean.info);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key opens the home screen instead of using the default
        // back handling. The loading dialog is closed first in case a request is still running.
        hideLoadingDialog();
        startActivity(NewHomeActivity.class);
    }
}
