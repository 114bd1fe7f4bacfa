/*
 * Collects a three-character check code from an on-screen keypad and submits it with the courier
 * and task identifiers carried by the launching Intent. Keypad buttons all route through onClick,
 * which fills, clears or steps back across three text slots, with the Num counter holding the next
 * slot to fill. Confirm joins the slots and posts them. A status of "200" forwards the same values
 * plus the server's info to KuaiDiLuRuActivity and closes this screen, while any other status
 * shows the server's message. The underlined phone text offers to call the courier, falling back
 * to the dialer when a direct call is refused.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.ExpressByCode;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.view.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckExpressorIDActivity extends Activity implements
		View.OnClickListener {

	private MyDialog myDialog;
	/**
	 * Launching Intent, read for telephone, courierNo and taskNumber; it is kept in a field so the
	 * dialog and network callbacks can reach it after onCreate returns.
	 */
	public Intent intent = null;
	private ExpressByCode.ExpressByCodeRow row;
	private View inflate;
	private SweetAlertDialog sweetAlertDialog;
	private LinearLayout animo;
	private TextView text_phone;
	private Button btn_1;
	private Button btn_2;
	private Button btn_3;
	private Button btn_4;
	private Button btn_5;
	private Button btn_6;
	private Button btn_7;
	private Button btn_8;
	private Button btn_9;
	private Button btn_delete;
	private Button btn_0;
	private Button btn_goback;
	private Button btn_confrim;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private LinearLayout layout_user_back_code;
	/**
	 * Index of the next slot to fill: 1 to 3 target tv_1 to tv_3, and 4 means all three are
	 * filled.
	 */
	private Num num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_expressor_id);
		intent = getIntent();
		ViewUtils.inject(this, inflate);
		animo = (LinearLayout) findViewById(R.id.animo);
		text_phone = (TextView) findViewById(R.id.text_phone);
		text_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		text_phone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sweetAlertDialog = new SweetAlertDialog(
						CheckExpressorIDActivity.this,
						SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleGone(true);
				sweetAlertDialog.setConfirmText("拨打");
				sweetAlertDialog.setContentText(
						"是否致电快递员\n"
								+ intent.getStringExtra("telephone"))
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sweetAlertDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sweetAlertDialog.dismiss();
										Intent it = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ intent.getStringExtra("telephone")));
										// ACTION_CALL needs the CALL_PHONE permission; if it is
										// refused, ACTION_DIAL with the same tel: URI opens the
										// dialer with the number filled in, and the user places
										// the call.
										try {
											startActivity(it);
										} catch (SecurityException e) {
											startActivity(new Intent(Intent.ACTION_DIAL, it.getData()));
										}
									}
								});
				sweetAlertDialog.show();
			}
		});
		SomeThingInit();
		setOnclickListen();
	}

	/** 高度初始化 */
	private void SomeThingInit() {
		// Half of what remains of phoneHeight after mSBHeight and hAddH, minus 30. For example,
		// 1920, 60 and 0 give (1920 - 60 - 0) / 2 = 930, so animo gets 900.
		int height = (SomeData.phoneHeight - SomeData.mSBHeight - hAddH) / 2;
		height = height - 30;
		ViewGroup.LayoutParams layoutParams = animo.getLayoutParams();
		layoutParams.height = height;
		animo.setLayoutParams(layoutParams);
		num = new Num();
		myDialog = new MyDialog(CheckExpressorIDActivity.this, R.style.dialog);
	}

	/**
	 * Subtracted in SomeThingInit; it stays 0 unless setHAddH runs before onCreate.
	 */
	private int hAddH;

	public void setHAddH(int hAddH) {
		this.hAddH = hAddH;
	}

	/**
	 * Binds the keypad buttons and the three code slots. Every keypad button shares this
	 * activity's onClick, while the back layout only finishes the screen.
	 */
	private void setOnclickListen() {
		btn_0 = (Button) findViewById(R.id.btn_0);
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_2 = (Button) findViewById(R.id.btn_2);
		btn_3 = (Button) findViewById(R.id.btn_3);
		btn_4 = (Button) findViewById(R.id.btn_4);
		btn_5 = (Button) findViewById(R.id.btn_5);
		btn_6 = (Button) findViewById(R.id.btn_6);
		btn_7 = (Button) findViewById(R.id.btn_7);
		btn_8 = (Button) findViewById(R.id.btn_8);
		btn_9 = (Button) findViewById(R.id.btn_9);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_confrim = (Button) findViewById(R.id.btn_confrim);
		btn_goback = (Button) findViewById(R.id.btn_goback);

		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);

		btn_0.setOnClickListener(this);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		btn_3.setOnClickListener(this);
		btn_4.setOnClickListener(this);
		btn_5.setOnClickListener(this);
		btn_6.setOnClickListener(this);
		btn_7.setOnClickListener(this);
		btn_8.setOnClickListener(this);
		btn_9.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		btn_confrim.setOnClickListener(this);
		btn_goback.setOnClickListener(this);

		layout_user_back_code = (LinearLayout) findViewById(R.id.layout_user_back_code);
		layout_user_back_code.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				CheckExpressorIDActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confrim:
			kaishiluru();
			break;

		case R.id.btn_1:
			sendBtnText(btn_1);
			break;
		case R.id.btn_2:
			sendBtnText(btn_2);
			break;
		case R.id.btn_3:
			sendBtnText(btn_3);
			break;
		case R.id.btn_4:
			sendBtnText(btn_4);
			break;
		case R.id.btn_5:
			sendBtnText(btn_5);
			break;
		case R.id.btn_6:
			sendBtnText(btn_6);
			break;
		case R.id.btn_7:
			sendBtnText(btn_7);
			break;
		case R.id.btn_8:
			sendBtnText(btn_8);
			break;
		case R.id.btn_9:
			sendBtnText(btn_9);
			break;
		// Delete clears every slot and restarts entry at slot 1.
		case R.id.btn_delete:
			num.number = 1;
			tv_1.setText("");
			tv_2.setText("");
			tv_3.setText("");
			break;
		case R.id.btn_0:
			sendBtnText(btn_0);
			break;
		// Goback clears the last filled slot (number - 1) and makes it the next to fill; at 1
		// nothing is filled, so nothing changes. Example: after pressing 4 and 7, number is 3, so
		// tv_2 is cleared and number becomes 2.
		case R.id.btn_goback:
			int number = num.getNumber();
			switch (number) {
			case 2:
				num.number = 1;
				tv_1.setText("");
				break;
			case 3:
				num.number -= 1;
				tv_2.setText("");
				break;
			case 4:
				num.number -= 1;
				tv_3.setText("");
				break;
			}
			break;
		}
	}

	/** 开始录入校验码 */
	public void kaishiluru() {
		String code = tv_1.getText().toString() + tv_2.getText().toString()
				+ tv_3.getText().toString();

		LogUtils.e("tag", "校验码=" + code);

		// Fewer than three characters across the joined slots blocks the request and shows a
		// prompt instead.
		if (code.length() < 3) {
			Toast.makeText(CheckExpressorIDActivity.this, "请把校验码输入完整", 100)
					.show();
		} else {
			myDialog.show();
			// The four values are serialized by fastjson into one JSON string and sent as the
			// single form field params.
			Map<String, String> map = new HashMap<>();
			map.put("userId", SomeData.clientID);
			map.put("courierNo", intent.getStringExtra("courierNo"));
			map.put("taskNumber", intent.getStringExtra("taskNumber"));
			map.put("validCode", "" + code);
			Map<String, String> params = new HashMap<>();
			params.put("params", JSON.toJSONString(map));
			Log.v("MyDebug", "params = "
					+ "http://api.courier.example/app/task/save.htm?,"
					+ params.toString());
			HttpTool.postOne("http://api.courier.example/app/task/save.htm?",
					new HttpGetListener() {
						public void onResponse(String response) {
							// The progress dialog is dismissed before parsing, so a JSONException,
							// which is only printed, still leaves the screen usable.
							myDialog.dismiss();
							try {
								JSONObject jo = new JSONObject(response);
								String status = jo.getString("status")
										.toString();
								String info = jo.getString("info");
								if (status.equals("200")) {
									// This local Intent shadows the field, so the launching Intent
									// is read through CheckExpressorIDActivity.this.intent below.
									// The next screen receives the same identifiers and the code
									// that was just accepted.
									Intent intent = new Intent(
											CheckExpressorIDActivity.this,
											KuaiDiLuRuActivity.class);
									Log.v("MyDebug", "Check Expressor ID : " + info);
									intent.putExtra("info", info);
									intent.putExtra("userId", SomeData.clientID);
									intent.putExtra("courierNo", CheckExpressorIDActivity.this.intent.getStringExtra("courierNo"));
									intent.putExtra("taskNumber", CheckExpressorIDActivity.this.intent.getStringExtra("taskNumber"));
									intent.putExtra("validCode", "" + code);
									startActivity(intent);
									finish();
								} else {
									Toast.makeText(
											CheckExpressorIDActivity.this, info,
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							myDialog.dismiss();
							Toast.makeText(CheckExpressorIDActivity.this,
									"服务器异常，请重试", Toast.LENGTH_SHORT).show();
						}
					}, params);
		}
	}

	/** 验证失败弹窗 */
	private void showDialog() {
		sweetAlertDialog = new SweetAlertDialog(CheckExpressorIDActivity.this,
				SweetAlertDialog.WARNING_TYPE);
		sweetAlertDialog.setTitleText("提示").setContentText("验证失败")
				.setConfirmText("确定").showCancelButton(true)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sweetAlertDialog.dismiss();
					}
				}).show();
	}

	/***
	 * 计数器类
	 * 
	 */
	class Num {

		/**
		 * Starts at 1 so the first keypad press fills tv_1.
		 */
		int number = 1;

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}
	}

	/**
	 * Writes the button's label into the slot named by num.number and advances the counter. At 4
	 * all slots are full and further presses are ignored. Example: pressing 5, 2, 8, 1 gives
	 * tv_1=5, tv_2=2, tv_3=8, and the 1 is dropped.
	 */
	private void sendBtnText(Button btn) {
		String text = btn.getText().toString();
		if (num.number != 4) {
			if (num.number == 1) {
				tv_1.setText(text);
			}
			if (num.number == 2) {
				tv_2.setText(text);
			}
			if (num.number == 3) {
				tv_3.setText(text);
			}
			num.number += 1;
		}
	}
}
