/*
 * Lists the other devices that hold unsaved items for a batch task, and opens
 * BatchOtherNotifyActivity for the device that is picked. taskId comes from the launching Intent.
 * getDevices runs on every onResume, so when the user returns from notifying a device the list
 * reloads, and the screen closes once the server reports no devices. Requests use the same
 * envelope as the notify screen: a JSON string of the map under a single "params" field.
 */
package com.wellebex.express.other_device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.express.other_device.adapter.OtherDevicesAdapter;
import com.wellebex.express.other_device.bean.OtherDeviceListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherDeviceActivity extends BaseActivity {

    @BindView(R.id.recyclerDevices)
    RecyclerView recyclerDevices;

    private OtherDevicesAdapter otherDevicesAdapter;
    private List<OtherDeviceListBean.DataBean> devices = new ArrayList<>();
    /**
     * Task id from the launching Intent; it is passed on to the notify screen and sent with each
     * device-list request.
     */
    private String mTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_device);
        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("taskId");
        showLeftButton("返回", R.drawable.ic_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleBar("其他手机");
        otherDevicesAdapter=new OtherDevicesAdapter(this,devices);
        // Each row click forwards the task id and the row's deviceId, which the notify screen
        // reads as "xDeviceId".
        otherDevicesAdapter.setOnItemListener(new OtherDevicesAdapter.OnItemListener() {
            @Override
            public void onItemClick(OtherDeviceListBean.DataBean bean) {
                Intent intent=new Intent(OtherDeviceActivity.this,BatchOtherNotifyActivity.class);
                intent.putExtra("taskId", mTaskId);
                intent.putExtra("xDeviceId", bean.deviceId);
                startActivity(intent);
            }
        });
        recyclerDevices.setLayoutManager(new LinearLayoutManager(this));
        recyclerDevices.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerDevices.setAdapter(otherDevicesAdapter);
    }

    /**
     * Reloading in onResume rather than in onCreate picks up changes made on the notify screen,
     * such as items sent or deleted there.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDevices();
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }

    /**
     * Posts the user id, the task id and this phone's IMEI. A non-200 status shows the server
     * message, and a 200 with an empty list closes the screen; otherwise the adapter is refilled.
     */
    private void getDevices(){
        showLoadingDialog();
        Map<String, String> data = new HashMap<>();
        data.put("userId", "" + BaseApplication.getLoginData().row.id);
        data.put("taskId", mTaskId);
        data.put("deviceId", SomeTools.getImeiCode(this));
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        params.put("params", gson.toJson(data));
        HttpTool.postOne("https://api.courier.example/app/express/batch/task/unsave/device/list.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                // Parsed with a plain Gson instance here, while the notify screen uses
                // HttpTool.parseJson.
                OtherDeviceListBean base = new Gson().fromJson(response, OtherDeviceListBean.class);
                if (base.status !=200) {
                    ToastUtils.showLongToast(OtherDeviceActivity.this, base.info);
                }else {
                    // Also reached through onResume, so returning from the last device's notify
                    // screen with nothing left closes this screen too.
                    if (base.data.size()==0){
                        finish();
                        return;
                    }
                    otherDevicesAdapter.setDataSet(base.data,true);
                }
            }
        }, params);

    }



}
