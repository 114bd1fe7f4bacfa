/*
 * Binds the solve and confirm TextViews of a TimeoutOneTipDialog from its root view, and throws
 * during construction if an id is missing or has the wrong type. unbind nulls both fields and can
 * run only once.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class TimeoutOneTipDialog_ViewBinding<T extends TimeoutOneTipDialog> implements Unbinder {
  protected T target;

  @UiThread
  public TimeoutOneTipDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvSolve = Utils.findRequiredViewAsType(source, R.id.tv_solve, "field 'mTvSolve'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSolve = null;
    target.mTvConfirm = null;

    this.target = null;
  }
}
