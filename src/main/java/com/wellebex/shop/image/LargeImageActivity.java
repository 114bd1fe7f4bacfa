/*
 * Shows the image URLs passed in the launching Intent as a swipeable pager with an "n/total"
 * counter. onCreate reads the list and the start index, hands the list to LargeViewPagerAdapter,
 * writes the counter and moves to the start page. Only after that does it register this activity
 * as page listener, and from then on onPageSelected keeps the counter in step.
 */
package com.wellebex.shop.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 显示大图的Activity
 */
public class LargeImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Extra holding the image URLs, read with getStringArrayListExtra, so callers must put a
     * String ArrayList.
     */
    public static final String KEY_URL_LIST = "url_list";
    /**
     * Extra holding the page to open first; when it is absent, page 0 opens.
     */
    public static final String KEY_INIT_POSITION = "init_position";
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvIndex)
    TextView tvIndex;

    private List<String> dataSet = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_image);
        showBack();
        setTitleBar("查看大图");

        Intent intent = getIntent();
        int initPosition = intent.getIntExtra(KEY_INIT_POSITION, 0);
        dataSet = intent.getStringArrayListExtra(KEY_URL_LIST);
        // The early return skips the adapter and the listener, so the counter keeps its layout
        // text.
        if (dataSet == null || dataSet.size() == 0) {
            ToastUtils.showToast(this, "无图片数据");
            return;
        }
        LargeViewPagerAdapter adapter = new LargeViewPagerAdapter(this, dataSet);
        viewPager.setAdapter(adapter);
        // The listener is added after setCurrentItem, so the first selection never reaches
        // onPageSelected and the counter is set here directly.
        resetPositionText(initPosition);
        viewPager.setCurrentItem(initPosition);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        resetPositionText(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void resetPositionText(int position) {
        // Turns the 0-based page into a 1-based count: page 2 of 5 images shows "3/5".
        tvIndex.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, dataSet.size()));
    }
}
