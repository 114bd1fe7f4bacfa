/*
 * Shows the parcels that match a searched express number as a paged, pull-to-refresh list, and
 * runs the per-parcel actions offered from each row. getData sends the search to the server and
 * fills MyAdapter, whose getView picks each row's labels, icons and click targets from the row's
 * status fields. The row actions (abnormal pickup, delete, return, resend code, edit, call) each
 * send their own request and then call refresh(), which reloads page 1 and replaces the adapter
 * data. The flags isLoadMore, isReset and isOperationTable carry state from a request to its
 * response, so getData must read them in the response, not when the request is sent. Name edits
 * made in the record-modify dialog are also mirrored into a local phone store through TelphoneDao.
 */
package com.wellebex.express.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.QueryExpressBySearch;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CheatSingleTaskTools;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.tip.dialog.AbnormalMsgDialog;
import com.wellebex.common.tip.dialog.DeleteExpressDialog;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.EditRemarkDialog;
import com.wellebex.common.tip.dialog.ModifyExpressInfoDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.PositionAndSendDialog;
import com.wellebex.common.tip.dialog.RecordModifyExpressDialog;
import com.wellebex.common.tip.dialog.RetireExpressDialog;
import com.wellebex.common.tip.dialog.ReturnExpressDialog;
import com.wellebex.common.tip.dialog.ShelfNoModifyDialog;
import com.wellebex.common.tip.pop.MorePopupWindow;
import com.wellebex.common.tip.pop.ResendRecodePopupWindow;
import com.wellebex.common.tip.pop.RetireExpressPopupWindow;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.express.pick.ExpressPickActivity;
import com.wellebex.express.record.ExpressCallbackCodeActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns both the list and every follow-up action, so an action only has to call refresh() to show
 * its result. Listens for pull-down refresh, and loads pages from the end of the list through its
 * own scroll-to-bottom listener.
 */
