/*
 * Connects SelServiceTypeActivity to its layout: it looks up four views into the activity's fields
 * and routes clicks on rlOnlyRefund and rlRefundReturn to onViewClicked. The two clickable views
 * are also kept here so that unbind can detach their listeners, which it does after nulling the
 * activity's fields. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.wellebex.shop.after;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class SelServiceTypeActivity_ViewBinding<T extends SelServiceTypeActivity> implements Unbinder {
    protected T target;

    private View rlOnlyRefundView;
    private View rlRefundReturnView;

    @UiThread
    public SelServiceTypeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is found once as a plain View and then cast, so the same reference serves both
        // the field and the click listener.
        view = Utils.findRequiredView(source, R.id.rlOnlyRefund, "field 'rlOnlyRefund' and method 'onViewClicked'");
        target.rlOnlyRefund = Utils.castView(view, R.id.rlOnlyRefund, "field 'rlOnlyRefund'", RelativeLayout.class);
        rlOnlyRefundView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on bound views until its
        // posted reset runs on the main thread, so a rapid double tap does not call onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRefundReturn, "field 'rlRefundReturn' and method 'onViewClicked'");
        target.rlRefundReturn = Utils.castView(view, R.id.rlRefundReturn, "field 'rlRefundReturn'", RelativeLayout.class);
        rlRefundReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlOnlyRefund = null;
        target.rlRefundReturn = null;
        target.tvName = null;
        target.lv = null;

        // Listeners are removed from the kept views, because nulling the activity fields alone
        // would leave those views holding target.
        rlOnlyRefundView.setOnClickListener(null);
        rlOnlyRefundView = null;
        rlRefundReturnView.setOnClickListener(null);
        rlRefundReturnView = null;

        this.target = null;
    }
}
