package com.wellebex.common.view.swipe_captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SwipeCaptchaView extends ImageView {

    public SwipeCaptchaView(Context context) {
        super(context);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
