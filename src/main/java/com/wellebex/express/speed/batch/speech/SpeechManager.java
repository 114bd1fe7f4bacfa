/*
 * Speaks a phone number digit by digit by queuing one raw clip per digit and playing them back to
 * back on one MediaPlayer. play fills the queue and starts the first clip. The completion listener
 * set in the constructor then calls playNext after each clip, so the chain runs until the queue is
 * empty or a clip fails.
 */
package com.wellebex.express.speed.batch.speech;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.wellebex.R;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.tip.dialog.SpeedRateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用数字语音逐位播报手机号
 */
public class SpeechManager {

    /**
     * The clip for digit d sits at index d, so '7' maps to DIGITS[7].
     */
    private static final int[] DIGITS = {R.raw.z0, R.raw.z1, R.raw.z2, R.raw.z3, R.raw.z4,
            R.raw.z5, R.raw.z6, R.raw.z7, R.raw.z8, R.raw.z9};

    /**
     * 播报语速
     */
    public float SPEED_RATE;

    private Context mContext;
    private MediaPlayer mMediaPlayer;
    /**
     * Resource ids of the pending clips, played front first.
     */
    private List<Integer> mQueue = new ArrayList<>();

    public SpeechManager(Context context, MediaPlayer mediaPlayer) {
        this.mContext = context;
        this.mMediaPlayer = mediaPlayer;
        // The rate is read once here and is 1.3 when nothing is stored, so a later change to the
        // stored value only takes effect in a new instance.
        SPEED_RATE = (float) SharedPreferencesUtils.getParam(context, SpeedRateDialog.SPEED_RATE, 1.3f);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playNext();
            }
        });
    }

    /**
     * 播报号码中的数字，新的播报会打断正在播放的
     */
    public void play(String phone) {
        // Clearing first drops digits still pending from an earlier number. Non-digits are
        // skipped, so "138-0" queues 1, 3, 8, 0.
        mQueue.clear();
        if (phone == null) {
            return;
        }
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (c >= '0' && c <= '9') {
                mQueue.add(DIGITS[c - '0']);
            }
        }
        playNext();
    }

    private void playNext() {
        if (mQueue.isEmpty()) {
            return;
        }
        int resId = mQueue.remove(0);
        try {
            // reset stops any clip still playing, which is how a new number interrupts the old
            // one.
            mMediaPlayer.reset();
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(resId);
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mMediaPlayer.prepare();
            // Playback speed is applied only on API 23 and later; older devices play at normal
            // speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(SPEED_RATE));
            }
            mMediaPlayer.start();
        } catch (Exception e) {
            Log.e("SpeechManager", "play failed", e);
            // Emptying the queue ends the chain instead of moving on to the next digit.
            mQueue.clear();
        }
    }
}
