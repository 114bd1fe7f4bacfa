/*
 * Lets a list nested inside a scrolling ancestor scroll on its own, and hands the gesture back
 * once the list reaches an end. On touch-down it asks the grandparent not to intercept. On each
 * move it compares y with lastY, and when the list cannot scroll further that way it releases the
 * grandparent and returns false.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float lastY;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            //通知父类View不要拦截事件
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A finger moving up scrolls the content down, so the check is canScrollList(1).
            if (lastY > ev.getY()) {
                //自己是否能滑动
                if (!canScrollList(1)) {
                    //让父类拦截事件
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            } else if (ev.getY() > lastY) {
                if (!canScrollList(-1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }
        lastY = ev.getY();

        return super.dispatchTouchEvent(ev);
    }
}
