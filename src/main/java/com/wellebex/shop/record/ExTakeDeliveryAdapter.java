/*
 * Drives an expandable list of an order's goods grouped by supplier, where checked items can be
 * marked as received or refused. Each group header shows the supplier name. Each group's children
 * are its goods items plus one extra bottom row, so child views come in two types. Tapping a goods
 * row that allows processing flips its isCheck flag, calls the registered onCheckListener and
 * redraws the list. The remaining public methods walk every item of every group to select all,
 * count checked quantities, test states and move checked items between status codes; the ones that
 * change data do not redraw.
 */
package com.wellebex.shop.record;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.MyOrderDetailBean;
import com.wellebex.common.lib.tools.SomeTools;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class ExTakeDeliveryAdapter extends BaseExpandableListAdapter {
	/**
	 * Two child view types let the list recycle goods rows and the bottom row separately.
	 */
	private final int CHILD_TYPE_COUNT = 2;
	private final int CHILD_TYPE_NORMAL = 0;
	private final int CHILD_TYPE_BOTTOM = 1;

	private final int ZERO = 0;
	private final int ONE = 1;
	private final int TWO = 2;
	private final int THREE = 3;
	private final int FOUR = 4;
	private final int FIVE = 5;
	private final int SIX = 6;
	private final int SEVEN = 7;
	private final int EIGHT = 8;

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference, so the isCheck and itemsStatus changes made here are seen by whoever
	 * passed the list in.
	 */
	List<MyOrderDetailBean.OrderDetails.SupplierGoodsDetail> mGoodsDetailList;
	private onCheckListener mListener;

	public ExTakeDeliveryAdapter(Context context, List<MyOrderDetailBean.OrderDetails.SupplierGoodsDetail> goodsDetailList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mGoodsDetailList = goodsDetailList;
	}

	/**
	 * Callback fired after a goods row's check flag is toggled and before the list is redrawn.
	 */
	interface onCheckListener {
		void onCheck();
	}

	public void setOnCheckListener(onCheckListener listener) {
		mListener = listener;
	}

	@Override
	public int getGroupCount() {
		// A null list gives zero groups.
		return mGoodsDetailList == null ? 0 : mGoodsDetailList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per goods item plus the bottom row; for example, three items give four
		// children, with indexes 0 to 2 as goods and 3 as the bottom row. A group with null
		// goodsItems has no children at all, not even the bottom row.
		return mGoodsDetailList.get(groupPosition).goodsItems == null ? 0 : mGoodsDetailList.get(groupPosition).goodsItems.size() + 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGoodsDetailList == null ? null : mGoodsDetailList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns Integer 0 as a placeholder when the group has no goods list.
		return mGoodsDetailList.get(groupPosition).goodsItems == null ? Integer.valueOf(0) : (Serializable) mGoodsDetailList.get(groupPosition).goodsItems.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		final MyOrderDetailBean.OrderDetails.SupplierGoodsDetail data = mGoodsDetailList.get(groupPosition);

		if (convertView == null) {
			holder = new GroupHolder();
			convertView = mInflater.inflate(R.layout.item_goodlist_head, null);
			holder.tvSupplierName = (TextView) convertView.findViewById(R.id.tv_supplier_name);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		holder.tvSupplierName.setText(data.supplierName);

		return convertView;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// The last child index, which equals the item count, is the bottom row.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return CHILD_TYPE_BOTTOM;
		}
		return CHILD_TYPE_NORMAL;

	}

	private View getNormalChild(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		final MyOrderDetailBean.OrderDetails.SupplierGoodsDetail.GoodsItems data = mGoodsDetailList.get(groupPosition).goodsItems.get(childPosition);

		if (convertView == null) {
			holder = new ChildHolder();
			convertView = mInflater.inflate(R.layout.item_good_list, null);
			holder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_picture);
			holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.tvFormat = (TextView) convertView.findViewById(R.id.tv_format);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
			holder.llRoot = (LinearLayout) convertView.findViewById(R.id.llRoot);
			holder.tvSel = (ImageView) convertView.findViewById(R.id.tvSel);
			holder.llYouhui = (LinearLayout) convertView.findViewById(R.id.llYouhui);
			holder.tvManjianRed = (TextView) convertView.findViewById(R.id.tvManjianRed);
			holder.tvSpecialPriceLabel = (TextView) convertView.findViewById(R.id.tvSpecialPriceLabel);
			holder.normalPriceTv = (TextView) convertView.findViewById(R.id.normal_price_tv);
			// Strike-through is applied once, when the row is inflated; recycled rows keep the
			// paint flag.
			holder.normalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.normalPriceTv.getPaint().setAntiAlias(true);

			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// The selection marker appears only for items whose canApplyProcess equals 1.
		holder.tvSel.setVisibility(data.canApplyProcess == 1 ? View.VISIBLE : View.GONE);
		SomeTools.newDisplayImg(data.thumbnailUrl, holder.ivPicture);
		holder.tvGoodsName.setText(data.goodsName);
		holder.tvFormat.setText(data.goodsLabel);
		holder.tvMoney.setText(String.format("￥%s", SomeTools.doubleFormat(data.actualAmount)));
		// The crossed-out original price shows only when hasDiscount equals 1.0.
		holder.normalPriceTv.setVisibility(data.hasDiscount == 1.0 ? View.VISIBLE : View.GONE);
		holder.normalPriceTv.setText(String.format("￥%s", SomeTools.doubleFormat(data.originalPrice)));
		// Shows the quantity left after the stock shortfall; for example, goodsNum 10 and stockNum
		// 3 give X7.
		holder.tvNumber.setText(String.format(Locale.getDefault(), "X%d", (data.goodsNum - data.stockNum)));
		// Text is set only when a description exists. Otherwise the view is hidden and may keep
		// unseen text from a recycled row.
		holder.tvManjianRed.setVisibility(TextUtils.isEmpty(data.promotionDesc) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(data.promotionDesc)) {
			holder.tvManjianRed.setText(data.promotionDesc);
		}
		holder.tvSpecialPriceLabel.setVisibility(data.useOriginal == 1 ? View.VISIBLE : View.GONE);

		if (data.canApplyProcess == 1) {
			final ChildHolder finalHolder = holder;
			holder.llRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The new flag is the inverse of the marker's selected state, which was set
					// from isCheck when the row was last bound.
					mGoodsDetailList.get(groupPosition).goodsItems.get(childPosition).isCheck = !finalHolder.tvSel.isSelected();

					if (mListener != null) {
						mListener.onCheck();
					}
					// Rebinding makes the marker follow the new isCheck value.
					notifyDataSetChanged();
				}
			});
		} else {
			// Clears any listener left on a recycled row by an item that allowed processing.
			holder.llRoot.setOnClickListener(null);
		}

		holder.tvSel.setSelected(mGoodsDetailList.get(groupPosition).goodsItems.get(childPosition).isCheck);

		return convertView;
	}

	class ChildHolder {
		ImageView ivPicture;
		TextView tvGoodsName;
		TextView tvFormat;
		TextView tvMoney;
		TextView tvNumber;
		LinearLayout llRoot;
		ImageView tvSel;
		LinearLayout llYouhui;
		TextView tvManjianRed;
		TextView tvSpecialPriceLabel;
		TextView normalPriceTv;
	}

	/**
	 * Delegates each group to its checkAll method. Nothing is redrawn here, so the caller has to
	 * call notifyDataSetChanged for the markers to update.
	 */
	public void allCheck(boolean bSelect) {
		for (int i = 0; i < mGoodsDetailList.size(); i++) {
			mGoodsDetailList.get(i).checkAll(bSelect);
		}
	}

	/**
	 * An empty list gives false. True is returned only on reaching the last item of the last
	 * group, so an empty or null last group also gives false. Groups with null goodsItems are
	 * skipped, here and in the loops below.
	 */
	public boolean isAllCheck() {
		for (int i = 0; i < mGoodsDetailList.size(); i++) {
			for (int j = 0; mGoodsDetailList.get(i).goodsItems != null && j < mGoodsDetailList.get(i).goodsItems.size(); j++) {
				if (!mGoodsDetailList.get(i).goodsItems.get(j).isCheck) {
					return false;
				}

				if ((i == mGoodsDetailList.size() - 1) && (j == mGoodsDetailList.get(i).goodsItems.size() - 1)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Sums goodsNum minus stockNum over checked items whose applyRejectCount is below 2. For
	 * example, a checked item with 5 and 1 and no rejects plus a checked item with 3 and 0 and two
	 * rejects give 4.
	 */
	public int checkNum() {
		int num = 0;
		for (int i = 0; i < mGoodsDetailList.size(); i++) {
			for (int j = 0; mGoodsDetailList.get(i).goodsItems != null && j < mGoodsDetailList.get(i).goodsItems.size(); j++) {
				if (mGoodsDetailList.get(i).goodsItems.get(j).isCheck && mGoodsDetailList.get(i).goodsItems.get(j).applyRejectCount < 2) {
					num = num + (mGoodsDetailList.get(i).goodsItems.get(j).goodsNum - mGoodsDetailList.get(i).goodsItems.get(j).stockNum);
				}
			}
		}
		return num;
	}

	/**
	 * Moves each checked item from itemsStatus 1 to 2. Unchecked items and items in any other
	 * status are left as they are, and the list is not redrawn.
	 */
	public void takeDeliverSuccess() {
		for (int i = 0; i < mGoodsDetailList.size(); i++) {
			for (int j = 0; mGoodsDetailList.get(i).goodsItems != null && j < mGoodsDetailList.get(i).goodsItems.size(); j++) {
				if (mGoodsDetailList.get(i).goodsItems.get(j).isCheck && mGoodsDetailList.get(i).goodsItems.get(j).itemsStatus == 1) {
					mGoodsDetailList.get(i).goodsItems.get(j).itemsStatus = 2;
				}
			}
		}
	}

	/**
	 * Same walk as takeDeliverSuccess, but moves checked items from status 1 to 6.
	 */
	public void applyforRefuse() {
		for (int i = 0; i < mGoodsDetailList.size(); i++) {
			for (int j = 0; mGoodsDetailList.get(i).goodsItems != null && j < mGoodsDetailList.get(i).goodsItems.size(); j++) {
				if (mGoodsDetailList.get(i).goodsItems.get(j).isCheck && mGoodsDetailList.get(i).goodsItems.get(j).itemsStatus == 1) {
					mGoodsDetailList.get(i).goodsItems.get(j).itemsStatus = 6;
				}
			}
		}
	}

	/**
	 * Returns true as soon as any item, checked or not, has itemsStatus 1. An empty list, or one
	 * with no such item, gives false.
	 */
	public boolean isNoCheck() {
		for (int i = 0; i < mGoodsDetailList.size(); i++) {
			for (int j = 0; mGoodsDetailList.get(i).goodsItems != null && j < mGoodsDetailList.get(i).goodsItems.size(); j++) {
				if (mGoodsDetailList.get(i).goodsItems.get(j).itemsStatus == 1) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Ignores convertView and inflates a new bottom layout on every call; nothing in it is bound
	 * to group data.
	 */
	private View getBottomChild(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		return LayoutInflater.from(mContext).inflate(R.layout.item_extakedeliver_bottom, null);
	}

	class GroupHolder {
		TextView tvSupplierName;
	}

	@Override
	public int getChildTypeCount() {
		return CHILD_TYPE_COUNT;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The child type picks the builder. Because getChildTypeCount reports two types, a
		// recycled bottom view is not handed to getNormalChild, whose tag cast expects a
		// ChildHolder.
		if (getChildType(groupPosition, childPosition) == CHILD_TYPE_NORMAL) {
			return getNormalChild(groupPosition, childPosition, isLastChild, convertView, parent);
		} else {
			return getBottomChild(groupPosition, childPosition, isLastChild, convertView, parent);
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// The list itself cannot select children; row taps are handled by the llRoot click
		// listener set in getNormalChild.
		return false;
	}
}
