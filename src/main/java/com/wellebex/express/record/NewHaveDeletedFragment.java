/*
 * Shows the list of collected parcels under the query records, supplying the row adapter and the
 * fixed query values that BaseRecordFragment asks for. Each row shows the carrier, tracking
 * number, masked or full phone, receive and pickup times, remarks, cabinet position and
 * notification icon. Tapping a row's parts opens helpers: copy the tracking number, an explanation
 * dialog for position and send type, or a phone popup. The phone popup can lead to a call
 * confirmation or to the host RecordActivity's privacy guide.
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
 * @Description: 查询记录-->“已取件”模块界面. <br>
 */

public class NewHaveDeletedFragment extends BaseRecordFragment {
    /**
     * Replaced with a new popup on every phone tap.
     */
    private AlreadyInputPopupWindow popupWindow;
    /**
     * Call-confirmation dialog, recreated by each btnPhone call.
     */
    private MsgDialog mMsgDialog;


    @Override
    protected BaseListAdapter getAdapter() {
        // A new adapter is built on each call, bound to the host activity.
        return new MyAdapter(getActivity());
    }

    class MyAdapter extends BaseListAdapter {
        /**
         * Shows month-day, two spaces, then 24-hour time. Used for both the receive and the pickup
         * time.
         */
        private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd  HH:mm");
        /**
         * A single dialog per adapter, shared by the explanation area and position label of every
         * row.
         */
        private PositionAndSendDialog mPositionAndSendDialog = new PositionAndSendDialog(mContext);

        public MyAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            //呈现单行数据的view
            final ViewHodler viewHodler;
            final QueryByUser.Datas datasDetail = (QueryByUser.Datas) getItem(position);

            // Inflates and caches the child views only for new rows. Recycled rows reuse the
            // holder stored in the view's tag.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_list_have_deleted, null);
                viewHodler.position = (TextView) convertView.findViewById(R.id.position);//位置
                viewHodler.express_name = (TextView) convertView.findViewById(R.id.express_name);//快递名称
                viewHodler.express_num = (TextView) convertView.findViewById(R.id.express_num);//快递单号
                viewHodler.phone = (TextView) convertView.findViewById(R.id.phone);
                viewHodler.receive_time = (TextView) convertView.findViewById(R.id.receive_time);//收到时间
                viewHodler.get_time = (TextView) convertView.findViewById(R.id.get_time);//取件时间
                viewHodler.remarks = (TextView) convertView.findViewById(R.id.remarks);//备注
                viewHodler.expressPosition = (TextView) convertView.findViewById(R.id.expressPosition);//柜号
                viewHodler.sendTypeIv =(ImageView) convertView.findViewById(R.id.send_type_iv);

                viewHodler.llExplain = (LinearLayout) convertView.findViewById(R.id.ll_explain);
                viewHodler.tvName = (TextView) convertView.findViewById(R.id.tvName);
                viewHodler.ftvCustomer = (FillTextView) convertView.findViewById(R.id.ftvCustomer);
                viewHodler.tv_receive_time = (FillTextView) convertView.findViewById(R.id.tv_receive_time);
                viewHodler.tv_remark = (FillTextView) convertView.findViewById(R.id.tv_remark);

                viewHodler.rlCopy = (RelativeLayout) convertView.findViewById(R.id.rlCopy);

                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }

