/*
 * Hosts two recharge fragments, message recharge and express recharge, switched by two tab buttons
 * that also swap the title colours and the underline. isMessage records the selected tab, and the
 * header's right button uses it to open the matching record screen. Leaving the express tab or
 * pressing back while it is selected closes that fragment's keyboard. Every activity result is
 * passed to UnionPayUtils.unionPayRespond.
 */
package com.wellebex.person.expresser;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.base.BaseFragmentActivity;
import com.wellebex.common.lib.tools.pay.UnionPayUtils;
import com.wellebex.common.view.ShowOnceNavigateView;

public class RechargeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private BaseFragment messageRechargeFragment;
    private BaseFragment expressRechargeFragment;
    private TextView messageRechargeTv, expressRechargeTv;
    private RelativeLayout rlMes, rlCouri;
    private View viewMes, viewCouri;
    private ShowOnceNavigateView helperView;
    /**
     * True while the message tab is selected, matching the message fragment shown first in
     * initViews.
     */
    private boolean isMessage = true;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_recharge);
        setFragmentViewId(R.id.container);
        showBackBlue();

        findViewById(R.id.btn_head_right_text).setOnClickListener(this);

        // 标题
        messageRechargeTv = (TextView) findViewById(R.id.message_recharge_tv);
        expressRechargeTv = (TextView) findViewById(R.id.express_recharge_tv);
        // 按钮
        rlMes = (RelativeLayout) findViewById(R.id.rlMes);
        rlCouri = (RelativeLayout) findViewById(R.id.rlCouri);
        // 底部线条
        viewMes = findViewById(R.id.viewMes);
        viewCouri = findViewById(R.id.viewCouri);
        helperView = (ShowOnceNavigateView) findViewById(R.id.helper_view);
        rlMes.setOnClickListener(this);
        rlCouri.setOnClickListener(this);

        // Both fragments are created once and reused on every tab switch, so the express fragment
        // can be cast for its keyboard calls at any later point.
        messageRechargeFragment = new MessageRechargeFragment();
        expressRechargeFragment = new ExpressRechargeFragment();

        changeFragment(messageRechargeFragment);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlCouri:
                // Switching to express recharge shows its fragment and then asks it to show its
                // keyboard.
                isMessage = false;
                expressRechargeTv.setTextColor(getResources().getColor(R.color.color_009eff));
                messageRechargeTv.setTextColor(getResources().getColor(R.color.color_33));
                viewMes.setVisibility(View.GONE);
                viewCouri.setVisibility(View.VISIBLE);
                changeFragment(expressRechargeFragment);
                ((ExpressRechargeFragment) expressRechargeFragment).showKey();

                break;
            case R.id.rlMes:
                // The keyboard is closed only when coming from the express tab; tapping the
                // already selected message tab just reapplies its look.
                if (!isMessage) {
                    ((ExpressRechargeFragment) expressRechargeFragment).closeKeyBoard();
                }
                isMessage = true;
                messageRechargeTv.setTextColor(getResources().getColor(R.color.color_009eff));
                expressRechargeTv.setTextColor(getResources().getColor(R.color.color_33));
                viewMes.setVisibility(View.VISIBLE);
                viewCouri.setVisibility(View.GONE);
                changeFragment(messageRechargeFragment);
                break;
            case R.id.btn_head_right_text:
                // The record screen follows the selected tab, so message recharge opens the
                // message record list and express recharge opens the recharge log list.
                if (isMessage) {
                    startActivity(new Intent(RechargeActivity.this, MessageRechargeRecordActivity.class));
                } else {
                    startActivity(new Intent(RechargeActivity.this, RechargeRecordActivity.class));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the express keyboard is closed if that tab
        // was selected.
        super.onBackPressed();
        if (!isMessage) {
            ((ExpressRechargeFragment) expressRechargeFragment).closeKeyBoard();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, is handed with its returned intent to
        // UnionPayUtils.
        UnionPayUtils.unionPayRespond(data, this);
    }

}
