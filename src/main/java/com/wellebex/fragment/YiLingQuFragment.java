/*
 * Shows the current client's parcels for one status as a paged list with pull-to-refresh and
 * pull-to-load-more. onCreateView injects the views, wires the list listener and requests page 1.
 * getData sends clientID, page and searchStatus through HttpTool and handles the reply in a
 * callback. The fields datas and page carry state between calls: a null datas makes the next reply
 * replace the list and install a fresh adapter, otherwise the rows are appended. A batch of fewer
 * than 10 rows counts as the last page and turns load-more off, while layout_no covers an empty
 * first page or a lost network.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.QueryByUser;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @instructions：已领取界面 
 *
 */
public class YiLingQuFragment extends Fragment implements XListView.IXListViewListener {

	@CcInject(R.id.xlistview_yilingqu)
	private XListView listView;

	/**
	 * Rows read directly by MyAdapter; null means no page is loaded yet, which onResponse uses to
	 * choose between installing a new adapter and appending.
	 */
	private List<QueryByUser.Datas> datas;

	private MyAdapter adapter;

	/**
	 * One-based page sent with each request; onLoadMore raises it before asking, and a server
	 * error rolls it back.
	 */
	private int page = 1;
	/**
	 * Status filter sent with every request; it stays fixed in this fragment.
	 */
	private int searchStatus = 2;
	
	@CcInject(R.id.layout_no)
	private LinearLayout layout_no;

