package com.wellebex.express.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.ShowOnceNavigateView;
import com.wellebex.express.speed.batch.Preview;

/**
 * Binds this screen's views to the activity and sends clicks on tvBack, tvInput and tvConfirm to
 * its onViewClicked. unbind undoes both.
 */
public class NonServiceCommitActivity_ViewBinding<T extends NonServiceCommitActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept here so unbind can detach their listeners after the target's fields
   * have been cleared.
   */
  private View view2131297744;

  private View view2131297846;

  private View view2131297778;

  @UiThread
  public NonServiceCommitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required binding throws if the id is missing from the inflated layout, so every id here
    // must exist in it.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", Preview.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.showOnceNavigateView = Utils.findRequiredViewAsType(source, R.id.show_one_view, "field 'showOnceNavigateView'", ShowOnceNavigateView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    view2131297744 = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInput, "field 'tvInput' and method 'onViewClicked'");
    target.tvInput = Utils.castView(view, R.id.tvInput, "field 'tvInput'", TextView.class);
    view2131297846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view2131297778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mPreview = null;
    target.recyclerView = null;
    target.showOnceNavigateView = null;
    target.tvBack = null;
    target.tvInput = null;
    target.tvConfirm = null;
    target.tvTip = null;

    view2131297744.setOnClickListener(null);
    view2131297744 = null;
    view2131297846.setOnClickListener(null);
    view2131297846 = null;
    view2131297778.setOnClickListener(null);
    view2131297778 = null;

    this.target = null;
  }
}
