/*
 * Attaches the title, content, highlighted-line and two button text views, plus the divider, to
 * the dialog's fields by resource id. The divider is looked up as a plain View, and the others are
 * checked to be TextViews. A missing or wrongly typed view makes the constructor throw. unbind
 * nulls every field and then the target, and a repeated unbind throws IllegalStateException.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class MarginRefundDialog_ViewBinding<T extends MarginRefundDialog> implements Unbinder {
  protected T target;

  @UiThread
  public MarginRefundDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.tvRedContent = Utils.findRequiredViewAsType(source, R.id.tvRedContent, "field 'tvRedContent'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mDivider = null;
    target.tvRedContent = null;
    target.tvContent = null;

    this.target = null;
  }
}
