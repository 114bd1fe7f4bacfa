/*
 * Binds each message record to a recycled list row. The row shows its 1-based number, partner id,
 * position code, courier number, express number and the receiver's mobile. The mobile is
 * underlined and opens a call-confirm dialog when tapped. An icon picked from msgOrWx marks how
 * the record was sent. ViewHodler caches the child views in the row's tag, and a single
 * PositionAndSendDialog built in the constructor serves every row's explain area.
 */
package com.wellebex.person.expresser;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.UseMessageRecordBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.PositionAndSendDialog;

import java.util.List;

/**
 * 短信使用记录适配器
 */
public class UseMessageRecordAdapter extends BaseListAdapter<UseMessageRecordBean.Rows> {

    /**
     * Built once per adapter and shared by all rows, so every explain tap shows the same dialog
     * instance.
     */
    private PositionAndSendDialog mPositionAndSendDialog;

    public UseMessageRecordAdapter(Activity context, List<UseMessageRecordBean.Rows> datas) {
        super(context, datas);
        // Uses mContext, which the base adapter sets up in super.
        mPositionAndSendDialog = new PositionAndSendDialog(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        // A new row is inflated only when the list has none to recycle; otherwise the holder is
        // read back from the tag set here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_usemessage_record, null);
            holder = new ViewHodler();
            holder.express_name = convertView.findViewById(R.id.express_name);
            holder.expresser = convertView.findViewById(R.id.expresser);
            holder.express_num = convertView.findViewById(R.id.express_num);
            holder.phone = convertView.findViewById(R.id.phone);
            holder.expressPosition = convertView.findViewById(R.id.expressPosition);
            holder.position = convertView.findViewById(R.id.position);
            holder.sendTypeIv = convertView.findViewById(R.id.send_type_iv);
            holder.llExplain = convertView.findViewById(R.id.ll_explain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        final UseMessageRecordBean.Rows datasDetail = getItem(position);
        if (datasDetail != null) {
            // Display numbering is 1-based, so position 0 shows "1".
            holder.position.setText("" + (position + 1));
            // setFlags replaces all paint flags with underline alone, which is why anti-aliasing
            // is switched back on in the next line.
            holder.phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.phone.getPaint().setAntiAlias(true);
            holder.express_name.setText(datasDetail.partnerId);
            holder.expressPosition.setText(datasDetail.positionCode);
            holder.expresser.setText(datasDetail.courierNo);
            holder.phone.setText(datasDetail.receiverMobile);
            holder.express_num.setText(datasDetail.expressNo);
            // A fresh listener is set on every bind, so a recycled row always dials the row it now
            // shows, captured through the final datasDetail.
            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MsgDialog.buildCallDialog(UseMessageRecordAdapter.this.mContext,datasDetail.receiverMobile,"是否致电收件人").show();
                }
            });

            holder.llExplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPositionAndSendDialog.show();
                }
            });

            // "WX" and "DX" each pick an icon. Any other value clears the image, so a recycled row
            // does not keep the previous record's icon.
            if (datasDetail.msgOrWx.equals("WX")) {
                holder.sendTypeIv.setImageResource(R.drawable.ic_send_weixin);
            } else if (datasDetail.msgOrWx.equals("DX")) {
                holder.sendTypeIv.setImageResource(R.drawable.ic_send_message);
            } else {
                holder.sendTypeIv.setImageDrawable(null);
            }
        }
        return convertView;
    }

    /**
     * Holds one row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHodler {
        TextView express_name;
        TextView express_num;
        TextView expresser;
        TextView phone;
        ImageView sendTypeIv;

        TextView position;
        TextView expressPosition;
        LinearLayout llExplain;
    }
}
