/*
 * Binds the views of a NewOrderDetailActivity layout to the activity's fields, and later detaches
 * them. The constructor looks up each view by id in the given source view, casts it and stores it
 * on the target. Four of those views (tvOperate, tvReminder, tvTakeDelivery, tvGotoPay) also get a
 * click listener that forwards to target.onViewClicked, and are kept in private fields so their
 * listeners can be removed. unbind nulls every target field, clears those listeners and then drops
 * the target, so it works once per instance and throws on a second call.
 */
package com.wellebex.shop.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.MyScrollView;

public class NewOrderDetailActivity_ViewBinding<T extends NewOrderDetailActivity> implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value here is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Keeps the clickable view itself so unbind can still remove its listener after target.tvOperate
   * has been set to null.
   */
  private View tvOperateView;

  private View tvReminderView;

  private View tvTakeDeliveryView;

  private View tvGotoPayView;

  /**
   * Must run on the UI thread; each findRequired lookup throws if the id is missing from source or
   * the view has the wrong type, so the layout must contain every id listed below.
   */
  @UiThread
  public NewOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each of the four clickable views so the same object can be cast, stored and given
    // a listener.
    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", MyScrollView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tvSupplierName, "field 'tvSupplierName'", TextView.class);
    target.tvRemarkWord = Utils.findRequiredViewAsType(source, R.id.tvRemarkWord, "field 'tvRemarkWord'", TextView.class);
    // Looked up and cast in two steps because the uncast view is also kept in tvOperateView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'onViewClicked'");
    target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
    tvOperateView = view;
    // The debouncing listener collapses rapid repeated clicks, so one tap does not run
    // onViewClicked twice; all four buttons share that one handler, which must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.llOperate, "field 'llOperate'", LinearLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", TextView.class);
    target.tvNormalGoodMoney = Utils.findRequiredViewAsType(source, R.id.tvNormalGoodMoney, "field 'tvNormalGoodMoney'", TextView.class);
    target.tvFlowGoodMoney = Utils.findRequiredViewAsType(source, R.id.tvFlowGoodMoney, "field 'tvFlowGoodMoney'", TextView.class);
    target.rlFlowGood = Utils.findRequiredViewAsType(source, R.id.rlFlowGood, "field 'rlFlowGood'", RelativeLayout.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
    target.rlCouponPrice = Utils.findRequiredViewAsType(source, R.id.rlCouponPrice, "field 'rlCouponPrice'", RelativeLayout.class);
    target.tvStallsDiscount = Utils.findRequiredViewAsType(source, R.id.tvStallsDiscount, "field 'tvStallsDiscount'", TextView.class);
    // The layout id is rl_stalls_discount while the field is rlStallsDiscount, so a rename must
    // keep the id and the message string in step.
    target.rlStallsDiscount = Utils.findRequiredViewAsType(source, R.id.rl_stalls_discount, "field 'rlStallsDiscount'", RelativeLayout.class);
    target.tvBalanceDeduction = Utils.findRequiredViewAsType(source, R.id.tvBalanceDeduction, "field 'tvBalanceDeduction'", TextView.class);
    target.rlBalanceDeduction = Utils.findRequiredViewAsType(source, R.id.rlBalanceDeduction, "field 'rlBalanceDeduction'", RelativeLayout.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tvRealPrice, "field 'tvRealPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rlTime, "field 'rlTime'", RelativeLayout.class);
    target.rlRealPrice = Utils.findRequiredViewAsType(source, R.id.rlRealPrice, "field 'rlRealPrice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvReminder, "field 'tvReminder' and method 'onViewClicked'");
    target.tvReminder = Utils.castView(view, R.id.tvReminder, "field 'tvReminder'", TextView.class);
    tvReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTakeDelivery, "field 'tvTakeDelivery' and method 'onViewClicked'");
    target.tvTakeDelivery = Utils.castView(view, R.id.tvTakeDelivery, "field 'tvTakeDelivery'", TextView.class);
    tvTakeDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGotoPay, "field 'tvGotoPay' and method 'onViewClicked'");
    target.tvGotoPay = Utils.castView(view, R.id.tvGotoPay, "field 'tvGotoPay'", TextView.class);
    tvGotoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View, so no cast is needed.
    target.viewHLine = Utils.findRequiredView(source, R.id.viewHLine, "field 'viewHLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.sv = null;
    target.tvOrderNo = null;
    target.tvOrderStatus = null;
    target.tvSupplierName = null;
    target.tvRemarkWord = null;
    target.tvOperate = null;
    target.llOperate = null;
    target.tvTotalMoney = null;
    target.tvNormalGoodMoney = null;
    target.tvFlowGoodMoney = null;
    target.rlFlowGood = null;
    target.tvCouponPrice = null;
    target.rlCouponPrice = null;
    target.tvStallsDiscount = null;
    target.rlStallsDiscount = null;
    target.tvBalanceDeduction = null;
    target.rlBalanceDeduction = null;
    target.tvRealPrice = null;
    target.tvTime = null;
    target.rlTime = null;
    target.rlRealPrice = null;
    target.tvReminder = null;
    target.tvTakeDelivery = null;
    target.tvGotoPay = null;
    target.viewHLine = null;

    // Listeners are removed through the saved views because the matching target fields were
    // already nulled above.
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    tvReminderView.setOnClickListener(null);
    tvReminderView = null;
    tvTakeDeliveryView.setOnClickListener(null);
    tvTakeDeliveryView = null;
    tvGotoPayView.setOnClickListener(null);
    tvGotoPayView = null;

    // Cleared last so the null check at the top only trips once all the fields and listeners are
    // released.
    this.target = null;
  }
}
