/*
 * Drives an ExpandableListView of the shopping cart from the shared ShopCar singleton: each group
 * is a stall, and its children are that stall's goods followed by one footer row showing the
 * selected count, discount and pay button. Row listeners change ShopCar directly (check state,
 * quantities, deletion) and then call notifyDataSetChanged, which redraws every row from ShopCar
 * and re-expands all groups. Quantities change through the add and minus buttons or by typing,
 * where a per-row MyTextWatch writes the number and the isChange flag keeps bind-time text changes
 * from being read as input. Owners learn of changes through OnCheckListener and
 * OnPriceChangeListener.
 */
package com.wellebex.shop.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.StallInfo;
import com.wellebex.common.lib.tools.ActivitysManager;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.NewMsgDialog;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.StallDetailActivity;
import com.wellebex.shop.pay.BasePayActivity;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

import java.util.List;
import java.util.Locale;

/**
 * 购物车adapter
 */
public class ShopCarAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter uses two child view types, so the list recycles product rows and footer rows
     * separately; getChildType returns one of the two values below, and both must stay below
     * CHILD_TYPE_COUNT.
     */
    private final int CHILD_TYPE_COUNT = 2;
    private final int CHILD_TYPE_NORMAL = 0;
    private final int CHILD_TYPE_BOTTOM = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private ShopCar shopCar;
    private OnCheckListener mOnCheckListener;
    OnPriceChangeListener mListener;
    /**
     * Guard shared with MyTextWatch: set while getNormalChild binds a row and while the watcher
     * writes a quantity, so text changes made in those windows are not treated as user input.
     */
    private boolean isChange;
    /**
     * Scratch values for getGroupView, overwritten for each stall it binds: goodPrice is the
     * stall's normal-goods total from ShopCar, totalPrice its full total.
     */
    private double goodPrice;
    private double totalPrice;
    private ExpandableListView mLv;

    private boolean scrollState = false;

    /**
     * Position of the row whose quantity box was last touched; -1 until the first touch, so no row
     * matches before then.
     */
    private int mTouchItemPosition = -1;
    private int mTouchItemGroupPosition = -1;
    /**
     * Key under which each quantity EditText keeps its current MyTextWatch, so a recycled row can
     * detach the watcher bound for its previous position.
     */
    protected final int KEY_DATA = -978637;

    /**
     * shopCar is the shared ShopCar singleton, so changes made here are visible to anything else
     * reading it; listView is kept so notifyDataSetChanged can re-expand its groups.
     */
    public ShopCarAdapter(Context ctx, ExpandableListView listView) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        shopCar = ShopCar.getInstance();
        mLv = listView;
    }

    public void setScrollState(boolean scrollState) {
        this.scrollState = scrollState;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    @Override
    public int getGroupCount() {
        // A null stall list counts as an empty cart.
        return shopCar.getShopCarStalls() == null ? 0 : shopCar.getShopCarStalls().size();
    }

    /**
     * The last child of each group is the footer; e.g. a stall with 3 goods has 4 children, where
     * positions 0 to 2 are products and 3 is the footer.
     */
    public int getChildType(int groupPosition, int childPosition) {
        return childPosition < getChildrenCount(groupPosition) - 1 ? CHILD_TYPE_NORMAL
                : CHILD_TYPE_BOTTOM;
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_TYPE_COUNT;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Returns the stall's goods plus one footer row; if the goods list is null or holds no
        // groups at all, the stall shows no children, not even a footer.
        if (shopCar.getShopCarGoods() != null && shopCar.getShopCarGoods().size() > 0) {
            return shopCar.getShopCarGoods().get(groupPosition).size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {

        return shopCar.getCheckStalls().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // The footer position carries no Good, so callers get null there; product rows index
        // straight into the stall's goods list.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return null;
        } else {
            return shopCar.getShopCarGoods().get(groupPosition).get(childPosition);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Ids are all 0 and not stable, so the list relies on positions only.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // Binding reads the stall and its totals fresh from ShopCar each time, so after any
        // notifyDataSetChanged the header reflects current quantities and checks.
        final StallInfo.Stall stall = shopCar.getShopCarStalls().get(groupPosition);
        GroupHolder gh = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopcar_group_view, null);
            gh = new GroupHolder();
            gh.nameTv = (TextView) convertView.findViewById(R.id.tv_stall_name);
            gh.startPriceTv = (TextView) convertView.findViewById(R.id.start_price_tv);
            gh.couDanLl = convertView.findViewById(R.id.rlCoudan);
            gh.buyMoreTv = (TextView) convertView.findViewById(R.id.buy_more_tv);
            gh.rlGotoStall = (RelativeLayout) convertView.findViewById(R.id.rlGotoStall);
            gh.tvManjianBlue = (TextView) convertView.findViewById(R.id.tvManjianBlue);
            gh.tvManjianBlack = (TextView) convertView.findViewById(R.id.tvManjianBlack);
            gh.rlManjian = (RelativeLayout) convertView.findViewById(R.id.rlManjian);
            gh.top_line = convertView.findViewById(R.id.top_line);

            convertView.setTag(gh);
        } else {
            gh = (GroupHolder) convertView.getTag();
        }
        if (stall != null) {
            gh.nameTv.setText(stall.supplierName);
            goodPrice = shopCar.getNormalGoodTotalMoney(stall);
            totalPrice = shopCar.getTotalMoney(stall);
            // The minimum-order hint shows only while the normal-goods total is below the stall's
            // start price; e.g. startPrice 100 and goodPrice 70 display the missing 30.
            if (stall.startPrice <= goodPrice) {
                gh.couDanLl.setVisibility(View.GONE);
                gh.buyMoreTv.setVisibility(View.GONE);
            } else {
                gh.couDanLl.setVisibility(View.VISIBLE);
                gh.buyMoreTv.setVisibility(View.VISIBLE);
                gh.startPriceTv.setText(String.format("还差%s元起送",
                        SomeTools.doubleFormat(stall.startPrice - goodPrice)));
            }

            // Both the stall name area and the discount banner open StallDetailActivity with the
            // stall and the isshopcar flag.
            gh.rlGotoStall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StallDetailActivity.class);
                    intent.putExtra("isshopcar", true);
                    intent.putExtra("stalls", stall);
                    mContext.startActivity(intent);
                }
            });

            gh.rlManjian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StallDetailActivity.class);
                    intent.putExtra("isshopcar", true);
                    intent.putExtra("stalls", stall);
                    mContext.startActivity(intent);
                }
            });

            // Tier one is shown with the amount still needed while goodPrice is below its
            // condition and hidden once reached; if a second tier exists and totalPrice has
            // reached the first condition, the banner switches to tier two. E.g. tiers 100-10 and
            // 200-30 with both totals 120: tier one is reached and hidden, then 120 >= 100 shows
            // 满200减30 with 80 still needed.
            if ((stall.discountAmount > 0 && stall.discountCondition > 0)
                    || (stall.discountAmount2 > 0 && stall.discountCondition2 > 0)) {
                gh.rlManjian.setVisibility(View.VISIBLE);
                gh.tvManjianBlue.setText(String.format("满%s减%s", SomeTools.intFormat(stall.discountCondition),
                        SomeTools.intFormat(stall.discountAmount)));
                if (stall.discountCondition - goodPrice > 0) {
                    gh.tvManjianBlack.setText(String.format("再买￥%s可减￥%s",
                            SomeTools.doubleFormat(stall.discountCondition - goodPrice),
                            SomeTools.doubleFormat(stall.discountAmount)));
                } else {
                    gh.rlManjian.setVisibility(View.GONE);
                }

                // Checked after tier one, so when it applies it overwrites tier one's texts and
                // can make the banner visible again after tier one hid it.
                if (stall.discountAmount2 > 0 && stall.discountCondition2 > 0) {
                    if (totalPrice >= stall.discountCondition) {
                        gh.rlManjian.setVisibility(View.VISIBLE);
                        gh.tvManjianBlue.setText(String.format("满%s减%s", SomeTools.intFormat(stall.discountCondition2),
                                SomeTools.intFormat(stall.discountAmount2)));
                        if (stall.discountCondition2 - goodPrice > 0) {
                            gh.tvManjianBlack.setText(String.format("再买￥%s可减￥%s",
                                    SomeTools.doubleFormat(stall.discountCondition2 - goodPrice),
                                    SomeTools.doubleFormat(stall.discountAmount2)));
                        } else {
                            gh.rlManjian.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                gh.rlManjian.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {

        // Dispatch follows getChildType, so a recycled view handed in matches the layout that type
        // inflates.
        int type = getChildType(groupPosition, childPosition);
        if (type == CHILD_TYPE_NORMAL) {
            return getNormalChild(groupPosition, childPosition, isLastChild, convertView, parent);
        } else {
            return getBottomChild(groupPosition, childPosition, isLastChild, convertView, parent);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private View getNormalChild(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // getChildView routes only product positions here, so getChild returns a Good unless the
        // stored entry is null, in which case binding is skipped.
        final Good good = (Good) getChild(groupPosition, childPosition);
        ChildHolder ch = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopcar_child_view, null);
            ch = new ChildHolder();
            ch.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            ch.llYouhui = (LinearLayout) convertView.findViewById(R.id.llYouhui);
            ch.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            ch.picIv = (ImageView) convertView.findViewById(R.id.pic_iv);
            ch.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            ch.guigeTv = (TextView) convertView.findViewById(R.id.guige_tv);
            // 活动标签
            ch.tvManjianRed = (TextView) convertView.findViewById(R.id.tvManjianRed);
            ch.tvSpecialPriceLabel = (TextView) convertView.findViewById(R.id.tvSpecialPriceLabel);
            ch.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            ch.buyNumberEt = (EditText) convertView.findViewById(R.id.buy_number_et);
            ch.minusIv = (TextView) convertView.findViewById(R.id.minus_btn);
            ch.addIv = (TextView) convertView.findViewById(R.id.add_btn);
            ch.delIv = (ImageView) convertView.findViewById(R.id.del_iv);
            int[] positions = { groupPosition, childPosition };
            ch.buyNumberEt.setTag(positions);
            convertView.setTag(ch);
        } else {
            ch = (ChildHolder) convertView.getTag();
        }

        // The listener is replaced on every bind so it records this row's current positions; it
        // returns false so the EditText still handles the touch normally.
        ch.buyNumberEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTouchItemGroupPosition = groupPosition;
                mTouchItemPosition = childPosition;
                Log.d("TAG", "mTouchItemGroupPosition=" + mTouchItemGroupPosition + "mTouchItemPosition="
                        + mTouchItemPosition);
                return false;
            }
        });

        final ChildHolder finalHolder = ch;
        if (good != null) {
            // isChange stays true until the end of binding, so text events fired while the row is
            // filled are ignored by watchers.
            isChange = true;
            SomeTools.newDisplayImg(good.thumbnailUrl, ch.picIv);
            ch.nameTv.setText(good.goodsName);

            // The recycled EditText's old watcher is removed before setText so it cannot write
            // this row's count into the previous row's positions; a watcher for the current
            // positions is attached afterwards.
            MyTextWatch mWatcher = (MyTextWatch) ch.buyNumberEt.getTag(KEY_DATA);
            if (mWatcher != null) {
                ch.buyNumberEt.removeTextChangedListener(mWatcher);
            }
            ch.buyNumberEt.setText(String.valueOf(shopCar.getShopCarGoods().get(groupPosition).get(childPosition).buyNumber));

            // Places the cursor after the last digit.
            ch.buyNumberEt.setSelection(ch.buyNumberEt.getText().toString().trim().length());

            mWatcher = new MyTextWatch(ch.buyNumberEt, groupPosition, childPosition);
            ch.buyNumberEt.setTag(KEY_DATA, mWatcher);
            ch.buyNumberEt.addTextChangedListener(mWatcher);
            ch.guigeTv.setText(good.goodsSpec);
            ch.priceTv.setText(String.format("￥%s", SomeTools.doubleFormat(good.sellPrice)));

            // The red tag repeats the stall's discount tiers on each product: tier one by default,
            // tier two once the stall's full total reaches the second condition.
            StallInfo.Stall st = shopCar.getShopCarStalls().get(groupPosition);

            if (st != null) {
                double goodsTotalPrice = shopCar.getTotalMoney(st);

                if ((st.discountAmount > 0 && st.discountCondition > 0)
                        || (st.discountAmount2 > 0 && st.discountCondition2 > 0)) {
                    ch.tvManjianRed.setVisibility(View.VISIBLE);
                    ch.tvManjianRed.setText(String.format("满%s减%s", SomeTools.intFormat(st.discountCondition),
                            st.discountAmount));

                    if (st.discountAmount2 > 0 && st.discountCondition2 > 0) {
                        if (goodsTotalPrice >= st.discountCondition2)
                            ch.tvManjianRed
                                    .setText(String.format("满%s减%s", SomeTools.intFormat(st.discountCondition2),
                                            st.discountAmount2));
                    }
                } else {
                    ch.tvManjianRed.setVisibility(View.GONE);
                }
            }

            // The special-price label appears only when useOriginal is 1.
            ch.tvSpecialPriceLabel.setVisibility(good.useOriginal == 1 ? View.VISIBLE : View.GONE);

            // Parses the box text (empty or non-numeric text throws, is caught and changes
            // nothing), stops with a tip when a non-zero restrictNum is already reached, and caps
            // the count at 99. E.g. with limit 6, 5 becomes 6 and 6 shows the tip; without a limit
            // 99 stays 99. The good is then forced checked, the count written to ShopCar and
            // shown, and the list refreshed.
            ch.addIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String countString = finalHolder.buyNumberEt.getText().toString();

                    try {
                        int buyNumber = Integer.parseInt(countString);

                        Good good = (Good) getChild(groupPosition, childPosition);
                        int limitNum = good.restrictNum;
                        if (limitNum != 0 && buyNumber >= limitNum) {
                            SomeTools.showBuyLimitTip((Activity) mContext, limitNum);
                            return;
                        }

                        if (buyNumber < 99) {
                            buyNumber++;
                        }

                        if (buyNumber > 0)
                            // 确保已勾选
                            shopCar.checkGood(groupPosition, childPosition, true);
                        shopCar.getShopCarGoods().get(groupPosition).get(childPosition).buyNumber = buyNumber;
                        finalHolder.buyNumberEt.setText(String.valueOf(buyNumber));
                        notifyDataSetChanged();
                        // When SomeTools.returnTimes returns true for this goods id, a hint says
                        // quantities can be typed straight into the box.
                        if (SomeTools.returnTimes(mContext, ((Good) getChild(groupPosition, childPosition)).goodsId)) {
                            ToastUtils.showLongToast(mContext, "可在+ -框中直接输入采购数量哦");
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                }
            });
            // At 1 it only shows a toast and returns; above 1 it decrements, e.g. 3 becomes 2.
            // Reaching 1 forces the good checked, then the count is written back to ShopCar and
            // the list refreshed as with the add button.
            ch.minusIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String countString = finalHolder.buyNumberEt.getText().toString();
                    try {
                        int buyNumber = Integer.parseInt(countString);
                        if (buyNumber == 1) {
                            ToastUtils.showLongToast(mContext, "数量不能再少了");
                            return;
                        }
                        if (buyNumber > 1) {
                            buyNumber--;
                        }
                        if (buyNumber == 1)
                            // 确保已勾选
                            shopCar.checkGood(groupPosition, childPosition, true);
                        shopCar.getShopCarGoods().get(groupPosition).get(childPosition).buyNumber = buyNumber;
                        finalHolder.buyNumberEt.setText(String.valueOf(buyNumber));
                        notifyDataSetChanged();
                        if (SomeTools.returnTimes(mContext, ((Good) getChild(groupPosition, childPosition)).goodsId)) {
                            ToastUtils.showLongToast(mContext, "可在+ -框中直接输入采购数量哦");
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            });
            // A CheckBox toggles itself before this listener runs, so the first line restores the
            // pre-click state; checkGood then gets false if the good was checked and true if not,
            // leaving ShopCar to decide the state that the refresh redraws into the box.
            ch.mCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    finalHolder.mCheckBox.setChecked(!finalHolder.mCheckBox.isChecked());
                    if (finalHolder.mCheckBox.isChecked()) {
                        shopCar.checkGood(groupPosition, childPosition, false);
                    } else {
                        shopCar.checkGood(groupPosition, childPosition, true);
                    }
                    if (null != mOnCheckListener)
                        mOnCheckListener.onCheck();
                    notifyDataSetChanged();
                }
            });
            // The box mirrors isCheck from ShopCar, overriding whatever state the recycled view
            // had.
            if (shopCar.getShopCarGoods().get(groupPosition).get(childPosition).isCheck) {
                ch.mCheckBox.setChecked(true);
            } else {
                ch.mCheckBox.setChecked(false);
            }

            // Deletion waits for the dialog's right button; the left button does nothing. mContext
            // must be an Activity here, since it is cast to get the fragment manager, as it is for
            // the limit tips.
            ch.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    final NewMsgDialog dialog = NewMsgDialog.instance("温馨提示", "确定删除该商品？", "取消", "确认");
                    dialog.setOnActionListener(new NewMsgDialog.OnActionListener() {
                        @Override
                        public void onRight() {
                            shopCar.removeGoodFromCar(mContext, groupPosition, childPosition);
                            if (mListener != null) {
                                mListener.onChange();
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onLeft() {

                        }
                    });
                    dialog.show(((Activity) mContext).getFragmentManager(), "delete_good");
                }
            });

            // Refresh rebinds row views, so the row whose box was last touched takes focus back
            // with the cursor at the end, letting typing continue after each recalculation.
            if ((mTouchItemGroupPosition == groupPosition) && (mTouchItemPosition == childPosition)) {
                ch.buyNumberEt.setFocusable(true);
                ch.buyNumberEt.setFocusableInTouchMode(true);
                ch.buyNumberEt.requestFocus();
                ch.buyNumberEt.setSelection(ch.buyNumberEt.getText().length());
            }

            ch.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks ActivitysManager to pop CommodityDetailActivity before starting a new
                    // one for this good's supplierId and goodsId.
                    ActivitysManager.getInstance().popActivity(CommodityDetailActivity.class.getName());
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtra("supplierId", shopCar.getShopCarGoods().get(groupPosition).get(childPosition).supplierId);
                    intent.putExtra("goodsId", shopCar.getShopCarGoods().get(groupPosition).get(childPosition).goodsId);
                    mContext.startActivity(intent);
                }
            });
        }
        // Cleared for every row, including one with a null good, so watchers react again to user
        // typing.
        isChange = false;
        return convertView;
    }

    /**
     * View lookups for a stall header, stored as the convertView tag so recycled headers skip
     * findViewById.
     */
    static class GroupHolder {
        TextView nameTv;
        TextView tvManjianBlue, tvManjianBlack;
        RelativeLayout rlManjian, rlGotoStall;
        TextView startPriceTv, buyMoreTv;
        View couDanLl, top_line;
    }

    public void setOnPriceChangeListeern(OnPriceChangeListener listener) {
        mListener = listener;
    }

    /**
     * Cached views of a product row, stored as the row's tag.
     */
    static class ChildHolder {
        RelativeLayout rlRoot;// 整个
        LinearLayout llYouhui;// 优惠
        CheckBox mCheckBox;// 是否选中状态
        ImageView picIv;// 图片
        TextView nameTv;// 商品名称
        TextView guigeTv;// 商品规格
        TextView tvManjianRed;// 活动（满减）
        TextView tvSpecialPriceLabel;// 特价标签
        TextView priceTv;// 价格
        EditText buyNumberEt;// 采购数量
        TextView minusIv, addIv;// 减号，加号
        ImageView delIv;// 删除
    }

    /**
     * Cached views of the footer row, stored as its tag.
     */
    class ChilcBottomHolder {
        CheckBox groupCb;
        TextView priceTv;
        TextView discountTv;
        RelativeLayout rlDiscount;
        TextView payBtn;
        View line;
        TextView tvDiscount, tvDiscountSign;
    }

    private View getBottomChild(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChilcBottomHolder gh = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shop_car_child_bottom, null);
            gh = new ChilcBottomHolder();
            gh.groupCb = (CheckBox) convertView.findViewById(R.id.group_cb);
            // The box starts hidden in the footer layout, which MyShopCarAdapter shares without it.
            gh.groupCb.setVisibility(View.VISIBLE);
            gh.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            gh.discountTv = (TextView) convertView.findViewById(R.id.discount_tv);
            gh.line = convertView.findViewById(R.id.line);
            gh.rlDiscount = (RelativeLayout) convertView.findViewById(R.id.rl_discount);
            gh.payBtn = (TextView) convertView.findViewById(R.id.pay_btn);
            gh.tvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
            gh.tvDiscountSign = (TextView) convertView.findViewById(R.id.tv_discount_sign);
            convertView.setTag(gh);
        } else {
            gh = (ChilcBottomHolder) convertView.getTag();
        }

        final ChilcBottomHolder finalHolder = gh;
        // As with the product box, the first line undoes the automatic toggle, then checkAllGoods
        // gets false when all were checked and true otherwise. The pay button state set here is
        // recomputed from the start price when the refresh rebinds the footer.
        gh.groupCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                finalHolder.groupCb.setChecked(!finalHolder.groupCb.isChecked());
                if (finalHolder.groupCb.isChecked()) {
                    shopCar.checkAllGoods(groupPosition, false);
                    finalHolder.payBtn.setEnabled(false);
                } else {
                    shopCar.checkAllGoods(groupPosition, true);
                    finalHolder.payBtn.setEnabled(true);
                }
                if (null != mOnCheckListener)
                    mOnCheckListener.onCheck();
                notifyDataSetChanged();
            }
        });
        // Checked only when ShopCar reports every good in this stall checked.
        gh.groupCb.setChecked(shopCar.isAllCheck(groupPosition));
        StallInfo.Stall stall = shopCar.getShopCarStalls().get(groupPosition);

        if (stall != null) {
            // priceTmp (normal goods) decides the pay button; totalMoney (all goods) is what the
            // footer shows after discounts.
            double priceTmp = shopCar.getNormalGoodTotalMoney(stall);
            double totalMoney = shopCar.getTotalMoney(stall);
            gh.groupCb.setText(String.format(Locale.getDefault(), "已选（%d）", shopCar.getTotalCheckNumber(stall)));

            // Tier one subtracts its amount once totalMoney reaches its condition, else the row
            // hides. Tier two adds tier one's amount back, so when tier one was applied it
            // compares the undiscounted total, and if met replaces tier one. E.g. tiers 100-10 and
            // 200-30, total 250: tier one gives 240, tier two checks 250 >= 200 and gives 250 - 30
            // = 220.
            if ((stall.discountAmount > 0 && stall.discountCondition > 0)
                    || (stall.discountAmount2 > 0 && stall.discountCondition2 > 0)) {
                gh.rlDiscount.setVisibility(View.VISIBLE);
                gh.tvDiscount.setText(String.format("满%s减%s", SomeTools.intFormat(stall.discountCondition),
                        stall.discountAmount));
                if (totalMoney >= stall.discountCondition) {
                    gh.discountTv.setText(SomeTools.doubleFormat(stall.discountAmount));
                    totalMoney -= stall.discountAmount;
                    gh.tvDiscountSign.setVisibility(View.VISIBLE);
                } else {
                    gh.rlDiscount.setVisibility(View.GONE);
                }

                if (stall.discountAmount2 > 0 && stall.discountCondition2 > 0) {
                    if (totalMoney + stall.discountAmount >= stall.discountCondition2) {
                        gh.tvDiscount.setText(String.format("满%s减%s", SomeTools.intFormat(stall.discountCondition2),
                                stall.discountAmount2));
                        gh.discountTv.setText(SomeTools.doubleFormat(stall.discountAmount2));
                        totalMoney = totalMoney + stall.discountAmount - stall.discountAmount2;
                        gh.tvDiscountSign.setVisibility(View.VISIBLE);
                        gh.rlDiscount.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                gh.rlDiscount.setVisibility(View.GONE);
            }

            gh.priceTv.setText(SomeTools.doubleFormat(totalMoney));
            // Every footer bind stores its group in ShopCar, so after a refresh the position holds
            // whichever footer bound last; the pay click sets it again for its own group.
            ShopCar.getInstance().setPosition(groupPosition);
            // Pay is enabled only when the normal-goods total is non-zero and at least the start
            // price; e.g. startPrice 0 with nothing selected gives 0 and stays disabled.
            if (stall.startPrice <= priceTmp && priceTmp != 0) {
                gh.payBtn.setEnabled(true);
            } else {
                gh.payBtn.setEnabled(false);
            }

            gh.payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ShopCar.getInstance().setPosition(groupPosition);
                    // initCheckGoods runs for this group after the position is set and right
                    // before BasePayActivity starts.
                    ShopCar.getInstance().initCheckGoods(groupPosition);
                    mContext.startActivity(new Intent(mContext, BasePayActivity.class));
                }
            });
            // The price listener fires on every footer bind, so it runs once per displayed stall
            // per refresh, besides after deletions.
            if (mListener != null)
                mListener.onChange();
        }

        return convertView;
    }

    /**
     * Watcher for one quantity box; holds the positions of the row it was attached for and reads
     * the typed number in afterTextChanged.
     */
    private class MyTextWatch implements TextWatcher {
        private int groupPosition;
        private int itemPosition;
        private EditText mEditText;

        public MyTextWatch(EditText editText, int groupPosition, int itemPosition) {
            this.groupPosition = groupPosition;
            this.itemPosition = itemPosition;
            mEditText = editText;
        }

        public void updatePosition(int groupPosition, int itemPosition) {
            this.groupPosition = groupPosition;
            this.itemPosition = itemPosition;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Ignores empty text and changes made while isChange is set. Values 1 to 99 are
            // written to the Good from getChild and to the ShopCar entry, clipped to a non-zero
            // restrictNum with a tip; e.g. limit 10 and typing 15 stores 10. Values above 99 are
            // ignored; non-numbers throw and are caught.
            if (arg0.length() > 0 && !isChange) {
                try {
                    int num = Integer.parseInt(arg0.toString());
                    if (num > 0 && num <= 99) {
                        // Set before notifyDataSetChanged; binding clears it again at the end of
                        // getNormalChild.
                        isChange = true;

                        Good good = (Good) getChild(groupPosition, itemPosition);
                        if (good.restrictNum != 0 && num > good.restrictNum) {
                            good.buyNumber = good.restrictNum;
                            shopCar.getShopCarGoods().get(groupPosition).get(itemPosition).buyNumber = good.restrictNum;
                            SomeTools.showBuyLimitTip((Activity) mContext, good.restrictNum);
                        } else {
                            good.buyNumber = num;
                            shopCar.getShopCarGoods().get(groupPosition).get(itemPosition).buyNumber = num;
                        }

                        notifyDataSetChanged();
                    }
                    // Typing 0 puts 1 back in the box; that setText fires this watcher again, and
                    // since isChange is still clear on this path, the nested call stores 1.
                    if (num == 0) {
                        mEditText.setText("1");
                        ToastUtils.showLongToast(mContext, "数量不能再少了");
                    }

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
    }

    /**
     * Children are not selectable; product and footer rows react only through their own click
     * listeners.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    // 每次刷新后重新展开全部分组
    public void notifyDataSetChanged() {
        // Refreshes, then collapses and expands every group so all stalls stay expanded; every row
        // listener's refresh goes through this loop.
        super.notifyDataSetChanged();
        for (int i = 0; i < getGroupCount(); i++) {
            mLv.collapseGroup(i);
            mLv.expandGroup(i);
        }
    }

    /**
     * Fired after a product or select-all box changes ShopCar's check state, before the refresh.
     */
    public interface OnCheckListener {
        void onCheck();
    }

    /**
     * Fired after a deletion and on every footer bind.
     */
    public interface OnPriceChangeListener {
        void onChange();
    }
}
