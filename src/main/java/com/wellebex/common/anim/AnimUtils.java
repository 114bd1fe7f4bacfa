/*
 * Runs sequences of view animations through ViewAnimator, one step after another via thenAnimate.
 * One pulses the background between two colours with no end. The others drop the view to a Y
 * offset of 800 and return it to 0; startBatchAnim also hides the view during the return and then
 * bounces and fades it in.
 */
package com.wellebex.common.anim;

import android.graphics.Color;
import android.view.View;

public class AnimUtils {
    /**
     * Shared length for the drop and fade steps; the return step uses its own 100.
     */
    private static final int ANIM_DURATION = 250;

    /*背景色往复闪烁，提示等待发送*/
    public static void startWaitSendAnim(final View view) {
        // The infinite reverse repeat means this pulse never stops by itself.
        ViewAnimator
                .animate(view)
                .repeatMode(ViewAnimator.REVERSE)
                .repeatCount(ViewAnimator.INFINITE)
                .backgroundColor(Color.parseColor("#ffffffff"), Color.parseColor("#cccccc"))
                .duration(1000)
                .start();
    }

    public static void startBatchAnim(final View view, AnimationListener.Stop stop){
        ViewAnimator.animate(view)
                .translationY(0, 800).accelerate()
                .duration(ANIM_DURATION).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                // Hides the view once the drop ends, so the return step below moves it back while
                // unseen.
                view.setVisibility(View.INVISIBLE);
            }
        })
                .thenAnimate(view)
                .duration(100)
                .translationY(800, 0)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The view shows again only once it is back at offset 0, just before the
                        // fade-in.
                        view.setVisibility(View.VISIBLE);
                    }
                })
                .thenAnimate(view)
                .bounceIn()
                .alpha(0, 1).duration(ANIM_DURATION).onStop(stop)
                .start();
    }

    public static void reEntryBatch(final View view, AnimationListener.Start start, AnimationListener.Stop stop){
        ViewAnimator.animate(view)
                .translationY(0, 800).accelerate()
                .duration(ANIM_DURATION)
                .thenAnimate(view)
                .duration(100)
                .translationY(800, 0)
                .onStop(stop).onStart(start)
                .start();
    }
}
