/*
 * Lets the user pick a speech speed among three levels, slow 1.0, medium 1.3 and fast 1.6, with a
 * seek bar. Releasing the bar snaps it to 0, 50 or 100 and plays a sample through SpeechManager.
 * The rate is read from shared preferences on open, defaulting to 1.3. The left button replays the
 * sample; the right button saves the rate, reports it to the listener and dismisses.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.express.speed.batch.speech.SpeechManager;

public class SpeedRateDialog extends AlertDialog {

    private OnActionListener onActionListener;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tvSpeedDes)
    TextView tvSpeedDes;
    private SpeechManager mSpeechManager;

    /**
     * Preference key under which the chosen rate is read and written as a float.
     */
    public static final String SPEED_RATE = "speed_rate";

    private String targetPhone;
    private MediaPlayer phoneMediaPlayer;

    public SpeedRateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speed_rate);
        ButterKnife.bind(this);
        // The saved "userName" value is the text SpeechManager speaks as the sample.
        targetPhone = (String) SharedPreferencesUtils.getParam(getContext(), "userName", "");

        // A fresh MediaPlayer is made on each onCreate and handed to SpeechManager for playback.
        phoneMediaPlayer = new MediaPlayer();
        mSpeechManager = new SpeechManager(getContext(), phoneMediaPlayer);
        // The cast needs the stored value to be a float; the right button saves exactly that type.
        mSpeechManager.SPEED_RATE = (float) SharedPreferencesUtils.getParam(getContext(), SPEED_RATE, 1.3f);
        initSeekBar(mSpeechManager.SPEED_RATE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // During a drag only the label changes; the rate is set when the bar is released.
                if (progress <= 30) {
                    tvSpeedDes.setText("慢速");
                } else if (progress <= 70) {
                    tvSpeedDes.setText("中速");
                } else {
                    tvSpeedDes.setText("快速");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 松手后吸附到最近的档位并试听
                int progress = seekBar.getProgress();
                // Bands are 0–30 slow, 31–70 medium and 71–100 fast. A release at 62 snaps to 50,
                // sets 1.3 and plays the sample.
                if (progress <= 30) {
                    // The animated setProgress overload exists only from API 24; older devices
                    // jump to the position without animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seekBar.setProgress(0, true);
                    } else {
                        seekBar.setProgress(0);
                    }
                    tvSpeedDes.setText("慢速");
                    mSpeechManager.SPEED_RATE = 1.0f;
                } else if (progress <= 70) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seekBar.setProgress(50, true);
                    } else {
                        seekBar.setProgress(50);
                    }
                    tvSpeedDes.setText("中速");
                    mSpeechManager.SPEED_RATE = 1.3f;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seekBar.setProgress(100, true);
                    } else {
                        seekBar.setProgress(100);
                    }
                    tvSpeedDes.setText("快速");
                    mSpeechManager.SPEED_RATE = 1.6f;
                }
                mSpeechManager.play(targetPhone);
            }
        });

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSpeechManager.play(targetPhone);
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtils.setParam(getContext(), SPEED_RATE, mSpeechManager.SPEED_RATE);
                // Not null-checked, so setOnActionListener must be called before the user taps
                // this button.
                onActionListener.onRight(mSpeechManager.SPEED_RATE);
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is 80% of the screen and height wraps the content.
        lp.width = (int) (AppUtils.getScreenWidth(getContext()) * 0.8f);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Uses exact float equality against the same constants the bar writes, so any other stored
     * value shows as fast.
     */
    private void initSeekBar(float speedRate) {
        if (speedRate == 1.0f) {
            seekBar.setProgress(0);
            tvSpeedDes.setText("慢速");
        } else if (speedRate == 1.3f) {
            tvSpeedDes.setText("中速");
            seekBar.setProgress(50);
        } else {
            tvSpeedDes.setText("快速");
            seekBar.setProgress(100);
        }
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onRight(float speedRate);
    }
}
