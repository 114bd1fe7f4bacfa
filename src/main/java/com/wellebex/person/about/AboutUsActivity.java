/*
 * Shows the app version and, when the service phone line is tapped, a confirmation dialog whose
 * right button calls the service number. The dialog is kept in a field so that a back press can
 * dismiss it before the activity closes.
 */
package com.wellebex.person.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.tip.dialog.MsgDialog;

/**
 * 关于蓝店
 */
public class AboutUsActivity extends BaseActivity {
	private TextView mTVVersion;
	private MsgDialog msgDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setTitleBar(R.string.about_us);
		showBack();
		mTVVersion = (TextView) findViewById(R.id.tv_version);
		mTVVersion.setText("蓝店商户V" + BaseApplication.mVersionName);
		findViewById(R.id.tv_service_phone).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				callService();
			}
		});
	}
	
	private void callService() {
		// The dialog text shows service_phone_value, but the number actually dialed comes from
		// service_phone_value1. Both resources must be edited together when the number changes.
		msgDialog = new MsgDialog(
				this,
				"是否致电蓝店客服",
				this.getResources().getString(
						R.string.service_phone_value), true);
		msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
			@Override
			public void OnRightClick() {
				// ACTION_CALL places the call at once without opening the dialer, which needs the
				// CALL_PHONE permission.
				// Without the permission, the dialer opens with the number instead.
				Intent intent1 = new Intent(
						Intent.ACTION_CALL,
						Uri.parse("tel:"
								+ AboutUsActivity.this
										.getResources()
										.getString(
												R.string.service_phone_value1)));
				try {
					AboutUsActivity.this.startActivity(intent1);
				} catch (SecurityException e) {
					AboutUsActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, intent1.getData()));
				}
			}
			
			@Override
			public void OnLeftClick() {
			}
		});
		msgDialog.show();
	}
	
	@Override
	public void onBackPressed() {
		// The field is cleared only when the dialog was showing. super.onBackPressed still runs
		// afterwards, so one back press both closes the dialog and leaves the screen.
		if (msgDialog != null) {
			if (msgDialog.isShowing()) {
				msgDialog.dismiss();
				msgDialog = null;
			}
		}
		
		super.onBackPressed();
	}
}
