package com.wellebex.common.view.tickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TickerView extends View {

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
