/*
 * Shows a two-step confirmation dialog that asks twice before it reports a right-button tap. The
 * first right tap rewrites the title, content and both button labels into a second step and
 * advances showWhat. The second right tap dismisses the dialog and notifies the listener. The left
 * button only dismisses. The window is 80% of the screen width and cannot be cancelled by the back
 * button or an outside touch.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;

public class TimeoutTwoTipDialog extends AlertDialog {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    /**
     * Holds the current step: 1 shows the layout's first step and 2 the rewritten second step. It
     * is never reset, so showing the same instance again resumes at step two.
     */
    private int showWhat = 1;
    private onClickDialogListener listener;
    private Context mContext;

    public TimeoutTwoTipDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_timeout_twotip);
        // Fills the @BindView fields, so it must run after setContentView has put the ids in the
        // window.
        ButterKnife.bind(this);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showWhat == 1) {
                    mTitle.setText("快件是否已交给收件人（2/2）");
                    mContent.setText("请确保快件已交给收件人，再进行此操作");
                    mTvLeft.setText("未交给收件人");
                    mTvRight.setText("已交，继续");
                    showWhat++;
                } else {
                    dismiss();
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (AppUtils.getScreenWidth(mContext) * 0.8f);
        window.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickDialogListener(onClickDialogListener listener) {
        this.listener = listener;
    }


    public interface onClickDialogListener {
        void onRightClick();
    }
}
