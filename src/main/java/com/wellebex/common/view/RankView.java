/*
 * Animates a score and rank progress display inside a RelativeLayout. startRank fills the child
 * views and sets the seek bar's maximum, then turns the target progress into a horizontal pixel
 * offset. After 500 ms, startAnim slides the score text, the progress image and the bottom label
 * toward that offset while the seek bar fills from 0. Children are found by index and widths are
 * cached in onLayout, so startRank gives a zero offset if it runs before layout.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wellebex.common.anim.AnimationListener;
import com.wellebex.common.anim.ViewAnimator;

public class RankView extends RelativeLayout{

    private SeekBar mSeekBar;
    private TextView mTvIntegral;
    private ImageView mIvProgress;
    private TextView mTvBottomText;
    private static final long DURATION = 1500;
    private float mNeedWidth;
    private int mSeekBarWidth;
    private int mBottomViewWidth;
    private int mProgress = 0;
    private boolean mIsBottomTextStartScroll = false;
    private int mProgressWidth;

    public RankView(Context context) {
        this(context, null);
    }

    public RankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up by position (0 score text, 1 seek bar, 2 bottom label, 3 image),
        // so the layout's child order must match; the bar is disabled so it can't be dragged.
        mSeekBar = (SeekBar) getChildAt(1);
        mSeekBar.setEnabled(false);
        mTvIntegral = (TextView)getChildAt(0);
        mTvBottomText = (TextView)getChildAt(2);
        mIvProgress = (ImageView)getChildAt(3);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These widths are refreshed on every layout and read by startRank; before the first
        // layout they are 0.
        mSeekBarWidth = mSeekBar.getMeasuredWidth();
        mBottomViewWidth = mTvBottomText.getMeasuredWidth();
    }

    private void startAnim(){
        // Text of three or more characters is moved back by its own width so it ends, rather than
        // starts, at the offset. The custom update drives the seek bar from 0 to mProgress over
        // the same duration.
        ViewAnimator.animate(mTvIntegral).translationX(mTvIntegral.getText().toString().length() >= 3 ? mNeedWidth - mTvIntegral.getWidth() : mNeedWidth).custom(new AnimationListener.Update() {
            @Override
            public void update(View view, float value) {
                // The two-argument setProgress with an animate flag exists only from API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mSeekBar.setProgress((int) value, true);
                } else {
                    mSeekBar.setProgress((int) value);
                }
            }
        },0,mProgress).interpolator(new LinearInterpolator()).duration(DURATION).start();
        ViewAnimator.animate(mIvProgress).translationX(mNeedWidth).interpolator(new LinearInterpolator()).duration(DURATION).start();
        setBottomTextPosition();
    }

    private void setBottomTextPosition(int progress){
        float rate = (float)progress/mSeekBar.getMax();
        // The flag lets the label slide start at most once, after the filled length passes half
        // the label width minus half the image width.
        if(rate*mSeekBarWidth >= (mBottomViewWidth/2 - mProgressWidth/2) && !mIsBottomTextStartScroll){
            mIsBottomTextStartScroll = true;
            float needTransX =   mNeedWidth - (mBottomViewWidth/2 - mProgressWidth/2);
            if(needTransX >= mSeekBarWidth - mBottomViewWidth){
                needTransX = mSeekBarWidth - mBottomViewWidth;
            }
            ViewAnimator.animate(mTvBottomText).translationX(needTransX).interpolator(new LinearInterpolator()).duration(DURATION).start();
        }
    }

    private void setBottomTextPosition(){
        // The label is centred under the image, then capped so its right edge stays at the bar's
        // end; bar 600, label 100, image 40, offset 300 gives 300 - (50 - 20) = 270, below the cap
        // of 500.
        float needTransX =   mNeedWidth - (mBottomViewWidth/2 - mProgressWidth/2);
        if(needTransX >= mSeekBarWidth - mBottomViewWidth){
            needTransX = mSeekBarWidth - mBottomViewWidth;
        }
        ViewAnimator.animate(mTvBottomText).translationX(needTransX).interpolator(new LinearInterpolator()).duration(DURATION).start();
    }
    /**
     * @param integral 当前积分
     * @param level 底部显示典型从几级
     * @param user 图片
     * @param progress ProgressDrawable图片
     * @param max 设置seekBar最大值
     * @param currentProgress 当前进度
     */
    public void startRank(String integral, String level, int user, int progress, int max, int currentProgress){
        mTvBottomText.setVisibility(VISIBLE);
        mTvIntegral.setText(integral);
        mTvBottomText.setText(level);
        mIvProgress.setImageResource(user);
        mSeekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(),progress));
        mSeekBar.setMax(max);
        mProgress = currentProgress;
        // This reads the image's laid-out width, which is 0 if it has not been laid out yet.
        mProgressWidth = mIvProgress.getWidth();
        float percent = (float)mProgress/mSeekBar.getMax();
        float needLen = percent*mSeekBarWidth;
        // keep the progress image inside the end of the seek bar
        if(needLen >= mSeekBarWidth - mProgressWidth){
            // This always reduces needLen to exactly mSeekBarWidth - mProgressWidth; with bar 600
            // and image 40, 95% gives 570, temp 0.25, and 570 - 10 = 560.
            float temp = (needLen - (mSeekBarWidth - mProgressWidth))/mProgressWidth;
            needLen = needLen - mProgressWidth*temp;
        }

        mNeedWidth = needLen;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnim();
            }
        },500);

    }
}
