/*
 * Shows goods on the category page and lets the user open a good, or change its cart quantity with
 * +, − or by typing. Each change is sent through HttpTool.postShopCarAdd. On status 200 the
 * returned count is written into Good.shoppingCartGoodsNum, the list refreshes, and a
 * SortGoodChangeEvent is posted on EventBus. A typed quantity is sent when the keyboard hides, for
 * the row touched last. It is also sent when a row's box loses focus after another row has been
 * touched. The fields mTouchPosition, mLastTouchPos and touchNum track which box was pressed, and
 * every row's listeners share them. Listeners are rebuilt on each bind, so they capture that
 * bind's position and Good.
 */
package com.wellebex.sort;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SoftKeyBoardListener;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.event.SortGoodChangeEvent;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.shophelper.ShopHelper;
import com.wellebex.shop.shophelper.shopholder.FavourShop;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @类名 SortGoodsAdapter
 * @实现的主要功能 分类页商品列表适配器
 */
public class SortGoodsAdapter extends BaseListAdapter<Good> {
    /**
     * 是否正在修改中
     */
    private boolean isChange;
    /**
     * isChange is true while getView binds a row and false afterwards. MyTextWatch skips text
     * changes while it is true.
     */
    private boolean isInput;
    /**
     * stallId of 0 or less, including the default -1, makes a row click locate the good; a
     * positive value opens the detail screen.
     */
    private int stallId = -1;
    private boolean isModify;
    private boolean isModifyGoodNum;

    /**
     * mTouchPosition is the row whose quantity box was pressed last, and -1 means none.
     * mLastTouchPos is the one pressed before it. When touchNum is 0, the next press starts a
     * fresh pair by setting both fields to the same row.
     */
    private int mTouchPosition = -1;
    private int mLastTouchPos = -1;
    private int touchNum = 0;

    public SortGoodsAdapter(Activity activity, List<Good> mListData) {
        super(activity, mListData);
    }

