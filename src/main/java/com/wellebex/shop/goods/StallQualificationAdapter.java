/*
 * Shows a stall's qualification images in a RecyclerView built from a list of URLs. Tapping an
 * image opens LargeImageActivity with the whole URL list and the tapped index, so the viewer
 * starts at that image.
 */
package com.wellebex.shop.goods;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.shop.image.LargeImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 档口资质图片，点击查看大图
 */
public class StallQualificationAdapter extends RecyclerView.Adapter<StallQualificationAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mUrls;

    public StallQualificationAdapter(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stall_qualification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Loads the image at this position into the row.
        SomeTools.newDisplayImg(mUrls.get(position), holder.ivPic);
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LargeImageActivity.class);
                // A new ArrayList is built because this extra takes one; the viewer receives the
                // full list, not just this image.
                intent.putStringArrayListExtra(LargeImageActivity.KEY_URL_LIST, new ArrayList<>(mUrls));
                // Captured at bind time; it tells the viewer which image to show first.
                intent.putExtra(LargeImageActivity.KEY_INIT_POSITION, position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mUrls == null ? 0 : mUrls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.ivPic);
        }
    }
}
