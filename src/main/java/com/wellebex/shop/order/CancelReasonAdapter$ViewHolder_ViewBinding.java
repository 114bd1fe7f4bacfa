/*
 * Fills a CancelReasonAdapter.ViewHolder's three view fields from a row's root view and clears
 * them on unbind. Each lookup is required, so a row layout that lacks one of these ids, or holds
 * another view type under it, makes the constructor throw.
 */
package com.wellebex.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class CancelReasonAdapter$ViewHolder_ViewBinding<T extends CancelReasonAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Call on the UI thread with the row's root view as source.
   */
  @UiThread
  public CancelReasonAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The last step nulls target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvReason = null;
    target.ivCheck = null;
    target.llItem = null;

    this.target = null;
  }
}
