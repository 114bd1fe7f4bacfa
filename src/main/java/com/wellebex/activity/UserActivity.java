/*
 * Shows the user's finance summary and drives the identity-binding and withdrawal buttons from it.
 * getData posts a request for SomeData.clientID behind a progress dialog; the response fills the
 * amount fields, masks the ID number and stores fsKey for binding and statusKey for withdrawal,
 * which also set the two button labels. The click handlers read those keys, so they do nothing
 * before a response has been handled. getData runs in onCreate and on every onResume, so returning
 * from the bind or deposit screens refreshes everything.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.dialog.DiaLogTools;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.UserFinance;
import com.wellebex.gson.UserFinanceFunctionStatus;
import com.wellebex.gson.UserFinanceRow;
import com.wellebex.gson.UserFinanceStatus;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;

public class UserActivity extends Activity {

	@CcInject(R.id.user_tv_zje)
	private TextView user_tv_zje;
	@CcInject(R.id.user_tv_txz)
	private TextView user_tv_txz;
	@CcInject(R.id.et_tixianname)
	private TextView et_tixianname;
	@CcInject(R.id.ed_idnum)
	private TextView ed_idnum;
	@CcInject(R.id.user_wtx)
	private TextView user_wtx;
	@CcInject(R.id.user_bzj)
	private TextView user_bzj;
	@CcInject(R.id.user_btn_sfz_sq)
	private Button user_btn_sfz_sq;

	private double usableBalance;
	private String chineseName, bankCard, cardName;
	private MyDialog my;
	@CcInject(R.id.user_btn_tx)
	private Button user_btn_tx;
	private String fsKey, statusKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_test);
		ViewUtils.inject(this);
		my = new MyDialog(this, R.style.dialog);
		getData();
	}

	@OnClick(R.id.img_back)
	public void back(View view) {
		finish();
	}

	private void getData() {
		// Each call shows the dialog; both listener callbacks dismiss it.
		my.show();

		String url = HttpTool
				.getUrl("http://shop.example/app/user/getUserFinance.htm?params=",
						"userId", SomeData.clientID);

		HttpTool.post(url, new HttpGetListener() {

			// Holds the SomeTools.subDouble result of usable and applied balance, shown in
			// user_wtx.
			private double subDouble;

			@Override
			public void onErrorResponse(VolleyError e) {
				my.dismiss();
				DiaLogTools.noNetOrError(UserActivity.this);
			}

			@Override
			public void onResponse(String data) {
				LogUtils.e("tag", "个人中心返回");
				my.dismiss();
				UserFinance uf = HttpTool.parseJson(data, UserFinance.class);
				UserFinanceRow row = uf.row;
				chineseName = row.chineseName;
				String idCard = row.idCard;
				usableBalance = row.usableBalance;
				bankCard = row.bankCard;
				cardName = row.cardName;
				double applyBalance = row.applyBalance;
				double deposit = row.deposit;
				// 应该算出还能提现多少钱
				subDouble = SomeTools.subDouble(usableBalance, applyBalance);

				// Amounts are written when zero or positive. Negative values leave the text
				// already shown, including values from an earlier load.
				if (deposit >= 0) {
					// String concatenation prints Java's double text, e.g. 100 shows as "100.0"
					// and 12.5 as "12.5".
					user_bzj.setText(deposit + "");
				}
				if (subDouble >= 0) {
					user_wtx.setText(subDouble + "");
				}
				if (applyBalance >= 0) {
					user_tv_txz.setText(applyBalance + "");
				}
				if (usableBalance >= 0) {
					user_tv_zje.setText(usableBalance + "");
				}
				if (!chineseName.equals("")) {
					et_tixianname.setText(chineseName);
				}

				if (!idCard.equals("")) {
					// Keeps the first 6 and last 4 characters around "***", e.g. an 18-character
					// ID becomes 13 characters; an ID of 10 characters or fewer leaves sb empty,
					// so the field is set to an empty string.
					StringBuffer sb = new StringBuffer();
					int length = idCard.length();
					if (length > 10) {
						String frist = idCard.substring(0, 6);
						sb.append(frist);
						sb.append("***");
						String end = idCard.substring(length - 4, length);
						sb.append(end);
					}

					ed_idnum.setText(sb.toString());
				}

				UserFinanceFunctionStatus fs = row.functionStatus;
				fsKey = fs.key;
				// Keys other than "0", "1" and "2" leave the bind button label as it was.
				if (fsKey.equals("1")) {
					user_btn_sfz_sq.setText("申请中");
				} else if (fsKey.equals("0")) {
					user_btn_sfz_sq.setText("绑定");
				} else if (fsKey.equals("2")) {
					user_btn_sfz_sq.setText("已绑定");
				}

				UserFinanceStatus status = row.status;
				// 当未提现的时候，key=0，
				// 提现申请的时候，等于1
				// 打款中，等于2
				statusKey = status.key;
				// Keys "3" and "4" show the same withdraw label as "0", and tx treats all three
				// alike.
				if (statusKey.equals("0")) {
					user_btn_tx.setText("提现");
				} else if (statusKey.equals("1")) {
					user_btn_tx.setText("申请中");
				} else if (statusKey.equals("2")) {
					user_btn_tx.setText("打款中");
				} else if (statusKey.equals("3")) {
					user_btn_tx.setText("提现");
				} else if (statusKey.equals("4")) {
					user_btn_tx.setText("提现");
				}
			}
		});

	}

	@OnClick(R.id.user_btn_sfz_sq)
	public void sfzSq(View view) {

		// 数据还未加载成功
		if (fsKey == null) {
			return;
		}
		// 0代表没有绑定，显示绑定，点击跳转到绑定界面
		// 1代表申请中，显示申请中，弹提示框
		// 2代表绑定成功，显示已绑定，弹提示框
		if (fsKey.equals("1")) {
			DiaLogTools.showDiaLogWorn(this, "信息审核中,请耐心等待！");
		} else if (fsKey.equals("0")) {
			startActivity(new Intent(this, BindUesrActivity.class));
		} else if (fsKey.equals("2")) {
			DiaLogTools.showDiaLogWorn(this, "要修改身份证请致电\n0000-0000000");
		}

	}

	@OnClick(R.id.user_btn_tx)
	public void tx(View view)// 提现
	{

		// 数据还未加载成功
		if (fsKey == null) {
			return;
		}
		// 绑定成功之后再做详细的判断
		// 绑定成功之后
		if (fsKey.equals("2")) {
			// 未提现的状态
			if (statusKey.equals("0") || statusKey.equals("3")
					|| statusKey.equals("4")) {
				// 当前显示未提现的时候的状态
				Intent intent = new Intent(this, DepositActivity.class);
				startActivity(intent);
				// 弹提示框显示提现申请中的状态
			} else if (statusKey.equals("1")) {
				DiaLogTools.showDiaLogWorn(this, "目前正在提现");
				// 弹提示框显示打款中的状态
			} else if (statusKey.equals("2")) {
				DiaLogTools.showDiaLogWorn(this, "目前正在打款");
			}

		}
		// 绑定未成功
		if (fsKey.equals("0")) {
			// 弹提示框先完善信息
			DiaLogTools.showDiaLogWorn(this, "请先完善提现人信息！");
		}
		// 审核中
		if (fsKey.equals("1")) {
			// 弹提示框显示正在审核中
			DiaLogTools.showDiaLogWorn(this, "信息审核中！");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first start this follows the call in onCreate, so two requests are sent.
		getData();
	}

}
