/*
 * Shows a rider's name, number and phone, plus a close button, at 75% of the screen width. The
 * constructor keeps the three strings. onCreate writes them into the views after ButterKnife has
 * filled the annotated fields. Closing only dismisses the dialog; nothing is reported back.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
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

public class DDknightInfoDialog extends Dialog {
    @BindView(R.id.tv_knight_name)
    TextView mTvKnightName;
    @BindView(R.id.tv_knight_no)
    TextView mTvKnightNo;
    @BindView(R.id.tv_knight_phone)
    TextView mTvKnightPhone;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    private String knightName;
    private String knightNo;
    private String knightPhone;

    public DDknightInfoDialog(Context context, String name, String no, String phone) {
        super(context, R.style.windowsBlack_dialog);
        knightName = name;
        knightNo = no;
        knightPhone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ddknight_info);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // content; otherwise the setText calls below would hit null fields.
        ButterKnife.bind(this);
        mTvKnightName.setText(knightName);
        mTvKnightNo.setText(knightNo);
        mTvKnightPhone.setText(knightPhone);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // As in the other dialogs, the width is a share of the app-wide screen width; a 1080 px
        // screen gives 810 px.
        params.width = (int) (BaseApplication.mScreenWidth * 0.75f);
        window.setAttributes(params);

    }

}
