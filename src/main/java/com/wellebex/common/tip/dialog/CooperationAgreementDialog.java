/*
 * Shows the cooperation agreement in a web view and lets the user tick the agreement box only
 * after scrolling to within 50 px of the page end. The scroll listener sets isCanCheck, the
 * checkbox handler reads it to decide whether to accept the tick and enable confirm, and confirm
 * forwards to an optional listener. onCreate needs login data, since the page address includes the
 * logged-in user's id.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.FoundWebView;

public class CooperationAgreementDialog extends AlertDialog {
    private Context mContext;
    private CheckBox mCheckBox;
    private TextView mConfirm;
    private onCooperationAgreementConfirmListener mListener;
    private FoundWebView cooperationWebView;
    /**
     * Starts false and is only ever set to true, so once the end has been reached the box stays
     * tickable.
     */
    private boolean isCanCheck;//能否点击选择是否同意合作协议


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cooperation_agreement);
        mCheckBox = (CheckBox) findViewById(R.id.cb);
        mConfirm = (TextView) findViewById(R.id.tv_confirm);

        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the end is reached, a tick is undone at once and a long toast is shown,
                // leaving confirm unchanged.
                if (!isCanCheck) {
                    mCheckBox.setChecked(false);
                    ToastUtils.showLongToast(mContext, "请仔细阅读完才可同意协议");
                    return;
                }

                if (mCheckBox.isChecked()) {
                    mConfirm.setEnabled(true);
                    mConfirm.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
                } else {
                    mConfirm.setEnabled(false);
                    mConfirm.setTextColor(mContext.getResources().getColor(R.color.color_99));
                }
            }
        });

        // Confirm does not dismiss the dialog; closing it is left to the listener.
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.confirm();
                }
            }
        });

        cooperationWebView = (FoundWebView) findViewById(R.id.cooperation_webView);
        // JavaScript is enabled for the page, and the URL carries the user id and the current time
        // in milliseconds, so each open requests a distinct address.
        WebSettings webSettings = cooperationWebView.getSettings();

        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);

        //加载需要显示的网页
        cooperationWebView.loadUrl("https://agreements.example/html/app/cooperation_agreement.html?userId="+BaseApplication.getLoginData().row.id+"&t="+System.currentTimeMillis());

        cooperationWebView.setOnCustomScroolChangeListener(new FoundWebView.ScrollInterface() {

            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                int contentHeight = cooperationWebView.getContentHeight();

                float scale = cooperationWebView.getScale();//当前比例
                int webViewHeight = cooperationWebView.getHeight();
                int webViewTop = cooperationWebView.getScrollY();

                // Example: a content height of 2000 at scale 1.5 is 3000 px; scrolled to 2500 with
                // a 460 px view, that leaves 40, which is at most 50 and unlocks the box.
                float allHeght = contentHeight * scale;//网页的总高度
                float dis = allHeght - (webViewTop + webViewHeight);
                if (dis <= 50) {
                    isCanCheck = true;//用户已接触过协议界面
                }
            }

        });
    }

    public CooperationAgreementDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
        this.mContext = context;
    }

    public interface onCooperationAgreementConfirmListener {
        void confirm();
    }

    public void setOnCooperationAgreementConfirmListener(onCooperationAgreementConfirmListener listener) {
        this.mListener = listener;
    }
}
