/*
 * Lists the stores for the logged-in user's zone and re-queries them whenever a sort or filter
 * control changes. sortType picks one of two sort modes, and supplierType holds the sum of the
 * selected filter flags 1, 2 and 4. Each click handler updates these fields and the control
 * styling, then calls getStalls, which sends both fields and shows the returned list in a new
 * adapter.
 */
package com.wellebex.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.StallData;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.shop.search.AllStoreSearchActivity;

import org.json.JSONObject;

public class AllStoresActivity extends BaseActivity {
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvAllSort)
    TextView tvAllSort;
    @BindView(R.id.tvSaleAmount)
    TextView tvSaleAmount;
    @BindView(R.id.tvLocate)
    TextView tvLocate;
    @BindView(R.id.tvDeliver)
    TextView tvDeliver;
    @BindView(R.id.tvFullReduction)
    TextView tvFullReduction;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tvFilter)
    TextView tvFilter;

    private int sortType;//0 综合 1 销量
    /**
     * Because the flags are distinct powers of two, each set of selected filters has its own sum
     * in the range 0 to 7; for example, locate plus full reduction gives 5.
     */
    private int supplierType;//已选筛选的 type 之和
    private StallsAdapter mAdapter;
    /**
     * Holds the flag of the filter that was just tapped; onViewClicked sets it before isFilterSel
     * reads it.
     */
    private int type;//1 tvLocate 2 tvDeliver 4 tvFullReduction 用于筛选


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_store);
        ButterKnife.bind(this);
        // The default sortType is 0, so the first sort label starts out bold.
        tvAllSort.getPaint().setFakeBoldText(true);
        View footer = LayoutInflater.from(this).inflate(R.layout.bottom_shopcar, null);
        // The footer is added before any adapter is set; on older Android versions, addFooterView
        // fails once an adapter is in place.
        lv.addFooterView(footer);
        getStalls();
    }

    /**
     * Sends userId, zoneId, supplierType and sortType; an exception while building the parameters
     * is printed and the request is still sent.
     */
    private void getStalls() {
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("userId", BaseApplication.getLoginData().row.id);
            params.put("zoneId", BaseApplication.getLoginData().row.zoneId);
            params.put("supplierType", supplierType);
            params.put("sortType", sortType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTool.get("https://api.example/app/supply/v3/getUserSuppliers/V2.htm?params=" + params.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                StallData data = HttpTool.parseJson(s, StallData.class);
                // Only status 200 replaces the list, and it does so with a new adapter each time;
                // any other status or a network error leaves the previous list on screen.
                if (data.status == 200) {
                    mAdapter = new StallsAdapter(AllStoresActivity.this);
                    lv.setAdapter(mAdapter);
                    mAdapter.resetData(data.data);
                }
            }
        });
    }

    @OnClick({R.id.tvBack, R.id.tvSearch, R.id.tvAllSort, R.id.tvSaleAmount, R.id.tvLocate, R.id.tvDeliver, R.id.tvFullReduction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                onBackPressed();
                break;
            case R.id.tvSearch:
                startActivity(AllStoreSearchActivity.class);
                break;
            // The two sort labels swap bold and color so that only the active one is highlighted,
            // and then the list reloads with the new sortType.
            case R.id.tvAllSort:
                sortType = 0;
                tvAllSort.getPaint().setFakeBoldText(true);
                tvSaleAmount.getPaint().setFakeBoldText(false);
                tvAllSort.setTextColor(getResources().getColor(R.color.color_009eff));
                tvSaleAmount.setTextColor(getResources().getColor(R.color.color_33));
                getStalls();
                break;
            case R.id.tvSaleAmount:
                sortType = 1;
                tvAllSort.getPaint().setFakeBoldText(false);
                tvSaleAmount.getPaint().setFakeBoldText(true);
                tvAllSort.setTextColor(getResources().getColor(R.color.color_33));
                tvSaleAmount.setTextColor(getResources().getColor(R.color.color_009eff));
                getStalls();
                break;
            // Each filter case records its flag in type before toggling, because isFilterSel reads
            // type to decide how much to add or subtract.
            case R.id.tvLocate:
                type = 1;
                isFilterSel(tvLocate);
                break;
            case R.id.tvDeliver:
                type = 2;
                isFilterSel(tvDeliver);
                break;
            case R.id.tvFullReduction:
                type = 4;
                isFilterSel(tvFullReduction);
                break;
        }
    }

    /**
     * Toggles the tapped filter's selected state and adds its flag to supplierType or subtracts
     * it. Example: selecting locate (1) and then deliver (2) gives 3; deselecting locate gives 2,
     * and the filter label stays highlighted because the sum is still above 0. Selecting always
     * highlights the filter label, while deselecting resets it only when the sum reaches 0.
     */
    private void isFilterSel(TextView tv) {
        tv.setSelected(!tv.isSelected());
        if (tv.isSelected()) {
            switch (type) {
                case 1:
                    supplierType += 1;
                    break;
                case 2:
                    supplierType += type;
                    break;
                case 4:
                    supplierType += type;
                    break;
            }
            tvFilter.setTextColor(getResources().getColor(R.color.color_009eff));
            tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_store_filter_sel, 0);

        } else {
            switch (type) {
                case 1:
                    supplierType -= 1;
                    break;
                case 2:
                    supplierType -= type;
                    break;
                case 4:
                    supplierType -= type;
                    break;
            }
            tvFilter.setTextColor(supplierType > 0 ?getResources().getColor(R.color.color_009eff):getResources().getColor(R.color.color_33));
            tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, supplierType > 0 ?R.drawable.ic_store_filter_sel:R.drawable.ic_store_filter_unsel, 0);
        }
        // The tapped label's color follows its own selection state, separately from the shared
        // filter label.
        tv.setTextColor(tv.isSelected() ? getResources().getColor(R.color.color_009eff) : getResources().getColor(R.color.color_33));
        getStalls();
    }

}
