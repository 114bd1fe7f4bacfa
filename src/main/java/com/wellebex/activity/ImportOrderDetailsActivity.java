/*
 * Loads an order's line items from the server by orderId, shows them in a pull-to-refresh
 * XListView and displays the sum of their totalPrice. onCreate reads orderId from the intent and
 * requests once; the refresh and load-more callbacks change page and request again, and the
 * response handler either replaces orderDetails or merges into it. The adapter reads the shared
 * orderDetails list directly, so it is created only after a response with rows. stopXLAni ends
 * both animations on the error, failure, early-return and success paths.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.adapter.OrderDetailsList;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.xlistview.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImportOrderDetailsActivity extends Activity implements XListView.IXListViewListener {
	@CcInject(R.id.listview_jinhuo_details)
	private XListView listview_jinhuo_details;// 店铺进货订单
	public MyListViewAdapter mylistAdapter = null;
	/**
	 * Stays null until the first response with status 200.
	 */
	public List<OrderDetailsList.OrderDetails> orderDetails = null;
	@CcInject(R.id.tv_jinhuo_all)
	private TextView tv_jinhuo_all;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_order_details);
		ViewUtils.inject(this);
		initData();
		listview_jinhuo_details.setXListViewListener(this);
		listview_jinhuo_details.setPullLoadEnable(true);
		listview_jinhuo_details.setPullRefreshEnable(true);
		stopXLAni();
		// Must be read before getOrderData, whose URL is built from it; a missing extra sends
		// orderId 0.
		orderId = getIntent().getIntExtra("orderId", 0);
	
		getOrderData();
	}
	public void initData() {

	}// 初始化数据和参数
	/**
	 * 1 makes the next response replace orderDetails; any higher value sends it to the merge
	 * branch.
	 */
	int page = 1;
	int orderId = 0;
	private void getOrderData() {
		JSONObject js=new JSONObject();
		try {
			js.put("orderId",orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The query carries only orderId and does not send page. Refresh and load-more therefore
		// repeat the same request; refresh replaces the list, and on load-more the id check below
		// drops rows already shown.
		String url = "http://shop.example/app/supply/orderDetail.htm?params="+js.toString();
		HttpTool.get(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				stopXLAni();
				
			}

			@Override
			public void onResponse(String str) {
				Log.v("MyDebug", "resp="+str);
				OrderDetailsList parseJson = HttpTool.parseJson(str,
						OrderDetailsList.class);
				// Only status 200 merges data and updates the total.
				if (parseJson.status == 200) {

					// The first successful response, and any page 1 response, becomes the list
					// directly. Later responses are merged by id, skipping entries already present,
					// so a repeated response adds no duplicate rows.
					if (orderDetails == null || page == 1) {
						orderDetails = parseJson.orderDetail;
					} else {
						List<OrderDetailsList.OrderDetails> tempList = parseJson.orderDetail;
						// An empty follow-up response stops the animations and returns before updateTotal.
						if (tempList.size() == 0) {
							stopXLAni();
							return;
						}

						for (int i = 0; i < tempList.size(); i++) {
							boolean isRepData = false;
							for (OrderDetailsList.OrderDetails detail : orderDetails) {
								if (detail.id == tempList.get(i).id) {
									isRepData = true;
									break;
								}
							}

							if (!isRepData) {
								orderDetails.add(tempList.get(i));
							}
						}

					}

			     // The adapter is created once, on the first list with rows; after that every
			     // response only notifies it, even when the list is empty. If the first list is
			     // empty, no adapter is set and the total shows 0.0.
			     if (orderDetails.size() > 0 || mylistAdapter != null) {
						if (mylistAdapter == null) {
							mylistAdapter = new MyListViewAdapter();
							listview_jinhuo_details.setAdapter(mylistAdapter);
							mylistAdapter.notifyDataSetChanged();
						} else {
							mylistAdapter.notifyDataSetChanged();
						}
					}
					updateTotal();
					stopXLAni();
				} else {
					stopXLAni();
				}
			}
		});
	}
	/**
	 * Sums totalPrice over all rows, e.g. 12.5 and 30 give 42.5, shown as the text "42.5".
	 * orderDetails must already be set, which holds for both callers.
	 */
	public void updateTotal(){
		double total = 0;
		for(OrderDetailsList.OrderDetails temp: orderDetails){
			total+=temp.totalPrice;
		}
		tv_jinhuo_all.setText(total+"");;
		
	}
	private void stopXLAni() {
		listview_jinhuo_details.stopRefresh();
		listview_jinhuo_details.stopLoadMore();
	}

	@OnClick(value = { R.id.btn_setting_menu_back })
	public void back(View s) {
		finish();
	}

	@SuppressWarnings("deprecation")
	public void getSDKVersion() {
		// Reads the Alipay SDK version from PayTask and shows it in a short toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	class ViewHolder {
		TextView tv_jinhuo_name, tv_jinhuo_type, tv_jinhuo_price,
				tv_jinhuo_total, tv_jinhuo_status;
	}
	
	class MyListViewAdapter extends BaseAdapter {
		public ViewHolder mh = null;
		public OrderDetailsList.OrderDetails hpShow = null;

		@Override
		public int getCount() {
					// Safe to read orderDetails here because the adapter exists only after it has
					// been set.
					return orderDetails.size()
					;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				// hpShow is overwritten on each bind and refers to the last row drawn.
				hpShow = orderDetails.get(position);
				ViewHolder vh;
				if (convertView == null) {
					vh = new ViewHolder();
					convertView = getLayoutInflater().inflate(
							R.layout.item_import_order_details, null);
					vh.tv_jinhuo_name = (TextView) convertView
							.findViewById(R.id.tv_jinhuo_name);
					vh.tv_jinhuo_type = (TextView) convertView
							.findViewById(R.id.tv_jinhuo_type);
					vh.tv_jinhuo_price = (TextView) convertView
							.findViewById(R.id.tv_jinhuo_price);
					vh.tv_jinhuo_total = (TextView) convertView
							.findViewById(R.id.tv_jinhuo_total);
					vh.tv_jinhuo_status = (TextView) convertView
							.findViewById(R.id.tv_jinhuo_status);
					convertView.setTag(vh);
				} else {
					vh = (ViewHolder) convertView.getTag();
				}
				String strShow = "";
				vh.tv_jinhuo_name.setText(hpShow.goodsName);
				
				// Each label is followed by a CRLF, e.g. labels A and B give "A\r\nB\r\n".
				for (String str : hpShow.goodsLabels) {
					strShow = strShow + str + "\r\n";

				}
				vh.tv_jinhuo_type.setText("" + strShow);
				// Unit price above the quantity, e.g. "¥12.5" then "X3" on the next line.
				strShow = "¥" + hpShow.price + "\r\n" + "X" + hpShow.goodsNum;
				vh.tv_jinhuo_price.setText(strShow);
				vh.tv_jinhuo_total.setText(""+hpShow.totalPrice);
				// * " 0-未受理,1-配送中,2-确认收货,3-商家退货,4-缺货,5-已取消订单,6-退货审核",
				if (hpShow.itemsStatus == 0) {
					vh.tv_jinhuo_status.setText("未受理");
				} else if (hpShow.itemsStatus == 1) {
					vh.tv_jinhuo_status.setText("配送中");
				} else if (hpShow.itemsStatus == 2) {
					vh.tv_jinhuo_status.setText("确认收货");
				} else if (hpShow.itemsStatus == 3) {
					vh.tv_jinhuo_status.setText("商家退货");
				} else if (hpShow.itemsStatus == 4) {
					vh.tv_jinhuo_status.setText("缺货");
				} else if (hpShow.itemsStatus == 5) {
					vh.tv_jinhuo_status.setText("已取消订单");
				} else if (hpShow.itemsStatus == 6) {
					vh.tv_jinhuo_status.setText("退货审核");
				}
				// The whole sum is recomputed on every row bind, so the total label refreshes
				// whenever rows are drawn.
				updateTotal();
			return convertView;
		}
	}
	
	@Override
	public void onRefresh() {
		// Resetting page to 1 makes the response replace the current list.
		page = 1;
		getOrderData();
		Log.v("MyDebug", "onRefresh");

	}

	@Override
	public void onLoadMore() {
		// Raising page above 1 sends the next response through the id-based merge.
		page++;
		Log.v("MyDebug", "onLoadMore");
		getOrderData();
	}

	
}
