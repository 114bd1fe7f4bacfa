/*
 * Shows a cart of the products whose bookNumber is above zero in the static
 * ImportMainFragment.bookProducts list, lets the user change each quantity with plus and minus
 * buttons, and reports the outcome to the caller through result codes. The selected list holds
 * references to the same ProductVo objects as the shared list, so quantity edits reach
 * ImportMainFragment without copying back. Every edit calls updateMoney, which recomputes the
 * rounded total and enables submit only above 300. The list height is set half a second after
 * onCreate by delayUpdateList.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.adapter.ProductList;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.ViewUtils;
import com.wellebex.fragment.ImportMainFragment;
import com.wellebex.gson.Schemems;
import com.wellebex.utils.Constant;
import com.wellebex.view.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportCartActivity extends Activity {
	/**
	 * Public static reference, assigned to the activity in onCreate.
	 */
	public static ImportCartActivity instance = null;
	@CcInject(R.id.listview_ex_momey)
	private ListView listview_ex_momey;
	private List<Schemems.SchememsForRows> rows;
	private Map<Integer, Boolean> mapForCheckBox = new HashMap<Integer, Boolean>();
	private TextView textViewLackOfMoney;
	private List<ProductList.ProductVo> selectProducts = null;
	/**
	 * Read in onCreate from the listHeight extra, defaulting to 0.
	 */
	private int maxHeight = 0;
	private MyDialog my;
	private View foot;
	StringBuffer sb;
	int count;
	private Intent intent = null;
	private Button btn_yes;
	/**
	 * Holds the total rounded to two decimals by updateMoney.
	 */
	private double totalMoney;
	private TextView tv_total;
	/**
	 * Set by any plus or minus click; the close button uses it to choose between the CHANGED and
	 * NONE result codes.
	 */
	private boolean isChanged = false;
	public static String good = "进货订单";
	@CcInject(R.id.btn_cart_close)
	private ImageView btn_cart_close;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_cart);
		// Must run before listview_ex_momey and btn_cart_close are used below, since nothing else
		// in this class assigns them.
		ViewUtils.inject(this);
		selectProducts = new ArrayList<ProductList.ProductVo>();
		// Only entries with a positive quantity are kept, e.g. quantities 0, 3 and 1 give a
		// two-row cart; the kept objects are shared, not copied.
		for (ProductList.ProductVo p: ImportMainFragment.bookProducts) {
			if (p.bookNumber > 0) {
				selectProducts.add(p);
			}
		}
		intent = getIntent();
		maxHeight = intent.getIntExtra("listHeight", 0);
		Log.v("MyDebug", "MaxHeight : " + maxHeight);
		my = new MyDialog(ImportCartActivity.this,R.style.dialog);
		foot =getLayoutInflater().inflate(R.layout.import_cart_foot, null);
		sb=new StringBuffer();
		instance=this;
		layout_btn_submit = (LinearLayout) findViewById(R.id.layout_btn_submit);
		relativeLayout_bg = (LinearLayout) findViewById(R.id.relativeLayout_bg);
		// ARGB colour whose alpha byte 0x55 (85 of 255) makes the background a translucent grey.
		relativeLayout_bg.setBackgroundColor(0x55555555);
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		layout_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Quantities are zeroed on the shared objects before the list is emptied. The
				// caller then gets RESPONSE_IMPORT_MAIN_OPEN_CART_CHANGED.
				for(ProductList.ProductVo p:ImportMainFragment.bookProducts){
					p.bookNumber=0;
				}
				ImportMainFragment.bookProducts.clear();
				ImportCartActivity.this.setResult(Constant.RESPONSE_IMPORT_MAIN_OPEN_CART_CHANGED);
				ImportCartActivity.this.finish();
			}
		});
		btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//提交订单
				ImportCartActivity.this.setResult(Constant.RESPONSE_IMPORT_MAIN_OPEN_CART_TO_PAY);
				ImportCartActivity.this.finish();
				ImportCartActivity.this.overridePendingTransition(R.anim.import_cart_hide,R.anim.import_cart_hide);

			}
		});
		textViewLackOfMoney = (TextView) findViewById(R.id.textViewLackOfMoney);
		tv_total = (TextView) findViewById(R.id.tv_total);

		// Needs tv_total, btn_yes and textViewLackOfMoney, so it runs only after all three have
		// been found above.
		updateMoney();
		adpter = new MyD();
		// The footer is added before setAdapter, which older Android releases require.
		listview_ex_momey.addFooterView(foot);
		listview_ex_momey.setAdapter(adpter);
		btn_cart_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isChanged) {
					Log.v("MyDebug", "Unchange close .");
					ImportCartActivity.this.setResult(Constant.RESPONSE_IMPORT_MAIN_OPEN_CART_CHANGED);
				} else {
					Log.v("MyDebug", "Change close .");
					ImportCartActivity.this.setResult(Constant.RESPONSE_IMPORT_MAIN_OPEN_CART_NONE);
				}
				isChanged = false;
				ImportCartActivity.this.finish();
				ImportCartActivity.this.overridePendingTransition(R.anim.import_cart_hide,R.anim.import_cart_hide);
			}
		});
		// Runs after the adapter is set, because the resize measures a row produced by that
		// adapter.
		delayUpdateList();
	}
	private LinearLayout layout_btn_submit, relativeLayout_bg,layout_left;//线性布局

	/**
	 * 延时
	 */
	private void delayUpdateList() {
		// The Handler is bound to the calling UI thread's looper, so the resize runs on that
		// thread 500 ms later, once the list has been laid out.
		Handler scrollHandller=new Handler();	//延时处理
		Runnable r=new Runnable() {				
			@Override
			public void run() {
				setListViewHeightBasedOnChildren(listview_ex_momey, adpter);
			}
		};
		scrollHandller.postDelayed(r, 500);

	}
	private MyD adpter;
	/**
	 * Uses discountPrice when useOrigdDisc is positive, else originalPrice; e.g. 2 × 49.9
	 * discounted plus 3 × 80 gives 339.8, which enables submit. Rounding multiplies by 100, rounds
	 * and divides back, so 100.456 becomes 10045.6, then 10046, then 100.46. Exactly 300 still
	 * keeps submit disabled and shows the shortfall text.
	 */
	public void updateMoney() {
		totalMoney =  0;
		for (ProductList.ProductVo product : selectProducts) {
			if (product.useOrigdDisc > 0) {
				totalMoney += product.bookNumber * product.discountPrice;
			} else {
				totalMoney += product.bookNumber * product.originalPrice;
			}
			
		}
		long value = Math.round(totalMoney * 100);
		totalMoney = (double) value / (double) 100;
		tv_total.setText(totalMoney+"元");
		if (totalMoney > 300) {
			btn_yes.setEnabled(true);
			textViewLackOfMoney.setVisibility(View.GONE);
			textViewLackOfMoney.setVisibility(View.INVISIBLE);
		} else {
			btn_yes.setEnabled(false);
			textViewLackOfMoney.setVisibility(View.VISIBLE);
			textViewLackOfMoney.setText("还差" + (300 - totalMoney) + "元即可满300元。");
		}

	}
	/**
	 * 设置ListView 高度
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,BaseAdapter adapter) {
		if(adapter == null || adapter.getCount() == 0){
			return;
		}
		int totalHeight = 0;							//单个项目的高度
		
		for (int i = 0; i < 1; i++) {
			View listItem = adapter.getView(i, null, listView);  //只测量第一项
			if(listItem != null){
				// Passing 0 for both specs measures with UNSPECIFIED, so the row reports its
				// natural size.
				listItem.measure(0, 0);
				totalHeight =  listItem.getMeasuredHeight();
			}
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		int heightDP = adapter.getCount() + 2;	//当前产品 SIZE+2 （多计算两行）

		if (heightDP > 7) {		//大于7行高度指定7行的高度。
			heightDP = 7;
		}
		params.height = totalHeight * heightDP;//最后得到需要的高度

		Log.v("MyDebug", "params.height : " + params.height);
		listView.setLayoutParams(params);
	}
	/**
	 * Adapter over selectProducts addressed by position only; getItem and getItemId return fixed
	 * values and no caller here uses them.
	 */
	class MyD extends BaseAdapter{
		public ViewHolder vh = null;
		@Override
		public int getCount() {
			return selectProducts.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// With an empty cart no row view is built and null is returned.
			if (selectProducts != null && selectProducts.size() != 0) {
				final ProductList.ProductVo product = selectProducts.get(position);
				if(convertView == null){
					vh = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.item_import_order_pay, null);
					vh.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
					vh.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
					vh.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
					vh.img_minus_icon = (ImageView) convertView.findViewById(R.id.img_minus_icon);
					vh.img_add_icon = (ImageView) convertView.findViewById(R.id.img_add_icon);
					convertView.setTag(vh);
				}else{
					vh = (ViewHolder) convertView.getTag();
				}

				// Listeners are attached again on every bind, so a recycled view always acts on
				// the position it currently shows.
				final int pos = position;
				vh.img_minus_icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// A quantity of 0 stays at 0 and the row stays in the cart; a value above
						// 99 drops to 99 instead of being decremented.
						if (selectProducts.get(pos).bookNumber <= 0) {
							selectProducts.get(pos).bookNumber = 0;
						} else if (selectProducts.get(pos).bookNumber > 99) {
							selectProducts.get(pos).bookNumber = 99;
						} else {
							selectProducts.get(pos).bookNumber--;
						}
						vh.tv_number.setText("" + selectProducts.get(pos).bookNumber);
						// Rebinding all rows also redraws each quantity from bookNumber.
						adpter.notifyDataSetChanged();
						Log.v("MyDebug", "Minus:" + selectProducts.get(pos).bookNumber + " ,pos:" + pos + ", details:" + product.toString());

						updateMoney();
						isChanged = true;
					}
				});
				vh.img_add_icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// A negative quantity jumps to 1, and 99 is the ceiling, so a click at 99
						// leaves it at 99.
						if (selectProducts.get(pos).bookNumber < 0) {
							selectProducts.get(pos).bookNumber = 1;
						} else if (selectProducts.get(pos).bookNumber >= 99) {
							selectProducts.get(pos).bookNumber = 99;
						} else {
							selectProducts.get(pos).bookNumber++;
						}
						vh.tv_number.setText("" + selectProducts.get(pos).bookNumber);
						adpter.notifyDataSetChanged();
						Log.v("MyDebug", "Add:" + selectProducts.get(pos).bookNumber + " ,pos:" + pos + ", details:" + product.toString());
						updateMoney();
						isChanged = true;
					}
				});
				vh.tv_number.setText("" + product.bookNumber);
				vh.tv_product_name.setText(product.goodsName);
				if (product.useOrigdDisc > 0) {
					vh.tv_product_price.setText("¥" + product.discountPrice + "/" + product.goodsUnit);
				} else {
					vh.tv_product_price.setText("¥" + product.originalPrice + "/" + product.goodsUnit);
				}
				view = convertView;
			} else {
				Log.v("MyDebug", "Cart is empty.");
			}
			return view;
		}
	}
	class ViewHolder{
		TextView tv_product_name, tv_number, tv_product_price;
		ImageView img_minus_icon, img_add_icon;
	}

	Map<String, String> resultunifiedorder;
	private static final String TAG = "MicroMsg.SDKSample.PayActivity";
	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;
	private String msg;
	private SweetAlertDialog sweetAlertDialog;
	private int id;
	private double price;
}
