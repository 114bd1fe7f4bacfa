/*
 * Shows a paged, pull-to-refresh list of orders from the order-list endpoint and lets the user
 * open each order in a details screen. onCreateView, the reload button, pull-down and pull-up all
 * end in getData, which posts userId, orderType 1 and the current page. The response either builds
 * a new adapter, when orders is null, or merges the new orders into the existing list. The fields
 * page and orders are shared state: onLoadMore raises page before fetching, an error while online
 * lowers it again, and refush resets both so the next response rebuilds the adapter. Coming back
 * from the details screen with the refresh result code runs the same reset.
 */
package com.wellebex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.activity.ImportOrderDetailsCheckActivity;
import com.wellebex.adapter.OrderList;
import com.wellebex.dialog.DiaLogTools;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.utils.Constant;
import com.wellebex.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导入记录-配送中
 */
public class ImportRecordProcessFragment extends Fragment implements XListView.IXListViewListener {

    @CcInject(R.id.xlistview_yituijan)
    private XListView listView;
    /**
     * Empty-state panel. MyAdapter.getCount shows it when orders is an empty list and hides it
     * when orders has items, and havaNet hides it before retrying.
     */
    @CcInject(R.id.layout_no)
    private LinearLayout layout_no;
    @CcInject(R.id.tv_no)
    private TextView tv_no;
    @CcInject(R.id.img_no)
    private ImageView img_no;

    /**
     * Created only when a response arrives while orders is null. refush calls notifyDataSetChanged
     * on it only while orders is non-null, which means an adapter already exists.
     */
    private MyAdapter adapter;
    /**
     * Created in onCreateView. Only the error callback uses it, to dismiss it.
     */
    private MyDialog my;
    /**
     * One-based page number sent as pageNumber. onLoadMore raises it, a failure while online
     * lowers it if it is above 1, and refush sets it back to 1. For example, a failed pull-up from
     * page 2 asks for 3 and then returns to 2.
     */
    private int page = 1;
    private int searchStatus = 4;

