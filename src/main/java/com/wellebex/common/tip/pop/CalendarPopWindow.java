/*
 * Shows a date-range filter popup with two wheel pickers covering the last 60 days, three preset
 * buttons, and confirm and reset buttons, and reports the chosen range to a registered listener.
 * timePicker runs at the end of initView. It fills fromDate and toDate with identical ascending
 * day strings and wires each wheel to write its selection into beginDate or endDate. onClick reads
 * those lists and fields. Presets set both ends and move the wheels, confirm takes the wheel's
 * current item for any end still null and rejects a start after the end, and reset clears the
 * range. Every accepted range is sent as yyyy-MM-dd strings plus a label, and then the popup is
 * dismissed.
 */
package com.wellebex.common.tip.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelViewCalendar;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.wellebex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarPopWindow extends BasePopWindow implements View.OnClickListener {

	private TextView tvAboveThreeDay;
	private TextView tvWithinThreeDay;
	private TextView tvToday;
	private WheelViewCalendar pvTimeFrom;
	private WheelViewCalendar pvTimeTo;
	/**
	 * These hold the selected start and end as display strings taken from the lists below; null
	 * means not chosen yet, so confirm takes the wheel's current item instead.
	 */
	private String beginDate;
	private String endDate;
	/**
	 * Both lists hold the same 60 days, oldest at index 0 and today at index 59, so index size() -
	 * 4 (56) is three days before today.
	 */
	private ArrayList<String> fromDate;
	private ArrayList<String> toDate;
	private TextView tvReset;
	/**
	 * Set to true only by a successful confirm and cleared by reset; its value is what confirm
	 * passes to the listener.
	 */
	private boolean isFilter;
	private onCalendarConfirmListener mCalendarConfirmListener;

	public CalendarPopWindow(Context context) {
		super(context);
	}

	@Override
	protected View initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.pop_window_calendar, null);
		tvAboveThreeDay = (TextView) view
				.findViewById(R.id.tv_above_threeday);
		tvWithinThreeDay = (TextView) view
				.findViewById(R.id.tv_within_threeday);
		tvToday = (TextView) view.findViewById(R.id.tv_today);

		tvAboveThreeDay.setOnClickListener(this);
		tvWithinThreeDay.setOnClickListener(this);
		tvToday.setOnClickListener(this);

		pvTimeFrom = (WheelViewCalendar) view
				.findViewById(R.id.pickerview_time_from);
		pvTimeTo = (WheelViewCalendar) view
				.findViewById(R.id.pickerview_time_to);

		// Non-cyclic wheels stop at the oldest day and at today instead of wrapping from one end
		// to the other.
		pvTimeFrom.setCyclic(false);
		pvTimeTo.setCyclic(false);

		TextView tvConfirm=(TextView)view.findViewById(R.id.tv_comfirm);
		tvConfirm.setOnClickListener(this);
		tvReset = (TextView) view.findViewById(R.id.tv_reset);
		tvReset.setOnClickListener(this);

		setPopuoWindowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setContentView(view);

		timePicker();

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reset nulls both ends so the next confirm reads the wheels, moves both wheels back to
		// today, and disables reset until a range is chosen again.
		case R.id.tv_reset:
			beginDate = null;
			endDate = null;
			isFilter = false;
			tvReset.setEnabled(false);
			pvTimeFrom.setCurrentItem(fromDate.size() - 1);
			pvTimeTo.setCurrentItem(toDate.size() - 1);
			if (mCalendarConfirmListener != null) {
				mCalendarConfirmListener.calendarReset();
			}
			dismiss();
			break;

		// Range from the oldest day (index 0) to three days ago (index 56 of 60); presets always
		// pass true as the filter flag.
		case R.id.tv_above_threeday:
			tvReset.setEnabled(true);
			beginDate = fromDate.get(0);
			endDate = toDate.get(toDate.size() - 4);
			pvTimeFrom.setCurrentItem(0);
			pvTimeTo.setCurrentItem(toDate.size() - 4);
			if (mCalendarConfirmListener != null) {
				mCalendarConfirmListener.calendarConfirm(DateFormat2(getdaytime(beginDate)),
						DateFormat2(getdaytime(endDate)), true, "3天以上");
			}
			dismiss();
			break;

		// Range from three days ago (index 56) to today (index 59).
		case R.id.tv_within_threeday:
			tvReset.setEnabled(true);
			beginDate = fromDate.get(fromDate.size() - 4);
			endDate = toDate.get(toDate.size() - 1);
			pvTimeFrom.setCurrentItem(fromDate.size() - 4);
			pvTimeTo.setCurrentItem(toDate.size() - 1);
			if (mCalendarConfirmListener != null) {
				mCalendarConfirmListener.calendarConfirm(DateFormat2(getdaytime(beginDate)),
						DateFormat2(getdaytime(endDate)), true, "近3天");
			}
			dismiss();
			break;

		// Both ends are today, the last index.
		case R.id.tv_today:
			tvReset.setEnabled(true);
			beginDate = fromDate.get(fromDate.size() - 1);
			endDate = toDate.get(toDate.size() - 1);
			pvTimeFrom.setCurrentItem(fromDate.size() - 1);
			pvTimeTo.setCurrentItem(toDate.size() - 1);
			if (mCalendarConfirmListener != null) {
				mCalendarConfirmListener.calendarConfirm(DateFormat2(getdaytime(beginDate)),
						DateFormat2(getdaytime(endDate)), true, "今天");
			}
			dismiss();
			break;

		case R.id.tv_comfirm:
			// An end that is still null, for example after reset, falls back to the wheel's
			// current item.
			if (beginDate == null) {
				beginDate = fromDate.get(pvTimeFrom.getCurrentItem());
			}
			if (endDate == null) {
				endDate = toDate.get(pvTimeTo.getCurrentItem());
			}
			// Equal days pass, so a single-day range is accepted; a start later than the end keeps
			// the popup open and shows a toast.
			if (check(beginDate, endDate)) {
				isFilter = true;
				tvReset.setEnabled(true);
				if (mCalendarConfirmListener != null) {
					// The fourth argument joins both days in the short yy-MM-dd form around a
					// separator character to form the display label.
					mCalendarConfirmListener.calendarConfirm(DateFormat2(getdaytime(beginDate)),
							DateFormat2(getdaytime(endDate)), isFilter, DateFormat3(getdaytime(beginDate)) + "至"
									+ DateFormat3(getdaytime(endDate)));
				}
				dismiss();
			} else {
				Toast.makeText(mContext, "开始的日期不能大于结束的日期", Toast.LENGTH_LONG)
						.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private void timePicker() {

		fromDate = new ArrayList<String>();
		toDate = new ArrayList<String>();
		// 86,400,000 ms fits in an int, so the int product does not overflow before it is widened
		// to long.
		long oneDayTime = 24 * 60 * 60 * 1000;
		long nowTime = System.currentTimeMillis();
		// Stepping back 60 days and then adding one day before each entry makes the first entry 59
		// days ago and the last entry today.
		for (int i = 0; i < 60; i++) {
			nowTime = nowTime - oneDayTime;
		}

		for (int i = 0; i < 60; i++) {
			nowTime = nowTime + oneDayTime;
			fromDate.add(DateFormat(nowTime));
			toDate.add(DateFormat(nowTime));
		}

		ArrayWheelAdapter fromAdapter = new ArrayWheelAdapter(fromDate);
		pvTimeFrom.setAdapter(fromAdapter);
		// Scrolling either wheel overwrites the matching end, including an end set by a preset.
		pvTimeFrom.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				beginDate = fromDate.get(index);
			}
		});

		// Both wheels start on today, matching the reset position.
		pvTimeFrom.setCurrentItem(fromDate.size() - 1);

		ArrayWheelAdapter toAdapter = new ArrayWheelAdapter(toDate);
		pvTimeTo.setAdapter(toAdapter);
		pvTimeTo.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				endDate = toDate.get(index);
			}
		});
		pvTimeTo.setCurrentItem(toDate.size() - 1);
	}

	/**
	 * Returns local midnight of the fixed year, month and day set below; Calendar months are
	 * zero-based, so 11 selects the twelfth month.
	 */
	public long getDayBegin() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, 2016);
		cal.set(Calendar.MONTH, 11);
		cal.set(Calendar.DATE, 31);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * Parses a string in the same pattern DateFormat writes, giving local midnight of that day; on
	 * a ParseException it prints the trace and returns 0.
	 */
	private long getdaytime(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年 MM月 dd日");
		long daytime = 0;
		try {
			daytime = formatter.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return daytime;

	}

	/**
	 * Compares the two days as parsed milliseconds; the result is true when the end is the same
	 * day as the start or later.
	 */
	private boolean check(String beginDate, String endDate) {
		long gap = getdaytime(endDate) - getdaytime(beginDate);
		return gap >= 0;
	}

	/**
	 * Produces the wheel entry text, in the pattern getdaytime parses back.
	 */
	private String DateFormat(long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年 MM月 dd日");
		return formatter.format(new Date(date));
	}

	/**
	 * Produces the yyyy-MM-dd form that is passed to the listener as begin and end.
	 */
	private String DateFormat2(long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(date));
	}

	// 日期格式显示（筛选条件）
	private String DateFormat3(long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd");
		return formatter.format(new Date(date));
	}

	/**
	 * calendarConfirm receives begin and end in yyyy-MM-dd, the filter flag and a display label;
	 * calendarReset is called only from the reset button.
	 */
	public interface onCalendarConfirmListener {
		void calendarConfirm(String beginDate, String endDate, boolean isFilter, String time);
		
		void calendarReset();
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one, and null turns
	 * notifications off.
	 */
	public void setOnCalendarConfirmListener(onCalendarConfirmListener listener) {
		mCalendarConfirmListener = listener;
	}

}
