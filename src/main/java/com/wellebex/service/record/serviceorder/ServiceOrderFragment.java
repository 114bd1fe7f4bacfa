/*
 * Nests three record tabs inside a fragment, each tab being a clickable container with a label and
 * an indicator view. initViews connects the containers to onClick. initData reuses or creates the
 * PlaceOrderFragment, CarryonFragment and CompleteFragment children and selects the saved or
 * default tab. onClick stores the chosen container id in selectId, restyles the labels and
 * indicators, and swaps the child shown. onSaveInstanceState stores that id for recreation.
 */
package com.wellebex.service.record.serviceorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.expand.ExpandFragment;

/**
 * 类描述: 服务号订单
 */
public class ServiceOrderFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTVPlaceOrder;
    private TextView mTVDistribution;
    private TextView mTVComplete;
    private View mViewPlaceOrder;
    private View mViewDistribution;
    private View mViewComplete;
    private ExpandFragment mPlaceOrderFragment;
    private ExpandFragment mDistributionFragment;
    private ExpandFragment mCompleteFragment;
    /**
     * Holds a container id, not a label id, because onClick receives the container views.
     */
    private int selectId;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_service_order);
        setFragmentViewId(R.id.container);
        findViewById(R.id.ll_place_shop_order).setOnClickListener(this);
        mTVPlaceOrder = (TextView) findViewById(R.id.tv_place_shop_order);
        mViewPlaceOrder = findViewById(R.id.view_place_shop_order);
        findViewById(R.id.ll_distribution_shop_order).setOnClickListener(this);
        mTVDistribution = (TextView) findViewById(R.id.tv_distribution_shop_order);
        mViewDistribution = findViewById(R.id.view_distribution_shop_order);
        findViewById(R.id.ll_complete_shop_order).setOnClickListener(this);
        mTVComplete = (TextView) findViewById(R.id.tv_complete_shop_order);
        mViewComplete = findViewById(R.id.view_complete_shop_order);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On recreation, existing children are looked up by simple class name, and the
        // distribution slot is filled with the CarryonFragment found under its name.
        if (null != savedInstanceState) {
            mPlaceOrderFragment = findFragmentByTag(PlaceOrderFragment.class.getSimpleName());
            mDistributionFragment = findFragmentByTag(CarryonFragment.class.getSimpleName());
            mCompleteFragment = findFragmentByTag(CompleteFragment.class.getSimpleName());
        }
        if (null == mPlaceOrderFragment)
            mPlaceOrderFragment = new PlaceOrderFragment();
        if (null == mDistributionFragment)
            mDistributionFragment = new CarryonFragment();
        if (null == mCompleteFragment)
            mCompleteFragment = new CompleteFragment();
        // Without saved state the ll_place_shop_order tab is selected.
        if (null != savedInstanceState)
            selectId = savedInstanceState.getInt("ShopOrderFragment_selectId");
        else
            selectId = R.id.ll_place_shop_order;
        // onClick is called directly with the container view, so initViews must already have
        // assigned the labels and indicators it restyles.
        onClick(findViewById(selectId));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("ShopOrderFragment_selectId", selectId);
    }

    @Override
    public void onClick(View v) {
        // All three tabs are reset to color_64 with hidden indicators before the chosen one is
        // highlighted. INVISIBLE keeps each indicator's space, so the tab row does not shift.
        selectId = v.getId();
        setTextColor(mTVPlaceOrder, R.color.color_64);
        mViewPlaceOrder.setVisibility(View.INVISIBLE);
        setTextColor(mTVDistribution, R.color.color_64);
        mViewDistribution.setVisibility(View.INVISIBLE);
        setTextColor(mTVComplete, R.color.color_64);
        mViewComplete.setVisibility(View.INVISIBLE);
        switch (selectId) {
            case R.id.ll_place_shop_order:
                setTextColor(mTVPlaceOrder, R.color.common_bg_color);
                mViewPlaceOrder.setVisibility(View.VISIBLE);
                changeFragment(mPlaceOrderFragment);
                break;
            case R.id.ll_distribution_shop_order:
                setTextColor(mTVDistribution, R.color.common_bg_color);
                mViewDistribution.setVisibility(View.VISIBLE);
                changeFragment(mDistributionFragment);
                break;
            case R.id.ll_complete_shop_order:
                setTextColor(mTVComplete, R.color.common_bg_color);
                mViewComplete.setVisibility(View.VISIBLE);
                changeFragment(mCompleteFragment);
                break;
        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the fragment's
     * resources.
     */
    private void setTextColor(TextView tv, int colorResId) {
        tv.setTextColor(getResources().getColor(colorResId));
    }
}
