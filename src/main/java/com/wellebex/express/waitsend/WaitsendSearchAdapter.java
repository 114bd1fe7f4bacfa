/*
 * Turns delivery-order search results into list rows and wires each row's buttons. getView reuses
 * rows through ViewHodler tags and picks the status text, icon, countdown and visible buttons from
 * the order's orderType and orderStatus. Tapping the phone number opens a popup and then a dial
 * confirmation. The confirm button goes through a tip dialog to confirmSend, which posts the order
 * id and, on success, makes the hosting search activity reset to page 1 and reload. That cast
 * means the adapter's context has to be a WaitSendSearchActivity.
 */
package com.wellebex.express.waitsend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.WaitSendListBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.ConfirmSendTipDialog;
import com.wellebex.common.tip.dialog.ConfirmSendTipDialog.OnConfirmSendTipListener;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog.OnButtonClickListener;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.tip.pop.AlreadyInputPopupWindow;
import com.wellebex.common.view.FillTextView;
import com.wellebex.express.record.WaitSendOrderDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待配送订单搜索结果展示
 */
public class WaitsendSearchAdapter extends BaseListAdapter<WaitSendListBean.Data> {
	/**
	 * Replaced by setPopupWindow on each phone tap, so it only ever holds the latest popup.
	 */
	private AlreadyInputPopupWindow popupWindow; // 收件员电话弹框信息
	private MsgDialog mMsgDialog;// 电话弹出框
	/**
	 * Scratch buffer shared by all rows; getView empties it before joining one order's express
	 * numbers, so its content only belongs to the row currently being bound.
	 */
	private StringBuilder expressNoStr = new StringBuilder();

