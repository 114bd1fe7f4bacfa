/*
 * Shows a QR code, either a bundled image or one fetched from the server for the logged-in user's
 * city. The constructor casts the context to Activity, so it must be given an Activity. onCreate
 * picks the source: the bundled drawable when isExpressInput is true, otherwise showQRCode posts
 * the city id and loads the returned image URL into the image view. setTwoCodeV fills the caption
 * and needs onCreate to have run first.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ImageUtils;
import com.wellebex.common.lib.tools.SomeTools;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeDialog extends AlertDialog {

    private LinearLayout layout_twocode;
    private TextView tv_code;
    private Activity mContext;
    private ImageView ivQrcode;
    private boolean isExpressInput;

    public QrCodeDialog(Context context, boolean isExpressInput) {
        super(context, R.style.dialog);
        // The cast throws ClassCastException when the context is not an Activity.
        this.mContext = (Activity) context;
        this.isExpressInput = isExpressInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 自定义布局的具体内容以及事件
        setContentView(R.layout.dialog_qr_code);
        layout_twocode = (LinearLayout) findViewById(R.id.layout_twocode);
        tv_code = (TextView) findViewById(R.id.tv_code);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);

        /**
         * 面单录入二维码
         */
        if (isExpressInput) {
            ivQrcode.setImageResource(R.drawable.qr_courier_num);
        } else {
            /**
             * 城市微信二维码
             */
            showQRCode();
        }

    }

    /**
     * 设置二维码信息
     */
    public void setTwoCodeV(String code) {
        // tv_code is assigned in onCreate, so calling this before the dialog is shown throws a
        // NullPointerException.
        tv_code.setText(code);
    }

    /**
     * 显示二维码
     */
    private void showQRCode() {
        // The city id comes from the stored login data, which must be present before this dialog
        // opens.
        final JSONObject jo = new JSONObject();
        try {
            // 设置参数
            jo.put("cityId", BaseApplication.getLoginData().row.cityId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The parameters travel as a JSON string in the query; a network error shows a toast
        // through the Activity context.
        HttpTool.post("https://api.example/app/user/getWeixinQrcode.htm?params=" + jo.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SomeTools.noNetorErrorToast(mContext);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    // Only status 200 loads the image. Any other status, or a response that cannot
                    // be parsed, leaves the image view unchanged.
                    if (status == 200) {
                        String url = object.getString("url");

                        // The default circle drawable is shown while the remote image loads.
                        ImageUtils.displayNormalImg(R.drawable.ic_circle_default, url, ivQrcode);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
