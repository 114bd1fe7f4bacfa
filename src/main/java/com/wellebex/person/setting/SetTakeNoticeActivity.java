/*
 * Settings screen with two toggles: whether pickup notices are sent manually, and whether notices
 * include the parcel's position code. On create, getManualSendStatus sets the first toggle and
 * then calls getPositionCodeStatus, which sets the second and hides the loading dialog both calls
 * share. Switching a toggle on opens a confirmation dialog. Confirming posts the new state, and
 * declining flips the toggle back. Switching a toggle off posts at once. After manual sending is
 * saved as off, findUnSendNoticeCount fetches the number of unsent notices and shows a dialog that
 * depends on it.
 */
package com.wellebex.person.setting;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.PickExpressNoticeCloseDialog;
import com.wellebex.common.view.ToggleButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取件通知设置
 */
public class SetTakeNoticeActivity extends BaseActivity {
	/**
	 * Toggle for manual sending of pickup notices; its state is saved as applyStatus 0 or 1.
	 */
	private ToggleButton toggleButton;
	/**
	 * Toggle for including the position code in notices; its state is saved as status 0 or 1.
	 */
	private ToggleButton tbIssendPositionCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takenotice_set);

		setTitleBar("取件通知设置");
		showBackBlue();

		toggleButton = (ToggleButton) findViewById(R.id.toggle_btn);
		toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					// The dialog says that once this is on, notices are sent only when the user
					// triggers them, and the system sends any notice left unsent more than 6 hours
					// after entry.
					MsgDialog dialog = new MsgDialog(SetTakeNoticeActivity.this, "提示", "此功能开启后，取件通知的发送\n将由您手动触发\n录入超过6小时未发送的取件通知\n系统将自动触发", true, true);
					dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
						@Override
						public void OnLeftClick() {
							// 手动不发送取件通知
							toggleButton.setToggleOff();
						}

						@Override
						public void OnRightClick() {
							// 手动发送取件通知
							saveManualSendNoticeStatus(1);
						}
					});
					// With both cancel routes disabled, the user must press a button. So the
					// toggle is either reverted or saved, and never left on without a request.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();
				} else {
					// Turning off needs no confirmation; the save callback then goes on to count
					// unsent notices.
					saveManualSendNoticeStatus(0);
				}
			}
		});
		// Loads the saved state before the user acts. Its callback also starts the position-code
		// load.
		getManualSendStatus();

		tbIssendPositionCode=(ToggleButton)findViewById(R.id.toggle_issend_positioncode);
		tbIssendPositionCode.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					MsgDialog dialog = new MsgDialog(SetTakeNoticeActivity.this, "提示", "开启后，收件人收到的取件通知中将包含快递的位置编号", true, true);
					dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
						@Override
						public void OnLeftClick() {
							// 不在取件通知中发送位置编号
                            tbIssendPositionCode.setToggleOff();
						}

						@Override
						public void OnRightClick() {
							// 在取件通知中发送位置编号
                            setPositionCodeStatus(1);
						}
					});
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();
				} else {
                    setPositionCodeStatus(0);
				}
			}
		});
	}
	
	/**
	 * 设置取件通知手动发送or自动发送
	 * @param applyStatus 0自动发送通知 1手动发送取件通知
	 */
	private void saveManualSendNoticeStatus(final int applyStatus) {
		showLoadingDialog();
		JSONObject userObject = new JSONObject();
		try {
			// Requires a logged-in user; the id comes from the application's login data.
			userObject.put("userId", BaseApplication.getLoginData().row.id);
			userObject.put("applyStatus", applyStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON object is appended as the value of the params query parameter.
		String urlString = "https://service.example/app/user/saveManuallySendNoticeService.htm"
				+ "?params="
				+ userObject.toString();
		HttpTool.post(urlString, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				SomeTools.noNetorErrorToast(SetTakeNoticeActivity.this);
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int status = jsonObject.getInt("status");
					// For applyStatus 0 the loading dialog stays open, and findUnSendNoticeCount's
					// callback closes it. For 1 it is closed here and the toggle is set on.
					if (status == 200) {
						if (applyStatus == 0) {// 关闭手动提醒发送取件通知
							findUnSendNoticeCount();
						} else if(applyStatus==1){
							hideLoadingDialog();
							toggleButton.setToggleOn();
						}
					} else {
						// On a non-200 status the toggle keeps whatever position the user left it
						// in.
						hideLoadingDialog();
						SomeTools.noNetorErrorToast(SetTakeNoticeActivity.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 查询有多少未发送的取件通知
	 */
	private void findUnSendNoticeCount() {
		JSONObject userObject = new JSONObject();
		try {
			userObject.put("userId", BaseApplication.getLoginData().row.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String urlString = "https://service.example/app/express/findUnSendNoticeCount.htm"
				+ "?params="
				+ userObject.toString();
		HttpTool.post(urlString, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				SomeTools.noNetorErrorToast(SetTakeNoticeActivity.this);
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String response) {
				// Closes the loading dialog that saveManualSendNoticeStatus opened.
				hideLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// The info field holds the unsent count. For example, 3 opens
					// PickExpressNoticeCloseDialog with 3, while 0 or less only reports that
					// manual sending is off.
					int info = jsonObject.getInt("info");
					if (info>0) {// 关闭手动提醒发送取件通知并前往手动发送页
						PickExpressNoticeCloseDialog dialog = new PickExpressNoticeCloseDialog(
								SetTakeNoticeActivity.this, info);
						dialog.show();
					} else {// 关闭手动提醒发送取件通知
							// 如果记录为0，弹框提示不用手动发送，但是功能已经关闭
						new MsgDialog(SetTakeNoticeActivity.this, "提示", true,
								"取件通知手动发送功能已关闭", false).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 查询用户是否开启手动发送取件通知
	 */
	private void getManualSendStatus(){
		showLoadingDialog();
		JSONObject userObject = new JSONObject();
		try {
			userObject.put("userId", BaseApplication.getLoginData().row.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String urlString = "https://service.example/app/express/findUnSendNoticeCount.htm"
				+ "?params="
				+ userObject.toString();
		HttpTool.post(urlString, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				SomeTools.noNetorErrorToast(SetTakeNoticeActivity.this);
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int status = jsonObject.getInt("status");
					// Any status other than 200 or 600 leaves the toggle unchanged.
					if (status == 200) {// 手动触发发送
						toggleButton.setToggleOn();
					} else if (status == 600) {// 自动发送
						toggleButton.setToggleOff();
					}

					// Runs only after this response is parsed, so both toggles load in sequence.
					// The loading dialog opened above is closed in that call's callbacks.
					getPositionCodeStatus();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}




	/**
	 * 得到位置编码开关状态
	 */
	private void getPositionCodeStatus(){
		Map<String,String> userMap=new HashMap<String,String>();
		// The map holds strings, so the id is concatenated into text. Gson then turns the map into
		// a JSON string such as {"userId":"…"}, which is sent under the params key.
		userMap.put("userId",""+BaseApplication.getLoginData().row.id);
		Map<String,String> params=new HashMap<String,String>();
		params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(userMap));
		HttpTool.postOne("https://service.example/app/user/position/code/getStatus.htm",new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				hideLoadingDialog();
				DiaLogTools.showDialogNoNetError(SetTakeNoticeActivity.this);
			}

			@Override
			public void onResponse(String response) {
				hideLoadingDialog();
				try {
					JSONObject result=new JSONObject(response);
					int status=result.getInt("status");
					// The toggle changes only on status 200 with info 0 (off) or 1 (on). Other
					// values leave it as it is.
					if(status==200){
						int info=result.getInt("info");
						if(info==0){
							tbIssendPositionCode.setToggleOff();
						}else if(info==1){
							tbIssendPositionCode.setToggleOn();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},params);
	}

	/**
	 *设置位置编码开关状态
	 * @param status 0关闭 1开启
	 */
	private void setPositionCodeStatus(final int status){
		showLoadingDialog();
		Map<String,String> userMap=new HashMap<String,String>();
		userMap.put("userId",""+BaseApplication.getLoginData().row.id);
		userMap.put("status",String.valueOf(status));
		Map<String,String> params=new HashMap<String,String>();
		params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(userMap));
		HttpTool.postOne("https://service.example/app/user/position/code/saveStatus.htm",new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				hideLoadingDialog();
				DiaLogTools.showDialogNoNetError(SetTakeNoticeActivity.this);
			}

			@Override
			public void onResponse(String response) {
				hideLoadingDialog();
				try {
					JSONObject result=new JSONObject(response);
					int resultStatus=result.getInt("status");
					if(resultStatus==200){
						// Turning off shows a non-cancelable notice that position codes will be
						// left out of pickup notices, then sets the toggle off. Turning on only
						// sets the toggle.
						if(status==0){
							MsgDialog msgDialog=new MsgDialog(SetTakeNoticeActivity.this,"提示","功能已关闭，取件通知中将不包含快递的位置编号",false,true,null,"知道了");
							msgDialog.setCanceledOnTouchOutside(false);
							msgDialog.setCancelable(false);
							msgDialog.show();
							tbIssendPositionCode.setToggleOff();
						}else if(status==1){
							tbIssendPositionCode.setToggleOn();
						}
					}
					// The server's info text is shown as a toast whenever the response parses,
					// whether or not the status was 200.
					ToastUtils.showLongToast(SetTakeNoticeActivity.this,result.getString("info"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},params);
	}

}
