/*
 * Shows the received-parcel list: the three overrides hand BaseRecordFragment an adapter, a type
 * code and the HAVE_RECEIVED search status, and MyAdapter binds each QueryByUser.Datas item into a
 * recycled row. Row taps lead into the fragment's helpers. A phone tap opens
 * AlreadyInputPopupWindow, whose call action either shows the host RecordActivity's private guide
 * or goes through btnPhone's confirmation dialog to a call intent. Tapping the position or the
 * explain area opens one PositionAndSendDialog that the adapter owns. mMsgDialog and popupWindow
 * keep only the most recent dialog and popup; each new tap replaces them.
 */
package com.wellebex.express.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.QueryByUser;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.PositionAndSendDialog;
import com.wellebex.common.tip.pop.AlreadyInputPopupWindow;
import com.wellebex.common.tip.pop.ClickExpressNoPopupWindow;
import com.wellebex.common.view.FillTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 快递列表 -> 已收快递
 */
public class NewHaveReceivedFragment extends BaseRecordFragment {

	/**
	 * Replaced on every btnPhone call, so it always refers to the last call confirmation built.
	 */
	private MsgDialog mMsgDialog;
	/**
	 * Replaced on every setPopupWindow call.
	 */
	private AlreadyInputPopupWindow popupWindow;

	@Override
	protected BaseListAdapter getAdapter() {
		return new MyAdapter(getActivity());
	}

	@Override
	protected int getType() {
		return 1;
	}

	@Override
	protected int getSearchStatus() {
		return BaseRecordFragment.HAVE_RECEIVED;
	}

	/**
	 * The toast is raised from the popup's confirm callback, so it appears only after the popup
	 * reports that the copy happened.
	 */
	private void setClickExpressNoPopupWindow(String expressNo) {
		ClickExpressNoPopupWindow window = new ClickExpressNoPopupWindow(getActivity(), expressNo);
		window.setOnCopyExpressNoConfirmListener(new ClickExpressNoPopupWindow.onCopyExpressNoConfirmListener() {

			@Override
			public void copyConfirm() {
				ToastUtils.showLongToast(getActivity(), "复制成功");
			}
		});
		window.show(getActivity());
	}

	/**
	 * The modifyMobile flag is passed straight through to the popup, together with a fixed false
	 * and an empty string. againCode is left empty, so that popup action does nothing in this
	 * list.
	 */
	private void setPopupWindow(Context context, final String phone, final int id, boolean modifyMobile) {
		popupWindow = new AlreadyInputPopupWindow(context, modifyMobile, false, phone, "", new AlreadyInputPopupWindow.OnPhoneOrCodeListener() {

			@Override
			public void takePhone() {
				// A four-character value is the masked tail that rows display as ***-****-XXXX. It
				// cannot be dialled, so the host activity's guide is shown instead. The cast
				// requires the host to be a RecordActivity, or it throws ClassCastException.
				if (phone.length() == 4) {
					((RecordActivity) getActivity()).showPrivateGuide();
				} else {
					btnPhone(phone);
				}
			}

			@Override
			public void copyPhone() {
				ToastUtils.showLongToast(getActivity(), "复制成功");
			}

			@Override
			public void againCode() {
			}
		});
		popupWindow.show(context);
	}

