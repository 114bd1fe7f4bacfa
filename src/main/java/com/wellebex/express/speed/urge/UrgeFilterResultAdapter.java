/*
 * Shows a list of UrgeDataBean items as numbered rows, each with a check box, and records which
 * rows are checked by their position in selectedArray. Tapping a row's check area flips that entry
 * and reports the total, "WX" and "DX" selected counts to the listener. Tapping a phone number
 * asks before calling it. selectAll, deleteResended and getExpressIds all act on the current
 * selection. Because selection keys are positions, selectedArray has to be reset whenever dataSet
 * changes order or size, which deleteResended does through selectAll.
 */
package com.wellebex.express.speed.urge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.base.BasePageEmptyAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.view.FillTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"FieldCanBeLocal", "SameParameterValue"})
public class UrgeFilterResultAdapter extends BasePageEmptyAdapter<UrgeDataBean> {

	// The counting, delete and id methods walk dataSet positions 0 through dataSet.size()-1 and
	// look up each position as a key in this array.
	public SparseBooleanArray selectedArray = new SparseBooleanArray();
	public OnItemCheckListener listener;

	// Formats as month-day, three spaces, then 24-hour time. One instance is shared by every bind.
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd   HH:mm", Locale.getDefault());

	public UrgeFilterResultAdapter(Context context, List<UrgeDataBean> dataSet) {
		super(context, dataSet);
	}

