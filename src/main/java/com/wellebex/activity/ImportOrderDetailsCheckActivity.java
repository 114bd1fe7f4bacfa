/*
 * Loads one order's item lines and splits them by status into up to six sections, and lets the
 * user confirm receipt of the checked lines or request that they be refused. onCreate reads
 * orderId from the intent and calls getOrderData. Each response replaces all six list fields and
 * shows or hides each section by whether its list is empty. Only lines with status 1 land in
 * orderDetails, the one list drawn with checkboxes; the check-all box and each row's checkbox
 * write the checked flag on those items, and both action buttons read it. ConfirmOrder and
 * RefuseOrder send the checked ids and then call getOrderData again to rebuild every section,
 * while back() reports through the result code whether an action was started.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.adapter.OrderDetailsList;
import com.wellebex.adapter.OrderDetailsList.OrderDetails;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.utils.Constant;
import com.wellebex.view.SweetAlertDialog;
import com.wellebex.xlistview.XListView;
import com.wellebex.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进货详情(确认验货,可以拒绝)
 */
public class ImportOrderDetailsCheckActivity extends Activity implements IXListViewListener {

    @CcInject(R.id.listview_import_order_details)
    private XListView listview_jinhuo_details;                // 可审核列表

    @CcInject(R.id.listview_import_order_details_not_process)
    private XListView listview_import_order_details_not_process;// 未处理的单
    @CcInject(R.id.listview_import_order_details_received)
    private XListView listview_import_order_details_received;// 已收货
    @CcInject(R.id.listview_import_order_details_refuse)
    private XListView listview_import_order_details_refuse;// 已拒绝的单
    @CcInject(R.id.listview_import_order_details_refuse_apply)
    private XListView listview_import_order_details_refuse_apply;// 申请拒绝
    @CcInject(R.id.listview_import_order_details_lack)
    private XListView listview_import_order_details_lack;// 发货少了
    @CcInject(R.id.layout_process)
    private LinearLayout layout_process;                    // 可审核布局
    @CcInject(R.id.layout_refuse)
    private LinearLayout layout_refuse;                        // 已拒绝布局
    @CcInject(R.id.layout_not_process)
    private LinearLayout layout_not_process;                // 未处理布局
    @CcInject(R.id.layout_received)
    private LinearLayout layout_received;                    // 已收货布局
    @CcInject(R.id.layout_refuse_apply)
    private LinearLayout layout_refuse_apply;                // 申请拒绝布局
    @CcInject(R.id.layout_lack)
    private LinearLayout layout_lack;                        // 发货少了布局

    @CcInject(R.id.text_no_items)
    private TextView text_no_items;            // 空列表

    @CcInject(R.id.check_all)
    private CheckBox check_all;

    @CcInject(R.id.btn_check_ok)
    private Button btn_check_ok;            // 确定
    @CcInject(R.id.btn_check_return)
    private Button btn_check_return;            // 拒绝

    /**
     * A new dialog is assigned here each time the refuse button passes the selection check, and
     * its listeners dismiss whichever dialog this field holds at that moment.
     */
    private SweetAlertDialog sweetAlertDialog;

    /**
     * Created on the first successful load that has status-1 lines, then kept and only notified on
     * later loads.
     */
    public MyListViewAdapter mylistAdapter = null;
    /**
     * Lines with status 1, the only ones that can be checked; null until the first status-200
     * response.
     */
    public List<OrderDetails> orderDetails = null;

    /**
     * Each adapter is created the first time its group is non-empty and reused afterwards.
     */
    public MyListViewOtherAdapter myRefusesAdapter = null;
    public MyListViewOtherAdapter myNotProcessAdapter = null;
    public MyListViewOtherAdapter myReceivedAdapter = null;
    public MyListViewOtherAdapter myRefusesApplyAdapter = null;
    public MyListViewOtherAdapter myLackAdapter = null;
    /**
     * Groups for status 3, 0, 2, 6 and 4 in this order, rebuilt in getOrderData on every
     * status-200 response.
     */
    public List<OrderDetails> orderRefuses = null;
    public List<OrderDetails> orderNotProcess = null;
    public List<OrderDetails> orderReceived = null;
    public List<OrderDetails> orderRefusesApply = null;
    public List<OrderDetails> orderLack = null;

