/*
 * Binds one goods item per row for a read-only goods list. Each row shows the picture, name, spec,
 * unit price and three quantities: ordered, out of stock and received. The row checkbox is hidden
 * on every bind, so no selection happens in this list.
 */
package com.wellebex.shop.record;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.OrderDetailBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;

/**
 * 功能：签收列表适配器
 */
public class GoodListAdapter extends BaseListAdapter<OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems> {

    public GoodListAdapter(Activity context, List<OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems> listData) {
        super(context, listData);
    }

    /**
     * getItem and mInflater come from BaseListAdapter; the holder keeps the looked-up child views
     * for recycled rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems data = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_goodlist, null);

            holder.radioButton = (CheckBox) convertView.findViewById(R.id.rb_all_radio);
            holder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_picture);
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tvFormat = (TextView) convertView.findViewById(R.id.tv_format);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tvTotalNum = (TextView) convertView.findViewById(R.id.tv_total_num);
            holder.tvOosNum = (TextView) convertView.findViewById(R.id.tv_oos_num);
            holder.tvReceiptNum = (TextView) convertView.findViewById(R.id.tv_receipt_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.radioButton.setVisibility(View.GONE);
        SomeTools.newDisplayImg(data.thumbnailUrl, holder.ivPicture);
        holder.tvGoodsName.setText(data.goodsName);
        // The spec text is prefixed with the 规格 label.
        holder.tvFormat.setText("规格：" + data.goodsLabel);
        // Shows goodsPrice formatted by SomeTools.doubleFormat, with no currency sign.
        holder.tvMoney.setText(SomeTools.doubleFormat(data.goodsPrice));
        holder.tvTotalNum.setText(String.valueOf(data.goodsNum));
        holder.tvOosNum.setText(String.valueOf(data.stockNum));
        // The received count is the ordered count minus the out-of-stock count; for example,
        // goodsNum 8 and stockNum 2 show 6.
        holder.tvReceiptNum.setText(String.valueOf(data.goodsNum - data.stockNum));

        return convertView;
    }

    class ViewHolder {
        CheckBox radioButton;//全选按钮
        ImageView ivPicture;//商品图片
        TextView tvGoodsName;//商品名称
        TextView tvFormat;//规格
        TextView tvMoney;//金额
        TextView tvTotalNum;//总订单数
        TextView tvOosNum;//缺货数
        TextView tvReceiptNum;//已签收数
    }
}
