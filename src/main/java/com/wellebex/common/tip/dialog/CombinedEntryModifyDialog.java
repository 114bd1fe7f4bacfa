/*
 * A full-screen bottom dialog for editing one batch entry: tracking number, phone, recipient name,
 * an optional tag and an optional shelf letter and level digit. Keypad buttons in the layout reach
 * onViewClicked, which sends each digit to stringPhone or stringExpressCode depending on which
 * field has focus. Those methods edit the HehePhones and HeheExpressCode buffers and write them
 * back into the EditTexts. Phone edits pass through MyEdit, which filters the local numbers that
 * getMobiles loads into savsTels and resolves masked "138-****-5678" input by prefix and suffix.
 * Saving validates the fields, rewrites positionCode and passes a BatchModifyBean to
 * OnActionListener.onRight, so setOnActionListener must be called before the user types or saves.
 */
package com.wellebex.common.tip.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.LabelManageBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.CheatTable;
import com.wellebex.common.sqlite.ProvinceTelDao;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.voice.HeheSpeechPhoneRecognizer;
import com.wellebex.express.speed.batch.CombinedModifyAutoCompletePhoneAdapter;
import com.wellebex.express.speed.batch.bean.BatchBean;
import com.wellebex.express.speed.batch.bean.BatchModifyBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The public constructors only store their arguments and go through the private constructor to
 * apply R.style.MsgDialogStyle; all view setup waits for onCreate. The context must be an
 * Activity, because MyEdit casts it for MsgDialog, and phone and positionCode must be non-null
 * because onCreate reads them.
 */
@SuppressLint("ValidFragment")
public class CombinedEntryModifyDialog extends Dialog {

