/*
 * Connects each field of a MyOrderDetailAdapter.FootHolder to the view with the matching id in a
 * footer row's layout, and later releases those links. The constructor looks up every view under
 * the given source view and writes it straight into the holder's field; the refund, remark, total,
 * order-number, time, refund-reason and return-type views are all covered. unbind sets the same
 * fields back to null and drops the stored holder. The constructor must run before unbind, and
 * unbind may succeed only once per binding object.
 */
package com.wellebex.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * T may be FootHolder or any subclass of it, so one binding serves them all. The holder's fields
 * are written directly, which is why they must not be private.
 */
public class MyOrderDetailAdapter$FootHolder_ViewBinding<T extends MyOrderDetailAdapter.FootHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is non-null from construction until unbind, which
   * uses null as its "already cleared" marker; it is protected so a subclass binding can reach it.
   */
  protected T target;

  /**
   * Each lookup searches the source view's tree by resource id. If an id is absent, or the view
   * found is not of the requested class, ButterKnife's Utils throws an IllegalStateException whose
   * message names the field from the description string. A layout missing any of these ids
   * therefore fails here, at bind time, rather than later with a NullPointerException when the
   * holder uses the field.
   */
  @UiThread
  public MyOrderDetailAdapter$FootHolder_ViewBinding(T target, View source) {
    // Saved before any lookup so unbind can later reach the same holder.
    this.target = target;

    // The quoted description string is used only in the error message, so it should keep naming
    // the field it fills.
    target.tvRefundAllMoney = Utils.findRequiredViewAsType(source, R.id.tvRefundAllMoney, "field 'tvRefundAllMoney'", TextView.class);
    target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tvRefundPrice, "field 'tvRefundPrice'", TextView.class);
    target.tvRefundOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvRefundOriginalPrice, "field 'tvRefundOriginalPrice'", TextView.class);
    target.tvOrderYouhui = Utils.findRequiredViewAsType(source, R.id.tvOrderYouhui, "field 'tvOrderYouhui'", TextView.class);
    target.rlRefundDetail = Utils.findRequiredViewAsType(source, R.id.rlRefundDetail, "field 'rlRefundDetail'", RelativeLayout.class);
    target.tvBalanceRefund = Utils.findRequiredViewAsType(source, R.id.tvBalanceRefund, "field 'tvBalanceRefund'", TextView.class);
    target.tvCashRefund = Utils.findRequiredViewAsType(source, R.id.tvCashRefund, "field 'tvCashRefund'", TextView.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.llRefund, "field 'llRefund'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rlRemark, "field 'rlRemark'", RelativeLayout.class);
    // findRequiredView returns a plain View with no cast, which matches this field's View type;
    // only the presence check applies.
    target.viewRemark = Utils.findRequiredView(source, R.id.viewRemark, "field 'viewRemark'");
    // Like viewRemark, this field is a plain View, so only the presence check applies.
    target.viewNormalTotal = Utils.findRequiredView(source, R.id.viewNormalTotal, "field 'viewNormalTotal'");
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tvAllPrice, "field 'tvAllPrice'", TextView.class);
    target.tvManjianGray = Utils.findRequiredViewAsType(source, R.id.tvManjianGray, "field 'tvManjianGray'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
    target.tvBalanceDiscount = Utils.findRequiredViewAsType(source, R.id.tvBalanceDiscount, "field 'tvBalanceDiscount'", TextView.class);
    target.tvCashPay = Utils.findRequiredViewAsType(source, R.id.tvCashPay, "field 'tvCashPay'", TextView.class);
    target.llNormalTotal = Utils.findRequiredViewAsType(source, R.id.llNormalTotal, "field 'llNormalTotal'", LinearLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.llCopy = Utils.findRequiredViewAsType(source, R.id.llCopy, "field 'llCopy'", LinearLayout.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tvTime1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tvTime2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tvTime3, "field 'tvTime3'", TextView.class);
    target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tvTime4, "field 'tvTime4'", TextView.class);
    target.llRefundReason = Utils.findRequiredViewAsType(source, R.id.llRefundReason, "field 'llRefundReason'", LinearLayout.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tvRefundReason, "field 'tvRefundReason'", TextView.class);
    target.tvRefundNum = Utils.findRequiredViewAsType(source, R.id.tvRefundNum, "field 'tvRefundNum'", TextView.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rlHistory, "field 'rlHistory'", RelativeLayout.class);
    target.rlOrderType = Utils.findRequiredViewAsType(source, R.id.rlOrderType, "field 'rlOrderType'", RelativeLayout.class);
    target.rlAfterNo = Utils.findRequiredViewAsType(source, R.id.rlAfterNo, "field 'rlAfterNo'", RelativeLayout.class);
    target.tvAfterNo = Utils.findRequiredViewAsType(source, R.id.tvAfterNo, "field 'tvAfterNo'", TextView.class);
    target.llCopyAfter = Utils.findRequiredViewAsType(source, R.id.llCopyAfter, "field 'llCopyAfter'", LinearLayout.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    target.llReturnType = Utils.findRequiredViewAsType(source, R.id.llReturnType, "field 'llReturnType'", LinearLayout.class);
    target.tvReturnType = Utils.findRequiredViewAsType(source, R.id.tvReturnType, "field 'tvReturnType'", TextView.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tvReturnMoney, "field 'tvReturnMoney'", TextView.class);
    target.tvBalanceDiscountWord = Utils.findRequiredViewAsType(source, R.id.tvBalanceDiscountWord, "field 'tvBalanceDiscountWord'", TextView.class);
    target.tvCashPayWord = Utils.findRequiredViewAsType(source, R.id.tvCashPayWord, "field 'tvCashPayWord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and every clearing step below use the same reference.
    T target = this.target;
    // A second call fails loudly instead of doing nothing, so the caller learns it released the
    // same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the holder no longer keeps these views reachable through them. Code
    // that reads any of these fields after unbind gets null.
    target.tvRefundAllMoney = null;
    target.tvRefundPrice = null;
    target.tvRefundOriginalPrice = null;
    target.tvOrderYouhui = null;
    target.rlRefundDetail = null;
    target.tvBalanceRefund = null;
    target.tvCashRefund = null;
    target.llRefund = null;
    target.tv = null;
    target.tvRemark = null;
    target.rlRemark = null;
    target.viewRemark = null;
    target.viewNormalTotal = null;
    target.tvAllPrice = null;
    target.tvManjianGray = null;
    target.tvCouponPrice = null;
    target.tvBalanceDiscount = null;
    target.tvCashPay = null;
    target.llNormalTotal = null;
    target.tvOrderNo = null;
    target.llCopy = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvTime4 = null;
    target.llRefundReason = null;
    target.tvRefundReason = null;
    target.tvRefundNum = null;
    target.rlHistory = null;
    target.rlOrderType = null;
    target.rlAfterNo = null;
    target.tvAfterNo = null;
    target.llCopyAfter = null;
    target.tvHistory = null;
    target.llReturnType = null;
    target.tvReturnType = null;
    target.tvReturnMoney = null;
    target.tvBalanceDiscountWord = null;
    target.tvCashPayWord = null;

    // Cleared last; the next unbind call then fails the check above.
    this.target = null;
  }
}
