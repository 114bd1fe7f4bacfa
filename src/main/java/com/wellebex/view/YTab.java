/*
 * Treats each child view of the inflated layout as a tab. onFinishInflate gives every child a
 * click handler that selects that child and then reports the tap to the listener. setTab changes
 * the selection without calling the listener. Only children present when inflation finishes get
 * handlers.
 */
package com.wellebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 标签栏: 布局中的每个子 View 是一个标签, 点击时回调 OnTabSeleteListener
 */
public class YTab extends LinearLayout {

    /**
     * -1 means no tab is selected yet, so the first tap on any tab reports isShow as false.
     */
    private int mCurrent = -1;
    private OnTabSeleteListener mListener;

    public interface OnTabSeleteListener {
        /**
         * @param index  点击的标签序号
         * @param isShow 该标签点击前是否已是当前标签
         * @param v      标签 View
         */
        void onTabClicked(int index, boolean isShow, View v);
    }

    public YTab(Context context) {
        super(context);
    }

    public YTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShow is read before setTab moves mCurrent; tapping tab 2 twice reports
                    // false and then true.
                    boolean isShow = index == mCurrent;
                    setTab(index);
                    if (mListener != null) {
                        mListener.onTabClicked(index, isShow, v);
                    }
                }
            });
        }
    }

    /**
     * 选中第 index 个标签 (只改变选中状态, 不回调)
     */
    public void setTab(int index) {
        // An index outside the children leaves every tab unselected, but it is still stored as the
        // current tab.
        mCurrent = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnTabSeleteListener(OnTabSeleteListener listener) {
        mListener = listener;
    }
}
