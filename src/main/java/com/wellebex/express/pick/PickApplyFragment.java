/*
 * Shows the user's pending pickup requests as an expandable list grouped by request, lets the user
 * tick parcels and confirm them in one batch or cancel one, and restyles the banner when a
 * broadcast arrives. getData posts the user id, keeps the returned groups in mDataList, reapplies
 * the ticks that saveCheckedIds captured and builds the adapter when none exists. It then calls
 * resetDataList to update the banner, the empty view, the counts and the host activity's badge.
 * After a 200 status, oneKeyReceive and cancelPickApply remove the handled parcels from mDataList
 * locally, rebuild the adapter and reapply each group's expanded state. Every caller clears
 * mExPickApplyAdapter before getData, so each successful reply builds a fresh adapter over the new
 * list.
 */
package com.wellebex.express.pick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.PickApplyBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.OneKeyConfirmDialog;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshExpandListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取件申请界面
 */

public class PickApplyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ExpandableListView>, View.OnClickListener {
    private RelativeLayout mLlRefresh;
    private RelativeLayout mRlRefresh;
    private TextView mTvApplyTip;
    private TextView mTvApplyInfo;
    private ImageView mIvReflash;
    private PullToRefreshExpandListView mPullToRefreshExpandListView;
    private ExpandableListView mExLv;
    private TextView mTvOnekeyConfirm;
    private View emptyView;

