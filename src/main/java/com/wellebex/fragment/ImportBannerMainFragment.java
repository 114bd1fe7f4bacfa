/*
 * Shows an endlessly looping, auto-advancing carousel of banner images with a row of dot
 * indicators. onCreateView injects the views and, when the fragment was recreated without its
 * list, reads the URL list back from saved state. It then calls SomeThingInit, which builds a
 * pager whose pages are ImportBannerFragment instances chosen by position modulo the list size,
 * starts it part-way into a large page range, and schedules a repeating 3-second advance on a
 * Handler that onDestroyView clears. Drag state reported by the page listener pauses advancing,
 * and the selected position modulo the list size lights one indicator dot.
 */
package com.wellebex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播
 *  
 */
@SuppressLint("ValidFragment")
public class ImportBannerMainFragment extends Fragment implements ViewPager.OnPageChangeListener{
	
	@CcInject(R.id.viewpager)
	private ViewPager viewpagerBanner;
	
	/**
	 * Banner image URLs; the page at position p shows entry p % bannerNum.
	 */
	public List<String> bannerRows;
	/**
	 * Set once in SomeThingInit from bannerRows.size() and used as the modulus that maps pager
	 * positions to banners, so it must be nonzero before any page is selected.
	 */
	private int bannerNum;
	/**
	 * Created in SomeThingInit on the main thread; it runs both the auto-advance task and the
	 * indicator-visibility post, and onDestroyView clears it.
	 */
	private Handler handler;
	/**
	 * True only while the user drags the pager; the auto-advance task reads it.
	 */
	private boolean istouch;
	@CcInject(R.id.img_indi1)
	private ImageView img_indi1;
	@CcInject(R.id.img_indi2)
	private ImageView img_indi2;
	@CcInject(R.id.img_indi3)
	private ImageView img_indi3;
	@CcInject(R.id.img_indi4)
	private ImageView img_indi4; 
	@CcInject(R.id.img_indi5)
	private ImageView img_indi5;
	@CcInject(R.id.img_indi6)
	private ImageView img_indi6;
	@CcInject(R.id.img_indi7)
	private ImageView img_indi7;
	@CcInject(R.id.img_indi8)
	private ImageView img_indi8;
	
	public ImportBannerMainFragment(List<String> bannerRows) {
		this.bannerRows = bannerRows;
	}
	
