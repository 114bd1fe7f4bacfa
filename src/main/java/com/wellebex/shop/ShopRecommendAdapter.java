/*
 * Builds the whole shop home page as one RecyclerView. Positions 0–4 are fixed header rows
 * (banner, menu, brands, hot types, theme activity), then there is one row per recommended good,
 * then one footer row. getItemViewType maps a position to a type, onCreateViewHolder picks that
 * type's layout, and onBindViewHolder dispatches to one bind method per type. Headers without data
 * collapse to zero height through showItem, except the theme-activity row, which only hides its
 * image. The BannerView is configured once and kept so the host can start and stop auto-scroll.
 * refreshCoupon swaps the menu data and rebinds only that row.
 */
package com.wellebex.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.HotSellTypeBean;
import com.wellebex.bean.ImportBannerList;
import com.wellebex.bean.RecommendBrandsBean;
import com.wellebex.bean.ThemeActiveBean;
import com.wellebex.bean.ThemeMenuBean;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.BannerView;
import com.wellebex.common.view.InnerGridView;
import com.wellebex.home.web.WebActivity;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.NewGoodsActivity;
import com.wellebex.shop.goods.SellHotGoodsActivity;
import com.wellebex.shop.order.MyOrderActivity;
import com.wellebex.shop.pageone.HotSellTypeAdapter;
import com.wellebex.shop.pageone.RecommendBrandAdapter;

import java.util.List;

/**
 * 首页列表：轮播图、菜单（新品、常购、优惠券、订单）、推荐品牌、热销品种、主题活动，之后是推荐商品（每行3个），最后是底部
 */
