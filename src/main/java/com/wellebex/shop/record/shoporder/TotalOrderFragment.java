/*
 * Shows the user's orders of type 3 as a paged pull-to-refresh list, loading one page per server
 * request and appending later pages to the first. The orders field is the shared state: null means
 * the next response is treated as a first page and gets a new adapter, while non-null means the
 * response is merged in, skipping orders whose number is already listed. Pull-down refresh and the
 * initial load reset page to 1 and drop the list. Pull-up and scroll-to-bottom advance page before
 * the request, and failed or empty responses step it back. Every response path ends in onLoad,
 * which stops the pull animations.
 */
package com.wellebex.shop.record.shoporder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.OrderDetailBean;
import com.wellebex.bean.OrderList;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.shop.pay.BasePayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 总订单
 */
public class TotalOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private View mLoadingErrorView;
	private TextView mTVLoadingError;
	/** 当前页数 */
	private int page = 1;

	/**滑动到底部监听*/
	private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;

	/**
	 * Formats the "last updated" label as month-day with 24-hour time.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/** 订单列表对象 */
	private TotalOrderAdapter totalOrderAdapter;

	/**
	 * Null until a first page arrives; getData chooses between building a new adapter and merging
	 * by testing this field.
	 */
	private List<OrderList.Order> orders = null;

	private List<OrderDetailBean.OrderDetails.SupplierGoodsDetail> orderDetailsList;

	@Override
	public void initViews() {
		setContentView(R.layout.fragment_total_order);

		mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
		mLoadingErrorView = findViewById(R.id.loading_error);
		mLoadingErrorView.setOnClickListener(this);
		mTVLoadingError = (TextView) findViewById(R.id.tv_loading_error);
		mPullListView.setOnRefreshListener(this);
		setLastUpdateTime();
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setPullRefreshEnabled(true);
		mListView = mPullListView.getRefreshableView();
		mListView.setBackgroundColor(getResources().getColor(R.color.color_f5));
		
		// getData attaches this listener only after a page of 10 or more orders, so reaching the
		// bottom asks for the next page only while more may exist.
		mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {

			@Override
			public void onScrollToBottom() {
				page++;
				getData(3);
			}
		};
		
		// Starts the first load as soon as the views exist.
		refresh();
	}

	/**
	 * Posts the order id and, on a 200 status, opens BasePayActivity with the parsed detail info
	 * under the "orderDetail" extra; on error it only hides the dialog.
	 */
	private void getOrderDetail(int orderId) {
		String params = HttpTool.getOrderDetail(orderId);
		showLoadingDialog();
		HttpTool.post("https://shop.example//app/supply/v3/getOrderDetail.htm?params=" + params, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String response) {
				hideLoadingDialog();
				OrderDetailBean orderBean = HttpTool.parseJson(response, OrderDetailBean.class);
				if (orderBean.status == 200) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent(getActivity(), BasePayActivity.class);
					bundle.putSerializable("orderDetail", orderBean.info);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
			}
		});
	}

	// 设置最后更新时间
	private void setLastUpdateTime() {
		String text = mDateFormat.format(new Date(System.currentTimeMillis()));
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * 获取订单列表
	 */
	private void getData(int orderType) {
		// Builds the params JSON from the logged-in user id, the order type and the current page,
		// then posts it; a JSONException is only printed, and the request is sent with whatever
		// keys were set.
		showLoadingDialog();
		JSONObject json = new JSONObject();
		try {
			json.put("userId", BaseApplication.getLoginData().row.id);
			json.put("orderType", orderType);
			json.put("pageNumber", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.d("minminmin", "GetOrderList=https://shop.example/app/supply/orderList.htm?params=" + json.toString());
		HttpTool.post("https://shop.example//app/supply/v3/getOrderList.htm?params=" + json.toString(), new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				hideLoadingDialog();
				// Only a next-page load runs with orders set, so its page is asked for again.
				if (orders != null) {
					page--;
				}
				// The page rollback above runs first, so it takes effect even when the fragment is
				// detached and no UI is touched.
				if (getActivity() == null) {
					return;
				}
				// With a network, a busy warning is shown; without one, pull-up loading is
				// switched off.
				if (NetWorkTool.isNetworkAvailable(getActivity())) {
					onLoad();
					DiaLogTools.showDiaLogWarning(getActivity(), getActivity().getString(R.string.net_busy));
				} else {
					mPullListView.setPullLoadEnabled(false);
					onLoad();

				}
			}

			@Override
			public void onResponse(String response) {
				hideLoadingDialog();
				LogUtils.d("minminmin", "配送中 Response: " + response);
				OrderList orderList = HttpTool.parseJson(response, new TypeToken<OrderList>() {
				}.getType());

				if (orderList != null && orderList.status == 200) {
					List<OrderList.Order> list = orderList.orderList;
					// A missing list is handled like a failed page: the page number is stepped
					// back only when this was a next-page load.
					if (list == null) {
						LogUtils.d("minminmin", "无数据");
						if (orders != null) {
							page--;
						}
						onLoad();
						return;
					}
					LogUtils.e("tag", "未领取返回list,size=" + list.size());

					// A next page is merged one item at a time, and an item is added only if no
					// loaded order has the same orderNo; isExist is reset after each duplicate so
					// the next item is checked fresh.
					if (orders != null && list.size() > 0) {
						LogUtils.e("tag", "datas!=null");
						boolean isExist = false;
						for (int i = 0; i < list.size(); i++) {
							for (OrderList.Order data : orders) {
								if (data.orderNo == list.get(i).orderNo) {
									isExist = true;
									break;
								}
							}
							if (!isExist) {
								orders.add(list.get(i));
							} else {
								isExist = false;
							}
						}
						totalOrderAdapter.notifyDataSetChanged();
						onLoad();
					}
					// An empty next page means the end was reached, so pull-up is disabled.
					if (orders != null && list.size() == 0) {
						mPullListView.setPullLoadEnabled(false);
						onLoad();
					}
					// The first page decides the list state: with 0 items it shows "没有订单", with 1
					// to 9 it disables pull-up and returns, and with 10 or more it falls through
					// to attach the scroll listener.
					if (orders == null) {
						if (list.size() == 0) {
							orders = list;
							totalOrderAdapter = new TotalOrderAdapter(getActivity(), orders);
							mListView.setAdapter(totalOrderAdapter);
							mTVLoadingError.setText("没有订单");
							mPullListView.setPullLoadEnabled(false);
							onLoad();
							return;
						} else if (list.size() < 10) {
							orders = list;
							totalOrderAdapter = new TotalOrderAdapter(getActivity(), orders);
							mListView.setAdapter(totalOrderAdapter);
							mPullListView.setPullLoadEnabled(false);
							onLoad();
							return;
						} else {
							orders = list;
							totalOrderAdapter = new TotalOrderAdapter(getActivity(), orders);
							mListView.setAdapter(totalOrderAdapter);
							onLoad();
						}
					}
					// This is reached only by a first page of 10 or more or by a merged next page;
					// for example, a next page of 4 shows the "all loaded" toast and detaches the
					// scroll listener.
					if (list.size() <= 9) {
						ToastUtils.showLongToast(getActivity(), "已加载所有数据");
						mPullListView.setOnListViewScrollToBottomListener(null);
					}else {
						mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
					}
					onLoad();
				} else {
					if (orders != null) {
						page--;
					}
					onLoad();
				}

			}
		});
	}

	/**
	 * Waits 300 ms, then ends both the pull-down and pull-up animations and restamps the update
	 * time.
	 */
	private void onLoad() {
		// 停止刷新动画
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				setLastUpdateTime();
			}
		}, 300);
	}

	/**
	 * Drops the loaded orders and resets to page 1, so the response is taken as a first page.
	 */
	public void refresh() {
		if (null != orders) {
			orders.clear();
			orders = null;
		}
		page = 1;
		LogUtils.d("minminmin", "Refush");
		getData(3);
	}

	@Override
	public void onClick(View view) {
		// Tapping the error view drops the list so the response builds a new adapter; page keeps
		// its current value.
		if (orders != null) {
			orders.clear();
			orders = null;
		}
		getData(3);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request, and the error and empty paths step it back.
		page++;
		getData(3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 10004 reloads the list from the first page.
		if (resultCode == 10004) {
			refresh();

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
