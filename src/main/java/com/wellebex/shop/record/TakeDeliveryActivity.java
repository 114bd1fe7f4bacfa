/*
 * Lets the user pick goods from an order for an after-sales request. On creation it reads the
 * order extras and fetches the order detail, then shows the supplier groups in an
 * ExTakeDeliveryAdapter with every group expanded and kept open. The select-all checkbox and the
 * adapter's per-item check callback both keep the checkbox label, its checked state and the apply
 * button's enabled state in step with the adapter's checked count. Pressing apply collects the
 * checked item ids that have an eligible status. For cash-on-delivery orders it then queries the
 * process detail and opens ApplyRefundActivity; otherwise it opens SelServiceTypeActivity.
 */
package com.wellebex.shop.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.AfterDetailBean;
import com.wellebex.bean.MyOrderDetailBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.shop.after.ApplyRefundActivity;
import com.wellebex.shop.after.SelServiceTypeActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeDeliveryActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox mCheckBox;
    private TextView tvApplyRefuse;
    private ExpandableListView expandableListView;
    private ExTakeDeliveryAdapter exTakeDeliveryAdapter;
    /**
     * Stays null until the detail request succeeds with status 200; until then onClick ignores the
     * apply button.
     */
    private List<MyOrderDetailBean.OrderDetails.SupplierGoodsDetail> supplierGoodsDetailList;
    /**
     * Defaults to -1 when the extra is absent, and only 1 selects the process-detail path in
     * onClick.
     */
    private int cashOnDeliveryType;
    /**
     * Sent to the process-detail request; when it is 0, the request also carries the selected item
     * ids.
     */
    private int processId;
    /**
     * A value of 40 sends the user to SelServiceTypeActivity even for cash-on-delivery orders.
     */
    private int allStatus;
    private View llImmediatelyPay;
    private MsgDialog mMsgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_delivery);
        showBackBlue();
        setTitleBar("选择售后商品");
        mCheckBox = (CheckBox) findViewById(R.id.rb_all_radio);
        tvApplyRefuse = (TextView) findViewById(R.id.tv_apply_refuse);
        llImmediatelyPay=findViewById(R.id.ll_immediately_pay);

        tvApplyRefuse.setOnClickListener(this);
        expandableListView = (ExpandableListView) findViewById(R.id.ex_lv);
        expandableListView.setDividerHeight(0);
        expandableListView.setFooterDividersEnabled(false);

        expandableListView.setFadingEdgeLength(0);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;//拦截分组点击，分组不可收起
            }
        });
        Intent intent = getIntent();
        cashOnDeliveryType = intent.getIntExtra("cashOnDeliveryType", -1);
        processId = intent.getIntExtra("processId", 0);
        allStatus = intent.getIntExtra("allStatus", 0);
        // The request is asynchronous, so the checkbox and the apply button can be tapped before
        // any adapter exists.
        getOrderDetail(getIntent().getIntExtra("id", 0));

        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail has loaded there is nothing to select, so the tap is undone
                // and the checkbox stays unchecked.
                if (exTakeDeliveryAdapter == null) {
                    mCheckBox.setChecked(false);
                    return;
                }
                mCheckBox.setChecked(mCheckBox.isChecked());
                //全选
                exTakeDeliveryAdapter.allCheck(mCheckBox.isChecked());
                exTakeDeliveryAdapter.notifyDataSetChanged();

                // The label follows the adapter's count after select-all; for example, with 4
                // items checked it reads "已选 (4)".
                if (!mCheckBox.isChecked()) {
                    mCheckBox.setText("全部");
                } else {
                    mCheckBox.setText("已选 (" + exTakeDeliveryAdapter.checkNum() + ")");
                }
                // The apply button is enabled only while at least one item is checked.
                tvApplyRefuse.setEnabled(exTakeDeliveryAdapter.checkNum() > 0);
            }
        });
    }

    /**
     * The order id is encoded by HttpTool into the params query value. A failed request only hides
     * the loading dialog, so the list stays without an adapter.
     */
    private void getOrderDetail(int id) {
        final String encode = HttpTool.getOrderDetail(id);
        showLoadingDialog();
        HttpTool.getSubmit("https://api.example/app/supply/v4/order/detail.htm?params=" + encode, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                MyOrderDetailBean myOrderDetailBean = HttpTool.parseJson(s, MyOrderDetailBean.class);
                if (myOrderDetailBean.status == 200) {
                    supplierGoodsDetailList = myOrderDetailBean.data.supplierGoodsDetail;
                    // A fresh adapter is built for each successful load, and its check listener is
                    // attached before it is set on the list.
                    exTakeDeliveryAdapter = new ExTakeDeliveryAdapter(TakeDeliveryActivity.this, supplierGoodsDetailList);
                    exTakeDeliveryAdapter.setOnCheckListener(new ExTakeDeliveryAdapter.onCheckListener() {
                        @Override
                        public void onCheck() {
                            // After each item toggle, the label, button and checkbox are
                            // recomputed from the adapter. For example, 2 of 5 items checked gives
                            // "已选 (2)", an enabled button and an unchecked select-all box, because
                            // isAllCheck is false.
                            mCheckBox.setText(exTakeDeliveryAdapter.checkNum() > 0 ? "已选 (" + exTakeDeliveryAdapter.checkNum() + ")" : "全部");
                            tvApplyRefuse.setEnabled(exTakeDeliveryAdapter.checkNum() > 0);
                            //处理全选按钮
                            mCheckBox.setChecked(exTakeDeliveryAdapter.isAllCheck());
                        }
                    });
                    expandableListView.setAdapter(exTakeDeliveryAdapter);
                    // Expanding every group here, together with the group-click interception
                    // above, keeps all groups permanently open.
                    for (int i = 0; i < exTakeDeliveryAdapter.getGroupCount(); i++) {
                        expandableListView.expandGroup(i);
                    }
                }

            }
        });
    }

    //itemsStatus为1的商品排到最前面
    private void sortList(List<MyOrderDetailBean.OrderDetails.SupplierGoodsDetail> supplierGoodsDetailList) {
        for (int i = 0; i < supplierGoodsDetailList.size(); i++) {
            List<MyOrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems> goodsItemses = new ArrayList<>();
            for (int j = 0; j < supplierGoodsDetailList.get(i).goodsItems.size(); j++) {
                MyOrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems goodsItem = supplierGoodsDetailList.get(i).goodsItems.get(j);
                if (goodsItem.itemsStatus == 1) {
                    goodsItemses.add(0, goodsItem);
                } else {
                    goodsItemses.add(goodsItem);
                }
            }
            supplierGoodsDetailList.get(i).goodsItems = goodsItemses;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the apply button is handled, and only once the order detail has loaded.
        if (v.getId() == R.id.tv_apply_refuse && supplierGoodsDetailList != null) {
            StringBuilder itemIds = new StringBuilder();
            for (int i = 0; i < supplierGoodsDetailList.size(); i++) {
                // Groups whose goodsItems is null are skipped by the loop condition.
                for (int j = 0; supplierGoodsDetailList.get(i).goodsItems != null && j < supplierGoodsDetailList.get(i).goodsItems.size(); j++) {
                    int itemSTatus = supplierGoodsDetailList.get(i).goodsItems.get(j).itemsStatus;
                    // Only checked items whose itemsStatus is 1, 2, 7 or 8 are collected; checked
                    // items with any other status are left out.
                    if (supplierGoodsDetailList.get(i).goodsItems.get(j).isCheck &&
                            (itemSTatus == 1 || itemSTatus == 2 || itemSTatus == 7 || itemSTatus == 8)) {
                        itemIds.append(supplierGoodsDetailList.get(i).goodsItems.get(j).itemId);
                        itemIds.append(",");
                    }
                }
            }
            // Each id is followed by a comma, so a length above 1 means at least one id was added;
            // for example, "12,34," is trimmed to "12,34".
            if (itemIds.length() > 1) {
                itemIds.delete(itemIds.length() - 1, itemIds.length());
                //订单类型为货到买单并且不是退货售后
                if (cashOnDeliveryType == 1 && allStatus != 40) {
                    // The supplier name is taken from the first group only, whatever groups the
                    // selected items belong to.
                    getAfterDetail(itemIds.toString(),supplierGoodsDetailList.get(0).supplierName);
                } else {
                    Intent intent = new Intent(this, SelServiceTypeActivity.class);
                    intent.putExtra("supplierName", supplierGoodsDetailList.get(0).supplierName);
                    intent.putExtra("itemIds", itemIds.toString());
                    startActivity(intent);
                }
            } else {
                // Reached when no checked item has an eligible status.
                ToastUtils.showLongToast(this, "商品状态异常");
            }
        }

    }

    //货到买单接口判断
    private void getAfterDetail(final String itemIds,final String supplierName) {
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("processId", processId);
            if (processId == 0) {
                params.put("itemIds", itemIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://api.example/app/order/process/detail.htm?params=" + params.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                    hideLoadingDialog();
                SomeTools.noNetorErrorToast(TakeDeliveryActivity.this);
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                AfterDetailBean afterDetailBean = HttpTool.parseJson(s, AfterDetailBean.class);
                if (afterDetailBean.status == 200) {
                    Intent intent = new Intent(TakeDeliveryActivity.this, ApplyRefundActivity.class);
                    intent.putExtra("supplierName",supplierName);
                    intent.putExtra("itemIds", itemIds);
                    intent.putExtra("goodDetail", afterDetailBean.data);
                    intent.putExtra("processType", 6);
                    startActivity(intent);
                } else {
                    // Any non-200 status shows the server's info text, and the user stays on this
                    // screen.
                    ToastUtils.showLongToast(TakeDeliveryActivity.this, afterDetailBean.info);
                }
            }
        });
    }
}