	/**
	 * Shows the number as the dialog message; only the right button acts, and the left button just
	 * closes the dialog.
	 */
	private void btnPhone(final String phone) {
		mMsgDialog = new MsgDialog(getActivity(), "是否致电收件人", phone, true);
		mMsgDialog.setComfirmText("拨打");
		mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {

			@Override
			public void OnRightClick() {
				// ACTION_CALL dials without user confirmation in the dialer. This needs the
				// CALL_PHONE permission, or startActivity throws SecurityException.
				// Without the permission, the dialer opens with the number instead.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				try {
					startActivity(intent);
				} catch (SecurityException e) {
					// Reuses intent.getData(), so the fallback dialer receives the same "tel:" +
					// phone Uri.
					startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
				}
			}

			@Override
			public void OnLeftClick() {

			}
		});
		mMsgDialog.show();
	}

	/**
	 * Cached per row view through setTag, so recycled rows skip the findViewById lookups.
	 */
	private class ViewHodler {
		TextView position;
		TextView express_name;
		TextView expresser;
		TextView express_num;
		TextView receive_time;
		TextView get_time;
		TextView remarks;
		TextView phone;
		TextView expressPosition;
		ImageView sendTypeIv;
		LinearLayout llExplain;
		TextView tvName;
		FillTextView kuaidiyuan_tv, ftvCustomer, tv_receive_time, tv_remark;
		RelativeLayout rlCopy;
	}

	class MyAdapter extends BaseListAdapter {

		// 列表项日期格式
		private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd  HH:mm");
		/**
		 * Field initializers run after super(activity) returns, so mContext is whatever the base
		 * constructor set. One dialog is shared by every row's explain and position taps.
		 */
		private PositionAndSendDialog mPositionAndSendDialog = new PositionAndSendDialog(mContext);

		public MyAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler hodler;
			View v = null;
			// A null item skips all binding below, and the view is returned as it is.
			final QueryByUser.Datas datasDetail = (QueryByUser.Datas) getItem(position);
			if (convertView == null) {
				hodler = new ViewHodler();
				v = getActivity().getLayoutInflater().inflate(R.layout.item_list_have_received, null);

				hodler.position = (TextView) v.findViewById(R.id.position);
				hodler.express_name = (TextView) v.findViewById(R.id.express_name);

				hodler.expresser = (TextView) v.findViewById(R.id.expresser);

				hodler.express_num = (TextView) v.findViewById(R.id.express_num);

				hodler.phone = (TextView) v.findViewById(R.id.phone);
				hodler.receive_time = (TextView) v.findViewById(R.id.receive_time);
				hodler.get_time = (TextView) v.findViewById(R.id.get_time);
				hodler.remarks = (TextView) v.findViewById(R.id.remarks);
				hodler.expressPosition = (TextView) v.findViewById(R.id.expressPosition);
				hodler.sendTypeIv = (ImageView) v.findViewById(R.id.send_type_iv);
				hodler.llExplain = (LinearLayout) v.findViewById(R.id.ll_explain);

				hodler.tvName = (TextView) v.findViewById(R.id.tvName);

				hodler.kuaidiyuan_tv = (FillTextView) v.findViewById(R.id.kuaidiyuan_tv);
				hodler.ftvCustomer = (FillTextView) v.findViewById(R.id.ftvCustomer);
				hodler.tv_receive_time = (FillTextView) v.findViewById(R.id.tv_receive_time);
				hodler.tv_remark = (FillTextView) v.findViewById(R.id.tv_remark);

				hodler.rlCopy = (RelativeLayout) v.findViewById(R.id.rlCopy);
				v.setTag(hodler);
			} else {
				v = convertView;
				// Relies on every convertView having been inflated here and tagged with a
				// ViewHodler.
				hodler = ((ViewHodler) v.getTag());
			}

			if (null != datasDetail) {

				// Each of the four FillTextViews receives tv_receive_time as its reference,
				// including tv_receive_time itself.
				hodler.tv_receive_time.setTitleWidth(hodler.tv_receive_time);
				hodler.ftvCustomer.setTitleWidth(hodler.tv_receive_time);
				hodler.kuaidiyuan_tv.setTitleWidth(hodler.tv_receive_time);
				hodler.tv_remark.setTitleWidth(hodler.tv_receive_time);
				// The int addition runs before the string concatenation, so position 0 shows "1.".
				hodler.position.setText(position + 1 + ".");
				hodler.express_name.setText(datasDetail.partnerId);

				// Example: "5678" shows as "***-****-5678", and any other length is shown
				// unchanged. A null receiverMobile throws NullPointerException.
				hodler.phone.setText(datasDetail.receiverMobile.length() == 4 ?
						String.format("***-****-%s", datasDetail.receiverMobile) : datasDetail.receiverMobile);
				hodler.tvName.setText(String.format("：%s", datasDetail.receiverName));
				// The date string is turned into epoch milliseconds and shown with two spaces
				// between the date and the time, for example "03-07  14:05".
				hodler.receive_time.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.receiveDate))));

				hodler.express_num.setText(datasDetail.expressNo);
				// The listener is set again on every bind, so a recycled row copies the current
				// item's number and not the number of an earlier item.
				hodler.rlCopy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SomeTools.copyToClipboard(mContext, datasDetail.expressNo);
						ToastUtils.showLongToast(mContext, "单号复制成功");

					}
				});
				hodler.get_time.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.tookTime))));

				// equals is called on type, so type must be non-null. Either literal selects
				// courierName, and anything else shows courierNo.
				if (datasDetail.type.equals("2") || datasDetail.type.equals("共配")) {
					hodler.expresser.setText(datasDetail.courierName);
				} else {
					hodler.expresser.setText(datasDetail.courierNo);
				}

				// Three cases. When both notes are empty the text is "：暂无". When only note is
				// empty the text is "：" + extNote. Otherwise both are joined: note "A" with
				// extNote "" gives "：A " with a trailing space.
				if (datasDetail.extNote.equals("") && datasDetail.note.equals("")) {
					hodler.remarks.setText("：暂无");
				} else {
					if (datasDetail.note.equals("")) {
						hodler.remarks.setText(String.format("：%s", datasDetail.extNote));
					} else {
						hodler.remarks.setText(String.format("：%s %s", datasDetail.note, datasDetail.extNote));
					}
				}

				// Example: positionCode "A01" with spec "L" shows "A01(L)". Only expressSpecName
				// is null-checked here.
				if (datasDetail.expressSpecName != null && !datasDetail.expressSpecName.equals("")) {
					hodler.expressPosition.setText(String.format("%s(%s)", datasDetail.positionCode, datasDetail.expressSpecName));
				} else {
					hodler.expressPosition.setText(datasDetail.positionCode);
				}

				// A switch on a null String throws NullPointerException. The default branch clears
				// the icon so that a recycled row does not keep the previous icon.
				switch (datasDetail.msgOrWx) {
					case "DX"://短信
						hodler.sendTypeIv.setImageResource(R.drawable.ic_send_message);
						break;
					case "WX"://微信
						hodler.sendTypeIv.setImageResource(R.drawable.ic_send_weixin);
						break;
					case "WX-UN":
						hodler.sendTypeIv.setImageResource(R.drawable.icon_send_wx_gray);
						break;
					case "DX-UN":
						hodler.sendTypeIv.setImageResource(R.drawable.icon_send_ms_gray);
						break;
					default:
						hodler.sendTypeIv.setImageDrawable(null);
						break;
				}

				hodler.llExplain.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPositionAndSendDialog.show();
					}
				});
				hodler.expressPosition.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPositionAndSendDialog.show();
					}
				});

				// Passes the raw receiverMobile, which may be the four-character tail, and this is
				// what setPopupWindow checks.
				hodler.phone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setPopupWindow(mContext, datasDetail.receiverMobile, datasDetail.id, datasDetail.modifyMobile);
					}
				});
			}
			return v;
		}
	}

}
