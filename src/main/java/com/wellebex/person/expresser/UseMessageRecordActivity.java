/*
 * Shows the paged list of message-send records for one record id that arrives in the launching
 * intent. onCreate sets up the pull-to-refresh list, reads recordId and loads page 1 through
 * getUseMessageRecord, which posts the user id, record id and page number. The shared isLoadMore
 * and isReset flags tell the response handler whether to append rows or replace them. Scrolling to
 * the bottom bumps page and fetches again, but only while the last reply was a full page.
 * Pull-down resets page to 1 and reloads.
 */
package com.wellebex.person.expresser;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.UseMessageRecordBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用短信
 */
public class UseMessageRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    private UseMessageRecordAdapter mUseMessageRecordAdapter;
    private ListView mListView;
    private PullToRefreshListView ptr_lv;
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    /**
     * Set just before a scroll-to-bottom request and cleared once its reply or error is handled,
     * so the reply is appended rather than replacing the list.
     */
    private boolean isLoadMore = false;
    /**
     * Set by pull-down refresh so the next reply replaces the adapter's rows and the refresh
     * header is closed, even on error.
     */
    private boolean isReset = false;
    /**
     * One-based page sent as toPage; raised before a load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;//加载用到

    /**
     * Defaults to 0 when the intent has no "recordId" extra.
     */
    private int recordId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usemessage_record);

        showBackBlue();

        ptr_lv = findViewById(R.id.ptr_lv);
        mListView = ptr_lv.getRefreshableView();
        mListView.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
        // ListView takes this height in pixels, not dp.
        mListView.setDividerHeight(15);
        mListView.setVerticalScrollBarEnabled(false);
        ptr_lv.setPullRefreshEnabled(true);//启用下拉刷新
        ptr_lv.setPullLoadEnabled(false);//禁用上拉刷新
        ptr_lv.setOnRefreshListener(this);//下拉刷新监听
        // Kept in a field because the response handler detaches and reattaches it depending on how
        // many rows came back.
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                //上拉加载
                isLoadMore = true;
                // The page is raised before the request; onErrorResponse lowers it, so a failed
                // load retries the same page on the next scroll.
                page++;
                // Reads the recordId field at call time, so assigning it later in onCreate is
                // fine.
                getUseMessageRecord(recordId);
            }
        };


        // The listener is not attached yet, so this first load is the only request until a reply
        // arrives.
        recordId = getIntent().getIntExtra("recordId", 0);
        getUseMessageRecord(recordId);
    }


    /**
     * 使用短信
     */
    private void getUseMessageRecord(int recordId) {
        showLoadingDialog();
        //传参
        JSONObject object = new JSONObject();
        try {
            // Needs a logged-in user, because getLoginData().row is dereferenced directly.
            object.put("userId", BaseApplication.getLoginData().row.id); //用户ID
            object.put("recordId", recordId);//记录ID
            object.put("toPage", page);//页码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON parameters travel as the params query value of the URL.
        String url = "https://api.courier-app.example" + "/app/express/findExpressSMSRecord.htm?params=" + object.toString();
        HttpTool.post(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // Undoes the increment from onScrollToBottom. For example, a failed page 3 request
                // puts page back to 2.
                if (isLoadMore) {
                    page--;
                    isLoadMore = false;
                }
                if (isReset) {
                    isReset = false;
                    ptr_lv.onPullDownRefreshComplete();
                }
                DiaLogTools.showDialogNoNetError(UseMessageRecordActivity.this);
            }

            @Override
            public void onResponse(String s) {
                final UseMessageRecordBean bean = HttpTool.parseJson(s, UseMessageRecordBean.class);
                //设置适配器
                if (mUseMessageRecordAdapter == null) {
                    // The first reply seeds the adapter with its rows; later replies go through
                    // addData or resetData.
                    mUseMessageRecordAdapter = new UseMessageRecordAdapter(UseMessageRecordActivity.this, bean.rows);
                    mListView.setAdapter(mUseMessageRecordAdapter);
                }

                if (isLoadMore) {
                    mUseMessageRecordAdapter.addData(bean.rows);
                    isLoadMore = false;
                }
                if (isReset) {
                    mUseMessageRecordAdapter.resetData(bean.rows);
                    isReset = false;
                }

                //不超过14条说明已无更多数据
                if (bean.rows.size() <= 14) {
                    ptr_lv.setOnListViewScrollToBottomListener(null);
                    ToastUtils.showLongToast(UseMessageRecordActivity.this, "已加载所有数据");
                } else {
                    ptr_lv.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                }
                // Called on every successful reply, whether or not a pull-down started it.
                ptr_lv.onPullDownRefreshComplete();
                hideLoadingDialog();
            }
        });
    }

    ////下拉刷新监听
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新
        isReset = true;
        // Starts over from page 1; with isReset set, the reply replaces every row already shown.
        page = 1;
        getUseMessageRecord(recordId);


    }

    ///上拉加载监听
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
