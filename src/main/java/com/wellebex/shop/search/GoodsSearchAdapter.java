/*
 * List adapter for goods search results: each row shows a Good's picture, name, supplier name and
 * price, and, when isCanBuy is true, a buy control. Taps on that control change good.buyNumber on
 * the item itself, pass the item to ShopCar's updateShopCarGoods, and call notifyDataSetChanged so
 * that getView redraws the row with the control that matches the new count.
 */
package com.wellebex.shop.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

import java.util.List;

public class GoodsSearchAdapter extends BaseListAdapter<Good> {
    /**
     * Fixed at construction; false hides both the buy button and the quantity stepper on every
     * row.
     */
    private boolean isCanBuy;   // 是否可直接购买商品

    public GoodsSearchAdapter(Activity context, List<Good> list, boolean isCanBuy) {
        super(context);
        this.isCanBuy = isCanBuy;
        // Rows are drawn from the caller's list, so buyNumber changes made here are seen through
        // the same Good objects.
        this.mListData = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: views are looked up once per inflated row and kept in the tag, and
        // all values and listeners are set again on every call because a recycled row may have
        // shown another Good.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_goods, null);
            holder = new ViewHolder();
            holder.picIv = (ImageView) convertView.findViewById(R.id.pic_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.buyBtn = (TextView) convertView.findViewById(R.id.buy_btn);
            holder.buyLl = (LinearLayout) convertView.findViewById(R.id.buy_ll);
            holder.minusIv = (ImageView) convertView.findViewById(R.id.minus_iv);
            holder.numTv = (TextView) convertView.findViewById(R.id.buy_number_tv);
            holder.addIv = (ImageView) convertView.findViewById(R.id.add_iv);
            holder.stallName = (TextView) convertView.findViewById(R.id.stall_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Good good = getItem(position);
        SomeTools.newDisplayImg(good.thumbnailUrl, holder.picIv);
        holder.nameTv.setText(good.goodsName);
        holder.stallName.setText(good.supplierName);
        // Price text is ￥, the price passed through doubleFormat, a slash and the unit.
        holder.priceTv.setText("￥" + SomeTools.doubleFormat(good.price) + "/" + good.goodsUnit);

        // 是否可直接购买
        if (isCanBuy) {
            holder.buyLl.setVisibility(View.VISIBLE);
            // 购买数量大于0 隐藏购买按钮
            if (good.buyNumber > 0) {
                holder.buyLl.setVisibility(View.VISIBLE);
                holder.buyBtn.setVisibility(View.GONE);
                holder.numTv.setText(good.buyNumber + "");
                holder.addIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        good.buyNumber++;
                        ShopCar.getInstance().updateShopCarGoods(mContext, good, true);
                        notifyDataSetChanged();
                    }
                });
                holder.minusIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The guard keeps the count from going below 0; the cart update and redraw
                        // still run when the count did not change.
                        if (good.buyNumber >= 1) {
                            good.buyNumber--;
                        }
                        ShopCar.getInstance().updateShopCarGoods(mContext, good, true);
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.buyLl.setVisibility(View.GONE);
                holder.buyBtn.setVisibility(View.VISIBLE);
                holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        good.buyNumber++;
                        ShopCar.getInstance().updateShopCarGoods(mContext, good, true);
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            holder.buyLl.setVisibility(View.GONE);
            holder.buyBtn.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView picIv;
        TextView nameTv;
        TextView buyBtn;
        LinearLayout buyLl;
        ImageView minusIv;
        TextView numTv;
        ImageView addIv;
        TextView priceTv;
        TextView stallName;
    }
}
