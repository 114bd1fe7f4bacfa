/*
 * Binds SelfSendActivity's logistics-number field, company view and confirm view to the activity's
 * fields, and sends clicks on the company and confirm views to its onViewClicked. The constructor
 * does all lookups and listener wiring at once; unbind undoes each step and can run only once.
 */
package com.wellebex.shop.after;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class SelfSendActivity_ViewBinding<T extends SelfSendActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener without looking the view up again.
   */
  private View tvCompanyView;

  private View tvConfirmView;

  @UiThread
  public SelfSendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without this id fails here instead of leaving the field null.
    target.etLogicNo = Utils.findRequiredViewAsType(source, R.id.etLogicNo, "field 'etLogicNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCompany, "field 'tvCompany' and method 'onViewClicked'");
    target.tvCompany = Utils.castView(view, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    tvCompanyView = view;
    // Both clickable views share the same handler, so onViewClicked must tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etLogicNo = null;
    target.tvCompany = null;
    target.tvConfirm = null;

    // Clearing the listener drops the anonymous class's reference to the activity before the
    // fields are nulled.
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    this.target = null;
  }
}
