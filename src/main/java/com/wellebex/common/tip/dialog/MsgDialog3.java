/*
 * Shows a dialog on the dialog_msg_3 layout with a title, a body and two labelled buttons, whose
 * view fields ButterKnife.bind fills after setContentView. The right button calls the listener and
 * then dismisses. The left button only dismisses, and it and the divider are hidden unless
 * isShowCancel is set.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class MsgDialog3 extends AlertDialog {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.divider)
    View divider;
    private Context mContext;
    private String titleS;
    private String contentS;
    private String tvRightText;
    private String tvLeftText;
    private boolean isShowCancel;
    /**
     * Receives only right-button taps; null is allowed.
     */
    public OnButtonClickListener listener;

    public MsgDialog3(Context context, String paramTitle, String content,  boolean isShowCancel, String tvLeftText,
                      String tvRightText) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        titleS = paramTitle;
        contentS = content;
        this.tvRightText = tvRightText;
        this.tvLeftText = tvLeftText;
        this.isShowCancel = isShowCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_msg_3);
        // Must follow setContentView, because binding looks up the ids in the dialog's content.
        ButterKnife.bind(this);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        w.setAttributes(lp);

        // Texts are set as given, null included; an empty title or body is not hidden.
        title.setText(titleS);
        content.setText(contentS);
        tvLeft.setText(tvLeftText);
        tvRight.setText(tvRightText);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnRightClick();
                }
                dismiss();
            }
        });

        // Both visibilities follow the flag, so the divider shows only beside a visible left
        // button.
        tvLeft.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        divider.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes no listener call; the interface has only a right-button method.
                dismiss();
            }
        });
    }


    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * 右边按钮监听
     */
    public interface OnButtonClickListener {
        void OnRightClick();
    }

}
