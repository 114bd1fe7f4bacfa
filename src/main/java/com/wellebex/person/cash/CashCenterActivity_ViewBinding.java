/*
 * Binds CashCenterActivity's view fields to views in a given root, and clears them again. The
 * constructor looks up each id in source and assigns the result to the matching target field,
 * casting it to the field's type. ButterKnife's findRequiredView throws IllegalStateException,
 * naming the field from the description string, when an id is missing from the layout. unbind
 * nulls every bound field and then the target, so a second unbind throws.
 */
package com.wellebex.person.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class CashCenterActivity_ViewBinding<T extends CashCenterActivity> implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null to detect a repeat call.
   */
  protected T target;

  @UiThread
  public CashCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_basic_account = Utils.findRequiredViewAsType(source, R.id.tv_basic_account, "field 'tv_basic_account'", TextView.class);
    // Bound as a plain View with no cast, unlike the typed lookups.
    target.view_basic_account = Utils.findRequiredView(source, R.id.view_basic_account, "field 'view_basic_account'");
    target.tv_month_account = Utils.findRequiredViewAsType(source, R.id.tv_month_account, "field 'tv_month_account'", TextView.class);
    target.view_month_account = Utils.findRequiredView(source, R.id.view_month_account, "field 'view_month_account'");
    target.rlQuota = Utils.findRequiredViewAsType(source, R.id.rl_quota, "field 'rlQuota'", RelativeLayout.class);
    target.tvBasicTip = Utils.findRequiredViewAsType(source, R.id.tv_basic_tip, "field 'tvBasicTip'", TextView.class);
    target.llBasicProfit = Utils.findRequiredViewAsType(source, R.id.ll_basic_profit, "field 'llBasicProfit'", LinearLayout.class);
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    target.tvMonthTip = Utils.findRequiredViewAsType(source, R.id.tv_month_tip, "field 'tvMonthTip'", TextView.class);
    target.llMonthProfit = Utils.findRequiredViewAsType(source, R.id.ll_month_profit, "field 'llMonthProfit'", LinearLayout.class);
    target.llBasicBalance = Utils.findRequiredViewAsType(source, R.id.ll_basic_balance, "field 'llBasicBalance'", LinearLayout.class);
    target.llMonthBalance = Utils.findRequiredViewAsType(source, R.id.ll_month_balance, "field 'llMonthBalance'", LinearLayout.class);
    target.tvBottomBtip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btip, "field 'tvBottomBtip'", TextView.class);
    target.tvBottomMtip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_mtip, "field 'tvBottomMtip'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvMonthAb = Utils.findRequiredViewAsType(source, R.id.tv_month_ab, "field 'tvMonthAb'", TextView.class);
    target.tvMonthMention = Utils.findRequiredViewAsType(source, R.id.tv_month_mention, "field 'tvMonthMention'", TextView.class);
    target.tvMonthMentioning = Utils.findRequiredViewAsType(source, R.id.tv_month_mentioning, "field 'tvMonthMentioning'", TextView.class);
    target.rlTransferMoney = Utils.findRequiredViewAsType(source, R.id.rlTransferMoney, "field 'rlTransferMoney'", RelativeLayout.class);
    target.tvLookOver = Utils.findRequiredViewAsType(source, R.id.tvLookOver, "field 'tvLookOver'", TextView.class);
    target.tvCanTixian = Utils.findRequiredViewAsType(source, R.id.tvCanTixian, "field 'tvCanTixian'", TextView.class);
    target.rlGoBind = Utils.findRequiredViewAsType(source, R.id.rlGoBind, "field 'rlGoBind'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_basic_account = null;
    target.view_basic_account = null;
    target.tv_month_account = null;
    target.view_month_account = null;
    target.rlQuota = null;
    target.tvBasicTip = null;
    target.llBasicProfit = null;
    target.tvMonthMoney = null;
    target.tvMonthTip = null;
    target.llMonthProfit = null;
    target.llBasicBalance = null;
    target.llMonthBalance = null;
    target.tvBottomBtip = null;
    target.tvBottomMtip = null;
    target.llBottom = null;
    target.tvMonthAb = null;
    target.tvMonthMention = null;
    target.tvMonthMentioning = null;
    target.rlTransferMoney = null;
    target.tvLookOver = null;
    target.tvCanTixian = null;
    target.rlGoBind = null;

    // Dropping the reference lets the Activity be collected and marks the bindings as cleared.
    this.target = null;
  }
}
