/*
 * Binds the four annotated view fields of NonServiceRecordActivity from the inflated layout and
 * sets them back to null on unbind. ButterKnife.bind(this) in the activity's onCreate runs this
 * constructor.
 */
package com.wellebex.express.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NonServiceRecordActivity_ViewBinding<T extends NonServiceRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NonServiceRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvListNodata = Utils.findRequiredViewAsType(source, R.id.tvListNodata, "field 'tvListNodata'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvListNodata = null;
    target.refreshLayout = null;
    target.llLayout = null;

    // Dropping target is what makes a repeated unbind detectable.
    this.target = null;
  }
}
