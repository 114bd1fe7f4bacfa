/*
 * Popup subclass whose initView returns null, so it supplies no content view of its own.
 */
package com.wellebex.common.tip.pop;

import android.content.Context;
import android.view.View;

public class ChooseExpressCompanyPopWindow  extends BasePopWindow{

	public ChooseExpressCompanyPopWindow(Context context) {
		super(context);
	}

	@Override
	protected View initView() {
		return null;
	}
}
