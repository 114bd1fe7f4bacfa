/*
 * Shows one coupon's details fetched from the server and lets the user claim it or open the screen
 * listing where it applies. onCreate reads fromWhere and searchId from the Intent. getCouponDetail
 * sends them with the logged-in user's id, fills the views from the reply and keeps the reply in
 * voucherDetailBean. The click handler reads that stored reply to build the Intent for
 * ScopeUseCouponActivity. Claiming goes through voucherPick, which reruns getCouponDetail on
 * success so the buttons match the new state.
 */
package com.wellebex.shop.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.VoucherDetailBean;
import com.wellebex.bean.VoucherPickBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDetailActivity extends BaseActivity {

    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvCouponIcon)
    TextView tvCouponIcon;
    @BindView(R.id.tvCouponType)
    TextView tvCouponType;
    @BindView(R.id.tvUseCondition)
    TextView tvUseCondition;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvUseExplain)
    TextView tvUseExplain;
    @BindView(R.id.ivImmediatelyPick)
    ImageView ivImmediatelyPick;
    @BindView(R.id.tvStock)
    TextView tvStock;
    /**
     * Both fall back to -1 when the starting Intent lacks the extra. They are sent unchanged as
     * source and searchId, and searchId is reused as the coupon detail id when claiming.
     */
    private int fromWhere;//标识
    private int searchId;//标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_coupon);
        ButterKnife.bind(this);
        setTitleBar("详细信息");
        showBack();
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        searchId = getIntent().getIntExtra("searchId", -1);
        getCouponDetail();
    }

    /**
     * Null until the first detail response is parsed, which is what the llLookupScope branch
     * checks.
     */
    private VoucherDetailBean voucherDetailBean;

    /**
     * The loading dialog shown here is hidden by either callback, including on the refresh that
     * follows a claim.
     */
    private void getCouponDetail() {
        showLoadingDialog();
        JSONObject object = new JSONObject();
        // A JSONException only prints its stack trace; the request is still sent with whatever
        // fields were already put.
        try {

            object.put("userId", BaseApplication.getLoginData().row.id);
            object.put("source", fromWhere);
            object.put("searchId", searchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object's text becomes the params query value of a GET request.
        HttpTool.getSubmit("https://shop.example/app/order/voucher/detail.htm?params=" + object.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(CouponDetailActivity.this);
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                // The parsed bean is stored even when success is false, so later clicks still see
                // it.
                voucherDetailBean = HttpTool.parseJson(s, VoucherDetailBean.class);
                if (voucherDetailBean.success) {
                    tvMoney.setText(String.valueOf(voucherDetailBean.data.voucherAmount));
                    // Types 1, 2 and 3 pick the platform, store and goods labels with blue, yellow
                    // and orange backgrounds. Any other value leaves the icon as the layout or an
                    // earlier refresh set it.
                    switch (voucherDetailBean.data.voucherType) {
                        case 1://平台蓝色
                            tvCouponIcon.setText("平台券");
                            tvCouponIcon.setBackgroundResource(R.drawable.ic_coupon_shape_blue);
                            break;
                        case 2://店铺黄色
                            tvCouponIcon.setText("店铺券");
                            tvCouponIcon.setBackgroundResource(R.drawable.ic_coupon_shape_yellow);
                            break;
                        case 3://商品橙色
                            tvCouponIcon.setText("商品券");
                            tvCouponIcon.setBackgroundResource(R.drawable.ic_coupon_shape_orange);
                            break;

                    }

                    tvCouponType.setText(voucherDetailBean.data.voucherName);
                    // A condition of 0 shows the no-threshold text. Any other value replaces %s,
                    // so 50 gives the text "usable once spending reaches 50 yuan".
                    tvUseCondition.setText(voucherDetailBean.data.voucherCondition==0?"无使用门槛":String.format("满%s元可用",voucherDetailBean.data.voucherCondition));
                    tvTime.setText(voucherDetailBean.data.useDateContent);
                    tvUseExplain.setText(voucherDetailBean.data.instructions);
                    // canReceive 1 shows the claim button and hides tvStock, and 0 does the
                    // reverse. Any other value hides both.
                    ivImmediatelyPick.setVisibility(voucherDetailBean.data.canReceive==1?View.VISIBLE:View.GONE);
                    tvStock.setVisibility(voucherDetailBean.data.canReceive==0?View.VISIBLE:View.GONE);
                    // "去使用" is set only when canUse is 1. Otherwise the text is the start time
                    // from SomeTools.longToDateString plus a "starts use" suffix. The tvStock
                    // click branch decides by comparing against this text.
                    tvStock.setText(voucherDetailBean.data.canUse == 1 ? "去使用" : (SomeTools.longToDateString(voucherDetailBean.data.beginTime) + "开始使用"));
                }

            }
        });
    }

    /**
     * One handler serves all three click sources and tells them apart by view id.
     */
    @OnClick({R.id.ivImmediatelyPick, R.id.llLookupScope, R.id.tvStock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llLookupScope:
                //查看使用范围
                if (voucherDetailBean == null) {
                    break;
                }
                Intent intent = new Intent(this, ScopeUseCouponActivity.class);
                intent.putExtra("voucherId", voucherDetailBean.data.orderVoucherId);
                intent.putExtra("voucherName", voucherDetailBean.data.voucherName);
                intent.putExtra("voucherCondition", voucherDetailBean.data.voucherCondition);
                intent.putExtra("voucherAmount", voucherDetailBean.data.voucherAmount);
                intent.putExtra("supplierId", voucherDetailBean.data.supplierId);
                startActivity(intent);
                break;
            case R.id.ivImmediatelyPick:
                //立即领取
                voucherPick();
                break;
            // Opens the scope screen only when the text marks the coupon usable. A coupon whose
            // start time has not come does nothing on tap.
            case R.id.tvStock://立即使用
                if (tvStock.getText().toString().equals("去使用")) {
                    intent = new Intent(this, ScopeUseCouponActivity.class);
                    intent.putExtra("voucherId", voucherDetailBean.data.orderVoucherId);
                    intent.putExtra("voucherName", voucherDetailBean.data.voucherName);
                    intent.putExtra("voucherCondition", voucherDetailBean.data.voucherCondition);
                    intent.putExtra("voucherAmount", voucherDetailBean.data.voucherAmount);
                    intent.putExtra("supplierId", voucherDetailBean.data.supplierId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Claims the coupon whose detail id is searchId for the logged-in user.
     */
    private void voucherPick() {
        showLoadingDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getLoginData().row.id);
            object.put("orderVoucherId", searchId);//优惠券明细id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://shop.example/app/order/voucher/receive.htm?params=" + object.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(CouponDetailActivity.this);
            }

            @Override
            public void onResponse(String s) {

                // On success the dialog stays up, because getCouponDetail shows it again and its
                // own callback hides it. On failure it is hidden here and the server's info
                // message is shown.
                VoucherPickBean bean = HttpTool.parseJson(s, VoucherPickBean.class);
                if (bean.success) {
                    //领取成功 刷新详情
                    getCouponDetail();
                    ToastUtils.showLongToast(CouponDetailActivity.this, "领取成功");
                } else {
                    hideLoadingDialog();
                    ToastUtils.showLongToast(CouponDetailActivity.this, bean.info);
                }
            }
        });

    }
}
