/*
 * Shows one delivery order, chosen by the "d2dId" intent extra, and lets the user confirm it as
 * delivered. onCreate builds a list with header and footer views that hold the order fields, then
 * calls getOrderDetail. That method posts userId and d2dId as one JSON string and, on status 200,
 * fills the adapter, header and footer. The header's right button leads through a confirmation
 * dialog to confirmSend, which reloads the detail on success. The null adapter field and the
 * isConfirmSend flag are the shared state that links these steps.
 */
package com.wellebex.express.record;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.WaitsendDetailBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.ConfirmSendTipDialog;
import com.wellebex.common.tip.dialog.DDknightInfoDialog;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.express.waitsend.NewWaitSendDetailAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**新版送货上门待送单详情*/
public class WaitSendOrderDetailActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView>{

	private ListView lvExpressInfo;
	/**
	 * Null means the next successful detail response rebuilds the list and every header and footer
	 * field. While it is non-null, a status-200 response changes nothing, so callers clear it
	 * before reloading.
	 */
	private NewWaitSendDetailAdapter mNewWaitSendDetailAdapter;
	private long orderId;
	private TextView tvOrderStatus,tvExpressNum,tvRemark,tvOrderNo,tvReceiverMobile,tvArea,tvAddressDetail,tvCreateTime,tvPersongMan;
	private RelativeLayout rlArea;
	/**
	 * Set only after a successful confirmSend and reset at the start of getOrderDetail. This lets
	 * the reload skip showing a second loading dialog while confirmSend's dialog is still up.
	 */
	private boolean isConfirmSend = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waitsend_orderdetail);
		setTitleBar("订单详情");
		showBackBlue();
		// A missing extra gives 0, and that value is still sent to the server.
		orderId = getIntent().getLongExtra("d2dId", 0);
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.plv_express_info);
		listView.setOnRefreshListener(this);
		// Both pull directions are off, so the two refresh callbacks below never need to do
		// anything. The widget serves only to supply its inner ListView.
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(false);
		lvExpressInfo = listView.getRefreshableView();
		lvExpressInfo.setHorizontalScrollBarEnabled(false);
		lvExpressInfo.setVerticalScrollBarEnabled(false);
		lvExpressInfo.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lvExpressInfo.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
		lvExpressInfo.setDividerHeight(1);
		View headLayout = LayoutInflater.from(this).inflate(R.layout.item_head_wsorderdetail, null);
		tvOrderStatus = (TextView) headLayout.findViewById(R.id.tv_order_status);
		tvExpressNum = (TextView) headLayout.findViewById(R.id.tv_express_num);
		View footLayout = LayoutInflater.from(this).inflate(R.layout.item_wsorderdetail_footview, null);
		tvRemark = (TextView) footLayout.findViewById(R.id.tv_remark);
		tvOrderNo = (TextView) footLayout.findViewById(R.id.tv_order_no);
		tvReceiverMobile = (TextView) footLayout.findViewById(R.id.tv_receiver_mobile);
		tvArea = (TextView) footLayout.findViewById(R.id.tv_area);
		tvAddressDetail = (TextView) footLayout.findViewById(R.id.tv_address_detail);
		tvCreateTime = (TextView) footLayout.findViewById(R.id.tv_create_time);
		tvPersongMan = (TextView) footLayout.findViewById(R.id.tv_persong_man);
		rlArea = (RelativeLayout) footLayout.findViewById(R.id.rl_area);
		// Header and footer are attached here, before any adapter is set in the response callback.
		lvExpressInfo.addHeaderView(headLayout);
		lvExpressInfo.addFooterView(footLayout);
		getOrderDetail();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		orderId = intent.getLongExtra("d2dId", 0);
		// Without this reset the response for the new order would be ignored, because the screen
		// is only filled while the adapter is null.
		mNewWaitSendDetailAdapter = null;
		getOrderDetail();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}


	@Override
	public void onClick(View v) {
		// Only the header's right button is handled. It reaches this listener only when
		// showHeadRightButton is given this activity, which happens for orderType 0 with
		// orderStatus 1.
		switch (v.getId()) {
		case R.id.btn_head_right:
			ConfirmSendTipDialog confirmSendDialog = new ConfirmSendTipDialog(this);
			confirmSendDialog.setOnConfirmSendTipListener(new ConfirmSendTipDialog.OnConfirmSendTipListener() {
				@Override
				public void confirm() {
					confirmSend(orderId);
				}
			});
			confirmSendDialog.show();
			break;
		default:
			break;
		}
	}
	
	private void getOrderDetail() {
		if (!isConfirmSend) {
			showLoadingDialog();
		}
		isConfirmSend = false;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
		map.put("d2dId", String.valueOf(orderId));
		Map<String, String> params = new HashMap<String, String>();
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		// The server receives a single "params" field holding JSON. For example, userId 42 and
		// orderId 7 give {"userId":"42","d2dId":"7"}, in any key order, with both values as
		// strings.
		params.put("params", gson.toJson(map));
		HttpTool.postOne("https://shop-api.example/app/user/d2d/v3/getOrder.htm", new HttpGetListener() {

			@Override
			public void onResponse(String response) {
				hideLoadingDialog();
				WaitsendDetailBean dataBean = HttpTool.parseJson(response, WaitsendDetailBean.class);
				
				// Any other status shows the server's info text as a toast, and the screen is left
				// as it was.
				if (dataBean.status == 200) {
					if (mNewWaitSendDetailAdapter == null) {
						mNewWaitSendDetailAdapter = new NewWaitSendDetailAdapter(WaitSendOrderDetailActivity.this, dataBean.data.items);
						lvExpressInfo.setAdapter(mNewWaitSendDetailAdapter);
						
						final WaitsendDetailBean.Data item = dataBean.data;
						tvPersongMan.setText(item.deliverName);
						// For orderType 0, status 1 shows the confirm button and statuses 4 and 5
						// remove it. The area row is hidden and the deliverer name stays grey with
						// no tap action. Status values not listed leave the status text unchanged.
						if (item.orderType == 0) {
							if (item.orderStatus == 1) {
								tvOrderStatus.setText("待配送");
								showHeadRightButton("确认送达", 0, WaitSendOrderDetailActivity.this);
							}else if (item.orderStatus == 4) {
								tvOrderStatus.setText("待确认");
								showHeadRightButton("", 0, null);
							}else if (item.orderStatus == 5) {
								tvOrderStatus.setText("确认失败");
								showHeadRightButton("", 0, null);
							}
							rlArea.setVisibility(View.GONE);
							tvPersongMan.setTextColor(getResources().getColor(R.color.color_66));
						}else {
							tvPersongMan.setTextColor(getResources().getColor(R.color.color_009eff));
							// For the other order types, tapping the name opens a dialog with the
							// deliverer's name, number and mobile.
							tvPersongMan.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									new DDknightInfoDialog(WaitSendOrderDetailActivity.this, item.deliverName, item.deliverNo, item.deliverMobile).show();
								}
							});
							if (item.orderStatus == 1) { // 待接单
								tvOrderStatus.setText("待接单");
								tvPersongMan.setText("等待达达骑手接单");
								// Status 1 puts placeholder text in place of the name, so the tap
								// listener set just above is removed.
								tvPersongMan.setOnClickListener(null);
								tvPersongMan.setTextColor(getResources().getColor(R.color.color_ff2d47));
							}else if (item.orderStatus == 2) { // 待取货
								tvOrderStatus.setText("待取货");
							}else if (item.orderStatus == 3) { // 配送中
								tvOrderStatus.setText("配送中");
							}else if (item.orderStatus == 9) { // 配送失败
								tvOrderStatus.setText("未能送达，物品正在退回");
							}else if (item.orderStatus == 10) { // 配送失败
								tvOrderStatus.setText("未能送达，物品已退回");
							}
							rlArea.setVisibility(View.VISIBLE);
							tvArea.setText(item.area);
							showHeadRightButton("", 0, null);
						}
						// The count is the size of the item list, so three items show as "3件".
						tvExpressNum.setText(item.items.size()+"件");
						if (item.deliveryNote.equals("")) {
							tvRemark.setText("没有代买商品");
						}else {
							tvRemark.setText(item.deliveryNote);
						}
						tvOrderNo.setText(item.sn);
						tvReceiverMobile.setText(item.tel);
						tvAddressDetail.setText(item.address);
						tvCreateTime.setText(item.createTime);
						// Tapping the receiver's number asks for confirmation before calling
						// item.tel.
						tvReceiverMobile.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SomeTools.callPhone(WaitSendOrderDetailActivity.this, "是否致电收件人", item.tel);
							}
						});
					}
				}else {
					ToastUtils.showLongToast(WaitSendOrderDetailActivity.this, dataBean.info);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				SomeTools.noNetorErrorToast(WaitSendOrderDetailActivity.this);
			}
		}, params);
	}
	
	/**
	 * The loading dialog shown here stays up across the reload that follows a successful
	 * confirmation. The isConfirmSend flag stops getOrderDetail from showing another one, and the
	 * reload's response hides it.
	 */
	private void confirmSend(long orderId) {
		showLoadingDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
		map.put("d2dId", String.valueOf(orderId));
		Map<String, String> params = new HashMap<String, String>();
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		params.put("params", gson.toJson(map));
		HttpTool.postOne("https://shop-api.example/app/user/d2d/v3/confirmDelivered.htm", new HttpGetListener() {
			
			@Override
			public void onResponse(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					int status = obj.getInt("status");
					String info = obj.getString("info");
					
					if (status == 200) {
						// The broadcast is sent before the reload starts, whatever that reload's
						// outcome.
						sendBroadcast(new Intent("waitsendOrderDetail"));
						isConfirmSend = true;
						mNewWaitSendDetailAdapter = null;
						getOrderDetail();
					}else {
						hideLoadingDialog();
						ToastUtils.showLongToast(WaitSendOrderDetailActivity.this, info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure shows a dialog here, while getOrderDetail shows only a toast
				// for the same failure.
				hideLoadingDialog();
				DiaLogTools.showDialogNoNetError(WaitSendOrderDetailActivity.this);
			}
		}, params);
	}

	
}