	@Override
	public int getItemViewTypeWithEmpty(int position) {
		// Every data row uses type 1024, which onCreateViewHolder maps to the full Holder. Any
		// other view type gets a bare TextView holder.
		return 1024;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1024) {
			return new Holder(LayoutInflater.from(context).inflate(R.layout.item_urge_filter_result, parent, false));
		}
		return new EmptyViewHolder(new TextView(context));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Rows of any other type are left unbound.
		if (getItemViewType(position) == 1024) {
			final UrgeDataBean data = dataSet.get(position);
			// A null item leaves the recycled row showing whatever it held before.
			if (data == null) {
				return;
			}
			final Holder mHolder = (Holder) holder;
			// Removes any icons a recycled view may still carry from an earlier bind.
			mHolder.phone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

			// Numbering is 1-based, so position 0 shows "1.".
			mHolder.position.setText(String.format(Locale.getDefault(), "%d.", position + 1));
			mHolder.expressName.setText(data.partnerId);
			mHolder.phone.setText(data.receiverMobile);
			// SomeTools turns the receiveDate string into milliseconds, and the result is
			// formatted with mDateFormat behind a full-width colon.
			mHolder.receiveTime.setText(String.format("：%s", mDateFormat.format(new Date(SomeTools.StringDateToLong(data.receiveDate)))));
			mHolder.expressNum.setText(data.expressNo);

			mHolder.tvFill.setTitleWidth(mHolder.tvReceive);

			mHolder.phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new listener is set on every bind, so a recycled row dials the number of
					// the item it now shows.
					call(data.receiverMobile);
				}
			});

			// A null or empty spec name shows the position code alone. Otherwise both appear, e.g.
			// code "A12" and spec "big" give "A12(big)".
			if (data.expressSpecName == null || data.expressSpecName.equals("")) {
				mHolder.expressPosition.setText(data.positionCode);
			} else {
				mHolder.expressPosition.setText(String.format("%s(%s)", data.positionCode, data.expressSpecName));
			}
			// Any value other than the four listed codes clears the icon, so a recycled row does
			// not keep an old one.
			switch (data.msgOrWx) {
				case "WX":  //微信
					mHolder.sendTypeIv.setImageResource(R.drawable.ic_send_weixin);
					break;
				case "DX": //短信
					mHolder.sendTypeIv.setImageResource(R.drawable.ic_send_message);
					break;
				case "WX-UN"://disable 微信
					mHolder.sendTypeIv.setImageResource(R.drawable.icon_send_wx_gray);
					break;
				case "DX-UN": //disable 短信
					mHolder.sendTypeIv.setImageResource(R.drawable.icon_send_ms_gray);
					break;
				default:
					mHolder.sendTypeIv.setImageDrawable(null);
					break;
			}

			// With only note empty, extNote shows alone. With only extNote empty, the text becomes
			// note plus a trailing space.
			if (data.extNote.equals("") && data.note.equals("")) {
				mHolder.remarks.setText("暂无");
			} else if (data.note.equals("")) {
				mHolder.remarks.setText(String.format("%s", data.extNote));
			} else {
				mHolder.remarks.setText(String.format("%s %s", data.note, data.extNote));
			}
			// A position with no entry in selectedArray reads as false, i.e. unchecked.
			mHolder.ivCheck.setBackgroundResource(selectedArray.get(position) ? R.drawable.icon_urge_result_checked : R.drawable.icon_urge_result_unchecked);
			mHolder.rlCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the position at click time rather than using the bound one, so the
					// toggle lands on the row's current index.
					int pos = mHolder.getAdapterPosition();
					boolean flag = selectedArray.get(pos);
					selectedArray.put(pos, !flag);
					mHolder.ivCheck.setBackgroundResource(selectedArray.get(pos) ? R.drawable.icon_urge_result_checked : R.drawable.icon_urge_result_unchecked);
					if (listener != null) {
						// The counts are recomputed over the whole dataSet on every toggle.
						listener.onItemCheck(getCheckedCount(), getWeChatCount(), getMessageCount());
					}
				}
			});
		}
	}

	// context must be an Activity for the cast. ACTION_CALL dials straight away and needs the
	// CALL_PHONE permission.
	// Without the permission, the dialer opens with the number instead.
	private void call(final String phone) {
		MsgDialog dialog = new MsgDialog((Activity) context, "是否致电收件人", phone, true);
		dialog.setComfirmText("拨打");
		dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
			@Override
			public void OnRightClick() {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				try {
					context.startActivity(intent);
				} catch (SecurityException e) {
					// Falls back to the dialer, reusing the same tel: uri.
					context.startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
				}
			}

			@Override
			public void OnLeftClick() {
				// do nothing!
			}
		});
		dialog.show();
	}

	// Clears the selection, then with true marks positions 0 to getItemCount()-1.
	// notifyDataSetChanged redraws every check icon. The listener is not called here.
	void selectAll(boolean flag) {
		selectedArray.clear();
		if (flag) {
			int size = getItemCount();
			for (int i = 0; i < size; i++) {
				selectedArray.put(i, true);
			}
		}
		notifyDataSetChanged();
	}

	// Only keys inside dataSet's range are counted, so stale keys beyond its size have no effect.
	private int getCheckedCount() {
		int size = dataSet.size();
		int checkedCount = 0;
		for (int i = 0; i < size; i++) {
			if (selectedArray.get(i)) checkedCount++;
		}
		return checkedCount;
	}

	private int getWeChatCount() {
		int size = dataSet.size();
		int count = 0;
		for (int i = 0; i < size; i++) {
			// Only an exact "WX" counts; "WX-UN" rows are left out, as are "DX-UN" rows in
			// getMessageCount.
			if (selectedArray.get(i) && dataSet.get(i).msgOrWx.equals("WX")) {
				count++;
			}
		}
		return count;
	}

	private int getMessageCount() {
		int size = dataSet.size();
		int count = 0;
		for (int i = 0; i < size; i++) {
			if (selectedArray.get(i) && dataSet.get(i).msgOrWx.equals("DX")) {
				count++;
			}
		}
		return count;
	}

	@Override
	public int getItemCountWithEmpty() {
		return dataSet.size();
	}

	// Returns true and leaves dataSet unchanged when nothing would remain, including when the list
	// is empty. Otherwise it keeps only the unselected items. Example: for items a, b, c with b
	// selected, a and c remain at positions 0 and 1, both selected.
	boolean deleteResended() {
		List<UrgeDataBean> newDataSet = new ArrayList<>();
		int size = dataSet.size();
		for (int i = 0; i < size; i++) {
			if (!selectedArray.get(i)) {
				newDataSet.add(dataSet.get(i));
			}
		}
		if (newDataSet.size() <= 0)//全部已处理时返回true
		{
			return true;
		}
		dataSet.clear();
		dataSet.addAll(newDataSet);
		// Also drops the old position keys, which would now point to different items.
		selectAll(true);
		return false;
	}

	String getExpressIds() {
		StringBuilder ids = new StringBuilder();
		int size = dataSet.size();
		for (int i = 0; i < size; i++) {
			if (selectedArray.get(i)) {
				ids.append(dataSet.get(i).id).append("@");
			}
		}
		// Removes the trailing "@", e.g. ids 7 and 9 give "7@9". At least one item must be
		// selected: with none, substring(0, -1) throws StringIndexOutOfBoundsException.
		return ids.toString().substring(0, ids.length() - 1);
	}

	public void setOnItemCheckListener(OnItemCheckListener listener) {
		this.listener = listener;
	}

	private class EmptyViewHolder extends RecyclerView.ViewHolder {
		EmptyViewHolder(View itemView) {
			super(itemView);
		}
	}

	class Holder extends RecyclerView.ViewHolder {

		@BindView(R.id.position)
		TextView position;
		@BindView(R.id.express_name)
		TextView expressName;
		@BindView(R.id.expressPosition)
		TextView expressPosition;
		@BindView(R.id.express_num)
		TextView expressNum;
		@BindView(R.id.send_type_iv)
		ImageView sendTypeIv;
		@BindView(R.id.ll_explain)
		LinearLayout llExplain;
		@BindView(R.id.phone)
		TextView phone;
		@BindView(R.id.receive_time)
		TextView receiveTime;
		@BindView(R.id.remarks)
		TextView remarks;
		@BindView(R.id.viewWholeItem)
		LinearLayout viewWholeItem;
		@BindView(R.id.ivCheck)
		ImageView ivCheck;
		@BindView(R.id.rlCheck)
		RelativeLayout rlCheck;
		@BindView(R.id.tvFill)
		FillTextView tvFill;
		@BindView(R.id.tvReceive)
		TextView tvReceive;

		Holder(View itemView) {
			super(itemView);
			// Fills the annotated fields through UrgeFilterResultAdapter$Holder_ViewBinding.
			ButterKnife.bind(this, itemView);
		}

	}

	public interface OnItemCheckListener {
		/**
		 * all is the number of selected rows. The other two count only exact "WX" and "DX" rows.
		 */
		void onItemCheck(int all, int weChatCount, int messageCount);
	}
}
