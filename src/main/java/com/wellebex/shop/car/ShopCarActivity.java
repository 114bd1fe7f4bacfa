/*
 * Shows the shared ShopCar's booked products grouped by typeName, one row per group with a nested
 * detail list. It also shows a total and a submit button that is enabled only once the total
 * reaches startPrice. initData wires the clicks and calls setData, which groups products through
 * sortData, switches between the list and the empty tip, computes the total and sets MyAdapter.
 * Detail adapters report quantity changes through onNotify, which redraws the rows, recomputes the
 * total and records isChanged. Clear, close and submit finish with result 257, 257/258 and 260,
 * and onPause drops zero-quantity products from the cart.
 */
package com.wellebex.shop.car;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ProductList;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.shophelper.shopHolder.ShopCar;
import com.wellebex.common.view.LayoutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选中的商品
 */
public class ShopCarActivity extends BaseActivity implements View.OnClickListener{

	private ShopCar mShopCar;
	private Button mBtnSubmit;
	private TextView mTVNothingTip,mTVCarTip,mTVCarPrice;//null_cart_tip
	private ListView mListView;
	private View mViewDivider;
	public static ShopCarActivity instance;
	/**
	 * Rounded to two decimals by updateMoney and passed to scanLimitation on submit.
	 */
	private double totalMoney;
	/**
	 * Set through onNotify from detail adapters; decides which result close() returns.
	 */
	private boolean isChanged = false;
	private MyAdapter adpter;
	/**
	 * Maps typeName to products with bookNumber above zero; keyList holds the same keys in
	 * first-seen order and fixes the row order, since HashMap has none.
	 */
	private HashMap<String,ArrayList<ProductList.ProductVo>> map;
	private ArrayList<String> keyList;
	private TextView sendPriceTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_car);
		setTitleBar("购物车");//shopping_cart
		mShopCar = ShopCar.getInstance();
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mTVNothingTip = (TextView) findViewById(R.id.tv_no_tip);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setHorizontalScrollBarEnabled(false);
		mViewDivider = findViewById(R.id.view_divider);
		mTVCarTip = (TextView) findViewById(R.id.tv_car_tip);
		mTVCarPrice = (TextView) findViewById(R.id.tv_car_price);
		sendPriceTv = (TextView) findViewById(R.id.send_price_tv);
	}
	@Override
	public void initData() {
		super.initData();
		findViewById(R.id.ll_clear).setOnClickListener(this);
		findViewById(R.id.ll_close).setOnClickListener(this);
		showLeftButton("", R.drawable.ic_back, this);
		showHeadRightButton("清空", 0, this);
		mBtnSubmit.setOnClickListener(this);
		setData();
	}
	private void setData() {
		// The int cast drops the fraction; a startPrice of 29.9 shows as 29.
		sendPriceTv.setText("满"+(int)mShopCar.startPrice+"元起送");
		sb = new StringBuffer();
		instance = this;
		sortData();
		if(map != null &&map.size() >0){
			mListView.setVisibility(View.VISIBLE);
			mTVNothingTip.setVisibility(View.GONE);
			mViewDivider.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
			mBtnSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg_seletor));
		} else {
			// With no group to show, the cart's booked list is emptied too.
			mShopCar.getBookProducts().clear();
			mListView.setVisibility(View.GONE);
			mTVNothingTip.setVisibility(View.VISIBLE);
			mTVNothingTip.setText("满"+(int)mShopCar.startPrice+"元起送");
		}
		updateMoney();
		adpter = new MyAdapter();
		mListView.setAdapter(adpter);
	}

	private void sortData(){
	//按分类分组
		if(mShopCar.getBookProducts().size()>0){
			map = new HashMap<>();
			keyList = new ArrayList<>();
			int size = mShopCar.getBookProducts().size();
			for(int i = 0 ;i<size;i++){
					ProductList.ProductVo productVo = mShopCar.getBookProducts().get(i);
					if(productVo.bookNumber > 0){
						if(!keyList.contains(productVo.typeName)){
							keyList.add(productVo.typeName);
							ArrayList<ProductList.ProductVo> list = new ArrayList<>();
							list.add(productVo);
							map.put(productVo.typeName, list);
						} else {
							ArrayList<ProductList.ProductVo> list = map.get(productVo.typeName);
							list.add(productVo);
							map.put(productVo.typeName, list);
						}
					}
			}
		}
		if(map != null && map.size() >0){
			for(Map.Entry<String, ArrayList<ProductList.ProductVo>> entry:map.entrySet()){
				LogUtils.e("SortData", entry.getKey()+"---> size:"+entry.getValue().size());
			}
		}
	}

	
