/*
 * Shows a prompt that cannot be cancelled and offers two choices: open the password reset screen,
 * or notify a listener. onCreate inflates the layout, sets the window to 80% of the stored screen
 * width with a 0.9 background dim, and wires both buttons. The set button starts ForgetpawActivity
 * with the extra "formWhere" = 1 and then dismisses. The switch button calls the listener if one
 * is set and then dismisses. With back and outside-touch cancelling turned off, those two buttons
 * are the only way to close it.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.user.login.ForgetpawActivity;

public class ModifyInitialPawDialog extends Dialog {

    private Context mContext;
    /**
     * Public, so it can be set directly or through setOnButtonClickListener; when null, the switch
     * button only closes the dialog.
     */
    public OnButtonClickListener listener;

    public ModifyInitialPawDialog(@NonNull Context context) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_init_paw, null , false);
        setContentView(view);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (BaseApplication.mScreenWidth * 0.8F); // 宽度设置为屏幕的0.8倍
        // A 0.9 dim darkens the screen behind the dialog almost completely.
        p.dimAmount = 0.9f;
        dialogWindow.setAttributes(p);

        TextView tvSet = (TextView) view.findViewById(R.id.tvSet);
        TextView tvSwitch = (TextView) view.findViewById(R.id.tvSwitch);
        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ForgetpawActivity.class);
                // The activity is started before dismiss, so the dialog's context must still be
                // able to start activities at that point.
                intent.putExtra("formWhere", 1);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.OnSwitchClick();
                }
                dismiss();
            }
        });

        // Both calls are needed: the first blocks the back key, the second blocks taps outside the
        // window.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener){
        this.listener = listener;
    }

    public interface OnButtonClickListener{
        void OnSwitchClick();
    }

}
