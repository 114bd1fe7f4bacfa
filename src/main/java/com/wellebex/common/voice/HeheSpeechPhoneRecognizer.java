/*
 * Turns spoken digits into a phone number for one of five screens, chosen by activityType. The
 * constructor registers the speech service, builds the recognizer and its dialog, then sets
 * dictation parameters, and startRecognize clears state and shows the dialog. Each result segment
 * goes through printResult, which strips non-digits, appends them to the static strWholeResult and
 * formats them 3-4-4. Once eleven digits exist, it writes them to the text field and inserts them
 * at the front of the chosen screen's static HehePhones. Reaching eleven digits, or the last
 * segment, sets that screen's isSpeakEnabled flag back to true.
 */
package com.wellebex.common.voice;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.EditText;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.tip.dialog.CombinedEntryModifyDialog;
import com.wellebex.common.tip.dialog.CombinedEntryModifyDialog2;
import com.wellebex.common.tip.dialog.FastBatchUserInputDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.express.speed.NewHeheInputActivity;
import com.wellebex.express.speed.batch.CombinedBatchEntryActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class HeheSpeechPhoneRecognizer {
    /**
     * Static, so every instance shares one digit buffer; the constructor, startRecognize and
     * clearLastRecognize reset it, and printResult only appends to it.
     */
    public static String strWholeResult = "";
    /**
     * Selects the screen whose static fields are updated: each value from 1 to 5 maps to one class
     * in the switches below, and any other value updates none of them.
     */
    public int activityType = 1; //default 1

    private Context context;
    private EditText mResultText;
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    // 引擎类型
    private String mEngineType = "cloud";

    /**
     * Field initializers, including mInitListener and mRecognizerDialogListener, run before this
     * body, so init() receives a non-null listener. setParam must follow init because it uses
     * mIat.
     */
    public HeheSpeechPhoneRecognizer(Context context, EditText mResultText, int activityType) {
        this.context = context;
        this.mResultText = mResultText;
        this.activityType = activityType;
        strWholeResult = "";
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
        init();
        setParam();
    }

    /**
     * Resets the accumulated digits and the segment map but leaves the text field as it is.
     */
    public void clearLastRecognize() {
        strWholeResult = "";
        if (mIatResults != null) {
            mIatResults.clear();
        }
    }

    /**
     * Clears the field and the digits first so a new utterance never appends to an earlier number;
     * the listener is attached again before each show.
     */
    public void startRecognize() {
        mResultText.setText("");
        strWholeResult = "";
        mIatDialog.setListener(mRecognizerDialogListener);
        mIatDialog.show();
    }

    private void init() {
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mIatDialog = new RecognizerDialog(context, mInitListener);
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "3000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "2000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");

        // 设置音频保存格式和路径
        mIat.setParameter("audio_format", "wav");
        // Saves the recorded audio as a WAV file in the msc folder of external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        // Receives the init result for both the recognizer and the dialog, since init passes this
        // same listener to each; a nonzero code is only logged.
        @Override
        public void onInit(int code) {
            LogUtils.d("SpeechRecognizer init() code = " + code);
            if (code != 0) {
                LogUtils.d("初始化失败，错误码：" + code);
            }
        }
    };
    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
            if (isLast) {
                // Judged once the speech is over, as an earlier segment may hold only part of the
                // number. Requires context to be an Activity, or the cast throws.
                if (strWholeResult.length() < 11) {
                    new MsgDialog((Activity) context, "提示", "手机号：" + formatString(strWholeResult) + "不正确，请录入正确的手机号", false).show();
                }
                // Runs on the last segment whether or not a valid number was heard, so the chosen
                // screen can start another recognition.
                switch (activityType) {
                    case 1:
                        NewHeheInputActivity.isSpeakEnabled = true;
                        break;
                    case 2:
                        CombinedBatchEntryActivity.isSpeakEnabled = true;
                        break;
                    case 3:
                        CombinedEntryModifyDialog2.isSpeakEnabled = true;
                        break;
                    case 4:
                        CombinedEntryModifyDialog.isSpeakEnabled = true;
                        break;
                    case 5:
                        FastBatchUserInputDialog.isSpeakEnabled = true;
                        break;
                }
                LogUtils.e("Voice input finished. ");
            }
        }

        // Only logs the error; no speak flag is changed here.
        public void onError(SpeechError error) {
            LogUtils.e(error.getPlainDescription(true));
        }
    };

    /**
     * 显示语音识别结果函数
     * 1. 格式化电话号
     * 2. 数非法字零长电话，由监听器在最后一段结果时弹窗提示
     * 3. 正确长度电话，直接存显
     * 4. 超过规定长度电话，则截取存显
     *
     * @param results json格式电话串
     */
    private void printResult(RecognizerResult results) {
        // Called once per segment. The map is cleared each time, so the loop below yields only
        // this segment's text, while strWholeResult carries digits across segments.
        String text = JsonParser.parseIatResult(results.getResultString());

        mIatResults.clear();

        // An empty or blank segment returns before anything is appended, displayed or stored.
        if (text == null || "".equals(text.trim())) {
            return;
        }
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when sn is absent; on a parse error sn stays null,
            // which LinkedHashMap accepts as a key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Example: segments "138 1234" then "5678" leave strWholeResult as "1381234" and then
        // "13812345678".
        String newDigits = removeNonNumber(resultBuffer.toString());
        strWholeResult += newDigits;
        String formattedPhone = formatString(strWholeResult);
        // A formatted length of 13 means exactly eleven digits. With twelve digits, "138123456789"
        // formats to "138-1234-56789": the field shows all of it, and only "138-1234-5678" is
        // stored.
        if (formattedPhone.length() > 13) {
            mResultText.setText("");
            mResultText.setText(formattedPhone);
            String storedPhone = formattedPhone.substring(0, 13);
            switch (activityType) {
                case 1:
                    NewHeheInputActivity.HehePhones.insert(0, storedPhone);
                    break;
                case 2:
                    CombinedBatchEntryActivity.HehePhones.insert(0, storedPhone);
                    break;
                case 3:
                    CombinedEntryModifyDialog2.HehePhones.insert(0, storedPhone);
                    break;
                case 4:
                    CombinedEntryModifyDialog.HehePhones.insert(0, storedPhone);
                    break;
                case 5:
                    FastBatchUserInputDialog.HehePhones.insert(0, storedPhone);
                    break;
            }
        } else if (formattedPhone.length() == 13) {
            mResultText.setText("");
            mResultText.setText(formattedPhone);
            switch (activityType) {
                case 1:
                    NewHeheInputActivity.HehePhones.insert(0, formattedPhone);
                    break;
                case 2:
                    CombinedBatchEntryActivity.HehePhones.insert(0, formattedPhone);
                    break;
                case 3:
                    CombinedEntryModifyDialog2.HehePhones.insert(0, formattedPhone);
                    break;
                case 4:
                    CombinedEntryModifyDialog.HehePhones.insert(0, formattedPhone);
                    break;
                case 5:
                    FastBatchUserInputDialog.HehePhones.insert(0, formattedPhone);
                    break;
            }
        }
        if (strWholeResult != null && !"".equals(strWholeResult)) {
            // Tests the raw digits, not the formatted text: exactly eleven digits with a leading
            // 1. Any eleven or more digits also close the dialog, since a number has been stored.
            if (isPhoneNumber(strWholeResult) || strWholeResult.length() >= 11) {
                // Ends input as soon as eleven digits have been collected, without waiting for
                // more speech.
                mIatDialog.dismiss();
                switch (activityType) {
                    case 1:
                        NewHeheInputActivity.isSpeakEnabled = true;
                        break;
                    case 2:
                        CombinedBatchEntryActivity.isSpeakEnabled = true;
                        break;
                    case 3:
                        CombinedEntryModifyDialog2.isSpeakEnabled = true;
                        break;
                    case 4:
                        CombinedEntryModifyDialog.isSpeakEnabled = true;
                        break;
                    case 5:
                        FastBatchUserInputDialog.isSpeakEnabled = true;
                        break;
                }
            } else {
                LogUtils.e("Voice Failed ");
            }
        }

    }

    /**
     * 默认返回以3-4-4格式化
     */
    private String formatString(String strNum) {
        // Splits the digits as 3, 4, then the rest, joined by dashes: "13812" becomes "138-12" and
        // "13812345678" becomes "138-1234-5678". Three or fewer digits are returned unchanged.
        int strLen = strNum.length();
        if (strLen == 0) {
            return strNum;
        }
        int curPrefix = 3;
        String strHead = "";
        String strTail = "";
        if (strLen > curPrefix) {
            strHead = strNum.substring(0, curPrefix);
            strHead += "-";
            strTail = strNum.substring(3, strNum.length());
            LogUtils.e("strTail:" + strTail + " from " + strNum);
            if (strLen > 7) {
                // Because strLen is greater than 7, strTail holds at least five characters here,
                // so taking four stays in range.
                strTail = strTail.substring(0, 4);
                strHead += strTail;
                strHead += "-";
                strTail = strNum.substring(7, strNum.length());
                LogUtils.e("strTail:" + strTail);
            }
            strHead += strTail;
            strNum = strHead;
        }
        return strNum;
    }

    private boolean isPhoneNumber(String s) {
        // matches() requires the whole string to fit, so only exactly eleven digits starting with
        // 1 pass; the pattern is compiled again on every call.
        String pattern = "1[0-9]{10}";
        if (Pattern.compile(pattern).matcher(s).matches()) {
            LogUtils.d("is a phone number");
            return true;
        } else {
            LogUtils.d("is not a phone number");
            return false;
        }
    }

    /*
   * 去掉非数字的符号
   * @param strTemp
   * @return
   */
    private String removeNonNumber(String strTemp) {
        // Removes every character other than ASCII 0-9, so spaces, punctuation and any
        // spoken-number words in the recognized text are dropped.
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(strTemp);
        strTemp = m.replaceAll("");
        strTemp = Pattern.compile("[^0-9]").matcher(strTemp).replaceAll("");
        return strTemp;
    }
}
