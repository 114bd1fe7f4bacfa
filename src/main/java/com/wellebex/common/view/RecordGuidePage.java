/*
 * Shows an overlay that steps through three guide images with previous and next buttons, and that
 * appears only the first time for a given preference key. initView must run first: it inflates the
 * layout, reads the stored flag and shows or hides the overlay. onClick moves a step counter and
 * swaps the image, and hides the overlay after the third image.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;

public class RecordGuidePage extends LinearLayout implements View.OnClickListener {
    private TextView tvTheLastOne, tvNext;
    private ImageView ivShow;
    /**
     * Current step: 1 to 3 select an image, and reaching 4 through next hides the overlay.
     */
    private int showWhat = 1;
    private Context mContext;
    private String spRecordString;// 已保存的引导页显示标记

    private View llWhole;


    public RecordGuidePage(Context context) {
        super(context,null);
        mContext = context;
    }

    public RecordGuidePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Call this before the view is used, since the constructors inflate nothing. key is the
     * preference key for the shown-once flag.
     */
    public void initView(String key) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_record_guide_page, this);
        tvTheLastOne = (TextView) view.findViewById(R.id.tv_the_lastone);
        tvNext = (TextView) view.findViewById(R.id.tv_next);
        ivShow = (ImageView) view.findViewById(R.id.imageShow);

        tvTheLastOne.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        ivShow.setBackgroundResource(R.drawable.page_erecord_one);


        llWhole = findViewById(R.id.llWhole);

        // A missing key reads as the string "null", which is not "OK", so the guide shows on first
        // use.
        spRecordString = (String) SharedPreferencesUtils.getParam(mContext, key, "null");

        // The guide shows only while the value stored under key is not "OK". It is marked "OK" as
        // soon as it is shown, so leaving midway still keeps it from appearing again.
        if (spRecordString != null && spRecordString.equals("OK")) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            SharedPreferencesUtils.setParam(mContext, key, "OK");
        }


        // 拦截点击，避免穿透到下层视图
        llWhole.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.tv_the_lastone:
                // Stepping back only swaps the image; from step 1 the counter drops to 0, and no
                // image branch matches.
                showWhat--;
                if (showWhat == 2) {
                    ivShow.setBackgroundResource(R.drawable.page_erecord_two);
                } else if (showWhat == 1) {
                    ivShow.setBackgroundResource(R.drawable.page_erecord_one);
                }

                break;
            case R.id.tv_next:
                // Steps 2 and 3 make the previous button visible, and step 4 hides the whole
                // overlay.
                showWhat++;
                if (showWhat == 2) {
                    tvTheLastOne.setVisibility(VISIBLE);
                    ivShow.setBackgroundResource(R.drawable.page_erecord_two);
                } else if (showWhat == 3) {
                    tvTheLastOne.setVisibility(VISIBLE);
                    ivShow.setBackgroundResource(R.drawable.page_erecord_three);
                } else if (showWhat == 4) {
                    setVisibility(GONE);
                    SharedPreferencesUtils.setParam(mContext, spRecordString, "OK");
                }

                break;

            default:
                break;

        }
    }
}
