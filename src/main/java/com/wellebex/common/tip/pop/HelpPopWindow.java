/*
 * Centered pop-up that shows the service phone number from string resources, with one button that
 * opens the dialer on that number and one that just closes.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;

/**
 * 需要帮助：显示客服电话，可直接拨打
 */
public class HelpPopWindow extends BasePopWindow implements View.OnClickListener {

    public HelpPopWindow(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = mInflater.inflate(R.layout.pop_help, null);
        ((TextView) view.findViewById(R.id.tv_phone)).setText(mContext.getString(R.string.service_phone_value));
        view.findViewById(R.id.tv_call).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_call) {
            // ACTION_DIAL only fills in the dialer, so no call permission is needed; the number
            // comes from the same resource as the text shown.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + mContext.getString(R.string.service_phone_value)));
            mContext.startActivity(intent);
        }
        // Both buttons end here, so the window closes after either one.
        dismiss();
    }
}
