/*
 * Connects SearchCompanyDialog's annotated fields and click method to views in the dialog layout,
 * and undoes this in unbind. The close and clear views are looked up, stored on both the target
 * and this binding, and given debouncing listeners that forward to onViewClicked. The other views
 * are only looked up and cast. unbind sets the target's fields to null, detaches both listeners
 * and can run once.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class SearchCompanyDialog_ViewBinding<T extends SearchCompanyDialog> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can still detach the listener after the target's field has been cleared.
   */
  private View llCloseView;

  private View rlDeleteView;

  @UiThread
  public SearchCompanyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description text names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.llClose, "field 'llClose' and method 'onViewClicked'");
    target.llClose = Utils.castView(view, R.id.llClose, "field 'llClose'", LinearLayout.class);
    llCloseView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on close
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit field, tip and list get no listener here; the dialog attaches its own text watcher
    // in onCreate.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rlDelete, "field 'rlDelete' and method 'onViewClicked'");
    target.rlDelete = Utils.castView(view, R.id.rlDelete, "field 'rlDelete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llClose = null;
    target.etContent = null;
    target.rlDelete = null;
    target.tvTip = null;
    target.listview = null;

    // Listeners are removed from the views held here, since the target's matching fields were set
    // to null just above.
    llCloseView.setOnClickListener(null);
    llCloseView = null;

    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;

    this.target = null;
  }
}
