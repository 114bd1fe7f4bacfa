// Stand-in for the calendar wheel of the Android-PickerView fork the app used (not served by any
// registry here): a WheelView that may draw lines around the chosen row and use smaller text.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;

public class WheelViewCalendar extends WheelView {

    public WheelViewCalendar(Context context) {
        super(context);
    }

    public WheelViewCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLine(boolean line) {
        drawLine = line;
        invalidate();
    }

    public void setSmall(boolean small) {
        this.small = small;
        requestLayout();
        invalidate();
    }
}
