/*
 * Shows the logged-in user's bill records for one month, with income and expense totals, and lets
 * the user change the month or the bill type. onCreate fills six month labels, then loads page 1
 * of the current month with type 0. The month picker, the income and expense type windows and the
 * scroll-to-bottom listener all call getBillRecord. That method works from the shared fields
 * sDate, currentBillType and toPage, and the flags isReset and isLoadMore decide whether the
 * adapter's rows are replaced or extended. The type lists are fetched on first tap and kept in
 * dataBean, and paging stays off until a response brings more than 14 rows.
 */
package com.wellebex.person.bill;

import android.annotation.SuppressLint;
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
import com.wellebex.R;
import com.wellebex.bean.BillListTypeBean;
import com.wellebex.bean.OldBillRecordBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.ShowOnceNavigateView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.person.bill.window.BillTypeWindow;
import com.wellebex.person.cash.CashCenterActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OldBillActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private TextView tvFinanceIn, tvFinanceOut;
    private LinearLayout root, llFinanceIn, llFinanceOut;
    private BillTypeWindow billTypeWindow;
    private BillListTypeBean.DataBean dataBean;
    private TextView tvMonth;
    private TextView tvYear;
    private PullToRefreshListView mPullListView;
    private TextView tvIncome;
    private TextView tvPay;
    private TextView tvEmpty;
    private ShowOnceNavigateView showOnceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        setTitleBar("账单");
        showBackBlue();
        // The header button only starts CashCenterActivity; this screen reads no result back from
        // it.
        showHeadRightButton("我要提现", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OldBillActivity.this, CashCenterActivity.class);
                startActivity(intent);
            }
        });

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
                // The side is stored in mBillType before any fetch so that getBillTypeList's
                // success handler opens the matching list. The type list is downloaded only while
                // dataBean is still null, so later taps open the window from the cached data.
                mBillType = 0;
                if (dataBean == null) {
                    getBillTypeList();
                } else {
                    showBillFilter(mBillType);
                }
            }
        });
        llFinanceOut = (LinearLayout) findViewById(R.id.llFinanceOut);
        llFinanceOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the income side, with 1 selecting the expense list.
                mBillType = 1;
                if (dataBean == null) {
                    getBillTypeList();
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
        mPullListView = (PullToRefreshListView)findViewById(R.id.plv_bill);
        mPullListView.setOnRefreshListener(this);
        // Both pull gestures are off, so more rows come only through the scroll-to-bottom
        // listener, which checkHasMore attaches or detaches.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);
        lvBill = mPullListView.getRefreshableView();
        lvBill.setHorizontalScrollBarEnabled(false);//是否显示水平滚动条
        lvBill.setVerticalScrollBarEnabled(false); //是否显示垂直滚动条
        lvBill.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvBill.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
        lvBill.setDividerHeight(1);
        // tvEmpty takes the list's place whenever there is no adapter or the adapter has no rows,
        // which includes the time before the first response.
        lvBill.setEmptyView(tvEmpty);
        // The footer is added before any adapter exists; checkHasMore removes it once a short page
        // arrives.
        footView = LayoutInflater.from(OldBillActivity.this).inflate(R.layout.item_loadmore_foot, null);
        lvBill.addFooterView(footView);

        date = new ArrayList<>();
        // Built here but attached only by checkHasMore after a page of more than 14 rows. It
        // advances toPage and sets isLoadMore so the response appends, while a failure steps
        // toPage back.
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                toPage++;
                isLoadMore = true;
                getBillRecord(sDate, currentBillType, toPage);
            }
        };
        // setDate must run before the first request, because it sets sDate to the current month
        // and fills date, the list the picker is built from.
        setDate();
        // The first load sets neither flag, so the response only creates the adapter from its
        // rows.
        getBillRecord(sDate, 0, toPage);

        showOnceView = (ShowOnceNavigateView) findViewById(R.id.showOnceView);
        showOnceView.initView("bill", R.drawable.page_bill);
    }

    /**
     * Both callbacks are empty because pull-to-refresh and pull-to-load are disabled in onCreate.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    /**
     * On status 200 the type lists are cached in dataBean, and the window opens for whichever side
     * last set mBillType. A network error only shows a toast and leaves dataBean null, so the next
     * tap asks again.
     */
    private void getBillTypeList() {
        showLoadingDialog();
        String detailUrl = "https://bill.example/app/user/getBillTypeList.htm";
        HttpTool.post(detailUrl, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(OldBillActivity.this);
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.e("getBillTypeList", response);
                hideLoadingDialog();
                BillListTypeBean billListTypeBean = HttpTool.parseJson(response, BillListTypeBean.class);
                if (billListTypeBean.status == 200) {
                    OldBillActivity.this.dataBean = billListTypeBean.data;
                    showBillFilter(mBillType);
                }
            }
        });
    }

    /**
     * Created on first use and then reused, so its options are the date list as filled in
     * onCreate.
     */
    private OptionsPickerView<String> pickerView;

    private void showPickerView() {
        if (pickerView == null) {
            pickerView = new OptionsPickerView<>(this);
            pickerView.setPicker(date);
            pickerView.setCyclic(false);
            pickerView.setCancelable(true);
            pickerView.setTitle("当前只支持查询最近六个月账单");
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Entries have the form yyyy年MM月. Characters 0 to 4 are the year with 年 and
                    // characters 5 to 6 are the two-digit month, so sDate becomes yyyy-MM. The
                    // current bill type is kept, and paging restarts at 1 with isReset so the rows
                    // are replaced.
                    String time = date.get(options1);
                    tvYear.setText(time.substring(0, 5));
                    tvMonth.setText(time.substring(5, 7));

                    sDate = time.substring(0, 4) + "-" + time.substring(5, 7);
                    isReset = true;
                    toPage = 1;
                    getBillRecord(sDate, currentBillType, toPage);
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

    /**
     * Builds a new window on every call from inList (0) or outList (1) of dataBean, so dataBean
     * must already be set. The parameter shadows the field of the same name.
     */
    private void showBillFilter(int mBillType) {
        billTypeWindow = new BillTypeWindow(this, mBillType == 0 ? dataBean.inList : dataBean.outList);
        billTypeWindow.setCallback(new BillTypeWindow.Callback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onItemClick(BillListTypeBean.DataBean.RowsBean item) {
                // The chosen side is relabeled with the item's description, or with 全部收入 or 全部支出
                // for 全部. The other side goes back to its plain label, since only one type filter
                // is in effect. The month in sDate is kept and paging restarts with a reset.
                isReset = true;
                currentBillType = item.type;
                if (mBillType == 0) {
                    tvFinanceIn.setText(item.desc.equals("全部") ? "全部收入(元)" : item.desc + "(元)");
                    tvFinanceOut.setText("支出(元)");
                } else {
                    tvFinanceOut.setText(item.desc.equals("全部") ? "全部支出(元)" : item.desc + "(元)");
                    tvFinanceIn.setText("收入(元)");
                }
                toPage = 1;
                getBillRecord(sDate, item.type, toPage);
            }
        });
        billTypeWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    private ListView lvBill;
    private View footView;
    private OldBillRecordBean billRecordBean;
    private OldBillAdapter billAdapter;
    /**
     * 0 selects income and 1 selects expense; set by the header taps before the type window opens.
     */
    private int mBillType;
    /**
     * The six picker labels in yyyy年MM月 form, newest first.
     */
    private ArrayList<String> date;
    private String sDate;
    /**
     * Set by the picker and the type window so that the next successful response replaces the
     * rows; cleared once used.
     */
    private boolean isReset;
    private int toPage = 1;//当前页码 分页查询时需用到
    public int currentBillType = 0;//当前账单类型

    /**
     * Writes the current month to the header and sDate, then steps back one month five times,
     * giving six entries. From month 1 the step rolls to 12 of the previous year. Any month below
     * 10 gets a leading zero because month minus 1 is under 9, so stepping back from 10 gives 09,
     * and from 01 gives 12 with the year one lower.
     */
    public void setDate() {
        String s = new SimpleDateFormat("yyyy年MM月").format(new Date(System.currentTimeMillis()));//当前时间
        String year = s.substring(0, 4);
        String month = s.substring(5, 7);
        tvYear.setText(year + "年");
        tvMonth.setText(month);
        sDate = year + "-" + month;
        date.add(s);
        for (int i = 0; i < 5; i++) {
            if (Integer.valueOf(month) - 1 == 0) {
                year = String.valueOf((Integer.valueOf(year) - 1));
                month = "12";
            } else {
                month = String.valueOf((Integer.valueOf(month) - 1));
            }
            if (Integer.valueOf(month) - 1 < 9) {
                month = "0" + month;
            }

            String time = year + "年" + month + "月";
            date.add(time);
        }
    }

    private boolean isLoadMore;

    /**
     * The JSON parameters travel in the query string, not the body. The response either creates
     * the adapter (first load), appends (isLoadMore) or replaces (isReset), and each flag is
     * cleared once used. On a non-200 status the loading dialog is closed and a pending next page
     * is rolled back.
     */
    private void getBillRecord(String sDate, int type, int toPage) {
        showLoadingDialog();
        JSONObject json = new JSONObject();
        try {
            // The user id comes from the login data held by BaseApplication. A JSONException is
            // only printed, and the request is still sent with whatever keys were put.
            json.put("userId", BaseApplication.getLoginData().row.id);
            json.put("date", sDate);
            json.put("type", type);
            json.put("toPage", toPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("getBillRecord", json.toString());
        String detailUrl = "https://bill.example/app/user/findNewBillRecord.htm?params=";
        HttpTool.post(detailUrl + json.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(OldBillActivity.this);
                hideLoadingDialog();
                if (isLoadMore) {
                    // The parameter toPage shadows the field, so the rollback has to write
                    // OldBillActivity.this.toPage.
                    OldBillActivity.this.toPage--;
                    isLoadMore = false;
                }
            }

            @Override
            public void onResponse(String response) {
                Log.e("getBillRecord", response);
                hideLoadingDialog();
                billRecordBean = HttpTool.parseJson(response, OldBillRecordBean.class);
                if (billRecordBean.status == 200) {
                    tvIncome.setText(billRecordBean.totalIncome);
                    tvPay.setText(billRecordBean.totalExpenditure);

                    // On the first success the adapter is built from these rows. If isReset is
                    // also set at that point, resetData puts the same rows in again.
                    if (billAdapter == null) {
                        billAdapter = new OldBillAdapter(OldBillActivity.this,billRecordBean.rows);
                        lvBill.setAdapter(billAdapter);
                    }
                    if (isLoadMore) {
                        billAdapter.addData(billRecordBean.rows);
                        isLoadMore = false;
                    }
                    if (isReset) {
                        billAdapter.resetData(billRecordBean.rows);
                        isReset = false;
                    }
                    // Runs after every successful page, so each page decides whether another one
                    // can be requested.
                    checkHasMore(billRecordBean.rows);
                    ptrLvComplete();
                } else if (isLoadMore) {
                    OldBillActivity.this.toPage--;
                    isLoadMore = false;
                }
            }
        });
    }

    /**
     * 列表上拉加载更多
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;

    /**
     * 判断上拉加载更多数据
     *
     * @param infoDatas 数据源
     */
    private void checkHasMore(List<OldBillRecordBean.Rows> infoDatas) {
        // A page with 14 rows or fewer is taken as the last one. The footer is removed, a toast
        // says everything is loaded, and the scroll listener is cleared so toPage stops advancing.
        // A longer page shows the footer and reattaches the listener.
        if (infoDatas.size() <= 14) {
            lvBill.removeFooterView(footView);
            ToastUtils.showLongToast(this, "已加载所有数据");
            mPullListView.setOnListViewScrollToBottomListener(null);
        } else {
            footView.setVisibility(View.VISIBLE);
            mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
        }
    }

    /**
     * 完成上拉加载更多和下拉刷新
     */
    private void ptrLvComplete() {
        mPullListView.onPullUpRefreshComplete();
        mPullListView.onPullDownRefreshComplete();
    }
}
