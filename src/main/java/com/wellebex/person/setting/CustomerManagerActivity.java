/*
 * Shows the logged-in user's customers page by page, with search, pull-down refresh and loading
 * more on scroll to the bottom, and opens AddNewCustomerActivity to add new entries. Every load
 * goes through searchCustomerManagerInfoList. Before each call the caller sets the shared fields
 * pageNum, isLoadMore and isReset, and these decide whether the response's rows are appended or
 * replace the list. The activity registers with EventBus, so a CustomerManagerRefreshEvent reloads
 * the list from page 1.
 */
package com.wellebex.person.setting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.CustomerManagerInfoBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.event.CustomerManagerRefreshEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CustomerManagerActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.plv)
    PullToRefreshListView mPullListView;
    private Unbinder unbinder;
    private ListView listView;
    private CustomerManagerAdapter customerManagerAdapter;
    /**
     * The queue returned by the latest request. Typing uses it to cancel pending requests tagged
     * "customerManagerRequst".
     */
    private RequestQueue queue;
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    /**
     * pageNum starts at 1. isLoadMore is set before a next-page fetch and isReset before a page-1
     * reload; each is cleared once its response has been handled.
     */
    private int pageNum = 1;
    private boolean isLoadMore;
    private boolean isReset;
    private boolean isCanLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        showBack();
        setTitleBar("客户管理");
        showHeadRightButton("新增", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddNewCustomerActivity.class);
            }
        });

        mPullListView.setOnRefreshListener(this);
        // Pull-up loading is turned off, and paging runs through the scroll-to-bottom listener
        // instead.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(true);
        listView = mPullListView.getRefreshableView();
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDivider(new ColorDrawable(Color.parseColor("#fff7f7f7")));
        listView.setDividerHeight(SomeTools.dip2px(this, 10));

        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // The page is increased before the request; if the request fails, the response
                // handler rolls it back.
                pageNum++;
                isLoadMore = true;
                searchCustomerManagerInfoList(true);  // 加载下一页数据
            }
        };

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels pending list requests and restarts at page 1 without a loading
                // dialog, so a slow reply to an older query is dropped.
                queue.cancelAll("customerManagerRequst");
                pageNum = 1;
                isReset = true;
                searchCustomerManagerInfoList(false);
            }
        });
        Log.d("TAG", "onCreate............................X");
        // On the first load both flags are false, so the rows go only into the adapter created in
        // the response.
        searchCustomerManagerInfoList(true);
    }


    private void searchCustomerManagerInfoList(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf((BaseApplication.getLoginData().row.id)));
        String seachname = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(seachname)) {
            map.put("searchName", seachname);
        }
        map.put("pageNum", String.valueOf(pageNum));
        Map<String, String> tempMap = new HashMap<>();
        String json = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map);
        tempMap.put("params", json);
        String url = "https://api.shop.example/app/user/receiver/manage/searchUserPhoneList.htm";
        queue = HttpTool.postOneReturn(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // onDestroy sets the bound views to null, so a response that arrives late stops
                // here.
                if (mPullListView == null) {
                    return;
                }
                SomeTools.noNetorErrorToast(CustomerManagerActivity.this);
                ptrLvComplete();
                // For example, if page 3 fails, pageNum returns to 2, so the next scroll asks for
                // page 3 again.
                if (isLoadMore) {
                    pageNum--;
                    isLoadMore = false;
                }
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                if (tvNum == null) {
                    return;
                }
                CustomerManagerInfoBean bean = HttpTool.parseJson(response, CustomerManagerInfoBean.class);

                if (bean.status == 200) {
                    // Shows the server's total count, not the number of rows loaded so far.
                    tvNum.setText(String.format(Locale.getDefault(), "客户：%d", bean.data.total));
                    // The adapter is created once, from the first successful page. After that,
                    // rows are added or swapped through it.
                    if (customerManagerAdapter == null) {
                        customerManagerAdapter = new CustomerManagerAdapter(CustomerManagerActivity.this, bean.data.rows);
                        listView.setAdapter(customerManagerAdapter);
                    }

                    if (isLoadMore) {
                        isLoadMore = false;
                        customerManagerAdapter.addData(bean.data.rows);
                    }
                    if (isReset) {
                        isReset = false;
                        customerManagerAdapter.resetData(bean.data.rows);
                    }
                    // Runs after the rows are applied, so the scroll listener matches the page
                    // just received.
                    checkHasMore(bean.data.rows, isShowLoading);
                    ptrLvComplete();

                } else {
                    ToastUtils.showLongToast(CustomerManagerActivity.this, bean.info);
                    ptrLvComplete();
                    if (isLoadMore) {
                        pageNum--;
                        isLoadMore = false;
                    }
                }
            }
        }, tempMap, "customerManagerRequst");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Unregisters from EventBus so events are no longer delivered to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber
    private void refreshData(CustomerManagerRefreshEvent customerManagerRefreshEvent) {
        pageNum = 1;
        isReset = true;
        searchCustomerManagerInfoList(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNum = 1;
        isReset = true;
        searchCustomerManagerInfoList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }


    /**
     * A page with 14 rows or fewer is taken as the last one and the scroll listener is removed.
     * With 15 or more, the listener is attached so reaching the bottom loads the next page. The
     * "all loaded" toast appears only for loads that showed a dialog, so typing in search never
     * triggers it.
     */
    private void checkHasMore(List<CustomerManagerInfoBean.DataBean.RowsBean> rows, boolean isShowLoading) {
        if (rows.size() <= 14) {
            if (isShowLoading) {
                ToastUtils.showLongToast(this, "已加载所有数据");
            }
            mPullListView.setOnListViewScrollToBottomListener(null);
        } else {
            mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
        }
    }

    /**
     * 刷新完毕
     */
    private void ptrLvComplete() {
        // Both pull states are ended, whichever kind of load was running.
        mPullListView.onPullUpRefreshComplete();
        mPullListView.onPullDownRefreshComplete();
    }
}
