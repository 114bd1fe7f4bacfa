/*
 * Butter Knife binding for the row holder of the batch tag list. The constructor looks up the tag
 * text view in the row view and assigns it to the holder's tvTag; unbind() sets that field and the
 * stored target back to null.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * Wires Holder's views. unbind() clears the same references again.
 */
public class RecordModifyExpressDialog$BatchTagAdapter$Holder_ViewBinding<T extends RecordModifyExpressDialog.BatchTagAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public RecordModifyExpressDialog$BatchTagAdapter$Holder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTag = null;

    this.target = null;
  }
}
