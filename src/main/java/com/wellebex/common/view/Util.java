/*
 * Single-line TextView that scrolls its text as an endless marquee. It is selected from the start
 * and always reports itself as focused, so the marquee runs without the view holding real focus.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line broadcast text that scrolls sideways without needing focus.
 */
public class Util extends TextView {

    public Util(Context context) {
        this(context, null);
    }

    public Util(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
