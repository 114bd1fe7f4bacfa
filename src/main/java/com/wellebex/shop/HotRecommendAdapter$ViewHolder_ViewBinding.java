/*
 * Connects the fields of a HotRecommendAdapter row holder to the views in an inflated row.
 */
package com.wellebex.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class HotRecommendAdapter$ViewHolder_ViewBinding<T extends HotRecommendAdapter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public HotRecommendAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.ivGoodIcon = Utils.findRequiredViewAsType(source, R.id.iv_good_icon, "field 'ivGoodIcon'", ImageView.class);
		target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
		target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
		target.ivSort = Utils.findRequiredViewAsType(source, R.id.ivSort, "field 'ivSort'", ImageView.class);
		target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivGoodIcon = null;
		target.tvGoodName = null;
		target.tvGoodPrice = null;
		target.ivSort = null;
		target.flRoot = null;

		this.target = null;
	}
}
