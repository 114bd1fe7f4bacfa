/*
 * Runs an auto-advancing image carousel: a ViewPager whose pages are BannerFragment instances,
 * with a row of dot indicators below it. The image paths come from the constructor or, after
 * recreation, from saved state. SomeThingInit shows one dot per image, installs the adapter, jumps
 * to a far position and schedules a three-second advance on a Handler. Selecting a page maps its
 * position back to an image index to light the matching dot. Dragging pauses the advance until the
 * user lets go, and onDestroyView removes the pending task.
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
 * Description: ViewPager的主容器，图片作为它的子Fragment
 */
@SuppressLint("ValidFragment")
public class BannerMainFragment extends Fragment implements ViewPager.OnPageChangeListener {

	@CcInject(R.id.viewpager)
	private ViewPager viewpagerBanner;// 真正可以滑动的ViewPager
	// ViewPager下面的点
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
	/**
	 * Main-thread Handler created in SomeThingInit. It holds the self-reposting advance task until
	 * onDestroyView clears it.
	 */
	private Handler handler;
	/**
	 * True only while the user drags. The advance task reads it to skip a step.
	 */
	private boolean istouch;
	/**
	 * Relative image paths; each page puts a fixed base address in front of them.
	 */
	List<String> bannerRows;
	private int bannerNum;// 多少张图片

	public BannerMainFragment(List<String> bannerRows) {
		this.bannerRows = bannerRows;
	}
	
