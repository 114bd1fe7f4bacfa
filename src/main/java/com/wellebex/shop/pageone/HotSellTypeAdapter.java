/*
 * Fills a list of hot-sell category cells, each with a picture and a name, and opens
 * CategoryActivity for the tapped category. The shared hotSellTypeBean chooses the look of every
 * cell at once: its blackOrWhiteFont flag switches both how the picture is loaded and the text
 * color. Picture options are built once in the constructor and reused on every getView call.
 */
package com.wellebex.shop.pageone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellebex.R;
import com.wellebex.bean.HotSellTypeBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.TopRoundedCornersTransform;
import com.wellebex.shop.CategoryActivity;

import java.util.List;

public class HotSellTypeAdapter extends BaseListAdapter<HotSellTypeBean.Data.Type> {
    private RequestOptions options;
    private HotSellTypeBean hotSellTypeBean;

    public HotSellTypeAdapter(Activity activity, List<HotSellTypeBean.Data.Type> data, HotSellTypeBean hotSellTypeBean1) {
        super(activity, data);
        hotSellTypeBean = hotSellTypeBean1;
        // The corner radius is 5 dp turned into pixels, and setNeedCorner(true, true, false,
        // false) rounds only the top two corners.
        TopRoundedCornersTransform roundedCornersTransform = new TopRoundedCornersTransform(mContext,
                SomeTools.dip2px(mContext, 5));
        roundedCornersTransform.setNeedCorner(true, true, false, false);
        options = new RequestOptions()
                .transform(roundedCornersTransform);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        HotSellTypeBean.Data.Type data = getItem(position);
        // A new row inflates the layout and stores its holder as the view tag; a recycled row
        // reads the holder back, so each row's views are looked up only once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hot_sell_type, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the flag is "Y" the picture goes through SomeTools with a radius argument of 5 and
        // the name is drawn in color_66; otherwise Glide applies the top-rounded options and the
        // name uses the whites color.
        if (hotSellTypeBean.data.blackOrWhiteFont.equals("Y")) {
            SomeTools.newDisplayCircleImg(mContext, data.showPictureUrl, viewHolder.ivPic, 5);
        } else {
            Glide.with(mContext).asBitmap().load(data.showPictureUrl).apply(options).into(viewHolder.ivPic);
        }
        viewHolder.tvName.setText(data.typeNewName);
        viewHolder.tvName.setTextColor(hotSellTypeBean.data.blackOrWhiteFont.equals("Y") ? mContext.getResources().getColor(R.color.color_66)
                : mContext.getResources().getColor(R.color.whites));
        // The listener is set again on every call so a recycled row opens the category it now
        // shows, not the one it showed before.
        viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CategoryActivity.class);
                intent.putExtra("typeNewName", data.typeNewName);
                intent.putExtra("typeNewId", data.typeNewId);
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
