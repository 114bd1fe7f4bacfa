/*
 * Connects a TimeoutThreeTipDialog to its three text views and later releases them. The
 * constructor looks up the content, left and right views in the given source view and stores them
 * in the dialog's fields. unbind clears those fields and the stored target, and it may run only
 * once.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class TimeoutThreeTipDialog_ViewBinding<T extends TimeoutThreeTipDialog> implements Unbinder {
  protected T target;

  @UiThread
  public TimeoutThreeTipDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so the layout must
    // hold all three ids as TextViews.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContent = null;
    target.mTvLeft = null;
    target.mTvRight = null;

    this.target = null;
  }
}
