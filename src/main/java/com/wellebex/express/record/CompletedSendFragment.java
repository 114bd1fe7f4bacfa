/*
 * Shows completed door-to-door deliveries: returning type 99 with COMPLETED_SEND makes the base
 * class load pages from the d2d findPage endpoint through getData, and the adapter here renders
 * each QueryByUser.Datas row. Tapping a row's phone number opens a popup whose call action leads
 * to a confirm dialog and then a phone call; tapping the copy area copies the express number to
 * the clipboard.
 */
package com.wellebex.express.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.QueryByUser;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.pop.AlreadyInputPopupWindow;
import com.wellebex.common.tip.pop.ClickExpressNoPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CompletedSendFragment extends BaseRecordFragment {

    @Override
    protected BaseListAdapter getAdapter() {
        return new MyAdapter(getActivity());
    }

    class MyAdapter extends BaseListAdapter {
        /**
         * One formatter serves both receive time and delivery time; the pattern has two spaces
         * between date and time.
         */
        private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd  HH:mm");
        /**
         * One builder is reused by every row to extract the remark; it is emptied at the start of
         * each use so no text carries over from the previous row.
         */
        private StringBuilder doorDesc = new StringBuilder();

        public MyAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // mListData must hold QueryByUser.Datas objects, otherwise this cast throws.
            final QueryByUser.Datas datasDetail = (QueryByUser.Datas) mListData.get(position);
            ViewHodler holder = null;
            // Child views are looked up only when a fresh row is inflated; a recycled row gets its
            // holder back from the view tag.
            if (convertView == null) {
                holder = new ViewHodler();
                convertView = mInflater.inflate(R.layout.item_list_wait_send, null);

                holder.position = (TextView) convertView.findViewById(R.id.position);
                holder.express_name = (TextView) convertView.findViewById(R.id.express_name);
                holder.expresser = (TextView) convertView.findViewById(R.id.expresser);
                holder.express_num = (TextView) convertView.findViewById(R.id.express_num);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.receive_time = (TextView) convertView.findViewById(R.id.receive_time);
                holder.expressPosition = (TextView) convertView.findViewById(R.id.expressPosition);
                holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
                holder.llExplain = (LinearLayout) convertView.findViewById(R.id.ll_explain);
                holder.tvPeisongTime = (TextView) convertView.findViewById(R.id.tv_peisong_time);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.rlCopy = (RelativeLayout) convertView.findViewById(R.id.rlCopy);


                convertView.setTag(holder);
            } else {
                holder = (ViewHodler) convertView.getTag();
            }

            if (datasDetail != null) {

                // Numbering is 1-based from the list position, so the first row shows "1.".
                holder.position.setText((position + 1) + ".");
                holder.express_name.setText(datasDetail.partnerId);
                // A four-character mobile is taken as the last four digits and masked, e.g. "1234"
                // shows as ***-****-1234; other lengths show as given.
                holder.phone.setText(datasDetail.receiverMobile.length() == 4 ? String.format("***-****-%s", datasDetail.receiverMobile) : datasDetail.receiverMobile);
                holder.tvName.setText(datasDetail.receiverName);
                holder.receive_time.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.receiveDate))));
                holder.express_num.setText(datasDetail.expressNo);

                holder.rlCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SomeTools.copyToClipboard(mContext, datasDetail.expressNo);
                        ToastUtils.showLongToast(mContext, "单号复制成功");
                    }
                });
                // 共配类型显示快递员姓名，否则显示快递员编号
                if (datasDetail.type.equals("2") || datasDetail.type.equals("共配")) {
                    holder.expresser.setText(datasDetail.courierName);
                } else {
                    holder.expresser.setText(datasDetail.courierNo);
                }

                // 取 doorDesc 中第一个与第二个 @ 之间的内容作为备注
                doorDesc.delete(0, doorDesc.length());
                doorDesc.insert(0, datasDetail.doorDesc);
                // Example: "a@note@b" gives firstAt 1, deleting two characters leaves "note@b",
                // secondAt is 4, remark "note"; with no @ or only one, the remark is empty.
                int firstAt = doorDesc.indexOf("@");
                doorDesc.delete(0, firstAt + 1);
                int secondAt = doorDesc.indexOf("@");
                String remarkStr = firstAt < 0 || secondAt < 0 ? "" : doorDesc.substring(0, secondAt);
                holder.tvRemark.setText(remarkStr);

                holder.tvPeisongTime.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.tookTime))));

                // A spec name is appended in parentheses when present, e.g. position A12 with spec
                // S shows "A12(S)".
                if (datasDetail.expressSpecName == null || datasDetail.expressSpecName.equals("")) {
                    holder.expressPosition.setText(datasDetail.positionCode);
                } else {
                    holder.expressPosition.setText(datasDetail.positionCode + "(" + datasDetail.expressSpecName + ")");
                }

                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // modifyMobile is passed on as the popup's canModifyMobile flag.
                        setPopupWindow(mContext, datasDetail.receiverMobile, datasDetail.modifyMobile);

                    }
                });
            }
            return convertView;
        }

    }

    private class ViewHodler {

        TextView phone, express_name, express_num, position, receive_time, expresser, expressPosition, tvRemark, tvPeisongTime, tvName;
        LinearLayout llExplain;
        RelativeLayout rlCopy;

    }

    /**
     * Shows the express-number popup and toasts once the user confirms the copy.
     */
    private void setClickExpressNoPopupWindow(String expressNo) {
        ClickExpressNoPopupWindow clickExpressNoPopupWindow = new ClickExpressNoPopupWindow(getActivity(), expressNo);
        clickExpressNoPopupWindow.setOnCopyExpressNoConfirmListener(new ClickExpressNoPopupWindow.onCopyExpressNoConfirmListener() {

            @Override
            public void copyConfirm() {
                ToastUtils.showLongToast(getActivity(), "复制成功");
            }
        });

        clickExpressNoPopupWindow.show(getActivity());
    }

    private AlreadyInputPopupWindow popupWindow;

    /**
     * 电话号码、复制、取件码
     *
     */
    private void setPopupWindow(Context mContext, final String phone, boolean canModifyMobile) {
        // In the popup only the call action goes further, to btnPhone; copy just toasts and
        // againCode does nothing; the field keeps the latest popup.
        popupWindow = new AlreadyInputPopupWindow(mContext, canModifyMobile, false, phone, "", new AlreadyInputPopupWindow.OnPhoneOrCodeListener() {

            @Override
            public void takePhone() {
                btnPhone(phone);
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

    private MsgDialog mMsgDialog;

    /**
     * 弹框确认拨打号码
     *
     * @param phone
     */
    private void btnPhone(final String phone) {
        mMsgDialog = new MsgDialog(getActivity(), "是否致电收件人", phone, true);
        mMsgDialog.setComfirmText("拨打");
        mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {

            @Override
            public void OnRightClick() { // 确定

                // ACTION_CALL needs the call permission; if starting it throws SecurityException,
                // the same tel: URI opens in the dialer so the user can still place the call.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }

            }

            @Override
            public void OnLeftClick() { // 取消
            }
        });
        mMsgDialog.show();
    }

    @Override
    protected int getSearchStatus() {

        // COMPLETED_SEND is 2, which with type 99 makes getData post to the d2d findPage endpoint.
        return BaseRecordFragment.COMPLETED_SEND;
    }

    @Override
    protected int getType() {

        return 99; // 通过searchStatus状态区分
    }

}
