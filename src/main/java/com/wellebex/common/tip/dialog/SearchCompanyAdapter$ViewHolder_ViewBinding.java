/*
 * Binds the adapter's row-holder fields to views in a row layout and clears them again on unbind.
 * The constructor throws if either id is missing or has the wrong view type. unbind can run only
 * once.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class SearchCompanyAdapter$ViewHolder_ViewBinding<T extends SearchCompanyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchCompanyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCompany = null;
    target.llRoot = null;

    this.target = null;
  }
}
