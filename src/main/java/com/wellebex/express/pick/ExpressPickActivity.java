/*
 * Runs the pickup screen as two pages in a ViewPager: page 0 is the pickup-code page and page 1 is
 * the apply page, both held by ExpressPickPageAdapter. The two header tabs and page swipes both
 * restyle the tabs and set isPick, and only page 1 shows the right header button and the voice
 * toggle. The last clicked tab id is kept in selectId, saved across recreation and replayed
 * through onClick in initData. The voice toggle state is stored in shared preferences under
 * "pick_apply_voice", and scan results are passed to the pick page's fragment through the adapter.
 */
package com.wellebex.express.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragmentActivity;
import com.wellebex.common.lib.expand.ExpandFragment;
import com.wellebex.common.lib.tools.CheatSingleTaskTools;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.ShowPictureDialog;
import com.wellebex.common.view.ShowOnceNavigateView;
import com.wellebex.express.pick.express.ExpressPickFragment;

/**
 * 取件入口（取件码、申请代领）
 */

public class ExpressPickActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ExpandFragment expressPickFragment;
    private ExpandFragment pickApplyFragment;
    private ExpressPickPageAdapter adapter;
    private TextView mTVExpressPick, mTVCashCode, tvApplyNum;
    /**
     * 记录当前Fragment的id，用来在被回收后恢复
     */
    private int selectId;
    private ViewPager pager;
    /**
     * 当前是否为取件页
     */
    private boolean isPick = true;
    private ShowOnceNavigateView helperView;
    //语音
    private ImageView ivVoice;
    private LinearLayout llVoice;
    private boolean isVoiceOpen = true;
    private LinearLayout llRightButton;
    /**
     * 是否从等待页进入
     */
    private boolean fromWaitfor;
    /**
     * Static, so it holds the "id" extra of the most recently initialised instance, or 0 when the
     * extra is absent.
     */
    public static int id;

    /**
     * 用来判断是不是从合并批量的入口进去
     */
    private boolean isFromCombinedBatchEntry;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_express_pick);
        // The same container id is looked up again in initData as the ViewPager, so the layout
        // must declare it as a ViewPager.
        setFragmentViewId(R.id.container);
        showBackBlue();
        mTVExpressPick = (TextView) findViewById(R.id.tv_express_pick);
        mTVExpressPick.setOnClickListener(this);
        mTVCashCode = (TextView) findViewById(R.id.tv_cash_code);
        mTVCashCode.setOnClickListener(this);
        tvApplyNum = (TextView) findViewById(R.id.tv_apply_num);
        helperView = (ShowOnceNavigateView) findViewById(R.id.helper_view);
        llVoice = (LinearLayout) findViewById(R.id.ll_voice);
        llVoice.setOnClickListener(this);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        llRightButton = (LinearLayout) findViewById(R.id.btn_head_right);
        fromWaitfor = getIntent().getBooleanExtra("fromWaitfor", false);
        id = getIntent().getIntExtra("id", 0);
        // Defaults to true, so the voice toggle starts open until the user has switched it off
        // once.
        isVoiceOpen = (Boolean) SharedPreferencesUtils.getParam(this, "pick_apply_voice", true);
        if (isVoiceOpen) {
            ivVoice.setImageResource(R.drawable.icon_pavoice_open);
        } else {
            ivVoice.setImageResource(R.drawable.icon_pavoice_close);
        }
        isFromCombinedBatchEntry = getIntent().getBooleanExtra("extra_pick_from_combined_entry", false);
    }

    public boolean isFromCombinedBatchEntry() {
        return isFromCombinedBatchEntry;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pager = (ViewPager) findViewById(R.id.container);
        adapter = new ExpressPickPageAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Fires only when the selected page actually changes. It repeats the tab styling from
        // onClick, so a swipe and a tab tap leave the header in the same state.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mTVExpressPick.setTextColor(getResources().getColor(android.R.color.white));
                    mTVExpressPick.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_left_round_item_unselected));
                    mTVCashCode.setTextColor(getResources().getColor(R.color.color_11a1ff));
                    mTVCashCode.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    llRightButton.setVisibility(View.GONE);
                    llVoice.setVisibility(View.GONE);
                    isPick = true;
                } else {
                    mTVCashCode.setTextColor(getResources().getColor(android.R.color.white));
                    mTVCashCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_right_round_item_unselected));
                    mTVExpressPick.setTextColor(getResources().getColor(R.color.color_11a1ff));
                    mTVExpressPick.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    llRightButton.setVisibility(View.VISIBLE);
                    llVoice.setVisibility(View.VISIBLE);
                    // Re-attached each time page 1 is selected. The dialog reads qrcodeUrl from
                    // the adapter's current pick fragment at click time, not when the listener is
                    // set.
                    llRightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowPictureDialog dialog = new ShowPictureDialog(
                                    ExpressPickActivity.this,
                                    ((ExpressPickFragment) adapter.getPickFragment()).qrcodeUrl
                            );
                            dialog.show();
                        }
                    });
                    isPick = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // 恢复实例
        if (savedInstanceState != null) {
            // Reads the key that onSaveInstanceState writes. It is 0 if the key is missing.
            selectId = savedInstanceState.getInt("ExpressPickActivity_selectId");
        } else {
            selectId = R.id.tv_express_pick;
        }
        // Reset before the replay so isPick starts on the pickup page. The replayed click then
        // sets it to match the restored tab.
        isPick = true;
        // Replays a click on the saved view so the tab colours, current page and isPick match it
        // again; whatever view id was last saved is replayed, and a view that is not found is
        // ignored.
        onClick(findViewById(selectId));
        // Runs after the replay, so the "express_pick_apply" extra wins over the restored tab. For
        // example, extra 1 opens the apply page even when selectId was the pickup tab, while a
        // missing extra gives page 0.
        pager.setCurrentItem(getIntent().getIntExtra("express_pick_apply", 0));
    }

    /**
     * Shows the pending count badge for sizes above zero (size 3 shows "3") and hides it for zero
     * or negative sizes.
     */
    public void setApplyCount(int size) {
        if (size > 0) {
            tvApplyNum.setVisibility(View.VISIBLE);
            tvApplyNum.setText(String.valueOf(size));
        } else {
            tvApplyNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ExpressPickActivity_selectId", selectId);
    }


    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Stored before the switch, so any clicked view except ll_voice becomes the id saved
        // for restoring.
        if (view.getId() != R.id.ll_voice) {
            // Excluding ll_voice keeps a voice toggle from replacing the tab id that
            // onSaveInstanceState stores.
            selectId = view.getId();
        }
        switch (view.getId()) {
            case R.id.tv_express_pick:
                mTVExpressPick.setTextColor(getResources().getColor(android.R.color.white));
                mTVExpressPick.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_left_round_item_unselected));
                mTVCashCode.setTextColor(getResources().getColor(R.color.color_11a1ff));
                mTVCashCode.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                // setCurrentItem triggers onPageSelected only when the page changes, so the right
                // button and voice row visibility follow page changes rather than every tab tap.
                pager.setCurrentItem(0);
                isPick = true;
                break;
            case R.id.tv_cash_code:
                mTVCashCode.setTextColor(getResources().getColor(android.R.color.white));
                mTVCashCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_right_round_item_unselected));
                mTVExpressPick.setTextColor(getResources().getColor(R.color.color_11a1ff));
                mTVExpressPick.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                pager.setCurrentItem(1);
                isPick = false;
                break;
            case R.id.btn_confrim:
                break;
            case R.id.ll_voice:
                // Flips the flag, the icon and the stored preference together, so the next
                // initViews shows the same state.
                if (isVoiceOpen) {
                    ivVoice.setImageResource(R.drawable.icon_pavoice_close);
                    isVoiceOpen = false;
                    SharedPreferencesUtils.setParam(this, "pick_apply_voice", false);
                } else {
                    ivVoice.setImageResource(R.drawable.icon_pavoice_open);
                    isVoiceOpen = true;
                    SharedPreferencesUtils.setParam(this, "pick_apply_voice", true);
                }
                break;
        }

    }

    private void showQrDialog() {
        LoadingDialog dialog = new LoadingDialog(this, R.style.dialog);
        dialog.show();
        dialog.setTwoCodeV("请让收件人使用微信扫描二维码\n关注并绑定手机号后点击“取件码”");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the RESULT_OK block or the 11009/11010 block can run for a single result, because
        // RESULT_OK is -1 and so cannot equal 11010.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            // A null or "no" result is treated as manual entry and is only logged. Any other text
            // is first stored on the pick fragment and then confirmed with the same value.
            if (scanResult == null || scanResult.equals("no")) {
                LogUtils.e("TAG", "二维码扫描 手动输入");
            } else {
                ((ExpressPickFragment) adapter.getPickFragment()).setScanResult(scanResult);
                ((ExpressPickFragment) adapter.getPickFragment()).comfirm(scanResult);
            }
        }

        if (requestCode == 11009 && resultCode == 11010) {
            // Passes the returned receiverMobile on with 0L and false.
            String mobile = data.getStringExtra("receiverMobile");
            CheatSingleTaskTools.isSatisfyCondition(ExpressPickActivity.this, mobile, 0L, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before finishing so the calling screen receives result 10017 whichever branch runs
        // below.
        setResult(10017);
        if (fromWaitfor) {
            // The casts expect the adapter's page 0 to be ExpressPickFragment and page 1 to be
            // PickApplyFragment, matching the order the adapter builds. The isPickSu checks run
            // only when the screen was opened with fromWaitfor.
            if (((ExpressPickFragment) adapter.getPickFragment()).isPickSu() || ((PickApplyFragment) adapter.getPickApplyFragment()).isPickSu()) {
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
        super.onBackPressed();
    }

}
