/*
 * Shows the line items of one order, grouped into sections by item status, with a footer giving
 * the total and any discount. initData reads orderId and derateAmount from the intent and starts
 * the request. A 200 response merges the items into orderDetails, skipping ids already held.
 * sortData then buckets them by itemsStatus into map, keyed by a status label, and appends labels
 * to keyList in order of first appearance. The adapter counts rows from map, finds each row's
 * label through keyList and shows that group in a nested list. updateTotal finishes by summing
 * every item's totalPrice and showing or hiding the discount row.
 */
package com.wellebex.shop.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.OrderDetailsList;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.view.LayoutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderDetailActivity extends BaseActivity {
    /**
     * UI
     */
    private TextView mTVAllPay = null, mTVDerate = null;
    /**
     * One row per status group; the footer with the totals is attached below the rows.
     */
    private ListView mListView;
    //定义一个LayoutInflate
    private LayoutInflater mInflater;
    private View headView;
    private View footerView;
    /**
     * Footer row for the discount, hidden by updateTotal when derateAmount is below 0.5.
     */
    private View llDerateAmount;
    /**
     * Created on the first response that yields at least one status group, and only refreshed
     * after that.
     */
    public MyListViewAdapter mylistAdapter = null;
    /**
     * data
     */
    public List<OrderDetailsList.OrderDetails> orderDetails = null;
    private LoadingDialog loading;
    private int orderId = 0;
    //优惠的金额
    private double derateAmount = 0.0;

    /**
     * Status label to the items in that status; sortData replaces an entry whenever its bucket is
     * non-empty and never removes one.
     */
    private HashMap<String, ArrayList<OrderDetailsList.OrderDetails>> map = new HashMap<String, ArrayList<OrderDetailsList.OrderDetails>>();
    /**
     * Labels in the order sortData first meets each status; the adapter looks up row N's label
     * here at index N.
     */
    private ArrayList<String> keyList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_details);
        setTitleBar(R.string.shop_order_detail);
        showBack();

        mListView = (ListView) findViewById(R.id.listview);
        //去掉右边滑条
        mListView.setVerticalScrollBarEnabled(false);
        //去掉下边滑条
        mListView.setHorizontalScrollBarEnabled(false);

        mInflater = LayoutInflater.from(this);
        headView = mInflater.inflate(R.layout.head_list_order_detail, null, false);

        footerView = mInflater.inflate(R.layout.foot_list_order_detail, null, false);
        mTVAllPay = (TextView) footerView.findViewById(R.id.tv_all_pay);
        llDerateAmount = (LinearLayout) footerView.findViewById(R.id.llDerateAmount);
        mTVDerate = (TextView) footerView.findViewById(R.id.tv_derate);
        // The footer is added before any adapter is set, since older ListView versions reject
        // addFooterView after setAdapter.
        mListView.addFooterView(footerView);

    }

    @Override
    public void initData() {
        loading = new LoadingDialog(this, R.style.dialog);

        Intent i = getIntent();
        // A missing extra leaves orderId at 0 and derateAmount at 0, so the request is still sent
        // and the discount row stays hidden.
        orderId = i.getIntExtra("orderId", 0);
        derateAmount = i.getDoubleExtra("derateAmount", 0);
        getOrderData();
    }

    /**
     * Shows the loading dialog, then sends a GET whose params query value is the JSON object, for
     * example params={"orderId":42} for order 42.
     */
    private void getOrderData() {
        loading.show();

        //请求数据
        JSONObject data = new JSONObject();
        try {
            data.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.get("https://api.shop.example/app/supply/orderDetail.htm?params=" + data.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog is only dismissed; the list and totals keep
                // whatever they showed before.
                loading.dismiss();
            }

            @Override
            public void onResponse(String response) {
                LogUtils.d("minminmin", "resp=" + response);
                loading.dismiss();

                OrderDetailsList orderData = HttpTool.parseJson(response, OrderDetailsList.class);
                // Any status other than 200 is ignored: the dialog closes and nothing on screen
                // changes.
                if (orderData.status == 200) {
                    // 正常返回 status=200
                    boolean sameId = false;
                    if (orderDetails == null) {
                        // The first response's list is used as it is and becomes the list that
                        // later responses append to.
                        orderDetails = orderData.orderDetail;
                    } else {
                        List<OrderDetailsList.OrderDetails> newDetails = orderData.orderDetail;
                        // A later empty response returns early, which also skips regrouping, the
                        // adapter refresh and the total update.
                        if (newDetails.size() == 0) {
                            return;
                        }
                        // Each new item is compared by id with every held item; with held ids
                        // {1,2} and new ids {2,3}, only item 3 is appended.
                        for (int i = 0; i < newDetails.size(); i++) {
                            for (OrderDetailsList.OrderDetails newInfo : orderDetails) {
                                if (newInfo.id == newDetails.get(i).id) {
                                    sameId = true;
                                    break;
                                }
                            }
                            //当前数据没有重复，没有被过滤的话，就添加进去
                            if (sameId == false) {
                                orderDetails.add(newDetails.get(i));
                            }
                            // Reset so the duplicate check for the next new item starts fresh.
                            sameId = false;
                        }
                    }
                    sortData();

                    // The adapter is attached only if some item had a status from 0 to 8;
                    // otherwise the list stays empty, though the total is still updated.
                    if(map.size()>0){
                        if (mylistAdapter == null) {
                            mylistAdapter = new MyListViewAdapter();
                            mListView.setAdapter(mylistAdapter);
                            mylistAdapter.notifyDataSetChanged();
                        } else {
                            mylistAdapter.notifyDataSetChanged();
                        }
                    }
                    updateTotal();
                }
            }
        });

    }

    /**
     * 更新合计金额
     */
    public void updateTotal() {
        // Sums totalPrice over every held item, whatever its status; items priced 12.5 and 7.25
        // show "19.75 元".
        double totalAmount = 0.0;
        for (OrderDetailsList.OrderDetails orderDetail : orderDetails) {
            totalAmount = totalAmount + orderDetail.totalPrice;
        }
        mTVAllPay.setText(totalAmount+" 元");
        // Discounts under 0.5 are treated as none, and the row is hidden.
        if(derateAmount<0.5){
            llDerateAmount.setVisibility(View.GONE);
        }else{
            llDerateAmount.setVisibility(View.VISIBLE);
            // The int cast truncates to two decimals, so 3.456 becomes 345 and then 3.45, shown as
            // "3.45 元".
            mTVDerate.setText((int) (derateAmount * 100) / 100.0+" 元");
        }
    }

    /**
     * 数据分类
     */
    private void sortData() {
        // With no items, map and keyList are left unchanged.
        if (orderDetails == null || orderDetails.size() == 0) {
            return;
        }

        // One bucket per status code 0 to 8; each is rebuilt from the full orderDetails on every
        // call.
        ArrayList<OrderDetailsList.OrderDetails> waitData = new ArrayList<OrderDetailsList.OrderDetails>();
        ArrayList<OrderDetailsList.OrderDetails> noSureData = new ArrayList<OrderDetailsList.OrderDetails>();
        ArrayList<OrderDetailsList.OrderDetails> autoSureData = new ArrayList<OrderDetailsList.OrderDetails>();
        ArrayList<OrderDetailsList.OrderDetails> dispatchData = new ArrayList<OrderDetailsList.OrderDetails>();
        ArrayList<OrderDetailsList.OrderDetails> sureData = new ArrayList<OrderDetailsList.OrderDetails>();
        ArrayList<OrderDetailsList.OrderDetails> refundData = new ArrayList<OrderDetailsList.OrderDetails>();
        ArrayList<OrderDetailsList.OrderDetails> disStartData = new ArrayList<OrderDetailsList.OrderDetails>();
        ArrayList<OrderDetailsList.OrderDetails> cancelData = new ArrayList<OrderDetailsList.OrderDetails>();
        ArrayList<OrderDetailsList.OrderDetails> examineData = new ArrayList<OrderDetailsList.OrderDetails>();

        for (OrderDetailsList.OrderDetails trueData : orderDetails) {
            if (trueData.itemsStatus == 7) {//7-即将自动确认收货；
                // addKey runs only when a bucket gets its first item, so within one call each
                // label is appended once; items with statuses [1,7,1] append the label for 1, then
                // the label for 7.
                if (waitData.size() == 0) {
                    addKey(trueData.itemsStatus);
                }
                waitData.add(trueData);
            } else if (trueData.itemsStatus == 1) {//1-配送中；
                if (dispatchData.size() == 0) {
                    addKey(trueData.itemsStatus);
                }
                dispatchData.add(trueData);
            } else if (trueData.itemsStatus == 0) {//0-未受理；
                if (noSureData.size() == 0) {
                    addKey(trueData.itemsStatus);
                }
                noSureData.add(trueData);
            } else if (trueData.itemsStatus == 8) {//8-已自动确认收货；
                if (autoSureData.size() == 0) {
                    addKey(trueData.itemsStatus);
                }
                autoSureData.add(trueData);
            } else if (trueData.itemsStatus == 2) {//2-确认收货；
                if (sureData.size() == 0) {
                    addKey(trueData.itemsStatus);
                }
                sureData.add(trueData);
            } else if (trueData.itemsStatus == 3) {//3-商家退货；
                if (refundData.size() == 0) {
                    addKey(trueData.itemsStatus);
                }
                refundData.add(trueData);
            } else if (trueData.itemsStatus == 4) {//4-缺货；
                if (disStartData.size() == 0) {
                    addKey(trueData.itemsStatus);
                }
                disStartData.add(trueData);
            } else if (trueData.itemsStatus == 5) {//5-已取消订单；
                if (cancelData.size() == 0) {
                    addKey(trueData.itemsStatus);
                }
                cancelData.add(trueData);
            } else if (trueData.itemsStatus == 6) {//6-退货审核；
                if (examineData.size() == 0) {
                    addKey(trueData.itemsStatus);
                }
                examineData.add(trueData);
            }
        }

        // Only non-empty buckets are stored, and each replaces any earlier list under the same
        // label.
        if (waitData.size() > 0) {
            LogUtils.d("minminmin", "即将自动确认收货：" + waitData.size());
            map.put("即将自动确认收货", waitData);
        }
        if (dispatchData.size() > 0) {
            LogUtils.d("minminmin", "添加配送中：" + dispatchData.size());
            map.put("配送中", dispatchData);
        }
        if (noSureData.size() > 0) {
            LogUtils.d("minminmin", "添加未受理：" + noSureData.size());
            map.put("未受理", noSureData);
        }
        if (autoSureData.size() > 0) {
            LogUtils.d("minminmin", "已自动确认收货：" + autoSureData.size());
            map.put("已自动确认收货", autoSureData);
        }
        if (sureData.size() > 0) {
            LogUtils.d("minminmin", "添加确认收货：" + sureData.size());
            map.put("确认收货", sureData);
        }
        if (refundData.size() > 0) {
            LogUtils.d("minminmin", "添加商家退货：" + refundData.size());
            map.put("商家退货", refundData);
        }
        if (disStartData.size() > 0) {
            LogUtils.d("minminmin", "添加未受理：" + disStartData.size());
            map.put("缺货", disStartData);
        }
        if (cancelData.size() > 0) {
            LogUtils.d("minminmin", "添加已取消订单：" + cancelData.size());
            map.put("已取消订单", cancelData);
        }
        if (examineData.size() > 0) {
            LogUtils.d("minminmin", "添加退货审核：" + examineData.size());
            map.put("退货审核", examineData);
        }
    }

    //(订单状态(7-即将自动确认收货；1-配送中；0-未受理；
    // 8-已自动确认收货；2-确认收货；3-商家退货；4-缺货；5-已取消订单，6-退货审核)),
    private void addKey(int status) {
        if (status == 7) {
            keyList.add("即将自动确认收货");
        } else if (status == 1) {
            keyList.add("配送中");
        } else if (status == 0) {
            keyList.add("未受理");
        } else if (status == 8) {
            keyList.add("已自动确认收货");
        } else if (status == 2) {
            keyList.add("确认收货");
        } else if (status == 3) {
            keyList.add("商家退货");
        } else if (status == 4) {
            keyList.add("缺货");
        } else if (status == 5) {
            keyList.add("已取消订单");
        } else if (status == 6) {
            keyList.add("退货审核");
        }
    }

    class MyListViewAdapter extends BaseAdapter {
        public MyListViewAdapter() {
        }

        @Override
        public int getCount() {
            // One row per status group held in map.
            return map.size();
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
            ViewHolder viewHolder = null;
            // The row layout is inflated once and its nested list is cached in the tag, so
            // recycled rows skip the findViewById call.
            if (convertView == null) {//如果convertView为空
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_list_order_details, null);
                viewHolder.layoutList = (LayoutListView) convertView.findViewById(R.id.layout_list);
                convertView.setTag(viewHolder);//给View添加一个格外的数据
            } else {

                viewHolder = (ViewHolder) convertView.getTag();

            }

            // The label is found by position in keyList, and each bind builds a new
            // DetailListAdapter over that group's items.
            String key = keyList.get(position);
            viewHolder.layoutList.setAdapter(new DetailListAdapter(ShopOrderDetailActivity.this, map.get(key)));

            return convertView;
        }

    }

    /**
     * status is never assigned in this class; only layoutList is filled when a row is created.
     */
    class ViewHolder {
        TextView status;
        LayoutListView layoutList;
    }


}
