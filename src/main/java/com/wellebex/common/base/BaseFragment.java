/*
 * Base fragment that gives subclasses a header bar (back or left button, title, right button,
 * message badge), a loading dialog created on first use, MobclickAgent page tracking in onResume
 * and onPause, and a vertical slide animation for panels. The header helpers look up fixed view
 * ids with findViewById, so they work only once a layout containing those ids is in place.
 * mActivity is set in onAttach and is the dialog's context, so showLoadingDialog must not run
 * before attach.
 */
package com.wellebex.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.expand.ExpandFragment;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends ExpandFragment {
    int i;

    /**
     * Host activity cast in onAttach; attaching to an activity that is not a BaseFragmentActivity
     * throws ClassCastException.
     */
    public BaseFragmentActivity mActivity;

    public LoadingDialog loadingDialog;

    /**
     * Builds the dialog once and reuses it; before onAttach mActivity is still null, so the dialog
     * would get a null context.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, R.style.dialog);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // Dismisses only a dialog that exists and is showing, so calling this before any show, or
        // twice, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("BaseFragment", "onHiddenChanged:"+hidden);
    }

    public void showBack() {
        showLeftButton("返回", R.drawable.ic_back_blue, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back label and icon are fixed; tapping runs onBackPressed.
                onBackPressed();
            }
        });
    }


    public void showLeftButton(String text, int drawableLeft,
                               View.OnClickListener onClickListener) {
        // Unlike setTitleBar these lookups are not null-checked, so a layout without the
        // left-button ids throws NullPointerException.
        View leftButton = findViewById(R.id.btn_head_left);
        TextView textButton = (TextView) findViewById(R.id.btn_head_left_text);
        textButton.setText(text);

        ImageView imgButton = (ImageView) findViewById(R.id.btn_head_left_img);
        // Drawable id 0 means no icon and hides the image; a non-zero id sets the image but does
        // not make an icon hidden earlier visible again.
        if (drawableLeft == 0) {
            imgButton.setVisibility(View.GONE);
        } else {
            imgButton.setImageResource(drawableLeft);
        }

        leftButton.setOnClickListener(onClickListener);
    }

    public void setTitleBar(String text) {
        // Null or empty text leaves the current title unchanged, and a layout without the title
        // view is tolerated.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        TextView tvTitleBar = (TextView) findViewById(R.id.head_title_bar);
        if (tvTitleBar != null) {
            tvTitleBar.setText(text);
        }

    }

    public void setTitleBar(int textResId) {
        // 0 is treated as no resource, so the lookup is skipped and the title stays as it is.
        if (textResId == 0) {
            return;
        }
        setTitleBar(getResources().getString(textResId));
    }

    /**
     * Same pattern as showLeftButton for the right-hand header button, including the unchecked
     * lookups and drawable 0 hiding the icon.
     */
    public void showHeadRightButton(String text, int drawableLeft, View.OnClickListener onClickListener) {
        View rightButton = findViewById(R.id.btn_head_right);
        TextView textButton = (TextView) findViewById(R.id.btn_head_right_text);
        textButton.setText(text);

        ImageView imgButton = (ImageView) findViewById(R.id.btn_head_right_img);
        if (drawableLeft == 0) {
            imgButton.setVisibility(View.GONE);
        } else {
            imgButton.setImageResource(drawableLeft);
        }
        rightButton.setOnClickListener(onClickListener);
    }

    public void showMessageTip(int count) {
        TextView messageView = (TextView) findViewById(R.id.tv_message);
        if (messageView != null) {
            // Count 0 hides the badge; any other value shows it with the number as text, e.g. 12
            // shows "12". Nothing happens if the layout has no badge view.
            if (count == 0) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                if (count % 10 == 0) {
                    messageView.setText(count + "");
                } else {
                    messageView.setText(count + "");
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseFragmentActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every fragment reports the same page name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
        LogUtils.e("BaseFragment", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
        LogUtils.e("BaseFragment", "onPause");
    }

    /**
     * 面板纵向滑动动画，酷派手机不执行动画
     *
     * @param who      label
     * @param start    起始位置
     * @param end      结束位置
     * @param speed    动画速度
     * @param animator 未使用
     */
    public void setPanelVerticalSlide(final LinearLayout who, float start, float end, int speed, boolean animator) {
        String model = Build.BRAND;
        LogUtils.e("tag", "model=" + model);
        // A null brand still animates; a brand containing the checked name in either
        // capitalisation gets no animation at all. The animator argument is never read.
        if (model == null) {
            startAni(who, start, end, speed);
        } else if (model.contains("Coolpad") || model.contains("coolpad")) {
            // 酷派手机不执行动画
        } else {
            startAni(who, start, end, speed);
        }
    }

    private void startAni(final LinearLayout who, float start, float end, int speed) {
        // Vertical move measured in the view's own height: start and end are fractions, e.g. start
        // 1.0 and end 0.0 slide the panel up from one full height below into place.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, start,
                Animation.RELATIVE_TO_SELF, end);
        animation.setDuration(speed);
        // Fill-after keeps the panel at the end offset once the animation finishes instead of
        // snapping back.
        animation.setFillAfter(true);
        animation.setInterpolator(getActivity(),
                android.R.anim.anticipate_overshoot_interpolator);
        // A start farther away than the end means the panel is sliding in, so it is made visible
        // first, e.g. 1.0 to 0.0; sliding out, e.g. 0.0 to 1.0, leaves visibility alone.
        if (Math.abs(start) > Math.abs(end)) {
            who.setVisibility(View.VISIBLE);
        }
        who.setAnimation(animation);
    }

    protected void startActivity(Class<?> cls) {
        // getActivity() is null when the fragment is detached, so call this only while attached.
        startActivity(new Intent(getActivity(), cls));
    }
}
