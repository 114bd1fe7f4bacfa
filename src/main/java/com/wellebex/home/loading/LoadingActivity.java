/*
 * Splash screen that tries to show a server-chosen ad before moving on to LoginActivity. initData
 * reads the stored clientId and, if it is empty, goes straight to login; otherwise it requests the
 * ad and saves its fields. Once the image loads, runnableMoveToAd fades it in after 800 ms, and
 * runnableAdShowTimer then ticks once per second, showing a skip counter. A tap on the ad records
 * the click and opens a web, goods or stall page chosen by jumpType. Failures, skip, unmatched
 * taps and the end of the countdown all go through setGoToLogin, which navigates only once.
 */
package com.wellebex.home.loading;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.home.web.AdWebActivity;
import com.wellebex.home.web.UniteShareWebActivity;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.StallDetailActivity;
import com.wellebex.user.login.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {

	/**
	 * Created only in initData; the click listeners are set earlier in onCreate, which is why they
	 * check it for null.
	 */
	private Handler hand;
	private Runnable runnableMoveToAd;
	private Runnable runnableAdShowTimer;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageView mIVAd;

	private int durtion = 2500;// 持续时间，单位毫秒
	
	private TextView tvSkipCount;
	private View llSkip;
	private int delaySeconds = 3; // 延时秒数

	private boolean isAdScheduled;
	private boolean hasStartLogin = false;
	
	//以下为广告数据
	private int objectId,jumpType = -1; //对广告的点击
	/**
	 * With jumpType at -1 and an empty target, a tap before ad data arrives falls through to
	 * login.
	 */
	private String jumpTarget = "",shareMoment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		mIVAd = (ImageView) findViewById(R.id.iv_ad);

		tvSkipCount = (TextView) findViewById(R.id.tvSkipCount);
		llSkip = findViewById(R.id.llSkip);
		llSkip.setVisibility(View.INVISIBLE);
		llSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both pending runnables are removed so a queued fade-in or countdown cannot fire
				// after the user has chosen.
				if(hand!=null){
					if(runnableAdShowTimer!=null)
						hand.removeCallbacks(runnableAdShowTimer);
					if(runnableMoveToAd!=null)
						hand.removeCallbacks(runnableMoveToAd);
				}
				setGoToLogin();
			}
		});

		/**
		 * 对广告的点击
		 */
		mIVAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the timer here matters because the ad branches call finish without
				// setting hasStartLogin, so a surviving countdown would still open login.
				if(hand!=null){
					if(runnableAdShowTimer!=null)
						hand.removeCallbacks(runnableAdShowTimer);
					if(runnableMoveToAd!=null)
						hand.removeCallbacks(runnableMoveToAd);
				}
				HttpTool.clickRecord(1, objectId);
				// 图文跳转分为2种，分享才能浏览的图文，点击就能浏览的图文
				Intent intent;
				// Type 0 is a web page; a non-empty shareMoment selects the share-to-view page and
				// is appended with the user id as query parameters.
				if (jumpType == 0 && !TextUtils.isEmpty(jumpTarget)) {
					if (shareMoment != null && !shareMoment.equals("")) {
						 intent = new Intent(LoadingActivity.this,
								UniteShareWebActivity.class);
						intent.putExtra("url", jumpTarget + "?userId="
								+ BaseApplication.getLoginData().row.id+ "&shareMoment=" + shareMoment);
						intent.putExtra("jumpType", jumpType);
						startActivity(intent);
						finish();
					} else {
						intent = new Intent(LoadingActivity.this, AdWebActivity.class);
						intent.putExtra("url", jumpTarget + "?userId="
								+ BaseApplication.getLoginData().row.id);
						startActivity(intent);
						finish();
					}
				} else if (jumpType == 1 && !TextUtils.isEmpty(jumpTarget)) {
					// The target has the form supplierId|goodsId; the pipe is escaped because
					// split takes a regex, e.g. "7|42" gives supplierId 7 and goodsId 42.
					String[] split = jumpTarget.split("\\|");
					intent = new Intent(LoadingActivity.this,CommodityDetailActivity.class);
					intent.putExtra("fromBanner", true);
					intent.putExtra("goodsId", Integer.valueOf(split[1]));
					intent.putExtra("supplierId", Integer.valueOf(split[0]));
					startActivity(intent);
					finish();
				} else if (jumpType == 2 && !TextUtils.isEmpty(jumpTarget)) {
					intent = new Intent(LoadingActivity.this, StallDetailActivity.class);
					// For type 2 the whole target is a numeric supplier id.
					intent.putExtra("supplierId", Integer.valueOf(jumpTarget));
					startActivity(intent);
					finish();
				} else {
					setGoToLogin();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports resume and pause to the push library; exceptions are printed and swallowed so a
		// push error cannot break the lifecycle.
		try {
			JPushInterface.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			JPushInterface.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		hand = new Handler();
		imageLoader = BaseApplication.get().getImageLoader();
		options = BaseApplication.getOptionsBanner();

		runnableMoveToAd = new Runnable() {
			@Override
			public void run() {
				Animation a = AnimationUtils.loadAnimation(LoadingActivity.this,
						R.anim.alpha);
				mIVAd.setVisibility(View.VISIBLE);
				mIVAd.startAnimation(a);
				hand.postDelayed(runnableAdShowTimer,  1000);
			}
		};

		runnableAdShowTimer = new Runnable() {
			@Override
			public void run() {
				// Starting from 3, the first tick shows the skip control and text 2, the second
				// shows 1, and the third calls setGoToLogin. That is about 3.8 s after the image
				// loads: 800 ms, then three 1000 ms delays.
				if (delaySeconds > 4) {
					delaySeconds--;
					hand.postDelayed(runnableAdShowTimer,  1000);
				} else if(delaySeconds > 1) {
					llSkip.setVisibility(View.VISIBLE);
					tvSkipCount.setText(delaySeconds + "");
					delaySeconds--;
					tvSkipCount.setText(delaySeconds + "");
					hand.postDelayed(runnableAdShowTimer,  1000);
				} else {
					tvSkipCount.setText(delaySeconds + "");
					setGoToLogin();
				}
			}
		};

		// The stored id is the user key for the ad request; without one, no ad is fetched.
		String clientId = (String) SharedPreferencesUtils.getParam(this, "clientId", "");// clientId

		if (TextUtils.isEmpty(clientId)) {
			setGoToLogin();
			finish();

			return;
		}

		JSONObject object = new JSONObject();
		try {
			object.put("userId", clientId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The request parameters are the JSON text {"userId": clientId} in the params query.
		HttpTool.post("https://api.shop.example/app/project/openpage/getByUserLocation.htm?params="
				+ object.toString(), new HttpGetListener() {

			@Override
			public void onResponse(String response) {
				LogUtils.d("minminmin", "广告返回=" + response);
				try {
					JSONObject json = new JSONObject(response);
					// Status is compared as the string "200"; any other status, or a missing key
					// raising JSONException, goes to login.
					if (json.getString("status").equals("200")) {
						json = json.getJSONObject("info");
						String url = json.getString("imgUrl");
						objectId = json.getInt("id");
						jumpType = json.getInt("jumpType");
						jumpTarget = json.getString("jumpTarget");
						shareMoment = json.getString("shareMoment");

						imageLoader.displayImage(url, mIVAd, options,
								new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String arg0,
											View arg1) {
										LogUtils.d("minminmin", "广告下载开始");
									}

									@Override
									public void onLoadingFailed(String arg0,
											View arg1, FailReason arg2) {

										LogUtils.d("minminmin", "广告下载失败");
										setGoToLogin();
									}

									@Override
									public void onLoadingComplete(String arg0,
											View arg1, Bitmap arg2) {
										
										// isAdScheduled lets the ad be scheduled only once, even if
										// completion is reported more than once.
										if (!isAdScheduled) {
											isAdScheduled = true;
											LogUtils.d("minminmin", "广告下载成功");

											// Waits 800 ms before the fade-in, which in turn
											// starts the one-second countdown.
											hand.postDelayed(runnableMoveToAd, 800);
										}
									}

									@Override
									public void onLoadingCancelled(
											String arg0, View arg1) {
										setGoToLogin();
									}
								});
					} else {
						setGoToLogin();
					}
				} catch (JSONException e) {
					setGoToLogin();
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or server errors skip the ad entirely.
				setGoToLogin();
			}
		});
	}

	/**
	 * 无论广告是否下载成功，都可调用此方法进行登录
	 */
	public void setGoToLogin() {
		//多处回调都会请求跳转到登录页面，用此变量保证只跳转一次
		if(!hasStartLogin) { 
			// Set before startActivity, so later callbacks from the image loader, the timer or
			// clicks cannot open a second login screen.
			hasStartLogin = true;
			startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
			finish();
		}
	}
}
