/*
 * Shows a paged, pull-to-refresh list of the user's parcels for one search status and lets the
 * user call the courier or the receiver, delete a record, or send a parcel back to the courier.
 * onCreateView injects the views and starts the first load. getData posts a query for the current
 * page and merges the reply into the shared datas list, which the adapter reads directly. A null
 * datas means "start over", so the next reply replaces the list and installs a new adapter; a
 * non-null list means the reply is the next page and is appended. A page with fewer than 10 items
 * turns load-more off.
 */
package com.wellebex.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.dialog.DiaLogTools;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.QueryByUser;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.view.SweetAlertDialog;
import com.wellebex.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiLingQuFragment extends Fragment implements XListView.IXListViewListener{

	@CcInject(R.id.xlistview_weilinqu)
	private XListView listView;
	private MyDialog my;
	private MyAdapter adapter;
	/**
	 * Null means the next reply replaces the list. An empty list makes the adapter show the
	 * empty-state layout.
	 */
	private List<QueryByUser.Datas> datas;
	private View inflate;
	/**
	 * One-based page number sent with each query. onLoadMore raises it, and a failed append lowers
	 * it back.
	 */
	private int page=1;
	@CcInject(R.id.layout_no)
	private LinearLayout layout_no;
	@CcInject(R.id.img_no)
	private ImageView img_no;
	@CcInject(R.id.tv_no)
	private TextView tv_no;
	/**
	 * Passed as the last argument of the query; nothing in this class changes it from 1.
	 */
	private int searchStatus=1;
	/**
	 * When false, getView hides the delete and return buttons on each row.
	 */
	private boolean btnAble=true;
	/**
	 * Shared by every row's click handlers: each click replaces it, and the cancel and confirm
	 * listeners dismiss through this field rather than through the dialog passed to them.
	 */
	private SweetAlertDialog sweetAlertDialog;
	public WeiLingQuFragment() {

	}
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		 // Views must be injected before listView is used, and my must exist before getData(true)
		 // shows it.
		 inflate = inflater.inflate(R.layout.fragment_wei_ling_qu,container, false);
		 ViewUtils.inject(this,inflate);
		 my = new MyDialog(getActivity(), R.style.dialog);
	     listView.setXListViewListener(this);
	     listView.setPullLoadEnable(true);
	     listView.setPullRefreshEnable(true);
	     getData(true);
		 return inflate;
	 }
	 
	 @OnClick(R.id.btn_try_again_onying)
	 public void havaNet(View v){
		datas=null;
		listView.setPullLoadEnable(true);
		getData(true);
	 }

   private void getData(final boolean isShowBar) {
	   // An empty query string sends nothing, so no callback runs and no spinner is shown.
	   String jsonString = HttpTool.queryByUser(SomeData.clientID, page,1,searchStatus);
	   if(!jsonString.equals("")){
		   if(isShowBar){
			   my.show();
		   }
		   HttpTool.post("http://app.courier.example/app/express/queryByUser.htm?params="+jsonString,new HttpGetListener() {
			   
			@Override
			public void onResponse(String response) {
				if(isShowBar){
					my.dismiss();
				}
				Type type = new TypeToken<QueryByUser>() {}.getType();
				QueryByUser query = HttpTool.parseJson(response, type);
				List<QueryByUser.Datas> list = query.datas;
				Log.e("tag", "未领取返回list,size="+list.size());
				// Appending a page: for example, if page 2 returns 7 items, they are added to
				// datas, and since 7 < 10 load-more is switched off.
				if(datas!=null&&list.size()>0){
					Log.e("tag", "datas!=null");
					for (int i = 0; i < list.size(); i++) {
						datas.add(list.get(i));
					}
					adapter.notifyDataSetChanged();
				    if(list.size()<10){
				    	listView.setPullLoadEnable(false);
				    }
					onLoad();
				}
				// An empty page while appending means there is nothing further to load.
				if(datas!=null&&list.size()==0){
					listView.setPullLoadEnable(false);
				}
				if(datas==null){
					// First load or reset: the reply list itself becomes datas and a new adapter
					// is set. An empty reply leaves datas empty, so getCount shows the empty
					// layout with this text.
					if(list.size()==0){
						datas=list;
						adapter = new MyAdapter();
						listView.setAdapter(adapter);
						tv_no.setText("没有未领取的快递");
						listView.setPullLoadEnable(false);
						onLoad();
					}else{
						// A full first page (10 or more items) keeps load-more on; a shorter one,
						// say 9, turns it off.
						if(list.size()<10){
							datas=list;
							adapter = new MyAdapter();
							listView.setAdapter(adapter);
							listView.setPullLoadEnable(false);
							onLoad();
						}else{
							datas=list;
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
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page again, for example page 3 fails, page returns to 2, and the next attempt
				// requests 3. On a reset datas is null, so page stays at 1.
				if(datas!=null){
					page--;
				}
				// The fragment may be detached by the time the reply arrives, so the code stops
				// before touching the Activity.
				if(getActivity()==null){
					return;
				}
				// If the network is up, the server is taken to be busy and a warning is shown. If
				// it is down, load-more is disabled until the retry button runs havaNet.
				if(NetWorkTool.isNetworkAvailable(getActivity())){
					onLoad();
					DiaLogTools.showDiaLogWorn(getActivity(),getActivity().getString(R.string.net_busy));
				}else{
					listView.setPullLoadEnable(false);
					onLoad();
				}
			}
		});
	  }
   }
 
     private void onLoad(){
    	 // Stops both the refresh and load-more indicators after 300 ms on a Handler bound to the
    	 // calling thread's looper.
    	 new Handler().postDelayed(new Runnable(){
    		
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

    private void refush(boolean isShow){
		// Nulling datas and notifying makes getCount return 0, so the list empties at once while
		// page 1 is requested again.
		datas=null;
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
    	page=1;
		getData(isShow);
    }

	@Override
	public void onLoadMore() {
		// Raised before the request; onErrorResponse lowers it if the request fails.
		page++;
		getData(false);
	}
   
	
	
	/**
	 * Reads the outer datas field directly, so replacing or appending to that list followed by a
	 * notify is enough to update the rows.
	 */
	class MyAdapter extends BaseAdapter {

        public MyAdapter() {
		}
		@Override
		public int getCount() {
			// Besides counting, it toggles the empty-state layout: visible only for an empty list,
			// hidden for a non-empty one, and left as it was when datas is null.
			if(datas!=null&&datas.size()==0){
				layout_no.setVisibility(View.VISIBLE);
				return 0;
			}else if(datas!=null){
				layout_no.setVisibility(View.GONE);
				return datas.size();
			}
			return 0;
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
		public View getView(final int position,View convertView,  ViewGroup parent) {
			// The holder is built once per inflated row and reused through the view tag. The click
			// listeners are set again on every bind so they capture the parcel now at this
			// position rather than the one the recycled row showed before.
			final ViewHodler viewHodler;
			final QueryByUser.Datas datasDetail = datas.get(position);
			 if(convertView==null){
				 viewHodler = new ViewHodler();
				 convertView = getActivity().getLayoutInflater().inflate(R.layout.item_listview_wlq, null);
				 viewHodler.position=(TextView) convertView.findViewById(R.id.tv_wlq_position);
				 viewHodler.kd_name=(TextView) convertView.findViewById(R.id.tv_wlq_kuaidiname);
				 viewHodler.kd_bianhao=(TextView) convertView.findViewById(R.id.tv_wlq_kuaidiyuan);
				 viewHodler.kd_num=(TextView) convertView.findViewById(R.id.tv_kuaididanhao);
				 viewHodler.kd_phone=(TextView) convertView.findViewById(R.id.tv_wlq_phone);
				 viewHodler.kd_date=(TextView) convertView.findViewById(R.id.tv_wlq_sjsj);
				 viewHodler.shan=(Button) convertView.findViewById(R.id.btn_wlq_shan);
				 viewHodler.tuiJian=(Button) convertView.findViewById(R.id.btn_wlq_tuijian);
				 viewHodler.tv_kdyphone=(TextView) convertView.findViewById(R.id.tv_kdyphone);
				 convertView.setTag(viewHodler);
			 }else{
				 viewHodler = (ViewHodler) convertView.getTag();
			 } 
			 	  // Buttons are only hidden here, never made visible again.
			 	  if(!btnAble){
			 		 viewHodler.shan.setVisibility(View.GONE);
			 		 viewHodler.tuiJian.setVisibility(View.GONE);
			 	  }
			 	  // setFlags replaces all of the paint's flags with the underline flag alone.
			 	  viewHodler.kd_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			 	  viewHodler.tv_kdyphone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			 	  // Shows a one-based index, so position 0 displays "1".
			 	  viewHodler.position.setText((position+1)+"");
			 	  viewHodler.kd_name.setText(datasDetail.partnerId);
			 	  viewHodler.kd_bianhao.setText(datasDetail.courierNo);
			 	  viewHodler.kd_phone.setText(datasDetail.receiverMobile);
			 	  viewHodler.kd_date.setText(datasDetail.receiveDate);
			 	  viewHodler.kd_num.setText(datasDetail.expressNo);
			 	  // Asks for confirmation, then tries a direct call. If the call permission is
			 	  // refused, the SecurityException falls back to ACTION_DIAL, which opens the
			 	  // dialer with the number filled in.
			 	  viewHodler.tv_kdyphone.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						sweetAlertDialog = new SweetAlertDialog(getActivity(),SweetAlertDialog.WARNING_TYPE);
						sweetAlertDialog.setTitleGone(true);
						sweetAlertDialog.setConfirmText("拨打");
						sweetAlertDialog.setContentText("是否致电快递员\n"+datasDetail.courierTel).showCancelButton(true)
								.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sweetAlertDialog.dismiss();
									}
								})
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sweetAlertDialog.dismiss();
								    	Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ datasDetail.courierTel));
								    	try {
								    		startActivity(intent);
								    	} catch (SecurityException e) {
								    		startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
								    	}
									}
								});
						sweetAlertDialog.show();
					}
				});
			 	  
			 	 // Same confirm-and-call flow as above, using the receiver's mobile number.
			 	 viewHodler.kd_phone.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							sweetAlertDialog = new SweetAlertDialog(getActivity(),SweetAlertDialog.WARNING_TYPE);
							sweetAlertDialog.setTitleGone(true);
							sweetAlertDialog.setConfirmText("拨打");
							sweetAlertDialog.setContentText("是否致电收件人\n"+datasDetail.receiverMobile).showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sweetAlertDialog.dismiss();
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sweetAlertDialog.dismiss();
											Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ datasDetail.receiverMobile));
											try {
												startActivity(intent);
											} catch (SecurityException e) {
												startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
											}
										}
									});
							sweetAlertDialog.show();
						}
					});
					 	  
			 	 // Deletes the record: the user id and parcel id are sent as JSON in the params
			 	 // query string.
			 	 viewHodler.shan.setOnClickListener(new OnClickListener() {
				    	
					@Override
					public void onClick(View v) {
						 sweetAlertDialog = new SweetAlertDialog(getActivity(),SweetAlertDialog.WARNING_TYPE);
						 sweetAlertDialog.setTitleGone(false);
						 sweetAlertDialog.setTitleGone(true);
						 sweetAlertDialog.setContentText("提示!\n确定删除此条快递记录？")
						 .showCancelButton(true)
						 .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						      @Override
						      public void onClick(SweetAlertDialog sDialog) {
						    	  sweetAlertDialog.dismiss();
						      }
						 })
						 .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sweetAlertDialog.dismiss();
									my.show();
									try {
										JSONObject json = new JSONObject();
										json.put("userId", SomeData.clientID);
										json.put("expressId", datasDetail.id);
										HttpTool.post("http://app.courier.example/app/express/removeExpress.htm?params="+json.toString(), new HttpGetListener() {
											
											@Override
											public void onResponse(String response) {
												my.dismiss();
												try {
													JSONObject json = new JSONObject(response);
													// A status string of "200" counts as success and
													// reloads the list from page 1 with the spinner. Any
													// other status shows the server's info text, which
													// stays null when that field is absent.
													if(json.getString("status").equals("200")){
														DiaLogTools.showDiaLogSNoText(getActivity(),"删除成功!！");
														refush(true);
													}else{
														String info=null;
														try {
															info = json.getString("info");
														} catch (Exception e) {
														}
														DiaLogTools.showBackInfo(getActivity(), info);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											
											@Override
											public void onErrorResponse(VolleyError error) {
												my.dismiss();
												DiaLogTools.noNetOrError(getActivity());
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
			 	 
			 	// Returns the parcel to the courier through the same confirm, post, check status,
			 	// then refresh-or-show-info flow as delete, using a different endpoint.
			 	viewHodler.tuiJian.setOnClickListener(new OnClickListener() {
			    	
					@Override
					public void onClick(View v) {
					     sweetAlertDialog = new SweetAlertDialog(getActivity(),SweetAlertDialog.WARNING_TYPE);
						 sweetAlertDialog.setTitleGone(false);
						 sweetAlertDialog.setTitleGone(true);
						 sweetAlertDialog.setContentText("提示!\n确定将此快递退回快递员？")
						 .showCancelButton(true)
						 .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						      @Override
						      public void onClick(SweetAlertDialog sDialog) {
						    	  sweetAlertDialog.dismiss();
						      }
						 })
						 .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								  sweetAlertDialog.dismiss();
								  my.show();
								  try {
									JSONObject json = new JSONObject();
									json.put("userId", SomeData.clientID);
									json.put("expressId", datasDetail.id);
									HttpTool.post("http://app.courier.example/app/express/callBackExpress.htm?params="+json.toString(), new HttpGetListener() {
										
										@Override
										public void onResponse(String response) {
											my.dismiss();
											try {
												JSONObject json = new JSONObject(response);
												if(json.getString("status").equals("200")){
													DiaLogTools.showDiaLogSNoText(getActivity(),"退件成功!！");
													refush(true);
												}else{
													String info=null;
													try {
														info = json.getString("info");
													} catch (Exception e) {
													}
													DiaLogTools.showBackInfo(getActivity(), info);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										
										@Override
										public void onErrorResponse(VolleyError error) {
											my.dismiss();
											DiaLogTools.noNetOrError(getActivity());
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
	 * Holds the row's views, looked up once when the row is inflated and stored as its tag.
	 */
	private class ViewHodler {
		   TextView position;
		   TextView kd_name;
		   TextView kd_bianhao;
		   TextView kd_phone,tv_kdyphone;
		   TextView kd_date;
		   Button shan;
		   Button tuiJian;
		   TextView kd_num;
	}
	
}
