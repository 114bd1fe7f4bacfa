/*
 * Connects LabelManageActivity to its layout. The constructor finds each required view by id,
 * casts it and stores it in the activity's fields. The three button views also get a
 * DebouncingOnClickListener, and each of these listeners forwards the click to onViewClicked.
 * unbind undoes all of this and may be called only once.
 */
package com.wellebex.person.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.ChannelView;
import com.wellebex.common.view.ExpressGuidePage;

public class LabelManageActivity_ViewBinding<T extends LabelManageActivity> implements Unbinder {
  /**
   * Kept until unbind; once it is null, the bindings count as cleared.
   */
  protected T target;

  /**
   * The three button views are held here so unbind can remove their click listeners.
   */
  private View tvDeleteView;

  private View tvLabelAddView;

  private View tvSaveView;

  @UiThread
  public LabelManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // "Required" lookups throw if the id is missing from the layout or the view has the wrong
    // type, so layout changes fail when the screen is created.
    target.mChannelView = Utils.findRequiredViewAsType(source, R.id.channelView, "field 'mChannelView'", ChannelView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    // ButterKnife's debouncing listener drops clicks that arrive too soon after another one, which
    // keeps a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_add, "field 'mTvLabelAdd' and method 'onViewClicked'");
    target.mTvLabelAdd = Utils.castView(view, R.id.tv_label_add, "field 'mTvLabelAdd'", TextView.class);
    tvLabelAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'mLlOperation'", LinearLayout.class);
    target.mExpressGuidePage = Utils.findRequiredViewAsType(source, R.id.show_one_view, "field 'mExpressGuidePage'", ExpressGuidePage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelView = null;
    target.mTvDelete = null;
    target.mTvLabelAdd = null;
    target.mTvSave = null;
    target.mLlOperation = null;
    target.mExpressGuidePage = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvLabelAddView.setOnClickListener(null);
    tvLabelAddView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
