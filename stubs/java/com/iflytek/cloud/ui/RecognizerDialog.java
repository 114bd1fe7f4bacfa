// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud.ui), not served by any registry here:
// the listening dialog. There is no speech engine here: show() hands back, as iFlytek's dictation
// JSON, the next text given to feed() (what the microphone heard) and then closes; with nothing
// fed it reports error 10118 (no speech) and stays open, as the SDK's dialog does.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

public class RecognizerDialog extends Dialog {

    private static final LinkedList<String> heard = new LinkedList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        TextView tv = new TextView(context);
        tv.setText("请说话");
        setContentView(tv);
        if (initListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
    }

    /** What the microphone hears at the next show(). */
    public static synchronized void feed(String speech) {
        heard.add(speech);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        final String speech;
        synchronized (RecognizerDialog.class) {
            speech = heard.poll();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (speech == null) {
                    listener.onError(new SpeechError(10118, "您好像没有说话哦"));
                    return;
                }
                listener.onResult(new RecognizerResult(toJson(speech)), true);
                dismiss();
            }
        });
    }

    private static String toJson(String speech) {
        try {
            JSONObject cw = new JSONObject().put("sc", 0).put("w", speech);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
