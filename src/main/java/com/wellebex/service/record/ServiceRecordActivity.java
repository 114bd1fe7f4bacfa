/*
 * Hosts two tabs that switch the container between an order fragment and a turnover fragment.
 * initViews sets the layout and the click listeners. initData then reuses or creates both
 * fragments and selects a tab by calling onClick on the saved or default tab view. The selected
 * view id is kept in selectId and written to the saved state, so the same tab is selected again
 * after recreation.
 */
package com.wellebex.service.record;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragmentActivity;
import com.wellebex.common.lib.expand.ExpandFragment;
import com.wellebex.service.record.serviceorder.ServiceOrderFragment;
import com.wellebex.service.record.turnover.ServiceTurnOverFragment;

/**
 * 已购买服务
 */
public class ServiceRecordActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mTVShopOrder;
    private TextView mTVTurnOver;
    private ExpandFragment mShopOrderFragment;
    private ExpandFragment mTurnOverFragment;
    private int selectId;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_service_record);
        setFragmentViewId(R.id.container);
        showBack();
        mTVShopOrder = (TextView) findViewById(R.id.tv_shop_order);
        mTVShopOrder.setOnClickListener(this);
        mTVTurnOver = (TextView) findViewById(R.id.tv_turn_over);
        mTVTurnOver.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After recreation the fragments are looked up by their simple class names. Any that are
        // not found, and both on a fresh start, are created new.
        if (null != savedInstanceState) {
            mShopOrderFragment = findFragmentByTag(ServiceOrderFragment.class.getSimpleName());
            mTurnOverFragment = findFragmentByTag(ServiceTurnOverFragment.class.getSimpleName());
        }
        if (null == mShopOrderFragment)
            mShopOrderFragment = new ServiceOrderFragment();
        if (null == mTurnOverFragment)
            mTurnOverFragment = new ServiceTurnOverFragment();
        if (null != savedInstanceState)
            selectId = savedInstanceState.getInt("ShopRecordActivity_selectId");
        else
            selectId = R.id.tv_shop_order;
        // This relies on initViews having run, since onClick restyles mTVShopOrder and mTVTurnOver
        // and dereferences both.
        onClick(findViewById(selectId));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ShopRecordActivity_selectId", selectId);
    }

    @Override
    public void onClick(View v) {
        // Both tabs are first reset to the unselected look, and then only the clicked one is
        // highlighted and its fragment shown. An id matching neither case leaves both tabs
        // unselected and the container unchanged.
        selectId = v.getId();
        mTVShopOrder.setTextColor(getResources().getColor(android.R.color.white));
        mTVShopOrder.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_left_round_item_unselected));
        mTVTurnOver.setTextColor(getResources().getColor(android.R.color.white));
        mTVTurnOver.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_right_round_item_unselected));
        switch (selectId) {
            case R.id.tv_shop_order:
                mTVShopOrder.setTextColor(getResources().getColor(R.color.common_bg_color));
                mTVShopOrder.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                changeFragment(mShopOrderFragment);
                break;
            case R.id.tv_turn_over:
                mTVTurnOver.setTextColor(getResources().getColor(R.color.common_bg_color));
                mTVTurnOver.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                changeFragment(mTurnOverFragment);
                break;
        }
    }
}
