/*
 * Backs a two-level expandable category list: each group is a DataBean entry and its children are
 * that entry's children list. Group rows take one of three looks from the bean flags. A checked
 * group gets blue bold text and a blue arrow, up or down by isOpen. A group with a checked child
 * gets dark bold text and a black up arrow. Any other group gets white text on a dark background
 * with no arrow. The adapter only reads isCheck, isOpen, isChildCheck and the child isCheck flags;
 * the caller sets them and then refreshes the list.
 */
package com.wellebex.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.SortGoodsTypeBean;

import java.util.List;

/**
 * 商品分类listView展开的适配器
 */

public class SortExListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SortGoodsTypeBean.DataBean> dataBean;

    public SortExListAdapter(Context context, List<SortGoodsTypeBean.DataBean> dataBean) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataBean = dataBean;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the list can be shown before any data arrives.
        return dataBean != null ? dataBean.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list counts as zero children. The group list is indexed directly, so
        // groupPosition must be below getGroupCount().
        return dataBean.get(groupPosition).children != null ? dataBean.get(groupPosition).children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataBean != null ? dataBean.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataBean.get(groupPosition).children != null ? dataBean.get(groupPosition).children.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0 and hasStableIds() is false, so a row's position is its
        // only identity when the data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below sets the text colour, the boldness, the
        // background and the arrow's visibility. A branch that left one of these out would keep
        // the previous row's look.
        SortGoodsTypeBean.DataBean bean = dataBean.get(groupPosition);
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflating with a null parent means the root's layout_* attributes in the item layout
            // are not applied from the list.
            convertView = mInflater.inflate(R.layout.item_sort_group, null);
            holder.rlBg = (RelativeLayout) convertView.findViewById(R.id.rlBg);
            holder.tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        if(bean.isCheck){//父条目被选中
            holder.tvGroupName.setTextColor(mContext.getResources().getColor(R.color.color_009eff));
            holder.tvGroupName.getPaint().setFakeBoldText(true);
            holder.tvGroupName.getPaint().setAntiAlias(true);
            holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.whites));
            holder.ivPic.setVisibility(View.VISIBLE);
            // Only in the checked state does isOpen choose between the up and down arrows.
            if(bean.isOpen){
                holder.ivPic.setImageResource(R.drawable.ic_sort_blue_up);
            }else{
                holder.ivPic.setImageResource(R.drawable.ic_sort_blue_down);
            }
        }else{
            // When a child is checked, the arrow is the black up arrow whatever isOpen holds.
            if(bean.isChildCheck){//子条目中有被选中
                holder.tvGroupName.setTextColor(mContext.getResources().getColor(R.color.color_33));
                holder.tvGroupName.getPaint().setFakeBoldText(true);
                holder.tvGroupName.getPaint().setAntiAlias(true);
                holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.whites));
                holder.ivPic.setVisibility(View.VISIBLE);
                holder.ivPic.setImageResource(R.drawable.ic_sort_black_up);
            }else{
                holder.tvGroupName.setTextColor(mContext.getResources().getColor(R.color.whites));
                holder.tvGroupName.getPaint().setFakeBoldText(false);
                holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff414243));
                holder.ivPic.setVisibility(View.GONE);
            }
        }
        holder.tvGroupName.setText(bean.typeName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // This is not guarded against null children; the list only asks for child views within
        // getChildrenCount(), which is 0 for null children.
        SortGoodsTypeBean.DataBean.ChildrenBean bean = dataBean.get(groupPosition).children.get(childPosition);
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.item_sort_children, null);
            holder.tvChildName = (TextView) convertView.findViewById(R.id.tvChildName);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.tvChildName.setText(bean.typeName);
        // The colour is set on every bind, so a recycled child row never keeps the previous row's
        // checked colour.
        holder.tvChildName.setTextColor(bean.isCheck ? mContext.getResources().getColor(R.color.color_009eff) : mContext.getResources().getColor(R.color.color_66));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, so child clicks reach the list's child click
        // listener.
        return true;
    }

    /**
     * One holder is cached on each inflated group view through setTag, which avoids repeated
     * findViewById calls when the view is recycled.
     */
    class GroupHolder {
        TextView tvGroupName;
        RelativeLayout rlBg;
        ImageView ivPic;
    }

    class ChildHolder {
        TextView tvChildName;
    }
}
