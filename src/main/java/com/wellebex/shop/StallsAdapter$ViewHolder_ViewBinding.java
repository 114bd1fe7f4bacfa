/*
 * Binds the views of one stall row to the fields of a StallsAdapter.ViewHolder by resource id, and
 * clears them again. The constructor fills each field from the given row view, and unbind nulls
 * the same fields and its own target reference, so unbind can run only once.
 */
package com.wellebex.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class StallsAdapter$ViewHolder_ViewBinding<T extends StallsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StallsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the row or the
    // view has another type, so a layout mismatch fails at bind time.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvPriceTime = Utils.findRequiredViewAsType(source, R.id.tv_price_time, "field 'mTvPriceTime'", TextView.class);
    target.mTvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'mTvSalesVolume'", TextView.class);
    target.mTvFullReduction = Utils.findRequiredViewAsType(source, R.id.tv_full_reduction, "field 'mTvFullReduction'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv = null;
    target.mTvStoreName = null;
    target.mTvType = null;
    target.mTvPriceTime = null;
    target.mTvSalesVolume = null;
    target.mTvFullReduction = null;
    target.llLayout = null;
    target.viewLine = null;

    // Dropping the target lets the holder be collected once the binding is released.
    this.target = null;
  }
}
