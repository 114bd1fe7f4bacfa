package com.wellebex.fragment;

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

public class ImportBannerFragment extends Fragment {
	
	@CcInject(R.id.img_banner)
	private ImageView img_banner;
	
	/**
	 * Stays null unless the one-argument constructor set it or the arguments carry it (a fragment
	 * the system recreated); this value is passed straight to displayImage.
	 */
	private String bannerUrl = null;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public ImportBannerFragment() {
		Log.v("MyDebug", "ImportBannerFragment : url for load null. ");
	}
	
	/**
	 * The URL is kept in this field and in the arguments, which the system restores when it
	 * recreates the fragment with the no-argument constructor; it is read when the view is created.
	 */
	public ImportBannerFragment(String url) {
		bannerUrl = url;
		Bundle args = new Bundle();
		args.putString("bannerUrl", url);
		setArguments(args);
		Log.v("MyDebug", "ImportBannerFragment : url for load : " + url);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_import_banner,
				container, false);
		// Must run before displayImage below; img_banner is filled in by this injection.
		ViewUtils.inject(this, rootView);		
		
		imageLoader = MyApplication.getImageLoader();
		options = MyApplication.getOptionsBannerForChar();
		if (getArguments() != null) {
			bannerUrl = getArguments().getString("bannerUrl");
		}
		Log.v("MyDebug", "BannerFragment : LoadImage : " + bannerUrl);
		imageLoader.displayImage(bannerUrl, img_banner, options);
		
		return rootView;
		
	}

}
