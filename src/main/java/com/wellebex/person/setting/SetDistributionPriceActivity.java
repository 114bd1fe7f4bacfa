/*
 * Lets the user step through the price standards passed in from SendDeliveryToHomeActivity and
 * save one of them. initView reads the standard list, current standardId and commission percent
 * from the intent, drops the first price of each standard once, and finds the index of the current
 * standard. That index is kept in position. The minus and add buttons move position one step and
 * refresh the list and the headline number, hiding each button at its end of the list. Saving
 * posts the chosen standardId and, on success, returns position with result 10013 before closing.
 */
package com.wellebex.person.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.SendtohomeInfoBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送价设置
 */
public class SetDistributionPriceActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llPeisongpMinus;
    private LinearLayout llPeisongAdd;
    private TextView tvNum;
    private ListView lvDistributionPrice;
    private TextView tvSaveSet;
    private SetDistributionPriceAdapter mSetDistributionPriceAdapter;
    private int commissionPercent;
    private int standardId;
    private List<SendtohomeInfoBean.StandardList> mStandardList;
    /**
     * Index into mStandardList of the shown standard; stays 0 when no id matches standardId.
     */
    private int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributionprice_set);
        showBackBlue();
        setTitleBar("配送价设置");
        initView();
    }

    private void initView() {
        llPeisongpMinus = (LinearLayout) findViewById(R.id.ll_peisongp_minus);
        llPeisongAdd = (LinearLayout) findViewById(R.id.ll_peisong_add);
        tvNum = (TextView) findViewById(R.id.tv_num);
        lvDistributionPrice = (ListView) findViewById(R.id.lv_distribution_price);
        tvSaveSet = (TextView) findViewById(R.id.tv_save_set);
        llPeisongpMinus.setOnClickListener(this);
        llPeisongAdd.setOnClickListener(this);
        tvSaveSet.setOnClickListener(this);
        // A -1 default means the extra was missing; with a commission of -1 the footer is not
        // added.
        commissionPercent = getIntent().getIntExtra("commissionPercent", -1);
        standardId = getIntent().getIntExtra("standardId", -1);
        mStandardList = (List<SendtohomeInfoBean.StandardList>) getIntent().getExtras().getSerializable("standard_list");
        View footerView = LayoutInflater.from(this).inflate(R.layout.foot_distribution_price, null);
        TextView tvTip = (TextView) footerView.findViewById(R.id.tv_tip);
        tvTip.setText("*每单平台收取" + commissionPercent + "%的手续费用");
        // The fee footer is only added for a positive commission percentage.
        if (commissionPercent > 0) {
            lvDistributionPrice.addFooterView(footerView);
        }
        // The first price of each standard is removed once per intent, and the flag is written
        // back to the intent so a later initView on the same intent removes nothing more. After
        // this, index 0 holds the price the caller showed as profit.
        if (!getIntent().getBooleanExtra("price_array_trimmed", false)) {
            for (int i = 0; i < mStandardList.size(); i++) {
                mStandardList.get(i).priceArray.remove(0);
            }
            getIntent().putExtra("price_array_trimmed", true);
        }

        // With duplicate ids the last match wins; no match keeps position at 0.
        for (int i = 0; i < mStandardList.size(); i++) {
            if (standardId == mStandardList.get(i).id) {
                position = i;
            }
        }
        // Minus is hidden at the first standard and add at the last, so a single-entry list hides
        // both.
        if (position == 0) {
            llPeisongpMinus.setVisibility(View.GONE);
        }
        if (position == mStandardList.size() - 1) {
            llPeisongAdd.setVisibility(View.GONE);
        }
        mSetDistributionPriceAdapter = new SetDistributionPriceAdapter(this);
        // The adapter lists the remaining prices of the chosen standard, and tvNum shows the first
        // of them, formatted by SomeTools.doubleFormat.
        mSetDistributionPriceAdapter.resetData(mStandardList.get(position).priceArray);
        lvDistributionPrice.setAdapter(mSetDistributionPriceAdapter);
        tvNum.setText(SomeTools.doubleFormat(mStandardList.get(position).priceArray.get(0).doubleValue()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_peisongp_minus:
                // Stepping back from the last index shows add again: with 3 standards, going from
                // 2 to 1 hits size - 2 and add becomes visible.
                position--;
                if (position == 0) {
                    llPeisongpMinus.setVisibility(View.GONE);
                }
                if (position == mStandardList.size() - 2) {
                    llPeisongAdd.setVisibility(View.VISIBLE);
                }
                standardId = mStandardList.get(position).id;
                mSetDistributionPriceAdapter.resetData(mStandardList.get(position).priceArray);
                tvNum.setText(SomeTools.doubleFormat(mStandardList.get(position).priceArray.get(0).doubleValue()));
                break;
            case R.id.ll_peisong_add:
                // Stepping forward from 0 shows minus again, and reaching size - 1 hides add; the
                // hidden buttons keep position within 0 to size - 1.
                position++;
                if (position == 1) {
                    llPeisongpMinus.setVisibility(View.VISIBLE);
                }
                if (position == mStandardList.size() - 1) {
                    llPeisongAdd.setVisibility(View.GONE);
                }
                standardId = mStandardList.get(position).id;
                mSetDistributionPriceAdapter.resetData(mStandardList.get(position).priceArray);
                tvNum.setText(SomeTools.doubleFormat(mStandardList.get(position).priceArray.get(0).doubleValue()));
                break;
            case R.id.tv_save_set:
                saveServiceStatus();
                break;
        }
    }

    /**
     * 保存设置
     */
    private void saveServiceStatus() {
        // Always saves with applyStatus 1, since this screen is reached from the panel shown while
        // the service is on, and sends the standardId chosen with the buttons.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        map.put("applyStatus", String.valueOf(1));
        map.put("standardId", String.valueOf(standardId));
        Map<String, String> param = new HashMap<>();
        param.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://service.example/app/user/d2d/v3/saveService.htm?", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the loading dialog; the screen stays open for another
                // try.
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success, position goes back with result 10013 and the caller maps it into
                    // its own list; any other status leaves the screen open without a message.
                    if (jsonObject.getInt("status") == 200) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(10013, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, param);
    }
}
