/*
 * Binds the ten view fields of a BatchOtherNotifyAdapter.BatchNotifyHolder to the views inside one
 * inflated item layout, and clears them again. The holder's constructor calls ButterKnife.bind,
 * which finds this class by its name and runs its constructor. unbind then nulls the same fields
 * and drops the target, so it can succeed only once per binding.
 */
package com.wellebex.express.other_device.adapter;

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

public class BatchOtherNotifyAdapter$BatchNotifyHolder_ViewBinding<T extends BatchOtherNotifyAdapter.BatchNotifyHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the layout lacks the id or the view has a different type, and the quoted
   * field name goes into that message.
   */
  @UiThread
  public BatchOtherNotifyAdapter$BatchNotifyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.smMenuViewRight = Utils.findRequiredViewAsType(source, R.id.smMenuViewRight, "field 'smMenuViewRight'", LinearLayout.class);
    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tvExpressName, "field 'tvExpressName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.smContentView = Utils.findRequiredViewAsType(source, R.id.smContentView, "field 'smContentView'", RelativeLayout.class);
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeHorizontalMenuLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvExpressNum = Utils.findRequiredViewAsType(source, R.id.tvExpressNum, "field 'tvExpressNum'", TextView.class);
    target.tvSerialNum = Utils.findRequiredViewAsType(source, R.id.tvSerialNum, "field 'tvSerialNum'", TextView.class);
    target.tvLastPosCode = Utils.findRequiredViewAsType(source, R.id.tvLastPosCode, "field 'tvLastPosCode'", TextView.class);
  }

  /**
   * A second call throws because target is already null; nulling the fields stops the holder from
   * referencing the item's views.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDelete = null;
    target.smMenuViewRight = null;
    target.tvExpressName = null;
    target.tvLabel = null;
    target.smContentView = null;
    target.sml = null;
    target.tvPhone = null;
    target.tvExpressNum = null;
    target.tvSerialNum = null;
    target.tvLastPosCode = null;

    this.target = null;
  }
}
