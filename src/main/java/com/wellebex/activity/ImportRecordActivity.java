/*
 * Shows three record lists in one container, switched by a YTab, and slides an indicator under the
 * chosen tab label. Each list is a fragment tagged "new", "process" or "done". A fragment is
 * created on the first visit to its tab and later only hidden and shown again. The indicator moves
 * one third of the screen width per tab index, and the active label is highlighted. init must run
 * after view injection because it uses the tab, and it first reuses any fragments the
 * FragmentManager restored by tag.
 */
package com.wellebex.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.fragment.ImportRecordDoneFragment;
import com.wellebex.fragment.ImportRecordNewFragment;
import com.wellebex.fragment.ImportRecordProcessFragment;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.view.YTab;

/**
 * 包裹记录页面
 */
public class ImportRecordActivity extends FragmentActivity {
	@CcInject(value=R.id.layout1)
	private LinearLayout layout1;
	@CcInject(value=R.id.layout2) 
	private LinearLayout layout2;
	@CcInject(value=R.id.layout3) 
	private LinearLayout layout3;
	@CcInject(value=R.id.tv_indicator) 
	private TextView tv_indicator;
	@CcInject(value=R.id.tv_re1) 
	private TextView tv_1;
	@CcInject(value=R.id.tv_re2) 
	private TextView tv_2;
	@CcInject(value=R.id.tv_re3) 
	private TextView tv_3;
	@CcInject(value=R.id.yTab1)
	private YTab tab;
	private InputMethodManager imm;
	
	private ImportRecordNewFragment peiSongZhongFragemtn;// 派送中
	private ImportRecordProcessFragment yunSongZhongFragment;// 运送中
	private ImportRecordDoneFragment yiShouHuoFragment;// 已收货
	/**
	 * Width of one tab slot in pixels, set to the screen width divided by 3; e.g. a 1080 px screen
	 * gives 360.
	 */
	private int offset;
	/**
	 * X position where the last indicator animation ended; the next animation starts here so the
	 * slide is continuous.
	 */
	private int lastlocation;
	private TranslateAnimation t;
	private int newLocation;
	/**
	 * Used only to delay the indicator animation on a tab's first visit.
	 */
	private Handler hander;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_record_main);
		// Injection must come before init, which uses the injected tab.
		ViewUtils.inject(this);
		init();
		indicator();
	}

	private void indicator() {
		int width = SomeTools.getPhoneWidth(this);
		offset = width / 3;//动画的宽度
		setTextColor(tv_1);//默认颜色设置
	}

	private void init() {
		hander=new Handler();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// After recreation the FragmentManager restores its fragments, so they are looked up by
		// tag instead of being added again.
		peiSongZhongFragemtn = (ImportRecordNewFragment) getSupportFragmentManager().findFragmentByTag("new");
		yunSongZhongFragment = (ImportRecordProcessFragment) getSupportFragmentManager().findFragmentByTag("process");
		yiShouHuoFragment = (ImportRecordDoneFragment) getSupportFragmentManager().findFragmentByTag("done");
		if (peiSongZhongFragemtn == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.haha, peiSongZhongFragemtn = new ImportRecordNewFragment(), "new")
					.commit();
		} else {
			// Restored fragments are all hidden first so that only the first tab's fragment ends
			// up visible.
			hideFragment();
			getSupportFragmentManager().beginTransaction().show(peiSongZhongFragemtn).commit();
		}
		tab.setOnTabSeleteListener(new YTab.OnTabSeleteListener() {//真正响应监听的事件

			
			@Override
			public void onTabClicked(final int index, boolean isShow, View v) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				// hideFragment commits its own transaction; ft below then only adds or shows the
				// chosen fragment.
				hideFragment();//隐藏所有的fragment
			
				switch (index) {
				case 0:
				
					if (peiSongZhongFragemtn == null) {//判断当前fragment是否创建
						peiSongZhongFragemtn = new ImportRecordNewFragment();
						ft.add(R.id.haha, peiSongZhongFragemtn, "new");
						// On a tab's first visit the animation and label colour run 200 ms later;
						// on later visits they run at once.
						hander.postDelayed(new Runnable() {//动画延后200毫秒执行
							
							@Override
							public void run() {//动画效果
								indicatorAni(index);
								setTextColor(tv_1);
								
							}
						}, 200);
					
					} else {
						ft.show(peiSongZhongFragemtn);//显示fragment
						indicatorAni(index);
						setTextColor(tv_1);
						
					}

					break;
				case 1:
					
									if (yunSongZhongFragment == null) {//判断当前fragment是否创建
									yunSongZhongFragment = new ImportRecordProcessFragment();
									ft.add(R.id.haha, yunSongZhongFragment, "process");
									hander.postDelayed(new Runnable() {
											
											@Override
											public void run() {//动画效果
												indicatorAni(index);
												setTextColor(tv_2);
												
											}
										}, 200);
									} else {
									ft.show(yunSongZhongFragment);
										indicatorAni(index);
										setTextColor(tv_2);
										
									}

									break;
									
				case 2:
					
									if (yiShouHuoFragment == null) {//判断当前fragment是否创建
							yiShouHuoFragment = new ImportRecordDoneFragment();
							ft.add(R.id.haha, yiShouHuoFragment, "done");
							hander.postDelayed(new Runnable() {
										
										@Override
										public void run() {//动画效果
											indicatorAni(index);
											setTextColor(tv_3);
											
										}
									}, 200);
							} else {
								ft.show(yiShouHuoFragment);
								indicatorAni(index);
								setTextColor(tv_3);
							}

							break;
						}
				// One commit applies the add or show chosen in the switch; an index outside 0 to 2
				// commits an empty transaction.
				ft.commit();
				
			}
		});
	}

	/**
	 * 动画
	 */
	private void indicatorAni(int index) {
		// For example, with offset 360, index 2 gives 720; coming from lastlocation 0, the
		// indicator slides from 0 to 720 over 300 ms.
		newLocation = offset * (index);// 计算每次需要移动的距离
		t = new TranslateAnimation(lastlocation, newLocation, 0, 0);// 初始化位置因为它一直移动，开始和结束位置要按照每次动画的结束为止计算
		t.setFillAfter(true);// 位置始终保持在最后的位置
		t.setDuration(300);// 动画执行时间
		tv_indicator.startAnimation(t);
		// Saving the end point makes the next call start from where the indicator now sits.
		lastlocation = newLocation;
	}

	/**
	 * 隐藏Fragment
	 */
	private void hideFragment() {
		// Fragments that are still null have never been created and are skipped.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (peiSongZhongFragemtn != null)
			ft.hide(peiSongZhongFragemtn);
		if (yunSongZhongFragment != null)
			ft.hide(yunSongZhongFragment);
		if (yiShouHuoFragment != null)
			ft.hide(yiShouHuoFragment);
		ft.commit();
	}

	// 返回
	@OnClick(value = R.id.btn_import_record_reback)
	public void back(View s) {
		this.finish();
	}
	
	/**
	 * 设置文本的颜色
	 */
	private void setTextColor(TextView text){
		// All three labels are reset to grey before the given one is set to blue, so exactly one
		// label is highlighted.
		tv_1.setTextColor(Color.parseColor("#C9C9C9"));
		tv_2.setTextColor(Color.parseColor("#C9C9C9"));
		tv_3.setTextColor(Color.parseColor("#C9C9C9"));
		text.setTextColor(Color.parseColor("#1EB3FB"));
	}
}
