/*
 * Shows the user's points screen with three tabs for yesterday, this month and total. A tab click
 * recolours the tab headers, requests point info for that tab's query type and swaps in that tab's
 * child fragment. initViews binds the headers and sends a first request, and initData creates or
 * restores the three children and then replays the click on the saved selection. onClick uses the
 * header views found by initViews, so those must be bound before initData runs. Each successful
 * response updates only the total shown at the top, and activity results are passed on to all
 * three children.
 */
package com.wellebex.person.ranking.rankingmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.IntegralBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.expand.ExpandFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.home.web.WebActivity;
import com.wellebex.person.ranking.integralfragment.MonthIntegralFragment;
import com.wellebex.person.ranking.integralfragment.TotalIntegralFragment;
import com.wellebex.person.ranking.integralfragment.YesterdayIntegralFragment;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralFragment extends BaseFragment implements View.OnClickListener{
	private TextView tv_total_integral_top;
	private TextView mTVYesterdayIntegral;
	private View mViewYesterdayIntegral;
	private TextView mTVMonthIntegral;
	private View mViewMonthIntegral;
	private TextView mTVTotalIntegral;
	private View mViewTotalIntegral;
	private TextView tv_how_getIntegral;
	/**
	 * While false, each getData call shows the loading dialog, and both response handlers hide it
	 * again.
	 */
	private boolean isLoadMore=false;

	private ExpandFragment mYesterdayIntegralFragment;
	private ExpandFragment mMonthIntegralFragment;
	private ExpandFragment mTotalIntegralFragment;

	/**选中Id*/
	private int selectId;
	/**
	 * Info from the last response with status 200; only its totalPoint is read here.
	 */
	private IntegralBean.Info info;
	
	@Override
	public void initViews() {
		setContentView(R.layout.fragment_integral);
		setFragmentViewId(R.id.fr_integral);
		
		findViewById(R.id.ll_yesterday_integral).setOnClickListener(this);
		mTVYesterdayIntegral = (TextView) findViewById(R.id.tv_yesterday_integral);
		mViewYesterdayIntegral = findViewById(R.id.view_yesterday_integral);

		findViewById(R.id.ll_month_integral).setOnClickListener(this);
		mTVMonthIntegral = (TextView) findViewById(R.id.tv_month_integral);
		mViewMonthIntegral = findViewById(R.id.view_month_integral);

		findViewById(R.id.ll_total_integral).setOnClickListener(this);
		mTVTotalIntegral = (TextView) findViewById(R.id.tv_total_integral);
		mViewTotalIntegral = findViewById(R.id.view_total_integral);
		
		tv_total_integral_top = (TextView) findViewById(R.id.tv_total_integral_top);
		
		tv_how_getIntegral = (TextView)findViewById(R.id.tv_how_getIntegral);
		
		// The page URL carries the current time in milliseconds as t and the logged-in user's id,
		// both read at click time.
		tv_how_getIntegral.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("title", "评分标准");
				intent.putExtra("url", "https://portal.example/html/app/pfbz.html?t=" + System.currentTimeMillis() + "&userId="
						+ BaseApplication.getLoginData().row.id);
				startActivity(intent);
			}
		});
		
		// Type 3 is the type onClick sends for the yesterday tab, so this first request matches
		// the default tab.
		getData(3);
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// On restore, the children are looked up by their simple class names so existing instances
		// are reused, and the selection comes back under the key that onSaveInstanceState writes.
		if(savedInstanceState != null) {
			mYesterdayIntegralFragment = findFragmentByTag(YesterdayIntegralFragment.class.getSimpleName());
			mMonthIntegralFragment = findFragmentByTag(MonthIntegralFragment.class.getSimpleName());
			mTotalIntegralFragment = findFragmentByTag(TotalIntegralFragment.class.getSimpleName());
			selectId = savedInstanceState.getInt("IntegralFragment_selectId");
		} else {
			selectId = R.id.ll_yesterday_integral;
		}

		// Any child not found, on a fresh start or after a restore that lacks it, is created new.
		if(mYesterdayIntegralFragment == null) {
			mYesterdayIntegralFragment = new YesterdayIntegralFragment();
		}

		if(mMonthIntegralFragment == null) {
			mMonthIntegralFragment = new MonthIntegralFragment();
		}
		
		if(mTotalIntegralFragment == null) {
			mTotalIntegralFragment = new TotalIntegralFragment();
		}

		// 默认选择"昨日积分"
		onClick(findViewById(selectId));
		
		
	}

	/**
	 * findPointType is 3 for yesterday, 2 for month and 1 for total, as onClick passes it; it and
	 * the user id go into the params string built by HttpTool.queryIntegral.
	 */
	protected void getData(final int findPointType) {
		String uid=""+BaseApplication.getLoginData().row.id;
		final String jsonStr=HttpTool.queryIntegral(uid,findPointType);
		if(!isLoadMore){
			showLoadingDialog();
		}
		
		HttpTool.post("https://portal.example//app/rating/getUserPointInfo.htm?params="+jsonStr, new HttpGetListener() {
			
			@Override
			public void onResponse(String response) {
				// The dialog is hidden before parsing, so it closes whatever the status is.
				hideLoadingDialog();
				final Type type = new TypeToken<IntegralBean>(){}.getType();
				try {
					JSONObject json = new JSONObject(response);
					int status = json.getInt("status");
					IntegralBean bean;
					// The response is read once as a JSONObject to check status, then parsed again
					// into IntegralBean. Any other status leaves the top total unchanged, and a
					// JSONException is only printed.
					if(status==200){
						bean=HttpTool.parseJson(response,type);
						info = bean.info;
						tv_total_integral_top.setText(""+info.totalPoint);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				error.printStackTrace();
			}
		});
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// This key must match the one initData reads back.
		outState.putInt("IntegralFragment_selectId", selectId);
	}

	@Override
	public void onClick(View v) {
		// Stored so that onSaveInstanceState can save the current tab.
		selectId = v.getId();
		// All three headers are reset to the unselected colour with their underlines hidden, so
		// only the case below highlights one. An id matching no case leaves all three unselected
		// and fetches nothing.
		setTextColor(mTVYesterdayIntegral, R.color.color_64);
		mViewYesterdayIntegral.setVisibility(View.INVISIBLE);
		setTextColor(mTVMonthIntegral, R.color.color_64);
		mViewMonthIntegral.setVisibility(View.INVISIBLE);
		setTextColor(mTVTotalIntegral, R.color.color_64);
		mViewTotalIntegral.setVisibility(View.INVISIBLE);

		switch (selectId) {
		case R.id.ll_yesterday_integral:
			getData(3);
			setTextColor(mTVYesterdayIntegral, R.color.color_1aa1ff);
			mViewYesterdayIntegral.setVisibility(View.VISIBLE);
			changeFragment(mYesterdayIntegralFragment);
			break;

		case R.id.ll_month_integral:
			getData(2);
			setTextColor(mTVMonthIntegral, R.color.color_1aa1ff);
			mViewMonthIntegral.setVisibility(View.VISIBLE);
			changeFragment(mMonthIntegralFragment);
			break;
			
		case R.id.ll_total_integral:
			getData(1);
			setTextColor(mTVTotalIntegral, R.color.color_1aa1ff);
			mViewTotalIntegral.setVisibility(View.VISIBLE);
			changeFragment(mTotalIntegralFragment);
			break;
		}
	}

	private void setTextColor(TextView tv, int resId) {
		tv.setTextColor(getResources().getColor(resId));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every child receives the result, whether it is showing or not; this relies on initData
		// having created all three.
		mYesterdayIntegralFragment.onActivityResult(requestCode,resultCode,data);
		mMonthIntegralFragment.onActivityResult(requestCode,resultCode,data);
		mTotalIntegralFragment.onActivityResult(requestCode,resultCode,data);
	}

}
