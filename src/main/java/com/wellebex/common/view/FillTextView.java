package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FillTextView extends TextView {

    public FillTextView(Context context) {
        super(context);
    }

    public FillTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
