/*
 * Binds NewMsgDialog's annotated fields to the views under a given root and routes both action
 * clicks to onViewClicked; unbind undoes both.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class NewMsgDialog_ViewBinding<T extends NewMsgDialog> implements Unbinder {
	protected T target;

	private View leftActionView;

	private View rightActionView;

	@UiThread
	public NewMsgDialog_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredView throws when an id is absent, so the layout must contain all five ids.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tvLeftAction, "field 'tvLeftAction' and method 'onViewClicked'");
		target.tvLeftAction = Utils.castView(view, R.id.tvLeftAction, "field 'tvLeftAction'", TextView.class);
		// The raw view is kept so that unbind can detach its listener after the target's field has
		// been cleared.
		leftActionView = view;
		// DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, which
		// stops a double tap from firing the action twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvRightAction, "field 'tvRightAction' and method 'onViewClicked'");
		target.tvRightAction = Utils.castView(view, R.id.tvRightAction, "field 'tvRightAction'", TextView.class);
		rightActionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.viewDiver = Utils.findRequiredView(source, R.id.viewDiver, "field 'viewDiver'");
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is set to null at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvTitle = null;
		target.tvContent = null;
		target.tvLeftAction = null;
		target.tvRightAction = null;
		target.viewDiver = null;

		// Detaching the listeners drops their references to target.
		leftActionView.setOnClickListener(null);
		leftActionView = null;
		rightActionView.setOnClickListener(null);
		rightActionView = null;

		this.target = null;
	}
}
