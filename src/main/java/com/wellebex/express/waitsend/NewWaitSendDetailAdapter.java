/*
 * Shows each delivery item as a row: the item's appExpressExt text is split on "@" into positional
 * fields, and those fields fill the row's text views. Row views are inflated once and their
 * lookups cached in a ViewHodler kept as the view's tag, so recycled rows skip findViewById. One
 * StringBuilder is shared by every getView call and is emptied and refilled for each row. Tapping
 * the courier number calls the phone number taken from the same "@" text.
 */
package com.wellebex.express.waitsend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.WaitsendDetailBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.FillTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 * 功能：列表适配器
 */
public class NewWaitSendDetailAdapter extends BaseListAdapter<WaitsendDetailBean.Data.Items>{

    /**
     * Reused for every row: it holds only the current row's appExpressExt while getView runs, and
     * it shrinks as each field is cut off the front.
     */
    private StringBuilder appExpressExt;
    /**
     * Month-day, two spaces, then 24-hour time with seconds.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd  HH:mm:ss");
    public NewWaitSendDetailAdapter(Activity context, List<WaitsendDetailBean.Data.Items> list) {
        super(context, list);
        appExpressExt = new StringBuilder();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodler holder = null;
        final WaitsendDetailBean.Data.Items li = getItem(i);
        // A null view means nothing can be recycled, so the row is inflated and its child views
        // are looked up once.
        if(view == null) {
        	view = mInflater.inflate(R.layout.item_new_wsdetail, null);
            holder = new ViewHodler();
            holder.tvExpressNo = (TextView) view.findViewById(R.id.tv_express_no);
            holder.tvLocationCode = (TextView) view.findViewById(R.id.tv_location_code);
            holder.tvExpressType = (TextView) view.findViewById(R.id.tv_express_type);
            holder.tvReceiverTime = (TextView) view.findViewById(R.id.tv_receiver_time);
            holder.tvCourierNo = (TextView) view.findViewById(R.id.tv_courier_no);
            holder.mTvTimeWord = (TextView) view.findViewById(R.id.tv_time_word);
            holder.mFtvCourier = (FillTextView) view.findViewById(R.id.ftv_courier);
            view.setTag(holder);
        }else {
        	holder = (ViewHodler) view.getTag();
        }

        if(holder != null) {
            holder.mFtvCourier.setTitleWidth(holder.mTvTimeWord);
            // Clearing first matters because the buffer still holds whatever was left of the
            // previous row.
            appExpressExt.delete(0, appExpressExt.length());
            appExpressExt.insert(0, li.appExpressExt);
            // Each step reads up to the first "@" and then deletes through it. For example,
            // "CoX@007@555@m@P3@s@T" gives company CoX, courier number 007, phone 555, position
            // code P3 and time T. If an "@" is missing, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            String expressCompany = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            final String courierNo = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            final String courierTel = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);//出货方式
            appExpressExt.substring(0, appExpressExt.indexOf("@"));
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            // The fifth field is the position code; the fourth and sixth fields are cut without
            // being shown.
            String positionCode = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);//报箱格
            // Everything after the sixth "@" is the receive time, including any further "@".
            String receiverTime = appExpressExt.substring(0, appExpressExt.length());

            holder.tvExpressNo.setText(expressCompany + "  " + li.normalExpressNo);
            holder.tvLocationCode.setText(positionCode);
            // Visibility is set in both branches because a recycled row keeps the visibility it
            // had for its last item; GONE also frees the label's space.
            if (li.expressSpecName != null && !li.expressSpecName.equals("")) {
                holder.tvExpressType.setVisibility(View.VISIBLE);
                holder.tvExpressType.setText(li.expressSpecName);
            } else {
                holder.tvExpressType.setVisibility(View.GONE);
            }
            // StringDateToLong turns the text into epoch milliseconds for the Date.
            holder.tvReceiverTime.setText(mDateFormat.format(new Date(SomeTools.StringDateToLong(receiverTime))));
            holder.tvCourierNo.setText(courierNo);

            // A new listener on each bind replaces the one left by the row's previous item, so the
            // call uses this row's captured courierTel.
            holder.tvCourierNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SomeTools.callCourier(mContext, courierTel);
                }
            });
        }

        return view;
    }
    private class ViewHodler {
        TextView tvExpressNo;
        TextView tvLocationCode;
        TextView tvExpressType;
        TextView tvReceiverTime;

        TextView mTvTimeWord;
        FillTextView mFtvCourier;

        TextView tvCourierNo;

    }

}