	// 无网络界面
	@CcInject(R.id.img_no)
	private ImageView img_no;
	@CcInject(R.id.tv_no)
	private TextView tv_no;
	/**
	 * Progress dialog, shown only when getData is called with isShowBar true.
	 */
	private MyDialog my;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_yi_ling_qu, container,
				false);
		// Fills the @CcInject fields from view, so listView and the panel widgets stay null until
		// this has run.
		ViewUtils.inject(this, view);

		my = new MyDialog(getActivity(), R.style.dialog);

		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		// datas is still null here, so the reply will set up the adapter.
		getData(true);
		return view;
	}

	/**
	 * Retry from the panel: re-enables load-more, which the no-network path disabled, hides the
	 * panel and asks for the same page again with the dialog.
	 */
	@OnClick(R.id.img_no)
	public void havaNet(View view) {
		listView.setPullLoadEnable(true);
		layout_no.setVisibility(View.GONE);
		getData(true);
	}

	/**
	 * 请求数据
	 * @param isShowBar 为true显示对话框,为false不显示对话框
	 */
	private void getData(final boolean isShowBar) {

		// An empty params string skips the request, so neither callback runs.
		String json = HttpTool.queryByUser(SomeData.clientID, page, 1,
				searchStatus);
		
		if(!json.equals("")){
			//显示进度条
			if(isShowBar){
				my.show();
			}
			HttpTool.post("https://express.station-app.example/app/express/queryByUser.htm?params="
					+ json, new HttpGetListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					
					my.dismiss();
					
					// getActivity() returns null once the fragment is detached, and both the
					// network check and the toast need a context.
					if(getActivity() != null){
						
						if (NetWorkTool.isNetworkAvailable(getActivity())) {
							// The network is up, so the server failed; undo the increment from
							// onLoadMore, e.g. page 3 fails, page drops to 2 and the next
							// load-more asks for 3 again.
							if (page > 1) {
								page--;
							}
							onLoad();
							Toast.makeText(getActivity(), "服务器繁忙，请重试", Toast.LENGTH_SHORT).show();
						}else{
							// No network: block load-more and show the panel, whose image retries
							// through havaNet.
							listView.setPullLoadEnable(false);
							onLoad();
							layout_no.setVisibility(View.VISIBLE);
						}
						
					}else{
						Log.e("tag", "Network error, and getActivity is null.");
						onLoad();
					}
				}

				@Override
				public void onResponse(String arg0) {
					
					//隐藏进度条
					if(isShowBar){
						my.dismiss();
					}

					// The anonymous TypeToken subclass gives Gson the full Type to parse into.
					Type type = new TypeToken<QueryByUser>() {}.getType();
					QueryByUser bean = HttpTool.parseJson(arg0, type);

					List<QueryByUser.Datas> list = bean.datas;
					
					Log.e("tag","未领取返回list,size="+list.size());

					// Append path for later pages, e.g. 7 new rows are added and, being fewer than
					// 10, mark the end of the data.
					if (datas != null
							&& list.size() > 0) {
						
						Log.e("tag", "datas!=null");

						for (int i = 0; i < list.size(); i++) {
							datas.add(list.get(i));
						}
						adapter.notifyDataSetChanged();
						if (list.size() < 10) {
							listView.setPullLoadEnable(false);
							Toast.makeText(getActivity(), "已加载全部数据",
									Toast.LENGTH_SHORT).show();
						}
						// The Handler binds to the looper of the thread running this callback and
						// stops the header and footer 300 ms later.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								onLoad();
							}
						}, 300);
					}

					// An empty later page adds nothing and only turns load-more off.
					if (datas != null
							&& list.size() == 0) {
						listView.setPullLoadEnable(false);
						Toast.makeText(getActivity(), "已加载全部数据",
								Toast.LENGTH_SHORT).show();
					}

					// First page, or the first page after refresh cleared datas.
					if (datas == null) {

						Log.e("tag", "datas=null");

						if (list.size() == 0) {
							tv_no.setText("没有已领取的快递！");
							layout_no.setVisibility(View.VISIBLE);
							listView.setPullLoadEnable(false);
						} else if (list.size() < 10) {
							// The returned list itself becomes datas, so later pages are appended
							// to it.
							datas = list;
							adapter = new MyAdapter();
							listView.setAdapter(adapter);
							listView.setPullLoadEnable(false);
							Toast.makeText(getActivity(), "已加载全部数据",
									Toast.LENGTH_SHORT).show();

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									onLoad();
								}
							}, 300);
						} else {
							// A full batch of 10 or more rows leaves load-more enabled for the
							// next page.
							datas = list;
							adapter = new MyAdapter();
							listView.setAdapter(adapter);

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									onLoad();
								}
							}, 300);
						}
					}

				}

			});
		}
	}

	/**
	 * Ends both the pull-to-refresh and the load-more animation.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		refush();
	}

	private void refush() {
		// Clearing datas and notifying makes getCount return 0 at once, and the null sends the
		// reply into the replacing branch.
		datas = null;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		page = 1;
		getData(false);
		// Enabled after the request is sent; a short or empty first page turns it off again in the
		// reply.
		listView.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore() {
		page++;
		getData(false);
	}

	/**
	 * Inner class reading the fragment's datas, so a new list shows after the next notify or
	 * setAdapter.
	 */
	class MyAdapter extends BaseAdapter {

		public MyAdapter() {
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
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

			QueryByUser.Datas item = datas.get(position);

			ViewHodler hodler = null;

			// A new row is inflated and its TextViews looked up once, then kept in a holder stored
			// as the tag; recycled rows take the holder back from the tag.
			if (convertView == null) {
				hodler = new ViewHodler();

				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.item_listview_ylq, null);

				// 位置
				hodler.position = (TextView) convertView
						.findViewById(R.id.tv_wlq_position);
				// 快递公司
				hodler.kd_name = (TextView) convertView
						.findViewById(R.id.tv_wlq_kuaidiname);
				// 快递编号
				hodler.kd_bianhao = (TextView) convertView
						.findViewById(R.id.tv_wlq_kuaidiyuan);
				// 快递单号
				hodler.kd_num = (TextView) convertView
						.findViewById(R.id.tv_kuaididanhao);
				// 收件人电话
				hodler.kd_phone = (TextView) convertView
						.findViewById(R.id.tv_wlq_phone);
				// 上架时间
				hodler.kd_date = (TextView) convertView
						.findViewById(R.id.tv_ylq_sjsj);
				
				hodler.tv_ylq_sj= (TextView) convertView
						.findViewById(R.id.tv_ylq_sj);

				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}

			// 位置
			hodler.position.setText((position + 1) + "");
			// 快递公司
			hodler.kd_name.setText(item.partnerId);
			// 快递编号
			hodler.kd_bianhao.setText(item.courierNo);
			// 收件人电话
			hodler.kd_phone.setText(item.receiverMobile);
			// 上架时间
			hodler.kd_date.setText(item.receiveDate);
			//快递单号
			hodler.kd_num.setText(item.expressNo);
			
			hodler.tv_ylq_sj.setText(item.tookTime);

			return convertView;
		}

	}

	/**
	 * Caches the TextViews of one row so getView does not search the view tree again.
	 */
	private class ViewHodler {

		TextView position;// 位置

		TextView kd_name;// 快递公司

		TextView kd_bianhao;// 快递编号

		TextView kd_phone;// 收件人电话

		TextView kd_num;// 快递单号

		TextView kd_date;//上架时间
		
		TextView tv_ylq_sj;
	}

}
