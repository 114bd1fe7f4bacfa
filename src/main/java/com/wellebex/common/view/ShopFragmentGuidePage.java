/*
 * Inflates a guide layout into itself and shows it only the first time initView runs for a given
 * preference key, storing an "OK" flag in shared preferences when it first appears. A tap on the
 * view with id llWhole hides the guide again.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.R;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;

/**
 * First-visit guide over the shop tab, shown once per preference key.
 */
public class ShopFragmentGuidePage extends LinearLayout {

    private Context mContext;

    public ShopFragmentGuidePage(Context context) {
        super(context);
        mContext = context;
    }

    public ShopFragmentGuidePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void initView(String key) {
        // Clearing the children first lets initView run again without adding a second copy of the
        // guide.
        removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_shop_fragment_guide, this);
        // The flag is read as a String; any value other than "OK", including the "null" default,
        // counts as not yet shown.
        String shown = (String) SharedPreferencesUtils.getParam(mContext, key, "null");
        if (shown != null && shown.equals("OK")) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The flag is written as soon as the guide appears, not when it is dismissed, so
            // leaving without tapping still counts as seen.
            SharedPreferencesUtils.setParam(mContext, key, "OK");
        }
        view.findViewById(R.id.llWhole).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }
}
