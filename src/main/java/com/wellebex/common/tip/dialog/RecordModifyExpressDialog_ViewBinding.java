/*
 * Binds the views of a RecordModifyExpressDialog layout to the target's fields and sends clicks on
 * five of them to target.onViewClicked, following the ButterKnife Unbinder pattern. The
 * constructor looks each view up by id in source, casts it to the field's type and assigns it.
 * unbind later clears every assignment. The five clickable views are also kept in this object's
 * own fields, because unbind needs them to detach their listeners. unbind can succeed at most
 * once.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class RecordModifyExpressDialog_ViewBinding<T extends RecordModifyExpressDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the "already cleared" marker.
   */
  protected T target;

  /**
   * These five views are kept only so that unbind can remove their click listeners.
   */
  private View tvRightView;
  private View tvLeftView;
  private View llPhoneClearView;
  private View tvLetterView;
  private View tvNumberView;

  @UiThread
  public RecordModifyExpressDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, naming the field and method in
    // the message; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener suppresses rapid repeat clicks. All five clickable views share the
    // single onViewClicked handler, which tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are found and cast in one step.
    target.recyclerTag = Utils.findRequiredViewAsType(source, R.id.recyclerTag, "field 'recyclerTag'", RecyclerView.class);
    target.llPosition = Utils.findRequiredViewAsType(source, R.id.llPosition, "field 'llPosition'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLetter, "field 'tvLetter' and method 'onViewClicked'");
    target.tvLetter = Utils.castView(view, R.id.tvLetter, "field 'tvLetter'", TextView.class);
    tvLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNumber, "field 'tvNumber' and method 'onViewClicked'");
    target.tvNumber = Utils.castView(view, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    tvNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvNoTagTip = Utils.findRequiredViewAsType(source, R.id.tvNoTagTip, "field 'tvNoTagTip'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.llTag, "field 'llTag'", LinearLayout.class);
    target.lvLetter = Utils.findRequiredViewAsType(source, R.id.lvLetter, "field 'lvLetter'", ListView.class);
    target.lvNumber = Utils.findRequiredViewAsType(source, R.id.lvNumber, "field 'lvNumber'", ListView.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvPrivatePhone = Utils.findRequiredViewAsType(source, R.id.tvPrivatePhone, "field 'tvPrivatePhone'", TextView.class);
    // The phone-clear container is bound as a LinearLayout and also forwards its clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_phone_clear, "field 'll_phone_clear' and method 'onViewClicked'");
    target.ll_phone_clear = Utils.castView(view, R.id.ll_phone_clear, "field 'll_phone_clear'", LinearLayout.class);
    llPhoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lvAutoComplete = Utils.findRequiredViewAsType(source, R.id.lvAutoComplete, "field 'lvAutoComplete'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled, so the target stops referencing the
    // views.
    target.tvRight = null;
    target.tvLeft = null;
    target.recyclerTag = null;
    target.llPosition = null;
    target.tvLetter = null;
    target.tvNumber = null;
    target.etName = null;
    target.tvNoTagTip = null;
    target.llTag = null;
    target.lvLetter = null;
    target.lvNumber = null;
    target.llList = null;
    target.etRemark = null;
    target.etPhone = null;
    target.tvPrivatePhone = null;
    target.ll_phone_clear = null;
    target.lvAutoComplete = null;

    // Each saved view is non-null here, because the constructor either sets all five or throws.
    // Listeners are removed before the references are dropped.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvLetterView.setOnClickListener(null);
    tvLetterView = null;
    tvNumberView.setOnClickListener(null);
    tvNumberView = null;
    llPhoneClearView.setOnClickListener(null);
    llPhoneClearView = null;

    this.target = null;
  }
}
