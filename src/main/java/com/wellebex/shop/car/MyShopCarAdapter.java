/*
 * Binds the shopping cart to an ExpandableListView, with one group per supplier and, under it, one
 * row per good followed by a single summary row. The summary row holds the supplier's total,
 * discount, select-all and pay controls. The adapter edits flags and quantities on the shared Good
 * objects in mSupplierInfoList in place and asks MyShopCar for totals and check states. Quantity
 * and check changes go to the server first, and the local objects are updated from the reply. The
 * isDel flag switches every row between a buying layout and a delete-selection layout. Typed
 * quantities are committed when the soft keyboard hides or when focus moves to another touched
 * row, and every refresh goes through the overridden notifyDataSetChanged, which re-expands all
 * groups.
 */
package com.wellebex.shop.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.Good;
import com.wellebex.bean.ShopCarBean;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ActivitysManager;
import com.wellebex.common.lib.tools.SoftKeyBoardListener;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.tip.dialog.NewMsgDialog;
import com.wellebex.event.GoodsNumChangeEvent;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.StallDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * The Context must be an Activity, because dialogs, the fragment manager and each row's keyboard
 * listener all cast mContext to Activity.
 */
public class MyShopCarAdapter extends BaseExpandableListAdapter {

    /**
     * View type ids for the two child layouts. getChildType must return values in
     * 0..CHILD_TYPE_COUNT-1, so NORMAL is 0 and BOTTOM is 1 with a count of 2. This lets the list
     * recycle each layout only into rows of its own type.
     */
    private final int CHILD_TYPE_BOTTOM;
    private final int CHILD_TYPE_COUNT;
    private final int CHILD_TYPE_NORMAL;
    private String activityTitle;
    /**
     * True while getNormalChild is binding a row and once MyTextWatch starts handling input.
     * MyTextWatch.afterTextChanged does nothing while it is set, so setText calls made in code are
     * not treated as typed input.
     */
    private boolean isChange;
    private boolean isModify;
    public LoadingDialog loadingDialog;
    public onVerifyListener listener;
    private Context mContext;
    private MyShopCar myShopCar;
    private ExpandableListView mLv;
    private LayoutInflater mInflater;
    private boolean scrollState = false;
    private onDeleteCheckListener onDeleteCheckListener;
    OnGoodsDelListener mListener;
    /**
     * Delete-selection mode. When true, rows show delete marks backed by Good.isDeleteCheck
     * instead of the purchase check backed by Good.isGoodsCheck. Quantity controls, price
     * summaries and navigation are hidden.
     */
    private boolean isDel = false;
    /**
     * The mTouch fields hold the group and child of the quantity field touched most recently, and
     * the mLast fields hold the one touched before it; -1 means none yet. The keyboard-hide and
     * focus-loss handlers compare against these to decide which row commits its typed number.
     */
    private int mTouchItemPosition = -1;
    private int mTouchItemGroupPosition = -1;
    private int mLastTouchItemPosition = -1;
    private int mLastItemGroupPosition = -1;
    /**
     * Zero until a quantity field is touched, then 1 until the keyboard-hide handler commits a
     * parsed number. A touch while it is zero sets both position pairs to the same row.
     */
    private int touchNum = 0;
    protected final int KEY_DATA = -978637;

    public List<ShopCarBean.Data.SupplierInfoList> mSupplierInfoList;

    /**
     * Keeps the caller's list rather than a copy, so flags set here are seen by every other holder
     * of that list. Takes the shared MyShopCar instance, which every total and check-state
     * calculation below uses.
     */
    public MyShopCarAdapter(Context mContext, ExpandableListView mLv, List<ShopCarBean.Data.SupplierInfoList> mSupplierInfoList) {
        this.CHILD_TYPE_COUNT = 2;
        this.CHILD_TYPE_NORMAL = 0;
        this.CHILD_TYPE_BOTTOM = 1;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.myShopCar = MyShopCar.getInstance();
        this.mLv = mLv;
        this.mSupplierInfoList = mSupplierInfoList;
    }

    /**
     * Clears every good's delete mark before switching modes, so entering or leaving delete mode
     * always starts with nothing marked. Nothing is redrawn here; rows read isDel only when they
     * are next bound.
     */
    public void setEdit(boolean isEdit) {
        int groupCount = mSupplierInfoList.size();
        for (int i = 0; i < groupCount; i++) {
            int childCount = mSupplierInfoList.get(i).goodList.size();
            for (int j = 0; j < childCount; j++) {
                mSupplierInfoList.get(i).goodList.get(j).isDeleteCheck = false;
            }
        }
        isDel = isEdit;
    }

    public void setScrollState(boolean scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups.
        if (mSupplierInfoList == null) {
            return 0;
        } else {
            return mSupplierInfoList.size();
        }
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_TYPE_COUNT;
    }

