/*
 * Shows brand entries as single-choice filter chips in a RecyclerView. The adapter owns its list,
 * filled by copying from the constructor argument and refilled by resetData, and each bean's
 * isCheck flag holds its selection. A tap clears every flag, sets the tapped one and redraws
 * everything. onBindViewHolder then turns isCheck into a highlighted or plain chip, and
 * resetButton clears all selections.
 */
package com.wellebex.sort;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.GoodsBrandItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * feature： 商品筛选
 */
public class GoodsFilterAdapter extends RecyclerView.Adapter<GoodsFilterAdapter.ItemViewHolder> {

    private Context mContext;
    /**
     * The list starts non-null and the constructor copies elements into it, so later edits to the
     * caller's list do not reach the adapter. The constructor argument must be non-null, since
     * addAll rejects null.
     */
    public List<GoodsBrandItemBean> listitemList = new ArrayList<>();

    public GoodsFilterAdapter(Context context, List<GoodsBrandItemBean> listitemList) {
        mContext = context;
        this.listitemList.addAll(listitemList);
    }

    /**
     * 刷新数据
     * @param listitemList
     */
    public void resetData(List<GoodsBrandItemBean> listitemList) {
        // The else branch is reached only if outside code has set this public field to null.
        if (this.listitemList != null) {
            this.listitemList.clear();
        } else {
            this.listitemList = new ArrayList<>();
        }

        // Null or empty input leaves the list cleared, so the view empties after the redraw.
        if (listitemList == null || listitemList.size() <= 0) {
            //没有数据
        } else {
            this.listitemList.addAll(listitemList);
        }
        // The whole list is redrawn; no per-item change is reported.
        notifyDataSetChanged();
    }

    /**
     * 重置按钮的状态
     */
    public void resetButton() {
        // Only flags are cleared; the items stay.
        int size = getItemCount();
        for (int i=0 ; i < size ; i++){
            listitemList.get(i).isCheck = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listitemList.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_gv, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final GoodsBrandItemBean goodsBrandItemBean = listitemList.get(position);
        holder.tvName.setText(goodsBrandItemBean.name);
        holder.listItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "listItemLayout.........");

                //设置不选中
                int size = getItemCount();
                for (int i=0 ; i < size ; i++){
                    listitemList.get(i).isCheck = false;
                }
                //设置选择状态或非选择状态
                listitemList.get(holder.getAdapterPosition()).isCheck = !listitemList.get(holder.getAdapterPosition()).isCheck;
                notifyDataSetChanged();

            }
        });

        // Selected chips get the light-blue shape with blue text, others the grey shape with grey
        // text. Both branches set the style, since holders are reused.
        if (listitemList.get(position).isCheck) {
            holder.tvName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_d9f2fc_14r));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_009eff));
        } else {
            holder.tvName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_f5_14r));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }
    }

    /**
     * Holds the listener from setOnItemClickLitener; a later call replaces the earlier one.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int pos);
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.listitem_layout)
        LinearLayout listItemLayout;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
