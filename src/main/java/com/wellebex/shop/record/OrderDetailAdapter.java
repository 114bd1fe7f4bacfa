/*
 * Fills one row per supplier in an order's detail list. Each row shows the supplier's total item
 * count and up to three goods thumbnails, each with a quantity label and a shortage label, plus an
 * ellipsis when there are three or more goods. Rows are recycled through ViewHolder tags, so each
 * visibility that depends on the data is reset before it is set. Tapping a row's jump area starts
 * GoodListActivity with that supplier's goods list as a serializable extra.
 */
package com.wellebex.shop.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.OrderDetailBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.RemarkDialog;

import java.io.Serializable;
import java.util.List;

//此适配器只负责点开单条单据，查看的订单详情界面的适配

public class OrderDetailAdapter extends BaseListAdapter<OrderDetailBean.OrderDetails.SupplierGoodsDetail> {

    /**
     * Hands the activity and supplier list to BaseListAdapter; getView reads each row's
     * SupplierGoodsDetail back through getItem.
     */
    public OrderDetailAdapter(Activity context, List<OrderDetailBean.OrderDetails.SupplierGoodsDetail> list) {
        super(context, list);
    }

    //用于跳转的变量
    Bundle bundle;
    RemarkDialog dialog;
    LoadingDialog loadingDialog;

