/*
 * Binds the 24 view fields of an order-list row holder to views found in a row layout, and later
 * clears them. The constructor looks up each id under the given source view and stores the typed
 * view in the matching holder field. unbind() nulls those fields and the stored target, so a
 * second unbind() fails fast. ButterKnife.bind, called in the holder's constructor, reaches this
 * class through the holder's class name.
 */
package com.wellebex.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * The generic bound accepts MyOrderAdapter.ViewHolder or any subclass of it as the target.
 */
public class MyOrderAdapter$ViewHolder_ViewBinding<T extends MyOrderAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind(); null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public MyOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is absent under
    // source or the view is not of the requested class. A layout missing any of these views
    // therefore fails at bind time rather than on first use.
    target.tvStallName = Utils.findRequiredViewAsType(source, R.id.tvStallName, "field 'tvStallName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.rlNoPayTip = Utils.findRequiredViewAsType(source, R.id.rlNoPayTip, "field 'rlNoPayTip'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tvRealPay, "field 'tvRealPay'", TextView.class);
    target.tvModifyAddress = Utils.findRequiredViewAsType(source, R.id.tvModifyAddress, "field 'tvModifyAddress'", TextView.class);
    target.tvBuyAgain = Utils.findRequiredViewAsType(source, R.id.tvBuyAgain, "field 'tvBuyAgain'", TextView.class);
    target.tvCuiDan = Utils.findRequiredViewAsType(source, R.id.tvCuiDan, "field 'tvCuiDan'", TextView.class);
    target.tvRevoke = Utils.findRequiredViewAsType(source, R.id.tvRevoke, "field 'tvRevoke'", TextView.class);
    target.tvCloseOrder = Utils.findRequiredViewAsType(source, R.id.tvCloseOrder, "field 'tvCloseOrder'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tvReceipt, "field 'tvReceipt'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.tvCanceling = Utils.findRequiredViewAsType(source, R.id.tvCanceling, "field 'tvCanceling'", TextView.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.llRefund, "field 'llRefund'", LinearLayout.class);
    target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tvRefundStatus, "field 'tvRefundStatus'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tvRefundMoney, "field 'tvRefundMoney'", TextView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.llTotal, "field 'llTotal'", LinearLayout.class);
    // viewTotal and viewClick are kept as plain View, so only their presence is checked, not their
    // type.
    target.viewTotal = Utils.findRequiredView(source, R.id.viewTotal, "field 'viewTotal'");
    target.viewClick = Utils.findRequiredView(source, R.id.viewClick, "field 'viewClick'");
    target.rlGo = Utils.findRequiredViewAsType(source, R.id.rlGo, "field 'rlGo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, made after target was nulled at the end of the first, lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views.
    target.tvStallName = null;
    target.tvTime = null;
    target.rlNoPayTip = null;
    target.rv = null;
    target.tvOrderTime = null;
    target.tvRealPay = null;
    target.tvModifyAddress = null;
    target.tvBuyAgain = null;
    target.tvCuiDan = null;
    target.tvRevoke = null;
    target.tvCloseOrder = null;
    target.tvPay = null;
    target.tvReceipt = null;
    target.tvStatus = null;
    target.tvInfo = null;
    target.llRoot = null;
    target.tvCanceling = null;
    target.llRefund = null;
    target.tvRefundStatus = null;
    target.tvRefundMoney = null;
    target.llTotal = null;
    target.viewTotal = null;
    target.viewClick = null;
    target.rlGo = null;

    // Clearing the reference last is what lets the check above catch repeated calls.
    this.target = null;
  }
}
