/*
 * Shows the user's withdrawal records as a paged list under two tabs, which send account 0 or 1. A
 * tab click marks a reset, sets toPage to 1 and loads. Scrolling to the bottom marks a load-more
 * and requests the toPage value the server last returned. The response handler reads these flags
 * to replace or append rows. A returned toPage of -1 ends paging by detaching the scroll listener.
 */
package com.wellebex.user.mention;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.DepositRecordList;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现记录
 */
public class DepositRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * The page to request next, taken from each successful response; -1 means the server has
	 * nothing more.
	 */
	private long toPage;
	private ListView mListView;
	private PullToRefreshListView mPullListView;
	private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
	/**
	 * isLoadMore and isReset are set before a request and cleared by its response; isLoadMore
	 * appends the rows and isReset replaces them.
	 */
	private boolean isLoadMore;
	private boolean isReset;
	private DepositRecordListAdapter myAdapter;
	@BindView(R.id.tv_basic_account)TextView tv_basic_account;//基本户
	@BindView(R.id.view_basic_account)View view_basic_account;
	@BindView(R.id.tv_month_account)TextView tv_month_account;//月入账户
	@BindView(R.id.view_month_account)View view_month_account;
	@BindView(R.id.ll_title)LinearLayout llTitle;
	/**
	 * Account sent to the server: 0 for the basic tab, 1 for the monthly tab.
	 */
	private int account=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_deposit_record);
		ButterKnife.bind(this);
		setTitleBar("提现记录");
		showBack();
		// Type 1 opens the basic tab; any other value, including a missing extra (-1), opens the
		// monthly tab.
		int type=getIntent().getIntExtra("type",-1);
		// The tab bar is shown only when the logged-in user's business model is "D"; otherwise
		// only the tab chosen by type is loaded.
		if(BaseApplication.getLoginData().row.businessModel.equals("D")){
			llTitle.setVisibility(View.VISIBLE);
		}else{
			llTitle.setVisibility(View.GONE);
		}
		
		mPullListView=(PullToRefreshListView)findViewById(R.id.plv);
		mPullListView.setOnRefreshListener(this);
		// Both pull gestures are off, so the refresh callbacks below stay empty and paging runs
		// only through the scroll-to-bottom listener.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setPullRefreshEnabled(false);
		mListView=mPullListView.getRefreshableView();
		mListView.setHorizontalScrollBarEnabled(false);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setDividerHeight(0);
		// Not attached here; a response attaches it only when more pages remain.
		mOnListViewScrollToBottomListener=new PullToRefreshListView.OnListViewScrollToBottomListener() {
			@Override
			public void onScrollToBottom() {
				isLoadMore=true;
				loadData(account);
			}
		};
				// Calls the tab handler directly, so the first load also sets the tab styling and
				// the reset flag.
				if(type==1){
					onClick(tv_basic_account);
				}else{
					onClick(tv_month_account);
				}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	
	}
	
	@Override
	public boolean enableButterKnife() {
		return true;
	}
	/**
	 * The parameters are serialized to JSON and sent as the single form field "params"; every
	 * value is turned into a string first.
	 */
	private void loadData(int account){
		showLoadingDialog();
		Map<String, Object>parmsMap=new HashMap<String,Object>();
		parmsMap.put("userId",BaseApplication.getLoginData().row.id+"");
		parmsMap.put("account",account+"");
		parmsMap.put("toPage",toPage+"");
		
		Map<String, String> parmsString=new HashMap<String,String>();
		String paramsJson=new GsonBuilder().enableComplexMapKeySerialization().create().toJson(parmsMap);
		parmsString.put("params", paramsJson);
		HttpTool.postOne("https://api.service.example/app/user/withdrawal/list.htm", new HttpGetListener() {
			
			@Override
			public void onResponse(String response) {
				hideLoadingDialog();
				DepositRecordList drl=HttpTool.parseJson(response, DepositRecordList.class);
				if (drl .status == 200) {
					toPage=drl.data.toPage;//当前页数
					// The adapter is created on the first successful response and reused when tabs
					// are switched.
					if (myAdapter == null) {
						myAdapter= new DepositRecordListAdapter(DepositRecordActivity.this);
						mListView.setAdapter(myAdapter);
					}
					if (isLoadMore) {
						myAdapter.addData(drl.data.rows);
						isLoadMore = false;
					}
					if (isReset) {
						myAdapter.resetData(drl.data.rows);
						isReset=false;
					}
					// Detaching the listener at -1 stops further bottom-scroll loads until a tab
					// click resets paging.
					if(toPage==-1){
						ToastUtils.showLongToast(DepositRecordActivity.this, "已加载所有数据");
						mPullListView.setOnListViewScrollToBottomListener(null);
					}else{
						mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
					}
				} else {
					// On a non-200 status the flags are not cleared, so the next response still
					// treats its rows as a load-more or reset.
					ToastUtils.showLongToast(DepositRecordActivity.this, drl.info);
				}
				
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				SomeTools.noNetorErrorToast(DepositRecordActivity.this);
				
			}
		}, parmsString);
	}
	
	@OnClick({ R.id.tv_basic_account, R.id.tv_month_account })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_basic_account:
			tv_basic_account.setTextColor(getResources().getColor(R.color.color_009eff));
			view_basic_account.setVisibility(View.VISIBLE);
			tv_month_account.setTextColor(getResources().getColor(R.color.color_33));
			view_month_account.setVisibility(View.INVISIBLE);
			isReset=true;
			toPage=1;
			account=0;
			loadData(account);
			break;
		case R.id.tv_month_account:
			tv_basic_account.setTextColor(getResources().getColor(R.color.color_33));
			view_basic_account.setVisibility(View.INVISIBLE);
			tv_month_account.setTextColor(getResources().getColor(R.color.color_009eff));
			view_month_account.setVisibility(View.VISIBLE);
			isReset=true;
			toPage=1;
			account=1;
			loadData(account);
			break;
		}
	}
}
