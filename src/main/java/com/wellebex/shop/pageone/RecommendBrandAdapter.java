/*
 * Fills a list of recommended-brand cells, each with a picture and a brand description, and opens
 * StallDetailActivity for the tapped brand's supplier. Rows are recycled through the view tag, and
 * each call rebinds picture, text and click target from the item at that position.
 */
package com.wellebex.shop.pageone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.RecommendBrandsBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.shop.goods.StallDetailActivity;

import java.util.List;

public class RecommendBrandAdapter extends BaseListAdapter<RecommendBrandsBean.Data> {

    public RecommendBrandAdapter(Activity activity, List<RecommendBrandsBean.Data> data) {
        super(activity, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        RecommendBrandsBean.Data data = getItem(position);
        // A new row inflates the layout and keeps its holder in the tag; a recycled row reuses
        // that holder instead of looking up its views again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_recommend_brand, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SomeTools.newDisplayImg(data.showPictureUrl, viewHolder.ivPic);
        viewHolder.tvName.setText(data.brandDesc);
        // Replaced on every call so a recycled row passes the supplierId of the item it now shows.
        viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StallDetailActivity.class);
                intent.putExtra("supplierId", data.supplierId);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
