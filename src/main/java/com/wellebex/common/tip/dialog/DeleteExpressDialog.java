/*
 * Confirms deleting an express record. It shows the tracking number, the phone and how many
 * deletions remain today, and collects a remark and a checkbox choice. The caller passes the
 * remaining count and isNoCount; when isNoCount is true, the delete button starts disabled. Delete
 * greys out and disables its button, passes the trimmed remark and the checkbox state to the
 * listener, then dismisses. Cancel calls OnLeftClick and dismisses. show() and dismiss() do
 * nothing while the owning Activity is finishing.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

/**
 * 删除操作
 */
public class DeleteExpressDialog extends Dialog {

    private Activity mContext;
    private TextView mTVContent;
    private TextView mTVLeftClick;
    private TextView mTVRightClick;
    private TextView mTVExpressNo;
    private TextView mTVPhone;

    private EditText etRemark;
    private CheckBox cb;

    private View divider;

    /**
     * The count is only displayed; whether deleting is allowed is decided by isNoCount alone.
     */
    private int count;
    private boolean isNoCount;
    private String strExpressNo;
    private String strPhone;

    public OnButtonClickListener listener;


    public DeleteExpressDialog(Activity context, int count, boolean isNoCount, String strExpressNo, String strPhone) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
        this.count = count;
        this.isNoCount = isNoCount;
        this.strExpressNo = strExpressNo;
        this.strPhone = strPhone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_delete_express, null, false);
        setContentView(v);

        mTVContent = (TextView) v.findViewById(R.id.abnormalCount);
        divider = v.findViewById(R.id.divider);
        mTVLeftClick = (TextView) v.findViewById(R.id.tv_left);
        mTVRightClick = (TextView) v.findViewById(R.id.tv_right);
        mTVExpressNo = (TextView) v.findViewById(R.id.expressNum);
        mTVExpressNo.setText(strExpressNo);
        mTVPhone = (TextView) v.findViewById(R.id.expressPhone);
        mTVPhone.setText(strPhone);
        // These two lookups use the dialog's own findViewById, which works because setContentView
        // has already run.
        etRemark = (EditText) findViewById(R.id.et_remark);
        cb = (CheckBox) findViewById(R.id.cb);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (BaseApplication.mScreenWidth * 0.75f);
        window.setAttributes(params);

        mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnLeftClick();
                }
                dismiss();
            }
        });

        mTVRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is disabled before the callback, so a second tap can't report the
                // deletion twice.
                mTVRightClick.setTextColor(mContext.getResources().getColor(R.color.color_66));
                mTVRightClick.setEnabled(false);

                if (listener != null) {
                    listener.OnRightClick(etRemark.getText().toString().trim(), cb.isChecked());
                }
                dismiss();
            }
        });

        //设置可删除快递数
        mTVContent.setText("今日还可删除" + count + "次快递记录");

        //根据是否可删除改变删除按钮状态
        if (isNoCount) {
            // isNoCount takes precedence over count: the text still shows the count, but the
            // button stays disabled.
            mTVRightClick.setEnabled(false);
        } else {
            mTVRightClick.setEnabled(true);
        }

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
    }


    /**
     * The label setters work only after onCreate has created the views; called earlier, the text
     * is dropped and the layout default remains.
     */
    public void setComfirmText(String text) {
        if (mTVRightClick != null) {
            mTVRightClick.setText(text);
        }
    }

    public void setCancelText(String text) {
        if (mTVLeftClick != null) {
            mTVLeftClick.setText(text);
        }
    }

    @Override
    public void show() {
        // No window is added for an Activity that is finishing.
        if (mContext == null || mContext.isFinishing()) {
            // 如果没有mContext不可以调用show方法
        } else {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped for a finishing Activity as well, so the button handlers above
        // don't close the dialog in that state.
        if (mContext == null || mContext.isFinishing()) {
            // 如果没有mContext不可以调用dismiss方法
        } else {
            super.dismiss();
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener clickListener) {
        this.listener = clickListener;

    }

    public interface OnButtonClickListener {
        void OnLeftClick();

        /**
         * remark is the trimmed text from the field, and isNoticeHistoryCustomer is the checkbox
         * state.
         */
        void OnRightClick(String remark, boolean isNoticeHistoryCustomer);
    }
}
