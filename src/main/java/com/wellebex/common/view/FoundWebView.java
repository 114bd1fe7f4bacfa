package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FoundWebView extends WebView {

    public FoundWebView(Context context) {
        super(context);
    }

    public FoundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
