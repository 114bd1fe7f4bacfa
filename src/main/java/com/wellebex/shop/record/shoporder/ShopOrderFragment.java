/*
 * Hosts the shelf order screen as three tabs, each a tappable layout with a text label and an
 * underline view, and switches between three child fragments for placed, distributing and
 * completed orders. initViews wires the tabs and creates the Handler. initData then reuses or
 * creates the children, restores the selected tab and selects it by calling onClick. Each tab
 * click restyles the tabs and swaps the child in through changeFragment. On every visit after the
 * first, it also asks the visible child to reload from page one. Activity results are forwarded to
 * all three children.
 */
package com.wellebex.shop.record.shoporder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.expand.ExpandFragment;

/**
 * 货架订单 fragment
 *
 */
public class ShopOrderFragment extends BaseFragment implements
        View.OnClickListener {

    private TextView mTVPlaceOrder;

    private View mViewPlaceOrder;

    private TextView mTVDistribution;

    private View mViewDistribution;

    private TextView mTVComplete;

    private View mViewComplete;

    private ExpandFragment mPlaceOrderFragment;

    private ExpandFragment mDistributionFragment;

    private ExpandFragment mCompleteFragment;

    /** 记录当前选中的子页面 */
    private int selectId;

    /**
     * One flag per tab stays true until that tab's posted runnable first runs, so the first
     * selection only clears it and skips the refresh, and later selections reload. The flags are
     * not saved, so after recreation the first selection again skips the refresh.
     */
    private boolean isPlaceOrderFirstIn = true;

    private boolean isDistributionFirstIn = true;

    private boolean isCompleteFirstIn = true;

    /**
     * Created in initViews and used in onClick, so initViews must have run before initData
     * triggers the first tab selection.
     */
    private Handler handle;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_shop_order);
        setFragmentViewId(R.id.container);

        findViewById(R.id.ll_place_shop_order)
                .setOnClickListener(this);
        mTVPlaceOrder = (TextView) findViewById(R.id.tv_place_shop_order);
        mViewPlaceOrder = findViewById(R.id.view_place_shop_order);

        findViewById(R.id.ll_distribution_shop_order)
                .setOnClickListener(this);
        mTVDistribution = (TextView) findViewById(R.id.tv_distribution_shop_order);
        mViewDistribution = findViewById(R.id.view_distribution_shop_order);

        findViewById(R.id.ll_complete_shop_order)
                .setOnClickListener(this);
        mTVComplete = (TextView) findViewById(R.id.tv_complete_shop_order);
        mViewComplete = findViewById(R.id.view_complete_shop_order);

        handle = new Handler();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After recreation, the children already registered under their class simple names are
        // reused instead of new instances; any not found are created just below.
        if (savedInstanceState != null) {
            mPlaceOrderFragment = findFragmentByTag(PlaceOrderFragment.class.getSimpleName());

            mDistributionFragment = findFragmentByTag(DistributionFragment.class
                    .getSimpleName());

            mCompleteFragment = findFragmentByTag(CompleteFragment.class
                    .getSimpleName());
        }

        if (mPlaceOrderFragment == null) {
            mPlaceOrderFragment = new PlaceOrderFragment();
        }

        if (mDistributionFragment == null) {
            mDistributionFragment = new DistributionFragment();
        }

        if (mCompleteFragment == null) {
            mCompleteFragment = new CompleteFragment();
        }

        // The key must match the one written in onSaveInstanceState. On a fresh start the
        // placed-order tab is the default.
        if (savedInstanceState != null) {
            selectId = savedInstanceState.getInt("ShopOrderFragment_selectId");
        } else {
            selectId = R.id.ll_place_shop_order;
        }
        // Selecting through onClick applies the same styling and fragment switch as a tap, and
        // because that tab's first-in flag is still true, this selection does not trigger a
        // refresh.
        onClick(findViewById(selectId));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the selected tab ID is persisted; the child fragments are found again by tag in
        // initData.
        outState.putInt("ShopOrderFragment_selectId", selectId);
    }

    @Override
    public void onClick(View v) {
        // selectId stores the tapped layout's ID, and that ID is the switch key below. Any ID
        // other than the three tab layouts leaves every tab unselected and switches no fragment.
        selectId = v.getId();

        // All three tabs are reset to the unselected color and a hidden underline first, so
        // afterwards only the chosen tab is highlighted.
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

                // Posting defers the check until after onClick and changeFragment have returned;
                // refreshFragment then picks the child by isVisible. For example, the first tap on
                // this tab only clears isPlaceOrderFirstIn, and a second tap resets and reloads
                // the list.
                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isPlaceOrderFirstIn) {
                            isPlaceOrderFirstIn = false;
                        } else {
                            refreshFragment();
                        }
                    }
                });
                break;

            case R.id.ll_distribution_shop_order:
                setTextColor(mTVDistribution, R.color.common_bg_color);
                mViewDistribution.setVisibility(View.VISIBLE);
                changeFragment(mDistributionFragment);

                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDistributionFirstIn) {
                            isDistributionFirstIn = false;
                        } else {
                            refreshFragment();
                        }
                    }
                });
                break;

            case R.id.ll_complete_shop_order:
                setTextColor(mTVComplete, R.color.common_bg_color);
                mViewComplete.setVisibility(View.VISIBLE);
                changeFragment(mCompleteFragment);

                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCompleteFirstIn) {
                            isCompleteFirstIn = false;
                        } else {
                            refreshFragment();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Finds the visible child and resets it to a fresh first page by setting page to 1 and isReset
     * to true, then calls getData with 0, 1 or 2, matching the tab order. If no child is visible,
     * nothing is reloaded.
     */
    private void refreshFragment() {
        if (mPlaceOrderFragment.isVisible()) {
            ((PlaceOrderFragment)mPlaceOrderFragment).page = 1;
            ((PlaceOrderFragment)mPlaceOrderFragment).isReset = true;
            ((PlaceOrderFragment)mPlaceOrderFragment).getData(0);
        } else if (mDistributionFragment.isVisible()) {
            ((DistributionFragment)mDistributionFragment).page = 1;
            ((DistributionFragment)mDistributionFragment).isReset = true;
            ((DistributionFragment)mDistributionFragment).getData(1);
        } else if (mCompleteFragment.isVisible()) {
            ((CompleteFragment)mCompleteFragment).page = 1;
            ((CompleteFragment)mCompleteFragment).isReset = true;
            ((CompleteFragment)mCompleteFragment).getData(2);
        }

    }

    private void setTextColor(TextView view, int colorId) {
        // getColor resolves the color resource ID to an ARGB value; setTextColor would otherwise
        // read the raw ID as a color.
        view.setTextColor(getResources().getColor(colorId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 10004 moves to the placed-order tab before the result is handed on. If
        // that tab has been shown before, this also reloads it.
        if(resultCode==10004){
            onClick(findViewById(R.id.ll_place_shop_order));

        }
        // Every child receives every result whatever its request code, so each child also sees
        // codes started by its siblings.
        mPlaceOrderFragment.onActivityResult(requestCode, resultCode, data);
        mDistributionFragment.onActivityResult(requestCode, resultCode, data);
        mCompleteFragment.onActivityResult(requestCode, resultCode, data);
    }

}
