/*
 * Base fragment that offers a vertical slide animation for a LinearLayout. setPanelVerticalSlide
 * checks the device brand and skips the animation for one brand matched by name. Otherwise
 * startAni builds a translate animation measured in fractions of the panel's own height and
 * attaches it to the panel.
 */
package com.wellebex.fragment;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.wellebex.common.lib.tools.LogUtils;

public class BaseFragment extends Fragment {
	int i;

	/**
	 * f and t are the start and end vertical offsets as fractions of the panel height; for
	 * example, 1.0 to 0.0 slides the panel up from one height below into place.
	 */
	public void setPanelVerticalSlide(LinearLayout linearLayout, float f, float t, int duration, boolean b) {
		String model = android.os.Build.BRAND;
		LogUtils.e("tag", "model=" + model);
		if (model == null) {
			startAni(linearLayout, f, t, duration);
			return;
		} else {
			if (model.contains("Coolpad") || model.contains("coolpad")) {
				// 酷派手机不用
			} else {
				startAni(linearLayout, f, t, duration);
			}
		}
	}

	private void startAni(LinearLayout linearLayout, float f, float t, int duration) {
		TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, f,
				Animation.RELATIVE_TO_SELF, t);
		// 持续时间
		mShowAction.setDuration(duration);
		// 停留在最后一个动画的位置上
		mShowAction.setFillAfter(true);
		// 加速器
		mShowAction.setInterpolator(getActivity(), android.R.anim.anticipate_overshoot_interpolator);

		// When the move starts farther away than it ends, it is a reveal, so the panel is made
		// visible before sliding in. A hide leaves visibility as it is.
		float fa = Math.abs(f);
		float ta = Math.abs(t);
		if (fa > ta) {
			// 动画播放前
			linearLayout.setVisibility(View.VISIBLE);
		}

		// setAnimation only attaches the animation; it plays when the view is next drawn.
		linearLayout.setAnimation(mShowAction);
	}
}
