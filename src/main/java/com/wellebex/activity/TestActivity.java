/*
 * Requests rank-ad data over HTTP on creation and, when a response arrives, parses it as Banner
 * and adds an ImportBannerMainFragment to R.id.continer. The fragment is given a fixed list of
 * three image addresses built in the callback.
 */
package com.wellebex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.findview.ViewUtils;
import com.wellebex.fragment.ImportBannerMainFragment;
import com.wellebex.gson.Banner;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner_test);
		ViewUtils.inject(this);

		init();
	}

	private void init()
	{
		 String url = "http://shop.example/app/app/getRankAd.htm.htm?params=";

		HttpTool.get(url, new HttpGetListener() {

			// The empty handler means a failed request leaves the screen without a banner.
			@Override
			public void onErrorResponse(VolleyError e) {

			}

			@Override
			public void onResponse(String data) {
				Banner banner = HttpTool.parseJson(data, Banner.class);
				
				List<String> rows = banner . rows ;

				final List < String > listHardCode = new ArrayList < String > ();

				listHardCode .add("https://images.example:8443/bluestore-ui/resources/images/banner/supply_banner1.png");
				listHardCode .add("https://images.example:8443/bluestore-ui/resources/images/banner/supply_banner2.png");
				listHardCode .add("https://images.example:8443/bluestore-ui/resources/images/banner/supply_banner3.png");
				Log . v("MyDebug" , "test banner=" + listHardCode . toString ());
				// The transaction runs from a network callback that can arrive after the activity
				// saved its state, so commitAllowingStateLoss avoids the exception a plain commit
				// throws then.
				if(listHardCode . size ()>0){
								// 加载图片
								getSupportFragmentManager()
										.beginTransaction()
										.add(R.id.continer ,
														new ImportBannerMainFragment(listHardCode ))
										.commitAllowingStateLoss();
								}
			}

		});
	}
}
