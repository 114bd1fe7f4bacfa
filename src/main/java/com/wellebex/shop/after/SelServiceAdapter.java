/*
 * Lists the goods of an after-sales detail as read-only rows: image, name, label, paid price, a
 * struck-through original price shown only for discounted items, and quantity. Rows are recycled
 * through a ViewHolder stored in the view's tag, and items come from the base adapter through
 * getItem.
 */
package com.wellebex.shop.after;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.AfterDetailBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;
import java.util.Locale;

public class SelServiceAdapter extends BaseListAdapter<AfterDetailBean.DataBean.GoodListBean> {

    public SelServiceAdapter(Activity activity, List<AfterDetailBean.DataBean.GoodListBean> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AfterDetailBean.DataBean.GoodListBean item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_service_sel, null);
            holder = new ViewHolder(convertView);
            // Paint.setFlags replaces all the paint's flags with strike-through alone, which is
            // why anti-aliasing is switched back on right after.
            holder.normalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.normalPriceTv.getPaint().setAntiAlias(true);// 抗锯齿
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SomeTools.newDisplayImg(item.thumbnailUrl, holder.picIv);
        holder.nameTv.setText(item.goodsName);
        holder.guigeTv.setText(item.goodsLabel);
        holder.priceTv.setText(String.format("￥%s", SomeTools.doubleFormat(item.actualAmount)));
        //中划线
        holder.normalPriceTv.setVisibility(item.hasDiscount == 1 ? View.VISIBLE : View.GONE);
        holder.normalPriceTv.setText(String.format("￥%s", SomeTools.doubleFormat(item.originalAmount)));

        // This runs again on every bind, so every bound row, new or recycled, ends with the same
        // paint flags.
        holder.normalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.normalPriceTv.getPaint().setAntiAlias(true);// 抗锯齿
        // Unlike the after-sales goods list, the quantity here is goodsNum as it stands, with
        // nothing subtracted.
        holder.tvGoodNum.setText(String.format(Locale.getDefault(), "X%d", item.goodsNum));

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.pic_iv)
        ImageView picIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.guige_tv)
        TextView guigeTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.normal_price_tv)
        TextView normalPriceTv;
        @BindView(R.id.tvGoodNum)
        TextView tvGoodNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
