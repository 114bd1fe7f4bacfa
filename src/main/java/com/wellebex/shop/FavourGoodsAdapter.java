/*
 * Shows the user's favourite goods in a ListView, reading the list live from the FavourShop
 * singleton, and lets each row change its buy quantity or remove the good from favourites. The
 * plus and minus buttons and typing in a row's EditText all write Good.buyNumber and push the good
 * to the ShopCar singleton. The isChange flag is raised while getView fills a row, so MyTextWatch
 * ignores text the adapter sets itself. mTouchItemPosition remembers which row's field was
 * touched, so focus can be restored after a refresh. Call bindView with the list for the focus
 * handling, and updateGoodInfo after cart counts change elsewhere.
 */
package com.wellebex.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.shop.shophelper.ShopHelper;
import com.wellebex.shop.shophelper.shopholder.FavourShop;
import com.wellebex.shop.shophelper.shopholder.OnHandleListener;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

/**
 * <p>
 * <p>添加收藏的adapter</p>
 */

public class FavourGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * True only while getView is writing into a row, so that afterTextChanged skips text the
     * adapter sets rather than the user.
     */
    private boolean isChange;
    private ListView mLv;
    /**
     * Position of the row whose quantity field was last touched; -1 means none. getView uses it to
     * give focus back to that field after the rows are rebound.
     */
    private int mTouchItemPosition = -1;
    /**
     * Shared field that each getView call reassigns to the holder of the row being bound, so click
     * listeners must not read it later.
     */
    ViewHolder holder = null;

    public FavourGoodsAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Keeps the list and, once nothing is selected, lets its children take focus again, so the
     * quantity EditText can keep the cursor.
     */
    public void bindView(ListView lv) {
        mLv = lv;
        mLv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //强制让ListView去掉焦点
                mLv.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
            }
        });
    }

    @Override
    public int getCount() {
        return FavourShop.getInstance().getFavouriteGoods().size();
    }

    @Override
    public Object getItem(int i) {
        return FavourShop.getInstance().getFavouriteGoods().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row gets its views looked up once, a strike-through price and a single text
        // watcher; a recycled row only has its watcher and tag moved to the new position.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_favour_goods, null);
            holder.root = view.findViewById(R.id.root);
            holder.goodIv = view.findViewById(R.id.good_iv);
            holder.goodNameTv = view.findViewById(R.id.good_name_tv);
            holder.cancleIv = view.findViewById(R.id.cancle_iv);
            holder.goodDesTv = view.findViewById(R.id.good_des_tv);
            holder.goodVolume = view.findViewById(R.id.tv_sales_volume);
            holder.goodPriceTv = view.findViewById(R.id.good_price_tv);
            holder.goodUnitTv = view.findViewById(R.id.good_unit_tv);
            holder.tvOriginalPrice = view.findViewById(R.id.tv_original_price);
            holder.addIv = view.findViewById(R.id.add_btn);
            holder.buyNumberTv = view.findViewById(R.id.buy_number_et);
            holder.minusIv = view.findViewById(R.id.minus_btn);
            holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mTextWatch = new MyTextWatch(holder.buyNumberTv, i);
            holder.buyNumberTv.addTextChangedListener(holder.mTextWatch);
            holder.mTextWatch.updatePosition(i);
            holder.firstV = view.findViewById(R.id.first_v);
            holder.buyNumberTv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The tag holds the row position set below; returning false lets the EditText
                    // still handle the touch and take focus.
                    mTouchItemPosition = (Integer) v.getTag();
                    return false;
                }
            });
            holder.buyNumberTv.setTag(i);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            holder.mTextWatch.updatePosition(i);
            holder.buyNumberTv.setTag(i);
        }
        // The first_v view is shown only above row 0 and hidden on every other row, including
        // recycled ones.
        if (i == 0) {
            holder.firstV.setVisibility(View.VISIBLE);
        } else {
            holder.firstV.setVisibility(View.GONE);
        }
        isChange = true;
        final Good data = (Good) getItem(i);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.locateGood(mContext, data);
            }
        });
        SomeTools.newDisplayImg(data.thumbnailUrl, holder.goodIv);
        holder.buyNumberTv.setText(data.buyNumber + "");
        holder.goodNameTv.setText(data.goodsName);
        holder.goodDesTv.setText("规格：" + data.goodsSpec);
        holder.goodPriceTv.setText("￥" + data.price);
        holder.goodVolume.setText("销量：" + data.saleVolume);

        // Prices are compared in whole cents, truncated to int. For example sellPrice 8.5 and
        // price 10.0 give 850 and 1000, so the sale price is shown with the original price struck
        // through; when they match, only the sale price is shown.
        int sellingPrice = (int) (data.sellPrice * 100);
        int price = (int) (data.price * 100);
        if (sellingPrice != price) {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.goodPriceTv.setText("￥" + SomeTools.doubleFormat(data.sellPrice));
            holder.tvOriginalPrice.setText("原价：" + SomeTools.doubleFormat(data.price));
        } else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
            holder.goodPriceTv.setText("￥" + SomeTools.doubleFormat(data.sellPrice));
        }
        holder.cancleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgDialog dialog;
                // The message names the good at this row, read again when the cancel icon is
                // tapped.
                dialog = new MsgDialog((Activity) mContext, "", "是否将 " + ((Good) getItem(i)).goodsName + " 从收藏夹移除?", true);

                dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                    @Override
                    public void OnRightClick() {
                        // The list refreshes only if the removal succeeds. The cart's copy of the
                        // good, looked up by goodsId, has its favourite flag cleared in either
                        // case.
                        FavourShop.getInstance().deleteFromFavourite((Good) getItem(i), new OnHandleListener() {
                            @Override
                            public void onSuccess() {
                                notifyDataSetChanged();  //移除
                            }

                            @Override
                            public void onFailed() {
                            }
                        });

                        Good cacheGood = ShopCar.getInstance().getGoodById(((Good) getItem(i)).goodsId);
                        if (cacheGood != null) {
                            cacheGood.isFavourite = false;
                        }
                    }

                    @Override
                    public void OnLeftClick() {
                    }
                });
                dialog.show();
            }
        });

        // A local copy is needed because the anonymous listeners must hold this row's holder, and
        // the shared holder field will point at another row after the next getView call.
        final ViewHolder finalHolder = holder;
        holder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numberStr = finalHolder.buyNumberTv.getText().toString();
                try {
                    // The count can rise only up to 99, so tapping at 99 keeps 99. The value is
                    // still written back to the good and the cart, and the list is then refreshed.
                    // Text that is not a number is caught and the tap does nothing.
                    int number = Integer.parseInt(numberStr);
                    if (number < 99) {
                        number += 1;
                    }
                    ((Good) getItem(i)).buyNumber = number;
                    ShopCar.getInstance().updateShopCarGoods(mContext, (Good) getItem(i), true);
                    finalHolder.buyNumberTv.setText(number + "");
                    notifyDataSetChanged();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.minusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numberStr = finalHolder.buyNumberTv.getText().toString();
                try {
                    // The count cannot go below 0: tapping at 0 keeps 0. The minus button is also
                    // disabled at 0 further down.
                    int number = Integer.parseInt(numberStr);
                    if (number > 0) {
                        number -= 1;
                    }
                    ((Good) getItem(i)).buyNumber = number;
                    ShopCar.getInstance().updateShopCarGoods(mContext, (Good) getItem(i), true);
                    finalHolder.buyNumberTv.setText(number + "");
                    notifyDataSetChanged();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });


        // Only the touched row keeps focus, with the cursor placed at the end of its number. All
        // other rows drop focus, so a recycled field does not keep the cursor of another row.
        if (mTouchItemPosition == i) {
            holder.buyNumberTv.requestFocus();
            holder.buyNumberTv.setSelection(holder.buyNumberTv.getText().length());
        } else {
            holder.buyNumberTv.clearFocus();
        }

        // The minus button is enabled only while the stored count is above 0.
        if (data.buyNumber > 0) {
            holder.minusIv.setEnabled(true);
        } else {
            holder.minusIv.setEnabled(false);
        }
        isChange = false;
        return view;
    }


    /**
     * 修改数据源更新显示
     */
    public void updateGoodInfo() {
        // Copies the cart's buy counts into the favourite goods, then redraws the rows so the
        // quantity fields match the cart.
        ShopCar.getInstance().syncGoodsBuyNumber(FavourShop.getInstance().getFavouriteGoods());
        notifyDataSetChanged();
    }

    /**
     * Caches one row's views and its text watcher so a recycled row is not looked up or given a
     * second watcher.
     */
    class ViewHolder {
        ViewGroup root;
        ImageView goodIv;
        TextView goodNameTv;
        ImageView cancleIv;
        TextView goodDesTv;
        TextView goodVolume;
        TextView goodPriceTv;
        TextView goodUnitTv;
        TextView tvOriginalPrice;
        TextView addIv;
        EditText buyNumberTv;
        TextView minusIv;
        MyTextWatch mTextWatch;
        View firstV;
    }

    /**
     * Listens to one row's quantity field; itemPosition is moved by getView each time the row is
     * reused, so user edits update the good shown at the moment.
     */
    private class MyTextWatch implements TextWatcher {
        private EditText mEditText;
        private int itemPosition;
        private String firStr;

        public MyTextWatch(EditText view, int position) {
            itemPosition = position;
            mEditText = view;
        }

        public void updatePosition(int position) {
            itemPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            firStr = charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Skipped when the field is empty or the adapter is filling the row. Only whole
            // numbers from 1 to 99 reach the good and the cart: typing 0 or 150 changes nothing,
            // and non-numeric text is caught.
            if (editable.length() > 0 && !isChange) {
                try {
                    int number = Integer.parseInt(editable.toString());
                    if (number > 0) {
                        if (number <= 99) {
                            Good item = (Good) getItem(itemPosition);
                            item.buyNumber = number;
                            ShopCar.getInstance().updateShopCarGoods(mContext, item, true);
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
