/*
 * Hosts two fragments, the shop order list and the turnover list, and switches between them with
 * two tab-like text views. onClick first styles both tabs as unselected, then highlights the
 * chosen tab and passes its fragment to changeFragment. The chosen tab id is saved and restored
 * across recreation. initData needs the views from initViews, because it replays a click on the
 * saved or default tab.
 */
package com.wellebex.shop.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragmentActivity;
import com.wellebex.common.lib.expand.ExpandFragment;
import com.wellebex.shop.record.shoporder.ShopOrderFragment;
import com.wellebex.shop.record.turnover.TurnOverFragment;

public class ShopRecordActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ExpandFragment mShopOrderFragment;
    private ExpandFragment mTurnOverFragment;

    private TextView mTVShopOrder;
    private TextView mTVTurnOver;

    /**
     * Resource id of the selected tab view, which also decides the fragment that is shown.
     */
    private int selectId;
    @Override
    public void initViews() {
        setContentView(R.layout.activity_shop_record);
        setFragmentViewId(R.id.container);

        showBackBlue();
        mTVShopOrder = (TextView) findViewById(R.id.tv_shop_order);
        mTVShopOrder.setOnClickListener(this);
        mTVTurnOver = (TextView) findViewById(R.id.tv_turn_over);
        mTVTurnOver.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // 这里一定要注意,我们用findFragmentByTag查询Fragmnet
            // 因此,当我们新建Fragment时,需要指定Tag
            mShopOrderFragment = findFragmentByTag(ShopOrderFragment.class.getSimpleName());
            mTurnOverFragment = findFragmentByTag(TurnOverFragment.class.getSimpleName());

        }
        // A new fragment is created only on a fresh start or when no fragment with that tag was
        // found after recreation.
        if (mShopOrderFragment == null) {
            mShopOrderFragment = new ShopOrderFragment();
        }

        if (mTurnOverFragment == null) {
            mTurnOverFragment = new TurnOverFragment();
        }

        if (savedInstanceState != null) {
            // The saved id restores the tab that was shown; a fresh start falls back to the shop
            // order tab.
            selectId = savedInstanceState.getInt("ShopRecordActivity_selectId");
        }else {
            selectId = R.id.tv_shop_order;
        }

        // Passing the view found for selectId reuses onClick's styling and fragment switch for the
        // first display.
        onClick(findViewById(selectId));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ShopRecordActivity_selectId", selectId);
    }

    @Override
    public void onClick(View v) {
        selectId = v.getId();
        // Both tabs are set to blue text on a transparent background first, so that only the
        // matching case below leaves one tab highlighted.
        mTVShopOrder.setTextColor(getResources().getColor(R.color.color_11a1ff));
        mTVShopOrder.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mTVTurnOver.setTextColor(getResources().getColor(R.color.color_11a1ff));
        mTVTurnOver.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // An id that matches neither tab leaves both tabs unselected and the shown fragment
        // unchanged.
        switch (selectId){
            case R.id.tv_shop_order:
                mTVShopOrder.setTextColor(getResources().getColor(R.color.whites));
                mTVShopOrder.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_left_round_item_unselected));
                changeFragment(mShopOrderFragment);
                break;
            case R.id.tv_turn_over:
                mTVTurnOver.setTextColor(getResources().getColor(R.color.whites));
                mTVTurnOver.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_right_round_item_unselected));
                changeFragment(mTurnOverFragment);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both fragments, whichever one is shown, and each receives the
        // request code.
        mShopOrderFragment.onActivityResult(requestCode, resultCode, data);
        mTurnOverFragment.onActivityResult(requestCode, resultCode, data);
    }
}