public class SearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    private ListView      mListView;
    private PullToRefreshListView mPullListView;
    private MyAdapter             adapter;
    /**
     * Set only by the scroll-to-bottom listener. It tells the next getData response to append
     * rows, and the error path to undo the page increment.
     */
    private boolean               isLoadMore;
    /**
     * Set by refresh() so that the next response replaces the adapter's rows instead of appending
     * them. Cleared once it has been used.
     */
    private boolean               isReset;

    /**
     * Attached only after a response with at least 10 rows and detached after a shorter one, which
     * is how paging stops at the last page.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    private View                                                       mLoadingErrorView;
    private TextView                                                   mTVLoadingError;
    /**
     * Overlay shown by showPrivateGuide when the recipient's number is held back as only 4
     * characters. Tapping the overlay hides it again.
     */
    public  ImageView                                                  ivPrivateTip;
    /**
     * Taken from the "search_num" extra and sent as expressNum. refresh() does nothing while it is
     * null.
     */
    private String                                                     searchNum;
    private ArrayList<QueryExpressBySearch.QueryExpressBySearchRow>    datas;
    private MsgDialog                                                  mMsgDialog;
    /**
     * Reset to 0 before each count request and then set from the server's "times" value. It feeds
     * the abnormal-pickup dialog.
     */
    private int                                                        iAbnormalCount          = 0;
    /**
     * Format of the pull-to-refresh "last updated" label. The adapter has its own format with two
     * spaces.
     */
    private SimpleDateFormat                                           mDateFormat             = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * 1-based page that is requested next. refresh() sets it back to 1, and a failed load-more
     * takes it back one step.
     */
    private int                                                        toPage                  = 1;
    /**
     * Set after an abnormal pickup succeeds. The next getData response then runs the
     * CheatSingleTaskTools follow-up with the two fields below and clears the flag.
     */
    private boolean                                                    isOperationTable        = false;
    /**
     * Receive date and mobile of the parcel just taken without a code. They are kept here because
     * the follow-up runs in a later callback.
     */
    private String                                                     tableReceiveDate;
    private String                                                     tableReceiverMobile;
    private TelphoneDao                                      telDao;
    /**
     * Every entry from the local phone store, each in the form "phone" or "phone_name". It is
     * reloaded by initDao.
     */
    private List<String> savsTels       = new ArrayList<String>();
    /**
     * The first 11 characters of each stored entry that has at least 11 characters. saveModify
     * uses it to find a stored entry by its bare phone.
     */
    private List<String> saveTelsNoName = new ArrayList<String>();

    /**
     * Sets up the list, then starts page 1 of the search. Pull-up loading is turned off, so
     * further pages come only from the scroll-to-bottom listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        showBackBlue();
        setTitleBar("搜索结果");
        mPullListView = (PullToRefreshListView) findViewById(R.id.plv_search);
        mPullListView.setOnRefreshListener(this);
        // Only pull-down is enabled. It reloads from page 1 through onPullDownToRefresh.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLoadingErrorView = findViewById(R.id.loading_error);
        mTVLoadingError = (TextView) findViewById(R.id.tv_loading_error);
        ivPrivateTip = (ImageView) findViewById(R.id.ivPrivateTip);

        // May be null when the extra is absent. The first getData still runs, but refresh() will
        // then do nothing.
        searchNum = getIntent().getStringExtra("search_num");
        // Advances the page before it asks for it, e.g. after page 1 it requests page 2. If that
        // request fails, onErrorResponse takes toPage back to 1.
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                toPage++;
                isLoadMore = true;
                getData(toPage);
            }
        };
        // The first load runs with both isLoadMore and isReset false. The response then builds the
        // adapter from the rows and adds nothing else.
        getData(toPage);
    }

    /**
     * Reloads the list when either of the two screens started from the rows reports back with its
     * expected result code. Any other pair of codes is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 515 && resultCode == 10010){
            refresh();
        }
        if(requestCode == 10016 && resultCode == 10017){
            refresh();
        }
    }

    /**
     * Writes the current time, formatted like "03-14 09:05", into the pull-to-refresh header
     * label.
     */
    private void setLastUpdateTime() {
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Requests one page of results for searchNum. The JSON of userId, expressNum and toPage goes
     * as the "params" query value, and the response is merged into the adapter according to
     * isLoadMore and isReset.
     */
    private void getData(int page) {
        // The matching hideLoadingDialog call comes in both callbacks, so the loading dialog
        // closes on success and on failure.
        showLoadingDialog();
        JSONObject json = new JSONObject();

        try {
            // userId gets its own try, so a failure there still lets expressNum and toPage be
            // added.
            json.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("expressNum", searchNum);
            json.put("toPage", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is put into the URL as it is, not encoded, as the "params" value.
        HttpTool.getSubmit("https://api.parcel-hub.example/app/express/queryByExpressNumV2.htm?params="+json.toString(),new HttpGetListener() {

            // Shows the error view, and undoes a failed load-more so that the same page is asked
            // for again on the next scroll.
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SearchActivity.this);
                mLoadingErrorView.setVisibility(View.VISIBLE);
                if (isLoadMore) {
                    // For example, a failed request for page 3 sets toPage back to 2. The next
                    // scroll to the bottom then asks for page 3 again.
                    toPage--;
                    isLoadMore = false;
                }
                // Both refresh headers are closed, whichever gesture started the request.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
            }

            // Parses the page into QueryExpressBySearch and merges its rows into the adapter. It
            // then decides whether more pages may follow and runs any pending abnormal-pickup
            // follow-up.
            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                QueryExpressBySearch queryExpressBySearch = HttpTool.parseJson(result, QueryExpressBySearch.class);
                // The first successful response builds the adapter straight from its rows. That is
                // why neither the append nor the reset step below changes anything on that first
                // pass.
                if (adapter == null) {
                    adapter = new MyAdapter(SearchActivity.this, queryExpressBySearch.rows);
                    mListView.setAdapter(adapter);
                }
                // A load-more response appends its rows after the rows already shown.
                if (isLoadMore) {
                    adapter.addData(queryExpressBySearch.rows);
                }
                // A refresh response replaces every row with page 1.
                if (isReset) {
                    adapter.resetData(queryExpressBySearch.rows);
                    isReset = false;
                }

                // An empty result only counts as "nothing found" on a first or reset load. An
                // empty load-more page instead falls through to the last-page handling below.
                if (queryExpressBySearch.rows.size() == 0&&!isLoadMore) {
                    mTVLoadingError.setText("没有查询到对应快递！");
                    mLoadingErrorView.setVisibility(View.VISIBLE);
                } else {
                    // A page of fewer than 10 rows is taken as the last page. For example, 7 rows
                    // show the "all loaded" toast and detach the scroll listener, while exactly 10
                    // keep it attached.
                    if (queryExpressBySearch.rows.size() < 10) {
                        ToastUtils.showLongToast(SearchActivity.this, "已加载所有数据");
                        // With the listener removed, scrolling to the bottom no longer calls
                        // getData until a later full page attaches it again.
                        mPullListView.setOnListViewScrollToBottomListener(null);
                    } else {
                        mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                    }

                    mLoadingErrorView.setVisibility(View.GONE);
                }
                // Cleared only after the row counts above have been checked, because the
                // empty-page test depends on it.
                isLoadMore = false;
                // This runs on the reload that an abnormal pickup started, once the list already
                // shows the parcel's new state. The receive date is turned into a long before it
                // is passed on.
                if (isOperationTable) {
                    isOperationTable = false;
                    CheatSingleTaskTools.updateCheatTypeThree(SearchActivity.this, SomeTools.StringDateToLong(tableReceiveDate), tableReceiverMobile);
                    CheatSingleTaskTools.isSatisfyCondition(SearchActivity.this, tableReceiverMobile, 0L, false);
                }
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();

            }
        });
    }

    /**
     * Reloads from page 1 and replaces the rows. It is skipped entirely when searchNum is null.
     */
    private void refresh() {
        if (searchNum != null) {
            toPage = 1;
            isReset = true;
            getData(toPage);
        }
    }



    /**
     * Builds each parcel row. Each row's look and click handlers depend on expressStatus,
     * expressStatus2, serviceProcessStatus, msgOrWx and modifyMobile.
     */
    class MyAdapter extends BaseListAdapter<QueryExpressBySearch.QueryExpressBySearchRow> {

        /**
         * The receive, pickup and delivery times in each row use this format.
         */
        private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd  HH:mm");
        /**
         * One explain dialog is shared by every row. The llExplain and positionCode clicks on any
         * row all show it.
         */
        private PositionAndSendDialog mPositionAndSendDialog = new PositionAndSendDialog(mContext);

        public MyAdapter(Activity context, List<QueryExpressBySearch.QueryExpressBySearchRow> dates) {
            super(context, dates);
        }

        /**
         * Reuses convertView through ViewHodler. Shared visibilities are reset first, then the
         * branches show, hide or relabel parts by status, and later checks may override what an
         * earlier branch set.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final QueryExpressBySearch.QueryExpressBySearchRow datasDetail = getItem(position);
            ViewHodler holder = null;
            // Views are looked up only when a row view is first inflated. After that the holder
            // stored in the tag is used.
            if (convertView == null) {
                holder = new ViewHodler();
                convertView = getLayoutInflater().inflate(R.layout.item_list_express_search, null);
                holder.position = (TextView) convertView.findViewById(R.id.position);
                holder.viewWholeItem = convertView.findViewById(R.id.viewWholeItem);
                holder.express_name = (TextView) convertView.findViewById(R.id.express_name);
                holder.expresser = (TextView) convertView.findViewById(R.id.expresser);
                holder.express_num = (TextView) convertView.findViewById(R.id.express_num);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.receive_time = (TextView) convertView.findViewById(R.id.receive_time);
                holder.mLLGetTime = convertView.findViewById(R.id.ll_get_time);
                holder.get_time = (TextView) convertView.findViewById(R.id.get_time);
                holder.textGetTime = (TextView) convertView.findViewById(R.id.textGetTime);
                holder.tvLingqu = (TextView) convertView.findViewById(R.id.tv_lingqu);

                holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.ll_controll = (LinearLayout) convertView.findViewById(R.id.ll_controll);
                // The control strip starts hidden, and the "未领取" branch shows it.
                holder.ll_controll.setVisibility(View.GONE);
                holder.ll_remarks = convertView.findViewById(R.id.ll_remarks);
                holder.remarks = (TextView) convertView.findViewById(R.id.remarks);
                holder.llCallbackCode = convertView.findViewById(R.id.llCallbackCode);
                holder.btnCallbackCode = (TextView) convertView.findViewById(R.id.btnCallbackCode);
                holder.positionCode = (TextView) convertView.findViewById(R.id.position_code);
                holder.sendTypeIv = (ImageView) convertView.findViewById(R.id.send_type_iv);
                holder.llExplain = (LinearLayout) convertView.findViewById(R.id.ll_explain);

                holder.tvRemainderTime = (TextView) convertView.findViewById(R.id.tv_remainder_time);
                holder.llTakeCode = (LinearLayout) convertView.findViewById(R.id.ll_take_code);
                holder.tvTakeCode = (TextView) convertView.findViewById(R.id.tv_take_code);
                holder.tvSendConfirm = (TextView) convertView.findViewById(R.id.tv_send_confirm);
                holder.rlKuaidiyuan = (RelativeLayout) convertView.findViewById(R.id.rl_kuaidiyuan);
                holder.rlCopy = (RelativeLayout) convertView.findViewById(R.id.rlCopy);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.viewGone = convertView.findViewById(R.id.view_gone);

                convertView.setTag(holder);
            } else {
                holder = (ViewHodler) convertView.getTag();
            }
            // A recycled view still holds the last row's visibilities, so the shared ones are set
            // back to their defaults before each bind.
            holder.sendTypeIv.setVisibility(View.VISIBLE);
            holder.tvRemainderTime.setVisibility(View.GONE);
            holder.llTakeCode.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            holder.ll_controll.setVisibility(View.GONE);
            holder.rlKuaidiyuan.setVisibility(View.VISIBLE);
            holder.tvSendConfirm.setVisibility(View.GONE);
            holder.viewGone.setVisibility(View.GONE);

            if (datasDetail != null) {

                String expressStatus = datasDetail.expressStatus;
                // The shown number is 1-based, e.g. position 0 shows "1.".
                holder.position.setText(position + 1 + ".");
                holder.express_name.setText(datasDetail.partnerId);
                // A 4-character mobile is shown masked, e.g. "1234" becomes "***-****-1234". Any
                // other length is shown as it is.
                holder.phone.setText(datasDetail.receiverMobile.length() == 4 ? String.format("***-****-%s", datasDetail.receiverMobile) : datasDetail.receiverMobile);
                holder.tvName.setText(datasDetail.receiverName);
                // receiveDate is turned into milliseconds by SomeTools.StringDateToLong and then
                // formatted for display.
                holder.receive_time.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.receiveDate))));

                // With no tookTime, the pickup-time line is hidden. Later status branches may show
                // it again.
                if (TextUtils.isEmpty(datasDetail.tookTime)) {
                    holder.mLLGetTime.setVisibility(View.GONE);
                } else {
                    holder.get_time.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.tookTime))));
                    holder.mLLGetTime.setVisibility(View.VISIBLE);
                }

                holder.express_num.setText(datasDetail.expressNo);
                // Remarks rule: both notes empty gives "暂无", an empty note gives extNote alone,
                // and anything else gives note + " " + extNote, which leaves a trailing space when
                // extNote is empty.
                if(datasDetail.extNote.equals("")&&datasDetail.note.equals("")){
                    holder.remarks.setText("暂无");
                }else if(datasDetail.note.equals("")){
                    holder.remarks.setText(datasDetail.extNote);
                }else{
                    holder.remarks.setText(datasDetail.note + " " + datasDetail.extNote);
                }
                // For type "2" or "共配" the courier's name is shown, and for every other type the
                // courier number.
                if(datasDetail.type.equals("2") || datasDetail.type.equals("共配")){
                    holder.expresser.setText(datasDetail.courierName);
                }else{
                    holder.expresser.setText(datasDetail.courierNo);
                }
                LogUtils.e("tag2", "holder.expresser=" + datasDetail.courierNo);
                holder.status.setText("(" + expressStatus + ")");
                // An expressStatus2 of 9 overrides the server's status text with "(退件中)".
                if (datasDetail.expressStatus2 == 9) {
                    holder.status.setText("(退件中)");
                }

                // These two listeners are set again on every bind. A branch that later clears
                // llExplain's listener therefore affects only the row being bound.
                holder.llExplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPositionAndSendDialog.show();
                    }
                });
                holder.positionCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPositionAndSendDialog.show();
                    }
                });
                // Drawables from a recycled row are cleared. The retention and modified-phone
                // icons are added again only where they apply.
                holder.phone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.receive_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                // True for the three D2D states. Such a parcel is shown as awaiting delivery and
                // has no long-press action.
                boolean isWaitSend;
                if(datasDetail.serviceProcessStatus.equals("D2D-APPLY")||
                        datasDetail.serviceProcessStatus.equals("D2D-CONFIRM")||
                        datasDetail.serviceProcessStatus.equals("D2D-FAILURE")){
                    isWaitSend = true;
                }else{
                    isWaitSend = false;
                }

                // An uncollected parcel gets the highlighted background, the remarks, a tappable
                // courier that leads to btnCall, and a phone tap that opens the popup with true.
                if (expressStatus.equals("未领取")) {
                    holder.viewGone.setVisibility(View.VISIBLE);
                    holder.ll_controll.setVisibility(View.VISIBLE);
                    // This sets a selector drawable, and the other branch sets null, so a recycled
                    // row never keeps the wrong background.
                    holder.viewWholeItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dialog_btn_right_seletor));

                    holder.ll_remarks.setVisibility(View.VISIBLE);
                    holder.expresser.setTextColor(getResources().getColor(R.color.color_11a1ff));
                    holder.expresser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btnCall(datasDetail);
                        }
                    });

                    holder.phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setPopupWindow(mContext, true, datasDetail);
                        }
                    });

                    // Whole days since the parcel was received, rounded down. For example, 3 days
                    // and 5 hours ago gives 3.
                    long nowTime = System.currentTimeMillis();
                    long receiveDate = SomeTools.StringDateToLong(datasDetail.receiveDate);
                    long count = nowTime - receiveDate;
                    int day = (int) (count / (1000 * 24 * 60 * 60));
                    // From 3 whole days on, a retention icon is drawn after the receive time.
                    if (day >= 3) {
                        holder.receive_time.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_retention), null);
                    }

                    // When awaiting delivery, the normal controls are replaced by the take-code
                    // row and a status tag. The phone popup then opens with false instead of true.
                    if(!datasDetail.serviceProcessStatus.equals("")&&isWaitSend){
                        holder.viewWholeItem.setBackgroundColor(mContext.getResources().getColor(R.color.whites));
                        holder.ll_controll.setVisibility(View.GONE);
                        holder.sendTypeIv.setVisibility(View.GONE);
                        holder.status.setVisibility(View.GONE);

                        holder.ll_remarks.setVisibility(View.VISIBLE);
                        holder.llTakeCode.setVisibility(View.VISIBLE);
                        holder.tvRemainderTime.setVisibility(View.VISIBLE);
                        holder.mLLGetTime.setVisibility(View.VISIBLE);
                        // This checks the empty string, not null, unlike the TextUtils check
                        // earlier in this method.
                        if(datasDetail.tookTime.equals("")){
                            holder.mLLGetTime.setVisibility(View.GONE);
                        }else {
                            holder.mLLGetTime.setVisibility(View.VISIBLE);
                            holder.textGetTime.setText("取件时间：");
                            holder.get_time.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.tookTime))));
                        }
                        // Same extra and request code 10016 as the tvLingqu button, so a result of
                        // 10017 reloads the list.
                        holder.tvTakeCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SearchActivity.this,ExpressPickActivity.class);
                                intent.putExtra("id", datasDetail.id);
                                startActivityForResult(intent, 10016);
                            }
                        });
                        holder.llExplain.setOnClickListener(null);
                        // Each D2D state has its own tag, and in all three the remarks are hidden.
                        if (datasDetail.serviceProcessStatus.equals("D2D-CONFIRM")) {
                            holder.tvRemainderTime.setText("(待确认)");
                            holder.ll_remarks.setVisibility(View.GONE);
                        }else if(datasDetail.serviceProcessStatus.equals("D2D-FAILURE")){
                            holder.tvRemainderTime.setText("(确认失败)");
                            holder.ll_remarks.setVisibility(View.GONE);
                        }else if(datasDetail.serviceProcessStatus.equals("D2D-APPLY")){
                            holder.tvRemainderTime.setText("(待配送)");
                            holder.ll_remarks.setVisibility(View.GONE);
                        }
                        holder.phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setPopupWindow(mContext, false, datasDetail);
                            }
                        });
                    }

                    // A modifyMobile flag adds an exclamation icon after the phone number.
                    if(datasDetail.modifyMobile){
                        Drawable gantanhaoIcon = mContext.getResources().getDrawable(R.drawable.icon_gantanhao);
                        holder.phone.setCompoundDrawablesWithIntrinsicBounds(null, null, gantanhaoIcon, null);
                    }else{
                        holder.phone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                } else {
                    // For a parcel in return ("退件中"), the courier becomes tappable and opens the
                    // return popup with true.
                    if(expressStatus.equals("退件中")){
                        holder.viewGone.setVisibility(View.VISIBLE);
                        holder.ll_remarks.setVisibility(View.GONE);
                        holder.expresser.setTextColor(getResources().getColor(R.color.color_11a1ff));
                        holder.expresser.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setRetirePopupWindow(mContext, datasDetail.courierTel, datasDetail.id, true);
                            }
                        });

                    }else if(expressStatus.equals("已退件")){
                        // For a returned parcel ("已退件"), the same popup opens with false.
                        holder.ll_remarks.setVisibility(View.GONE);
                        holder.expresser.setTextColor(getResources().getColor(R.color.color_11a1ff));
                        holder.expresser.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setRetirePopupWindow(mContext, datasDetail.courierTel, datasDetail.id, false);
                            }
                        });
                    }else{
                        // Any other status shows the courier in grey, and the click listener from
                        // a recycled row is removed.
                        holder.expresser.setTextColor(getResources().getColor(R.color.color_66));
                        holder.expresser.setOnClickListener(null);
                        holder.ll_remarks.setVisibility(View.VISIBLE);
                        // The time label says pickup for "领取" and deletion for "已删". A deleted
                        // parcel also hides the courier block.
                        if (expressStatus.equals("领取")) {
                            holder.textGetTime.setText("取件时间：");
                        } else if (expressStatus.equals("已删")) {
                            holder.textGetTime.setText("删除时间：");
                            holder.rlKuaidiyuan.setVisibility(View.GONE);
                        }
                    }
                    // Outside the "未领取" branch, the phone popup always opens with false.
                    holder.phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setPopupWindow(mContext, false, datasDetail);
                        }
                    });
                    // Clears the background that an uncollected row may have left on this recycled
                    // view.
                    holder.viewWholeItem.setBackgroundDrawable(null);
                }
                // For expressStatus2 9 or 4, the time label becomes the return time. This wins
                // over any label set above.
                if (datasDetail.expressStatus2 == 9||datasDetail.expressStatus2 == 4) {
                    holder.textGetTime.setText("退件时间：");
                }

                // The callback-code button shows only for expressStatus2 9. Its result comes back
                // as request 515.
                if (datasDetail.expressStatus2 == 9) {
                    holder.llCallbackCode.setVisibility(View.VISIBLE);
                } else {
                    holder.llCallbackCode.setVisibility(View.GONE);
                }
                // Opens the pickup screen for this parcel. A 10017 result from it reloads the
                // list.
                holder.tvLingqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SearchActivity.this, ExpressPickActivity.class);
                        intent.putExtra("id", datasDetail.id);
                        startActivityForResult(intent, 10016);
                    }
                });
                holder.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setMorePopupWindow(mContext, datasDetail);
                    }
                });

                // Long press starts the abnormal-pickup flow, but only for an uncollected parcel
                // that is not awaiting delivery.
                holder.viewWholeItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        if (datasDetail.expressStatus.equals("未领取")&&!isWaitSend) {
                            problemExpress(datasDetail);
                        }else{
                            LogUtils.d("Not a clickable item.");
                        }
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
                holder.btnCallbackCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchActivity.this, ExpressCallbackCodeActivity.class);
                        intent.putExtra("expressId", datasDetail.id);
                        startActivityForResult(intent, 515);
                    }
                });
                // Copies the express number to the clipboard and confirms with a toast.
                holder.rlCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SomeTools.copyToClipboard(mContext, datasDetail.expressNo);
                        ToastUtils.showLongToast(mContext, "单号复制成功");
                    }
                });

                // The channel code picks the icon: "WX" and "DX" get the normal icons, their "-UN"
                // forms get grey ones, and any other value clears it.
                switch (datasDetail.msgOrWx) {
                    case "WX":
                        holder.sendTypeIv.setImageResource(R.drawable.ic_send_weixin);
                        break;
                    case "DX":
                        holder.sendTypeIv.setImageResource(R.drawable.ic_send_message);
                        break;
                    case "WX-UN":
                        holder.sendTypeIv.setImageResource(R.drawable.icon_send_wx_gray);
                        break;
                    case "DX-UN":
                        holder.sendTypeIv.setImageResource(R.drawable.icon_send_ms_gray);
                        break;
                    default:
                        holder.sendTypeIv.setImageDrawable(null);
                        break;

                }

                // A spec name, when present, is added in brackets, e.g. "A12(大件)". Null or empty
                // shows the position code alone.
                if (datasDetail.expressSpecName == null || datasDetail.expressSpecName.equals("")) {
                    holder.positionCode.setText(datasDetail.positionCode);
                } else {
                    holder.positionCode.setText(datasDetail.positionCode + "(" + datasDetail.expressSpecName + ")");
                }

                // A picked-up parcel with D2D-OK is shown as delivered. It gets a delivery time
                // from tookTime, the note alone as remarks, and no explain dialog.
                if(expressStatus.equals("领取") && datasDetail.serviceProcessStatus.equals("D2D-OK")){
                    holder.sendTypeIv.setVisibility(View.GONE);

                    holder.textGetTime.setText("送达时间：");
                    holder.mLLGetTime.setVisibility(View.VISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText("(已配送)");
                    holder.get_time.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.tookTime))));
                    holder.ll_remarks.setVisibility(View.VISIBLE);
                    if (datasDetail.note.equals("")) {
                        holder.remarks.setText("暂无");
                    } else {
                        holder.remarks.setText(datasDetail.note);
                    }
                    holder.llExplain.setOnClickListener(null);
                }
            }
            return convertView;
        }
    }

    /**
     * Holds the views of one inflated row, so getView only has to look them up once.
     */
    private class ViewHodler {
        TextView  position;
        TextView  express_name;
        TextView  expresser;
        TextView  express_num;
        TextView  phone;
        TextView  receive_time;
        View      mLLGetTime;
        TextView  get_time;
        TextView  textGetTime;
        TextView  tvLingqu;

        TextView  tvMore;
        TextView  status;
        LinearLayout ll_controll;
        View      ll_remarks;
        TextView  remarks;
        View      llCallbackCode;
        TextView  btnCallbackCode;
        TextView  positionCode;
        ImageView sendTypeIv;
        LinearLayout llExplain;
        TextView tvRemainderTime;
        LinearLayout llTakeCode;
        TextView tvTakeCode;
        TextView tvSendConfirm;
        RelativeLayout rlKuaidiyuan;
        RelativeLayout rlCopy;
        TextView tvName;
        View viewGone;
        View viewWholeItem;
    }

    /**
     * Sets result code 11008 for the caller before the screen closes.
     */
    @Override
    public void onBackPressed() {
        setResult(11008);
        super.onBackPressed();
    }

    /**
     * Pull-down reloads page 1 and replaces all rows.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds, for example "2000-01-01
     * 00:00:00" in the device's time zone.
     */
    private long getdaytime(String timeStr) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format1.parse(timeStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that fails to parse gives 0 instead of a time.
        return 0;
    }


    /**
     * Entry point of the long press. It logs the parcel and goes on to fetch the user's remaining
     * abnormal-pickup count.
     */
    private void problemExpress(QueryExpressBySearch.QueryExpressBySearchRow datasDetail) {
        LogUtils.d("problemExpress:" + datasDetail.expressNo + ":" + datasDetail.receiverMobile);
        getAbnormalCount(datasDetail);
    }

    /**
     * Asks the server how many code-free pickups the user has left, then shows the dialog.
     * Confirming the dialog sends the pickup, and success reloads the list with the follow-up flag
     * set.
     */
    private void getAbnormalCount(final QueryExpressBySearch.QueryExpressBySearchRow datasDetail) {
        // Cleared first, so a failed request does not leave an old count behind.
        iAbnormalCount = 0;
        showLoadingDialog();
        try {
            JSONObject json = new JSONObject();
            // Building the JSON and sending the request share one try, so a JSON failure means no
            // request is sent.
            json.put("userId", BaseApplication.getLoginData().row.id);
            LogUtils.d("Get Abnormal Count URL : https://api.parcel-hub.example/app/user/getNoCodeTakeTimes.htm?params=" + json.toString());
            HttpTool.post("https://api.parcel-hub.example/app/user/getNoCodeTakeTimes.htm?params=" + json.toString(), new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    hideLoadingDialog();
                    LogUtils.d("onErrorResponse: ");
                    DiaLogTools.showDialogNoNetError(SearchActivity.this);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        hideLoadingDialog();
                        JSONObject json = new JSONObject(response);
                        // Both "status" and "times" are read before the status is checked.
                        int status = json.getInt("status");
                        int times = json.getInt("times");
                        boolean isForbiddenAbnormal = false;
                        if (status == 200) {
                            LogUtils.d("Get Abnormal Count success : " + times);
                            iAbnormalCount = times;
                            // A count of 0 passes true, and any other count passes false.
                            isForbiddenAbnormal = iAbnormalCount == 0 ? true : false;
                            // The dialog gets the express number and the masked or full mobile,
                            // built the same way as in the row, along with timeoutTook.
                            AbnormalMsgDialog dialog = new AbnormalMsgDialog(SearchActivity.this, iAbnormalCount,
                                    isForbiddenAbnormal, "快递单号：" + datasDetail.expressNo, "联系电话：" + (datasDetail.receiverMobile
                                    .length() == 4 ? "***-****-" + datasDetail.receiverMobile : datasDetail.receiverMobile), datasDetail.timeoutTook);
                            dialog.setOnButtonClickListener(new AbnormalMsgDialog.OnButtonClickListener() {

                                // Sends the code-free pickup as form field "params", holding JSON
                                // of userId, expressNo, expressId and an optional remark.
                                @Override
                                public void OnRightClick(String remark) {

                                    showLoadingDialog();
                                    // map becomes the JSON text, and map1 is the form body that
                                    // carries it under "params".
                                    Map<String, String> map1 = new HashMap<String, String>();
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("userId", "" + BaseApplication.getLoginData().row.id);
                                    map.put("expressNo", datasDetail.expressNo);
                                    map.put("expressId", "" + datasDetail.id);
                                    // An empty remark is left out of the JSON instead of being
                                    // sent as "".
                                    if (!remark.equals("")) {
                                        map.put("remark", remark);
                                    }
                                    Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                                    map1.put("params", gson.toJson(map));
                                    HttpTool.postOne("https://api.parcel-hub.example/app/express/takeExpressWithoutCodeV2.htm?", new HttpGetListener() {

                                        @Override
                                        public void onResponse(String response) {
                                            hideLoadingDialog();
                                            try {
                                                JSONObject jo = new JSONObject(response);
                                                int status = jo.getInt("status");
                                                if (status == 200) {
                                                	// The parcel's date and mobile are saved before
                                                	// refresh(), because getData's response, not this
                                                	// callback, runs the follow-up.
                                                	isOperationTable = true;
                                                	tableReceiveDate = datasDetail.receiveDate;
                                                	tableReceiverMobile = datasDetail.receiverMobile;
                                                    refresh();
                                                    ToastUtils.showLongToast(SearchActivity.this, "异常领取成功");
                                                } else {
                                                    // A status other than 200 is only logged here. The
                                                    // user sees no message.
                                                    LogUtils.d("异常领取失败");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError arg0) {
                                            hideLoadingDialog();
                                            DiaLogTools.showDialogNoNetError(SearchActivity.this);
                                        }
                                    }, map1);
                                }

                                @Override
                                public void OnLeftClick() {

                                }
                            });

                            dialog.show();
                        } else {
                            LogUtils.d("Get Abnormal Count error : " + times);
                            // When the status is not 200, the server's "info" is shown as a toast.
                            BaseApplication.get().showToast(SearchActivity.this, json.getString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches how many deletions the user has left today. Only when some remain does it open the
     * delete dialog, whose confirm goes to deleteExpress.
     */
    private void getDeleteCount(final QueryExpressBySearch.QueryExpressBySearchRow datasDetail) {
        showLoadingDialog();
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
            HttpTool.get("https://api.parcel-hub.example/app/express/getDeleteTimes.htm?params=" + json.toString(), new HttpGetListener() {

                @Override
                public void onResponse(String response) {
                    hideLoadingDialog();
                    try {
                        JSONObject json = new JSONObject(response);
                        // A status other than 200 closes the loading dialog and shows nothing
                        // else.
                        if (json.getInt("status") == 200) {
                            int info = json.getInt("info");
                            // The server's "info" is the remaining count. For example, 2 opens the
                            // dialog, and 0 shows the "used up" toast.
                            if (info > 0) {
                                // Unlike the abnormal dialog, this one is built without a timeout
                                // value, and the mobile is masked in the same way.
                                final DeleteExpressDialog dialog = new DeleteExpressDialog(SearchActivity.this, info,false,
                                        "快递单号：" + datasDetail.expressNo, "联系电话：" + (datasDetail.receiverMobile
                                        .length() == 4 ? "***-****-" + datasDetail.receiverMobile : datasDetail.receiverMobile));
                                dialog.setOnButtonClickListener(new DeleteExpressDialog.OnButtonClickListener() {
                                    @Override
                                    public void OnRightClick(String remark,boolean voidSms) {
                                        deleteExpress(datasDetail, remark, voidSms);
                                    }

                                    @Override
                                    public void OnLeftClick() {
                                    }
                                });
                                dialog.show();

                            } else {
                                ToastUtils.showLongToast(SearchActivity.this, "您今日删除次数已经用光");
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // A failed request only closes the loading dialog, with no error message.
                    hideLoadingDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a parcel. The JSON form of userId, expressId, an optional remark and the voidSMS
     * choice is posted as "params", and success reloads the list.
     */
    private void deleteExpress(QueryExpressBySearch.QueryExpressBySearchRow datasDetail, String remark,boolean voidSms) {
        showLoadingDialog();
        final Map<String, String> map1 = new HashMap<String, String>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        map.put("expressId", "" + datasDetail.id);
        // An empty remark is left out.
        if (!remark.equals("")) {
            map.put("remark", remark);
        }
        // voidSMS is always sent here, as "OK-SEND" or "UN-SEND" depending on the dialog's
        // checkbox.
        if(voidSms) {
            map.put("voidSMS","OK-SEND");
        }else{
            map.put("voidSMS","UN-SEND");
        }
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        map1.put("params", gson.toJson(map));
        HttpTool.postOne("https://api.parcel-hub.example/app/express/removeExpress.htm?", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideLoadingDialog();
                DiaLogTools.showDialogNoNetError(SearchActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // The status is read with getString, which turns a numeric 200 into "200", so
                    // the comparison matches both forms.
                    String status = json.getString("status");
                    if (status.equals("200")) {
                        DiaLogTools.showDiaLogExpressError(SearchActivity.this, "删除成功！",null);
                        // The list reloads while the success dialog is on screen.
                        refresh();
                    } else {
                        String info=null;
                        // A missing "info" leaves null, which is passed on to showBackInfo as it
                        // is.
                        try{
                            info = json.getString("info");
                        }catch (Exception e){
                            info=null;
                        }
                        DiaLogTools.showBackInfo(SearchActivity.this, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map1);
    }

    /**
     * Asks for confirmation, then sends the return request. On success it shows a dialog with the
     * partner, number and courier phone, and reloads the list when that dialog is dismissed.
     */
    private void btnReturn(final QueryExpressBySearch.QueryExpressBySearchRow datasDetail) {
        ReturnExpressDialog dialog = new ReturnExpressDialog(SearchActivity.this);
        dialog.setOnButtonClickListener(new ReturnExpressDialog.OnButtonClickListener() {
            // The voidSMS choice is sent as "OK-SEND" or "UN-SEND", and the JSON goes in the URL
            // as the "params" value.
            @Override
            public void OnRightClick(boolean voidSms) {
                showLoadingDialog();
                try {
                    JSONObject json = new JSONObject();
                    json.put("userId", BaseApplication.getLoginData().row.id);
                    json.put("expressId", datasDetail.id);
                    if(voidSms) {
                        json.put("voidSMS","OK-SEND");
                    }else{
                        json.put("voidSMS","UN-SEND");
                    }
                    LogUtils.e("Apply Return : https://api.parcel-hub.example//app/express/applyCallBackExpress.htm?params=" + json.toString());
                    HttpTool.post("https://api.parcel-hub.example//app/express/applyCallBackExpress.htm?params=" + json.toString(), new HttpGetListener() {

                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            hideLoadingDialog();
                            DiaLogTools.showDialogNoNetError(SearchActivity.this);
                        }

                        @Override
                        public void onResponse(String response) {
                            hideLoadingDialog();
                            try {
                                JSONObject jo = new JSONObject(response);
                                String status = jo.getString("status");
                                if (status.equals("200")) {
                                    // This dialog is built from the row's own fields, not from
                                    // anything in the response.
                                    final RetireExpressDialog dialog = new RetireExpressDialog(SearchActivity.this, datasDetail.partnerId,
                                            datasDetail.expressNo, datasDetail.courierTel);
                                    // The reload waits until the dialog is dismissed, so the list
                                    // does not change while the dialog is still showing.
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface paramDialogInterface) {
                                            refresh();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    String info=null;
                                    try{
                                        info = jo.getString("info");
                                    }catch (Exception e){
                                        info=null;
                                    }
                                    DiaLogTools.showBackInfo(SearchActivity.this, info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void OnLeftClick() {

            }
        });
        dialog.show();
    }


    /**
     * Confirms and then calls the courier at courierTel.
     */
    private void btnCall(final QueryExpressBySearch.QueryExpressBySearchRow datasDetail) {

        // mMsgDialog is replaced on every call, so it always refers to the last call dialog that
        // was built.
        mMsgDialog = new MsgDialog(SearchActivity.this, "是否致电快递员", datasDetail.courierTel, true);
        mMsgDialog.setComfirmText("拨打");
        mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnRightClick() {
                // ACTION_CALL dials straight away and needs the CALL_PHONE permission, unlike
                // ACTION_DIAL.
                // Without the permission, the dialer opens with the number instead.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + datasDetail.courierTel));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }

            @Override
            public void OnLeftClick() {

            }
        });
        mMsgDialog.show();
    }

    /**
     * Opens the phone popup for a row. Its callbacks dial the recipient or show the privacy guide,
     * resend the pickup code, or confirm a copy with a toast.
     */
    private void setPopupWindow(Context context, boolean isLongClick, final QueryExpressBySearch.QueryExpressBySearchRow datasDetail) {
        ResendRecodePopupWindow popup = new ResendRecodePopupWindow(context,
                datasDetail.modifyMobile,
                isLongClick,
                datasDetail.receiverMobile,
                datasDetail.msgOrWx,
                new ResendRecodePopupWindow.OnPhoneOrCodeListener() {
                    @Override
                    public void takePhone() {
                        // A 4-character mobile is only the masked tail of the number, so the
                        // privacy guide is shown instead of a dial prompt.
                        if(datasDetail.receiverMobile.length() == 4){
                            showPrivateGuide();
                        }else{
                            btnPhone(datasDetail.receiverMobile);
                        }
                    }

                    @Override
                    public void againCode() {
                        reSenfExpressCode(datasDetail);
                    }

                    @Override
                    public void copyPhone() {
                        ToastUtils.showLongToast(SearchActivity.this, "复制成功");
                    }
                });
        popup.show(context);
    }

    /**
     * Resends the pickup code. On success it rewrites the row's msgOrWx in place and redraws the
     * list without asking the server again.
     */
    private void reSenfExpressCode(final QueryExpressBySearch.QueryExpressBySearchRow datasDetail) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
            json.put("expressId", datasDetail.id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // userId and expressId go in the URL as the "params" value.
        HttpTool.post("https://api.parcel-hub.example/app/express/reissueExpressCode.htm?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(SearchActivity.this);
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    int status = jo.getInt("status");
                    if (status == 200) {
                        // Keeps the first two characters, e.g. "WX-UN" becomes "WX", so on the
                        // redraw the grey icon changes to the normal one.
                        datasDetail.msgOrWx = datasDetail.msgOrWx.substring(0, 2);
                        adapter.notifyDataSetChanged();
                        MsgDialog.buildSendAgainPickCode(SearchActivity.this,"发送成功","请收件人在收件手机查收消息").show();
                    } else if (status == 600) {
                        MsgDialog.buildSendAgainPickCode(SearchActivity.this,"发送失败",jo.getString("info")).show();
                    } else {
                        ToastUtils.showLongToast(SearchActivity.this, jo.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirms and then calls the recipient, with the same fallback to the dialer as btnCall.
     */
    private void btnPhone(final String phone) {

        mMsgDialog = new MsgDialog(SearchActivity.this, "是否致电收件人", phone, true);
        mMsgDialog.setComfirmText("拨打");
        mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnRightClick() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }

            @Override
            public void OnLeftClick() {

            }
        });
        mMsgDialog.show();
    }


    /**
     * Opens the popup for a parcel in return or already returned. It can call the courier or
     * resend the return code. isDoing is true for "退件中" and false for "已退件".
     */
    private void setRetirePopupWindow(Context context, final String phone, final int id, boolean isDoing) {
        RetireExpressPopupWindow popup = new RetireExpressPopupWindow(context, isDoing,
                false, new RetireExpressPopupWindow.OnPhoneOrCodeListener() {
            @Override
            public void takePhone() {
                btnPhoneReturn(phone);
            }

            @Override
            public void againCode() {

                // The id of the row that opened the popup is used here.
                reSendReturnExpressCode(id);
            }

        });
        popup.show(context);
    }

    /**
     * Uses the MsgDialog call builder instead of building its own intent.
     */
    private void btnPhoneReturn(final String phone) {
        MsgDialog.buildCallDialog(SearchActivity.this, phone,"是否致电快递员").show();
    }

    /**
     * Resends the return code for an express id. Its status handling is the same as
     * reSenfExpressCode, but the local row is left unchanged.
     */
    private void reSendReturnExpressCode(final int id) {
        JSONObject json = new JSONObject();
        try {
            // Only expressId is sent. There is no userId in this request.
            json.put("expressId", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpTool.post("https://api.parcel-hub.example/app/express/reSendReturnCode.htm?params=" + json.toString(), new HttpGetListener() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jo = new JSONObject(response);
                    int status = jo.getInt("status");
                    if (status == 200) {
                        MsgDialog.buildSendAgainPickCode(SearchActivity.this,"重发成功","请收件人在收件手机查收消息").show();
                    } else if (status == 600) {
                        MsgDialog.buildSendAgainPickCode(SearchActivity.this,"重发失败",jo.getString("info")).show();
                    } else {
                        ToastUtils.showLongToast(SearchActivity.this, jo.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                SomeTools.noNetorErrorToast(SearchActivity.this);
            }
        });
    }

    /**
     * Posts a partial update. Each empty string argument is left out of the JSON, so only the
     * fields the caller filled in are changed.
     */
    private void modifyNumAndPhone(int expressId, String expressNo, String tel, String positionCode,
                                   String remark, boolean voidSms) {

        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("expressId", String.valueOf(expressId));
        // For example, the remark-only edit passes "" for the number, phone and position, so the
        // JSON holds just userId, expressId and note.
        if (!expressNo.equals("")) {
            map.put("expressNo", expressNo);
        }
        if (!tel.equals("")) {
            map.put("tel", tel);
        }
        if (!positionCode.equals("")) {
            map.put("positionCode", positionCode);
        }
        if (!remark.equals("")) {
            map.put("note", remark);
        }
        // voidSMS is added only when it is true. When it is false the key is left out, where
        // deleteExpress would send "UN-SEND".
        if(voidSms) {
            map.put("voidSMS","OK-SEND");
        }
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("params", gson.toJson(map));
        HttpTool.postOne("https://api.parcel-hub.example/app/express/update.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SearchActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                try {
                    JSONObject jo = new JSONObject(result);
                    // The server's "info" is shown whatever the status, and the list then reloads
                    // either way.
                    String info = jo.getString("info");
                    DiaLogTools.showDiaLogExpressError(SearchActivity.this, info, null);
                    refresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, map1);
    }

    /**
     * Opens the "more" menu for a row. Each callback opens its own dialog, and the dialog's result
     * goes to modifyNumAndPhone, modify, getDeleteCount or btnReturn.
     */
    private void setMorePopupWindow(Context context, final QueryExpressBySearch.QueryExpressBySearchRow datasDetail) {
        MorePopupWindow popup = new MorePopupWindow(context, datasDetail.type, datasDetail.positionCode,
                new MorePopupWindow.OnMoreOperationListener() {
                    @Override
                    public void returnExpress() {
                        btnReturn(datasDetail);
                    }

                    @Override
                    public void modifyExpress() {
                        // This dialog edits the number and phone. Its confirm sends those two with
                        // no position or note.
                        ModifyExpressInfoDialog dialog = new ModifyExpressInfoDialog(context, datasDetail.expressNo, datasDetail.receiverMobile);
                        dialog.setOnModifyClickDialogListener(new ModifyExpressInfoDialog.onModifyClickDialogListener() {
                            @Override
                            public void confirm(String etx, String ety, boolean voidSms) {
                                modifyNumAndPhone(datasDetail.id, etx, ety, "", "", voidSms);
                            }
                        });
                        dialog.show();

                    }

                    @Override
                    public void editRemark() {
                        EditRemarkDialog didalog = new EditRemarkDialog(SearchActivity.this);
                        didalog.setOnButtonClickListener(new EditRemarkDialog.OnButtonClickListener() {

                            @Override
                            public void OnRightClick(String remark) {
                                // Sends only the note. An empty remark leaves the update with just
                                // userId and expressId.
                                modifyNumAndPhone(datasDetail.id, "", "", "", remark, false);
                            }
                        });

                        didalog.show();

                    }

                    @Override
                    public void deleteExpress() {
                        // The delete goes through the count check first. The dialog opens only if
                        // deletions remain.
                        getDeleteCount(datasDetail);
                    }

                    @Override
                    public void modifyPurchaseNum(String positionCode) {
                        ShelfNoModifyDialog shelfNoModifyDialog = new ShelfNoModifyDialog(
                                SearchActivity.this, positionCode);
                        shelfNoModifyDialog.setOnConfirmListener(new ShelfNoModifyDialog.onConfirmListener() {

                            @Override
                            public void onConfirm(String firstStr, String secondStr,int firstNum,int secondNum) {
                                // The last two characters of the position code are replaced. For
                                // example, "A-12" with firstStr "3" and secondStr "4" becomes
                                // "A-34". The code must have at least two characters.
                                String prefix = datasDetail.positionCode.substring(0, datasDetail.positionCode.length() - 2);
                                String position;
                                // both numbers zero: the last two characters become "X0"
                                if(firstNum == 0 && secondNum == 0){
                                	position = prefix + "X0";
                                }else{
                                	position = prefix + firstStr + secondStr;
                                }
                                modifyNumAndPhone(datasDetail.id, datasDetail.expressNo, "", position, "", false);
                            }
                        });
                        shelfNoModifyDialog.show();

                    }

                    @Override
                    public void modifyExpressInfoNew() {
                        // Must run before the dialog opens, because saveModify, reached through
                        // modify, uses telDao and the two phone lists that initDao loads.
                        initDao();
                        // A stored name of "-" is shown as empty. The note and extNote are joined
                        // with no separator.
                        RecordModifyExpressDialog dialog = new RecordModifyExpressDialog(context, datasDetail.receiverMobile, (datasDetail
                                .receiverName.equals("-")) ? "" : datasDetail.receiverName, datasDetail.positionCode, datasDetail.expressSpecName, datasDetail.note + datasDetail.extNote);
                        dialog.setModifyListener(new RecordModifyExpressDialog.ModifyListener() {
                            @Override
                            public void onModifyClick(String newPhone, String newName, String newPositionCode, String newSpec, String newNote) {
                                // The old phone and name are passed so that saveModify can find
                                // the local entry to replace.
                                modify(datasDetail.receiverMobile, newPhone, datasDetail.receiverName, newName, datasDetail.id, newPositionCode, newSpec, newNote);
                            }
                        });
                        dialog.show();
                    }
                });
        popup.show(context);
    }

    /**
     * Posts the record edit with only the non-empty fields. It then mirrors the name change into
     * the local phone store and reloads the list.
     */
    private void modify(final String oldPhone, final String newPhone, final String oldName, final String name, int id, String positionCode, String spec, String note) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("expressId", String.valueOf(id));
        // The phone and spec use TextUtils.isEmpty, which also skips null. The position code and
        // note are compared with "" directly.
        if (!TextUtils.isEmpty(newPhone)) {
            map.put("tel", newPhone);
        }
        if (!positionCode.equals("")) {
            map.put("positionCode", positionCode);
        }
        if (!note.equals("")) {
            map.put("note", note);
        }
        if (!TextUtils.isEmpty(spec)) {
            map.put("spec", spec);
        }
        // A name of "-" is treated the same as no name and is not sent.
        if (!(name.equals("-")) && (!TextUtils.isEmpty(name))) {
            map.put("receiverName", name);
        }
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("params", gson.toJson(map));
        HttpTool.postOne("https://api.parcel-hub.example/app/express/update.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SearchActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                try {
                    JSONObject jo = new JSONObject(result);
                    String info = jo.getString("info");
                    DiaLogTools.showDiaLogExpressError(SearchActivity.this, info, null);
                    // This runs after any response that parses, whatever its status.
                    saveModify(oldName, oldPhone, name, newPhone);
                    refresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, map1);
    }

    /**
     * Shows the privacy overlay, and a tap on it hides it again.
     */
    public void showPrivateGuide() {
        ivPrivateTip.setVisibility(View.VISIBLE);
        ivPrivateTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPrivateTip.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Keeps the local store's "phone_name" entries in step with an edited recipient name. It does
     * nothing without a new name, and it needs initDao to have run first.
     */
    protected void saveModify(String oldName, String oldPhone, String newName, String newPhone) {
        // An empty new name leaves the store unchanged.
        if (!TextUtils.isEmpty(newName)) {
            // The phone is unchanged. The old entry is removed, either the bare phone when the old
            // name is empty or "-", or "oldPhone_oldName", and "oldPhone_newName" is saved.
            if (TextUtils.isEmpty(newPhone)) {
                if (TextUtils.isEmpty(oldName) || oldName.equals("-")) {
                    telDao.deletePhone(oldPhone);
                } else {
                    String oldToDaoString = oldPhone + "_" + oldName;
                    telDao.deletePhone(oldToDaoString);
                }
                String toDaoString = oldPhone + "_" + newName;
                telDao.saveTelphone(toDaoString);
            } else {
                // The new phone already matches the first 11 characters of some stored entry.
                if (saveTelsNoName.contains(newPhone)) {
                    // A bare entry equal to the new phone is replaced by "newPhone_newName".
                    if (savsTels.contains(newPhone)) {
                        telDao.deletePhone(newPhone);
                        String toDaoString = newPhone + "_" + newName;
                        telDao.saveTelphone(toDaoString);
                    } else {
                        // Otherwise the first entry whose first 11 characters equal the new phone
                        // is replaced. The method returns straight after, so any later matches are
                        // kept.
                        int size = savsTels.size();
                        for(int i = 0;i < size;i++){
                            String phone = savsTels.get(i);
                            if (phone.length() >= 11) {
                                String phoneNumber = phone.substring(0, 11);
                                if(phoneNumber.equals(newPhone)){
                                    telDao.deletePhone(savsTels.get(i));
                                    String toDaoString = newPhone + "_" + newName;
                                    telDao.saveTelphone(toDaoString);
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    // A phone that is not stored yet is added as a new "newPhone_newName" entry.
                    String toDaoString = newPhone + "_" + newName;
                    telDao.saveTelphone(toDaoString);
                }
            }
        }
    }

    /**
     * Creates the DAO once and reloads every stored entry. It then rebuilds the bare-phone list
     * that saveModify searches.
     */
    private void initDao() {
        if (telDao == null)
            telDao = new TelphoneDao(SearchActivity.this);
        // Replaces the list with a fresh read on every call, so edits saved earlier are included.
        savsTels = telDao.getAllTelphone();
        saveTelsNoName.clear();
        int size = savsTels.size();
        for (int i = 0; i < size; i++) {
            // Entries shorter than 11 characters are left out of the bare-phone list. They stay in
            // savsTels.
            if (savsTels.get(i).length() >= 11) {
                saveTelsNoName.add(savsTels.get(i).substring(0, 11));
            }
        }
    }

}
