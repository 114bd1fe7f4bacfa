/*
 * An EditText that calls an optional listener when the back key is released while the soft
 * keyboard has the first chance at key events. This lets a screen react to the keyboard being
 * dismissed.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class TextEditTextView extends AppCompatEditText {
    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The check is made only on ACTION_UP, so one back press notifies once, not on both down
        // and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (onKeyBoardHideListener != null) {
                onKeyBoardHideListener.onKeyHide();
            }
            // Returning false leaves the event unconsumed, so the back key is still handled
            // normally afterwards.
            return false;// 是否继续往下传递事件
        }
        return super.onKeyPreIme(keyCode, event);
    }

    OnKeyBoardHideListener onKeyBoardHideListener;

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    public interface OnKeyBoardHideListener {
        void onKeyHide();
    }
}
