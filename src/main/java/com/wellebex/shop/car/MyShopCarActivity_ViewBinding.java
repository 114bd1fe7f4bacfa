/*
 * Binds views from a MyShopCarActivity layout into the target's fields and sends clicks on three
 * of them to the target's onViewClicked. unbind undoes that work. The constructor looks up each
 * view in source by id and throws if a required view is missing. It also keeps the three clickable
 * views in its own fields so unbind can detach their listeners later. unbind works once; a second
 * call throws because target is null by then.
 */
package com.wellebex.shop.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyShopCarActivity_ViewBinding<T extends MyShopCarActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View btnHeadRightView;

  private View tvDelNumView;

  private View ivDelView;

  @UiThread
  public MyShopCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.shopcar_lv, "field 'lv'", ExpandableListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.btnHeadRightText = Utils.findRequiredViewAsType(source, R.id.btn_head_right_text, "field 'btnHeadRightText'", TextView.class);
    target.btnHeadRightImg = Utils.findRequiredViewAsType(source, R.id.btn_head_right_img, "field 'btnHeadRightImg'", ImageView.class);
    // Fetched as a plain View first, so the same reference can be cast into the target field and
    // also remembered for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_head_right, "field 'btnHeadRight' and method 'onViewClicked'");
    target.btnHeadRight = Utils.castView(view, R.id.btn_head_right, "field 'btnHeadRight'", LinearLayout.class);
    btnHeadRightView = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // quick double tap calls onViewClicked once. All three views share that handler, which must
    // tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelNum, "field 'tvDelNum' and method 'onViewClicked'");
    target.tvDelNum = Utils.castView(view, R.id.tvDelNum, "field 'tvDelNum'", TextView.class);
    tvDelNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.ivDel, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlDelBottom = Utils.findRequiredViewAsType(source, R.id.rlDelBottom, "field 'rlDelBottom'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.btnHeadRightText = null;
    target.btnHeadRightImg = null;
    target.btnHeadRight = null;
    target.tvDelNum = null;
    target.ivDel = null;
    target.rlDelBottom = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // target.
    btnHeadRightView.setOnClickListener(null);
    btnHeadRightView = null;
    tvDelNumView.setOnClickListener(null);
    tvDelNumView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;

    // Cleared last; this is what makes a repeated call fail at the check above.
    this.target = null;
  }
}
