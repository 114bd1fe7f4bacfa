/*
 * Fills and clears the nine @BindView fields of a MentionActivity. The constructor looks up each
 * id in source with Utils.findRequiredViewAsType, casts it to the field's type and keeps the
 * target. unbind sets the same fields and the target back to null. Any new @BindView field in the
 * activity needs a matching line in both places.
 */
package com.wellebex.user.mention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class MentionActivity_ViewBinding<T extends MentionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MentionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAllTixian = Utils.findRequiredViewAsType(source, R.id.tv_all_tixian, "field 'tvAllTixian'", TextView.class);
    target.rlAllTixian = Utils.findRequiredViewAsType(source, R.id.rl_all_tixian, "field 'rlAllTixian'", RelativeLayout.class);
    target.llBasicCash = Utils.findRequiredViewAsType(source, R.id.ll_basic_cash, "field 'llBasicCash'", LinearLayout.class);
    target.tvMonthBalance = Utils.findRequiredViewAsType(source, R.id.tv_month_balance, "field 'tvMonthBalance'", TextView.class);
    target.tvKetixianyue = Utils.findRequiredViewAsType(source, R.id.tv_ketixianyue, "field 'tvKetixianyue'", TextView.class);
    target.llMonthCash = Utils.findRequiredViewAsType(source, R.id.ll_month_cash, "field 'llMonthCash'", LinearLayout.class);
    target.tvMonthTip = Utils.findRequiredViewAsType(source, R.id.tv_month_tip, "field 'tvMonthTip'", TextView.class);
    target.tvCashTip = Utils.findRequiredViewAsType(source, R.id.tv_cash_tip, "field 'tvCashTip'", TextView.class);
    target.rlJHTip = Utils.findRequiredViewAsType(source, R.id.rlJHTip, "field 'rlJHTip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAllTixian = null;
    target.rlAllTixian = null;
    target.llBasicCash = null;
    target.tvMonthBalance = null;
    target.tvKetixianyue = null;
    target.llMonthCash = null;
    target.tvMonthTip = null;
    target.tvCashTip = null;
    target.rlJHTip = null;

    this.target = null;
  }
}
