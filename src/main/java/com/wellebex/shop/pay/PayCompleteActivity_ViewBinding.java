/*
 * Binds the payment-complete screen's views into the fields of a PayCompleteActivity and wires up
 * its click handling. The constructor looks up every required view in the given source view and
 * assigns it to the target. For four text views it also installs a listener that forwards to the
 * target's single onViewClicked method. unbind reverses that work: it clears the target's view
 * fields, detaches the four listeners and drops the target, so it can succeed only once per
 * binding.
 */
package com.wellebex.shop.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.ForRecommendView;
import com.wellebex.common.view.MyScrollView;

public class PayCompleteActivity_ViewBinding<T extends PayCompleteActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same holds for the three
   * view fields below.
   */
  private View goBackToSmView;

  private View lookupOrder1View;

  private View payAgainView;

  private View lookupOrder2View;

  @UiThread
  public PayCompleteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivPayStatus = Utils.findRequiredViewAsType(source, R.id.ivPayStatus, "field 'ivPayStatus'", ImageView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tvPayStatus, "field 'tvPayStatus'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvCashPay = Utils.findRequiredViewAsType(source, R.id.tvCashPay, "field 'tvCashPay'", TextView.class);
    target.tvBalanceDeduction = Utils.findRequiredViewAsType(source, R.id.tvBalanceDeduction, "field 'tvBalanceDeduction'", TextView.class);
    // Reused for each clickable view, which is first found untyped so it can both be cast into the
    // target field and receive a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tvGoBackToSm, "field 'tvGoBackToSm' and method 'onViewClicked'");
    target.tvGoBackToSm = Utils.castView(view, R.id.tvGoBackToSm, "field 'tvGoBackToSm'", TextView.class);
    goBackToSmView = view;
    // All four listeners call the same onViewClicked, so the target has to tell the buttons apart
    // by the view it receives. The debouncing base class suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLookupOrder1, "field 'tvLookupOrder1' and method 'onViewClicked'");
    target.tvLookupOrder1 = Utils.castView(view, R.id.tvLookupOrder1, "field 'tvLookupOrder1'", TextView.class);
    lookupOrder1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPayAgain, "field 'tvPayAgain' and method 'onViewClicked'");
    target.tvPayAgain = Utils.castView(view, R.id.tvPayAgain, "field 'tvPayAgain'", TextView.class);
    payAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLookupOrder2, "field 'tvLookupOrder2' and method 'onViewClicked'");
    target.tvLookupOrder2 = Utils.castView(view, R.id.tvLookupOrder2, "field 'tvLookupOrder2'", TextView.class);
    lookupOrder2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup fails with the quoted field description if the layout lacks the id or the view
    // has a different type.
    target.forRecommendView = Utils.findRequiredViewAsType(source, R.id.forRecommendView, "field 'forRecommendView'", ForRecommendView.class);
    target.rlSuc = Utils.findRequiredViewAsType(source, R.id.rlSuc, "field 'rlSuc'", RelativeLayout.class);
    target.rlFail = Utils.findRequiredViewAsType(source, R.id.rlFail, "field 'rlFail'", RelativeLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind ends here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPayStatus = null;
    target.tvPayStatus = null;
    target.tvMoney = null;
    target.tvCashPay = null;
    target.tvBalanceDeduction = null;
    target.tvGoBackToSm = null;
    target.tvLookupOrder1 = null;
    target.tvPayAgain = null;
    target.tvLookupOrder2 = null;
    target.forRecommendView = null;
    target.rlSuc = null;
    target.rlFail = null;
    target.sv = null;

    // The listeners capture the target, so removing them keeps the views from holding on to the
    // activity after unbinding.
    goBackToSmView.setOnClickListener(null);
    goBackToSmView = null;
    lookupOrder1View.setOnClickListener(null);
    lookupOrder1View = null;
    payAgainView.setOnClickListener(null);
    payAgainView = null;
    lookupOrder2View.setOnClickListener(null);
    lookupOrder2View = null;

    this.target = null;
  }
}
