/*
 * Shows the product catalogue as a paged, pull-to-refresh list under a banner header, keeps the
 * quantities the user books per product, and totals them for checkout. getProductData fetches one
 * page from the server and merges it into huoPings, which backs the list adapter; the static
 * bookProducts holds the booked products, and updateListByBook and updateLocalData copy quantities
 * from it onto the shown items by id. updateTotal sums the booked items into the count and money
 * labels and enables submit only at 300 or more; getPayData then opens the pay screen, and its
 * result in onActivityResult clears the booking. Two Handlers drive a rotating order notice and
 * the banner auto-scroll, and onDestroyView cancels both.
 */
package com.wellebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.activity.ImportCartActivity;
import com.wellebex.shop.pay.NewPayShopOrderActivity;
import com.wellebex.activity.MainActivity;
import com.wellebex.adapter.PayDetails;
import com.wellebex.adapter.ProductList;
import com.wellebex.adapter.ProductList.ProductVo;
import com.wellebex.adapter.ProductListAdapter;
import com.wellebex.adapter.ProductListImageDownladManager;
import com.wellebex.adapter.ProductTypeList;
import com.wellebex.adapter.ProductTypeList.ProductTypeVo;
import com.wellebex.app.MyApplication;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.Banner;
import com.wellebex.gson.ExpressByCode;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.utils.Constant;
import com.wellebex.view.CirclePageIndicator;
import com.wellebex.view.SweetAlertDialog;
import com.wellebex.xlistview.XListView;
import com.wellebex.xlistview.XListViewFooter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list's refresh and load-more listener and the banner pager's page listener; the
 * empty onClick and onPageSelected bodies only satisfy those interfaces.
 */
