/*
 * Fills the eight annotated view fields of NonServiceRecordAdapter.ViewHolder from a row view and
 * sets them back to null on unbind. The holder's constructor calls ButterKnife.bind(this,
 * itemView), which runs this constructor for each inflated row.
 */
package com.wellebex.express.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class NonServiceRecordAdapter$ViewHolder_ViewBinding<T extends NonServiceRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NonServiceRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or has an unexpected type, so a
    // layout change that drops a view fails at bind time.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    // viewLine is declared as a plain View, so the untyped findRequiredView is used with no type
    // check.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.tvTime = null;
    target.tvRemark = null;
    target.tvStatus = null;
    target.tvNum = null;
    target.viewLine = null;
    target.fl = null;
    target.ivPic = null;

    this.target = null;
  }
}
