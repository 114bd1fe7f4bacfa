/*
 * Searches goods by name and shows the results in a pull-to-refresh XListView. The request sends
 * the user id, a fixed type 0, the page number and the name as one URL-encoded JSON query
 * parameter. Results collect in the static huoPings list, which feeds a ProductListAdapter that is
 * created on the first non-empty result. onSearch clears the list and the adapter so that the next
 * response starts a new list, while havaNet retries and keeps both. Later responses append only
 * items whose id is not already listed, set whether pull-to-load is enabled, and stop the list's
 * refresh animations 300 ms later.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.adapter.ProductList;
import com.wellebex.adapter.ProductListAdapter;
import com.wellebex.adapter.ProductListImageDownladManager;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.view.SweetAlertDialog;
import com.wellebex.xlistview.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImportSearchActivity extends Activity implements XListView.IXListViewListener{
	@CcInject(value=R.id.list_huobiao)
	private XListView list_huobiao;
	private SweetAlertDialog sweetAlertDialog;
	@CcInject(value=R.id.ed_search)
	private EditText edit_search;
	@CcInject(value=R.id.btn_import_search)
	private Button btn_import_search;
	@CcInject(value=R.id.layout_no)
	private LinearLayout layout_no;
	@CcInject(value=R.id.img_no)
	private ImageView img_no;
	@CcInject(value=R.id.tv_no)
	private TextView tv_no;
	private MyDialog my;
	private ProductListImageDownladManager imageDownladManager = null;
	/**
	 * Static, so the collected results belong to the class rather than to one activity instance.
	 */
	public static List<ProductList.ProductVo> huoPings = null;
	public ProductListAdapter mylistAdapter = null;
	private String searchText;
	/**
	 * Sent as pageNumber; starts at 1.
	 */
	int page=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_import_search);
			my = new MyDialog(ImportSearchActivity.this, R.style.dialog);
			ViewUtils.inject(ImportSearchActivity.this);
			if(imageDownladManager == null){
				// The image manager is bound to the list view so the adapter can load product
				// images for its rows.
				imageDownladManager = new ProductListImageDownladManager(this,list_huobiao);
				imageDownladManager.initImageCache();
			}
			list_huobiao.setXListViewListener(this);
			list_huobiao.setPullLoadEnable(true);
			list_huobiao.setPullRefreshEnable(true);
	}
	
	/**
	 * 点击搜索
	 */
	@OnClick(value=R.id.btn_import_search)
	public void onSearch(){
		// Input that is empty or only whitespace is ignored.
		if(!"".equals(edit_search.getText().toString().trim())){
			String str = edit_search.getText().toString().trim();
			// Nulling both makes the response replace the list and build a new adapter rather than
			// merge into the old one.
			huoPings = null;
			mylistAdapter = null;
			getProductData(str);
		}
	}
	@OnClick(value=R.id.btn_laji_net)
		public void havaNet(View s){
		list_huobiao.setPullLoadEnable(true);
		// Hides the no-result or no-network page and repeats the current search without clearing
		// earlier results.
		layout_no.setVisibility(View.GONE);//隐藏提示页面
		if(!"".equals(edit_search.getText().toString().trim())){
			String str = edit_search.getText().toString().trim();
			getProductData(str);
		}
		}
	
	private void getProductData(String goodsName) {
		int type = 0;
		JSONObject js = new JSONObject();// 最大的大括号
		try {
			js.put("userId", SomeData.clientID);
			js.put("typeId", type);
			js.put("pageNumber", page);
			// A null name is sent as an empty string so the key is always present.
			if (goodsName == null)
				js.put("goodsName", "");
			else
				js.put("goodsName", goodsName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "http://api.example/app/supply/getGoodsPage.htm?params=" + Uri.encode(js.toString());
		HttpTool.get(url, new HttpGetListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a request error only a toast is shown; the list and the adapter stay as they
				// were.
				SomeTools.noNetorErrorToast(ImportSearchActivity.this);// 处理没有网络的情况
			}

			@Override
			public void onResponse(String response) {
				ProductList parseJson = HttpTool.parseJson(response,
						ProductList.class);
				// Any status other than 200 leaves the list untouched.
				if (parseJson.status == 200) {// 获取正确数据才能进行下一步操作
					// The first response's goodsList object itself becomes the shared list that
					// later pages are added to.
					if (huoPings == null)
						huoPings = parseJson.goodsList;
					else {
						List<ProductList.ProductVo> goodsList = parseJson.goodsList;
						// An empty page turns off pull-to-load and returns before the adapter
						// refresh below.
						if (goodsList.size() == 0) {// 0个数据，不能刷新
							list_huobiao.setPullLoadEnable(false);// 不能再刷新了
							return;
						}

						// Merges by id; e.g. with listed ids {1, 2} and incoming {2, 3}, only 3 is
						// appended. The flag is reset after each duplicate.
						boolean isDuplicate = false;
						for (int i = 0; i < goodsList.size(); i++) {
							for (ProductList.ProductVo oldproductvo : huoPings) {
								if (oldproductvo.id == goodsList.get(i).id) {
									isDuplicate = true;
									break;
								}
							}
							if (!isDuplicate)
								huoPings.add(goodsList.get(i));
							else
								isDuplicate = false;
						}
					}

					// An empty result leaves the list without an adapter and shows nothing.
					if (huoPings.size() > 0) {// 数据大于0才能加载页面
						if (mylistAdapter == null) {

							// The adapter holds a reference to huoPings, so later appends only
							// need notifyDataSetChanged.
							mylistAdapter = new ProductListAdapter(ImportSearchActivity.this, null,huoPings,imageDownladManager);
							
							list_huobiao.setAdapter(mylistAdapter);
							mylistAdapter.notifyDataSetChanged();
						} else {
							mylistAdapter.notifyDataSetChanged();
						}

						// 是否可刷新的判断
						if (parseJson.currentPage > 1) {
							// Pull-to-load stays on only when the server reports currentPage above
							// 1; currentPage 1 turns it off.
							list_huobiao.setPullLoadEnable(true);
						} else {
							list_huobiao.setPullLoadEnable(false);
						}

						// Stops both the refresh header and the load-more footer 300 ms after the
						// list is updated.
						Handler h = new Handler();
						h.postDelayed(new Runnable() {

							@Override
							public void run() {
								stopXLAni();
							}
						}, 300);

					}

				}

			}
		});
	}
	/**
	 * 关闭所有的刷新
	 */
	private void stopXLAni() {
		list_huobiao.stopRefresh();
		list_huobiao.stopLoadMore();
	}
	@Override
	public void onRefresh() {
		// Acts only once setSearchText has given a non-null search text.
		if(searchText!=null) refush();
	}
	private void refush(){
		
	}
	@Override
	public void onLoadMore() {
		
	}
	
	public void setSearchText(String searchText){
		this.searchText = searchText;
	}

	/**
	 * Reports zero items; getView inflates a search row and keeps its child views in a holder
	 * stored in the row's tag.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler hodler = null;
			// A recycled row already carries its holder in the tag, so the findViewById lookups
			// run only for a new row.
			if (convertView == null) {
				hodler = new ViewHodler();
				convertView = getLayoutInflater().inflate(R.layout.item_search_xlisetview_test,null);

				// 初始化view
				hodler.position = (TextView) convertView.findViewById(R.id.tv_search_position);
				hodler.kd_name = (TextView) convertView.findViewById(R.id.tv_search_kdname);
				hodler.bianhao = (TextView) convertView.findViewById(R.id.tv_search_courno);
				hodler.kd_num = (TextView) convertView.findViewById(R.id.tv_search_danhao);
				hodler.kd_phone = (TextView) convertView.findViewById(R.id.tv_serach_phone);
				hodler.kd_date = (TextView) convertView.findViewById(R.id.tv_search_sjsj);
				hodler.tv_search_lqsj = (TextView) convertView.findViewById(R.id.tv_search_lqsj);
				hodler.shan = (Button) convertView.findViewById(R.id.btn_wlq_shan);
				hodler.tuiJian = (Button) convertView.findViewById(R.id.btn_wlq_tuijian);
				hodler.expressStatus = (TextView) convertView.findViewById(R.id.tv_search_zhuangtai);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}
			
			
			return convertView;
		}

	}

	/**
	 * Caches the child views of one search row so a recycled row needs no new lookups.
	 */
	private class ViewHodler {
		// 声明view
		TextView position;// 位置
		TextView kd_name;// 快递名称
		TextView bianhao;//快递编号
		TextView kd_num;// 快递单号
		TextView kd_phone;// 快递电话
		Button shan;//未领取删除
		Button tuiJian;//推荐
		TextView tv_search_lqsj;// 未领取上架时间
		TextView expressStatus;// 当前快递状态
		TextView kd_date;// 快递时间
	
	}
}
