/*
 * Shows a splash screen that asks the server for a banner image path, loads that image into
 * img_banner, and then opens LoginActivity and finishes itself. Two paths race to leave the
 * screen. One is a timer posted on hand after durtion milliseconds. The other is the image
 * loader's success callback, which waits 800 ms, fades the banner in and leaves 3000 ms later. The
 * isGoToLogin flag is shared between them, so whichever path sets it first is the one that
 * navigates.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.app.MyApplication;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {
	/**
	 * Milliseconds before the fallback timer opens the login screen; with 2500, a banner that
	 * finishes loading later than that is never shown.
	 */
	private int durtion = 2500;
	/**
	 * Set by whichever path leaves first; the timer and the image callback both test it, so only
	 * the first one to set it starts LoginActivity.
	 */
	private boolean isGoToLogin;
	private ImageView img_banner;
	private Handler hand;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welicome);
		init();
	}
	
	private void init(){
		img_banner = (ImageView) findViewById(R.id.img_banner);
		hand = new Handler();
		imageLoader = MyApplication.getImageLoader();
		options = MyApplication.getOptionsBanner();

		String url = "http://api.example/app/app/getLoginIcon.htm?params=";
		
		HttpTool.post(url, new HttpGetListener() {
			@Override
			public void onResponse(String result) {
				LogUtils.e("tag", "广告返回="+result);
				JSONObject ob;
				try {
					ob = new JSONObject(result);
					// Only a "status" of "200" loads a banner; any other status or a parse error
					// leaves the fallback timer to move on by itself.
					if(ob.getString("status").equals("200")){
						String info = ob.getString("info");
						imageLoader.displayImage("http://api.example/"+info,img_banner, options, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								
								LogUtils.e("tag", "广告下载开始");
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								
								LogUtils.e("tag", "广告下载失败");
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

								if(isGoToLogin){
									return;
								}else{
									isGoToLogin = true;
								}
								
								LogUtils.e("tag", "广告下载成功");
								// On the success path there is an 800 ms pause, the banner fades
								// in, and the login screen opens 3000 ms later, about 3.8 s after
								// the load completed.
								hand.postDelayed(new Runnable() {
									@Override
									public void run() {

										Animation anim = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.alpha);
										img_banner.setVisibility(View.VISIBLE);
										img_banner.startAnimation(anim);
										hand.postDelayed(new Runnable() {
											@Override
											public void run() {
												
												startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
												finish();
											}
										}, 3000);
										
									}
								}, 800);
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			
			@Override
			public void onErrorResponse(VolleyError e) {
			}
		});
		// Runs after durtion ms whether or not the request answered, and does nothing if the
		// success path already claimed isGoToLogin.
		hand.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!isGoToLogin){
					isGoToLogin = true;
					startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
					finish();
				}
			}
		}, durtion);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Push and analytics SDKs get every resume and pause so their sessions follow this screen;
		// an exception from either is printed and does not stop the lifecycle call.
		try {
			JPushInterface.onResume(this);
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			JPushInterface.onPause(this);
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
