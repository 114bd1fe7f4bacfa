/*
 * Lists one row per stall on the payment screen, pairing each stall with the goods list at the
 * same index. getView binds the supplier name, item count, up to three goods thumbnails with their
 * quantities, the subtotal and an editable remark. Tapping the goods area opens GoodListActivity
 * with that stall's goods. Remarks typed into a row are written back into the matching stall
 * object, so getStalls hands them to the caller. The touch listener, the text watcher and the
 * isChange flag share fields across all rows so that each edit reaches the right stall while views
 * are recycled.
 */
package com.wellebex.shop.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.StallInfo;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.shop.record.GoodListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayStallAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Parallel to mGoods: index i of both lists describes the same stall, and getCount follows
	 * this list's size.
	 */
	private List<StallInfo.Stall> mStalls;
	private List<List<Good>> mGoods;
	/**
	 * Index of the stall whose remark field was touched last; afterTextChanged writes remark text
	 * into this stall.
	 */
	private int mPosition;
	/**
	 * Set by the first touch on any remark field and never cleared here. From then on, every text
	 * change refocuses the field and moves the cursor to the end.
	 */
	private boolean isTouch;
	/**
	 * True only while getView binds a row, so the setText calls made during binding are not taken
	 * as user edits.
	 */
	private boolean isChange;
	private List<String> remarks;

	public PayStallAdapter(Context context, List<StallInfo.Stall> stalls, List<List<Good>> goods) {
		mContext = context;
		mStalls = stalls;
		mGoods = goods;
		remarks = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return mStalls.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the stall's goods list, not the stall itself.
		return mGoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public List<StallInfo.Stall> getStalls() {
		return mStalls;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pay_stall, null);
			holder = new ViewHolder();
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.fl1 = convertView.findViewById(R.id.g1_fl);
			holder.fl2 = convertView.findViewById(R.id.g2_fl);
			holder.fl3 = convertView.findViewById(R.id.g3_fl);
			holder.iv1 = (ImageView) convertView.findViewById(R.id.g1_iv);
			holder.iv2 = (ImageView) convertView.findViewById(R.id.g2_iv);
			holder.iv3 = (ImageView) convertView.findViewById(R.id.g3_iv);
			holder.tv1 = (TextView) convertView.findViewById(R.id.g1_tv);
			holder.tv2 = (TextView) convertView.findViewById(R.id.g2_tv);
			holder.tv3 = (TextView) convertView.findViewById(R.id.g3_tv);
			holder.moreIv = (ImageView) convertView.findViewById(R.id.more_iv);
			holder.markEt = (EditText) convertView.findViewById(R.id.mark_et);
			holder.totalTv = (TextView) convertView.findViewById(R.id.total_tv);
			holder.llToGoodList = convertView.findViewById(R.id.ll_to_goodlist);
			// The tag holds the position this row currently shows. The touch listener copies it
			// into mPosition, and the text watcher uses that to pick which stall receives the
			// text.
			holder.markEt.setTag(position);
			holder.markEt.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mPosition = (Integer) v.getTag();
					isTouch = true;
					// Returning false leaves the event to the EditText, so it still takes focus
					// and places the cursor.
					return false;
				}
			});

			holder.markEt.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// This also runs for the setText in getView, where isChange skips the store.
					// Otherwise the text is stored into the stall at mPosition, which keeps the
					// remark in the model while rows are recycled.
					if (!isChange) {
						mStalls.get(mPosition).remarks = s.toString();
					}
					if (isTouch) {
						holder.markEt.requestFocus();
						holder.markEt.setSelection(holder.markEt.getText().toString().length());
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Raised before the setText below and lowered when binding ends. Without it, binding a
		// recycled row would copy this row's remark into whichever stall mPosition last pointed
		// at.
		isChange = true;
		// Refreshed on every bind because a recycled view still carries the tag of the row it
		// showed before.
		holder.markEt.setTag(position);
		holder.nameTv.setText(mStalls.get(position).supplierName);
		// Count label built from totalNum; for example, totalNum 5 gives 共5件商品.
		holder.numTv.setText("共" + mStalls.get(position).totalNum + "件商品");
		if (mStalls.get(position).remarks != null) {
			holder.markEt.setText(mStalls.get(position).remarks);
		} else {
			holder.markEt.setText("");
		}
		// Picks how many goods slots show. One good fills slot 1, two goods fill slots 1 and 2,
		// and the default branch reads the first three goods and also shows the more icon.
		switch (mGoods.get(position).size()) {
			case 1:
				holder.fl1.setVisibility(View.VISIBLE);
				SomeTools.newDisplayImg(mGoods.get(position).get(0).thumbnailUrl, holder.iv1);
				holder.tv1.setText(mGoods.get(position).get(0).buyNumber + "件");
				holder.fl2.setVisibility(View.GONE);
				holder.fl3.setVisibility(View.GONE);
				holder.moreIv.setVisibility(View.GONE);


				break;

			case 2:
				holder.fl1.setVisibility(View.VISIBLE);
				holder.fl2.setVisibility(View.VISIBLE);
				holder.fl3.setVisibility(View.GONE);
				holder.moreIv.setVisibility(View.GONE);
				SomeTools.newDisplayImg(mGoods.get(position).get(0).thumbnailUrl, holder.iv1);
				SomeTools.newDisplayImg(mGoods.get(position).get(1).thumbnailUrl, holder.iv2);
				holder.tv1.setText(mGoods.get(position).get(0).buyNumber + "件");
				holder.tv2.setText(mGoods.get(position).get(1).buyNumber + "件");
				break;
			default:
				holder.fl1.setVisibility(View.VISIBLE);
				holder.fl2.setVisibility(View.VISIBLE);
				holder.fl3.setVisibility(View.VISIBLE);
				holder.moreIv.setVisibility(View.VISIBLE);
				SomeTools.newDisplayImg(mGoods.get(position).get(0).thumbnailUrl, holder.iv1);
				SomeTools.newDisplayImg(mGoods.get(position).get(1).thumbnailUrl, holder.iv2);
				SomeTools.newDisplayImg(mGoods.get(position).get(2).thumbnailUrl, holder.iv3);
				holder.tv1.setText(mGoods.get(position).get(0).buyNumber + "件");
				holder.tv2.setText(mGoods.get(position).get(1).buyNumber + "件");
				holder.tv3.setText(mGoods.get(position).get(2).buyNumber + "件");
				break;
		}
		// Subtotal label followed by totalPrice formatted through SomeTools.doubleFormat.
		holder.totalTv.setText("档口小计   " + SomeTools.doubleFormat(mStalls.get(position).totalPrice));
		isChange = false;

		// A new listener is attached on every bind so that the captured position matches the row
		// now shown.
		holder.llToGoodList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoodListActivity.class);
				Bundle bundle = new Bundle();
				// The cast needs the stall's goods list to be Serializable at runtime;
				// GoodListActivity reads it back under the same key.
				bundle.putSerializable("goodList", (Serializable) mGoods.get(position));
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		TextView nameTv;
		TextView numTv;
		View fl1;
		View fl2;
		View fl3;
		ImageView iv1, iv2, iv3;
		TextView tv1, tv2, tv3;
		ImageView moreIv;
		EditText markEt;
		TextView totalTv;
		View llToGoodList;
	}

}
