/*
 * Shows the user's remaining and gifted message counts, lets them pick a message package from a
 * grid and pay for it through UnionPay, WeChat Pay or Alipay. initViews binds the views and calls
 * getMessageData, whose success fills the grid and then calls unionMsgPayConfig; that call hides
 * the loading dialog and decides whether the UnionPay row is shown and which pay icon starts
 * selected. The selected flags of the three pay icons are the shared record of the chosen channel.
 * pay() reads the adapter's selected package, confirms it in a dialog and dispatches to the
 * request for the selected channel. Confirming a WeChat or Alipay success dialog runs
 * getMessageData again to refresh the counts.
 */
package com.wellebex.person.expresser;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.MessagePackgesInfo;
import com.wellebex.bean.NewWeixinPayBean;
import com.wellebex.bean.PayOrderBean;
import com.wellebex.bean.UnionPayBean;
import com.wellebex.bean.UnionPayConfigBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.lib.tools.pay.NewWeixinPay;
import com.wellebex.common.lib.tools.pay.NewZhifubaoPay;
import com.wellebex.common.lib.tools.pay.PayResultListener;
import com.wellebex.common.lib.tools.pay.UnionPayUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.view.InnerGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRechargeFragment extends BaseFragment implements View.OnClickListener {

    private TextView residueMessageTv;
    private TextView giveMessageTv;
    private InnerGridView mGridView;
    private MessageRechargePackagesAdapter adapter;
    private TextView payBtn;
    private TextView tvTip;
    private LinearLayout llUnionPay;
    private RelativeLayout rlWeixinPay;
    private RelativeLayout rlAliPay;
    private ImageView ivUnionPay;
    private ImageView ivWeChatPay;
    private ImageView ivAliPay;
    private TextView tvFullDecrement;
    private TextView tvContent;
    /**
     * Set only when the UnionPay config reports serviceStatus "Y"; handed to noInstalledUnionPay
     * when the UnionPay wallet is missing, so it stays null if the config never enabled UnionPay.
     */
    private String promotionUrl;
    /**
     * Created on the first successful WeChat order and reused afterwards, so the appid and
     * partnerid from that first response are kept for every later payment.
     */
    private NewWeixinPay mNewWeixinPay;
    /**
     * Created on the first successful Alipay order and reused, keeping the result listener
     * attached at creation.
     */
    private NewZhifubaoPay mNewZhifubaoPay;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.fragment_message_recharge);
        residueMessageTv = (TextView) findViewById(R.id.residue_message_tv);
        giveMessageTv = (TextView) findViewById(R.id.give_message_tv);
        tvFullDecrement = (TextView) findViewById(R.id.tvFullDecrement);
        tvContent = (TextView) findViewById(R.id.tvContent);
        mGridView = (InnerGridView) findViewById(R.id.lv);
        tvTip = (TextView) findViewById(R.id.tvTip);
        payBtn = (TextView) findViewById(R.id.btn_pay);
        payBtn.setOnClickListener(this);

        //支付方式
        llUnionPay = (LinearLayout) findViewById(R.id.llUnionPay);
        rlWeixinPay = (RelativeLayout) findViewById(R.id.rlWeixinPay);
        rlAliPay = (RelativeLayout) findViewById(R.id.rlAliPay);
        ivUnionPay = (ImageView) findViewById(R.id.ivUnionPay);
        ivWeChatPay = (ImageView) findViewById(R.id.ivWeChatPay);
        ivAliPay = (ImageView) findViewById(R.id.ivAliPay);
        llUnionPay.setOnClickListener(this);
        rlWeixinPay.setOnClickListener(this);
        rlAliPay.setOnClickListener(this);


        // Business model "D" gets the first tip text; any other value gets message_recharge_tip2.
        tvTip.setText(BaseApplication.getLoginData().row.businessModel.equals("D") ? R.string.message_recharge_tip : R.string.message_recharge_tip2);
        // Starts the load chain; the loading dialog shown here stays up until unionMsgPayConfig or
        // an error callback hides it.
        getMessageData();
    }

    /**
     * The user id goes into a JSON object whose string form is appended as the params query value
     * of a GET request.
     */
    private void getMessageData() {
        showLoadingDialog();
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.recharge.example/app/scheme/getMessagePackages.htm?params=" + paramsObject.toString();
        HttpTool.get(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                MessagePackgesInfo messagePackgesInfo = HttpTool.parseJson(response, MessagePackgesInfo.class);
                // Builds a new adapter, so after a refresh the selection returns to the first
                // package.
                setUiData(messagePackgesInfo);
                // Chained after the package load so a single loading dialog covers both requests;
                // only this second request hides it on success.
                unionMsgPayConfig();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    ToastUtils.showLongToast(getActivity(), "网络出错，请稍后重试！");
                }
            }
        });
    }

    /**
     * Counts are shown as plain integers, and the grid gets a fresh adapter over the returned rows
     * each time this runs.
     */
    private void setUiData(MessagePackgesInfo messagePackgesInfo) {
        residueMessageTv.setText(String.valueOf(messagePackgesInfo.messageNum));
        giveMessageTv.setText(String.valueOf(messagePackgesInfo.messageGiveNum));
        adapter = new MessageRechargePackagesAdapter(getActivity(), messagePackgesInfo.rows);
        mGridView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // The three pay rows act as a radio group: a row click selects its own icon and clears the
        // other two, and pay() later reads these flags.
        switch (v.getId()) {
            case R.id.btn_pay:
                pay();
                break;
            case R.id.llUnionPay:
                ivUnionPay.setSelected(true);
                ivWeChatPay.setSelected(false);
                ivAliPay.setSelected(false);
                break;
            case R.id.rlWeixinPay:
                ivUnionPay.setSelected(false);
                ivWeChatPay.setSelected(true);
                ivAliPay.setSelected(false);
                break;
            case R.id.rlAliPay:
                ivUnionPay.setSelected(false);
                ivWeChatPay.setSelected(false);
                ivAliPay.setSelected(true);
                break;
        }
    }

    /**
     * 跳转支付
     */
    private void pay() {
        // Null means no packages are loaded or the adapter reports no selected package; then only a toast is shown.
        final MessagePackgesInfo.MessagePackageInfo messagePackageInfo = adapter == null ? null : adapter.getMessagePackageInfo();
        if (messagePackageInfo != null) {
            // The confirmation text lists the package name, its price in yuan and the number of
            // messages on separate lines.
            String msg = messagePackageInfo.packageName + "\n价格：" + messagePackageInfo.price + "元" + "\n充值数量：" + messagePackageInfo.packageNum + "条";
            MsgDialog dialog = new MsgDialog(getActivity(), "", msg, true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                @Override
                public void OnLeftClick() {

                }

                @Override
                public void OnRightClick() {
                    List<String> list = new ArrayList<>();
                    list.add(BaseApplication.getLoginData().row.id + "");
                    list.add(messagePackageInfo.id + "");

                    // Checked in the order UnionPay, WeChat, Alipay; if no icon is selected, for
                    // example because the config request failed and the user never tapped a row,
                    // confirming does nothing.
                    if (ivUnionPay.isSelected()) {
                        // Without the UnionPay wallet installed, no order is requested and the
                        // promotion URL is passed on instead.
                        if (UnionPayUtils.checkWalletInstalled(getActivity())) {
                            unionMsgPay(messagePackageInfo.id);
                        } else {
                            UnionPayUtils.noInstalledUnionPay(getActivity(), promotionUrl);
                        }
                    } else if (ivWeChatPay.isSelected()) {
                        getWcPayMsgRecharge(messagePackageInfo.id);
                    } else if (ivAliPay.isSelected()) {
                        getAliPayMsgRecharge(messagePackageInfo.id);
                    }
                }
            });
            dialog.show();
        } else {
            ToastUtils.showLongToast(getActivity(), "请选择套餐！");
        }
    }

    /**
     * 支付宝--消息充值
     * 接口:/app/alipay/msg/recharge.htm
     * 参数：
     * userId：用户id
     * packageId：套餐包id
     */
    private void getAliPayMsgRecharge(final int packageId) {
        // The user and package ids go into a map that Gson turns into one JSON string, posted
        // under the single form key "params"; userId 42 and packageId 7 give values "42" and "7",
        // so the JSON holds both as strings.
        String url = "https://api.recharge.example/app/alipay/msg/recharge.htm";
        //Post参数
        Map<String, String> postParams = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("packageId", String.valueOf(packageId));
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String gsonParams = gson.toJson(params);
        postParams.put("params", gsonParams);
        HttpTool.postOne(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                PayOrderBean payOrderBean = HttpTool.parseJson(response, PayOrderBean.class);
                // Only status 200 continues to payment; any other status, like a network error,
                // shows nothing to the user.
                if (payOrderBean.status == 200) {
                    // The listener is attached once, at creation, so every later Alipay payment on
                    // this fragment reports through it.
                    if (mNewZhifubaoPay == null) {
                        mNewZhifubaoPay = new NewZhifubaoPay(getActivity());
                        mNewZhifubaoPay.setPayResultListener(new PayResultListener() {
                            @Override
                            public void onPaySuccess(String resultInfo) {
                                MsgDialog dialog = new MsgDialog(getActivity(), "", "充值成功！", false);
                                dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                                    @Override
                                    public void OnLeftClick() {

                                    }

                                    @Override
                                    public void OnRightClick() {
                                        // Confirming success reloads counts and packages, which
                                        // also rebuilds the adapter and resets the selection.
                                        getMessageData();
                                    }
                                });
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }

                            @Override
                            public void onPayFailed(String resultInfo, String resultStatus) {
                                MsgDialog dialog = new MsgDialog(getActivity(), "", "充值失败！", false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }

                            @Override
                            public void onPayChecking() {

                            }
                        });
                    }
                    // The server-built order string is passed as is to start the Alipay payment.
                    mNewZhifubaoPay.onlyPay(payOrderBean.data.orderString);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, postParams);
    }

    /**
     * 微信支付-消息充值
     * 接口:/app/wcpay/msg/recharge.htm
     *
     * @param packageId 套餐包id
     */
    private void getWcPayMsgRecharge(final int packageId) {
        // Builds the same "params" JSON body as the Alipay request, but posts it to the WeChat
        // order endpoint.
        String url = "https://api.recharge.example/app/wcpay/msg/recharge.htm";
        //Post参数
        Map<String, String> postParams = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("packageId", String.valueOf(packageId));
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String gsonParams = gson.toJson(params);
        postParams.put("params", gsonParams);
        HttpTool.postOne(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                NewWeixinPayBean weixinPayBean = HttpTool.parseJson(response, NewWeixinPayBean.class);
                // Non-200 responses and network errors end the flow without any message.
                if (weixinPayBean.status == 200) {
                    if (mNewWeixinPay == null) {
                        // appid and partnerid are read only when the helper is first created;
                        // later orders reuse these values.
                        mNewWeixinPay = new NewWeixinPay(getActivity(), weixinPayBean.data.appid, weixinPayBean.data.partnerid);
                        mNewWeixinPay.setPayResultListener(new PayResultListener() {
                            @Override
                            public void onPaySuccess(String resultInfo) {
                                MsgDialog dialog = new MsgDialog(getActivity(), "", "充值成功！", false);
                                dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                                    @Override
                                    public void OnLeftClick() {

                                    }

                                    @Override
                                    public void OnRightClick() {
                                        // Confirming success reloads counts and packages.
                                        getMessageData();
                                    }
                                });
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }

                            @Override
                            public void onPayFailed(String resultInfo, String resultStatus) {
                                MsgDialog dialog = new MsgDialog(getActivity(), "", "充值失败！", false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }

                            @Override
                            public void onPayChecking() {

                            }
                        });

                    }
                    // prepayid, noncestr, timestamp and sign come straight from the server's order
                    // and are handed over for the WeChat payment call.
                    mNewWeixinPay.onlyPay(weixinPayBean.data.prepayid, weixinPayBean.data.noncestr, weixinPayBean.data.timestamp, weixinPayBean.data.sign);

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, postParams);
    }

    /**
     * Requests a UnionPay payment for one package; shows the loading dialog, which both callbacks
     * hide.
     */
    private void unionMsgPay(final int packageId) {
        showLoadingDialog();
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("packageId", packageId);
            // The JSON object holding the package id is passed to HttpTool.unionPayParmas before
            // it is serialized into the query string; both steps sit in the try, so a
            // JSONException skips the helper.
            HttpTool.unionPayParmas(paramsObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.recharge.example/app/unionpay/message/package/pay.htm?params=" + paramsObject.toString();
        HttpTool.getSubmit(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                UnionPayBean unionPayBean = HttpTool.parseJson(response, UnionPayBean.class);
                // On status 200 the returned data starts the UnionPay payment; otherwise the
                // server's info text is shown as a toast.
                if (unionPayBean.status == 200) {
                    UnionPayUtils.startUnionPay(getActivity(), unionPayBean.data);
                } else {
                    ToastUtils.showLongToast(getActivity(), unionPayBean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }
        });
    }

    /**
     * Fetches whether UnionPay is offered and its promotion texts, then sets the pay rows and the
     * default channel.
     */
    private void unionMsgPayConfig() {
        String url = "https://api.recharge.example/app/unionpay/msg/config.htm?params=" + HttpTool.unionPayConfigParams();
        HttpTool.getSubmit(url, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                // Hides the loading dialog left open by getMessageData.
                hideLoadingDialog();
                UnionPayConfigBean unionPayBean = HttpTool.parseJson(response, UnionPayConfigBean.class);
                if (unionPayBean.status == 200) {
                    // The UnionPay row is visible only when serviceStatus is exactly "Y".
                    llUnionPay.setVisibility(unionPayBean.data.serviceStatus.equals("Y") ? View.VISIBLE : View.GONE);
                    if (unionPayBean.data.serviceStatus.equals("Y")) {
                        promotionUrl = unionPayBean.data.promotionUrl;
                        tvFullDecrement.setText(unionPayBean.data.promotionTip);
                        // The promotion tip and the subtitle below are each hidden when empty or
                        // null, so either can appear alone.
                        tvFullDecrement.setVisibility(TextUtils.isEmpty(unionPayBean.data.promotionTip) ? View.GONE : View.VISIBLE);
                        tvContent.setText(unionPayBean.data.promotionSubTitle);
                        tvContent.setVisibility(TextUtils.isEmpty(unionPayBean.data.promotionSubTitle) ? View.GONE : View.VISIBLE);
                        // UnionPay becomes the default channel when available, WeChat otherwise; a
                        // non-200 status leaves no icon preselected.
                        ivUnionPay.setSelected(true);
                    } else {
                        ivWeChatPay.setSelected(true);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }
        });
    }
}
