/*
 * Pager adapter that builds one page per URL in its list. Each page inflates item_large_image and
 * loads the URL into its zoomable PhotoView through SomeTools.newDisplayImg, and the page is
 * removed when the pager discards it. The list is kept by reference, so it is the same list the
 * activity counts.
 */
package com.wellebex.shop.image;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.R;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class LargeViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> dataSet;

    LargeViewPagerAdapter(Context context, List<String> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
    }


    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // matches page and key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_large_image, null);
        PhotoView iv = (PhotoView) view.findViewById(R.id.ivLarge);
        SomeTools.newDisplayImg(dataSet.get(position), iv);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
