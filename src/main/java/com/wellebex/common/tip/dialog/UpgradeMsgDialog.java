/*
 * Shows an update or message prompt whose title, body, change list and cancel button are chosen at
 * construction. onCreate inflates the layout and hides the title or body when its string is empty.
 * It also hides the left button and divider when no cancel is wanted, and lists the change lines
 * under a header. Each button calls the matching listener method, if one is set, and then
 * dismisses. show and dismiss do nothing while the owning activity is null or finishing.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class UpgradeMsgDialog extends AlertDialog {
    private View divider;
    private TextView mTVTitle;
    private TextView mTVContent;
    private TextView mTVLeftClick;
    private TextView mTVRightClick;
    /**
     * Held as an Activity so that show and dismiss can check isFinishing.
     */
    private Activity mContext;
    private String[] descs;
    private String title;
    private String content;
    private boolean isShowCancel;
    private TextView upgradeInfo;

    public interface OnButtonClickListener {
        void OnLeftClick();

        void OnRightClick();
    }

    public OnButtonClickListener listener;

    public UpgradeMsgDialog(Activity context, String[] descs, String title, String content,boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title=title;
        this.content=content;
        this.isShowCancel=isShowCancel;
        this.descs = descs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_upgrade_msg, null, false);
        setContentView(v);
        mTVTitle = (TextView) v.findViewById(R.id.title);
        mTVContent = (TextView) v.findViewById(R.id.content);
        divider=v.findViewById(R.id.divider);
        mTVLeftClick = (TextView) v.findViewById(R.id.tv_left);
        mTVRightClick = (TextView) v.findViewById(R.id.tv_right);
        upgradeInfo = (TextView) v.findViewById(R.id.upgradeInfo);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (BaseApplication.mScreenWidth * 0.75f);
        window.setAttributes(lp);
        mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog showing.
                if (listener != null) {
                    listener.OnLeftClick();
                }
                dismiss();
            }
        });
        mTVRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnRightClick();
                }
                dismiss();
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        if (TextUtils.isEmpty(title)) {
            mTVTitle.setVisibility(View.GONE);
        }else {
            mTVTitle.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            mTVContent.setVisibility(View.GONE);
        }else {
            // The title is visible unless it was hidden above. In that case the body gets 10 dp of
            // padding on the left, right and bottom and none on top, which places it under the
            // title.
            if (mTVTitle.getVisibility()==View.VISIBLE) {
                int padding=BaseApplication.get().dip2px(mContext,10);
                mTVContent.setPadding(padding,0,padding,padding);
            }
            mTVContent.setText(content);
        }
        // Without cancel only the right button remains, so it takes the bg_dialog_btn_seletor
        // background in place of its layout one.
        if (!isShowCancel) {
            mTVLeftClick.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            mTVRightClick.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_dialog_btn_seletor));
        }
        // Each entry goes on its own line ending in \r\n after the header. For example, {"a","b"}
        // gives the header, then a, then b. A null or empty array leaves upgradeInfo as the layout
        // set it.
        if (descs != null && descs.length > 0) {
            StringBuilder desc = new StringBuilder();
            desc.append("更新内容：\r\n");
            for (String str : descs) {
                desc.append(str + "\r\n");
            }
            upgradeInfo.setText(desc.toString());
        }
    }

    /**
     * This takes effect only after onCreate has found the button. Earlier calls are silently
     * dropped, and onCreate does not apply them later.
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
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // This check also blocks the dismiss that the buttons trigger once the activity is
        // finishing, so the buttons then only notify the listener.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