	public ImportBannerMainFragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_chart_main,
				container, false);
		ViewUtils.inject(this, rootView);
		// Only the list-taking constructor sets bannerRows, so after the system recreates this
		// fragment with the empty constructor the list is read back from the state written in
		// onSaveInstanceState.
		if (bannerRows == null && savedInstanceState != null) {
			bannerRows = savedInstanceState.getStringArrayList("bannerRows");
		}
		
		SomeThingInit();

		return rootView;
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (bannerRows != null) {
			// Copied into an ArrayList because putStringArrayList takes only that type.
			outState.putStringArrayList("bannerRows", new ArrayList<String>(bannerRows));
		}
	}

	@Override
	public void onDestroyView() {
		if (handler != null) {
			// Passing null removes every pending callback, which stops the self-reposting advance
			// task from touching the pager once the view is gone.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	private void SomeThingInit() {
		// Needs bannerRows to have been set by the constructor or restored from saved state.
		bannerNum = bannerRows.size();
		handler = new Handler();
		// The thread only posts setWhatImg back to the handler, so the indicator views are changed
		// on the main thread; the handler must already exist, which is why it is created first.
		MyThread myThread = new MyThread();
		myThread.start();
		// The child fragment manager is used because the pages are fragments nested inside this
		// one.
		viewpagerBanner.setAdapter(new MyPager(getChildFragmentManager()));
		viewpagerBanner.setOnPageChangeListener(this);
		// Starting at a multiple of the list size shows banner 0 first and leaves room to swipe
		// backwards; with 3 banners the pager starts at 300, and 300 % 3 = 0.
		viewpagerBanner.setCurrentItem(bannerNum*100);//设置初始显示位置
		reflushpager();
	}
	
	private void reflushpager() {
		// The task reposts itself every 3000 ms, so auto-advance runs until onDestroyView removes
		// it. A tick is skipped while the user drags.
		handler.postDelayed(new Runnable() {			
			@Override
			public void run() {
				if(!istouch){
					// Moves forward one position; the modulo mapping makes the banners wrap, e.g.
					// with 3 banners position 302 to 303 goes from banner 2 back to banner 0.
					int currentItem = viewpagerBanner.getCurrentItem();
					currentItem = currentItem + 1;
					viewpagerBanner.setCurrentItem(currentItem);
				}
				handler.postDelayed(this, 3000);
			}
		},3000);		
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			istouch = false;
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			istouch = true;
			break;
			
		case ViewPager.SCROLL_STATE_SETTLING:
			// Settling also clears the flag, so advancing resumes as soon as the finger lifts.
			istouch = false;
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
			
	}

	@Override
	public void onPageSelected(int position) {
		// For example, position 302 with 3 banners gives index 2, which lights the third dot.
		int whatImg = position % bannerNum;
		setImgIndi(whatImg);
	}
	
	/**
	 * 设置装不同颜色的图片
	 * @param position
	 */
	private void setImgIndi(int position){
		//全部设置为未选中
		img_indi1.setImageResource(R.drawable.indi_no);
		img_indi2.setImageResource(R.drawable.indi_no);
		img_indi3.setImageResource(R.drawable.indi_no);
		img_indi4.setImageResource(R.drawable.indi_no);
		img_indi5.setImageResource(R.drawable.indi_no);
		img_indi6.setImageResource(R.drawable.indi_no);
		
		// Only indexes 0 to 5 highlight a dot; any larger index leaves every dot shown as
		// unselected.
		switch (position) {
		case 0:img_indi1.setImageResource(R.drawable.indi_yes);break;
		case 1:img_indi2.setImageResource(R.drawable.indi_yes);break;
		case 2:img_indi3.setImageResource(R.drawable.indi_yes);break;
		case 3:img_indi4.setImageResource(R.drawable.indi_yes);break;
		case 4:img_indi5.setImageResource(R.drawable.indi_yes);break;
		case 5:img_indi6.setImageResource(R.drawable.indi_yes);break;
		default:
			break;
		}
	}
	
	/**
	 * Makes the first num indicators visible; any value outside 1 to 7 changes nothing, and the
	 * other dots keep the visibility set in the layout.
	 */
	private void setWhatImg(int num){
		switch (num) {
		case 1: img_indi1.setVisibility(View.VISIBLE);break;
		case 2: img_indi1.setVisibility(View.VISIBLE);img_indi2.setVisibility(View.VISIBLE);break;
		case 3: img_indi1.setVisibility(View.VISIBLE);img_indi2.setVisibility(View.VISIBLE);img_indi3.setVisibility(View.VISIBLE);break;
		case 4: img_indi1.setVisibility(View.VISIBLE);img_indi2.setVisibility(View.VISIBLE);img_indi3.setVisibility(View.VISIBLE);img_indi4.setVisibility(View.VISIBLE);break;
		case 5: img_indi1.setVisibility(View.VISIBLE);img_indi2.setVisibility(View.VISIBLE);img_indi3.setVisibility(View.VISIBLE);img_indi4.setVisibility(View.VISIBLE);img_indi5.setVisibility(View.VISIBLE);break;
		case 6: img_indi1.setVisibility(View.VISIBLE);img_indi2.setVisibility(View.VISIBLE);img_indi3.setVisibility(View.VISIBLE);img_indi4.setVisibility(View.VISIBLE);img_indi5.setVisibility(View.VISIBLE);img_indi6.setVisibility(View.VISIBLE);break;
		case 7: img_indi1.setVisibility(View.VISIBLE);img_indi2.setVisibility(View.VISIBLE);img_indi3.setVisibility(View.VISIBLE);img_indi4.setVisibility(View.VISIBLE);img_indi5.setVisibility(View.VISIBLE);img_indi6.setVisibility(View.VISIBLE);img_indi7.setVisibility(View.VISIBLE);break;

		default:
			break;
		}
	}
	
	class MyThread extends Thread{
		@Override
		public void run() {
			super.run();
			handler.post(new Runnable() {
				@Override
				public void run() {
					setWhatImg(bannerNum);
				}
			});
		}
	}
	
	class My extends PagerAdapter{

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return false;
		}
	}	

	class MyPager extends FragmentPagerAdapter{

		/**
		 * Holds the most recently created page fragment.
		 */
		private ImportBannerFragment bf = null;

		public MyPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			bf = new ImportBannerFragment(bannerRows.get(0));
			Log.v("MyDebug", "ImportBannerMainFragment MyPager getItem : " + bannerRows.get(arg0%bannerNum));
			bf = new ImportBannerFragment(bannerRows.get(arg0%bannerNum));
			return bf;
		}

		@Override
		public int getCount() {			
			// A fixed page count that gives the looping pager its range of positions.
			return 2000;
		}

	}
}
