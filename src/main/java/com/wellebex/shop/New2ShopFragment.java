/*
 * Shows the shop screen: a banner carousel, a horizontal strip of product categories kept in step
 * with a ViewPager that holds one page per category, a cart bar showing the running total, and
 * buttons leading to favourites, records, search and coupons. initViews binds the views, shows a
 * loading dialog and starts two HTTP requests, one for banners and one for product types. Each
 * request's callback sends message 1 to the handler whether it succeeds or fails, and the handler
 * hides the dialog once it has counted two. The product type response fills the categories, the
 * shared ShopCar singleton and the pager.
 */
package com.wellebex.shop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.ImportBannerList;
import com.wellebex.bean.ProductTypeList;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.shophelper.GoodsHelp;
import com.wellebex.common.lib.tools.shophelper.shopHolder.FavourShop;
import com.wellebex.common.lib.tools.shophelper.shopHolder.OnBookChangeListener;
import com.wellebex.common.lib.tools.shophelper.shopHolder.ShopCar;
import com.wellebex.common.view.BannerView;
import com.wellebex.common.view.HorizontalListView;
import com.wellebex.common.view.TopViewScrollerView;
import com.wellebex.shop.record.ShopRecordActivity;
import com.wellebex.shop.search.ShopSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class New2ShopFragment extends BaseFragment implements	View.OnClickListener {
	private View parent;
	private View titleLayout;
	private View innerTitle;
	
	private TopViewScrollerView topViewScrollerView;
	private BannerView bannerView;
	
	private ViewPager vp;
	private List<BaseFragment> fragments;
	private ShopVpAdapter shopVpAdapter;
	
	private HorizontalListView hLv;
	private NewShopTypeListAdapter goodTypeAdapter;
	/**
	 * Category list from the last successful type response; the strip and the pager pages are
	 * built from it in the same order, so an index means the same category in both.
	 */
	ArrayList<ProductTypeList.ProductTypeVo> types;
	
	public static boolean isPayed = false;
	private LinearLayout shopCarLl;
	private TextView shopCarPriceTv;
	private ShopCar mShopCar;
	// hides the loading dialog once both the banner and product type requests have finished
	private Handler handle = new Handler() {
		// Counts finished requests; it lives inside the handler, so it starts at zero for each new
		// fragment instance.
		int count = 0;
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				count++;
				if(count>= 2)
				{
					hideLoadingDialog();
					
					// Nulling the field makes every later callback skip its send, because each
					// send is guarded by a null check.
					handle.removeMessages(1);
					handle = null;
				}
			}
		}
	};
	
	@Override
	public void initViews() {
		setContentView(R.layout.fragment_new_2shop);

		mShopCar = ShopCar.getInstance();
		parent = findViewById(R.id.parent);
		titleLayout = findViewById(R.id.title_layout);
		topViewScrollerView = (TopViewScrollerView) findViewById(R.id.top_view_sv);
		bannerView = (BannerView) findViewById(R.id.top_view);
		
		vp = (ViewPager) findViewById(R.id.vp);
		hLv = (HorizontalListView) findViewById(R.id.menu_hlv);
		innerTitle = findViewById(R.id.inner_title);
		shopCarLl = (LinearLayout) findViewById(R.id.shop_car_Ll);
		shopCarPriceTv = (TextView) findViewById(R.id.shop_car_price_tv);
		
		findViewById(R.id.favour_btn).setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);
		findViewById(R.id.record_btn).setOnClickListener(this);
		
		findViewById(R.id.to_favour_tv).setOnClickListener(this);
		findViewById(R.id.to_record_tv).setOnClickListener(this);
		findViewById(R.id.to_search_tv).setOnClickListener(this);
		findViewById(R.id.coupon_btn).setOnClickListener(this);
		
		
		// Heights are only known after the first layout pass, so this runs once and then removes
		// itself; the title is measured before it is hidden. Example: banner 600 px and title 150
		// px give a scroll range of 450 px.
		parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						topViewScrollerView.setScrollerHeight(bannerView
								.getHeight()
								- titleLayout.getHeight());
						titleLayout.setVisibility(View.GONE);
						parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
		
		topViewScrollerView.setOnscrollListener(new TopViewScrollerView.OnScrollListener() {
			@Override
			public void onScroll(int dy, int maxDy) {
				// Fraction of the scroll range used; with maxDy 450, dy 225 gives 0.5 and hides
				// the inner title, while dy 180 gives 0.4 and shows it.
				float per = dy * 1.0f / maxDy;
				if(titleLayout.getVisibility() != View.VISIBLE)
					titleLayout.setVisibility(View.VISIBLE);
				if(per > 0.45)
				{
					innerTitle.setVisibility(View.GONE);
				}
				else{
					innerTitle.setVisibility(View.VISIBLE);
				}
			}
		});
		
		shopCarLl.setOnClickListener(this);
		//data
		showLoadingDialog();
		FavourShop.getInstance().getFavoriteData();
		initBanner();
		getProductTypes();
		// The label shows a price only when both the count and the total are positive; for
		// example, a total of 12.5 reads "￥12.5", and anything else shows the fixed cart label.
		mShopCar.regiestBookProductListener(new OnBookChangeListener() {
			@Override
			public void onBookProductChange(int totalCount, double totalMoney) {
				if(totalCount > 0 && totalMoney > 0)
					shopCarPriceTv.setText("￥" + totalMoney);
				else
					shopCarPriceTv.setText("购物车");
			}
		});
	}
	
	private void initBanner()
	{
		HttpTool.get("https://api.example/app/supply/getBanner.htm?zoneId=" , new HttpGetListener() {
			@Override
			public void onResponse(String response) {
				// An empty body reports to the handler and returns.
				if(response == null || "".equals(response)) {
					if(handle != null)
						handle.sendEmptyMessage(1);
					return;
				}
				LogUtils.d("minminmin", "ret banner : " + response);
				// The banner list goes to the carousel, and the handler is notified only after the
				// banners are set.
				ImportBannerList list = HttpTool.parseJson(response, ImportBannerList.class);
				List<ImportBannerList.ImportBanner> banners = list.banners;
				bannerView.setBanner(banners, true, true, null);
				if(handle != null)
					handle.sendEmptyMessage(1);
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				if(handle != null)
					handle.sendEmptyMessage(1);
			}
		});
	}
	
	private void getProductTypes(){
		HttpTool.get("https://api.example/app/supply/getGoodsType.htm" , new HttpGetListener() {
			@Override
			public void onResponse(String response) {
				ProductTypeList list = HttpTool.parseJson(response, ProductTypeList.class);
				int status = list.status;
				LogUtils.d("minminmin", "ret product type : " + response);
				// Only status 200 fills the categories and the pager and notifies the handler.
				if(status == 200)
				{
					types = list.goodsTypes;
					// A fresh copy of the types goes into the shared cart, and its start price is
					// computed from them, so cart screens work from the latest category list.
					mShopCar.types = new ArrayList<ProductTypeList.ProductTypeVo>();
					mShopCar.types.addAll(list.goodsTypes);
					mShopCar.computeStartPrice(list.goodsTypes);
					goodTypeAdapter = new NewShopTypeListAdapter(getActivity());
					hLv.setAdapter(goodTypeAdapter);
					// Tapping a category collapses the header and pages the pager to the same
					// index, which relies on the pages being built in the same order as types.
					hLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
							topViewScrollerView.scrollToHideTop();
							vp.setCurrentItem(position, true);
						}
					});
					ProductTypeList.ProductTypeVo vo = types.get(goodTypeAdapter.getSelectedPosition());
					initShopVp();
					if(handle != null)
						handle.sendEmptyMessage(1);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if(error != null && error.getMessage() != null)
					LogUtils.d("minminmin", "error=" + error.getMessage());
				// The toast needs an activity, so it is skipped when the fragment is detached.
				if(getActivity() != null)
					SomeTools.noNetorErrorToast(getActivity());
				if(handle != null)
					handle.sendEmptyMessage(1);
			}
			
		});
	}
	
	private void initShopVp()
	{
		// The list is created only once, and each call appends one page per category.
		if (fragments == null) {
			fragments = new ArrayList<BaseFragment>();
		}
		// Each page gets its category id and its index in types.
		for (int i = 0; i < types.size(); i++) {
			TypeShopFragment easyShopFragment = TypeShopFragment
					.newInstance(types.get(i).id, i);
			fragments.add(easyShopFragment);
		}
		if (shopVpAdapter == null) {
			shopVpAdapter = new ShopVpAdapter(getChildFragmentManager(),
					fragments);
		}
		// A limit equal to the page count keeps every category page alive while paging.
		vp.setOffscreenPageLimit(fragments.size());
		vp.setAdapter(shopVpAdapter);
		// Selecting a page refreshes that page's content, scrolls the strip to it and marks it
		// selected, so swiping keeps the strip in step the way tapping keeps the pager in step.
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				((TypeShopFragment) fragments.get(position)).updateView();
				hLv.setSelection(position);
				goodTypeAdapter.setSelectedPosition(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Each header button and its matching text view open the same screen.
		switch (v.getId()) {
		case R.id.favour_btn:
		case R.id.to_favour_tv:
			startActivity(new Intent(getActivity(), FavourGoodsActivity.class));
			break;
		case R.id.record_btn:
		case R.id.to_record_tv:
			startActivity(new Intent(getActivity(), ShopRecordActivity.class));
			break;
		case R.id.search_btn:
		case R.id.to_search_tv:
			startActivity(new Intent(getActivity(), ShopSearchActivity.class));
			break;
		case R.id.coupon_btn:
			startActivity(new Intent(getActivity(), CouponActivity.class));
			break;
		case R.id.shop_car_Ll:
			GoodsHelp.openShopCar(getActivity());
			break;
		}
	}
	
	@Override
	public void onResume() {
		bannerView.startAutoScroll();
		// The cart total can change on other screens, so the label is refreshed from the shared
		// cart here, but only while the cart bar is visible.
		if(shopCarLl.getVisibility() == View.VISIBLE){
			if(mShopCar.totalMoney > 0)
				shopCarPriceTv.setText("￥" + mShopCar.totalMoney);
			else
				shopCarPriceTv.setText("购物车");
		}
		
		super.onResume();
	}
	
	@Override
	public void onPause() {
		// Pairs with startAutoScroll in onResume, so the banner scrolls only while the fragment is
		// resumed.
		bannerView.stopAutoScroll();
		super.onPause();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed to GoodsHelp's payment result handling before the default handling.
		GoodsHelp.onPayActivityResult(getActivity(), requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
