/*
 * Shows three record lists, one per tab of a YTab strip, and a search view, all as fragments in
 * the R.id.haha container. Switching tabs hides the list fragments, adds the chosen one on first
 * use or shows it again, slides tv_indicator to that tab's slot and highlights its label. The
 * search button first opens search mode and then, when pressed again, submits the query. Back
 * leaves search mode for tab 0, or else closes the screen.
 */
package com.wellebex.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.R;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.fragment.SearchFragment;
import com.wellebex.fragment.WeiLingQuFragment;
import com.wellebex.fragment.YiLingQuFragment;
import com.wellebex.fragment.YiTuiJianFragment;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.view.YTab;

public class RecordActivity extends FragmentActivity {

	@CcInject(R.id.tv_re1)
	private TextView tv_1;
	@CcInject(R.id.tv_re2)
	private TextView tv_2;
	@CcInject(R.id.tv_re3)
	private TextView tv_3;
	@CcInject(R.id.tv_indicator)
	private TextView tv_indicator;
	// 指示器每一格的偏移量
	private int offset;
	// 起始位置
	private int lastlocation;
	// 偏移的位置
	private int newLocation;
	@CcInject(R.id.yTab1)
	private YTab tab;
	@CcInject(R.id.layout_search_right)
	private LinearLayout layout_search_right;
	@CcInject(R.id.ed_search)
	private EditText ed_search;
	@CcInject(R.id.tv_jlmx)
	private TextView tv_jlmx;
	@CcInject(R.id.layout_serach)
	private RelativeLayout layout_serach;
	@CcInject(R.id.layout1)
	private LinearLayout layout1;
	@CcInject(R.id.layout2)
	private LinearLayout layout2;
	@CcInject(R.id.layout3)
	private LinearLayout layout3;
	/**
	 * Each fragment field stays null until found by tag in init or added under that same tag, so
	 * lookup and add must use the same tag or a recreated screen would add a second copy.
	 */
	private WeiLingQuFragment weiFrag;
	private YiLingQuFragment yiFrag;
	private YiTuiJianFragment yiTuiFrag;
	/**
	 * Set on the first entry into search mode and kept; back only hides it.
	 */
	private SearchFragment srarchFrag;
	private TranslateAnimation t;
	private InputMethodManager imm;
	private Handler hander;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		ViewUtils.inject(this);
		init();
		indicator();
	}

	/**
	 * Each tab gets a third of the screen width, e.g. 1080 px gives offset 360, so tab 2 sits at
	 * 720; lastlocation starts at 0, which matches tab 0.
	 */
	private void indicator() {
		int width = SomeTools.getPhoneWidth(this);
		offset = width / 3;
		setTextColor(tv_1);
	}

	private void init() {
		hander = new Handler();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Finds fragments restored after recreation; on a fresh start all four are null.
		FragmentManager fm = getSupportFragmentManager();
		weiFrag = (WeiLingQuFragment) fm.findFragmentByTag("wei");
		yiFrag = (YiLingQuFragment) fm.findFragmentByTag("yi");
		yiTuiFrag = (YiTuiJianFragment) fm.findFragmentByTag("yiTui");
		srarchFrag = (SearchFragment) fm.findFragmentByTag("search");
		hideFragment();
		FragmentTransaction ft = fm.beginTransaction();
		if (srarchFrag != null) {
			ft.hide(srarchFrag);
		}
		// weiFrag is created or restored here and never set back to null, so tab 0 shows first
		// and its null branch in the listener is not taken.
		if (weiFrag == null) {
			ft.add(R.id.haha, weiFrag = new WeiLingQuFragment(), "wei");
		} else {
			ft.show(weiFrag);
		}
		ft.commit();

		tab.setOnTabSeleteListener(new YTab.OnTabSeleteListener() {

			@Override
			public void onTabClicked(final int index, boolean isShow, View v) {

				FragmentManager fM = getSupportFragmentManager();
				FragmentTransaction fT = fM.beginTransaction();
				// hideFragment commits its own transaction before fT, so every list fragment is
				// queued to hide first and then only the chosen one is added or shown.
				hideFragment();

				switch (index) {
				case 0:
					// 未领取=====================
					if (weiFrag == null) {
						weiFrag = new WeiLingQuFragment();
						fT.add(R.id.haha, weiFrag, "wei");
						// For a newly added fragment, the indicator slide and label color are
						// posted to run 200 ms later instead of at once.
						hander.postDelayed(new Runnable() {
							@Override
							public void run() {
								indicatorAni(index);
								setTextColor(tv_1);
							}
						}, 200);
					} else {

						fT.show(weiFrag);
						indicatorAni(index);
						setTextColor(tv_1);
					}
					break;

				case 1:
					// 已领取=======================
					if (yiFrag == null) {
						yiFrag = new YiLingQuFragment();
						fT.add(R.id.haha, yiFrag, "yi");
						hander.postDelayed(new Runnable() {
							@Override
							public void run() {
								indicatorAni(index);
								setTextColor(tv_2);
							}
						}, 200);
					} else {
						fT.show(yiFrag);
						indicatorAni(index);
						setTextColor(tv_2);
					}
					break;
				case 2:
					// 已推荐的==========================
					if (yiTuiFrag == null) {
						yiTuiFrag = new YiTuiJianFragment();
						fT.add(R.id.haha, yiTuiFrag, "yiTui");
						hander.postDelayed(new Runnable() {
							@Override
							public void run() {
								indicatorAni(index);
								setTextColor(tv_3);
							}
						}, 200);

					} else {
						fT.show(yiTuiFrag);
						indicatorAni(index);
						setTextColor(tv_3);
					}
					break;

				}

				fT.commit();
			}
		});

	}

	private void indicatorAni(int index) {
		// Slides from the last slot to the new one, e.g. from tab 2 to tab 1 with offset 360 runs
		// from x 720 to 360; fill-after keeps the bar drawn at the end, and lastlocation records
		// it so the next slide starts there.
		newLocation = offset * index;
		t = new TranslateAnimation(lastlocation, newLocation, 0, 0);
		t.setFillAfter(true);
		t.setDuration(300);
		tv_indicator.startAnimation(t);
		lastlocation = newLocation;
	}

	// 隐藏其他的Fragment
	private void hideFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (weiFrag != null) {

			ft.hide(weiFrag);
		}
		if (yiFrag != null) {
			ft.hide(yiFrag);
		}
		if (yiTuiFrag != null) {
			ft.hide(yiTuiFrag);
		}
		ft.commit();
	}

	@OnClick(R.id.layout_search_right)
	public void search(View view) {
		tv_indicator.setVisibility(View.GONE);
		// A visible search bar means search mode is already open, so this press submits the query.
		if (layout_serach.getVisibility() == View.VISIBLE) {
			imm.hideSoftInputFromWindow(ed_search.getWindowToken(), 0); // 强制隐藏
																		// 键盘
			ed_search.setInputType(InputType.TYPE_CLASS_PHONE);
			String searchString = ed_search.getText().toString().trim();
			// Text shorter than 4 characters after trimming gets a toast, e.g. "123" is refused
			// and "1234" is searched.
			if (searchString.length() < 4) {
				Toast.makeText(this, "请输入大于4位搜索号码！", Toast.LENGTH_SHORT).show();
			} else {
				srarchFrag.startSearch(searchString); // 加载搜索结果
			}

		} else {
			hideFragment();
			FragmentManager fM = getSupportFragmentManager();
			FragmentTransaction fT = fM.beginTransaction();
			if (srarchFrag == null) {
				srarchFrag = new SearchFragment();
				fT.add(R.id.haha, srarchFrag, "search");
			} else {
				fT.show(srarchFrag);
			}
			fT.commit();
			tv_jlmx.setVisibility(View.GONE);
			tab.setVisibility(View.GONE);

			// Flag value 2 is InputMethodManager.SHOW_FORCED.
			imm.showSoftInput(ed_search, 2);
			imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY); // 强制打开
			layout_serach.setVisibility(View.VISIBLE);
		}
	}

	// 返回：在搜索界面时回到未领取列表，否则关闭界面
	@OnClick(R.id.img_back)
	public void back(View view) {

		// Leaving search mode restores the title and tabs and returns to tab 0 whatever tab was
		// selected before.
		if (layout_serach.getVisibility() == View.VISIBLE) {
			imm.hideSoftInputFromWindow(ed_search.getWindowToken(), 0); // 强制隐藏
																		// 键盘
			ed_search.setInputType(InputType.TYPE_CLASS_PHONE);
			FragmentManager fM = getSupportFragmentManager();
			FragmentTransaction fT = fM.beginTransaction();
			layout_serach.setVisibility(View.GONE);
			tv_jlmx.setVisibility(View.VISIBLE);
			tab.setVisibility(View.VISIBLE);
			fT.hide(srarchFrag);
			if (weiFrag == null) {
				weiFrag = new WeiLingQuFragment();
				fT.add(R.id.haha, weiFrag, "wei");
			} else {
				fT.show(weiFrag);
			}
			fT.commit();
			indicatorAni(0);
			tv_indicator.setVisibility(View.VISIBLE);
			setTextColor(tv_1);
		} else {
			finish();
		}

	}

	/**
	 * All three labels go grey, then the passed one turns blue, so exactly one of tv_1 to tv_3 is
	 * highlighted.
	 */
	private void setTextColor(TextView text) {
		tv_1.setTextColor(Color.parseColor("#C9C9C9"));
		tv_2.setTextColor(Color.parseColor("#C9C9C9"));
		tv_3.setTextColor(Color.parseColor("#C9C9C9"));
		text.setTextColor(Color.parseColor("#1EB3FB"));
	}
}