	public BannerMainFragment(){
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_chart_main, container, false);
		ViewUtils.inject(this, inflate);
		// Falls back to the list saved in onSaveInstanceState when the fragment was recreated
		// through the empty constructor. SomeThingInit calls size on it, so bannerRows must be set
		// by this point.
		if (bannerRows == null && savedInstanceState != null) {
			bannerRows = savedInstanceState.getStringArrayList("bannerRows");
		}
		SomeThingInit();
		return inflate;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (bannerRows != null) {
			// Copied into an ArrayList because putStringArrayList takes that type, while the field
			// accepts any List.
			outState.putStringArrayList("bannerRows", new ArrayList<String>(bannerRows));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the repeating advance task so it no longer touches the destroyed pager. handler
		// is replaced in SomeThingInit on every onCreateView.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 初始化一些数据，获得图片个数，图片主页
	 */
	private void SomeThingInit() {

		// bannerNum is the divisor in every position-to-image mapping below.
		bannerNum = bannerRows.size();

		handler = new Handler();
		setWhatImg(bannerNum);
		viewpagerBanner.setAdapter(new MyPager(getChildFragmentManager()));
		viewpagerBanner.setOnPageChangeListener(this);
		// 从较大的位置开始，循环取（值％图片个数）的图片
		viewpagerBanner.setCurrentItem(bannerNum * 100);
		// Runs after the jump to bannerNum * 100. With three images that is item 300, and 300 % 3
		// is 0, so the first image shows with room left to swipe backward.
		reflushpager();
	}

	private void reflushpager() {
		// The task posts itself again every 3000 ms whether or not it advanced, so the loop keeps
		// running until onDestroyView removes it.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!istouch) {
					int item = viewpagerBanner.getCurrentItem();
					viewpagerBanner.setCurrentItem(item + 1);
				}
				handler.postDelayed(this, 3000);
			}
		}, 3000);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Only dragging pauses auto-advance.
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			istouch = false;
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			istouch = true;
			break;
		// Settling counts as not touching, so a fling ends the pause as soon as the finger lifts.
		case ViewPager.SCROLL_STATE_SETTLING:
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
		// Maps the virtual page back to an image index: with 4 images, page 401 gives 1 and lights
		// the second dot.
		int whatImg = position % bannerNum;
		setImgIndi(whatImg);
	}

	/**
	 * 点告诉当前是第几张图片，最多6个点
	 * 
	 * @param position
	 */
	private void setImgIndi(int position) {

		// Only the first six dots take part here; an index of 6 or more leaves every dot unlit.
		img_indi1.setImageResource(R.drawable.indi_no);
		img_indi2.setImageResource(R.drawable.indi_no);
		img_indi3.setImageResource(R.drawable.indi_no);
		img_indi4.setImageResource(R.drawable.indi_no);
		img_indi5.setImageResource(R.drawable.indi_no);
		img_indi6.setImageResource(R.drawable.indi_no);

		switch (position) {
		case 0:
			img_indi1.setImageResource(R.drawable.indi_yes);
			break;
		case 1:
			img_indi2.setImageResource(R.drawable.indi_yes);
			break;
		case 2:
			img_indi3.setImageResource(R.drawable.indi_yes);
			break;
		case 3:
			img_indi4.setImageResource(R.drawable.indi_yes);
			break;
		case 4:
			img_indi5.setImageResource(R.drawable.indi_yes);
			break;
		case 5:
			img_indi6.setImageResource(R.drawable.indi_yes);
			break;
		default:
			break;
		}
	}

	/**
	 * 一个ViewPager可以显示xx张图片，确定点显示的数量
	 */
	private void setWhatImg(int num) {
		
		// Dots keep their layout visibility except the first num, which are made visible. A num
		// below 1 or above 7 changes nothing.
		switch (num) {
		case 1:
			img_indi1.setVisibility(View.VISIBLE);
			break;
		case 2:
			img_indi1.setVisibility(View.VISIBLE);
			img_indi2.setVisibility(View.VISIBLE);
			break;
		case 3:
			img_indi1.setVisibility(View.VISIBLE);
			img_indi2.setVisibility(View.VISIBLE);
			img_indi3.setVisibility(View.VISIBLE);
			break;
		case 4:
			img_indi1.setVisibility(View.VISIBLE);
			img_indi2.setVisibility(View.VISIBLE);
			img_indi3.setVisibility(View.VISIBLE);
			img_indi4.setVisibility(View.VISIBLE);
			break;
		case 5:
			img_indi1.setVisibility(View.VISIBLE);
			img_indi2.setVisibility(View.VISIBLE);
			img_indi3.setVisibility(View.VISIBLE);
			img_indi4.setVisibility(View.VISIBLE);
			img_indi5.setVisibility(View.VISIBLE);
			break;
		case 6:
			img_indi1.setVisibility(View.VISIBLE);
			img_indi2.setVisibility(View.VISIBLE);
			img_indi3.setVisibility(View.VISIBLE);
			img_indi4.setVisibility(View.VISIBLE);
			img_indi5.setVisibility(View.VISIBLE);
			img_indi6.setVisibility(View.VISIBLE);
			break;
		case 7:
			img_indi1.setVisibility(View.VISIBLE);
			img_indi2.setVisibility(View.VISIBLE);
			img_indi3.setVisibility(View.VISIBLE);
			img_indi4.setVisibility(View.VISIBLE);
			img_indi5.setVisibility(View.VISIBLE);
			img_indi6.setVisibility(View.VISIBLE);
			img_indi7.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	class My extends PagerAdapter {

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return false;
		}

	}

	/**
	 * ViewPager的内容，
	 *
	 */
	class MyPager extends FragmentPagerAdapter {

		public MyPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Builds a new BannerFragment for each virtual position and cycles through the images
			// by position % bannerNum. FragmentPagerAdapter keeps the fragments it creates in the
			// child manager, so getItem runs only for positions not yet created.
			BannerFragment bf = new BannerFragment("http://api.example/" + bannerRows.get(position % bannerNum));
			Log.v("MyDebug", "BannerMainFragment MyPager getItem : http://api.example/" + bannerRows.get(position % bannerNum));
			return bf;
		}

		@Override
		public int getCount() {
			// A fixed virtual page count that makes the carousel look endless. The start position
			// bannerNum * 100 and each automatic step must stay below it.
			return 2000;
		}
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			setWhatImg(bannerNum);
		}
	}

}
