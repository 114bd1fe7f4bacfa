// Stand-in for Android-PickerView (com.bigkoo:pickerview 2.x), not served by any registry here:
// a one-wheel picker laid over the bottom of the activity's content, with 取消 / title / 确定 on
// top. 确定 reports the wheel's index and closes it; 取消 (or, when cancelable, a tap outside) closes it.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.ArrayList;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Activity activity;
    private final FrameLayout rootView;
    private final TextView tvTitle;
    private final WheelView wheel;
    private OnOptionsSelectListener optionsSelectListener;
    private OnDismissListener onDismissListener;
    private boolean cancelable;

    public OptionsPickerView(Context context) {
        activity = (Activity) context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        TextView btnCancel = button(context, "取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView btnSubmit = button(context, "确定");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0);
                }
                dismiss();
            }
        });
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(btnSubmit);
        wheel = new WheelView(context);
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 12);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Only one list is taken here, unlike the library, whose setPicker overloads also take nested
     * lists for linked second and third wheels; with a single wheel, the submit button reports 0
     * for both extra indexes.
     */
    public void setPicker(ArrayList<T> optionsItems) {
        wheel.setAdapter(new ArrayWheelAdapter<>(optionsItems));
    }

    public void setCyclic(boolean cyclic) {
        wheel.setCyclic(cyclic);
    }

    public void setTextSize(float size) {
        wheel.setTextSize(size);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        decor.addView(rootView);
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }
}
