/*
 * Shows two paged lists for the logged-in user, an SMS usage list and a message recharge list,
 * each in its own panel, and slides between the panels when a tab header is tapped. Both lists
 * fetch their first page in onCreate. Each request sends the user id and a page number as a JSON
 * params query value. The response either creates the list's adapter or, when a load-more is
 * pending, appends to it. Further pages come only from a scroll-to-bottom listener that is
 * attached while the last page came back full and removed once a short page arrives; each list
 * keeps its own page counter, load-more flag and first-load flag.
 */
package com.wellebex.person.expresser;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.MessageRechargeRecordInfo;
import com.wellebex.bean.UseDetailBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录
 */
public class MessageRechargeRecordActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener<ListView>,View.OnClickListener{

    /**
     * Left panel holding the usage list, moved by the translationX animations in onClick.
     */
    private LinearLayout llLeft;
    private LinearLayout llUseDetail;
    private TextView tvUseDetail;
    private PullToRefreshListView plvUseDetail;
    private ListView mlvUseDetail;
    /**
     * Created in onCreate but handed to the usage list only while the last usage page was full, so
     * reaching the bottom fetches another page only when more rows may exist.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener  mOnListViewScrollToBottomListenerDetail;

    /**
     * Right panel holding the recharge list, always slid opposite to the left panel.
     */
    private LinearLayout llRight;
    private LinearLayout llRechargeRecord;
    private TextView tvRechargeRecord;
    private PullToRefreshListView plvRechargeRecord;
    private ListView mlvRechargeRecord;
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListenerRecord;

    private UseDetailAdapter mUseDetailAdapter;
    private MessageRechargeRecordAdapter mMessageRechargeRecordAdapter;
    // 是否是上拉加载数据行为
    private boolean isRecordLoadMore = false;
    // 是否是下拉刷新数据行为
    private boolean isRecordReset = false;
    /**
     * Set by the usage scroll listener and cleared once the response is handled, so that response
     * appends rows instead of starting the list, and a failed request knows to roll the page back.
     */
    private boolean isDetailLoadMore = false;
    private boolean isDetailReset= false;

    private boolean isDetailFirstIn =true;//是否是第一次加载使用详情
    private boolean isRecordFirstIn =true;//是否是第一次加载充值记录

