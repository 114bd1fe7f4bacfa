/*
 * Shows the order list as seven status tabs: a horizontal RecyclerView of titles above a ViewPager
 * of pages from MyOrderPageAdapter. Tapping a title moves the pager through the adapter callback,
 * and swiping the pager highlights and scrolls the titles through the page listener, so the two
 * stay in step. An optional "type" extra picks the opening tab: "90" opens the refund/after-sale
 * tab at index 4, and any other non-empty value opens the pending-payment tab at index 1.
 */
package com.wellebex.shop.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.base.ToolbarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单界面
 */

public class MyOrderActivity extends ToolbarBaseActivity {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rvTitle)
    RecyclerView rvTitle;
    private List<String> orderSort = new ArrayList<>();
    private OrderSortAdapter orderSortAdapter;
    /**
     * Starts with 0, the page shown first.
     */
    private List<Integer> selectedPositions = new ArrayList<>();//记录选中过的position
    private int jumpType = -1;   //-1未指定 90跳转到退款/售后 10跳转到待付款

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        String type = getIntent().getStringExtra("type");

        showBack();
        setTitleBar("我的订单");
        //初始化orderSort
        orderSort.add("全部");
        orderSort.add("待付款");
        orderSort.add("待发货");
        orderSort.add("待收货");
        orderSort.add("退款/售后");
        orderSort.add("交易成功");
        orderSort.add("交易关闭");
        orderSortAdapter = new OrderSortAdapter(this, orderSort);
        selectedPositions.add(0);
        orderSortAdapter.setCallback(new OrderSortAdapter.Callback() {
            @Override
            public void callback(int position) {
                // Animates only to tabs already visited; a tap on a tab not shown before jumps
                // there without scrolling.
                vp.setCurrentItem(position, selectedPositions.contains(position));
            }
        });

        rvTitle.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        rvTitle.setAdapter(orderSortAdapter);

        // Highlights the opening title and sets jumpType before the page adapter is built, because
        // the adapter receives jumpType in its constructor.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("90")) {
                jumpType = 90;
                orderSortAdapter.setPosition(4);
            } else {
                jumpType = 10;
                orderSortAdapter.setPosition(1);
            }
        }


        MyOrderPageAdapter mAdapter = new MyOrderPageAdapter(
                getSupportFragmentManager(), jumpType);
        // Keeps up to seven pages on each side of the current page alive, instead of the default
        // of one.
        vp.setOffscreenPageLimit(7);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!selectedPositions.contains(position)) {
                    selectedPositions.add(position);
                }
                vp.setCurrentItem(position);
                orderSortAdapter.setPosition(position);
                // Scrolls the title strip: tab 4 scrolls to the last title so the later titles
                // show, tabs 2 and 3 scroll back to the first title, and any other tab scrolls to
                // itself.
                if (position == 4) {
                    rvTitle.scrollToPosition(orderSort.size() - 1);
                } else if (position == 3 || position == 2) {
                    rvTitle.scrollToPosition(0);
                } else {
                    rvTitle.scrollToPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener is already registered, so these moves run onPageSelected, which
        // records the tab as visited and highlights its title.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("90")) {
                vp.setCurrentItem(4);
                rvTitle.smoothScrollToPosition(4);
            } else {
                vp.setCurrentItem(1);
                rvTitle.scrollToPosition(0);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String type = intent.getStringExtra("type");
        // On a new Intent only "90" is handled; any other value, or none, keeps the current tab.
        if ("90".equals(type)) {
            vp.setCurrentItem(4);
            orderSortAdapter.setPosition(4);
            rvTitle.smoothScrollToPosition(4);
        }
    }
}
