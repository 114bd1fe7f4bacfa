/*
 * Shows a bottom-anchored dialog where a waybill number and a phone number are typed on an
 * on-screen digit keypad rather than the system keyboard, then passes both strings to an
 * OnActionListener on confirm or cancel. Each key press goes to whichever EditText has focus and
 * is applied to a StringBuilder that mirrors that field: HeheExpressCode for the waybill and the
 * static HehePhones for the phone. The builder is then written back with setText. The phone is
 * kept in a dashed 3-4-4 form of 13 characters, and a TextWatcher matches it against numbers
 * loaded from TelphoneDao to fill a suggestion list. The next key asks a server for the waybill's
 * receiver phone and fills it in through getPhoneByExpressNoSucDeal. Views and stored numbers
 * exist only after onCreate has run.
 */
package com.wellebex.common.tip.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.CheatTable;
import com.wellebex.common.sqlite.ProvinceTelDao;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.voice.HeheSpeechPhoneRecognizer;
import com.wellebex.express.speed.batch.hw.FastdModifyAutoCompletePhoneAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FastBatchUserInputDialog extends Dialog {

    @BindView(R.id.etExpressNum)
    EditText etExpressNum;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.ll_danhao_clear)
    LinearLayout llDanhaoClear;
    @BindView(R.id.llKeyboard)
    LinearLayout llKeyboard;
    @BindView(R.id.ll_phone_clear)
    LinearLayout llPhoneClear;
    @BindView(R.id.ll_KeyBoardVoice)
    LinearLayout ll_KeyBoardVoice;
    @BindView(R.id.ll_KeyboardNext)
    LinearLayout ll_KeyboardNext;
    @BindView(R.id.lvAutoComplete)
    ListView lvAutoComplete;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvInputLetter)
    TextView tvInputLetter;
    @BindView(R.id.tvKeyBoardVoice)
    TextView tvKeyBoardVoice;
    @BindView(R.id.tvKeyboardNext)
    TextView tvKeyboardNext;
    @BindView(R.id.tv_gone_keyboard)
    TextView tv_gone_keyboard;

    /**
     * Called without a null check on cancel, on confirm and on phone keystrokes while speech is
     * enabled, so it must be set before the dialog is used.
     */
    private OnActionListener onActionListener;

    /**
     * Callbacks out of the dialog. onRight is called only after the phone passes the format checks
     * in onViewClicked.
     */
    public interface OnActionListener {
        /**
         * 确定回调
         *
         * @param expressNum 运单号
         * @param phone      手机号码
         */

        void onRight(String expressNum, String phone);

        /**
         * Called on cancel after dismiss(). dismiss() empties the buffers but not the fields, so
         * the typed values still arrive here.
         */
        void onDismiss(String expressNum, String phone);

        /**
         * Receives speechString, the last digit given to stringPhone, from MyEdit.onTextChanged
         * while isSpeakEnabled is true.
         */
        void onKeyboardClick(String phone);
    }

    private Context context;

    /**
     * Mirrors the waybill field. Edits are inserted or deleted here at the cursor position and the
     * whole builder is copied back, so the field and this builder must stay equal or the next key
     * edits stale text.
     */
    private StringBuilder HeheExpressCode = new StringBuilder();
    /**
     * Created lazily the first time MyEdit finds matches. It is set back to null when nothing
     * matches, so the next match builds a fresh adapter.
     */
    private FastdModifyAutoCompletePhoneAdapter mHeheAutoCompletePhoneAdapter;
    /**
     * Bound to etPhone in onCreate. Its last result is cleared on detach and before each new voice
     * start.
     */
    private HeheSpeechPhoneRecognizer mHeheSpeechPhoneRecognizer;
    private String speechString;

    /**
     * Null or empty waybill and phone become "", so the length checks in onCreate never see null.
     * The phone goes through SomeTools.combinePhoneForFast, the same helper used for server
     * results. partnerId is read by the next key's lookup.
     */
    public FastBatchUserInputDialog(@NonNull Context context, String deNum, String phone, String partnerId) {
        // Delegates to the private constructor with the dialog theme. Only this public constructor
        // sets the context field.
        this(context, R.style.MsgDialogStyle);
        this.context = context;
        deNum = TextUtils.isEmpty(deNum) ? "" : deNum;
        phone = TextUtils.isEmpty(phone) ? "" : phone;
        this.expressNum = deNum;
        this.phone = SomeTools.combinePhoneForFast(phone);

        this.partnerId = partnerId;
    }


    /**
     * Drops the recognizer's last result when the window goes away, so it is not carried into
     * later use.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (null != mHeheSpeechPhoneRecognizer) {
            mHeheSpeechPhoneRecognizer.clearLastRecognize();
        }
    }

    /**
     * Initial values from the constructor. phone is later overwritten in MyEdit with the dashless
     * 11 digits once the field reaches 13 characters.
     */
    private String expressNum;
    private String phone;
    private String partnerId;

    private FastBatchUserInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fast_batch_user_input);
        ButterKnife.bind(this);
        // Read from preferences with a default of true. The field is static, so this also resets
        // it for any other instance.
        isSpeakEnabled = (boolean) SharedPreferencesUtils.getParam(context, "speech_status", true);
        mHeheSpeechPhoneRecognizer = new HeheSpeechPhoneRecognizer(context, etPhone, 5);

        // Loads stored numbers before the phone watcher is attached, so a prefilled phone can
        // already get suggestions.
        getMobiles();


        // Keeps the system keyboard hidden because input comes from the llKeyboard keypad.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 获取焦点时不弹出系统软键盘

        try {
            // Calls setShowSoftInputOnFocus(false) reflectively on both fields so that focusing
            // them does not open the system keyboard. If the call fails, the trace is printed and
            // setup goes on.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(etExpressNum, false);
            method.invoke(etPhone, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The waybill field starts unfocusable. Its touch handler makes it focusable on
        // ACTION_DOWN.
        etExpressNum.clearFocus();
        etExpressNum.setFocusable(false);
        // On touch down, puts the keypad in waybill mode: voice row hidden, next row labelled and
        // shown, letter key visible, suggestions hidden, focus moved. Returning false lets the
        // EditText still handle the touch, for example to place the cursor.
        etExpressNum.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ll_KeyBoardVoice.setVisibility(View.GONE);

                    tvKeyboardNext.setText("下一步");
                    ll_KeyboardNext.setVisibility(View.VISIBLE);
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
        // On touch down, puts the keypad in phone mode: voice row shown, next row gone, and the
        // letter key INVISIBLE so it keeps its space. Returns false for the same reason as the
        // waybill handler.
        etPhone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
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
        // Fills the phone from a tapped suggestion. The last row of the adapter is ignored. Speech
        // is turned off first so the setText is not reported through onKeyboardClick.
        lvAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                if (position == lvAutoComplete.getAdapter().getCount() - 1) {
                    return;
                }
                isSpeakEnabled = false;
                StringBuilder textPhone = new StringBuilder();
                textPhone.append(lvAutoComplete.getAdapter().getItem(position).toString());
                // Adds dashes after the 3rd and 7th digit. "13812345678" becomes "138-12345678"
                // after the first insert and then "138-1234-5678", because index 8 now falls after
                // "138-1234".
                textPhone.insert(3, "-");
                textPhone.insert(8, "-");
                etPhone.setText(textPhone.toString());
                // HehePhones is refilled from the field so the next key press edits the new
                // number.
                HehePhones.delete(0, HehePhones.length());
                HehePhones.insert(0, etPhone.getText().toString());
                etPhone.setSelection(HehePhones.length());
                lvAutoComplete.setVisibility(View.GONE);
            }
        });

        // stringExpressCode inserts at the cursor (0 here) and moves it only one place, so the
        // cursor is then moved to the end.
        if (!TextUtils.isEmpty(expressNum)) {
            stringExpressCode(expressNum);
            etExpressNum.setSelection(expressNum.length());
        }


        // Watchers are attached after the waybill prefill but before the phone prefill. Setting
        // the phone below therefore runs MyEdit (suggestions and the 13-character check), while
        // the waybill clear button needs the explicit update further down.
        etPhone.addTextChangedListener(new MyEdit());
        etExpressNum.addTextChangedListener(new expressNoEdit());

        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
            HehePhones.delete(0, HehePhones.length());
            HehePhones.insert(0, etPhone.getText().toString());
        }

        // Sets the clear buttons by hand because the waybill watcher was not attached when the
        // prefill was written.
        llDanhaoClear.setVisibility(expressNum.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        llPhoneClear.setVisibility(phone.length() == 0 ? View.INVISIBLE : View.VISIBLE);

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

        // Back and outside taps do not close the dialog. Within the dialog, only the cancel and
        // confirm keys close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Picks the starting field. With a waybill and no phone, phone mode is set up. With a
        // phone and no waybill, waybill mode is set up. Otherwise the waybill gets focus and only
        // the letter key is changed.
        if (!TextUtils.isEmpty(expressNum) && TextUtils.isEmpty(phone)) {

            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etPhone.requestFocus();
            etPhone.setSelection(etPhone.getText().toString().length());

            tvInputLetter.setVisibility(View.INVISIBLE);
            ll_KeyBoardVoice.setVisibility(View.VISIBLE);
            ll_KeyboardNext.setVisibility(View.GONE);
            tvKeyboardNext.setText("下一步");
            lvAutoComplete.setVisibility(View.GONE);
            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etPhone.requestFocus();
            llKeyboard.setVisibility(View.VISIBLE);
            etExpressNum.clearFocus();

        } else if (TextUtils.isEmpty(expressNum) && !TextUtils.isEmpty(phone)) {
            // Waybill-only mode: the cursor is placed at the end of the waybill, and the keypad
            // rows match the waybill touch handler.
            etExpressNum.setFocusable(true);
            etExpressNum.setFocusableInTouchMode(true);
            etExpressNum.requestFocus();
            etExpressNum.setSelection(etExpressNum.getText().toString().length());

            tvInputLetter.setVisibility(View.VISIBLE);
            ll_KeyBoardVoice.setVisibility(View.GONE);
            ll_KeyboardNext.setVisibility(View.VISIBLE);
            lvAutoComplete.setVisibility(View.GONE);
            etPhone.clearFocus();
            etExpressNum.setFocusable(true);
            etExpressNum.setFocusableInTouchMode(true);
            etExpressNum.requestFocus();
            llKeyboard.setVisibility(View.VISIBLE);
        } else {
            // Reached when both values are empty or both are filled. The other keypad rows keep
            // their layout state.
            etExpressNum.setFocusable(true);
            etExpressNum.setFocusableInTouchMode(true);
            etExpressNum.requestFocus();
            etExpressNum.setSelection(etExpressNum.getText().toString().length());

            tvInputLetter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches every keypad key. Digit keys go to the focused field, and a digit press with
     * neither field focused does nothing.
     */
    @OnClick({R.id.tvInputLetter, R.id.tvKeyboardNext, R.id.tvKeyBoardVoice, R.id.tv_sign, R.id.tv_delete, R.id.tv_gone_keyboard, R.id.ll_danhao_clear, R.id.ll_phone_clear, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9, R.id.tv_num0, R.id.tvCancel, R.id.tvConfirm})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Opens CombinedInputLetterDialog with the current waybill and hides the keypad while
            // it is open. Both confirm and dismiss show the keypad again. Confirm replaces the
            // buffer with the returned text so field and buffer stay equal.
            case R.id.tvInputLetter:
                final String expressNumber = etExpressNum.getText().toString();

                llKeyboard.setVisibility(View.GONE);
                CombinedInputLetterDialog dialog = new CombinedInputLetterDialog(context, expressNumber);
                dialog.setConfirmListener(new CombinedInputLetterDialog.OnConfirmListener() {

                    @Override
                    public void onConfirm(String text) {
                        HeheExpressCode = new StringBuilder();
                        HeheExpressCode.insert(0, text);
                        etExpressNum.setText(HeheExpressCode);
                        etExpressNum.setSelection(text.length());
                        llKeyboard.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onDismiss() {
                        llKeyboard.setVisibility(View.VISIBLE);

                    }
                });
                dialog.show();
                break;
            // The ten digit cases are the same except for the digit passed on.
            case R.id.tv_num0:
                if (etPhone.isFocused()) {
                    stringPhone("0");
                } else if (etExpressNum.isFocused()) {
                    stringExpressCode("0");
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
            // Empties the field and its buffer together and moves focus to the waybill.
            case R.id.ll_danhao_clear:
                etExpressNum.setText("");
                HeheExpressCode.delete(0, HeheExpressCode.length());
                etPhone.clearFocus();
                etExpressNum.requestFocus();
                break;
            // Same for the phone, moving focus to the phone.
            case R.id.ll_phone_clear:
                etPhone.setText("");
                HehePhones.delete(0, HehePhones.length());
                etExpressNum.clearFocus();
                etPhone.requestFocus();

                break;

            // dismiss() runs first and clears the buffers; the listener then reads the
            // still-filled fields.
            case R.id.tvCancel:
                dismiss();
                onActionListener.onDismiss(etExpressNum.getText().toString(), etPhone.getText().toString());
                break;
            // An empty phone is accepted. A non-empty phone must be 13 characters long with no
            // "****"; for example "138-****-5678" is rejected. On failure the phone is cleared, a
            // toast is shown and the dialog stays open.
            case R.id.tvConfirm:

                if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                    if (etPhone.getText().toString().length() != 13 || etPhone.getText().toString().contains("****")) {
                        etPhone.setText("");
                        HehePhones.delete(0, HehePhones.length());
                        ToastUtils.showLongToast(context, "手机号格式错误");
                        return;
                    }
                }

                if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                    // The dashes must sit exactly at indexes 3 and 8. "138-1234-5678" passes,
                    // while "1381-234-5678" has the right length but a first dash at 4 and is
                    // rejected.
                    if (etPhone.getText().toString().indexOf("-") != 3 || etPhone.getText().toString().lastIndexOf("-") != 8) {
                        etPhone.setText("");
                        HehePhones.delete(0, HehePhones.length());
                        ToastUtils.showLongToast(context, "手机号格式错误");
                        return;
                    }
                }
                dismiss();
                onActionListener.onRight(etExpressNum.getText().toString(), etPhone.getText().toString());
                break;

            // Acts only while the key shows the next label, which is set by the waybill touch
            // handler and by the phone-empty start branch. It switches to phone mode and requests
            // the receiver phone for the typed waybill; one fixed number is never sent. The server
            // route depends on the logged-in user's city name and on partnerId being "42" or "54".
            // getLoginData().row must be non-null here.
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
                    if (BaseApplication.getLoginData().row.userCityName.equals("杭州") && (partnerId.equals("42") || partnerId.equals("54"))) {
                        String num = etExpressNum.getText().toString();
                        if (!num.equals("2014080656301")) {
                            getHzExpressNo(num);
                        }
                    } else {
                        String num = etExpressNum.getText().toString();
                        if (!num.equals("2014080656301")) {
                            getShenTongExpressNo(num);
                        }
                    }
                }
                break;
            // When the phone holds exactly 3 characters, inserts "-****-" at the cursor. With the
            // cursor at the end, "138" becomes "138-****-" with the cursor at 9. stringPhone then
            // appends the last four digits up to 13 characters.
            case R.id.tv_sign:
                isSpeakEnabled = false;
                if (etPhone.isFocused()) {
                    index = etPhone.getSelectionStart();
                    if (HehePhones.length() == 3) {
                        HehePhones.insert(index, "-****-");
                        etPhone.setText(HehePhones);
                        etPhone.setSelection(index + 6);
                    }
                }
                break;
            // Phone deletion: with a "*" present and the cursor at 9, the six characters before
            // the cursor are removed, so "138-****-" goes back to "138" with the cursor at 3.
            // Otherwise one character before the cursor is removed, dashes included. With the
            // cursor at 0 nothing is removed, but the text is still rewritten. The waybill only
            // uses single-character deletion.
            case R.id.tv_delete:

                if (etPhone.isFocused()) {
                    isSpeakEnabled = false;
                    if (HehePhones.length() > 0) {
                        index = etPhone.getSelectionStart();
                        if (etPhone.getText().toString().contains("*") && index == 9) {
                            HehePhones.delete(index - 6, index);
                            index -= 6;
                        } else if (index > 0) {
                            HehePhones.delete(index - 1, index);
                            index -= 1;
                        }
                        etPhone.setText(HehePhones);
                        etPhone.setSelection(index);
                    }
                } else if (etExpressNum.isFocused()) {
                    if (HeheExpressCode.length() > 0) {
                        expressCodeIndex = etExpressNum.getSelectionStart();
                        if (expressCodeIndex > 0) {
                            HeheExpressCode.delete(expressCodeIndex - 1, expressCodeIndex);
                            expressCodeIndex -= 1;
                        }
                        etExpressNum.setText(HeheExpressCode);
                        etExpressNum.setSelection(expressCodeIndex);
                    }
                }
                break;
            // INVISIBLE keeps the keypad's space. Touching either field shows the keypad again.
            case R.id.tv_gone_keyboard:
                //隐藏键盘
                llKeyboard.setVisibility(View.INVISIBLE);
                break;


            // Resets the recognizer and its static whole result, starts recognition and empties
            // the phone. Speech is turned off first so clearing the field does not trigger
            // onKeyboardClick.
            case R.id.tvKeyBoardVoice:

                isSpeakEnabled = false;
                mHeheSpeechPhoneRecognizer.clearLastRecognize();
                mHeheSpeechPhoneRecognizer.startRecognize();
                HeheSpeechPhoneRecognizer.strWholeResult = "";
                etPhone.setText("");
                HehePhones.delete(0, HehePhones.length());
                break;

        }
    }

    /**
     * Cursor positions saved from the fields before each buffer edit, for the phone and the
     * waybill respectively.
     */
    private int index = 0;
    private int expressCodeIndex = 0;

    /**
     * Static, so every instance and any other class see the same buffer. That is why dismiss()
     * empties it.
     */
    public static StringBuilder HehePhones = new StringBuilder();
    /**
     * Stored numbers loaded by getMobiles. Entries are also removed here when deleted from the
     * suggestion list.
     */
    private List<String> savsTels = new ArrayList<String>();
    private TelphoneDao telDao;

    /**
     * Inserts at the field's cursor and moves the cursor one place. A longer string, as in the
     * onCreate prefill, leaves the cursor after its first character.
     */
    private void stringExpressCode(String str) {
        expressCodeIndex = etExpressNum.getSelectionStart();
        HeheExpressCode.insert(expressCodeIndex, str);
        etExpressNum.setText(HeheExpressCode);
        etExpressNum.setSelection(expressCodeIndex + 1);
    }

    /**
     * Reloads isSpeakEnabled from preferences, which turns speech back on after any programmatic
     * fill turned it off. Input is ignored once 13 characters are reached. At length 3 or 8 a dash
     * is inserted before the digit: "138" plus "1" gives "138-1" with the cursor moved 2, and
     * "138-1234" plus "5" gives "138-1234-5".
     */
    private void stringPhone(String str) {
        isSpeakEnabled = (boolean) SharedPreferencesUtils.getParam(context, "speech_status", true);
        speechString = str;
        if (HehePhones.length() < 13) {
            index = etPhone.getSelectionStart();
            if (HehePhones.length() == 3 || HehePhones.length() == 8) {
                HehePhones.insert(index, "-");
                HehePhones.insert(index + 1, str);
                etPhone.setText(HehePhones);
                etPhone.setSelection(index + 2);
            } else {
                HehePhones.insert(index, str);
                etPhone.setText(HehePhones);
                etPhone.setSelection(index + 1);
            }
        }
    }

    /**
     * 清空已输入内容并关闭
     */
    @Override
    public void dismiss() {
        // Empties both buffers before closing. HehePhones is static, so this keeps a number from
        // reaching the next dialog.
        HehePhones.delete(0, HehePhones.length());
        HeheExpressCode.delete(0, HeheExpressCode.length());
        super.dismiss();
    }

    @Override
    public void show() {
        // Window attributes are set after super.show(), once onCreate has run and the window is in
        // use: full size, anchored to the bottom, no decor padding.
        super.show();
        //设置窗口大小及显示位置
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    //从已经保存的联系人中根据字符串获取可能的联系人
    private List<String> getMobileWithStr(String inputStr) {
        List<String> mobiles = new ArrayList<String>();
        for (int i = 0; i < savsTels.size(); i++) {
            if (savsTels.get(i).contains(inputStr)) { // 从联系人中查找
                mobiles.add(savsTels.get(i));
            }
        }

        return mobiles;
    }


    /**
     * 初始化手机号，获取本地历史手机号
     */
    private void getMobiles() {

        // Creates each DAO only if it is missing, then reloads the full stored list. telDao is
        // also used when a suggestion is deleted.
        if (telDao == null) {
            telDao = new TelphoneDao(context);
        }
        if (mCheatTableDao == null) {
            mCheatTableDao = new CheatTable(context);
        }
        if (provinceTelDao == null) {
            provinceTelDao = new ProvinceTelDao(context);
        }
        savsTels = telDao.getAllTelphone();

        android.util.Log.d("TAG", "电话size=" + savsTels.size() + "  本地电话：" + savsTels.toString());
    }


    private CheatTable mCheatTableDao;
    private ProvinceTelDao provinceTelDao;

    /**
     * Static and public. It is cleared before programmatic phone fills so MyEdit does not report
     * them, and restored from preferences by stringPhone.
     */
    public static boolean isSpeakEnabled = true;

    /**
     * 查询符合条件手机号列表
     *
     * @param beginStr 前缀
     * @param endStr   后缀
     * @return 手机号列表
     */
    private List<String> getMobileWithSign(String beginStr, String endStr) {

        // Keeps numbers that start with beginStr and whose last occurrence of endStr begins at
        // index 7, which for an 11-digit number with a 4-character suffix is the last four digits.
        // For example, "138" and "5678" match "13812345678".
        List<String> mobiles = new ArrayList<>();
        for (int i = 0; i < savsTels.size(); i++) {
            String mobile = savsTels.get(i);
            if (mobile.indexOf(beginStr) == 0 && mobile.lastIndexOf(endStr) == 7) {
                mobiles.add(mobile);
            }
        }

        return mobiles;
    }


    /**
     * Sends {"mailNo": ...} as bizData together with a digest from HttpTool.encryptHZ of the same
     * JSON. When the response's success flag is true, receiverMobile is passed on. Network and
     * JSON errors, including a missing key, are only printed.
     */
    private void getHzExpressNo(final String mailNo) {

        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("mailNo", mailNo);
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

        Map<String, String> argValues = new HashMap<>();
        argValues.put("digest", HttpTool.encryptHZ(gson.toJson(tempMap)));
        argValues.put("bizData", gson.toJson(tempMap));

        // 调用接口
        HttpTool.postHZ(new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }

            @Override
            public void onResponse(String arg0) {
                Log.e("getHzExpressNo", arg0);
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    Boolean success = jsonObject.getBoolean("success");

                    if (success) {
                        String phoneNo = jsonObject.getString("receiverMobile");
                        getPhoneByExpressNoSucDeal(phoneNo);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, argValues);
    }


    /**
     * Queries with the waybill and partnerId. Only a code of 200 passes the data string on, and
     * other codes are ignored.
     */
    private void getShenTongExpressNo(String expressNo){
        HttpTool.getShenTongExpressNo(expressNo, partnerId, new HttpGetListener() {

            @Override
            public void onResponse(String arg0) {
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    if (jsonObject.getInt("code") == 200){
                        String phoneNo = jsonObject.getString("data");
                        getPhoneByExpressNoSucDeal(phoneNo);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                arg0.printStackTrace();
            }
        });
    }

    /**
     * 通过单号获取手机号码成功处理
     * @param phoneNo 手机号码
     */
    private void getPhoneByExpressNoSucDeal(String phoneNo){
        if (SomeTools.isMobileNO(phoneNo)) {
            isSpeakEnabled = false;
            String textPhone = SomeTools.combinePhoneForFast(phoneNo);
            etPhone.setText(textPhone);
            etPhone.setSelection(textPhone.length());
            HehePhones.delete(0, HehePhones.length());
            HehePhones.insert(0, etPhone.getText().toString());
        }else if (phoneNo.contains("*")){
            isSpeakEnabled = false;
            String textPhone = SomeTools.combinePhoneForFast(phoneNo);
            String beginStr = textPhone.substring(0, 3);
            String endStr = textPhone.substring(9);
            List<String> allMianDan = getMobileWithSign(beginStr, endStr);

            if (allMianDan.size() == 1){
                textPhone = SomeTools.combinePhoneForFast(allMianDan.get(0));
                etPhone.setText(textPhone);
                etPhone.setSelection(textPhone.length());
                HehePhones.delete(0, HehePhones.length());
                HehePhones.insert(0, etPhone.getText().toString());
            }else if (allMianDan.size() >= 2){
                etPhone.setText(textPhone);
                etPhone.setSelection(textPhone.length());
                HehePhones.delete(0, HehePhones.length());
                HehePhones.insert(0, etPhone.getText().toString());
            }
        }
    }

    /**
     * Phone watcher. onTextChanged drives the suggestion list and the keystroke callback, and
     * afterTextChanged validates or resolves a full 13-character value.
     */
    class MyEdit implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Matching uses the dashless text, while the length checks below use the dashed field
            // length.
            String text = etPhone.getText().toString().replace("-", "");

            // Suggestions start at 3 characters. At exactly 13 characters the list is hidden even
            // when there are matches.
            if (s.length() >= 3) {

                List<String> allMianDan = getMobileWithStr(text);

                if (allMianDan != null && allMianDan.size() > 0) {
                    if (s.length() == 13) {
                        lvAutoComplete.setVisibility(View.GONE);
                    } else {
                        lvAutoComplete.setVisibility(View.VISIBLE);
                    }

                    // 更新提示列表
                    if (mHeheAutoCompletePhoneAdapter == null) {
                        mHeheAutoCompletePhoneAdapter = new FastdModifyAutoCompletePhoneAdapter(context,
                                allMianDan, new FastdModifyAutoCompletePhoneAdapter.OnCancleListener() {

                            @Override
                            public void deletePhone(String phone) {
                                if (null == telDao) {
                                    telDao = new TelphoneDao(context);
                                }
                                mHeheAutoCompletePhoneAdapter.remove(phone);
                                savsTels.remove(phone);
                                telDao.deletePhone(phone);
                            }
                        });
                        mHeheAutoCompletePhoneAdapter.setText(text);
                        lvAutoComplete.setAdapter(mHeheAutoCompletePhoneAdapter);
                    } else {
                        mHeheAutoCompletePhoneAdapter.setText(text);
                        mHeheAutoCompletePhoneAdapter.reFresh(getMobileWithStr(text));
                    }
                } else {
                    // With no match the adapter is dropped, so the next match rebuilds it with the
                    // new list.
                    lvAutoComplete.setVisibility(View.GONE);
                    mHeheAutoCompletePhoneAdapter = null;
                    lvAutoComplete.setAdapter(null);
                }
            } else {
                lvAutoComplete.setVisibility(View.GONE);
                mHeheAutoCompletePhoneAdapter = null;
                lvAutoComplete.setAdapter(null);
            }
            if (before >= 0) {

                // Reports speechString only for non-empty text while speech is enabled.
                // Programmatic fills turn the flag off first to stay silent.
                if (!text.equals("") && isSpeakEnabled) {
                    if (!TextUtils.isEmpty(speechString)) {
                        onActionListener.onKeyboardClick(speechString);
                    }
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * Toggles the clear button, then acts only on a full 13-character value.
         */
        @Override
        public void afterTextChanged(Editable s) {

            llPhoneClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);


            if (s.toString().length() == 13) {
                phone = etPhone.getText().toString();
                if (phone.length() > 0) {

                    phone = phone.replace("-", "");
                }

                // An unmasked value that is not a valid mobile opens a message dialog whose right
                // button clears the phone. The cast requires the dialog's context to be an
                // Activity.
                if (!SomeTools.isMobileNO(phone) && !etPhone.getText().toString().contains("*")) {
                    MsgDialog dialog = new MsgDialog((Activity) context, "提示", "手机号码有误，请重新操作！",false);
                    dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnRightClick() {
                            etPhone.setText("");
                            HehePhones.delete(0, HehePhones.length());
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {

                    // A masked value such as "138-****-5678" is matched by its first 3 and last 4
                    // characters. The fill is posted to a Handler so the setText runs after this
                    // watcher returns, not inside it.
                    if (etPhone.getText().toString().contains("*")) {
                        isSpeakEnabled = false;
                        String beginStr = etPhone.getText().toString().substring(0, 3);
                        String endStr = etPhone.getText().toString().substring(9);

                        final List<String> allMianDan = getMobileWithSign(beginStr, endStr);
                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {
                                if (allMianDan.size() == 1) {
                                    StringBuilder textPhone = new StringBuilder();

                                    // An entry with "_" is cut at its last "_", so "13812345678_x"
                                    // gives "13812345678". Dashes are then added as in the
                                    // suggestion click handler.
                                    textPhone.append(allMianDan.get(0).contains("_") ? allMianDan.get(0).substring(0, allMianDan.get(0).lastIndexOf("_")) : allMianDan.get(0));
                                    textPhone.insert(3, "-");
                                    textPhone.insert(8, "-");
                                    etPhone.setText(textPhone.toString());
                                    HehePhones.delete(0, HehePhones.length());
                                    HehePhones.insert(0, textPhone.toString());
                                    etPhone.setSelection(textPhone.toString().length());
                                }else if (allMianDan.size() >= 2) {
                                    lvAutoComplete.setVisibility(View.VISIBLE);
                                    if (mHeheAutoCompletePhoneAdapter == null) {
                                        mHeheAutoCompletePhoneAdapter = new FastdModifyAutoCompletePhoneAdapter(
                                                context, allMianDan,
                                                new FastdModifyAutoCompletePhoneAdapter.OnCancleListener() {

                                                    @Override
                                                    public void deletePhone(String phone) {
                                                        if (null == telDao) {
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
                        });
                    }
                }
                // Runs for every 13-character value, so the cursor stays at the end after
                // validation or fill.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        }
    }

    /**
     * Waybill watcher, used only to show the clear button while the field has text.
     */
    class expressNoEdit implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            llDanhaoClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

}
