/*
 * Fills BaseRankingFragment's two abstract hooks: status 4 selects the fourth endpoint and the
 * good-rate parser there, and MyAdapter renders each RankingBean row. Rows are recycled through a
 * ViewHodler kept in the row's tag. Each bind sets the position, nickname, rate and icon from the
 * bean at that position.
 */
package com.wellebex.person.ranking.rankfragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.RankingBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.ImageUtils;

/**
 * Ranking tab for status 4. Its response goes through getGoodRateRanking, and each row shows goodRate as
 * a percentage.
 */
public class GoodRFragment extends BaseRankingFragment {
    @Override
    protected BaseListAdapter getAdapter() {
        return new MyAdapter(getActivity());
    }

    @Override
    protected int getSearchStatus() {
        return 4;
    }

    class MyAdapter extends BaseListAdapter {

        public MyAdapter(Activity mActivity) {
            super(mActivity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler holder;
            View view;
            // The cast holds because the base fragment hands this adapter only the RankingBean
            // lists it parsed.
            RankingBean entity = (RankingBean) getItem(position);
            // A new row is inflated and its child views are looked up once. A recycled convertView
            // brings its ViewHodler back from the tag.
            if (convertView == null) {
                holder = new ViewHodler();
                view = GoodRFragment.this.getActivity().getLayoutInflater().inflate(R.layout.item_plist_ranking, null);
                holder.tv_position = (TextView) view.findViewById(R.id.tv_phb_position);
                holder.img_rank = (ImageView) view.findViewById(R.id.img_rank);
                holder.img_user_icon = (ImageView) view.findViewById(R.id.img_user_icon);
                holder.tv_nickname = (TextView) view.findViewById(R.id.tv_chart_nickname);
                holder.evaluate = (TextView) view.findViewById(R.id.tv_num);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHodler) view.getTag();
            }
            // Positions 0 to 2 show the jinpai, yinpai or tongpai drawable instead of the number.
            // Both visibilities are set in every branch because a recycled row may come from the
            // other case.
            if (position == 0) {
                holder.img_rank.setVisibility(View.VISIBLE);
                holder.tv_position.setVisibility(View.GONE);
                holder.img_rank.setImageResource(R.drawable.jinpai);
            } else if (position == 1) {
                holder.img_rank.setVisibility(View.VISIBLE);
                holder.tv_position.setVisibility(View.GONE);
                holder.img_rank.setImageResource(R.drawable.yinpai);
            } else if (position == 2) {
                holder.img_rank.setVisibility(View.VISIBLE);
                holder.tv_position.setVisibility(View.GONE);
                holder.img_rank.setImageResource(R.drawable.tongpai);
            } else {
                holder.img_rank.setVisibility(View.GONE);
                holder.tv_position.setVisibility(View.VISIBLE);
            }
            // The shown number is 1-based, so position 3 shows 4.
            holder.tv_position.setText((position + 1) + "");
            holder.tv_nickname.setText(entity.nickname);
            // goodRate is treated as a fraction and scaled by 100, so a floating value of 0.5
            // prints as 50.0%.
            holder.evaluate.setText(entity.goodRate*100+"%");
            // The icon path is the fixed server folder plus entity.iconUrl, with ic_circle_default
            // passed alongside.
            ImageUtils.displayNormalImg(R.drawable.ic_circle_default,
                    "https://api.example:8443/resources/images/user-fileUpload-icon_shanghu_level/" + entity.iconUrl,
                    holder.img_user_icon);
            return view;
        }
    }

    /**
     * Holds one row's child views, so binding a recycled row skips findViewById.
     */
    private class ViewHodler {
        TextView tv_position;
        ImageView img_rank;
        ImageView img_user_icon;
        TextView tv_nickname;
        TextView evaluate;
    }
}
