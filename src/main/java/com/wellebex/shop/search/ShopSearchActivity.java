/*
 * Searches products by keyword and shows the results page by page in a pull-to-refresh list, with
 * a cart bar at the bottom. search() and the pull callbacks set the shared page counter, then
 * reach getProductData() directly or through reLoad(). getProductData() sends the page number and
 * the encoded keyword as a JSON query parameter. A page-1 response replaces the adapter and later
 * pages append to it; each handled response ends the pull indicators through stopLoad(). The inner
 * adapter binds product rows and sends plus, minus and favourite taps through GoodsHelp. Only the
 * tapped row and the cart total are redrawn.
 */
package com.wellebex.shop.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.ProductList;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.ImageUtils;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.shophelper.GoodsHelp;
import com.wellebex.common.lib.tools.shophelper.GoodsHelp.onFavourChangeListener;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.view.BottomShopCar;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase.OnRefreshListener;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.shop.ProductLvAdapter;
import com.wellebex.shop.detail.CommodityDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品搜索页
 * 
 */
public class ShopSearchActivity extends BaseActivity implements OnRefreshListener<ListView>, OnClickListener {
	/**
	 * Cart bar that updateTotal() refreshes after the cart count changes.
	 */
	private BottomShopCar bottomShopCar; 
	private ListView mListView;
	/**
	 * Stays null until the first non-empty page-1 response; onPullUpToRefresh checks it to tell
	 * whether a list is already shown.
	 */
	public SearchListAdapter mylistAdapter = null;
	/**
	 * Holds the latest page returned. After a page-1 response the adapter holds this same list, so
	 * later appends grow it.
	 */
	public List<ProductList.ProductVo> products = null;
	private Button mBtnSearch;
	private EditText mEditSearch;
	private TextView mTVCommodityNum;
	private PullToRefreshListView mPullListView;
	/**
	 * The query being paged. It is reread from the edit box only on page 1, so pull-ups keep
	 * asking for the query that filled the list.
	 */
	private String keyWord;
	private View mLoadingErrorView;
	private TextView mTVLoadingError;
	private LoadingDialog loading;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * One-based page number sent as pageNumber. A pull-up raises it and a search or pull-down
	 * resets it to 1. It steps back when a later page fails or comes back empty, and every
	 * decrement is guarded so it never goes below 1.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_search);
		mLoadingErrorView = findViewById(R.id.loading_error);
		mTVLoadingError = (TextView) findViewById(R.id.tv_loading_error);
		mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
		mEditSearch = (EditText) findViewById(R.id.edit_search);
		findViewById(R.id.iv_back).setOnClickListener(this);
		mBtnSearch = (Button) findViewById(R.id.btn_search);

		bottomShopCar = (BottomShopCar)findViewById(R.id.bottom_shop_car);


		// Item clicks and the adapter attach to the inner ListView, not to the pull-to-refresh
		// wrapper.
		mListView = mPullListView.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setHorizontalScrollBarEnabled(false);
		mPullListView.setOnRefreshListener(this);
		// Sets the label before the first pull so the header already shows a time.
		setLastUpdateTime();
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The tapped product goes to the detail screen through the static
				// GoodsHelp.productDetails, not through intent extras.
				GoodsHelp.productDetails = mylistAdapter.getItem(position);
				intent.setClass(ShopSearchActivity.this, CommodityDetailActivity.class);
				startActivity(intent);
			}

		});
		// Shows the current cart in the bottom bar as soon as the screen opens.
		initShopCar();	
	}

	private void initShopCar() {
		updateTotal();
	}

	//延迟拉起键盘
	private Handler mHandler = new Handler();
	/**
	 * Opens the keyboard on the search box. initData posts it after Constants.delayTime, and
	 * onStop removes it so it cannot fire after the screen is left.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			CommonUtils.showInputKeyBoard(mEditSearch);

		}
	};

	@Override
	public void initData() {
		mLoadingErrorView.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		// getProductData calls loading.show(), so this dialog must exist before any request is
		// sent.
		loading = new LoadingDialog(ShopSearchActivity.this, R.style.dialog);
		mTVLoadingError.setVisibility(View.VISIBLE);
		mTVLoadingError.setText("你还没有搜索商品");
		mHandler.postDelayed(runnable, Constants.delayTime);
	}

	//销毁搜索键盘的延迟
	@Override
	protected void onStop() {
		super.onStop();
		if (runnable != null) {
			mHandler.removeCallbacks(runnable);
		}

	}
	/**
	 * 计算更新已选商品和总价
	 */

	public void updateTotal() {
		bottomShopCar.updateGoods();
	}


	@Override
	public void onClick(View v) {
		// Dispatches by view id. A tap on the loading-error view retries through reLoad().
		switch (v.getId()) {
		case R.id.btn_search:
			search();
			break;
		case R.id.shop_car_Ll:
			GoodsHelp.openShopCar(this);
			break;
		case R.id.loading_error:
			reLoad();
			break;
		case R.id.iv_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	public void onResume() {
		super.onResume();
		// Row counts are read from the product objects that GoodsHelp changes, so redrawing here
		// shows the current values.
		if (mylistAdapter != null)
			mylistAdapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void setLastUpdateTime() {
		// Writes the current time in the "MM-dd HH:mm" pattern into the pull header label.
		String text = mDateFormat.format(new Date(System.currentTimeMillis()));
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * 搜索
	 */
	public void search() {
		// Hides the keyboard first. Whitespace-only input returns without a request and keeps the
		// old list. Otherwise the trimmed text becomes the keyword, and page 1 makes the response
		// replace the adapter.
		CommonUtils.hideInputKeyBoard(mEditSearch);
		if ("".equals(mEditSearch.getText().toString().trim())) {
			return;
		} else {
			keyWord = mEditSearch.getText().toString().trim();
			page = 1;
			getProductData(keyWord);
		}
	}

	/**
	 * Used by the retry tap, pull-down and pull-up. With a blank box it undoes a pull-up increment
	 * and only ends the indicators. On page 1 it reads the keyword from the box; later pages reuse
	 * keyWord. Example: a search for "tea" fills the list, then the user types "milk" and pulls
	 * up, so page 2 of "tea" is requested.
	 */
	public void reLoad() {
		mPullListView.setPullLoadEnabled(true);
		mLoadingErrorView.setVisibility(View.GONE);
		if ("".equals(mEditSearch.getText().toString().trim())) {
			if (page > 1) {
				page--;
			}
			stopLoad();
			return;
		} else {
			if (page == 1) {
				keyWord = mEditSearch.getText().toString().trim();
			}
			getProductData(keyWord);
		}
	}

	/**
	 * 获取搜索商品信息
	 * 
	 * @param keyWord
	 */
	private void getProductData(String keyWord) {	
		LogUtils.e("搜索","开始搜索" +keyWord);
		// Both response callbacks dismiss this dialog.
		loading.show();
		// 参数
		JSONObject requestParams = new JSONObject();
		try {
			// userId comes from the login data, typeId is always 0, and pageNumber is the current
			// page.
			requestParams.put("userId", BaseApplication.getLoginData().row.id);
			requestParams.put("typeId", 0);
			requestParams.put("pageNumber", page);
			if(keyWord==null){
				requestParams.put("goodsName", "");
			}else{
				// A non-null keyword goes through Constants.toBase64 before it is sent as
				// goodsName.
				requestParams.put("goodsName",Constants.toBase64(keyWord) );
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The whole JSON object is sent, as text, as the value of the params query parameter.
		HttpTool.get("https://api.example/app/supply/getGoodsPage.htm"+"?params=" + requestParams.toString(), new HttpGetListener (){
			 
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e("搜索","搜索失败，" +error.getMessage());
				loading.dismiss();
				// The error text stays visible until reLoad hides the error view.
				mTVLoadingError.setVisibility(View.VISIBLE);
				mTVLoadingError.setText(R.string.loading_error);
				SomeTools.noNetorErrorToast(ShopSearchActivity.this);
				// A failed next page is asked for again on the next pull-up.
				if (page > 1) {
					page--;
				}
				stopLoad();
			}

			@Override
			public void onResponse(String str) {
				LogUtils.e("搜索","搜索成功，" +str);
				loading.dismiss();			
				// status, goodsList and total of the parsed ProductList decide what happens next.
				ProductList list = HttpTool.parseJson(str, ProductList.class);
				// Only status 200 is handled. Any other status dismisses the dialog, steps a
				// pull-up page back and ends the pull indicators.
				if (list.status == 200) {
					products = list.goodsList;
					// Sets isFavorite on each product before any row binds, so the stars draw
					// correctly.
					GoodsHelp.flagFavouriteProduct(products);
					if (products.size() > 0) {
						GoodsHelp.SyncSearchShop(products);
						mTVLoadingError.setVisibility(View.GONE);
						// Later pages are appended to the existing adapter. Page 1 builds a new
						// adapter and binds the ListView so updateItem can find visible rows.
						if (page>1) {
							mylistAdapter.addData(products);
						}
						else {
							mylistAdapter = new SearchListAdapter(ShopSearchActivity.this, products);
							mylistAdapter.bindListView(mListView);
							mListView.setAdapter(mylistAdapter);
						}
						// Pull-up stays on while the server total exceeds the rows held. Example
						// with pages of 10 and a total of 25: after page 2, 20 < 25 keeps it on;
						// after page 3, 25 is not less than 25, so it turns off.
						if (list.total > mylistAdapter.getCount()) {
							mPullListView.setPullLoadEnabled(true);
						} else {
							mPullListView.setPullLoadEnabled(false);
						}

						// Here the indicators end 300 ms later, not at once.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								stopLoad();
							}
						}, 300);
					} else {	
						mTVLoadingError.setVisibility(View.VISIBLE);
						mTVLoadingError.setText("暂无该商品的相关信息，请搜索其他商品。");
						// Stepping back means the next pull-up asks for the same empty page again.
						if (page > 1) {
							page--;
						}
						stopLoad();
					}	
				} else {
					if (page > 1) {
						page--;
					}
					stopLoad();
				}
			}
		});
	}

	/**
	 * Completes both pull directions whichever one started, then refreshes the time label.
	 */
	private void stopLoad() {
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		setLastUpdateTime();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 1 makes reLoad reread the box, and the response replaces the adapter.
		page=1;
		reLoad();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Once a list is shown, page is raised before reLoad(), so the request asks for the next
		// page of the saved keyWord.
		if (mylistAdapter != null) {
			page++;
		}
		reLoad();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//支付相关
		GoodsHelp.onPayActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 数据适配器
	 */
	class SearchListAdapter extends BaseAdapter implements onFavourChangeListener{
		/**
		 * The adapter keeps the list it is given by reference. Rows are recycled through a
		 * ViewHolder stored as each view's tag. As the favourite listener, it lets GoodsHelp
		 * trigger a redraw.
		 */
		private Context context = null;
		private List<ProductList.ProductVo> products = null;
		private ListView listView;
		public ViewHolder viewHolder = null;

		public SearchListAdapter(Context context, List<ProductList.ProductVo> products) {
			this.context = context;
			this.products = products;
		}

		public void bindListView(ListView listView) {
			this.listView = listView;
		}

		/**
		 * A null list adopts the given list. Otherwise the items are appended and the rows are
		 * redrawn.
		 */
		public void addData(List<ProductList.ProductVo> addProducts) {
			if (products==null) {
				products = addProducts;
			}else {
				products.addAll(addProducts);
				notifyDataSetChanged();
			}
		}

		public int getCount() {
			if (products != null)
				return products.size();
			else
				return 0;
		}

		public ProductList.ProductVo getItem(int index) {
			return products.get(index);
		}

		@Override
		public long getItemId(int paramInt) {
			return 0;
		}

		@Override
		public View getView(final int pos, View convertView,ViewGroup parent) {
			// Recycles views through the tag. A holder is built once per inflated view, and the
			// original price gets a strike-through line at that time.
			if (products == null)
				return null;
			if (products.size() <= 0)
				return null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_list_shop_search, null);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.discount_price = (TextView) convertView.findViewById(R.id.discount_price);
				viewHolder.price = (TextView) convertView.findViewById(R.id.price);
				viewHolder.minus_num = (ImageView) convertView.findViewById(R.id.minus_num);
				viewHolder.num = (TextView) convertView.findViewById(R.id.num);
				viewHolder.raise_num = (ImageView) convertView.findViewById(R.id.raise_num);
				viewHolder.des = (TextView) convertView.findViewById(R.id.good_des_tv);
				viewHolder.favoriteImage = (ImageView) convertView.findViewById(R.id.imageFavorite);
				viewHolder.favoriteLayout = (RelativeLayout) convertView.findViewById(R.id.ll_favorite);
				viewHolder.priceLayout = (RelativeLayout)convertView.findViewById(R.id.priceLayout);
				viewHolder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置原价中间有一横线
				viewHolder.returnCashIv = (ImageView)convertView.findViewById(R.id.return_cash_iv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A position past the end of the list returns null.
			if (products.size() <= pos) {
				return null;
			}
			final ProductList.ProductVo product = products.get(pos);

			updateData(pos,viewHolder, product);
			return convertView;
		}

		/** 绑定数据 */
		private void updateData(final int pos,final ViewHolder holder,final ProductList.ProductVo product) {
			// Listeners are set again on every bind because views are recycled. They capture pos
			// and fetch the product with getItem(pos) at tap time.
			final String imgUrl = product.imgUrl;
			holder.minus_num.setVisibility(View.INVISIBLE);
			holder.minus_num.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Minus and plus change the cart count through GoodsHelp, then redraw only
					// this row and the bottom bar.
					GoodsHelp.delProductFromBook(getItem(pos));
					updateItem(pos);
					updateTotal();
				}
			});
			holder.raise_num.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GoodsHelp.addProductToBook(getItem(pos));
					updateItem(pos);
					updateTotal();
				}
			});
			
			holder.favoriteLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The current isFavorite flag picks add or remove. This adapter is passed in
					// so that onFavourChanged can redraw the rows.
					if (products.get(pos).isFavorite) {
						GoodsHelp.delFromFavourite(ShopSearchActivity.this, products.get(pos),SearchListAdapter.this);
					} else {
						GoodsHelp.addToFavourite(ShopSearchActivity.this, products.get(pos),SearchListAdapter.this);
					}
				}
			});
			
			//价格区域的点击在此消费掉，不触发列表项点击
			holder.priceLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			
			if (product.isFavorite) {
				holder.favoriteImage.setImageResource(R.drawable.star_on_big);
			} else {
				holder.favoriteImage.setImageResource(R.drawable.star_off_big);
			}
			ImageUtils.displayNormalImg(R.drawable.bg_img_default, imgUrl, holder.image);
			holder.title.setText(product.goodsName);
			holder.des.setText(product.goodsDesc);
			// With useOrigdDisc above 0, both prices show. Example: original 12, discount 9, unit
			// kg shows a struck "¥12/kg" and "¥9/kg". Otherwise the struck price is hidden and the
			// original price is shown as the main price.
			if (product.useOrigdDisc>0) {							
				holder.price.setVisibility(View.VISIBLE);
				holder.price.setText("¥" + product.originalPrice + "/" + product.goodsUnit);
				holder.discount_price.setText("¥" + product.discountPrice + "/" + product.goodsUnit);
			}
			else {
				holder.price.setVisibility(View.GONE);
				holder.price.setText("¥" + product.originalPrice + "/" + product.goodsUnit);
				holder.discount_price.setText("¥" + product.originalPrice + "/" + product.goodsUnit);
			}
			holder.num.setText(product.bookNumber + "");			
			// A count of 0 hides the minus button and the number, leaving only plus.
			if (product.bookNumber == 0) {
				holder.minus_num.setVisibility(View.INVISIBLE);
				holder.num.setVisibility(View.INVISIBLE);
			} else {
				holder.minus_num.setVisibility(View.VISIBLE);
				holder.num.setVisibility(View.VISIBLE);
			}

			if (pos == getCount() - 1) {
				ProductLvAdapter.isRefreshed = true;
			}
			// isSelf equal to 1 shows the return-cash badge.
			if (product.isSelf==1) {
				holder.returnCashIv.setVisibility(View.VISIBLE);
			}
			else {
				holder.returnCashIv.setVisibility(View.GONE);
			}
		}

		public void updateItem(int index) {
			// Only a row on screen is redrawn; the child index is index minus the first visible
			// position. Example: first visible 5 and index 7 give child 2. An off-screen row is
			// bound again when it scrolls into view.
			if (listView == null) {
				return;
			}
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int lastVisiblePosition = listView.getLastVisiblePosition();
			if (index >= firstVisiblePosition && index <= lastVisiblePosition) {
				View convertView = listView.getChildAt(index - firstVisiblePosition);
				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.discount_price = (TextView) convertView.findViewById(R.id.discount_price);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.minus_num = (ImageView) convertView.findViewById(R.id.minus_num);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.raise_num = (ImageView) convertView.findViewById(R.id.raise_num);
				holder.favoriteImage = (ImageView) convertView.findViewById(R.id.imageFavorite);
				holder.favoriteLayout = (RelativeLayout) convertView.findViewById(R.id.ll_favorite);
				holder.priceLayout = (RelativeLayout) convertView.findViewById(R.id.priceLayout);
				holder.returnCashIv = (ImageView)convertView.findViewById(R.id.return_cash_iv);
				holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置原价中间有一横线
				updateData(index,holder, products.get(index));
			}
		}
		
		@Override
		public void onFavourChanged() {
			notifyDataSetChanged();
		}

		/**
		 * Cached views of one row, stored as that row's tag.
		 */
		class ViewHolder {
			ImageView image, minus_num, raise_num;
			TextView title, discount_price, price, num, des;
			ImageView returnCashIv;//返现标识
			ImageView favoriteImage;
			RelativeLayout favoriteLayout;
			RelativeLayout priceLayout;
		}
	}

}
