/*
 * Binds the activity's seven annotated views by id and connects three of them to onViewClicked,
 * and unbind undoes both. Utils throws during construction if a required view is missing or has
 * the wrong type. The three clickable views are kept in fields so unbind can clear their listeners
 * after nulling the target's references.
 */
package com.wellebex.shop.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.ToggleButton;

public class AddNewReceiptAddressActivity_ViewBinding<T extends AddNewReceiptAddressActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; setting it to null marks the bindings as
   * cleared.
   */
  protected T target;

  private View tvAddressView;

  private View tvSaveView;

  private View rlRootView;

  @UiThread
  public AddNewReceiptAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etStreet = Utils.findRequiredViewAsType(source, R.id.etStreet, "field 'etStreet'", EditText.class);
    target.tbOpenDefaultAddress = Utils.findRequiredViewAsType(source, R.id.tbOpenDefaultAddress, "field 'tbOpenDefaultAddress'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot' and method 'onViewClicked'");
    target.rlRoot = Utils.castView(view, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.etStreet = null;
    target.tbOpenDefaultAddress = null;
    target.tvSave = null;
    target.rlRoot = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // target.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rlRootView.setOnClickListener(null);
    rlRootView = null;

    this.target = null;
  }
}
