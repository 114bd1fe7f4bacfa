package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab bar of the express record screen, wider than the screen: scrollAuto(0) slides it to its
 * end, scrollAuto(1) back to its start; it can also be dragged.
 */
public class SwipeLinearLayoutForExpressRecord extends SwipeLinearLayout {

    public SwipeLinearLayoutForExpressRecord(Context context) {
        this(context, null);
    }

    public SwipeLinearLayoutForExpressRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstChildFillsWidth = false;
    }
}
