/*
 * Asks the user to confirm sending the pending pickup notifications, showing how many there are.
 * ButterKnife fills the view fields in onCreate. The left button only closes the dialog. The right
 * button runs the optional listener and then closes it. An optional underlined link opens
 * WaitPickNoticeActivity instead of confirming. The window is sized to 80% of the screen width.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.express.pick.WaitPickNoticeActivity;

/**
 * 待发送取件通知
 */
public class WaitsendPickTipDialog extends AlertDialog {
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvBlueContent)
    TextView mTvBlueContent;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    private OnActionListener onActionListener;

    /**
     * Used to start WaitPickNoticeActivity from the link.
     */
    private Context mContext;
    private int waitsendNum;
    private boolean isShowBlue;

    public WaitsendPickTipDialog(Context context, int waitsendNum, boolean isShowBlue) {
        super(context, R.style.windowsBlack_dialog);
        this.mContext = context;
        this.waitsendNum = waitsendNum;
        this.isShowBlue = isShowBlue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_waitsend_picktip);
        // Must come after setContentView because the binding looks views up in the dialog's
        // content; before this call, every bound field is null.
        ButterKnife.bind(this);
        // For waitsendNum 5 this shows "有5条未发送的取件通知" on one line and "确认发送?" on the next.
        mTvContent.setText("有" + waitsendNum + "条未发送的取件通知\n确认发送?");
        // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
        // turned back on in the next line.
        mTvBlueContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvBlueContent.getPaint().setAntiAlias(true);//抗锯齿
        mTvBlueContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens the list screen and closes the dialog without calling the
                // listener.
                Intent intent = new Intent(mContext, WaitPickNoticeActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        // GONE rather than INVISIBLE, so the hidden link takes no space in the layout.
        mTvBlueContent.setVisibility(isShowBlue ? View.VISIBLE : View.GONE);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog closes after a right tap either way.
                if (onActionListener != null)
                    onActionListener.onRight();
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        lp.width = (int) (AppUtils.getScreenWidth(getContext()) * 0.8f);//宽度为屏幕宽度的80%
        dialogWindow.setAttributes(lp);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onRight();
    }

}
