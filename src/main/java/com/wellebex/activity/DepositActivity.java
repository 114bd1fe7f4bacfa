/*
 * Shows the user's withdrawable balance and bank card, and submits a cash withdrawal request.
 * Views and click handlers are bound by annotation through ViewUtils.inject. getData fetches the
 * finance record and fills the four display fields. The confirm button validates the typed amount
 * and opens a confirmation dialog whose text depends on the amount. Only the dialog's confirm
 * action posts the request, and it keeps the button disabled while the request is in flight. The
 * shared fields money and my carry state between the button handler, the dialog and the network
 * callbacks.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.dialog.DiaLogTools;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.UserFinance;
import com.wellebex.gson.UserFinanceRow;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.view.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositActivity extends Activity {

	@CcInject(R.id.deposi_tv_zje)
	private TextView deposi_tv_zje;

	@CcInject(R.id.deposi_bankuser)
	private TextView deposi_bankuser;

	@CcInject(R.id.deposi_banknum)
	private TextView deposi_banknum;
	@CcInject(R.id.depo_bankname)
	private TextView depo_bankname;
	@CcInject(R.id.ed_money)
	private EditText ed_money;
	@CcInject(R.id.btn_deposi_queding)
	private Button btn_deposi_queding;
	@CcInject(R.id.btn_xiugaibank_num)
	private Button btn_xiugaibank_num;
	private SweetAlertDialog sweetAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit_test);
		ViewUtils.inject(this);
		// my must exist before getData runs, because getData shows it straight away.
		my = new MyDialog(this, R.style.dialog);
		getData();
	}

	/**
	 * 修改银行卡
	 */
	@OnClick(R.id.btn_xiugaibank_num)
	public void btn_xiugaibank_num(View v) {
		startActivity(new Intent(DepositActivity.this, BankDetailActivity.class));
	}

	/** 初始化页面 **/
	private String jsonToPopu;

	/**
	 * Copies the finance values last stored by getData into the four display views.
	 */
	private void init() {

		deposi_tv_zje.setText(usableBalance + "");
		deposi_bankuser.setText(chineseName + "");
		deposi_banknum.setText(bankCard);
		depo_bankname.setText(cardName);
	}

	private String chineseName;
	private double usableBalance;
	private String bankCard;
	private String cardName;

	/**
	 * 拿到总数据
	 **/
	private void getData() {
		my.show();
		String strUrl = HttpTool
				.getUrl("http://api.courier.example/app/user/getUserFinance.htm?params=", "userId", SomeData.clientID);
		HttpTool.post(strUrl, new HttpGetListener() {
			private double subDouble;

			@Override
			public void onErrorResponse(VolleyError error) {
				my.dismiss();
				DiaLogTools.noNetOrError(DepositActivity.this);
			}

			@Override
			public void onResponse(String response) {
				Log.e("tag", "UserActivity");
				my.dismiss();
				UserFinance uf = HttpTool.parseJson(response,
						UserFinance.class);
				int status = uf.status;
				if (status == 200) {
					UserFinanceRow row = uf.row;

					chineseName = row.chineseName;
					usableBalance = row.usableBalance;
					bankCard = row.bankCard;
					cardName = row.cardName;
					deposi_tv_zje.setText(usableBalance + "");// 总金额

					deposi_bankuser.setText(chineseName + "");// 银行卡人名
					deposi_banknum.setText(bankCard);// 卡号
					depo_bankname.setText(cardName);// 银行名

					init();

				}
				if (status == 500) {
					try {
						String info = new JSONObject(response).getString("info");
						Toast.makeText(DepositActivity.this, info,
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@OnClick(R.id.btn_deposi_queding)
	public void btn_deposi_queding(View v) {

		/** 银行卡号 **/
		String bankNum = deposi_banknum.getText().toString();
		// 获取输入的金额
		money = ed_money.getText().toString().trim();

		// Card number, bank name and amount must all be non-empty, otherwise a single generic
		// prompt is shown. The amount must then be digits with an optional decimal part, so "250"
		// and "250.5" pass while "-5", ".5" and "1e3" are rejected before parseDouble runs.
		if (!bankNum.equals("") && !depo_bankname.getText().toString().equals("")
				&& !money.equals("")) {

			if (depo_bankname.getText().toString().equals("")) {
				Toast.makeText(this, "点击修改填写选择开户银行", Toast.LENGTH_SHORT)
						.show();
			} else if (bankNum.equals("")) {
				Toast.makeText(this, "点击修改填写银行卡号！", Toast.LENGTH_SHORT)
						.show();
			} else if (money.equals("")) {
				Toast.makeText(this, "请输入提现金额！", Toast.LENGTH_SHORT).show();
			} else if (!money.matches("\\d+(\\.\\d*)?")) {
				Toast.makeText(this, "请输入正确的提现金额！", Toast.LENGTH_SHORT).show();
			} else if (Double.parseDouble(money) < 200) {
				Toast.makeText(this, "请输入大于200的提现金额！", Toast.LENGTH_SHORT)
						.show();
			} else if (Double.parseDouble(money) >= 200
					&& Double.parseDouble(money) < 800) {
				// Amounts from 200 up to, but not including, 800 get a plain confirmation. Amounts
				// of 800 and above, for example 850, add the notice that the part over 800 is
				// taxed at 20%.
				dialogForTiXian("提现金额为" + money + "元\n" + "确认提现？");
			} else if (Double.parseDouble(money) >= 800) {
				dialogForTiXian("提现金额为" + money + "元\n"
						+ "依据国家规定超过800元的部" + "\n" + "分需缴纳20%的劳务报酬所得税"
						+ "\n" + "确认提现？");
			}
		} else {
			Toast.makeText(this, "请输入完整信息！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Amount text captured at the last confirm press; the dialog's confirm handler sends this
	 * value, not whatever the field holds later.
	 */
	private String money;
	private MyDialog my;

	/**
	 * Builds a warning dialog showing the given text. Cancel only closes it, while confirm posts
	 * userId and applyCash as JSON in the params query value.
	 */
	private void dialogForTiXian(String content) {
		sweetAlertDialog = new SweetAlertDialog(DepositActivity.this,
				SweetAlertDialog.WARNING_TYPE);
		sweetAlertDialog.setTitleGone(false);
		sweetAlertDialog.setTitleGone(true);
		sweetAlertDialog.setContentText(content).showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sweetAlertDialog.dismiss();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// A new progress dialog replaces my. The confirm button stays disabled
						// until an error or a status 500 re-enables it, so it cannot be pressed
						// again in the meantime; status 200 closes the screen instead.
						my = new MyDialog(DepositActivity.this,
								R.style.dialog);
						my.show();
						btn_deposi_queding.setEnabled(false);
						try {
							JSONObject json = new JSONObject();
							json.put("userId", SomeData.clientID);
							json.put("applyCash", money + "");
							HttpTool.post("http://api.courier.example/app/user/submitApplyCash.htm?params="
											+ json.toString(),
									new HttpGetListener() {
										@Override
										public void onErrorResponse(
												VolleyError error) {
											my.dismiss();
											btn_deposi_queding.setEnabled(true);
										}

										@Override
										public void onResponse(String response) {
											my.dismiss();
											try {
												JSONObject json = new JSONObject(
														response);
												String status = json
														.getString("status");
												if (status.equals("200")) {
													DiaLogTools
															.showDiaLogWorn(
																	DepositActivity.this,
																	"申请提现成功");
													finish();
												}
												if (status.equals("500")) {
													String info = json
															.getString("info");
													btn_deposi_queding
															.setEnabled(true);
													DiaLogTools
															.showDiaLogWorn(
																	DepositActivity.this,
																	info);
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
				});
		sweetAlertDialog.show();
	}

	@OnClick(R.id.layout_user_back)
	public void layout_user_back(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches each time the screen returns to the foreground, such as after
		// BankDetailActivity closes, so an edited card is shown. On first start this runs right
		// after the fetch in onCreate.
		getData();
		MobclickAgent.onResume(this);// 页面统计 开始
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 页面统计 结束
	}
}
