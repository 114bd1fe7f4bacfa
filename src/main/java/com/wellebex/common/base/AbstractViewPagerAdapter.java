/*
 * Supplies ViewPager pages from a list: getCount follows mData, each page view comes from the
 * subclass's newView, and isViewFromObject matches a page by the view itself.
 */
package com.wellebex.common.base;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbstractViewPagerAdapter<T> extends PagerAdapter {

	protected List<T> mData;
	private SparseArray<View> mViews;

	public AbstractViewPagerAdapter(List<T> data) {
		mData = data;
		mViews = new SparseArray<>(data.size());
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Views are cached per position and never removed from mViews, so newView runs only once
		// per position; destroyItem only detaches the view from the container.
		View view = mViews.get(position);
		if (null == view) {
			view = newView(position);
			mViews.put(position, view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViews.get(position));
	}

	public T getItem(int pos) {
		return mData.get(pos);
	}

	public abstract View newView(int position);
}
