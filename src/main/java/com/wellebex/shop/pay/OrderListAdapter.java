/*
 * List adapter that shows each good in the shared ShopCar as its name, a price prefixed with "￥"
 * and an "x" quantity. It reads the row count from the cart on every call, but takes the goods
 * list once in the constructor.
 */
package com.wellebex.shop.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private List<Good> mData;
	private LayoutInflater inflater;
	private ShopCar mShopCar;
	private Context mContext;

	public OrderListAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mShopCar = ShopCar.getInstance();
		mData = mShopCar.getAllGoods();
	}

	@Override
	public int getCount() {
		// The count comes from the cart while rows come from mData, so both must describe the same
		// goods.
		return mShopCar.getGoodsSize();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Row views are inflated only when there is none to recycle; the ViewHolder in the tag
		// saves repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_list, null);
			holder = new ViewHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.priceTv = (TextView) convertView
					.findViewById(R.id.price_tv);
			holder.buyNumberTv = (TextView) convertView
					.findViewById(R.id.buy_number_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTv.setText(mData.get(position).goodsName);
		holder.priceTv.setText("￥" + SomeTools.doubleFormat(mData.get(position).price));
		holder.buyNumberTv.setText("x"+mData.get(position).buyNumber);
		return convertView;
	}

	/**
	 * Caches the three text views of one row for reuse across recycled views.
	 */
	static class ViewHolder {
		TextView nameTv;
		TextView priceTv;
		TextView buyNumberTv;
	}
}
