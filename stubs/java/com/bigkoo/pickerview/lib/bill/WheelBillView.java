// Stand-in for the bill-type wheel of the Android-PickerView fork the app used (not served by any
// registry here): a WheelView.
package com.bigkoo.pickerview.lib.bill;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.pickerview.lib.WheelView;

public class WheelBillView extends WheelView {

    public WheelBillView(Context context) {
        super(context);
    }

    public WheelBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
