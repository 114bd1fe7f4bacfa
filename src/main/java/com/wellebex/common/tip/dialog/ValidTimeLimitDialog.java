/*
 * Shows a list of integer time limits and reports the one the user taps. The list given to the
 * constructor is used both to build the adapter in onCreate and to look up the tapped value by row
 * position. A tap notifies the optional listener and then closes the dialog.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.person.setting.TimeLimitAdapter;

import java.util.List;

/**
 * <p>
 * 选择剩余天数时限列表
 */
public class ValidTimeLimitDialog extends AlertDialog {


    /**
     * Cast to Activity when the adapter is built, so callers must pass an Activity.
     */
    private Context mContext;
    private ListView mLvTime;
    private TimeLimitAdapter mTimeLimitAdapter;
    private ValidTimeLimitDialog.onTimeLimitClickListener mOnChargeModeClickListener;
    /**
     * Indexed by row position in the click handler, so the adapter's row order is taken to match
     * this list.
     */
    private List<Integer> timeList;

    public ValidTimeLimitDialog(Context context, List<Integer> timeList) {
        super(context, R.style.windowsBlack_dialog);
        this.mContext = context;
        this.timeList = timeList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_limit);
        mLvTime = (ListView) findViewById(R.id.lv_time);
        // Throws ClassCastException here if the dialog was built with a non-Activity context.
        mTimeLimitAdapter = new TimeLimitAdapter((Activity) mContext, timeList);
        mLvTime.setAdapter(mTimeLimitAdapter);

        mLvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional; the dialog closes after any row tap, whether or not
                // one is set.
                if (mOnChargeModeClickListener != null) {
                    mOnChargeModeClickListener.onTimeClick(timeList.get(position));
                }
                dismiss();
            }
        });

    }

    /**
     * 设置时限点击接口
     *
     * @param onChargeModeClickListener
     */
    public void setOnTimeLimitClickListener(onTimeLimitClickListener onChargeModeClickListener) {
        // Read at tap time, so it can be set before or after the dialog is shown.
        this.mOnChargeModeClickListener = onChargeModeClickListener;
    }


    /**
     * 时限点击接口
     */
    public interface onTimeLimitClickListener {
        /**
         * @param time
         */
        void onTimeClick(int time);
    }
}
