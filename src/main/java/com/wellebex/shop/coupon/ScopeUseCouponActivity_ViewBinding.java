/*
 * Binds the views of a ScopeUseCouponActivity layout into the activity's fields, and sends clicks
 * on three of them to the activity's single onViewClicked method. The constructor looks up every
 * view in source and assigns it to target. For tvAll, rlPrice and tvXL it also keeps the raw view
 * and attaches a debouncing click listener. unbind later nulls every field it set, detaches those
 * three listeners and clears target, so it can run only once per binding.
 */
package com.wellebex.shop.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

public class ScopeUseCouponActivity_ViewBinding<T extends ScopeUseCouponActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills; set to null by unbind, and that null marks the
   * binding as already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.tvAll so unbind can still reach the view to remove its listener; the
   * same holds for the next two fields.
   */
  private View tvAllView;

  private View rlPriceView;

  private View tvXLView;

  /**
   * Each findRequired lookup fails with an exception if the id is absent from source, and the
   * quoted string names the field in that error, so a layout lacking any of these ids cannot be
   * bound.
   */
  @UiThread
  public ScopeUseCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tvCouponType, "field 'tvCouponType'", TextView.class);
    target.tvCouponContent = Utils.findRequiredViewAsType(source, R.id.tvCouponContent, "field 'tvCouponContent'", TextView.class);
    target.lvGoodSort = Utils.findRequiredViewAsType(source, R.id.lvGoodSort, "field 'lvGoodSort'", ListView.class);
    // Reused for the three clickable views: each is found untyped first, so the same instance is
    // both cast into the typed field and given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // The debouncing listener lets only one click through until the main thread has handled it, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call the same method and pass the clicked view, so the activity
        // tells them apart by that view.
        target.onViewClicked(clicked);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.ivPriceUp = Utils.findRequiredViewAsType(source, R.id.ivPriceUp, "field 'ivPriceUp'", ImageView.class);
    target.ivPriceDown = Utils.findRequiredViewAsType(source, R.id.ivPriceDown, "field 'ivPriceDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlPrice, "field 'rlPrice' and method 'onViewClicked'");
    target.rlPrice = Utils.castView(view, R.id.rlPrice, "field 'rlPrice'", RelativeLayout.class);
    rlPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvXL, "field 'tvXL' and method 'onViewClicked'");
    target.tvXL = Utils.castView(view, R.id.tvXL, "field 'tvXL'", TextView.class);
    tvXLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ptrLv = Utils.findRequiredViewAsType(source, R.id.ptr_lv, "field 'ptrLv'", PullToRefreshListView.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", RecyclerView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
    target.llFilterView = Utils.findRequiredViewAsType(source, R.id.llFilterView, "field 'llFilterView'", LinearLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCouponType = null;
    target.tvCouponContent = null;
    target.lvGoodSort = null;
    target.tvAll = null;
    target.tvPrice = null;
    target.ivPriceUp = null;
    target.ivPriceDown = null;
    target.rlPrice = null;
    target.tvXL = null;
    target.ptrLv = null;
    target.rvFilter = null;
    target.llFilter = null;
    target.llFilterView = null;
    target.tvFilter = null;
    target.tvReset = null;
    target.tvConfirm = null;
    target.ivFilter = null;

    // Listeners are removed through the saved views because the typed fields on target were nulled
    // just above.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    rlPriceView.setOnClickListener(null);
    rlPriceView = null;
    tvXLView.setOnClickListener(null);
    tvXLView = null;

    this.target = null;
  }
}
