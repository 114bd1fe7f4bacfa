/*
 * Runs a full-screen dialog, anchored to the bottom, that edits one batch-entry row: tracking
 * number, recipient phone, optional name, tag label and shelf position code. Taps on the keypad
 * inside the layout insert characters at the cursor into two StringBuilder buffers,
 * HeheExpressCode and the static HehePhones, and each edit text is then reset from its buffer, so
 * buffer and field must stay equal. The MyEdit watcher filters locally saved numbers, loaded by
 * getMobiles, into an autocomplete list, and at 13 characters it resolves a masked middle against
 * those numbers. The right button validates the fields, rebuilds the position code and passes a
 * BatchModifyBean to OnActionListener.onRight, so setOnActionListener must be called before the
 * user types or confirms.
 */
package com.wellebex.common.tip.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.google.gson.Gson;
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
import com.wellebex.express.speed.batch.bean.BatchEntryListBean;
import com.wellebex.express.speed.batch.bean.BatchModifyBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


@SuppressLint("ValidFragment")
public class CombinedEntryModifyDialog2 extends Dialog {

    @BindView(R.id.tvExpressName)
    TextView tvExpressName;
    @BindView(R.id.etExpressNum)
    EditText etExpressNum;
    @BindView(R.id.tvInputLetter)
    TextView tvInputLetter;
    @BindView(R.id.ll_phone_clear)
    LinearLayout llPhoneClear;
    @BindView(R.id.ll_KeyboardNext)
    LinearLayout ll_KeyboardNext;
    @BindView(R.id.tvKeyboardNext)
    TextView tvKeyboardNext;
    @BindView(R.id.tv_gone_keyboard)
    TextView tv_gone_keyboard;
    @BindView(R.id.llKeyboard)
    LinearLayout llKeyboard;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tvLetter)
    TextView tvLetter;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.lvLetter)
    ListView lvLetter;
    @BindView(R.id.lvNumber)
    ListView lvNumber;
    @BindView(R.id.llPosition)
    LinearLayout llPosition;
    @BindView(R.id.llList)
    LinearLayout llList;
    @BindView(R.id.llTag)
    LinearLayout llTag;
    @BindView(R.id.recyclerTag)
    RecyclerView recyclerTag;
    @BindView(R.id.lvAutoComplete)
    ListView lvAutoComplete;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvKeyBoardVoice)
    TextView tvKeyBoardVoice;
    @BindView(R.id.ll_KeyBoardVoice)
    LinearLayout ll_KeyBoardVoice;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvNoTagTip)
    TextView tvNoTagTip;

    /**
     * Created lazily in getMobiles together with the other DAOs.
     */
    private CheatTable mCheatTableDao;
    private Context context;
    private OnActionListener onActionListener;
    /**
     * Static, so it is shared by every instance: stringPhone resets it from the "speech_status"
     * preference, and paths that set the phone text themselves clear it so MyEdit does not call
     * onKeyboardClick for that change.
     */
    public static boolean isSpeakEnabled = true;
    /**
     * Static mirror of the phone field's text including dashes, at most 13 characters such as
     * "138-1234-5678"; dismiss empties it so the next dialog does not inherit the previous number.
     */
    public static StringBuilder HehePhones = new StringBuilder();
    /**
     * Mirror of the tracking-number field; the keypad and the letter dialog change this buffer and
     * then copy it into etExpressNum.
     */
    private StringBuilder HeheExpressCode = new StringBuilder();

    private HeheSpeechPhoneRecognizer mHeheSpeechPhoneRecognizer;

    private TelphoneDao telDao;
    private ProvinceTelDao provinceTelDao;
    private CombinedModifyAutoCompletePhoneAdapter mHeheAutoCompletePhoneAdapter;

    //手机号输入框光标位置
    private int index = 0;

    //单号输入框光标位置
    private int expressCodeIndex = 0;

    //本地保存的手机号
    private List<String> savsTels = new ArrayList();

    /**
     * The last string passed to stringPhone, later handed to onKeyboardClick by MyEdit.
     */
    private String speechString;
    private BatchEntryListBean.DataBean batchBean;

    /**
     * 0 hides the shelf row; 1 builds the shelf pickers and makes the confirm step rewrite the
     * last two characters of positionCode.
     */
    private int positionService;
    private String expressNum;
    private String phone;
    private String label;
    private String name;
    /**
     * Its last two characters encode the shelf: the second-to-last is the shelf letter ("X" for
     * none) and the last is the layer digit ("0" for none).
     */
    private String positionCode;
    /**
     * Shelf letters offered in lvLetter; "--" means none and becomes "X" on confirm.
     */
    private String[] letters = {
            "--", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W",
    };

    /**
     * Layer digits offered in lvNumber; "--" means none and becomes "0" on confirm.
     */
    private String[] numbers = {
            "--", "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };

    /**
     * Set when a picker row is tapped, but confirm re-reads both values from tvLetter and
     * tvNumber, so the displayed text is what counts.
     */
    private String letter;
    private String number;
    private PositionServiceAdapter letterAdapter;
    private PositionServiceAdapter numberAdapter;

    /**
     * Applies the theme only; both public constructors delegate here and then store the row's
     * values for onCreate.
     */
    private CombinedEntryModifyDialog2(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * Leaves name null, which makes the confirm step skip the check that the name field is
     * non-empty.
     */
    public CombinedEntryModifyDialog2(@NonNull Context context, BatchEntryListBean.DataBean batchBean, String expressNum, String phone, int positionService, String positionCode, String label) {
        this(context, R.style.MsgDialogStyle);
        this.context = context;
        this.batchBean = batchBean;
        this.positionService = positionService;
        this.expressNum = expressNum;
        this.phone = phone;
        this.positionCode = positionCode;
        this.label = label;

    }

    public CombinedEntryModifyDialog2(@NonNull Context context, BatchEntryListBean.DataBean batchBean, String expressNum, String phone, String name, int positionService, String positionCode, String label) {
        this(context, R.style.MsgDialogStyle);
        this.context = context;
        this.batchBean = batchBean;
        this.positionService = positionService;
        this.expressNum = expressNum;
        this.phone = phone;
        this.name = name;
        this.positionCode = positionCode;
        this.label = label;
    }

    /**
     * Drops the recognizer's previous result when the dialog leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清除上次识别结果
        if (mHeheSpeechPhoneRecognizer != null) {
            mHeheSpeechPhoneRecognizer.clearLastRecognize();
        }
    }

    /**
     * 获取标签
     */
    private void getLabels() {
        // Posts the logged-in user's id as a JSON string in the "params" form field; a non-200
        // status or a failed request changes nothing.
        Map<String, String> params = new HashMap<>();
        Map<String, Object> mapTree = new HashMap<>();
        mapTree.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(mapTree);
        params.put("params", json);
        HttpTool.postOne("https://api.example/app/user/expressTag/list.htm", new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                LabelManageBean bean = HttpTool.parseJson(response, LabelManageBean.class);
                if (bean.status == 200) {
                    // With an empty list the adapter field keeps its earlier value, null on first
                    // load, and that value is still set on the RecyclerView below.
                    if (bean.data.usedList.size() == 0) {
                        tvNoTagTip.setVisibility(View.VISIBLE);
                        recyclerTag.setVisibility(View.GONE);
                    } else {
                        tvNoTagTip.setVisibility(View.GONE);
                        recyclerTag.setVisibility(View.VISIBLE);
                        batchTagAdapter = new BatchTagAdapter(getContext(), bean.data.usedList);
                        // Flexbox with wrapping lets tags of different widths flow onto several
                        // lines.
                        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
                        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
                        recyclerTag.setLayoutManager(flexboxLayoutManager);
                    }
                    recyclerTag.setAdapter(batchTagAdapter);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, params);

    }

    private BatchTagAdapter batchTagAdapter;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_combined_batch_entry2);
        ButterKnife.bind(this);
        // The recognizer is bound to etPhone.
        mHeheSpeechPhoneRecognizer = new HeheSpeechPhoneRecognizer(context, etPhone, 3);
        // Starts loading saved numbers; the list stays empty until the posted task runs.
        getMobiles();
        // Hides the system keyboard; the reflective call below also stops it opening on focus in
        // both fields, so the keypad in the layout is the only input for them.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                    boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(etExpressNum, false);
            setShowSoftInputOnFocus.invoke(etPhone, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The preference defaults to true, so tags are fetched unless the setting was switched
        // off.
        if ((boolean) SharedPreferencesUtils.getParam(context, "packagesort_status", true)) {
            llTag.setVisibility(View.VISIBLE);
            getLabels();
        } else {
            llTag.setVisibility(View.GONE);
        }

        // positionCode must be non-null and at least two characters long, or charAt throws. For
        // "A01B3" the second-to-last 'B' goes to tvLetter and the last '3' to tvNumber; an "X" or
        // "0" leaves that view with its layout text.
        char alphabetCode = positionCode.charAt(positionCode.length() - 1);
        char numberCode = positionCode.charAt(positionCode.length() - 2);

        if (numberCode != "X".charAt(0)) {
            tvLetter.setText(String.format("%s", numberCode));
        }
        if (alphabetCode != "0".charAt(0)) {
            tvNumber.setText(String.format("%s", alphabetCode));
        }

        // The tracking field starts unfocusable so the phone field gets first focus; its touch
        // listener below makes it focusable again.
        etExpressNum.clearFocus();
        etExpressNum.setFocusable(false);

        llPosition.setVisibility(positionService == 0 ? View.GONE : View.VISIBLE);

        if (positionService == 1) {
            letterAdapter = new PositionServiceAdapter(getContext(), letters, lvLetter, true);
            lvLetter.setAdapter(letterAdapter);
            numberAdapter = new PositionServiceAdapter(getContext(), numbers, lvNumber, false);
            lvNumber.setAdapter(numberAdapter);
        }

        // On touch down, switches the keypad to tracking-number mode: voice hidden, the 下一步 key
        // and the letter-input button shown. A four-character phone hides the next key, because
        // that row is read-only.
        etExpressNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    AppUtils.closeKeybord(etName, context);
                    ll_KeyBoardVoice.setVisibility(View.GONE);
                    tvKeyboardNext.setText("下一步");
                    tvKeyboardNext.setVisibility(View.VISIBLE);
                    if (phone.length() == 4) {
                        ll_KeyboardNext.setVisibility(View.INVISIBLE);
                    } else {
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
                // Returning false lets the EditText still handle the touch and place its cursor.
                return false;
            }
        });
        // On touch down, switches the keypad to phone mode: voice key shown, next key and letter
        // button hidden, and focus moved from the tracking field to the phone.
        etPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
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
        // Touching the name hides the custom keypad, because the name is typed with the system
        // keyboard.
        etName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                llKeyboard.setVisibility(View.GONE);
                return false;
            }
        });


        // Each row holds an undashed 11-digit number, optionally followed by "_" and a name; the
        // last row is never applied.
        lvAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //点击最后一项时不处理
                if (position == lvAutoComplete.getAdapter().getCount() - 1) {
                    return;
                }
                // Cleared before setText so MyEdit does not call onKeyboardClick for a number
                // picked from the list.
                isSpeakEnabled = false;
                StringBuilder phoneSB = new StringBuilder();
                phoneSB.append(lvAutoComplete.getAdapter().getItem(position).toString());
                // Dashes at 3 and 8 give the 3-4-4 layout: "13812345678_Li" becomes
                // "138-1234-5678_Li", so the name field gets "Li" and the phone field gets
                // "138-1234-5678".
                phoneSB.insert(3, "-");
                phoneSB.insert(8, "-");
                etName.setText(phoneSB.toString().contains("_") ?
                        phoneSB.toString().substring(phoneSB.toString().lastIndexOf("_") + 1, phoneSB.toString().length()) : "");
                etPhone.setText(phoneSB.toString().contains("_") ?
                        phoneSB.toString().substring(0, phoneSB.toString().lastIndexOf("_")) : phoneSB.toString());
                // The buffer must be replaced with the new text, because later key presses insert
                // into it at the field's cursor.
                HehePhones.delete(0, HehePhones.length());
                HehePhones = HehePhones.insert(0, etPhone.getText().toString());
                //将光标移动到最后，保证下一次继续输入
                etPhone.setSelection(HehePhones.length());
                lvAutoComplete.setVisibility(View.GONE);
            }
        });

        // Fills the empty buffers from the row's values; this runs before MyEdit is attached, so
        // the initial phone causes no autocomplete lookup and no onKeyboardClick call.
        stringExpressCode(expressNum);
        // A four-character phone holds only the last four digits and is shown as "***-****-1234";
        // a full number is formatted by SomeTools.combinePhone.
        stringPhone(phone.length() == 4 ? "***-****-" + phone : SomeTools.combinePhone(phone));
        etPhone.addTextChangedListener(new MyEdit());
        etExpressNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                etExpressNum.setSelection(count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The dialog can only be closed through the left or right buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // A four-digit phone marks a read-only row: every field is disabled and the keypad is
        // hidden.
        if (phone.length() == 4) {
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
            // Otherwise the phone field takes focus with the cursor at the end, so keypad digits
            // go to the phone first.
            etPhone.requestFocus();
            etPhone.setSelection(etPhone.getText().toString().length());
            tvInputLetter.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_sign,
            R.id.tv_num9, R.id.tvLetter, R.id.tvNumber, R.id.tv_delete, R.id.ll_phone_clear, R.id.tvKeyboardNext, R.id.tv_gone_keyboard, R.id.tv_left, R.id.tv_right, R.id.tvKeyBoardVoice, R.id.tv_num0, R.id.tvInputLetter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clears isSpeakEnabled first so that emptying the field does not trigger
            // onKeyboardClick; the static whole-result text and the phone buffer are reset
            // together with the field.
            case R.id.tvKeyBoardVoice:
                isSpeakEnabled = false;
                mHeheSpeechPhoneRecognizer.clearLastRecognize();
                mHeheSpeechPhoneRecognizer.startRecognize();
                HeheSpeechPhoneRecognizer.strWholeResult = "";
                etPhone.setText("");
                HehePhones.delete(0, HehePhones.length());
                break;
            // Each digit key goes to whichever of the two fields has focus; with neither focused
            // (for example while the name is being edited) the key does nothing.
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
            // Deletes in the phone field the character before the cursor. When the text holds the
            // mask and the cursor sits right after it at 9, as in "138-****-", all six mask
            // characters are removed and the cursor goes back to 3.
            case R.id.tv_delete:
                if (etPhone.isFocused()) {
                    isSpeakEnabled = false;
                    if (HehePhones.length() > 0) {
                        index = etPhone.getSelectionStart();
                        //删除时 出现*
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
                    // The name is cleared on every phone delete, even when the buffer is already
                    // empty.
                    etName.setText("");
                } else if (etExpressNum.isFocused()) {
                    // Deletes the character before the cursor in the tracking buffer; with the
                    // cursor at 0 the text is reset and nothing is removed.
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
            // Resets both the field and its buffer; clearing only one would let the next insert
            // restore old digits.
            case R.id.ll_phone_clear:
                etPhone.setText("");
                HehePhones.delete(0, HehePhones.length());
                etPhone.requestFocus();
                break;
            // Acts only while the key shows 下一步, and then hands focus from the tracking field to
            // the phone field.
            case R.id.tvKeyboardNext:
                if (tvKeyboardNext.getText().toString().equals("下一步")) {
                    ll_KeyBoardVoice.setVisibility(View.VISIBLE);
                    tvKeyboardNext.setVisibility(View.GONE);
                    tvInputLetter.setVisibility(View.INVISIBLE);
                    etPhone.setVisibility(View.VISIBLE);
                    etExpressNum.clearFocus();
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                    etPhone.requestFocus();
                }
                break;
            // Hides the keypad while CombinedInputLetterDialog edits a copy of the current
            // tracking number; on confirm the buffer is replaced whole and the cursor goes to the
            // end, and the keypad returns on confirm or dismiss.
            case R.id.tvInputLetter:
                String expressCode = etExpressNum.getText().toString();
                llKeyboard.setVisibility(View.GONE);
                CombinedInputLetterDialog combinedInputLetterDialog = new CombinedInputLetterDialog(context, expressCode);
                combinedInputLetterDialog.setConfirmListener(new CombinedInputLetterDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String expressCode) {
                        HeheExpressCode = new StringBuilder();
                        HeheExpressCode.insert(0, expressCode);
                        etExpressNum.setText(HeheExpressCode);
                        etExpressNum.setSelection(expressCode.length());
                        llKeyboard.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDismiss() {
                        llKeyboard.setVisibility(View.VISIBLE);
                    }
                });
                combinedInputLetterDialog.show();
                break;
            // INVISIBLE keeps the keypad's space in the layout; a tap on either text field shows
            // it again.
            case R.id.tv_gone_keyboard:
                llKeyboard.setVisibility(View.INVISIBLE);
                break;
            // Toggles the shelf-letter list; both lists share llList, so opening one hides the
            // other.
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
            // Inserts the "-****-" mask only when exactly three digits are typed. "138" becomes
            // "138-****-" with the cursor at 9; four more digits give 13 characters, such as
            // "138-****-5678", and MyEdit then matches saved numbers.
            case R.id.tv_sign:
                isSpeakEnabled = false;
                // 获取cursor当前的位置index的值
                if (etPhone.isFocused()) {
                    index = etPhone.getSelectionStart();
                    if (HehePhones.length() == 3) {
                        HehePhones.insert(index, "-****-");
                        etPhone.setText(HehePhones);
                        etPhone.setSelection(index + 6);
                    }
                }

                break;
            case R.id.tv_left:
                dismiss();
                break;
            case R.id.tv_right:
                letter = tvLetter.getText().toString();
                expressNum = etExpressNum.getText().toString().trim();
                // Dashes are removed; a masked number keeps its asterisks and so skips the format
                // check below.
                phone = etPhone.getText().toString().trim().replace("-", "");
                number = tvNumber.getText().toString();
                if (TextUtils.isEmpty(expressNum)) {
                    ToastUtils.showToast(getContext(), "单号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getContext(), "手机号不能为空");
                    return;
                }
                if (!phone.contains("*") && !SomeTools.isMobileNO(phone.replace("-", ""))) {
                    ToastUtils.showToast(getContext(), "手机号格式错误");
                    return;
                }

                // The name is required only when the dialog was opened with a non-empty name.
                if (!TextUtils.isEmpty(name)) {
                    if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                        ToastUtils.showToast(getContext(), "姓名不能为空");
                        return;
                    }
                }
                name = etName.getText().toString().trim();

                // With the shelf service on, exactly one of the two picks set is rejected, and
                // both set to "--" become "X" and "0", meaning no shelf.
                if (positionService == 1) {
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
                // Replaces the last two characters: "A01X0" with letter "B" and number "3" becomes
                // "A01B3".
                if (positionService == 1) {
                    positionCode = positionCode.substring(0, positionCode.length() - 2).concat(String.format("%s%s", letter, number));
                }

                // label must be non-null here; the 不使用标签 entry is sent as an empty label.
                if (label.equals("不使用标签")) {
                    label = "";
                }

                // The listener gets the untouched original row plus the edited values; dismiss
                // then clears the static phone buffer.
                onActionListener.onRight(batchBean, new BatchModifyBean(expressNum, phone, name, label, positionCode));
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 输入单号方法
     */
    private void stringExpressCode(String expressCode) {
        //载入光标的位置
        expressCodeIndex = etExpressNum.getSelectionStart();
        //将标记插入到当前光标位置编辑框
        HeheExpressCode.insert(expressCodeIndex, expressCode);
        // Setting the text from the buffer keeps field and buffer equal, so the next cursor index
        // is valid for the next insert.
        etExpressNum.setText(HeheExpressCode);
        //手动设置光标位置
        etExpressNum.setSelection(Math.min(expressCodeIndex + 1, HeheExpressCode.length()));
    }


    /**
     * Inserts at the cursor and caps the buffer at 13 characters, the length of "138-1234-5678".
     * When the buffer has 3 or 8 characters a dash goes in first: "138" plus "1" becomes "138-1"
     * with the cursor at index+2. The dash goes at the cursor, so the 3-4-4 layout holds only
     * while typing at the end.
     */
    private void stringPhone(String str) {
        // Every digit key turns announcements back on as the preference says, undoing any earlier
        // clear.
        isSpeakEnabled = (boolean) SharedPreferencesUtils.getParam(context, "speech_status", true);
        speechString = str;
        if (HehePhones.length() < 13) {
            // 获取cursor当前的位置index的值
            index = etPhone.getSelectionStart();
            if (HehePhones.length() == 3 || HehePhones.length() == 8) {
                HehePhones.insert(index, "-");
                HehePhones.insert(index + 1, str);
                etPhone.setText(HehePhones);
                etPhone.setSelection(index + 2);
            } else {
                // 将标记插入到当前光标的位置编辑框
                HehePhones.insert(index, str);
                etPhone.setText(HehePhones);
                // 手动设置光标位置
                etPhone.setSelection(Math.min(index + 1, HehePhones.length()));
            }
        }


    }

    @Override
    public void show() {
        // Window attributes are changed after super.show, when the window exists, so the dialog
        // fills the screen from the bottom without decor padding.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // HehePhones is static, so it is emptied before each dismissal.
        HehePhones.delete(0, HehePhones.length());
        super.dismiss();
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Substring match anywhere in each saved entry: "1234" matches "13812345678_Li".
     */
    private List<String> getMobileWithStr(String str) {
        List<String> trueMobiles = new ArrayList();
        for (int i = 0; i < savsTels.size(); i++) {
            if (savsTels.get(i).contains(str)) {
                trueMobiles.add(savsTels.get(i));
            }
        }
        return trueMobiles;
    }

    /**
     * The DAOs are created once per dialog. The read is posted to the Handler of the creating
     * thread, so it runs after onCreate returns, and lookups made before then see an empty list.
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
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                savsTels = telDao.getAllTelphone();
                Log.d("TAG", "电话size=" + savsTels.size() + "  本地电话：" + savsTels.toString());
            }
        });
    }

    /**
     * Used for masked input, where only the first three and last four digits are known.
     */
    private List<String> getMobileWithSign(String prefix, String suffix) {
        List<String> trueMobiles = new ArrayList<>();
        for (int i = 0; i < savsTels.size(); i++) {
            String savsTelStr = savsTels.get(i);
            // Saved entries are undashed 11-digit numbers, optionally followed by "_" and a name,
            // so the last four digits must start at index 7. For example, "13812345678_Li" matches
            // prefix "138" and suffix "5678".
            if (savsTelStr.indexOf(prefix) == 0 && savsTelStr.lastIndexOf(suffix) == 7) {
                trueMobiles.add(savsTelStr);
            }
        }
        return trueMobiles;
    }

    /**
     * Reacts to every change of the phone field: it refreshes the autocomplete list, reports the
     * last key to the listener, and checks the number once it reaches 13 characters.
     */
    class MyEdit implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Matching uses the digits without dashes, while the length checks below use the
            // dashed text.
            String phones = etPhone.getText().toString().replace("-", "");
            // Lookups start at three characters. A full 13-character number hides the list even
            // when matches exist; with no matches the adapter is dropped so the next match builds
            // a fresh one.
            if (charSequence.length() >= 3) {
                List<String> trueMobiles = getMobileWithStr(phones);
                if (trueMobiles != null && trueMobiles.size() > 0) {
                    if (charSequence.length() == 13) {
                        lvAutoComplete.setVisibility(View.GONE);
                    } else {
                        lvAutoComplete.setVisibility(View.VISIBLE);
                    }
                    if (mHeheAutoCompletePhoneAdapter == null) {
                        // The delete callback removes the number from the adapter, the in-memory
                        // list and the database, so it does not come back on the next keystroke or
                        // the next dialog.
                        mHeheAutoCompletePhoneAdapter = new CombinedModifyAutoCompletePhoneAdapter(context,
                                trueMobiles,
                                new CombinedModifyAutoCompletePhoneAdapter.OnCancleListener() {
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
                        mHeheAutoCompletePhoneAdapter.setText(phones);
                        lvAutoComplete.setAdapter(mHeheAutoCompletePhoneAdapter);
                    } else {
                        mHeheAutoCompletePhoneAdapter.setText(phones);
                        mHeheAutoCompletePhoneAdapter.reFresh(getMobileWithStr(phones));
                    }
                } else {
                    lvAutoComplete.setVisibility(View.GONE);
                    mHeheAutoCompletePhoneAdapter = null;
                    lvAutoComplete.setAdapter(mHeheAutoCompletePhoneAdapter);
                }
            } else {
                lvAutoComplete.setVisibility(View.GONE);
                mHeheAutoCompletePhoneAdapter = null;
                lvAutoComplete.setAdapter(mHeheAutoCompletePhoneAdapter);
            }
            if (before >= 0) {
                // Calls onKeyboardClick with the last key string only for non-empty text while
                // announcements are on; paths that set the text themselves clear the flag first.
                if (!phones.equals("") && isSpeakEnabled) {
                    onActionListener.onKeyboardClick(speechString);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //控制清除按钮是否显示
            llPhoneClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            if (s.toString().length() == 13) {
                phone = etPhone.getText().toString();
                if (phone.length() > 0) {
                    phone = phone.replace("-", "");
                }
                // A complete unmasked number that fails SomeTools.isMobileNO opens a message
                // dialog that clears the field; context must be an Activity for this cast.
                if (!SomeTools.isMobileNO(phone) && !etPhone.getText().toString().contains("*")) {
                    //弹出对话框
                    MsgDialog msgDialog = new MsgDialog((Activity) (context), "提示", "手机号码有误，请重新操作！", false);
                    msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnRightClick() {
                            //清空并重新输入
                            etPhone.setText("");
                            HehePhones.delete(0, HehePhones.length());
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    });
                    msgDialog.setCancelable(false);
                    msgDialog.setCanceledOnTouchOutside(false);
                    msgDialog.show();
                } else if (etPhone.getText().toString().contains("*")) {
                    // For "138-****-5678" the prefix is "138" and the suffix, from index 9, is
                    // "5678".
                    isSpeakEnabled = false;
                    //按前三位和后四位匹配本地号码
                    List<String> allMianDan = getMobileWithSign(etPhone.getText().toString().substring(0, 3), etPhone.getText().toString().substring(9));
                    // The work is posted so it runs after the current text-change callbacks;
                    // setting the text from inside them would start another round of them.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // No saved match shows a message; one match fills the phone field
                            // directly; several matches are shown in the autocomplete list to
                            // choose from.
                            if (allMianDan.size() == 0) {
                                new MsgDialog((Activity) context, "提示", "系统未匹配出收件人手机号,请致电快递员询问收件人号码或按问题件处理", false).show();
                                return;
                            } else if (allMianDan.size() == 1) {
                                StringBuilder phoneSB = new StringBuilder();
                                phoneSB.append(allMianDan.get(0).contains("_") ?
                                        allMianDan.get(0).substring(0, allMianDan.get(0).lastIndexOf("_")) : allMianDan.get(0));
                                // The saved entry has no dashes, so they are added at 3 and 8, and
                                // the buffer is replaced to match the new text.
                                phoneSB.insert(3, "-");
                                phoneSB.insert(8, "-");
                                etPhone.setText(phoneSB.toString());
                                HehePhones.delete(0, HehePhones.length());
                                HehePhones = HehePhones.insert(0, phoneSB.toString());
                                //将光标移动到最后，保证下一次继续输入
                                etPhone.setSelection(phoneSB.toString().length());
                                return;
                            }
                            lvAutoComplete.setVisibility(View.VISIBLE);
                            if (mHeheAutoCompletePhoneAdapter == null) {
                                mHeheAutoCompletePhoneAdapter = new CombinedModifyAutoCompletePhoneAdapter(context,
                                        allMianDan,
                                        new CombinedModifyAutoCompletePhoneAdapter.OnCancleListener() {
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
                    });
                }
            }
        }
    }

    /**
     * Lists fixed strings for the shelf pickers; tapping a row writes it to the outer letter or
     * number field and its TextView, as isLetter says, and then closes the list.
     */
    protected class PositionServiceAdapter extends BaseAdapter {

        private Context context;
        private String[] array;
        private ListView targetView;
        private boolean isLetter;

        public PositionServiceAdapter(Context context, String[] array, ListView targetView, boolean isLetter) {
            this.context = context;
            this.array = array;
            this.targetView = targetView;
            this.isLetter = isLetter;
        }

        @Override
        public int getCount() {
            return array.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns null because taps are handled by each row's own click listener, not through
            // the ListView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false);
            }
            TextView tv = convertView.findViewById(R.id.tv);
            tv.setText(array[position]);
            tv.setOnClickListener(new View.OnClickListener() {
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
            return convertView;
        }
    }

    /**
     * Single-choice tag list whose selection is the outer label field; mPosition is -1 while
     * nothing is selected.
     */
    protected class BatchTagAdapter extends RecyclerView.Adapter {
        private List<LabelManageBean.Data.UsedList> dataSet = new ArrayList<>();
        private LayoutInflater inflater;
        private int mPosition = -1;
        private boolean alreadySelected;

        BatchTagAdapter(Context context, List<LabelManageBean.Data.UsedList> dataSet) {
            inflater = LayoutInflater.from(context);
            // Copies the list, so later changes to the caller's list do not reach this adapter.
            this.dataSet.addAll(dataSet);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.item_batch_modify_tag_flexbox, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Holder h = (Holder) holder;
            h.tvTag.setText(dataSet.get(position).tagName);
            // Binding a row whose name equals the current label marks it selected, which restores
            // the choice the dialog was opened with.
            if (!TextUtils.isEmpty(label)) {
                if (dataSet.get(position).tagName.equals(label)) {
                    mPosition = position;
                }
            }
            h.tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     // Tapping the selected tag clears label and selection; tapping another
                     // selects it. notifyDataSetChanged rebinds every row so the previously
                     // selected one is drawn unselected again.
                     if (position == mPosition) {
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
            // Colors are set on every bind because recycled holders keep their previous look.
            if (position == mPosition) {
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

            Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * onKeyboardClick gets the last key string entered on the phone; onRight gets the original row
     * and the edited values when the user confirms.
     */
    public interface OnActionListener {
        void onKeyboardClick(String tempStr);

        void onRight(BatchEntryListBean.DataBean dataBean, BatchModifyBean bean);
    }

}
