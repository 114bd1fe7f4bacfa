/*
 * List adapter for the new-goods feed, where each row shows a supplier's icon and name above a
 * grid of product thumbnails. Each item's goodsList is a JSON string that getView parses into Good
 * objects on every bind. The grid's inner GvApapter is cached per position in a SparseArray, so a
 * later bind of that position refreshes the existing grid adapter instead of building one.
 * resetData clears that cache along with the outer data, so positions never pick up grid adapters
 * built for an older list.
 */
package com.wellebex.shop.goods;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.NewGoodsBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ImageUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.NewGoodGridView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.List;

public class NewGoodsAdapter extends BaseListAdapter<NewGoodsBean.Page.NewGoodsInfo> {

    /**
     * Cache of inner grid adapters keyed by row position; it is replaced with an empty map
     * whenever a new row view is inflated.
     */
    private SparseArray<GvApapter> gvApapters;

    public NewGoodsAdapter(Activity context, List<NewGoodsBean.Page.NewGoodsInfo> listData) {
        // Only the context goes to the superclass; the list is assigned directly to mListData.
        super(context);
        mListData=listData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewGoodsBean.Page.NewGoodsInfo datas = getItem(position);
        ViewHolder holder;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        if (convertView == null) {
            gvApapters = new SparseArray<>();
            convertView = mInflater.inflate(R.layout.item_new_goods, null);
            holder = new ViewHolder();
            holder.gridView = convertView.findViewById(R.id.inner_gv);
            holder.iv_suppiler_icon = convertView.findViewById(R.id.iv_suppiler_icon);
            holder.tv_newgoods_supplierName = convertView.findViewById(R.id.tv_newgoods_supplierName);
            holder.llRoot=convertView.findViewById(R.id.ll_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        dateFormat.format(Long.valueOf(datas.publishTime));
        ImageUtils.displayNormalImg(R.drawable.ic_default_circle,datas.iconUrl,holder.iv_suppiler_icon);
        holder.tv_newgoods_supplierName.setText(datas.supplierName);
        //得到新商品的二级数据----class类型（泛型）
        Type goodsListType= new TypeToken<List<Good>>(){}.getType();
        List<Good> goods = HttpTool.parseJson(datas.goodsList, goodsListType);

        for (int i=0;i<goods.size();i++){
            Log.d("TAG","第二个："+goods.get(i));
        }

        // The click target is reset on each bind so a recycled row opens the supplier it now
        // shows.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StallDetailActivity.class);
                intent.putExtra("supplierId",datas.supplierId);
                mContext.startActivity(intent);

            }
        });

        holder.gridView.setVisibility(View.VISIBLE);
        GvApapter apapter;
        // The first bind of a position creates and fills a grid adapter; later binds of the same
        // position reuse it and replace its goods with the freshly parsed list.
        if(gvApapters.indexOfKey(position)<0){
            apapter=new GvApapter(mContext,datas.supplierId);
            gvApapters.put(position,apapter);
            apapter.addData(goods);
        }else{
            apapter=gvApapters.get(position);
            apapter.resetData(goods);
        }
        holder.gridView.setAdapter(apapter);

        return convertView;
    }

    @Override
    public void resetData(List<NewGoodsBean.Page.NewGoodsInfo> listData) {
        if(gvApapters!=null)
            gvApapters.clear();
        super.resetData(listData);
    }

    /**
     * Grid adapter showing one thumbnail per Good; supplierId is kept from construction but
     * getView does not read it.
     */
    class GvApapter extends BaseListAdapter<Good>{

        private int supplierId;

        public GvApapter(Activity context,int supplierId) {
            super(context);
            this.supplierId=supplierId;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = (ImageView) mInflater.inflate(R.layout.item_new_goods_pic_gv, null);
                // Each grid cell is given a fixed height of 80dp converted to pixels, with width
                // wrapping the image.
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.WRAP_CONTENT,
                        BaseApplication.get().dip2px(mContext,80)
                );
                imageView.setLayoutParams(layoutParams);
            } else {
                imageView = (ImageView) convertView;
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // The thumbnail URL comes from this grid adapter's own list, which the outer adapter
            // fills with addData or resetData.
            SomeTools.newDisplayImg(mListData.get(position).thumbnailUrl,imageView);

            return imageView;
        }
    }

    static class ViewHolder {
        ImageView iv_suppiler_icon;
        TextView tv_newgoods_supplierName;
        NewGoodGridView gridView;
        LinearLayout llRoot;
    }

}
