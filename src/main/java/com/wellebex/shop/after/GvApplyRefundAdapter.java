/*
 * Feeds a grid of evidence images in which the bitmaps are followed by one add cell until 6 images
 * exist. getCount and getItem agree that the extra cell maps to null, and getView draws null as
 * the add placeholder with no delete button. Deletions are only reported by position through the
 * listener; this adapter does not remove the bitmap itself.
 */
package com.wellebex.shop.after;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.common.base.BaseListAdapter;

import java.util.List;

/**
 * 申请售后的凭证图片，未满6张时最后一格为添加
 */
public class GvApplyRefundAdapter extends BaseListAdapter<Bitmap> {

    private static final int MAX_PIC = 6;
    private onItemDeleteListener mListener;

    public GvApplyRefundAdapter(Activity context, List<Bitmap> bitmaps) {
        super(context, bitmaps);
    }

    @Override
    public int getCount() {
        int size = super.getCount();
        // Example: 3 bitmaps give 4 cells, the last one being add; 6 bitmaps give 6 cells and no
        // add.
        return size < MAX_PIC ? size + 1 : size;
    }

    @Override
    public Bitmap getItem(int position) {
        // The extra add cell, at position equal to the list size, yields null.
        return position < super.getCount() ? mListData.get(position) : null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gv_apply_refund, parent, false);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
        ImageView ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
        Bitmap bitmap = getItem(position);
        if (bitmap == null) {
            ivPic.setImageResource(R.drawable.shape_refund_add_pic);
            ivDelete.setVisibility(View.GONE);
        } else {
            ivPic.setImageBitmap(bitmap);
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is fixed when the row is bound, so it indexes the bitmap
                        // list directly.
                        mListener.delete(position);
                    }
                }
            });
        }
        return convertView;
    }

    public void setOnItemDeleteListener(onItemDeleteListener listener) {
        mListener = listener;
    }

    public interface onItemDeleteListener {
        void delete(int position);
    }
}
