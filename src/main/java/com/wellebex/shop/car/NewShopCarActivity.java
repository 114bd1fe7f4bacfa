/*
 * Shows the shopping cart as an expandable list whose groups stay expanded, backed by
 * ShopCarAdapter and the shared ShopCar singleton. onCreate marks every item checked, sets up the
 * list's footer, empty view and adapter, and then expands each group. Pull-to-refresh reloads
 * nothing and only ends its animation after 100 ms. onStart, and a 10007 result for request 10003,
 * redraw the adapter; result 10004 closes the screen. Leaving with back checks all goods again in
 * the singleton.
 */
package com.wellebex.shop.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.shop.shophelper.shopholder.ShopCar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class NewShopCarActivity extends BaseActivity {

    private ExpandableListView lv;
    private SmartRefreshLayout refreshLayout;
    private View emptyV;
    private ShopCarAdapter shopCarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_car);
        setTitleBar("购物车");
        showBack();

        // Check states are initialised first and then every item is checked, so the cart opens
        // with all goods selected.
        mShopCar = ShopCar.getInstance();
        mShopCar.initCheckStatus();
        mShopCar.checkAllGoods(true);

        //无数据时显示的view
        emptyV = findViewById(R.id.empty_view);
        lv = (ExpandableListView) findViewById(R.id.shopcar_lv);
        lv.setGroupIndicator(null);
        lv.setDividerHeight(0);
        // Lets views inside rows take focus before the list, and the list itself takes none.
        lv.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        lv.setFocusable(false);
        lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true; // 返回true，不执行展开或关闭操作，即仍保持展开
            }
        });
        //添加尾部布局
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_shopcar, null);
        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        lv.addFooterView(view);
        lv.setEmptyView(emptyV);

        shopCarAdapter = new ShopCarAdapter(this,lv);//适配器
        lv.setAdapter(shopCarAdapter);
        // Runs after setAdapter so getGroupCount is valid; with the group click listener returning
        // true, these groups can't be collapsed by taps.
        for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
            lv.expandGroup(i);
        }
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // No data is reloaded; the pull gesture only ends the indicator.
                stopSwipe();
            }
        });
    }


    /**
     * Delay in milliseconds passed to finishLoadmore and finishRefresh.
     */
    private final int SMART_REFRESH_LAYOUT_DURATION = 100;

    /**
     * 不管是loadmore状态还是refresh状态的swipe停止
     */
    private void stopSwipe(){
        if(refreshLayout==null)
            return;
        // Only one state is finished, and loading is checked first; if neither is active, nothing
        // happens.
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadmore(SMART_REFRESH_LAYOUT_DURATION);
        } else if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh(SMART_REFRESH_LAYOUT_DURATION);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws each time the screen returns, so cart changes made elsewhere in the shared
        // ShopCar show up.
        if (shopCarAdapter!=null)
            shopCarAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10003) {
            if (resultCode == 10007) {

                shopCarAdapter.notifyDataSetChanged();
                // Collapsing every group and then expanding every group leaves each current group
                // open, including groups the returning screen added.
                for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
                    lv.collapseGroup(i);
                }
                for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
                    lv.expandGroup(i);
                }
            } else if (resultCode == 10004) {
                finish();
            }
        }
    }

    private ShopCar mShopCar;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, leaving every item in the shared cart selected.
        mShopCar.checkAllGoods(true);
    }
}
