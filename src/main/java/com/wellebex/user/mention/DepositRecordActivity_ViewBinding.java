/*
 * Connects DepositRecordActivity to its layout. It looks up each annotated view by id in source,
 * casts it into the matching field, and routes taps on the two tab labels to target.onClick. Taps
 * go through debouncing listeners, which ignore rapid repeat clicks. unbind nulls the fields,
 * removes the listeners and drops the target, so a second unbind throws IllegalStateException.
 */
package com.wellebex.user.mention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * 提现记录
 */
public class DepositRecordActivity_ViewBinding<T extends DepositRecordActivity> implements Unbinder {
  protected T target;

  /**
   * The tab views are kept here only so unbind can remove their click listeners.
   */
  private View tvBasicAccountView;

  private View tvMonthAccountView;

  @UiThread
  public DepositRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the message names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_basic_account, "field 'tv_basic_account' and method 'onClick'");
    target.tv_basic_account = Utils.castView(view, R.id.tv_basic_account, "field 'tv_basic_account'", TextView.class);
    tvBasicAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.view_basic_account = Utils.findRequiredView(source, R.id.view_basic_account, "field 'view_basic_account'");
    view = Utils.findRequiredView(source, R.id.tv_month_account, "field 'tv_month_account' and method 'onClick'");
    target.tv_month_account = Utils.castView(view, R.id.tv_month_account, "field 'tv_month_account'", TextView.class);
    tvMonthAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.view_month_account = Utils.findRequiredView(source, R.id.view_month_account, "field 'view_month_account'");
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_basic_account = null;
    target.view_basic_account = null;
    target.tv_month_account = null;
    target.view_month_account = null;
    target.llTitle = null;

    tvBasicAccountView.setOnClickListener(null);
    tvBasicAccountView = null;
    tvMonthAccountView.setOnClickListener(null);
    tvMonthAccountView = null;

    this.target = null;
  }
}
