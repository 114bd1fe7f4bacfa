/*
 * Shows a read-only list of goods passed in the launching intent. They arrive either as order
 * goods items under "goodsItems" or as Good objects under "goodList", which are converted first.
 * Pull-to-refresh is switched off, so the list is built once in onCreate and handed to
 * GoodListAdapter.
 */
package com.wellebex.shop.record;

import android.os.Bundle;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.OrderDetailBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：商品清单
 *
 */
public class GoodListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    Bundle bundle;
    List<Good> list;
    private List<OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems> goodsItems;

    private PullToRefreshListView mPullListView;
    private ListView mListView;

    private GoodListAdapter goodListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        setTitleBar(R.string.goods_list);
        showBackBlue();

        bundle = getIntent().getExtras();
        // PayStallAdapter sends only "goodList", so its launches take the conversion path below.
        // When "goodsItems" is absent, the loop reads list, so "goodList" must then be present.
        list = (List<Good>) bundle.getSerializable("goodList");
        goodsItems = (List<OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems>) bundle.getSerializable("goodsItems");

        List<OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems> listgoodItems = new ArrayList<OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems>();
        // Each Good becomes a GoodsItems carrying its name, buyNumber as goodsNum, spec, thumbnail
        // and sellPrice; stockNum is not set here.
        if (goodsItems == null) {
            for (int i = 0; i < list.size(); i++) {
                // GoodsItems is an inner class, so each conversion builds a bean, OrderDetails and
                // SupplierGoodsDetail chain only to supply the enclosing instances.
                OrderDetailBean bean = new OrderDetailBean();
                OrderDetailBean.OrderDetails odr = bean.new OrderDetails();
                OrderDetailBean.OrderDetails.SupplierGoodsDetail sgd = odr.new SupplierGoodsDetail();
                OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems gi = sgd.new GoodsItems();

                gi.goodsName = list.get(i).goodsName;
                gi.goodsNum = list.get(i).buyNumber;
                gi.goodsLabel = list.get(i).goodsSpec;
                gi.thumbnailUrl = list.get(i).thumbnailUrl;
                gi.goodsPrice = list.get(i).sellPrice;

                listgoodItems.add(gi);
            }
        } else {
            listgoodItems = goodsItems;
        }

        mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
        // The listener is registered, but both pull directions are disabled just below, so the
        // empty refresh callbacks are not expected to fire.
        mPullListView.setOnRefreshListener(this);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);
        mListView = mPullListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);//隐藏滚动条
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setBackgroundColor(getResources().getColor(R.color.color_f5));
        goodListAdapter = new GoodListAdapter(this, listgoodItems);
        mListView.setAdapter(goodListAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

}
