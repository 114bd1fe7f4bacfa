/*
 * Keypad screen for entering a five-digit courier number and a one- or two-digit parcel count,
 * then submitting them to the server. Every digit button goes through onClick to setTex, which
 * appends to sb_bianhao or sb_shuliang depending on isBianHao. Filling the fifth courier digit
 * switches input to the count and starts the blinking cue on tv_shan_shuliang. The submit button
 * calls checkValidStatus, which validates both buffers and posts them. A "VALID" reply opens
 * CheckExpressorIDActivity, and any other 200 reply falls through to kaishiluru, which validates
 * again and posts the save request before opening KuaiDiLuRuActivity.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XinJianKuaiDiActivity extends Activity implements View.OnClickListener {

	@CcInject(R.id.ll_1)
	private LinearLayout ll_1;
	@CcInject(R.id.tv_1)
	private TextView tv_1;
	@CcInject(R.id.ll_2)
	private LinearLayout ll_2;
	@CcInject(R.id.ll_3)
	private LinearLayout ll_3;
	@CcInject(R.id.ll_4)
	private LinearLayout ll_4;
	@CcInject(R.id.ll_5)
	private LinearLayout ll_5;
	@CcInject(R.id.tv_2)
	private TextView tv_2;
	@CcInject(R.id.tv_3)
	private TextView tv_3;
	@CcInject(R.id.tv_4)
	private TextView tv_4;
	@CcInject(R.id.tv_5)
	private TextView tv_5;
	@CcInject(R.id.layout_bianhao)
	private LinearLayout layout_bianhao;
	@CcInject(R.id.layout_shuliang)
	private RelativeLayout layout_shuliang;
	@CcInject(R.id.tv_shan_shuliang)
	private TextView tv_shan_shuliang;
	@CcInject(R.id.tv_kuaidi_num)
	private TextView tv_kuaidi_num;


	@CcInject(R.id.btn_goback)
	private Button btn_goback;
	@CcInject(R.id.btn_delete)
	private Button btn_delete;

	@CcInject(R.id.tv_express_forget)
	private TextView tv_express_forget;
	/**
	 * Submit button, looked up by hand in onCreate. It is disabled while a request is in flight,
	 * and the reply or error handler enables it again.
	 */
	private Button btn_kaishiluru;
	// 0~9的数字按键
	@CcInject(R.id.btn_0)
	private Button btn_0;
	@CcInject(R.id.btn_1)
	private Button btn_1;
	@CcInject(R.id.btn_2)
	private Button btn_2;
	@CcInject(R.id.btn_3)
	private Button btn_3;
	@CcInject(R.id.btn_4)
	private Button btn_4;
	@CcInject(R.id.btn_5)
	private Button btn_5;
	@CcInject(R.id.btn_6)
	private Button btn_6;
	@CcInject(R.id.btn_7)
	private Button btn_7;
	@CcInject(R.id.btn_8)
	private Button btn_8;
	@CcInject(R.id.btn_9)
	private Button btn_9;
	/**
	 * Progress dialog shown while either request runs; both the error and the response handlers
	 * dismiss it.
	 */
	private MyDialog my;
	private int topH;
	/**
	 * True while keypad digits go into the courier number (sb_bianhao), false while they go into the
	 * count (sb_shuliang).
	 */
	private boolean isBianHao = true;
	private boolean hidden;
	/** 动画 */
	private Animation ani;
	private Num num;
	/** 输入编号 */
	private StringBuffer sb_bianhao = new StringBuffer();
	/** 输入数量 */
	private StringBuffer sb_shuliang = new StringBuffer();
	/**滑动下拉动画布局*/
	@CcInject(R.id.animo)
	private LinearLayout animo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xin_jian_kuai_di);
		// Fills every @CcInject field from the inflated layout, so it must follow setContentView
		// and precede setAniLayout and setOncl, which use those views.
		ViewUtils.inject(this);
		my = new MyDialog(this, R.style.dialog);

		btn_kaishiluru = (Button) findViewById(R.id.btn_kaishiluru);
		btn_kaishiluru.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkValidStatus();
				
			}
		});
		
		
		num = new Num();
		// 计算怎么移动，以及下拉到某个位置
		setAniLayout();

		// 初始化监听事件
		setOncl();
	}

	/**计算怎么移动*/
	private void setAniLayout() {
		// Example: a 1920 px screen with a 72 px status bar and a 144 px top area gives ((1920 -
		// 72 - 144) / 2) - 30 = 822 px for the animo height.
		int topY = SomeData.topH;
		int statusBarHeight = SomeData.mSBHeight;
		int h = SomeData.phoneHeight;

		int aniH = ((h - statusBarHeight - topY) / 2) - 30;

		ViewGroup.LayoutParams params = animo.getLayoutParams();
		params.height = aniH;
		animo.setLayoutParams(params);

		tv_express_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/** 未查询到快递员时提示 */
	@OnClick(R.id.tv_express_forget)
	public void tv_express_forget(View v) {
		
        // Each tap builds a new dialog rather than reusing my, so this hint never collides with
        // the progress dialog.
        MyDialog mybar = new MyDialog(this, R.style.dialog);
		mybar.show();
		mybar.setTwoCodeV("请让快递员拨打5550123进行注册\n或微信扫描此二维码通过示例商店微信号注册");
	}
	/**  返回主页 */
	public void xinjiain_back(View v) {
		finish();
	}
	
	public void checkValidStatus() {
		// Without a network only a toast is shown. Otherwise the checks run in order: empty count,
		// courier number shorter than 5, count longer than 2. The first one that fails shows a
		// toast and returns, so courier "1234" with count "3" stops at the second check.
		if (NetWorkTool.isNetworkAvailable(this)) {

			// 校验数量和快递员编号
			if (sb_shuliang.length() == 0) {
				Toast.makeText(this, "请至少完整的数量和快递员编号", 500).show();
				return;

			} else if (sb_bianhao.toString().length() < 5) {
				Toast.makeText(this, "请输入5位数快递员编号", 500).show();
				return;
			} else if (sb_shuliang.toString().length() > 2) {
				
				Toast.makeText(this, "单次录入快递数量最多99件", 500).show();
				return;
			}

			// Disabled before the request so the button cannot be pressed again until a handler
			// below enables it.
			btn_kaishiluru.setEnabled(false);

			my.show();
			String url = "http://api.example/app/task/getValidStatus.htm?";
			// The three fields are serialized into one JSON string and sent as the single "params"
			// form value.
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", SomeData.clientID);
			map.put("courierNo", sb_bianhao.toString());
			map.put("taskNumber", sb_shuliang.toString());
			Map<String, String> params = new HashMap<String, String>();
			params.put("params", JSON.toJSONString(map));

			Log.v("MyDebug", url + params.toString());
			HttpTool.postOne(url, new HttpGetListener() {

				@Override
				public void onErrorResponse(VolleyError e) {
					Log.v("MyDebug",
							"onErrorResponse" + e.getMessage());
					btn_kaishiluru.setEnabled(true);
					my.dismiss();
					Toast.makeText(XinJianKuaiDiActivity.this, "服务器异常，请重试",
							Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onResponse(String arg0) {
					Log.v("MyDebug", "onResponse:" + arg0);
					// Dismissed and enabled again before parsing, so a malformed reply that lands
					// in the catch still leaves the button usable.
					my.dismiss();
					btn_kaishiluru.setEnabled(true);

					JSONObject jo = null;
					try {
						jo = new JSONObject(arg0);
						String status = jo.getString("status").toString();
						String info = jo.getString("info");
						if (status.equals("200")) {
							Log.v("MyDebug", "XinJianKuaiDiActivity,info,"
									+ info);
							// "VALID" sends the courier on to ID checking with the entered values
							// and the server's telephone; any other info with status 200 goes
							// straight to saving.
							if("VALID".equals(info)){
								Intent i = new Intent(XinJianKuaiDiActivity.this,CheckExpressorIDActivity.class);
								i.putExtra("info", info);
								i.putExtra("userId", SomeData.clientID);
								i.putExtra("courierNo", sb_bianhao.toString());
								i.putExtra("taskNumber", sb_shuliang.toString());
								// getString throws if the reply has no "telephone", and the catch
								// then skips navigation altogether.
								String telephone = jo.getString("telephone");
								i.putExtra("telephone", telephone);
								startActivityForResult(i, Constant.REQUEST_CHECK_EXPRESSOR_ID);
								finish();
							}else{
								// kaishiluru repeats the same network and input checks before it
								// posts the save request.
								kaishiluru();
							}
						

						} else {
							Toast.makeText(XinJianKuaiDiActivity.this, info, Toast.LENGTH_SHORT)
									.show();
							btn_kaishiluru.setEnabled(true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, params);
		} else {
			ToastUtils.showToast(this, "请检查你的网络", 100, false);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Constant.REQUEST_CHECK_EXPRESSOR_ID:
			
			break;

		}
		
		switch (resultCode) {
		case RESULT_CANCELED:
			
			;break;

		}
		
	}
	
	/** 保存录入任务 */
	public void kaishiluru() {
		Log.e("tag",sb_bianhao.toString());
		Log.e("tag", sb_shuliang.toString());
		
		if (NetWorkTool.isNetworkAvailable(this)) {

			// 校验数量和快递员编号
			if (sb_shuliang.length() == 0) {
				Toast.makeText(this, "请至少完整的数量和快递员编号", 500).show();
				return;

			} else if (sb_bianhao.toString().length() < 5) {
				Toast.makeText(this, "请输入5位数快递员编号", 500).show();
				return;
			} else if (sb_shuliang.toString().length() > 2) {
				
				Toast.makeText(this, "单次录入快递数量最多99件", 500).show();
				return;
			}

			btn_kaishiluru.setEnabled(false);

			my.show();
			String url = "http://api.example/app/task/save.htm?";
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", SomeData.clientID);
			map.put("courierNo", sb_bianhao.toString());
			map.put("taskNumber", sb_shuliang.toString());
			// The same fields as the validity check plus validCode, which this screen always sends
			// as the fixed "000".
			map.put("validCode", "000");
			Map<String, String> params = new HashMap<String, String>();
			params.put("params", JSON.toJSONString(map));

			Log.v("MyDebug", url +"+"+ params.toString());
			HttpTool.postOne(url, new HttpGetListener() {

				@Override
				public void onErrorResponse(VolleyError e) {
					btn_kaishiluru.setEnabled(true);
					my.dismiss();
					Toast.makeText(XinJianKuaiDiActivity.this, "服务器异常，请重试",
							Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onResponse(String arg0) {
					my.dismiss();
					btn_kaishiluru.setEnabled(true);

					JSONObject jo = null;
					try {
						jo = new JSONObject(arg0);
						String status = jo.getString("status").toString();
						String info = jo.getString("info");
						if (status.equals("200")) {
							// On success the server's info string is handed to KuaiDiLuRuActivity
							// and this screen finishes. Any other status shows info as a toast and
							// keeps the entered digits.
							Intent intent = new Intent(
									XinJianKuaiDiActivity.this,
									KuaiDiLuRuActivity.class);
							Log.v("MyDebug", "XinJianKuaiDiActivity" + "info"
									+ info);
							intent.putExtra("info", info);
							startActivity(intent);
							finish();

						} else {
							Toast.makeText(XinJianKuaiDiActivity.this, info, Toast.LENGTH_SHORT)
									.show();
							btn_kaishiluru.setEnabled(true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, params);
		} else {
			ToastUtils.showToast(this, "请检查你的网络", 100, false);
		}

	}

	/** 初始化监听 */
	private void setOncl() {
		// This activity is the single listener for both input areas, all ten digits, delete and
		// backspace; onClick tells them apart by view id.
		layout_bianhao.setOnClickListener(this);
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
		btn_goback.setOnClickListener(this);
		layout_shuliang.setOnClickListener(this);
		// Builds ani here; it is first used when a click enters count mode, and no click can
		// arrive before this setup has run.
		shan();
	}

	/** 定义闪动动画 */
	private void shan() {
		// Fades from 0 to 1 over 1000 ms and back again without end, a two-second blink that only
		// clearAnimation stops.
		ani = new AlphaAnimation(0f, 1f);
		ani.setDuration(1000);
		ani.setRepeatMode(AlphaAnimation.REVERSE);
		ani.setRepeatCount(AlphaAnimation.INFINITE);
	}

	/** 增加按钮获取text的方法 */
	private String getBtnText(Button btn) {
		return btn.getText().toString();
	}

	/** 清除动画，并设置不可见 */
	private void clearAndSetinvisible(TextView tv) {
		// Cleared before hiding so the infinite blink stops instead of running on a hidden view.
		tv.clearAnimation();
		tv.setVisibility(View.INVISIBLE);
	}

	/** 按钮的点击监听事件 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_bianhao:
			// Tapping the courier area only redirects input and hides the count cue; neither
			// buffer is changed.
			isBianHao = true;
			clearAndSetinvisible(tv_shan_shuliang);

			break;

		case R.id.btn_1:
			setTex(btn_1);
			break;
		case R.id.btn_2:
			setTex(btn_2);
			break;
		case R.id.btn_3:
			setTex(btn_3);
			break;
		case R.id.btn_4:
			setTex(btn_4);
			break;
		case R.id.btn_5:
			setTex(btn_5);
			break;
		case R.id.btn_6:
			setTex(btn_6);
			break;
		case R.id.btn_7:
			setTex(btn_7);
			break;
		case R.id.btn_8:
			setTex(btn_8);
			break;
		case R.id.btn_9:
			setTex(btn_9);
			break;
		case R.id.btn_delete:
			delete();

			break;
		case R.id.btn_0:
			setTex(btn_0);
			break;
		case R.id.btn_goback:
				goBack();

			break;
		case R.id.layout_shuliang:
			// Tapping the count area redirects digits to sb_shuliang and starts the blinking cue;
			// no digits are cleared.
			isBianHao = false;

			tv_shan_shuliang.setVisibility(View.VISIBLE);
			tv_shan_shuliang.startAnimation(ani);

			break;
		}

	}

	/** 清空 */
	private void delete() {
		// Clears only the buffer that is currently active, along with the text views that mirror
		// it.
		if (isBianHao) {
			activateText(ll_1);
			sb_bianhao.delete(0, sb_bianhao.length());
			tv_1.setText("");
			tv_2.setText("");
			tv_3.setText("");
			tv_4.setText("");
			tv_5.setText("");
		} else {
			activateText(layout_shuliang);
			sb_shuliang.delete(0, sb_shuliang.length());
			tv_kuaidi_num.setText("");
		}
	}

	private void goBack() {
		// Each test reads the length after the previous one may have shortened the buffer. Because
		// they run in ascending order, one call removes exactly one digit. For example, "123"
		// fails the first two tests, drops index 2 to give "12", and the later tests then fail.
		if (isBianHao) {
			if (sb_bianhao.length() == 0) {
				activateText(ll_1);
			} else {
				if (sb_bianhao.length() == 1) {
					tv_1.setText("");
					activateText(ll_2);
					sb_bianhao.delete(0, 1);
				}
				if (sb_bianhao.length() == 2) {
					tv_2.setText("");
					activateText(ll_3);
					sb_bianhao.delete(1, 2);
				}
				if (sb_bianhao.length() == 3) {
					tv_3.setText("");
					activateText(ll_4);
					sb_bianhao.delete(2, 3);
				}
				if (sb_bianhao.length() == 4) {
					tv_4.setText("");
					activateText(ll_5);
					sb_bianhao.delete(3, 4);
				}
				if (sb_bianhao.length() == 5) {
					tv_5.setText("");
					activateText(null);
					sb_bianhao.delete(4, 5);
				}
			}

		} else {
			// An empty count hands input back to the courier number; otherwise one digit is
			// removed by the same ascending-order cascade, e.g. "12" becomes "1".
			activateText(layout_shuliang);

			if (sb_shuliang.length() == 0) {
				isBianHao = true;
			} else {
				if (sb_shuliang.length() == 1) {
					sb_shuliang.delete(0, 1);
					tv_kuaidi_num.setText(sb_shuliang.toString());
				}
				if (sb_shuliang.length() == 2) {
					sb_shuliang.delete(1, 2);
					tv_kuaidi_num.setText(sb_shuliang.toString());
				}
			}
		}
	}

	private void setTex(Button btn) {
		String t = getBtnText(btn);
		if (isBianHao) {

			// At five digits further taps are ignored; in practice the fifth digit has already
			// switched input to the count.
			if (sb_bianhao.length() != 5) {
				sb_bianhao.append(t);
				int length = sb_bianhao.length();
				// The new length picks the slot, so the third digit goes to tv_3 with the digit
				// animation from SomeTools.
				if (length == 1) {
					SomeTools.setTextAnim(tv_1, this, t);
					activateText(ll_1);
				}
				if (length == 2) {
					SomeTools.setTextAnim(tv_2, this, t);
					activateText(ll_2);
				}
				if (length == 3) {
					SomeTools.setTextAnim(tv_3, this, t);
					activateText(ll_3);
				}
				if (length == 4) {
					SomeTools.setTextAnim(tv_4, this, t);
					activateText(ll_4);
				}

				if (length == 5) {
					SomeTools.setTextAnim(tv_5, this, t);
					activateText(ll_5);
					// Completing the courier number moves input to the count automatically and
					// starts the blink as a cue.
					isBianHao = false;
					tv_shan_shuliang.setVisibility(View.VISIBLE);
					tv_shan_shuliang.startAnimation(ani);

				}
			}

		} else {
			// The count is capped at two characters here, so a third digit only shows a toast and
			// is not appended.
			if (sb_shuliang.length() < 2) {
				activateText(layout_shuliang);
				sb_shuliang.append(t);
				tv_kuaidi_num.setText(sb_shuliang.toString());

			} else {
				Toast.makeText(this, "最多录入两位数的快递件数", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/** 点亮某一块数字区域，当前不做处理 */
	private void activateText(Object layout) {


	}

	


	/** 监听返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen directly; the event is still passed to super afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

	/** 自定义内部类 */
	class Num {
		int number = 1;

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

	}

}