public class ShopRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BOTTOM = 1;//底部，占一行
    private static final int TYPE_GOOD = 2;//推荐商品，占一格
    private static final int TYPE_BANNER = 3;
    private static final int TYPE_MENU = 4;
    private static final int TYPE_BRAND = 5;
    private static final int TYPE_HOT_TYPE = 6;
    private static final int TYPE_THEME_ACTIVE = 7;
    /**
     * Header types are computed as TYPE_BANNER + position. The five types 3 to 7 must therefore
     * stay consecutive and in row order, and this count must match them.
     */
    private static final int HEAD_COUNT = 5;

    private Activity mContext;
    private LayoutInflater mInflater;
    private List<Good> dataSet;
    private List<ImportBannerList.ImportBanner> banners;
    private ThemeMenuBean.Data themeMenu;
    private RecommendBrandsBean brands;
    private HotSellTypeBean hotSellTypes;
    private ThemeActiveBean.Data themeActive;
    private boolean isBottom;
    private BannerView bannerView;

    public ShopRecommendAdapter(Activity context, List<Good> dataSet, List<ImportBannerList.ImportBanner> banners,
                                ThemeMenuBean.Data themeMenu, RecommendBrandsBean brands, HotSellTypeBean hotSellTypes,
                                ThemeActiveBean.Data themeActive) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataSet = dataSet;
        this.banners = banners;
        this.themeMenu = themeMenu;
        this.brands = brands;
        this.hotSellTypes = hotSellTypes;
        this.themeActive = themeActive;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 4 map to types 3 to 7, e.g. position 2 gives TYPE_BRAND.
        if (position < HEAD_COUNT) {
            return TYPE_BANNER + position;
        }
        // The last row is the footer. With no goods the count is 6, so position 5 is the footer
        // and no good is bound.
        if (position == getItemCount() - 1) {
            return TYPE_BOTTOM;
        }
        return TYPE_GOOD;
    }

    @Override
    public int getItemCount() {
        // Five headers, one row per good and the footer, e.g. 9 goods give 15 rows. dataSet is
        // read without a null check, so it has to be non-null.
        return HEAD_COUNT + dataSet.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_BANNER:
                layout = R.layout.item_shop_banner;
                break;
            case TYPE_MENU:
                layout = R.layout.item_shop_menu;
                break;
            case TYPE_BRAND:
                layout = R.layout.item_shop_brand;
                break;
            case TYPE_HOT_TYPE:
                layout = R.layout.item_shop_hot_type;
                break;
            case TYPE_THEME_ACTIVE:
                layout = R.layout.item_shop_theme_active;
                break;
            case TYPE_GOOD:
                layout = R.layout.item_shop_recommend_good;
                break;
            // Only TYPE_BOTTOM reaches this branch.
            default:
                layout = R.layout.item_shop_bottom;
                break;
        }
        // A bare anonymous holder is enough because the bind methods find their views by id on the
        // item view instead of through holder fields.
        return new RecyclerView.ViewHolder(mInflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                bindBanner(itemView);
                break;
            case TYPE_MENU:
                bindMenu(itemView);
                break;
            case TYPE_BRAND:
                bindBrand(itemView);
                break;
            case TYPE_HOT_TYPE:
                bindHotType(itemView);
                break;
            case TYPE_THEME_ACTIVE:
                bindThemeActive(itemView);
                break;
            case TYPE_GOOD:
                // Goods start after the headers, so position 5 binds dataSet index 0.
                bindGood(itemView, dataSet.get(position - HEAD_COUNT));
                break;
            // The footer text follows isBottom. setBottom does not notify, so the text changes
            // only when this row is bound again.
            default:
                ((TextView) itemView.findViewById(R.id.tvBottom)).setText(isBottom ? "没有更多了" : "上拉加载更多");
                break;
        }
    }

    private void bindBanner(View itemView) {
        // The BannerView is configured only on the first bind that has data. Later binds keep the
        // stored bannerView and skip setBanner.
        boolean show = banners != null && banners.size() > 0;
        showItem(itemView, show);
        if (!show || bannerView != null) {
            return;
        }
        bannerView = (BannerView) itemView.findViewById(R.id.bannerView);
        bannerView.setBanner(banners, true, true, null);
    }

    private void bindMenu(View itemView) {
        // showItem runs before the null return, so a missing menu collapses the row instead of
        // showing empty images.
        showItem(itemView, themeMenu != null);
        if (themeMenu == null) {
            return;
        }
        ImageView[] menus = new ImageView[]{
                (ImageView) itemView.findViewById(R.id.ivNewGoods),
                (ImageView) itemView.findViewById(R.id.ivSellHot),
                (ImageView) itemView.findViewById(R.id.ivCoupon),
                (ImageView) itemView.findViewById(R.id.ivOrder)};
        // pos 从1开始，依次为新品、常购、优惠券、订单
        if (themeMenu.menuImages != null) {
            for (ThemeMenuBean.Data.MenuImages menuImage : themeMenu.menuImages) {
                // Entries with pos outside 1 to 4 are skipped rather than indexing out of range,
                // e.g. pos 3 fills the coupon image at index 2.
                if (menuImage.pos >= 1 && menuImage.pos <= menus.length) {
                    SomeTools.newDisplayImg(menuImage.imgUrl, menus[menuImage.pos - 1]);
                }
            }
        }
        final View ivNewGoodIcon = itemView.findViewById(R.id.ivNewGoodIcon);
        final View ivNewCouponIcon = itemView.findViewById(R.id.ivNewCouponIcon);
        // The badge shows while the server's newGoodsId is larger than the id stored on the last
        // tap, which defaults to 0. For example, stored 12 with server 15 shows it, and server 12
        // hides it. The cast requires the stored value to be an Integer.
        ivNewGoodIcon.setVisibility(themeMenu.newGoodsId > (int) SharedPreferencesUtils.getParam(mContext, "newGoodsId", 0) ? View.VISIBLE : View.GONE);
        ivNewCouponIcon.setVisibility(themeMenu.newVoucherId > (int) SharedPreferencesUtils.getParam(mContext, "newVoucherId", 0) ? View.VISIBLE : View.GONE);
        menus[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the current id on tap keeps the badge hidden until the server reports a
                // larger id.
                SharedPreferencesUtils.setParam(mContext, "newGoodsId", themeMenu.newGoodsId);
                ivNewGoodIcon.setVisibility(View.GONE);
                mContext.startActivity(new Intent(mContext, NewGoodsActivity.class));
            }
        });
        menus[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SellHotGoodsActivity.class));
            }
        });
        menus[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same badge rule as new goods, keyed on newVoucherId. The coupon screen opens
                // with isCheck false and isPersonIn true.
                SharedPreferencesUtils.setParam(mContext, "newVoucherId", themeMenu.newVoucherId);
                ivNewCouponIcon.setVisibility(View.GONE);
                Intent intent = new Intent(mContext, CouponActivity.class);
                intent.putExtra("isCheck", false);
                intent.putExtra("isPersonIn", true);
                mContext.startActivity(intent);
            }
        });
        menus[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MyOrderActivity.class));
            }
        });
    }

    private void bindBrand(View itemView) {
        // Needs a non-empty brands.data. The grid gets a fresh adapter on every bind.
        boolean show = brands != null && brands.data != null && brands.data.size() > 0;
        showItem(itemView, show);
        if (show) {
            ((InnerGridView) itemView.findViewById(R.id.gvBrand)).setAdapter(new RecommendBrandAdapter(mContext, brands.data));
        }
    }

    private void bindHotType(View itemView) {
        // data, its types list and at least one type are all required. Otherwise the row collapses
        // and nothing below runs.
        boolean show = hotSellTypes != null && hotSellTypes.data != null && hotSellTypes.data.types != null
                && hotSellTypes.data.types.size() > 0;
        showItem(itemView, show);
        if (!show) {
            return;
        }
        try {
            // The gradient runs from backColor1 at the top to backColor2 at the bottom.
            // Color.parseColor throws on text it cannot parse, and the catch below absorbs that.
            GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor(hotSellTypes.data.backColor1), Color.parseColor(hotSellTypes.data.backColor2)});
            itemView.setBackground(background);
        } catch (Exception e) {
            // 颜色为空或格式不对时保留默认背景
            e.printStackTrace();
        }
        ((InnerGridView) itemView.findViewById(R.id.gvHotType)).setAdapter(new HotSellTypeAdapter(mContext, hotSellTypes.data.types, hotSellTypes));
    }

    private void bindThemeActive(View itemView) {
        // Unlike the other headers, this row keeps its height; only the image is shown or hidden.
        boolean show = themeActive != null && !TextUtils.isEmpty(themeActive.showPictureUrl);
        ImageView ivThemeActive = (ImageView) itemView.findViewById(R.id.ivThemeActive);
        ivThemeActive.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        SomeTools.newDisplayImg(themeActive.showPictureUrl, ivThemeActive);
        ivThemeActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jumpUrl is read at click time. When it is empty, tapping the image does nothing.
                if (TextUtils.isEmpty(themeActive.jumpUrl)) {
                    return;
                }
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", themeActive.jumpUrl);
                mContext.startActivity(intent);
            }
        });
    }

    private void bindGood(View itemView, final Good good) {
        // good is final so the click opens the detail of the good bound now; a rebind replaces the
        // listener for a recycled row.
        SomeTools.newDisplayImg(good.thumbnailUrl, (ImageView) itemView.findViewById(R.id.ivPic));
        ((TextView) itemView.findViewById(R.id.tvName)).setText(good.goodsName);
        ((TextView) itemView.findViewById(R.id.tvPrice)).setText(String.format("￥%s", SomeTools.doubleFormat(good.sellingPrice)));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                intent.putExtra("goodsId", good.goodsId);
                intent.putExtra("supplierId", good.supplierId);
                intent.putExtra("fromBanner", true);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 没有数据的头部不占高度
     */
    private void showItem(View itemView, boolean show) {
        // Expects layout params to exist, which inflating with the parent provides. Height 0
        // together with GONE keeps an empty header from leaving a gap in the list.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        itemView.setLayoutParams(params);
        itemView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 没有更多推荐商品
     */
    public void setBottom(boolean bottom) {
        // Only stores the flag; the caller must notify a change for the footer text to update.
        isBottom = bottom;
    }

    public void startBanner() {
        // Does nothing until the banner row has been bound with data, because bannerView is
        // created there.
        if (bannerView != null) {
            bannerView.startAutoScroll();
        }
    }

    public void stopBanner() {
        // Does nothing until the banner row has been bound with data.
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
    }

    /**
     * 刷新菜单（优惠券、新品的提示）
     */
    public void refreshCoupon(ThemeMenuBean.Data themeMenu) {
        this.themeMenu = themeMenu;
        // Position 1 is the menu header, so only that row rebinds and rereads the badge ids
        // against the stored ones.
        notifyItemChanged(1);
    }
}