    /**
     * Decides how many thumbnail slots to show from the size of goodsItems. With one item only
     * slot one is filled. With two items, slots one and two are filled. With four items, slots one
     * to three and the ellipsis are shown, so the fourth item appears only as the ellipsis.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final OrderDetailBean.OrderDetails.SupplierGoodsDetail data = getItem(position);
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once; later binds take them from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_order_detail, null);

            holder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goods_num);

            holder.frPictureTwo = (FrameLayout) convertView.findViewById(R.id.fr_picture_two);
            holder.frPictureThree = (FrameLayout) convertView.findViewById(R.id.fr_picture_three);

            holder.ivOmitPoint = (ImageView) convertView.findViewById(R.id.iv_omit_point); //是否显示省略号

            holder.tvPictureOne = (TextView) convertView.findViewById(R.id.tv_picture_one);
            holder.tvPictureTwo = (TextView) convertView.findViewById(R.id.tv_picture_two);
            holder.tvPictureThree = (TextView) convertView.findViewById(R.id.tv_picture_three);
            holder.ivPictureOne = (ImageView) convertView.findViewById(R.id.iv_picture_one);
            holder.ivPictureTwo = (ImageView) convertView.findViewById(R.id.iv_picture_two);
            holder.ivPictureThree = (ImageView) convertView.findViewById(R.id.iv_picture_three);

            holder.tvOosOne = (TextView) convertView.findViewById(R.id.tv_oos_one);
            holder.tvOosTwo = (TextView) convertView.findViewById(R.id.tv_oos_two);
            holder.tvOosThree = (TextView) convertView.findViewById(R.id.tv_oos_three);
            holder.rlGotoDetail = (RelativeLayout) convertView.findViewById(R.id.rl_goto_detail);

            // The shared bundle and loading dialog are created only when a new row is inflated,
            // and the click listeners of all rows write into this same bundle.
            bundle = new Bundle();
            loadingDialog = new LoadingDialog(mContext, R.style.dialog);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The count comes from goodsNumTotal, not from the size of goodsItems.
        holder.tvGoodsNum.setText("共" + data.goodsNumTotal + "件商品");

        //布局默认隐藏
        holder.frPictureTwo.setVisibility(View.GONE);
        holder.frPictureThree.setVisibility(View.GONE);
        holder.ivOmitPoint.setVisibility(View.GONE);

        // An empty goodsItems leaves only the count. The second and third slots and the ellipsis
        // were hidden just above because a recycled row may still show them from a supplier with
        // more goods.
        if (data.goodsItems.size() != 0) {
            holder.tvPictureOne.setText("X" +data.goodsItems.get(0).goodsNum);
            SomeTools.newDisplayImg(data.goodsItems.get(0).thumbnailUrl, holder.ivPictureOne);
            //缺件数量为0，则不用显示缺件信息
            if (data.goodsItems.get(0).stockNum > 0) {
                // stockNum is the shortage count: for example, 2 shows 缺2件, while 0 or less hides
                // the label.
                holder.tvOosOne.setVisibility(View.VISIBLE);
                holder.tvOosOne.setText("缺" + data.goodsItems.get(0).stockNum + "件");
            } else {
                holder.tvOosOne.setVisibility(View.GONE);
            }
        }
        // With exactly two goods, this branch sets all three optional views itself, and slot three
        // and the ellipsis stay hidden.
        if (data.goodsItems.size() == 2) { //显示两个商品
            holder.frPictureTwo.setVisibility(View.VISIBLE);
            holder.frPictureThree.setVisibility(View.GONE);
            holder.ivOmitPoint.setVisibility(View.GONE);
            holder.tvPictureTwo.setText("X" +data.goodsItems.get(1).goodsNum);
            SomeTools.newDisplayImg(data.goodsItems.get(1).thumbnailUrl, holder.ivPictureTwo);
            //缺件数量为0，则不用显示缺件信息
            if (data.goodsItems.get(1).stockNum > 0) {
                holder.tvOosTwo.setVisibility(View.VISIBLE);
                holder.tvOosTwo.setText("缺" + data.goodsItems.get(1).stockNum + "件");
            } else {
                holder.tvOosTwo.setVisibility(View.GONE);
            }
        } else if (data.goodsItems.size() >= 3) { //显示三个商品
            // With three or more goods, items past index 2 are not drawn; the ellipsis stands for
            // them.
            holder.frPictureTwo.setVisibility(View.VISIBLE);
            holder.frPictureThree.setVisibility(View.VISIBLE);
            holder.ivOmitPoint.setVisibility(View.VISIBLE);
            holder.tvPictureTwo.setText("X" +data.goodsItems.get(1).goodsNum);
            SomeTools.newDisplayImg(data.goodsItems.get(1).thumbnailUrl, holder.ivPictureTwo);
            holder.tvPictureThree.setText("X" +data.goodsItems.get(2).goodsNum);
            SomeTools.newDisplayImg(data.goodsItems.get(2).thumbnailUrl, holder.ivPictureThree);
            //缺件数量为0，则不用显示缺件信息
            if (data.goodsItems.get(1).stockNum > 0) {
                holder.tvOosTwo.setVisibility(View.VISIBLE);
                holder.tvOosTwo.setText("缺" + data.goodsItems.get(1).stockNum + "件");
            } else {
                holder.tvOosTwo.setVisibility(View.GONE);
            }
            if (data.goodsItems.get(2).stockNum > 0) {
                holder.tvOosThree.setVisibility(View.VISIBLE);
                holder.tvOosThree.setText("缺" + data.goodsItems.get(2).stockNum + "件");
            } else {
                holder.tvOosThree.setVisibility(View.GONE);
            }
        }

        //跳转到 同一供应商 下的具体商品列表
        holder.rlGotoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on every bind, so it captures this position's data
                // rather than the item the recycled row showed before.
                Intent intent = new Intent(mContext, GoodListActivity.class);
                // Putting the list into the shared bundle replaces the goodsItems entry from any
                // earlier tap, so the launched intent carries the tapped row's list.
                bundle.putSerializable("goodsItems", (Serializable) data.goodsItems);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    //防止控件重新加载
    class ViewHolder {
        TextView tvGoodsNum; //这一样有几件商品
        //一行放三张图片 (第一个布局默认显示)
        FrameLayout frPictureOne;
        /**
         * Frames around the second and third thumbnails; getView toggles only these, and the first
         * slot's frame is left as the layout defines it.
         */
        FrameLayout frPictureTwo;
        FrameLayout frPictureThree;
        ImageView ivOmitPoint; //省略点
        TextView tvPictureOne;
        TextView tvPictureTwo;
        TextView tvPictureThree;

        ImageView ivPictureOne;
        ImageView ivPictureTwo;
        ImageView ivPictureThree;

        //缺件数量
        TextView tvOosOne;
        TextView tvOosTwo;
        TextView tvOosThree;

        RelativeLayout rlGotoDetail;
    }
}
