/*
 * Shows a focusable popup with a transparent background that lists bank rows from a
 * GetUseableBank. Each row shows an icon loaded through the given ImageLoader next to the bank's
 * full name. Tapping a row passes its name and id to the listener set through SetOnPpListent and
 * then dismisses the popup, so set that listener before the popup is shown.
 */
package com.wellebex.popuwindow;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.gson.GetUseableBank;
import com.wellebex.gson.GetUseableBank.BankRows;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 银行列表的popuwindow
 * 
 * 
 */
public class BankPopuwindow extends PopupWindow implements OnClickListener {

	private List<BankRows> rows;
	private LayoutInflater inflate;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private OnppClickListener liseten;

	@SuppressWarnings("deprecation")
	public BankPopuwindow(LayoutInflater inflate, GetUseableBank bank,
			ImageLoader imageLoader, DisplayImageOptions options) {

		this.imageLoader = imageLoader;
		this.options = options;
		this.inflate = inflate;
		// bank.rows must be non-null because its size is read below, and the list is shared with
		// the caller, not copied.
		this.rows = bank.rows;

		View view = inflate.inflate(R.layout.bank, null);
		setContentView(view);
		// 设置popwindow的宽高
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		// 点击是不是要消失，获取焦点
		setFocusable(true);
		// 设置背景透明，这里颜色可以随便设置
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		// With no rows the adapter is never set, so the list stays empty.
		if (rows.size() > 0) {
			ListView list_bank = (ListView) view.findViewById(R.id.list_bank);
			list_bank.setAdapter(new Myadapter());

		}
	}

	/**
	 * Caches a row's child views in the convertView tag so that recycled rows skip findViewById.
	 */
	class ViewHodler {
		ImageView img;
		TextView text;
		LinearLayout layout;
	}

	/**
	 * 适配器
	 * 
	 * 
	 */
	class Myadapter extends BaseAdapter {

		String fullname;

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHodler holder = null;
			if (convertView == null) {
				holder = new ViewHodler();
				convertView = inflate.inflate(R.layout.bank_item, null);
				holder.img = (ImageView) convertView
						.findViewById(R.id.img_bank);
				holder.text = (TextView) convertView
						.findViewById(R.id.tv_bankitem);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout_bankitem);

				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}

			// The icon address is the fixed host prefix followed by the row's iconUrl, so an
			// iconUrl of "a.png" loads from that host plus "a.png".
			imageLoader.displayImage("http://app.example/"
					+ rows.get(position).iconUrl, holder.img, options);

			holder.text.setText(rows.get(position).fullName);

			// A new click listener is attached on every bind and replaces the one from the view's
			// earlier position, so a recycled row reports the position it now shows.
			holder.layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("tag", position + "");
					liseten.layoutClick(rows.get(position).fullName,
							rows.get(position).id);
					if (isShowing()) {
						dismiss();
					}

				}
			});
			return convertView;
		}

	}

	/**
	 * 回调接口
	 * 
	 * 
	 */

	public interface OnppClickListener {
		public void layoutClick(String name, int id);
	}

	public void SetOnPpListent(OnppClickListener liseten) {
		this.liseten = liseten;

	}

	/**
	 * Does nothing, because row clicks are handled by the per-row listeners set in getView.
	 */
	@Override
	public void onClick(View v) {

	}
}