	public WaitsendSearchAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder = null;
		View view = null;
		// Declared final so the click listeners below capture this row's order; every bind
		// installs fresh listeners, so a recycled row acts on the order it now shows.
		final WaitSendListBean.Data datasDetail = mListData.get(position);
		// A new row is inflated and its views looked up once, with the holder stored in the tag; a
		// recycled row skips the lookups and reads the holder back from its tag.
		if (convertView == null) {
			holder = new ViewHodler();
			view = mInflater.inflate(R.layout.item_waitsend_list, null);
			holder.tvWaitsendPhone = (TextView) view.findViewById(R.id.tv_waitsend_phone);
			holder.tvPeisongMan = (TextView) view.findViewById(R.id.tv_peisong_man);
			holder.tvRemarks = (TextView) view.findViewById(R.id.tv_remarks);
			holder.tvWaitsendStatus = (TextView) view.findViewById(R.id.tv_waitsend_status);
			holder.tvRemainderTime = (TextView) view.findViewById(R.id.tv_remainder_time);
			holder.tvCallKnight = (TextView) view.findViewById(R.id.tv_call_knight);
			holder.tvGoDetail = (TextView) view.findViewById(R.id.tv_go_detail);
			holder.tvSendConfirm = (TextView) view.findViewById(R.id.tv_send_confirm);
			holder.tvAddress = (TextView) view.findViewById(R.id.tv_address);
			holder.tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
			holder.ftvCreateTime=(FillTextView) view.findViewById(R.id.ftv_create_time);
			holder.tvCreateTime=(TextView) view.findViewById(R.id.tv_create_time);
			holder.ftvAddress=(FillTextView) view.findViewById(R.id.ftv_address);
			holder.tvExpressNo = (TextView) view.findViewById(R.id.tv_express_no);
			holder.tvExpTotalnum = (TextView) view.findViewById(R.id.tv_exp_totalnum);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHodler) view.getTag();
		}
		if (datasDetail != null) {
			holder.tvOrderNo.setText("订单编号：" + datasDetail.sn);
			holder.tvWaitsendPhone.setText(datasDetail.tel);
			holder.tvPeisongMan.setText(datasDetail.deliverName);
			// The colour is reset on every bind because a Dada row waiting for a rider turns this
			// text red, and the row view may be reused.
			holder.tvPeisongMan.setTextColor(mContext.getResources().getColor(R.color.color_33));
			holder.tvCreateTime.setText("："+datasDetail.createTime);
			// Both calls pass ftvCreateTime as the reference, so the create-time and address
			// labels share one width.
			holder.ftvCreateTime.setTitleWidth(holder.ftvCreateTime);
			holder.ftvAddress.setTitleWidth(holder.ftvCreateTime);
			// Both null and empty addresses show the "暂无" placeholder.
			if (datasDetail.address!=null && !datasDetail.address.equals("")) {
				holder.tvAddress.setText("："+datasDetail.address);
			}else{
				holder.tvAddress.setText("：暂无" );
			}
            		
			if (datasDetail.deliveryNote.equals("")) {
				holder.tvRemarks.setText("没有代买商品");
			} else {
				holder.tvRemarks.setText(datasDetail.deliveryNote);
			}

			// Clears text left over from the previously bound row before appending.
			expressNoStr.delete(0, expressNoStr.length());
			// 拼接快递单号
			for (int k = 0; k < datasDetail.items.size(); k++) {
				expressNoStr.append(datasDetail.items.get(k).normalExpressNo);
				if (k != datasDetail.items.size() - 1) {
					expressNoStr.append("、");
				}
			}
			holder.tvExpressNo.setText(expressNoStr);
			// The "共 n 件" count is shown only for two or more items; a single-item order hides it.
			if (datasDetail.items.size() > 1) {
				holder.tvExpTotalnum.setVisibility(View.VISIBLE);
				holder.tvExpTotalnum.setText("共 " + datasDetail.items.size() + " 件");
			} else {
				holder.tvExpTotalnum.setVisibility(View.GONE);
			}

			// 平台订单
			if (datasDetail.orderType == 0) {
				holder.tvCallKnight.setVisibility(View.GONE);
				// 待确认
				if (datasDetail.orderStatus == 4) {
					holder.tvSendConfirm.setVisibility(View.GONE);
					holder.tvWaitsendStatus.setText("待确认");
					holder.tvWaitsendStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
							mContext.getResources().getDrawable(R.drawable.graycircle_question_mark), null);
					holder.tvWaitsendStatus.setCompoundDrawablePadding(5);
					holder.tvWaitsendStatus.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MsgDialog2.buildWaitSendDialog(mContext, "提示",
									mContext.getResources().getString(R.string.waitsend_waitconfirm)).show();
						}
					});
					holder.tvRemainderTime.setVisibility(View.VISIBLE);
					// For example, 9,000,000 ms left gives hh = 2 and mm = (9,000,000 − 7,200,000)
					// / 60,000 = 30, shown as "剩余2时30分".
					long remainTime = getdaytime(datasDetail.autoConfirmTime) - System.currentTimeMillis();
					long hh = remainTime / (1000 * 60 * 60);
					long mm = (remainTime - hh * 60 * 60 * 1000) / (60 * 1000);
					holder.tvRemainderTime.setText("剩余" + hh + "时" + mm + "分");

				} else if (datasDetail.orderStatus == 5) {
					holder.tvSendConfirm.setVisibility(View.GONE);
					holder.tvWaitsendStatus.setText("确认失败");
					holder.tvWaitsendStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
							mContext.getResources().getDrawable(R.drawable.graycircle_question_mark), null);
					holder.tvWaitsendStatus.setCompoundDrawablePadding(5);
					holder.tvWaitsendStatus.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MsgDialog2.buildWaitSendDialog(mContext, "提示",
									mContext.getResources().getString(R.string.waitsend_fail)).show();
						}
					});
					holder.tvRemainderTime.setVisibility(View.GONE);
				} else if (datasDetail.orderStatus == 1) {
					holder.tvSendConfirm.setVisibility(View.VISIBLE);
					holder.tvWaitsendStatus.setText("待配送");
					holder.tvWaitsendStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					holder.tvWaitsendStatus.setCompoundDrawablePadding(5);
					holder.tvWaitsendStatus.setOnClickListener(null);
					holder.tvRemainderTime.setVisibility(View.VISIBLE);
					// Past deliveryTimeEnd the elapsed time is shown as "已超时", otherwise the time
					// left as "剩余", both split into hours and minutes the same way.
					if (System.currentTimeMillis() - getdaytime(datasDetail.deliveryTimeEnd) > 0) {
						long remainTime = System.currentTimeMillis() - getdaytime(datasDetail.deliveryTimeEnd);
						long hh = remainTime / (1000 * 60 * 60);
						long mm = (remainTime - hh * 60 * 60 * 1000) / (60 * 1000);
						holder.tvRemainderTime.setText("已超时" + hh + "时" + mm + "分");
					} else {
						long remainTime = getdaytime(datasDetail.deliveryTimeEnd) - System.currentTimeMillis();
						long hh = remainTime / (1000 * 60 * 60);
						long mm = (remainTime - hh * 60 * 60 * 1000) / (60 * 1000);
						holder.tvRemainderTime.setText("剩余" + hh + "时" + mm + "分");
					}
				}

				// 达达订单
			} else if (datasDetail.orderType == 1) {
				holder.tvRemainderTime.setVisibility(View.GONE);
				holder.tvSendConfirm.setVisibility(View.GONE);
				holder.tvCallKnight.setVisibility(View.VISIBLE);
				holder.tvWaitsendStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				holder.tvWaitsendStatus.setOnClickListener(null);
				// 待接单
				if (datasDetail.orderStatus == 1) {
					holder.tvWaitsendStatus.setText("待接单");
					holder.tvCallKnight.setVisibility(View.GONE);
					holder.tvPeisongMan.setText("等待达达骑手接单");
					holder.tvPeisongMan.setTextColor(mContext.getResources().getColor(R.color.color_ff2d47));
					// 待取货
				} else if (datasDetail.orderStatus == 2) {
					holder.tvWaitsendStatus.setText("待取货");
					// 配送中
				} else if (datasDetail.orderStatus == 3) {
					holder.tvWaitsendStatus.setText("配送中");
				} else if (datasDetail.orderStatus == 9) {
					holder.tvWaitsendStatus.setText("未能送达，正在退回");
				} else if (datasDetail.orderStatus == 10) {
					holder.tvWaitsendStatus.setText("未能送达，已退回");
				}

			}

			// 打电话
			holder.tvWaitsendPhone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setPopupWindow(mContext, datasDetail.tel, false);
				}
			});

			// 确认送达
			holder.tvSendConfirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ConfirmSendTipDialog dialog = new ConfirmSendTipDialog(mContext);
					dialog.setOnConfirmSendTipListener(new OnConfirmSendTipListener() {
						@Override
						public void confirm() {
							confirmSend(datasDetail.id);
						}
					});
					dialog.show();
				}
			});

			// 联系骑手
			holder.tvCallKnight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the rider's deliverMobile, not the recipient's tel.
					MsgDialog.buildCallDialog(mContext, datasDetail.deliverMobile, "是否联系骑手").show();
				}
			});

			// 查看详情
			holder.tvGoDetail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The detail screen receives the order id under the "d2dId" key.
					Intent intent = new Intent(mContext, WaitSendOrderDetailActivity.class);
					intent.putExtra("d2dId", datasDetail.id);
					mContext.startActivity(intent);
				}
			});
		}

		return view;
	}

	// 立即送达接口
	private void confirmSend(long d2dId) {
		Map<String, String> paramsMap;
		paramsMap = new HashMap<String, String>();
		// userId comes from the logged-in user held by BaseApplication, so this runs only after
		// login data exists.
		paramsMap.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
		paramsMap.put("d2dId", String.valueOf(d2dId));
		Map<String, String> mPostParams = new HashMap<String, String>();
		// The map serialises to a flat object such as {"userId":"7","d2dId":"42"}, because both
		// values are put in as strings.
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		String con = gson.toJson(paramsMap);
		mPostParams.put("params", con);

		HttpTool.postOne("https://api.delivery.example/app/user/d2d/v3/confirmDelivered.htm", new HttpGetListener() {

			@Override
			public void onResponse(String content) {
				try {
					JSONObject json = new JSONObject(content);
					int status = json.getInt("status");
					String info = json.getString("info");
					// isReset and page are set before waitSendData so that the reload starts again
					// from the first page.
					if (status == 200) {
						((WaitSendSearchActivity) mContext).isReset = true;
						((WaitSendSearchActivity) mContext).page = 1;
						((WaitSendSearchActivity) mContext).waitSendData();
					} else {
						ToastUtils.showLongToast(mContext, info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				DiaLogTools.showDialogNoNetError(mContext);
			}

		}, mPostParams);

	}

	/**
	 * 将“yyyy-MM-dd HH:mm:ss”格式的时间字符串转换为毫秒值，解析失败返回0
	 */
	private long getdaytime(String data) {
		// A new formatter is made on each call, since SimpleDateFormat keeps mutable state while
		// parsing.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return formatter.parse(data).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Holds a row's looked-up views in its tag so recycled rows skip findViewById.
	 */
	class ViewHodler {
		TextView tvWaitsendPhone;
		TextView tvPeisongMan;
		TextView tvRemarks;
		TextView tvWaitsendStatus;
		TextView tvRemainderTime;
		TextView tvCallKnight;
		TextView tvGoDetail;
		TextView tvSendConfirm;
		TextView tvAddress;
		TextView tvOrderNo;
		FillTextView ftvCreateTime;
		TextView tvCreateTime;
		FillTextView ftvAddress;
		TextView tvExpressNo;
		TextView tvExpTotalnum;
	}

	// 联系敏感电话弹框
	private void setPopupWindow(Context context, final String phone, boolean isCode) {
		popupWindow = new AlreadyInputPopupWindow(context, isCode, false, phone, "",
				new AlreadyInputPopupWindow.OnPhoneOrCodeListener() {

					@Override
					public void takePhone() {
						// 拨打
						btnPhone(phone);
					}

					@Override
					public void copyPhone() {
						// 复制
						ToastUtils.showLongToast(mContext, "复制成功");
					}

					@Override
					public void againCode() {
						// 再次验证
					}
				});
		popupWindow.show(context);
	}

	// 拨打电话确认框
	private void btnPhone(final String phone) {
		// Asks before dialling; only the right button places the call, and the left button just
		// closes the dialog.
		mMsgDialog = new MsgDialog(mContext, "是否致电收件人", phone, true);
		mMsgDialog.setComfirmText("拨打");
		mMsgDialog.setOnButtonClickListener(new OnButtonClickListener() {

			@Override
			public void OnRightClick() {
				// ACTION_CALL dials at once without opening the dialer first. This needs the
				// CALL_PHONE permission.
				// Without the permission, the dialer opens with the number instead.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				try {
					mContext.startActivity(intent);
				} catch (SecurityException e) {
					// Falls back to the dialer with the same tel: URI when the direct call is
					// refused.
					mContext.startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
				}
			}

			@Override
			public void OnLeftClick() {
			}
		});
		mMsgDialog.show();
	}

}
