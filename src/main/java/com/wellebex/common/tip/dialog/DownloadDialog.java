/*
 * Shows update download progress while UpdateService does the work. onCreate starts the service
 * and binds to it. onStop unbinds and onStart binds again, and isBound tracks whether conn is
 * bound so that bind and unbind stay paired. Once connected, the binder gets mHandler and is told
 * to start. The service then reports progress as messages with what == 1 and the percentage in
 * arg1.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.update.UpdateService;

/**
 * 下载Apk进度条弹窗
 */
public class DownloadDialog extends AlertDialog{

    private Activity mContext;
    private ProgressBar progress;
    private TextView number;
    private boolean isBinded;
    private boolean isBound;
    private  UpdateService.DownloadBinder binder ;


    public DownloadDialog(Activity context) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_download_progress, null, false);
        setContentView(v);

        progress = (ProgressBar)v.findViewById(R.id.progressBar);
        number = (TextView)v.findViewById(R.id.number);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        window.setAttributes(params);
        Intent downLoad = new Intent(mContext, UpdateService.class);
        // Starting the service as well as binding keeps it running after the unbind in onStop.
        mContext.startService(downLoad);
        mContext.bindService(downLoad, conn, Context.BIND_AUTO_CREATE);
        // Marking the binding here stops the onStart that follows creation from binding a second
        // time.
        isBound = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isBound) {
            mContext.bindService(new Intent(mContext, UpdateService.class), conn, Context.BIND_AUTO_CREATE);
            isBound = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isBound) {
            // Unbinding on stop releases conn while the dialog is not visible; isBinded is cleared
            // as well, because no disconnect callback follows a deliberate unbind.
            mContext.unbindService(conn);
            isBound = false;
            isBinded = false;
        }
    }

    @Override
    public void show() {
        if (mContext == null || mContext.isFinishing()) {
            // 如果没有mContext不可以调用show方法
        } else {
            super.show();
        }
    }
    @Override
    public void dismiss() {
        if (mContext == null || mContext.isFinishing()) {
            // 如果没有mContext不可以调用dismiss方法
        } else {
            // As in the other dialogs, closing is skipped while the Activity is finishing.
            super.dismiss();
        }
    }

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            binder = (UpdateService.DownloadBinder) service;
            // The handler is handed over before start(), so no progress message can be sent before
            // there is somewhere to deliver it.
            binder.setHandler(mHandler);
            System.out.println("服务启动!!!");
            isBinded = true;
            // start() runs on every connection, including each rebind after onStart.
            binder.start();
        }
    };


    /**
     * The Handler is created on the thread that builds the dialog, so progress messages are
     * handled there and can update the views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Values of 100 and above are not shown, so the display stops at the last value
                // below 100, for example 99%.
                if (msg.arg1 < 100) {
                    LogUtils.w("Progress:" + msg.arg1);
                    progress.setProgress(msg.arg1);
                    number.setText(msg.arg1 + "%");
                }
            }
        }
    };

}
