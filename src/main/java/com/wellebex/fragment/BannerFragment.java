/*
 * Shows one page of the banner carousel: a single ImageView filled from an image address. The
 * address arrives through the constructor. onCreateView inflates the layout, injects the
 * ImageView, then passes the address, the view and the shared banner display options to the
 * application's image loader.
 */
package com.wellebex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.activeandroid.util.Log;
import com.wellebex.R;
import com.wellebex.app.MyApplication;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Description: 显示一张图片，ViewPager显示多张图片，填充的是此对象
 */
@SuppressLint("ValidFragment")
public class BannerFragment extends Fragment {
	
	@CcInject(R.id.img_banner)
	private ImageView img_banner;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String bannerUrl;
	
	public BannerFragment(){
		
	}
	/**
	 * Stores the address to load. The empty constructor leaves bannerUrl null, and onCreateView
	 * passes it on unchanged.
	 */
	public BannerFragment(String bannerUrl){
		this.bannerUrl = bannerUrl;
		Log.v("MyDebug", "BannerFragment : url for load : " + bannerUrl);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		View inflate = inflater.inflate(R.layout.fragment_banner, container,false);
		// Injection must come first so that img_banner is set when displayImage runs a few lines
		// below.
		ViewUtils.inject(this, inflate);
		imageLoader = MyApplication.getImageLoader();
		options = MyApplication.getOptionsBannerForChar();
		Log.v("MyDebug", "BannerFragment : LoadImage : " + bannerUrl);
		imageLoader.displayImage(bannerUrl, img_banner, options);
		return inflate;
	}

}