    /**
     * Page numbers sent as toPage, starting at 1; each is raised before a load-more request and
     * lowered again if that request fails, so a retry asks for the same page.
     */
    private int pageRecord=1;
    private int pageDetail=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_recharge_record);
        setTitleBar("记录");
        showBackBlue();

        llLeft= (LinearLayout) findViewById(R.id.ll_left);
        llUseDetail= (LinearLayout) findViewById(R.id.ll_use_detail);
        tvUseDetail= (TextView) findViewById(R.id.tv_use_detail);
        llUseDetail.setOnClickListener(this);
        plvUseDetail= (PullToRefreshListView) findViewById(R.id.plv_use_detail);
        mlvUseDetail = plvUseDetail.getRefreshableView();
        mlvUseDetail.setDivider(new ColorDrawable(Color.parseColor("#d8d8d8")));
        mlvUseDetail.setDividerHeight(1);
        mlvUseDetail.setVerticalScrollBarEnabled(false);
        plvUseDetail.setOnRefreshListener(this);
        // Pull gestures are off on both lists, so paging comes only from the scroll-to-bottom
        // listener attached after each response.
        plvUseDetail.setPullRefreshEnabled(false);
        plvUseDetail.setPullLoadEnabled(false);
        mOnListViewScrollToBottomListenerDetail=new PullToRefreshListView.OnListViewScrollToBottomListener() {

            @Override
            public void onScrollToBottom() {
                isDetailLoadMore = true;

                // The page is raised before the request so it asks for the next one, e.g. 1
                // becomes 2 and toPage 2 is sent; onErrorResponse undoes this if the request
                // fails.
                pageDetail++;
                getUseDetail();
            }
        };

        llRight= (LinearLayout) findViewById(R.id.ll_right);
        llRechargeRecord= (LinearLayout) findViewById(R.id.ll_recharge_record);
        tvRechargeRecord= (TextView) findViewById(R.id.tv_recharge_record);
        llRechargeRecord.setOnClickListener(this);
        plvRechargeRecord= (PullToRefreshListView) findViewById(R.id.plv_recharge_record);
        mlvRechargeRecord = plvRechargeRecord.getRefreshableView();
        mlvRechargeRecord.setDivider(new ColorDrawable(Color.parseColor("#d8d8d8")));
        mlvRechargeRecord.setDividerHeight(1);
        mlvRechargeRecord.setVerticalScrollBarEnabled(false);
        plvRechargeRecord.setOnRefreshListener(this);
        plvRechargeRecord.setPullRefreshEnabled(false);
        plvRechargeRecord.setPullLoadEnabled(false);
        mOnListViewScrollToBottomListenerRecord=new PullToRefreshListView.OnListViewScrollToBottomListener() {

            @Override
            public void onScrollToBottom() {
                isRecordLoadMore = true;

                pageRecord++;
                getRecordData();
            }
        };


        // Both lists load their first page at once, so the recharge list already has data when its
        // tab is first opened.
        getUseDetail();
        getRecordData();


    }

    private void getRecordData() {

        showLoadingDialog();
        JSONObject jsonObject=new JSONObject();
        try {
            // These two values are appended to the URL as the params query value; a put failure
            // skips the request, since the request is built inside the same try block.
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("toPage",pageRecord);
            HttpTool.get("https://api.service.example/app/scheme/getMessageRechargeRecord.htm?params=" + jsonObject.toString(), new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoadingDialog();
                    // Only a failed load-more rolls the page back, e.g. page 3 returns to 2 so the
                    // next scroll to the bottom asks for 3 again; a failed first load keeps page
                    // 1.
                    if (isRecordLoadMore) {
                        pageRecord--;
                        isRecordLoadMore = false;
                    }
                    DiaLogTools.showDialogNoNetError(MessageRechargeRecordActivity.this);
                }

                @Override
                public void onResponse(String result) {
                    hideLoadingDialog();
                    MessageRechargeRecordInfo messageRechargeRecordInfo=HttpTool.parseJson(result,MessageRechargeRecordInfo.class);

                    plvRechargeRecord.onPullDownRefreshComplete();

                    // The first successful response builds the adapter from its own rows, and no
                    // load-more is pending then, so nothing is appended twice; later load-more
                    // responses find the adapter set and append below.
                    if (mMessageRechargeRecordAdapter == null) {
                        mMessageRechargeRecordAdapter = new MessageRechargeRecordAdapter(MessageRechargeRecordActivity.this, messageRechargeRecordInfo.rows);
                        mlvRechargeRecord.setAdapter(mMessageRechargeRecordAdapter);

                    }

                    if (isRecordLoadMore) {
                        mMessageRechargeRecordAdapter.addData(messageRechargeRecordInfo.rows);
                        isRecordLoadMore = false;
                    }

                    // A page with fewer than 15 rows is taken as the last: the scroll listener is
                    // removed so no more pages are requested, and the all-loaded toast appears
                    // unless this was the first load. A page of 15 or more keeps the listener
                    // attached.
                    if (messageRechargeRecordInfo.rows.size() < 15) {
                        plvRechargeRecord.setOnListViewScrollToBottomListener( null);
                        if (!isRecordFirstIn) {   //第一次进来的时候不显示这个提示

                            ToastUtils.showLongToast(MessageRechargeRecordActivity.this, "已加载所有数据");
                        }
                    } else {
                        plvRechargeRecord.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListenerRecord);
                    }

                    // Cleared after any handled response, so only a short first page stays silent.
                    isRecordFirstIn = false;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getUseDetail() {
        showLoadingDialog();
        JSONObject jsonObject=new JSONObject();
        try {
            // Same params as the recharge request but with the usage page counter; here a put
            // failure still lets the request go out, since the request sits outside the try block.
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("toPage",pageDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with post, though the params still travel in the query string.
        HttpTool.post("https://api.service.example/app/user/findSMSRecord.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (isDetailLoadMore) {
                    pageDetail--;
                    isDetailLoadMore = false;
                }
                DiaLogTools.showDialogNoNetError(MessageRechargeRecordActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                UseDetailBean useDetailBean = HttpTool.parseJson(result, UseDetailBean.class);

                plvUseDetail.onPullDownRefreshComplete();

                if (mUseDetailAdapter == null) {
                    mUseDetailAdapter = new UseDetailAdapter(MessageRechargeRecordActivity.this, useDetailBean.rows);
                    mlvUseDetail.setAdapter(mUseDetailAdapter);

                }

                if (isDetailLoadMore) {
                    mUseDetailAdapter.addData(useDetailBean.rows);
                    isDetailLoadMore = false;
                }

                // At most 14 rows, the same cutoff as fewer than 15 for the recharge list, marks
                // the last usage page.
                if (useDetailBean.rows.size() <=14) {
                    plvUseDetail.setOnListViewScrollToBottomListener( null);
                    if (!isDetailFirstIn) {   //第一次进来的时候不显示这个提示

                        ToastUtils.showLongToast(MessageRechargeRecordActivity.this, "已加载所有数据");
                    }
                } else {
                    plvUseDetail.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListenerDetail);
                }


                isDetailFirstIn = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both tab titles go back to the unselected colour first, and only the tapped one is then
        // recoloured.
        tvUseDetail.setTextColor(getResources().getColor(R.color.color_66));
        tvRechargeRecord.setTextColor(getResources().getColor(R.color.color_66));
        switch (v.getId()) {
            case R.id.ll_use_detail:
                // Disabling the chosen tab and its title stops a repeat tap from replaying the
                // slide, while the other tab is re-enabled so it can be chosen.
                tvUseDetail.setEnabled(false);
                tvRechargeRecord.setEnabled(true);
                llUseDetail.setEnabled(false);
                llRechargeRecord.setEnabled(true);
                tvUseDetail.setTextColor(getResources().getColor(R.color.color_11a1ff));
                // The left panel slides from one screen width off to the left back to 0, while the
                // right panel slides from 0 to one screen width right, both over 200 ms.
                ObjectAnimator.ofFloat(llLeft, "translationX", -ScreenUtils.getScreenWidth(this),
                        0).setDuration(200).start();
                ObjectAnimator.ofFloat(llRight, "translationX", 0,
                        ScreenUtils.getScreenWidth(this)).setDuration(200).start();
                break;
            case R.id.ll_recharge_record:
                tvRechargeRecord.setEnabled(false);
                tvUseDetail.setEnabled(true);
                llUseDetail.setEnabled(true);
                llRechargeRecord.setEnabled(false);
                tvRechargeRecord.setTextColor(getResources().getColor(R.color.color_11a1ff));
                // The right panel is made visible before it slides in from the right edge, while
                // the left panel slides off to the left.
                llRight.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(llLeft, "translationX", 0,
                        -ScreenUtils.getScreenWidth(this)).setDuration(200).start();
                ObjectAnimator.ofFloat(llRight, "translationX", ScreenUtils.getScreenWidth(this),
                        0).setDuration(200).start();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()) {
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
