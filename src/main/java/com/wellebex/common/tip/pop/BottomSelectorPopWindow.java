/*
 * Shows a sheet at the bottom of the screen with take-photo, pick-from-album and cancel choices,
 * and forwards the first two to an OnBottomClickListener. Each choice dismisses the window first.
 * The dismiss listener set in the constructor then restores the Activity window alpha to 1, so the
 * constructor's context must be an Activity. show places the sheet without dimming, while
 * showAlpha dims the window to 0.5 first.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.ScreenUtils;

/**
 * 从底部弹出的对话框
 */
public class BottomSelectorPopWindow extends PopupWindow implements View.OnClickListener{

    TextView tvPic;//拍照
    TextView tvSelAlbum;//从相册选取
    TextView tvCancel;//取消


    public BottomSelectorPopWindow(final Context context) {
        super(context);

        //dialogView
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sel, null);
        setContentView(view);

        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.pop_window_style); //设置动画

        tvPic = (TextView) view.findViewById(R.id.tv_pic);
        tvSelAlbum = (TextView) view.findViewById(R.id.tv_sel_album);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);


        tvPic.setOnClickListener(this);
        tvSelAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener(){
            @Override
            public void onDismiss(){
                backgroundAlpha(context,1.0F);
            }
        });

    }

    public void show(Context context) {
        // The parent is a freshly inflated layout used only as the anchor for showAtLocation;
        // bottom and horizontal-center gravity with zero offsets puts the sheet at the bottom
        // center.
        View parent = ViewGroup.inflate(context, R.layout.activity_nonservice_commit, null);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public void showAlpha(Context context) {
        // The 0.5 alpha is applied before showing and is reset to 1 by the dismiss listener.
        backgroundAlpha(context,0.5F);
        View parent = ViewGroup.inflate(context, R.layout.activity_refund_apply, null);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 控制背景透明度
     **/
    public void backgroundAlpha(Context context,float bgAlpha){
        Activity activity=(Activity) context;
        WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
        lp.alpha=bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v){
        // Each branch dismisses before notifying, so the listener runs with the window already
        // closed and the alpha restored; tv_cancel only dismisses.
        switch (v.getId()){
            case R.id.tv_pic:
                dismiss();
                if(listener!=null)
                    listener.pic();
                break;
            case R.id.tv_sel_album:
                dismiss();
                if(listener!=null)
                    listener.album();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }

    }


    private OnBottomClickListener listener;

    public void setOnBottomClickListener(OnBottomClickListener listener){
        this.listener=listener;
    }

    public interface OnBottomClickListener{
        public void pic();

        public void album();

    }

}
