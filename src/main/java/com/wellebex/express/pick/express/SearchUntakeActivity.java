/*
 * Lists a recipient's uncollected parcels. getData sends the phone number with page 1, keeps only
 * rows whose expressStatus is "未领取", and shows their count and list. The same row list is handed
 * to PiliangPickView, and the data is reloaded whenever that view is dismissed or closed with
 * back. Leaving the screen returns the phone number with result code 11010.
 */
package com.wellebex.express.pick.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.QueryExpressBySearch;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.PiliangPickView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 收件人其他未取快件：按手机号查询，可按取件码批量取件；返回时把号码带回（11010）
 */
public class SearchUntakeActivity extends BaseActivity implements View.OnClickListener {

    private String phone;
    private TextView mTvCount;
    private PiliangPickView mPiliangPickView;
    private UntakeAdapter mAdapter;
    /**
     * This one list object is shared with mPiliangPickView; getData empties and refills it in
     * place instead of replacing it, so that view keeps seeing the current rows.
     */
    private ArrayList<QueryExpressBySearch.QueryExpressBySearchRow> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untake_search);
        setTitleBar("未取快件");
        showBack();
        phone = getIntent().getStringExtra("phone");
        mTvCount = (TextView) findViewById(R.id.tv_untake_count);
        ListView listView = (ListView) findViewById(R.id.lv_untake);
        mAdapter = new UntakeAdapter();
        listView.setAdapter(mAdapter);
        findViewById(R.id.tv_piliang_pick).setOnClickListener(this);
        mPiliangPickView = (PiliangPickView) findViewById(R.id.piliang_pick_view);
        mPiliangPickView.setQueryExpressBySearchRow(datas);
        mPiliangPickView.setOnPiliangPickViewDismissListener(new PiliangPickView.OnPiliangPickViewDismissListener() {
            @Override
            public void onDismiss() {
                getData();
            }
        });
        getData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_piliang_pick) {
            mPiliangPickView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询该号码下未领取的快件
     */
    private void getData() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
            json.put("expressNum", phone);
            // Only page 1 is requested; rows on later pages are neither shown nor counted.
            json.put("toPage", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        // The params JSON travels in the query string of a GET request.
        HttpTool.getSubmit("https://api.parcel-hub.example/app/express/queryByExpressNumV2.htm?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SearchUntakeActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                QueryExpressBySearch bean = HttpTool.parseJson(result, QueryExpressBySearch.class);
                // Rows with any other status are dropped; a response without rows leaves the list
                // empty and the count at 0.
                datas.clear();
                if (bean.rows != null) {
                    for (QueryExpressBySearch.QueryExpressBySearchRow row : bean.rows) {
                        if ("未领取".equals(row.expressStatus)) {
                            datas.add(row);
                        }
                    }
                }
                mTvCount.setText("共" + datas.size() + "件未取");
                mAdapter.resetData(datas);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible pick view and reloads; the screen is left only on a second
        // press.
        if (mPiliangPickView.getVisibility() == View.VISIBLE) {
            mPiliangPickView.setVisibility(View.GONE);
            getData();
            return;
        }
        Intent intent = new Intent();
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the phone number.
        intent.putExtra("receiverMobile", phone);
        setResult(11010, intent);
        super.onBackPressed();
    }

    private class UntakeAdapter extends BaseListAdapter<QueryExpressBySearch.QueryExpressBySearchRow> {

        UntakeAdapter() {
            super(SearchUntakeActivity.this);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled item views are reused, and only their texts are replaced.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_untake_search, parent, false);
            }
            // Each row shows partnerId and expressNo separated by two spaces, then the position
            // code and the receive date.
            QueryExpressBySearch.QueryExpressBySearchRow row = getItem(position);
            ((TextView) view.findViewById(R.id.tv_express_no)).setText(row.partnerId + "  " + row.expressNo);
            ((TextView) view.findViewById(R.id.tv_position_code)).setText(row.positionCode);
            ((TextView) view.findViewById(R.id.tv_receive_time)).setText(row.receiveDate);
            return view;
        }
    }
}
