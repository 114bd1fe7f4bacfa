/*
 * Shows a pull-to-refresh list of parcels that match a search number supplied by the host
 * activity. The activity calls startSearch, which stores the text, clears the rows and posts a
 * query through HttpTool. The response handler parses the rows into datas and then does one of
 * three things: builds a MyAdapter, appends to the existing rows, or shows the empty panel. A
 * batch of fewer than 10 rows is taken to mean everything has been loaded. Rows with status "退件"
 * or "未领取" get delete and return buttons; confirming either one posts that row's id and, on status
 * "200", reruns the query through refush.
 */
package com.wellebex.fragment;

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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.dialog.DiaLogTools;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.QueryExpressBySearch;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.view.SweetAlertDialog;
import com.wellebex.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询Fragment
 */
public class SearchFragment extends Fragment implements XListView.IXListViewListener {
	/**
	 * Filled by ViewUtils.inject in onCreateView from the annotated view ids, so all four views
	 * stay null until then.
	 */
	@CcInject(value=R.id.xlistview_search)
	private XListView listView;
	@CcInject(value=R.id.layout_no)
	private LinearLayout layout_no;
	@CcInject(value=R.id.tv_no)
	private TextView tv_no;
	@CcInject(value=R.id.img_no)
	private ImageView img_no;
	/**
	 * A null value marks the next query reply as a fresh result; a non-null value makes the reply
	 * append to these rows.
	 */
	private List<QueryExpressBySearch.QueryExpressBySearchRow> datas;
	private MyAdapter adapter;
	/**
	 * Holds, per row position, whether that row's action buttons are shown; getView rewrites the
	 * entry each time it binds a row.
	 */
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	/**
	 * Stays null until startSearch is called, and onRefresh ignores pulls while it is null.
	 */
	private String searchText;
	private SweetAlertDialog sweetAlertDialog;
	/**
	 * Loading dialog shown while requests run; it is created here in onCreateView, so it does not
	 * exist before the view does.
	 */
	private MyDialog my;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		// Injection has to run before the listener calls below, because they dereference listView.
		ViewUtils.inject(this, view);
		my=new MyDialog(getActivity(), R.style.dialog);
		listView.setXListViewListener(SearchFragment.this);// 设置接口
		// Pull-up loading starts disabled, and havaNet is the only method here that turns it on.
		listView.setPullLoadEnable(false);// 上拉更新
		listView.setPullRefreshEnable(true);// 下拉刷新
		return view;
	}

	/**
	 * 重新加载网咯
	 */
	@OnClick(value=R.id.my_paly_img_error_view)
	public  void havaNet(View view){
		  // Retries after the no-network panel was shown, reusing the current searchText; datas is
		  // not cleared here, so the reply is handled by whichever branch matches the existing
		  // rows.
		  listView.setPullLoadEnable(true);//重新加载上拉更新功能
		  layout_no.setVisibility(View.GONE);
		  getData(true);
		  }

	/**
	 * Sends the user id and searchText as JSON in the params query value. isShowBar decides
	 * whether the loading dialog is shown, and the success path dismisses it only in that case.
	 */
	private void getData(final boolean isShowBar) {
		JSONObject json=new JSONObject();
		try {
			json.put("userId", SomeData.clientID);//参数客户userId
			json.put("expressNum", searchText);//参数查询条件
		} catch (JSONException e1) {
			// The exception is only printed, and the request is still sent with whatever keys were
			// added.
			e1.printStackTrace();
		}
		if(isShowBar){
			my.show();
		}
		HttpTool.post("http://api.parcelpoint.example/app/express/queryByExpressNum.htm?params="+json.toString(), new HttpGetListener(){
			@Override
			public void onErrorResponse(VolleyError arg0) {//服务器没有数据或请求繁忙数据或网络异常
				my.dismiss();
				// The reply can arrive after the fragment has detached, so it stops there once the
				// dialog is dismissed.
				if(getActivity()==null){
					return;
				}
				// With a network available the failure is treated as the server's and shown as a
				// toast; otherwise pull-up is switched off and layout_no, the panel that holds the
				// retry view, is shown.
				if(NetWorkTool.isNetworkAvailable(getActivity())){
					onLoad();
					Toast.makeText(getActivity(), "服务器繁忙，请重试", Toast.LENGTH_SHORT).show();
				}else{
					listView.setPullLoadEnable(false);//没有网时关闭上拉更新功能
					onLoad();
					layout_no.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onResponse(String response) {
				Log.e("tag2", "arg0="+response);
				if(isShowBar){
					my.dismiss();
				}
				// The TypeToken passes the full target type to HttpTool.parseJson.
				Type types=new TypeToken<QueryExpressBySearch>(){}.getType();
				QueryExpressBySearch searchData = HttpTool.parseJson(response, types);
				final  List<QueryExpressBySearch.QueryExpressBySearchRow> list=searchData.rows;
				Log.e("tag", "返回list,size="+list.toString());
				// Append branch for follow-up pages. Example: 10 rows held and 4 returned gives 14
				// rows, a refreshed adapter, pull-up turned off and the toast.
				if(datas!=null&&list.size()>0){//有新数据时追加
					Log.e("tag", "datas!=null");
					for (int i = 0; i < list.size(); i++) {
						datas.add(list.get(i));
					}
					if(list.size()<10){//不足10条，已加载全部数据
						adapter.notifyDataSetChanged();
						listView.setPullLoadEnable(false);
						Toast.makeText(getActivity(), "已加载全部数据",Toast.LENGTH_SHORT).show();
					}
					// 隐藏刷新栏，并刻意延迟一下
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							onLoad();
						}
					}, 500);
				}
				// An empty follow-up reply keeps the existing rows and only turns pull-up loading
				// off.
				if(datas!=null&&list.size()==0){
					//没有更多的数据可以查询
					listView.setPullLoadEnable(false);
					Toast.makeText(getActivity(), "已加载全部数据",Toast.LENGTH_SHORT).show();
				}
				// Fresh result, split by size: 0 rows shows the "no parcel" panel, 7 rows binds
				// the adapter with pull-up off and a toast, and 12 rows binds the adapter only.
				if(datas==null){//第一次查询,或者刷新查询
					Log.e("tag", "datas=null");
					if(list.size()==0){//没有查询到数据
						tv_no.setText("没有查询到对应快递！");
						layout_no.setVisibility(View.VISIBLE);
						listView.setPullLoadEnable(false);
					}else if(list.size()<10){//没有加载更多按钮
						// datas becomes the parsed list itself, so any later appends modify this
						// same list object.
						datas = list;
						adapter =new MyAdapter();
						listView.setAdapter(adapter);
						listView.setPullLoadEnable(false);
						Toast.makeText(getActivity(), "已加载全部数据",Toast.LENGTH_SHORT).show();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								onLoad();
							}
						}, 500);
					}else{//有加载更多按钮
						datas = list;
						adapter =new MyAdapter();
						listView.setAdapter(adapter);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								onLoad();
							}
						}, 500);
					}
				}
			}
		});
	}

	/**
	 * Hides the XListView refresh header and load-more footer progress.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	// XListView监听接口重写的刷新监听
	@Override
	public void onRefresh() {
		// Before the first search there is nothing to reload, so the pull does nothing.
		if(searchText!=null){
			refush();
		}
	}
	/**
	 * Clears datas and notifies the adapter so getCount returns 0 and the list shows empty until
	 * the reply arrives. No dialog is shown, because the pull header already indicates progress.
	 * The delete and return handlers also call this after they succeed.
	 */
	private void refush(){
		datas=null;
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		getData(false);
	}

	// XListView监听接口重写的加载监听
	@Override
	public void onLoadMore() {
	}

	// 供activity调用的获得搜索文字的方法
	public void startSearch(String searchText) {
		// Must be called after onCreateView, since getData uses my and listView.
		this.searchText = searchText;
		datas=null;
		getData(true);
	}

	// 接收数据适配器
	class MyAdapter extends BaseAdapter {
		public MyAdapter() {
		}

		@Override
		public int getCount() {
			// Returns 0 while datas is null, and hides the empty panel whenever datas is set, even
			// when it holds no rows.
			int size;
			if (datas== null) {
				size=0;
			} else {
				Log.e("tag2", "datas.size()="+datas.size());
				layout_no.setVisibility(View.GONE);

				size = datas.size();// 查询到的快递数据
			}
			return size;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The row is read before any view work and is captured by the click listeners below.
			final QueryExpressBySearch.QueryExpressBySearchRow datasDetail= datas.get(position);
			ViewHodler holder;
			// Recycled rows reuse the ViewHodler stored in the view tag and skip the findViewById
			// lookups.
			if (convertView == null) {
				holder = new ViewHodler();
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.item_search_xlisetview_test, null);
				holder.position = (TextView) convertView
						.findViewById(R.id.tv_search_position);
				holder.kd_name = (TextView) convertView
						.findViewById(R.id.tv_search_kdname);
				holder.bianhao = (TextView) convertView
						.findViewById(R.id.tv_search_courno);
				holder.kd_num = (TextView) convertView
						.findViewById(R.id.tv_search_danhao);
				holder.kd_phone = (TextView) convertView
						.findViewById(R.id.tv_serach_phone);
				holder.kd_date = (TextView) convertView
						.findViewById(R.id.tv_search_sjsj);
				holder.tv_search_lqsj = (TextView) convertView
						.findViewById(R.id.tv_search_lqsj);
				holder.shan = (Button) convertView.findViewById(R.id.btn_wlq_shan);
				holder.tuiJian = (Button) convertView
						.findViewById(R.id.btn_wlq_tuijian);
				holder.expressStatus = (TextView) convertView
						.findViewById(R.id.tv_search_zhuangtai);
				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			String expressStatus = datasDetail.expressStatus;
			// The int addition runs before the string concatenation, so position 0 shows "1".
			holder.position.setText(position+1+"");
			holder.kd_name.setText(datasDetail.partnerId);
			holder.kd_phone.setText(datasDetail.receiverMobile);
			holder.kd_date.setText(datasDetail.receiveDate);
			holder.tv_search_lqsj.setText(datasDetail.tookTime);
			holder.kd_num.setText(datasDetail.expressNo);// 快递单号
			// Concatenating with an empty string turns courierNo into text whatever its type is.
			holder.bianhao.setText(datasDetail.courierNo+"");// 编号
			Log.e("tag2", "holder.bianhao="+datasDetail.courierNo);
			holder.expressStatus.setText(expressStatus);// 对应的状态
			/************* 判断是否出发相应事件 ******************/
			if (expressStatus.equals("退件") || expressStatus.equals("未领取")) {
				map.put(position, true);
				holder.tuiJian.setVisibility(View.VISIBLE);
				holder.shan.setVisibility(View.VISIBLE);
			} else {
				map.put(position, false);
			}
			Boolean isV = map.get(position);
			// isV is always the value put just above; setting GONE explicitly matters because a
			// recycled row may still show buttons from an earlier binding.
			if (isV) {// 是否显示操作按钮
				holder.tuiJian.setVisibility(View.VISIBLE);
				holder.shan.setVisibility(View.VISIBLE);
			} else {
				holder.tuiJian.setVisibility(View.GONE);
				holder.shan.setVisibility(View.GONE);
			}
			// 删除监听
			holder.shan.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Each click replaces the shared sweetAlertDialog field, and the cancel and
					// confirm handlers dismiss whatever that field holds.
					sweetAlertDialog = new SweetAlertDialog(getActivity(),
							SweetAlertDialog.WARNING_TYPE);// 实例化对象
					sweetAlertDialog.setTitleGone(false);
					sweetAlertDialog.setTitleGone(true);
					sweetAlertDialog.setContentText("提示!\n确定删除此快递？")
							.showCancelButton(true)
							.setCancelClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											sweetAlertDialog.dismiss();
										}
									})
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											// On confirm, the prompt closes, the loading dialog
											// opens and a removal request is posted with the user
											// id and this row's id.
											sweetAlertDialog.dismiss();
											// 请求参数
											my.show();
											JSONObject json;
											try {
												json = new JSONObject();
												json.put("userId",
														SomeData.clientID);
												json.put("expressId", datasDetail.id);
												HttpTool.post("http://api.parcelpoint.example/app/express/removeExpress.htm?params="+json.toString(), new HttpGetListener(){
													@Override
													public void onErrorResponse(VolleyError arg0) {
														my.dismiss();
														DiaLogTools.noNetOrError(getActivity());
													}
													@Override
													public void onResponse(String arg0) {
														my.dismiss();
														JSONObject json;
														try {
															json = new JSONObject(arg0);
															String status=json.getString("status");
															// The status is compared as the string "200"; on
															// success, refush reloads the list without the
															// loading dialog.
															if(status.equals("200")){//成功
																DiaLogTools.showDiaLogSNoText(getActivity(), "删除成功!！");
																// 重新加载数据
																refush();
															}else{//失败
																// If the reply has no "info" key, info stays null
																// and is passed on as null.
																String info=null;
																try {
																	info = json.getString("info");
																} catch (Exception e) {
																}
																DiaLogTools.showBackInfo(getActivity(),info);//提示错误
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}
												});
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});
					sweetAlertDialog.show();
				}
			});
			// 退件监听
			holder.tuiJian.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					sweetAlertDialog = new SweetAlertDialog(getActivity(),
							SweetAlertDialog.WARNING_TYPE);
					sweetAlertDialog.setTitleGone(false);
					sweetAlertDialog.setTitleGone(true);
					sweetAlertDialog.setContentText("提示!\n确定将此快递退回快递公司吗？")
							.showCancelButton(true)
							.setCancelClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											sweetAlertDialog.dismiss();
										}
									})
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											sweetAlertDialog.dismiss();
											// 请求参数
											my.show();
											JSONObject json;
											try {
												json = new JSONObject();
												json.put("userId",SomeData.clientID);
												json.put("expressId",datasDetail.id);
												// The same user id and row id payload is sent as for
												// deletion.
												HttpTool.post("http://api.parcelpoint.example/app/express/callBackExpress.htm?params="+json.toString(), new HttpGetListener(){
													@Override
													public void onErrorResponse(VolleyError arg0) {
														my.dismiss();
														DiaLogTools.noNetOrError(getActivity());
													}
													@Override
													public void onResponse(
															String arg0) {
														my.dismiss();
														JSONObject json;
														try {
															json = new JSONObject(arg0);
															String status=json.getString("status");
															if(status.equals("200")){//成功
																DiaLogTools.showDiaLogSNoText(getActivity(), "退件成功!！");
																// 退件成功刷新数据
																refush();
															}else{//失败
																String info=null;
																try {
																	info = json.getString("info");
																} catch (Exception e) {
																}
																DiaLogTools.showBackInfo(getActivity(),info);//提示错误
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}
												});
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});
					sweetAlertDialog.show();
				}
			});
			return convertView;
		}
	}

	/**
	 * Per-row view cache, stored in the row view's tag by getView.
	 */
	private class ViewHodler {
		TextView kd_name;// 快递公司名称
		TextView kd_num;// 快递单号
		TextView kd_phone;// 快递手机
		TextView kd_date;// 送件日期
		TextView tv_search_lqsj;// 领取时间
		TextView bianhao;// 编号
		Button shan;// 删除
		Button tuiJian;// 退件
		TextView expressStatus;// 快递状态
		TextView position;// 条目序号
	}

}
