package com.wellebex.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.tip.pop.SharePopupWindow;
import com.wellebex.home.web.ReWebChomeClient;
import com.wellebex.home.web.ReWebViewClient;

/**
 * <web>推荐点店</web>
 */

public class RecommendDotActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack{

    /**
     * Fields are assigned by the generated binding during ButterKnife.bind(). They must not be
     * private.
     */
    @BindView(R.id.wv_explain)
    WebView mWebView;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    /*广播*/
    private WeixinShareSuccessReceiver mReceiver;
    /*分享菜单*/
    private SharePopupWindow mSharePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_dot);
        ButterKnife.bind(this);
        setTitleBar("网点推荐");
        showBack();
        // The header button opens the list of past recommendations.
        showHeadRightButton("推荐记录", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendDotActivity.this.startActivity(DotRecommendRecordActivity.class);
            }
        });

        // Registered in onCreate() and unregistered in onDestroy(), so a share success shows the
        // dialog whenever this activity exists, even in the background.
        mReceiver = new WeixinShareSuccessReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shareSuccess");
        registerReceiver(mReceiver, intentFilter);

        //webView设置参数
        mWebView.getSettings().setJavaScriptEnabled(true);
        ReWebChomeClient webChomeClient = new ReWebChomeClient(this);
        mWebView.setWebChromeClient(webChomeClient);
        mWebView.setWebViewClient(new ReWebViewClient());
        mWebView.loadUrl("http://app.example/html/app/shwdtj.html");
    }



    @OnClick(R.id.tv_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // Built on the first tap and reused afterwards.
                if (mSharePopupWindow == null){
                    mSharePopupWindow = new SharePopupWindow(RecommendDotActivity.this);
                }
                mSharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMsg.onReceiveValue(null);
    }

    /**
     * 微信分享成功的接受者
     */
    public class WeixinShareSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check. Only "shareSuccess" triggers the dialog.
            if ("shareSuccess".equals(intent.getAction())) {
                /* 分享成功弹窗 */
                new MsgDialog2(RecommendDotActivity.this, "提示", "分享成功，示例商城感谢您的鼎力支持!", false, new MsgDialog.OnButtonClickListener() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {

                    }
                }, "好的，知道了").show();
            }
        }
    }
}
