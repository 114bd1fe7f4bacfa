/*
 * Offers four charge-mode options and reports the tapped one to a registered listener, passing a
 * month count and the option's displayed label, then closes. One onClick handles all four options.
 * The listener is read at click time, so it can be set before or after the dialog is shown. With
 * no listener set, a tap only dismisses the dialog.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;

public class ChargeStyleDialog extends AlertDialog implements View.OnClickListener {

    public ChargeStyleDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    private TextView mTvModeOne;
    private TextView mTvModeTwo;
    private TextView mTvModeThree;
    private TextView mTvModeFour;
    private onChargeModeClickListener mOnChargeModeClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge_mode);

        mTvModeOne = (TextView) findViewById(R.id.tv_mode_one);
        mTvModeTwo = (TextView) findViewById(R.id.tv_mode_two);
        mTvModeThree = (TextView) findViewById(R.id.tv_mode_three);
        mTvModeFour = (TextView) findViewById(R.id.tv_mode_four);

        mTvModeOne.setOnClickListener(this);
        mTvModeTwo.setOnClickListener(this);
        mTvModeThree.setOnClickListener(this);
        mTvModeFour.setOnClickListener(this);
    }

    /**
     * Each option maps to a fixed month count: one gives 1, two gives 12, three gives 24 and four
     * gives 48. For example, tapping tv_mode_three calls onModeClick(24, its label). Any other id
     * leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mode_one:
                // The callback runs before dismiss(), so the listener sees the dialog still
                // showing.
                if (mOnChargeModeClickListener != null) {
                    mOnChargeModeClickListener.onModeClick(1, mTvModeOne.getText().toString());
                }
                dismiss();
                break;
            case R.id.tv_mode_two:
                if (mOnChargeModeClickListener != null) {
                    mOnChargeModeClickListener.onModeClick(12, mTvModeTwo.getText().toString());
                }
                dismiss();
                break;
            case R.id.tv_mode_three:
                if (mOnChargeModeClickListener != null) {
                    mOnChargeModeClickListener.onModeClick(24, mTvModeThree.getText().toString());
                }
                dismiss();
                break;
            case R.id.tv_mode_four:
                if (mOnChargeModeClickListener != null) {
                    mOnChargeModeClickListener.onModeClick(48, mTvModeFour.getText().toString());
                }
                dismiss();
                break;
        }
    }

    public void setOnChargeModeClickListener(onChargeModeClickListener onChargeModeClickListener) {
        mOnChargeModeClickListener = onChargeModeClickListener;
    }

    /**
     * mode carries whatever label the layout shows for the tapped option, so it follows the layout
     * text rather than a fixed value.
     */
    public interface onChargeModeClickListener{
        void onModeClick(int monthSize, String mode);
    }
}
