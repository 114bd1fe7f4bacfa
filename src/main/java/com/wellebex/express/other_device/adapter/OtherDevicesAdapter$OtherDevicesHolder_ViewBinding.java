/*
 * Binds the five view fields of an OtherDevicesAdapter.OtherDevicesHolder to an inflated item view
 * and clears them in unbind, which throws if the bindings were already cleared.
 */
package com.wellebex.express.other_device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class OtherDevicesAdapter$OtherDevicesHolder_ViewBinding<T extends OtherDevicesAdapter.OtherDevicesHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OtherDevicesAdapter$OtherDevicesHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPhoneText = Utils.findRequiredViewAsType(source, R.id.tvPhoneText, "field 'tvPhoneText'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // rlRoot is filled from the view with id sml; a missing id or a view that is not a
    // RelativeLayout makes the lookup throw, naming 'rlRoot' in the message.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.sml, "field 'rlRoot'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Nulling target last makes any later unbind fail fast.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhoneText = null;
    target.tvId = null;
    target.ivNext = null;
    target.tvCount = null;
    target.rlRoot = null;

    this.target = null;
  }
}
