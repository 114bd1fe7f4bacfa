/*
 * Update notice that shows the app version and a list of change descriptions, with an update
 * button and a phone link. The constructor only stores the version and descriptions; onCreate
 * builds the views, feeds descs to AppUpdateInfoAdapter for the list, and turns off cancelling.
 * Tapping update calls the listener set by setOnUpdateListener, if any, and then dismisses.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;

public class AppUpdateInfoDialog extends AlertDialog {

    private Context mContext;

    public AppUpdateInfoDialog(Context context, String appVersion, String[] descs) {
        super(context, R.style.MsgDialogStyle);

        mContext = context;

        this.descs = descs;

        this.appVersion = appVersion;
    }

    private onUpdateListener mOnUpdateListener;

    private String appVersion;
    private String[] descs;


    public void setOnUpdateListener(onUpdateListener onUpdateListener){
        this.mOnUpdateListener = onUpdateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_appupdate_info ,null);

        setContentView(rootView);

        TextView tvVersion = (TextView) rootView.findViewById(R.id.tv_version);

        // Prefixes the stored version with V.
        tvVersion.setText(String.format("V%s",this.appVersion));

        ListView updateList = (ListView) rootView.findViewById(R.id.lv_content);

        AppUpdateInfoAdapter adapter = new AppUpdateInfoAdapter(mContext, this.descs);

        updateList.setAdapter(adapter);

        TextView tvUpdate = (TextView) rootView.findViewById(R.id.tv_update);

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog is dismissed either way.
                if(mOnUpdateListener != null){

                    mOnUpdateListener.update();
                }

                dismiss();
            }
        });

        TextView tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);

        // This handler never dismisses, so the dialog stays open after the call screen appears.
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once and needs the CALL_PHONE permission; without it
                // startActivity throws a SecurityException.
                // Without the permission, the dialer opens with the number instead.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +"4000000000")));
                } catch (SecurityException e) {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +"4000000000")));
                }
            }
        });

        // Back presses and outside taps are both blocked, so only the update button closes the
        // dialog.
        setCancelable(false);

        setCanceledOnTouchOutside(false);
    }

    public interface  onUpdateListener{


        /***
         * 点击升级的监听器
         */
        public void update();
    }
}