    /**
     * Null means no list has been shown yet, so the next response builds a fresh adapter. Non-null
     * means responses append to this same list.
     */
    private List<OrderList.Order> orders = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_record_process, container, false);
        // Must run before the lines below, which use the injected listView.
        ViewUtils.inject(this, view);
        my = new MyDialog(getActivity(), R.style.dialog);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        getData(1);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // This must match the request code passed to startActivityForResult in
            // MyAdapter.getView. Its value 0x110 = 272 fits in the low 16 bits that support
            // fragments allow for request codes.
            case Constant.REQUEST_IMPORT_RECORD_PROCESS_CHECK:
                switch (resultCode) {
                    // RESPONSE_IMPORT_RECORD_PROCESS_CHECK reloads from page 1. The _NONE code and
                    // any other result code leave the list as it is.
                    case Constant.RESPONSE_IMPORT_RECORD_PROCESS_CHECK:
                        Log.v("MyDebug", "Refresh process order.");
                        refush();
                        break;
                    case Constant.RESPONSE_IMPORT_RECORD_PROCESS_CHECK_NONE:
                        Log.v("MyDebug", "NOT Refresh process order.");
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void stopXLAni() {
    }

    /**
     * Click handler for the reload view in the empty panel. It re-enables pull-up, which the
     * offline error path turns off, and fetches whatever page currently holds. page is not reset
     * here.
     */
    @OnClick(value = R.id.reload)
    public void havaNet(View s) {
        listView.setPullLoadEnable(true);
        layout_no.setVisibility(View.GONE);
        getData(1);
    }


    /**
     * The orderType argument is sent as is, and every call in this class passes 1. The page number
     * always comes from the page field, so callers set page first.
     */
    private void getData(int orderType) {
        JSONObject js = new JSONObject();
        try {
            js.put("userId", SomeData.clientID);
            js.put("orderType", orderType);
            js.put("pageNumber", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.post("http://app-server.example/app/supply/orderList.htm?params=" + js.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                my.dismiss();
                // The fragment may have been detached by the time the reply arrives. The calls
                // below need a Context, so they are skipped.
                if (getActivity() == null) {
                    return;
                }
                // When online, the failure is treated as a busy server: the page step is undone
                // and a warning dialog shown. When offline, pull-up loading is switched off
                // instead, and page keeps its value.
                if (NetWorkTool.isNetworkAvailable(getActivity())) {
                    // Undoes the increment from onLoadMore so the next pull-up asks for the same
                    // page again. Page 1 is never lowered to 0.
                    if (page > 1) {
                        page--;
                    }
                    onLoad();
                    DiaLogTools.showDiaLogWorn(getActivity(), getActivity().getString(R.string.net_busy));
                } else {
                    listView.setPullLoadEnable(false);
                    onLoad();
                }

                stopXLAni();
            }

            @Override
            public void onResponse(String arg0) {
                Log.v("MyDebug", "配送中 Response: " + arg0);

                Type type = new TypeToken<OrderList>() {
                }.getType();
                OrderList query = HttpTool.parseJson(arg0, type);
                List<OrderList.Order> list = query.orderList;

                // A null list is logged and the headers are stopped. The adapter is not
                // touched.
                if (list == null) {
                    Log.v("MyDebug", "无数据");
                    onLoad();
                } else {
                    Log.e("MyDebug", "未领取返回list,size=" + list.size());
                    // Branch for a later page, or a refresh that arrived while a list already
                    // exists: the new rows are merged into the list the adapter already reads.
                    if (orders != null && list.size() > 0) {
                        // append only orders that are not already in the list
                        boolean isDuplicate = false;
                        for (int i = 0; i < list.size(); i++) {
                            for (OrderList.Order order : orders) {
                                // Orders count as the same when their orderNo values compare
                                // equal.
                                if (order.orderNo == list.get(i).orderNo) {
                                    isDuplicate = true;
                                    break;
                                }
                            }
                            if (isDuplicate == false) {
                                orders.add(list.get(i));
                            } else {
                                // Resets the flag so the next incoming order is checked from
                                // scratch.
                                isDuplicate = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // A page with fewer than 10 orders is taken as the last one. For example,
                        // 7 orders on page 3 turn pull-up loading off.
                        if (list.size() < 10) {
                            listView.setPullLoadEnable(false);
                        }
                        onLoad();
                    }
                    // An empty page after the first one means there is nothing more to load.
                    if (orders != null && list.size() == 0) {
                        listView.setPullLoadEnable(false);
                        onLoad();
                    }
                    // First load after creation or refresh. In all three cases orders becomes the
                    // received list and a new adapter is set; only the pull-up setting differs.
                    if (orders == null) {
                        if (list.size() == 0) {
                            // An empty list still gets an adapter, so getCount sees an empty,
                            // non-null list and shows layout_no.
                            orders = list;
                            adapter = new MyAdapter();
                            listView.setAdapter(adapter);
                            tv_no.setText("没有订单");
                            listView.setPullLoadEnable(false);
                            onLoad();
                            return;
                        } else if (list.size() < 10) {
                            orders = list;
                            adapter = new MyAdapter();
                            listView.setAdapter(adapter);
                            listView.setPullLoadEnable(false);
                            onLoad();
                            return;
                        }
                        // Ten or more orders: more pages may exist, so pull-up stays on.
                        orders = list;
                        adapter = new MyAdapter();
                        listView.setAdapter(adapter);
                        listView.setPullLoadEnable(true);
                        onLoad();
                    }
                    stopXLAni();
                }
            }
        });

    }

    /**
     * Stops both the header and footer animations, whichever one started the load, after a 300 ms
     * delay. new Handler() uses the looper of the thread that calls onLoad.
     */
    private void onLoad() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }, 300);

    }

    @Override
    public void onRefresh() {
        refush();
    }

    /**
     * Clearing the list and setting orders to null makes getCount return 0, so the rows vanish at
     * once and the next response builds a new adapter. Pull-up is re-enabled before the reply, and
     * the reply may turn it off again.
     */
    private void refush() {
        if (orders != null) {
            orders.clear();
            orders = null;
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getData(1);
        listView.setPullLoadEnable(true);
    }

    /**
     * Raises page before the request, so getData sends the next page number. The reply merges into
     * orders.
     */
    @Override
    public void onLoadMore() {
        page++;
        getData(1);
    }

    /**
     * Reads the fragment's orders field directly, so a change to that list shows after
     * notifyDataSetChanged without building a new adapter.
     */
    class MyAdapter extends BaseAdapter {

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            // Also drives the empty panel. Null orders gives 0 and leaves the panel as it is, an
            // empty list shows it, and a non-empty list hides it.
            int size = 0;
            if (null != orders && orders.size() == 0) {
                layout_no.setVisibility(View.VISIBLE);
            } else if (null != orders) {
                layout_no.setVisibility(View.GONE);
                size = orders.size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHodler holder;

            // Declared final so the click listener below can capture the order of this row.
            final OrderList.Order order = orders.get(position);

            // Rows are recycled. A new row finds its views once and stores them in the tag; a
            // reused row reads them back.
            if (convertView == null) {
                holder = new ViewHodler();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_import_record_process, null);

                holder.tv_chulizhong_dingdanhao = (TextView) convertView.findViewById(R.id.tv_chulizhong_dingdanhao); // 订单号
                holder.tv_chulizhong_jin_e = (TextView) convertView.findViewById(R.id.tv_chulizhong_jin_e); // 订单金额
                holder.tv_chulizhong_date = (TextView) convertView.findViewById(R.id.tv_chulizhong_date); // 订单日期
                holder.tv_chulizhong_status = (TextView) convertView.findViewById(R.id.tv_chulizhong_status); // 订单状态
                holder.btn_check_order = (Button) convertView.findViewById(R.id.btn_check_order); // 查看订单

                convertView.setTag(holder);
            } else {
                holder = (ViewHodler) convertView.getTag();
            }

            // Concatenating with "" turns the value into text, so setText never takes a number as
            // a resource id.
            holder.tv_chulizhong_dingdanhao.setText("" + order.orderNo);
            holder.tv_chulizhong_jin_e.setText("" + order.totalPrice);
            holder.tv_chulizhong_date.setText(Constant.milliSecondToDate(order.orderTime));
            // Status 0, 1 and 2 each have their own label. Any other value, including negatives,
            // shows the finished label.
            if (order.orderStatus == 0) {
                holder.tv_chulizhong_status.setText("完成下单");
            } else if (order.orderStatus == 1) {
                holder.tv_chulizhong_status.setText("供货中");
            } else if (order.orderStatus == 2) {
                holder.tv_chulizhong_status.setText("部分确认收货");
            } else {
                holder.tv_chulizhong_status.setText("已完成");
            }

            // A new listener is set on every bind, so a recycled row opens the order it now shows,
            // not the one it showed before.
            holder.btn_check_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("orderId", order.id);
                    Log.v("MyDebug", "Check Order Details : " + order.id);
                    intent.setClass(getActivity(), ImportOrderDetailsCheckActivity.class);
                    // Started from the fragment rather than the activity, so the result comes back
                    // to this fragment's onActivityResult.
                    startActivityForResult(intent, Constant.REQUEST_IMPORT_RECORD_PROCESS_CHECK);
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the row views found once in getView, so recycled rows skip findViewById.
     */
    private class ViewHodler {
        TextView tv_chulizhong_dingdanhao;
        TextView tv_chulizhong_jin_e;
        TextView tv_chulizhong_date;
        TextView tv_chulizhong_status;
        Button btn_check_order;
    }
}
