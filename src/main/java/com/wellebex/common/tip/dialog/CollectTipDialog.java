/*
 * Shows a short-lived tip with an icon, a main line and an optional extra line, then closes by
 * itself. Once the dialog is shown, a message is queued on a main-looper Handler, and delivery of
 * that message calls dismiss(). The static helpers build the dialog with preset texts and the
 * collect icon and show it immediately. Both show() and dismiss() do nothing while the owning
 * Activity is finishing, so a timed dismiss arriving then is dropped. The setters use views
 * assigned in onCreate, so they work only after the dialog has been created.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.LogUtils;

/**
 * @describe 提示收藏操作成功/失败的Dialog
 *
 */
public class CollectTipDialog extends Dialog {
	private ImageView mIVImg;
	private TextView mTVText,mTVExtra;
	private Activity mContext;
	/**
	 * sendWhat tags the auto-dismiss message. delayTime is in milliseconds, so 2000 closes the tip
	 * two seconds after it appears.
	 */
	private int resId,sendWhat=1001;
	private String text,strExtra;
	private long delayTime = 2000;
	
	/**构造并show收藏成功的Dialog*/
	public static void showCollectSuccessDialog(Activity context) {
		new CollectTipDialog(context, "收藏成功","可至收藏夹查看", R.drawable.ic_collect_tip).show();
	}
	/**构造并show收藏成功的Dialog*/
	public static void showCollectSuccessDialog(Activity context,String str) {
		new CollectTipDialog(context, str, R.drawable.ic_collect_tip).show();
	}
	/**构造并show取消收藏Dialog*/
	public static void showCollectFailueDialog(Activity context) {
		new CollectTipDialog(context, "取消收藏", R.drawable.ic_collect_tip).show();
	}
	/**构造并show取消收藏Dialog*/
	public static void showCollectFailueDialog(Activity context,String str) {
		new CollectTipDialog(context, str, R.drawable.ic_collect_tip).show();
	}
	/**
	 * 构造函数
	 */
	public CollectTipDialog(Activity context, String text, int resId) {
		super(context,R.style.dialog);
		this.mContext = context;
		this.text = text;
		this.resId = resId;
	}
	/**
	 * 构造函数
	 */
	public CollectTipDialog(Activity context, String text,String strExtra, int resId) {
		super(context,R.style.dialog);
		this.mContext = context;
		this.text = text;
		this.strExtra = strExtra;
		this.resId = resId;
		LogUtils.e("CollectTipDialog", "text:"+text+";strExtra:"+this.strExtra);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_collect_tip);
		mIVImg = (ImageView) findViewById(R.id.img);
		mTVText = (TextView) findViewById(R.id.text);
		mTVExtra = (TextView) findViewById(R.id.extra);
		
		// A resId of 0 or an empty text keeps whatever the layout already defines.
		if(resId != 0){			
			mIVImg.setImageResource(resId);
		}
		if(!TextUtils.isEmpty(text)){
			mTVText.setText(text);
		}
		LogUtils.e("CollectTipDialog", "onCreate  text:"+text+";strExtra:"+this.strExtra);
		// The extra line is hidden when absent, so the constructor without strExtra shows only the
		// main line.
		if(!TextUtils.isEmpty(strExtra)){
			mTVExtra.setVisibility(View.VISIBLE);
			mTVExtra.setText(strExtra);
		}else{
			mTVExtra.setVisibility(View.GONE);
		}
		// The timer starts on show rather than on create, so the delay counts from when the tip
		// becomes visible.
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				mHandler.sendEmptyMessageDelayed(sendWhat, delayTime);
			}
		});
	}
	
	/**
	 * Only ever reveals the extra line. An empty value leaves its current text and visibility
	 * unchanged.
	 */
	public void setExtra(String strExtra){
		if(!TextUtils.isEmpty(strExtra)){
			mTVExtra.setText(strExtra);
			mTVExtra.setVisibility(View.VISIBLE);
		}
	}
	
	public void setText(String text){
		if(!TextUtils.isEmpty(text)){
			mTVText.setText(text);
		}
	}
	
	public void setImg(int resId){
		if(resId != 0){			
			mIVImg.setImageResource(resId);
		}
	}
	
	/** 隔时消失 */
	private Handler mHandler = new Handler(BaseApplication.get().getMainLooper()) {
		// Overriding dispatchMessage takes every message directly. Only a message whose what
		// equals sendWhat has any effect, and posted Runnables are not run.
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what == sendWhat){
				dismiss();
			}
		}
	};
	
	@Override
	public void show() {
		// A finishing Activity cannot host a new dialog window, so show is skipped. mContext is
		// set by both constructors.
		if (mContext != null && !mContext.isFinishing()) {			
			super.show();
		}
	}
	
	
	@Override
	public void dismiss() {
		if (mContext != null && !mContext.isFinishing()) {			
			super.dismiss();
		}
	}
}
