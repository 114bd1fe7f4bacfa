/*
 * Shows one supplier's stall: its header details, a category list, a paged goods list with sorting
 * and a brand filter, and a cart bar. Loading is chained. getStalls picks the stall matching
 * supplierId from the user's supplier list. initView then binds the header and listeners,
 * getStallType builds the categories and picks typeId, and getGoods loads pages of ten. A located
 * row from the intent makes loading start at that row's page with that good swapped to the top,
 * and pulling down then fetches earlier pages to prepend. Cart counts are kept in step through the
 * bottom bar and GoodsNumChangeEvent posts on the event bus.
 */
package com.wellebex.shop.goods;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.GoodsBrandBean;
import com.wellebex.bean.GoodsBrandItemBean;
import com.wellebex.bean.GoodsInfo;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.bean.StallInfo;
import com.wellebex.bean.StallTypeInfo;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseShopActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.BottomShopCar;
import com.wellebex.common.view.Util;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.event.GoodsNumChangeEvent;
import com.wellebex.shop.car.MyShopCarActivity;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.search.NewShopSearchActivity;
import com.wellebex.sort.GoodsFilterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 档口详情
 */
public class StallDetailActivity extends BaseShopActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
		View.OnClickListener, AdapterView.OnItemClickListener {

	@BindView(R.id.iv)
	ImageView mIv;
	@BindView(R.id.tv_store_name)
	TextView mTvStoreName;
	@BindView(R.id.tv_type)
	TextView mTvType;
	@BindView(R.id.tv_price_time)
	TextView mTvPriceTime;
	@BindView(R.id.tv_full_reduction)
	TextView mTvFullReduction;

	@BindView(R.id.tvAll)
	TextView tvAll;
	@BindView(R.id.tvPrice)
	TextView tvPrice;
	@BindView(R.id.tvXL)
	TextView tvXL;
	@BindView(R.id.ivPriceUp)
	ImageView ivPriceUp;
	@BindView(R.id.ivPriceDown)
	ImageView ivPriceDown;
	@BindView(R.id.rlPrice)
	RelativeLayout rlPrice;

	private ListView lvGoodSort;
	private ListView lv;
	private StallTypeAdapter goodTypeAdapter;
	private PullToRefreshListView ptrLv;
	private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
	/**
	 * Current category id; 0 is the all-goods entry that getStallType puts in front of the
	 * server's types.
	 */
	private int typeId;
	private BottomShopCar bottomShopCar;
	private View broadCastLl;
	private StallInfo.Stall stall;
	private List<Good> goods;
	private GoodsAdapter stallGoodsAdapter;
	private int supplierId;
	private boolean isFormShopcar;
	/**
	 * Row number of the good to show first, counted from 1 over the whole goods list; -1 means
	 * none. With ten goods a page, row 25 lies on page 3 at index 4.
	 */
	private int locationRow = -1;
	private int locationTypeId = -1;
	/**
	 * True when the next loaded page replaces the list, or is prepended to it when there is a
	 * located row; false when it is appended after a scroll to the bottom.
	 */
	private boolean isRefresh = true;
	private List<StallTypeInfo.StallType> types;
	//上一次点击的排序项：0全部，1价格，2销量
	private int lastClick = 0;
	//排序
	//默认创建时间，销量，零售价格
	private String sortKeyWord = "onShelfTime";
	//价格排序，true为升序
	private boolean priceUp = false;
	//升序为1，默认为0，降序
	private int sortAsc = 0;
	private Util broadCastTv;
	//品牌过滤
	@BindView(R.id.llFilter)
	LinearLayout llFilter;
	@BindView(R.id.ivFilter)
	ImageView ivFilter;
	@BindView(R.id.tvFilter)
	TextView tvFilter;
	@BindView(R.id.rvFilter)
	RecyclerView rvFilter;
	@BindView(R.id.tvReset)
	TextView tvReset;
	@BindView(R.id.tvConfirm)
	TextView tvConfirm;
	@BindView(R.id.llFilterView)
	LinearLayout llFilterView;
	/**
	 * Whether the brand panel should be open; the filter button toggles it, and confirm and
	 * resetFilter clear it.
	 */
	private boolean clickFilter;
	/**
	 * Confirmed brand sent with goods requests; when empty, no brand parameter is sent.
	 */
	private String brand;
	private List<GoodsBrandItemBean> goodsBrandItemBeans = new ArrayList<>();
	//上一次品牌列表分类数据（做分类筛选的typeId）
	private int lastTypeId = -1;
	private GoodsFilterAdapter goodsFilterAdapter;
	private TextView searchTv;
	private TextView rightTv;
	private boolean isFirstResume = true;
	private boolean isFromGoodDetailRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stall_detail);

		ButterKnife.bind(this);
		// Registered here and unregistered in onDestroy, so fromGoodDetailRefresh receives
		// goods-count events for as long as the activity exists.
		EventBus.getDefault().register(this);
		showBack(R.drawable.ic_back_blue);

		Intent intent = getIntent();
		supplierId = intent.getIntExtra("supplierId", 0);
		isFormShopcar = intent.getBooleanExtra("isshopcar", false);
		locationRow = intent.getIntExtra("locationRow", -1);
		// Both page counters start at the page holding the located row, rounding up: row 25 gives
		// 25/10+1 = 3, and row 30 gives exactly 3.
		if (locationRow > 0) {
			int i = 0;
			if (locationRow % 10 == 0) {
				i = locationRow / 10;
			} else {
				i = locationRow / 10 + 1;
			}

			pullDownPage = pullUpPage = i;
		} else {
			pullDownPage = pullUpPage = 1;
		}
		locationTypeId = intent.getIntExtra("locationType", -1);
		// Everything else, initView included, waits for the stall lookup to answer.
		getStalls();

		// The activity is itself registered, so this event also reaches fromGoodDetailRefresh,
		// which changes no rows because modify is false.
		GoodsNumChangeEvent goodsNumChangeEvent = new GoodsNumChangeEvent();
		goodsNumChangeEvent.setModify(false);
		EventBus.getDefault().post(goodsNumChangeEvent);
	}

	/**
	 * Lays brand chips out in wrapping rows and wires the filter button, reset and confirm. It
	 * runs at the end of initView, so the listener it sets on llFilter replaces the activity
	 * listener set there.
	 */
	private void initRecycleView() {
		rvFilter = (RecyclerView) findViewById(R.id.rvFilter);
		FlexboxLayoutManager flm = new FlexboxLayoutManager(this);
		flm.setFlexWrap(FlexWrap.WRAP);
		flm.setAlignItems(AlignItems.STRETCH);
		rvFilter.setLayoutManager(flm);
		rvFilter.setNestedScrollingEnabled(false);

		llFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickFilter = !clickFilter;
				if (clickFilter) {
					//展开品牌筛选，分类变化时重新获取品牌
					if (lastTypeId != typeId || goodsFilterAdapter == null) {
						// lastTypeId is set as soon as the request is sent, so reopening for the
						// same category later reuses the adapter. The panel itself is opened by
						// the response.
						getGoodsBrand();
						lastTypeId = typeId;
					} else {
						llFilterView.setVisibility(View.VISIBLE);
					}
				} else if (goodsFilterAdapter == null) {
					// Closing before any brand list has loaded only hides the panel.
					llFilterView.setVisibility(View.GONE);
				} else {
					//收起时按当前品牌恢复选中状态
					if (TextUtils.isEmpty(brand)) {
						// With no confirmed brand, every chip is unchecked, so picks that were
						// never confirmed are dropped.
						int size = goodsFilterAdapter.getItemCount();
						for (int i = 0; i < size; i++) {
							goodsFilterAdapter.listitemList.get(i).isCheck = false;
						}
					} else {
						// Only the chip whose name equals the confirmed brand is set checked; the
						// other chips keep their current flags.
						int size = goodsFilterAdapter.getItemCount();
						for (int i = 0; i < size; i++) {
							if (goodsFilterAdapter.listitemList.get(i).name.equals(brand)) {
								goodsFilterAdapter.listitemList.get(i).isCheck = true;
							}
						}
					}
					goodsFilterAdapter.notifyDataSetChanged();

					llFilterView.setVisibility(View.GONE);
				}
			}
		});
		tvReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击重置就是全部设为不选中
				goodsFilterAdapter.resetButton();
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				brand = "";
				clickFilter = false;
				llFilterView.setVisibility(View.GONE);
				// brand ends as the name of the last checked chip in list order, or stays empty
				// when none is checked. Page 1 is then reloaded with it.
				int size = goodsFilterAdapter.getItemCount();
				for (int i = 0; i < size; i++) {
					if (goodsFilterAdapter.listitemList.get(i).isCheck) {
						brand = goodsFilterAdapter.listitemList.get(i).name;
					}
				}
				resetGoodsData();
			}
		});
	}

	/**
	 * Clears the brand choice and greys the filter button. It is called on a category switch and
	 * on a new intent, so a brand chosen for another category is not sent.
	 */
	private void resetFilter() {
		brand = "";
		clickFilter = false;
		llFilterView.setVisibility(View.GONE);
		tvFilter.setTextColor(getResources().getColor(R.color.color_66));
		ivFilter.setImageResource(R.drawable.ic_store_filter_gray_unsel);
	}

	/**
	 * Loads brand names for the current stall and category. On status 200 it rebuilds
	 * goodsBrandItemBeans with every chip unchecked, creates or refills the adapter, and opens the
	 * panel. Any other status only hides the loading dialog.
	 */
	private void getGoodsBrand() {
		showLoadingDialog();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", BaseApplication.getLoginData().row.id);
			jsonObject.put("typeId", typeId);
			jsonObject.put("supplierId", supplierId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpTool.getSubmit("https://api.example/app/goods/goodsbrands.htm" + "?params=" + jsonObject.toString(), new HttpGetListener() {
			@Override
			public void onResponse(String mResponse) {
				hideLoadingDialog();
				GoodsBrandBean goodsBrandBean = HttpTool.parseJson(mResponse, GoodsBrandBean.class);
				if (goodsBrandBean.status == 200) {
					goodsBrandItemBeans.clear();
					int size = goodsBrandBean.data.list.size();
					for (int i = 0; i < size; i++) {
						GoodsBrandItemBean goodsBrandItemBean = new GoodsBrandItemBean();
						goodsBrandItemBean.name = goodsBrandBean.data.list.get(i);
						goodsBrandItemBean.isCheck = false;
						goodsBrandItemBeans.add(goodsBrandItemBean);
					}

					if (goodsFilterAdapter == null) {
						goodsFilterAdapter = new GoodsFilterAdapter(StallDetailActivity.this, goodsBrandItemBeans);
						rvFilter.setAdapter(goodsFilterAdapter);
					} else {
						goodsFilterAdapter.resetData(goodsBrandItemBeans);
					}
					llFilterView.setVisibility(View.VISIBLE);

				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				SomeTools.noNetorErrorToast(StallDetailActivity.this);
			}
		});
	}

	/**
	 * Fetches every supplier for the user's zone and keeps the entry whose supplierId matches; if
	 * several match, the last one wins. On success the loading dialog stays up through
	 * getStallType until getGoods hides it.
	 */
	private void getStalls() {
		showLoadingDialog();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", BaseApplication.getLoginData().row.id);
			jsonObject.put("zoneId", BaseApplication.getLoginData().row.zoneId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpTool.get("https://api.example/app/supply/v3/getUserSuppliers.htm" + "?params=" + jsonObject.toString(), new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String mResponse) {
				StallInfo stallInfo = HttpTool.parseJson(mResponse, StallInfo.class);
				if (stallInfo.status == 200) {
					int size = stallInfo.info.size();
					for (int i = 0; i < size; i++) {
						if (supplierId == stallInfo.info.get(i).supplierId) {
							stall = stallInfo.info.get(i);
						}
					}

					// initView must run first because getShoppingCarInfo writes into
					// bottomShopCar, which initView looks up.
					initView();
					getStallType();
					getShoppingCarInfo();
				} else {
					hideLoadingDialog();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result of 10006 reloads from page 1 with the located row dropped, whatever the request
		// code.
		if (resultCode == 10006) {
			resetGoodsData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Binds the stall header and list views and wires the search, qualification and sort
	 * listeners. Pull-up loading is turned off; further pages come from the scroll-to-bottom
	 * listener, which getGoods attaches only after a full page.
	 */
	private void initView() {
		bottomShopCar = (BottomShopCar) findViewById(R.id.bottom_shop_car);
		ptrLv = (PullToRefreshListView) findViewById(R.id.ptr_lv);
		lvGoodSort = (ListView) findViewById(R.id.lv_good_sort);
		broadCastLl = findViewById(R.id.broadcast_ll);
		broadCastTv = (Util) findViewById(R.id.ad_tv);
		if (TextUtils.isEmpty(stall.broadcast)) {
			broadCastLl.setVisibility(View.GONE);
		} else {
			broadCastLl.setVisibility(View.VISIBLE);
			broadCastTv.setText(stall.broadcast);
		}
		SomeTools.newDisplayImg(stall.pictureImgUrl, mIv);
		mTvStoreName.setText(stall.supplierName);
		mTvType.setText(stall.productTypes);
		mTvPriceTime.setText(String.format("起送价¥%s | %s", stall.startPrice, stall.latestDeliveryTime));
		mTvFullReduction.setVisibility(!TextUtils.isEmpty(stall.discountTitle) ? View.VISIBLE : View.GONE);
		mTvFullReduction.setText(stall.discountTitle);
		ptrLv.setPullRefreshEnabled(true);
		ptrLv.setPullLoadEnabled(false);
		ptrLv.setOnRefreshListener(this);
		lv = ptrLv.getRefreshableView();
		lv.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		lv.setOnItemClickListener(this);


		mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
			@Override
			public void onScrollToBottom() {
				// Appends: with isRefresh false, getGoods calls addData, and rollBackPage undoes
				// this increment if the load fails.
				isRefresh = false;
				pullUpPage += 1;
				getGoods(pullUpPage);
			}
		};

		searchTv = (TextView) findViewById(R.id.search_tv);
		searchTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StallDetailActivity.this, NewShopSearchActivity.class);
				intent.putExtra("supplierId", stall.supplierId);
				intent.putExtra("startPrice", stall.startPrice);
				intent.putExtra("isFromStall", true);
				startActivity(intent);
			}
		});
		rightTv = (TextView) findViewById(R.id.right_tv);
		rightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StallDetailActivity.this, StallQualificationActivity.class);
				intent.putExtra("supplierId", stall.supplierId);
				startActivity(intent);
			}
		});

		tvAll.setOnClickListener(this);
		rlPrice.setOnClickListener(this);
		tvXL.setOnClickListener(this);
		llFilter.setOnClickListener(this);

		initRecycleView();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume is skipped because getStalls already asks for the cart once the stall
		// is known. Later resumes pick up changes made on other screens.
		if (!isFirstResume) {
			getShoppingCarInfo();
		}

		isFirstResume = false;
	}

	/**
	 * Loads this stall's cart contents into the bottom bar, together with the stall's start price;
	 * failures are ignored.
	 */
	private void getShoppingCarInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", BaseApplication.getLoginData().row.id);
			jsonObject.put("supplierId", supplierId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpTool.getSubmit("https://api.example/app/shoppingCart/info.htm" + "?params=" + jsonObject.toString(), new HttpGetListener() {
			@Override
			public void onResponse(String mResponse) {
				ShopCarNumBean shopCarNumBean = HttpTool.parseJson(mResponse, ShopCarNumBean.class);
				if (shopCarNumBean.status == 200) {
					bottomShopCar.updateStallGoods(shopCarNumBean.data, stall.startPrice);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	/**
	 * Builds the category list with an all-goods entry of id 0 in front of the server's types,
	 * then loads the first goods page.
	 */
	private void getStallType() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", BaseApplication.getLoginData().row.id);
			jsonObject.put("supplierId", stall.supplierId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpTool.get("https://api.example/app/goods/supllyGoodsType.htm" + "?params=" + jsonObject.toString(), new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String mResponse) {
				StallTypeInfo stallTypeInfo = HttpTool.parseJson(mResponse, StallTypeInfo.class);
				int status = stallTypeInfo.status;
				LogUtils.d("minminmin", "ret product type : " + mResponse);
				if (status == 200) {
					types = new ArrayList<>();
					StallTypeInfo stallTypeInfo1 = new StallTypeInfo();
					StallTypeInfo.StallType stallType1 = stallTypeInfo1.new StallType();
					stallType1.typeName = "全部商品";
					stallType1.id = 0;
					types.add(stallType1);
					types.addAll(stallTypeInfo.data);
					// Defaults to the all-goods entry; locationTypeId replaces it only when a type
					// with that id is in the list.
					typeId = types.get(0).id;
					if (locationTypeId > 0) {
						for (int i = 0; i < types.size(); i++) {
							if (types.get(i).id == locationTypeId) {
								typeId = locationTypeId;
							}
						}
					}

					// The adapter and its click listener are built once. onNewIntent nulls the
					// adapter so that a new stall gets a fresh one.
					if (goodTypeAdapter == null) {
						goodTypeAdapter = new StallTypeAdapter(StallDetailActivity.this, types);
						lvGoodSort.setAdapter(goodTypeAdapter);
						goodTypeAdapter.setSelectedTypeId(typeId);
						lvGoodSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Clicking the current category does nothing. A different category
								// drops the located row, resets both page counters to 1, clears
								// the brand filter and loads page 1 into the existing goods
								// adapter.
								if (typeId != types.get(position).id) {
									isRefresh = true;
									locationRow = -1;
									pullDownPage = pullUpPage = 1;
									typeId = types.get(position).id;
									goodTypeAdapter.setSelectedTypeId(typeId);
									lv.setSelection(0);
									resetFilter();
									getGoods(pullDownPage);
								}
							}
						});
					}
					// Here pullDownPage is the located row's page, or 1.
					getGoods(pullDownPage);
				} else {
					hideLoadingDialog();
				}
			}
		});


	}

	@Override
	protected void onStart() {
		super.onStart();
		// Redraws rows whose cart counts were changed by events while the activity was stopped.
		if (stallGoodsAdapter != null) {
			stallGoodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent's stall and located row are read as in onCreate. Dropping the adapters and
		// the brand filter makes the next getStallType and getGoods build fresh lists for that stall
		// instead of merging into the old ones.
		stallGoodsAdapter = null;
		goodTypeAdapter = null;
		supplierId = intent.getIntExtra("supplierId", 0);
		isFormShopcar = intent.getBooleanExtra("isshopcar", false);
		locationRow = intent.getIntExtra("locationRow", -1);
		pullDownPage = pullUpPage = locationRow > 0 ? (locationRow + 9) / 10 : 1;
		locationTypeId = intent.getIntExtra("locationType", -1);
		isRefresh = true;
		lastTypeId = -1;
		resetFilter();
		getStalls();
		super.onNewIntent(intent);
	}

	/**
	 * Requests one page of ten goods for the current category, sort and brand. The first
	 * successful load builds the adapter; later loads replace, prepend or append depending on
	 * isRefresh and locationRow. Failures roll the page counter back.
	 */
	private void getGoods(final int page) {
		// Avoids stacking a second dialog when the loading chain already shows one.
		if (!isLoadingDialogShow()) {
			showLoadingDialog();
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", BaseApplication.getLoginData().row.id);
			jsonObject.put("supplierId", stall.supplierId);
			jsonObject.put("typeId", typeId);
			jsonObject.put("pageNum", page);
			jsonObject.put("pageSize", 10);
			jsonObject.put("sortKeyWord", sortKeyWord);
			jsonObject.put("sortAsc", sortAsc);
			if (!TextUtils.isEmpty(brand)) {
				jsonObject.put("brand", brand);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpTool.get("https://api.example/app/goods/page/v1.htm" + "?params=" + jsonObject.toString(), new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				rollBackPage(page);
				ptrLv.onPullUpRefreshComplete();
				ptrLv.onPullDownRefreshComplete();
			}

			@Override
			public void onResponse(String mResponse) {
				hideLoadingDialog();
				GoodsInfo goodsBean = HttpTool.parseJson(mResponse, GoodsInfo.class);

				if (goodsBean.status == 200) {
					if (stallGoodsAdapter == null) {
						goods = new ArrayList<Good>();
						//需要定位到指定行时，把该商品换到第一位
						if (locationRow > 0) {
							// Index within the page: row 25 gives 4, and row 30 gives 9. The page
							// must hold at least index+1 goods for these reads.
							int index = 0;
							if (locationRow % 10 == 0) {
								index = 9;
							} else {
								index = locationRow % 10 - 1;
							}
							Good firstGood = goodsBean.data.list.get(0);
							Good locatedGood;
							if (locationRow % 10 == 0) {
								locatedGood = goodsBean.data.list.get(9);
							} else {
								locatedGood = goodsBean.data.list.get(locationRow % 10 - 1);
							}
							locatedGood.isLocated = true;

							// Swaps the located good with the page's first good. For index 4, the
							// good at 4 moves to 0 and the old first good moves to 4. With index 0
							// both are the same good, so the list is unchanged.
							goodsBean.data.list.remove(index);
							goodsBean.data.list.add(index, firstGood);
							goodsBean.data.list.remove(0);
							goodsBean.data.list.add(0, locatedGood);
						}
						goods.addAll(goodsBean.data.list);
						stallGoodsAdapter = new GoodsAdapter(StallDetailActivity.this, goods, 1, false);

						// Each count change in a row updates the bottom bar and broadcasts the
						// first changed goods entry, so subscribers, this activity's
						// fromGoodDetailRefresh included, can sync.
						stallGoodsAdapter.setOnGoodNumChangeListener(new GoodsAdapter.onGoodsNumChangeListener() {
							@Override
							public void onChange(ShopCarNumBean.DataBean data) {
								bottomShopCar.updateStallGoods(data, stall.startPrice);
								GoodsNumChangeEvent goodsNumChangeEvent = new GoodsNumChangeEvent();
								goodsNumChangeEvent.setGoodNum(data.goodsInfoList.get(0).goodsNum);
								goodsNumChangeEvent.setGoodsId(data.goodsInfoList.get(0).goodsId);
								goodsNumChangeEvent.setModify(true);
								EventBus.getDefault().post(goodsNumChangeEvent);
							}
						});

						stallGoodsAdapter.setStallId(stall.supplierId);
						lv.setAdapter(stallGoodsAdapter);
						lv.setSelection(0);
					} else {
						if (isRefresh) {
							if (locationRow > 0) {
								// Pulling down from a located start prepends the earlier page
								// above the rows already shown.
								stallGoodsAdapter.addDataAtFirst(goodsBean.data.list);
								lv.setSelection(0);
							} else {
								stallGoodsAdapter.resetData(goodsBean.data.list);
							}
						} else {
							stallGoodsAdapter.addData(goodsBean.data.list);
						}
					}
					// A full page of ten means more may follow, so scroll-to-bottom loading stays
					// on; a shorter page is taken as the last.
					if (goodsBean.data.list.size() > 9) {
						ptrLv.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
					} else {
						ptrLv.setOnListViewScrollToBottomListener(null);
					}

					// The filter button turns blue while a brand is applied.
					tvFilter.setTextColor(!TextUtils.isEmpty(brand) ? getResources().getColor(R.color.color_009eff) : getResources().getColor(R.color.color_66));
					ivFilter.setImageResource(!TextUtils.isEmpty(brand) ? R.drawable.ic_store_filter_sel : R.drawable.ic_store_filter_gray_unsel);
				} else {
					rollBackPage(page);
				}

				ptrLv.onPullUpRefreshComplete();
				ptrLv.onPullDownRefreshComplete();
			}
		});
	}

	/**
	 * A page that failed to load is asked for again: a scroll-to-bottom load steps pullUpPage back,
	 * and a located pull-down steps pullDownPage forward again.
	 */
	private void rollBackPage(int page) {
		if (!isRefresh) {
			pullUpPage -= 1;
		} else if (locationRow > 0 && page < pullUpPage) {
			// For example, starting at page 3, a pull-down that asks for page 2 and fails puts
			// pullDownPage back to 3, so the next pull asks for page 2 again.
			pullDownPage += 1;
		}
	}

	/**
	 * pullUpPage is the last page loaded at the bottom and pullDownPage the earliest page loaded
	 * at the top. They differ only after starting from a located row.
	 */
	int pullUpPage;
	private int pullDownPage;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		isRefresh = true;
		// With a located row, pulling down loads the page before the earliest one loaded, until
		// page 1 is reached. Otherwise the list restarts from page 1.
		if (locationRow > 0) {
			if (pullDownPage > 1) {
				pullDownPage -= 1;
				getGoods(pullDownPage);
			} else {
				ptrLv.onPullDownRefreshComplete();
			}
		} else {
			pullUpPage = pullDownPage = 1;
			getGoods(pullDownPage);
		}

	}

	/**
	 * Pull-up loading is turned off in initView; the scroll-to-bottom listener appends pages
	 * instead.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onClick(View v) {
		// Every sort label goes grey first, then the chosen one is highlighted.
		tvAll.setTextColor(getResources().getColor(R.color.color_66));
		tvPrice.setTextColor(getResources().getColor(R.color.color_66));
		ivPriceUp.setImageResource(R.drawable.ic_price_black_up);
		ivPriceDown.setImageResource(R.drawable.ic_price_black_down);
		tvXL.setTextColor(getResources().getColor(R.color.color_66));
		switch (v.getId()) {
			case R.id.tvAll:
				sortAsc = 0;
				priceUp = false;
				sortKeyWord = "onShelfTime";
				tvAll.setTextColor(getResources().getColor(R.color.color_009eff));
				// Tapping the active sort again reloads nothing.
				if (lastClick != 0) {
					resetGoodsData();
				}
				lastClick = 0;
				break;
			case R.id.rlPrice:
				sortKeyWord = "sellPrice";
				tvPrice.setTextColor(getResources().getColor(R.color.color_009eff));
				// Price alternates on every tap, even when it is already active: the first tap
				// sorts ascending (sortAsc 1), the next descending (sortAsc 0), and each tap
				// reloads. Choosing another sort clears priceUp, so returning to price starts
				// ascending.
				priceUp = !priceUp;
				if (priceUp) {
					sortAsc = 1;
					ivPriceUp.setImageResource(R.drawable.ic_price_blue_up);
					ivPriceDown.setImageResource(R.drawable.ic_price_black_down);
				} else {
					sortAsc = 0;
					ivPriceUp.setImageResource(R.drawable.ic_price_black_up);
					ivPriceDown.setImageResource(R.drawable.ic_price_blue_down);
				}
				resetGoodsData();
				lastClick = 1;
				break;
			case R.id.tvXL:
				sortAsc = 0;
				priceUp = false;
				sortKeyWord = "saleVolume";
				tvXL.setTextColor(getResources().getColor(R.color.color_009eff));
				if (lastClick != 2) {
					resetGoodsData();
				}
				lastClick = 2;
				break;
		}
	}

	/**
	 * Reloads page 1 with the current category, sort and brand; sort changes, brand confirm and
	 * activity results use it.
	 */
	private void resetGoodsData() {
		isRefresh = true;
		// As a category switch does, this drops the located row, so page 1 replaces the list
		// instead of being prepended to it.
		locationRow = -1;
		pullUpPage = pullDownPage = 1;
		getGoods(pullDownPage);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CommodityDetailActivity.class);
		intent.putExtra("supplierId", stall.supplierId);
		// goods is the list handed to the adapter when it was created, and position indexes into
		// it.
		intent.putExtra("goodsId", goods.get(position).goodsId);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// When opened from the cart, back starts a new cart screen and closes this one instead of
		// the normal back step.
		if (isFormShopcar) {
			startActivity(new Intent(this, MyShopCarActivity.class));
			isFormShopcar = false;
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Subscriber
	public void fromGoodDetailRefresh(GoodsNumChangeEvent goodsNumChangeEvent) {
		isFromGoodDetailRefresh = true;
		// The adapter is null while a failed goods load has built no list.
		if (goodsNumChangeEvent.isModify() && stallGoodsAdapter != null) {
			int size = stallGoodsAdapter.mListData.size();
			for (int i = 0; i < size; i++) {
				// Every row with the event's goodsId takes the new cart count.
				if (goodsNumChangeEvent.getGoodsId() == stallGoodsAdapter.mListData.get(i).goodsId) {
					stallGoodsAdapter.mListData.get(i).shoppingCartGoodsNum = goodsNumChangeEvent.getGoodNum();
				}
			}
			stallGoodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
