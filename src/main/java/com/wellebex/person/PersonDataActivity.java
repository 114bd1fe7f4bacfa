/*
 * Shows the signed-in user's profile. The avatar, nickname and mobile come from the cached login
 * data, and the balance comes from the totalIncome double extra. The signing details come from a
 * server request. onCreate binds the fixed parts, keeps the four signing text views in fields, and
 * then calls getUserDetail. The response callback of getUserDetail fills those fields, so they
 * must be assigned before the request starts.
 */
package com.wellebex.person;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.LoginData;
import com.wellebex.bean.UserDetailBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.GetUrl;
import com.wellebex.common.lib.tools.ImageUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料：头像、昵称、余额（由“我的”页面传入 totalIncome）及签约信息
 */
public class PersonDataActivity extends BaseActivity {

    private TextView tvSignatory;
    private TextView tvTelephone;
    private TextView tvAddress;
    private TextView tvSignDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        setTitleBar("个人资料");
        showBack();

        LoginData.RowData row = BaseApplication.getLoginData().row;
        CircleImageView ivHead = (CircleImageView) findViewById(R.id.iv_head);
        ImageUtils.displayNormalImg(R.drawable.ic_circle_default, row.iconUrl, ivHead);
        ((TextView) findViewById(R.id.tv_nickname)).setText(row.nickname);
        ((TextView) findViewById(R.id.tv_mobile)).setText(row.mobile);
        // Without the extra the balance is 0, shown as the doubleFormat output of zero followed by
        // 元.
        double totalIncome = getIntent().getDoubleExtra("totalIncome", 0);
        ((TextView) findViewById(R.id.tv_total_income)).setText(SomeTools.doubleFormat(totalIncome) + "元");

        tvSignatory = (TextView) findViewById(R.id.tv_signatory);
        tvTelephone = (TextView) findViewById(R.id.tv_telephone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvSignDate = (TextView) findViewById(R.id.tv_sign_date);

        getUserDetail();
    }

    /**
     * 获取签约信息
     */
    private void getUserDetail() {
        JSONObject object = new JSONObject();
        try {
            // A failed put is only printed, and the request still goes out. The JSON text is
            // appended to the URL, e.g. {"userId":42}.
            object.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        HttpTool.post(GetUrl.URL_GET_USER_DETAIL + object.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(PersonDataActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                // Only status 200 updates the views. Any other status is ignored without a
                // message, and the fields keep their layout defaults.
                UserDetailBean bean = HttpTool.parseJson(response, UserDetailBean.class);
                if (bean.status == 200) {
                    tvSignatory.setText(bean.signatory);
                    tvTelephone.setText(bean.telephone);
                    tvAddress.setText(bean.address);
                    // signDate is taken as epoch milliseconds. A value of 0 or less leaves the
                    // date view untouched; any positive value is formatted as yyyy-MM-dd in the
                    // device's default locale.
                    if (bean.signDate > 0) {
                        tvSignDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(bean.signDate)));
                    }
                }
            }
        });
    }
}
