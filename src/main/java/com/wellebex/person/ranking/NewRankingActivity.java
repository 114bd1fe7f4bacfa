/*
 * Hosts two pages, a ranking list and a level page, in one container view and switches between
 * them from two text tabs. initViews registers the container id that changeFragment draws into and
 * wires both tabs to onClick. initData creates each fragment at most once and shows the ranking
 * page first.
 */
package com.wellebex.person.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.base.BaseFragmentActivity;
import com.wellebex.person.ranking.rankingmain.RankingFragment;

public class NewRankingActivity extends BaseFragmentActivity implements View.OnClickListener{
    private BaseFragment rankingFragment, leavelFragment;
    private TextView rankingTv, leavelTv;

    private int selectedId;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_new_ranking);
        setFragmentViewId(R.id.container);
        rankingTv = (TextView) findViewById(R.id.ranking_tv);
        leavelTv = (TextView) findViewById(R.id.leavel_tv);
        rankingTv.setOnClickListener(this);
        leavelTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The tapped tab is disabled and the other enabled, so the disabled tab marks the page on
        // screen and cannot fire a second click until the other tab is used.
        switch (v.getId()){
            case R.id.ranking_tv:
                rankingTv.setEnabled(false);
                leavelTv.setEnabled(true);
                changeFragment(rankingFragment);
                break;
            case R.id.leavel_tv:
                rankingTv.setEnabled(true);
                leavelTv.setEnabled(false);
                changeFragment(leavelFragment);
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The null checks keep existing fragment instances if initData runs again, so switching
        // reuses them instead of creating new ones.
        if (rankingFragment == null) {
            rankingFragment = new RankingFragment();
        }
        if (leavelFragment == null) {
            leavelFragment = new LeavelFragment();
        }
        changeFragment(rankingFragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves selectedId under the key "selectedId".
        outState.putInt("selectedId", selectedId);
    }

}
