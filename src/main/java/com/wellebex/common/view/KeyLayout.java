/*
 * Builds a numeric keypad by inflating a layout into this LinearLayout and sending its ten digit
 * keys and its back key to one click handler. Each click becomes a callback on the listener set
 * with setOnCodeClickListener: a digit key passes its trimmed button text, and the back key calls
 * goBackClick. Clicks that arrive before a listener is set are dropped.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellebex.R;

/**
 * Pick-up code keypad: digit keys report their label, the back key deletes.
 */
public class KeyLayout extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View view;
    private OnCodeClickListener listener;

    public KeyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        intiViews();
    }

    private void intiViews() {
        // Inflated without a parent, so the params built below decide the keypad's size and place,
        // not the root params in the layout file.
        view = LayoutInflater.from(mContext).inflate(R.layout.view_key_layout, null, false);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In this LinearLayout's default horizontal orientation, bottom gravity keeps the keys
        // against the bottom edge when the layout is taller than they are.
        params.gravity = Gravity.BOTTOM;
        addView(view, params);

        view.findViewById(R.id.btn_code_back).setOnClickListener(this);//backspace
        int[] ids = {R.id.btn_code0, R.id.btn_code1, R.id.btn_code2, R.id.btn_code3, R.id.btn_code4,
                R.id.btn_code5, R.id.btn_code6, R.id.btn_code7, R.id.btn_code8, R.id.btn_code9};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_code_back) {
            listener.goBackClick();
        } else {
            // The digit comes from the button's label, so each digit key must be a Button whose
            // text is the value to report; any other view type would fail this cast.
            String valueClick = ((Button) v).getText().toString().trim();
            listener.onKeyClick(valueClick);
        }
    }

    public void setOnCodeClickListener(OnCodeClickListener listener) {
        this.listener = listener;
    }

    public interface OnCodeClickListener {
        void onKeyClick(String btnValue);

        void goBackClick();
    }
}
