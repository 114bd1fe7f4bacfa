/*
 * Lets children receive each touch-down so buttons stay clickable, and feeds that down to
 * onTouchEvent so a scroll can still start from it. Later events go through the default ScrollView
 * interception.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //调度 不拦截事件 交给自己的子View处理，让Button响应点击事件
            onTouchEvent(ev);
            return false;
        } else {
            //起作用 拦截事件 在滑动区域，不能让Button点击
            return super.onInterceptTouchEvent(ev);
        }
    }
}
