/*
 * Turns the goods entries from a coupon's details into picture cells. getView reuses a recycled
 * row through the ViewHolder stored in its tag and inflates item_coupon_pic only when no row is
 * offered. It then loads the entry's thumbnail, except in the eighth cell when the flag is set,
 * which gets a "more" icon instead.
 */
package com.wellebex.shop.coupon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.VoucherDetailBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;

public class CouponDetailAdapter extends BaseListAdapter<VoucherDetailBean.DataBean.GoodsListBean> {
    /**
     * Fixed at construction. When true, the cell at position 7 shows the "more" icon instead of a
     * thumbnail.
     */
    private boolean isMoreThanEight;

    public CouponDetailAdapter(Activity c, List<VoucherDetailBean.DataBean.GoodsListBean> mDataList, boolean isMoreThanEight) {
        super(c, mDataList);
        this.isMoreThanEight = isMoreThanEight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherDetailBean.DataBean.GoodsListBean item = getItem(position);
        ViewHolder holder = null;
        // A new row has its holder bound once and saved as the tag; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_coupon_pic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isMoreThanEight) {
            // Position 7 is the eighth cell. There the image goes on ivPicMore, and ivPic is left
            // as it was.
            if (position == 7) {
                holder.ivPicMore.setImageResource(R.drawable.ic_gray_more);
            } else {
                SomeTools.newDisplayImg(item.thumbnailUrl, holder.ivPic);
            }
        } else {
            SomeTools.newDisplayImg(item.thumbnailUrl, holder.ivPic);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.ivPicMore)
        ImageView ivPicMore;


        /**
         * ButterKnife.bind finds ivPic and ivPicMore in the row view through the holder's view
         * binding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
