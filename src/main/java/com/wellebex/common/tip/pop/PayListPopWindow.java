/*
 * Shows a payment popup, built through BasePopWindow, with two pay buttons and a cancel button,
 * and reports the chosen method to an optional onPayClickListener. The four-argument constructor
 * stores the express id and the logged-in user's id, creates a PayHelper whose success callback is
 * forwarded to the caller's payResultListener, and writes the amount into the tip button. A click
 * records the chosen method in isAliPay, notifies the click listener if one was set through
 * setOnPayClickListener, and dismisses.
 */
package com.wellebex.common.tip.pop;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.pay.PayHelper;
import com.wellebex.common.lib.tools.pay.PayResultListener;
import com.wellebex.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class PayListPopWindow extends BasePopWindow implements View.OnClickListener {

    private String expressId;
    private String userId;
    /**
     * Only onClick writes this: true after the zhifubao button, false after the weixin button.
     */
    private boolean isAliPay;
    private PayHelper payHelper;
    private Button weixinPay;
    private Button zhifubaoPay;
    private Button cancle;
    private onPayClickListener mOnPayCliclListener;
    private Button btnPwTip;


    /**
     * This constructor leaves expressId, userId and payHelper null and never sets the tip text.
     */
    public PayListPopWindow(Context context) {
        super(context);
    }

    /**
     * The last line uses btnPwTip, which only initView assigns. initView must therefore have run
     * before super(context) returns.
     */
    public PayListPopWindow(Context context, String expressId, double price, final payResultListener listener) {
        super(context);
        this.expressId = expressId;
        // Appending "" converts the numeric id to a string, for example 42 becomes "42". Login
        // data must already be present, or the field access fails.
        userId = BaseApplication.getLoginData().row.id + "";
        payHelper = new PayHelper(context);
        // Only success reaches the caller, and rootId is dropped. The failure and checking
        // callbacks have empty bodies.
        payHelper.setPayResultListener(new PayResultListener() {
            @Override
            public void onPaySuccess(String rootId) {
                listener.onPaySuccess();
            }

            @Override
            public void onPayFailed(String rootId, String msg) {

            }

            @Override
            public void onPayChecking() {

            }
        });

        // A double is concatenated in Java form: a price of 12.5 gives "…12.5元现金", and a price of
        // 10 gives "…10.0元现金".
        btnPwTip.setText("支付成功后您可向顾客收取"+price+"元现金");

    }

    @Override
    protected View initView() {
        View view = mInflater.inflate(R.layout.popupwindow_pay, null);
        weixinPay = (Button) view.findViewById(R.id.weixin_pay_btn);
        zhifubaoPay = (Button) view.findViewById(R.id.zhifubao_pay_btn);
        cancle = (Button) view.findViewById(R.id.cancle_btn);
        btnPwTip = (Button) view.findViewById(R.id.btn_pw_tip);

        weixinPay.setOnClickListener(this);
        zhifubaoPay.setOnClickListener(this);
        cancle.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        List<String> parms = new ArrayList<String>();
        parms.add(expressId + "");
        parms.add(userId);
        // Branches on the clicked view's id, so only the three buttons wired in initView reach a
        // case.
        switch (v.getId()) {
            case R.id.weixin_pay_btn:
                // Resets a static flag on WXPayEntryActivity before the prepay callback; the flag
                // is read in that class.
                WXPayEntryActivity.isImportPay = false;
                isAliPay = false;
                // The click listener is optional. Without one, both pay buttons only dismiss the
                // popup.
                if (mOnPayCliclListener != null) {
                    mOnPayCliclListener.onWXPrePay();
                }

                this.dismiss();
                break;
            case R.id.zhifubao_pay_btn:
                isAliPay = true;
                if (mOnPayCliclListener != null) {
                    mOnPayCliclListener.onAliPrePay();
                }

                this.dismiss();

                break;
            case R.id.cancle_btn:
                this.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Must be called before the user taps a pay button, or that tap only dismisses.
     */
    public void setOnPayClickListener(onPayClickListener listener) {
        this.mOnPayCliclListener = listener;
    }

    /**
     * Called from onClick before dismiss, one method per payment button.
     */
    public interface onPayClickListener {
        void onAliPrePay();

        void onWXPrePay();
    }
    /**
     * Supplied to the four-argument constructor and fired only through the PayHelper success
     * callback.
     */
    public interface payResultListener {
        void onPaySuccess();
    }

}