public class ImportMainFragment extends BaseFragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener,
		XListView.IXListViewListener {

	/**
	 * These views are bound by ViewUtils.inject in onCreateView and are null until it runs.
	 */
	@CcInject(R.id.list_huobiao)
	private XListView list_huobiao;
	@CcInject(R.id.relativeLayoutCart)
	private RelativeLayout relativeLayoutCart;
	@CcInject(R.id.relativeLayoutIcons)
	private RelativeLayout relativeLayoutIcons;
	@CcInject(R.id.tv_total)
	private TextView tv_total;
	@CcInject(R.id.tv_total_count)
	private TextView tv_total_count;
	@CcInject(R.id.btn_submit)
	private Button btn_submit;

	/**
	 * Used by the list touch listener to hide the soft keyboard when the user touches the list.
	 */
	InputMethodManager manager = null;
	private ProductListImageDownladManager imageDownladManager = null;
	/**
	 * Created in getProductData whenever huoPings is null, with huoPings as its backing list, so
	 * the two are replaced together.
	 */
	public ProductListAdapter mylistAdapter = null;
	/**
	 * The loaded pages of products; null means nothing is loaded, and the next response then
	 * becomes this list and gets a new adapter.
	 */
	public List<ProductList.ProductVo> huoPings = null;
	public XListViewFooter listViewFooter = null;
	private View inflate;
	private int hAddH;
	private MyDialog myDialog;

	/**
	 * total counts distinct booked products, not units; for example, two products booked 3 and 2
	 * give total 2. totalMoney is kept rounded to cents.
	 */
	public int total = 0;
	public double totalMoney = 0;
	/**
	 * One-based page number sent as pageNumber; onLoadMore raises it and a failed request lowers
	 * it again.
	 */
	int page = 1;
	/**
	 * The filter of the last request, kept so that onLoadMore asks for the next page of the same
	 * search or type.
	 */
	private String lastGoodsName = null;
	private int lastType = 0;
	private boolean isSearchMode = false;

	/**
	 * Static, so the loaded product types are shared by every instance; getProductTypes fills it
	 * on the first load and updates it in place afterwards.
	 */
	public static List<ProductTypeList.ProductTypeVo> types = null;

	/**
	 * Static record of booked products kept across searches; when a later page returns one of
	 * these ids, getProductData adds the stored object so its booked quantity carries over.
	 */
	public static List<ProductList.ProductVo> huoPingsSearch = null;

	private View viewHead = null;
	private ViewPager viewpager;
	private CirclePageIndicator circlePageIndicator1;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * Handler that rotates the latest-order notice
	 */

	private Handler handlerUpdateUI = null;
	private Runnable runnableUndateUI = null;
	private Handler scrollHandller = null;
	private Runnable scrollRunnable = null;

	private LinearLayout text_no_products;
	private ImageView focusPointImage;

	private RelativeLayout layout_order_show;
	private TextView text_order_show;
	private SweetAlertDialog sweetAlertDialog;

	/**
	 * generateRandomString picks one entry at random and appends an age; several entries occur
	 * more than once, which makes them more likely to be picked.
	 */
	private String[] strOrderShow = { // Random Order Maker
	"最新订单来自福***店，", "最新订单来自明***店，", "最新订单来自洪***店，", "最新订单来自章***店，",
			"最新订单来自张***店，", "最新订单来自加***店，", "最新订单来自强***店，", "最新订单来自豪***店，",
			"最新订单来自加***店，", "最新订单来自家***店，", "最新订单来自福***店，", "最新订单来自加***店，",
			"最新订单来自百***店，", "最新订单来自明***店，", "最新订单来自加***店，", "最新订单来自章***店，",
			"最新订单来自成***店，", "最新订单来自加***店，", "最新订单来自洪***店，", "最新订单来自强***店，",
			"最新订单来自加***店，", "最新订单来自豪***店，", "最新订单来自加***店，", "最新订单来自康***店，",
			"最新订单来自成***店，", "最新订单来自康***店，", "最新订单来自加***店，", "最新订单来自明***店，",
			"最新订单来自洪***店，", "最新订单来自康***店，", "最新订单来自强***店，" };

	private int orderShowIndex = 0;

	private ExpressByCode.ExpressByCodeRow row;

	/**
	 * Static, set by getPayData from the server's reply just before the pay screen is opened.
	 */
	public static PayDetails payDetails = null;

	private Handler handlerEnable = null;
	private Intent intent = null;

	/**
	 * True while a search request is in flight; it makes empty or failed responses show a toast,
	 * and it is reset after the first such response.
	 */
	private boolean isSearch = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result first tells the host activity through searchReturn; the cast assumes the
		// host is a MainActivity.
		if (getActivity() != null) {
			((MainActivity) getActivity()).searchReturn();
		}
		switch (requestCode) {
		/**
		 * Returned from the cart screen
		 */
		case Constant.REQUEST_IMPORT_MAIN_OPEN_CART:
			switch (resultCode) {
			// The cart changed quantities, so they are copied back onto the shown items before the
			// totals are recomputed.
			case Constant.RESPONSE_IMPORT_MAIN_OPEN_CART_CHANGED:
				updateLocalData();
				updateTotal();
				break;
			/**
			 * Go on to payment
			 */
			case Constant.RESPONSE_IMPORT_MAIN_OPEN_CART_TO_PAY:
				// Same sync as the case above, then the order is requested at once with the new
				// total.
				updateLocalData();
				updateTotal();
				getPayData();
				break;
			default:
				break;
			}
			break;

		/**
		 * Returned from the pay order screen
		 */
		case 261:
			switch (resultCode) {
			case 262:
				// 261 is the request code getPayData uses, and 262 ends the booking. Each quantity
				// is zeroed before the list is cleared, so these objects also show zero if another
				// list still holds them.
				for (int i = 0; i < bookProducts.size(); i++) {
					bookProducts.get(i).bookNumber = 0;
				}
				bookProducts.clear(); // reset All
				updateTotal();
				// Reloads page 1, so the list no longer shows the old quantities.
				onRefresh();
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the notice text: a random entry of strOrderShow followed by an age. Half the time the
	 * age is nextInt(55)+5, that is 5 to 59 seconds; otherwise it is nextInt(8)+1, that is 1 to 8
	 * minutes. For example, a first draw of 1 and a second draw of 3 give an entry followed by
	 * "4分前".
	 */
	private String generateRandomString() {
		String ret = "";
		int value = 0;
		if (new Random().nextInt(2) == 0) {
			value = new Random().nextInt(55) + 5;
			if (value >= 60) {
				value = 59;
			}
			ret = value + "秒前";

		} else {
			value = new Random().nextInt(8) + 1;
			if (value == 0) {
				value = 1;
			}
			ret = value + "分前";
		}

		// nextInt(length) already yields 0 to length-1; the two checks below keep the index inside
		// the array.
		orderShowIndex = new Random().nextInt(strOrderShow.length);
		Log.v("MyDebug", "Random Index : " + orderShowIndex);
		if (orderShowIndex >= strOrderShow.length) {
			orderShowIndex = strOrderShow.length - 1;
		}

		if (orderShowIndex < 0) {
			orderShowIndex = 0;
		}

		ret = strOrderShow[orderShowIndex] + ret;
		return ret;
	}

	/**
	 * Static, so code holding no fragment reference can reach the booked products. onCreateView
	 * replaces it with an empty list, which drops any booking when the view is recreated.
	 */
	public static List<ProductList.ProductVo> bookProducts = null; // Added
																	// Products

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Builds the list with its header and footer, starts the banner, notice and auto-scroll
		// timers, wires the clicks, and starts the first product load.
		inflate = inflater.inflate(R.layout.fragment_import_main, container,
				false);
		ViewUtils.inject(this, inflate);

		manager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// The field outlives the view, so the image cache is created only once per fragment
		// instance.
		if (imageDownladManager == null) {
			imageDownladManager = new ProductListImageDownladManager(
					getActivity(), list_huobiao);
			imageDownladManager.initImageCache();
		}

		// To add head view in listview
		viewHead = getActivity().getLayoutInflater().inflate(
				R.layout.import_main_head, null);
		// The header holds the banner pager, its indicators and the "no products" panel, so
		// updateVisibility shows that panel inside the list.
		viewpager = (ViewPager) viewHead.findViewById(R.id.viewpager);
		circlePageIndicator1 = (CirclePageIndicator) viewHead
				.findViewById(R.id.circlePageIndicator1);
		focusPointImage = (ImageView) viewHead
				.findViewById(R.id.focusPointImage);

		layout_order_show = (RelativeLayout) inflate
				.findViewById(R.id.layout_order_show);
		text_order_show = (TextView) inflate.findViewById(R.id.text_order_show);

		text_no_products = (LinearLayout) viewHead.findViewById(R.id.layout_no);
		// The types and banner requests are asynchronous; their callbacks may arrive after the
		// list has loaded.
		getProductTypes(); // load the product types
		initBanner();

		initAutoScroll();

		layout_order_show.setVisibility(View.INVISIBLE);

		bookProducts = new ArrayList<ProductList.ProductVo>();

		// Pull-to-refresh and load-more call back into onRefresh and onLoadMore below.
		list_huobiao.setXListViewListener(this);
		list_huobiao.setPullLoadEnable(true);
		list_huobiao.setPullRefreshEnable(true);
		listViewFooter = new XListViewFooter(getActivity());

		// The footer holds a blank item and stays invisible, adding empty space after the last
		// product.
		listViewFooter.addView(inflater.inflate(R.layout.item_blank, container,
				false));
		listViewFooter.setVisibility(View.INVISIBLE);
		list_huobiao.addFooterView(listViewFooter);

		list_huobiao.addHeaderView(viewHead); // To Add Head View
		handlerEnable = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};

		// On a finger-down with a focused view, removes focus and hides the keyboard.
		list_huobiao.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v == null) {
					Log.e("MyDebug", "null view error...");
					return false;
				} else {
					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& getActivity().getCurrentFocus() != null
							&& getActivity().getCurrentFocus().getWindowToken() != null) {
						View focusedView = getActivity().getCurrentFocus();
						if (focusedView != null) {
							// Turning focusable off drops focus from the field;
							// setFocusableInTouchMode(true) below makes it focusable again for the
							// next tap.
							focusedView.setFocusable(false);
						}

						if (manager != null
								&& getActivity().getCurrentFocus() != null
								&& getActivity().getCurrentFocus()
										.getWindowToken() != null) {
							manager.hideSoftInputFromWindow(getActivity()
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						if (focusedView != null) {
							focusedView.setFocusableInTouchMode(true);
						}
					}
				}
				// Returning false lets the list still handle scrolling and item clicks.
				return false;
			}
		});

		relativeLayoutIcons.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(getActivity(), ImportCartActivity.class);
				// Measured heights are zero until the first layout pass. The sum is passed to the
				// cart screen as listHeight.
				int listHeight = list_huobiao.getMeasuredHeight();
				int cartHeight = relativeLayoutCart.getMeasuredHeight();
				intent.putExtra("listHeight", listHeight + cartHeight);
				startActivityForResult(intent, Constant.REQUEST_IMPORT_MAIN_OPEN_CART);
				getActivity().overridePendingTransition(R.anim.import_cart_show,
						0);
			}
		});

		// Keeps the order notice drawn above the list.
		layout_order_show.bringToFront();

		handlerUpdateUI = new Handler();
		// Alternates the notice between two states: when visible it is hidden for a random 20 to
		// 29 seconds; when hidden it gets new text and the show animation, and stays visible for 5
		// seconds.
		runnableUndateUI = new Runnable() {
			@Override
			public void run() {
				if (layout_order_show.getVisibility() == View.VISIBLE) {
					layout_order_show.setVisibility(View.INVISIBLE);
					// For example, nextInt(10) = 4 gives (4 + 20) * 1000 = 24000 ms.
					randomValue = (new Random().nextInt(10) + 20) * 1000;
					Log.v("MyDebug", "Random Delay : " + randomValue);
					handlerUpdateUI.postDelayed(this, randomValue); // 20 to 29
																	// seconds
				} else {
					if (text_order_show != null) {
						text_order_show.setText(generateRandomString());
					}

					if (getActivity() != null) {
						Animation anim = AnimationUtils.loadAnimation(
								getActivity(), R.anim.import_order_show);
						if (anim != null) {
							layout_order_show.setAnimation(anim);
						}
					}

					if (layout_order_show != null) {
						layout_order_show.setVisibility(View.VISIBLE);
					}
					handlerUpdateUI.postDelayed(this, 5000);
				}
			}
		};
		// The first notice appears 3 seconds after the view is created.
		handlerUpdateUI.postDelayed(runnableUndateUI, 3000);

		list_huobiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.v("MyDebug", "Check data id : " + position);

				// Position 0 is the header view added above, so product rows start at position 1.
				if (position > 0) {
					int index = position - 1;
				}
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPayData();
			}
		});

		/**
		 * To get product datas
		 */

		getProductData(null, 0);

		// bookProducts was just replaced by an empty list, so this shows a zero count and amount
		// and disables submit.
		updateTotal();
		return inflate;

	}

	/**
	 * Delay chosen for the next notice appearance, kept for logging.
	 */
	public int randomValue = 0;

	/**
	 * Puts the three fixed banner images into a child fragment at R.id.importBanner once the
	 * server replies. commitAllowingStateLoss lets the commit run even after the activity state
	 * has been saved.
	 */
	private void initNewBanner() {
		String strUrl = "http://sh.supply.example/app/app/getRankAd.htm.htm?params=";

		HttpTool.get(strUrl, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onResponse(String response) {
				// The server rows are read but not displayed; the images come from the fixed list
				// below.
				Banner banner = HttpTool.parseJson(response, Banner.class);

				List<String> rows = banner.rows;
				List<String> listHardCode = new ArrayList<>();
				listHardCode
						.add("https://cdn.store.example:8443/store-ui/resources/images/banner/supply_banner1.png");
				listHardCode
						.add("https://cdn.store.example:8443/store-ui/resources/images/banner/supply_banner2.png");
				listHardCode
						.add("https://cdn.store.example:8443/store-ui/resources/images/banner/supply_banner3.png");
				Log.v("MyDebug", "banner=" + listHardCode.toString());
				if (listHardCode.size() > 0) {
					getChildFragmentManager()
							.beginTransaction()
							.add(R.id.importBanner,
									new ImportBannerMainFragment(listHardCode))
							.commitAllowingStateLoss();
				}

			}
		});
	}

	/**
	 * The server reply only decides whether the banner is built: a null or empty rows list leaves
	 * the pager without an adapter.
	 */
	private void initBanner() {
		viewpager.setOnPageChangeListener(this);
		imageLoader = MyApplication.getImageLoader();
		options = MyApplication.getOptionsBannerForChar();
		String strUrl = "http://sh.supply.example/app/app/getRankAd.htm.htm?params=";

		HttpTool.get(strUrl, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onResponse(String response) {
				Banner banner = HttpTool.parseJson(response, Banner.class);

				List<String> bannerRows = banner.rows;

				if (bannerRows != null && bannerRows.size() > 0) {
					getViewCount();
				}
			}
		});
	}

	/**
	 * Inflates one page per fixed image URL, loads each image through the shared ImageLoader, and
	 * binds the pages to the pager and its indicator.
	 */
	private void getViewCount() {
		// The HTTP reply can arrive after the fragment has detached, when getActivity() is null.
		if (this.getActivity() != null) {
			List<String> listHardCode = new ArrayList<>();
			listHardCode
					.add("https://cdn.store.example:8443/store-ui/resources/images/banner/supply_banner1.png");
			listHardCode
					.add("https://cdn.store.example:8443/store-ui/resources/images/banner/supply_banner2.png");
			listHardCode
					.add("https://cdn.store.example:8443/store-ui/resources/images/banner/supply_banner3.png");
			List<View> bannerList = new ArrayList<View>();
			for (int i = 0; i < listHardCode.size(); i++) {
				View view = getActivity().getLayoutInflater().inflate(
						R.layout.banner, null);
				ImageView img_banner = (ImageView) view
						.findViewById(R.id.img_banner);
				imageLoader.displayImage(listHardCode.get(i), img_banner,
						options);
				bannerList.add(view);
			}
			MyAdapter myAdapter = new MyAdapter(bannerList);
			viewpager.setAdapter(myAdapter);
			circlePageIndicator1.setViewPager(viewpager);
		}
	}

	/**
	 * Advances the banner every 5 seconds and reschedules itself, until onDestroyView removes it.
	 */
	private void initAutoScroll() {
		scrollHandller = new Handler();
		scrollRunnable = new Runnable() {
			@Override
			public void run() {
				position = position + 1;
				// Wraps after three pages to match the three banner images and the three
				// focus-point images; for example, 2 + 1 = 3 wraps back to 0.
				if (position >= 3) {
					position = 0;
				}
				viewpager.setCurrentItem(position);
				setPointPos(position);
				scrollHandller.postDelayed(this, 5000);
			};
		};
		scrollHandller.postDelayed(scrollRunnable, 5000);
	}

	/**
	 * Current auto-scroll page; only initAutoScroll changes it, so a manual swipe doesn't move it.
	 */
	int position = 0;

	/**
	 * Shows the focus-point image that matches page 0, 1 or 2; any other position leaves the image
	 * unchanged.
	 */
	public void setPointPos(int pos) {
		if (focusPointImage != null) {
			switch (pos) {
			case 0:
				focusPointImage.setBackgroundResource(R.drawable.focus_point_1);
				break;
			case 1:
				focusPointImage.setBackgroundResource(R.drawable.focus_point_2);
				break;
			case 2:
				focusPointImage.setBackgroundResource(R.drawable.focus_point_3);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * If a booked product has the same id, its quantity is overwritten with the new one; otherwise
	 * the given object itself is appended to bookProducts.
	 */
	public void addToBook(ProductVo product) {
		if (product != null) {
			boolean isAdded = false;

			for (ProductVo productVo : bookProducts) {
				if (product.id == productVo.id) {
					isAdded = true;
					productVo.bookNumber = product.bookNumber;
				}
			}

			if (!isAdded) {
				bookProducts.add(product);
			}
		} else {
			return;
		}
	}

	/**
	 * Follows the same steps as addToBook: overwrite the quantity on an id match, append
	 * otherwise.
	 */
	public void changeToBook(ProductVo product) {
		if (product != null) {
			boolean isAdded = false;

			for (ProductVo productVo : bookProducts) {
				if (product.id == productVo.id) {
					isAdded = true;
					productVo.bookNumber = product.bookNumber;
				}
			}

			if (!isAdded) {
				bookProducts.add(product);
			}
		} else {
			return;
		}
	}

	/**
	 * Copies the quantity from a booked product with the same id onto the given product; without a
	 * match the product is unchanged.
	 */
	public void updateByBook(ProductVo product) {
		if (product != null) {
			for (ProductVo productVo : bookProducts) {
				if (product.id == productVo.id) {
					product.bookNumber = productVo.bookNumber;
				}
			}
		}
	}

	/**
	 * Copies quantities from bookProducts onto each item with a matching id, in a nested loop of
	 * about bookProducts times products steps. A null or empty list returns at once.
	 */
	public void updateListByBook(List<ProductVo> products) {
		if (products == null) {
			return;
		} else {
			if (products.size() == 0) {
				return;
			} else {
				for (ProductVo productBook : bookProducts) {
					for (ProductVo product : products) {
						if (productBook.id == product.id) {
							product.bookNumber = productBook.bookNumber;
						}
					}
				}
			}
		}
	}

	// to start search
	public void startSearch(String str) {
		// Empties the shown list and resets to page 1 so the results start fresh; the isSearch
		// flag enables the "no results" and network-error toasts.
		if (huoPings != null) {
			huoPings.clear();
		}
		if (mylistAdapter != null) {
			mylistAdapter.notifyDataSetChanged();
		}

		page = 1;
		isSearch = true;
		if (huoPingsSearch == null) {
			huoPingsSearch = new ArrayList<ProductVo>();
		}

		getProductData(str, 0);
	}

	/**
	 * Records booked items first, because the list is dropped next and its quantities would
	 * otherwise be lost when the unfiltered page 1 reloads.
	 */
	public void stopSearch() {
		updateToSearchRecord();
		if (huoPings != null) {
			huoPings.clear();
			huoPings = null;
		}
		page = 1;
		getProductData(null, 0);
	}

	/**
	 * Warning dialog for an amount under 300; its confirm button only dismisses it.
	 */
	public void showTip() {
		sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
		sweetAlertDialog.setTitleGone(true);
		sweetAlertDialog
				.setContentText("您选择金额不足¥300，无法提交！")
				.setConfirmClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sweetAlertDialog.dismiss();
							}
						});
		sweetAlertDialog.show();
	}

	/**
	 * Stops both list animations at once, unlike onLoad, which waits 300 ms.
	 */
	private void stopXLAni() {
		list_huobiao.stopRefresh();
		list_huobiao.stopLoadMore();
		updateTotal();
	}

	private void getProductTypes() {
		String strUrl = "http://sh.supply.example/app/supply/getGoodsType.htm";
		HttpTool.get(strUrl, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null) {
					if (error.getMessage() != null) {
						Log.v("MyDebug", "error=" + error.getMessage());
					}
				}
				if (getActivity() != null) {
					SomeTools.noNetorErrorToast(getActivity());
				}
				updateTotal();
				stopXLAni();
			}

			@Override
			public void onResponse(String response) {
				ProductTypeList parseJson = HttpTool.parseJson(response,
						ProductTypeList.class);
				// Only status 200 is used; any other status leaves the types unchanged.
				if (parseJson.status == 200) { // Get All Product Types
					if (types == null) {
						types = parseJson.goodsTypes;
					} else {
						List<ProductTypeVo> loadedTypes = parseJson.goodsTypes;
						// An empty reply keeps the old types rather than clearing them.
						if (loadedTypes.size() == 0) {
							updateTotal();
						} else {
							// Filling the list in place keeps the same list object, so code that
							// holds the static list sees the new types.
							types.clear();
							for (int i = 0; i < loadedTypes.size(); i++) {
								types.add(loadedTypes.get(i));
							}
						}
					}
				}
			}
		});
	}

	/**
	 * To get order data
	 */
	private void getPayData() {
		// Sends the user id and the current total as a JSON params query. On status 200 it stores
		// the reply in payDetails and opens the pay screen with request code 261, which
		// onActivityResult handles.
		String strUrl = "https://sh.supply.example/app/supply/getBalancePay.htm";
		JSONObject js = new JSONObject();
		try {
			js.put("userId", SomeData.clientID);
			js.put("totalPrice", totalMoney);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("MyDebug", "GetUrl=" + strUrl + "?params=" + js.toString());
		HttpTool.get(strUrl + "?params=" + js.toString(),
				new HttpGetListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error != null) {
							if (error.getMessage() != null) {
								Log.v("MyDebug", "error=" + error.getMessage());
							}
						}
						if (getActivity() != null) {
							SomeTools.noNetorErrorToast(getActivity());
						}
					}

					@Override
					public void onResponse(String response) {
						Log.v("MyDebug", "pay data resp=" + response);
						PayDetails parseJson = HttpTool.parseJson(response,
								PayDetails.class);
						if (parseJson.status == 200) {
							payDetails = parseJson;
							Log.v("MyDebug", "Pay Details : "
									+ payDetails.toString());
							Intent intent = new Intent();
							// Marks the order as a new one for the pay screen.
							intent.putExtra("oldOrder", false);
							intent.setClass(getActivity(),
									NewPayShopOrderActivity.class);
							startActivityForResult(intent, 261);
						}
					}
				});
	}

	/**
	 * To Update money and num
	 */
	public void updateTotal() {
		// Recomputes both totals from bookProducts; while huoPings is null the loop is skipped and
		// both stay zero.
		total = 0;
		totalMoney = 0;
		if (huoPings != null) {
			for (ProductVo productVo : bookProducts) {
				if (productVo.bookNumber > 0) {
					// Counts products with at least one unit; products with zero units remain in
					// bookProducts but are skipped.
					total += 1;

					// A positive useOrigdDisc selects the discount price, otherwise the original
					// price; for example, 3 units at 12.5 add 37.5.
					if (productVo.useOrigdDisc > 0) {
						totalMoney += productVo.bookNumber
								* productVo.discountPrice;
					} else {
						totalMoney += productVo.bookNumber
								* productVo.originalPrice;
					}

					// round to two decimal places
					long value = Math.round(totalMoney * 100);
					// The rounding runs after each product is added; for example, 12.345 gives
					// 1234.5 cents, which rounds to 1235 and becomes 12.35.
					totalMoney = value / 100.0;
				}
			}
		}

		if (total == 0) {
			tv_total_count.setVisibility(View.GONE);
		} else {
			tv_total_count.setVisibility(View.VISIBLE);
			tv_total_count.setText("" + total);
		}

		// Submit is enabled only from 300 upward, the amount that showTip warns about.
		if (totalMoney < 300) {
			btn_submit.setEnabled(false);
		} else {
			btn_submit.setEnabled(true);
		}
		tv_total.setText("¥" + totalMoney);
	}

	/**
	 * Drops the loaded list so the next response creates a fresh adapter, then loads page 1 of the
	 * given type with no name filter.
	 */
	public void getProductDataByType(int type) {
		if (huoPings != null) {
			huoPings.clear();
			huoPings = null;
		}
		page = 1;
		getProductData(null, type);
	}

	/**
	 * Requests one page filtered by name and type and merges it into huoPings. Callers set page
	 * first: 1 for a new query, or higher for load-more.
	 */
	public void getProductData(final String goodsName, int type) {
		// Saved so onLoadMore can repeat this query with the next page number.
		lastGoodsName = goodsName;
		lastType = type;
		String strUrl = "http://sh.supply.example/app/supply/getGoodsPage.htm";
		JSONObject js = new JSONObject();
		try {
			js.put("userId", SomeData.clientID);
			js.put("typeId", type);
			js.put("pageNumber", page);
			// A null name is sent as an empty filter, which the unfiltered loads use.
			if (goodsName == null) {
				js.put("goodsName", "");
			} else {
				// A new search at page 1 drops the earlier rows before the results arrive.
				if (huoPings != null && page == 1) {
					huoPings.clear();
				}
				// The name is encoded by Constant.toBase64 before it goes into the JSON.
				js.put("goodsName", Constant.toBase64(goodsName));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("MyDebug", "GetUrl=" + strUrl + "?params=" + js.toString());
		HttpTool.post(strUrl + "?params=" + js.toString(),
				new HttpGetListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.v("MyDebug",
								"error response = " + error.getMessage());
						// Steps back the page that failed, so the next load-more asks for it
						// again; page 1 stays at 1.
						if (page > 1) {
							page--;
						}
						onLoad();
						if (isSearch) {
							if (getActivity() != null) {
								Toast.makeText(getActivity(), "网络错误",
										Toast.LENGTH_SHORT).show();
							}
							isSearch = false;
						}

						if (error != null) {
							if (error.getMessage() != null) {
								Log.v("MyDebug", "error=" + error.getMessage());
							}
						}
						if (getActivity() != null) {
							SomeTools.noNetorErrorToast(getActivity());
						}
						updateTotal();

					}

					@Override
					public void onResponse(String response) {
						Log.v("Mass", "Response: " + response);
						// Parses through a Gson TypeToken for ProductList.
						Type type = new TypeToken<ProductList>() {
						}.getType();
						ProductList query = HttpTool.parseJson(response, type);
						List<ProductList.ProductVo> list = query.goodsList;
						// A missing or empty page ends paging, stops the animations and updates
						// the empty panel; huoPings is not touched.
						if (list == null) {
							Log.v("MyDebug", "无数据");
							if (isSearch) {
								Toast.makeText(getActivity(), "没找到搜索结果",
										Toast.LENGTH_SHORT).show();
								isSearch = false;
							}

							list_huobiao.setPullLoadEnable(false);
							onLoad();
							updateVisibility();
							return;
						}
						if (list.size() == 0) {
							Log.v("MyDebug", "无数据");
							if (isSearch) {
								Toast.makeText(getActivity(), "没找到搜索结果",
										Toast.LENGTH_SHORT).show();
								isSearch = false;
							}

							list_huobiao.setPullLoadEnable(false);
							onLoad();
							updateVisibility();
							return;
						} else {
							Log.v("MyDebug", "list,size=" + list.size());
						}

						// Merging into an existing list: items whose id is already shown are
						// skipped. A new id found in huoPingsSearch is added as the stored object,
						// so its booked quantity is kept; any other item is added as received.
						if (huoPings != null && list.size() > 0) {
							Log.e("MyDebug", "datas!=null");

							// Both flags are reset at the end of each item's pass, so each
							// response item is tested on its own.
							boolean isDuplicate = false;
							boolean isFoundInSearch = false;
							for (int i = 0; i < list.size(); i++) {
								for (ProductVo p : huoPings) {
									if (p.id == list.get(i).id) {
										isDuplicate = true;
										break;
									}
								}
								if (!isDuplicate) {
									if (huoPingsSearch != null) {
										for (ProductVo s : huoPingsSearch) {
											if (s.id == list.get(i).id) {
												isFoundInSearch = true;
												huoPings.add(s);
												break;
											}
										}
										if (!isFoundInSearch) {
											huoPings.add(list.get(i));
										} else {
											isFoundInSearch = false;
										}
									} else {
										huoPings.add(list.get(i));
									}
								} else {
									isDuplicate = false;
								}
							}

							mylistAdapter.notifyDataSetChanged();
							// A page with fewer than 10 items is treated as the last one and
							// load-more is switched off.
							if (list.size() < 10) {
								list_huobiao.setPullLoadEnable(false);
							}
							onLoad();

						} else {
							Log.e("MyDebug",
									"datas is null or size=0");
						}

						if (huoPings != null && list.size() == 0) {
							Log.e("MyDebug", "datas size=0");
							list_huobiao.setPullLoadEnable(false);
						}

						// No list yet: the response list itself becomes huoPings and the adapter's
						// data. Load-more stays on only when the page holds at least 10 items.
						if (huoPings == null) {
							Log.e("MyDebug", "local data is null");
							if (list.size() == 0) {
								huoPings = list;
								mylistAdapter = new ProductListAdapter(
										getActivity(),
										ImportMainFragment.this, huoPings,
										imageDownladManager);
								list_huobiao.setAdapter(mylistAdapter);
								list_huobiao.setPullLoadEnable(false);
								onLoad(); // stop the refresh/load-more animation
								updateVisibility();

								return;
							} else if (list.size() < 10) {
								huoPings = list;
								mylistAdapter = new ProductListAdapter(
										getActivity(),
										ImportMainFragment.this, huoPings,
										imageDownladManager);
								list_huobiao.setAdapter(mylistAdapter);
								list_huobiao.setPullLoadEnable(false);
								onLoad(); // stop the refresh/load-more animation
								updateVisibility();
								return;
							} else {

								huoPings = list;
								mylistAdapter = new ProductListAdapter(
										getActivity(),
										ImportMainFragment.this, huoPings,
										imageDownladManager);
								list_huobiao.setAdapter(mylistAdapter);
								list_huobiao.setPullLoadEnable(true);
								onLoad();

							}
						}

						/**
						 * Copy the booked quantities into the list
						 */

						updateListByBook(huoPings);
						// Runs for a new list and for merged pages, so booked quantities show on
						// rows that were just loaded.
						updateVisibility();

					}
				});
	}

	/**
	 * Shows the "no products" panel in the header when no list is loaded or the list is empty, and
	 * hides it otherwise.
	 */
	public void updateVisibility() {
		// if 0 , then show no
		if (huoPings != null) { // To check list is null
			if (huoPings.size() == 0) {
				text_no_products.setVisibility(View.VISIBLE);
				text_no_products.bringToFront();
			} else {
				text_no_products.setVisibility(View.GONE);
				list_huobiao.setVisibility(View.VISIBLE);
			}
		} else {
			text_no_products.setVisibility(View.VISIBLE);
			text_no_products.bringToFront();
		}
	}

	/**
	 * Copies quantities from bookProducts onto shown items with the same id; it returns early when
	 * either list is empty or bookProducts is null.
	 */
	public void updateLocalData() {
		/**
		 * Copy the booked quantities from bookProducts into the list
		 */

		if (huoPings != null) {
			if (huoPings.size() == 0) {
				return;
			} else if (bookProducts == null) {
				return;
			} else if (bookProducts.size() == 0) {
				return;
			}

			for (ProductVo book : bookProducts) {
				for (ProductVo local : huoPings) {
					if (book.id == local.id) {
						local.bookNumber = book.bookNumber;
					}
				}
			}
		}
	}

	/**
	 * For every shown item with a positive quantity, updates the record entry with the same id, or
	 * appends the item when none matches. Items at zero are not recorded, so an entry already in
	 * the record keeps its old quantity.
	 */
	public void updateToSearchRecord() {
		/**
		 * Keep the booked products of the list in the search record
		 */

		if (huoPings != null) {
			if (huoPingsSearch == null) {
				huoPingsSearch = new ArrayList<ProductList.ProductVo>();
			}

			// Reset after each booked item, so each item is matched against the record on its own.
			boolean isFound = false;

			for (ProductVo p : huoPings) {
				if (p.bookNumber > 0) {
					for (ProductVo s : huoPingsSearch) {
						if (p.id == s.id) {
							s.bookNumber = p.bookNumber;
							isFound = true;
						}
					}
					if (!isFound) {
						huoPingsSearch.add(p);
					} else {
						isFound = false;
					}
				}
			}
		}
	}

	/**
	 * Stops the refresh and load-more animations after 300 ms on a new Handler, which the response
	 * callbacks create on the thread they run on.
	 */
	private void onLoad() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				list_huobiao.stopRefresh();
				list_huobiao.stopLoadMore();
			}
		}, 300);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// arg0 is the page that is leftmost during a drag, so the focus point follows manual
		// swipes.
		setPointPos(arg0);
	}

	@Override
	public void onPageSelected(int arg0) {

	}

	/**
	 * List Refresh
	 */
	@Override
	public void onRefresh() {
		// A full reload: dropping huoPings makes the next response create a new adapter, and
		// load-more is turned back on, since a short last page turned it off.
		page = 1;
		if (huoPings != null) {
			huoPings.clear();
			huoPings = null;
			mylistAdapter.notifyDataSetChanged();
		}
		if (getActivity() != null) {
			((MainActivity) getActivity()).searchReturn();
		}

		getProductData(null, 0);
		Log.v("MyDebug", "onRefresh");

		list_huobiao.setPullLoadEnable(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// isPayed is a static flag; when it is set, the booking is cleared before the totals and
		// the list reload.
		if (isPayed) {
			clearAll();
			isPayed = false;
		}
		Log.v("MyDebug", "onResume");
		getProductData(null, 0);
		updateTotal();
		onRefresh();
	}

	/**
	 * Static, so it can be set without a reference to this fragment.
	 */
	public static boolean isPayed = false;

	@Override
	public void onDestroyView() {
		// Removing both runnables stops them from posting again against the views being destroyed.
		if (handlerUpdateUI != null) {
			handlerUpdateUI.removeCallbacks(runnableUndateUI);
		}
		if (scrollHandller != null) {
			scrollHandller.removeCallbacks(scrollRunnable);
		}
		super.onDestroyView();
	}

	/**
	 * Zeroes each booked quantity, so other lists holding these objects show zero, then empties
	 * bookProducts.
	 */
	public void clearAll() {
		for (int i = 0; i < bookProducts.size(); i++) {
			bookProducts.get(i).bookNumber = 0;
		}
		bookProducts.clear(); // reset All
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.v("MyDebug", "onHiddenChanged");
		// Reloads the current page without a filter when the fragment is shown again.
		if (!hidden) {
			getProductData(null, 0);
		}
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page of the last query; a failed request lowers page again.
		page += 1;
		Log.v("MyDebug", "onLoadMore");
		getProductData(lastGoodsName, lastType);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Callback type with a single OnRefresh method.
	 */
	public interface OnRefreshListener {
		void OnRefresh();
	}

}
