/*
 * Shows an express number, its phone and how many abnormal pickups remain today, and collects a
 * remark. The constructor only stores these values; onCreate inflates the layout, fills the views,
 * sizes the window to three quarters of the screen width and wires both buttons to the listener
 * set through setOnButtonClickListener. The right button stays enabled unless isNoCount is true,
 * and it hands the trimmed remark to OnRightClick. show and dismiss do nothing once the owning
 * Activity is finishing.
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
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

/**
 * 异常投诉的小弹框
 *
 */
public class AbnormalMsgDialog extends Dialog {


    /**
     * Held as an Activity so show and dismiss can check isFinishing.
     */
    private Activity mContext;
    private TextView mTVContent;
    private TextView mTVLeftClick,mTVRightClick;
    private int count;//剩余的次数、
    private boolean isNoCount;
    private String strExpressNo;
    private String strPhone;
    private View divider;
    private TextView mTVExpressNo;
    private TextView mTVPhone;
    private EditText etRemark;//投诉备注
    private TextView tvNoprofitTip;
    private boolean isTimeoutTook;

    public AbnormalMsgDialog(Activity context, int count, boolean isNoCount, String strExpressNo,
                             String strPhone,boolean isTimeoutTook) {
        super(context,R.style.MsgDialogStyle);
        mContext = context;
        this.count = count;
        this.isNoCount = isNoCount;
        this.strExpressNo = strExpressNo;
        this.strPhone = strPhone;
        this.isTimeoutTook = isTimeoutTook;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View root = mInflater.inflate(R.layout.dialog_msg_abnormal, null,false);
        setContentView(root);
        mTVContent = (TextView) root.findViewById(R.id.abnormalCount);
        divider = root.findViewById(R.id.divider);
        mTVLeftClick = (TextView) root.findViewById(R.id.tv_left);
        mTVRightClick = (TextView) root.findViewById(R.id.tv_right);
        mTVExpressNo = (TextView) root.findViewById(R.id.expressNum);
        mTVExpressNo.setText(strExpressNo);
        mTVPhone = (TextView) root.findViewById(R.id.expressPhone);
        mTVPhone.setText(strPhone);
        // These two are looked up on the dialog rather than on root, which works because
        // setContentView has already run.
        etRemark = (EditText) findViewById(R.id.et_remark);
        tvNoprofitTip = (TextView) findViewById(R.id.tvNoprofitTip);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // For a screen 1080 pixels wide this gives 810.
        double width = BaseApplication.mScreenWidth * 0.75f;//让对话框的宽度为屏幕宽度的3/4
        params.width = (int) width;
        win.setAttributes(params);

        mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.OnLeftClick();
                dismiss();
            }
        });

        mTVRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is greyed and disabled before the listener runs, so a second tap
                // cannot send OnRightClick again.
                mTVRightClick.setTextColor(mContext.getResources().getColor(R.color.color_66));
                mTVRightClick.setEnabled(false);
                if (listener!=null)
                    listener.OnRightClick(etRemark.getText().toString().trim());
                dismiss();
            }
        });

        // Example: count 3 shows that 3 abnormal pickups are left today.
        mTVContent.setText("今日异常领取剩余"+count+"次");

        // When isNoCount is true the right button cannot be tapped, even though its listener is
        // set.
        if (isNoCount){
            mTVRightClick.setEnabled(false);
        }else{
            mTVRightClick.setEnabled(true);
        }

        // The tip view is visible only when isTimeoutTook is true.
        tvNoprofitTip.setVisibility(isTimeoutTook? View.VISIBLE:View.GONE);

        setOnShowListener(new DialogInterface.OnShowListener(){

            @Override
            public void onShow(DialogInterface dlg) {

            }
        });
    }

    /**
     * Takes effect only after onCreate has found the views; called earlier it does nothing because
     * the field is still null.
     */
    public void setComfirmText(String txt){
        if (mTVRightClick!=null)
            mTVRightClick.setText(txt);
    }

    /**
     * Same rule as setComfirmText: no effect before onCreate.
     */
    public void setCancelText(String txt){
        if (mTVLeftClick!=null)
            mTVLeftClick.setText(txt);
    }

    @Override
    public void show() {
        // Showing on a finishing Activity would add a window to one that is going away, so show is
        // skipped then; dismiss is guarded the same way.
        if(mContext != null && !mContext.isFinishing())
            super.show();
    }

    @Override
    public void dismiss() {
        if(mContext != null && !mContext.isFinishing())
            super.dismiss();
    }

    /**
     * May stay null; both click handlers check it before calling.
     */
    public OnButtonClickListener listener;

    /**
     * 点击事件
     * @param listener
     */
    public void setOnButtonClickListener(OnButtonClickListener listener){
        this.listener = listener;
    }

    public interface OnButtonClickListener {

        void OnLeftClick();

        void OnRightClick(String content);
    }

}
