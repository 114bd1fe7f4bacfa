/*
 * Fills MsgDialog3's view fields from a source view by id and clears them again in unbind.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class MsgDialog3_ViewBinding<T extends MsgDialog3> implements Unbinder {
  protected T target;

  @UiThread
  public MsgDialog3_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type; the string names the
    // field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.content = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.divider = null;

    this.target = null;
  }
}
