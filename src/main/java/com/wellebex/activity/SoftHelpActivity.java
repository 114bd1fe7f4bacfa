/*
 * Opens the page whose address arrives in the "what" extra, such as those sent by
 * SellerHelpActivity, in a WebView, after logging the address. Tapping RelativeLayout1 closes the
 * screen.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.activeandroid.util.Log;
import com.wellebex.R;
import com.wellebex.findview.ViewUtils;

public class SoftHelpActivity extends Activity {

	private WebView webView = null;
	private String webURL = "";
	private RelativeLayout RelativeLayout1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soft_help);

		// getStringExtra gives null when the extra is missing.
		webURL = getIntent().getStringExtra("what");
		Log.v("MyDebug", "WebURL : " + webURL);

		webView = (WebView) findViewById(R.id.webView);
		RelativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);

		RelativeLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ViewUtils.inject(this);
		SomeThintInit();
	}

	public void kuaidi_back(View view) {
		finish();
	}

	private void SomeThintInit() {
		webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl(webURL);// 载入网页

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the clicked address in the same view and returning true keeps link
				// navigation inside this WebView instead of handing it to another app.
				view.loadUrl(url);// 载入网页
				return true;
			}
		});
	}
}
