/*
 * Wires MyOrderDetailActivity's views from its root view. It fills nineteen view fields, and for
 * sixteen of them it also attaches a click listener that forwards every click to the single
 * target.onViewClicked(View). It remembers each clickable view in its own field so that unbind can
 * later detach the listeners, clear the target's fields and clear its own. The constructor must
 * run before the activity touches any of these fields, and unbind may run only once.
 */
package com.wellebex.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class MyOrderDetailActivity_ViewBinding<T extends MyOrderDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * The sixteen clickable views are each remembered in their own field, starting here, because
   * unbind must still detach their listeners after the target's fields are cleared.
   */
  private View tvBackView;

  private View tvCancelOrderView;

  private View llCloseView;

  private View llModifyAddressView;

  private View tvMoreView;

  private View tvModifyAddressView;

  private View tvModifyApplyView;

  private View tvRevokeApplyView;

  private View tvBatchAfterView;

  private View tvLogisticsInfoView;

  private View tvOnlineView;

  private View tvBuyAgainView;

  private View tvCuidanView;

  private View tvPayView;

  private View tvConfirmReceiptView;

  private View tvYunFeiPayView;

  /**
   * Must run on the UI thread. Every required view must exist in source, or the constructor throws
   * before the later fields are set.
   */
  @UiThread
  public MyOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view: the view is found by id, cast into
    // the target's field and stored in this binding's field before its listener is attached.
    View view;
    // Plain bindings such as rlRoot, tvTitle and rv get no listener.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    // The message names both the field and the click method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    // castView checks the found view's type, so a layout that puts another view type under tvBack
    // makes the constructor throw.
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // After one click, DebouncingOnClickListener ignores further clicks on any view that uses it
    // until a runnable posted to the main thread enables clicks again. A rapid double tap
    // therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view to the same method, so onViewClicked must tell
        // the buttons apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCancelOrder, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = Utils.castView(view, R.id.tvCancelOrder, "field 'tvCancelOrder'", TextView.class);
    tvCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Layout containers such as llClose and llModifyAddress are bound and made clickable in the
    // same way as the text buttons.
    view = Utils.findRequiredView(source, R.id.llClose, "field 'llClose' and method 'onViewClicked'");
    target.llClose = Utils.castView(view, R.id.llClose, "field 'llClose'", LinearLayout.class);
    llCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llModifyAddress, "field 'llModifyAddress' and method 'onViewClicked'");
    target.llModifyAddress = Utils.castView(view, R.id.llModifyAddress, "field 'llModifyAddress'", LinearLayout.class);
    llModifyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvModifyAddress and llModifyAddress are separate views, but clicks on either one end in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvModifyAddress, "field 'tvModifyAddress' and method 'onViewClicked'");
    target.tvModifyAddress = Utils.castView(view, R.id.tvModifyAddress, "field 'tvModifyAddress'", TextView.class);
    tvModifyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModifyApply, "field 'tvModifyApply' and method 'onViewClicked'");
    target.tvModifyApply = Utils.castView(view, R.id.tvModifyApply, "field 'tvModifyApply'", TextView.class);
    tvModifyApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRevokeApply, "field 'tvRevokeApply' and method 'onViewClicked'");
    target.tvRevokeApply = Utils.castView(view, R.id.tvRevokeApply, "field 'tvRevokeApply'", TextView.class);
    tvRevokeApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBatchAfter, "field 'tvBatchAfter' and method 'onViewClicked'");
    target.tvBatchAfter = Utils.castView(view, R.id.tvBatchAfter, "field 'tvBatchAfter'", TextView.class);
    tvBatchAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogisticsInfo, "field 'tvLogisticsInfo' and method 'onViewClicked'");
    target.tvLogisticsInfo = Utils.castView(view, R.id.tvLogisticsInfo, "field 'tvLogisticsInfo'", TextView.class);
    tvLogisticsInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnline, "field 'tvOnline' and method 'onViewClicked'");
    target.tvOnline = Utils.castView(view, R.id.tvOnline, "field 'tvOnline'", TextView.class);
    tvOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuyAgain, "field 'tvBuyAgain' and method 'onViewClicked'");
    target.tvBuyAgain = Utils.castView(view, R.id.tvBuyAgain, "field 'tvBuyAgain'", TextView.class);
    tvBuyAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvCuidan follows the same pattern: required lookup, type check, remembered view, forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.tvCuidan, "field 'tvCuidan' and method 'onViewClicked'");
    target.tvCuidan = Utils.castView(view, R.id.tvCuidan, "field 'tvCuidan'", TextView.class);
    tvCuidanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirmReceipt, "field 'tvConfirmReceipt' and method 'onViewClicked'");
    target.tvConfirmReceipt = Utils.castView(view, R.id.tvConfirmReceipt, "field 'tvConfirmReceipt'", TextView.class);
    tvConfirmReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last clickable view. Adding another one needs a new field, a block like this one
    // and matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.tvYunFeiPay, "field 'tvYunFeiPay' and method 'onViewClicked'");
    target.tvYunFeiPay = Utils.castView(view, R.id.tvYunFeiPay, "field 'tvYunFeiPay'", TextView.class);
    tvYunFeiPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target's fields first, then detaches each remembered view's listener and drops the
   * view, and nulls target last.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rlRoot = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.rv = null;
    target.tvCancelOrder = null;
    target.llClose = null;
    target.llModifyAddress = null;
    target.tvMore = null;
    target.tvModifyAddress = null;
    target.tvModifyApply = null;
    target.tvRevokeApply = null;
    target.tvBatchAfter = null;
    target.tvLogisticsInfo = null;
    target.tvOnline = null;
    target.tvBuyAgain = null;
    target.tvCuidan = null;
    target.tvPay = null;
    target.tvConfirmReceipt = null;
    target.tvYunFeiPay = null;

    // Removing the listener drops the view's reference to the anonymous listener, and that
    // listener holds the target activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvCancelOrderView.setOnClickListener(null);
    tvCancelOrderView = null;
    llCloseView.setOnClickListener(null);
    llCloseView = null;
    llModifyAddressView.setOnClickListener(null);
    llModifyAddressView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvModifyAddressView.setOnClickListener(null);
    tvModifyAddressView = null;
    tvModifyApplyView.setOnClickListener(null);
    tvModifyApplyView = null;
    tvRevokeApplyView.setOnClickListener(null);
    tvRevokeApplyView = null;
    tvBatchAfterView.setOnClickListener(null);
    tvBatchAfterView = null;
    tvLogisticsInfoView.setOnClickListener(null);
    tvLogisticsInfoView = null;
    tvOnlineView.setOnClickListener(null);
    tvOnlineView = null;
    tvBuyAgainView.setOnClickListener(null);
    tvBuyAgainView = null;
    tvCuidanView.setOnClickListener(null);
    tvCuidanView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvConfirmReceiptView.setOnClickListener(null);
    tvConfirmReceiptView = null;
    tvYunFeiPayView.setOnClickListener(null);
    tvYunFeiPayView = null;

    // Nulled only after all sixteen listeners are detached, so no forwarding listener is left when
    // the activity reference goes.
    this.target = null;
  }
}
