/*
 * Lets the user pick a time window on two half-hour wheels and reports it only when the end is
 * after the start and at least two hours later. initView builds the wheels and calls timePicker.
 * timePicker fills the start list (00:00 to 23:30) and the end list (00:30 to 23:30 plus 23:59),
 * and keeps beginTime and endTime in step with the wheel selections. setIndex can then preselect
 * an existing range. onClick validates the pair with getdaytime and either hands it to the
 * listener and dismisses, or writes a red message into the tip view.
 */
package com.wellebex.common.tip.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.wellebex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择
 */
public class TimePopupWindow extends BasePopWindow implements View.OnClickListener {

    private WheelView pvTimeFrom, pvTimeTo;
    private ArrayList<String> fromTime;
    private ArrayList<String> toTime;
    private TextView tvConfirm, tvTimeTip;
    /**
     * These defaults match index 0 of each wheel, so confirming without scrolling gives a
     * 30-minute window, which the two-hour rule rejects.
     */
    private String beginTime = "00:00";
    private String endTime = "00:30";

    /**
     * Wheel indices found by setIndex; they stay 0 when the time is empty or a half has no match.
     */
    private int firstTime = 0;
    private int secondTime = 0;

    private onTimeConfirmListener mTimeConfirmListener;

    public TimePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected View initView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_window_time, null);

        pvTimeFrom = (WheelView) view.findViewById(R.id.pickerview_time_from);
        pvTimeTo = (WheelView) view.findViewById(R.id.pickerview_time_to);

        pvTimeFrom.setCyclic(false);
        pvTimeTo.setCyclic(false);
        tvConfirm = (TextView) view.findViewById(R.id.tv_comfirm);
        tvConfirm.setOnClickListener(this);
        tvTimeTip = (TextView) view.findViewById(R.id.tv_time_tip);
        setContentView(view);

        timePicker();

        return view;
    }

    /**
     * 按 "开始-结束" 格式的时段定位两个滚轮的选中项
     *
     * @param time
     */
    public void setIndex(String time) {
        // Needs the lists built by initView. Input such as "08:00-10:00" splits at the dash into
        // "08:00" (start index 16) and "10:00" (end index 19, since the end list starts at 00:30);
        // a half with no match stays at index 0.
        firstTime = 0;
        secondTime = 0;

        if (time != null && !time.equals("")) {
            int dashIndex = time.indexOf("-");
            String beginTime = time.substring(0, dashIndex);
            String endTime = time.substring(dashIndex + 1, time.length());

            for (int i = 0; i < fromTime.size(); i++) {
                if (beginTime.equals(fromTime.get(i))) {
                    firstTime = i;
                }
            }
            for (int i = 0; i < toTime.size(); i++) {
                if (endTime.equals(toTime.get(i))) {
                    secondTime = i;
                }
            }
        }
        // The stored times are set here as well as the wheel positions, so a confirm right after
        // setIndex validates the preselected range.
        this.beginTime = fromTime.get(firstTime);
        this.endTime = toTime.get(secondTime);
        pvTimeFrom.setCurrentItem(firstTime);
        pvTimeTo.setCurrentItem(secondTime);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        windowAlpha(mContext, 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the button does nothing, not even a tip message.
        if (mTimeConfirmListener != null) {
            if (check(beginTime, endTime)) {
                // Both strings parse to times on the same base day, so the difference is the
                // window length in milliseconds: 08:00 to 10:00 gives 7,200,000 and passes, while
                // 08:00 to 09:30 gives 5,400,000 and fails.
                if (getdaytime(endTime) - getdaytime(beginTime) >= 2 * 60 * 60 * 1000) {

                    mTimeConfirmListener.timeConfirm(beginTime, endTime);
                    dismiss();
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

    private void timePicker() {
        fromTime = new ArrayList();
        toTime = new ArrayList();

        long zero = getDayBegin(0);
        // Offsets are added to today's midnight and only the HH:mm text is kept, so the date
        // itself never reaches the lists.
        long end = getDayBegin(0) + 30 * 60 * 1000;  //结束时间从半小时后开始

        for (int i = 0; i < 48; i++) {
            fromTime.add(DateFormat(zero));
            zero = zero + 30 * 60 * 1000;
        }
        // 47 half-hour steps from 00:30 end at 23:30. 23:59 is then appended so a window can close
        // at the end of the day, which gives 48 entries like the start list.
        for (int i = 0; i < 47; i++) {
            toTime.add(DateFormat(end));
            end = end + 30 * 60 * 1000;
        }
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

    /**
     * 时间戳转时间
     *
     * @param timestamp
     * @return
     */
    private String DateFormat(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(timestamp);
        return simpleDateFormat.format(date);
    }

    /**
     * 获取当天任意的整点
     */
    private long getDayBegin(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 将时间转为时间戳，解析失败时返回 0
     *
     * @param s
     * @return
     */
    private long getdaytime(String s) {
        // Parses only hour and minute, so every result lies on the same base day and two results
        // can be subtracted; a parse failure prints the trace and yields 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        long time = 0;
        try {
            time = simpleDateFormat.parse(s).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    private boolean check(String beginTime, String endTime) {
        // The test is strictly greater, so an equal start and end is rejected with the "start
        // later than end" message.
        return getdaytime(endTime) - getdaytime(beginTime) > 0;
    }

    public void setOnTimeConfirmListener(onTimeConfirmListener mTimeConfirmListener) {
        this.mTimeConfirmListener = mTimeConfirmListener;
    }

    public interface onTimeConfirmListener {
        void timeConfirm(String beginTime, String endTime);
    }
}
