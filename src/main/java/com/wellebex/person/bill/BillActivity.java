/*
 * Shows one month's bill records in a paged list with income and expense totals, filtered by month
 * and by account and type. initView builds the six-month choice list in setDate, then requests
 * page 1. Every later request goes through getBillRecord, using the shared sDate, currentAccount,
 * currentBillType and toPage fields. Two flags tell the response handler what to do with the rows:
 * isLoadMore appends a next page, and isReset replaces the list after a new month or filter. The
 * type filter options are fetched on the first tap of either total and cached in billTypeListBean.
 */
package com.wellebex.person.bill;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BillRecordBean;
import com.wellebex.bean.BillTypeListBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.ShowOnceNavigateView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.person.bill.window.BillTypePopWindow;
import com.wellebex.person.cash.CashCenterActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单
 */
public class BillActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private TextView tvMonth;
    private TextView tvYear;
    private PullToRefreshListView mPullListView;
    private TextView tvEmpty;
    private TextView tvIncome;
    private TextView tvPay;

    private ListView lvBill;
    /**
     * Page number sent as toPage. It starts at 1, is raised before each scroll-to-bottom request,
     * and is lowered again by rollBackLoadMore if that request fails.
     */
    private int toPage = 1;
    private BillAdapter billAdapter;
    /**
     * Picker labels in the form yyyy年MM月, filled once by setDate with the current month first and
     * the five months before it.
     */
    private ArrayList<String> date;
    private BillRecordBean billRecordBean;
    /**
     * Set just before a next-page request so that the response appends rows; it is cleared by the
     * success handler or by rollBackLoadMore.
     */
    private boolean isLoadMore;
    private View footView;
    /**
     * Month sent to the server as yyyy-MM; it is set by setDate and by the month picker.
     */
    private String sDate;
    /**
     * Set when the month or filter changes, so the next successful response replaces the adapter
     * data instead of appending. It stays set until such a response arrives.
     */
    private boolean isReset;
    private TextView tvFinanceIn;
    private TextView tvFinanceOut;

    private LinearLayout root;
    private int mBillType; // 入账为0，出账为1
    /**
     * Attached by checkHasMore only while a full page came back, so scrolling to the bottom stops
     * requesting once the last page is reached.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    /**
     * For this field and currentAccount, -100 means no filter, and getBillRecord then leaves that
     * key out of the request.
     */
    public int currentBillType = -100;
    private int currentAccount = -100;
    private OptionsPickerView<String> pickerView;
    private LinearLayout llFinanceIn;
    private LinearLayout llFinanceOut;
    /**
     * Cached filter options. While this is null, tapping either total fetches the options first
     * and shows the filter when they arrive.
     */
    private BillTypeListBean billTypeListBean;
    private ShowOnceNavigateView showOnceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        setTitleBar("账单");
        showBackBlue();
        showHeadRightButton("我要提现", 0, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(BillActivity.this, CashCenterActivity.class);
                startActivity(i);
            }
        });
        initView();
    }

    private void initView() {
        root = (LinearLayout) findViewById(R.id.root);
        findViewById(R.id.ll_filter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
        tvFinanceIn = (TextView) findViewById(R.id.tvFinanceIn);
        tvFinanceOut = (TextView) findViewById(R.id.tvFinanceOut);
        llFinanceIn = (LinearLayout) findViewById(R.id.llFinanceIn);
        llFinanceIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Kept in the field because, when the type list must be fetched first, the network
                // callback reads it to open the matching filter.
                mBillType = 0;
                if (billTypeListBean == null) {
                    getUserBillTypeList();
                } else {
                    showBillFilter(mBillType);
                }
            }
        });
        llFinanceOut = (LinearLayout) findViewById(R.id.llFinanceOut);
        llFinanceOut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBillType = 1;
                if (billTypeListBean == null) {
                    getUserBillTypeList();
                } else {
                    showBillFilter(mBillType);
                }
            }
        });
        tvYear = (TextView) findViewById(R.id.tv_year);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvIncome = (TextView) findViewById(R.id.tv_income);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        mPullListView = (PullToRefreshListView) findViewById(R.id.plv_bill);
        mPullListView.setOnRefreshListener(this);
        // Both pull gestures are off. Paging runs through the scroll-to-bottom listener set in
        // checkHasMore, which is why the two pull callbacks stay empty.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);
        lvBill = mPullListView.getRefreshableView();
        lvBill.setHorizontalScrollBarEnabled(false);
        lvBill.setVerticalScrollBarEnabled(false);
        lvBill.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        lvBill.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
        lvBill.setDividerHeight(1);
        lvBill.setEmptyView(tvEmpty);
        // The footer is added before any adapter is set, and checkHasMore may remove it later.
        footView = LayoutInflater.from(BillActivity.this).inflate(R.layout.item_loadmore_foot, null);
        lvBill.addFooterView(footView);
        date = new ArrayList<String>();
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {

            @Override
            public void onScrollToBottom() {
                // The page is raised before the request. If the request fails, rollBackLoadMore
                // undoes the increase so the next scroll asks for the same page again.
                toPage++;
                isLoadMore = true;
                getBillRecord(sDate, currentAccount, currentBillType, toPage);
            }
        };
        // setDate must run first because it fills sDate, which the first request sends.
        setDate();
        getBillRecord(sDate, currentAccount, currentBillType, toPage);

        showOnceView = (ShowOnceNavigateView) findViewById(R.id.showOnceView);
        showOnceView.initView("bill", R.drawable.page_bill);
    }

    private void showPickerView() {
        // The picker is built once from the date list and reused on later taps.
        if (pickerView == null) {
            pickerView = new OptionsPickerView<String>(this);
            pickerView.setTextSize(26);
            pickerView.setPicker(date);
            pickerView.setCyclic(false);
            pickerView.setCancelable(true);
            pickerView.setTitle("当前只支持查询最近六个月账单");
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String billDate = date.get(options1);
                    // In a yyyy年MM月 label, characters 0-4 are the year with 年 and characters 5-6
                    // are the two-digit month. The label therefore yields yyyy年 for the year view,
                    // MM for the month view and yyyy-MM for the request.
                    tvYear.setText(billDate.substring(0, 5));
                    tvMonth.setText(billDate.substring(5, 7));
                    sDate = billDate.substring(0, 4) + "-" + billDate.substring(5, 7);
                    // A new month restarts paging from page 1 and makes the reply replace the
                    // list; the current account and type filters are kept.
                    isReset = true;
                    toPage = 1;
                    getBillRecord(sDate, currentAccount, currentBillType, toPage);
                }
            });
            pickerView.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(Object o) {
                }
            });
        }
        pickerView.show();
    }

    private void showBillFilter(final int billType) {
        BillTypePopWindow window = new BillTypePopWindow(this, billTypeListBean, billType);
        window.setCallback(new BillTypePopWindow.Callback() {

            @Override
            public void onItemClick(int account, int type, String preTypeName) {
                isReset = true;
                currentAccount = account;
                currentBillType = type;
                // Only the tapped side shows the chosen type name, with 全部 turned into the full
                // all-income or all-expense label. The other side goes back to its plain label,
                // because a single account and type pair is kept.
                if (billType == 0) {
                    tvFinanceIn.setText(preTypeName.equals("全部") ? "全部收入(元)" : preTypeName + "(元)");
                    tvFinanceOut.setText("支出(元)");
                } else {
                    tvFinanceOut.setText(preTypeName.equals("全部") ? "全部支出(元)" : preTypeName + "(元)");
                    tvFinanceIn.setText("收入(元)");
                }
                toPage = 1;
                getBillRecord(sDate, currentAccount, currentBillType, toPage);
            }
        });
        window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    public void setDate() {
        // Worked through the loop: with current month 03 the list gets 03, then 02 and 01. Month 1
        // minus one is zero, so the year drops by one and the month becomes 12, followed by 11 and
        // 10, for six entries in all.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        String currentDate = sdf.format(new Date(System.currentTimeMillis()));
        String year = currentDate.substring(0, 4);
        String month = currentDate.substring(5, 7);
        tvYear.setText(year + "年");
        tvMonth.setText(month);
        sDate = year + "-" + month;
        date.add(currentDate);
        for (int i = 0; i < 5; i++) {
            if (Integer.valueOf(month) - 1 == 0) {
                year = String.valueOf(Integer.valueOf(year) - 1);
                month = "12";
            } else {
                month = String.valueOf(Integer.valueOf(month) - 1);
            }
            // The test month-1<9 is true only for months 1 to 9. These get a leading zero so the
            // label keeps the two-digit form that the picker handler slices by position.
            if (Integer.valueOf(month) - 1 < 9) {
                month = "0" + month;
            }
            date.add(year + "年" + month + "月");
        }
    }

    /**
     * 获取账单记录
     * @param date
     * @param account
     * @param type
     * @param toPage
     */
    private void getBillRecord(String date, int account, int type, int toPage) {
        showLoadingDialog();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", BaseApplication.getLoginData().row.id);
            jo.put("date", date);
            // -100 is the no-filter marker, so the key is sent only when a filter is chosen.
            if (account != -100) {
                jo.put("account", account);
            }
            if (type != -100) {
                jo.put("type", type);
            }
            jo.put("toPage", toPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("getBillRecord", jo.toString());
        // The JSON is appended to the URL as the params query value rather than sent as a body.
        HttpTool.post("https://shop.example/app/user/bill/record/list.htm" + "?params=" + jo.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(BillActivity.this);
                hideLoadingDialog();
                rollBackLoadMore();
            }

            @Override
            public void onResponse(String response) {
                Log.e("getBillRecord", response);
                hideLoadingDialog();
                // The totals are replaced on every successful reply, whichever page it is.
                billRecordBean = HttpTool.parseJson(response, BillRecordBean.class);
                if (billRecordBean.status == 200) {
                    tvIncome.setText(billRecordBean.data.totalIncome);
                    tvPay.setText(billRecordBean.data.totalExpenditure);

                    // The first successful reply creates the adapter with its rows. Later replies
                    // go through addData or resetData, depending on which flag the request set.
                    if (billAdapter == null) {
                        billAdapter = new BillAdapter(BillActivity.this, billRecordBean.data.rows);
                        lvBill.setAdapter(billAdapter);
                    }

                    if (isLoadMore) {
                        billAdapter.addData(billRecordBean.data.rows);
                        isLoadMore = false;
                    }

                    if (isReset) {
                        billAdapter.resetData(billRecordBean.data.rows);
                        isReset = false;
                    }

                    checkHasMore(billRecordBean.data.rows);
                    ptrLvComplete();
                } else {
                    // On a non-200 status only a pending next-page request is undone. isReset
                    // stays set, so the next successful reply still replaces the list.
                    rollBackLoadMore();
                }
            }
        });
    }

    /**
     * Example: a scroll raised toPage from 2 to 3 and the request failed. toPage goes back to 2,
     * so the next scroll requests page 3 again. Nothing changes for requests that were not
     * next-page loads.
     */
    private void rollBackLoadMore() {
        if (isLoadMore) {
            toPage--;
            isLoadMore = false;
        }
    }

    /**
     * 检测是否还有更多
     * @param rows
     */
    private void checkHasMore(List<BillRecordBean.Data.Rows> rows) {
        // A reply of 14 rows or fewer is taken as the last page: the footer is removed and the
        // scroll listener detached, so no further page is requested. A reply of 15 or more keeps
        // the footer and re-attaches the listener for the next page.
        if (rows.size() <= 14) {
            lvBill.removeFooterView(footView);
            ToastUtils.showLongToast(BillActivity.this, "已加载所有数据");
            mPullListView.setOnListViewScrollToBottomListener(null);
        } else {
            footView.setVisibility(View.VISIBLE);
            mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);

        }
    }

    /**
     * 停止刷新
     */
    private void ptrLvComplete() {
        // Ends both refresh states, whichever one is active.
        mPullListView.onPullUpRefreshComplete();
        mPullListView.onPullDownRefreshComplete();
    }

    /**
     * Empty because both pull refresh and pull load are disabled in initView.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * 获取账单记录中的筛选条件列表
     */
    private void getUserBillTypeList() {
        showLoadingDialog();
        Map<String, String> valuePairs = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        // The userId map is turned into a JSON string with Gson and sent as the single form field
        // params through postOne.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String strParams = gson.toJson(params);
        valuePairs.put("params", strParams);
        HttpTool.postOne("https://shop.example/app/user/bill/type/list.htm", new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                billTypeListBean = HttpTool.parseJson(response, BillTypeListBean.class);
                // On success the filter opens for mBillType, the side tapped before the fetch.
                // After a network error billTypeListBean stays null, so the next tap fetches
                // again.
                if (billTypeListBean.status == 200) {
                    showBillFilter(mBillType);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }
        }, valuePairs);
    }

}
