/*
 * Two-tab container that switches between the expenditure and refund bill lists. initViews wires
 * both tab rows to onClick. initData reuses fragments found by their simple class name after a
 * restore, or creates new ones, then replays a click on the saved tab. onClick records selectId,
 * greys both tabs, then highlights the chosen tab and shows its fragment. selectId is saved across
 * restarts.
 */
package com.wellebex.shop.record.turnover;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.expand.ExpandFragment;

public class TurnOverFragment extends BaseFragment implements View.OnClickListener {
	private TextView mTVExpenditure, mTVRefund;
	private View mViewExpenditure, mViewRefund;

	private ExpandFragment mExpenditureFragment, mRefundFragment;
	/**
	 * View id of the selected tab row; this is what is saved in the bundle.
	 */
	private int selectId;

	@Override
	public void initViews() {
		setContentView(R.layout.fragment_turn_over);
		setFragmentViewId(R.id.container);
		findViewById(R.id.ll_expenditure).setOnClickListener(this);
		mTVExpenditure = (TextView) findViewById(R.id.tv_expenditure);
		mViewExpenditure = findViewById(R.id.view_expenditure);
		findViewById(R.id.ll_refund).setOnClickListener(this);
		mTVRefund = (TextView) findViewById(R.id.tv_refund);
		mViewRefund = findViewById(R.id.view_refund);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mExpenditureFragment = findFragmentByTag(ExpenditureFragment.class.getSimpleName());
			mRefundFragment = findFragmentByTag(RefundFragment.class.getSimpleName());
			selectId = savedInstanceState.getInt("ShopOrderFragment_selectId");
		} else {
			selectId = R.id.ll_expenditure;
		}
		if (mExpenditureFragment == null) {
			mExpenditureFragment = new ExpenditureFragment();
		}
		if (mRefundFragment == null) {
			mRefundFragment = new RefundFragment();
		}
		// The fragments must exist before this call, because onClick hands them to changeFragment.
		onClick(findViewById(selectId));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("ShopOrderFragment_selectId", selectId);
	}

	@Override
	public void onClick(View v) {
		selectId = v.getId();
		// Both tabs are reset first, so exactly one is highlighted after the switch below.
		setTextColor(mTVExpenditure, R.color.color_64);
		mViewExpenditure.setVisibility(View.INVISIBLE);
		setTextColor(mTVRefund, R.color.color_64);
		mViewRefund.setVisibility(View.INVISIBLE);
		switch (selectId) {
		case R.id.ll_expenditure:
			setTextColor(mTVExpenditure, R.color.common_bg_color);
			mViewExpenditure.setVisibility(View.VISIBLE);
			changeFragment(mExpenditureFragment);
			break;
		case R.id.ll_refund:
			setTextColor(mTVRefund, R.color.common_bg_color);
			mViewRefund.setVisibility(View.VISIBLE);
			changeFragment(mRefundFragment);
			break;

		// Any other id leaves both tabs unselected and keeps the current fragment.
		default:
			break;
		}
	}

	private void setTextColor(TextView tv, int color) {
		tv.setTextColor(getResources().getColor(color));
	}
}
