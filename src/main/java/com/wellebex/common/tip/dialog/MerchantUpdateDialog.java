/*
 * Shows a dialog whose icon reflects the merchant level held in a static field on BaseApplication,
 * then passes one of two button taps to a listener supplied by the caller. onCreate inflates the
 * layout, chooses a drawable by comparing the level against five fixed labels, and routes both
 * buttons to this class's onClick. onClick dismisses first and only then notifies the listener, so
 * the callback runs after the dialog has closed.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class MerchantUpdateDialog extends AlertDialog implements View.OnClickListener {
    private OnDialogClickListener listener;
    private Activity mContext;
    private ImageView iv_merchantLv_icon;

    public MerchantUpdateDialog(Activity context, OnDialogClickListener listener) {
        super(context, R.style.windowsBlack_dialog);
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_update_dialog);
        iv_merchantLv_icon = (ImageView) findViewById(R.id.iv_merchantLv_icon);
        // If the level matches none of the five labels, the icon keeps whatever the layout sets.
        // equals is called on the static field, so that field must be non-null before the dialog
        // is shown.
        if(BaseApplication.merchantLv.equals("普通商户")){
            iv_merchantLv_icon.setImageResource(R.drawable.clvdialog);
        }else if(BaseApplication.merchantLv.equals("铜牌商户")){
            iv_merchantLv_icon.setImageResource(R.drawable.tlvdialog);
        }else if(BaseApplication.merchantLv.equals("银牌商户")){
            iv_merchantLv_icon.setImageResource(R.drawable.ylvdialog);
        }else if(BaseApplication.merchantLv.equals("金牌商户")){
            iv_merchantLv_icon.setImageResource(R.drawable.jlvdialog);
        }else if(BaseApplication.merchantLv.equals("钻石商户")){
            iv_merchantLv_icon.setImageResource(R.drawable.zlvdialog);
        }
        findViewById(R.id.tv_dismiss).setOnClickListener(this);
        findViewById(R.id.tv_goto_h5).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_dismiss:
                this.dismiss();
                // With no listener the button only closes the dialog.
                if(listener != null){
                    listener.onCancel();
                }
                break;
            case R.id.tv_goto_h5:
                this.dismiss();
                if(listener != null){
                    listener.onComfirm();
                }
                break;

        }
    }

    public interface OnDialogClickListener{
        void onComfirm();
        void onCancel();
    }
}
