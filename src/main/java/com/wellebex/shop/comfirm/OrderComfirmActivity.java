/*
 * Shows one supply order's item lines grouped by their itemsStatus, and lets the user confirm
 * receipt of, or apply to reject, the selected items in the two actionable groups. initData reads
 * the order id and calls getOrderData, whose response items are pre-checked, split by sortData
 * into map (label to items) and keyList (row order), then bound through MyListViewAdapter as one
 * row per group. Rows for status 1 and 7 use CheckLayoutListAdapter over the same lists held in
 * map, so checkbox changes write OrderDetails.checked, which the dialogs later read to build the
 * id list. After each confirm or reject call the order is reloaded, and a success flag decides the
 * result code set on back press.
 */
package com.wellebex.shop.comfirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.OrderDetailsList;
import com.wellebex.bean.OrderDetailsList.OrderDetails;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.view.LayoutListView;
import com.wellebex.shop.detail.DetailListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderComfirmActivity extends BaseActivity {
	
	/**
	 * Item lines from the last successful detail response; sortData reads it and
	 * setAutoAcceptedChecked changes it.
	 */
	private ArrayList<OrderDetails> orderDetails;
	private View headView;
	/**
	 * Group label to that group's items; only non-empty groups get an entry, so its size equals
	 * keyList's size, which getCount and getView rely on.
	 */
	private HashMap<String, ArrayList<OrderDetails>> map = new HashMap<String, ArrayList<OrderDetails>>();
	/**
	 * Group labels in display order; position N of the outer list shows map.get(keyList.get(N)).
	 */
	private ArrayList<String> keyList = new ArrayList<String>();
	private ListView mListView;
	private LoadingDialog loading;
	private LayoutInflater mInflater;
	private MsgDialog mMsgDialog;
	public MyListViewAdapter mylistAdapter = null;
	private int orderId = 0;
	/**
	 * Becomes true once any confirm or reject request returns status 200, and is read only in
	 * onBackPressed.
	 */
	private boolean isChecked = false;
	public boolean isNormalAcceptedChecked = false;
	public boolean isAutoAcceptedChecked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_comfirm);
		setTitleBar(R.string.order_comfirm);
		showBack();
		
		mListView = (ListView) findViewById(R.id.listview);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        
        mInflater = LayoutInflater.from(this);
        // Inflated with a null parent and added as a ListView header, so it sits above the group
        // rows and scrolls with them.
        headView = mInflater.inflate(R.layout.head_list_order_detail, null, false);

	    mListView.addHeaderView(headView);
	}
	
	@Override
	public void initData() {
		loading = new LoadingDialog(this, R.style.dialog);
		Intent intent = getIntent();
		// Falls back to 0 when the launching intent has no "orderId" extra.
		orderId = intent.getIntExtra("orderId", 0);
		getOrderData();
	}
	
	private void getOrderData() {
		// Every path through the callbacks below dismisses this dialog again, both on error and on
		// success.
		loading.show();
		JSONObject obj = new JSONObject();
		try {
			obj.put("orderId", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON object is appended as the raw value of the params query parameter, so the URL
		// carries its toString form.
		String url = "https://mall.example/app/supply/orderDetail.htm"+"?params="+obj.toString();
		HttpTool.get(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loading.dismiss();
			}
			@Override
			public void onResponse(String response) {
				loading.dismiss();
				LogUtils.d("minminmin", "resp="+response);
				OrderDetailsList baseList = HttpTool.parseJson(response, OrderDetailsList.class);
				// A non-200 status, a null detail list or an empty list leaves the previous
				// adapter and groups on screen unchanged.
				if (baseList.status != 200) {
					return;
				}else {
					if (baseList.orderDetail == null) {
						return;
					}
					else {
						orderDetails = (ArrayList<OrderDetails>) baseList.orderDetail;
						if (orderDetails.size() == 0) {
							LogUtils.d("minminmin", "读取的列表为空：");
							return;
						}
						// This must run before sortData so that the status-7 items already carry
						// checked=true when their group row shows its header box as checked.
						setAutoAcceptedChecked();
						// sortData only appends to these, so without clearing them a reload after
						// confirm or reject would leave stale groups and duplicate labels;
						// getCount would then still match because map keys are replaced, but
						// keyList would grow.
						if (map != null) {
							map.clear();
						}
						if (keyList != null) {
							keyList.clear();
						}
						sortData(orderDetails);
						// A fresh adapter is set on every reload, so the outer rows are rebuilt
						// from the new map and keyList.
						mylistAdapter = new MyListViewAdapter();
						mListView.setAdapter(mylistAdapter);
					}
				}
			}
		});
	}
	
	/**
	 * Pre-selects every status-7 item so that the group is fully selected by default.
	 */
	private void setAutoAcceptedChecked() {
		for(OrderDetails order : orderDetails) {
			if (order.itemsStatus == 7) {
				order.checked = true;
			}
		}
	}
	
	/**
	 * Splits items into one list per known itemsStatus (0 to 8) and drops any other status. A
	 * label is registered through addKey when its group gets its first item, so labels follow
	 * first appearance. Each non-empty list is then stored in map under the same label addKey
	 * used.
	 */
	private void sortData(ArrayList<OrderDetails> data) {
		if (data == null ||data.size() == 0) {
			return;
		}
		ArrayList<OrderDetails> autoList = new ArrayList<OrderDetails>();
		ArrayList<OrderDetails> unacceptedList = new ArrayList<OrderDetails>();
		ArrayList<OrderDetails> acceptedList = new ArrayList<OrderDetails>();
		ArrayList<OrderDetails> deliveringList = new ArrayList<OrderDetails>();
		ArrayList<OrderDetails> confirmList = new ArrayList<OrderDetails>();
		ArrayList<OrderDetails> refundList = new ArrayList<OrderDetails>();
		ArrayList<OrderDetails> outOfStockList = new ArrayList<OrderDetails>();
		ArrayList<OrderDetails> canceledList = new ArrayList<OrderDetails>();
		ArrayList<OrderDetails> refuseList = new ArrayList<OrderDetails>();
		
		for (OrderDetails order : data) {
			if (order.itemsStatus == 7) {
				if (autoList.size() == 0) {
					addKey(order.itemsStatus);
				}
				autoList.add(order);
			}else if (order.itemsStatus == 1) {
				if (deliveringList.size() == 0) {
					addKey(order.itemsStatus);
				}
				deliveringList.add(order);
			}else if (order.itemsStatus == 0) {
				if (unacceptedList.size() == 0) {
					addKey(order.itemsStatus);
				}
				unacceptedList.add(order);
			}else if (order.itemsStatus == 8) {
				if (acceptedList.size() == 0) {
					addKey(order.itemsStatus);
				}
				acceptedList.add(order);
			}else if (order.itemsStatus == 2) {
				if (confirmList.size() == 0) {
					addKey(order.itemsStatus);
				}
				confirmList.add(order);
			}else if (order.itemsStatus == 3) {
				if (refundList.size() == 0) {
					addKey(order.itemsStatus);
				}
				refundList.add(order);
			}else if (order.itemsStatus == 4) {
				if (outOfStockList.size() == 0) {
					addKey(order.itemsStatus);
				}
				outOfStockList.add(order);
			}else if (order.itemsStatus == 5) {
				if (canceledList.size() == 0) {
					addKey(order.itemsStatus);
				}
				canceledList.add(order);
			}else if (order.itemsStatus == 6) {
				if (refuseList.size() == 0) {
					addKey(order.itemsStatus);
				}
				refuseList.add(order);
			}
		}
		
		if (autoList.size() > 0) {
			LogUtils.d("minminmin", "即将自动确认收货："+autoList.size());
		    map.put("即将自动确认收货", autoList);
		}
		if (deliveringList.size() > 0) {
			LogUtils.d("minminmin", "添加配送中："+deliveringList.size());
		    map.put("配送中", deliveringList);
		}
		if (unacceptedList.size() > 0) {
			LogUtils.d("minminmin", "添加未受理："+unacceptedList.size());
		    map.put("未受理", unacceptedList);
		}
		if (acceptedList.size() > 0) {
			LogUtils.d("minminmin", "已自动确认收货："+acceptedList.size());
		    map.put("已自动确认收货", acceptedList);
		}
		if (confirmList.size() > 0) {
			LogUtils.d("minminmin", "添加确认收货："+confirmList.size());
		    map.put("确认收货", confirmList);
		}
		if (refundList.size() > 0) {
			LogUtils.d("minminmin", "添加商家退货："+refundList.size());
		    map.put("商家退货", refundList);
		}
		if (outOfStockList.size() > 0) {
			LogUtils.d("minminmin", "添加未受理："+outOfStockList.size());
		    map.put("缺货", outOfStockList);
		}
		if (canceledList.size() > 0) {
			LogUtils.d("minminmin", "添加已取消订单："+canceledList.size());
		    map.put("已取消订单", canceledList);
		}
		if (refuseList.size() > 0) {
			LogUtils.d("minminmin", "添加退货审核："+refuseList.size());
		    map.put("拒收审核中", refuseList);
		}
	}
	
	/**
	 * Every label except status 1 is inserted at the front, while status 1 is appended. Example:
	 * statuses first seen in the order 0, 7, 1, 2 give [0], then [7,0], then [7,0,1], then
	 * [2,7,0,1], so later groups show above earlier ones and status 1 stays below those added
	 * before it.
	 */
	private void addKey(int status) {
	    if (status == 7) {
	    	keyList.add(0, "即将自动确认收货");
	    }else if (status == 1) {
	    	keyList.add("配送中");
	    }else if (status == 0) {
	    	keyList.add(0, "未受理");
	    }else if (status == 8) {
	    	keyList.add(0, "已自动确认收货");
	    }else if (status == 2) {
	    	keyList.add(0, "确认收货");
	    }else if (status == 3) {
	    	keyList.add(0, "商家退货");
	    }else if (status == 4) {
	    	keyList.add(0, "缺货");
	    }else if (status == 5) {
	    	keyList.add(0, "已取消订单");
	    }else if (status == 6) {
	    	keyList.add(0, "拒收审核中");
	    }
	}
	
	/**
	 * Views of one outer group row: the header checkbox or plain status text, the inner item list,
	 * and the reject and confirm buttons.
	 */
	class ViewHolder {
		CheckBox check;
		TextView status;
		LayoutListView layoutList;
		View tools;
		View refuse;
		View comfirm;
	}
	
	/**
	 * Views of one selectable item line inside a group's inner list.
	 */
	class CheckViewHolder {
		CheckBox name;
		TextView priceNum;
		TextView allPay;
		View divider;
	}
	
	/**
	 * Outer adapter with one row per group; getItem and getItemId carry no data, since rows are
	 * resolved through keyList instead.
	 */
	class MyListViewAdapter extends BaseAdapter {
		public MyListViewAdapter() {
			super();
		}
		@Override
		public int getCount() {
			return map == null? 0 : map.size();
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
			if(convertView == null){
				viewHolder = new ViewHolder();

				convertView = getLayoutInflater().inflate(R.layout.item_list_order_comfirm, null);
				viewHolder.check = (CheckBox) convertView.findViewById(R.id.check);
				viewHolder.status = (TextView) convertView.findViewById(R.id.status);
				viewHolder.layoutList = (LayoutListView) convertView.findViewById(R.id.layout_list);
				viewHolder.tools = convertView.findViewById(R.id.tools);
				viewHolder.refuse = convertView.findViewById(R.id.tv_cancel);
				viewHolder.comfirm = convertView.findViewById(R.id.tv_comfirm);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The branches below each inflate a new row, so the view prepared above from
			// convertView is replaced in every case.
			final String key = keyList.get(position);
			// Only the status-1 and status-7 groups get a header checkbox and action buttons;
			// every other group is read-only.
			if (key.equals("配送中") || key.equals("即将自动确认收货")) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_list_order_comfirm, null);
				viewHolder.check = (CheckBox) convertView.findViewById(R.id.check);
				viewHolder.status = (TextView) convertView.findViewById(R.id.status);
				viewHolder.layoutList = (LayoutListView) convertView.findViewById(R.id.layout_list);
				viewHolder.tools = convertView.findViewById(R.id.tools);
				viewHolder.refuse = convertView.findViewById(R.id.tv_cancel);
				viewHolder.comfirm = convertView.findViewById(R.id.tv_comfirm);
				if (key.equals("配送中")) {
					viewHolder.check.setVisibility(View.VISIBLE);
					viewHolder.status.setVisibility(View.GONE);
					viewHolder.tools.setVisibility(View.VISIBLE);
					viewHolder.check.setText(key);
					// The state is set before the listener is attached, so building the row does
					// not call setSelected.
					viewHolder.check.setChecked(false);
					// The inner adapter wraps the very list stored in map, so checks made here are
					// what the dialogs later read.
					final CheckLayoutListAdapter mAdapter = new CheckLayoutListAdapter(OrderComfirmActivity.this,map.get(key));
				    viewHolder.layoutList.setAdapter(mAdapter);
				    viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							buttonView.setChecked(isChecked);
							if (mAdapter != null) {
								// Toggling the header sets checked on every item of the group and
								// redraws the inner list.
								mAdapter.setSelected(isChecked, 1);
							}
						}
					});
				    viewHolder.refuse.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The argument selects which map group the dialog collects checked ids
							// from: 1 for this group, 7 for the other actionable one.
							dialogForOrderRefuse(1);
						}
					});
				    viewHolder.comfirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogForOrderConfirm(1);
						}
					});
				}else {
					viewHolder.check.setVisibility(View.VISIBLE);
					viewHolder.status.setVisibility(View.GONE);
					viewHolder.tools.setVisibility(View.VISIBLE);
					viewHolder.check.setText(key);
					// This header starts checked, matching setAutoAcceptedChecked, which has
					// already marked every item in this group.
					viewHolder.check.setChecked(true);
					final CheckLayoutListAdapter mAdapter = new CheckLayoutListAdapter(OrderComfirmActivity.this,map.get(key));
				    viewHolder.layoutList.setAdapter(mAdapter);
				    viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							buttonView.setChecked(isChecked);
							if (mAdapter != null) {
								mAdapter.setSelected(isChecked, 7);
							}
						}
					});
				    viewHolder.refuse.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogForOrderRefuse(7);
						}
					});
				    viewHolder.comfirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogForOrderConfirm(7);
						}
					});
				}
			}else {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_list_order_comfirm, null);
				viewHolder.check = (CheckBox) convertView.findViewById(R.id.check);
				viewHolder.status = (TextView) convertView.findViewById(R.id.status);
				viewHolder.layoutList = (LayoutListView) convertView.findViewById(R.id.layout_list);
				viewHolder.tools = convertView.findViewById(R.id.tools);
				viewHolder.refuse = convertView.findViewById(R.id.tv_cancel);
				viewHolder.comfirm = convertView.findViewById(R.id.tv_comfirm);
				viewHolder.check.setVisibility(View.GONE);
				viewHolder.status.setVisibility(View.VISIBLE);
				viewHolder.tools.setVisibility(View.GONE);
				viewHolder.status.setText(key);
				// Other groups use DetailListAdapter, which receives only the group's items and no
				// selection handling from this class.
				viewHolder.layoutList.setAdapter(new DetailListAdapter(OrderComfirmActivity.this,map.get(key)));
			}
			return convertView;
		}
	}
	
	/**
	 * Inner adapter for an actionable group: one checkbox line per item, bound to and writing back
	 * the item's checked flag.
	 */
	class CheckLayoutListAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		private ArrayList<OrderDetails> data;
		
		public CheckLayoutListAdapter(Context context, ArrayList<OrderDetails> data) {
			inflater = LayoutInflater.from(context);
			this.data = data;
		}

		/**
		 * Sets every item's checked flag to the same value and redraws; an empty or null list is
		 * left as is. The status argument does not affect the result.
		 */
		public void setSelected(boolean isSelected, int orderStatus) {
			if (data != null && data.size() > 0) {
				int size = data.size();
				for (int i=0; i <size; i++) {
					data.get(i).checked = isSelected;
				}
				notifyDataSetChanged();//刷新数据
			}
		}
		
		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}
		@Override
		public OrderDetails getItem(int position) {
			return data == null ? null : data.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckViewHolder viewHolder = null;			
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_layout_list_comfirm, null, false);
				viewHolder = new CheckViewHolder();
				viewHolder.name = (CheckBox) convertView.findViewById(R.id.name);
				viewHolder.priceNum = (TextView) convertView.findViewById(R.id.price_num);
				viewHolder.allPay = (TextView) convertView.findViewById(R.id.all_pay);
				viewHolder.divider = convertView.findViewById(R.id.divider);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (CheckViewHolder)convertView.getTag();
			}
			
			final OrderDetails item = getItem(position);
			viewHolder.name.setText(item.goodsName);
			// The row shows the item's stored flag first, then the listener keeps the flag in step
			// with the user's later taps.
			viewHolder.name.setChecked(item.checked);
			viewHolder.name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					item.checked = isChecked;
				}
			});
			// Renders as the currency sign, the unit price formatted by SomeTools.doubleFormat, a
			// slash and the quantity.
			viewHolder.priceNum.setText("¥"+SomeTools.doubleFormat(item.price)+"/"+item.goodsNum);
			viewHolder.allPay.setText(SomeTools.doubleFormat(item.totalPrice)+"元");
			// Hides the divider on the last line only, so no separator trails the group.
			if (position == getCount() - 1) {
				viewHolder.divider.setVisibility(View.GONE);
			} else {
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
			return convertView;
		}		
	}
	
	@Override
	public void onBackPressed() {
		// Result 273 is set when a confirm or reject call succeeded while this screen was open,
		// and 274 otherwise.
		if (isChecked) {
			this.setResult(273);
		}else {
			this.setResult(274);
		}
		finish();
		super.onBackPressed();
	}
	
	/**
	 * Asks for confirmation; only the right button proceeds, and the left button just closes the
	 * dialog with no request.
	 */
	private void dialogForOrderRefuse(final int type) {
		mMsgDialog = new MsgDialog(this, null, "你确定要申请拒收所选货品吗？", true);
		mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
			
			@Override
			public void OnRightClick() {
				String ids = "";
				JSONObject obj = new JSONObject();
				ArrayList<OrderDetails> localData = null;
				// A type other than 7 or 1, or a group absent from map, leaves localData null and
				// aborts without any request.
				if (type == 7) {
					localData = map.get("即将自动确认收货");
					LogUtils.e("minminmin", "获取自动收货列表.");
				}else if (type == 1) {
					localData = map.get("配送中");
					LogUtils.e("minminmin", "获取配送中列表.");
				}
				if (localData == null) {
					LogUtils.e("minminmin", "Empty List Error.");
					return;
				}
				try {
					obj.put("userId", BaseApplication.getLoginData().row.id);
					for (OrderDetails order : localData) {
						if (order.checked) {
							// Ids are joined with a trailing comma each, e.g. checked items 12 and
							// 15 give "12,15,".
							ids += order.id + ",";
							LogUtils.e("minminmin", "添加拒绝订单："+order.id+",itemStatus="+order.itemsStatus);
						}
					}
					obj.put("ids", ids);
					// When nothing is checked the user gets a toast and no request is sent.
					if (TextUtils.isEmpty(ids)) {
						ToastUtils.showLongToast(OrderComfirmActivity.this, "请勾选商品！");
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RefuseOrder(obj);
			}
			
			@Override
			public void OnLeftClick() {}
		});
		mMsgDialog.show();
	}
	
	/**
	 * Same flow as dialogForOrderRefuse, but the collected ids go to ConfirmOrder and no logging
	 * is done.
	 */
	private void dialogForOrderConfirm(final int type) {
		mMsgDialog = new MsgDialog(this, null, "你确定已收到所选货品吗？", true);
		mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
			
			@Override
			public void OnRightClick() {
				String ids = "";
				JSONObject obj = new JSONObject();
				ArrayList<OrderDetails> localData = null;
				if (type == 7) {
					localData = map.get("即将自动确认收货");
				}else if (type == 1) {
					localData = map.get("配送中");
				}
				// No group for this type means nothing to send, so the click is silently ignored.
				if (localData == null) return ;
				
				try {
					obj.put("userId", BaseApplication.getLoginData().row.id);
					for (OrderDetails order : localData) {
						if (order.checked) {
							ids += order.id + ",";
						}
					}
					obj.put("ids", ids);
					if (TextUtils.isEmpty(ids)) {
						ToastUtils.showLongToast(OrderComfirmActivity.this, "请勾选商品！");
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ConfirmOrder(obj);
			}
			
			@Override
			public void OnLeftClick() {}
		});
		mMsgDialog.show();
	}
	
	private void ConfirmOrder(JSONObject obj) {
		// Sends userId and the comma-joined ids as the params JSON; the response is parsed with
		// the same list type as the detail call.
		String url = "https://mall.example/app/supply/confirmReceipt.htm"+"?params="+obj.toString();
		LogUtils.d("minminmin", "Confirm Order="+url);
		HttpTool.get(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request still reloads the order so the screen reflects the server
				// state.
				getOrderData();
			}
			@Override
			public void onResponse(String response) {
				LogUtils.d("minminmin", "resp="+response);
				OrderDetailsList baseList = HttpTool.parseJson(response, OrderDetailsList.class);
				if (baseList.status != 200) {
					return;
				}else {
					// Only a 200 status marks success for onBackPressed and reloads the detail;
					// any other status leaves the screen untouched.
					isChecked = true;
					getOrderData();
				}
			}
		});
	}
	
	private void RefuseOrder(JSONObject obj) {
		// Same request and reload pattern as ConfirmOrder, sent to the reject-application
		// endpoint.
		String url = "https://mall.example/app/supply/v4/order/applyReject.htm"+"?params="+ obj.toString();
		LogUtils.d("minminmin", "Refuse Order="+url);
		HttpTool.get(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				getOrderData();
			}
			@Override
			public void onResponse(String response) {
				LogUtils.d("minminmin", "resp="+response);
				OrderDetailsList baseList = HttpTool.parseJson(response, OrderDetailsList.class);
				if (baseList.status != 200) {
					return;
				}else {
					// Shares the success flag with ConfirmOrder, so either action succeeding
					// yields result 273.
					isChecked = true;
					getOrderData();
				}
			}
		});
	}
	
}
