/*
 * Wires the image and three text views of a courier brand row into DuijieManagerAdapter.ViewHolder
 * and clears them again. The constructor finds each view by id in the row and assigns it to the
 * holder's fields. unbind nulls those fields and drops the holder.
 */
package com.wellebex.person.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class DuijieManagerAdapter$ViewHolder_ViewBinding<T extends DuijieManagerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DuijieManagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup throws, naming the field, when an id is missing or its view has the wrong type.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tvOperate, "field 'tvOperate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPic = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvOperate = null;

    this.target = null;
  }
}