    /**
     * The last position of a group is the summary row. Example: a supplier with 3 goods has 4
     * children; positions 0 to 2 are CHILD_TYPE_NORMAL and position 3 is CHILD_TYPE_BOTTOM.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (childPosition < getChildrenCount(groupPosition) - 1) {
            return CHILD_TYPE_NORMAL;
        }
        return CHILD_TYPE_BOTTOM;
    }

    /**
     * Adds one slot for the summary row, but only when the supplier has goods. A supplier with a
     * null or empty list gets no children at all, not even the summary row.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (mSupplierInfoList.get(groupPosition).goodList == null || mSupplierInfoList.get(groupPosition).goodList.size() <= 0) {
            return 0;
        } else {
            return mSupplierInfoList.get(groupPosition).goodList.size() + 1;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSupplierInfoList.get(groupPosition);
    }

    /**
     * Returns null for the summary slot, since no Good stands behind it; getNormalChild only asks
     * for positions before it.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return null;
        } else {
            return mSupplierInfoList.get(groupPosition).goodList.get(childPosition);
        }
    }

    /**
     * Every id is 0. This works because hasStableIds returns false, so the list does not use ids
     * to track rows.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Rows are not selectable as list items; each clickable part of a row has its own click
     * listener instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the supplier header's views in the inflated view's tag, so a recycled header skips
     * the findViewById lookups.
     */
    static class GroupHolder {
        TextView buyMoreTv;
        View couDanLl;
        TextView nameTv;
        RelativeLayout rlGotoStall;
        RelativeLayout rlManjian;
        TextView startPriceTv;
        View top_line;
        ImageView tvGroupCheck;
        TextView tvManjianBlack;
        TextView tvManjianBlue;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder finalHolder;
        final ShopCarBean.Data.SupplierInfoList supplierInfoList = mSupplierInfoList.get(groupPosition);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopcar_group_view, null);
            finalHolder = new GroupHolder();
            finalHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_stall_name);
            finalHolder.startPriceTv = (TextView) convertView.findViewById(R.id.start_price_tv);
            finalHolder.couDanLl = convertView.findViewById(R.id.rlCoudan);
            finalHolder.buyMoreTv = (TextView) convertView.findViewById(R.id.buy_more_tv);
            finalHolder.rlGotoStall = (RelativeLayout) convertView.findViewById(R.id.rlGotoStall);
            finalHolder.tvManjianBlue = (TextView) convertView.findViewById(R.id.tvManjianBlue);
            finalHolder.tvManjianBlack = (TextView) convertView.findViewById(R.id.tvManjianBlack);
            finalHolder.rlManjian = (RelativeLayout) convertView.findViewById(R.id.rlManjian);
            finalHolder.top_line = convertView.findViewById(R.id.top_line);
            finalHolder.tvGroupCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (GroupHolder) convertView.getTag();
        }
        if (supplierInfoList != null) {
            finalHolder.nameTv.setText(supplierInfoList.supplierName);
            // In delete mode the trailing arrow drawable is dropped (0 means no drawable) and the
            // group check mark is shown instead.
            finalHolder.nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dianpu33, 0, isDel ? 0 : R.drawable.ic_gray_go_store, 0);
            finalHolder.tvGroupCheck.setVisibility(isDel ? View.VISIBLE : View.GONE);
            // oldMoney drives the tier (Manjian) hint and newMoney drives the minimum-order hint;
            // MyShopCar computes both from this supplier's goods.
            double oldMoney = myShopCar.getNormalGoodTotalMoney(supplierInfoList.goodList);
            double newMoney = myShopCar.getTotalMoney(supplierInfoList.goodList);
            // The shortfall banner appears only outside delete mode and only while newMoney is
            // below startPrice. Example: startPrice 100 and newMoney 70 show the text with 30,
            // formatted by SomeTools.doubleFormat; at newMoney 100 the banner is hidden.
            if (isDel || supplierInfoList.startPrice <= newMoney) {
                finalHolder.couDanLl.setVisibility(View.GONE);
                finalHolder.buyMoreTv.setVisibility(View.GONE);
            } else {
                finalHolder.couDanLl.setVisibility(View.VISIBLE);
                finalHolder.buyMoreTv.setVisibility(View.VISIBLE);
                finalHolder.startPriceTv.setText(String.format("还差%s元起送", SomeTools.doubleFormat(supplierInfoList.startPrice - newMoney)));
            }
            // The listener is reattached on every bind, so it captures this position's supplier
            // even when the header view was recycled from another group. Outside delete mode the
            // header opens the supplier's StallDetailActivity. In delete mode it toggles the group
            // mark, sets or clears the marks on all that supplier's goods through checkSupplier,
            // notifies the delete listener and redraws.
            finalHolder.rlGotoStall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isDel) {// 跳转到店铺详情
                        Intent intent = new Intent(mContext, StallDetailActivity.class);
                        intent.putExtra("isshopcar", true);
                        intent.putExtra("supplierId", supplierInfoList.supplierId);
                        mContext.startActivity(intent);
                    } else {
                        finalHolder.tvGroupCheck.setSelected(!finalHolder.tvGroupCheck.isSelected());
                        checkSupplier(finalHolder.tvGroupCheck.isSelected(), supplierInfoList.supplierId);
                        if (onDeleteCheckListener != null) {
                            onDeleteCheckListener.onCheck();
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            // The mark drawn here comes from MyShopCar.isGroupGoodsCheck over the supplier's
            // goods. After the click handler's notifyDataSetChanged, it shows that result rather
            // than the toggle alone.
            finalHolder.tvGroupCheck.setSelected(myShopCar.isGroupGoodsCheck(supplierInfoList.goodList));
            finalHolder.rlManjian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到店铺详情
                    Intent intent = new Intent(mContext, StallDetailActivity.class);
                    intent.putExtra("isshopcar", true);
                    intent.putExtra("supplierId", supplierInfoList.supplierId);
                    mContext.startActivity(intent);
                }
            });
            // Shows the first tier, in list order, whose conditionAmount is still above oldMoney,
            // with how much more to buy and the discount it would give. If the loop reaches the
            // last tier without finding one, the banner is hidden. Example: with tiers of 100 and
            // 200 and oldMoney 150, the first tier is skipped and the second is shown with 50 to
            // go; at oldMoney 250 neither tier qualifies and the banner hides.
            if (!isDel && supplierInfoList.supplierActivityList != null && supplierInfoList.supplierActivityList.size() > 0) {
                int size = supplierInfoList.supplierActivityList.size();
                for (int i = 0; i < size; i++) {
                    if (oldMoney < supplierInfoList.supplierActivityList.get(i).conditionAmount) {
                        finalHolder.rlManjian.setVisibility(View.VISIBLE);
                        finalHolder.tvManjianBlue.setText(supplierInfoList.supplierActivityList.get(i).activityTile);
                        finalHolder.tvManjianBlack.setText(String.format("再买￥%s可减￥%s", SomeTools.doubleFormat(supplierInfoList.supplierActivityList.get(i).conditionAmount - oldMoney), SomeTools.doubleFormat(supplierInfoList.supplierActivityList.get(i).discountAmount)));
                        break;
                    }
                    if (i == supplierInfoList.supplierActivityList.size() - 1) {
                        finalHolder.rlManjian.setVisibility(View.GONE);
                    }
                }
            } else {
                finalHolder.rlManjian.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        if (type == CHILD_TYPE_NORMAL) {
            return getNormalChild(groupPosition, childPosition, isLastChild, convertView, parent);
        } else {
            return getBottomChild(groupPosition, childPosition, isLastChild, convertView, parent);
        }
    }

    /**
     * Binds one good row. Views and the per-row SoftKeyBoardListener are created once per inflated
     * view. All listeners are replaced on every bind so they capture the current positions and
     * Good, because recycled views move between rows.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View getNormalChild(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        final View view;
        final Good good = (Good) getChild(groupPosition, childPosition);
        ChildHolder childHolder;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_shopcar_child_view, null);
            childHolder = new ChildHolder();
            childHolder.rlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
            childHolder.llYouhui = (LinearLayout) view.findViewById(R.id.llYouhui);
            childHolder.llCheck = (LinearLayout) view.findViewById(R.id.llCheck);
            childHolder.ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
            childHolder.picIv = (ImageView) view.findViewById(R.id.pic_iv);
            childHolder.nameTv = (TextView) view.findViewById(R.id.name_tv);
            childHolder.guigeTv = (TextView) view.findViewById(R.id.guige_tv);
            childHolder.tvManjianRed = (TextView) view.findViewById(R.id.tvManjianRed);
            childHolder.tvSpecialPriceLabel = (TextView) view.findViewById(R.id.tvSpecialPriceLabel);
            childHolder.priceTv = (TextView) view.findViewById(R.id.price_tv);
            childHolder.tvDecline = (TextView) view.findViewById(R.id.tvDecline);
            childHolder.tvNotEnough = (TextView) view.findViewById(R.id.tvNotEnough);
            childHolder.buyNumberEt = (EditText) view.findViewById(R.id.buy_number_et);
            childHolder.minusIv = (TextView) view.findViewById(R.id.minus_btn);
            childHolder.addIv = (TextView) view.findViewById(R.id.add_btn);
            childHolder.delIv = (ImageView) view.findViewById(R.id.del_iv);
            childHolder.llAddMinus = (LinearLayout) view.findViewById(R.id.ll_add_minus);
            // Each inflated row gets its own keyboard listener, built on the adapter's Activity;
            // its callback is set again on every bind below.
            childHolder.softKeyBoardListener = new SoftKeyBoardListener((Activity) mContext);
            int[] data = new int[2];
            data[0] = groupPosition;
            data[1] = childPosition;
            childHolder.buyNumberEt.setTag(data);
            view.setTag(childHolder);
        } else {
            view = convertView;
            childHolder = (ChildHolder) convertView.getTag();
        }
        final ChildHolder holder = childHolder;
        // Records which quantity field the user pressed. On the first press both pairs point at
        // that field; each later press moves the current pair into the last pair. Example:
        // touching (0,1) and then (1,0) leaves last=(0,1) and current=(1,0), which the focus-loss
        // handler uses to commit (0,1). Returning false lets the EditText still take focus and
        // place the cursor.
        holder.buyNumberEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchNum == 0) {
                        mLastItemGroupPosition = groupPosition;
                        mLastTouchItemPosition = childPosition;
                        mTouchItemGroupPosition = groupPosition;
                        mTouchItemPosition = childPosition;
                        touchNum++;
                    } else {
                        mLastItemGroupPosition = mTouchItemGroupPosition;
                        mLastTouchItemPosition = mTouchItemPosition;
                        mTouchItemGroupPosition = groupPosition;
                        mTouchItemPosition = childPosition;
                    }
                }
                return false;
            }
        });
        if (good != null) {
            // Marks binding in progress so the setText calls below are not taken as typed input;
            // it is reset to false at the end of this method.
            isChange = true;
            SomeTools.newDisplayImg(good.thumbnailUrl, holder.picIv);
            holder.nameTv.setText(good.goodsName);
            holder.buyNumberEt.setText(String.valueOf(good.goodsNum));
            // Puts the cursor after the number so that typing appends to it.
            holder.buyNumberEt.setSelection(holder.buyNumberEt.getText().toString().trim().length());
            holder.guigeTv.setText(good.goodsSpec);
            holder.priceTv.setText(String.format("￥%s", SomeTools.doubleFormat(good.newSellPrice)));
            ShopCarBean.Data.SupplierInfoList supplierActivity = mSupplierInfoList.get(groupPosition);
            if (supplierActivity != null) {
                double oldMoney = myShopCar.getNormalGoodTotalMoney(supplierActivity.goodList);
                // Row tier label. It is hidden for goods with a nonzero isFlow and for suppliers
                // without tiers. Otherwise it walks the tiers from last to first, shows the first
                // one whose conditionAmount oldMoney has reached, and falls back to the title at
                // index 0. Example: tiers 100 and 200 with oldMoney 150 show the first tier's
                // title, and oldMoney 250 shows the second's.
                if (good.isFlow != 0 || supplierActivity.supplierActivityList == null || supplierActivity.supplierActivityList.size() <= 0) {
                    holder.tvManjianRed.setVisibility(View.GONE);
                } else {
                    holder.tvManjianRed.setVisibility(View.VISIBLE);
                    for (int i = supplierActivity.supplierActivityList.size() - 1; i >= 0; i--) {
                        if (oldMoney >= supplierActivity.supplierActivityList.get(i).conditionAmount) {
                            holder.tvManjianRed.setText(supplierActivity.supplierActivityList.get(i).activityTile);
                            break;
                        } else if (i == 0) {
                            holder.tvManjianRed.setText(supplierActivity.supplierActivityList.get(0).activityTile);
                        }
                    }
                }
            }
            holder.tvSpecialPriceLabel.setVisibility(good.useOriginal == 1 ? View.VISIBLE : View.GONE);
            // Asks the server to add one unit and, on status 200, applies the server's quantity,
            // stock and price. The local number is not changed before the reply arrives. The
            // first-tap tip check runs as soon as the request is sent, not when it answers.
            holder.addIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    HttpTool.postShopCarAdd(good.goodsId, 1, 0, 0, 1, new HttpGetListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onResponse(String msg) {
                            hideLoadingDialog();
                            ShopCarNumBean shopCarNumBean = HttpTool.parseJson(msg, ShopCarNumBean.class);
                            // Any other status leaves the row unchanged and shows no message.
                            if (shopCarNumBean.status == 200) {
                                goodNumOperate(good, shopCarNumBean);
                            }
                        }
                    });
                    //判断是否是第一点击商品+-号
                    if (SomeTools.returnTimes(mContext, good.goodsId)) {
                        ToastUtils.showLongToast(mContext, "可在+ -框中直接输入采购数量哦");
                    }
                }
            });
            holder.minusIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String numStr = holder.buyNumberEt.getText().toString();
                        int num = Integer.parseInt(numStr);
                        // A quantity of 1 is the floor: no request is sent and a toast is shown
                        // instead. Empty or non-numeric text makes parseInt throw
                        // NumberFormatException, which the RuntimeException catch absorbs, so
                        // nothing is sent.
                        if (num == 1) {
                            ToastUtils.showLongToast(mContext, "数量不能再少了");
                        } else {
                            showLoadingDialog();
                            HttpTool.postShopCarAdd(good.goodsId, -1, 0, 0, 1, new HttpGetListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onResponse(String msg) {
                                    hideLoadingDialog();
                                    ShopCarNumBean shopCarNumBean = HttpTool.parseJson(msg, ShopCarNumBean.class);
                                    // Applies the reply the way goodNumOperate does, but shows
                                    // neither the restrict-number tip nor the stock tip.
                                    if (shopCarNumBean.status == 200) {
                                        good.goodsNum = shopCarNumBean.data.goodsInfoList.get(0).goodsNum;
                                        good.goodsStock = shopCarNumBean.data.goodsInfoList.get(0).goodsStock;
                                        // 更新商品单价
                                        good.newSellPrice = shopCarNumBean.data.goodsInfoList.get(0).sellPrice;
                                        notifyDataSetChanged();
                                        postGoodsNumChangeEvent(shopCarNumBean);
                                    }
                                }
                            });
                            //判断是否是第一点击商品+-号
                            if (SomeTools.returnTimes(mContext, good.goodsId)) {
                                ToastUtils.showLongToast(mContext, "可在+ -框中直接输入采购数量哦");
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Outside delete mode, the purchase check is changed on the server first. The request
            // carries the opposite of the current isGoodsCheck and the cart row id good.id, and
            // only a status 200 reply flips the mark and the local flag. In delete mode the change
            // is local only, on isDeleteCheck, followed by the delete listener callback.
            holder.llCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isDel) {// 非删除模式
                        showLoadingDialog();
                        Map<String, String> params = new HashMap<String, String>();
                        // The user id is read from BaseApplication's login data, so a logged-in
                        // user is needed here.
                        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
                        params.put("shoppingCartId", String.valueOf(good.id));
                        params.put("isGoodsCheck", String.valueOf(good.isGoodsCheck == 1 ? 0 : 1)); // 其中一个check按钮的状态改变了，对应的商品check状态也要改变
                        Map<String, String> param = new HashMap<String, String>();
                        // The fields are serialized to one JSON string and sent under the single
                        // form key params.
                        param.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
                        HttpTool.postOne("https://shop.example/app/shoppingCart/good/check.htm", new HttpGetListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hideLoadingDialog();
                                SomeTools.noNetorErrorToast(mContext);
                            }

                            @Override
                            public void onResponse(String result) {
                                hideLoadingDialog();
                                BaseBean baseBean = HttpTool.parseJson(result, BaseBean.class);
                                if (baseBean.status == 200) {
                                    holder.ivCheck.setSelected(!holder.ivCheck.isSelected());
                                    good.isGoodsCheck = holder.ivCheck.isSelected() ? 1 : 0;
                                    notifyDataSetChanged();
                                }
                            }
                        }, param);
                    } else {// 删除模式
                        holder.ivCheck.setSelected(!holder.ivCheck.isSelected());
                        good.isDeleteCheck = holder.ivCheck.isSelected();
                        if (onDeleteCheckListener != null) {
                            onDeleteCheckListener.onCheck();
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            // The same ImageView shows a different flag in each mode, so it is reset from the Good
            // on every bind.
            if (!isDel) {
                holder.ivCheck.setSelected(good.isGoodsCheck == 1);
            } else {
                holder.ivCheck.setSelected(good.isDeleteCheck);
            }
            holder.delIv.setVisibility(isDel ? View.GONE : View.VISIBLE);
            // Asks for confirmation first. Only the right-hand button hands the cart row id
            // good.id, not goodsId, to OnGoodsDelListener, which does the removal; the left button
            // does nothing.
            holder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final NewMsgDialog dialog = NewMsgDialog.instance("温馨提示", "确定删除该商品？", "取消", "确定");
                    dialog.setOnActionListener(new NewMsgDialog.OnActionListener() {
                        @Override
                        public void onLeft() {
                        }

                        @Override
                        public void onRight() {
                            if (mListener != null) {
                                mListener.delete(good.id);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    // Casts the context to Activity to reach its FragmentManager and shows the
                    // dialog under the tag delete_good.
                    dialog.show(((Activity) mContext).getFragmentManager(), "delete_good");
                }
            });
            // Gives focus back to the row being typed in. notifyDataSetChanged collapses and
            // re-expands every group and rebinds the rows, so the field being edited is focused
            // again on whichever view now shows that row.
            if (mTouchItemGroupPosition == groupPosition && mTouchItemPosition == childPosition) {
                holder.buyNumberEt.setFocusable(true);
                holder.buyNumberEt.setFocusableInTouchMode(true);
                holder.buyNumberEt.requestFocus();
                holder.buyNumberEt.setSelection(holder.buyNumberEt.getText().length());
            }
            // Outside delete mode, opens the good's detail screen with the supplier, the good and
            // both positions. Before that, it pops any CommodityDetailActivity that
            // ActivitysManager already tracks. In delete mode, a tap anywhere on the row toggles
            // the delete mark, just like the check area.
            holder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isDel) {// 跳转到商品详情界面
                        ActivitysManager.getInstance().popActivity(CommodityDetailActivity.class.getName());
                        Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                        intent.putExtra("supplierId", mSupplierInfoList.get(groupPosition).supplierId);
                        intent.putExtra("goodsId", mSupplierInfoList.get(groupPosition).goodList.get(childPosition).goodsId);
                        intent.putExtra("groupPosition", groupPosition);
                        intent.putExtra("itemPosition", childPosition);
                        intent.putExtra("fromWhere", 2);
                        mContext.startActivity(intent);
                    } else {
                        holder.ivCheck.setSelected(!holder.ivCheck.isSelected());
                        good.isDeleteCheck = holder.ivCheck.isSelected();
                        if (onDeleteCheckListener != null) {
                            onDeleteCheckListener.onCheck();
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            // Commits the typed quantity when the keyboard hides. Every bound row has such a
            // listener, so each one checks that a touch is pending and that it is the current
            // touched row; only that row parses and sends. touchNum returns to 0 only after a
            // number parses, so empty or non-numeric text keeps the touch pending and sends
            // nothing.
            holder.softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {

                }

                @Override
                public void keyBoardHide(int height) {
                    if (touchNum != 0) {
                        if (mTouchItemGroupPosition == groupPosition && mTouchItemPosition == childPosition) {
                            if (!TextUtils.isEmpty(holder.buyNumberEt.getText().toString())) {
                                int typedNum;
                                try {
                                    typedNum = Integer.parseInt(holder.buyNumberEt.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                touchNum = 0;
                                showLoadingDialog();
                                // Sends the typed number with the third argument set to 1, where
                                // the plus and minus buttons send a step of 1 or -1 with 0 there.
                                // The reply goes through goodNumOperate, so the server's quantity
                                // replaces the typed one.
                                HttpTool.postShopCarAdd(good.goodsId, typedNum, 1, 0, 1, new HttpGetListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        hideLoadingDialog();
                                    }

                                    @Override
                                    public void onResponse(String msg) {
                                        hideLoadingDialog();
                                        ShopCarNumBean shopCarNumBean = HttpTool.parseJson(msg, ShopCarNumBean.class);
                                        if (shopCarNumBean.status == 200) {
                                            goodNumOperate(good, shopCarNumBean);
                                        }
                                        Log.d("TAG", "onResponse。。d");
                                    }
                                });
                            }
                        }
                    }
                }
            });
            // Commits a typed quantity when the user moves from one quantity field to another
            // without closing the keyboard. The field losing focus must be the last-touched row,
            // and the current touched row must differ from it. On success the last pair is set to
            // the current pair, so the same row is not committed again on a later focus loss.
            holder.buyNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (groupPosition == mLastItemGroupPosition && childPosition == mLastTouchItemPosition) {
                            if (mLastItemGroupPosition != mTouchItemGroupPosition || mLastTouchItemPosition != mTouchItemPosition) {
                                if (!TextUtils.isEmpty(holder.buyNumberEt.getText().toString())) {
                                    int typedNum;
                                    try {
                                        typedNum = Integer.parseInt(holder.buyNumberEt.getText().toString());
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    showLoadingDialog();
                                    HttpTool.postShopCarAdd(good.goodsId, typedNum, 1, 0, 1, new HttpGetListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            hideLoadingDialog();
                                        }

                                        @Override
                                        public void onResponse(String msg) {
                                            hideLoadingDialog();
                                            ShopCarNumBean shopCarNumBean = HttpTool.parseJson(msg, ShopCarNumBean.class);
                                            if (shopCarNumBean.status == 200) {
                                                mLastItemGroupPosition = mTouchItemGroupPosition;
                                                mLastTouchItemPosition = mTouchItemPosition;
                                                goodNumOperate(good, shopCarNumBean);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
            // Shows how much the price has fallen since the good was added, when sellPrice is
            // above newSellPrice. Example: sellPrice 12.5 and newSellPrice 10 show 2.5; an equal
            // or higher current price hides the label.
            if (good.sellPrice - good.newSellPrice > 0) {
                holder.tvDecline.setText(String.format("比加入时下降%s元", SomeTools.doubleFormat(good.sellPrice - good.newSellPrice)));
                holder.tvDecline.setVisibility(View.VISIBLE);
            } else {
                holder.tvDecline.setVisibility(View.GONE);
            }
            // Warns when the cart quantity is above the stock the server last reported.
            holder.tvNotEnough.setVisibility(good.goodsStock < good.goodsNum ? View.VISIBLE : View.GONE);
        }
        // Runs even when good is null, so the layout for the current mode is always reset on
        // recycled rows.
        holder.llAddMinus.setVisibility(isDel ? View.GONE : View.VISIBLE);
        if (isDel) {
            holder.rlRoot.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_bottom_10r));
        } else {
            holder.rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.whites));
        }
        // Binding is finished, and MyTextWatch.afterTextChanged may act again.
        isChange = false;
        return view;
    }

    public void setOnGoodsDelListener(OnGoodsDelListener listener) {
        this.mListener = listener;
    }

    /**
     * View cache for the supplier summary row, kept in the row's tag like the other holders.
     */
    class ChilcBottomHolder {
        TextView discountTv;
        ImageView ivCheckAll;
        View line;
        LinearLayout llCheckAll;
        TextView payBtn;
        TextView priceTv;
        RelativeLayout rlBottom;
        RelativeLayout rlDiscount;
        TextView tvBottomCheckAll;
        TextView tvDiscount;
        TextView tvDiscountSign;
    }

    /**
     * Binds the summary row shown after a supplier's goods: select-all, the selected count, the
     * tier discount, the payable total and the pay button. Most of the binding is skipped in
     * delete mode, where the row and its line are hidden.
     */
    private View getBottomChild(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final View view;
        ChilcBottomHolder holder;
        final ShopCarBean.Data.SupplierInfoList supplierInfoList = mSupplierInfoList.get(groupPosition);
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_shop_car_child_bottom, null);
            holder = new ChilcBottomHolder();
            holder.rlBottom = (RelativeLayout) view.findViewById(R.id.rlBottom);
            holder.priceTv = (TextView) view.findViewById(R.id.price_tv);
            holder.discountTv = (TextView) view.findViewById(R.id.discount_tv);
            holder.line = view.findViewById(R.id.line);
            holder.rlDiscount = (RelativeLayout) view.findViewById(R.id.rl_discount);
            holder.payBtn = (TextView) view.findViewById(R.id.pay_btn);
            holder.ivCheckAll = (ImageView) view.findViewById(R.id.ivCheckAll);
            holder.tvBottomCheckAll = (TextView) view.findViewById(R.id.tvBottomCheckAll);
            holder.llCheckAll = (LinearLayout) view.findViewById(R.id.llCheckAll);
            holder.tvDiscount = (TextView) view.findViewById(R.id.tv_discount);
            holder.tvDiscountSign = (TextView) view.findViewById(R.id.tv_discount_sign);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChilcBottomHolder) view.getTag();
        }
        final ChilcBottomHolder finalHolder = holder;
        // Sends the opposite of the current select-all state for the whole supplier. Only on
        // status 200 does it flip the mark, apply it to every good through MyShopCar.checkAllGoods
        // and redraw. The handler is attached even in delete mode, where the row itself is hidden.
        finalHolder.llCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
                params.put("supplierId", String.valueOf(supplierInfoList.supplierId));
                params.put("isCheck", String.valueOf(finalHolder.ivCheckAll.isSelected() ? 0 : 1));
                Map<String, String> param = new HashMap<String, String>();
                param.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
                HttpTool.postOne("https://shop.example/app/shoppingCart/good/allCheck.htm", new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(mContext);
                    }

                    @Override
                    public void onResponse(String result) {
                        hideLoadingDialog();
                        BaseBean baseBean = HttpTool.parseJson(result, BaseBean.class);
                        if (baseBean.status == 200) {
                            finalHolder.ivCheckAll.setSelected(!finalHolder.ivCheckAll.isSelected());
                            myShopCar.checkAllGoods(supplierInfoList.goodList, finalHolder.ivCheckAll.isSelected()); // check or uncheck all goods of this supplier
                            notifyDataSetChanged();
                        }
                    }
                }, param);
            }
        });
        // Skipped in delete mode and when the supplier entry is null.
        if (supplierInfoList != null && !isDel) {
            holder.ivCheckAll.setSelected(myShopCar.isAllCheck(supplierInfoList.goodList));
            double flowCount = myShopCar.getFlowGoodTotalMoney(supplierInfoList.goodList);
            double oldMoney = myShopCar.getNormalGoodTotalMoney(supplierInfoList.goodList);

            // priceAll includes both the flow total and the normal total, but the tiers below are
            // measured against oldMoney alone. Flow goods therefore count toward the payable total
            // and the minimum order, but not toward reaching a tier.
            double priceAll = flowCount + oldMoney;
            // The selected count comes from MyShopCar and is formatted with the default locale.
            holder.tvBottomCheckAll.setText(String.format(Locale.getDefault(), "已选（%d）", myShopCar.getTotalCheckNumber(supplierInfoList.goodList)));
            double money = priceAll;
            double discountMoney = 0;
            String tierTitle = null;
            // Picks the highest-index tier whose conditionAmount oldMoney has reached and
            // subtracts its discount from priceAll. If no tier is reached, the discount row hides
            // and money stays priceAll. Example: flow 20, normal 150, and tiers 100 (discount 10)
            // and 200 (discount 30) give priceAll 170, tier index 0 and money 160.
            if (supplierInfoList.supplierActivityList != null && supplierInfoList.supplierActivityList.size() > 0) {
                for (int i = supplierInfoList.supplierActivityList.size() - 1; i >= 0; i--) {
                    if (oldMoney >= supplierInfoList.supplierActivityList.get(i).conditionAmount) {
                        tierTitle = supplierInfoList.supplierActivityList.get(i).activityTile;// 供货商促销活动名
                        // Also stored in the activityTitle field, which holds the value from
                        // whichever summary row reached a tier last.
                        activityTitle = tierTitle;
                        holder.rlDiscount.setVisibility(View.VISIBLE);
                        holder.tvDiscount.setText(supplierInfoList.supplierActivityList.get(i).activityTile);// 促销活动
                        holder.discountTv.setText(SomeTools.doubleFormat(supplierInfoList.supplierActivityList.get(i).discountAmount));
                        discountMoney = supplierInfoList.supplierActivityList.get(i).discountAmount;
                        money = priceAll - discountMoney;
                        break;
                    } else if (i == 0) {
                        holder.rlDiscount.setVisibility(View.GONE);
                        money = priceAll;
                    }
                }
            } else {
                holder.rlDiscount.setVisibility(View.GONE);
                money = priceAll;
            }
            holder.priceTv.setText(SomeTools.doubleFormat(money));
            // Pay is enabled only when priceAll meets startPrice and the payable amount is not
            // zero. Example: startPrice 100 with priceAll 170 and money 160 enables it; priceAll 0
            // with startPrice 0 leaves money 0 and disables it.
            if (supplierInfoList.startPrice <= priceAll && money != 0) {
                holder.payBtn.setEnabled(true);
            } else {
                holder.payBtn.setEnabled(false);
            }
            // Copies the tier title for the click handler; it stays null when no tier was reached.
            final String supplierActivityTitle = tierTitle;
            holder.payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去结算
                    ShopCarBean tempList = new ShopCarBean();
                    // Data and SupplierInfoList are built through their enclosing objects, a new
                    // ShopCarBean and Data, as their inner-class syntax requires. The copy carries
                    // the supplier's id, name, start price and tier title, plus only the goods
                    // with isGoodsCheck equal to 1. Those Good objects are the same instances that
                    // are in the cart list.
                    ShopCarBean.Data procurementList = tempList.new Data();
                    ShopCarBean.Data.SupplierInfoList temp = procurementList.new SupplierInfoList();
                    temp.supplierId = supplierInfoList.supplierId;
                    temp.supplierName = supplierInfoList.supplierName;
                    temp.startPrice = supplierInfoList.startPrice;
                    temp.activityTile = supplierActivityTitle;
                    temp.goodList = new ArrayList<Good>();
                    int size = supplierInfoList.goodList.size();
                    for (int i = 0; i < size; i++) {
                        if (supplierInfoList.goodList.get(i).isGoodsCheck == 1) {
                            temp.goodList.add(supplierInfoList.goodList.get(i));
                        }
                    }
                    // The summary goes to onVerifyListener; with no listener set, the click has no
                    // effect.
                    if (listener != null) {
                        listener.onVerify(temp);
                    }
                }
            });
        }
        // Applied on every bind so a recycled summary row follows the current mode. The discount
        // row is also forced hidden in delete mode, because the branch that sets it was skipped.
        holder.rlBottom.setVisibility(isDel ? View.GONE : View.VISIBLE);
        holder.line.setVisibility(isDel ? View.GONE : View.VISIBLE);
        if (isDel) {// 删除模式
            holder.rlDiscount.setVisibility(View.GONE);
        }
        return view;
    }

    public void setOnVerifyListener(onVerifyListener listener) {
        this.listener = listener;
    }

    public interface onVerifyListener {
        void onVerify(ShopCarBean.Data.SupplierInfoList temp);
    }

    /**
     * Checks a typed quantity for the good at its stored positions; updatePosition moves those
     * positions when the EditText is bound to another row. It acts only when the text is not empty
     * and isChange is false.
     */
    private class MyTextWatch implements TextWatcher {
        private int groupPosition;
        private int itemPosition;
        private EditText mEditText;

        public MyTextWatch(EditText editText, int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.itemPosition = childPosition;
            this.mEditText = editText;
        }

        public void updatePosition(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.itemPosition = childPosition;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only 1 to 99 is handled. A nonzero restrictNum caps the value first and goodsStock
            // second; each cap writes the capped value back to the field and the Good and shows a
            // dialog. Otherwise the number is stored and isModify is set. Example: restrictNum 10
            // and a typed 15 store and show 10. Values above 99 stay as typed, and 0 is replaced
            // by 1 with a toast.
            if (s.length() > 0 && !isChange) {
                try {
                    int number = Integer.parseInt(s.toString());
                    if (number > 0 && number <= 99) {
                        // Set before any setText so the text change made here does not run this
                        // logic again.
                        isChange = true;
                        Good good = (Good) getChild(groupPosition, itemPosition);
                        if (good.restrictNum != 0 && number > good.restrictNum) {
                            good.goodsNum = good.restrictNum;
                            mEditText.setText(String.valueOf(good.restrictNum));
                            MsgDialog2 mMsgDialog2 = new MsgDialog2((Activity) mContext, "该商品单笔订单限购数量为" + good.restrictNum + "，已帮您自动修改为最大可购买数量", "", true, false);
                            mMsgDialog2.show();
                        } else if (number > good.goodsStock) {
                            good.goodsNum = good.goodsStock;
                            mEditText.setText(String.valueOf(good.goodsStock));
                            MsgDialog2 mMsgDialog2 = new MsgDialog2((Activity) mContext, "加入的数量已超出最大库存数量，已帮您自动修改为最大可购买数量", "", true, false);
                            mMsgDialog2.show();
                        } else {
                            good.goodsNum = number;
                            isModify = true;
                        }
                        notifyDataSetChanged();
                    }
                    if (number == 0) {
                        mEditText.setText("1");
                        ToastUtils.showLongToast(mContext, "数量不能再少了");
                    }
                } catch (RuntimeException e) {
                    // Non-numeric text and other runtime failures are printed and otherwise
                    // ignored.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the id to delete; getNormalChild passes Good.id, the same value sent as
     * shoppingCartId in the check request.
     */
    public interface OnGoodsDelListener {
        void delete(int goodsId);
    }

    /**
     * After the base refresh, collapses and re-expands every group. This keeps all suppliers
     * expanded and makes their children rebind; the click and reply handlers in this adapter
     * redraw through here.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mLv.collapseGroup(i);
            mLv.expandGroup(i);
        }
    }

    /**
     * Creates the dialog lazily on the Activity context and shows it only when it is not already
     * showing, so overlapping requests share one dialog.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog((Activity) mContext, R.style.dialog);
        }
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    public boolean isLoadingDialogShow() {
        if (loadingDialog == null) {
            return false;
        }
        return loadingDialog.isShowing();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setOnDeleteCheckListener(onDeleteCheckListener listener) {
        this.onDeleteCheckListener = listener;
    }

    /**
     * Called after a header, row or check tap toggles a delete mark.
     */
    interface onDeleteCheckListener {
        void onCheck();
    }

    /**
     * Returns false at the first good without a delete mark, and true once the last good of the
     * last supplier is reached marked. An empty list, or a last supplier with no goods, never
     * reaches the true branch and yields false.
     */
    public boolean isDelAllCheck() {
        int supplierSize = mSupplierInfoList.size();
        for (int j = 0; j < supplierSize; j++) {
            int sCount = mSupplierInfoList.get(j).goodList.size();
            for (int i = 0; i < sCount; i++) {
                if (!mSupplierInfoList.get(j).goodList.get(i).isDeleteCheck) {
                    return false;
                }
                if (j == (supplierSize - 1) && i == (sCount - 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts goods with isDeleteCheck set across all suppliers; the result is 0 when nothing is
     * marked.
     */
    public int checkDeleteNum() {
        int size = mSupplierInfoList.size();
        int num = 0;
        for (int i = 0; i < size; i++) {
            int count = mSupplierInfoList.get(i).goodList.size();
            for (int j = 0; j < count; j++) {
                if (mSupplierInfoList.get(i).goodList.get(j).isDeleteCheck) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Sets every good's delete mark. Unlike the row handlers, it neither calls
     * onDeleteCheckListener nor redraws.
     */
    public void allCheck(boolean isCheck) {
        int groupSize = mSupplierInfoList.size();
        for (int i = 0; i < groupSize; i++) {
            int size = mSupplierInfoList.get(i).goodList.size();
            for (int j = 0; j < size; j++) {
                mSupplierInfoList.get(i).goodList.get(j).isDeleteCheck = isCheck;
            }
        }
    }

    /**
     * Sets the delete mark on every good of each supplier whose id matches. If an id appears
     * twice, all matching groups are changed.
     */
    public void checkSupplier(boolean isCheck, int supplierId) {
        int size = mSupplierInfoList.size();
        for (int i = 0; i < size; i++) {
            if (supplierId == mSupplierInfoList.get(i).supplierId) {
                int childSize = mSupplierInfoList.get(i).goodList.size();
                for (int j = 0; j < childSize; j++) {
                    mSupplierInfoList.get(i).goodList.get(j).isDeleteCheck = isCheck;
                }
            }
        }
    }

    /**
     * View cache for a good row, including the row's own keyboard listener.
     */
    static class ChildHolder {
        TextView addIv;
        EditText buyNumberEt;
        ImageView delIv;
        TextView guigeTv;
        ImageView ivCheck;
        LinearLayout llAddMinus;
        LinearLayout llCheck;
        LinearLayout llYouhui;
        TextView minusIv;
        TextView nameTv;
        ImageView picIv;
        TextView priceTv;
        RelativeLayout rlRoot;
        SoftKeyBoardListener softKeyBoardListener;
        TextView tvDecline;
        TextView tvManjianRed;
        TextView tvNotEnough;
        TextView tvSpecialPriceLabel;
    }

    /**
     * Applies the server's reply for the first entry of goodsInfoList: its quantity, stock and
     * current unit price replace the local values, and then the list is redrawn. A restrict-number
     * tip takes precedence over an over-stock tip, so at most one is shown. The change is then
     * broadcast through postGoodsNumChangeEvent.
     */
    private void goodNumOperate(Good good, ShopCarNumBean shopCarNumBean) {
        good.goodsNum = shopCarNumBean.data.goodsInfoList.get(0).goodsNum;
        good.goodsStock = shopCarNumBean.data.goodsInfoList.get(0).goodsStock;
        // 更新商品单价
        good.newSellPrice = shopCarNumBean.data.goodsInfoList.get(0).sellPrice;
        notifyDataSetChanged();
        if (shopCarNumBean.data.goodsInfoList.get(0).overRestrictNum) {
            SomeTools.showBuyLimitTip((Activity) mContext, shopCarNumBean.data.goodsInfoList.get(0).goodsNum);
        } else if (shopCarNumBean.data.goodsInfoList.get(0).overGoodsStock) {
            SomeTools.showOverStockTip((Activity) mContext);
        }
        postGoodsNumChangeEvent(shopCarNumBean);
    }

    /**
     * Posts a GoodsNumChangeEvent on the default EventBus, with the reply's first good id and
     * quantity and the modify flag set to true.
     */
    private void postGoodsNumChangeEvent(ShopCarNumBean shopCarNumBean) {
        GoodsNumChangeEvent event = new GoodsNumChangeEvent();
        event.setGoodNum(shopCarNumBean.data.goodsInfoList.get(0).goodsNum);
        event.setGoodsId(shopCarNumBean.data.goodsInfoList.get(0).goodsId);
        event.setModify(true);
        EventBus.getDefault().post(event);
    }
}
