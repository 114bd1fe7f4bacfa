/*
 * Presents fee packages together with three payment methods (UnionPay, WeChat Pay and Alipay) and
 * starts payment for the chosen pair. The chosen method is stored as the selected state of three
 * icons, and the click handlers keep exactly one of them selected. The pay button reads the chosen
 * package from PaymentAdapter, sends a request for the chosen method, then dismisses the dialog.
 * Server replies start the matching payment wrapper. Each WeChat or Alipay success goes through
 * rechargeSuccess, which shows a message and notifies the registered listener.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.NewAlipayBean;
import com.wellebex.bean.NewWeixinPayBean;
import com.wellebex.bean.PlantformFeePackagesInfo.PlantformFeePackageInfo;
import com.wellebex.bean.UnionPayBean;
import com.wellebex.bean.UnionPayConfigBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.lib.tools.pay.NewWeixinPay;
import com.wellebex.common.lib.tools.pay.NewZhifubaoPay;
import com.wellebex.common.lib.tools.pay.PayResultListener;
import com.wellebex.common.lib.tools.pay.UnionPayUtils;
import com.wellebex.common.view.InnerListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付套餐弹框
 */
public class PaymentDialog extends AlertDialog {
    /**
     * Cast to Activity for the adapter and for MsgDialog, so the dialog has to be created with an
     * Activity context or those casts throw ClassCastException.
     */
    private Context mContext;
    private InnerListView listView;
    private PaymentAdapter paymentAdapter;
    private TextView tvPay;
    /**
     * Created lazily on the first successful WeChat order reply, then reused for later payments
     * from this dialog.
     */
    private NewWeixinPay mNewWeixinPay; 
    private NewZhifubaoPay mNewZhifubaoPay;
    /**
     * Optional; rechargeSuccess checks it for null before calling it.
     */
    private onPaySuccessDialogListener listener;
    private List<PlantformFeePackageInfo> infos;
    private PlantformFeePackageInfo plantformFeePackageInfo;
    private ImageView ivUnionPay;
    private ImageView ivWeChatPay;
    private ImageView ivAliPay;
    private LinearLayout llUnionPay;
    private RelativeLayout rlWeixinPay;
    private RelativeLayout rlAliPay;
    /**
     * Decides whether UnionPay is offered and which method starts selected; when it is null, the
     * UnionPay row keeps its layout visibility and no icon is preselected.
     */
    private UnionPayConfigBean unionPayConfigBean;
    /**
     * Set only when the UnionPay service status is "Y"; it goes to
     * UnionPayUtils.noInstalledUnionPay when the wallet app is missing.
     */
    private String promotionUrl;
    private TextView tvFullDecrement;
    private TextView tvContent;

    /**
     * Only stores its arguments; views and the adapter are built in onCreate, since the content
     * view does not exist yet.
     */
    public PaymentDialog(Context context, List<PlantformFeePackageInfo> data,UnionPayConfigBean unionPayConfigBean) {
        super(context, R.style.windowsBlack_dialog);

        mContext = context;
        infos = data;
        this.unionPayConfigBean = unionPayConfigBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payment);
        listView = (InnerListView) findViewById(R.id.lv_payment);
        paymentAdapter = new PaymentAdapter((Activity) mContext);
        paymentAdapter.resetData(infos);
        listView.setAdapter(paymentAdapter);
        listView.setDivider(null);
        tvFullDecrement = (TextView) findViewById(R.id.tvFullDecrement);
        tvContent = (TextView) findViewById(R.id.tvContent);
        llUnionPay = (LinearLayout) findViewById(R.id.llUnionPay);
        rlWeixinPay = (RelativeLayout) findViewById(R.id.rlWeixinPay);
        rlAliPay = (RelativeLayout) findViewById(R.id.rlAliPay);
        ivUnionPay = (ImageView) findViewById(R.id.ivUnionPay);
        ivWeChatPay = (ImageView) findViewById(R.id.ivWeChatPay);
        ivAliPay = (ImageView) findViewById(R.id.ivAliPay);
        tvPay = (TextView) findViewById(R.id.tvPay);
        // With status "Y", UnionPay is shown, its promotion texts are filled in and it is
        // preselected; each text view is hidden when its string is empty. Any other status hides
        // UnionPay and preselects WeChat Pay.
        if(unionPayConfigBean!=null){
            llUnionPay.setVisibility(unionPayConfigBean.data.serviceStatus.equals("Y")?View.VISIBLE:View.GONE);
            if(unionPayConfigBean.data.serviceStatus.equals("Y")){
                promotionUrl = unionPayConfigBean.data.promotionUrl;
                tvFullDecrement.setText(unionPayConfigBean.data.promotionTip);
                tvFullDecrement.setVisibility(!TextUtils.isEmpty(unionPayConfigBean.data.promotionTip)?View.VISIBLE:View.GONE);
                tvContent.setText(unionPayConfigBean.data.promotionSubTitle);
                tvContent.setVisibility(!TextUtils.isEmpty(unionPayConfigBean.data.promotionSubTitle)?View.VISIBLE:View.GONE);
                ivUnionPay.setSelected(true);
            }else{
                ivWeChatPay.setSelected(true);
            }
        }


