/*
 * Renders each row of a goods list and keeps the row's shopping-cart quantity in sync with the
 * server through its plus and minus buttons and its typed quantity box. Every quantity change is
 * posted with HttpTool.postShopCarAdd, and a success reply is applied through goodNumOperate,
 * which stores the server's count, redraws the list and notifies the optional listener.
 * Adapter-wide fields mTouchPosition, mLastTouchPos and touchNum record which rows' input boxes
 * were touched. A typed quantity is sent either when the keyboard hides (the current row) or when
 * an earlier row loses focus after another row was touched. isChange is true only while getView
 * binds, which lets the text watcher ignore text the adapter sets itself.
 */
package com.wellebex.shop.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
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
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.shophelper.ShopHelper;
import com.wellebex.shop.shophelper.shopholder.FavourShop;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

import java.util.List;

/**
 * 商品适配器
 */
public class GoodsAdapter extends BaseListAdapter<Good> {

    private boolean isModify;
    /**
     * Values of 0 or less mean no stall: row clicks locate the good instead of opening details,
     * and 0 is sent in place of the supplier id.
     */
    private int stallId = -1;
    /**
     * Together with isFromStall, decides whether the supplier name is shown; only 0 shows it.
     */
    private int fromWhere = -1;

    /**
     * Set true at the start of binding and false at the end, so MyTextWatch skips the setText
     * calls made while a row is drawn.
     */
    private boolean isChange;
    /**
     * Row whose input box was touched most recently; after a redraw that row takes focus back.
     */
    private int mTouchPosition = -1;
    private int mLastTouchPos = -1;//记录上一个被点击的输入框的item位置
    /**
     * Acts as a 0/1 switch: 0 means the next touch starts a new editing round with no earlier row,
     * and it is reset to 0 when a typed quantity is submitted on keyboard hide.
     */
    private int touchNum = 0;

    /**
     * When true, the supplier name is hidden whatever fromWhere is.
     */
    private boolean isFromStall;

    public GoodsAdapter(Activity activity, List<Good> data,int fromWhere,boolean isFromStall) {
        super(activity, data);
        this.fromWhere = fromWhere;
        this.isFromStall = isFromStall;
    }

    public void setStallId(int stallId) {
        this.stallId = stallId;
    }

