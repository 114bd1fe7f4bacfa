/*
 * Binds the eleven views of one batch notify row to the fields of a BatchNotifyHolder, and clears
 * them again on unbind. Each lookup searches source, the row's root view, by id and casts to the
 * declared type, failing if an id is missing or the view has another type. Unlike the activity
 * binding, no listeners are attached here; the adapter sets its click handlers itself on every
 * bind. unbind nulls every field and then the target, so a second call throws.
 */
package com.wellebex.express.speed.batch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

public class BatchNotifyNetAdapter$BatchNotifyHolder_ViewBinding<T extends BatchNotifyNetAdapter.BatchNotifyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BatchNotifyNetAdapter$BatchNotifyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.smMenuViewRight = Utils.findRequiredViewAsType(source, R.id.smMenuViewRight, "field 'smMenuViewRight'", LinearLayout.class);
    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tvExpressName, "field 'tvExpressName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvLastPosCode = Utils.findRequiredViewAsType(source, R.id.tvLastPosCode, "field 'tvLastPosCode'", TextView.class);
    target.smContentView = Utils.findRequiredViewAsType(source, R.id.smContentView, "field 'smContentView'", RelativeLayout.class);
    // sml is the swipe layout that the adapter closes with smoothCloseMenu after a delete tap.
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeHorizontalMenuLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvExpressNum = Utils.findRequiredViewAsType(source, R.id.tvExpressNum, "field 'tvExpressNum'", TextView.class);
    target.tvSerialNum = Utils.findRequiredViewAsType(source, R.id.tvSerialNum, "field 'tvSerialNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDelete = null;
    target.smMenuViewRight = null;
    target.tvExpressName = null;
    target.tvName = null;
    target.tvLabel = null;
    target.tvLastPosCode = null;
    target.smContentView = null;
    target.sml = null;
    target.tvPhone = null;
    target.tvExpressNum = null;
    target.tvSerialNum = null;

    this.target = null;
  }
}
