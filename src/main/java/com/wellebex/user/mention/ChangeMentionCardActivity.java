/*
 * Lets the user bind or change the card used for withdrawals. initData fetches the usable-bank
 * list into bank, and the picker popup is built from it. The picker sets bankId. getPhoneCode asks
 * the server to send a code to the logged-in user's number and starts the MyHandle countdown on
 * waitTime. submit validates the fields and posts the bank id, card number and code. initData
 * creates mHandler, so the countdown, the delayed keyboard runnable and onStop all rely on it
 * having run.
 */
package com.wellebex.user.mention;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.GetUseableBank;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.pop.BankListPopWindow;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.user.login.LoginActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定提现卡
 */
public class ChangeMentionCardActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Bank id sent as cardType. It is 6 for a new binding, stays 0 in modify mode until a bank is
	 * picked, and is overwritten by the picker's position value.
	 */
	private int bankId;
	private EditText mEditCardNum;
	private EditText mEditCardNumConfirm;
	private GetUseableBank bank;
	/**
	 * Read from the intent; decides whether a default bank is preselected and which success toast
	 * is shown.
	 */
	private boolean  isModify;
	private TextView phoneTv;
	private EditText yanzhengmaEt;
	private TextView getYanzhengmaTv;
	private LoadingDialog loading;
	/**
	 * Countdown seconds for the code button; 60 means idle, and each tick and the reset message
	 * keep it between 0 and 60.
	 */
	private int waitTime=60;
	private int type;
	private int withdrawalMethod;
	private MyHandle mHandler;
	private TextView tvTip;
	private LinearLayout llTip;
	/**
	 * 1 means the screen was opened from login: both tips are hidden and a successful submit opens
	 * the home screen and closes the login screen.
	 */
	private int isFromLoginOrModify=-1;

	private ViewGroup root;
	private BankListPopWindow mBankListPopWindow;
	private View mViewOpenAccountBank;
	private TextView mTVOpenAccountBank;
	private ImageView mIVOpenAccountBank;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_mention_card);
		setTitleBar(R.string.change_mention_card);
		showBack();
		root=(ViewGroup) findViewById(R.id.root);
		mViewOpenAccountBank=findViewById(R.id.ll_open_account_bank);
		mTVOpenAccountBank=(TextView) findViewById(R.id.et_open_account_bank);
		mIVOpenAccountBank=(ImageView) findViewById(R.id.iv_open_account_bank);
		mEditCardNum = (EditText) findViewById(R.id.edit_card_num);
		mEditCardNumConfirm = (EditText) findViewById(R.id.edit_card_num_comfirm);
		phoneTv = (TextView) findViewById(R.id.phone_number_tv);
		getYanzhengmaTv = (TextView) findViewById(R.id.get_code_btn);
		yanzhengmaEt = (EditText) findViewById(R.id.yanzhengma_et);
		tvTip = (TextView) findViewById(R.id.tv_tip);
		llTip = (LinearLayout) findViewById(R.id.ll_tip);
		isModify = getIntent().getBooleanExtra("isModify", false);
		type=getIntent().getIntExtra("type", -1);
		withdrawalMethod =getIntent().getIntExtra("withdrawalMethod", -1);
		isFromLoginOrModify=getIntent().getIntExtra("isFromLoginOrModify",-1); //是否来自登录页 -1 不是  1 是
		// Method 0 shows the tip layout and 1 shows the tip text; any other value leaves both as
		// the layout defines them.
		if(withdrawalMethod==0) {
			tvTip.setVisibility(View.GONE);
			llTip.setVisibility(View.VISIBLE);
		}else if(withdrawalMethod==1){
			tvTip.setVisibility(View.VISIBLE);
			llTip.setVisibility(View.GONE);
		}
		// A new binding starts with a preselected bank so the placeholder check in submit passes
		// without opening the picker.
		if(!isModify){
			mTVOpenAccountBank.setText("中国建设银行");
			bankId = 6;
		}
		// Runs after the withdrawalMethod branch on purpose, so it overrides whichever tip that
		// branch made visible.
		if(isFromLoginOrModify==1){
			tvTip.setVisibility(View.GONE);
			llTip.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		// The handler keeps only a weak reference to this activity, so queued countdown ticks do
		// nothing once it has been collected.
		mHandler=new MyHandle(this);
		phoneTv.setText(SomeData.userName);
		getYanzhengmaTv.setOnClickListener(this);
		mViewOpenAccountBank.setOnClickListener(this);
		findViewById(R.id.btn_determine).setOnClickListener(this);
		// Prefetches the bank list so the picker can open on the first tap.
		getDataForPopu();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_code_btn:
			getPhoneCode();
			break;
		case R.id.ll_open_account_bank:
			// Hides the keyboard first so it does not cover the bottom-aligned popup.
			CommonUtils.hideInputKeyBoard(mEditCardNum);
			layout_bank();
			break;
		case R.id.btn_determine:
			submit();
			break;
		}
	}
	/**
	 * 获取验证码
	 */
	private void getPhoneCode() {
		// The countdown starts at once, whatever the request's outcome; the first tick, one second
		// later, disables the button.
		mHandler.sendEmptyMessageDelayed(1, 1000);
		JSONObject job=new JSONObject();
		try {
			job.put("mobile", SomeData.userName);
			// The JSON object is sent as the params query value. Only status 200 gives feedback;
			// other statuses, parse failures and network errors are silent.
			HttpTool.get("https://api.service.example/app/user/sendModifyBankCardVerCode.htm?params="+job.toString(), new HttpGetListener() {
				
				@Override
				public void onResponse(String response) {
					try {
						JSONObject job=new JSONObject(response);
						int status=job.getInt("status");
						if(status==200){
							ToastUtils.showLongToast(ChangeMentionCardActivity.this, "发送成功！请查收验证码！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onErrorResponse(VolleyError error) {
				
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
	}
	
	// 选择银行
		public void layout_bank() {
			// The popup is built once, with the bank list; while the list is still missing, opening
			// the picker requests it again instead.
			if (bank == null || bank.rows == null) {
				getDataForPopu();
				return;
			}
			// The popup is built once and reused, so a later refetch of the bank list does not
			// change its contents.
			if (mBankListPopWindow == null) {
				mBankListPopWindow = new BankListPopWindow(this, getLayoutInflater(), bank, withdrawalMethod,type);
				mBankListPopWindow.SetOnPpListent(new BankListPopWindow.OnppClickListener() {
					@Override
					public void layoutClick(String bankName, int positon) {
					// The picker's position value is stored unchanged as bankId, and submit sends
					// it as cardType.
					bankId=positon;
						mTVOpenAccountBank.setText(bankName);
						// Reopens the keyboard on the card field after the popup closes; onStop
						// cancels this if the screen stops first.
						mHandler.postDelayed(runnable, Constants.delayTime);
					}
				});
				mBankListPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					
					}
				});

			}
			mBankListPopWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		}
	/**
	 * Parses the reply into bank with a Gson type token. Errors are ignored and bank stays null,
	 * so the next tap on the bank row calls this again instead of opening the picker.
	 */
	private void getDataForPopu() {
			HttpTool.post("https://api.service.example/app/bank/getUsablesBank.htm", new HttpGetListener() {

				@Override
				public void onResponse(String response) {
					java.lang.reflect.Type bankList_type = new TypeToken<GetUseableBank>() {
					}.getType();
					bank = HttpTool.parseJson(response, bankList_type);
					LogUtils.e("tag", "获取可用银行" + bank.toString());
				}

				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});

		}
	/**
	 * 提交
	 */
	public void submit() {
		// Checks run in order: bank chosen, both card fields filled, fields equal, code filled.
		// The first failure shows a toast and sends nothing.
		int cardType=bankId;
		String bankCard = mEditCardNum.getText().toString().trim();
		String bankCardA = mEditCardNumConfirm.getText().toString().trim();
		LogUtils.e("tag","bankCard="+bankCard+"bankCardA="+bankCardA);
		// A bank counts as unchosen only while the label still shows the placeholder text.
		if (mTVOpenAccountBank.getText().toString().trim().equals("请选择您的银行")) {
			BaseApplication.get().showToast(this, "请选择开户银行！");
			return;
		}
		if (!bankCard.equals("") && !bankCardA.equals("")) {
			// For example, "6222" and "6223" are both non-empty but differ, so the mismatch toast
			// is shown and nothing is posted.
			if (!bankCard.equals(bankCardA)) {
				BaseApplication.get().showToast(this, "两次输入的银行卡号不一致，请修改！");
			} else {
				if(TextUtils.isEmpty(yanzhengmaEt.getText().toString())){
					ToastUtils.showLongToast(this, "请输入验证码！");
					return;
				}
				loading=new LoadingDialog(ChangeMentionCardActivity.this,R.style.dialog);
				loading.show();//显示框框
				try {
					JSONObject parmsJ = new JSONObject();
					// The user id comes from the stored login data; the code is the raw text of
					// the code field, untrimmed.
					parmsJ.put("userId", BaseApplication.getLoginData().row.id);
					parmsJ.put("cardType", cardType);
					parmsJ.put("bankCard", bankCard);
					parmsJ.put("verCode", yanzhengmaEt.getText().toString());
					HttpTool.post("https://api.service.example/app/user/modifyCardInfoNew.htm?params="+parmsJ.toString(), new HttpGetListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							loading.dismiss();
							DiaLogTools.showDialogNoNetError(ChangeMentionCardActivity.this);
						}

						@Override
						public void onResponse(String response) {
							LogUtils.e("tag", "提交银行卡返回数据" + response);
							loading.dismiss();
							try {
								JSONObject jo= new JSONObject(response);
								String status=jo.getString("status");
								// Here status is read as a string and compared with "200", while
								// getPhoneCode reads it as an int.
								if (status.equals("200")) {
									ToastUtils.showLongToast(ChangeMentionCardActivity.this,isModify?"修改成功":"绑定成功");
									// After a bind that follows login, home is opened and the
									// login screen is finished, so Back from home does not return
									// to login.
									if(1==isFromLoginOrModify){
										startActivity(NewHomeActivity.class);
										//关闭登录页
										if(LoginActivity.loginActivity!=null){
											LoginActivity.loginActivity.finish();
										}
									}
									finish();
								}else{
									// On any other status the server's info text is shown and the
									// screen stays open for another try.
									String info=jo.getString("info");
									BaseApplication.get().showToast(ChangeMentionCardActivity.this, info);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			BaseApplication.get().showToast(this, "请把银行卡号填写完整！");
		}
	}
	/**
	 * Runs the code-button countdown. Message 1 is a one-second tick and message 2 restores the
	 * button. The weak reference only decides whether a message is handled; the work itself uses
	 * the enclosing activity's fields.
	 */
	class MyHandle extends Handler {
		WeakReference<Activity> reference;

		public MyHandle(Activity activity) {
			reference = new WeakReference<Activity>(activity);

		}

		@Override
		public void handleMessage(Message msg) {
			Activity activity = reference.get();
			if (activity != null) {

				switch (msg.what) {
				case 1:
					// waitTime is 60 only on the first tick, so the button is disabled and greyed
					// once per countdown.
					if(waitTime==60){
						//设置按钮不能点击
						getYanzhengmaTv.setEnabled(false);
						getYanzhengmaTv.setBackgroundColor(Color.parseColor("#cccccc"));
					}
					waitTime--;
					// Trace: ticks show 59 down to 1. At 1 the decrement gives 0 and message 2 is
					// sent, which resets the counter to 60 and re-enables the button.
					if(waitTime==0){
						sendEmptyMessage(2);
					}else{
						getYanzhengmaTv.setText(waitTime+"");
						sendEmptyMessageDelayed(1, 1000);
					}
					break;
				case 2:
					waitTime=60;
					getYanzhengmaTv.setBackgroundColor(getResources().getColor(R.color.color_11a1ff));
					getYanzhengmaTv.setEnabled(true);
					getYanzhengmaTv.setText("获取验证码");
					break;
				}
			}
		}
	}
	/**
	 * Shows the keyboard on the card number field; it is posted with a delay after a bank is
	 * picked.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			CommonUtils.showInputKeyBoard(mEditCardNum);
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Only the keyboard runnable is removed; countdown messages stay queued, so the countdown
		// keeps running while the screen is stopped.
		if (null != runnable){
			mHandler.removeCallbacks(runnable);
		}
	}
}
