/*
 * Adapter that renders each complaint row as two lines, a registration date and an event
 * description, each prefixed by a label drawn in dark grey. Rows come from the list handed to
 * BaseListAdapter. getView reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package com.wellebex.person.ranking.newrank;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ComplainAndWeiyueBean;
import com.wellebex.common.base.BaseListAdapter;

import java.util.List;

/**投诉及违约Adapter*/
public class ComplainAndWeiyueAdapter extends BaseListAdapter<ComplainAndWeiyueBean.Rows> {


    public ComplainAndWeiyueAdapter(Activity mActivity, List<ComplainAndWeiyueBean.Rows> mList) {
        super(mActivity, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            // A fresh row view is inflated and its two TextViews are cached in a ViewHolder;
            // recycled views reuse the cached holder.
            convertView=mInflater.inflate(R.layout.item_complainand_weiyue,null);
            mViewHolder=new ViewHolder();
            mViewHolder.tvTime= (TextView) convertView.findViewById(R.id.tv_time);
            mViewHolder.tvDescription= (TextView) convertView.findViewById(R.id.tv_description);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder  = (ViewHolder) convertView.getTag();
        }
        ComplainAndWeiyueBean.Rows mGetComplainAndWeiyue = getItem(position);

        if (null!=mGetComplainAndWeiyue){
            // Keeps only the first ten characters of createTime; a shorter or null value throws
            // here.
            String createTime = mGetComplainAndWeiyue.createTime.substring(0, 10);
            SpannableString spanCreateTime = new SpannableString("登记时间：" + createTime);
            ForegroundColorSpan mForegroundColorSpanCreateTime = new ForegroundColorSpan(Color.parseColor("#333333"));
            // The range 0 to 5 covers exactly the five-character label, including its full-width
            // colon, so only the label is colored and the value keeps the view's own color.
            spanCreateTime.setSpan(mForegroundColorSpanCreateTime, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mViewHolder.tvTime.setText(spanCreateTime);

            SpannableString spanDescription = new SpannableString("事件描述：" + mGetComplainAndWeiyue.description);
            ForegroundColorSpan mForegroundColorSpanDescription = new ForegroundColorSpan(Color.parseColor("#333333"));
            spanDescription.setSpan(mForegroundColorSpanDescription, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mViewHolder.tvDescription.setText(spanDescription);
        }
        return convertView;
    }
    /**
     * Holds the row's text views so rebinding a recycled row skips findViewById.
     */
    private class ViewHolder {
        private TextView tvTime;
        private TextView tvDescription;
    }
}
