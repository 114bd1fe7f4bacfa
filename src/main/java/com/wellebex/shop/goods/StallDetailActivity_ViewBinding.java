/*
 * Connects StallDetailActivity's view fields to the views in its layout, and later detaches them.
 * The constructor looks up each id inside source and assigns the view it finds to the matching
 * field of target. unbind sets every one of those same fields to null and then forgets target, so
 * a binding can be cleared only once. Both steps touch views and are marked for the UI thread.
 */
package com.wellebex.shop.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * The type parameter lets one binding serve StallDetailActivity or any subclass of it. target is
 * held only until unbind runs.
 */
public class StallDetailActivity_ViewBinding<T extends StallDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StallDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the view is not of the given class. So the layout must contain all eighteen ids below,
    // each with the matching view type.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvPriceTime = Utils.findRequiredViewAsType(source, R.id.tv_price_time, "field 'mTvPriceTime'", TextView.class);
    target.mTvFullReduction = Utils.findRequiredViewAsType(source, R.id.tv_full_reduction, "field 'mTvFullReduction'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rlPrice, "field 'rlPrice'", RelativeLayout.class);
    target.tvXL = Utils.findRequiredViewAsType(source, R.id.tvXL, "field 'tvXL'", TextView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.ivPriceUp = Utils.findRequiredViewAsType(source, R.id.ivPriceUp, "field 'ivPriceUp'", ImageView.class);
    target.ivPriceDown = Utils.findRequiredViewAsType(source, R.id.ivPriceDown, "field 'ivPriceDown'", ImageView.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", RecyclerView.class);
    target.llFilterView = Utils.findRequiredViewAsType(source, R.id.llFilterView, "field 'llFilterView'", LinearLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version, because this is the method that clears
   * these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, instead of quietly clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv = null;
    target.mTvStoreName = null;
    target.mTvType = null;
    target.mTvPriceTime = null;
    target.mTvFullReduction = null;
    target.tvAll = null;
    target.rlPrice = null;
    target.tvXL = null;
    target.llFilter = null;
    target.tvReset = null;
    target.tvConfirm = null;
    target.tvPrice = null;
    target.ivPriceUp = null;
    target.ivPriceDown = null;
    target.rvFilter = null;
    target.llFilterView = null;
    target.tvFilter = null;
    target.ivFilter = null;

    // Dropping the reference lets the activity be garbage-collected once it is gone, and marks
    // this binding as used up.
    this.target = null;
  }
}