/**
 * Sums quantity times price over every booked product, using discountPrice when useOrigdDisc is
 * above zero and originalPrice otherwise. For example, 2 × 4.5 + 1 × 3.333 = 12.333, which rounds
 * to 12.33.
 */
public void updateMoney() {
		// 更新总额
		totalMoney = 0;
		for ( ProductList.ProductVo product : mShopCar.getBookProducts()) {
			if (product.useOrigdDisc>0)
			totalMoney += product.bookNumber * product.discountPrice;
			else
				totalMoney += product.bookNumber * product.originalPrice;
		}
		// 四舍五入保留两位小数
		totalMoney = Math.round(totalMoney * 100.0) / 100.0;
		mTVCarPrice.setText(totalMoney + "元");
		mTVCarTip.setText(R.string.order_total);
		mTVCarPrice.setVisibility(View.VISIBLE);
		// Submit stays disabled below the minimum; a total of 18.5 against a startPrice of 20
		// disables it.
		if(totalMoney <mShopCar.startPrice){
			mBtnSubmit.setEnabled(false);
		} else {
			mBtnSubmit.setEnabled(true);
		}
	}


	class MyAdapter extends BaseAdapter implements DetailListAdapter.OnChangeListener{

		@Override
		public int getCount() {
			return map==null ? 0:map.size();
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
			ViewHolder holder = null;
			if(convertView ==null){
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_list_shop_car, null);
				holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
				holder.success = convertView.findViewById(R.id.success);
				holder.failure = (TextView) convertView.findViewById(R.id.failure);
				holder.list = (LayoutListView) convertView.findViewById(R.id.list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String key = keyList.get(position);
			ArrayList<ProductList.ProductVo> arrayList = map.get(key);
			// A result of -1 hides the hint; any other value is shown as the amount still missing.
			double enoughBuy = mShopCar.handleEnoughBuy(key, arrayList);
			holder.typeName.setText(key);
			if(enoughBuy == -1) {
				holder.failure.setVisibility(View.GONE);
			}else{
				holder.failure.setVisibility(View.VISIBLE);
				holder.failure.setText("(差"+enoughBuy+"元起订)");
			}
			// A fresh detail adapter is built on each bind, with this adapter as its listener, so
			// changes in the nested list come back to onNotify.
			DetailListAdapter adapter = new DetailListAdapter(ShopCarActivity.this, arrayList);
			adapter.setOnChangeListener(this);
			holder.list.setAdapter(adapter);
			return convertView;
		}
		@Override
		public void onNotify(boolean isChanged) {
			notifyDataSetChanged();
			updateMoney();
			ShopCarActivity.this.isChanged = isChanged;
		}
	}
	class ViewHolder{
		TextView typeName,failure;
		View success ;
		LayoutListView list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_left:
			close();
			break;
		case R.id.ll_close:
			close();
			break;
		case R.id.btn_head_right:
			clear();
			break;
		case R.id.btn_submit:
			submit();
			break;
			
		default:
			break;
		}
	}

	private void clear() {
		mShopCar.clearAll();
		// Clearing always reports result 257, the same as a close after a change.
		setResult(257);
		finish();
	}
	private void close() {
		// isChanged true gives result 257, otherwise 258; the flag is then reset.
		if (this.isChanged) {
			LogUtils.d("minminmin","Unchange close .");
			setResult(257);
		}else{
			LogUtils.d("minminmin", "Change close .");
			setResult(258);
		}
		isChanged = false;
		finish();
		overridePendingTransition(R.anim.import_cart_show, R.anim.import_cart_hide);
	}
	private void submit() {
		// When scanLimitation returns false, the screen stays open and no result is set.
		if(!mShopCar.scanLimitation(this,totalMoney)){//订单确认前检查
			return;
		}
		setResult(260);
		finish();
		overridePendingTransition(R.anim.import_cart_show, R.anim.import_cart_hide);
	}
	
	StringBuffer sb;
	@Override
	public void onPause() {
		// Keeps only products with nonzero bookNumber and stores them back in the shared cart
		// before the screen pauses.
		List<ProductList.ProductVo> orderProducts = mShopCar.getBookProducts();
		List<ProductList.ProductVo> temp = new ArrayList<>();
		for (int i = 0; i < orderProducts.size(); i++) {
			if (orderProducts.get(i).bookNumber != 0) {
				temp.add(orderProducts.get(i));
			}
		}
		mShopCar.setBookProducts(temp);
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		// Back goes through close so a result code is always set.
		close();
	}
}
