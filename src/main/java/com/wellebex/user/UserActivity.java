/*
 * Shows the signed-in user's withdrawal funds and uses the server's status keys to decide what the
 * bind-card and withdraw buttons do. onCreate inflates the layout and finds the views. initData
 * relies on those views: it wires the button listeners, creates the loading dialog and calls
 * getData. getData posts the user id. Its response fills the amount and identity views and stores
 * fsKey and statusKey. The click handlers bindCard and mention branch only on those stored keys,
 * so they do nothing until a response has set fsKey.
 */
package com.wellebex.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.UserFinance;
import com.wellebex.bean.UserFinanceFunctionStatus;
import com.wellebex.bean.UserFinanceRow;
import com.wellebex.bean.UserFinanceStatus;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.user.bind.BindCardActivity;
import com.wellebex.user.mention.DepositRecordActivity;
import com.wellebex.user.mention.MentionActivity;

/**
 * 个人资金界面
 */
public class UserActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView mTVMentionPerson;
	private TextView mTVCard;
	private TextView mTVAccountBalance;
	private TextView mTVNoMention;
	private TextView mTVMentionIng;
	private TextView mTVBond;
	private Button mBtnApply;
	private Button mBtnBind;
	
	/**
	 * These fields are filled from the finance response. fsKey and statusKey stay null until the
	 * first response arrives.
	 */
	private String bankCard, cardName, chineseName, fsKey, statusKey;
	private double usableBalance;
	private LoadingDialog loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		setTitleBar("提现管理");
		showBack();
		showHeadRightButton("记录", 0, this);
		
		mTVMentionPerson = (TextView) findViewById(R.id.tv_mention_people);
		mTVCard = (TextView) findViewById(R.id.tv_card_id);
		mTVAccountBalance = (TextView) findViewById(R.id.tv_account_balance);
		mTVNoMention = (TextView) findViewById(R.id.tv_no_mention);
		mTVMentionIng = (TextView) findViewById(R.id.tv_mention_ing);
		mTVBond = (TextView) findViewById(R.id.tv_bond);
		
		mBtnApply = (Button) findViewById(R.id.btn_mention);
		mBtnBind = (Button) findViewById(R.id.btn_bind_card);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 520 is the request code mention() uses to start MentionActivity. resultCode is not
		// checked, so any return from that screen, including a cancel, reloads the data.
		if (requestCode == 520) {
			getData();
		}
	}
	
	@Override
	public void initData() {
		
		mBtnApply.setOnClickListener(this);
		mBtnBind.setOnClickListener(this);
		
		loading = new LoadingDialog(this, R.style.dialog);
		getData();
	}
	
	private void getData() {
		loading.show();
		// The logged-in user's id is sent as the "userId" parameter.
		String url = HttpTool.getUrl("https://api.example/app/user/getUserFinanceV3.htm?params=", "userId",
				BaseApplication.getLoginData().row.id + "");
		HttpTool.post(url, new HttpGetListener() {
			
			private double noMentionMoney;
			
			@Override
			public void onErrorResponse(VolleyError error) {
				loading.dismiss();
				DiaLogTools.showDialogNoNetError(UserActivity.this);
			}
			
			@Override
			public void onResponse(String response) {
				LogUtils.e("tag", "个人中心返回");
				loading.dismiss();
				UserFinance data = HttpTool.parseJson(response, UserFinance.class);
				UserFinanceRow row = data.row;
				if (row == null) {
					return;
				}
				chineseName = row.chineseName;
				String idCard = row.idCard;
				usableBalance = row.usableBalance;
				bankCard = row.bankCard;
				cardName = row.cardName;
				
				double mentionMoney = row.applyBalance;
				double deposit = row.deposit;
				
				// This is the part of usableBalance not tied up in the pending withdrawal amount
				// (applyBalance), computed with SomeTools.subDouble. It is shown only when it is
				// non-negative.
				noMentionMoney = SomeTools.subDouble(usableBalance, mentionMoney);
				
				// Each amount is written when zero or positive; a negative value leaves the view's
				// current text.
				if (deposit >= 0) {
					mTVBond.setText("" + deposit);
				}
				if (noMentionMoney >= 0) {
					mTVNoMention.setText("" + noMentionMoney);
				}
				if (mentionMoney >= 0) {
					mTVMentionIng.setText("" + mentionMoney);
				}
				if (usableBalance >= 0) {
					mTVAccountBalance.setText("" + usableBalance);
				}
				if (chineseName != null && !chineseName.equals("")) {
					mTVMentionPerson.setText(chineseName);
				}
				if (idCard != null && !idCard.equals("")) {
					// 只显示身份证号前6位和后4位
					StringBuffer sb = new StringBuffer();
					int length = idCard.length();
					
					// For an 18-character id, characters 0–5 and 14–17 are kept with "***" between
					// them. An id of 10 characters or fewer leaves the buffer empty, which clears
					// the view.
					if (length > 10) {
						sb.append(idCard.substring(0, 6));
						sb.append("***");
						sb.append(idCard.substring(length - 4, length));
					}
					
					mTVCard.setText(sb.toString());
				}
				
				UserFinanceFunctionStatus functionStatus = row.functionStatus;
				// Key "1" shows "申请中" and removes the bind button's listener. Key "0" shows "绑定",
				// and key "2" hides the button. Any other value leaves the button as it was.
				fsKey = functionStatus.key;
				if (fsKey.equals("1")) {
					mBtnBind.setVisibility(View.VISIBLE);
					mBtnBind.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray_unsel));
					mBtnBind.setOnClickListener(null);
					mBtnBind.setText("申请中");
				} else if (fsKey.equals("0")) {
					mBtnBind.setVisibility(View.VISIBLE);
					mBtnBind.setText("绑定");
				} else if (fsKey.equals("2")) {
					mBtnBind.setVisibility(View.GONE);
					mBtnBind.setText("已绑定");
				}
				
				UserFinanceStatus status = row.status;
				statusKey = status.key;
				// Keys "0", "3" and "4" all show the withdraw label, and these are the same keys
				// mention() lets through to MentionActivity. Keys "1" and "2" show in-progress
				// labels.
				if (statusKey.equals("0")) {
					mBtnApply.setText("提现");
				} else if (statusKey.equals("1")) {
					mBtnApply.setText("申请中");
				} else if (statusKey.equals("2")) {
					mBtnApply.setText("打款中");
				} else if (statusKey.equals("3")) {
					mBtnApply.setText("提现");
				} else if (statusKey.equals("4")) {
					mBtnApply.setText("提现");
				}
				
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mention:
			mention();
			break;
		// The header's right button ("记录") opens the deposit records whether or not data has
		// loaded.
		case R.id.btn_head_right:
			startActivity(new Intent(this, DepositRecordActivity.class));
			break;
		case R.id.btn_bind_card:
			bindCard();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 绑卡
	 */
	public void bindCard() {
		// fsKey is still empty before the first response, so a click then does nothing.
		if (TextUtils.isEmpty(fsKey)) {
			return;
		}
		if (fsKey.equals("1")) {
			DiaLogTools.showDiaLogWarning(this, "信息审核中,请耐心等待！");
		} else if (fsKey.equals("0")) {
			startActivity(new Intent(this, BindCardActivity.class));
		} else if (fsKey.equals("2")) {
			DiaLogTools.showDiaLogWarning(this,
					"要修改身份证请致电\n" + UserActivity.this.getResources().getString(R.string.service_phone_value));
		}
	}
	
	/**
	 * 提现
	 */
	public void mention() {
		if (TextUtils.isEmpty(fsKey)) {
			return;
		}
		
		// A withdrawal can start only when fsKey is "2". Opening MentionActivity for result 520
		// makes onActivityResult reload the figures when that screen returns. The later fsKey
		// checks are separate ifs, but fsKey holds a single value, so at most one branch runs.
		if (fsKey.equals("2")) {
			if (statusKey.equals("0") || statusKey.equals("3") || statusKey.equals("4")) {
				Intent intent = new Intent(this, MentionActivity.class);
				startActivityForResult(intent, 520);
			} else if (statusKey.equals("1")) {
				DiaLogTools.showDiaLogWarning(this, "目前正在提现");
			} else if (statusKey.equals("2")) {
				DiaLogTools.showDiaLogWarning(this, "目前正在打款");
			}
		}
		
		if (fsKey.equals("0")) {
			DiaLogTools.showDiaLogWarning(this, "请先完善提现人信息！");
		}
		if (fsKey.equals("1")) {
			DiaLogTools.showDiaLogWarning(this, "信息审核中！");
		}
		
	}
	
}
