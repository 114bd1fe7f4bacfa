/*
 * Fills one row per goods item of a supplier with its thumbnail, name, spec, price and logistics
 * number, plus either a quantity or a shortage label. The logistics button is shown only when a
 * logistics number exists. Tapping it passes that number and the courier company to the listener
 * set through setOnLogisticInfoClickListener. Views are cached in a ButterKnife-bound ViewHolder
 * stored as the row's tag.
 */
package com.wellebex.shop.record;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.OrderDetailBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;

public class OrderMoreDetailAdapter extends BaseListAdapter<OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems> {

	public OrderMoreDetailAdapter(Activity context, List<OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems item = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_order_moredetail, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SomeTools.newDisplayImg(item.thumbnailUrl, holder.ivPic);
		holder.tvGoodsName.setText(item.goodsName);
		holder.tvSpec.setText(String.format("规格：%s", item.goodsLabel));
		holder.tvMoney.setText(String.format("¥%s", item.goodsPrice));
		// An empty logistics number is shown as a dash; for example, "" gives 物流单号：-.
		holder.tvExpressNo.setText(String.format("物流单号：%s", item.logisticsNo.equals("") ? "-" : item.logisticsNo));
		//有缺件时显示缺件标签
		holder.tvLack.setVisibility(item.stockNum > 0 ? View.VISIBLE : View.GONE);
		//无缺件时显示商品数量
		holder.tvGoodsNum.setVisibility(item.stockNum > 0 ? View.GONE : View.VISIBLE);
		//物流单号为空则隐藏物流信息按钮
		holder.tvInfo.setVisibility(!item.logisticsNo.equals("") ? View.VISIBLE : View.GONE);
		// The listener field is read at tap time, so a listener set after binding still gets taps,
		// and while none is set a tap does nothing.
		holder.tvInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onLogisticInfoClickListener != null) {
					onLogisticInfoClickListener.lookup(item.logisticsNo, item.courierCompany);
				}
			}
		});

		return convertView;
	}

	/**
	 * Receives the tapped item's logistics number and courier company.
	 */
	public interface onLogisticInfoClickListener {
		void lookup(String logisticsNo, String courierCompany);
	}

	private onLogisticInfoClickListener onLogisticInfoClickListener;

	public void setOnLogisticInfoClickListener(OrderMoreDetailAdapter.onLogisticInfoClickListener onLogisticInfoClickListener) {
		this.onLogisticInfoClickListener = onLogisticInfoClickListener;
	}

	//防止控件重新加载
	static class ViewHolder {
		@BindView(R.id.ivPic)
		ImageView ivPic;
		@BindView(R.id.tvGoodsName)
		TextView tvGoodsName;
		@BindView(R.id.tvSpec)
		TextView tvSpec;
		@BindView(R.id.tvMoney)
		TextView tvMoney;
		@BindView(R.id.tvExpressNo)
		TextView tvExpressNo;
		@BindView(R.id.tvInfo)
		TextView tvInfo;
		@BindView(R.id.tvGoodsNum)
		TextView tvGoodsNum;
		@BindView(R.id.tvLack)
		TextView tvLack;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
