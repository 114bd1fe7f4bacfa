/*
 * Shows the goods items of an order as selectable rows and keeps their check state for an
 * after-sales request. getView binds rows from the goodsItems of the first entry of the supplied
 * list. A click on a row that can be applied for flips that item's isCheck, calls the registered
 * onCheckListener and redraws the list. allCheck, isAllCheck and checkNum walk every entry and its
 * items and read the same isCheck flags that row clicks write, so that list is the state shared
 * between the rows and the caller.
 */
package com.wellebex.shop.after;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.MyOrderDetailBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;
import java.util.Locale;

public class SelAfterGoodsAdapter extends BaseListAdapter<MyOrderDetailBean.OrderDetails.SupplierGoodsDetail> {


    private List<MyOrderDetailBean.OrderDetails.SupplierGoodsDetail> mGoodsDetailList;
    private onCheckListener mListener;

    public SelAfterGoodsAdapter(Activity context, List<MyOrderDetailBean.OrderDetails.SupplierGoodsDetail> list) {
        super(context, list);
        mGoodsDetailList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows index only into the goodsItems of the first entry, so the list must not be empty
        // and position must be below the size of that inner list.
        final MyOrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems goodsItems = mGoodsDetailList.get(0).goodsItems.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_good_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only items with canApplyProcess 1 show the selector, and its selected state mirrors
        // isCheck.
        holder.tvSel.setVisibility(goodsItems.canApplyProcess == 1 ? View.VISIBLE : View.GONE);
        holder.tvSel.setSelected(goodsItems.isCheck);

        SomeTools.newDisplayImg(goodsItems.thumbnailUrl, holder.ivPicture);
        holder.tvGoodsName.setText(goodsItems.goodsName);
        holder.tvFormat.setText(goodsItems.goodsLabel);
        holder.tvMoney.setText(String.format("￥%s", SomeTools.doubleFormat(goodsItems.actualAmount)));

        holder.normalPriceTv.setVisibility(goodsItems.hasDiscount == 1d ? View.VISIBLE : View.GONE);
        holder.normalPriceTv.setText(String.format("￥%s", SomeTools.doubleFormat(goodsItems.originalPrice)));

        // The quantity shown is goodsNum minus stockNum, so 5 and 2 give "X3". checkNum adds up
        // the same difference.
        holder.tvNumber.setText(String.format(Locale.getDefault(), "X%d", goodsItems.goodsNum - goodsItems.stockNum));
        //促销优惠
        holder.tvManjianRed.setVisibility(TextUtils.isEmpty(goodsItems.promotionDesc) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(goodsItems.promotionDesc))
            holder.tvManjianRed.setText(goodsItems.promotionDesc);
        //秒杀
        holder.tvSpecialPriceLabel.setVisibility(goodsItems.useOriginal == 1 ? View.VISIBLE : View.GONE);

        // Recycled row views keep their old listener, so rows that cannot be applied for clear it
        // explicitly. Otherwise a reused view would toggle the wrong item.
        if (goodsItems.canApplyProcess == 1){
            holder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the inverse of what the selector currently shows, which
                    // getView set from isCheck. notifyDataSetChanged then rebinds every row from
                    // the updated flags.
                    goodsItems.isCheck = !holder.tvSel.isSelected();
                    if (mListener != null) mListener.onCheck();
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.llRoot.setOnClickListener(null);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvSel)
        ImageView tvSel;
        @BindView(R.id.iv_picture)
        ImageView ivPicture;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_format)
        TextView tvFormat;
        @BindView(R.id.tvManjianRed)
        TextView tvManjianRed;
        @BindView(R.id.tvSpecialPriceLabel)
        TextView tvSpecialPriceLabel;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.normal_price_tv)
        TextView normalPriceTv;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    //设置全部选中
    public void allCheck(boolean b) {
        for (int i = 0; i < mGoodsDetailList.size(); i++) {
            mGoodsDetailList.get(i).checkAll(b);
        }

    }

    //判断是否全选
    public boolean isAllCheck() {
        for (int i = 0; i < mGoodsDetailList.size(); i++) {
            for (int j = 0; j < mGoodsDetailList.get(i).goodsItems.size(); j++) {
                // An unchecked item fails the check only when its itemsStatus is 1, and items with
                // any other status never block it.
                if (!mGoodsDetailList.get(i).goodsItems.get(j).isCheck && mGoodsDetailList.get(i).goodsItems.get(j).itemsStatus == 1)
                    return false;
                // True is returned only on reaching the last item of the last entry. An empty
                // list, or a last entry with no items, falls through to false.
                if (i == mGoodsDetailList.size() - 1 && j == mGoodsDetailList.get(i).goodsItems.size() - 1)
                    return true;

            }

        }

        return false;
    }

    /**
     * 返回所有选中的申请退款的数量
     */
    public int checkNum() {
        int num = 0;
        for (int i = 0; i < mGoodsDetailList.size(); i++) {
            for (int j = 0; j < mGoodsDetailList.get(i).goodsItems.size(); j++) {
                // Checked items with applyRejectCount of 2 or more are skipped. For example, two
                // checked items with goodsNum 3, stockNum 1 and goodsNum 2, stockNum 0 give 2 + 2
                // = 4.
                if (mGoodsDetailList.get(i).goodsItems.get(j).isCheck && mGoodsDetailList.get(i).goodsItems.get(j).applyRejectCount < 2)
                    num += (mGoodsDetailList.get(i).goodsItems.get(j).goodsNum - mGoodsDetailList.get(i).goodsItems.get(j).stockNum);

            }

        }
        return num;
    }

    public interface onCheckListener {
        void onCheck();
    }

    public void setOnCheckListener(onCheckListener listener) {
        mListener = listener;
    }

}
