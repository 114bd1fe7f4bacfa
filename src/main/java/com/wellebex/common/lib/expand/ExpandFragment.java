/*
 * Fragment base that builds its view through a subclass hook. onCreateView stores the inflater and
 * container, calls initViews, where setContentView is expected, and returns what that inflated.
 * initData runs later, in onActivityCreated. Child fragments are switched by the static
 * ExpandFragmentActivity.changeFragment on the child fragment manager.
 */
package com.wellebex.common.lib.expand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：initViews() 里 setContentView 给出界面，initData(Bundle) 填数据；
 * setFragmentViewId/changeFragment 在本界面的容器里切换子 Fragment（tag 为类名）。
 */
public class ExpandFragment extends Fragment {

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mContentView;
    private int mFragmentViewId;
    private ExpandFragment mCurrentFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        initViews();
        // Null when initViews never called setContentView, leaving the fragment without a view.
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    public void initViews() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        // Before onCreateView there is no stored inflater or container, so it falls back to the
        // activity's inflater and inflates without a parent.
        LayoutInflater inflater = mInflater != null ? mInflater : LayoutInflater.from(getActivity());
        // false: the fragment manager attaches the returned view itself.
        mContentView = inflater.inflate(layoutResID, mContainer, false);
    }

    public View findViewById(int id) {
        View view = mContentView != null ? mContentView : getView();
        return view == null ? null : view.findViewById(id);
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Must be set before changeFragment, which uses it as the container id.
     */
    public void setFragmentViewId(int fragmentViewId) {
        mFragmentViewId = fragmentViewId;
    }

    public void changeFragment(ExpandFragment fragment) {
        mCurrentFragment = ExpandFragmentActivity.changeFragment(getChildFragmentManager(), mFragmentViewId,
                mCurrentFragment, fragment);
    }

    public ExpandFragment findFragmentByTag(String tag) {
        return (ExpandFragment) getChildFragmentManager().findFragmentByTag(tag);
    }
}