            if (datasDetail != null) {
                viewHodler.tv_receive_time.setTitleWidth(viewHodler.tv_receive_time);
                viewHodler.ftvCustomer.setTitleWidth(viewHodler.tv_receive_time);
                viewHodler.tv_remark.setTitleWidth(viewHodler.tv_receive_time);
                // List positions start at 0, so the first row is labelled "1.".
                viewHodler.position.setText((position + 1) + ".");

                viewHodler.express_name.setText(datasDetail.partnerId);//快递名称

                String mobile = datasDetail.receiverMobile;
                // A four-character value holds only the tail of the number. For example, "1234" is
                // shown as "***-****-1234", and any other length is shown unchanged.
                viewHodler.phone.setText(mobile.length() == 4 ? String.format("***-****-%s", mobile) : mobile);//手机号
                viewHodler.tvName.setText(String.format("：%s", datasDetail.receiverName));//姓名


                // The server date string is turned into milliseconds by StringDateToLong and then
                // formatted with mDateFormat.
                viewHodler.receive_time.setText(
                        String.format("：%s", mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.receiveDate)))));

                viewHodler.express_num.setText(datasDetail.expressNo);//单号

                //复制快递单号
                viewHodler.rlCopy.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The listener is set again on every bind because recycled rows must copy
                        // the current item's number, not an earlier one's.
                        SomeTools.copyToClipboard(mContext, datasDetail.expressNo);
                        ToastUtils.showLongToast(mContext, "单号复制成功");

                    }
                });

                viewHodler.get_time.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.tookTime))));
                // Both remarks empty give "：暂无". Only note empty gives "：" plus extNote. Otherwise
                // note and extNote are joined by a space, so an empty extNote leaves a trailing
                // space.
                if (datasDetail.extNote.equals("") && datasDetail.note.equals("")) {
                    viewHodler.remarks.setText("：暂无");
                } else {
                    if (datasDetail.note.equals("")) {
                        viewHodler.remarks.setText(String.format("：%s", datasDetail.extNote));
                    } else {
                        viewHodler.remarks.setText(String.format("：%s %s", datasDetail.note, datasDetail.extNote));
                    }
                }
                // For example, positionCode "A12" with a spec name "S" shows "A12(S)". Without a
                // spec name it shows "A12".
                if (datasDetail.expressSpecName == null || datasDetail.expressSpecName.equals("")) {
                    viewHodler.expressPosition.setText(datasDetail.positionCode);
                } else {
                    viewHodler.expressPosition.setText(datasDetail.positionCode + "(" + datasDetail.expressSpecName + ")");
                }

                switch (datasDetail.msgOrWx){
                     /*WX:微信 DX:短信，带 -UN 的显示灰色图标*/
                    case "WX":
                        viewHodler.sendTypeIv.setImageResource(R.drawable.ic_send_weixin);
                        break;
                    case "DX":
                        viewHodler.sendTypeIv.setImageResource(R.drawable.ic_send_message);
                        break;
                    case "WX-UN":
                        viewHodler.sendTypeIv.setImageResource(R.drawable.icon_send_wx_gray);
                        break;
                    case "DX-UN":
                        viewHodler.sendTypeIv.setImageResource(R.drawable.icon_send_ms_gray);
                        break;
                    default:
                        // Clearing the image keeps a recycled row from showing the previous item's
                        // icon for an unknown value.
                        viewHodler.sendTypeIv.setImageDrawable(null);
                        break;
                }
                // The explanation area and the position label both open the same shared dialog.
                viewHodler.llExplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPositionAndSendDialog.show();
                    }
                });
                viewHodler.expressPosition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPositionAndSendDialog.show();
                    }
                });


                viewHodler.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the stored receiverMobile, not the masked text on screen, along
                        // with the item id and the modifyMobile flag.
                        setPopupWindow(mContext, datasDetail.receiverMobile, datasDetail.id, datasDetail.modifyMobile);

                    }
                });

            }

            return convertView;
        }
    }

    /**
     * Opens the tracking-number popup and shows a toast once the popup confirms the copy.
     */
    private void setClickExpressNoPopupWindow(String expressNo) {
        ClickExpressNoPopupWindow popupWindow = new ClickExpressNoPopupWindow(getActivity(), expressNo);
        popupWindow.setOnCopyExpressNoConfirmListener(new ClickExpressNoPopupWindow.onCopyExpressNoConfirmListener() {
            @Override
            public void copyConfirm() {
                ToastUtils.showLongToast(getActivity(), "复制成功");
            }
        });
        popupWindow.show(getActivity());
    }

    /**
     * Caches one row's child views so getView avoids repeated findViewById calls.
     */
    private class ViewHodler {
        TextView phone;
        TextView express_num;
        TextView position;
        TextView express_name;
        TextView receive_time, get_time, remarks, expressPosition;
        LinearLayout llExplain;
        RelativeLayout rlCopy;
        FillTextView ftvCustomer;
        TextView tvName;
        FillTextView tv_receive_time, tv_remark;
        ImageView sendTypeIv;
    }

    /**
     * Builds the phone popup for one row. The three callbacks decide between calling, the privacy
     * guide, or only a copy toast.
     */
    private void setPopupWindow(Context mContext, final String phone, final int id, final boolean modifyMobile) {
        popupWindow = new AlreadyInputPopupWindow(mContext, modifyMobile, false, phone, "", new AlreadyInputPopupWindow.OnPhoneOrCodeListener() {
            @Override
            public void takePhone() {
                // A four-character number cannot be dialled. The host's privacy guide is shown
                // instead, which requires the host activity to be a RecordActivity for the cast to
                // succeed.
                if (phone.length() == 4) {
                    ((RecordActivity) getActivity()).showPrivateGuide();
                } else {
                    // A full number first goes through a confirmation dialog before any call is
                    // made.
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
        popupWindow.show(mContext);

    }

    private void btnPhone(final String phone) {
        // The title asks whether to call the receiver, and the message shows the number to be
        // dialled.
        mMsgDialog = new MsgDialog(getActivity(), "是否致电收件人", phone, true);
        mMsgDialog.setComfirmText("拨打");
        mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission. The
                // "拨打" button in this dialog is the only confirmation step.
                // Without the permission, the dialer opens with the number instead.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phone));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }
        });
        mMsgDialog.show();
    }

    @Override
    protected int getSearchStatus() {
        // Fixed status value returned to BaseRecordFragment for this list.
        return 8;
    }

    @Override
    protected int getType() {
        // Fixed type value returned to BaseRecordFragment for this list.
        return 1;
    }

}
