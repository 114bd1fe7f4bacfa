/*
 * Shows the ranking explanation page by loading a fixed URL into a WebView with JavaScript
 * enabled. ReWebViewClient keeps followed links inside this view instead of handing them off.
 */
package com.wellebex.person.ranking;

import android.os.Bundle;
import android.webkit.WebView;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.tools.GetUrl;
import com.wellebex.home.web.ReWebViewClient;

/**
 * 排行榜说明
 */
public class ExplainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        setTitleBar("说明");
        showBack();

        WebView webView = (WebView) findViewById(R.id.wv_explain);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ReWebViewClient());
        webView.loadUrl(GetUrl.URL_EXPLAIN);
    }
}
