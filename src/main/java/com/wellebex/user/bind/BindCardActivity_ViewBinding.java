/*
 * Connects BindCardActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, casts it to the field's type and wires the four clickable
 * views to onViewClicked. unbind, called through the Unbinder the activity keeps, sets those
 * fields to null and removes the listeners, so the activity must not use its bound views
 * afterwards.
 */
package com.wellebex.user.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * ButterKnife.bind(this) in the activity's onCreate returns an instance of this class; the
 * activity stores it and calls unbind in onDestroy.
 */
public class BindCardActivity_ViewBinding<T extends BindCardActivity> implements Unbinder {
    protected T target;

    /**
     * The four click targets are kept so that unbind can remove their listeners after the target's
     * fields are already null.
     */
    private View tvOpenAccountBankView;
    private View tvVerifyCodeView;
    private View tvConfirmView;
    private View btnHeadRightView;

    @UiThread
    public BindCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequired methods throw IllegalStateException when an id is missing from source,
        // and the cast helpers throw when a view has a different type, so the layout and the field
        // types must match.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'etIdCard'", EditText.class);
        // One lookup serves both the field and the listener, and the description names both, so an
        // error about a missing view reports the field and the method.
        View view = Utils.findRequiredView(source, R.id.tvOpenAccountBank, "field 'tvOpenAccountBank' and method 'onViewClicked'");
        target.tvOpenAccountBank = Utils.castView(view, R.id.tvOpenAccountBank, "field 'tvOpenAccountBank'", TextView.class);
        tvOpenAccountBankView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, then passes the view to
        // onViewClicked, which tells the four views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etBankIdCard = Utils.findRequiredViewAsType(source, R.id.etBankIdCard, "field 'etBankIdCard'", EditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvVerifyCode, "field 'tvVerifyCode' and method 'onViewClicked'");
        target.tvVerifyCode = Utils.castView(view, R.id.tvVerifyCode, "field 'tvVerifyCode'", TextView.class);
        tvVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        // root is kept as a plain View because it only serves as the anchor for the bank popup.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");

        target.llStatus = Utils.findRequiredViewAsType(source, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);

        target.llReject = Utils.findRequiredViewAsType(source, R.id.llReject, "field 'llReject'", LinearLayout.class);
        target.llVerifyCode = Utils.findRequiredViewAsType(source, R.id.llVerifyCode, "field 'llVerifyCode'", LinearLayout.class);

        target.btn_head_right_text = Utils.findRequiredViewAsType(source, R.id.btn_head_right_text, "field 'btn_head_right_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_head_right, "field 'btn_head_right' and method 'onViewClicked'");
        target.btn_head_right = Utils.castView(view, R.id.btn_head_right, "field 'btn_head_right'", LinearLayout.class);
        btnHeadRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btn_head_right_img = Utils.findRequiredViewAsType(source, R.id.btn_head_right_img, "field 'btn_head_right_img'", ImageView.class);
        target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tvRejectReason, "field 'tvRejectReason'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, any access to a bound field in the activity fails with a
        // NullPointerException.
        target.tvName = null;
        target.etIdCard = null;
        target.tvOpenAccountBank = null;
        target.etBankIdCard = null;
        target.tvPhone = null;
        target.tvVerifyCode = null;
        target.etVerifyCode = null;
        target.tvConfirm = null;
        target.tvTip = null;
        target.root = null;
        target.llStatus = null;
        target.tvStatus = null;
        target.llReject = null;
        target.llVerifyCode = null;
        target.btn_head_right_text = null;
        target.btn_head_right = null;
        target.btn_head_right_img = null;
        target.tvRejectReason = null;

        // The listeners are removed so the anonymous handlers, which hold target, stop receiving
        // clicks.
        tvOpenAccountBankView.setOnClickListener(null);
        tvOpenAccountBankView = null;
        tvVerifyCodeView.setOnClickListener(null);
        tvVerifyCodeView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        btnHeadRightView.setOnClickListener(null);
        btnHeadRightView = null;

        this.target = null;
    }
}
