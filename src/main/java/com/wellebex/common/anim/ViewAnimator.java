/*
 * Builds chains of property animations. Each ViewAnimator is one segment: it holds the animators
 * for its views plus its own duration, interpolator, repeat settings and listeners, and
 * AnimationBuilder is the fluent front that fills them. Segments are linked through prev and next.
 * start() on any segment walks back to the head, which plays its animators together in one
 * AnimatorSet, and that set's end starts the next segment. Settings given after thenAnimate belong
 * to the new segment, not the earlier one.
 */
package com.wellebex.common.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 链式属性动画：animate(view).translationX(..).duration(..).thenAnimate(view)...start()，
 * thenAnimate 的一段在上一段结束后开始
 */
public class ViewAnimator {

    /**
     * Same values as ValueAnimator's, for repeatMode and repeatCount.
     */
    public static final int RESTART = ValueAnimator.RESTART;
    public static final int REVERSE = ValueAnimator.REVERSE;
    public static final int INFINITE = ValueAnimator.INFINITE;

    private static final long DEFAULT_DURATION = 3000;

    /**
     * Holds exactly one builder, since addAnimationBuilder is only called on a fresh ViewAnimator,
     * by animate and by thenAnimate.
     */
    private final List<AnimationBuilder> animationList = new ArrayList<>();
    private long duration = DEFAULT_DURATION;
    private Interpolator interpolator;
    private int repeatCount = 0;
    private int repeatMode = RESTART;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;
    /**
     * prev points toward the head and is cleared just before the previous segment's end starts
     * this one; next is null on the last segment.
     */
    private ViewAnimator prev;
    private ViewAnimator next;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addAnimationBuilder(views);
    }

    private AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        animationList.add(builder);
        return builder;
    }

    /**
     * Calling it twice on the same segment replaces next, so only the last segment chained here
     * runs after this one.
     */
    public AnimationBuilder thenAnimate(View... views) {
        ViewAnimator nextViewAnimator = new ViewAnimator();
        this.next = nextViewAnimator;
        nextViewAnimator.prev = this;
        return nextViewAnimator.addAnimationBuilder(views);
    }

    private AnimatorSet createAnimatorSet() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : animationList) {
            animators.addAll(builder.animators);
        }
        // ObjectAnimator extends ValueAnimator, so every animator built here gets the segment's
        // repeat settings; with repeatCount 2 each one plays three times before the set ends.
        for (Animator animator : animators) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(repeatMode);
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // The set's duration overrides each child's, so all animators of a segment share one
        // length; without an interpolator, the children keep their own default.
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
                // With repeatCount INFINITE this end never comes, so later segments never start.
                if (next != null) {
                    // Clearing prev first lets next.start() build its own set; otherwise start()
                    // would walk back here and replay this segment endlessly. It also means a
                    // later start() on that segment plays from it, not from the head.
                    next.prev = null;
                    next.start();
                }
            }
        });
        return set;
    }

    /**
     * Starting any segment starts the chain from its head; the return value is this segment, not
     * the head.
     */
    public ViewAnimator start() {
        if (prev != null) {
            prev.start();
        } else {
            createAnimatorSet().start();
        }
        return this;
    }

    public static class AnimationBuilder {

        private final ViewAnimator viewAnimator;
        private final View[] views;
        private final List<Animator> animators = new ArrayList<>();

        AnimationBuilder(ViewAnimator viewAnimator, View... views) {
            this.viewAnimator = viewAnimator;
            this.views = views;
        }

        /**
         * One ObjectAnimator per view; several values act as keyframes, and a single value
         * animates from the property's current value to it.
         */
        private AnimationBuilder property(String propertyName, float... values) {
            for (View view : views) {
                animators.add(ObjectAnimator.ofFloat(view, propertyName, values));
            }
            return this;
        }

        public AnimationBuilder translationX(float... x) {
            return property("translationX", x);
        }

        public AnimationBuilder translationY(float... y) {
            return property("translationY", y);
        }

        public AnimationBuilder alpha(float... alpha) {
            return property("alpha", alpha);
        }

        private AnimationBuilder scaleX(float... scaleX) {
            return property("scaleX", scaleX);
        }

        private AnimationBuilder scaleY(float... scaleY) {
            return property("scaleY", scaleY);
        }

        public AnimationBuilder backgroundColor(int... colors) {
            for (View view : views) {
                ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", colors);
                // ArgbEvaluator blends each color channel separately; plain int interpolation of
                // the packed values would pass through unrelated colors.
                animator.setEvaluator(new ArgbEvaluator());
                animators.add(animator);
            }
            return this;
        }

        /**
         * Drives no property: each view gets its own ValueAnimator, whose current float is handed
         * to update along with that view. With a null update the animator still runs and counts
         * toward the set, with no visible effect.
         */
        public AnimationBuilder custom(final AnimationListener.Update update, float... values) {
            for (final View view : views) {
                ValueAnimator animator = ValueAnimator.ofFloat(values);
                if (update != null) {
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void onAnimationUpdate(ValueAnimator animation) {
                            update.update(view, (Float) animation.getAnimatedValue());
                        }
                    });
                }
                animators.add(animator);
            }
            return this;
        }

        /**
         * Four values give keyframes at 0, 1/3, 2/3 and all of the interpolated progress: scale
         * overshoots to 1.05 at the first third, dips to 0.9 at two thirds and settles at 1. Alpha
         * is already fully opaque from the first third.
         */
        public AnimationBuilder bounceIn() {
            alpha(0, 1, 1, 1);
            scaleX(0.3f, 1.05f, 0.9f, 1);
            scaleY(0.3f, 1.05f, 0.9f, 1);
            return this;
        }

        /**
         * Writes the owning segment's settings, so it affects only that segment, and a later call
         * overrides an earlier one.
         */
        public AnimationBuilder duration(long duration) {
            viewAnimator.duration = duration;
            return this;
        }

        public AnimationBuilder interpolator(Interpolator interpolator) {
            viewAnimator.interpolator = interpolator;
            return this;
        }

        public AnimationBuilder accelerate() {
            return interpolator(new AccelerateInterpolator());
        }

        public AnimationBuilder repeatCount(int repeatCount) {
            viewAnimator.repeatCount = repeatCount;
            return this;
        }

        public AnimationBuilder repeatMode(int repeatMode) {
            viewAnimator.repeatMode = repeatMode;
            return this;
        }

        public AnimationBuilder onStart(AnimationListener.Start startListener) {
            viewAnimator.startListener = startListener;
            return this;
        }

        public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
            viewAnimator.stopListener = stopListener;
            return this;
        }

        public AnimationBuilder thenAnimate(View... views) {
            return viewAnimator.thenAnimate(views);
        }

        public ViewAnimator start() {
            viewAnimator.start();
            return viewAnimator;
        }
    }
}
