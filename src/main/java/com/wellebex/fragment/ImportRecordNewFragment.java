/*
 * Shows a paged list of the user's supply orders from the server, with pull-to-refresh and
 * load-more, and row buttons to open an order's details or pay an unpaid order. onCreateView wires
 * the list and calls getData, whose response either builds a fresh adapter, when orders is null,
 * or appends new entries to it. The fields orders, page and adapter are shared by every path:
 * refush clears orders and resets page, and onLoadMore advances page. MyAdapter reads orders
 * directly. Paying fetches balance data into the static payDetails and then starts the pay screen
 * for a result; result 265 reloads the list.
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
import com.wellebex.activity.ImportOrderDetailsActivity;
import com.wellebex.shop.pay.OrderPayActivity;
import com.wellebex.adapter.OrderList;
import com.wellebex.adapter.PayDetails;
import com.wellebex.dialog.DiaLogTools;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.utils.Constant;
import com.wellebex.view.SweetAlertDialog;
import com.wellebex.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImportRecordNewFragment extends Fragment implements
		XListView.IXListViewListener {

	/**
	 * Never assigned directly in this class; onCreateView calls ViewUtils.inject before any use of
	 * it.
	 */
	@CcInject(R.id.xlistview_weilinqu)
	private XListView listView;

	private View inflate;

	public static boolean isSortMenuShow = false;

	/**
	 * Empty-state layout, whose visibility MyAdapter.getCount switches while it counts rows.
	 */
	@CcInject(R.id.layout_no)
	private LinearLayout layout_no;

	@CcInject(R.id.tv_no)
	private TextView tv_no;

	@CcInject(R.id.img_no)
	private ImageView img_no;

	/**
	 * Replaced each time orders is rebuilt from null; appended pages only call
	 * notifyDataSetChanged on it.
	 */
	private MyAdapter adapter;
	/**
	 * One-based page number sent with each request: onLoadMore raises it, a failed request with
	 * network steps it back when above 1, and refush resets it to 1.
	 */
	private int page = 1;
	private MyDialog my;
	private int searchStatus = 1;
	private SweetAlertDialog sweetAlertDialog;

	/**
	 * Static, so it outlives this fragment and is shared across instances; it keeps the last
	 * successful balance response.
	 */
	public static PayDetails payDetails = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		inflate = inflater.inflate(R.layout.fragment_import_record_new,
				container, false);
		ViewUtils.inject(this, inflate);
		my = new MyDialog(getActivity(), R.style.dialog);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// First load: page is 1 and orders is null here, so the response builds the adapter.
		getData(0);

		return inflate;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 264 is the request code getPayData uses to start OrderPayActivity; only result 265 for
		// it reloads the list, and any other result is ignored.
		switch (requestCode) {
		case 264:
			switch (resultCode) {
			case 265:
				refush(false);

				break;

			}

			break;

		}
	}

	/**
	 * Pay the old order
	 * 
	 * @param order
	 *            The order want to pay
	 */
	private void getPayData(final OrderList.Order order) {

		// The parameters go as JSON text appended to the URL after "?params=".
		JSONObject js = new JSONObject();
		try {
			js.put("userId", SomeData.clientID);
			js.put("totalPrice", order.totalPrice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("MyDebug", "GetUrl=https://supply.example/app/supply/getBalancePay.htm"
				+ "?params=" + js.toString());
		HttpTool.get("https://supply.example/app/supply/getBalancePay.htm" + "?params="
				+ js.toString(), new HttpGetListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.v("MyDebug", "pay old order error=" + error.getMessage());
				SomeTools.noNetorErrorToast(getActivity());
			}

			@Override
			public void onResponse(String response) {
				Log.v("MyDebug", "pay old order resp=" + response);
				PayDetails payInfo = HttpTool
						.parseJson(response, PayDetails.class);
				// Only status 200 continues; any other status returns without a message or
				// navigation.
				if (payInfo.status == 200) {
					// Stored before the pay screen starts, so the static value is ready when that
					// activity opens.
					payDetails = payInfo;
					Log.v("MyDebug","Pay Details : " + payDetails.toString());
					Intent intent = new Intent();
					intent.putExtra("oldOrder", true);
					intent.putExtra("totalPrice", order.totalPrice);
					intent.putExtra("orderNo", order.orderNo + "");
					intent.setClass(getActivity(), OrderPayActivity.class);
					startActivityForResult(intent, 264);
				}
			}
		});
	}

	@OnClick(R.id.btn_all_no_net)
	public void havaNet(View view) {

		// Dropping orders makes the next response rebuild the adapter instead of appending to the
		// old list.
		if (orders != null) {
			orders.clear();
			orders = null;
		}
		listView.setPullLoadEnable(true);
		getData(0);
	}

	/**
	 * Null means no list is loaded yet, so the next response builds one; non-null means responses
	 * are appended to it.
	 */
	private List<OrderList.Order> orders = null;

	private void getData(int orderType) {

		JSONObject js = new JSONObject();
		try {
			js.put("userId", SomeData.clientID);
			js.put("orderType", orderType);
			js.put("pageNumber", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.v("MyDebug", "GetOrderList=http://supply.example/app/supply/orderList.htm" + "?params=" + js.toString());
		HttpTool.post("http://supply.example/app/supply/orderList.htm" + "?params=" + js.toString(), new HttpGetListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				my.dismiss();
				if (getActivity() == null) {
					return;
				}
				// With network, page steps back so the next load-more asks for the same page
				// again: a failed page 3 leaves page 2, and onLoadMore then requests 3. Without
				// network, load-more is turned off instead.
				if (NetWorkTool.isNetworkAvailable(getActivity())) {
					if (page > 1) {
						page--;
					}
					onLoad();
					DiaLogTools.showDiaLogWorn(getActivity(),
							getActivity().getString(R.string.net_busy));

				} else {
					listView.setPullLoadEnable(false);
					onLoad();
				}

			}

			@SuppressWarnings("serial")
			@Override
			public void onResponse(String response) {

				Log.v("MyDebug", "配送中 Response: " + response);
				Type type = new TypeToken<OrderList>() {
				}.getType();
				OrderList query = HttpTool.parseJson(response, type);
				List<OrderList.Order> list = query.orderList;

				// A missing list only stops the indicators; orders and page stay as they are.
				if (list == null) {
					Log.v("MyDebug", "无数据");
					onLoad();
					return;

				} else {
					Log.e("tag", "未领取返回list,size=" + list.size());
					// Append mode: existing rows stay and only unseen order numbers are added.
					if (orders != null && list.size() > 0) {
						Log.e("tag", "datas!=null");

						// append only orders that are not in the list yet
						boolean isDuplicate = false;
						// For each new order the whole current list is scanned, and the flag is
						// reset after a duplicate so the next item is judged alone. With orders 5
						// and 6 and a page of 6 and 7, 6 is skipped and 7 is appended.
						for (int i = 0; i < list.size(); i++) {
							for (OrderList.Order order : orders) {
								if (order.orderNo == list.get(i).orderNo) {
									isDuplicate = true;
									break;
								}
							}
							if (!isDuplicate) {
								orders.add(list.get(i));
							} else {
								isDuplicate = false;
							}
						}
						adapter.notifyDataSetChanged();
						// A page shorter than 10 entries is taken as the last, so load-more is
						// disabled.
						if (list.size() < 10) {
							listView.setPullLoadEnable(false);
						}

						onLoad();
					}
					// An empty page in append mode also means there is nothing more to load.
					if (orders != null && list.size() == 0) {
						listView.setPullLoadEnable(false);
						onLoad();
					}
					// First page: the response list itself becomes orders. The three branches
					// differ only in the empty text and in load-more: 10 or more entries keep it
					// on, 1 to 9 turn it off.
					if (orders == null) {
						if (list.size() == 0) {
							orders = list;
							adapter = new MyAdapter();
							listView.setAdapter(adapter);
							// This text is shown by the empty-state layout, which getCount makes
							// visible when the list has zero orders.
							tv_no.setText("没有订单");
							listView.setPullLoadEnable(false);
							onLoad();
						} else if (list.size() < 10) {
							orders = list;
							adapter = new MyAdapter();
							listView.setAdapter(adapter);
							listView.setPullLoadEnable(false);
							onLoad();

						} else {
							orders = list;
							adapter = new MyAdapter();
							listView.setAdapter(adapter);
							listView.setPullLoadEnable(true);
							onLoad();
						}
					}
				}

			}

		});

	}

	/**
	 * Stops both the refresh and load-more indicators after a 300 ms delay; each call creates its
	 * own Handler for this.
	 */
	private void onLoad() {
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		}, 300);

	}

	@Override
	public void onRefresh() {
		refush(false);
	}

	/**
	 * The isShow argument is not read. Nulling orders and then notifying makes getCount return 0,
	 * so the old rows disappear before page 1 is requested again.
	 */
	private void refush(boolean isShow) {
		if (orders != null) {
			orders.clear();
			orders = null;
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		page = 1;
		Log.v("MyDebug", "Refush");
		getData(0);
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; the error path lowers it again when the network
		// is up.
		page += 1;
		getData(0);
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	private class ViewHodler {
		/**
		 * @tv_peihuozhong_position position
		 * @tv_peihuozhong_dingdanhao order number
		 * @tv_peihuozhong_jin_e price
		 * @tv_peihuozhong_date startDate
		 * @tv_peihuozhong_status status
		 * @btn_peihuozhong_details order details
		 * */
		TextView tv_peihuozhong_position;
		TextView tv_peihuozhong_dingdanhao;
		TextView tv_peihuozhong_jin_e;
		TextView tv_peihuozhong_date;
		TextView tv_peihuozhong_status;
		Button btn_peihuozhong_details;
		Button btn_peihuozhong_paynow;

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Besides counting, this shows the empty-state layout only for a non-null empty list
			// and hides it for a non-empty one; a null list leaves its visibility unchanged.
			if (orders != null && orders.size() == 0) {
				layout_no.setVisibility(View.VISIBLE);
				return 0;
			} else if (orders != null) {
				layout_no.setVisibility(View.GONE);
				return orders.size();
			} else {
				return 0;
			}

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

			ViewHodler holder;
			final OrderList.Order order = orders.get(position);

			// Rows are inflated only when no recycled view is offered; otherwise the holder comes
			// back from the tag.
			if (convertView == null) {
				holder = new ViewHodler();
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.item_import_record_new, null);
				holder.tv_peihuozhong_position = (TextView) convertView
						.findViewById(R.id.tv_peihuozhong_position);
				holder.tv_peihuozhong_dingdanhao = (TextView) convertView
						.findViewById(R.id.tv_peihuozhong_dingdanhao);
				holder.tv_peihuozhong_jin_e = (TextView) convertView
						.findViewById(R.id.tv_peihuozhong_jin_e);
				holder.tv_peihuozhong_date = (TextView) convertView
						.findViewById(R.id.tv_peihuozhong_date);
				holder.tv_peihuozhong_status = (TextView) convertView
						.findViewById(R.id.tv_peihuozhong_status);
				holder.btn_peihuozhong_details = (Button) convertView
						.findViewById(R.id.btn_peihuozhong_details);
				holder.btn_peihuozhong_paynow = (Button) convertView
						.findViewById(R.id.btn_peihuozhong_paynow);
				convertView.setTag(holder);

			} else {
				holder = (ViewHodler) convertView.getTag();
			}

			// Displayed numbering is one-based: position 0 shows 1.
			holder.tv_peihuozhong_position.setText(position + 1 + "");
			holder.tv_peihuozhong_dingdanhao.setText(order.orderNo + "");
			holder.tv_peihuozhong_jin_e.setText(order.totalPrice+"");
			holder.tv_peihuozhong_date.setText(Constant.milliSecondToDate(order.orderTime));
			String payStatusString = null;
			// Only payStatus 0 shows the pay button. Both branches set visibility because a
			// recycled row may still carry the previous order's state.
			if (order.payStatus == 0) {
				payStatusString = "未支付";
				holder.btn_peihuozhong_paynow.setVisibility(View.VISIBLE);
			} else {
				payStatusString = "已支付";
				holder.btn_peihuozhong_paynow.setVisibility(View.GONE);
			}

			/**
			 * For status 0 the payment state is shown instead of the order
			 * status
			 * **/
			if (order.orderStatus == 0) {
				holder.tv_peihuozhong_status.setText(payStatusString);
			} else if (order.orderStatus == 1) {
				// Status 0 shows the payment label instead, 1 and 2 have their own labels, and any
				// other value falls to the last label.
				holder.tv_peihuozhong_status.setText("供货中");
			} else if (order.orderStatus == 2) {
				holder.tv_peihuozhong_status.setText("部分确认收货");
			} else {
				holder.tv_peihuozhong_status.setText("已完成");
			}

			// Listeners are set on every bind so each click uses this row's order, not the order a
			// recycled view first showed.
			holder.btn_peihuozhong_details.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("orderId", order.id);
					Log.v("MyDebug", "Check Order Details : " + order.id);
					intent.setClass(getActivity(), ImportOrderDetailsActivity.class);
					startActivity(intent);

				}
			});
			
			holder.btn_peihuozhong_paynow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Starts the balance request; the pay screen opens only if that request
					// returns status 200.
					getPayData(order);
					
				}
			});

			return convertView;
		}

	}
}
