package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeLinearLayoutForExpressRecord extends LinearLayout {

    public SwipeLinearLayoutForExpressRecord(Context context) {
        super(context);
    }

    public SwipeLinearLayoutForExpressRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