    /**
     * Reuses the recycled row view and its holder, then rebinds every listener on each call so the
     * closures capture this call's position and good.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout params are not
            // applied by the inflater.
            convertView = mInflater.inflate(R.layout.item_stall_goods, null);
            holder = new ViewHolder();
            holder.root = (ViewGroup) convertView.findViewById(R.id.root);
            holder.llYouhui = (LinearLayout) convertView.findViewById(R.id.llYouhui);
            holder.tvManjianRed = (TextView) convertView.findViewById(R.id.tvManjianRed);
            holder.tvSpecialPriceLabel = convertView.findViewById(R.id.tvSpecialPriceLabel);
            holder.piciv = (ImageView) convertView.findViewById(R.id.pic_iv);
            holder.ivFlowGood = (ImageView) convertView.findViewById(R.id.iv_flow_good);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.guigeTv = (TextView) convertView.findViewById(R.id.guige_tv);
            holder.sellCountTv = (TextView) convertView.findViewById(R.id.sell_count_tv);
            holder.sellPriceTv = (TextView) convertView.findViewById(R.id.sell_price_tv);
            holder.normalPriceTv = (TextView) convertView.findViewById(R.id.normal_price_tv);
            holder.tvSupplierName = (TextView) convertView.findViewById(R.id.tvSupplierName);
            holder.minusIv = (TextView) convertView.findViewById(R.id.minus_btn);
            holder.buyNumberTv = (EditText) convertView.findViewById(R.id.buy_number_et);
            holder.addIv = (TextView) convertView.findViewById(R.id.add_btn);
            //中划线
            holder.normalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //抗锯齿
            holder.normalPriceTv.getPaint().setAntiAlias(true);
            //软键盘监听
            holder.softKeyBoardListener = new SoftKeyBoardListener(mContext);
            // The holder travels with the view, so a recycled view skips the findViewById lookups
            // and keeps its own SoftKeyBoardListener.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Example: touching row 3 first gives mLastTouchPos=3, mTouchPosition=3, touchNum=1; then
        // touching row 5 gives mLastTouchPos=3, mTouchPosition=5, which lets row 3 submit its
        // value when it loses focus.
        holder.buyNumberTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                    if (touchNum==0){//第一次点击，上个点击位置跟当前点击位置一样
                        mLastTouchPos = position;
                        mTouchPosition = position;
                        touchNum++;
                    }else {//不是第一次点击，上个点击位置记为之前的点击位置
                        mLastTouchPos = mTouchPosition;//记录上一个被点击的索引
                        mTouchPosition = position;//记录当前被点击的索引
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still takes focus
                // and places the cursor.
                return false;
            }
        });
        // Must be set before setText on the quantity box below, so any watcher reacting to that
        // text sees a bind rather than user input.
        isChange = true;

        final Good good = getItem(position);
        // Located goods get a blue highlight on the row background and on all three quantity
        // controls; others use the default look.
        holder.root.setBackgroundColor(good.isLocated ? mContext.getResources().getColor(R.color.color_ebf7ff) : mContext.getResources().getColor(R.color.whites));
        holder.minusIv.setBackground(good.isLocated ? mContext.getResources().getDrawable(R.drawable.ic_blue_del) : mContext.getResources().getDrawable(R.drawable.bg_minus_btn));
        holder.buyNumberTv.setBackground(good.isLocated ? mContext.getResources().getDrawable(R.drawable.shape_blue_stock_rect) : mContext.getResources().getDrawable(R.drawable.bg_goods_item_et));
        holder.addIv.setBackground(good.isLocated ? mContext.getResources().getDrawable(R.drawable.ic_blue_add) : mContext.getResources().getDrawable(R.drawable.bg_add_btn));


        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stall the good is located via ShopHelper; with one, the detail screen
                // opens with supplier, goods id and this row's position, and fromWhere is always 1
                // there.
                if (stallId <= 0) {
                    ShopHelper.locateGood(mContext, good);
                } else {
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtra("supplierId", getItem(position).supplierId);
                    intent.putExtra("goodsId", getItem(position).goodsId);
                    intent.putExtra("sortPosition", position);
                    intent.putExtra("fromWhere", 1);
                    mContext.startActivity(intent);
                }
            }
        });

        //售价
        holder.sellPriceTv.setText(SomeTools.formatDouble(good.sellPrice));
        //原价
        if (good.originalPrice == 0 || (int) (good.sellPrice * 100) == (int) (good.originalPrice * 100)) {
            // The struck-through original price is hidden when it is 0 or equals the sell price to
            // the cent; e.g. 9.99 and 9.99 both truncate to 999 and hide it, while 12.5 gives 1250
            // and shows it.
            holder.normalPriceTv.setVisibility(View.GONE);
        } else {
            holder.normalPriceTv.setVisibility(View.VISIBLE);
            holder.normalPriceTv.setText(String.format("￥%s", SomeTools.formatDouble(good.originalPrice)));
        }
        // Shows the cart count, not buyNumber; buyNumber only decides below whether minus is
        // enabled.
        holder.buyNumberTv.setText(String.valueOf(good.shoppingCartGoodsNum));
        holder.guigeTv.setText(good.goodsSpec);
        SomeTools.newDisplayImg(good.thumbnailUrl, holder.piciv);
        holder.nameTv.setText(good.goodsName);
        holder.sellCountTv.setText(String.format("已售%s", good.saleVolume));
        holder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // Posts a change of +1 with the third argument 0; the other paths send a typed
                // total with 1 there. The supplier id is sent only when stallId is positive.
                HttpTool.postShopCarAdd(good.goodsId, 1, 0, stallId > 0 ? good.supplierId : 0, 0, new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String result) {
                        hideLoadingDialog();
                        ShopCarNumBean bean = HttpTool.parseJson(result, ShopCarNumBean.class);
                        // On 200 the server's count replaces the local one; a 500 carrying the
                        // cart-limit message shows it in a dialog and resets the row to 0; any
                        // other status only closes the loading dialog.
                        if (bean.status == 200) {
                            goodNumOperate(good, bean);
                        } else if (bean.status == 500 && bean.info.equals("当前购物车商品数量已达上限")) {
                            MsgDialog2 dialog2 = new MsgDialog2(mContext, bean.info, "", true, false);
                            dialog2.show();
                            good.shoppingCartGoodsNum = 0;
                            notifyDataSetChanged();
                        }

                    }
                });
                // The hint about typing directly into the box is shown only when
                // SomeTools.returnTimes returns true for this good.
                if (SomeTools.returnTimes(mContext,getItem(position).goodsId)){
                    ToastUtils.showLongToast(mContext,"可在+ -框中直接输入采购数量哦");
                }
            }
        });
        holder.minusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // The minus reply updates the count and notifies the listener itself instead of
                // calling goodNumOperate, so no limit or stock tips follow a decrease.
                HttpTool.postShopCarAdd(good.goodsId, -1, 0, stallId > 0 ? good.supplierId : 0, 0, new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String result) {
                        hideLoadingDialog();
                        ShopCarNumBean bean = HttpTool.parseJson(result, ShopCarNumBean.class);
                        if (bean.status == 200) {
                            good.shoppingCartGoodsNum = bean.data.goodsInfoList.get(0).goodsNum;
                            notifyDataSetChanged();
                            if (onGoodsNumChangeListener != null) {
                                onGoodsNumChangeListener.onChange(bean.data);
                            }
                        }
                    }
                });
                if (SomeTools.returnTimes(mContext,getItem(position).goodsId)){
                    ToastUtils.showLongToast(mContext,"可在+ -框中直接输入采购数量哦");
                }
            }
        });
        final ViewHolder finalHolder = holder;
        // The listener is replaced on every bind, so a recycled holder always reports for the
        // position it currently shows.
        holder.softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Only the row touched last submits; empty or non-numeric text returns with
                // nothing sent and the box keeps what was typed.
                if (mTouchPosition==position){
                    if (TextUtils.isEmpty(finalHolder.buyNumberTv.getText().toString())){
                        return;
                    }
                    int typedNum;
                    try {
                        typedNum = Integer.parseInt(finalHolder.buyNumberTv.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    Log.d("TAG", "位置="+position+"数量="+finalHolder.buyNumberTv.getText().toString());
                    // Reset before the request so the next touch starts a fresh editing round in
                    // the touch listener.
                    touchNum = 0;
                    showLoadingDialog();
                    HttpTool.postShopCarAdd(good.goodsId, typedNum, 1, stallId > 0 ? good.supplierId : 0, 0, new HttpGetListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideLoadingDialog();

                        }

                        @Override
                        public void onResponse(String result) {
                            hideLoadingDialog();
                            ShopCarNumBean bean = HttpTool.parseJson(result, ShopCarNumBean.class);
                            if (bean.status == 200) {
                                goodNumOperate(good, bean);
                            } else if (bean.status == 500 && bean.info.equals("当前购物车商品数量已达上限")) {
                                MsgDialog2 dialog2 = new MsgDialog2(mContext, bean.info, "", true, false);
                                dialog2.show();
                                good.shoppingCartGoodsNum = 0;
                                notifyDataSetChanged();
                            }

                        }
                    });
                }
            }
        });
        // Covers leaving a box by touching another row's box while the keyboard stays open, where
        // keyboard hide never fires for the row being left.
        holder.buyNumberTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Example: after touching row 3 then row 5, row 3 loses focus with mLastTouchPos=3
                // and mTouchPosition=5, so row 3 submits; when both equal, the keyboard-hide path
                // handles it instead.
                if (!hasFocus&&position==mLastTouchPos){
                    if (mLastTouchPos!=mTouchPosition){
                        if (TextUtils.isEmpty(finalHolder.buyNumberTv.getText().toString())){
                            return;
                        }
                        int typedNum;
                        try {
                            typedNum = Integer.parseInt(finalHolder.buyNumberTv.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        Log.d("TAG", "失去焦点。。。。。。。。。。。。"+finalHolder.buyNumberTv.getText().toString());
                        showLoadingDialog();
                        HttpTool.postShopCarAdd(good.goodsId, typedNum, 1, stallId > 0 ? good.supplierId : 0, 0, new HttpGetListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hideLoadingDialog();

                            }

                            @Override
                            public void onResponse(String result) {
                                hideLoadingDialog();
                                ShopCarNumBean bean = HttpTool.parseJson(result, ShopCarNumBean.class);
                                if (bean.status == 200) {
                                    goodNumOperate(good, bean);
                                } else if (bean.status == 500 && bean.info.equals("当前购物车商品数量已达上限")) {
                                    MsgDialog2 dialog2 = new MsgDialog2(mContext, bean.info, "", true, false);
                                    dialog2.show();
                                    good.shoppingCartGoodsNum = 0;
                                    notifyDataSetChanged();
                                }

                            }
                        });
                    }
                }
            }
        });

        // Minus stays enabled for any buyNumber of 0 or more and is disabled only for negative
        // values.
        if (good.buyNumber >= 0) {
            holder.minusIv.setEnabled(true);
        } else {
            holder.minusIv.setEnabled(false);
        }


        if (good.goodActivityList != null && good.goodActivityList.size() > 0) {
            holder.tvManjianRed.setText(good.goodActivityList.get(0).activityTile);
        }

        // The promotion tag shows the first activity's title, but a title equal to "特价商品" hides
        // it, because tvSpecialPriceLabel covers special prices when useOriginal is 1.
        holder.tvManjianRed.setVisibility((good.goodActivityList != null && good.goodActivityList.size() > 0)
                ? (good.goodActivityList.get(0).activityTile.equals("特价商品")?View.GONE:View.VISIBLE)
                : View.GONE);
        holder.tvSpecialPriceLabel.setVisibility((good.useOriginal==1)?View.VISIBLE:View.GONE);

        // The whole discount area is hidden for goods with isFlow equal to 1.
        holder.llYouhui.setVisibility(good.isFlow == 1 ? View.GONE : View.VISIBLE);
        holder.tvSupplierName.setVisibility(isFromStall?View.GONE:(fromWhere==0?View.VISIBLE:View.GONE));
        holder.tvSupplierName.setText(isFromStall?"":(fromWhere==0?good.supplierName:""));
        // notifyDataSetChanged rebuilds the rows, so the touched row's box requests focus again
        // and its cursor goes to the end; every other box clears focus.
        if (mTouchPosition == position) {
            holder.buyNumberTv.requestFocus();
            holder.buyNumberTv.setSelection(holder.buyNumberTv.getText().length());
        } else {
            holder.buyNumberTv.clearFocus();
        }
        // Binding is done; from here text changes count as user input.
        isChange = false;
        return convertView;
    }

    /**
     * 根据购物车和收藏数据同步商品信息
     */
    public void updateGoodInfo() {
        // Pulls buy numbers from the ShopCar singleton and favourite flags from FavourShop into
        // the shown goods, then redraws.
        ShopCar.getInstance().syncGoodsBuyNumber(mListData);
        FavourShop.getInstance().syncFavourite(mListData);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<Good> data) {
        // With no list yet the passed list itself becomes the data; later calls append to it.
        if (mListData == null) {
            mListData = data;
        } else {
            mListData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addDataAtFirst(List<Good> data) {
        if (mListData == null) {
            mListData = data;
        } else {
            mListData.addAll(0, data);
        }
        // Prepending shifts every position, so the views are invalidated instead of only notified
        // of a change.
        notifyDataSetInvalidated();
    }

    static class ViewHolder {
        ViewGroup root;
        ImageView piciv, ivFlowGood;
        TextView nameTv, guigeTv, sellCountTv, sellPriceTv, normalPriceTv, tvSupplierName, tvManjianRed,tvSpecialPriceLabel;
        TextView minusIv, addIv;
        EditText buyNumberTv;
        LinearLayout llYouhui;
        SoftKeyBoardListener softKeyBoardListener;

    }

    /**
     * Accepts a typed number only in 0..99 and outside binding, caps it at restrictNum when one is
     * set, and writes it into the good at mPosition; updateEt must be called before text changes,
     * as mEt is used unchecked.
     */
    private class MyTextWatch implements TextWatcher {

        private int mPosition;
        private EditText mEt;

        public MyTextWatch(int pos) {
            mPosition = pos;
        }


        public void updatePosition(int position) {
            mPosition = position;
        }

        public void updateEt(EditText et) {
            mEt = et;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0 && !isChange) {
                try {
                    int number = Integer.parseInt(editable.toString());
                    if (number >= 0 && number <= 99) {
                        Good good = getItem(mPosition);
                        int restrictNum = good.restrictNum;
                        //超过限购数量时回退到限购数量
                        if (restrictNum != 0 && number > restrictNum) {
                            good.shoppingCartGoodsNum = restrictNum;
                            mEt.setText(String.valueOf(restrictNum));
                            ToastUtils.showLongToast(mContext, "该商品单笔订单限购数量为" + restrictNum);
                        } else {
                            good.shoppingCartGoodsNum = number;
                            isModify = true;
                        }

                        // isChange brackets the cursor move and the redraw so they do not re-enter
                        // this watcher as user input.
                        isChange = true;
                        mEt.setSelection(editable.toString().length());
                        notifyDataSetChanged();
                        isChange = false;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the server's cart data after each successful quantity change.
     */
    public interface onGoodsNumChangeListener {
        void onChange(ShopCarNumBean.DataBean data);
    }

    private onGoodsNumChangeListener onGoodsNumChangeListener;

    public void setOnGoodNumChangeListener(onGoodsNumChangeListener onGoodNumChangeListener) {
        this.onGoodsNumChangeListener = onGoodNumChangeListener;
    }


    /**
     * Reads only the first goodsInfoList entry; the over-limit tip takes precedence over the
     * out-of-stock tip, and the tips run after the listener has been notified.
     */
    private void goodNumOperate(Good good, ShopCarNumBean bean) {
        good.shoppingCartGoodsNum = bean.data.goodsInfoList.get(0).goodsNum;
        notifyDataSetChanged();
        if (onGoodsNumChangeListener != null) {
            onGoodsNumChangeListener.onChange(bean.data);
        }
        if (bean.data.goodsInfoList.get(0).overRestrictNum) {
            SomeTools.showBuyLimitTip(mContext, bean.data.goodsInfoList.get(0).goodsNum);

        } else if (bean.data.goodsInfoList.get(0).overGoodsStock) {
            SomeTools.showOverStockTip(mContext);
        }
    }
}
