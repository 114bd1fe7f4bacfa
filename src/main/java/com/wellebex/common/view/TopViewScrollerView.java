package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TopViewScrollerView extends ScrollView {

    public TopViewScrollerView(Context context) {
        super(context);
    }

    public TopViewScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
