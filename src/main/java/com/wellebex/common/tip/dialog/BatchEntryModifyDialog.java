/*
 * Lets the user correct one batch entry's express number and phone with an in-dialog numeric
 * keypad and voice input instead of the system keyboard. onCreate suppresses the soft keyboard,
 * prefills both fields from the BatchBean and gives the express number field focus. Touch handlers
 * and the next key then move focus between the fields and swap the voice and next keys. Keypad
 * digits go through stringExpressCode and stringPhone, which keep the phone formatted with dashes.
 * Confirming validates both values and hands them with the bean to onRight, and dismiss releases
 * the Realm helper opened in onCreate.
 */
package com.wellebex.common.tip.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellebex.R;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.RealmHelper;
import com.wellebex.common.voice.HeheSpeechPhoneRecognizer;
import com.wellebex.express.speed.batch.bean.BatchBean;

import java.lang.reflect.Method;

@SuppressLint("ValidFragment")
public class BatchEntryModifyDialog extends Dialog {

    /**
     * Built over etPhone; its last result is cleared on detach and before each new recognition.
     */
    private HeheSpeechPhoneRecognizer mHeheSpeechPhoneRecognizer;

    @BindView(R.id.etExpressNum)
    EditText etExpressNum;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.llKeyboard)
    LinearLayout llKeyboard;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tvKeyBoardVoice)
    TextView tvKeyBoardVoice;
    @BindView(R.id.tvKeyboardNext)
    TextView tvKeyboardNext;
    @BindView(R.id.tvExpressName)
    TextView tvExpressName;

    /**
     * These builders are the source of truth for the two fields. Each edit changes the builder,
     * then writes it back with setText, so both must stay in step with the EditText text. The
     * phone builder is reloaded from the field before each keypad edit, since voice input writes
     * only the field.
     */
    private StringBuilder HeheExpressCode = new StringBuilder();
    private StringBuilder HehePhones = new StringBuilder();
    private RealmHelper realmHelper;

    /**
     * Cursor positions captured at the start of an edit and used only within that edit.
     */
    private int index = 0;
    private int expressCodeIndex = 0;

    /**
     * The entry being edited. Its expressNum and tel prefill the fields, its isModify flag decides
     * whether the duplicate check runs, and it is passed back to onRight.
     */
    private BatchBean batchBean;

    public interface OnActionListener {
        void onLeft();

        void onRight(BatchBean batchBean, String expressCode, String phone);
    }

    private OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    private BatchEntryModifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BatchEntryModifyDialog(@NonNull Context context, BatchBean batchBean) {
        this(context, R.style.MsgDialogStyle);
        this.batchBean = batchBean;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mHeheSpeechPhoneRecognizer) {
            mHeheSpeechPhoneRecognizer.clearLastRecognize();
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_entry_modify);
        ButterKnife.bind(this);
        realmHelper = new RealmHelper();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        mHeheSpeechPhoneRecognizer = new HeheSpeechPhoneRecognizer(getContext(), etPhone, 2);
        // Stops a tap on either field from opening the system keyboard, so only the in-dialog
        // keypad edits them. A failed lookup or call is only printed, and setup continues.
        try {
            Class<EditText> cls = EditText.class;//利用反射来实现
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus =
                    cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(etExpressNum, false);
            setShowSoftInputOnFocus.invoke(etPhone, false);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // The phone field starts unfocusable so the initial focus below lands on the express
        // number field.
        etPhone.clearFocus();
        etPhone.setFocusable(false);

        // Switches the keypad to express mode: the voice key hides and the next key shows "下一步", a
        // label the click handler reads as state. Returning false lets the EditText still handle
        // the touch, such as placing the cursor.
        etExpressNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tvKeyBoardVoice.setVisibility(View.GONE);
                    tvKeyboardNext.setVisibility(View.VISIBLE);
                    tvKeyboardNext.setText("下一步");
                    etPhone.clearFocus();
                    etExpressNum.setFocusable(true);
                    etExpressNum.setFocusableInTouchMode(true);
                    etExpressNum.requestFocus();
                    llKeyboard.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        etPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tvKeyBoardVoice.setVisibility(View.VISIBLE);
                    tvKeyboardNext.setVisibility(View.GONE);
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                    etPhone.requestFocus();
                    llKeyboard.setVisibility(View.VISIBLE);
                    etExpressNum.clearFocus();
                }
                return false;
            }
        });

        // Each stored value is inserted whole at cursor 0 of an empty field, so stringPhone's dash
        // rule (length 3 or 8) does not reformat it. Both helpers leave the cursor after the first
        // character, and the cursor is moved to the end afterwards.
        stringExpressCode(batchBean.realmGet$expressNum());
        stringPhone(batchBean.realmGet$tel());
        etPhone.setSelection(etPhone.getText().toString().length());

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
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Runs last so the express number field holds focus and keypad digits go there until the
        // user switches.
        etExpressNum.setFocusable(true);
        etExpressNum.setFocusableInTouchMode(true);
        etExpressNum.requestFocus();
        etExpressNum.setSelection(etExpressNum.getText().toString().length());
    }

    @OnClick({R.id.tvKeyBoardVoice, R.id.tvKeyboardNext, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4,
            R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9, R.id.tv_num0, R.id.tv_delete,
            R.id.tv_left, R.id.tv_right, R.id.tv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Clears the phone field, its builder and the recognizer's static result, so the
            // number is rebuilt from the new recognition.
            case R.id.tvKeyBoardVoice:
                mHeheSpeechPhoneRecognizer.clearLastRecognize();
                mHeheSpeechPhoneRecognizer.startRecognize();
                HeheSpeechPhoneRecognizer.strWholeResult = "";
                etPhone.setText("");
                HehePhones.delete(0, HehePhones.length());
                break;
            // The key's label is its state. On "下一步" it moves focus to the phone and relabels
            // itself "完成"; on any other label it hides the keypad, and INVISIBLE keeps the
            // keypad's layout space.
            case R.id.tvKeyboardNext:
                if (tvKeyboardNext.getText().toString().equals("下一步")) {
                    tvKeyBoardVoice.setVisibility(View.VISIBLE);
                    tvKeyboardNext.setText("完成");
                    etPhone.setVisibility(View.VISIBLE);
                    etExpressNum.clearFocus();
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                    etPhone.requestFocus();
                    llKeyboard.setVisibility(View.VISIBLE);
                } else {
                    llKeyboard.setVisibility(View.INVISIBLE);
                }
                break;
            // Reports before dismissing; like the confirm path, this needs setOnActionListener to
            // have been called.
            case R.id.tv_left:
                onActionListener.onLeft();
                dismiss();
                break;
            case R.id.tv_right:
                // Checks run in order: empty number, empty phone, phone format, then duplicates.
                // The first failure shows a toast and keeps the dialog open.
                String expressCode = etExpressNum.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(expressCode)) {
                    ToastUtils.showToast(getContext(), "单号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getContext(), "手机号不能为空");
                    return;
                }
                // Dashes are removed before the format check, since the field stores e.g.
                // "138-1234-5678". A number masked with the sign key, e.g. "138-****-5678", is
                // exempt from the format check.
                if (!phone.contains("*") && !SomeTools.isMobileNO(phone.replace("-", ""))) {
                    ToastUtils.showToast(getContext(), "手机号格式错误");
                    return;
                }
                // For an entry whose isModify is false, the code is rejected if it equals the
                // stored number or already exists in Realm. Entries whose isModify is true skip
                // this check.
                if (!batchBean.realmGet$isModify() && (expressCode.equals(batchBean.realmGet$expressNum()) || realmHelper.isExpressNumExist(expressCode))) {
                    ToastUtils.showToast(getContext(), "该单号有误，请重新修改");
                    return;
                }
                onActionListener.onRight(batchBean, expressCode, phone);
                dismiss();
                break;
            // Each digit goes to the focused field; if neither field has focus, the press is
            // ignored.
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
            // Masks only when the builder holds exactly three characters. For example, "138" with
            // the cursor at 3 becomes "138-****-" with the cursor at 9, and up to four more digits
            // then fit under the 13-character cap.
            case R.id.tv_sign:
                //隐藏手机号
                if (etPhone.isFocused()) {
                    index = etPhone.getSelectionStart();
                    if (HehePhones.length() == 3) {
                        HehePhones.insert(index, "-****-");
                        etPhone.setText(HehePhones);
                        etPhone.setSelection(index + 6);
                    }
                }
                break;
            // Removes the character before the cursor. In a masked number with the cursor at 9,
            // the whole "-****-" block goes, so "138-****-" becomes "138" with the cursor at 3. At
            // cursor 0 the text is rewritten unchanged.
            case R.id.tv_delete:
                if (etPhone.isFocused()) {
                    HehePhones.replace(0, HehePhones.length(), etPhone.getText().toString());
                    if (HehePhones.length() > 0) {
                        index = etPhone.getSelectionStart();
                        if (etPhone.getText().toString().contains("*") && index == 9) {
                            HehePhones.delete(index - 6, index);
                            index = index - 6;
                        } else if (index > 0) {
                            HehePhones.delete(index - 1, index);
                            index--;
                        }
                        etPhone.setText(HehePhones);
                        etPhone.setSelection(index);
                    }
                } else if (etExpressNum.isFocused()) {
                    if (HeheExpressCode.length() > 0) {
                        expressCodeIndex = etExpressNum.getSelectionStart();
                        if (expressCodeIndex > 0) {
                            HeheExpressCode.delete(expressCodeIndex - 1, expressCodeIndex);
                            expressCodeIndex--;
                        }
                        etExpressNum.setText(HeheExpressCode);
                        etExpressNum.setSelection(expressCodeIndex);
                    }
                }
                break;
        }
    }

    /**
     * Inserts s at the cursor and rewrites the field from the builder. The cursor then moves one
     * place right, capped at the length, so after a multi-character insert it sits after the first
     * character.
     */
    private void stringExpressCode(String s) {
        expressCodeIndex = etExpressNum.getSelectionStart();
        HeheExpressCode.insert(expressCodeIndex, s);
        etExpressNum.setText(HeheExpressCode);
        etExpressNum.setSelection(Math.min(expressCodeIndex + 1, HeheExpressCode.length()));
    }

    /**
     * Caps the phone at 13 characters, 11 digits plus two dashes, and ignores input beyond that.
     * When the text has 3 or 8 characters, a dash goes in before the digit: "138" plus "1" with
     * the cursor at 3 gives "138-1" with the cursor at 5, and "138-1234" plus "5" gives
     * "138-1234-5".
     */
    private void stringPhone(String s) {
        HehePhones.replace(0, HehePhones.length(), etPhone.getText().toString());
        if (HehePhones.length() < 13) {
            index = etPhone.getSelectionStart();
            if (HehePhones.length() == 3 || HehePhones.length() == 8) {
                HehePhones.insert(index, "-");
                HehePhones.insert(index + 1, s);
                etPhone.setText(HehePhones);
                etPhone.setSelection(index + 2);
            } else {
                HehePhones.insert(index, s);
                etPhone.setText(HehePhones);
                etPhone.setSelection(Math.min(index + 1, HehePhones.length()));
            }
        }
    }

    /**
     * After the base show, the window is stretched to fill the screen and anchored at the bottom,
     * with the decor padding removed so the content reaches the edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }

    /**
     * realmHelper exists only after onCreate has run, hence the null check; releasing it here ends
     * the Realm's use with the dialog.
     */
    @Override
    public void dismiss() {
        if (realmHelper != null) {
            realmHelper.releaseRealm();
        }
        super.dismiss();
    }
}
