/*
 * Shows the negotiation history of one after-sales process. onCreate reads the processId extra,
 * attaches an empty adapter and sends a single request, and the response fills that adapter in
 * place. A loading dialog covers the request, and both the success and the error path hide it
 * before reporting.
 */
package com.wellebex.shop.after;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.ConsultHistoryBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.GetUrl;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协商历史
 */
public class ConsultHistoryActivity extends BaseActivity {

    /**
     * Defaults to 0 when the starting intent has no processId extra.
     */
    private int processId;
    private ConsultHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_history);
        setTitleBar("协商历史");
        showBack();
        processId = getIntent().getIntExtra("processId", 0);
        // Attached empty first; resetData later swaps in the server list.
        adapter = new ConsultHistoryAdapter();
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        getConsultHistory();
    }

    private void getConsultHistory() {
        showLoadingDialog();
        JSONObject jo = new JSONObject();
        try {
            jo.put("processId", processId);
            // Only the first page, of at most 100 entries, is requested, and nothing asks for
            // more.
            jo.put("pageNum", 1);
            jo.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request parameters travel as JSON text appended to the endpoint URL.
        HttpTool.getSubmit(GetUrl.URL_CONSULT_HISTORY_LIST + jo.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(ConsultHistoryActivity.this);
            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                ConsultHistoryBean bean = HttpTool.parseJson(json, ConsultHistoryBean.class);
                // A status other than 200, or missing data, shows the server's info message and
                // leaves the list unchanged.
                if (bean.status == 200 && bean.data != null) {
                    adapter.resetData(bean.data.list);
                } else {
                    ToastUtils.showLongToast(ConsultHistoryActivity.this, bean.info);
                }
            }
        });
    }

    private class ConsultHistoryAdapter extends BaseListAdapter<ConsultHistoryBean.DataBean.ListBean> {

        ConsultHistoryAdapter() {
            super(ConsultHistoryActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused, so every field is set again on each call.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_consult_history, parent, false);
            }
            // The name shown is roleName, falling back to userName when roleName is empty.
            ConsultHistoryBean.DataBean.ListBean item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tvName)).setText(TextUtils.isEmpty(item.roleName) ? item.userName : item.roleName);
            ((TextView) convertView.findViewById(R.id.tvTime)).setText(SomeTools.longToString(item.createTime));
            ((TextView) convertView.findViewById(R.id.tvContext)).setText(item.context);
            TextView tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
            // Set in both directions because a reused row may come from an entry that had a
            // remark.
            tvRemark.setVisibility(TextUtils.isEmpty(item.remark) ? View.GONE : View.VISIBLE);
            tvRemark.setText(item.remark);
            return convertView;
        }
    }
}
