/*
 * Shows the user's finished orders in a paged list with pull-to-refresh. getData builds a JSON
 * parameter object from the client id, the order type and the current page, posts it, and merges
 * the parsed orders into the shared orders list that MyAdapter reads. Refresh empties the list and
 * resets the page to 1, load-more increments the page, and a failed request while online rolls the
 * page back. A page of fewer than 10 rows turns load-more off. onLoad ends the list's refresh and
 * load-more animations after a short delay.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.activity.ImportOrderDetailsActivity;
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

public class ImportRecordDoneFragment extends Fragment implements XListView.IXListViewListener{

	@CcInject(R.id.xlistview_yilingqu)
	private XListView listView;

	@CcInject(R.id.img_no)
	private ImageView img_no;
	@CcInject(R.id.tv_no)
	private TextView tv_no;
	@CcInject(R.id.layout_no)
	private LinearLayout layout_no;
	
	/**
	 * One-based page number sent as pageNumber; onLoadMore increments it, refush resets it to 1,
	 * and a failed request while online decrements it but never below 1.
	 */
	private int page =1;
	private MyAdapter adapter;
	/**
	 * The order type sent with every request from this fragment.
	 */
	private int searchStatus = 2;
	/**
	 * Null until the first response arrives; while it is null the next response replaces the list,
	 * otherwise the response is appended to it.
	 */
	private List<OrderList.Order> orders = null;
	/**
	 * Only dismissed in the error path.
	 */
	private MyDialog my;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_import_record_done, container, false);
		ViewUtils.inject(this, rootView);
		
		my = new MyDialog(getActivity(), R.style.dialog);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		
		// Page 1 is requested as soon as the view is created.
		getData(searchStatus);
		
		return rootView;
	}
	
	@OnClick(R.id.layoutbtn)
	public void havaNet(View v) {
		listView.setPullLoadEnable(true);
		layout_no.setVisibility(View.GONE);
		getData(searchStatus);
	}

	private void getData(int orderType) {
		JSONObject js = new JSONObject();
		try {
			js.put("userId", SomeData.clientID);
			js.put("orderType", orderType);
			js.put("pageNumber", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpTool.post("http://api.shop.example/app/supply/orderList.htm?params=" + js.toString(), new HttpGetListener() {
			
			@Override
			public void onResponse(String response) {
				Log.v("MyDebug", "已完成 Response: " + response);
				Type type = new TypeToken<OrderList>(){}.getType();
				OrderList query = HttpTool.parseJson(response, type);
				// A null list only ends the loading animations and leaves orders unchanged.
				List<OrderList.Order> list = query.orderList;
				if(list == null){
					Log.v("MyDebug", "无数据");
					onLoad();
				}else{
					Log.e("tag", "未领取返回list,size=" + list.size());
					boolean isDuplicate = false;
					// Appends a later page. A row whose orderNo equals an existing order's is
					// skipped, so overlapping pages do not show rows twice. isDuplicate is reset
					// after each row.
					if (orders != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							for(OrderList.Order order : orders){
								if(order.orderNo == list.get(i).orderNo){
									isDuplicate = true;
									break;
								}
							}
							if(!isDuplicate){
								orders.add(list.get(i));									
							}else{
								isDuplicate = false;
							}
						}
						adapter.notifyDataSetChanged();
						// A page shorter than 10 rows is taken as the last one, e.g. 7 rows turns
						// load-more off.
						if(list.size()<10){
							listView.setPullLoadEnable(false);
						}
						onLoad();
					}
					//当数据为0时，不设置适配器
					if (orders != null && list.size() == 0) {
						// An empty later page also ends paging and leaves the list as it is.
						listView.setPullLoadEnable(false);
						onLoad();;
					}						
					// On the first page the response list itself becomes orders and a new adapter
					// is set; the branches differ only in the empty-state text for zero rows and
					// in whether load-more stays on, which it does for 10 or more rows.
					if (orders == null) {
						if(list.size()==0){
							orders = list;										
							adapter = new MyAdapter();
							listView.setAdapter(adapter);
							tv_no.setText("没有 已完成 的订单");
							listView.setPullLoadEnable(false);
							onLoad();											
						}else if(list.size()<10){
							orders = list;										
							adapter = new MyAdapter();
							listView.setAdapter(adapter);
							listView.setPullLoadEnable(false);
							onLoad();											
						}else{
							orders = list;																				
							adapter = new MyAdapter();
							listView.setAdapter(adapter);										
							listView.setPullLoadEnable(true);
							onLoad();											
						}
					}
				}		
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				my.dismiss();
				if (getActivity() == null) {
					return;
				}
				if(NetWorkTool.isNetworkAvailable(getActivity())){
					// Undoes the increment from onLoadMore so that the next load-more asks for the
					// same page again; page 1 is kept.
					if(page>1){
						page--;
					}
					onLoad();
					DiaLogTools.showDiaLogWorn(getActivity(), getActivity().getString(R.string.net_busy));
				}else{
					// Offline: load-more is turned off and the animations are stopped, with no
					// message shown.
					listView.setPullLoadEnable(false);
					onLoad();										
				}
			}
		});
	}	
	
	/**
	 * Stops both list animations 300 ms later through a Handler on the calling thread's looper.
	 */
	private void onLoad() {
		// 延时300ms后执行
		new Handler().postDelayed(new Runnable() {
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			};
		}, 300);
	}
	
	@Override
	public void onRefresh() {
		refush();
	}
	
	private void refush(){
		// Orders is emptied and set to null before the request, so the adapter shows zero rows and
		// the reply is treated as a first page.
		if(orders!=null){
			orders.clear();
			orders = null;
			adapter.notifyDataSetChanged();
		}
		page = 1;
		getData(searchStatus);
		// Turned back on after the request is sent; the response may turn it off again.
		listView.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore() {
		page++;
		getData(searchStatus);
	}
	private class ViewHodler {
		TextView tv_peihuozhong_position;
		TextView tv_peihuozhong_dingdanhao;
		TextView tv_peihuozhong_jin_e;
		TextView tv_peihuozhong_date;
		TextView tv_peihuozhong_status;
		TextView tv_peihuozhong_details;
	}

	class MyAdapter extends BaseAdapter {
		
		public MyAdapter() {
		}

		@Override
		public int getCount() {
			// getCount also switches the empty-state layout: an empty list shows it, a non-empty
			// list hides it, and a null list returns 0 without changing it.
			int count = 0;
			if (orders != null && orders.size() == 0) {
				layout_no.setVisibility(View.VISIBLE);
			}else {
				if (orders != null){
					count = orders.size();
					layout_no.setVisibility(View.GONE);
				}
			}
			return count;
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
			// Rows are recycled: for a new row view the child TextViews are looked up once and
			// kept in a ViewHodler stored as the view's tag.
			ViewHodler holder = null;
			final OrderList.Order order = orders.get(position);

			if (convertView == null) {
				holder = new ViewHodler();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.item_import_record_done, null);
				holder.tv_peihuozhong_position = (TextView) convertView.findViewById(R.id.tv_peihuozhong_position);
				holder.tv_peihuozhong_dingdanhao = (TextView) convertView.findViewById(R.id.tv_peihuozhong_dingdanhao);
				holder.tv_peihuozhong_jin_e = (TextView) convertView.findViewById(R.id.tv_peihuozhong_jin_e);
				holder.tv_peihuozhong_date = (TextView) convertView.findViewById(R.id.tv_peihuozhong_date);
				holder.tv_peihuozhong_status = (TextView) convertView.findViewById(R.id.tv_peihuozhong_status);
				holder.tv_peihuozhong_details = (TextView) convertView.findViewById(R.id.tv_peihuozhong_details);
				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			// Shows a one-based row number, e.g. position 0 shows "1".
			holder.tv_peihuozhong_position.setText(position+1 + "");
			holder.tv_peihuozhong_dingdanhao.setText(order.orderNo + "");
			holder.tv_peihuozhong_jin_e.setText(order.totalPrice + "");
			holder.tv_peihuozhong_date.setText(Constant.milliSecondToDate(order.orderTime));
			// Status codes 0, 1 and 2 each have their own text; any other value is shown as
			// finished.
			if(order.orderStatus == 0){
				holder.tv_peihuozhong_status.setText("完成下单");
			}else if(order.orderStatus == 1){
				holder.tv_peihuozhong_status.setText("供货中");
			}else if(order.orderStatus == 2){
				holder.tv_peihuozhong_status.setText("部分确认收货");
			}else{
				holder.tv_peihuozhong_status.setText("已完成");
			}
			// The listener is replaced each time the row is bound, so it opens the order now shown
			// in this row, passing order.id as the orderId extra.
			holder.tv_peihuozhong_details.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("orderId", order.id);
					Log.v("MyDebug", "Check Order Details : " + order.id);
					intent.setClass(getActivity(),ImportOrderDetailsActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
