/*
 * Shows a paged list of bills fetched from the server, with pull-down to reload from page 1 and
 * pull-up to fetch the next page. refresh() drops the shared bills list and resets page, then
 * getData() posts the user id, exType and page number as a JSON "params" query value. The response
 * handler either builds a new adapter around the first page (when bills is null) or merges later
 * pages into bills by id. A page with fewer than 10 items turns pull-up off, and onLoad() closes
 * the pull indicators. Each row's detail link opens TurnOverDetailActivity with that bill.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,View.OnClickListener{
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	
	private View mLoadingErrorView;
	private TextView mTVLoadingError;
	
	/**
	 * 1-based page number sent as pageNumber; pull-up raises it before the request, and a failed
	 * or empty response lowers it again so the same page is asked for next time.
	 */
	private int page = 1;
	/**
	 * Null means no list is shown yet, so the next response builds the adapter; non-null means
	 * responses are merged into it.
	 */
	private List<BillList.Bill> bills = null;
	
	private MyAdapter adapter;
	
	/**
	 * Label format for the last refresh, e.g. "03-07 14:05".
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	@Override
	public void initViews() {
		setContentView(R.layout.fragment_complete);
		mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
		mLoadingErrorView = findViewById(R.id.loading_error);
		mLoadingErrorView.setOnClickListener(this);
		mTVLoadingError = (TextView) findViewById(R.id.tv_loading_error);
		mPullListView.setOnRefreshListener(this);
		setLastUpdateTime();
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mListView = mPullListView.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setHorizontalScrollBarEnabled(false);
		mListView.setBackgroundColor(getResources().getColor(R.color.color_f5));

		// Runs after the views are bound, because the response handler uses mListView and
		// mPullListView.
		initData();
	}

	private void initData() {
		refresh(false);
		
	}
	
	private void setLastUpdateTime() {
		String text = mDateFormat.format(new Date(System.currentTimeMillis()));
		mPullListView.setLastUpdatedLabel(text);
	}
	
	/**
	 * type is sent as exType; every call in this class passes 1.
	 */
	private void getData(int type){
		showLoadingDialog();
		JSONObject jsob = new JSONObject();
		try {
			jsob.put("userId", BaseApplication.getLoginData().row.id);
			jsob.put("exType",type);
			jsob.put("pageNumber",page);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
			LogUtils.d("minminmin","GetOrderList="+ "https://shop.example/app/supply/getBills.htm"+"?params=" + jsob.toString());
		HttpTool.post("https://shop.example/app/supply/getBills.htm" + "?params="+jsob.toString(), new HttpGetListener() {
				
			@Override
			public void onResponse(String response) {
				hideLoadingDialog();
				LogUtils.d("minminmin", "配送中 Response: "+ response);
				BillList bill = HttpTool.parseJson(response, new TypeToken<BillList>(){}.getType());
				// A null BillList and a BillList with a null list are both treated as "no data".
				ArrayList<BillList.Bill> list=(ArrayList<BillList.Bill>) (bill == null ? null : bill.list);
				if(list==null){
					LogUtils.d("minminmin", "无数据");
					if (page > 1) {
						page--;
					}
					onLoad(); //没有获取数据的情况
					return;
				}

				LogUtils.e("tag", "未领取返回list,size="+list.size());
				// Merge step for later pages: each new item is added only if no existing bill has
				// the same id, e.g. bills ids {1,2} plus page ids {2,3} adds only 3; isExist is
				// reset before the next item.
				if(bills!=null&&list.size()>0){
					LogUtils.e("tag", "datas!=null");
					boolean isExist=false;//判断当前列表数据里已经有了,false为没有
					for (int j = 0; j < list.size(); j++) {
						for(BillList.Bill b : bills){
							if(b.id==list.get(j).id){
								isExist=true;
								break;}
						}
						if(isExist==false)
							{bills.add(list.get(j));
						}else{
							isExist=false;
						}
					}
					adapter.notifyDataSetChanged();
					// Fewer than 10 items is taken as the last page, so pull-up loading stops.
					if(list.size()<10){
						mPullListView.setPullLoadEnabled(false);
					}
					onLoad();
				}			
				// An empty page while a list is shown ends paging; a non-empty page was merged
				// above and falls through here and below with no further effect, since bills is
				// non-null.
				if(bills!=null){
					if(list.size()==0){						
						mPullListView.setPullLoadEnabled(false);
						onLoad();//没有获取数据的情况
						return;
					}
				}
				
				// First page after a refresh: the received list itself becomes bills and a new
				// adapter is attached. The three cases differ only in whether pull-up stays on and
				// whether the empty-list text is set.
				if(bills==null){
					if(list.size() ==0){
						bills=list;
						adapter = new MyAdapter(mActivity);
						mListView.setAdapter(adapter);
						adapter.addData(list);
						mTVLoadingError.setText("没有订单");
						mPullListView.setPullLoadEnabled(false);
						onLoad();
						return;
					}
					if(list.size()<10){
						bills=list;
						adapter = new MyAdapter(mActivity);
						mListView.setAdapter(adapter);
						adapter.addData(list);
						mPullListView.setPullLoadEnabled(false);
						onLoad();
						return;
					}
					bills = list;
					adapter = new MyAdapter(mActivity);
					mListView.setAdapter(adapter);
					adapter.addData(list);
					mPullListView.setPullLoadEnabled(true);
					onLoad();
					}
				}
			
			
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				// A failed pull-up page is asked for again on the next pull-up.
				if (page > 1) {
					page--;
				}
				// The fragment may have been detached before the response arrived, so
				// getActivity() can be null here.
				if (getActivity() == null) {
					return;
				}
				// With a network, a busy warning is shown; without one, pull-up is turned off
				// until refresh() turns it back on.
				if(NetWorkTool.isNetworkAvailable(getActivity())){
					onLoad();
					DiaLogTools.showDiaLogWarning(getActivity(), getActivity().getString(R.string.net_busy));
					
					}else{ 
						mPullListView.setPullLoadEnabled(false);
						onLoad();
					} //没有网络的情况
				} 
			});
	}
	/**
	 * Ends both pull-down and pull-up indicators after a 300 ms delay, whichever one was active,
	 * and updates the last-updated label.
	 */
	private void onLoad() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				setLastUpdateTime();
			}
		}, 300);
	}

	@Override
	public void onClick(View v) {
		refresh(false);//点击无网络界面时刷新
		
	}
	/**
	 * Clearing bills forces the next response down the first-page path, which replaces the
	 * adapter. Pull-up is turned back on for the new listing, and the response handler may turn it
	 * off again.
	 */
	private void refresh(boolean necessary) {
		if (bills != null) {
			bills.clear();
			bills = null;
		}
		page = 1;
		LogUtils.d("minminmin", "refresh");
		getData(1);
		mPullListView.setPullLoadEnabled(true);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request; onErrorResponse and the null-list case roll it
		// back.
		page++;
		getData(1);
	}
	
	class MyAdapter extends BaseListAdapter {

		public MyAdapter(Activity context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holder pattern: views are looked up once per inflated row and reused through the tag
			// on recycled rows.
			ViewHodler mViewHodler = null;
			final BillList.Bill bill = (BillList.Bill) getItem(position);
			if (convertView == null) {
				mViewHodler = new ViewHodler();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.item_list_expenditure, null);
				mViewHodler.position = (TextView) convertView.findViewById(R.id.position);
				mViewHodler.num = (TextView) convertView.findViewById(R.id.shop_order_num);
				mViewHodler.time = (TextView) convertView.findViewById(R.id.shop_order_time);
				mViewHodler.refund = (TextView) convertView.findViewById(R.id.shop_order_refund);
				mViewHodler.details = (TextView) convertView.findViewById(R.id.shop_order_detail);
				convertView.setTag(mViewHodler);
			} else {
				mViewHodler = (ViewHodler) convertView.getTag();
			}
			if (bill != null) {
				// Row numbers shown start at 1.
				mViewHodler.position.setText(position + 1 + "");
				mViewHodler.details.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				mViewHodler.num.setText(bill.orderNo + "");
				mViewHodler.time.setText(Constants.milliSecondToDate(bill.exTime));
				mViewHodler.refund.setText(SomeTools.doubleFormat(bill.exMoney)+"");
				// The listener is set again on every bind, so a recycled row opens the bill it
				// currently shows.
				mViewHodler.details.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent mIntent=new Intent();
						mIntent.putExtra( "orderId",bill.id);
                        LogUtils.d("minminmin","Check Order Details : " + bill.id);
						mIntent.putExtra( "billDetails", bill );
						mIntent.putExtra("type", false);
						mIntent.setClass( getActivity(), TurnOverDetailActivity.class );
						startActivity(mIntent);
					}
				});
			}
			return convertView;
		}
	}

	private class ViewHodler {
		TextView position;
		TextView num;
		TextView time;
		TextView refund;
		TextView details;
		}
	private static final int DELIVER_REQUEST_CODE = 264;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 265 for this request code reloads the list from page 1; other codes are
		// ignored.
		if (requestCode == DELIVER_REQUEST_CODE) {
			switch (resultCode) {
			case 265:
				refresh(false);
				
				break;
			}
		}
	}
}
