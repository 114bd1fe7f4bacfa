/*
 * Connects UrgeFilterActivity's annotated fields to its layout views and sends clicks on the date
 * row, company row and filter button to its onViewClicked. The constructor looks up each view by
 * id, casts it and assigns it to the target's field. unbind undoes this by nulling those fields,
 * removing the click listeners and clearing target. A second unbind throws.
 */
package com.wellebex.express.speed.urge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class UrgeFilterActivity_ViewBinding<T extends UrgeFilterActivity> implements Unbinder {
  /**
   * It becomes null after unbind, and unbind checks it to detect a repeat call.
   */
  protected T target;

  /**
   * This and the other two view fields are kept here so unbind can still remove their listeners
   * after the target's fields are nulled.
   */
  private View rlDateView;

  private View rlCompanyView;

  private View tvFilterView;

  @UiThread
  public UrgeFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type, with a message that names the field.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlDate, "field 'rlDate' and method 'onViewClicked'");
    target.rlDate = Utils.castView(view, R.id.rlDate, "field 'rlDate'", RelativeLayout.class);
    rlDateView = view;
    // The debouncing listener ignores a click that arrives before an earlier click has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlCompany, "field 'rlCompany' and method 'onViewClicked'");
    target.rlCompany = Utils.castView(view, R.id.rlCompany, "field 'rlCompany'", RelativeLayout.class);
    rlCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.rlDate = null;
    target.tvCompany = null;
    target.rlCompany = null;
    target.tvFilter = null;

    // Removing the listeners drops the views' references back to the target activity.
    rlDateView.setOnClickListener(null);
    rlDateView = null;
    rlCompanyView.setOnClickListener(null);
    rlCompanyView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;

    this.target = null;
  }
}
