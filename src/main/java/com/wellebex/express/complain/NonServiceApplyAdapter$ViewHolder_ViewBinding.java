/*
 * Binds the six views of one list row to the holder's fields and later clears them. The
 * constructor looks each view up by id in the row view, and unbind nulls every field so the holder
 * stops referencing them; it may run only once.
 */
package com.wellebex.express.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class NonServiceApplyAdapter$ViewHolder_ViewBinding<T extends NonServiceApplyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NonServiceApplyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the quoted
    // name appears in that error.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvExpressNumber = Utils.findRequiredViewAsType(source, R.id.tvExpressNumber, "field 'tvExpressNumber'", TextView.class);
    target.tvRevoke = Utils.findRequiredViewAsType(source, R.id.tvRevoke, "field 'tvRevoke'", TextView.class);
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.ivUpload, "field 'ivUpload'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", RelativeLayout.class);
  }

  /**
   * Overrides must call this so the fields still get released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPosition = null;
    target.tvExpressNumber = null;
    target.tvRevoke = null;
    target.ivUpload = null;
    target.ivDelete = null;
    target.rlLayout = null;

    this.target = null;
  }
}
