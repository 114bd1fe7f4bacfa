/*
 * Binds message packages into grid cells that show the message count and price, and keeps one
 * selected position whose cell gets a blue border and a visible check icon. Tapping a cell moves
 * the selection and redraws the grid, and the fragment reads the chosen package through
 * getMessagePackageInfo.
 */
package com.wellebex.person.expresser;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.MessagePackgesInfo;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;
import java.util.Locale;

public class MessageRechargePackagesAdapter extends BaseListAdapter<MessagePackgesInfo.MessagePackageInfo> {

    /**
     * Starts at 0, so the first package is preselected when the grid is built; only a cell tap
     * changes it.
     */
    private int checkIndex = 0;


    public MessageRechargePackagesAdapter(Activity context, List<MessagePackgesInfo.MessagePackageInfo> list) {
        super(context, list);
    }

    /**
     * Returns the package at the selected position, or null when the index is negative.
     */
    public MessagePackgesInfo.MessagePackageInfo getMessagePackageInfo() {
        if (checkIndex >= 0) {
            return mListData.get(checkIndex);
        }
        return null;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_package, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled view selects the position it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already-selected cell does nothing; otherwise the full redraw moves
                // the highlight and check icon.
                if (checkIndex != position) {
                    checkIndex = position;
                    notifyDataSetChanged();
                }
            }
        });
        // A packageNum of 100 is shown as "100条".
        holder.nameTv.setText(String.format(Locale.getDefault(), "%d条", mListData.get(position).packageNum));
        // The price is formatted by SomeTools.doubleFormatOne and prefixed with the yuan sign.
        holder.priceTv.setText(String.format("￥%s", SomeTools.doubleFormatOne(mListData.get(position).price)));
        // The selected cell gets the blue border drawable, every other cell the grey one.
        holder.rlRoot.setBackground(checkIndex == position ? mContext.getResources().getDrawable(R.drawable.shape_stock_blue_10r) : mContext.getResources().getDrawable(R.drawable.shape_dce0e3_10r));
        holder.ivPic.setVisibility(checkIndex == position ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout rlRoot;
        TextView nameTv;
        TextView priceTv;
        ImageView ivPic;
    }


}
