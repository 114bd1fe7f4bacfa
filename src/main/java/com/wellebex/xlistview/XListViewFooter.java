/*
 * Footer row for XListView holding one centred hint text with 15 dp padding above and below.
 * setState switches the text between a loading label and a normal label. hide and show toggle only
 * the hint text, so the footer row itself stays in the list.
 */
package com.wellebex.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * XListView 底部: "查看更多" / "正在加载..."
 */
public class XListViewFooter extends LinearLayout {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_LOADING = 2;

	private TextView mHintView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		mHintView = new TextView(context);
		mHintView.setGravity(Gravity.CENTER);
		int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
		mHintView.setPadding(0, padding, 0, padding);
		mHintView.setText("查看更多");
		addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setState(int state) {
		// Any state other than STATE_LOADING shows the normal label.
		mHintView.setText(state == STATE_LOADING ? "正在加载..." : "查看更多");
	}

	public void hide() {
		mHintView.setVisibility(GONE);
	}

	public void show() {
		mHintView.setVisibility(VISIBLE);
	}
}
