/*
 * Feeds an ExpandableListView with pick-apply groups, each a PickApplyBean.Data with its own list
 * of items. Header and item views are recycled through the holders that ButterKnife binds. Every
 * bind reads the current state from the data objects: open flag, per-item check and all-checked.
 * Clicks flip those same flags and call notifyDataSetChanged, so redraws always follow the data
 * and never stored view state. Opening a group and deleting an item are reported through optional
 * listeners, while the host owns the actual list changes.
 */
package com.wellebex.express.pick;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.PickApplyBean;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.PickExpressProfitDialog;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.List;
import java.util.Locale;

public class ExPickApplyAdapter extends BaseExpandableListAdapter {

    private onCheckListener mOnCheckListener;
    /**
     * Shared by reference with the caller, so the caller's edits plus notifyDataSetChanged are
     * what refresh the list.
     */
    private List<PickApplyBean.Data> mDataList;
    private Context mContext;
    private LayoutInflater mInflater;
    private onDeleteItemListener mOnDeleteItemListener;
    private onOpenClickListener mOnOpenClickListener;
    private PickExpressProfitDialog pickExpressProfitDialog;//取件收益弹框
    private boolean isOpen = false;

    public ExPickApplyAdapter(Context mContext, List<PickApplyBean.Data> mDataList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
    }

    public void setOnCheckListener(onCheckListener onCheckListener) {
        this.mOnCheckListener = onCheckListener;
    }

    public void setOnOpenClickListener(onOpenClickListener mOnOpenClickListener) {
        this.mOnOpenClickListener = mOnOpenClickListener;
    }


