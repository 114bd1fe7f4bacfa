/*
 * Shows a list of tag names as a single-choice set, where tapping the chosen tag again clears the
 * choice. mPosition is the only selection state: each bind compares its row against it to pick the
 * selected or unselected style, and each click rewrites it and redraws every row. getSelectText
 * reads it back for the caller, and the listener hears the new index, or -1 when nothing is
 * chosen.
 */
package com.wellebex.express.speed.batch.hw;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.LabelManageBean;

import java.util.List;

/**
 * 快速录入的包裹标签，单选，再点一次取消
 */
public class FastBatchLabelAdapter extends RecyclerView.Adapter<FastBatchLabelAdapter.Holder> {

    private Context mContext;
    private List<LabelManageBean.Data.UsedList> mList;
    /**
     * Index of the chosen tag; -1 means no tag is chosen.
     */
    private int mPosition = -1;
    private onTagItemClickListener mListener;

    public FastBatchLabelAdapter(Context context, List<LabelManageBean.Data.UsedList> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnTagItemClickListener(onTagItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 选中的标签，未选时为空串
     */
    public String getSelectText() {
        // Covers both the no-selection value -1 and an index left over after the list shrank, so
        // either case returns an empty string.
        if (mPosition < 0 || mPosition >= mList.size()) {
            return "";
        }
        return mList.get(mPosition).tagName;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_batch_modify_tag_flexbox, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.tvTag.setText(mList.get(position).tagName);
        if (position == mPosition) {
            holder.tvTag.setBackgroundResource(R.drawable.bg_batch_entry_tag_selected);
            holder.tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
        } else {
            holder.tvTag.setBackgroundResource(R.drawable.bg_batch_entry_tag_unselected);
            holder.tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.color_33));
        }
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chosen row clears it and tapping any other row takes over: with 2
                // chosen, tapping 2 gives -1 and tapping 4 gives 4.
                mPosition = position == mPosition ? -1 : position;
                // Redraws all rows so the previously chosen tag also loses its selected style.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemClick(mPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface onTagItemClickListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvTag;

        Holder(View view) {
            super(view);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
        }
    }
}
