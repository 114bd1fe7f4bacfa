/*
 * Binds AllStoreSearchActivity's fields to views in its layout by id and routes clicks on ivBack,
 * search_btn, ivDel and clear_all to the activity's onViewClicked. The constructor runs once with
 * the activity as target and its content view as source; unbind reverses it, nulling every bound
 * field and detaching the four click listeners. Each lookup is a required one, so a layout lacking
 * one of these ids fails at bind time rather than leaving a null field.
 */
package com.wellebex.shop.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.lib.tools.MaxLineFlowLayout;

public class AllStoreSearchActivity_ViewBinding<T extends AllStoreSearchActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View ivBackView;

  private View searchBtnView;

  private View ivDelView;

  private View clearAllView;

  @UiThread
  public AllStoreSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    View view;
    // Clickable views are looked up once and then cast, so the same View object serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until its reset
    // is posted to the main thread, so rapid taps don't call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.ivDel, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", FrameLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.ptr_lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.clear_all, "field 'clearAll' and method 'onViewClicked'");
    target.clearAll = Utils.castView(view, R.id.clear_all, "field 'clearAll'", ImageView.class);
    clearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    target.mHistoryFl = Utils.findRequiredViewAsType(source, R.id.history_fl, "field 'mHistoryFl'", MaxLineFlowLayout.class);
    target.tvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'tvHotSearch'", TextView.class);
    target.mHotFl = Utils.findRequiredViewAsType(source, R.id.hot_fl, "field 'mHotFl'", MaxLineFlowLayout.class);
    target.historyLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'historyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.ivBack = null;
    target.searchBtn = null;
    target.searchEt = null;
    target.ivDel = null;
    target.llSearch = null;
    target.layoutTitle = null;
    target.lv = null;
    target.clearAll = null;
    target.rlHistory = null;
    target.mHistoryFl = null;
    target.tvHotSearch = null;
    target.mHotFl = null;
    target.historyLl = null;

    // Clearing the listeners drops the views' references to the target held through the anonymous
    // listener classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    clearAllView.setOnClickListener(null);
    clearAllView = null;
  }
}
