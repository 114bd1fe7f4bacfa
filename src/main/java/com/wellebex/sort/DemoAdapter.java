/*
 * Feeds a two-level expandable category list from a list of DataBean groups, each holding an
 * optional list of ChildrenBean entries. Group and child rows are inflated once, their views are
 * cached in a holder kept as the row's tag, and the rows are restyled on every bind from flags on
 * the beans (isCheck, isOpen, isChildCheck). The look changes only when the caller edits those
 * flags and the list redraws. The isArrow flag from the constructor is applied last and can hide
 * the group arrow in any state.
 */
package com.wellebex.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.SortGoodsTypeBean;

import java.util.List;

/**
 * description：填充适配器
 */
public class DemoAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private LayoutInflater mInflater;
    /**
     * The adapter keeps the caller's list reference, not a copy, so flag changes the caller makes
     * on these beans show up on the next redraw.
     */
    private List<SortGoodsTypeBean.DataBean> dataBean;
    private Context mContext;
    /**
     * Checked after all state styling in getGroupView, so false hides the arrow even for a
     * selected group.
     */
    private boolean isArrow;//是否显示箭头

    public DemoAdapter(Context mContext, List<SortGoodsTypeBean.DataBean> dataBean, boolean isArrow) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.dataBean = dataBean;
        this.isArrow = isArrow;
    }

    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private final int TYPE_5 = 4;

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the list renders empty instead of failing.
        return dataBean != null ? dataBean.size() : 0;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having zero children.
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
        // Ids are plain positions; hasStableIds returning false tells the list not to expect them
        // to persist across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position alone, e.g. the third child of every group has id 2.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SortGoodsTypeBean.DataBean bean = dataBean.get(groupPosition);
        GroupHolder groupHolder;
        // Holder pattern: views are looked up once when the row is inflated and cached in the tag.
        // A recycled row keeps its old styling, so each branch below must set every property it
        // relies on.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.item_sort_group, null);
            groupHolder.rlBg = (RelativeLayout) convertView.findViewById(R.id.rlBg);
            groupHolder.tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
            groupHolder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // There are three states, checked in order: selected group (blue bold text, white
        // background, blue arrow), unselected group with a selected child (dark bold text, white
        // background, black up arrow), and neither (white plain text on a dark background, no
        // arrow). For example, isCheck=false with isChildCheck=true gives the black up arrow.
        if (bean.isCheck) {//是选中的头部
            groupHolder.tvGroupName.setTextColor(mContext.getResources().getColor(R.color.color_009eff));
            // Bold is faked on the shared paint, which persists on recycled rows, so the plain
            // branch turns it off again.
            groupHolder.tvGroupName.getPaint().setFakeBoldText(true);
            groupHolder.tvGroupName.getPaint().setAntiAlias(true);
            groupHolder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.whites));
            groupHolder.ivPic.setVisibility(View.VISIBLE);
            // The arrow points up when isOpen is true and down otherwise.
            if (bean.isOpen) {//打开
                groupHolder.ivPic.setImageResource(R.drawable.ic_sort_blue_up);

            } else {//关闭
                groupHolder.ivPic.setImageResource(R.drawable.ic_sort_blue_down);
            }
        } else {//不是
            if (bean.isChildCheck) {//如果二级选中
                groupHolder.tvGroupName.setTextColor(mContext.getResources().getColor(R.color.color_33));
                groupHolder.tvGroupName.getPaint().setFakeBoldText(true);
                groupHolder.tvGroupName.getPaint().setAntiAlias(true);
                groupHolder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.whites));
                groupHolder.ivPic.setVisibility(View.VISIBLE);
                groupHolder.ivPic.setImageResource(R.drawable.ic_sort_black_up);
            } else {
                groupHolder.tvGroupName.setTextColor(mContext.getResources().getColor(R.color.whites));
                groupHolder.tvGroupName.getPaint().setFakeBoldText(false);
                groupHolder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff414243));
                groupHolder.ivPic.setVisibility(View.GONE);
            }
        }

        // This runs after the branches above, so it overrides the VISIBLE they may have set.
        if (!isArrow) {
            groupHolder.ivPic.setVisibility(View.GONE);
        }
        groupHolder.tvGroupName.setText(bean.typeName);
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The group's children list must be non-null here; the child is taken from the group at
        // groupPosition.
        SortGoodsTypeBean.DataBean.ChildrenBean bean = dataBean.get(groupPosition).children.get(childPosition);
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.item_sort_children, null);
            childHolder.tvChildName = (TextView) convertView.findViewById(R.id.tvChildName);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        childHolder.tvChildName.setText(bean.typeName);
        // A checked child is blue and any other is grey. The colour is set on every bind because
        // the row may be recycled.
        childHolder.tvChildName.setTextColor(bean.isCheck ? mContext.getResources().getColor(R.color.color_009eff) : mContext.getResources().getColor(R.color.color_66));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so taps on child rows are delivered.
        return true;
    }

    class ChildHolder {
        TextView tvChildName;
    }

    class GroupHolder {
        RelativeLayout rlBg;
        TextView tvGroupName;
        ImageView ivPic;
    }

}
