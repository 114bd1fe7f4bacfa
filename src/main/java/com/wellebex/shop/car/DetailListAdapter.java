/*
 * Shows cart product rows, each with name, unit price and booked count, and with minus and plus
 * buttons. A click changes the count through GoodsHelp's book methods and then notifies the
 * optional OnChangeListener. The adapter reads straight from the list handed to its constructor.
 * Rows are recycled through a ViewHolder stored as the view's tag, and each getView call rebinds
 * the listeners and texts for the row's current position.
 */
package com.wellebex.shop.car;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ProductList;
import com.wellebex.common.lib.tools.shophelper.GoodsHelp;

import java.util.ArrayList;

public class DetailListAdapter extends BaseAdapter {
    LayoutInflater mInflater;

    ArrayList<ProductList.ProductVo> data;


    public DetailListAdapter(Context context, ArrayList<ProductList.ProductVo> mData) {
        this.mInflater = LayoutInflater.from(context);
        this.data = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public ProductList.ProductVo getItem(int position) {
        // Position must be in range when the list is set; ArrayList throws otherwise.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows have no stable ids.
        return 0;
    }


    /**
     * May stay null; clicks then still update GoodsHelp but notify nobody.
     */
    OnChangeListener listener;

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final ProductList.ProductVo product = getItem(pos);
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_car_detail, null);
            holder.mTVNum = (TextView) convertView.findViewById(R.id.number);
            holder.mTVProductName = (TextView) convertView.findViewById(R.id.product_name);
            holder.mTVProductPrice = (TextView) convertView.findViewById(R.id.product_price);
            holder.mIVMinusNum = (ImageView) convertView.findViewById(R.id.minus_num);
            holder.mIVRaiseNum = (ImageView) convertView.findViewById(R.id.raise_num);
            holder.divider = convertView.findViewById(R.id.divider);
            // Storing the holder lets a recycled view skip the findViewById calls below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last row hides its divider: with 3 items, position 2 hides it and positions 0
        // and 1 show it.
        if (pos == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            // Must be reset because a recycled view may have been the last row before.
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Listeners are set on every call so a recycled view acts on its new position, not the one
        // it was built for.
        holder.mIVMinusNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time rather than using product.
                GoodsHelp.delProductFromBook(getItem(pos));
                if (listener != null) {
                    listener.onNotify(true);
                }
            }
        });
        holder.mIVRaiseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsHelp.addProductToBook(getItem(pos));
                if (listener != null) {
                    listener.onNotify(true);
                }
            }
        });
        // The anonymous watcher needs a final reference, and holder is assigned in two branches.
        final ViewHolder holderRef = holder;
        // Hide the minus button and the count once the count drops to zero
        holder.mTVNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parses the shown count: "0" hides the minus button and the count, and any other
                // number shows both.
                if (Integer.valueOf(s.toString()) == 0) {
                    holderRef.mIVMinusNum.setVisibility(View.INVISIBLE);
                    holderRef.mTVNum.setVisibility(View.INVISIBLE);
                } else {
                    holderRef.mIVMinusNum.setVisibility(View.VISIBLE);
                    holderRef.mTVNum.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting the text fires the watcher added just above, so visibility follows bookNumber: 0
        // hides, 2 shows.
        holder.mTVNum.setText(product.bookNumber + "");
        holder.mTVProductName.setText(product.goodsName);


        // A positive useOrigdDisc selects the discount price: discountPrice 8.5 with unit "kg"
        // shows "¥8.5/kg".
        if (product.useOrigdDisc > 0) {
            holder.mTVProductPrice.setText("¥" + product.discountPrice + "/" + product.goodsUnit);
        } else {
            holder.mTVProductPrice.setText("¥" + product.originalPrice + "/" + product.goodsUnit);
        }


        return convertView;
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setOnChangeListener(OnChangeListener l) {
        this.listener = l;
    }


    public interface OnChangeListener {
        /**
         * The adapter's click handlers call this with true after each count change.
         */
        void onNotify(boolean isChanged);
    }

    class ViewHolder {
        TextView mTVProductName;
        TextView mTVNum;
        TextView mTVProductPrice;
        ImageView mIVMinusNum;
        ImageView mIVRaiseNum;
        View divider;
    }


}
