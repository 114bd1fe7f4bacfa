/*
 * Hosts two tabs, points and ranking, that swap IntegralFragment and RankingFragment into one
 * container. The starting tab comes from the saved selection or, on first launch, from the
 * "integral" extra, where "2" picks points and "1" picks ranking. onClick restyles the two tab
 * texts and shows the matching fragment. A header view handled by gotoLv opens a web page
 * explaining the levels.
 */
package com.wellebex.person.ranking.rankingmain;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragmentActivity;
import com.wellebex.common.lib.expand.ExpandFragment;
import com.wellebex.home.web.WebActivity;

/**
 * Description:等级相关
 */
public class RankingListActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView lvExplain;
    private TextView mTVIntegral;//积分
    private ExpandFragment mIntegralFragment;

    private TextView mTVRanking;//排行
    private ExpandFragment mRankingFragment;
    /**
     * Id of the selected tab text view; kept across recreation through onSaveInstanceState.
     */
    private int selectId;//记住选中

    @Override
    public void initViews() {
        setContentView(R.layout.activity_rankinglist);
        setFragmentViewId(R.id.container);
        showBackBlue();
        mTVRanking = (TextView) findViewById(R.id.tv_ranking);
        mTVRanking.setOnClickListener(this);
        mTVIntegral = (TextView) findViewById(R.id.tv_integral);
        mTVIntegral.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restored fragments are found by class simple name so they are not created twice.
        if (savedInstanceState != null) {
            mRankingFragment = findFragmentByTag(RankingFragment.class
                    .getSimpleName());
            mIntegralFragment = findFragmentByTag(IntegralFragment.class
                    .getSimpleName());
        }
        if (mRankingFragment == null) {
            mRankingFragment = new RankingFragment();
        }
        if (mIntegralFragment == null) {
            mIntegralFragment = new IntegralFragment();
        }
        if (savedInstanceState != null) {
            selectId = savedInstanceState.getInt("RankingListActivity_selectId");
            Log.d("TAG", "selected");
        } else {
            // Any extra value other than "1" or "2" leaves selectId at 0, and the null check below
            // skips selection when no view carries that id.
            String str = getIntent().getStringExtra("integral");
            if (str.equals("2")) {
                selectId = R.id.tv_integral;
            } else if (str.equals("1")) {
                selectId = R.id.tv_ranking;
            }
        }

        View selectedView = findViewById(selectId);
        if (selectedView != null) {
            onClick(selectedView);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("RankingListActivity_selectId", selectId);
        Log.d("TAG", "onSaveInstanceState");
    }

    public void gotoLv(View view) {
        if (view.getId() == R.id.btn_head_right_tv) {
            startLvActivity();
        }
    }

    /**
     * 打开等级说明页面
     */
    public void startLvActivity() {
        Intent lvIntent = new Intent(this, WebActivity.class);
        lvIntent.putExtra("title", "等级说明");
        // The current time makes each request URL differ, and the user id is appended after it.
        lvIntent.putExtra("url", "http://api.example/html/app/djsm.html"
                + "?t="
                + System.currentTimeMillis()
                + "&userId="
                + BaseApplication.getLoginData().row.id);
        startActivity(lvIntent);
    }

    @Override
    public void onClick(View view) {
        // Both tabs are first reset to white text on their unselected backgrounds. The switch then
        // gives the tab that was not chosen the common color on a transparent background; e.g.
        // choosing points restyles the ranking tab.
        selectId = view.getId();
        mTVRanking.setTextColor(getResources().getColor(android.R.color.white));
        mTVRanking.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_left_round_item_unselected));
        mTVIntegral.setTextColor(getResources().getColor(android.R.color.white));
        mTVIntegral.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_right_round_item_unselected));
        switch (selectId) {
            case R.id.tv_integral:
                mTVRanking.setTextColor(getResources().getColor(R.color.common_bg_color));
                mTVRanking.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                changeFragment(mIntegralFragment);
                break;
            case R.id.tv_ranking:
                mTVIntegral.setTextColor(getResources().getColor(R.color.common_bg_color));
                mTVIntegral.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                changeFragment(mRankingFragment);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to both fragments, and RankingFragment forwards them on to its three tab
        // fragments.
        mRankingFragment.onActivityResult(requestCode, resultCode, data);
        mIntegralFragment.onActivityResult(requestCode, resultCode, data);
    }

}
