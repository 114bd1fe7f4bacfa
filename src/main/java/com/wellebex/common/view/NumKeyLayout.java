/*
 * Provides an on-screen numeric keypad that forwards presses to one OnCodeClickListener. The
 * constructor inflates the keypad layout, adds it at the bottom at full width, and routes every
 * key to onClick. onClick maps backspace to goBackClick, the btn_codek key to next, and any other
 * key to onKeyClick with the button's trimmed label. Until a listener is set, presses are ignored.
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

public class NumKeyLayout extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View view;

    private Button mBtnCode0, mBtnCode1, mBtnCode2, mBtnCode3, mBtnCode4, mBtnCode5, mBtnCode6, mBtnCode7, mBtnCode8, mBtnCode9;
    private Button btnCodek;
    private OnCodeClickListener listener;

    /**
     * Only the attribute-set constructor exists, so the view is created from XML or with explicit
     * attrs.
     */
    public NumKeyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        intiViews();

    }

    private void intiViews() {
        // Inflated without a root so the bottom-aligned, full-width params below are the ones
        // applied.
        view = LayoutInflater.from(mContext).inflate(R.layout.view_num_key_layout, null, false);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);

        view.findViewById(R.id.btn_code_back).setOnClickListener(this);//backspace
        mBtnCode0 = findId(R.id.btn_code0);
        mBtnCode1 = findId(R.id.btn_code1);
        mBtnCode2 = findId(R.id.btn_code2);
        mBtnCode3 = findId(R.id.btn_code3);
        mBtnCode4 = findId(R.id.btn_code4);
        mBtnCode5 = findId(R.id.btn_code5);
        mBtnCode6 = findId(R.id.btn_code6);
        mBtnCode7 = findId(R.id.btn_code7);
        mBtnCode8 = findId(R.id.btn_code8);
        mBtnCode9 = findId(R.id.btn_code9);
        btnCodek = findId(R.id.btn_codek);
        btnCodek.setOnClickListener(this);
    }

    /**
     * Registers this as the click listener while looking the button up, so every key found here
     * reaches onClick.
     */
    private Button findId(int resId) {
        Button button = (Button) view.findViewById(resId);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Changes only the label of the btn_codek key; pressing it still calls next.
     */
    public void setNext(String str) {
        btnCodek.setText(str);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_code_back) {
            if (listener != null)
                listener.goBackClick();
        } else if (v.getId() == R.id.btn_codek) {
            if (listener != null)
                listener.next();
        } else {
            // The remaining views registered here are the Buttons from findId, so the value passed
            // on is whatever text the pressed button shows, trimmed.
            Button btnKeyCode = (Button) v;
            if (listener != null) {
                String valueClick = btnKeyCode.getText().toString().trim();
                listener.onKeyClick(valueClick);
            }
        }
    }

    public void setOnCodeClickListener(OnCodeClickListener listener) {
        this.listener = listener;
    }

    /**
     * next is fired by the btn_codek key, onKeyClick receives any other key's label, and
     * goBackClick is fired by backspace.
     */
    public interface OnCodeClickListener {
        void next();

        void onKeyClick(String btnValue);

        void goBackClick();
    }


}
