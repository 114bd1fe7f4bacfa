/*
 * Pages a ViewPager through the given fragment list by index, and reports zero pages for a null
 * list. The list reference is kept as passed, not copied.
 */
package com.wellebex.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 商品类别页的ViewPager适配器，每个类别一个Fragment
 */
public class ShopVpAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> fragments;

	public ShopVpAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
}
