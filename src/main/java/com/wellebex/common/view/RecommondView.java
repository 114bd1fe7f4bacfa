/*
 * Shows a list of goods as a swipeable carousel of pages, each holding up to four goods, with one
 * indicator dot per page. setGood splits the goods into pages, inflates one view per page plus
 * extra copies of the last and first pages, hands them to a ViewPager adapter and registers a page
 * listener. When there is more than one page, the copies sit at both ends. The listener maps a
 * landing on either copy to the matching real page and jumps there without animation once
 * scrolling stops, which makes the carousel wrap around. Tapping a good opens
 * CommodityDetailActivity for it.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.shop.detail.CommodityDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommondView extends LinearLayout implements View.OnClickListener {
    /**
     * Page views in adapter order. After setGood with more than one page the list is [copy of
     * last, real pages..., copy of first], and the adapter reads this same list object.
     */
    private ArrayList<View> viewList = new ArrayList<View>();
    private DecoratorViewPager vp;
    private LinearLayout pointLl;

    private REPageradapter mPageradapter;
    private List<Good> mGoodList;
    private int viewNum;// 轮播页数，每页最多4个商品
    /**
     * Each holds a second, separately inflated view of the first or last page, because a view can
     * have only one parent and the real page views are already in viewList.
     */
    private ArrayList<View> viewListFirst = new ArrayList<View>();
    private ArrayList<View> viewListLast = new ArrayList<View>();
    /**
     * Adapter position of the first real page, just after the leading copy of the last page.
     */
    private static final int FIRST_ITEM_INDEX = 1;
    /**
     * Position the pager should rest on once the current swipe settles; onPageSelected sets it.
     */
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;
    /**
     * Number of adapter pages: viewNum plus two when the copies are added, otherwise viewNum.
     */
    private int viewLength;
    /*
     * 当前小点的位置索引
     */
    private int mCurrentIndex;
    /**
     * Set on every page selection and cleared by the idle callback, so the silent jump happens
     * once per settled swipe.
     */
    private boolean mIsChanged = false;
    public boolean isRunning;
    private Context mContext;

    public RecommondView(Context context) {
        this(context, null);
    }

    public RecommondView(Context mContext, @Nullable AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public RecommondView(Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.recommond_view_layout,
                this, true);
        vp = (DecoratorViewPager) view.findViewById(R.id.re_viewpager);
        vp.setNestedpParent((ViewGroup) vp.getParent());

        pointLl = (LinearLayout) view
                .findViewById(R.id.main_viewpager_pointgroup);
    }


    public void setGood(List<Good> mGoodList, boolean ifShowPoint) {
        viewList.clear();
        viewListFirst.clear();
        viewListLast.clear();
        this.mGoodList = mGoodList;
        // The page count rounds up: 9 goods give 2 + 1 = 3 pages, and 8 goods give 2. An empty
        // list gives zero pages and an adapter with no items.
        viewNum = mGoodList.size() % 4 == 0 ? mGoodList.size() / 4 : (mGoodList.size() / 4 + 1);
        for (int i = 0; i < viewNum; i++) {
            List<Good> mItemGood = new ArrayList<>();
            mItemGood.clear();

            // With more than four goods and a short last page (size 4i+1, 4i+2 or 4i+3), the page
            // is filled with the last four goods instead, repeating some from the page before.
            // With 9 goods, page 2 takes indices 5 to 8; with 6 goods, page 1 takes indices 2 to
            // 5. Only the last page can match, since such a size makes i equal viewNum - 1.
            if (mGoodList.size() > 4 && (i + 1) * 4 - 3 == mGoodList.size()) {
                mItemGood.add(mGoodList.get((i + 1) * 4 - 7));
                mItemGood.add(mGoodList.get((i + 1) * 4 - 6));
                mItemGood.add(mGoodList.get((i + 1) * 4 - 5));
                mItemGood.add(mGoodList.get((i + 1) * 4 - 4));
            } else if (mGoodList.size() > 4 && (i + 1) * 4 - 2 == mGoodList.size()) {
                mItemGood.add(mGoodList.get((i + 1) * 4 - 6));
                mItemGood.add(mGoodList.get((i + 1) * 4 - 5));
                mItemGood.add(mGoodList.get((i + 1) * 4 - 4));
                mItemGood.add(mGoodList.get((i + 1) * 4 - 3));
            } else if (mGoodList.size() > 4 && (i + 1) * 4 - 1 == mGoodList.size()) {
                mItemGood.add(mGoodList.get((i + 1) * 4 - 5));
                mItemGood.add(mGoodList.get((i + 1) * 4 - 4));
                mItemGood.add(mGoodList.get((i + 1) * 4 - 3));
                mItemGood.add(mGoodList.get((i + 1) * 4 - 2));
            } else {
                // Full pages, or a single page of at most four goods, take indices 4i up to 4i+3
                // and stop at the end of the list. Index 4i always exists because i < viewNum.
                mItemGood.add(mGoodList.get((i + 1) * 4 - 4));
                if ((i + 1) * 4 - 3 < this.mGoodList.size()) {
                    mItemGood.add(mGoodList.get((i + 1) * 4 - 3));
                }

                if ((i + 1) * 4 - 2 < this.mGoodList.size()) {
                    mItemGood.add(mGoodList.get((i + 1) * 4 - 2));
                }
                if ((i + 1) * 4 - 1 < this.mGoodList.size()) {
                    mItemGood.add(mGoodList.get((i + 1) * 4 - 1));
                }
            }

            // Every addItemView call inflates a fresh view, so the first and last copies below are
            // distinct objects from this one.
            viewList.add(addItemView(mItemGood));

            if (i == 0) {
                viewListFirst.add(addItemView(mItemGood));
            }
            if (viewNum - 1 == i) {
                viewListLast.add(addItemView(mItemGood));
            }
            // One dot per real page. The first dot starts disabled to match mCurrentIndex of 0,
            // and setCurrentDot later moves the disabled state.
            ImageView dot = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = BaseApplication.get().px2dip(mContext, 20.0F); // 右边的间距
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.selector_corner_recommend);
            if (i == 0) {
                // 首页默认第一个小点
                dot.setEnabled(false);
            }
            // Without dots pointLl stays empty, and setCurrentDot then returns early on its
            // child-count check.
            if (ifShowPoint) {
                pointLl.addView(dot);
            }
        }

        // Copies are added only for two or more pages, so a single page does not wrap and its dot
        // row is hidden below.
        if (viewNum > 1) {
            viewList.addAll(0, viewListLast);
            viewList.addAll(viewListFirst);
        }

        viewLength = viewList.size();
        mPageradapter = new REPageradapter(viewList);
        vp.setAdapter(mPageradapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // The jump waits for the idle state so the swipe animation into a copy finishes
                // first. The copy shows the same goods as its real page, so the switch is not
                // visible.
                if (arg0 == ViewPager.SCROLL_STATE_IDLE && mIsChanged == true) {
                    mIsChanged = false;
                    vp.setCurrentItem(mCurrentPagePosition, false);
                }

            }

            @Override
            public void onPageSelected(int arg0) {
                mIsChanged = true;
                // With 3 pages viewLength is 5: landing on 4 (copy of the first page) maps to 1,
                // landing on 0 (copy of the last page) maps to 3, and positions 1 to 3 stay as
                // they are.
                if (arg0 > viewLength - 2) {
                    mCurrentPagePosition = FIRST_ITEM_INDEX; // 最后一页时，跳转到第1页
                } else if (arg0 < FIRST_ITEM_INDEX) {
                    mCurrentPagePosition = viewLength - 2; // 第一页，跳转到最后一页
                } else {
                    mCurrentPagePosition = arg0;
                }

                // The dots follow the mapped real page, not the copy that was landed on.
                setCurrentDot(mCurrentPagePosition, pointLl);
            }
        });
        // Starts on the first real page without animation.
        vp.setCurrentItem(mCurrentPagePosition, false);// 默认从第1页开始

        if (viewNum > 1) {
            pointLl.setVisibility(VISIBLE);
        } else {
            pointLl.setVisibility(GONE);
        }

    }

    /**
     * Scrolls with the pager's default animation back to the first real page; onPageSelected then
     * updates the position and the dot.
     */
    public void setUpdate() {
        vp.setCurrentItem(FIRST_ITEM_INDEX);
    }

    /**
     * 轮播图图片数量可能动态变化，这里用viewlist作为adapter的数据源
     */
    private class REPageradapter extends PagerAdapter {
        /**
         * Receives the same list object as viewList, so the adapter serves prebuilt views and
         * inflates nothing itself.
         */
        private List<View> mViewList;

        public REPageradapter(List<View> viewlist) {
            mViewList = viewlist;
        }

        @Override
        public int getCount() {
            if (mViewList != null)
                return mViewList.size();
            else
                return 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so a plain identity check
            // matches a view to its key.
            return (arg0 == arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached here. It stays in mViewList and is added again when its
            // page comes back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Attaches the prebuilt view for this position and returns that same view as the page
            // key.
            container.addView(mViewList.get(position), 0);
            return mViewList.get(position);
        }

    }

    /**
     * Inflates one page with four slots and fills them from mItemGood in order. The list must hold
     * at least one good, since slot one is always read. Slots past the list size get no data, and
     * their click listener is set to null. Each listener captures mItemGood and opens
     * CommodityDetailActivity with that good's goodsId and supplierId, plus fromBanner set to
     * true.
     */
    private View addItemView(final List<Good> mItemGood) {
        // Inflated with no parent; the adapter attaches it later.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_page, null);

        ImageView ivGoodIcon1 = (ImageView) itemView.findViewById(R.id.iv_good_icon1);
        TextView tvGoodName1 = (TextView) itemView.findViewById(R.id.tv_good_name1);
        TextView tvGoodPrice1 = (TextView) itemView.findViewById(R.id.tv_good_price1);
        ImageView ivGoodIcon2 = (ImageView) itemView.findViewById(R.id.iv_good_icon2);
        TextView tvGoodName2 = (TextView) itemView.findViewById(R.id.tv_good_name2);
        TextView tvGoodPrice2 = (TextView) itemView.findViewById(R.id.tv_good_price2);
        ImageView ivGoodIcon3 = (ImageView) itemView.findViewById(R.id.iv_good_icon3);
        TextView tvGoodName3 = (TextView) itemView.findViewById(R.id.tv_good_name3);
        TextView tvGoodPrice3 = (TextView) itemView.findViewById(R.id.tv_good_price3);
        ImageView ivGoodIcon4 = (ImageView) itemView.findViewById(R.id.iv_good_icon4);
        TextView tvGoodName4 = (TextView) itemView.findViewById(R.id.tv_good_name4);
        TextView tvGoodPrice4 = (TextView) itemView.findViewById(R.id.tv_good_price4);

        LinearLayout llOne = (LinearLayout) itemView.findViewById(R.id.ll_one);
        LinearLayout llTwo = (LinearLayout) itemView.findViewById(R.id.ll_two);
        LinearLayout llThree = (LinearLayout) itemView.findViewById(R.id.ll_three);
        LinearLayout llFour = (LinearLayout) itemView.findViewById(R.id.ll_four);

        SomeTools.newDisplayImg(mItemGood.get(0).thumbnailUrl, ivGoodIcon1);
        tvGoodName1.setText(mItemGood.get(0).goodsName);
        // The price is shown as a yen sign followed by the value from SomeTools.doubleFormat.
        tvGoodPrice1.setText("￥" + SomeTools.doubleFormat(mItemGood.get(0).sellingPrice));
        if (mItemGood.size() >= 2) {
            SomeTools.newDisplayImg(mItemGood.get(1).thumbnailUrl, ivGoodIcon2);
            tvGoodName2.setText(mItemGood.get(1).goodsName);
            tvGoodPrice2.setText("￥" + SomeTools.doubleFormat(mItemGood.get(1).sellingPrice));
            llTwo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtra("goodsId", mItemGood.get(1).goodsId);
                    intent.putExtra("supplierId", mItemGood.get(1).supplierId);
                    intent.putExtra("fromBanner", true);
                    mContext.startActivity(intent);
                }
            });
        }else {
            llTwo.setOnClickListener(null);
        }

        if (mItemGood.size() >= 3) {
            SomeTools.newDisplayImg(mItemGood.get(2).thumbnailUrl, ivGoodIcon3);
            tvGoodName3.setText(mItemGood.get(2).goodsName);
            tvGoodPrice3.setText("￥" + SomeTools.doubleFormat(mItemGood.get(2).sellingPrice));
            llThree.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtra("goodsId", mItemGood.get(2).goodsId);
                    intent.putExtra("supplierId", mItemGood.get(2).supplierId);
                    intent.putExtra("fromBanner", true);
                    mContext.startActivity(intent);
                }
            });
        }else {
            llThree.setOnClickListener(null);
        }
        if (mItemGood.size() == 4) {
            SomeTools.newDisplayImg(mItemGood.get(3).thumbnailUrl, ivGoodIcon4);
            tvGoodName4.setText(mItemGood.get(3).goodsName);
            tvGoodPrice4.setText("￥" + SomeTools.doubleFormat(mItemGood.get(3).sellingPrice));
            llFour.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtra("goodsId", mItemGood.get(3).goodsId);
                    intent.putExtra("supplierId", mItemGood.get(3).supplierId);
                    intent.putExtra("fromBanner", true);
                    mContext.startActivity(intent);
                }
            });
        }else {
            llFour.setOnClickListener(null);
        }
        // Slot one needs no size check, since every page holds at least one good.
        llOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                intent.putExtra("goodsId", mItemGood.get(0).goodsId);
                intent.putExtra("supplierId", mItemGood.get(0).supplierId);
                intent.putExtra("fromBanner", true);
                mContext.startActivity(intent);
            }
        });

        return itemView;
    }

    /**
     * 设置当前的小点的位置
     */
    private void setCurrentDot(int position, LinearLayout pointLl) {
        // Adapter position p maps to dot p - 1. The method returns with no change when that index
        // is out of range, has no dot (for example when dots were not shown) or is already
        // current. Otherwise it disables the new dot and re-enables the old one; moving from
        // position 1 to 3 disables dot 2 and enables dot 0.
        if (position - 1 < 0 || position - 1 > viewLength - 1
                || position - 1 >= pointLl.getChildCount()
                || mCurrentIndex == (position - 1)) {
            return;
        }
        pointLl.getChildAt(position - 1).setEnabled(false);
        pointLl.getChildAt(mCurrentIndex).setEnabled(true);
        mCurrentIndex = position - 1;
    }

    @Override
    public void onClick(View v) {
    }


}
