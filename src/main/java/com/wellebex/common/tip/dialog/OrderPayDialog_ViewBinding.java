/*
 * Binds the fields of an OrderPayDialog to views found by id in a source layout, and routes clicks
 * on six of those views to the dialog's single onViewClicked handler. The constructor does all
 * lookups and listener wiring in one pass. unbind reverses it by clearing the dialog's fields,
 * detaching each listener and dropping the target. Call unbind at most once per instance.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * The type parameter lets a subclass of OrderPayDialog be bound by the same code, because its
 * fields and onViewClicked are inherited.
 */
public class OrderPayDialog_ViewBinding<T extends OrderPayDialog> implements Unbinder {
    /**
     * Stays set from construction until unbind; null afterwards is how unbind detects a second
     * call.
     */
    protected T target;
    /**
     * The six clickable views are kept here only so unbind can remove their listeners after the
     * target's own fields have been nulled.
     */
    private View ivCloseView;
    private View tvWeixinPayView;
    private View tvAliPayView;
    private View tvPayView;
    private View llUnionPayView;
    private View tvDeliveryView;

    @UiThread
    public OrderPayDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and the description
        // string names the field and method in that error; castView then checks that the view is
        // an ImageView.
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // A DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap on a
        // pay option reaches onViewClicked once; every clickable view shares that handler, which
        // tells the views apart through the View argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWeixinPay, "field 'tvWeixinPay' and method 'onViewClicked'");
        target.tvWeixinPay = Utils.castView(view, R.id.tvWeixinPay, "field 'tvWeixinPay'", TextView.class);
        tvWeixinPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAliPay, "field 'tvAliPay' and method 'onViewClicked'");
        target.tvAliPay = Utils.castView(view, R.id.tvAliPay, "field 'tvAliPay'", TextView.class);
        tvAliPayView = view;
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
        // These three views are bound for display only and get no click listener, so they need no
        // saved reference for unbind.
        target.tvFullDecrement = Utils.findRequiredViewAsType(source, R.id.tvFullDecrement, "field 'tvFullDecrement'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.ivUnionPay = Utils.findRequiredViewAsType(source, R.id.ivUnionPay, "field 'ivUnionPay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llUnionPay, "field 'llUnionPay' and method 'onViewClicked'");
        target.llUnionPay = Utils.castView(view, R.id.llUnionPay, "field 'llUnionPay'", LinearLayout.class);
        llUnionPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // viewDelivery is bound as a plain View, so no cast or type check is applied.
        target.viewDelivery = Utils.findRequiredView(source, R.id.viewDelivery, "field 'viewDelivery'");
        view = Utils.findRequiredView(source, R.id.tvDelivery, "field 'tvDelivery' and method 'onViewClicked'");
        target.tvDelivery = Utils.castView(view, R.id.tvDelivery, "field 'tvDelivery'", TextView.class);
        tvDeliveryView = view;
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
        // A second unbind fails here before touching any view, because the saved view fields would
        // already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's view fields first lets the dialog release the view hierarchy even
        // if it outlives this binding.
        target.ivClose = null;
        target.tvWeixinPay = null;
        target.tvAliPay = null;
        target.tvPay = null;
        target.tvFullDecrement = null;
        target.tvContent = null;
        target.ivUnionPay = null;
        target.llUnionPay = null;
        target.viewDelivery = null;
        target.tvDelivery = null;

        // Removing each listener breaks the reference from the view back to target through the
        // anonymous listener, which would otherwise keep the dialog reachable.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvWeixinPayView.setOnClickListener(null);
        tvWeixinPayView = null;
        tvAliPayView.setOnClickListener(null);
        tvAliPayView = null;
        tvPayView.setOnClickListener(null);
        tvPayView = null;
        llUnionPayView.setOnClickListener(null);
        llUnionPayView = null;
        tvDeliveryView.setOnClickListener(null);
        tvDeliveryView = null;

        // Clearing target last marks the binding as spent for the check at the top of this method.
        this.target = null;
    }
}
