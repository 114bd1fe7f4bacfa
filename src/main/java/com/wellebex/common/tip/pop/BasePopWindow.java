/*
 * Base for popups that build their content in initView and dim the host Activity window while they
 * are shown. The constructor stores the context and an inflater before calling initView, so
 * subclasses can use mContext and mInflater there. It then sets wrap-content size, focus and a
 * transparent background. showAtLocation and the three-argument showAsDropDown set the window
 * alpha to 0.4, and the dismiss listener sets it back to 1, so the context must be an Activity.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 基类
 */
public abstract class BasePopWindow extends PopupWindow {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected abstract View initView();
    protected void setPopupWindowWidth(int width){setWidth(width);}
    protected void setPopuoWindowHeight(int height){setHeight(height);}
    public BasePopWindow(Context context) {
        //create view and add to this
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // initView runs inside this constructor, before any subclass field initializers; subclass
        // fields that have initializers are assigned again after it returns.
        setContentView(initView());
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //点空白点back实现消失
        setBackgroundDrawable(dw);

        setOnDismissListener(new OnDismissListener(){
            @Override
            public void onDismiss(){
                windowAlpha(mContext,1F);
            }
        });

    }

    /**
     * 控制背景透明度
     *
     * @param alpha
     */
    public void windowAlpha(Context context, float alpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        windowAlpha(mContext, (float) 0.4);
        super.showAtLocation(parent, gravity, x, y);
    }
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        windowAlpha(mContext, (float) 0.4);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);

    }

}
