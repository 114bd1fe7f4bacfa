/*
 * Wires CouponCenterActivity's view fields to the views in its layout and sends their clicks back
 * to it. The constructor finds each required view by id in source, casts it to the field's type
 * and stores it on target. Five of these views also get a debouncing click listener: llAll,
 * llPlatformCoupon, llStoreCoupon, llGoodsCoupon and ivTopView. Each listener forwards to the
 * single target.onViewClicked(View), so that method must tell the views apart by id. The same five
 * views are kept here so unbind can detach their listeners after nulling every bound field on the
 * target.
 */
package com.wellebex.shop.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

public class CouponCenterActivity_ViewBinding<T extends CouponCenterActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are also held here, not only on the target, because unbind nulls the
   * target's fields before it removes the listeners through these references.
   */
  private View llAllView;

  private View llGoodsCouponView;

  private View ivTopView;

  private View llPlatformCouponView;

  private View llStoreCouponView;

  /**
   * Must run on the main thread. Each description string goes into the error ButterKnife raises
   * when a required view is missing or has the wrong type. So a layout without R.id.llAll fails
   * here, not later with a null field.
   */
  @UiThread
  public CouponCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.viewALL = Utils.findRequiredView(source, R.id.viewALL, "field 'viewALL'");
    // This view is both the llAll field and a click source. It is fetched untyped, cast on its
    // own, and remembered in llAllView.
    view = Utils.findRequiredView(source, R.id.llAll, "field 'llAll' and method 'onViewClicked'");
    target.llAll = Utils.castView(view, R.id.llAll, "field 'llAll'", LinearLayout.class);
    llAllView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap on this view gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlatformCoupon = Utils.findRequiredViewAsType(source, R.id.tvPlatformCoupon, "field 'tvPlatformCoupon'", TextView.class);
    target.viewPlatformCoupon = Utils.findRequiredView(source, R.id.viewPlatformCoupon, "field 'viewPlatformCoupon'");
    view = Utils.findRequiredView(source, R.id.llPlatformCoupon, "field 'llPlatformCoupon' and method 'onViewClicked'");
    target.llPlatformCoupon = Utils.castView(view, R.id.llPlatformCoupon, "field 'llPlatformCoupon'", LinearLayout.class);
    llPlatformCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStoreCoupon = Utils.findRequiredViewAsType(source, R.id.tvStoreCoupon, "field 'tvStoreCoupon'", TextView.class);
    target.viewStoreCoupon = Utils.findRequiredView(source, R.id.viewStoreCoupon, "field 'viewStoreCoupon'");
    view = Utils.findRequiredView(source, R.id.llStoreCoupon, "field 'llStoreCoupon' and method 'onViewClicked'");
    target.llStoreCoupon = Utils.castView(view, R.id.llStoreCoupon, "field 'llStoreCoupon'", LinearLayout.class);
    llStoreCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsCoupon = Utils.findRequiredViewAsType(source, R.id.tvGoodsCoupon, "field 'tvGoodsCoupon'", TextView.class);
    target.viewGoodsCoupon = Utils.findRequiredView(source, R.id.viewGoodsCoupon, "field 'viewGoodsCoupon'");
    view = Utils.findRequiredView(source, R.id.llGoodsCoupon, "field 'llGoodsCoupon' and method 'onViewClicked'");
    target.llGoodsCoupon = Utils.castView(view, R.id.llGoodsCoupon, "field 'llGoodsCoupon'", LinearLayout.class);
    llGoodsCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound from R.id.plvCoupon even though the field is named plv. The id, not the field name,
    // decides which view is found.
    target.plv = Utils.findRequiredViewAsType(source, R.id.plvCoupon, "field 'plv'", PullToRefreshListView.class);
    // llHistoryCoupon and llMyCoupon get no listener here, so taps on them never reach
    // onViewClicked through this binding.
    target.llHistoryCoupon = Utils.findRequiredViewAsType(source, R.id.llHistoryCoupon, "field 'llHistoryCoupon'", LinearLayout.class);
    target.llMyCoupon = Utils.findRequiredViewAsType(source, R.id.llMyCoupon, "field 'llMyCoupon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivTopView, "field 'ivTopView' and method 'onViewClicked'");
    target.ivTopView = Utils.castView(view, R.id.ivTopView, "field 'ivTopView'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvAll = null;
    target.viewALL = null;
    target.llAll = null;
    target.tvPlatformCoupon = null;
    target.viewPlatformCoupon = null;
    target.llPlatformCoupon = null;
    target.tvStoreCoupon = null;
    target.viewStoreCoupon = null;
    target.llStoreCoupon = null;
    target.tvGoodsCoupon = null;
    target.viewGoodsCoupon = null;
    target.llGoodsCoupon = null;
    target.plv = null;
    target.llHistoryCoupon = null;
    target.llMyCoupon = null;
    target.ivTopView = null;
    target.emptyView = null;

    // The anonymous listeners capture target, so removing them means these views no longer hold
    // the activity after unbind.
    llAllView.setOnClickListener(null);
    llAllView = null;
    llPlatformCouponView.setOnClickListener(null);
    llPlatformCouponView = null;
    llStoreCouponView.setOnClickListener(null);
    llStoreCouponView = null;
    llGoodsCouponView.setOnClickListener(null);
    llGoodsCouponView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;

    this.target = null;
  }
}
