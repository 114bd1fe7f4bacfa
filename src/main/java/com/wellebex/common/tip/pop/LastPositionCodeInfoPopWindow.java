/*
 * Small hint pop-up sized to its content; a tap on it or outside it closes it, and it has no data
 * to set.
 */
package com.wellebex.common.tip.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wellebex.R;

/**
 * One-time hint under the last position code: tap it to see the last parcel's details.
 */
public class LastPositionCodeInfoPopWindow extends PopupWindow {

    public LastPositionCodeInfoPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_last_position_code_info, null);
        setContentView(view);
        // Both sizes are given explicitly so the window wraps the inflated layout.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Fully transparent, leaving only the layout's own look.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
