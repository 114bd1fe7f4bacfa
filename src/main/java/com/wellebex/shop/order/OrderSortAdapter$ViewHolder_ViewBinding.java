/*
 * Fills the three fields of an OrderSortAdapter.ViewHolder from a row layout and later clears
 * them. The constructor must run before unbind, and unbind succeeds only once.
 */
package com.wellebex.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class OrderSortAdapter$ViewHolder_ViewBinding<T extends OrderSortAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderSortAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // A plain View is looked up without a cast; the call still throws if the id is absent.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.viewLine = null;
    target.llRoot = null;

    // Clearing the holder arms the check above for any later call.
    this.target = null;
  }
}
