/*
 * Shows a paged list of service flow records for the logged-in user. Pulling down reloads page 1,
 * and scrolling to the bottom loads the next page. getDate posts a query for the current page. Its
 * response either replaces the adapter's rows and toggles the empty view, or appends them on
 * load-more, and a failed load-more rolls the page number back. The page and isLoadMore fields are
 * shared state: the pull and scroll callbacks set them before each request, and the response
 * handlers clear isLoadMore when it finishes. initData reads the pull list that initView has
 * looked up.
 */
package com.wellebex.newlandian;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.WaterflowBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class WaterflowActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener{
    private TextView btn_head_left_text;
    private PullToRefreshListView mPullListView;
    private View emptyView;                             // 空view
    private ListView mListView;
    /**
     * Formats the time shown as the list's last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * One-based page sent with each query; raised before a load-more and lowered again if that
     * request fails.
     */
    protected int page = 1;
    /**
     * Tells the response handlers whether to append rows or replace them, and suppresses the
     * loading dialog.
     */
    private boolean isLoadMore = false; //是否是加载更多
    private MyAdapter myAdapter;
    /**
     * Holds only the page from the last response; the adapter keeps the accumulated rows.
     */
    private List<WaterflowBean> datas;
    /**
     * Built in initView but attached to the list only after a response brings back more than nine
     * records.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;//上拉加载监听



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterflow);
        setTitleBarNew("服务流水");
        showBackBlue();
        initView();
    }

    private void initView() {
        btn_head_left_text = (TextView)findViewById(R.id.btn_head_left_text);
        btn_head_left_text.setText("返回");
        emptyView = findViewById(R.id.empty_view);
        mPullListView = (PullToRefreshListView)findViewById(R.id.listview);
        mPullListView.setOnRefreshListener(this);
        setLastUpdateTime();//刷新时间更新
        // Pull-up loading is switched off, so further pages come from the scroll-to-bottom
        // listener.
        mPullListView.setPullLoadEnabled(false);

        mPullListView.setPullRefreshEnabled(true);


        // Does the same as onPullUpToRefresh: advance the page, mark the request as load-more, and
        // fetch.
        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                page++;
                isLoadMore = true;
                getDate();
            }
        };

    }

    @Override
    public void initData() {
        super.initData();
        mListView = mPullListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        myAdapter = new MyAdapter(this);
        mListView.setAdapter(myAdapter);
        // First fetch: isLoadMore is still false, so the dialog shows and the response replaces
        // the rows.
        getDate();
    }

    protected void getDate() {
        // The query carries the current page and the logged-in user id as text.
        String params = HttpTool.queryWaterflow(this.page,BaseApplication.getLoginData().row.id+"");
        // Appending a page shows no blocking dialog; first loads and refreshes do.
        if (!isLoadMore){
            showLoadingDialog();
        }
        HttpTool.post("https://sh.shop-service.example//app/project/getServiceFlow.htm?params=" + params, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Undoes the page increment from the scroll or pull-up callback, so the next
                // attempt asks for the same page again.
                if (isLoadMore){
                    page--;
                }
                isLoadMore = false;
                hideLoadingDialog();
                // Stops the pull-down indicator after a failure.
                mPullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                try {
                    // On a JSON error the assignment is skipped and datas keeps the previous
                    // response's page.
                    datas = HttpTool.getWaterflow(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A first load or refresh replaces the rows, and the empty view shows when the
                // page is null or has no items.
                if (!isLoadMore) {//如果不是加载更多重置
                    myAdapter.resetData(datas);
                    if (datas != null && datas.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }else {
                    myAdapter.addData(datas);
                }
                // 不足一页时不再监听滑到底部
                if (datas == null || datas.size() <= 9) {
                    // Nine or fewer items count as the last page. For example, a page of 10 keeps
                    // the listener so reaching the bottom requests page+1, while a page of 9
                    // detaches it.
                    mPullListView.setOnListViewScrollToBottomListener(null);
                } else {
                    mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                }
                // Both indicators are stopped, whichever gesture started the request.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                setLastUpdateTime();// 更新刷新时间
                // Cleared last, so the next request replaces rows unless a callback sets it again.
                isLoadMore = false;
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Back to the first page; isLoadMore stays false, so the response replaces the list.
        page = 1;
        getDate();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same steps as the scroll-to-bottom listener.
        page++;
        isLoadMore = true;
        getDate();
    }

    // 刷新更新时间
    private void setLastUpdateTime() {
        // Uses the current time, so the label shows when the list last loaded or was set up.
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        mPullListView.setLastUpdatedLabel(text);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Caches the six text views of a flow row so a recycled view skips the id lookups.
     */
    private class ViewHolder{
        TextView position;
        TextView tv_water_service;
        TextView tv_water_number;
        TextView tv_water_time;
        TextView tv_water_price;
        TextView tv_water_profit;

    }

    /**
     * Renders one record per row from the items the activity passes through resetData and addData.
     */
    class MyAdapter extends BaseListAdapter {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        public MyAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Each item is cast to WaterflowBean, so every row the adapter holds must be of that
            // type.
            WaterflowBean item = (WaterflowBean) getItem(position);
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_waterflow,
                        null);
                holder.position = (TextView) view.findViewById(R.id.position);
                holder.tv_water_service =  (TextView) view.findViewById(R.id.tv_water_service);
                holder.tv_water_number =  (TextView) view.findViewById(R.id.tv_water_number);
                holder.tv_water_time =  (TextView) view.findViewById(R.id.tv_water_time);
                holder.tv_water_price =  (TextView) view.findViewById(R.id.tv_water_price);
                holder.tv_water_profit =  (TextView) view.findViewById(R.id.tv_water_profit);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // createTime is read as epoch milliseconds and printed in the same pattern as the
            // update label.
            String date = simpleDateFormat.format(new Date(item.createTime));
            // Rows are numbered from 1, so position 0 shows "1".
            holder.position.setText(""+(position+1));
            holder.tv_water_service.setText("服务： "+item.serviceName);
            holder.tv_water_number.setText("单号： "+item.orderNo);
            holder.tv_water_time.setText("时间： "+date);
            // Price and commission are printed as received, each followed by its unit suffix.
            holder.tv_water_price.setText("价格： "+item.totalPrice+"元");
            holder.tv_water_profit.setText("收益： "+item.commission+"元");
            return view;
        }
    }

}
