/*
 * Base fragment that binds ButterKnife to its created view by default. It runs onUserVisible once,
 * the first time it is marked visible to the user while its view exists. It holds a lazily created
 * loading dialog. When the view is destroyed, it unbinds and unregisters from the default
 * EventBus. Subclasses turn binding and the EventBus cleanup on or off through enableButterKnife
 * and enableEventBus.
 */
package com.wellebex.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wellebex.R;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.LoadingDialog;

import org.simple.eventbus.EventBus;

/**
 * 描述:基类
 */
public class ToolbarBaseFragment extends Fragment {

    private Unbinder unbinder;
    private static final int TOKEN_EXPIRE = 700;
    /**
     * Cleared on the first visible call; a subclass can set it back to true to have onUserVisible
     * run again.
     */
    public boolean needInit = true;
    public LoadingDialog loadingDialog;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (enableButterKnife()) {
            unbinder = ButterKnife.bind(this, view);
        }
    }


    /**
     * 首次对用户可见时初始化一次
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls that arrive before the view exists only store the hint, so onUserVisible only runs
        // once the view is in place.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser && needInit) {
            // The flag is cleared before the callback, so onUserVisible runs at most once per
            // reset.
            needInit = false;
            onUserVisible();
        }
    }

    public void showLoadingDialog() {
        if (null == loadingDialog)
            loadingDialog = new LoadingDialog(getActivity(), R.style.dialog);
        // Unlike the activity version, this shows the dialog without first checking isShowing.
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


    /**
     * fragment 显示
     */
    public void onUserVisible() {
    }

    public void showToast(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑
        if (enableButterKnife()) {
            // unbinder is set only in onViewCreated when enableButterKnife is true, so this relies
            // on the switch returning the same value both times.
            unbinder.unbind();
        }
        if (enableEventBus()) {
            // Registration is left to subclasses; this base only unregisters when enableEventBus
            // returns true, the default.
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean enableEventBus() {
        return true;
    }


    /**
     * 控制子类开关 默认打开
     */
    public boolean enableButterKnife() {
        return true;
    }


    /**
     * 是否开启自定义状态栏
     */
    public boolean enableStatusBarUtils() {
        // Not read anywhere in this class; subclasses override it to report their own choice.
        return false;
    }
}
