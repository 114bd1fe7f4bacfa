/*
 * A two-button dialog with a checkbox, sized to three quarters of the screen width. A caller
 * registers an OnButtonClickListener. Each button notifies the listener if one is set, then
 * dismisses, and the right button also passes the checkbox state. The listener is read only at
 * click time, so it can be set before or after show.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class ReturnExpressDialog extends Dialog {

    private TextView mTVLeftClick, mTVRightClick;
    private CheckBox cb;
    /**
     * Public, so it can be assigned directly as well as through the setter; null means the buttons
     * only dismiss.
     */
    public OnButtonClickListener listener;
    private Context mContext;

    public ReturnExpressDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_return_express);
        mTVLeftClick = findViewById(R.id.tv_left);
        mTVRightClick = findViewById(R.id.tv_right);
        cb = findViewById(R.id.cb);

        mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnLeftClick();
                }
                dismiss();
            }
        });
        mTVRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right button is greyed and disabled before notifying, so a second tap on it
                // cannot reach the listener again.
                mTVRightClick.setTextColor(mContext.getResources().getColor(R.color.color_66));
                mTVRightClick.setEnabled(false);
                if (listener != null) {
                    listener.OnRightClick(cb.isChecked());
                }
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Width comes from the screen width cached on the application class and is truncated by
        // the cast; for example 1080 pixels gives 810. The change takes effect only once the
        // attributes are written back with setAttributes.
        params.width = (int) (BaseApplication.mScreenWidth * 0.75f);
        dialogWindow.setAttributes(params);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void OnLeftClick();

        /**
         * Receives whether the checkbox was ticked at the moment of the right click.
         */
        void OnRightClick(boolean cb);
    }
}