    /**
     * Set back to 1 by onRefresh and increased by onLoadMore.
     */
    private int page = 1;
    /**
     * Taken from the "orderId" intent extra in onCreate; 0 when the extra is absent.
     */
    private int orderId = 0;
    /**
     * Read only by back() to choose the result code. Inside the two checkbox listeners a parameter
     * of the same name hides this field.
     */
    private boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ViewUtils.inject must run before any injected view is touched, and the lists and layouts
        // are set up before getOrderData so the response callback finds them ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_order_details_check);
        ViewUtils.inject(this);
        initData();

        // Pull-to-refresh and pull-to-load are switched off on all six lists.
        listview_jinhuo_details.setXListViewListener(this);
        listview_jinhuo_details.setPullLoadEnable(false);
        listview_jinhuo_details.setPullRefreshEnable(false);

        listview_import_order_details_refuse.setXListViewListener(this);
        listview_import_order_details_refuse.setPullLoadEnable(false);
        listview_import_order_details_refuse.setPullRefreshEnable(false);
        listview_import_order_details_not_process.setXListViewListener(this);
        listview_import_order_details_not_process.setPullLoadEnable(false);
        listview_import_order_details_not_process.setPullRefreshEnable(false);
        listview_import_order_details_received.setXListViewListener(this);
        listview_import_order_details_received.setPullLoadEnable(false);
        listview_import_order_details_received.setPullRefreshEnable(false);
        listview_import_order_details_refuse_apply.setXListViewListener(this);
        listview_import_order_details_refuse_apply.setPullLoadEnable(false);
        listview_import_order_details_refuse_apply.setPullRefreshEnable(false);
        listview_import_order_details_lack.setXListViewListener(this);
        listview_import_order_details_lack.setPullLoadEnable(false);
        listview_import_order_details_lack.setPullRefreshEnable(false);

        // Every section starts hidden, and getOrderData shows only the groups that turn out
        // non-empty.
        layout_process.setVisibility(View.GONE);
        layout_refuse.setVisibility(View.GONE);
        layout_not_process.setVisibility(View.GONE);
        layout_received.setVisibility(View.GONE);
        layout_refuse_apply.setVisibility(View.GONE);
        layout_lack.setVisibility(View.GONE);

        check_all.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips the loop when no status-1 lines are loaded, for example before the first
                // response arrives.
                if (orderDetails == null || orderDetails.size() == 0) {
                    return;
                }

