/*
 * Activity base whose changeFragment keeps one visible fragment per container. The static version
 * is shared with ExpandFragment, and each caller passes its own manager and the current fragment
 * it remembers.
 */
package com.wellebex.common.lib.expand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * FragmentActivity 基类：onCreate 里先 initViews() 再 initData(Bundle)；
 * setFragmentViewId/changeFragment 在容器里切换 Fragment（tag 为类名）。
 */
public class ExpandFragmentActivity extends FragmentActivity {

    private int mFragmentViewId;
    private ExpandFragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData(savedInstanceState);
    }

    public void initViews() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void setFragmentViewId(int fragmentViewId) {
        mFragmentViewId = fragmentViewId;
    }

    public void changeFragment(ExpandFragment fragment) {
        mCurrentFragment = changeFragment(getSupportFragmentManager(), mFragmentViewId, mCurrentFragment, fragment);
    }

    public ExpandFragment findFragmentByTag(String tag) {
        return (ExpandFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Hides the shown fragments of the container and shows the given one, adding it under its
     * class name the first time.
     */
    static ExpandFragment changeFragment(FragmentManager manager, int containerId, ExpandFragment current,
                                         ExpandFragment fragment) {
        // && binds tighter than ||. Nothing happens for null, or for the current fragment when it
        // is already added and visible; a current fragment that was hidden is shown again below.
        if (fragment == null || fragment == current && fragment.isAdded() && !fragment.isHidden()) {
            return current;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment f : manager.getFragments()) {
            // Only visible fragments in the same container are hidden; the target is skipped so it
            // is not hidden and shown in one transaction.
            if (f != fragment && f != null && f.getId() == containerId && !f.isHidden()) {
                transaction.hide(f);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The simple class name becomes the tag, so two instances of one class would share it.
            transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
        }
        // Allowing state loss lets the switch commit even after the activity saved its state; such
        // a switch can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        return fragment;
    }
}
