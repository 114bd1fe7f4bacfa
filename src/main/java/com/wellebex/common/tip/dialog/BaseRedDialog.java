/*
 * A confirmation dialog with a title, body text, an optional highlighted second line, an optional
 * icon and one or two buttons. Constructors only store values. onCreate inflates the layout, binds
 * the views through ButterKnife and applies each value, so the values take effect when the dialog
 * is first created. Both buttons dismiss and then report to the OnActionListener. The window is
 * 80% of the screen width and is not cancelable.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;

public class BaseRedDialog extends AlertDialog {
    private Context mContext;
    private String title;
    private String textLeft;
    private String textRight;
    private String content;
    private String redContent;
    private SpannableString contentSpan;
    /**
     * Zero in redContentColor and imageRes means "not given", and onCreate then leaves the
     * layout's own color and icon view as they are. redContentColor goes to setTextColor, so it is
     * a resolved color value, not a resource id.
     */
    private int redContentColor = 0;
    private int imageRes = 0;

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
    @BindView(R.id.ivNotify)
    ImageView ivNotify;


    public interface OnActionListener {
        void onLeft();

        void onRight();

    }

    private OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Leaves every text field null. onCreate then shows an empty title and body and hides the left
     * button.
     */
    protected BaseRedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The left label defaults to "取消" and textRight stays null, so the right button keeps its
     * label from the layout.
     */
    public BaseRedDialog(Context context, String title, String content, String redContent) {
        this(context, R.style.windowsBlack_dialog);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.redContent = redContent;
        this.textLeft = "取消";
    }

    public BaseRedDialog(Context context, String title, String content, String redContent, int redContentColor,
                         int imageRes, String textLeft, String textRight) {
        this(context, R.style.windowsBlack_dialog);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.redContent = redContent;
        this.redContentColor = redContentColor;
        this.imageRes = imageRes;
        this.textLeft = textLeft;
        this.textRight = textRight;
    }

    /**
     * Takes styled body text instead of a plain string; content stays null, and onCreate uses
     * contentSpan whenever it is non-empty.
     */
    public BaseRedDialog(Context context, String title, SpannableString contentSpan, String redContent, int redContentColor,
                         int imageRes, String textLeft, String textRight) {
        this(context, R.style.windowsBlack_dialog);
        this.mContext = context;
        this.title = title;
        this.contentSpan = contentSpan;
        this.redContent = redContent;
        this.redContentColor = redContentColor;
        this.imageRes = imageRes;
        this.textLeft = textLeft;
        this.textRight = textRight;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_red);
        // Must follow setContentView, since the binding looks the views up in the inflated layout.
        // The @BindView fields are package-private so the binding class can assign them.
        ButterKnife.bind(this);
        tvTitle.setText(title);
        if (!TextUtils.isEmpty(contentSpan)) {
            tvContent.setText(contentSpan);
        } else {
            tvContent.setText(content);
        }
        // An empty left label removes both the left button and the divider, and the right button
        // takes the single-button background so it stands alone.
        if (!TextUtils.isEmpty(textLeft)) {
            mTvLeft.setText(textLeft);
            mTvLeft.setVisibility(View.VISIBLE);
        } else {
            mDivider.setVisibility(View.GONE);
            mTvLeft.setVisibility(View.GONE);
            mTvRight.setBackgroundResource(R.drawable.bg_single_confirm);
        }
        if (!TextUtils.isEmpty(textRight)) {
            mTvRight.setText(textRight);
        }
        if (imageRes != 0) {
            ivNotify.setVisibility(View.VISIBLE);
            ivNotify.setBackgroundResource(imageRes);
        }
        if (redContentColor != 0) {
            tvRedContent.setTextColor(redContentColor);
        }
        if (!TextUtils.isEmpty(redContent)) {
            tvRedContent.setVisibility(View.VISIBLE);
            tvRedContent.setText(redContent);
        }
        // Both handlers call onActionListener directly, so callers set one before showing the
        // dialog.
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onActionListener.onLeft();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onActionListener.onRight();
            }
        });
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (AppUtils.getScreenWidth(getContext()) * 0.8f);
        dialogWindow.setAttributes(p);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


}
