/*
 * Header loading layout inflated from a layout resource. An arrow image turns in step with the
 * pull, a hint text follows the refresh state, and a time row shows the last-update label.
 * PullToRefreshBase calls getContentSize to size the hidden area and onPull with the pulled
 * distance over the header height, while the state hooks set the hint text and start or stop the
 * spin.
 */
package com.wellebex.common.view.pull_to_refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;

/**
 * Pull-down header: an image that turns with the pull and spins while refreshing, a hint and the
 * last update time.
 */
public class RotateLoadingLayout extends LoadingLayout {

    /**
     * Milliseconds for one animation cycle of 0 to 720 degrees, that is, two turns per 1.2 s.
     */
    private static final int ROTATION_ANIMATION_DURATION = 1200;

    private RelativeLayout mHeaderContainer;
    private ImageView mArrowImageView;
    private TextView mHintTextView;
    private TextView mHeaderTimeView;
    private TextView mHeaderTimeViewTitle;
    private Animation mRotateAnimation;

    public RotateLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public RotateLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The animation turns about the image's centre at an even speed and restarts without end, so
     * the spin never pauses. fillAfter keeps the last frame applied.
     */
    private void init(Context context) {
        mHeaderContainer = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        mArrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        mHeaderTimeView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        mHeaderTimeViewTitle = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);

        mRotateAnimation = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Inflated with no parent, so the root layout parameters from the XML are not applied by this
     * call.
     */
    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // The time row is shown only once there is a label.
        mHeaderTimeViewTitle.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
        mHeaderTimeView.setText(label);
    }

    /**
     * The container's height is 0 before the first layout, which is why PullToRefreshBase measures
     * after a global layout. Without the container, it falls back to 60 dp, e.g. 180 px at density
     * 3.
     */
    @Override
    public int getContentSize() {
        if (null != mHeaderContainer) {
            return mHeaderContainer.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    /**
     * A scale of 1, pulled exactly the header height, turns the arrow 180 degrees. The scale is
     * not capped, so twice the height turns it 360.
     */
    @Override
    public void onPull(float scale) {
        mArrowImageView.setRotation(scale * 180);
    }

    /**
     * Stops the spin started in onRefreshing and puts the arrow back upright before restoring the
     * normal hint.
     */
    @Override
    protected void onReset() {
        mArrowImageView.clearAnimation();
        mArrowImageView.setRotation(0);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onPullToRefresh() {
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    /**
     * The spin runs until onReset clears it.
     */
    @Override
    protected void onRefreshing() {
        mArrowImageView.startAnimation(mRotateAnimation);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }
}