    /**
     * Groups from the last successful list reply, where each parcel's isCheck flag holds the
     * user's tick; confirm and cancel edit this list in place, and it stays null until the first
     * successful reply.
     */
    private List<PickApplyBean.Data> mDataList;
    private ExPickApplyAdapter mExPickApplyAdapter;
    /**
     * Set true after a successful batch confirmation and never reset here; exposed through
     * isPickSu.
     */
    private boolean isPickSuccess;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_pick_apply);


        mLlRefresh = (RelativeLayout) findViewById(R.id.ll_refresh);
        mRlRefresh = (RelativeLayout) findViewById(R.id.rl_refresh);
        mTvApplyTip = (TextView) findViewById(R.id.tv_apply_tip);
        mTvApplyInfo = (TextView) findViewById(R.id.tv_apply_info);
        mIvReflash = (ImageView) findViewById(R.id.iv_reflash);
        mPullToRefreshExpandListView = (PullToRefreshExpandListView) findViewById(R.id.ex_lv);
        mTvOnekeyConfirm = (TextView) findViewById(R.id.tv_onekey_confirm);
        emptyView = findViewById(R.id.empty_view);
        mLlRefresh.setOnClickListener(this);

        mTvOnekeyConfirm.setOnClickListener(this);
        mPullToRefreshExpandListView.setOnRefreshListener(this);
        mPullToRefreshExpandListView.setPullRefreshEnabled(true);
        // mExLv is the inner ExpandableListView that receives the adapter and all expand and
        // collapse calls.
        mExLv = mPullToRefreshExpandListView.getRefreshableView();
        mExLv.setGroupIndicator(null);
        mExLv.setDividerHeight(0);
        // Returning true consumes group taps, so the list never toggles a group by itself;
        // expanding and collapsing go only through the adapter's onOpen callback and the code
        // after each reload.
        mExLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // First load; the adapter is still null here, so the reply builds it.
        getData();
    }

    /**
     * 注册取件申请通知的广播
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pickExpressApply");
        // Listens for the pickExpressApply action, which only restyles the banner through
        // pickExpressApplyReceiver.
        getActivity().registerReceiver(pickExpressApplyReceiver, intentFilter);
    }

    /**
     * 取消注册广播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the exception is caught and only logged, so destruction goes on.
        try {
            getActivity().unregisterReceiver(pickExpressApplyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_refresh:
                // Clearing the adapter makes the next successful reply build a new one over the
                // replaced list.
                mExPickApplyAdapter = null;
                getData();
                break;
            case R.id.tv_onekey_confirm:
                if (mDataList.size() > 0) {
                    // profit is cleared for this batch, summed in OnRightClick and shown in the
                    // success toast of oneKeyReceive.
                    profit = 0;
                    int size = 0;
                    // Counts ticked parcels across all groups for the dialog; for example, groups
                    // with 1 and 2 ticked parcels give size 3, and 0 shows the choose-a-parcel
                    // toast instead.
                    for (int i = 0; i < mDataList.size(); i++) {
                        for (int j = 0; j < mDataList.get(i).list.size(); j++) {
                            if (mDataList.get(i).list.get(j).isCheck) {
                                size++;
                            }
                        }
                    }
                    if (size > 0) {
                        OneKeyConfirmDialog oneKeyConfirmDialog = new OneKeyConfirmDialog(getActivity(), size);
                        oneKeyConfirmDialog.setOnButtonClickListener(new OneKeyConfirmDialog.OnButtonClickListener() {
                            @Override
                            public void OnRightClick() {
                                List<String> checkIds = new ArrayList<String>();
                                // Walks groups and parcels backward, so ids are collected in
                                // reverse display order; each ticked parcel adds expressPrice,
                                // plus overtiemFee only when it is overdue and the fee is
                                // positive, so a price of 2.0 with an overdue fee of 1.5 adds 3.5.
                                for (int i = mDataList.size() - 1; i >= 0; i--) {
                                    for (int j = mDataList.get(i).list.size() - 1; j >= 0; j--) {
                                        if (mDataList.get(i).list.get(j).isCheck) {
                                            checkIds.add(String.valueOf(mDataList.get(i).list.get(j).id));
                                            profit = profit + mDataList.get(i).list.get(j).expressPrice;
                                            if (mDataList.get(i).list.get(j).isOvertime && mDataList.get(i).list.get(j).overtiemFee > 0) {
                                                profit = profit + mDataList.get(i).list.get(j).overtiemFee;
                                            }
                                        }
                                    }
                                }
                                // Joins the ids with commas and no trailing comma, so ids 9 and 7
                                // become "9,7".
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < checkIds.size(); i++) {
                                    sb.append(checkIds.get(i));
                                    if (i != checkIds.size() - 1) {
                                        sb.append(",");
                                    }
                                }
                                oneKeyReceive(sb.toString());
                            }
                        });
                        oneKeyConfirmDialog.show();
                    } else {
                        ToastUtils.showLongToast(getActivity(), "请选择快件");
                    }
                }
                break;
        }
    }

    //获取取件申请列表
    private void getData() {
        // Saves the current check state before the list is replaced, so restoreCheckedIds can
        // restore it after the response.
        saveCheckedIds();
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Map<String, String> maps = new HashMap<String, String>();
        // The request carries one form field named params that holds a JSON object with the user
        // id.
        maps.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("params", gson.toJson(maps));
        HttpTool.postOne("https://api.express.example/app/user/untreated/express/listV2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
                mPullToRefreshExpandListView.onPullDownRefreshComplete();
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                // A reply arriving after the fragment has left its activity is dropped, because
                // the code below needs resources and the activity.
                if (getActivity() == null) {
                    return;
                }
                PickApplyBean pickApplyBean = HttpTool.parseJson(result, PickApplyBean.class);
                if (pickApplyBean.status == 200) {
                    // mDataList now points at the reply's list, so the later closeAll and isOpen
                    // changes act on the same objects the adapter will show.
                    mDataList = pickApplyBean.data;
                    pickApplyBean.closeAll();
                    // A lone group is marked open so that it shows expanded.
                    if (pickApplyBean.data.size() == 1) {
                        pickApplyBean.data.get(0).isOpen = true;
                    }
                    // Ticks captured before the request are reapplied by id, so a parcel that was
                    // ticked and is still returned stays ticked after a refresh.
                    restoreCheckedIds();
                    // Each path into getData leaves the adapter null beforehand, so this builds an
                    // adapter on every successful reply.
                    if (mExPickApplyAdapter == null) {
                        initExAdapter();
                    }
                    // Puts the banner back to its normal colors and icon after the broadcast
                    // receiver turned it green.
                    mRlRefresh.setBackgroundColor(getResources().getColor(R.color.color_fff7bf));
                    mTvApplyTip.setTextColor(getResources().getColor(R.color.color_66));
                    mTvApplyInfo.setTextColor(getResources().getColor(R.color.color_66));
                    mIvReflash.setImageResource(R.drawable.icon_apply_refresh);
                    mTvApplyTip.setText("请尽快处理取件申请");
                    resetDataList();
                } else {
                    ToastUtils.showLongToast(getActivity(), pickApplyBean.info);
                }
                // Ends the pull-down indicator for both status outcomes; the error callback ends
                // it too.
                mPullToRefreshExpandListView.onPullDownRefreshComplete();
            }
        }, params);
    }

    private void oneKeyReceive(String expressIds) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        maps.put("expressIds", expressIds);
        params.put("params", gson.toJson(maps));
        HttpTool.postOne("https://api.express.example/app/user/comfirm/express/took.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }

            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                if (getActivity() == null) {
                    return;
                }
                BaseBean baseBean = HttpTool.parseJson(result, BaseBean.class);
                if (baseBean.status == 200) {
                    // Removing ticked parcels while walking backward keeps the indices still to be
                    // visited valid, and a group left with no parcels is removed as well.
                    for (int i = mDataList.size() - 1; i >= 0; i--) {
                        for (int j = mDataList.get(i).list.size() - 1; j >= 0; j--) {
                            if (mDataList.get(i).list.get(j).isCheck) {
                                mDataList.get(i).list.remove(j);
                            }
                        }
                        if (mDataList.get(i).list.size() == 0) {
                            mDataList.remove(i);
                        }
                    }
                    // A new adapter over the edited list collapses every group, so each group's
                    // isOpen flag is reapplied right after.
                    mExPickApplyAdapter = null;
                    initExAdapter();
                    for (int i = 0; i < mDataList.size(); i++) {
                        // When only one group remains, it is forced open.
                        if (mDataList.size() == 1) {
                            mDataList.get(i).isOpen = true;
                        }
                        if (mDataList.get(i).isOpen) {
                            mExLv.expandGroup(i);
                        } else {
                            mExLv.collapseGroup(i);
                        }
                    }
                    resetDataList();
                    // The amount is the profit total summed in OnRightClick, formatted by
                    // doubleFormat.
                    ToastUtils.showLongToast(getActivity(), "取件成功 +" + SomeTools.doubleFormat(profit) + "元");
                    isPickSuccess = true;
                } else {
                    ToastUtils.showLongToast(getActivity(), baseBean.info);
                }
            }
        }, params);
    }

    /**
     * Running total of the prices and qualifying overdue fees for the current batch confirmation.
     */
    private double profit;

    public boolean isPickSu() {
        return isPickSuccess;
    }

    /**
     * Ids of the parcels that were ticked when the last list request started; it is created with
     * the fragment and is never null.
     */
    private List<String> mCheckIds = new ArrayList<>();

    //设置选中的checkbox
    private void restoreCheckedIds() {
        // Compares each parcel id with every saved id and only sets isCheck to true, never false,
        // so a flag already true in the new data is kept.
        if (mCheckIds != null && mCheckIds.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                for (int j = 0; j < mDataList.get(i).list.size(); j++) {
                    for (int k = 0; k < mCheckIds.size(); k++) {
                        if (mCheckIds.get(k).equals(String.valueOf(mDataList.get(i).list.get(j).id))) {
                            mDataList.get(i).list.get(j).isCheck = true;
                        }
                    }
                }
            }
        }
    }

    //获取已勾选的ID
    private void saveCheckedIds() {
        // Clearing first keeps only the latest ticks; before the first reply mDataList is null and
        // the list stays empty.
        mCheckIds.clear();
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                for (int j = 0; j < mDataList.get(i).list.size(); j++) {
                    if (mDataList.get(i).list.get(j).isCheck) {
                        mCheckIds.add(String.valueOf(mDataList.get(i).list.get(j).id));
                    }
                }
            }
        }
    }


    //取消取件申请
    private void cancelPickApply(final int groupPosition, final int position, String expressId) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        maps.put("expressId", expressId);
        params.put("params", gson.toJson(maps));
        HttpTool.postOne("https://api.express.example/app/user/cancel/express/took.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                if (getActivity() == null) {
                    return;
                }
                BaseBean baseBean = HttpTool.parseJson(result, BaseBean.class);
                if (baseBean.status == 200) {
                    // groupPosition and position come from the adapter's delete callback and index
                    // mDataList as it was when the request was sent; the group is dropped once its
                    // last parcel is gone.
                    mDataList.get(groupPosition).list.remove(position);
                    if (mDataList.get(groupPosition).list.size() == 0) {
                        mDataList.remove(groupPosition);
                    }
                    mExPickApplyAdapter = null;
                    initExAdapter();
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).isOpen) {
                            mExLv.expandGroup(i);
                        } else {
                            mExLv.collapseGroup(i);
                        }
                    }
                    resetDataList();
                } else {
                    ToastUtils.showLongToast(getActivity(), baseBean.info);
                }
            }
        }, params);
    }

    //初始化适配器
    private void initExAdapter() {
        // The adapter shares mDataList, so later in-place edits show after a rebuild; its open
        // callback expands or collapses the row, and its delete callback starts cancelPickApply.
        mExPickApplyAdapter = new ExPickApplyAdapter(getActivity(), mDataList);
        mExPickApplyAdapter.setOnOpenClickListener(new ExPickApplyAdapter.onOpenClickListener() {
            @Override
            public void onOpen(int position, boolean b) {
                if (b) {
                    mExLv.expandGroup(position);
                } else {
                    mExLv.collapseGroup(position);
                }
            }
        });
        mExPickApplyAdapter.setOnDeleteItemListener(new ExPickApplyAdapter.onDeleteItemListener() {
            @Override
            public void delete(int groupPosition, int position, String id) {
                cancelPickApply(groupPosition, position, id);
            }
        });
        mExLv.setAdapter(mExPickApplyAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        mExPickApplyAdapter = null;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

    }

    //接收取件申请通知
    private BroadcastReceiver pickExpressApplyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only restyles the banner in green with white text and a refresh prompt; the data
            // reloads only when the user taps the refresh bar or pulls down.
            mRlRefresh.setVisibility(View.VISIBLE);
            mRlRefresh.setBackgroundColor(getResources().getColor(R.color.color_33BC13));
            mTvApplyTip.setTextColor(getResources().getColor(R.color.whites));
            mTvApplyTip.setText("您有新的取件申请，请刷新");
            mTvApplyInfo.setTextColor(getResources().getColor(R.color.whites));
            mIvReflash.setImageResource(R.drawable.icon_apply_whiterefresh);
        }
    };

    //重新设置listview状态
    private void resetDataList() {
        // A single group is always shown expanded, matching the isOpen flag set in the reply
        // handlers.
        if (mDataList.size() == 1) {
            mExLv.expandGroup(0);
        }
        // With groups, the list controls show and the empty view hides; with none, only the empty
        // view is shown.
        if (mDataList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            mRlRefresh.setVisibility(View.VISIBLE);
            mTvOnekeyConfirm.setVisibility(View.VISIBLE);
        } else {
            mRlRefresh.setVisibility(View.GONE);
            mTvOnekeyConfirm.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }
        // num counts parcels across all groups; with groups of 2 and 3 parcels, the text shows 2
        // requests and 5 parcels to pick.
        int num = 0;

        for (int i = 0; i < mDataList.size(); i++) {
            for (int j = 0; j < mDataList.get(i).list.size(); j++) {
                num++;
            }
        }
        ((ExpressPickActivity) getActivity()).setApplyCount(mDataList.size());
        mTvApplyInfo.setText(mDataList.size() + "条申请，" + num + "件待取");
    }
}
