package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChannelView extends LinearLayout {

    public ChannelView(Context context) {
        super(context);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
