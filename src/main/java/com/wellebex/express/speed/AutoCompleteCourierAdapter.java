/*
 * Backs a list of saved couriers in which each entry is one string holding name, number and
 * company separated by underscores, and getNormalView splits it into three text views. Rows reuse
 * their inflated view through a ViewHolder stored as the view's tag. Tapping a row's clear area
 * asks for confirmation in a MsgDialog. On confirm, the registered OnCancelListener gets the
 * entry, and the adapter drops it from its list and redraws.
 */
package com.wellebex.express.speed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.tip.dialog.MsgDialog;

import java.util.List;

public class AutoCompleteCourierAdapter extends BaseAdapter {


    private Context mContext;
    private List<String> mCourierInfo;
    /**
     * Reused for every row to hold the current entry while it is cut into parts; it is emptied
     * before each use, so it only ever holds one row's entry.
     */
    private StringBuilder builder = new StringBuilder();

    private OnCancelListener mOnCancleListener;


    public AutoCompleteCourierAdapter(Context context, List<String> courierInfo) {
        this.mCourierInfo = courierInfo;
        this.mContext = context;
    }

    /**
     * Empties and refills the list given to the constructor rather than swapping it, so callers
     * holding that list see the same contents.
     */
    public void reFresh(List<String> courierInfo) {
        mCourierInfo.clear();
        mCourierInfo.addAll(courierInfo);
        notifyDataSetChanged();
    }

    public void remove(String courierInfo) {
        mCourierInfo.remove(courierInfo);
        notifyDataSetChanged();
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancleListener = onCancelListener;
    }

    public interface OnCancelListener {
        void deleteCourier(String courierDBData);
    }

    @Override
    public String getItem(int position) {
        return mCourierInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mCourierInfo.size() > 0 ? mCourierInfo.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getNormalView(position, convertView, parent);
    }

    private View getNormalView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_courierdao_info, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mCourierInfo.get(position) != null) {
            builder.delete(0, builder.length());
            builder.insert(0, getItem(position));
            // Name is everything before the first underscore, number what lies between the first
            // and last, and company everything after the last, so "Tom_123_SF" gives "Tom", "123"
            // and "SF". An entry with fewer than two underscores makes one of these substring
            // calls throw.
            viewHolder.mTvCourierName.setText(builder.substring(0, getItem(position).indexOf("_")));
            viewHolder.mTvCourierNum.setText(builder.substring(getItem(position).indexOf("_")+1, getItem(position).lastIndexOf("_")));
            viewHolder.mTvCourierCompany.setText(builder.substring(getItem(position).lastIndexOf("_")+1, builder.length()));
            viewHolder.mLlClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MsgDialog((Activity) mContext, "提示", "删除后无法恢复，是否仍要继续?", true, new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnLeftClick() {
                        }

                        @Override
                        public void OnRightClick() {
                            if (mOnCancleListener != null) {
                                // The listener is told before the removal, because after
                                // remove(position) getItem(position) would return the next entry.
                                mOnCancleListener.deleteCourier(getItem(position));
                            }
                            mCourierInfo.remove(position);
                            notifyDataSetChanged();
                        }
                    }).show();
                }
            });
        }
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_courier_name)
        TextView mTvCourierName;
        @BindView(R.id.tv_courier_num)
        TextView mTvCourierNum;
        @BindView(R.id.tv_courier_company)
        TextView mTvCourierCompany;
        @BindView(R.id.ll_clear)
        LinearLayout mLlClear;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
