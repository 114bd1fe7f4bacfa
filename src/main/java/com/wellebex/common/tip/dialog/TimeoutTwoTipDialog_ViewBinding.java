/*
 * Connects a TimeoutTwoTipDialog to its title, content, left and right text views for
 * ButterKnife.bind. The constructor finds each view by id in the source view and assigns it to the
 * dialog's package-visible field, throwing if one is absent. unbind sets all four fields and the
 * stored target back to null.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class TimeoutTwoTipDialog_ViewBinding<T extends TimeoutTwoTipDialog> implements Unbinder {
  protected T target;

  @UiThread
  public TimeoutTwoTipDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds no target and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mContent = null;
    target.mTvLeft = null;
    target.mTvRight = null;

    this.target = null;
  }
}
