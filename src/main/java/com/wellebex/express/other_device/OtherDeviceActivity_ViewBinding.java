/*
 * Looks up the RecyclerView with id recyclerDevices in the source view and assigns it to the
 * activity's recyclerDevices field, failing if it is missing or of another type. unbind clears
 * that field and the target, so a second unbind throws IllegalStateException.
 */
package com.wellebex.express.other_device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class OtherDeviceActivity_ViewBinding<T extends OtherDeviceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OtherDeviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerDevices = Utils.findRequiredViewAsType(source, R.id.recyclerDevices, "field 'recyclerDevices'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDevices = null;
  }
}
