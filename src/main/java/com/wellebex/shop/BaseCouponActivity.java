/*
 * Lists the user's vouchers and, when selection is enabled, lets the user tick one and return it
 * to the caller. A subclass fills the fields before onStart and supplies the request address and
 * whether rows can be picked. onStart reuses a list that is already held, or otherwise fetches one
 * page from the server. setCoupons then hands the list to a CouponAdapter, restores any earlier
 * tick and sets up the confirm button and footer. The confirm button returns result code 10002
 * with the ticked voucher and its index.
 */
package com.wellebex.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.VoucherBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.home.web.WebActivity;
import com.wellebex.shop.coupon.HistoryCouponActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement isCanSelected, read once in onCreate, and getCouponUrl, the prefix that the
 * JSON query is appended to.
 */
public abstract class BaseCouponActivity extends BaseActivity {

    private TextView tvConfirm;

    /**
     * The adapter gets this same list, and item clicks change each element's isCheck flag
     * directly, so a redraw shows the change.
     */
    protected List<VoucherBean.DataBean.ListBean> coupons;

    protected int orderId = -1;// 有值代表从订单页面进入，请求代金券时带上orderId
    protected boolean isPersonIn;// 是否是个人中心过来的
    /**
     * Index into coupons, or -1 for none; it is returned to the caller as "couponPosition".
     */
    protected int checkPosition = -1;
    protected boolean isCheck;//上个页面是否已经对优惠劵做了选择
    protected double totalPrice;
    private ListView lv;
    private View empteyV;
    /**
     * When true, setCoupons always hides the confirm button.
     */
    protected boolean isHistoryIn;

    private CouponAdapter couponAdapter;
    protected ImageView tv_useRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // With nothing ticked, only "couponPosition" = -1 is returned, with no "coupon"
                // extra.
                if (checkPosition != -1) {
                    data.putExtra("coupon", coupons.get(checkPosition));
                }
                data.putExtra("couponPosition", checkPosition);
                setResult(10002, data);
                finish();
            }
        });
        tv_useRule = (ImageView) findViewById(R.id.tv_useRule);
        tv_useRule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseCouponActivity.this, WebActivity.class);
                intent.putExtra("title", "使用说明");
                String htmlUrl = "http://shop.example/html/app/djqsm.html";
                intent.putExtra("url", htmlUrl);
                startActivity(intent);
            }
        });
        setTitleBar("代金券");
        showLeftButton("返回", R.drawable.ic_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showHeadRightButton("查看历史", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseCouponActivity.this, HistoryCouponActivity.class);
                intent.putExtra("isHistoryIn", true);
                startActivity(intent);
            }
        });
        lv = (ListView) findViewById(R.id.lv);
        empteyV = findViewById(R.id.emptyView);
        lv.setEmptyView(empteyV);
        // Without this listener, rows are shown but can't be picked.
        if (isCanSelected()) {
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The footer added in setCoupons takes the position after the last voucher:
                    // with 3 vouchers, a tap on position 3 lands here and is ignored.
                    if (position >= coupons.size()) return;
                    // A voucher with canUse 0 is drawn faded by the adapter and can't be picked.
                    if (coupons.get(position).canUse == 0) return;
                    // Only one voucher is ticked at a time: tapping the ticked row clears it and
                    // sets -1, and tapping another clears every flag and then ticks that row.
                    if (coupons.get(position).isCheck) {
                        coupons.get(position).isCheck = false;
                        checkPosition = -1;
                    } else {
                        final int couponSize = coupons.size();
                        for (int i = 0; i < couponSize; i++) {
                            coupons.get(i).isCheck = false;
                        }
                        coupons.get(position).isCheck = true;
                        checkPosition = position;
                    }
                    couponAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs again after returning from the history or help page; a non-empty list
        // is then redrawn without a new request.
        if (coupons != null && coupons.size() > 0) {
            setCoupons();
        } else {
            getCoupon();
        }
    }

    private void getCoupon() {
        JSONObject object = new JSONObject();
        try {
            // The query asks for page 1 with up to 100 entries; orderId is added only when a
            // subclass has set it.
            object.put("userId", BaseApplication.getLoginData().row.id);
            object.put("type", 1);
            if (orderId != -1) {
                object.put("orderId", orderId);
            }
            object.put("pageNum", 1);
            object.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.get(getCouponUrl() + object.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                VoucherBean beans = HttpTool.parseJson(response, VoucherBean.class);
                // Any other status leaves coupons as it was.
                if (beans.status == 200) {
                    coupons = beans.data.list;
                    setCoupons();
                }
            }

            // Errors change nothing, so the list keeps its empty view.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void setCoupons() {
        // The adapter is built once, using the isPersonIn and isHistoryIn values held at that
        // moment.
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(this, isPersonIn, isHistoryIn);
            lv.setAdapter(couponAdapter);
        }
        if (coupons != null) {
            couponAdapter.resetData(coupons);
        }
        // Sets the flag again for an index passed in by the caller, so a previous choice shows as
        // ticked.
        if (checkPosition != -1) {
            if (coupons != null) {
                coupons.get(checkPosition).isCheck = true;
            }
            couponAdapter.notifyDataSetChanged();
        }
        tvConfirm.setVisibility(isPersonIn ? View.GONE : View.VISIBLE);

        // The footer count check stops a second footer being added each time onStart calls this
        // method.
        if (!isPersonIn && lv.getFooterViewsCount() == 0) {
            View bottomView = LayoutInflater.from(this).inflate(R.layout.bottom_coupon, null);
            lv.addFooterView(bottomView);
        }
        // Runs after the line above, so history mode or an empty list hides the confirm button
        // even when isPersonIn is false.
        if (isHistoryIn||coupons.size()==0) {
            tvConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the choice and finishes with result 10002 and no data, so the caller gets neither
     * extra.
     */
    protected void cancleCoupon() {
        checkPosition = -1;
        setResult(10002, null);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    abstract boolean isCanSelected();

    abstract String getCouponUrl();

}
