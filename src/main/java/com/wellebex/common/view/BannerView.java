/*
 * Shows a list of banner images in a ViewPager with a row of dots, and can open a screen on tap
 * and turn pages on a timer. setBanner copies the list, installs a fresh BannerAdapter and
 * rebuilds one dot per banner. The page-change listener then keeps the filled dot on the current
 * page. The auto-scroll Runnable reposts itself on mHandler until stopAutoScroll removes it, and
 * isScrolling keeps a second loop from starting. The adapter reads banners, isJump and jump
 * directly from the outer view, so they share one state.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.wellebex.R;
import com.wellebex.bean.ImportBannerList;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.home.web.UniteShareWebActivity;
import com.wellebex.home.web.WebActivity;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.StallDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager with dots. With isJump a tap opens the banner's target (0 link, 1 goods, 2 stall);
 * with isAutoPlay startAutoScroll turns the pages every three seconds.
 */
public class BannerView extends FrameLayout {

    private static final long AUTO_SCROLL_INTERVAL = 3000;

    private ViewPager mViewPager;
    private LinearLayout mDotLayout;
    /**
     * This is the view's own copy of the caller's list. The adapter and the scroll task both read
     * its size, and only setBanner refills it.
     */
    private List<ImportBannerList.ImportBanner> banners = new ArrayList<>();
    private boolean isJump;
    private boolean isAutoPlay;
    /**
     * True while a scroll task is queued; startAutoScroll checks it so repeated calls post only
     * one loop.
     */
    private boolean isScrolling;
    private Handler mHandler = new Handler();

    private Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // With one banner or none there is nothing to turn to, but the task still reposts, so
            // it keeps running. With 3 banners on page 2, (2 + 1) % 3 = 0 wraps back to the first.
            if (banners.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % banners.size());
            }
            mHandler.postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDotLayout = new LinearLayout(context);
        mDotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dip(8);
        addView(mDotLayout, dotParams);
        // Keeps the dots in step with both swipes and the scroll task's setCurrentItem calls.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setBanner(List<ImportBannerList.ImportBanner> list, boolean isJump, boolean isAutoPlay,
                          ViewPager.PageTransformer transformer) {
        this.isJump = isJump;
        this.isAutoPlay = isAutoPlay;
        // Because the list is cleared and refilled, later changes to the caller's list do not
        // reach the adapter. A null list leaves no banners.
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        if (transformer != null) {
            mViewPager.setPageTransformer(true, transformer);
        }
        // A new adapter on each call makes the pager rebuild all its pages from the new list.
        mViewPager.setAdapter(new BannerAdapter());
        mDotLayout.removeAllViews();
        // Adds one 6dp dot with 3dp on each side per banner. Their drawables are set by selectDot,
        // not here.
        for (int i = 0; i < banners.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip(6), dip(6));
            params.leftMargin = dip(3);
            params.rightMargin = dip(3);
            mDotLayout.addView(dot, params);
        }
        // A single banner or none hides the dots.
        mDotLayout.setVisibility(banners.size() > 1 ? VISIBLE : GONE);
        // Marks the first dot, matching the page the new adapter starts on.
        selectDot(0);
        if (isAutoPlay) {
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        // Does nothing unless the last setBanner asked for auto-play, or while a loop is already
        // queued.
        if (!isAutoPlay || isScrolling) {
            return;
        }
        isScrolling = true;
        mHandler.postDelayed(mScrollTask, AUTO_SCROLL_INTERVAL);
    }

    /**
     * Clears the flag and drops the queued task, so the next startAutoScroll begins a new
     * three-second wait.
     */
    public void stopAutoScroll() {
        isScrolling = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task when the view leaves the window, so the Handler no longer
        // holds it. After reattaching, startAutoScroll has to be called again.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * Gives the dot at position the selected drawable and every other dot the normal one. A
     * position outside the dot count leaves all of them normal.
     */
    private void selectDot(int position) {
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            mDotLayout.getChildAt(i).setBackgroundResource(i == position ? R.drawable.shape_banner_dot_selected
                    : R.drawable.shape_banner_dot_normal);
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: 6dp at density 1.5 gives (int) 9.5 = 9, and 3dp
     * gives (int) 5.0 = 5.
     */
    private int dip(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void jump(ImportBannerList.ImportBanner banner) {
        Context context = getContext();
        String contentUrl = banner.contentUrl;
        int supplierId = banner.supplierId;
        // jumpType 0 opens a web page only when contentUrl is neither empty nor the text "null".
        // The logged-in user's id is appended as a userId query parameter.
        if (banner.jumpType == 0 && !TextUtils.isEmpty(contentUrl) && !contentUrl.equals("null")) {
            Intent intent;
            // A non-empty shareMoment picks the share web screen and is passed on as a second
            // parameter.
            if (!TextUtils.isEmpty(banner.shareMoment)) {
                intent = new Intent(context, UniteShareWebActivity.class);
                intent.putExtra("url", contentUrl + "?" + "userId=" + BaseApplication.getLoginData().row.id + "&shareMoment=" + banner.shareMoment);
            } else {
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", contentUrl + "?" + "userId=" + BaseApplication.getLoginData().row.id);
            }
            context.startActivity(intent);
        } else if (banner.jumpType == 1 && !TextUtils.isEmpty(contentUrl) && supplierId != 0) {
            Intent intent = new Intent(context, CommodityDetailActivity.class);
            intent.putExtra("fromBanner", true);
            // Integer.valueOf throws NumberFormatException when contentUrl is not a whole number.
            intent.putExtra("goodsId", Integer.valueOf(contentUrl));
            intent.putExtra("supplierId", supplierId);
            context.startActivity(intent);
        } else if (banner.jumpType == 2 && supplierId != 0) {
            Intent intent = new Intent(context, StallDetailActivity.class);
            intent.putExtra("supplierId", supplierId);
            context.startActivity(intent);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches its
            // key only by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView with its image loaded by Glide. Nothing is recycled;
            // destroyItem just removes the view.
            final ImportBannerList.ImportBanner banner = banners.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(banner.imgUrl).into(imageView);
            // Without isJump the image gets no click listener, so taps do nothing.
            if (isJump) {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(banner);
                    }
                });
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
