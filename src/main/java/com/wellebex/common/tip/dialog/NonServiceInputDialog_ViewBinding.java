/*
 * Fills NonServiceInputDialog's three annotated view fields from a root view and clears them on
 * unbind; it sets no click listeners, because the dialog wires its own.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class NonServiceInputDialog_ViewBinding<T extends NonServiceInputDialog> implements Unbinder {
	protected T target;

	@UiThread
	public NonServiceInputDialog_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if its id is missing from the layout.
		target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
		target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
		target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Calling unbind twice throws; the dialog avoids this by setting its Unbinder to null
		// after use.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.etInput = null;
		target.tvCancel = null;
		target.tvConfirm = null;

		this.target = null;
	}
}
