/*
 * Shows the logged-in user's often-bought goods in a plain list. initView configures the list and
 * makes one request; its response creates the adapter and the item-click handler. A tap hands the
 * tapped Good to ShopHelper.locateGood. Pull gestures end up disabled and no code here sets
 * isLoadMore or changes page, so the list comes from that single request.
 */
package com.wellebex.shop.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.SellhotBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.shop.shophelper.ShopHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常购商品的控制类
 */

public class SellHotGoodsActivity extends BaseActivity{

    protected int page = 1;
    private SimpleDateFormat mDateFormat;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private View emptyView;
    private List<Good> datas;
    private SellHotGoodsAdapter sellhotAdapter;
    private boolean isLoadMore=false;
    private SellhotBean query;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellhot_goods);
        setTitleBar("常购清单");
        showBackBlue();
        initView();

    }

    @Override
    public void initData() {
        super.initData();
    }

    private void initView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.plv_sellhot);
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        emptyView = findViewById(R.id.empty_view);
        setLastUpdateTime();

        // The later false calls win, so neither pull-down refresh nor pull-up loading is active on
        // this screen.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);

        mListView = mPullListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setEmptyView(emptyView);

        getData();
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        // isLoadMore is never set to true in this class, so the loading dialog is always shown for
        // this request.
        if(!isLoadMore){
            showLoadingDialog();
        }
        // The only request parameter is the user id, sent as a JSON object in the params query
        // value.
        HttpTool.post("https://shop.example//app/supply/often/buy/goods.htm?params="+jsonObject.toString(),
                new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                //得到一个数据模型类对象
                SellhotBean sellhotBean = HttpTool.parseJson(response,SellhotBean.class);
                // datas is set before the status check; the item-click handler reads this field at
                // click time, so it uses the latest response's list.
                datas = sellhotBean.data;
                if(sellhotBean.status== 200){

                    // The adapter and click handler are created only on the first successful
                    // response; later responses would not reach the existing adapter.
                    if(sellhotAdapter==null){
                        sellhotAdapter=new SellHotGoodsAdapter(SellHotGoodsActivity.this,datas);
                        mListView.setAdapter(sellhotAdapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes datas directly, which matches the adapter
                                // rows because both come from the same list.
                                ShopHelper.locateGood(SellHotGoodsActivity.this,datas.get(position));
                            }
                        });

                    }

                    setLastUpdateTime();

                }
            }
        });
    }

    /**
     * 设置最后更新时间
     */
    private void setLastUpdateTime() {
        // Formats the current time with the yyyy-MM-dd HH:mm:ss pattern for the pull-to-refresh
        // label.
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));

        mPullListView.setLastUpdatedLabel(text);
    }

}
