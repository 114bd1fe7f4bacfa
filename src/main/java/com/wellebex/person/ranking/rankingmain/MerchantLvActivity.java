/*
 * Shows the merchant level screen: five tiers from ordinary to diamond, how many merchants are at
 * each tier, the user's nickname and tier icon, which tiers are unlocked, and the date each tier
 * was reached. onCreate only binds views through instanceTool, and all values come from intent
 * extras read in initData. initData then calls unlock and setImgUserIcon, which depend on
 * merchantLv, and after that time, which depends on the timestamp fields set just before it.
 * Tapping any of the five tier rows opens a privileges web page for that tier.
 */
package com.wellebex.person.ranking.rankingmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.view.NewLeavelView;
import com.wellebex.home.web.WebActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MerchantLvActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_bronzeLv_no_unlock;
	private ImageView img_silverLv_no_unlock;
	private ImageView img_glodLv_no_unlock;
	private ImageView img_diamondLv_no_unlock;
	
	private TextView tv_user_lv;
	
	private ImageView img_bronzeLv_unlock;
	private ImageView img_silverLv_unlock;
	private ImageView img_glodLv_unlock;
	private ImageView img_diamondLv_unlock;
	
	private TextView tv_many_merchant1;
	private TextView tv_many_merchant2;
	private TextView tv_many_merchant3;
	private TextView tv_many_merchant4;
	private TextView tv_many_merchant5;
	
	/**
	 * Shown in place of the matching tv_no_unlockN label once a tier is reached, and time() writes
	 * that tier's date into it.
	 */
	private TextView tv_no_unlock_1;
	private TextView tv_no_unlock_2;
	private TextView tv_no_unlock_3;
	private TextView tv_no_unlock_4;
	private TextView tv_no_unlock_5;
	
	/**
	 * Hidden for the current tier by unlock(); the first one is always hidden by time().
	 */
	private TextView tv_no_unlock1;
	private TextView tv_no_unlock2;
	private TextView tv_no_unlock3;
	private TextView tv_no_unlock4;
	private TextView tv_no_unlock5;
	
	private ImageView iv_user_icon;
	private NewLeavelView leavelview;
	
	private TextView btn_head_left_text;
	/**
	 * Copy of the point total taken from the intent.
	 */
	private Double totalPoint;//累计总积分

	private int merchantLvNumber;//商户等级编号

	private String merchantLv;  //商户等级

	/**
	 * Used as the first tier's date when toNormalTime is 0.
	 */
	private long upgradeTime;//月更期
	
	/**
	 * A value of 0 means no date, and time() then leaves that tier's label text as laid out.
	 */
	private long toNormalTime;//普通会员 判断时间戳
	private long toBronzeTime;//铜牌会员时间戳
	private long toSilverTime;//银牌会员时间戳
	private long toGoldTime;//金牌会员时间戳
	private long toDiamondTime;//钻石会员时间戳
	
	/**
	 * Formats milliseconds since the epoch in the device's default time zone.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_lv);
		setTitleBar(R.string.merchant_lv);
		instanceTool();
		showBackBlue();

	}

	/**
	 * Binds every view field and registers the five tier rows, and it has to run before initData
	 * writes to these views.
	 */
	private void instanceTool() {
		img_bronzeLv_no_unlock = (ImageView) findViewById(R.id.img_bronzeLv_no_unlock);
		img_silverLv_no_unlock = (ImageView) findViewById(R.id.img_silverLv_no_unlock);
		img_glodLv_no_unlock = (ImageView) findViewById(R.id.img_glodLv_no_unlock);
		img_diamondLv_no_unlock = (ImageView) findViewById(R.id.img_diamondLv_no_unlock);
		
		tv_user_lv = (TextView) findViewById(R.id.tv_user_lv);
		
		img_bronzeLv_unlock = (ImageView) findViewById(R.id.img_bronzeLv_unlock);
		img_silverLv_unlock = (ImageView) findViewById(R.id.img_silverLv_unlock);
		img_glodLv_unlock = (ImageView) findViewById(R.id.img_glodLv_unlock);
		img_diamondLv_unlock = (ImageView) findViewById(R.id.img_diamondLv_unlock);
		
		tv_many_merchant1 = (TextView) findViewById(R.id.tv_many_merchant1);
		tv_many_merchant2 = (TextView) findViewById(R.id.tv_many_merchant2);
		tv_many_merchant3 = (TextView) findViewById(R.id.tv_many_merchant3);
		tv_many_merchant4 = (TextView) findViewById(R.id.tv_many_merchant4);
		tv_many_merchant5 = (TextView) findViewById(R.id.tv_many_merchant5);
		
		iv_user_icon = (ImageView) findViewById(R.id.fr_user_icon);

		btn_head_left_text = (TextView) findViewById(R.id.btn_head_left_text);
		btn_head_left_text.setText("返回");

		leavelview = (NewLeavelView) findViewById(R.id.leavelview);
		
		tv_no_unlock1 = (TextView) findViewById(R.id.tv_no_unlock1);
		tv_no_unlock2 = (TextView) findViewById(R.id.tv_no_unlock2);
		tv_no_unlock3 = (TextView) findViewById(R.id.tv_no_unlock3);
		tv_no_unlock4 = (TextView) findViewById(R.id.tv_no_unlock4);
		tv_no_unlock5 = (TextView) findViewById(R.id.tv_no_unlock5);
		
		tv_no_unlock_1 = (TextView) findViewById(R.id.tv_no_unlock_1);
		tv_no_unlock_2 = (TextView) findViewById(R.id.tv_no_unlock_2);
		tv_no_unlock_3 = (TextView) findViewById(R.id.tv_no_unlock_3);
		tv_no_unlock_4 = (TextView) findViewById(R.id.tv_no_unlock_4);
		tv_no_unlock_5 = (TextView) findViewById(R.id.tv_no_unlock_5);
	
	findViewById(R.id.layout1).setOnClickListener(this);
	findViewById(R.id.layout2).setOnClickListener(this);
	findViewById(R.id.layout3).setOnClickListener(this);
	findViewById(R.id.layout4).setOnClickListener(this);
	findViewById(R.id.layout5).setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		
		// The point total defaults to 0, while each tier count and the level number default to 1.
		double totalPoint = intent.getDoubleExtra("info.totalPoint", 0);
		int normalNumber = intent.getIntExtra("normalNumber", 1);//普通商户等级集合个数
		int bronzeNumber = intent.getIntExtra("bronzeNumber", 1);//铜牌商户等级集合个数
		int silverNumber = intent.getIntExtra("silverNumber", 1);//银牌商户等级集合个数
		int goldNumber = intent.getIntExtra("goldNumber", 1);//金牌商户等级集合个数
		int diamondNumber = intent.getIntExtra("diamondNumber", 1);// 钻石商户等级集合个数
		merchantLvNumber = intent.getIntExtra("merchantLvNumber", 1);
		// This has no default. getStringExtra gives null when the extra is absent, and both
		// setImgUserIcon and unlock call equals on it, so the caller must always supply it.
		merchantLv = intent.getStringExtra("merchantLv");
		
		// The double goes through a string into a Float, so 1234.5 becomes "1234.5" and then
		// 1234.5f; digits beyond float precision are lost.
		leavelview.setScore(Float.valueOf("" + totalPoint), merchantLvNumber);
		
		this.totalPoint = totalPoint;
		
		tv_user_lv.setText(BaseApplication.getLoginData().row.nickname);
		
		// Each count is shown with a fixed suffix, so normalNumber 12 gives "12家商户在此等级".
		tv_many_merchant1.setText(""+normalNumber+"家商户在此等级");
		tv_many_merchant2.setText(""+bronzeNumber+"家商户在此等级");
		tv_many_merchant3.setText(""+silverNumber+"家商户在此等级");
		tv_many_merchant4.setText(""+goldNumber+"家商户在此等级");
		tv_many_merchant5.setText(""+diamondNumber+"家商户在此等级");
		
		//设置图标
		unlock();
		
		setImgUserIcon();
		
		// time() reads these fields, so they must be set before it is called below; unlock and
		// setImgUserIcon need only merchantLv.
		toNormalTime = intent.getLongExtra("toNormalTime", 0);
		toBronzeTime = intent.getLongExtra("toBronzeTime", 0);
		toSilverTime = intent.getLongExtra("toSilverTime", 0);
		toGoldTime = intent.getLongExtra("toGoldTime", 0);
		toDiamondTime = intent.getLongExtra("toDiamondTime", 0);
		
		upgradeTime = intent.getLongExtra("upgradeTime", 0);
		//解锁时间
		time();
		
	}

	private void setImgUserIcon() {
		// Only exact matches with the five tier names change the icon; any other value leaves the
		// icon from the layout.
		if(merchantLv.equals("普通商户")){
			iv_user_icon.setImageResource(R.drawable.ordinarylicon);
		}else if(merchantLv.equals("铜牌商户")){
			iv_user_icon.setImageResource(R.drawable.bronzemedalicon);
		}else if(merchantLv.equals("银牌商户")){
			iv_user_icon.setImageResource(R.drawable.silvermedalicon);
		}else if(merchantLv.equals("金牌商户")){
			iv_user_icon.setImageResource(R.drawable.goldmedalicon);
		}else if(merchantLv.equals("钻石商户")){
			iv_user_icon.setImageResource(R.drawable.diamondsicon);
		}
	}

	/**
	 * Each tier reveals the unlocked images from bronze up to itself but swaps only its own tier's
	 * text label. For example, a gold merchant hides the locked images for bronze, silver and
	 * gold, shows their unlocked images, and swaps label 4 only. The ordinary tier matches no
	 * branch. Because the names differ, at most one branch runs.
	 */
	protected void unlock() {
		if(merchantLv.equals("铜牌商户")){
			tv_no_unlock2.setVisibility(View.GONE);
			tv_no_unlock_2.setVisibility(View.VISIBLE);
			
			img_bronzeLv_no_unlock.setVisibility(View.GONE);
			img_bronzeLv_unlock.setVisibility(View.VISIBLE);
		}
		if(merchantLv.equals("银牌商户")){
			tv_no_unlock3.setVisibility(View.GONE);
			tv_no_unlock_3.setVisibility(View.VISIBLE);
			
			img_bronzeLv_no_unlock.setVisibility(View.GONE);
			img_silverLv_no_unlock.setVisibility(View.GONE);
			
			img_bronzeLv_unlock.setVisibility(View.VISIBLE);
			img_silverLv_unlock.setVisibility(View.VISIBLE);
		}
		if(merchantLv.equals("金牌商户")){
			tv_no_unlock4.setVisibility(View.GONE);
			tv_no_unlock_4.setVisibility(View.VISIBLE);
			
			img_bronzeLv_no_unlock.setVisibility(View.GONE);
			img_silverLv_no_unlock.setVisibility(View.GONE);
			img_glodLv_no_unlock.setVisibility(View.GONE);
			
			img_bronzeLv_unlock.setVisibility(View.VISIBLE);
			img_silverLv_unlock.setVisibility(View.VISIBLE);
			img_glodLv_unlock.setVisibility(View.VISIBLE);
		}
		if(merchantLv.equals("钻石商户")){
			tv_no_unlock5.setVisibility(View.GONE);
			tv_no_unlock_5.setVisibility(View.VISIBLE);
			
			img_bronzeLv_no_unlock.setVisibility(View.GONE);
			img_silverLv_no_unlock.setVisibility(View.GONE);
			img_glodLv_no_unlock.setVisibility(View.GONE);
			img_diamondLv_no_unlock.setVisibility(View.GONE);
			
			img_bronzeLv_unlock.setVisibility(View.VISIBLE);
			img_silverLv_unlock.setVisibility(View.VISIBLE);
			img_glodLv_unlock.setVisibility(View.VISIBLE);
			img_diamondLv_unlock.setVisibility(View.VISIBLE);
		}
	}

	protected void time() {
		// Both branches swap the first tier's labels the same way; they differ only in the date,
		// which is toNormalTime when set and otherwise upgradeTime.
		if(toNormalTime==0){
			tv_no_unlock1.setVisibility(View.GONE);
			tv_no_unlock_1.setVisibility(View.VISIBLE);
			tv_no_unlock_1.setText(formatTime(upgradeTime));
		}else{
			tv_no_unlock1.setVisibility(View.GONE);
			tv_no_unlock_1.setVisibility(View.VISIBLE);
			tv_no_unlock_1.setText(formatTime(toNormalTime));
		}
		// The other tiers get text only when their timestamp is nonzero, and whether that label is
		// visible was already decided by unlock().
		if(toBronzeTime!=0){
			tv_no_unlock_2.setText(formatTime(toBronzeTime));
		}
		if(toSilverTime!=0){
			tv_no_unlock_3.setText(formatTime(toSilverTime));
		}
		if(toGoldTime!=0){
			tv_no_unlock_4.setText(formatTime(toGoldTime));
		}
		if(toDiamondTime!=0){
			tv_no_unlock_5.setText(formatTime(toDiamondTime));
		}
	}
	
	/**
	 * 将时间戳格式化为 yyyy/MM/dd
	 */
	private String formatTime(long time) {
		return sDateFormat.format(new Date(time));
	}

	@Override
	public void onClick(View v) {
		// The title is the same for every row; only the url set below differs.
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("title", "等级特权");
		
		// The show parameter 1 to 5 follows layout1 to layout5. Only these five rows have this
		// listener, so every click sets a url.
		switch (v.getId()) {
		case R.id.layout1:
			intent.putExtra("url", "https://portal.example/html/app/djtq.html?t=" + System.currentTimeMillis() + "&userId="
					+ BaseApplication.getLoginData().row.id + "&show=1");
			break;
		case R.id.layout2:
			intent.putExtra("url", "https://portal.example/html/app/djtq.html?t=" + System.currentTimeMillis() + "&userId="
					+ BaseApplication.getLoginData().row.id + "&show=2");
			break;
		case R.id.layout3:
			intent.putExtra("url", "https://portal.example/html/app/djtq.html?t=" + System.currentTimeMillis() + "&userId="
					+ BaseApplication.getLoginData().row.id + "&show=3");
			break;
		case R.id.layout4:
			intent.putExtra("url", "https://portal.example/html/app/djtq.html?t=" + System.currentTimeMillis() + "&userId="
					+ BaseApplication.getLoginData().row.id + "&show=4");
			break;
		case R.id.layout5:
			intent.putExtra("url", "https://portal.example/html/app/djtq.html?t=" + System.currentTimeMillis() + "&userId="
					+ BaseApplication.getLoginData().row.id + "&show=5");
			break;
		}
		startActivity(intent);
	}

}
