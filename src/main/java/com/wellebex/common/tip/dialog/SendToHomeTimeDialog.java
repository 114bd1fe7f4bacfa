/*
 * Lets the user choose a delivery time window with two non-cyclic wheels: the left wheel holds 48
 * start times from 00:00 to 23:30, and the right wheel holds 48 end times from 00:30 to 23:59,
 * both in half-hour steps. Wheel callbacks write the chosen labels into beginTime and endTime. On
 * confirm the dialog rejects an end that is not after the start, or a window under two hours;
 * otherwise it hands both labels to the listener. setIndex and setTimeTip touch the wheels and
 * lists built in onCreate, so they work only once the dialog has been shown.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SendToHomeTimeDialog extends Dialog implements View.OnClickListener {

    private onTimeConfirmListener mTimeConfirmListener;

    private Context mContext;
    private WheelView pvTimeFrom, pvTimeTo;
    private TextView tvConfirm;
    private TextView tvTimeTip, tvTimeSlot;
    private ArrayList<String> fromTime;
    private ArrayList<String> toTime;
    /**
     * These defaults equal entry 0 of each wheel, so confirming without touching either wheel
     * sends 00:00 and 00:30.
     */
    private String beginTime = "00:00", endTime = "00:30";
    private int firstTime = 0, secondTime = 0;
    /**
     * Set by setTimeTip. When it is true, the next accepted confirm clears it and leaves the
     * dialog open instead of dismissing.
     */
    private boolean isDismiss = false;

    public SendToHomeTimeDialog(@NonNull Context context) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_window_time);
        pvTimeFrom = (WheelView) findViewById(R.id.pickerview_time_from);
        pvTimeTo = (WheelView) findViewById(R.id.pickerview_time_to);
        pvTimeFrom.setCyclic(false);
        pvTimeTo.setCyclic(false);
        tvConfirm = (TextView) findViewById(R.id.tv_comfirm);
        tvConfirm.setOnClickListener(this);
        tvTimeTip = (TextView) findViewById(R.id.tv_time_tip);
        tvTimeSlot = (TextView) findViewById(R.id.tv_time_slot);

        // Builds fromTime and toTime before anything reads them; setIndex indexes into both lists.
        timePicker();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (BaseApplication.mScreenWidth * 1.0f);
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置位置
     *
     * @param time          "开始-结束" 格式的时段
     * @param hasSelectTime 已选择的时段
     */
    public void setIndex(String time, String hasSelectTime) {
        // Resets both indexes, so a range whose halves are not in the lists falls back to index 0
        // on each wheel.
        firstTime = 0;
        secondTime = 0;
        String first;
        String second;
        int i_first = 0, i_second = 0;
        if (time != null && !time.equals("")) {
            // Splits at the first dash: "08:00-18:00" gives first "08:00" and second "18:00".
            int i = time.indexOf("-");
            first = time.substring(0, i);
            second = time.substring(i + 1, time.length());

            // Scans the whole list and keeps the last match. Labels are unique, so "08:00" lands
            // on index 16 (16 × 30 min) and "18:00" on toTime index 35, since toTime starts at
            // 00:30.
            for (; i_first < fromTime.size(); i_first++) {
                if (first.equals(fromTime.get(i_first))) {
                    firstTime = i_first;
                }
            }
            for (; i_second < toTime.size(); i_second++) {
                if (second.equals(toTime.get(i_second))) {
                    secondTime = i_second;
                }
            }
        }
        // Copies the restored labels into the fields directly, so confirm uses them even if the
        // user never moves a wheel.
        beginTime = fromTime.get(firstTime);
        endTime = toTime.get(secondTime);
        pvTimeFrom.setCurrentItem(firstTime);
        pvTimeTo.setCurrentItem(secondTime);

        tvTimeSlot.setText(hasSelectTime);
        tvTimeTip.setText("请选择可提供配送服务的时间段");
        tvTimeTip.setTextColor(mContext.getResources().getColor(R.color.color_66));
    }

    /**
     * Shows the overlap error. Because onClick calls the listener before it reads isDismiss,
     * calling this from inside timeConfirm keeps the dialog open for another choice.
     */
    public void setTimeTip() {
        tvTimeTip.setText("时间段不能重叠，请重新选择");
        tvTimeTip.setTextColor(mContext.getResources().getColor(R.color.color_ff2d47));
        isDismiss = true;
    }

    @Override
    public void onClick(View v) {
        if (mTimeConfirmListener != null) {
            // Nothing happens without a listener: no check, no message and no dismiss.
            if (check(beginTime, endTime)) {
                // getdaytime parses only hours and minutes, so both values sit on the same base
                // day and their difference is the window length. 08:00 to 09:30 gives 5,400,000
                // ms, below 7,200,000, and is refused.
                if (getdaytime(endTime) - getdaytime(beginTime) >= 2 * 60 * 60 * 1000) {
                    mTimeConfirmListener.timeConfirm(beginTime,
                            endTime);
                    if (isDismiss) {
                        isDismiss = false;
                    } else {
                        dismiss();
                    }
                } else {
                    tvTimeTip.setText("配送时段长度需不小于2小时");
                    tvTimeTip.setTextColor(mContext.getResources().getColor(R.color.color_ff2d47));
                }
            } else {
                tvTimeTip.setText("开始时间不能晚于结束时间");
                tvTimeTip.setTextColor(mContext.getResources().getColor(R.color.color_ff2d47));
            }
        }
    }

    /**
     * Both lists come from today's midnight plus 30-minute steps, formatted as HH:mm.
     */
    private void timePicker() {
        fromTime = new ArrayList<>();
        toTime = new ArrayList<>();
        long hour_begin = getDayBegin(0);
        // The end list starts half an hour later than the start list, so no end label equals
        // 00:00.
        long minute_begin = getDayBegin(0) + 1000 * 60 * 30;
        for (int i = 0; i < 48; i++) {
            fromTime.add(DateFormat(hour_begin));
            hour_begin = hour_begin + 1000 * 60 * 30;
        }
        for (int i = 0; i < 47; i++) {
            toTime.add(DateFormat(minute_begin));
            minute_begin = minute_begin + 1000 * 60 * 30;
        }

        // Caps the end list at 23:59, because the next 30-minute step would format as 00:00.
        toTime.add("23:59");

        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(fromTime);
        pvTimeFrom.setAdapter(adapter);
        pvTimeFrom.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                beginTime = fromTime.get(index);
            }
        });

        ArrayWheelAdapter adapter1 = new ArrayWheelAdapter<>(toTime);

        pvTimeTo.setAdapter(adapter1);
        pvTimeTo.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endTime = toTime.get(index);
            }
        });
    }

    private String DateFormat(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(new Date(time));
    }

    /**
     * Returns today at the given hour with minutes, seconds and milliseconds cleared, in the
     * default time zone.
     */
    private long getDayBegin(int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * If the text cannot be parsed, the error is printed and 0 is returned.
     */
    private long getdaytime(String str) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date date = format.parse(str);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses a strict comparison, so equal start and end times fail.
     */
    private boolean check(String str_starttime, String str_endtime) {
        return getdaytime(str_endtime) - getdaytime(str_starttime) > 0;
    }

    /*
    * 自定义回调接口
    */
    public interface onTimeConfirmListener {
        void timeConfirm(String beginTime, String endTime);
    }

    public void setOnTimeConfirmListener(onTimeConfirmListener timeConfirm) {
        mTimeConfirmListener = timeConfirm;
    }
}