        // Checks the icons in the order UnionPay, WeChat, Alipay and takes the first one selected.
        // UnionPay also requires the wallet app, otherwise the user is sent to the promotion URL
        // instead. The dialog is dismissed in every branch, including when no icon is selected and
        // nothing is requested, while request callbacks still run later against mContext.
        tvPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(ivUnionPay.isSelected()){
                    if(UnionPayUtils.checkWalletInstalled(mContext)){
                        plantformFeePackageInfo = paymentAdapter.getPlantformFeePackageInfo();
                        unionMsgPay(plantformFeePackageInfo.packageId);
                    }else{
                        UnionPayUtils.noInstalledUnionPay(mContext,promotionUrl);
                    }
                }else if(ivWeChatPay.isSelected()){
                    plantformFeePackageInfo = paymentAdapter.getPlantformFeePackageInfo();
                    getSignWcPayPlatformfee(plantformFeePackageInfo.packageId);
                }else if(ivAliPay.isSelected()){
                    plantformFeePackageInfo = paymentAdapter.getPlantformFeePackageInfo();
                    getSignAliPayPlatformfee(plantformFeePackageInfo.packageId);
                }
                dismiss();
            }
        });

        // These three handlers behave as a radio group: each selects its own icon and clears the
        // other two, which keeps the pay button's checks unambiguous.
        llUnionPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivUnionPay.setSelected(true);
                ivWeChatPay.setSelected(false);
                ivAliPay.setSelected(false);
            }
        });

        rlWeixinPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivUnionPay.setSelected(false);
                ivWeChatPay.setSelected(true);
                ivAliPay.setSelected(false);
            }
        });
        rlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivUnionPay.setSelected(false);
                ivWeChatPay.setSelected(false);
                ivAliPay.setSelected(true);
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 80% of the screen, truncated to int; for example, a 1080 px screen gives
        // 864 px.
        attributes.width = (int) (AppUtils.getScreenWidth(mContext) * 0.8f);
        window.setAttributes(attributes);
    }

    public void setOnPaySuccessDialogListener(onPaySuccessDialogListener listener) {
        this.listener = listener;
    }


    /**
     * Puts userId and packageId in an inner map, serializes it with Gson and sends it as the
     * single form field "params". Only a reply with status 200 leads to payment; other statuses
     * and network errors produce no visible result.
     */
    private void getSignWcPayPlatformfee(int packageId) {
        Map<String, String> params1 = new HashMap<>();
        params1.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params1.put("packageId", String.valueOf(packageId));
        Map<String, String> params = new HashMap<>();
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params1));
        String url = "https://pay-host.example/app/scheme/platformFeePackages/order/wechatpay/create.htm";
        HttpTool.postOne(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                NewWeixinPayBean newWeixinPayBean = HttpTool.parseJson(response, NewWeixinPayBean.class);
                if (newWeixinPayBean.status == 200) {
                    if (mNewWeixinPay == null) {
                        // appid and partnerid come from the first successful reply only, because
                        // later replies reuse this instance and supply just the per-order fields.
                        mNewWeixinPay = new NewWeixinPay(mContext, newWeixinPayBean.data.appid, newWeixinPayBean.data.partnerid);
                        mNewWeixinPay.setPayResultListener(new PayResultListener() {

                            @Override
                            public void onPaySuccess(String outTradeNo) {
                                rechargeSuccess();
                            }

                            @Override
                            public void onPayFailed(String outTradeNo, String errorInfo) {
                                // A failed payment shows "充值失败！" in a MsgDialog that does not
                                // close on an outside touch; onPayChecking takes no action.
                                MsgDialog msgDialog = new MsgDialog((Activity) mContext,"", "充值失败！", false);
                                msgDialog.setCanceledOnTouchOutside(false);
                                msgDialog.show();
                            }

                            @Override
                            public void onPayChecking() {

                            }
                        });
                    }
                    // Each successful reply starts a payment with its own prepayid, noncestr,
                    // timestamp and sign.
                    mNewWeixinPay.onlyPay(newWeixinPayBean.data.prepayid, newWeixinPayBean.data.noncestr, newWeixinPayBean.data.timestamp, newWeixinPayBean.data.sign);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, params);

    }


    /**
     * Sends the same form as the WeChat request to the Alipay order endpoint; a status 200 reply
     * provides a signed orderInfo string for the Alipay wrapper.
     */
    private void getSignAliPayPlatformfee(int packageId) {
        Map<String, String> params1 = new HashMap<>();
        params1.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params1.put("packageId", String.valueOf(packageId));
        Map<String, String> params = new HashMap<>();
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params1));
        String url = "https://pay-host.example/app/scheme/platformFeePackages/order/alipay/create.htm";
        HttpTool.postOne(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                NewAlipayBean newAlipayBean = HttpTool.parseJson(response, NewAlipayBean.class);
                if (newAlipayBean.status == 200) {
                    if (mNewZhifubaoPay == null) {
                        // Like the WeChat wrapper, it is built once, and its result listener is
                        // attached only at that time.
                        mNewZhifubaoPay = new NewZhifubaoPay(mContext);
                        mNewZhifubaoPay.setPayResultListener(new PayResultListener() {

                            @Override
                            public void onPaySuccess(String outTradeNo) {
                                rechargeSuccess();
                            }

                            @Override
                            public void onPayFailed(String outTradeNo, String errorInfo) {
                                MsgDialog msgDialog = new MsgDialog((Activity) mContext,"", "充值失败！", false);
                                msgDialog.setCanceledOnTouchOutside(false);
                                msgDialog.show();
                            }

                            @Override
                            public void onPayChecking() {

                            }
                        });
                    }
                    mNewZhifubaoPay.onlyPay(newAlipayBean.data.orderInfo);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, params);

    }

    /**
     * Puts packageId into a JSONObject and passes it through HttpTool.unionPayParmas, then sends
     * the object's JSON text as the "params" query value of a GET request.
     */
    private void unionMsgPay(int packageId) {
        JSONObject params1 = new JSONObject();
        try {
            params1.put("packageId", packageId);
            HttpTool.unionPayParmas(params1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://pay-host.example/app/unionpay/platformFee/package/pay.htm"+"?params="+params1.toString();
        HttpTool.getSubmit(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // A network failure shows a toast from SomeTools, unlike the other two methods.
                SomeTools.noNetorErrorToast(mContext);
            }

            @Override
            public void onResponse(String json) {
                UnionPayBean msgBean = HttpTool.parseJson(json, UnionPayBean.class);
                // A status 200 reply hands its data to UnionPayUtils.startUnionPay; any other
                // status shows the server's info text as a long toast.
                if (msgBean.status == 200) {
                    UnionPayUtils.startUnionPay(mContext,msgBean.data);
                }else{
                    ToastUtils.showLongToast(mContext,msgBean.info);
                }
            }
        });
    }
    /**
     * Called from both the WeChat and the Alipay success callbacks. It shows "充值成功！", whose
     * buttons need no handling, then notifies the listener.
     */
    private void rechargeSuccess() {
        MsgDialog msgDialog = new MsgDialog((Activity) mContext,"", "充值成功！", false);
        msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick() {

            }
        });
        msgDialog.setCanceledOnTouchOutside(false);
        msgDialog.show();
        if (listener != null) {
            listener.onPaySuccess();
        }
    }


    /**
     * 支付监听
     */
    public interface onPaySuccessDialogListener {
        /**
         * Called once per payment success that reaches rechargeSuccess, after the success message
         * has been shown.
         */
        void onPaySuccess();

    }

}
