/*
 * Records parcels for a delivery task: the user enters a waybill code and a recipient mobile
 * number through an in-app digit keypad, with autocomplete from numbers saved on the device and
 * spoken feedback for each digit. onCreate wires the views and listeners, and initData fills the
 * task header either from intent extras or from a server fetch. Confirming runs checkEd,
 * comfirmExpress, submitWithLocationCode, checkReveicerProvince, a confirmation dialog and
 * confirmExpress; success then reaches pickExpress, either directly or through isSavePhoneBook.
 * pickExpress decrements unFinishNum and resets the inputs. The static phones buffer mirrors the
 * mobile field in dashed form, expressCode mirrors the code field, and both must stay in step with
 * their field's cursor. Problem parcels go through errorExpress, buttomDialog and questionExpress,
 * which also decrement the remaining count.
 */
package com.wellebex.express.speed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.TaskDetail;
import com.wellebex.bean.TaskDetailRow;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.MD5;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.sqlite.ProvinceTelDao;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.tip.dialog.ActionSheetDialog;
import com.wellebex.common.tip.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.wellebex.common.tip.dialog.ActionSheetDialog.SheetItemColor;
import com.wellebex.common.tip.dialog.CollectTipDialog;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.ExpressSubmitMsgDialog;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog.OnButtonClickListener;
import com.wellebex.common.tip.dialog.PhoneAscriptionLocalDialog;
import com.wellebex.common.tip.dialog.PhoneAscriptionLocalDialog.onDialogClickListener;
import com.wellebex.common.view.RoundImageView;
import com.wellebex.common.view.ShowOnceNavigateView;
import com.wellebex.common.voice.SpeechPhoneRecognizer;
import com.wellebex.express.speed.AutoCompletePhoneAdapter.OnCancleListener;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for every keypad key and button, and the focus listener for
 * both input fields; the handlers dispatch on the view id.
 */
public class ExpressInputActivity extends BaseActivity implements OnClickListener, OnFocusChangeListener {

