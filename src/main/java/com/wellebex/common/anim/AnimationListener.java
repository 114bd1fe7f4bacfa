/*
 * Holds callback interfaces for animation start, stop and value updates; the private constructor
 * blocks creating the holder.
 */
package com.wellebex.common.anim;

import android.view.View;

/**
 * 
 * 动画监听
 * 
 */
public class AnimationListener {

    public static interface Stop {
        public void onStop();
    }
    
    public static interface Update<V extends View> {
        public void update(V view, float value);
    }
    
    public static interface Start {
        public void onStart();
    }

    private AnimationListener() {}

}
