/*
 * Logs a user in with a username and password and then opens MainActivity. At start it fills in
 * saved credentials from shared preferences and logs in at once if both are stored. login posts
 * the credentials as JSON in a "params" form field. On status "200" it sets SomeData.clientID and
 * stores the nickname and client id. It also saves or clears the credentials according to the
 * remember checkbox and, when present, registers the returned zoneId as a JPush tag. The back key
 * must be pressed twice within 3 seconds to leave the screen.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.dialog.MyDialog;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText et_username, et_password;
	private String userName, passWord;
	private Button btn_login;
	private TextView tv_forget;// 忘记密码
	private Button btn_register;// 注册
	private MyDialog myDialog;
	/**
	 * Set by a first back press and cleared 3 seconds later; a second press while it is set exits.
	 */
	private boolean hasPressed;
	/**
	 * Starts true, so credentials are saved unless the remember box is unchecked.
	 */
	private boolean isCheck=true;//是否选中


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findView must run before getDataFromSp, which writes into the text fields.
		setContentView(R.layout.activity_login_new);
		// 初始化view
		findView();

		// 查找账号密码
		getDataFromSp();

		// A JPush setup failure is only printed, so the screen still opens.
		try {
			JPushInterface.setDebugMode(false);// 生产环境 
			JPushInterface.init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 从sp里查找数据
	 **/
	private void getDataFromSp() {
		// Missing keys read as "", which counts as not saved.
		String userName = (String) SharedPreferencesUtils.getParam(this,
				"userName", "");
		String passWord = (String) SharedPreferencesUtils.getParam(this,
				"passWord", "");
		// With both values saved the fields are filled and login starts with no tap; with only a
		// username saved, only that field is filled.
		if (!userName.equals("") && !passWord.equals("")) {
			et_username.setText(userName);// 查找用户历史
			et_password.setText(passWord);// 查找密码历史
			login();//如果有账号密码直接登陆
		}
		if (!userName.equals("") && passWord.equals("")) {
			et_username.setText(userName);// 查找用户历史
		}
	}

	/**
	 * 初始化view
	 **/
	private void findView() {
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_forget = (TextView) findViewById(R.id.tv_forget);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		CheckBox checkRemember = (CheckBox) findViewById(R.id.check_remember);

		tv_forget.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);

		checkRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isCheck=true;
				}else {
					isCheck=false;
				}
			}
		});
		
		Button img_clear_user = (Button) findViewById(R.id.img_clear_user);
		img_clear_user.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_username.setText("");
			}
		});
		
		Button img_clear_pw = (Button) findViewById(R.id.img_clear_pw);
		img_clear_pw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_password.setText("");
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget:
		ToastUtils.showToast(this, "暂时不开通此功能", 100, true);
			break;
		case R.id.btn_login:
			login();
			break;
		case R.id.btn_register:
			ToastUtils.showToast(this, "暂时不开通此功能", 100, false);
			break;
		}
	}

	/*** 登陆 ***/
	private void login() {
		
		if(NetWorkTool.isNetworkAvailable(LoginActivity.this)){
			// Without a network only a toast is shown and no request is sent; a password under 6
			// characters, e.g. "12345", is rejected before any request, and the username is not
			// checked.
			passWord = et_password.getText().toString();
			userName = et_username.getText().toString();
			// 判断用户名密码
			if (passWord.length() < 6) {
				ToastUtils.showToast(LoginActivity.this, "密码低于6位，请重新输入", 100, false);
				return;
			}
			// 网络登陆
			myDialog = new MyDialog(LoginActivity.this, R.style.dialog);
			// The dialog is dismissed in both the error and the response callbacks.
			myDialog.show();
			Map<String, String> map = new HashMap<String, String>();
			map.put("username", userName);
			map.put("password", passWord);
			Map<String, String> params = new HashMap<String, String>();
			// Both credentials are serialized into one JSON string sent under the single form key
			// "params".
			params.put("params", JSON.toJSONString(map));

			Log.v("MyDebug", "login=https://api.example/app/user/login.htm?");
			HttpTool.postRepeat("https://api.example/app/user/login.htm?", new HttpGetListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							myDialog.dismiss();
							SomeTools.noNetorErrorToast(LoginActivity.this);
						}

						@Override
						public void onResponse(String response) {
							myDialog.dismiss();
							Log.v("MyDebug", "登陆返回=" + response);
							
							try {
								JSONObject jo = new JSONObject(response);
								// Status is compared as the string "200"; any other value shows an
								// error toast and clears both fields.
								if (jo.getString("status").toString().equals("200")) {
									JSONObject object = jo.getJSONObject("row");
									String clientId = object.getString("id").toString();
									// The id is kept in SomeData.clientID, from which the search
									// request reads it as userId.
									SomeData.clientID = clientId;
									
									
									
									
									//尝试获取zoneId,并拿来设置JPush的别名Alias
									
									if(object.has("zoneId")){
										// The tag is set only when the zoneId key is present and
										// its value is not empty.
										String zoneId = object.getString("zoneId");
										Log.v("MyDebug", "Receive zoneId : "+zoneId);
										
										if(zoneId != null && !"".equals(zoneId)){
											Log.v("MyDebug", "JPush Alias is set as : "+zoneId);
											setJPushAlias(zoneId);
										}
									}else{
										Log.v("MyDebug", "JPush Alias is empty ");
									}
									
									// getString throws JSONException when nickname is missing; the
									// catch below then prints it, and the screen stays open.
									String nickname = object.getString("nickname");
									SharedPreferencesUtils.setParam(LoginActivity.this,"nickname", nickname);
									SharedPreferencesUtils.setParam(LoginActivity.this,"clientId", clientId);
									// With the box unchecked, the saved credentials are
									// overwritten with "", so the next launch does not log in by
									// itself.
									if(isCheck){
										SharedPreferencesUtils.setParam(LoginActivity.this,"userName", userName);
										SharedPreferencesUtils.setParam(LoginActivity.this,"passWord", passWord);
									}else{
										SharedPreferencesUtils.setParam(LoginActivity.this,"userName", "");
										SharedPreferencesUtils.setParam(LoginActivity.this,"passWord", "");
									}
								
									// finish removes the login screen, so back from MainActivity
									// does not return here.
									startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("nickname",nickname));
									finish();
								} else {
									Toast.makeText(LoginActivity.this, "账号或密码错误",Toast.LENGTH_SHORT).show();
									et_password.setText("");
									et_username.setText("");
								}
							} catch (JSONException e) {
								// Malformed JSON is only printed; the dialog is already gone and
								// the fields keep their values.
								e.printStackTrace();
							}

						}
					}, params);
		}else{
			ToastUtils.showToast(this, "请检查你的网络", 100, false);
		}
	
	}
	
	private void setJPushAlias(String aliasString) {
		try {
			// The single zoneId is passed to setTags as a one-element set.
			Set<String> aliasSet = new HashSet<String>();
			aliasSet.add(aliasString);
			Log.v("MyDebug", "JPush try to set tags : "+aliasString);
			JPushInterface.setTags(this, aliasSet, new TagAliasCallback() {
				@Override
				public void gotResult(int resultCode, String tag, Set<String> set) {
					// Only result code 0 is logged; any other result is ignored.
					if (resultCode == 0) {
						Log.v("MyDebug", "JPush Alias Push success.");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		// The first back press shows a toast and arms hasPressed; a second within 3000 ms goes to
		// the default handling, and after that the flag is cleared.
		case KeyEvent.KEYCODE_BACK:
			if (hasPressed) {
				flag = super.onKeyDown(keyCode, event);
			} else {
				ToastUtils.showToast(this, "再按一次退出！", 100, false);
				hasPressed = true;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						hasPressed = false;
					}
				}, 3000);
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent records the time this screen is in the
		// foreground.
		MobclickAgent.onResume(LoginActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(LoginActivity.this);
	}

}
