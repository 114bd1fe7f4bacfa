package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class DecoratorViewPager extends ViewPager {

    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