	private EditText mEditCode, mEditMobile;
	private RoundImageView mIVExparessCompany;
	private TextView mTVTotalNum, mTVUnInputNum, btnComfirm;
	/**
	 * The count labels are prefixed with these strings, and checkEd strips the prefix off again to
	 * read the remaining count back as an integer; code and phone hold the trimmed values that
	 * checkEd captures for the asynchronous submit steps that follow.
	 */
	private String mTotalLabel = "总数：", mUnInputLabel = "未录：", code, phone;
	private TextView btnCallCourier;
	private ListView autoCompleteLv;
	private AutoCompletePhoneAdapter autoCompleteAdapter;
	private ImageView danhaoClear, phoneClear;
	private TaskDetailRow detailRow;
	private Intent intent;
	private MsgDialog mMsgDialog;
	private TelphoneDao telDao;
	private String strLocation = "";
	private boolean isFirstIn = true;
	private boolean isQuestion = false;
	private String backText,model,province;
	private ShowOnceNavigateView showOnceView;//录件操作提示引导
	private String info,courierPhone;
	private LoadingDialog mLoadingDialog;
	/**
	 * Copied from BaseApplication.applyStatus in onCreate; only the value 1 shows the door-to-door
	 * checkbox and adds the supportD2DService field to the save request.
	 */
	private int sendtohomeStatus=-2;  //为1时显示预约送件上门选项
	private ExpressSubmitMsgDialog mExpressSubmitMsgDialog;
	private ProvinceTelDao provinceTelDao;
	private List<String> savsTels,provinceTels;
	private PhoneAscriptionLocalDialog mPhoneAscriptionLocalDialog;
	private String imgPath;
	/**
	 * Each numbered player plays the digit that matches its suffix, and mp plays zero; MyEdit
	 * replaces a player with a new one when it is still playing, so a quickly repeated digit
	 * starts over.
	 */
	private MediaPlayer mp, mp1, mp2, mp3, mp4, mp5, mp6, mp7, mp8, mp9, mInputSuccessPlayer;//号码按键及录入成功的语音提示
	private LinearLayout llKeyBoard,llTips;
	private TextView tvNoTips;
	public static boolean isSpeakEnabled = true; //是否播报输入的号码
	/**
	 * Holds the mobile number exactly as displayed, with dashes and at most 13 characters, e.g.
	 * "138-1234-5678"; because it is static, onBackPressed clears it so a new activity does not
	 * inherit an old number.
	 */
	public static StringBuilder phones = new StringBuilder();// 手机号输入缓存
	protected boolean isPackageOn;
	/**
	 * Acts as a -1 sentinel, so only the first getData response seeds totalNum and unFinishNum;
	 * later responses update the labels but leave the local countdown alone.
	 */
	private int totalNum = -1;
	/**
	 * A message with what 34 replaces the waybill text and puts the cursor at its end, and what 17
	 * appends every string of the array in msg.obj; all other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 34:
				String code = (String) msg.obj;
				mEditCode.setText(code);
				mEditCode.setSelection(mEditCode.getText().toString().length());
				
				break;
			case 17:
				String codes[] = (String[]) msg.obj;
                for (String str : codes) {
                    mEditCode.append(str);
                }
                break;
			default:
				break;
			}
		}
	};
	/**
	 * Serves only as the post target in getMobiles; its handleMessage does no work, so the message
	 * getMobiles sends has no effect.
	 */
	private Handler mHandlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_input);

		mIVExparessCompany = (RoundImageView) findViewById(R.id.iv_express_company);
		mTVTotalNum = (TextView) findViewById(R.id.tv_all_express_num);
		mTVUnInputNum = (TextView) findViewById(R.id.tv_uninput_express_num);
		mEditMobile = (EditText) findViewById(R.id.edit_mobile);
		mEditCode = (EditText) findViewById(R.id.edit_express_code);
		mEditMobile.addTextChangedListener(new MyEdit());

		mEditMobile.setOnClickListener(this);
		autoCompleteLv = (ListView) findViewById(R.id.autocomplite_lv);
		btnCallCourier = (TextView) findViewById(R.id.btnCallCourier);
		btnCallCourier.setOnClickListener(this);

		btnCallCourier.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btnCallCourier.getPaint().setAntiAlias(true);

		danhaoClear = (ImageView) findViewById(R.id.iv_danhao_clear);
		phoneClear = (ImageView) findViewById(R.id.iv_clear);
		danhaoClear.setOnClickListener(this);
		phoneClear.setOnClickListener(this);
		// The adapter's last row is skipped. Speaking is turned off before setText so MyEdit does
		// not announce the chosen number, and phones is rebuilt from the field so keypad edits
		// continue from the selected number.
		autoCompleteLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == autoCompleteLv.getAdapter().getCount() - 1) return;
				isSpeakEnabled = false;
				mEditMobile.setText(autoCompleteLv.getAdapter().getItem(position).toString());
				phones.delete(0, phones.length());
				phones.insert(0, mEditMobile.getText().toString());
				mEditMobile.setSelection(phones.length());
				autoCompleteLv.setVisibility(View.GONE);
			}
		});

		// Loads the saved numbers into savsTels, which every autocomplete lookup and saveMobile
		// read.
		getMobiles();
		llKeyBoard = (LinearLayout) findViewById(R.id.ll_keyboard);
		
		mEditMobile.setOnFocusChangeListener(this);
		mEditCode.setOnFocusChangeListener(this);
		// Tapping outside the fields hides the custom keypad, brings the call button back and
		// drops focus from the mobile field, which fires onFocusChange.
		findViewById(R.id.inputArea).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				llKeyBoard.setVisibility(View.GONE);
				btnCallCourier.setVisibility(View.VISIBLE);
				mEditMobile.clearFocus();
			}
		});
		
		findViewById(R.id.tv_dismiss_keyboard).setOnClickListener(new OnClickListener() {  //单独给keyboard设置隐藏事件
			@Override
			public void onClick(View v) {
				llKeyBoard.setVisibility(View.GONE);
				btnCallCourier.setVisibility(View.VISIBLE);
			}
		});
		
		tvNoTips = (TextView) findViewById(R.id.tv_no_tips);
		tvNoTips.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) {
				llKeyBoard.setVisibility(View.GONE);
				btnCallCourier.setVisibility(View.VISIBLE);
			}
		});
		
		//用于隐藏系统键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Calls setShowSoftInputOnFocus(false) through reflection on both fields so that focusing
		// them does not raise the system keyboard; if the call fails, the exception is only logged
		// and the window's ALWAYS_HIDDEN mode is the only suppression left.
		Class<EditText> cls = EditText.class;  
		Method setSoftInputShownOnFocus;  
		try {  
			setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);  
			setSoftInputShownOnFocus.setAccessible(true);  
			setSoftInputShownOnFocus.invoke(mEditMobile, false);  
			setSoftInputShownOnFocus.invoke(mEditCode, false);  

		} catch (Exception e) {  
			e.printStackTrace();
		}  
		
		// Forces focus onto the mobile field and shows the keypad; returning false lets the
		// EditText still handle the touch, so the cursor lands where the user tapped.
		mEditMobile.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEditMobile.setFocusable(true);
				mEditMobile.setFocusableInTouchMode(true);
				mEditMobile.requestFocus();
				llKeyBoard.setVisibility(View.VISIBLE);
				btnCallCourier.setVisibility(View.GONE);
				mEditCode.clearFocus();
				autoCompleteLv.setVisibility(View.GONE);

				return false;
			}
		});
		
		mEditCode.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEditMobile.clearFocus();
				llKeyBoard.setVisibility(View.VISIBLE);
				btnCallCourier.setVisibility(View.GONE);
				
				return false;
			}
		});
		// Every keypad key is routed to onClick, which sends digits to whichever field has focus.
		findViewById(R.id.tv_num0).setOnClickListener(this);
		findViewById(R.id.tv_num1).setOnClickListener(this);
		findViewById(R.id.tv_num2).setOnClickListener(this);
		findViewById(R.id.tv_num3).setOnClickListener(this);
		findViewById(R.id.tv_num4).setOnClickListener(this);
		findViewById(R.id.tv_num5).setOnClickListener(this);
		findViewById(R.id.tv_num6).setOnClickListener(this);
		findViewById(R.id.tv_num7).setOnClickListener(this);
		findViewById(R.id.tv_num8).setOnClickListener(this);
		findViewById(R.id.tv_num9).setOnClickListener(this);
		findViewById(R.id.tv_sign).setOnClickListener(this);
		findViewById(R.id.tv_delete).setOnClickListener(this);
		
		llTips = (LinearLayout) findViewById(R.id.ll_tips);
		showOnceView = (ShowOnceNavigateView) findViewById(R.id.expressinput_helper_view);
		// The carrier name and the device IP are read once here and used later by onFocusChange
		// and getZhongTongPhone for the remote number lookup.
		companyPartnerName = getIntent().getStringExtra("company");
		ip=CommonUtils.getIPAddress(ExpressInputActivity.this);
		cbSendtohome = (CheckBox) findViewById(R.id.cb_sendtohome);
		// With status 1 the checkbox is shown and the remaining door-to-door quota is fetched;
		// otherwise the checkbox is hidden and the button row gets fixed margins of 30 above and
		// 10 below, in pixels.
		sendtohomeStatus=BaseApplication.applyStatus;
		if (sendtohomeStatus==1) {
			cbSendtohome.setVisibility(View.VISIBLE);
			notSendServiceRemaindTimes();
		}else {
			cbSendtohome.setVisibility(View.GONE);
			LinearLayout ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 30, 0, 10);
			ll_btn.setLayoutParams(params);
		}
		// Defaults to true when the preference was never written; the value is passed to both
		// submit dialogs as their flag.
		isPackageOn = (boolean) SharedPreferencesUtils.getParam(this, "packagesort_status", true);
	}

	/**
	 * When the waybill field loses focus with text in it and this name equals the carrier string
	 * tested in onFocusChange, getZhongTongPhone asks the remote gateway for the recipient's
	 * number.
	 */
	private String companyPartnerName;  //单号输入框失去焦点时用于判断是否调用中通接口获得手机号码
	/**
	 * Sent as the IPADDR query parameter of the gateway request.
	 */
	private String ip;  //调用中通接口时上传的IP地址
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.edit_mobile:
			if (hasFocus) {
				llKeyBoard.setVisibility(View.VISIBLE);
				btnCallCourier.setVisibility(View.GONE);
				beginRecordTime=System.currentTimeMillis();
			} else {
				llKeyBoard.setVisibility(View.GONE);
				btnCallCourier.setVisibility(View.VISIBLE);
				autoCompleteLv.setVisibility(View.GONE);
				long time=System.currentTimeMillis()-beginRecordTime;
				time=time/1000;
				if (time<60) {//60S以内
					MobclickAgent.onEventValue(this, "input_phone_time_interval", null, (int)time);
				}
			}
			break;
			case R.id.edit_express_code:
			if (!hasFocus) {
				Log.d("TAG","单号失去焦点");
				if (!mEditCode.getText().toString().equals("") && companyPartnerName.equals("中通")) {
					getZhongTongPhone();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Start time in milliseconds of the current mobile-field focus, read when focus is lost.
	 */
	private long beginRecordTime;
	@Override
	public void initData() {
		setTitleBar("录件");
		showBack();

		findViewById(R.id.iv_scan).setOnClickListener(this);
		findViewById(R.id.iv_listen).setOnClickListener(this);
		btnComfirm = (TextView) findViewById(R.id.btn_comfirm);
		btnComfirm.setOnClickListener(this);
		findViewById(R.id.btn_error_express).setOnClickListener(this);
		mLoadingDialog = new LoadingDialog(this, R.style.dialog);
		initVoice();
		model = Build.MODEL;
        
		intent = getIntent();
		info = intent.getStringExtra("info");
		courierPhone = intent.getStringExtra("courierPhone");

		// With a network and a task id, isFromCreate chooses between a server fetch through
		// getData and the counts passed in the intent extras; without a network only a toast is
		// shown and the header stays empty.
		boolean isFromCreate = getIntent().getBooleanExtra("isFromCreate", false);
		if (NetWorkTool.isNetworkAvailable(this)) {
			if (!info.equals("")) {
				if(isFromCreate){
					getData();
				}else{
					Intent intent = getIntent();
					SomeTools.newDisplayImg(intent.getStringExtra("partnerUrl"), mIVExparessCompany);
					// Missing extras default to 0, so a missing unFinishNumber gives an
					// unFinishNum of 0, and checkEd then reports everything as already recorded.
					mTVTotalNum.setText(mTotalLabel + String.valueOf(intent.getIntExtra("taskNumber", 0) ));
					unFinishNum = intent.getIntExtra("unFinishNumber", 0);
					mTVUnInputNum.setText(mUnInputLabel + String.valueOf(unFinishNum));
					courierPhone = intent.getStringExtra("courierPhone");
				}
			}
		} else {
			BaseApplication.get().showToast(this, "请检查你的网络");
		}
		
		// The recognizer writes the recognized number straight into mEditMobile, so MyEdit still
		// runs for recognized input.
		phoneRecognizer = new SpeechPhoneRecognizer(this, mEditMobile);
		// This watcher only toggles the waybill clear icon; the code buffer itself is kept in step
		// by the keypad handlers.
		mEditCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() > 0) {
					danhaoClear.setVisibility(View.VISIBLE);
				} else {
					danhaoClear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * One player per spoken digit plus the success sound; all of them are released in onDestroy.
	 */
	private void initVoice() {
		mp = MediaPlayer.create(this, R.raw.z0);
		mp1 = MediaPlayer.create(this, R.raw.z1);
		mp2 = MediaPlayer.create(this, R.raw.z2);
		mp3 = MediaPlayer.create(this, R.raw.z3);
		mp4 = MediaPlayer.create(this, R.raw.z4);
		mp5 = MediaPlayer.create(this, R.raw.z5);
		mp6 = MediaPlayer.create(this, R.raw.z6);
		mp7 = MediaPlayer.create(this, R.raw.z7);
		mp8 = MediaPlayer.create(this, R.raw.z8);
		mp9 = MediaPlayer.create(this, R.raw.z9);
		mInputSuccessPlayer = MediaPlayer.create(this, R.raw.input_success);
	}
	/**
	 * Fetches the task with userId and taskId sent as a JSON params query value; on status 200 it
	 * fills the logo and the counts, seeds the countdown only while totalNum is still -1, and
	 * takes the courier phone from the response.
	 */
	private void getData() {
		mLoadingDialog.show();
		try {
			JSONObject json = new JSONObject();
			json.put("userId", BaseApplication.getLoginData().row.id);
			json.put("taskId", info);
			HttpTool.post("https://parcel-hub.example/app/task/getByIdForBatch.htm" + "?params=" + json.toString(), new HttpGetListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					if (mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
					SomeTools.noNetorErrorToast(ExpressInputActivity.this);
				}

				@Override
				public void onResponse(String response) {
					if (mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
					// A body that Gson cannot parse throws here and is not caught; any status
					// other than 200 leaves the header as it was.
					TaskDetail entity = new Gson().fromJson(response, TaskDetail.class);
					LogUtils.e("tag", entity.toString());
					if (entity.status == 200) {
						detailRow = entity.row;
						SomeTools.newDisplayImg(detailRow.partnerUrl, mIVExparessCompany);
						mTVTotalNum.setText(mTotalLabel + detailRow.taskNumber);
						mTVUnInputNum.setText(mUnInputLabel + detailRow.unFinishNumber);
						if (totalNum == -1) {
							totalNum = detailRow.taskNumber;
							unFinishNum = detailRow.unFinishNumber;
						}
						courierPhone = detailRow.courierTelephone;
					}

				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides any soft keyboard, moves focus to the waybill field with the cursor at the end,
		// and then calls scan(), so a result that arrives later lands in the focused code field.
		case R.id.iv_scan:
			CommonUtils.hideInputKeyBoard(mEditMobile);
			mEditCode.requestFocus();
			mEditCode.setSelection(mEditCode.getText().toString().length());
			scan();
			break;
		case R.id.btnCallCourier:
			btnCallCourier();
			break;
		case R.id.btn_comfirm:
			// Disabled at once so a second tap cannot start a parallel submit; checkEd failures,
			// network errors, status 500 and dismissal of the confirmation dialogs enable it
			// again.
			btnComfirm.setEnabled(false);
			comfirmExpress();
			break;
		case R.id.btn_error_express:
			errorExpress();
			break;
		case R.id.iv_listen:  //语音录入手机号
			// Speaking stays off while recognition fills the field; the current code text is
			// copied into expressCode first so the buffer matches the field before the phone side
			// is reset.
			isSpeakEnabled = false;   //是否可以朗读
			expressCode.replace(0, expressCode.length(), mEditCode.getText().toString());
			mEditMobile.setText("");
			phones.delete(0, phones.length());
			phoneRecognizer.clearLastRecognize();
			phoneRecognizer.startRecognize();
			SpeechPhoneRecognizer.strWholeResult = "";
			break;
		case R.id.iv_danhao_clear:
			mEditCode.setText("");
			expressCode.delete(0, expressCode.length());

			break;
		case R.id.iv_clear:
			// Clearing the phone turns speaking back on and tells the recognizer the last result
			// is finished, so fresh input is not merged with an old recognition.
			isSpeakEnabled = true;
			mEditMobile.setText("");
			phones.delete(0, phones.length());
			phoneRecognizer.clearLastRecognize();
			break;
		// A digit goes to stringPhone or stringExpressCode depending on which field holds focus;
		// with neither focused the key does nothing.
		case R.id.tv_num1:
			if (mEditMobile.isFocused()) {
				stringPhone("1");
			}
			if (mEditCode.isFocused()) {
				stringExpressCode("1");
			}
			break;
		case R.id.tv_num2:
			if (mEditMobile.isFocused()) {
				stringPhone("2");
			}
			if (mEditCode.isFocused()) {
				stringExpressCode("2");
			}
			break;
		case R.id.tv_num3:
			if (mEditMobile.isFocused()) {
				stringPhone("3");
			}
			if (mEditCode.isFocused()) {
				stringExpressCode("3");
			}
			break;
		case R.id.tv_num4:
			if (mEditMobile.isFocused()) {
				stringPhone("4");
			}
			if (mEditCode.isFocused()) {
				stringExpressCode("4");
			}
			break;
		case R.id.tv_num5:
			if (mEditMobile.isFocused()) {
				stringPhone("5");
			}
			if (mEditCode.isFocused()) {
				stringExpressCode("5");
			}
			break;
		case R.id.tv_num6:
			if (mEditMobile.isFocused()) {
				stringPhone("6");
			}
			if (mEditCode.isFocused()) {
				stringExpressCode("6");
			}
			break;
		case R.id.tv_num7:
			if (mEditMobile.isFocused()) {
				stringPhone("7");
			}
			if (mEditCode.isFocused()) {
				stringExpressCode("7");
			}
			break;
		case R.id.tv_num8:
			if (mEditMobile.isFocused()) {
				stringPhone("8");
			}
			if (mEditCode.isFocused()) {
				stringExpressCode("8");
			}
			break;
		case R.id.tv_num9:
			if (mEditMobile.isFocused()) {
				stringPhone("9");
			}
			if (mEditCode.isFocused()) {
				stringExpressCode("9");
			}
			break;
		case R.id.tv_num0:
			if (mEditMobile.isFocused()) {
				stringPhone("0");
			}
			if (mEditCode.isFocused()) {
				stringExpressCode("0");
			}
			break;
		// Backspace turns speaking off. In the mobile field, a cursor at index 9 in masked text
		// removes the six characters "-****-": "138-****-" with the cursor at 9 becomes "138" with
		// the cursor at 3. Otherwise one character before the cursor is removed, including a lone
		// dash.
		case R.id.tv_delete:
			if (mEditMobile.isFocused()) {
				isSpeakEnabled = false;
				if (phones.length() > 0) {
					index = mEditMobile.getSelectionStart();
					if (mEditMobile.getText().toString().contains("*") && index == 9) {
						phones.delete(index - 6, index);
						index -= 6;
					} else if (index > 0) {
						phones.delete(index - 1, index);
						index--;
					}
					mEditMobile.setText(phones);
					mEditMobile.setSelection(index);
				}
			}
			if (mEditCode.isFocused()) {
				// Removes the character before the cursor from expressCode and writes the buffer
				// back, which relies on the buffer matching the field text that the cursor index
				// refers to.
				if (expressCode.length() > 0) {
					expressCodeIndex = mEditCode.getSelectionStart();
					if (expressCodeIndex > 0) {
						expressCode.delete(expressCodeIndex - 1, expressCodeIndex);
						expressCodeIndex--;
					}
					mEditCode.setText(expressCode);
					mEditCode.setSelection(expressCodeIndex);
				}
			}
			break;
		// The mask is inserted only when exactly three characters have been typed: "138" with the
		// cursor at 3 becomes "138-****-" with the cursor at 9, so four more digits reach the
		// 13-character length that triggers the masked match in stringPhone.
		case R.id.tv_sign:
			int cursorIndex = 0;
			if (mEditMobile.isFocused()) {
				cursorIndex = mEditMobile.getSelectionStart();

				if (phones.length() == 3) {
					phones.insert(cursorIndex, "-****-");
					mEditMobile.setText(phones);
					mEditMobile.setSelection(cursorIndex + 6);
				}
			}

			break;

		default:
			break;

		}
	}

	private int expressCodeIndex = 0;
	/**
	 * Inserts the digit into expressCode at the field's cursor, rewrites the field from the buffer
	 * and moves the cursor one place on; the buffer and the field must hold the same text for the
	 * index to be valid.
	 */
	private void stringExpressCode(String str){
		expressCodeIndex = mEditCode.getSelectionStart();
		expressCode.insert(expressCodeIndex, str);
		mEditCode.setText(expressCode);
		mEditCode.setSelection(expressCodeIndex +1 );
	}
	
	private int index = 0;

	/**
	 * Keypad digits turn speaking on. Input stops at 13 characters, and at lengths 3 and 8 a dash
	 * goes in before the digit: "138" plus 1 gives "138-1" with the cursor moved by 2, and
	 * "138-1234" plus 5 gives "138-1234-5". The dash is placed at the cursor, so the grouping
	 * comes out right when typing at the end.
	 */
	private void stringPhone(String s) {
		isSpeakEnabled = true;// 语音可以播报
		if (phones.length() < 13) {
			index = mEditMobile.getSelectionStart();

			if (phones.length() == 3 || phones.length() == 8) {
				phones.insert(index, '-');
				phones.insert(index + 1, s);
				mEditMobile.setText(phones);
				mEditMobile.setSelection(index + 2);
			} else {
				phones.insert(index, s);
				mEditMobile.setText(phones);
				mEditMobile.setSelection(index + 1);
			}
		}
		// A full masked number is matched by its first three and last four characters:
		// "138-****-5678" gives "138" and "5678", which match the saved "138-1234-5678" because
		// the saved numbers are stored in the same dashed form.
		if (mEditMobile.getText().toString().contains("*") && phones.length() == 13) {
			final List<String> allMianDan = getMobileWithSign(mEditMobile.getText().toString().substring(0, 3),
					mEditMobile.getText().toString().substring(9));
			Handler handler = new Handler();
			handler.post(new Runnable() {

				@Override
				public void run() {
					// With no match a notice dialog opens; otherwise the list is shown, and an
					// adapter is built only when none exists yet.
					if (allMianDan.size() == 0) {  //没匹配出任何结果
						new MsgDialog(ExpressInputActivity.this, "", "系统未匹配出收件人手机号,请致电\n快递员询问收件人号码或按问题件处理", false).show();
					} else {
						autoCompleteLv.setVisibility(View.VISIBLE);
						if (autoCompleteAdapter == null) {
							// Removing a suggestion deletes it from the adapter, from the cached
							// savsTels list and from the database, so it is not offered again.
							autoCompleteAdapter = new AutoCompletePhoneAdapter(ExpressInputActivity.this, allMianDan, new OnCancleListener() {
								@Override
								public void deletePhone(String phone) {
									if (telDao == null) {
										telDao = new TelphoneDao(ExpressInputActivity.this);
									}
									autoCompleteAdapter.remove(phone);
									savsTels.remove(phone);
									telDao.deletePhone(phone);
								}
							});
							autoCompleteLv.setAdapter(autoCompleteAdapter);
						}
					}
				
				}
			});
		}
	}
	/**
	 * Called after the gateway lookup has put a masked number into phones. The buffer is emptied
	 * first; no match hides the list, exactly one match is written into the field with the cursor
	 * at the end, and several matches open the suggestion list.
	 */
	private void showZhongTongAutoCompletePhoneDialog(){
		isSpeakEnabled = false;
		if (phones.toString().contains("*") && phones.length() == 13) {
			final List<String> allMianDan = getMobileWithSign(phones.toString().substring(0, 3),
					phones.toString().substring(9));
			
			Handler handler = new Handler();
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					phones.delete(0, phones.length());
					if (allMianDan.size() == 0) {
						autoCompleteLv.setVisibility(View.GONE);
					} else if (allMianDan.size() == 1) {
						phones.insert(0, allMianDan.get(0));
						mEditMobile.setText(phones);
						mEditMobile.setSelection(phones.length());
					} else {
						autoCompleteLv.setVisibility(View.VISIBLE);
						if (autoCompleteAdapter == null) {
							autoCompleteAdapter = new AutoCompletePhoneAdapter(ExpressInputActivity.this, allMianDan, new OnCancleListener() {
								@Override
								public void deletePhone(String phone) {
									if (telDao == null) {
										telDao = new TelphoneDao(ExpressInputActivity.this);
									}
									autoCompleteAdapter.remove(phone);
									savsTels.remove(phone);
									telDao.deletePhone(phone);
								}
							});
							autoCompleteLv.setAdapter(autoCompleteAdapter);
						}
					}
				}
			});
		}
	}
	
	private void btnCallCourier() {
		// Confirming dials courierPhone directly with ACTION_CALL, which needs the call
		// permission.
		// Without the permission, the dialer opens with the number instead.
		mMsgDialog = new MsgDialog(this, "是否致电快递员", courierPhone, true);
		mMsgDialog.setComfirmText("拨打");
		mMsgDialog.setOnButtonClickListener(new OnButtonClickListener() {
			
			@Override
			public void OnRightClick() {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+courierPhone));
				try {
					startActivity(intent);
				} catch (SecurityException e) {
					startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
				}
			}
			
			@Override
			public void OnLeftClick() {
				
			}
		});
		mMsgDialog.show();
	}
	
	/**
	 * Returns an error message or the marker "go". The remaining-count check runs first, then the
	 * empty checks, and the dashes are stripped so "138-1234-5678" is stored as "13812345678" for
	 * the later requests.
	 */
	private String checkEd() {
		code = mEditCode.getText().toString().trim();
		phone = mEditMobile.getText().toString().trim();
		if (phone != null && phone.length() > 0) {
			phone = phone.replace("-", "");
		}

		String str_data = mTVUnInputNum.getText().toString().trim().replace(mUnInputLabel, "");
		if(!TextUtils.isEmpty(str_data) && Integer.parseInt(str_data) == 0){
			return "您已全部录入完毕";
		}

		if (phone.equals("") && code.equals("")) {
			return "请输入快递单号和手机号码";
		} else if (phone.equals("")) {
			return "请输入手机号码";
		} else if (code.equals("")) {
			return "请输入快递单号";
		}

		return "go";
	}

	/**
	 * Even with valid input, submitting waits until the guide preference for this app version
	 * reads "OK"; until then the button is enabled again and the guide view is shown in place of a
	 * submit.
	 */
	public void comfirmExpress() {
		String rs = checkEd();
		if (rs.equals("go")) {
			String name = (String) SharedPreferencesUtils.getParam(this, 
					"expressinputHelperview" + BaseApplication.appVersionNo, "null");
			if(name != null && name.equals("OK")){
				submitWithLocationCode();
			}else{
				btnComfirm.setEnabled(true);
				showOnceView.initView("expressinputHelperview"+BaseApplication.appVersionNo, R.drawable.expressinput_helperview);
			}
			
		} else {
			btnComfirm.setEnabled(true);
			BaseApplication.get().showToast(this, rs);
		}
	}
	
	/**
	 * Asks the server how many parcels are recorded today for this mobile, and builds the position
	 * code from the weekday letter plus that count plus one, padded to three digits: a count of 6
	 * on a Wednesday gives "C007", and a count of 120 gives "C121".
	 */
	private void submitWithLocationCode(){
		mLoadingDialog.show();
		JSONObject json = new JSONObject();
		try {
			json.put("userId", BaseApplication.getLoginData().row.id);
			json.put("mobile", phone);
			String url = "https://parcel-hub.example//app/express/getExpressNumToday.htm?params="+json.toString();
			LogUtils.e("get today's count : " + url );
			HttpTool.post(url, new HttpGetListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					if(mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
					btnComfirm.setEnabled(true);
					DiaLogTools.showDialogNoNetError(ExpressInputActivity.this);
				}
				
				@Override
				public void onResponse(String arg0) {
					if(mLoadingDialog != null) {
						mLoadingDialog.dismiss();
					}
					try {

						JSONObject json = new JSONObject(arg0);
						String status = json.getString("status");
						String province = json.getString("province");
						// On status 200 the code and the returned province are stored in fields
						// before checkReveicerProvince reads them; status 500 shows the server's
						// info text and enables the button again.
						if(status.equals("200")){
							int todayExpressNum = json.getInt("count");
							todayExpressNum = todayExpressNum + 1;
							String strNum = "";
							if(todayExpressNum < 10) {
								strNum = "00"+ todayExpressNum;
							} else if (todayExpressNum >= 10 &&todayExpressNum < 100  ) {
								strNum = "0"+ todayExpressNum;
							}else {
								strNum = ""+ todayExpressNum;
							}
							String weekString = getWeekString(); 
							String strLocation = weekString  + strNum;
							ExpressInputActivity.this.strLocation = strLocation;
							ExpressInputActivity.this.province = province;
							checkReveicerProvince();

						}
						if(status.equals("500")){
							btnComfirm.setEnabled(true);
							String info = json.getString("info");
							DiaLogTools.showDiaLogWarning(ExpressInputActivity.this, info);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}
	
	/**
	 * DAY_OF_WEEK minus one indexes the array, so Sunday (1) maps to "G", Monday (2) to "A" and
	 * Saturday (7) to "F".
	 */
	public String getWeekString() {
		String[] myWeek = { "G", "A", "B", "C", "D", "E", "F" };
		int week = 0;
		Calendar calendar = Calendar.getInstance();
		boolean isFirstSunday = (calendar.getFirstDayOfWeek() == Calendar.SUNDAY);
		calendar.setTime(new Date());
		if (isFirstSunday) {
			week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		} else {
			week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (week == 7) {
				week = 0;
			}

		}
		return myWeek[week];
	}
	/**
	 * Keeps only the digits 0 to 9, e.g. "138-1234-5678" becomes "13812345678".
	 */
	private String removeNonNumber(String text) {
		Pattern p = Pattern.compile("[^0-9]"); // 正则表达式
		Matcher m = p.matcher(text);
		String str = m.replaceAll(""); // 将非0-9的其他字符转化为空字符
		Pattern p1 = Pattern.compile("[^0-9]"); // 正则表达式
		Matcher m1 = p1.matcher(str);// 从str中查出非0-9的其他字符
		String position = m1.replaceAll(""); // 将str中非0-9的其他字符转化为空字符
		return position;
	}
	
	/**
	 * 完成快递录入
	 */
	private void pickExpress(){

		// Plays the success sound unless the speech_status preference is false, shows the success
		// tip, and saves the dashed mobile text before the fields and both buffers are cleared;
		// that order matters, because the text is gone afterwards.
		if((boolean) SharedPreferencesUtils.getParam(ExpressInputActivity.this, "speech_status", true)){
			mInputSuccessPlayer.start();
		}
		new CollectTipDialog(this,"快递录入成功",R.drawable.ic_collect_tip).show();
		saveMobile(mEditMobile.getText().toString());
		mEditCode.setText("");
	   	mEditMobile.setText("");
	   	phones.delete(0, phones.length());
	   	expressCode.delete(0, expressCode.length());
		mEditMobile.clearFocus();

		// The local countdown decides what happens next: at zero the activity closes, otherwise
		// the door-to-door quota is refreshed when that feature is on and scan() runs 100 ms later
		// for the next parcel.
		unFinishNum--;
		mTVUnInputNum.setText(mUnInputLabel + String.valueOf(unFinishNum));
		if(unFinishNum == 0){
			finish();
		} else{

			if(sendtohomeStatus==1){
				notSendServiceRemaindTimes();
			}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					scan();
				}
			}, 100);
		}
	}
	
	/**
	 * Creates the DAOs on first use and loads every saved number through a post on the main
	 * looper, so savsTels is filled only after the current main-thread work, such as onCreate, has
	 * finished.
	 */
	private void getMobiles(){
		
		if(telDao == null){
			telDao = new TelphoneDao(this);
		}
		if(provinceTelDao == null){
			provinceTelDao = new ProvinceTelDao(this);
		}

		mHandlder.post(new Runnable() {
			@Override
			public void run() {
				savsTels = telDao.getAllTelphone();
				mHandlder.sendEmptyMessage(1);
			}
		});

	}

	/**
	 * Writes a number only when the cache does not hold it yet, then reloads the whole cache from
	 * the database so the list and the table stay the same.
	 */
	private void saveMobile(String phone){
		if(telDao == null){
			telDao = new TelphoneDao(this);
		}
		if(!savsTels.contains(phone)){
			telDao.saveTelphone(phone);
			savsTels = telDao.getAllTelphone(); //刷新列表库
		}
	}
	
	/**
	 * Reads the remaining count from its label; at zero a toast is shown, otherwise a confirmation
	 * dialog leads to the reason picker.
	 */
	public void errorExpress() {
		String rs = mTVUnInputNum.getText().toString().trim().replace("未录：", "");
		if(!TextUtils.isEmpty(rs) && Integer.parseInt(rs) == 0){
			BaseApplication.get().showToast(this, "您已全部录完");		
		}else{
			mMsgDialog = new MsgDialog(ExpressInputActivity.this, "问题件", "快递员将收到系统通知\n问题件将由快递员取回", true);
			mMsgDialog.setOnButtonClickListener(new OnButtonClickListener() {

				@Override
				public void OnRightClick() {
					buttomDialog();
				}

				@Override
				public void OnLeftClick() {

				}
			});
			mMsgDialog.show();
		}
	}
	
	/**
	 * Each of the six reasons stores its text in backText before calling questionExpress, which
	 * sends that field.
	 */
	private void buttomDialog(){
		final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
		actionSheetDialog.builder().setTitle("选择问题件类型,系统将通知快递员取回")
		.setCancelable(true)
		.setCanceledOnTouchOutside(true)
		.addSheetItem("收件人手机号码模糊", SheetItemColor.Blue,
				new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				backText = "收件人手机号码模糊";
				questionExpress(actionSheetDialog);
			}
		})
		.addSheetItem("隐形面单电话不完整", SheetItemColor.Blue,
				new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				backText = "隐形面单电话不完整";
				questionExpress(actionSheetDialog);
			}
		}).addSheetItem("收件人电话为固话", SheetItemColor.Blue,
				new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				backText = "收件人电话为固话";
				questionExpress(actionSheetDialog);
			}
		}).addSheetItem("快递单号模糊", SheetItemColor.Blue,
				new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				backText = "快递单号模糊";
				questionExpress(actionSheetDialog);
			}
		}).addSheetItem("收件人不在服务范围内", SheetItemColor.Blue,
				new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				backText = "收件人不在服务范围内";
				questionExpress(actionSheetDialog);
			}
		})
		.addSheetItem("其他原因", SheetItemColor.Blue,
				new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				backText = "其他原因";
				questionExpress(actionSheetDialog);
			}
		}).show();
	}
	
	/**
	 * The reason is URL-encoded as UTF-8 before it goes into the params JSON, because the JSON is
	 * appended to the query string as is. On status 200 the countdown drops by one and the success
	 * dialog's button closes the activity at zero or schedules scan() after 100 ms; on status 500
	 * the server's message is shown.
	 */
	private void questionExpress(ActionSheetDialog actionSheetDialog) {
		actionSheetDialog.disMiss();
		mLoadingDialog.show();
		JSONObject json = new JSONObject();
		try {
			String temp = URLEncoder.encode(backText, "utf-8");
			json.put("taskId", info);
			json.put("userId", BaseApplication.getLoginData().row.id);
			json.put("reason", temp);
			HttpTool.post("https://parcel-hub.example/app/task/problemExpress.htm" + "?params=" + json.toString(),new HttpGetListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					mLoadingDialog.dismiss();
					BaseApplication.get().showToast(ExpressInputActivity.this, "服务器繁忙！");
				}

				@Override
				public void onResponse(String arg0) {
					mLoadingDialog.dismiss();
					try {
						JSONObject jsonObject = new JSONObject(arg0);
						String str_status = jsonObject.getString("status");
						String info = jsonObject.getString("info");
						if (str_status.equals("200")) {
							unFinishNum--;
							mTVUnInputNum.setText(mUnInputLabel
							+ String.valueOf(unFinishNum));
							DiaLogTools.showDiaLogExpressError(
							ExpressInputActivity.this, "问题件提交成功！",
							new OnButtonClickListener() {

								@Override
								public void OnRightClick() {
									if (unFinishNum == 0) {
										finish();
									}else{
										new Handler().postDelayed(new Runnable() {

											@Override
											public void run() {

												scan();
											}
										}, 100);

									}
								}

								@Override
								public void OnLeftClick() {
								}
							});
						}
						if (str_status.equals("500")) {
							BaseApplication.get().showToast(ExpressInputActivity.this, info);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});	
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The waybill buffer that the keypad handlers edit by cursor index; onActivityResult,
	 * pickExpress and the clear and back actions reset it together with the field.
	 */
	private StringBuilder expressCode = new StringBuilder();
	private boolean inputSuccess = true;
	/**
	 * Starts at -1 and is set from the intent or the first getData response; pickExpress,
	 * questionExpress and confirmExpress compare it with zero to decide whether to close the
	 * activity.
	 */
	private int unFinishNum = -1;  //剩余未录入的快递数
	public void scan() {
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is dismissed only when showing, then every digit player and the
		// success player are released and the recognizer is marked as finished.
		if(mLoadingDialog != null && mLoadingDialog.isShowing()){
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
		releaseMP(mp);
		releaseMP(mp1);
		releaseMP(mp2);
		releaseMP(mp3);
		releaseMP(mp4);
		releaseMP(mp5);
		releaseMP(mp6);
		releaseMP(mp7);
		releaseMP(mp8);
		releaseMP(mp9);
		releaseMP(mInputSuccessPlayer);
		phoneRecognizer.clearLastRecognize();//标记为上次识别完了
		super.onDestroy();
	}
	/**
	 * Stops before releasing, and skips players that are null, e.g. ones that MediaPlayer.create
	 * did not produce.
	 */
	private void releaseMP(MediaPlayer mp){
		if (mp != null) {
			mp.stop();
			mp.release();
		}
	}
	
	private SpeechPhoneRecognizer phoneRecognizer;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The requestCode is not checked. A result other than "no" replaces both the buffer and
		// the field and moves focus to the mobile field; "no" or a missing result sends focus to
		// the code field for manual entry.
		if (resultCode == RESULT_OK) {
			String code = data.getExtras().getString("result");
			if(code!=null&&!code.equals("no")){
				expressCode.delete(0, expressCode.length());
				expressCode.insert(0, code);
				mEditCode.setText(code);
				mEditMobile.requestFocus();
			}else{
				LogUtils.e("TAG", "二维码扫描 手动输入");
				mEditCode.requestFocus();
			}
		}
	}
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	 	// Back is routed through onBackPressed, so the static buffers are cleared on this path as
	 	// well.
	 	if(keyCode == KeyEvent.KEYCODE_BACK){ 
			 onBackPressed();
		 }
	 	return super.onKeyDown(keyCode, event);
	 }
	@Override
	public void onBackPressed() {
		// Both buffers are cleared before finishing, because phones is static and would otherwise
		// carry into the next activity.
		expressCode.delete(0, expressCode.length());
		phones.delete(0, phones.length());
		finish();
	}
	
	/**
	 * Reads the remaining count from its label, treating null or empty text as 0; a positive count
	 * asks for confirmation before finishing, and zero finishes at once.
	 */
	private void backMsg() {
		String text = mTVUnInputNum.getText().toString();
		if (text == null) {
			text = "0";
		} else {
			text = text.replace("未录：", "");
		}
		if (text.equals("")) {
			text = "0";
		}

		if (SomeTools.StringToInt(text) > 0) {
			String msg = "您还有" + text + "件没录完";
			mMsgDialog = new MsgDialog(this, "确定离开?", msg, true);
			mMsgDialog.setComfirmText("录入");
			mMsgDialog.setCancelText("离开");
			mMsgDialog.setOnButtonClickListener(new OnButtonClickListener() {

				@Override
				public void OnRightClick() {
					finish();
				}

				@Override
				public void OnLeftClick() {
				}
			});
			mMsgDialog.show();
		} else {
			finish();
		}

	}
	
	/**
	 * Prefix match against the saved dashed numbers: "138-1" matches "138-1234-5678".
	 */
	private List<String> getMobileWithStr(String qianNo) {
		List<String> telpphones = new ArrayList<String>();
		for (int i = 0; i < savsTels.size(); i++) {
			if (savsTels.get(i).indexOf(qianNo) == 0) {
				telpphones.add(savsTels.get(i));
			}
		}
		return telpphones;
	}

	/**
	 * Matches saved numbers that begin with beginNo and whose last occurrence of endNo starts at
	 * index 9, the position of the last four digits in the 13-character dashed form.
	 */
	private List<String> getMobileWithSign(String beginNo, String endNo) {
		List<String> telpphones = new ArrayList<String>();
		
		for (int i = 0; i < savsTels.size(); i++) {
			if (savsTels.get(i).indexOf(beginNo) == 0
					&& savsTels.get(i).lastIndexOf(endNo) == 9) {
				telpphones.add(savsTels.get(i));
			}
		}
		return telpphones;
	}

	/**
	 * On every change to the mobile text it toggles the clear icon and the masked-number tips,
	 * refreshes the autocomplete from three characters on, and then speaks the last character.
	 */
	class MyEdit implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if (s.length() > 0) {
				phoneClear.setVisibility(View.VISIBLE);
			} else {
				phoneClear.setVisibility(View.GONE);
			}

			String phone = mEditMobile.getText().toString();
			if(phone.contains("*")){
				llTips.setVisibility(View.VISIBLE);
				tvNoTips.setVisibility(View.GONE);
			}else{
				llTips.setVisibility(View.GONE);
				tvNoTips.setVisibility(View.VISIBLE);
			}

			// The suggestion list stays hidden once the text reaches the full 13 characters; when
			// nothing matches, the adapter is dropped so the next match builds a fresh one,
			// because an existing adapter is only refreshed.
			if (s.length() >= 3) {
				List<String> telpphones = getMobileWithStr(phone);
				if (telpphones != null && telpphones.size() > 0) {
					if (s.length() == 13) {
						autoCompleteLv.setVisibility(View.GONE);
					} else {
						autoCompleteLv.setVisibility(View.VISIBLE);
					}

					if (autoCompleteAdapter == null) {
						autoCompleteAdapter = new AutoCompletePhoneAdapter(ExpressInputActivity.this, telpphones, new OnCancleListener() {
							@Override
							public void deletePhone(String phone) {
								if (telDao == null) {
									telDao = new TelphoneDao(ExpressInputActivity.this);
								}
								autoCompleteAdapter.remove(phone);
								savsTels.remove(phone);
								telDao.deletePhone(phone);
							}
						});
						autoCompleteLv.setAdapter(autoCompleteAdapter);
					} else {
						autoCompleteAdapter.reFresh(getMobileWithStr(phone));
					}
				} else {
					autoCompleteLv.setVisibility(View.GONE);
					autoCompleteAdapter = null;
					autoCompleteLv.setAdapter(null);
				}
			} else {
				autoCompleteLv.setVisibility(View.GONE);
				autoCompleteAdapter = null;
				autoCompleteLv.setAdapter(null);
			}

			// The last character of the whole text is spoken, not necessarily the one inserted;
			// backspace, list picks and gateway fills turn isSpeakEnabled off so their changes
			// stay silent, and dashes or asterisks match no player.
			if (before >= 0) {
				if (!phone.equals("")) {
					String str = phone.substring(phone.length() - 1, phone.length());
					if (isSpeakEnabled){
						if (str.equals("0")) {
							// A player that is still playing is released and recreated, so typing
							// "5" twice quickly starts the clip over instead of ignoring the
							// second press.
							if (mp != null && mp.isPlaying()) {
								mp.release();
								mp = null;
								mp = MediaPlayer.create(ExpressInputActivity.this, R.raw.z0);
							}
							mp.start();
						}
						if (str.equals("1")) {
							if (mp1 != null && mp1.isPlaying()) {
								mp1.release();
								mp1 = null;
								mp1 = MediaPlayer.create(ExpressInputActivity.this, R.raw.z1);
							}
							mp1.start();
						}
						if (str.equals("2")) {
							if (mp2 != null && mp2.isPlaying()) {
								mp2.release();
								mp2 = null;
								mp2 = MediaPlayer.create(ExpressInputActivity.this, R.raw.z2);
							}
							mp2.start();
						}
						if (str.equals("3")) {
							if (mp3 != null && mp3.isPlaying()) {
								mp3.release();
								mp3 = null;
								mp3 = MediaPlayer.create(ExpressInputActivity.this, R.raw.z3);
							}
							mp3.start();
						}
						if (str.equals("4")) {
							if (mp4 != null && mp4.isPlaying()) {
								mp4.release();
								mp4 = null;
								mp4 = MediaPlayer.create(ExpressInputActivity.this, R.raw.z4);

							}
							mp4.start();
						}
						if (str.equals("5")) {
							if (mp5 != null && mp5.isPlaying()) {
								mp5.release();
								mp5 = null;
								mp5 = MediaPlayer.create(ExpressInputActivity.this, R.raw.z5);

							}
							mp5.start();
						}
						if (str.equals("6")) {
							if (mp6 != null && mp6.isPlaying()) {
								mp6.release();
								mp6 = null;
								mp6 = MediaPlayer.create(ExpressInputActivity.this, R.raw.z6);

							}
							mp6.start();
						}
						if (str.equals("7")) {
							if (mp7 != null && mp7.isPlaying()) {
								mp7.release();
								mp7 = null;
								mp7 = MediaPlayer.create(ExpressInputActivity.this, R.raw.z7);

							}
							mp7.start();
						}
						if (str.equals("8")) {
							if (mp8 != null && mp8.isPlaying()) {
								mp8.release();
								mp8 = null;
								mp8 = MediaPlayer.create(ExpressInputActivity.this, R.raw.z8);

							}
							mp8.start();
						}
						if (str.equals("9")) {
							if (mp9 != null && mp9.isPlaying()) {
								mp9.release();
								mp9 = null;
								mp9 = MediaPlayer.create(ExpressInputActivity.this, R.raw.z9);

							}
							mp9.start();
						}
					}
				}
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

	}

	/**
	 * Runs only for a number that SomeTools.isMobileNO accepts. A province of "error" skips the
	 * check; a province different from the user's, for a number not in the remembered list, opens
	 * the ascription dialog; every other case goes to the normal submit dialog.
	 */
	private void checkReveicerProvince(){
		
		if (SomeTools.isMobileNO(phone)) {
			
			String receiverPhone = SomeTools.setPhoneStyle(phone);
			String positionNum = "位置编号："+strLocation;
			if("error".equals(province)){
				showExpressSubmitMsgDialog(receiverPhone,positionNum,isPackageOn);
				return;
			}
			if (!BaseApplication.getLoginData().row.province.equals(province)) {
				provinceTels = provinceTelDao.getAllProvinceTel();
				
					if (!provinceTels.contains(phone)) {
						// Confirming here can add the number to the remembered list, depending on
						// the dialog's checkStatus, so the same number skips this dialog next
						// time; dismissing it enables the submit button again.
						mPhoneAscriptionLocalDialog = new PhoneAscriptionLocalDialog(this, receiverPhone,positionNum,isPackageOn, new onDialogClickListener() {

							@Override
							public void onConfirm(String spec) {
								if (mPhoneAscriptionLocalDialog.checkStatus()) {
									provinceTelDao.insertTelphone(phone);
								}
								 confirmExpress(spec);
							}
						});
						mPhoneAscriptionLocalDialog.setOnDismissListener(new OnDismissListener() {
							
							@Override
							public void onDismiss(DialogInterface dialog) {
								btnComfirm.setEnabled(true);								
							}
						});
						mPhoneAscriptionLocalDialog.show();
					} else {
						showExpressSubmitMsgDialog(receiverPhone, positionNum,isPackageOn);
					}

			}else{
				showExpressSubmitMsgDialog(receiverPhone, positionNum,isPackageOn);
			}
		}else{
			btnComfirm.setEnabled(true);
			BaseApplication.get().showToast(this, "请输入正确的手机号码");
		}
	}
	
	/**
	 * 保存号码到通讯录
	 */
	private void isSavePhoneBook() {
		// Adds the phone to the server-side phone book; only a status of 200 finishes the entry
		// through pickExpress, and the loading dialog is dismissed either way.
		JSONObject json = new JSONObject();
		try {
			json.put("userId", BaseApplication.getLoginData().row.id);
			json.put("phone", phone);
			json.put("model", "true");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpTool.post("https://parcel-hub.example/app/user/savePhoneBook.htm" + "?params=" + json.toString(), new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadingDialog.dismiss();
				SomeTools.noNetorErrorToast(ExpressInputActivity.this);
			}

			@Override
			public void onResponse(String arg0) {
				mLoadingDialog.dismiss();
				try {
					JSONObject json = new JSONObject(arg0);
					int status = json.getInt("status");
					if(status == 200){
						pickExpress();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * The right button shows the loading dialog and submits with the spec chosen in the dialog;
	 * any dismissal enables the submit button again.
	 */
	public void showExpressSubmitMsgDialog(String receiverPhone, String positionNum,boolean flag) {
		mExpressSubmitMsgDialog = new ExpressSubmitMsgDialog(this, receiverPhone, positionNum,flag, true);
		mExpressSubmitMsgDialog.setComfirmText("收件");
		mExpressSubmitMsgDialog.setOnButtonClickListener(new ExpressSubmitMsgDialog.OnButtonClickListener() {
			@Override
			public void OnRightClick(String spec) {
				mLoadingDialog.show();
				confirmExpress(spec);
			}

			@Override
			public void OnLeftClick() {
			}
		});
		mExpressSubmitMsgDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				btnComfirm.setEnabled(true);
			}
		});
		mExpressSubmitMsgDialog.show();
	}
	
	/**
	 * Sends the entry as one Gson-encoded params form field; supportD2DService is added only when
	 * the feature status is 1, and its value follows the checkbox.
	 */
	public void confirmExpress(String spec) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("userId", BaseApplication.getLoginData().row.id +"");
		map.put("expressNum", code);
		map.put("taskId", info);
		map.put("tel", phone);
		map.put("positionCode", strLocation);
		map.put("cityId",BaseApplication.getLoginData().row.cityId +"");
		if (sendtohomeStatus==1&&!cbSendtohome.isChecked()) {
			map.put("supportD2DService", "D2D-UNSUPORT");
		}else if (sendtohomeStatus==1&&cbSendtohome.isChecked()) {
			map.put("supportD2DService", "D2D-SUPORT");
		}
		map.put("spec",spec);
		Map<String,String> map1 =  new HashMap<String, String>();
		
		map1.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));		
		HttpTool.postInput("https://parcel-hub.example/app/express/save3.htm", new HttpGetListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadingDialog.dismiss();
				btnComfirm.setEnabled(true);
				DiaLogTools.showDialogNoNetError(ExpressInputActivity.this);
			}
			
			@Override
			public void onResponse(String arg0) {
				try {
					JSONObject json;
					json = new JSONObject(arg0);
					String status = json.getString("status");
					// On success, a dashed number missing from the local cache goes through
					// isSavePhoneBook before pickExpress; a cached one goes to pickExpress
					// directly.
					if (status.equals("200")) {
						if(!savsTels.contains(mEditMobile.getText().toString())){
							isSavePhoneBook();
						}else {
							mLoadingDialog.dismiss();
							pickExpress();
						}
					} else {
						mLoadingDialog.dismiss();
						String info = json.getString("info");
						// Failure shows the server's message in a dialog that cannot be cancelled;
						// its button closes the activity when nothing is left, otherwise it clears
						// the inputs and buffers and starts scan() without changing the count.
						MsgDialog dialog = new MsgDialog(ExpressInputActivity.this, "", info, false,
								new OnButtonClickListener() {

									@Override
									public void OnRightClick() {
										if (unFinishNum == 0) {
											finish();
										} else {
											mEditCode.setText("");
											mEditMobile.setText("");
											phones.delete(0, phones.length());
											expressCode.delete(0,expressCode.length());
											scan();
										}
									}

									@Override
									public void OnLeftClick() {
									}

								});

						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, map1);			
	}



	/*
	 * 调中通接口，根据快递单号请求收件人手机号
	 */
	private void getZhongTongPhone() {
		// The query carries the waybill code, a digest made from the MD5 of the code joined with a
		// fixed key and Base64-encoded without line wraps, the fixed message type and company
		// parameters, and the device IP.
		String data_content="info="+mEditCode.getText().toString();
		String data_digest="data_digest="+ new  String(Base64.encode(MD5.encode(mEditCode.getText().toString() + "YOUR_ZTO_APP_SECRET") ,Base64.NO_WRAP));
		String other_param="&msg_type=RECEIVEMANORDERSERVICE_VAGUE_PHONE&company_id=YOUR_ZTO_COMPANY_ID&IPADDR="+ip;
		String s=data_content+"&"+data_digest+other_param;
		showLoadingDialog();
		HttpTool.postZhongTongPhone("https://japi.zto.cn/gateway.do?" + s, new HttpGetListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
			}
			
			@Override
			public void onResponse(String response) {
				hideLoadingDialog();
				try {
					JSONObject jsonObject=new JSONObject(response);
					String status =jsonObject.getString("status");
					// Any parsed response first clears the phone buffer and field, so a failed
					// lookup leaves them empty rather than stale.
					phones.delete(0, phones.length());
					mEditMobile.setText("");
					if (status.equals("true")) {
						String result=jsonObject.getString("result");
						if (!result.equals("null")) {
							JSONObject responseData=new JSONObject(result);
							String phone=responseData.getString("phone");
							// Only an 11-character number is used, and dashes go in at indexes 3
							// and 8: "138****5678" becomes "138-****-5678", the same form the
							// keypad produces.
							if (phone.length()==11) {
								phones.insert(0, phone);
								phones.insert(3, '-');
								phones.insert(8, '-');
								// A complete number is shown directly. A number containing "*"
								// goes through showZhongTongAutoCompletePhoneDialog.
								if (!phone.contains("*")) {
									isSpeakEnabled = false;
									mEditMobile.setText(phones);
									mEditMobile.setSelection(phones.length());
								}
								// After 200 ms the masked-number matching runs on the buffer; for
								// a complete number it finds no asterisk and does nothing.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										showZhongTongAutoCompletePhoneDialog();
									}
								},200);
							}
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Shown only when the door-to-door feature status is 1; confirmExpress reads its checked
	 * state.
	 */
	private CheckBox cbSendtohome;//预约送件上门的CheckBox
	/**
	 * Fetches today's remaining door-to-door quota, read as an integer from the info field. With a
	 * positive quota the box is enabled and checked, and its label changes with the state and
	 * shows the remaining count; with no quota it is disabled with a fixed label.
	 */
	private void notSendServiceRemaindTimes() {
		showLoadingDialog();
		JSONObject json = new JSONObject();
		try {
			json.put("userId", BaseApplication.getLoginData().row.id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpTool.post("https://parcel-hub.example/app/user/d2d/getNotSendServiceRemaindTimes.htm" + "?params=" + json.toString(), new HttpGetListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				DiaLogTools.showDialogNoNetError(ExpressInputActivity.this);
			}

			@Override
			public void onResponse(String arg0) {
				hideLoadingDialog();
				try {
					JSONObject json = new JSONObject(arg0);
					int remaindTimes = json.getInt("info");
					if (remaindTimes>0) {
						cbSendtohome.setEnabled(true);
						cbSendtohome.setChecked(true);
						cbSendtohome.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void  onCheckedChanged(CompoundButton arg0, boolean arg1) {
								cbSendtohome.setChecked(arg1);
								if (arg1) {
									cbSendtohome.setText("此件可预约送件上门");
								}else {
									cbSendtohome.setText("此件不支持预约送件上门（今日还可设置 "+ remaindTimes+" 件）");
								}
							}
						});
					}else {
						cbSendtohome.setEnabled(false);
						cbSendtohome.setText("此件可预约送件上门");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
