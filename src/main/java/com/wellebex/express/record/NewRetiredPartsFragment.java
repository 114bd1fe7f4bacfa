/*
 * Shows the returned-parcel list. It keeps the same row binding and phone popup as the received
 * list, keyed by the RETIRED_PARTS search status, and adds courier and return-code actions. A
 * courier tap opens RetireExpressPopupWindow: its call action goes through
 * MsgDialog.buildCallDialog, and its againCode action posts a resend request and reports the
 * server status in a dialog or toast. The callback-code button starts ExpressCallbackCodeActivity
 * through the host activity. onActivityResult reloads the list from page 1 when the agreed result
 * code comes back.
 */
package com.wellebex.express.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.QueryByUser;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.PositionAndSendDialog;
import com.wellebex.common.tip.pop.AlreadyInputPopupWindow;
import com.wellebex.common.tip.pop.ClickExpressNoPopupWindow;
import com.wellebex.common.tip.pop.RetireExpressPopupWindow;
import com.wellebex.common.view.FillTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递列表 -> 已退件快递
 */
public class NewRetiredPartsFragment extends BaseRecordFragment {

	/**
	 * Declared alongside popupWindow; btnPhone here builds its dialog through a MsgDialog factory.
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
		return BaseRecordFragment.RETIRED_PARTS;
	}

	/**
	 * modifyMobile comes from the row: it is true only when expressStatus2 is 9. The takePhone
	 * action dials courierTel, not the receiver's number.
	 */
	private void setRetirePopupWindow(Context context, final String courierTel, final int expressId, final boolean modifyMobile) {
		RetireExpressPopupWindow popup = new RetireExpressPopupWindow(context, modifyMobile, false, new RetireExpressPopupWindow.OnPhoneOrCodeListener() {
			@Override
			public void takePhone() {
				btnPhone(courierTel);
			}

			@Override
			public void againCode() {
				reSenfExpressCode(expressId);
			}
		});
		popup.show(context);
	}

	/**
	 * Used for both the courier number and the receiver number; only the dialog title is fixed.
	 */
	private void btnPhone(final String phone) {
		MsgDialog.buildCallDialog(getActivity(), phone, "是否致电快递员").show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this exact result code triggers the reload; requestCode is not checked.
		if (resultCode == 0x204) {
			LogUtils.e("OnResult update : ");
			// Resetting page before getData makes the inherited loader start again from the first
			// page.
			page = 1;
			getData();
		}
	}

