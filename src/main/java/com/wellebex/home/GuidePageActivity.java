/*
 * Decides at launch whether to show a four-page intro pager or to route onward. The "firstin"
 * preference key "msg" defaults to true; while it is true, four layouts go into viewList, the
 * inner adapter pages through them, and the go button appears on the last page. Tapping that
 * button stores false and opens LoadingActivity. Once the flag is false, a launching link's "type"
 * query opens the order list ("1") or an order detail ("2"); without a link, type or login data,
 * it opens LoadingActivity. initFirstin must run before onClick, because it is what assigns sp.
 */
package com.wellebex.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.home.loading.LoadingActivity;
import com.wellebex.shop.order.MyOrderActivity;
import com.wellebex.shop.order.MyOrderDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GuidePageActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 第一次进入引导页面
	 */
	ArrayList<View> viewList=new ArrayList<View>();
	ViewPager viewPager;
	/**
	 * Assigned only in initFirstin; onClick writes the flag back through it.
	 */
	SharedPreferences sp;
	SharedPreferences.Editor edit;
	/**
	 * Defaults to true when nothing is stored yet, so a fresh install sees the guide.
	 */
	boolean isFirstIn;
	TextView tv_goto;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		initID();
		setViewPager();
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
	}
	
	public void initID(){
		viewPager=(ViewPager) findViewById(R.id.viewPager);
		tv_goto=(TextView) findViewById(R.id.tv_goto);
	}
	/**
	 * Either fills and attaches the pager, or starts another activity and finishes this one.
	 */
	public void initFirstin(){
		sp=getSharedPreferences("firstin",MODE_PRIVATE);
		isFirstIn=sp.getBoolean("msg", true);
		// 如果是第一次进入App,去加载第一次启动的界面
		if (isFirstIn) {
			viewList.add(LayoutInflater.from(this).inflate(R.layout.guide_viewpager_item1, null));
	        viewList.add(LayoutInflater.from(this).inflate(R.layout.guide_viewpager_item2, null));
	        viewList.add(LayoutInflater.from(this).inflate(R.layout.guide_viewpager_item3, null));
	        viewList.add(LayoutInflater.from(this).inflate(R.layout.guide_viewpager_item4, null));
			// The adapter reads viewList lazily, so the four pages must be added before it is
			// attached; the return keeps the first-run path out of the link routing.
			viewPager.setAdapter(new loadPagerView());
			return;
		}else{
			// 处理通过链接打开的跳转
			Intent intent = getIntent();
			if (intent.getData() != null){
				Uri uri = intent.getData();
				uri.getScheme();
				String type = uri.getQueryParameter("type");
				
				// A link with no type, or a user with no login data, falls back to the loading
				// screen.
				if (TextUtils.isEmpty(type)||BaseApplication.getLoginData() == null){
					startActivity(LoadingActivity.class);
					finish();
				}else {
					switch (type) {
					case "1":
						Intent orderListIntent = new Intent(GuidePageActivity.this, MyOrderActivity.class);
						orderListIntent.putExtra("type", type);
						startActivity(orderListIntent);
						finish();
						break;
					case "2":
						Intent orderDetailIntent = new Intent(GuidePageActivity.this, MyOrderDetailActivity.class);
						try {
							// Integer.valueOf throws NumberFormatException for a missing or
							// non-numeric parameter, e.g. orderId=abc, which leads to the loading
							// screen instead.
							orderDetailIntent.putExtra("orderId", Integer.valueOf(uri.getQueryParameter("orderId")));
							orderDetailIntent.putExtra("processId", Integer.valueOf(uri.getQueryParameter("processId")));
						} catch (NumberFormatException e) {
							startActivity(LoadingActivity.class);
							finish();
							// Leaves the switch before the detail intent is started, since finish
							// has already been requested.
							break;
						}
						orderDetailIntent.putExtra("formOrderListToAdapterStatus", 90);
						startActivity(orderDetailIntent);
						finish();
						break;
					}
				}
			}else {
				startActivity(LoadingActivity.class);
				finish();
			}
		}
	}
	
	public void setViewPager() {
		initFirstin();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Pages are indexed 0 to 3, so 3 is the fourth and last page; the button is only
				// ever shown here, never hidden again.
				if (arg0==3) {
					tv_goto.setOnClickListener(GuidePageActivity.this);
					tv_goto.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// 把sp的值设置为false,避免再次进入第一次启动画面
		edit = sp.edit();
		// With false stored, the next launch skips the guide and takes the routing branch; apply
		// writes asynchronously.
		edit.putBoolean("msg", false);
		edit.apply();
		// 跳转到启动页
		startActivity(LoadingActivity.class);
		finish();
	}
	/**
	 * Each page's View is its own key, so isViewFromObject is an identity check, and destroyItem
	 * removes the same cached view so it can be added again later.
	 */
	class loadPagerView extends PagerAdapter{

		@Override
		public int getCount() {
			return viewList.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==(View)arg1;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view=viewList.get(position);
			container.addView(view);
			return view;
		}
		@Override
		public void destroyItem(ViewGroup container,int position, Object object){
			container.removeView(viewList.get(position));
		}
	}
}
