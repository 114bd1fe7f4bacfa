/*
 * Wires the login screen's views to fields of a LoginActivity and routes clicks on nine of them to
 * its single onViewClicked method. The constructor looks up each view by id inside the source
 * view, casts it where a typed field is needed, and keeps each clickable view in a private field
 * so that unbind can later detach its listener. unbind must run at most once, after the
 * constructor: it clears the activity's view fields, removes every listener it attached and drops
 * the target reference, and a second call throws.
 */
package com.wellebex.user.login;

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
 * 说明：登录
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Views that received click listeners, held here because rlLanLogin has no field on the
     * target, so unbind could not reach that view through the activity.
     */
    private View clickViewLlVerifyLogin, clickViewLlPawLogin, clickViewIvAccountDel, clickViewIvPawDel, clickViewTvGetVerifyCode, clickViewTvLogin, clickViewTvForget, clickViewBtnRegister, clickViewRlLanLogin;

    /**
     * Must run on the UI thread. A missing id makes the lookup throw with the quoted description
     * naming the field and method, so a layout lacking one of these ids fails here rather than
     * later with a null field.
     */
    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvVerifyLogin = Utils.findRequiredViewAsType(source, R.id.tvVerifyLogin, "field 'tvVerifyLogin'", TextView.class);
        target.viewVerifyLogin = Utils.findRequiredView(source, R.id.viewVerifyLogin, "field 'viewVerifyLogin'");
        // Click-bearing views are fetched untyped first, so the same View can be cast into the
        // typed field and also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.llVerifyLogin, "field 'llVerifyLogin' and method 'onViewClicked'");
        target.llVerifyLogin = Utils.castView(view, R.id.llVerifyLogin, "field 'llVerifyLogin'", LinearLayout.class);
        this.clickViewLlVerifyLogin = view;
        // Every listener forwards to the same onViewClicked, which has to tell the sources apart
        // by the clicked view's id; the debouncing base class drops rapid repeat clicks before
        // they reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvPawLogin = Utils.findRequiredViewAsType(source, R.id.tvPawLogin, "field 'tvPawLogin'", TextView.class);
        target.viewPawLogin = Utils.findRequiredView(source, R.id.viewPawLogin, "field 'viewPawLogin'");
        view = Utils.findRequiredView(source, R.id.llPawLogin, "field 'llPawLogin' and method 'onViewClicked'");
        target.llPawLogin = Utils.castView(view, R.id.llPawLogin, "field 'llPawLogin'", LinearLayout.class);
        this.clickViewLlPawLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivAccountDel, "field 'ivAccountDel' and method 'onViewClicked'");
        target.ivAccountDel = Utils.castView(view, R.id.ivAccountDel, "field 'ivAccountDel'", ImageView.class);
        this.clickViewIvAccountDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etPaw = Utils.findRequiredViewAsType(source, R.id.etPaw, "field 'etPaw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivPawDel, "field 'ivPawDel' and method 'onViewClicked'");
        target.ivPawDel = Utils.castView(view, R.id.ivPawDel, "field 'ivPawDel'", ImageView.class);
        this.clickViewIvPawDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llPaw = Utils.findRequiredViewAsType(source, R.id.llPaw, "field 'llPaw'", LinearLayout.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode' and method 'onViewClicked'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode'", TextView.class);
        this.clickViewTvGetVerifyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llVerifyCode = Utils.findRequiredViewAsType(source, R.id.llVerifyCode, "field 'llVerifyCode'", LinearLayout.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.llLogin, "field 'llLogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        this.clickViewTvLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The layout id tv_forget differs from the field name tvForget; the description string
        // uses the field name, and that is what an error message reports.
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
        target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
        this.clickViewTvForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        // btnRegister is cast to TextView, so the view with this id must be a TextView or a
        // subclass such as Button, or castView throws.
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
        this.clickViewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Only a click handler is bound here: the activity has no field for rlLanLogin, so the
        // view is kept only in clickViewRlLanLogin.
        view = Utils.findRequiredView(source, R.id.rlLanLogin, "method 'onViewClicked'");
        this.clickViewRlLanLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Subclasses overriding this must call super so these bindings are released.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so it can be checked and used before the field is nulled at the end.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's view references lets the view hierarchy be collected while the
        // activity object lives on; activity code reading these fields afterwards sees null.
        target.tvVerifyLogin = null;
        target.viewVerifyLogin = null;
        target.llVerifyLogin = null;
        target.tvPawLogin = null;
        target.viewPawLogin = null;
        target.llPawLogin = null;
        target.llTop = null;
        target.etAccount = null;
        target.ivAccountDel = null;
        target.etPaw = null;
        target.ivPawDel = null;
        target.llPaw = null;
        target.etVerifyCode = null;
        target.tvGetVerifyCode = null;
        target.llVerifyCode = null;
        target.llLogin = null;
        target.tvLogin = null;
        target.tvForget = null;
        target.btnRegister = null;

        // Listeners are removed too, because each anonymous listener holds the target and would
        // otherwise keep the activity reachable from the views.
        this.clickViewLlVerifyLogin.setOnClickListener(null);
        this.clickViewLlVerifyLogin = null;
        this.clickViewLlPawLogin.setOnClickListener(null);
        this.clickViewLlPawLogin = null;
        this.clickViewIvAccountDel.setOnClickListener(null);
        this.clickViewIvAccountDel = null;
        this.clickViewIvPawDel.setOnClickListener(null);
        this.clickViewIvPawDel = null;
        this.clickViewTvGetVerifyCode.setOnClickListener(null);
        this.clickViewTvGetVerifyCode = null;
        this.clickViewTvLogin.setOnClickListener(null);
        this.clickViewTvLogin = null;
        this.clickViewTvForget.setOnClickListener(null);
        this.clickViewTvForget = null;
        this.clickViewBtnRegister.setOnClickListener(null);
        this.clickViewBtnRegister = null;
        this.clickViewRlLanLogin.setOnClickListener(null);
        this.clickViewRlLanLogin = null;

        // Nulling target last marks the binder as spent; the check above then makes any further
        // unbind call fail.
        this.target = null;
    }
}
