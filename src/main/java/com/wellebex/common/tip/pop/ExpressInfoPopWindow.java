/*
 * Pop-up of parcel counters. The constructor inflates the layout and keeps its five text views;
 * setData writes the counts and the scan rate into them; and a tap anywhere on the content closes
 * the window.
 */
package com.wellebex.common.tip.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;

/**
 * 快件统计：今日入库、今日未取、今日已取、本月未取、扫码取件率
 */
public class ExpressInfoPopWindow extends PopupWindow {

    private TextView tvAllToday;
    private TextView tvUnReceivedToday;
    private TextView tvReceivedToday;
    private TextView tvUnReceivedMonth;
    private TextView tvScanRate;

    public ExpressInfoPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_express_info, null);
        setContentView(view);
        tvAllToday = (TextView) view.findViewById(R.id.tv_all_today);
        tvUnReceivedToday = (TextView) view.findViewById(R.id.tv_unreceived_today);
        tvReceivedToday = (TextView) view.findViewById(R.id.tv_received_today);
        tvUnReceivedMonth = (TextView) view.findViewById(R.id.tv_unreceived_month);
        tvScanRate = (TextView) view.findViewById(R.id.tv_scan_rate);
        // Fully transparent, so only the layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Can be called any time after construction, including while the window is showing; it
     * overwrites all five values.
     */
    public void setData(int allCountByToday, int unReceivedCountByToDay, int receivedCountByToday,
                        int unReceivedCountByMonth, double scanCodeTookRate) {
        tvAllToday.setText(String.valueOf(allCountByToday));
        tvUnReceivedToday.setText(String.valueOf(unReceivedCountByToDay));
        tvReceivedToday.setText(String.valueOf(receivedCountByToday));
        tvUnReceivedMonth.setText(String.valueOf(unReceivedCountByMonth));
        // The double is printed with Java's default conversion plus a percent sign, so 85.5 shows
        // as 85.5% and 90 as 90.0%.
        tvScanRate.setText(scanCodeTookRate + "%");
    }
}
