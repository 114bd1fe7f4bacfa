/*
 * Shows a modal confirmation with the receiver phone and position code given to the constructor, a
 * checkbox that callers read through checkStatus, and an optional row of four package-sort
 * choices. The constructor only stores values. onCreate inflates the layout, sets the texts, wires
 * the cancel and confirm views, sizes the window and shows or hides the sort row. Tapping a sort
 * choice runs onClick, which records a one-letter code in spec and highlights that choice. The
 * confirm view then dismisses the dialog and hands spec to the listener.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

/**
 * 属地判断
 */
public class PhoneAscriptionLocalDialog extends AlertDialog implements View.OnClickListener {
    Context mContext;
    private CheckBox mCheckBox;
    private onDialogClickListener listener;
    private String mPhone;
    private String mPositionCode;
    private TextView tvDialogConfirm;

    /**
     * Receives the chosen sort code ("A" to "D", or null) after the confirm view has already
     * dismissed the dialog.
     */
    public interface onDialogClickListener {
        void onConfirm(String spec);
    }

    private LinearLayout llPackageSort;
    private TextView tvBag;
    private TextView tvBigBox;
    private TextView tvSmallBox;
    private TextView tvOther;

    private boolean isOpenPackageSort;

    /**
     * Stays null until one of the four sort views is tapped, so confirming with the sort row
     * hidden or untouched passes null to onConfirm.
     */
    private String spec;

    public PhoneAscriptionLocalDialog(Context context,String phone, String positionCode, boolean isOpen, onDialogClickListener listener) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
        this.mPhone = phone;
        this.mPositionCode = positionCode;
        this.listener = listener;
        this.isOpenPackageSort = isOpen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_ascriptionlocal_dialog);
        TextView phoneTv = (TextView) findViewById(R.id.receiver_phone);
        TextView positionCodeTv = (TextView) findViewById(R.id.position_code);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);

        // Cancel only dismisses; the listener is not called.
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvDialogConfirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        tvDialogConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the listener runs with the dialog
                // already closed.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(spec);
                }
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the stored screen width, e.g. 1080 px gives 864 px; the int cast drops
        // any fraction.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f); // 宽度
        dialogWindow.setAttributes(lp);

        phoneTv.setText(mPhone);
        positionCodeTv.setText(mPositionCode);

        /**
         * 包裹分拣
         */
        llPackageSort = (LinearLayout) findViewById(R.id.ll_package_sort);
        tvBag = (TextView) findViewById(R.id.tv_bag);
        tvBigBox = (TextView) findViewById(R.id.tv_big_box);
        tvSmallBox = (TextView) findViewById(R.id.tv_small_box);
        tvOther = (TextView) findViewById(R.id.tv_other);
        tvBag.setOnClickListener(this);
        tvBigBox.setOnClickListener(this);
        tvSmallBox.setOnClickListener(this);
        tvOther.setOnClickListener(this);

        // When isOpen was false the row is GONE and cannot be tapped, so spec can only be set when
        // it was true.
        if (isOpenPackageSort) {
            llPackageSort.setVisibility(View.VISIBLE);
        }else{
            llPackageSort.setVisibility(View.GONE);
        }


        // The back key and taps outside are ignored, so only the cancel and confirm views close
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // All four sort views are reset first so that exactly one ends up disabled with white
        // text; the disabled view marks the current choice and cannot be tapped again until
        // another is picked.
        tvBag.setEnabled(true);
        tvBigBox.setEnabled(true);
        tvSmallBox.setEnabled(true);
        tvOther.setEnabled(true);

        tvBag.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
        tvBigBox.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
        tvSmallBox.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
        tvOther.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));


        // Any sort choice enables the confirm view and gives it the active colour.
        tvDialogConfirm.setEnabled(true);
        tvDialogConfirm.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));


        // Bag maps to A, big box to B, small box to C, and other to D.
        switch (v.getId()) {
            case R.id.tv_bag:
                spec = "A";
                tvBag.setEnabled(false);
                tvBag.setTextColor(mContext.getResources().getColor(R.color.whites));
                break;
            case R.id.tv_big_box:
                spec = "B";
                tvBigBox.setEnabled(false);
                tvBigBox.setTextColor(mContext.getResources().getColor(R.color.whites));
                break;
            case R.id.tv_small_box:
                spec = "C";
                tvSmallBox.setEnabled(false);
                tvSmallBox.setTextColor(mContext.getResources().getColor(R.color.whites));
                break;
            case R.id.tv_other:
                spec = "D";
                tvOther.setEnabled(false);
                tvOther.setTextColor(mContext.getResources().getColor(R.color.whites));
                break;

        }


    }

    /**
     * 获取checkBox的状态
     */
    public boolean checkStatus() {
        // mCheckBox is assigned in onCreate, so this works only after the dialog has been shown.
        return mCheckBox.isChecked();
    }


}
