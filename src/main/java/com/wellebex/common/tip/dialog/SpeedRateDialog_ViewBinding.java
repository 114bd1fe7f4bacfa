/*
 * Looks up six views inside a SpeedRateDialog's root view and stores them in the dialog's fields,
 * then clears them again on unbind. The constructor must run before the dialog reads those fields,
 * and each binding can be unbound only once.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class SpeedRateDialog_ViewBinding<T extends SpeedRateDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SpeedRateDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing from the layout
    // or the view has a different type. The divider is kept as a plain View, so no type check
    // applies to it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvSpeedDes = Utils.findRequiredViewAsType(source, R.id.tvSpeedDes, "field 'tvSpeedDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mDivider = null;
    target.seekBar = null;
    target.tvSpeedDes = null;

    // Dropping the reference also marks this binding as spent for the check above.
    this.target = null;
  }
}
