/*
 * Drives a password screen in two modes, chosen by the formWhere intent extra: 1 resets the
 * password of the logged-in user, and any other value runs a forgotten-password flow with a back
 * button. onCreate reads the mode and builds the views, then initData fills the phone field and,
 * outside reset mode, attaches the shared text watcher. Clicks go either to getCode, which posts
 * the phone number and starts a countdown on the code button on success, or to rebuild, which
 * validates all four fields before posting the new password. In reset mode the switch link logs
 * the user out.
 */
package com.wellebex.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CheckUtils;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SimpleLetterAndNumCheck;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.TimeCountHelper;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.home.NewHomeActivity;

/**
 * 忘记密码
 */
public class ForgetpawActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_userphone, edit_code, edit_new_paw, edit_new_confirmpaw;
	private TextView tvRebuild, mTVCode;
	/**
	 * Trimmed snapshots of the four inputs; the watcher, rebuild and getCode each refresh them
	 * from the views before using them.
	 */
	private String phone, code, newpaw, confirmpaw;
	private TextWatcher tWatcher;
	private TimeCountHelper tHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_paw);
		// Read before initViewgroup and initData, because both branch on it.
		formWhere = getIntent().getIntExtra("formWhere", 0);
		if (formWhere == 1) {
			findViewById(R.id.btn_head_left).setVisibility(View.GONE);// 隐藏返回按钮
			setTitleBar("重置密码");
			TextView tvSwitch = (TextView) findViewById(R.id.tvSwitch);
			tvSwitch.setVisibility(View.VISIBLE);
			tvSwitch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					loginOut();
				}
			});
		} else {
			showBackBlue();// 显示返回按钮
			setTitleBar("忘记密码");
		}
		initViewgroup();
		// Must come after initViewgroup, which assigns the mTVCode label that the countdown
		// updates.
		tHelper = new TimeCountHelper(this, mTVCode, "获取");
	}

	private int formWhere;// 1 为重置密码模式，其余为忘记密码模式

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Because && short-circuits, super is called only when formWhere is 0; otherwise false
			// is returned and the default back handling, which would close the screen, is skipped.
			return (formWhere == 0 && super.onKeyDown(keyCode, event));
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void initViewgroup() {
		edit_userphone = (EditText) findViewById(R.id.edit_userphone);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_new_paw = (EditText) findViewById(R.id.edit_new_paw);
		edit_new_confirmpaw = (EditText) findViewById(R.id.edit_new_confirmpaw);
		tvRebuild = (TextView) findViewById(R.id.tvRebuild);
		tvRebuild.setOnClickListener(this);
		mTVCode = (TextView) findViewById(R.id.tv_paw_code);
		mTVCode.setTextColor(getResources().getColor(R.color.color_ff));
		mTVCode.setOnClickListener(this);
		inittextWatcher();
	}

	public void inittextWatcher() {
		tWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 获取当前状态留作判断
				phone = edit_userphone.getText().toString().trim();
				code = edit_code.getText().toString().trim();
				newpaw = edit_new_paw.getText().toString().trim();
				confirmpaw = edit_new_confirmpaw.getText().toString().trim();
				// Each of the four checks adds 1 when its field is filled and subtracts 1 when it
				// is empty; the confirm field counts as filled only if it also equals the new
				// password. For example, phone and code filled with both password fields empty
				// gives 1+1-1-1 = 0.
				int filledScore = 0;
				if (CheckUtils.isStrEmpty(phone)) {
					filledScore--;
				} else {
					filledScore++;
				}
				if (CheckUtils.isStrEmpty(code)) {
					filledScore--;
				} else {
					filledScore++;
				}
				if (CheckUtils.isStrEmpty(newpaw)) {
					filledScore--;
				} else {
					filledScore++;
				}
				if (CheckUtils.isStrEmpty(confirmpaw)
						|| !TextUtils.equals(newpaw, confirmpaw)) {
					filledScore--;
				} else {
					filledScore++;
				}
				// The sum ranges from -4 to 4 and is clamped into 0 to 4, so any case where empty
				// fields are at least as many as filled ones yields 0.
				filledScore = Math.max(0, Math.min(4, filledScore));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

	/** 初始化参数，判断是否可以重新设置密码 */
	private void rebuild() {
		phone = edit_userphone.getText().toString().trim();
		code = edit_code.getText().toString().trim();
		newpaw = edit_new_paw.getText().toString().trim();
		confirmpaw = edit_new_confirmpaw.getText().toString().trim();
		// The checks run in order and stop at the first failure with its own toast, so one tap
		// shows at most one message.
		if (!CommonUtils.checkMobile(phone)) {
			ToastUtils.showLongToast(this, R.string.tip_mobile);
			return;
		}
		if (!CommonUtils.checkCode(code)) {
			ToastUtils.showLongToast(this, R.string.tip_get_code);
			return;
		}
		if (!CommonUtils.checkPwd(newpaw)) {
			ToastUtils.showLongToast(this, R.string.tip_pwd);
			return;
		}
		// Either failure here shows a toast and skips the else branch, so no request is sent.
		if (SimpleLetterAndNumCheck.simpleLetterAndNumCheck(newpaw, 5) || !SomeTools.passwordVerifyWithSymbols(newpaw)) {
			ToastUtils.showLongToast(this, "您输入的密码不满足密码格式的要求");
		}else {
			if (!CommonUtils.checkPwdEqual(newpaw, confirmpaw)) {
				ToastUtils.showLongToast(this, R.string.tip_pwd2);
				return;
			}
			showLoadingDialog();
			// formWhere is passed to HttpTool.setPaw together with the phone, code and new
			// password to build the params query value.
			HttpTool.post("https://api.shop.example//app/user/onlineModifyPwd.htm?params="
					+ HttpTool.setPaw(phone, code, newpaw, formWhere),
					new HttpGetListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// A failed request only closes the dialog and shows no message, unlike
							// getCode.
							hideLoadingDialog();
						}

						@Override
						public void onResponse(String arg0) {
							hideLoadingDialog();
							BaseBean mBaseBean = HttpTool.parseJson(arg0,
									BaseBean.class);
							// On status 200 the saved password is cleared and the screen closes;
							// the server's info text is toasted whatever the status.
							if (mBaseBean.status == 200) {
								SharedPreferencesUtils.setParam(
								ForgetpawActivity.this, "passWord", "");
								finish();
							}
							ToastUtils.showLongToast(ForgetpawActivity.this,
									mBaseBean.info);
						}
					});
		}
	}

	/**获取验证码*/
	private void getCode() {
		phone = edit_userphone.getText().toString().trim();
		if (!CommonUtils.checkMobile(phone)) {
			ToastUtils.showLongToast(this, R.string.tip_mobile);
			return;
		}
		showLoadingDialog();
		HttpTool.post("https://api.shop.example//app/project/sendModifyPwdCode.htm?params="
				+ HttpTool.getCode(phone), new HttpGetListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				SomeTools.noNetorErrorToast(ForgetpawActivity.this);
			}

			@Override
			public void onResponse(String arg0) {
				hideLoadingDialog();
				BaseBean mBaseBean = HttpTool.parseJson(arg0, BaseBean.class);
				// The countdown on the code button starts only on status 200; any other status
				// just shows the server message.
				if (mBaseBean.status == 200) {
					ToastUtils.showLongToast(ForgetpawActivity.this,
							mBaseBean.info);
					tHelper.startCount();
				} else {
					ToastUtils.showLongToast(ForgetpawActivity.this,
							mBaseBean.info);
				}
			}
		});

	}

	@Override
	public void initData() {
		// Outside reset mode the same watcher is attached to all four fields, so a change in any
		// one of them recomputes the score from all four.
		if (formWhere != 1) {
			edit_userphone.addTextChangedListener(tWatcher);
			edit_code.addTextChangedListener(tWatcher);
			edit_new_paw.addTextChangedListener(tWatcher);
			edit_new_confirmpaw.addTextChangedListener(tWatcher);
		}
		String tel = getIntent().getStringExtra("userphone");
		// Prefill order: a non-empty userphone extra wins; otherwise reset mode uses the logged-in
		// user's mobile and every other mode leaves the field empty.
		edit_userphone.setText(TextUtils.isEmpty(tel) ? formWhere == 1 ? BaseApplication
				.getLoginData().row.mobile
				: ""
				: tel);
		if (formWhere == 1) {
			// In reset mode the field is disabled and shown in a light colour, so the number
			// cannot be edited.
			edit_userphone.setEnabled(false);
			edit_userphone.setTextColor(getResources().getColor(
					R.color.color_DDDDDD));
		} else {
			// Puts the cursor after any prefilled number.
			edit_userphone.setSelection(edit_userphone.getText().toString()
					.length());
			edit_userphone.setTextColor(getResources().getColor(
					R.color.color_33));
		}
	}

	// 退出登录
	public void loginOut() {
		// Clears the in-memory user, the saved password and the saved login data before opening
		// LoginActivity.
		BaseApplication.userData = null;
		SharedPreferencesUtils.setParam(this, "passWord", "");
		SharedPreferencesUtils.setParam(this, "userLoginData", "");
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
		// Also closes the home screen when its static reference is set, so that screen does not
		// remain open behind the login screen.
		if (NewHomeActivity.newHomeActivity != null) {
			NewHomeActivity.newHomeActivity.finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; only the submit label and the code button register this listener,
		// since the switch link has its own.
		switch (v.getId()) {
		case R.id.tvRebuild:
			rebuild();
			break;
		case R.id.tv_paw_code:
			getCode();
			break;
		default:
			break;
		}

	}
}