    public void setStallId(int stallId) {
        this.stallId = stallId;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is only null for a newly inflated row; a recycled row brings its holder back
        // through getTag.
        final ViewHolder viewHolder;
        if (convertView == null) {// 定义了Cache缓存ViewHolder
            convertView = mInflater.inflate(R.layout.item_sort_goods, null);
            viewHolder = new ViewHolder();
            viewHolder.root = (ViewGroup) convertView.findViewById(R.id.root);

            viewHolder.piciv = (ImageView) convertView
                    .findViewById(R.id.pic_iv);
            viewHolder.ivFlowGood = (ImageView) convertView.findViewById(R.id.iv_flow_good);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.guigeTv = (TextView) convertView.findViewById(R.id.guige_tv);

            viewHolder.sellCountTv = (TextView) convertView
                    .findViewById(R.id.sell_count_tv);
            viewHolder.sellPriceTv = (TextView) convertView
                    .findViewById(R.id.sell_price_tv);

            viewHolder.minusIv = (TextView) convertView
                    .findViewById(R.id.minus_btn);
            viewHolder.buyNumberTv = (EditText) convertView
                    .findViewById(R.id.buy_number_et);
            viewHolder.addIv = (TextView) convertView.findViewById(R.id.add_btn);
            viewHolder.tvManjianRed = (TextView) convertView.findViewById(R.id.tvManjianRed);
            viewHolder.tvSpecialPriceLabel = (TextView) convertView.findViewById(R.id.tvSpecialPriceLabel);
            viewHolder.llYouhui = (LinearLayout) convertView.findViewById(R.id.llYouhui);
            // Each holder owns one keyboard listener, made once per inflated row. Its callback is
            // replaced on each bind below, so the position check inside it is what limits a submit
            // to one row.
            viewHolder.softKeyBoardListener = new SoftKeyBoardListener(mContext);//设置软件盘监听
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The touch listener is replaced on each bind to capture the current position. Returning
        // false lets the EditText still take focus and place its cursor. For example, pressing row
        // 3 and then row 5 gives last=3, touch=3, touchNum=1, and then last=3, touch=5.
        viewHolder.buyNumberTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchNum == 0) {
                        mLastTouchPos = position;
                        mTouchPosition = position;
                        touchNum++;
                    } else {
                        mLastTouchPos = mTouchPosition;
                        mTouchPosition = position;
                    }
                }
                return false;
            }
        });

        isChange = true;

        // The click and cart handlers below act on this captured good, which is the item at this
        // bind's position.
        final Good good = getItem(position);
        viewHolder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (stallId <= 0) {
                    ShopHelper.locateGood(mContext, good);
                } else {
                    // sortPosition carries this row's index to the detail screen, and fromWhere is
                    // 0.
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtra("supplierId", getItem(position).supplierId);
                    intent.putExtra("goodsId", getItem(position).goodsId);
                    intent.putExtra("fromWhere", 0);
                    intent.putExtra("sortPosition", position);
                    intent.putExtra("fromBanner", true);
                    mContext.startActivity(intent);
                }
            }
        });

        if ((int) (good.sellPrice * 100) != (int) (good.price * 100)) {
            viewHolder.sellPriceTv.setText(SomeTools.doubleFormat(good.sellPrice));
        } else {
            viewHolder.sellPriceTv.setText(SomeTools.doubleFormat(good.sellPrice));
        }

        // The box shows the count already in the cart, shoppingCartGoodsNum, not buyNumber.
        viewHolder.buyNumberTv.setText(String.valueOf(good.shoppingCartGoodsNum));
        //规格
        viewHolder.guigeTv.setText(good.goodsSpec);

        SomeTools.newDisplayImg(good.thumbnailUrl,
                viewHolder.piciv);
        viewHolder.nameTv.setText(good.goodsName);

        viewHolder.sellCountTv.setText(String.format("已售%s", good.saleVolume));
        viewHolder.addIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The hint about typing a quantity appears only when SomeTools.returnTimes returns
                // true for this good's id.
                if (SomeTools.returnTimes(mContext, good.goodsId)) {
                    ToastUtils.showLongToast(mContext, "可在+ -框中直接输入采购数量哦");
                }

                showLoadingDialog();
                // + sends a quantity of 1 with 0 as the third argument; the typed-entry paths send
                // the typed number with 1 there. A network error only hides the loading dialog.
                HttpTool.postShopCarAdd(good.goodsId, 1, 0, 0, 0,
                        new HttpGetListener() {
                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                hideLoadingDialog();

                            }

                            @Override
                            public void onResponse(String arg0) {
                                hideLoadingDialog();

                                ShopCarNumBean shopCarNumBean = HttpTool.parseJson(arg0,
                                        ShopCarNumBean.class);

                                // A status other than 200 is only handled when the info text is
                                // the cart-limit message. In that case a dialog is shown, the
                                // row's count is set to 0 locally and the list refreshes; any
                                // other failure leaves the row as it was.
                                if (shopCarNumBean.status == 200) {
                                    goodNumOperate(good, shopCarNumBean);
                                } else {
                                    if (shopCarNumBean.info.equals("当前购物车商品数量已达上限")) {
                                        new MsgDialog2(mContext, "当前购物车商品数量已达上限", "", true, false).show();
                                        good.shoppingCartGoodsNum = 0;
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });
            }
        });
        viewHolder.minusIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    showLoadingDialog();
                    // − sends -1. On status 200 it stores the returned count and posts the change
                    // event, but it shows no limit or stock tip, unlike goodNumOperate.
                    HttpTool.postShopCarAdd(good.goodsId, -1, 0, 0, 0, new HttpGetListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideLoadingDialog();

                        }

                        @Override
                        public void onResponse(String response) {
                            hideLoadingDialog();

                            ShopCarNumBean shopCarNumBean = HttpTool.parseJson(response,ShopCarNumBean.class);

                            if(shopCarNumBean.status == 200){

                                good.shoppingCartGoodsNum =shopCarNumBean.data.goodsInfoList.get(0).goodsNum;
                                notifyDataSetChanged();

                                EventBus.getDefault().post(new SortGoodChangeEvent());
                            }
                        }
                    });

                    // The typing hint is checked after the request has started; the request runs
                    // asynchronously, so the hint does not wait for its reply.
                    if (SomeTools.returnTimes(mContext, getItem(position).goodsId)) {
                        ToastUtils.showLongToast(mContext, "可在+ -框中直接输入采购数量哦");
                    }

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });

        // − is enabled whenever buyNumber is zero or more; only a negative buyNumber disables it.
        if (good.buyNumber >= 0) {
            viewHolder.minusIv.setEnabled(true);
        } else {
            viewHolder.minusIv.setEnabled(false);
        }

        // isFlow equal to 1 shows the flow-good badge here, and hides llYouhui further down.
        if (good.isFlow == 1) {
            viewHolder.ivFlowGood.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivFlowGood.setVisibility(View.GONE);
        }


        // notifyDataSetChanged rebinds every visible row, so focus is given back to the touched
        // row with the cursor at the end. A recycled view bound to any other row drops its focus.
        if (mTouchPosition == position) {
            viewHolder.buyNumberTv.requestFocus();
            viewHolder.buyNumberTv.setSelection(viewHolder.buyNumberTv.getText().length());
        } else {
            viewHolder.buyNumberTv.clearFocus();
        }

        // The callback is replaced on each bind, so it submits the text for the row this view
        // currently shows.
        viewHolder.softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Only the last touched row submits when the keyboard hides. Empty text sends
                // nothing, and neither does text that is not an int. touchNum is
                // reset so the next touch starts a new pair.
                if (mTouchPosition == position) {
                    if (!TextUtils.isEmpty(viewHolder.buyNumberTv.getText().toString())) {
                        Log.d("TAG", "位置=" + position + "数量=" + viewHolder.buyNumberTv.getText().toString());
                        touchNum = 0;
                        int buyNum;
                        try {
                            buyNum = Integer.parseInt(viewHolder.buyNumberTv.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        showLoadingDialog();
                        //   调用加入购物车接口
                        HttpTool.postShopCarAdd(good.goodsId, buyNum, 1, 0, 0,
                                new HttpGetListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError arg0) {
                                        hideLoadingDialog();

                                    }

                                    @Override
                                    public void onResponse(String arg0) {
                                        hideLoadingDialog();

                                        ShopCarNumBean shopCarNumBean = HttpTool.parseJson(arg0, ShopCarNumBean.class);

                                        if (shopCarNumBean.status == 200) {
                                            goodNumOperate(good, shopCarNumBean);

                                        } else if (shopCarNumBean.status == 500) {
                                            if (shopCarNumBean.info.equals("当前购物车商品数量已达上限")) {
                                                new MsgDialog2(mContext, shopCarNumBean.info, "", true, false).show();
                                                good.shoppingCartGoodsNum = 0;
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });

        // This path covers leaving one box for another. Suppose row 3 is pressed and then row 5
        // (last=3, touch=5). Row 3's box then loses focus, last differs from touch, and row 3's
        // text is sent. Empty or non-integer text sends nothing, and touchNum is not reset here.
        viewHolder.buyNumberTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && position == mLastTouchPos) {
                    if (mLastTouchPos != mTouchPosition) {
                        if (!TextUtils.isEmpty(viewHolder.buyNumberTv.getText().toString())) {
                            Log.d("TAG", "失去焦点。。。。。。。。。。。。" + viewHolder.buyNumberTv.getText().toString());
                            int buyNum;
                            try {
                                buyNum = Integer.parseInt(viewHolder.buyNumberTv.getText().toString());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            showLoadingDialog();
                            //   调用加入购物车接口
                            HttpTool.postShopCarAdd(good.goodsId, buyNum, 1, 0, 0,
                                    new HttpGetListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError arg0) {
                                            hideLoadingDialog();

                                        }

                                        @Override
                                        public void onResponse(String arg0) {
                                            hideLoadingDialog();

                                            ShopCarNumBean shopCarNumBean = HttpTool.parseJson(arg0, ShopCarNumBean.class);

                                            if (shopCarNumBean.status == 200) {
                                                goodNumOperate(good, shopCarNumBean);

                                            } else if (shopCarNumBean.status == 500) {
                                                if (shopCarNumBean.info.equals("当前购物车商品数量已达上限")) {
                                                    new MsgDialog2(mContext, shopCarNumBean.info, "", true, false).show();
                                                    good.shoppingCartGoodsNum = 0;
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    });
                        }

                    }
                }
            }
        });

        // The first activity's title is shown as a red tag when the list is non-empty and the
        // title is neither empty nor the special-price title. goodActivityList must not be null.
        if (good.goodActivityList.size() > 0 && !TextUtils.isEmpty(good.goodActivityList.get(0).activityTile) &&
                !good.goodActivityList.get(0).activityTile.equals("特价商品")) {
            viewHolder.tvManjianRed.setVisibility(View.VISIBLE);
            viewHolder.tvManjianRed.setText(good.goodActivityList.get(0).activityTile);
        } else {
            viewHolder.tvManjianRed.setVisibility(View.GONE);
        }
        // useOriginal equal to 1 shows the special-price label.
        viewHolder.tvSpecialPriceLabel.setVisibility(good.useOriginal == 1 ? View.VISIBLE : View.GONE);
        viewHolder.llYouhui.setVisibility(good.isFlow == 1 ? View.GONE : View.VISIBLE);

        // Binding is done, so text changes from here on count as user input for MyTextWatch.
        isChange = false;
        return convertView;
    }

    /****
     * 把购物车和收藏中的商品信息同步到列表并刷新
     *****/
    public void updateGoodInfo() {
        // The cart counts and favourite flags are copied from the ShopCar and FavourShop
        // singletons into the current goods, and then every row rebinds.
        ShopCar.getInstance().syncGoodsBuyNumber(mListData);
        FavourShop.getInstance().syncFavourite(mListData);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<Good> datas) {
        // When there is no list yet, the passed list itself becomes the backing list; otherwise
        // its items are appended.
        if (mListData == null) {
            mListData = datas;
        } else {
            mListData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addDataAtFirst(List<Good> datas) {
        if (mListData == null) {
            mListData = datas;
        } else {
            // Prepending moves every existing good down by datas.size() positions.
            mListData.addAll(0, datas);
        }
        notifyDataSetInvalidated();
    }

    /**
     * The watcher is tied to a row position and an EditText, both changeable through
     * updatePosition and updateEt. It limits a typed count by the good's restriction and stock,
     * then posts a SortGoodChangeEvent. mEt must be set before a change arrives: a null mEt throws
     * at setText or setSelection, the catch swallows it, and no event is posted.
     */
    private class MyTextWatch implements TextWatcher {

        private int mPosition;
        private EditText mEt;

        public MyTextWatch(int position) {
            mPosition = position;
        }

        public void updatePosition(int position) {
            mPosition = position;
        }

        public void updateEt(EditText et) {
            mEt = et;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text, and text changed while isChange is true during binding, are ignored.
            if (s.length() > 0 && !isChange) {
                try {

                    int input = Integer.parseInt(s.toString());

                    // Only values from 0 to 99 are applied; any other number, or text that does
                    // not parse, changes nothing.
                    if (input >= 0 && input <= 99) {

                        Good good = getItem(mPosition);
                        int restrict = good.restrictNum;// 限制采购数量
                        // A restrictNum of 0 means there is no limit. With restrictNum 10 and an
                        // input of 15, the count and the box become 10 and a dialog explains why.
                        // setText runs this watcher again with 10, which passes this check.
                        if (restrict != 0 && input > restrict) {// 适用于对于采购单笔订单而言设置了商品限购
                            good.shoppingCartGoodsNum = restrict;
                            mEt.setText(String.valueOf(restrict));
                            new MsgDialog2(mContext, "该商品单笔订单限购数量为" + good.restrictNum + "，已帮您自动修改为最大可购买数量", "", true, false).show();

                        } else {// 限制添加商品数量为商品剩余库存
                            // With goodsStock 8 and an input of 12, the count and the box become
                            // 8. Only an input within both limits is stored as typed, and only
                            // then is isModify set.
                            if (input > good.goodsStock) {// 输入的值大于库存，弹出对话框，并将商品数量修改为最大库存的值
                                good.shoppingCartGoodsNum = good.goodsStock;
                                mEt.setText(String.valueOf(good.goodsStock));
                                new MsgDialog2(mContext, "加入的数量已超出最大库存数量，已帮您自动修改为最大可购买数量", "", true, false).show();
                            } else {
                                good.shoppingCartGoodsNum = input;
                                isModify = true;
                            }

                        }


                        // isChange is raised while the cursor is moved and the refresh is
                        // requested, so text changes made during those steps are skipped.
                        isChange = true;
                        mEt.setSelection(s.toString().length());
                        notifyDataSetChanged();
                        isChange = false;
                        SortGoodChangeEvent sortGoodChangeEvent = new SortGoodChangeEvent();
                        EventBus.getDefault().post(sortGoodChangeEvent);
                    }

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * One holder is made per inflated row and stored with setTag, and it keeps the row's keyboard
     * listener for the life of that view.
     */
    static class ViewHolder {
        ViewGroup root;
        ImageView piciv, ivFlowGood;
        EditText buyNumberTv;
        TextView nameTv, tvManjianRed, tvSpecialPriceLabel, guigeTv, sellCountTv, sellPriceTv;
        TextView minusIv, addIv;
        LinearLayout llYouhui;
        SoftKeyBoardListener softKeyBoardListener;
    }

    /**
     * The first entry of goodsInfoList gives the good's new cart count, so the reply must contain
     * at least one entry. After the refresh and the event, at most one tip is shown, and the
     * over-restriction tip takes precedence over the over-stock tip.
     */
    private void goodNumOperate(Good good, ShopCarNumBean shopCarNumBean) {
        good.shoppingCartGoodsNum = shopCarNumBean.data.goodsInfoList.get(0).goodsNum;
        notifyDataSetChanged();

        EventBus.getDefault().post(new SortGoodChangeEvent());
        if (shopCarNumBean.data.goodsInfoList.get(0).overRestrictNum) {
            SomeTools.showBuyLimitTip(mContext, shopCarNumBean.data.goodsInfoList.get(0).goodsNum);
        } else if (shopCarNumBean.data.goodsInfoList.get(0).overGoodsStock) {
            SomeTools.showOverStockTip(mContext);
        }
    }
}
