/*
 * Grid adapter for products that shows image, name, price, unit, favourite star and an ordered
 * quantity with plus and minus buttons. Plus and minus go through GoodsHelp and then redraw only
 * that cell through updateItem, which needs the GridView passed to bindGridView. The star toggles
 * the favourite through GoodsHelp with this adapter as listener, and onFavourChanged then redraws
 * the whole grid.
 */
package com.wellebex.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ProductList;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.ImageUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.shophelper.GoodsHelp;
import com.wellebex.common.lib.tools.shophelper.shopHolder.ShopCar;

import java.util.List;

public class ProductGvAdapter extends BaseListAdapter<ProductList.ProductVo> implements GoodsHelp.onFavourChangeListener {
	private GridView mGv;

	public ProductGvAdapter(Activity context, List<ProductList.ProductVo> data) {
		super(context, data);
	}

	@Override
	public void onFavourChanged() {
		notifyDataSetChanged();
	}

	public void bindGridView(GridView gv) {
		this.mGv = gv;
	}

	/**
	 * Redraws the count and minus button of one visible cell in place. The child index is the
	 * adapter position minus the first visible position: with position 6 first on screen, position
	 * 8 is child 2. Without a bound GridView it returns, and the cell keeps its old count until
	 * the next getView.
	 */
	private void updateItem(int position) {
		if (mGv == null) {
			return;
		}
		int start = mGv.getFirstVisiblePosition();
		View convertView = mGv.getChildAt(position - start);
		TextView num = (TextView) convertView.findViewById(R.id.num);
		ImageView minusNum = (ImageView) convertView.findViewById(R.id.minus_num);

		ProductList.ProductVo item = getItem(position);
		num.setText(item.bookNumber + "");
		// A count of 0 hides both the minus button and the number, matching getView.
		if (item.bookNumber == 0) {
			minusNum.setVisibility(View.INVISIBLE);
			num.setVisibility(View.INVISIBLE);
		} else {
			minusNum.setVisibility(View.VISIBLE);
			num.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gv_shop, null);
			vh = new ViewHolder();
			vh.goodIv = (ImageView) convertView.findViewById(R.id.good_iv);
			vh.favourIv = (ImageView) convertView.findViewById(R.id.favour_iv);
			vh.goodNameTv = (TextView) convertView.findViewById(R.id.good_name_tv);
			vh.goodPriceTv = (TextView) convertView.findViewById(R.id.good_price_tv);
			vh.minusIv = (ImageView) convertView.findViewById(R.id.minus_num);
			vh.numTv = (TextView) convertView.findViewById(R.id.num);
			vh.raiseIv = (ImageView) convertView.findViewById(R.id.raise_num);
			vh.unitTv = (TextView) convertView.findViewById(R.id.unit_tv);
			vh.noClickArea = (ViewGroup) convertView.findViewById(R.id.no_click_area);
			vh.returnCashIv = (ImageView) convertView.findViewById(R.id.return_cash_iv);
			vh.mShopCar = ShopCar.getInstance();
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ProductList.ProductVo item = getItem(position);
		ImageUtils.displayNormalImg(R.drawable.bg_img_default, item.thumbnailUrl, vh.goodIv);
		vh.goodNameTv.setText(item.goodsName);
		vh.goodPriceTv.setText(item.originalPrice + "");
		vh.numTv.setText(item.bookNumber + "");
		if (item.bookNumber == 0) {
			vh.minusIv.setVisibility(View.INVISIBLE);
			vh.numTv.setVisibility(View.INVISIBLE);
		} else {
			vh.minusIv.setVisibility(View.VISIBLE);
			vh.numTv.setVisibility(View.VISIBLE);
		}
		// Listeners are set again on every getView because recycled views are reused for other
		// positions; each one captures the current position and rereads the item at click time.
		vh.raiseIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsHelp.addProductToBook(getItem(position));
				updateItem(position);
			}
		});
		vh.minusIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsHelp.delProductFromBook(getItem(position));
				updateItem(position);
			}
		});
		if (item.isFavorite) {
			vh.favourIv.setImageResource(R.drawable.star_on_big);
		} else {
			vh.favourIv.setImageResource(R.drawable.star_off_big);
		}
		vh.favourIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current favourite flag picks the action, so each click toggles: a starred
				// item is removed, an unstarred one added.
				if (getItem(position).isFavorite) {
					GoodsHelp.delFromFavourite(mContext, getItem(position), ProductGvAdapter.this);
				} else {
					GoodsHelp.addToFavourite(mContext, getItem(position), ProductGvAdapter.this);
				}
				// Recorded as a preference after every star click, whichever way it went.
				SharedPreferencesUtils.setParam(mContext, "isFavourClick", true);
			}
		});
		// 拦截该区域的点击
		vh.noClickArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		vh.unitTv.setText("元/" + item.goodsUnit);

		// Only isSelf equal to 1 shows the extra icon; any other value removes it from the layout
		// with GONE.
		if (item.isSelf == 1) {
			vh.returnCashIv.setVisibility(View.VISIBLE);
		} else {
			vh.returnCashIv.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView goodIv;
		ImageView favourIv;
		TextView goodNameTv;
		TextView goodPriceTv;
		ImageView minusIv;
		TextView numTv;
		ImageView raiseIv;
		TextView unitTv;
		ViewGroup noClickArea;
		ImageView returnCashIv;
		ShopCar mShopCar;
	}

}
