/*
 * Wires the four views of a customer manager list row into a ViewHolder and clears them again. The
 * constructor looks up each view by id in the row's root view and stores it in the holder's
 * fields. unbind nulls those fields, drops the holder, and may run only once.
 */
package com.wellebex.person.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class CustomerManagerAdapter$ViewHolder_ViewBinding<T extends CustomerManagerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerManagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the row or its view has
    // another type.
    target.rlClick = Utils.findRequiredViewAsType(source, R.id.rlClick, "field 'rlClick'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tvAdress, "field 'tvAdress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClick = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvAdress = null;

    this.target = null;
  }
}
