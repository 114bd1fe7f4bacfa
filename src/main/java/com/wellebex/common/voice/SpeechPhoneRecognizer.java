/*
 * Dictates a phone number by voice into one EditText for ExpressInputActivity. The constructor
 * registers the speech service, creates the recognizer and its dialog and sets dictation
 * parameters, and startRecognize clears state and shows the dialog. The digits of each result
 * segment are appended to the static strWholeResult, formatted 3-4-4, shown with the cursor
 * placed, and inserted at the front of ExpressInputActivity.phones. Eleven digits, or the last
 * segment, set ExpressInputActivity.isSpeakEnabled back to true.
 */
package com.wellebex.common.voice;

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
import com.wellebex.express.speed.ExpressInputActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechPhoneRecognizer {
    /**
     * Static and shared by all instances; the constructor, startRecognize and clearLastRecognize
     * reset it, and printResult only appends to it.
     */
    public static String strWholeResult = "";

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
     * Field initializers, including both listeners, run before this body, so init() gets a
     * non-null mInitListener; setParam needs the mIat that init creates.
     */
    public SpeechPhoneRecognizer(Context context, EditText mResultText) {
        this.context = context;
        this.mResultText = mResultText;
        strWholeResult = "";
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
        init();
        setParam();
    }

    /**
     * Resets the accumulated digits and the segment map; the text field keeps its content.
     */
    public void clearLastRecognize() {
        strWholeResult = "";
        if (mIatResults != null) {
            mIatResults.clear();
        }
    }

    /**
     * Clears the field and the digit buffer so a new dictation starts from nothing.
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
        // Recorded audio is kept as a WAV file in the msc folder of external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        // Shared by the recognizer and the dialog; a nonzero init code is only logged.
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
                // Set on the last segment regardless of how many digits arrived.
                ExpressInputActivity.isSpeakEnabled = true;
                LogUtils.e("Voice input finished. ");
            }
        }

        public void onError(SpeechError error) {
            LogUtils.e(error.getPlainDescription(true));
        }
    };

    /**
     * 显示语音识别结果函数
     * 1. 格式化电话号
     * 2. 正确长度电话，直接存显
     * 3. 超过规定长度电话，则截取存显
     *
     * @param results json格式电话串
     */
    private void printResult(RecognizerResult results) {
        // The map is cleared on each call, so it holds only the current segment, keyed by its sn:
        // empty when sn is absent, null after a parse error.
        String text = JsonParser.parseIatResult(results.getResultString());

        mIatResults.clear();

        // Blank segments return before the field or the phone list changes.
        if (text == null || "".equals(text.trim())) {
            return;
        }
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        String newDigits = removeNonNumber(resultBuffer.toString());
        strWholeResult += newDigits;
        String formattedPhone = formatString(strWholeResult);
        // Every non-empty segment updates the field and inserts the current formatted text into
        // phones, partial numbers such as "138-12" included.
        mResultText.setText("");
        mResultText.setText(formattedPhone);

        // Twelve digits "138123456789" format to "138-1234-56789": the field shows all 14
        // characters with the cursor after the 13th, and only "138-1234-5678" is inserted.
        if (formattedPhone.length() > 13) {
            mResultText.setSelection(13);
            formattedPhone = formattedPhone.substring(0, 13);
        } else {
            mResultText.setSelection(formattedPhone.length());
        }
        ExpressInputActivity.phones.insert(0, formattedPhone);

        if (strWholeResult != null && !"".equals(strWholeResult)) {
            // Eleven digits starting with 1, or any eleven or more digits, close the dialog early
            // and re-enable speaking, since a full number has been stored.
            if (isPhoneNumber(strWholeResult) || strWholeResult.length() >= 11) {
                mIatDialog.dismiss();
                ExpressInputActivity.isSpeakEnabled = true;
            } else {
                LogUtils.e("Voice Failed ");
            }
        }

    }

    /**
     * 默认返回以3-4-4格式化
     */
    private String formatString(String strNum) {
        // Groups the digits 3, 4, then the rest: "1381234" gives "138-1234", eleven digits give 13
        // characters, and three or fewer digits come back unchanged.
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
        // The whole string must match, so only exactly eleven digits beginning with 1 pass.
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
        // Drops every character that is not an ASCII digit, including spaces and punctuation in
        // the recognized text.
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(strTemp);
        strTemp = m.replaceAll("");
        strTemp = Pattern.compile("[^0-9]").matcher(strTemp).replaceAll("");
        return strTemp;
    }
}
