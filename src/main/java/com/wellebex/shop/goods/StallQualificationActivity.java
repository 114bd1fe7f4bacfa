/*
 * Shows a supplier's qualification details. onCreate binds the views, adds the back button and
 * title, reads supplierId from the launching intent and starts one GET request. When the parsed
 * response has status 200, init fills four labelled text views and, if there are image URLs, lays
 * them out in a two-column grid. Any other status, or a network error, only dismisses the loading
 * dialog.
 */
package com.wellebex.shop.goods;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.StallQualificationInfo;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StallQualificationActivity extends BaseActivity {

    @BindView(R.id.tvStallName)
    TextView mTvStallName;
    @BindView(R.id.tvStallAddress)
    TextView mTvStallAddress;
    @BindView(R.id.tvStallSubject)
    TextView mTvStallSubject;
    @BindView(R.id.tvStallRange)
    TextView mTvStallRange;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Read from the intent extra "supplierId". It stays -1 when the extra is absent, and -1 is
     * then still sent in the request.
     */
    private int supplierId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stall_qualification);
        // Binding has to come after setContentView, so that the annotated views already exist to
        // be found.
        ButterKnife.bind(this);
        showBack();
        setTitleBar("供应商资质");
        supplierId = getIntent().getIntExtra("supplierId", -1);
        Log.e("sid", supplierId + "");
        getInfo();
    }

    private void getInfo() {
        showLoadingDialog();
        // The id travels as a JSON object written into the params query value. For example,
        // supplierId 12 becomes params={"supplierId":12}.
        JSONObject params = new JSONObject();
        try {
            params.put("supplierId", supplierId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.get("https://shop.example/app/supply/v3/getSeniorityInfo.htm?params=" + params.toString(),
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The dialog is hidden before parsing, so it closes on every response
                        // whatever its status.
                        hideLoadingDialog();
                        StallQualificationInfo qualificationInfo = HttpTool.parseJson(response, StallQualificationInfo.class);
                        int status = qualificationInfo.status;
                        LogUtils.d("minminmin", "getInfo:" + response);
                        if (status == 200) {
                            init(qualificationInfo);
                        }
                    }
                });
    }

    private void init(StallQualificationInfo qualificationInfo) {
        StallQualificationInfo.InfoBean info = qualificationInfo.info;
        // Each label is a fixed prefix followed by the server value through %s, so a null field
        // shows as the text "null".
        mTvStallName.setText(String.format("供应商名称：%s", info.supplierName));
        mTvStallAddress.setText(String.format("经营地址：%s", info.address));
        mTvStallSubject.setText(String.format("主体业态：%s", info.mainBusiness));
        mTvStallRange.setText(String.format("经营范围：%s", info.businessScope));
        initRecycler(info.urls);
    }

    /**
     * A null or empty list returns early, leaving the grid with no adapter, layout manager or
     * decoration.
     */
    private void initRecycler(List<String> urls) {
        if (urls == null || urls.size() == 0)
            return;
        StallQualificationAdapter adapter = new StallQualificationAdapter(this, urls);
        // The grid has two spans per row. StallQualificationItemDecoration depends on this
        // GridLayoutManager, because it casts each item's params to read the span index.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new StallQualificationItemDecoration(this));
        recyclerView.setAdapter(adapter);
    }
}
