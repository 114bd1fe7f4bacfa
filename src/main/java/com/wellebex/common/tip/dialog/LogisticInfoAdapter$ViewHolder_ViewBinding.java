/*
 * Binds the four views of a logistics list row to the holder's fields by resource id, and clears
 * them again on unbind. The constructor throws if a required view is missing or has the wrong
 * type. Unbind works only once: a second call finds the target null and throws
 * IllegalStateException.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class LogisticInfoAdapter$ViewHolder_ViewBinding<T extends LogisticInfoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticInfoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewLine = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tvInfo = null;

    this.target = null;
  }
}
