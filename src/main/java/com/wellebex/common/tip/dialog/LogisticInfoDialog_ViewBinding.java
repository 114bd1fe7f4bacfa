/*
 * Binds the dialog's list, close row and header text fields by resource id, and clears them on
 * unbind. A missing or wrongly typed view makes the constructor throw. unbind nulls the fields and
 * the stored target, so a second unbind throws IllegalStateException.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class LogisticInfoDialog_ViewBinding<T extends LogisticInfoDialog> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticInfoDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.llClose, "field 'llClose'", LinearLayout.class);
    target.tvLogicInfo = Utils.findRequiredViewAsType(source, R.id.tvLogicInfo, "field 'tvLogicInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.llClose = null;
    target.tvLogicInfo = null;

    this.target = null;
  }
}
