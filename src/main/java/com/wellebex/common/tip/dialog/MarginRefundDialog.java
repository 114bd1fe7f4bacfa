/*
 * Shows a non-cancelable confirm dialog with a title, body text, an optional highlighted line and
 * two buttons, and reports which button was pressed to an OnActionListener. The constructor stores
 * the texts and gives the left button its default label. onCreate applies them to the views. Each
 * button first dismisses the dialog and then calls the listener, so setOnActionListener must be
 * called before the user can tap a button.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;

public class MarginRefundDialog extends AlertDialog {

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.tvRedContent)
    TextView tvRedContent;
    @BindView(R.id.tvContent)
    TextView tvContent;

    private Context mContext;
    private String title;
    private String content;
    private String redContent;
    private String textLeft;
    private String textRight;
    private int redContentColor = 0;
    private OnActionListener onActionListener;
    private SpannableString contentSpan;

    public MarginRefundDialog(Context context, String title, String content, String redContent) {
        super(context, R.style.windowsBlack_dialog);
        mContext = context;
        this.title = title;
        this.content = content;
        this.redContent = redContent;
        this.textLeft = "取消";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_marginrefund);
        ButterKnife.bind(this);

        tvTitle.setText(title);
        // The spannable content wins whenever it is non-empty. TextUtils.isEmpty counts null as
        // empty, so a null span falls back to the plain content.
        if (!TextUtils.isEmpty(contentSpan))
            tvContent.setText(contentSpan);
        else
            tvContent.setText(content);
        // With no left label the dialog becomes single-button: the divider and left button are
        // hidden, and the right button gets the background for a lone confirm button.
        if (!TextUtils.isEmpty(textLeft)) {
            mTvLeft.setText(textLeft);
            mTvLeft.setVisibility(View.VISIBLE);
        } else {
            mDivider.setVisibility(View.GONE);
            mTvLeft.setVisibility(View.GONE);
            mTvRight.setBackgroundResource(R.drawable.bg_single_confirm);
        }
        // With no right label, the right button keeps the text from the layout.
        if (!TextUtils.isEmpty(textRight))
            mTvRight.setText(textRight);

        // Zero means no custom color, so the layout's own color stays.
        if (redContentColor != 0)
            tvRedContent.setTextColor(redContentColor);
        // The highlighted line is made visible only when it has text. Otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(redContent)) {
            tvRedContent.setVisibility(View.VISIBLE);
            tvRedContent.setText(redContent);
        }


        // dismiss runs before the callback, so the listener is called while the dialog is already
        // closing.
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarginRefundDialog.this.dismiss();
                onActionListener.onLeft();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarginRefundDialog.this.dismiss();
                onActionListener.onRight();
            }
        });

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = (int) (AppUtils.getScreenWidth(getContext()) * 0.80f);
        window.setAttributes(wl);
        // The dialog can be closed only through one of its two buttons.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onLeft();

        void onRight();
    }
}