    @Override
    public int getGroupCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the outer list is null-checked; each group's list must be non-null.
        return mDataList == null ? 0 : mDataList.get(groupPosition).list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataList == null ? 0 : mDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataList == null ? 0 : mDataList.get(groupPosition).list.get(childPosition);
    }

    /**
     * Every group and child id is 0, and hasStableIds returns false so the list does not rely on
     * them.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        final PickApplyBean.Data data = mDataList.get(groupPosition);
        // The first bind inflates and tags a holder. Later binds of a recycled view reuse the
        // holder from the tag, so every view state must be set again below.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_pick_apply_head, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The index is shown one-based, so groupPosition 0 appears as "1.".
        holder.mTvPosition.setText(String.format(Locale.getDefault(), "%d.", groupPosition + 1));
        // The listener is replaced on every bind so that it captures this position's data rather
        // than that of the row the view last showed.
        holder.mIvOptionStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open flag lives on the data. The listener is told the new value, and the
                // redraw then swaps the arrow and the check-all visibility below.
                data.isOpen = !data.isOpen;
                if (mOnOpenClickListener != null)
                    mOnOpenClickListener.onOpen(groupPosition, data.isOpen);
                notifyDataSetChanged();
            }
        });
        // Closed groups show a down arrow and hide the check-all box. Open groups show an upward
        // arrow and reveal it.
        if (!data.isOpen) {
            holder.mIvOptionStatus.setImageResource(R.drawable.down_arrow);
            holder.mCbAllRadio.setVisibility(View.GONE);
        } else {
            holder.mIvOptionStatus.setImageResource(R.drawable.upward_arrow);
            holder.mCbAllRadio.setVisibility(View.VISIBLE);
        }

        holder.mTvPhone.setText(data.tel);
        holder.mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to have been built with an Activity context.
                MsgDialog.buildCallDialog((Activity) mContext, data.tel, "是否致电收件人").show();
            }
        });
        holder.mTvApplyTime.setText(SomeTools.longToStringNoYear(data.time));
        // The count is the size of the group's item list, so three items show "3件".
        holder.mTvExpressNum.setText(data.list.size() + "件");
        // The selector label appears when the group's isOneCheck reports true.
        if (mDataList.get(groupPosition).isOneCheck()) {
            holder.mTvIsSelector.setVisibility(View.VISIBLE);
        } else {
            holder.mTvIsSelector.setVisibility(View.GONE);
        }
        final GroupHolder groupHolder = holder;
        holder.mCbAllRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupHolder.mCbAllRadio.setChecked(groupHolder.mCbAllRadio.isChecked());
                // checkAll copies the box's new state onto the group's items, and the redraw then
                // repaints every child.
                mDataList.get(groupPosition).checkAll(groupHolder.mCbAllRadio.isChecked());
                notifyDataSetChanged();
            }
        });
        // The box is restored from isAllCheck after its listener is attached. setChecked does not
        // fire an OnClickListener, so this causes no loop.
        holder.mCbAllRadio.setChecked(mDataList.get(groupPosition).isAllCheck());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        // Each child reads its item by index at bind time. The click listeners below capture that
        // item object directly.
        final PickApplyBean.Data.ItemList list = mDataList.get(groupPosition).list.get(childPosition);
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_pick_apply, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Only the first child of a group shows mViewOne, and every later child shows mViewTwo
        // instead.
        if (childPosition == 0) {
            holder.mViewOne.setVisibility(View.VISIBLE);
            holder.mViewTwo.setVisibility(View.GONE);
        } else {
            holder.mViewOne.setVisibility(View.GONE);
            holder.mViewTwo.setVisibility(View.VISIBLE);
        }

        holder.mTvCompany.setText(list.partnerName);
        holder.mTvExpressNum.setText(list.expressNo);
        holder.mTvPositionCode.setText(list.positionCode);
        // A null or empty spec name hides the type label entirely. Recycled rows still reset its
        // visibility either way.
        if (list.expressSpecName == null || list.expressSpecName.equals("")) {
            holder.mTvExpressType.setVisibility(View.GONE);
        } else {
            holder.mTvExpressType.setVisibility(View.VISIBLE);
            holder.mTvExpressType.setText(list.expressSpecName);
        }
        holder.mTvInputTime.setText("录件时间：" + list.receiveDate);

        final ChildHolder childHolder = holder;
        holder.smContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox was last set from list.isCheck during bind, so negating it flips
                // the item's flag. The redraw then updates both the box and the background.
                list.isCheck = !childHolder.mCbRadio.isChecked();
                notifyDataSetChanged();
            }
        });
        holder.smMenuViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positions and the item id as text are passed on. The adapter removes
                // nothing itself, and the swipe menu is closed whether or not a listener is set.
                if (mOnDeleteItemListener != null) {
                    mOnDeleteItemListener.delete(groupPosition, childPosition,
                            String.valueOf(list.id));
                }
                childHolder.sml.smoothCloseMenu();
            }
        });
        // A checked item gets the grey background and an unchecked one gets white, so selection
        // shows even without looking at the box.
        if (list.isCheck) {
            holder.smContentView.setBackgroundColor(mContext.getResources().getColor(R.color.color_e5e5e5));
        } else {
            holder.smContentView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        }
        holder.mCbRadio.setChecked(list.isCheck);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list. Taps reach only the row's own content and
        // menu listeners.
        return false;
    }

    public void setOnDeleteItemListener(onDeleteItemListener onDeleteItemListener) {
        this.mOnDeleteItemListener = onDeleteItemListener;
    }

    /**
     * Receives deletes from the swipe menu. groupPosition and childPosition are the indices at
     * bind time, and id is the item's id turned into a string.
     */
    public interface onDeleteItemListener {
        void delete(int groupPosition, int childPosition, String id);
    }


    /**
     * Header row views, bound by ButterKnife in the constructor and reused through the view tag.
     */
    static class GroupHolder {
        @BindView(R.id.tv_is_selector)
        TextView mTvIsSelector;
        @BindView(R.id.cb_all_radio)
        CheckBox mCbAllRadio;
        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.iv_option_status)
        ImageView mIvOptionStatus;
        @BindView(R.id.tv_express_num)
        TextView mTvExpressNum;
        @BindView(R.id.tv_apply_time)
        TextView mTvApplyTime;
        @BindView(R.id.tv_position)
        TextView mTvPosition;

        GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Item row views, including the swipe layout, its content area and its right-hand menu area.
     */
    static class ChildHolder {
        @BindView(R.id.view_one)
        View mViewOne;
        @BindView(R.id.view_two)
        View mViewTwo;
        @BindView(R.id.cb_radio)
        CheckBox mCbRadio;
        @BindView(R.id.tv_company)
        TextView mTvCompany;
        @BindView(R.id.tv_express_num)
        TextView mTvExpressNum;
        @BindView(R.id.tv_input_time)
        TextView mTvInputTime;
        @BindView(R.id.tv_position_code)
        TextView mTvPositionCode;
        @BindView(R.id.tv_express_type)
        TextView mTvExpressType;
        @BindView(R.id.smContentView)
        LinearLayout smContentView;
        @BindView(R.id.smMenuViewRight)
        LinearLayout smMenuViewRight;
        @BindView(R.id.sml)
        SwipeHorizontalMenuLayout sml;

        ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    public interface onCheckListener {
        void onCheck();
    }

    /**
     * Told of the group position and its new open state each time the header's arrow is tapped.
     */
    public interface onOpenClickListener {
        void onOpen(int position, boolean open);
    }

}
