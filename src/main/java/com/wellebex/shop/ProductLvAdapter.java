/*
 * Binds a list of ProductVo items to ListView rows that show an image, a name, a price per unit, a
 * description, a return-cash mark, the number of buying shops and a favourite star. The adapter
 * keeps the caller's list and changes it in place through addData and resetData. scanData copies
 * cart quantities from ShopCar into those same items before a refresh. Favourite taps go through
 * GoodsHelp with this adapter as the callback, so onFavourChanged redraws the list. updateItem
 * redraws a single visible row of the ListView passed to bindListView.
 */
package com.wellebex.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ProductList.ProductVo;
import com.wellebex.common.lib.tools.ImageUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.shophelper.GoodsHelp;
import com.wellebex.common.lib.tools.shophelper.GoodsHelp.onFavourChangeListener;
import com.wellebex.common.lib.tools.shophelper.shopHolder.ShopCar;

import java.util.List;

public class ProductLvAdapter extends BaseAdapter implements onFavourChangeListener {

    private String tag = "ProductAdapter";
    private List<ProductVo> products = null;
    private Activity context = null;
    private onNotifyListener mOnNotifyListener;
    /**
     * Static, so every instance of the adapter shares it; updateData sets it to true once the last
     * row has been bound, and no code here sets it back.
     */
    public static boolean isRefreshed = false;
    /**
     * Null until bindListView is called, and updateItem does nothing while it is null.
     */
    private ListView mListView;

    /**
     * Keeps a reference to the given list rather than a copy, so addData, resetData and scanData
     * change the caller's list; addData and resetData need it to be non-null.
     */
    public ProductLvAdapter(Activity context, List<ProductVo> products) {
        super();
        this.context = context;
        this.products = products;

    }

    public void bindListView(ListView lv) {
        this.mListView = lv;
    }

