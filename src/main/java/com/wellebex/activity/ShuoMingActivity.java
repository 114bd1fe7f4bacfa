/*
 * Shows an explanation screen whose two text views are drawn underlined; img_back closes it.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;

public class ShuoMingActivity extends Activity {

	@CcInject(R.id.tv_dj_sjl)
	private TextView tv_dj_sjl;
	@CcInject(R.id.tv_dj_lql)
	private TextView tv_dj_lql;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shuo_ming);
		ViewUtils.inject(this);
		some();
	}

	private void some() {

		// setFlags replaces the paint's whole flag set rather than adding to it, so after these
		// calls underline is the only flag on each paint.
		tv_dj_sjl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_dj_lql.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

	}

	@OnClick(R.id.img_back)
	public void layout_user_back(View view) {
		finish();
	}

	@OnClick(R.id.layout_sjl)
	public void layout_sjl(View view) {

	}

	@OnClick(R.id.layout_lql)
	public void layout_lql(View view) {

	}
}