                for (OrderDetails order : orderDetails) {
                    order.checked = check_all.isChecked();
                }
                // One notify redraws every row, and each row's getView then sets its box from the
                // item's checked flag.
                mylistAdapter.notifyDataSetChanged();
            }
        });

        // A missing extra gives 0, which is still sent as the order id.
        orderId = getIntent().getIntExtra("orderId", 0);
        getOrderData();
        stopXLAni();
    }

    /**
     * Called once from onCreate, after view injection and before the lists are configured.
     */
    public void initData() {

    }

    /***
     * 获取订单数据
     */
    private void getOrderData() {
        // The request body is {"orderId": n}, passed as the JSON text of the params query value; a
        // JSONException from put is only printed, which leaves the key out.
        JSONObject js = new JSONObject();
        try {
            js.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.v("MyDebug", "GetUrl" + "http://api.example/app/supply/orderDetail.htm?params=" + js.toString());
        HttpTool.get("http://api.example/app/supply/orderDetail.htm?params=" + js.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only stops the main list's animations, and every list and
                // section stays as it was.
                stopXLAni();
            }

            @Override
            public void onResponse(String response) {
                Log.v("MyDebug", "resp=" + response);
                OrderDetailsList parseJson = HttpTool.parseJson(response,
                        OrderDetailsList.class);

                if (parseJson.status == 200) {
                    // Each successful response builds new lists. MyListViewAdapter reads the
                    // orderDetails field on every call and sees the new list. Each
                    // MyListViewOtherAdapter is handed its new list below.
                    orderDetails = new ArrayList<>();
                    orderRefuses = new ArrayList<>();
                    orderNotProcess = new ArrayList<>();
                    orderReceived = new ArrayList<>();
                    orderRefusesApply = new ArrayList<>();
                    orderLack = new ArrayList<>();

                    // A missing orderDetail array is treated as empty, so a status-200 reply with
                    // no lines still replaces every group with an empty list.
                    List<OrderDetails> tmpCollectMessage = parseJson.orderDetail;
                    if (tmpCollectMessage == null) {
                        tmpCollectMessage = new ArrayList<>();
                    }

                    // An empty list leaves every group empty, so the sections below are hidden.
                    if (tmpCollectMessage.size() == 0) {
                        Log.v("MyDebug", "读取的列表为空：");
                    }

                    // 按货品状态分组
                    for (int i = 0; i < tmpCollectMessage.size(); i++) {
                        if (tmpCollectMessage.get(i).itemsStatus == 1) {
                            Log.v("MyDebug", "add order " + tmpCollectMessage.get(i).goodsName);
                            orderDetails.add(tmpCollectMessage.get(i));

                        } else if (tmpCollectMessage.get(i).itemsStatus == 3) {
                            Log.v("MyDebug", "add refuse " + tmpCollectMessage.get(i).goodsName);
                            orderRefuses.add(tmpCollectMessage.get(i));

                        } else if (tmpCollectMessage.get(i).itemsStatus == 0) {
                            Log.v("MyDebug", "add not process " + tmpCollectMessage.get(i).goodsName);
                            orderNotProcess.add(tmpCollectMessage.get(i));

                        } else if (tmpCollectMessage.get(i).itemsStatus == 2) {
                            Log.v("MyDebug", "add on received " + tmpCollectMessage.get(i).goodsName);
                            orderReceived.add(tmpCollectMessage.get(i));

                        } else if (tmpCollectMessage.get(i).itemsStatus == 6) {
                            Log.v("MyDebug", "add refuse apply " + tmpCollectMessage.get(i).goodsName);
                            orderRefusesApply.add(tmpCollectMessage.get(i));

                        } else if (tmpCollectMessage.get(i).itemsStatus == 4) {
                            Log.v("MyDebug", "add lack " + tmpCollectMessage.get(i).goodsName);
                            orderLack.add(tmpCollectMessage.get(i));

                        } else if (tmpCollectMessage.get(i).itemsStatus == 7) {
                            Log.v("MyDebug", "add none " + tmpCollectMessage.get(i).goodsName);
                        }

                    }
                }

                // Before the first status-200 reply the lists are still null, so this ends the
                // update; after a later non-200 reply the lists from the previous load are shown
                // again.
                if (orderDetails == null || orderRefuses == null || orderNotProcess == null) {
                    stopXLAni();
                    return;
                }
                // Every block below follows the same pattern: show the section if its group has
                // lines, create and attach the adapter the first time, otherwise notify it, and
                // hide the section when the group is empty.
                if (orderDetails.size() > 0) {
                    layout_process.setVisibility(View.VISIBLE);
                    text_no_items.setVisibility(View.GONE);

                    if (mylistAdapter == null) {
                        mylistAdapter = new MyListViewAdapter();
                        listview_jinhuo_details.setAdapter(mylistAdapter);
                        mylistAdapter.notifyDataSetChanged();

                        // The list height is measured only when an adapter is first attached;
                        // later loads notify the adapter without measuring again.
                        setListViewHeightBasedOnChildren(listview_jinhuo_details, mylistAdapter);
                    } else {
                        mylistAdapter.notifyDataSetChanged();
                    }

                } else {
                    // text_no_items is hidden whether or not there are status-1 lines.
                    text_no_items.setVisibility(View.GONE);
                    layout_process.setVisibility(View.GONE);

                }
                if (orderRefuses.size() > 0) {
                    layout_refuse.setVisibility(View.VISIBLE);

                    if (myRefusesAdapter == null) {
                        myRefusesAdapter = new MyListViewOtherAdapter(orderRefuses);
                        listview_import_order_details_refuse.setAdapter(myRefusesAdapter);
                        myRefusesAdapter.notifyDataSetChanged();

                        setListViewHeightBasedOnChildren(listview_import_order_details_refuse, myRefusesAdapter);
                    } else {
                        // The adapter still holds the list from the previous load, so it must be
                        // pointed at the new list before notifying or it would keep showing the
                        // old lines.
                        myRefusesAdapter.list = orderRefuses;
                        myRefusesAdapter.notifyDataSetChanged();
                    }
                } else {
                    layout_refuse.setVisibility(View.GONE);
                }

                if (orderNotProcess.size() > 0) {
                    layout_not_process.setVisibility(View.VISIBLE);

                    if (myNotProcessAdapter == null) {
                        myNotProcessAdapter = new MyListViewOtherAdapter(orderNotProcess);
                        listview_import_order_details_not_process.setAdapter(myNotProcessAdapter);
                        myNotProcessAdapter.notifyDataSetChanged();

                        setListViewHeightBasedOnChildren(listview_import_order_details_not_process,
                                myNotProcessAdapter);
                    } else {
                        myNotProcessAdapter.list = orderNotProcess;
                        myNotProcessAdapter.notifyDataSetChanged();
                    }
                } else {
                    layout_not_process.setVisibility(View.GONE);
                }

                if (orderReceived.size() > 0) {
                    layout_received.setVisibility(View.VISIBLE);

                    if (myReceivedAdapter == null) {
                        myReceivedAdapter = new MyListViewOtherAdapter(orderReceived);
                        listview_import_order_details_received.setAdapter(myReceivedAdapter);
                        myReceivedAdapter.notifyDataSetChanged();

                        setListViewHeightBasedOnChildren(listview_import_order_details_received,
                                myReceivedAdapter);
                    } else {
                        myReceivedAdapter.list = orderReceived;
                        myReceivedAdapter.notifyDataSetChanged();
                    }
                } else {
                    layout_received.setVisibility(View.GONE);
                }

                if (orderRefusesApply.size() > 0) {
                    layout_refuse_apply.setVisibility(View.VISIBLE);

                    if (myRefusesApplyAdapter == null) {
                        myRefusesApplyAdapter = new MyListViewOtherAdapter(orderRefusesApply);
                        listview_import_order_details_refuse_apply.setAdapter(myRefusesApplyAdapter);
                        myRefusesApplyAdapter.notifyDataSetChanged();

                        setListViewHeightBasedOnChildren(listview_import_order_details_refuse_apply,
                                myRefusesApplyAdapter);
                    } else {
                        myRefusesApplyAdapter.list = orderRefusesApply;
                        myRefusesApplyAdapter.notifyDataSetChanged();
                    }
                } else {
                    layout_refuse_apply.setVisibility(View.GONE);
                }

                if (orderLack.size() > 0) {
                    layout_lack.setVisibility(View.VISIBLE);

                    if (myLackAdapter == null) {
                        myLackAdapter = new MyListViewOtherAdapter(orderLack);
                        listview_import_order_details_lack.setAdapter(myLackAdapter);
                        myLackAdapter.notifyDataSetChanged();

                        setListViewHeightBasedOnChildren(listview_import_order_details_lack, myLackAdapter);
                    } else {
                        myLackAdapter.list = orderLack;
                        myLackAdapter.notifyDataSetChanged();
                    }
                } else {
                    layout_lack.setVisibility(View.GONE);
                }

                // Only the main list's animations are stopped, whichever sections changed.
                stopXLAni();
            }
        });
    }

    /**
     * Stops the refresh and load-more indicators on listview_jinhuo_details only. onCreate also
     * calls this right after sending the first request, before any reply.
     */
    private void stopXLAni() {
        listview_jinhuo_details.stopRefresh();
        listview_jinhuo_details.stopLoadMore();
    }

    @OnClick(R.id.title_return)
    public void back(View view) {
        // RESPONSE_IMPORT_RECORD_PROCESS_CHECK is returned once a confirm or refuse was started on
        // this screen, and RESPONSE_IMPORT_RECORD_PROCESS_CHECK_NONE otherwise.
        if (isChecked) {
            setResult(Constant.RESPONSE_IMPORT_RECORD_PROCESS_CHECK);// 改变列表
        } else {
            setResult(Constant.RESPONSE_IMPORT_RECORD_PROCESS_CHECK_NONE);
        }
        finish();
    }

    @OnClick(R.id.btn_check_ok)
    public void check_ok(View view) {
        // Counts the checked status-1 lines. A null list, meaning no successful load yet, counts
        // as zero and shows the toast.
        int checkedNum = 0;
        if (orderDetails != null) {
            for (OrderDetails order : orderDetails) {
                if (order.checked) {
                    checkedNum++;
                }
            }
        }

        if (checkedNum == 0) {
            Toast.makeText(ImportOrderDetailsCheckActivity.this, "无选择订单", Toast.LENGTH_SHORT).show();
        } else {
            // isChecked is set before the request is sent. Once either button gets past the
            // empty-selection check, back() reports the changed result even if the request fails.
            isChecked = true;
            ConfirmOrder();
        }
    }

    @OnClick(R.id.btn_check_return)
    public void check_return(View view) {
        // Uses the same count as check_ok, but a nonzero count leads to a confirmation dialog
        // instead of an immediate request.
        int checkedNum = 0;
        if (orderDetails != null) {
            for (OrderDetails order : orderDetails) {
                if (order.checked) {
                    checkedNum++;
                }
            }
        }

        if (checkedNum == 0) {
            Toast.makeText(ImportOrderDetailsCheckActivity.this, "无选择订单", Toast.LENGTH_SHORT).show();
        } else {
            // This is set before the dialog is shown, so cancelling the dialog still makes back()
            // report the changed result.
            isChecked = true;
            dialogForRefuse();
        }
    }

    private void dialogForRefuse() {
        // Builds a new warning-style dialog on each call, with its title hidden.
        sweetAlertDialog = new SweetAlertDialog(ImportOrderDetailsCheckActivity.this, SweetAlertDialog.WARNING_TYPE);

        sweetAlertDialog.setTitleGone(true);

        sweetAlertDialog.setContentText("你确定要申请拒收所选货品吗？").showCancelButton(true).setCancelClickListener(
                new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Cancel only closes the dialog: no request is sent and isChecked stays
                        // true.
                        sweetAlertDialog.dismiss();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // Dismiss first, then send; RefuseOrder reads the checked flags as they stand when
                // Confirm is tapped.
                sweetAlertDialog.dismiss();
                RefuseOrder();
            }
        });

        sweetAlertDialog.show();
    }

    /**
     * 确定审核
     */
    private void ConfirmOrder() {
        String ids = "";
        JSONObject js = new JSONObject();
        try {
            js.put("userId", SomeData.clientID);
            for (OrderDetails order : orderDetails) {
                if (order.checked) {
                    ids += order.id + ",";
                }
            }

            js.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("MyDebug", "GetUrl=" + "http://api.example/app/supply/confirmReceipt.htm?params=" + js.toString());

        HttpTool.get("http://api.example/app/supply/confirmReceipt.htm?params=" + js.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failed request the lines are loaded again so the sections match the
                // server's current state.
                stopXLAni();
                getOrderData();
            }

            @Override
            public void onResponse(String response) {
                Log.v("MyDebug", "resp=" + response);
                OrderDetailsList parseJson = HttpTool.parseJson(response,
                        OrderDetailsList.class);

                // On status 200, returned lines whose id is not yet in orderDetails are appended,
                // so a line never appears twice. For example, ids [12, 15] merged with reply ids
                // [15, 20] give [12, 15, 20].
                if (parseJson.status == 200) {
                    if (orderDetails == null) {
                        orderDetails = parseJson.orderDetail;
                    } else {
                        // When the reply has no array, the order is reloaded and the handler stops
                        // here.
                        if (parseJson.orderDetail == null) {
                            stopXLAni();
                            getOrderData();
                            return;
                        }

                        List<OrderDetails> tmpCollectMessage = parseJson.orderDetail;
                        // An empty reply array returns at once, so this path does not call
                        // getOrderData.
                        if (tmpCollectMessage.size() == 0) {
                            return;
                        }

                        for (int i = 0; i < tmpCollectMessage.size(); i++) {
                            boolean isDuplicate = false;
                            for (OrderDetails order : orderDetails) {
                                if (order.id == tmpCollectMessage.get(i).id) {
                                    isDuplicate = true;
                                    break;
                                }
                            }

                            if (isDuplicate == false) {
                                orderDetails.add(tmpCollectMessage.get(i));
                            }
                        }
                    }

                    if (orderDetails.size() > 0) {

                        if (mylistAdapter == null) {
                            mylistAdapter = new MyListViewAdapter();
                            listview_jinhuo_details.setAdapter(mylistAdapter);
                            mylistAdapter.notifyDataSetChanged();
                        } else {
                            mylistAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Whatever the status, this reload replaces orderDetails and every group with
                // fresh lists, so the merge above only lasts until that reply arrives.
                stopXLAni();
                getOrderData();
            }

        });
    }

    /**
     * 拒绝
     */
    private void RefuseOrder() {
        // Builds the same userId and ids params as ConfirmOrder from the checked flags; only the
        // endpoint differs.
        String ids = "";
        JSONObject js = new JSONObject();
        try {
            js.put("userId", SomeData.clientID);
            for (OrderDetails order : orderDetails) {
                if (order.checked) {
                    ids += order.id + ",";
                }
            }

            js.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("MyDebug", "GetUrl=" + "http://api.example/app/supply/refuseReceipt.htm?params=" + js.toString());

        HttpTool.get("http://api.example/app/supply/refuseReceipt.htm?params=" + js.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopXLAni();
                getOrderData();
            }

            @Override
            public void onResponse(String response) {

                Log.v("MyDebug", "resp=" + response);
                OrderDetailsList parseJson = HttpTool.parseJson(response,
                        OrderDetailsList.class);

                if (parseJson.status == 200) {
                    if (orderDetails == null) {
                        orderDetails = parseJson.orderDetail;
                    } else {
                        if (parseJson.orderDetail == null) {
                            stopXLAni();
                            getOrderData();
                            return;
                        }

                        List<OrderDetails> tmpCollectMessage = parseJson.orderDetail;
                        // Unlike ConfirmOrder, an empty reply array here still reloads the order
                        // before returning.
                        if (tmpCollectMessage.size() == 0) {
                            getOrderData();
                            return;
                        }

                        for (int i = 0; i < tmpCollectMessage.size(); i++) {
                            boolean isDuplicate = false;
                            for (OrderDetails order : orderDetails) {
                                if (order.id == tmpCollectMessage.get(i).id) {
                                    isDuplicate = true;
                                    break;
                                }
                            }

                            if (isDuplicate == false) {
                                orderDetails.add(tmpCollectMessage.get(i));
                            }
                        }
                    }

                    if (orderDetails.size() > 0) {

                        if (mylistAdapter == null) {
                            mylistAdapter = new MyListViewAdapter();
                            listview_jinhuo_details.setAdapter(mylistAdapter);
                            mylistAdapter.notifyDataSetChanged();

                        } else {
                            mylistAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Each path through this reply ends in a reload, which regroups the lines by
                // whatever status the server now reports.
                stopXLAni();
                getOrderData();
            }

        });

    }

    public void getSDKVersion() {
        // Creates a PayTask on this activity and shows the SDK version string it returns in a
        // toast.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * 下拉刷新
     *
     * @see IXListViewListener#onRefresh()
     */
    @Override
    public void onRefresh() {
        // Clears and nulls the checkable and refused lists before reloading; the other groups and
        // all adapters are kept until the reply replaces them.
        page = 1;
        orderDetails.clear();
        orderDetails = null;
        orderRefuses.clear();
        orderRefuses = null;
        getOrderData();
        Log.v("MyDebug", "onRefresh");
    }

    /**
     * 上拉加载更多
     *
     * @see IXListViewListener#onLoadMore()
     */
    @Override
    public void onLoadMore() {
        // Only raises page; the reload sends the same orderId request as any other load.
        page++;

        Log.v("MyDebug", "onLoadMore");
        getOrderData();
    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(XListView listView, BaseAdapter baseAdapter) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = baseAdapter;
        // Adds up each row's height measured with measure(0, 0), an unspecified spec that lets
        // each row take its natural size, plus one divider between each pair of rows. For example,
        // 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. Rows are built with a null
        // convertView, so each call inflates every row again.
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Draws the status-1 lines with one checkbox per line, indexing into the activity's
     * orderDetails; getItem returns null and getItemId returns 0 for every position.
     */
    class MyListViewAdapter extends BaseAdapter {
        public ViewHolder mh = null;
        public OrderDetails hpShow = null;

        public MyListViewAdapter() {
        }

        @Override
        public int getCount() {
            return orderDetails.size();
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

            // hpShow is overwritten on every call and holds the line of the last row built.
            hpShow = orderDetails.get(position);
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_import_order_details_check, null);

                vh.tv_jinhuo_type = (TextView) convertView.findViewById(R.id.tv_jinhuo_type);
                vh.cb = (CheckBox) convertView.findViewById(R.id.cb);
                vh.tv_jinhuo_price = (TextView) convertView.findViewById(R.id.tv_jinhuo_price);
                vh.tv_jinhuo_total = (TextView) convertView.findViewById(R.id.tv_jinhuo_total);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // The listener is replaced before setChecked below, so that call fires the listener
            // for this position and writes the same value back. Setting the box first would let a
            // recycled row's old listener copy the state onto the line it showed before.
            vh.cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes to the line at this position in the current orderDetails, which
                    // check_ok, check_return and the request builders then count and read.
                    orderDetails.get(position).checked = isChecked;
                    Log.v("MyDebug", "Check Info : " + orderDetails.toString());
                }
            });

            String strShow = "";

            // 显示商品名和勾选状态
            vh.cb.setText(hpShow.goodsName);
            vh.cb.setChecked(hpShow.checked);

            // 显示标签
            for (String str : hpShow.goodsLabels) {
                // Each label is followed by a line break, so labels "A" and "B" give "A\r\nB\r\n";
                // an empty label list leaves the text empty.
                strShow += str + "\r\n";
            }
            vh.tv_jinhuo_type.setText("" + strShow);

            // 显示单价和数量
            strShow = "¥" + hpShow.price + "\r\nX" + hpShow.goodsNum;
            // For example, price 12.5 and goodsNum 3 show "¥12.5" above "X3".
            vh.tv_jinhuo_price.setText(strShow);

            // 显示总价
            vh.tv_jinhuo_total.setText("" + hpShow.totalPrice);

            return convertView;
        }
    }

    /**
     * Caches the four views of a checkable row in its tag, so a recycled convertView skips
     * findViewById.
     */
    class ViewHolder {
        CheckBox cb;
        TextView tv_jinhuo_type;
        TextView tv_jinhuo_price;
        TextView tv_jinhuo_total;
    }

    /**
     * Draws one status group as rows without a checkbox; list is public so getOrderData can swap
     * in the new group before notifying.
     */
    class MyListViewOtherAdapter extends BaseAdapter {
        public ViewHolder mh = null;
        public OrderDetails hpShow = null;
        public List<OrderDetails> list = null;

        public MyListViewOtherAdapter(List<OrderDetails> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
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

            hpShow = list.get(position);
            ViewOtherHolder vh;
            if (convertView == null) {
                vh = new ViewOtherHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_import_order_details_other, null);

                // Every group uses this same row layout, so the view ids are the same whichever
                // group the adapter shows.
                vh.tv_import_order_other_type = (TextView) convertView.findViewById(R.id.tv_import_order_refuse_type);
                vh.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
                vh.tv_import_order_other_price = (TextView) convertView.findViewById(R.id.tv_import_order_refuse_price);
                vh.tv_import_order_other_total = (TextView) convertView.findViewById(R.id.tv_import_order_refuse_total);

                convertView.setTag(vh);
            } else {
                vh = (ViewOtherHolder) convertView.getTag();
            }

            String strShow = "";

            // 显示商品名
            vh.textTitle.setText(hpShow.goodsName);

            // 显示标签
            for (String str : hpShow.goodsLabels) {
                strShow += str + "\r\n";
            }
            vh.tv_import_order_other_type.setText("" + strShow);

            // 显示单价和数量
            strShow = "¥" + hpShow.price + "\r\nX" + hpShow.goodsNum;
            vh.tv_import_order_other_price.setText(strShow);

            // 显示总价
            vh.tv_import_order_other_total.setText("" + hpShow.totalPrice);

            return convertView;
        }
    }

    /**
     * Holds the four text views of a row without a checkbox, stored as that row's tag.
     */
    class ViewOtherHolder {
        TextView tv_import_order_other_type;
        TextView textTitle;
        TextView tv_import_order_other_price;
        TextView tv_import_order_other_total;
    }
}
