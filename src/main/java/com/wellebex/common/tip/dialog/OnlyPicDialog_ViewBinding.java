/*
 * Butter Knife binding for OnlyPicDialog. The constructor finds the picture view in the source
 * view and stores it in the target's ivPic field; unbind() clears that field and the stored
 * target, so a binding can be unbound only once.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * Wires OnlyPicDialog's views. unbind() clears the same references again.
 */
public class OnlyPicDialog_ViewBinding<T extends OnlyPicDialog> implements Unbinder {
  protected T target;

  @UiThread
  public OnlyPicDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPic = null;

    this.target = null;
  }
}