    /**
     * Appends after the existing items, e.g. 10 items plus 5 gives getCount 15.
     */
    public void addData(List<ProductVo> list) {
        products.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object instead of swapping the reference, so anyone holding
     * that list sees the new contents.
     */
    public void resetData(List<ProductVo> list) {
        products.clear();
        products.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 从购物车同步每个商品的数量，然后在主线程刷新列表
     */
    public void scanData() {
        // With a null or empty list there is nothing to sync, and no refresh is posted.
        if (products == null || products.size() == 0) {
            return;
        }

        int size = products.size();
        for (int i = 0; i < size; i++) {
            ProductVo vo = products.get(i);
            // Overwrites bookNumber with the quantity ShopCar holds for this product id.
            vo.bookNumber = ShopCar.getInstance().getNumFormBook(vo.id);
        }

        // notifyDataSetChanged must run on the main thread, so it is posted there; this lets
        // scanData itself be called from a worker thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getCount() {
        if (products != null)
            return products.size();
        return 0;
    }

    @Override
    public ProductVo getItem(int position) {
        return products == null ? null : products.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is simply the position, so an id follows the position rather than the item
        // when the data changes.
        return arg0;
    }

    public void setHeight(int height) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {

        // With no data, no row view is built and null is returned.
        if (products == null)
            return null;
        if (products.size() <= 0)
            return null;
        ViewHolder holder = null;

        // A new row inflates item_lv_shop and caches its child views in a ViewHolder stored as the
        // view's tag; a recycled row reuses that holder, so the lookups run once per row view.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_lv_shop, null);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.discount_price = (TextView) view.findViewById(R.id.discount_price);
            holder.favoriteImage = (ImageView) view.findViewById(R.id.imageFavorite);
            holder.priceLayout = (FrameLayout) view.findViewById(R.id.priceLayout);
            holder.detailBtn = view.findViewById(R.id.detail_btn);
            holder.goodDesTv = (TextView) view.findViewById(R.id.good_des_tv);
            holder.returnCashIv = (ImageView) view.findViewById(R.id.return_cash_iv);
            holder.textBuyAccount = (TextView) view.findViewById(R.id.textBuyAccount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A position past the end of the list returns null, even when a recycled view was passed
        // in.
        if (products.size() <= position)
            return null;

        ProductVo vo = products.get(position);
        updateData(position, holder, vo);

        return view;
    }

    /**
     * Rebinds every field of the row from vo and replaces its click listeners, because a recycled
     * row still carries the listeners of the item it showed before.
     */
    private void updateData(final int pos, ViewHolder holder, ProductVo vo) {

        String thumbnailUrl = vo.thumbnailUrl;

        holder.favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (products == null || products.size() == 0)
                    return;
                // Reads products.get(pos) when the tap happens rather than using the vo captured
                // at bind time, and passes this adapter as the callback so onFavourChanged redraws
                // the list.
                if (products.get(pos).isFavorite) {
                    GoodsHelp.delFromFavourite(context, products.get(pos), ProductLvAdapter.this);
                } else {
                    GoodsHelp.addToFavourite(context, products.get(pos), ProductLvAdapter.this);
                }
                // Sets the isFavourClick preference to true on every tap, whether the tap adds or
                // removes a favourite.
                SharedPreferencesUtils.setParam(context, "isFavourClick", true);
            }
        });
        // The empty listener still makes the price area clickable, so taps on it are taken by that
        // area and do not count as a tap on the row.
        holder.priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (vo.isFavorite) {
            holder.favoriteImage.setImageResource(R.drawable.star_on_big);
        } else {
            holder.favoriteImage.setImageResource(R.drawable.star_off_big);
        }

        ImageUtils.displayNormalImg(R.drawable.bg_img_default, thumbnailUrl, holder.image);

        holder.title.setText(vo.goodsName);
        // A positive useOrigdDisc shows the discount price, otherwise the original price is shown;
        // e.g. discountPrice 8.5 with goodsUnit "box" reads ¥8.5/box.
        if (vo.useOrigdDisc > 0) {
            holder.discount_price.setText("¥" + vo.discountPrice + "/" + vo.goodsUnit);
        } else {
            holder.discount_price.setText("¥" + vo.originalPrice + "/" + vo.goodsUnit);
        }

        // Binding the last position sets the static flag; e.g. with 20 items this happens at pos
        // 19.
        if (pos == getCount() - 1) {
            isRefreshed = true;
        }
        // Only isSelf equal to 1 shows the return-cash mark; any other value hides it.
        if (vo.isSelf == 1) {
            holder.returnCashIv.setVisibility(View.VISIBLE);
        } else {
            holder.returnCashIv.setVisibility(View.GONE);
        }
        // GONE rather than INVISIBLE, so a missing description takes up no space in the row.
        if (TextUtils.isEmpty(vo.goodsDesc)) {
            holder.goodDesTv.setVisibility(View.GONE);
        } else {
            holder.goodDesTv.setVisibility(View.VISIBLE);
            holder.goodDesTv.setText(vo.goodsDesc);
        }

        holder.detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up by position when the button is tapped, not when the row is
                // bound.
                GoodsHelp.toGoodDetail(context, getItem(pos));
            }
        });
        // Appends the fixed suffix to the count, e.g. 3 becomes "3家店购买".
        holder.textBuyAccount.setText(vo.saleVolume + "家店购买");
    }

    @Override
    public void onFavourChanged() {
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views so that getView and updateItem can skip the findViewById lookups.
     */
    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView discount_price; //打折价格
        FrameLayout priceLayout;
        ImageView favoriteImage;
        TextView goodDesTv;
        View detailBtn; //查看商品详情
        ImageView returnCashIv; //返现标志
        TextView textBuyAccount; //购买的店铺数
    }

    public interface onNotifyListener {
        public void noNotify();
    }

    public void setOnNotifyListener(onNotifyListener l) {
        this.mOnNotifyListener = l;
    }

    public void updateItem(int position) {
//        获取当前可以看到的Item
        if (mListView == null) {
            return;
        }
        // Only rows between the first and last visible positions have child views; any other row
        // is bound again by getView when it scrolls into view.
        int start = mListView.getFirstVisiblePosition();
        int end = mListView.getLastVisiblePosition();
//        判断需要刷新的item是否在当前可以看见的item之内
        if (position < start || position > end) {
//如果不在可视范围内 就直接return;
            return;
        }
//当前view
        View view = mListView.getChildAt(position - start);
        // The child index is the position minus the first visible position, e.g. position 7 with
        // start 5 is child 2.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.image = (ImageView) view.findViewById(R.id.image);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.discount_price = (TextView) view.findViewById(R.id.discount_price);
        holder.favoriteImage = (ImageView) view.findViewById(R.id.imageFavorite);
        holder.priceLayout = (FrameLayout) view.findViewById(R.id.priceLayout);

        // Rebinds only that one row without redrawing the rest of the list.
        updateData(position, holder, products.get(position));
    }

}
