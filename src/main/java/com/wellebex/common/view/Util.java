package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class Util extends TextView {

    public Util(Context context) {
        super(context);
    }

    public Util(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
