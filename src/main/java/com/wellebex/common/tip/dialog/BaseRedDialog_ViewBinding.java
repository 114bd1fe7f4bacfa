/*
 * Fills BaseRedDialog's annotated view fields from a source view and clears them again on unbind.
 * The constructor looks up each field by its id and type, and a missing view or a view of the
 * wrong type raises an exception that names the field. unbind drops the target reference, so a
 * second call throws IllegalStateException.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class BaseRedDialog_ViewBinding<T extends BaseRedDialog> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRedDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // Uses the untyped lookup because mDivider is declared as a plain View.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.tvRedContent = Utils.findRequiredViewAsType(source, R.id.tvRedContent, "field 'tvRedContent'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivNotify = Utils.findRequiredViewAsType(source, R.id.ivNotify, "field 'ivNotify'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mDivider = null;
    target.tvRedContent = null;
    target.tvContent = null;
    target.ivNotify = null;

    this.target = null;
  }
}
