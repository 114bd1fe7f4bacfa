/*
 * Keeps an outer scrolling parent from stealing swipes by asking it, on each touch event, not to
 * intercept. The parent has to be set through setNestedpParent first; without it the view behaves
 * as a plain ViewPager.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * ViewPager inside another scrolling view: while it is touched the given parent may not take the
 * touch away.
 */
public class DecoratorViewPager extends ViewPager {

    private ViewGroup nestedpParent;

    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedpParent(ViewGroup nestedpParent) {
        this.nestedpParent = nestedpParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (nestedpParent != null) {
            // The request is repeated on every event, in dispatch and in intercept, so it is set
            // again after the parent resets it at the start of a new gesture.
            nestedpParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (nestedpParent != null) {
            nestedpParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
