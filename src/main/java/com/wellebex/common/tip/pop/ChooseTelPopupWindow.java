/*
 * Popup that inflates popupwindow_choose_telphone through the base class's mInflater and keeps the
 * layout's list view in mTelLv.
 */
package com.wellebex.common.tip.pop;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.wellebex.R;

public class ChooseTelPopupWindow extends BasePopWindow {
	
	private ListView mTelLv;
	
	public ChooseTelPopupWindow(Context context) {
		super(context);
	}

	@Override
	protected View initView() {
		View view=mInflater.inflate(R.layout.popupwindow_choose_telphone,null);
		mTelLv=(ListView)view.findViewById(R.id.tel_lv);
		return view;
	}
	/**
	 * Delegates unchanged to the base showAsDropDown.
	 */
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}
}
