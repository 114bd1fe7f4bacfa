/*
 * A four-slot pickup-code keypad: digit buttons fill four text views in order, and a shared Num
 * counter tracks the next slot to fill. Delete clears every slot, and backspace clears the last
 * filled slot. Confirm joins the four texts, rejects codes shorter than four characters, and posts
 * the code with the client id to a lookup endpoint. On status 200 the returned row is stored and
 * shown in a confirmation dialog, whose confirm button posts the same code to a submit endpoint.
 * On success the stored row fills a result dialog and the slots are cleared.
 */
package com.wellebex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.dialog.DiaLogTools;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.ExpressByCode;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.view.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class QuKuaiDiFragment extends BaseFragment implements View.OnClickListener {
	@CcInject(R.id.tv_1)
	private TextView tv_1;
	@CcInject(R.id.tv_2)
	private TextView tv_2;
	@CcInject(R.id.tv_3)
	private TextView tv_3;
	@CcInject(R.id.tv_4)
	private TextView tv_4;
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
	@CcInject(R.id.btn_delete)
	private Button btn_delete;
	@CcInject(R.id.btn_confrim)
	private Button btn_confrim;
	@CcInject(R.id.btn_goback)
	private Button btn_goback;
	@CcInject(R.id.animo)
	private LinearLayout animo;
	/**
	 * Index of the next slot to fill, from 1 (empty) to 5 (all four filled); sendBtnText, delete,
	 * backspace and a successful submit all read or reset it.
	 */
	private Num num;
	private View inflate;
	/**
	 * Extra height taken off the screen when sizing the animation area; it is read in
	 * onCreateView, so setHAddH must be called before the view is created or 0 is used.
	 */
	private int hAddH;
	/**
	 * Set by a successful lookup and read later by the submit success callback to build the result
	 * dialog, so that dialog shows whatever row the latest lookup stored.
	 */
	private ExpressByCode.ExpressByCodeRow row;
	private SweetAlertDialog sweetAlertDialog;
	private MyDialog myDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflate = inflater.inflate(R.layout.fragment_ji_kuai_di, container, false);
		// Fields must be bound before SomeThingInit and setOnclickListen run, since both
		// dereference the injected views.
		ViewUtils.inject(this, inflate);
		SomeThingInit();
		setOnclickListen();
		return inflate;
	}

	private void SomeThingInit() {
		// 动画view
		int animoHeight = (SomeData.phoneHeight - SomeData.mSBHeight - hAddH) / 2 -30;
		ViewGroup.LayoutParams layoutParams = animo.getLayoutParams();
		layoutParams.height = animoHeight;
		animo.setLayoutParams(layoutParams);
		// 计输器
		num = new Num();
		myDialog = new MyDialog(getActivity(), R.style.dialog);
	}

	public void setHAddH(int hAddH) {
		this.hAddH = hAddH;
	}

	private void setOnclickListen() {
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_0:
			sendBtnText(btn_0);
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
		case R.id.btn_delete:
			// 清空文本框
			num.setNumber(1);
			tv_1.setText("");
			tv_2.setText("");
			tv_3.setText("");
			tv_4.setText("");
			break;
		case R.id.btn_confrim:
			// 确认取件
			final String checkCode = tv_1.getText().toString() + tv_2.getText().toString() + tv_3.getText().toString()
					+ tv_4.getText().toString();
			LogUtils.e("tag", "输入的取件=" + checkCode);
			// Each empty slot shortens the joined string, e.g. three one-character slots give
			// length 3 and the request is not sent.
			if (checkCode.length() < 4) {
				Toast.makeText(getActivity(), "请把取件码输入完整", 100).show();
				return;
			}else {
				myDialog.show();
			}
			// Blocks repeated lookups while one is in flight; both callbacks re-enable it.
			btn_confrim.setEnabled(false);
			
			// 发送网络请求
			try {
				JSONObject pamars = new JSONObject();
				pamars.put("userId", SomeData.clientID);
				pamars.put("checkCode", checkCode);
				// The parameters travel as a JSON string inside the query of the URL, not in a
				// request body.
				String remoteUrl = "https://api.example/app/express/getByCheckCode.htm?params=" + pamars.toString();
				HttpTool.post(remoteUrl, new HttpGetListener() {
					@Override
					public void onResponse(String str) {
						btn_confrim.setEnabled(true);
						myDialog.dismiss();
						// json解析
						ExpressByCode expressByCode = HttpTool.parseJson(str, ExpressByCode.class);
						
						LogUtils.e("tag", "取件码查询返回=" + str);
						// Only status 200 counts as found; any other status shows the server's
						// info text.
						if (expressByCode.status == 200) {
							row = expressByCode.row;
							String partnerId = row.partnerId;
							String receiverMobile = row.receiverMobile;
							String expressNo = row.expressNo;
							String receiveDate = row.receiveDate;
							// 显示dialog
							showDialog(partnerId, receiverMobile, expressNo, receiveDate,checkCode);
						} else {
							String info = expressByCode.info;
							DiaLogTools.showDiaLogWorn(getActivity(), info);
						}

					}

					@Override
					public void onErrorResponse(VolleyError arg0) {
						btn_confrim.setEnabled(true);
						myDialog.dismiss();
						DiaLogTools.noNetOrError(getActivity());
					}
				});
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.btn_goback:
			// 退格
			int number = num.getNumber();
			// number is the next free slot, so the slot cleared is number-1; e.g. after three
			// digits number is 4, tv_3 is cleared and number becomes 3. At 1 nothing is filled and
			// nothing happens.
			switch (number) {
			case 2:
				num.setNumber(1);
				tv_1.setText("");
				break;

			case 3:
				num.setNumber(num.getNumber() - 1);
				tv_2.setText("");
				break;
			case 4:
				num.setNumber(num.getNumber() - 1);
				tv_3.setText("");
				break;
			case 5:
				tv_4.setText("");
				num.setNumber(num.getNumber() - 1);
				break;
			}
			break;
		}

	}

	/**
	 * Shows the looked-up parcel with Cancel and Confirm buttons; Confirm submits checkCode, and
	 * the captured value is used, not the current text of the slots.
	 */
	private void showDialog(String partnerId, String receiverMobile, String expressNo, String receiveDate,
			final String checkCode) {
		sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
		sweetAlertDialog.setTitleText("快递公司：" + partnerId).setContentText("收件人：" + receiverMobile + "\n快递单号："
				+ expressNo + "\n收件时间：" + receiveDate).setCancelText("取消").setConfirmText("确定")
				.showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sweetAlertDialog.dismiss();
					}
				}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sweetAlertDialog.dismiss();
						// Loading dialog covers the submit request and is dismissed in both
						// callbacks.
						myDialog.show();
						try {
							JSONObject pamars = new JSONObject();
							pamars.put("userId", SomeData.clientID);
							pamars.put("checkCode", checkCode);
							String remoteUrl = "https://api.example/app/express/submitCheckCode.htm?params=" + pamars.toString();
							HttpTool.post(remoteUrl, new HttpGetListener() {
								@Override
								public void onResponse(String str) {
									myDialog.dismiss();
									LogUtils.e("tag", "确认取件=" + checkCode);
									try {
										JSONObject jsonObject = new JSONObject(str);
										// status is compared as text, so a numeric 200 matches
										// once getString coerces it; a missing status throws and
										// is only logged.
										String status = jsonObject.getString("status").toString();
										if (status.equals("200")) {
											// 弹出取件dialog，删除一些内容
											DiaLogTools.showDiaLogS(getActivity(), "取件成功！", row.partnerId,
													row.expressNo, row.receiverMobile);
											// On success the keypad resets the same way as the
											// delete button, ready for the next code.
											num.setNumber(1);
											tv_1.setText("");
											tv_2.setText("");
											tv_3.setText("");
											tv_4.setText("");
										} else {
											DiaLogTools.showDiaLogWorn(getActivity(), jsonObject.optString("info"));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onErrorResponse(VolleyError arg0) {
									myDialog.dismiss();
									// Separates a missing connection from a busy or failing
									// server, so each gets its own message.
									if (NetWorkTool.isNetworkAvailable(getActivity())) {
										DiaLogTools.showDiaLogWorn(getActivity(), getActivity().getString(R.string.net_busy));
									} else {
										DiaLogTools.showDiaLogWorn(getActivity(), getActivity().getString(R.string.no_net));
									}
								}
							});
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}).show();
	}

	/**
	 * Mutable holder for the slot position, kept in one object shared by every click handler.
	 */
	class Num {
		int number = 1;

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

	}

	/**
	 * Writes the button text into the slot that num points at, then advances; e.g. at num 2 the
	 * text goes to tv_2 and num becomes 3. At 5 all slots are full and the press is ignored.
	 */
	private void sendBtnText(Button b) {
		String text = b.getText().toString();
		if (num.getNumber() != 5) {
			if (num.getNumber() == 1) {
				SomeTools.setTextAnim(tv_1,getActivity(), text);
			}
			if (num.getNumber() == 2) {
				SomeTools.setTextAnim(tv_2,getActivity(), text);
			}
			if (num.getNumber() == 3) {
				SomeTools.setTextAnim(tv_3,getActivity(), text);
			}
			if (num.getNumber() == 4) {
				SomeTools.setTextAnim(tv_4,getActivity(), text);
			}
			num.setNumber(num.getNumber() + 1);
		}

	}

	/**
	 * Only defers to the base class; the input state is kept when the fragment is hidden.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
}
