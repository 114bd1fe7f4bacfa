/*
 * Binds AllStoresActivity's annotated view fields to views found under source and routes clicks on
 * seven of them to its onViewClicked method. The constructor looks up each view by id, casts it
 * into the target's field, and for clickable views stores the view in a private field and attaches
 * a click listener. unbind clears every target field, removes each stored listener and drops the
 * target reference, so it can run only once.
 */
package com.wellebex.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class AllStoresActivity_ViewBinding<T extends AllStoresActivity> implements Unbinder {
  /**
   * Becomes null in unbind, and unbind uses that null to detect a second call.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields have been nulled.
   */
  private View viewTvBack;

  private View viewTvSearch;

  private View viewTvAllSort;

  private View viewTvSaleAmount;

  private View viewTvLocate;

  private View viewTvDeliver;

  private View viewTvFullReduction;

  @UiThread
  public AllStoresActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The Utils lookups fail with an error that includes the given description when an id is
    // missing or the view has the wrong type, so the activity's layout must contain every one of
    // these ids.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding the view to
    // onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAllSort, "field 'tvAllSort' and method 'onViewClicked'");
    target.tvAllSort = Utils.castView(view, R.id.tvAllSort, "field 'tvAllSort'", TextView.class);
    viewTvAllSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaleAmount, "field 'tvSaleAmount' and method 'onViewClicked'");
    target.tvSaleAmount = Utils.castView(view, R.id.tvSaleAmount, "field 'tvSaleAmount'", TextView.class);
    viewTvSaleAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvFilter, like lv, is bound without a listener, so no view field is kept for it.
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLocate, "field 'tvLocate' and method 'onViewClicked'");
    target.tvLocate = Utils.castView(view, R.id.tvLocate, "field 'tvLocate'", TextView.class);
    viewTvLocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeliver, "field 'tvDeliver' and method 'onViewClicked'");
    target.tvDeliver = Utils.castView(view, R.id.tvDeliver, "field 'tvDeliver'", TextView.class);
    viewTvDeliver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFullReduction, "field 'tvFullReduction' and method 'onViewClicked'");
    target.tvFullReduction = Utils.castView(view, R.id.tvFullReduction, "field 'tvFullReduction'", TextView.class);
    viewTvFullReduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.tvBack = null;
    target.tvSearch = null;
    target.tvAllSort = null;
    target.tvSaleAmount = null;
    target.tvFilter = null;
    target.tvLocate = null;
    target.tvDeliver = null;
    target.tvFullReduction = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener instances.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvAllSort.setOnClickListener(null);
    viewTvAllSort = null;
    viewTvSaleAmount.setOnClickListener(null);
    viewTvSaleAmount = null;
    viewTvLocate.setOnClickListener(null);
    viewTvLocate = null;
    viewTvDeliver.setOnClickListener(null);
    viewTvDeliver = null;
    viewTvFullReduction.setOnClickListener(null);
    viewTvFullReduction = null;

    // Clearing the target last marks the binding as released for the check at the start of unbind.
    this.target = null;
  }
}