	@BindView(R.id.etName)
	EditText etName;
	@BindView(R.id.etExpressNum)
	EditText etExpressNum;
	@BindView(R.id.etPhone)
	EditText etPhone;
	@BindView(R.id.lvNumber)
	ListView lvNumber;
	@BindView(R.id.lvLetter)
	ListView lvLetter;
	@BindView(R.id.llList)
	LinearLayout llList;
	@BindView(R.id.ivPhoneResult)
	ImageView ivPhoneResult;
	@BindView(R.id.llPosition)
	LinearLayout llPosition;
	@BindView(R.id.llTag)
	LinearLayout llTag;
	@BindView(R.id.tvInputLetter)
	TextView tvInputLetter;
	@BindView(R.id.llKeyboard)
	LinearLayout llKeyboard;
	@BindView(R.id.lvAutoComplete)
	ListView lvAutoComplete;
	@BindView(R.id.tv_gone_keyboard)
	TextView tv_gone_keyboard;
	@BindView(R.id.tvKeyboardNext)
	TextView tvKeyboardNext;
	@BindView(R.id.tvKeyBoardVoice)
	TextView tvKeyBoardVoice;
	@BindView(R.id.ll_KeyboardNext)
	LinearLayout ll_KeyboardNext;
	@BindView(R.id.ll_KeyBoardVoice)
	LinearLayout ll_KeyBoardVoice;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.tvExpressName)
	TextView tvExpressName;
	@BindView(R.id.ll_phone_clear)
	LinearLayout llPhoneClear;
	@BindView(R.id.tvInvisible)
	TextView tvInvisible;
	@BindView(R.id.recyclerTag)
	RecyclerView recyclerTag;
	@BindView(R.id.tvNoTagTip)
	TextView tvNoTagTip;
	@BindView(R.id.tvLetter)
	TextView tvLetter;
	@BindView(R.id.tvNumber)
	TextView tvNumber;

	private CombinedModifyAutoCompletePhoneAdapter mHeheAutoCompletePhoneAdapter;
	private HeheSpeechPhoneRecognizer mHeheSpeechPhoneRecognizer;

	/**
	 * When true, each phone text change that leaves digits in the field reports speechString
	 * through onKeyboardClick. stringPhone reloads it from the "speech_status" preference. Delete,
	 * sign, voice and autocomplete picks set it false before they change the text, so those
	 * changes are not reported.
	 */
	public static boolean isSpeakEnabled = true;

	/**
	 * Holds the phone text in "XXX-XXXX-XXXX" form, at most 13 characters. Every edit goes here
	 * first and is then copied into etPhone. It is static, so all instances share it; dismiss
	 * empties it.
	 */
	public static  StringBuilder HehePhones = new StringBuilder();//电话字符串

	private TelphoneDao telDao;
	private CheatTable mCheatTableDao;
	private ProvinceTelDao provinceTelDao;
	private Context context;
	private OnActionListener onActionListener;
	/**
	 * Local phone numbers read from TelphoneDao, possibly with a "_name" suffix. The list stays
	 * empty until the runnable posted by getMobiles runs. The delete callbacks remove entries from
	 * it.
	 */
	private List<String> savsTels = new ArrayList<>();
	/**
	 * Holds the tracking-number text that is written into etExpressNum; the letter-input dialog
	 * replaces it with a new builder.
	 */
	private StringBuilder HeheExpressCode = new StringBuilder();
	/**
	 * Caret position in the phone field, shared by the delete, sign and stringPhone paths.
	 */
	private int index = 0;
	private int expressCodeIndex = 0;
	/**
	 * Index 0, "--", means no shelf chosen. On save, "--" for both letter and number becomes "X"
	 * and "0", the same values onCreate treats as unset.
	 */
	private String[] letters = {"--", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q","R", "S", "T", "U", "V", "W"};
	private String[] numbers = {"--", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
	private String letter, number;
	/**
	 * These start as the constructor arguments and are overwritten on save. The last two
	 * characters of positionCode are the shelf letter and the level digit.
	 */
	private String expressNum, phone, name, label, positionCode;
	/**
	 * At 0 the position panel is hidden. At 1 the pickers are built and the position is written
	 * back on save. Any other value shows the panel without adapters and leaves positionCode
	 * untouched.
	 */
	private int positionService;
	/**
	 * When null, onCreate hides both the image and tvInvisible.
	 */
	private Bitmap mBitmap;
	private String speechString;
	private PositionServiceAdapter letterAdapter, numberAdapter;
	private BatchTagAdapter batchTagAdapter;
	private BatchBean batchBean;

	private CombinedEntryModifyDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Leaves name null, so saving does not require a recipient name.
	 */
	public CombinedEntryModifyDialog(@NonNull Context context, BatchBean batchBean,String expressNum, String phone,
									 int positionService, String positionCode, String label, Bitmap bitmap) {
		this(context, R.style.MsgDialogStyle);
		this.context = context;
		this.batchBean=batchBean;
		this.positionService = positionService;
		this.expressNum = expressNum;
		this.phone = phone;
		this.positionCode = positionCode;
		this.label = label;
		this.mBitmap = bitmap;
	}

	/**
	 * Stores expressName as name; when it is non-empty, saving requires etName to be non-empty
	 * too.
	 */
	public CombinedEntryModifyDialog(@NonNull Context context,BatchBean batchBean, String expressNum, String phone, String expressName,
									 int positionService, String positionCode, String label, Bitmap bitmap) {
		this(context, R.style.MsgDialogStyle);
		this.context = context;
		this.batchBean=batchBean;
		this.positionService = positionService;
		this.expressNum = expressNum;
		this.phone = phone;
		this.name = expressName;
		this.positionCode = positionCode;
		this.label = label;
		this.mBitmap = bitmap;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mHeheSpeechPhoneRecognizer != null) {
			mHeheSpeechPhoneRecognizer.clearLastRecognize();
		}
	}

	/**
	 * Posts the logged-in user id as a JSON string under the form field "params". On status 200,
	 * an empty usedList shows the no-tag tip; otherwise the tags go into a wrapping flexbox
	 * RecyclerView. Any other status and onErrorResponse leave the tag area as it is.
	 */
	private void getLabels() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
		Map<String, String> map = new HashMap<>();
		map.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
		HttpTool.postOne("https://service.example/app/user/expressTag/list.htm", new HttpGetListener() {
			@Override
			public void onResponse(String s) {
				LabelManageBean labelManageBean = HttpTool.parseJson(s, LabelManageBean.class);
				if (labelManageBean.status == 200) {
					if (labelManageBean.data.usedList.size() == 0) {//无标签
						tvNoTagTip.setVisibility(View.VISIBLE);
						recyclerTag.setVisibility(View.GONE);
					} else {
						tvNoTagTip.setVisibility(View.GONE);
						recyclerTag.setVisibility(View.VISIBLE);
						batchTagAdapter = new BatchTagAdapter(getContext(), labelManageBean.data.usedList);
						FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
						flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
						flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
						recyclerTag.setLayoutManager(flexboxLayoutManager);
					}
					// In the empty-list branch no adapter is created here, so this sets whatever
					// batchTagAdapter already holds, which is null on the first call.
					recyclerTag.setAdapter(batchTagAdapter);
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		}, map);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_combined_batch_entry);
		// Views must be bound before any field below is used; every @BindView field is null until
		// this runs.
		ButterKnife.bind(this);

		if (mBitmap == null) {
			ivPhoneResult.setVisibility(View.GONE);
			tvInvisible.setVisibility(View.GONE);
		} else {
			ivPhoneResult.setVisibility(View.VISIBLE);
			ivPhoneResult.setImageBitmap(mBitmap);
			tvInvisible.setVisibility(View.INVISIBLE);
		}

		// The recognizer is handed etPhone and writes its results into it.
		mHeheSpeechPhoneRecognizer = new HeheSpeechPhoneRecognizer(context, etPhone, 4);

		// Starts loading savsTels before the phone watcher is attached, so the cache is normally
		// ready by the time the user types.
		getMobiles();

		// Suppresses the system keyboard. The reflective setShowSoftInputOnFocus(false) also stops
		// it from opening when the two keypad-driven fields gain focus, so only the in-dialog
		// keypad appears. If the call fails, the exception is printed and setup continues.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		try {
			@SuppressLint("PrivateApi") Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;

			setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
			setShowSoftInputOnFocus.setAccessible(true);
			setShowSoftInputOnFocus.invoke(etExpressNum, false);
			setShowSoftInputOnFocus.invoke(etPhone, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The "packagesort_status" preference, default true, controls both whether the tag row
		// shows and whether labels are requested.
		boolean speedBatchTagsOpen = (boolean) SharedPreferencesUtils.getParam(context, "packagesort_status", true);
		if (speedBatchTagsOpen) {
			llTag.setVisibility(View.VISIBLE);
			getLabels();
		} else {
			llTag.setVisibility(View.GONE);
		}

		//多货架货位面板
		char pcode_num = positionCode.charAt(positionCode.length() - 1);
		// positionCode needs at least two characters. For "A01B3" the letter is 'B' and the number
		// is '3'. An 'X' or '0' is treated as unset, so the text views keep their layout text.
		char pcode_letter = positionCode.charAt(positionCode.length() - 2);
		if (pcode_letter != "X".charAt(0)) {
			tvLetter.setText(String.format("%s", pcode_letter));
		}
		if (pcode_num != "0".charAt(0)) {
			tvNumber.setText(String.format("%s", pcode_num));
		}

		// The tracking field stays non-focusable until it is touched, so the phone field gets
		// initial focus below.
		etExpressNum.clearFocus();
		etExpressNum.setFocusable(false);

		llPosition.setVisibility(positionService == 0 ? View.GONE : View.VISIBLE);
		if (positionService == 1) {
			letterAdapter = new PositionServiceAdapter(getContext(), letters, lvLetter, true);
			lvLetter.setAdapter(letterAdapter);
			numberAdapter = new PositionServiceAdapter(getContext(), numbers, lvNumber, false);
			lvNumber.setAdapter(numberAdapter);
		}

		// On press, switches the keypad to tracking-number mode: the voice key is hidden, the next
		// key shows "下一步" (hidden when the phone is masked), and letter input appears. It returns
		// false so the EditText still handles the touch and places the caret.
		etExpressNum.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					AppUtils.closeKeybord(etName, context);
					ll_KeyBoardVoice.setVisibility(View.GONE);
					tvKeyboardNext.setText("下一步");
					if (phone.contains("***-****-")) {
						ll_KeyboardNext.setVisibility(View.INVISIBLE);
					}else{
						ll_KeyboardNext.setVisibility(View.VISIBLE);
					}

					tvInputLetter.setVisibility(View.VISIBLE);

					lvAutoComplete.setVisibility(View.GONE);
					etPhone.clearFocus();

					etExpressNum.setFocusable(true);
					etExpressNum.setFocusableInTouchMode(true);
					etExpressNum.requestFocus();
					llKeyboard.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		// On press, switches the keypad to phone mode: the voice key shows, the next key and
		// letter input are hidden, and focus moves to the phone field.
		etPhone.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					AppUtils.closeKeybord(etName, context);
					ll_KeyBoardVoice.setVisibility(View.VISIBLE);
					ll_KeyboardNext.setVisibility(View.GONE);
					tvInputLetter.setVisibility(View.INVISIBLE);
					lvAutoComplete.setVisibility(View.GONE);
					etPhone.setFocusable(true);
					etPhone.setFocusableInTouchMode(true);
					etPhone.requestFocus();
					llKeyboard.setVisibility(View.VISIBLE);
					etExpressNum.clearFocus();
				}
				return false;
			}
		});

		etName.setText(name);
		// The name field has no custom keypad, so touching it hides llKeyboard and leaves the
		// system keyboard available.
		etName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				llKeyboard.setVisibility(View.GONE);
				return false;
			}
		});
		// The last row does nothing. An entry such as "13812345678_Li" becomes "138-1234-5678_Li"
		// after the two inserts: the text after the last "_" goes to etName and the rest to
		// etPhone. isSpeakEnabled is cleared first, so MyEdit does not report this change.
		lvAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == lvAutoComplete.getAdapter().getCount() - 1) return;
				isSpeakEnabled = false;
				StringBuilder phone = new StringBuilder();
				phone.append(lvAutoComplete.getAdapter().getItem(position).toString());
				phone.insert(3, "-");
				phone.insert(8, "-");
				etName.setText((phone.toString().contains("_") ? phone.toString().substring(phone.toString().lastIndexOf("_") + 1, phone.toString().length()) : ""));
				etPhone.setText((phone.toString().contains("_") ? phone.toString().substring(0, phone.toString().lastIndexOf("_")) : phone.toString()));
				HehePhones.delete(0,HehePhones.length());
				HehePhones.insert(0,etPhone.getText().toString());
				etPhone.setSelection(HehePhones.length());
				lvAutoComplete.setVisibility(View.GONE);
			}
		});

		// Seeds both fields through the same insertion path the keypad uses. Both watchers are
		// attached only afterwards, so seeding triggers no autocomplete and no onKeyboardClick.
		stringExpressCode(expressNum);
		stringPhone(phone);

		etPhone.addTextChangedListener(new MyEdit());
		etExpressNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				etExpressNum.setSelection(count);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The dialog cannot be cancelled by back or an outside tap; only the left and right
		// buttons close it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		// A phone containing "***-****-" makes the dialog read-only. Otherwise the phone field
		// takes focus with the caret at the end.
		if (phone.contains("***-****-")) {
			llPhoneClear.setVisibility(View.GONE);
			etExpressNum.setEnabled(false);
			etPhone.setEnabled(false);
			llKeyboard.setVisibility(View.GONE);
			etName.setEnabled(false);
		} else {
			llPhoneClear.setVisibility(View.VISIBLE);
			etExpressNum.setEnabled(true);
			etPhone.setEnabled(true);
			etName.setEnabled(true);
			etPhone.setFocusable(true);
			etPhone.setFocusableInTouchMode(true);
			etPhone.requestFocus();
			etPhone.setSelection(etPhone.getText().toString().length());
			tvInputLetter.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Digit keys go to whichever of the phone or tracking field is focused and do nothing when
	 * neither is.
	 */
	@OnClick({R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4,
			R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9, R.id.tv_num0,
			R.id.tv_delete, R.id.tv_sign, R.id.tv_gone_keyboard, R.id.tvInputLetter, R.id.tvKeyBoardVoice,
			R.id.tvKeyboardNext, R.id.ll_phone_clear, R.id.tv_right, R.id.tv_left,R.id.tvLetter,R.id.tvNumber})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Opening one picker list hides the other; llList is the shared container that both
			// lists sit in.
			case R.id.tvLetter:
				if (lvLetter.getVisibility() == View.VISIBLE) {
					lvLetter.setVisibility(View.INVISIBLE);
					llList.setVisibility(View.GONE);
				} else {
					lvLetter.setVisibility(View.VISIBLE);
					lvNumber.setVisibility(View.INVISIBLE);
					llList.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tvNumber:
				if (lvNumber.getVisibility() == View.VISIBLE) {
					llList.setVisibility(View.GONE);
					lvNumber.setVisibility(View.INVISIBLE);
				} else {
					lvNumber.setVisibility(View.VISIBLE);
					lvLetter.setVisibility(View.INVISIBLE);
					llList.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tv_num1:
				if (etPhone.isFocused()) {
					stringPhone("1");
				} else if (etExpressNum.isFocused()) {
					stringExpressCode("1");
				}
				break;
			case R.id.tv_num2:
				if (etPhone.isFocused()) {
					stringPhone("2");
				} else if (etExpressNum.isFocused()) {
					stringExpressCode("2");
				}
				break;
			case R.id.tv_num3:
				if (etPhone.isFocused()) {
					stringPhone("3");
				} else if (etExpressNum.isFocused()) {
					stringExpressCode("3");
				}
				break;
			case R.id.tv_num4:
				if (etPhone.isFocused()) {
					stringPhone("4");
				} else if (etExpressNum.isFocused()) {
					stringExpressCode("4");
				}
				break;
			case R.id.tv_num5:
				if (etPhone.isFocused()) {
					stringPhone("5");
				} else if (etExpressNum.isFocused()) {
					stringExpressCode("5");
				}
				break;
			case R.id.tv_num6:
				if (etPhone.isFocused()) {
					stringPhone("6");
				} else if (etExpressNum.isFocused()) {
					stringExpressCode("6");
				}
				break;
			case R.id.tv_num7:
				if (etPhone.isFocused()) {
					stringPhone("7");
				} else if (etExpressNum.isFocused()) {
					stringExpressCode("7");
				}
				break;
			case R.id.tv_num8:
				if (etPhone.isFocused()) {
					stringPhone("8");
				} else if (etExpressNum.isFocused()) {
					stringExpressCode("8");
				}
				break;
			case R.id.tv_num9:
				if (etPhone.isFocused()) {
					stringPhone("9");
				} else if (etExpressNum.isFocused()) {
					stringExpressCode("9");
				}
				break;
			case R.id.tv_num0:
				if (etPhone.isFocused()) {
					stringPhone("0");
				} else if (etExpressNum.isFocused()) {
					stringExpressCode("0");
				}
				break;
			// Phone: removes the character before the caret. With a "*" present and the caret at
			// 9, right after "138-****-", delete(3,9) removes the whole mask and leaves "138".
			// etName is cleared because a picked name no longer matches. Tracking number: removes
			// one character before the caret.
			case R.id.tv_delete:
				if (etPhone.isFocused()) {
					isSpeakEnabled = false;
					if (HehePhones.length() > 0) {
						index = etPhone.getSelectionStart();
						if (etPhone.getText().toString().contains("*") && index == 9) {
							HehePhones.delete(index - 6, index);
							index = index - 6;
						} else if (index > 0) {
							HehePhones.delete(index - 1, index);
							index = index - 1;
						}
						etPhone.setText(HehePhones);
						etPhone.setSelection(index);
					}
					etName.setText("");
				} else if (etExpressNum.isFocused()) {
					if (HeheExpressCode.length() > 0) {
						expressCodeIndex = etExpressNum.getSelectionStart();
						if (expressCodeIndex > 0) {
							HeheExpressCode.delete(expressCodeIndex - 1, expressCodeIndex);
							expressCodeIndex = expressCodeIndex - 1;
						}
						etExpressNum.setText(HeheExpressCode);
						etExpressNum.setSelection(expressCodeIndex);
					}
				}
				break;
			// Works only when the phone buffer holds exactly 3 characters. It inserts "-****-" at
			// the caret, so "138" becomes "138-****-", and moves the caret 6 forward. Any other
			// length returns without changing the text.
			case R.id.tv_sign:
				isSpeakEnabled = false;
				if (etPhone.isFocused()) {
					index = etPhone.getSelectionStart();
					if (HehePhones.length() == 3) {
						HehePhones.insert(index, "-****-");
					} else {
						return;
					}
					etPhone.setText(HehePhones);
					etPhone.setSelection(index + 6);
				}
				break;
			case R.id.tv_gone_keyboard:
				llKeyboard.setVisibility(View.INVISIBLE);
				break;
			// Opens CombinedInputLetterDialog with the current tracking number, hiding the keypad
			// meanwhile. On confirm the keyword replaces the whole buffer with the caret at its
			// end; the keypad reappears whether the user confirms or dismisses.
			case R.id.tvInputLetter:
				final String exnum = etExpressNum.getText().toString();
				llKeyboard.setVisibility(View.GONE);
				CombinedInputLetterDialog inputLetterDialog = new CombinedInputLetterDialog(context, exnum);
				inputLetterDialog.setConfirmListener(new CombinedInputLetterDialog.OnConfirmListener() {
					@Override
					public void onConfirm(String keyword) {
						HeheExpressCode = new StringBuilder();
						HeheExpressCode.insert(0, keyword);
						etExpressNum.setText(HeheExpressCode);
						etExpressNum.setSelection(keyword.length());
						llKeyboard.setVisibility(View.VISIBLE);
					}

					@Override
					public void onDismiss() {
						llKeyboard.setVisibility(View.VISIBLE);
					}
				});
				inputLetterDialog.show();
				break;
			// Starts a new recognition, then resets the static strWholeResult and empties the
			// phone field and buffer before results arrive into etPhone.
			case R.id.tvKeyBoardVoice:
				isSpeakEnabled = false;
				mHeheSpeechPhoneRecognizer.clearLastRecognize();
				mHeheSpeechPhoneRecognizer.startRecognize();
				HeheSpeechPhoneRecognizer.strWholeResult = "";
				etPhone.setText("");
				HehePhones.delete(0,HehePhones.length());
				break;
			// Acts only while the label reads "下一步", as set by the tracking-field touch handler;
			// it moves focus to the phone field in phone-keypad mode.
			case R.id.tvKeyboardNext:
				if (tvKeyboardNext.getText().toString().equals("下一步")) {
					ll_KeyBoardVoice.setVisibility(View.VISIBLE);
					ll_KeyboardNext.setVisibility(View.GONE);
					tvInputLetter.setVisibility(View.INVISIBLE);
					etPhone.setVisibility(View.VISIBLE);
					etExpressNum.clearFocus();
					etPhone.setFocusable(true);
					etPhone.setFocusableInTouchMode(true);
					etPhone.requestFocus();
				}
				break;
			case R.id.ll_phone_clear:
				etPhone.setText("");
				HehePhones.delete(0,HehePhones.length());
				etPhone.requestFocus();
				break;
			// Checks in order: tracking number, phone, phone format (skipped for masked numbers),
			// name, then position. The first failure shows a toast and returns without closing.
			case R.id.tv_right://保存
				letter = tvLetter.getText().toString();
				expressNum = etExpressNum.getText().toString().trim();
				phone = etPhone.getText().toString().trim();
				number = tvNumber.getText().toString();
				if (TextUtils.isEmpty(expressNum)) {
					ToastUtils.showToast(getContext(), "单号不能为空");
					return;
				}
				if (TextUtils.isEmpty(phone)) {
					ToastUtils.showToast(getContext(), "手机号不能为空");
					return;
				}
				if (phone.contains("***-****-")) {

				}else {
					// Dashes are stripped first, so "138-1234-5678" is checked as "13812345678".
					if(!SomeTools.isMobileNO(phone.replace("-",""))) {
						ToastUtils.showToast(getContext(), "手机号格式错误");
						return;
					}
				}
				// The name is required only when the dialog was opened with a non-empty name.
				if (!TextUtils.isEmpty(name))
					if (TextUtils.isEmpty(etName.getText().toString().trim())) {
						ToastUtils.showToast(getContext(), "姓名不能为空");
						return;
					}
				name = etName.getText().toString().trim();
				// Choosing only a letter or only a number is rejected; leaving both at "--" stores
				// "X" and "0".
				if (positionService == 1) {//货架货位
					if (letter.equals("--") && !number.equals("--")) {
						ToastUtils.showToast(context, "请选择货架");
						return;
					} else if (!letter.equals("--") && number.equals("--")) {
						ToastUtils.showToast(context, "请选择层数");
						return;
					} else if (letter.equals("--") && number.equals("--")) {
						letter = "X";
						number = "0";
					}
				}
				if (positionService == 1) {//货架货位
					// Replaces the last two characters; "A01B3" with letter C and number 5 becomes
					// "A01C5".
					positionCode = positionCode.substring(0, positionCode.length() - 2).concat(String.format("%s%s", letter, number));
				}
				// Passes the original batchBean unchanged together with the edited values, then
				// closes the dialog.
				onActionListener.onRight(batchBean,new BatchModifyBean(expressNum, phone, name, label, positionCode));
				dismiss();
				break;
			case R.id.tv_left:
				dismiss();
				break;
		}
	}

	class MyEdit implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			String _cur_num = etPhone.getText().toString().replace("-", "");
			if (charSequence.length() >= 3) {
				List<String> matchedPhones = getMobileWithStr(_cur_num);
				if (matchedPhones != null && matchedPhones.size() > 0) {
					if (charSequence.length() == 13) {
						lvAutoComplete.setVisibility(View.GONE);
					} else {
						lvAutoComplete.setVisibility(View.VISIBLE);
					}
					if (mHeheAutoCompletePhoneAdapter == null) {
						// Deleting a suggestion removes it from the adapter, from savsTels and
						// from the database, so it no longer matches later input.
						mHeheAutoCompletePhoneAdapter = new CombinedModifyAutoCompletePhoneAdapter(context, matchedPhones, new CombinedModifyAutoCompletePhoneAdapter.OnCancleListener() {
							@Override
							public void deletePhone(String phone) {
								if (telDao == null) {
									telDao = new TelphoneDao(context);
								}
								mHeheAutoCompletePhoneAdapter.remove(phone);
								savsTels.remove(phone);
								telDao.deletePhone(phone);
							}
						});
						mHeheAutoCompletePhoneAdapter.setText(_cur_num);
						lvAutoComplete.setAdapter(mHeheAutoCompletePhoneAdapter);
					} else {
						mHeheAutoCompletePhoneAdapter.setText(_cur_num);
						mHeheAutoCompletePhoneAdapter.reFresh(getMobileWithStr(_cur_num));
					}
				} else {
					lvAutoComplete.setVisibility(View.GONE);
					mHeheAutoCompletePhoneAdapter = null;
					lvAutoComplete.setAdapter(null);
				}
			} else {
				lvAutoComplete.setVisibility(View.GONE);
				mHeheAutoCompletePhoneAdapter = null;
				lvAutoComplete.setAdapter(null);
			}
			// Reports speechString, the last key passed to stringPhone, only while digits remain
			// and isSpeakEnabled is set.
			if (i1 >= 0) {
				if (_cur_num.equals("")) {

				} else {
					if (isSpeakEnabled) {
						onActionListener.onKeyboardClick(speechString);
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
			llPhoneClear.setVisibility(editable.length() == 0 ? View.INVISIBLE : View.VISIBLE);
			if (editable.toString().length() == 13) {

				phone = etPhone.getText().toString();
				if (phone.length() > 0) {
					phone = phone.replace("-", "");
				}
				if (!SomeTools.isMobileNO(phone) && !etPhone.getText().toString().contains("*")) {
					MsgDialog dialog = new MsgDialog((Activity) context, "提示", "手机号码有误，请重新操作！", false);
					dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
						@Override
						public void OnRightClick() {
							etPhone.setText("");
							HehePhones.delete(0,HehePhones.length());
						}

						@Override
						public void OnLeftClick() {
						}
					});
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} else {
					if (etPhone.getText().toString().contains("*")) {
						isSpeakEnabled = false;
						final List<String> matchedPhones = getMobileWithSign(etPhone.getText().toString().substring(0, 3), etPhone.getText().toString().substring(9));
						// The lookup result is applied in a posted runnable, after the current
						// text change finishes, because it may call setText on this same field.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								if (matchedPhones.size() == 0) {
									MsgDialog dialog = new MsgDialog((Activity) context, "提示", "系统未匹配出收件人手机号,请致电快递员询问收件人号码或按问题件处理", false);
									dialog.show();
								} else {
									// One match fills the phone in dashed form without any "_name"
									// suffix. Several matches show the list, but a new adapter is
									// built only if none exists, with an empty filter text.
									if (matchedPhones.size() == 1) {
										String phoneWithoutName = "";
										StringBuilder phoneStringBuilder = new StringBuilder();
										phoneWithoutName = (matchedPhones.get(0).contains("_") ? (matchedPhones.get(0).substring(0, matchedPhones.get(0).lastIndexOf("_"))) : matchedPhones.get(0));
										phoneStringBuilder.append(phoneWithoutName);
										phoneStringBuilder.insert(3, "-");
										phoneStringBuilder.insert(8, "-");
										etPhone.setText(phoneStringBuilder.toString());
										HehePhones.delete(0,HehePhones.length());
										HehePhones.insert(0,phoneStringBuilder.toString());
										etPhone.setSelection(phoneStringBuilder.toString().length());
									} else {//如果匹配到的尾号超过1个
										lvAutoComplete.setVisibility(View.VISIBLE);
										if (mHeheAutoCompletePhoneAdapter == null) {
											mHeheAutoCompletePhoneAdapter = new CombinedModifyAutoCompletePhoneAdapter(context, matchedPhones, new CombinedModifyAutoCompletePhoneAdapter.OnCancleListener() {
												@Override
												public void deletePhone(String phone) {
													if (telDao == null) {
														telDao = new TelphoneDao(context);
													}
													mHeheAutoCompletePhoneAdapter.remove(phone);
													savsTels.remove(phone);

													telDao.deletePhone(phone);
												}
											});
											mHeheAutoCompletePhoneAdapter.setText("");
											lvAutoComplete.setAdapter(mHeheAutoCompletePhoneAdapter);
										}
									}
								}
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Inserts val at the caret and writes the buffer back. The caret moves one place whatever the
	 * length of val, capped at the buffer length, so seeding "ABC123" at 0 leaves the caret at 1.
	 */
	private void stringExpressCode(String val) {
		expressCodeIndex = etExpressNum.getSelectionStart();
		HeheExpressCode.insert(expressCodeIndex, val);
		etExpressNum.setText(HeheExpressCode);
		etExpressNum.setSelection(Math.min(expressCodeIndex + 1, HeheExpressCode.length()));
	}

	/**
	 * Reloads isSpeakEnabled and records val for onKeyboardClick. Input stops at 13 characters,
	 * eleven digits plus two dashes. At length 3 or 8 a dash goes in before val: "138" plus "1"
	 * becomes "138-1" with the caret at index+2.
	 */
	private void stringPhone(String val) {
		isSpeakEnabled = (boolean) SharedPreferencesUtils.getParam(context, "speech_status", true);
		speechString = val;
		//电话长度不满13位时插入输入的字符；若已满13位,则不进行任何操作
		if (HehePhones.length() < 13) {
			index = etPhone.getSelectionStart();
			if (HehePhones.length() == 3 || HehePhones.length() == 8) {
				HehePhones.insert(index, "-");
				HehePhones.insert(index + 1, val);
				etPhone.setText(HehePhones);
				etPhone.setSelection(index + 2);
			} else {
				HehePhones.insert(index, val);
				etPhone.setText(HehePhones);
				etPhone.setSelection(Math.min(index + 1, HehePhones.length()));
			}
		}
	}

	@Override
	public void dismiss() {
		HehePhones.delete(0,HehePhones.length());
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		this.getWindow().setAttributes(params);

	}

	public void setOnActionListener(OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	/**
	 * onKeyboardClick receives the last key typed into the phone field; onRight receives the
	 * original entry and its edited values.
	 */
	public interface OnActionListener {
		void onKeyboardClick(String number);

		void onRight(BatchBean batchBean,BatchModifyBean batchModifyBean);
	}

	/**
	 * Returns the stored entries that contain str, in savsTels order; an empty str matches every
	 * entry.
	 */
	private List<String> getMobileWithStr(String str) {
		List<String> reStr = new ArrayList<>();
		for (int i = 0; i < savsTels.size(); i++) {
			if (savsTels.get(i).contains(str)) {
				reStr.add(savsTels.get(i));
			}
		}
		return reStr;
	}

	/**
	 * Creates the DAOs lazily. The read is posted to this thread's Handler, so savsTels is the
	 * empty initial list until the runnable replaces it with the DAO's list.
	 */
	private void getMobiles() {
		if (telDao == null) {
			telDao = new TelphoneDao(context);
		}
		if (mCheatTableDao == null) {
			mCheatTableDao = new CheatTable(context);
		}
		if (provinceTelDao == null) {
			provinceTelDao = new ProvinceTelDao(context);
		}
		//获取本地电话信息并保存
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				savsTels = telDao.getAllTelphone();
				Log.d("TAG", "电话size=" + savsTels.size() + "  本地电话：" + savsTels.toString());
			}
		});
	}

	/**
	 * An entry matches when it starts with start and end's last occurrence is at index 7.
	 * "13812345678" with "138" and "5678" matches, and so does "13812345678_Li", because the
	 * suffix comes after index 7.
	 */
	private List<String> getMobileWithSign(String start, String end) {
		List<String> reStr = new ArrayList<>();
		for (int i = 0; i < savsTels.size(); i++) {
			String storedPhone = savsTels.get(i);
			if (storedPhone.indexOf(start) == 0 && storedPhone.lastIndexOf(end) == 7) {
				reStr.add((storedPhone));
			}
		}
		return reStr;
	}

	/**
	 * getItem returns null and every id is 0, so choices are not made through ListView item
	 * clicks. Each row's TextView click writes the enclosing dialog's letter or number and its
	 * label, then hides the list and llList.
	 */
	protected class PositionServiceAdapter extends BaseAdapter {

		private Context context;
		private boolean isLetter;
		private ListView targetView;
		private String[] array;

		public PositionServiceAdapter(Context context, String[] array, ListView listView, boolean isLetter) {
			this.context = context;
			this.array = array;
			this.targetView = listView;
			this.isLetter = isLetter;
		}

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {
			View view;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(R.layout.item_spinner, viewGroup, false);
			} else {
				view = convertView;
			}
			TextView tvItem = (TextView) view.findViewById(R.id.tv);
			tvItem.setText(array[position]);
			tvItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isLetter) {
						letter = array[position];
						tvLetter.setText(array[position]);
					} else {
						number = array[position];
						tvNumber.setText(array[position]);
					}
					targetView.setVisibility(View.INVISIBLE);
					llList.setVisibility(View.GONE);
				}
			});
			return view;
		}
	}

	/**
	 * Single-choice tag list: mPosition is the selected index, -1 for none, and the dialog's label
	 * holds the selected tagName. Tapping the selected tag clears label to ""; tapping another
	 * selects it. notifyDataSetChanged then rebinds every row so the old selection loses its
	 * colours.
	 */
	protected class BatchTagAdapter extends RecyclerView.Adapter {

		private List<LabelManageBean.Data.UsedList> dataSet = new ArrayList<>();
		private LayoutInflater inflater;
		private boolean alreadySelected;
		private int mPosition = -1;

		BatchTagAdapter(Context context, List<LabelManageBean.Data.UsedList> list) {
			dataSet.addAll(list);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.item_batch_modify_tag_flexbox, parent, false);
			return new Holder(view);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			final Holder h = (Holder) holder;
			h.tvTag.setText(dataSet.get(position).tagName);
			// The initial selection comes from label during binding, so a preselected tag is
			// marked only once its row has been bound.
			if (!TextUtils.isEmpty(label) && dataSet.get(position).tagName.equals(label)) {
				mPosition = position;
			}
			h.tvTag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position == mPosition) {//已选择,取消选择
						label = "";
						mPosition = -1;
						h.tvTag.setBackgroundResource(R.drawable.bg_batch_entry_tag_unselected);
						h.tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
						notifyDataSetChanged();
					} else {
						label = h.tvTag.getText().toString();
						mPosition = position;
						h.tvTag.setBackgroundResource(R.drawable.bg_batch_entry_tag_selected);
						h.tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
						notifyDataSetChanged();
					}
				}
			});
			if (position == mPosition) {//已选择
				h.tvTag.setBackgroundResource(R.drawable.bg_batch_entry_tag_selected);
				h.tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
			} else {
				h.tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
				h.tvTag.setBackgroundResource(R.drawable.bg_batch_entry_tag_unselected);
			}
		}

		@Override
		public int getItemCount() {
			return dataSet.size();
		}

		class Holder extends RecyclerView.ViewHolder {
			@BindView(R.id.tvTag)
			TextView tvTag;

			Holder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
		}
	}
}
