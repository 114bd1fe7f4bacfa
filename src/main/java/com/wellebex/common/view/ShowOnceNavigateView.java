/*
 * Shows a given picture as a one-time guide. initView inflates the layout and sets the picture as
 * the image view's background. It then makes the view visible only when the preference flag for
 * the key is not yet "OK". Showing the guide writes that flag, and tapping the picture hides the
 * view.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellebex.R;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;

/**
 * A guide picture shown once per preference key; a tap hides it.
 */
public class ShowOnceNavigateView extends LinearLayout {

    private Context mContext;

    public ShowOnceNavigateView(Context context) {
        super(context);
        mContext = context;
    }

    public ShowOnceNavigateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * key is the preference key of the shown-once flag, drawableRes the guide picture.
     */
    public void initView(String key, int drawableRes) {
        // Removing the old children first keeps repeated initView calls from adding another copy
        // of the layout.
        removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_show_once_navigate, this);
        ImageView ivShow = (ImageView) view.findViewById(R.id.imageShow);
        // The picture is set as a background, so it stretches to the image view's bounds instead
        // of following a scale type.
        ivShow.setBackgroundResource(drawableRes);

        // Any stored value other than "OK", including the "null" default, means the guide has not
        // been shown yet.
        String shown = (String) SharedPreferencesUtils.getParam(mContext, key, "null");
        if (shown != null && shown.equals("OK")) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The view is marked as shown when it appears, so the guide does not come back even if
            // the user never taps it.
            SharedPreferencesUtils.setParam(mContext, key, "OK");
        }
        ivShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }
}
