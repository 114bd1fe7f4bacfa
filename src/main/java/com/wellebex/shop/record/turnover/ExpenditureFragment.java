/*
 * Shows the user's bills (exType 0) as a paged pull-to-refresh list whose rows open a bill detail
 * screen. The bills field holds the loaded items and is null until a first page arrives; getData
 * uses that to either create MyAdapter or append to it. Refresh resets page to 1 and clears bills,
 * and pull-up advances page, which is stepped back when a later page fails or comes back without a
 * list. A page with fewer than 10 bills is treated as the last one and disables pull-up. MyAdapter
 * renders each bill with a one-based position and starts TurnOverDetailActivity with the bill
 * attached.
 */
package com.wellebex.shop.record.turnover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.BillList;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.shop.detail.TurnOverDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支出
 * 
 */
public class ExpenditureFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private View mLoadingErrorView;
	private TextView mTVLoadingError;
	/** 当前页数 */
	private int page = 1;
	/**
	 * Created fresh on each first page and grown through addData on later pages.
	 */
	private MyAdapter adapter;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Null means no page is loaded, so the next response is handled as page 1.
	 */
	private List<BillList.Bill> bills = null;

	@Override
	public void initViews() {
		setContentView(R.layout.fragment_expenditure);

		mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
		mLoadingErrorView = findViewById(R.id.loading_error);
		mLoadingErrorView.setOnClickListener(this);
		mTVLoadingError = (TextView) findViewById(R.id.tv_loading_error);
		mPullListView.setOnRefreshListener(this);
		setLastUpdateTime();
		// Pull-up starts enabled; getData switches it off once a short or empty page shows the
		// end.
		mPullListView.setPullLoadEnabled(true);//设置上拉加载
		mPullListView.setPullRefreshEnabled(true);//设置下拉刷新
		mListView = mPullListView.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);//去掉滚动条
		mListView.setHorizontalScrollBarEnabled(false);//去掉滚动条
		mListView.setBackgroundColor(getResources().getColor(R.color.color_f5));
		initData();
	}

	/**
	 * The first load resets state the same way a pull-down refresh does.
	 */
	private void initData() {
		refresh(false);
	}

	// 设置最后更新时间
	private void setLastUpdateTime() {
		String text = mDateFormat.format(new Date(System.currentTimeMillis()));
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * 获取账单列表
	 */
	private void getData(int orderType) {
		// Sends user id, exType and page as a JSON params string; a JSONException is only printed
		// and the request still goes out.
		showLoadingDialog();
		JSONObject json = new JSONObject();
		try {
			json.put("userId", BaseApplication.getLoginData().row.id);
			json.put("exType", orderType);
			json.put("pageNumber", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.d("minminmin", "GetOrderList=https://shop.example/app/supply/getBills.htm?params=" + json.toString());
		HttpTool.post("https://shop.example/app/supply/getBills.htm?params=" + json.toString(), new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				hideLoadingDialog();
				// A failed pull-up page is asked for again on the next pull-up.
				if (page > 1) {
					page--;
				}
				// The page rollback above still runs when the fragment is detached; only the UI
				// updates are skipped.
				if (getActivity() == null) {
					return;
				}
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
				BillList billList = HttpTool.parseJson(response, new TypeToken<BillList>() {
				}.getType());
				// A null parse result and a missing list are both treated as no data.
				List<BillList.Bill> list = billList == null ? null : billList.list;
				if (list == null) {
					LogUtils.d("minminmin", "无数据");
					// Only pages after the first are stepped back, so page never drops below 1.
					if (page > 1) {
						page--;
					}
					onLoad();
					return;
				}
				LogUtils.e("tag", "未领取返回list,size=" + list.size());

				// bills gains only entries whose id is not already loaded, while the adapter is
				// handed the whole response list.
				if (bills != null && list.size() > 0) {
					LogUtils.e("tag", "datas!=null");
					boolean isExist = false;
					for (int i = 0; i < list.size(); i++) {
						for (BillList.Bill data : bills) {
							if (data.id == list.get(i).id) {
								isExist = true;
								break;
							}
						}
						if (!isExist) {
							bills.add(list.get(i));
						} else {
							isExist = false;
						}
					}
					adapter.addData(list);
					// A next page of, say, 6 bills is the last one, so pull-up is disabled after
					// it.
					if (list.size() < 10) {
						mPullListView.setPullLoadEnabled(false);
					}
					onLoad();
				}
				// An empty next page also ends pull-up.
				if (bills != null && list.size() == 0) {
					mPullListView.setPullLoadEnabled(false);
					onLoad();
				}
				// The first page picks the state: 0 bills shows "没有订单" and disables pull-up, 1 to
				// 9 disables pull-up, and 10 or more keeps it enabled.
				if (bills == null) {
					if (list.size() == 0) {
						bills = list;
						adapter = new MyAdapter(mActivity);
						mListView.setAdapter(adapter);
						adapter.addData(list);
						mTVLoadingError.setText("没有订单");
						mPullListView.setPullLoadEnabled(false);
						onLoad();
					} else if (list.size() < 10) {
						bills = list;
						adapter = new MyAdapter(mActivity);
						mListView.setAdapter(adapter);
						adapter.addData(list);
						mPullListView.setPullLoadEnabled(false);
						onLoad();
					} else {
						bills = list;
						adapter = new MyAdapter(mActivity);
						mListView.setAdapter(adapter);
						adapter.addData(list);
						mPullListView.setPullLoadEnabled(true);
						onLoad();
					}
				}
			}
		});
	}

	/**
	 * Waits 300 ms before ending both pull animations and restamping the update label.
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

	@Override
	public void onClick(View view) {
		refresh(false);
	}

	/**
	 * The boolean argument is not read; the method drops the loaded bills, returns to page 1 and
	 * loads again.
	 */
	private void refresh(boolean showLoadingDiaLog) {
		if (null != bills) {
			bills.clear();
			bills = null;
		}
		page = 1;
		LogUtils.d("minminmin", "refresh");
		getData(0);
		// Pull-up is re-enabled once the request has been issued, and the response may turn it off
		// again.
		mPullListView.setPullLoadEnabled(true);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh(false);
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number is advanced before the request. A failed load steps it back.
		page++;
		getData(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 265 for request 264 reloads the list.
		if (requestCode == 264) {
			switch (resultCode) {
			case 265:
				refresh(false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Caches the row's five TextViews in the view tag so recycled rows skip the findViewById
	 * lookups.
	 */
	private class ViewHodler {
		/** 编号 */
		TextView position;
		/** 订单号 */
		TextView num;
		/** 时间 */
		TextView time;
		/** 退款金额 */
		TextView refund;
		/** 查看详情 */
		TextView details;

	}

	/**
	 * Renders bills supplied through BaseListAdapter.addData and opens their details on tap.
	 */
	class MyAdapter extends BaseListAdapter {

		public MyAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final BillList.Bill bill = (BillList.Bill) getItem(position);
			ViewHodler viewHodler;
			View view;
			// A new row is inflated only when no recycled view is passed in; otherwise its cached
			// holder is reused.
			if (null == convertView) {
				viewHodler = new ViewHodler();
				view = ExpenditureFragment.this.getActivity().getLayoutInflater().inflate(R.layout.item_list_expenditure, null);
				viewHodler.position = (TextView) view.findViewById(R.id.position);
				viewHodler.num = (TextView) view.findViewById(R.id.shop_order_num);
				viewHodler.time = (TextView) view.findViewById(R.id.shop_order_time);
				viewHodler.refund = (TextView) view.findViewById(R.id.shop_order_refund);
				viewHodler.details = (TextView) view.findViewById(R.id.shop_order_detail);
				view.setTag(viewHodler);
			} else {
				view = convertView;
				viewHodler = (ViewHodler) view.getTag();
			}
			if (null != bill) {
				// Shows a one-based row number, so position 0 reads "1".
				viewHodler.position.setText((position + 1) + "");
				viewHodler.details.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				viewHodler.num.setText("" + bill.orderNo);
				viewHodler.time.setText(Constants.milliSecondToDate(bill.exTime));
				viewHodler.refund.setText(SomeTools.doubleFormat(bill.exMoney) + "");
				//查看收支详情
				viewHodler.details.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent();
						mIntent.putExtra("orderId", bill.id);
						LogUtils.d("minminmin", "Check Order Details : " + bill.id);
						mIntent.putExtra("billDetails", bill);
						mIntent.putExtra("type", true);
						mIntent.setClass(ExpenditureFragment.this.getActivity(), TurnOverDetailActivity.class);
						ExpenditureFragment.this.startActivity(mIntent);
					}
				});

			}
			return view;
		}
	}
}
