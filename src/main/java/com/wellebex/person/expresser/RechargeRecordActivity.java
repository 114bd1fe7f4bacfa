/*
 * Loads the user's recharge log once, when the activity is created, and shows it in a single list.
 * The request posts only the user id as the JSON params query value. A response with status 200
 * and at least one row gets a new adapter filled through resetData, while any other status shows
 * the server's message as a toast when it has one. Network errors show a toast, and an empty body
 * or empty row list is only logged.
 */
package com.wellebex.person.expresser;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.RechargeRecordList;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseActivity {

    /**
     * Rows from the latest successful response, replaced on each load.
     */
    private List<RechargeRecordList.RechargeRecord> datasList;
    private ListView mListView;

    private RechargeRecordListAdapter myAdapter;

    private final static int LOGIN = 0x1001;
    private LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        setTitleBar("充值记录");
        showBack();

        mListView = (ListView) findViewById(R.id.listview);

        loadData();
    }

    @Override
    public void initData() {

    }

    private void loadData() {

        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = "https://api.service.example/app/user/getRechargeLog.htm?params=" + json.toString();
        LogUtils.e("tag", "收快递接口地址=" + str);

        // The same URL is rebuilt here for the request; the copy above is only logged.
        String url = "https://api.service.example/app/user/getRechargeLog.htm?params=" + json.toString();
        HttpTool.post(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(RechargeRecordActivity.this);
            }

            @Override
            public void onResponse(String result) {
                // A null or empty body is only logged, leaving the list as it was.
                if (result != null && !"".equals(result)) {
                    LogUtils.e("充值记录返回=" + result);

                    // The TypeToken gives the parser the full RechargeRecordList type.
                    Type type = new TypeToken<RechargeRecordList>() {
                    }.getType();
                    RechargeRecordList recordList = HttpTool.parseJson(result, type);

                    // Only status 200 counts as success; any other status falls to the message
                    // branch below.
                    if (recordList.status == 200) {

                        datasList = recordList.rows;

                        if (datasList != null && datasList.size() != 0) {
                            LogUtils.e("我从服务器返回datasList.size=" + datasList.size());

                            // A fresh adapter is set on each successful load and then filled with
                            // resetData.
                            myAdapter = new RechargeRecordListAdapter(RechargeRecordActivity.this);
                            mListView.setAdapter(myAdapter);
                            myAdapter.resetData(datasList);

                        } else {
                            LogUtils.e("我从服务器返回datasList.size is null: " + recordList.toString());

                        }


                    } else {
                        // The server's message is read from the raw body and shown only when it is
                        // not empty.
                        String str = HttpTool.parseInfo(result);
                        if (!str.equals("")) {
                            BaseApplication.get().showToast(RechargeRecordActivity.this, str);
                        }
                    }
                } else {
                    LogUtils.e("充值记录返回是空的。。。");
                }
            }
        });
    }
}