	/**
	 * Example: id 42 produces the query suffix {"expressId":42}, appended as raw JSON text to the
	 * URL.
	 */
	private void reSenfExpressCode(int id) {
		JSONObject params = new JSONObject();
		try {
			params.put("expressId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "https://api.example/app/express/reSendReturnCode.htm?params=";
		url += params.toString();
		HttpTool.post(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The fragment may be detached by the time the request fails, so the toast is
				// skipped when there is no activity.
				if (getActivity() != null) {
					SomeTools.noNetorErrorToast(getActivity());
				}
			}

			@Override
			public void onResponse(String data) {
				try {
					JSONObject object;
					object = new JSONObject(data);
					// A status of 200 shows the success dialog, 600 shows the server's info in a
					// failure dialog, and any other status shows info as a toast. A missing key
					// throws JSONException, which is printed, and nothing is shown.
					int status = object.getInt("status");
					if (status == 200) {
						MsgDialog.buildSendAgainPickCode(getActivity(), "重发成功", "请收件人在收件手机查收消息").show();
					} else if (status == 600) {
						MsgDialog.buildSendAgainPickCode(getActivity(), "重发失败", object.getString("info")).show();
					} else {
						ToastUtils.showLongToast(getActivity(), object.getString("info"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Shows the popup for expressNo and raises a toast only when the popup confirms the copy.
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
	 * Same as the received list: a four-character phone opens RecordActivity's guide, and any
	 * other value opens the call dialog. againCode does nothing.
	 */
	private void setPopupWindow(Context context, final String phone, final int id, boolean modifyMobile) {
		popupWindow = new AlreadyInputPopupWindow(context, modifyMobile, false, phone, "", new AlreadyInputPopupWindow.OnPhoneOrCodeListener() {

			@Override
			public void takePhone() {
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
	 * Cached per row view through setTag. It adds the return-code views and the status label to
	 * the received-list fields.
	 */
	private class ViewHodler {
		TextView express_name;
		TextView expresser;
		TextView express_num;
		TextView receive_time;
		TextView return_time;
		TextView position;
		TextView expressPosition;
		TextView phone;
		FillTextView kuaidiyuan_tv, ftvCustomer, tv_receive_time;
		ImageView sendTypeIv;
		LinearLayout llExplain;
		TextView btnCallbackCode;
		View llCallbackCode;
		TextView tvStatus;
		TextView tvName;
		RelativeLayout rl_expressno;
	}

	/**
	 * Same recycling pattern as the received list, with the shared PositionAndSendDialog created
	 * after super(activity) sets mContext.
	 */
	class MyAdapter extends BaseListAdapter {

		// 列表项日期格式
		private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd  HH:mm");
		private PositionAndSendDialog mPositionAndSendDialog = new PositionAndSendDialog(mContext);

		public MyAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler hodler;
			View v = null;
			// Reads mListData directly, so position must be a valid index. A null entry skips all
			// binding below.
			final QueryByUser.Datas datasDetail = (QueryByUser.Datas) mListData.get(position);
			if (convertView == null) {
				hodler = new ViewHodler();
				v = mInflater.inflate(R.layout.item_list_retired_parts, null);

				hodler.position = (TextView) v.findViewById(R.id.position);
				hodler.express_name = (TextView) v.findViewById(R.id.express_name);

				hodler.expresser = (TextView) v.findViewById(R.id.expresser);

				hodler.express_num = (TextView) v.findViewById(R.id.express_num);

				hodler.phone = (TextView) v.findViewById(R.id.phone);
				hodler.receive_time = (TextView) v.findViewById(R.id.receive_time);
				hodler.return_time = (TextView) v.findViewById(R.id.return_time);
				hodler.expressPosition = (TextView) v.findViewById(R.id.expressPosition);
				hodler.btnCallbackCode = (TextView) v.findViewById(R.id.btnCallbackCode);
				hodler.llCallbackCode = v.findViewById(R.id.llCallbackCode);
				hodler.sendTypeIv = (ImageView) v.findViewById(R.id.send_type_iv);
				hodler.llExplain = (LinearLayout) v.findViewById(R.id.ll_explain);
				hodler.tvStatus = (TextView) v.findViewById(R.id.status);
				hodler.tvName = (TextView) v.findViewById(R.id.tvName);
				hodler.tv_receive_time = (FillTextView) v.findViewById(R.id.tv_receive_time);
				hodler.kuaidiyuan_tv = (FillTextView) v.findViewById(R.id.kuaidiyuan_tv);
				hodler.ftvCustomer = (FillTextView) v.findViewById(R.id.ftvCustomer);
				hodler.rl_expressno = (RelativeLayout) v.findViewById(R.id.rl_expressno);
				v.setTag(hodler);
			} else {
				v = convertView;
				hodler = ((ViewHodler) v.getTag());
			}

			if (null != datasDetail) {

				// Each of the three FillTextViews receives tv_receive_time as its reference.
				hodler.tv_receive_time.setTitleWidth(hodler.tv_receive_time);
				hodler.kuaidiyuan_tv.setTitleWidth(hodler.tv_receive_time);
				hodler.ftvCustomer.setTitleWidth(hodler.tv_receive_time);
				hodler.position.setText(position + 1 + ".");
				hodler.express_name.setText(datasDetail.partnerId);

				// Example: "5678" shows as "***-****-5678"; other lengths are shown unchanged.
				hodler.phone.setText(datasDetail.receiverMobile.length() == 4 ?
						String.format("***-****-%s", datasDetail.receiverMobile) : datasDetail.receiverMobile);
				hodler.tvName.setText(String.format("：%s", datasDetail.receiverName));
				hodler.receive_time.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.receiveDate))));

				hodler.express_num.setText(datasDetail.expressNo);
				// The listener is set again on every bind so that a recycled row copies the
				// current item's number.
				hodler.rl_expressno.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SomeTools.copyToClipboard(mContext, datasDetail.expressNo);
						ToastUtils.showLongToast(mContext, "单号复制成功");

					}
				});
				hodler.return_time.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.tookTime))));
				// Example: expressStatus "X" shows as "(X) ", with a trailing space.
				hodler.tvStatus.setText("(" + datasDetail.expressStatus + ") ");
				// type must be non-null. Either literal selects courierName, and anything else
				// shows courierNo.
				if (datasDetail.type.equals("2") || datasDetail.type.equals("共配")) {
					hodler.expresser.setText(datasDetail.courierName);
				} else {
					hodler.expresser.setText(datasDetail.courierNo);
				}

				// Both branches set the visibility and the courier listener, so a recycled row
				// never keeps the state of the previous item.
				if (datasDetail.expressStatus2 == 9) {
					hodler.llCallbackCode.setVisibility(View.VISIBLE);
					hodler.expresser.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setRetirePopupWindow(mContext, datasDetail.courierTel, datasDetail.id, true);
						}
					});
				} else {
					hodler.llCallbackCode.setVisibility(View.GONE);
					hodler.expresser.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setRetirePopupWindow(mContext, datasDetail.courierTel, datasDetail.id, false);
						}
					});
				}
				// The listener is set on every row; the button can only be reached when
				// llCallbackCode is visible.
				hodler.btnCallbackCode.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("expressId", datasDetail.id);
						intent.setClass(getActivity(), ExpressCallbackCodeActivity.class);
						// Started from the host activity with request code 10008 and the expressId
						// extra, so the result is delivered to the activity.
						getActivity().startActivityForResult(intent, 10008);
					}
				});

				// Example: positionCode "A01" with spec "L" shows "A01(L)"; an empty or null spec
				// shows only the code.
				if (datasDetail.expressSpecName != null && !datasDetail.expressSpecName.equals("")) {
					hodler.expressPosition.setText(datasDetail.positionCode + "(" + datasDetail.expressSpecName + ")");
				} else {
					hodler.expressPosition.setText(datasDetail.positionCode);
				}

				// A null msgOrWx throws NullPointerException. The default branch clears any icon
				// left from a recycled row.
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

				// Both this area and the position text open the one dialog owned by the adapter.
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

				// Passes the raw receiverMobile, which may be the four-character tail that
				// setPopupWindow checks.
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
