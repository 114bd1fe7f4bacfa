/*
 * Binds each record in the waiting-to-send list to a recycled row. The row shows the express
 * number and fields split from the record's '@'-separated appExpressExt: company, courier number,
 * position code, package sort and receive time. The courier phone is also parsed from that string,
 * and tapping the courier number opens a call dialog with it. A shared StringBuilder is emptied
 * and consumed field by field from the front for each bind. Expansion of the package-info panel is
 * remembered per position in a SparseBooleanArray. It is applied both directly in the click
 * handler and again on every bind.
 */
package com.wellebex.express.waitsend;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.WaitSendListBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.MsgDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaitsendInfoAdapter extends BaseListAdapter<WaitSendListBean.Data.Items> {

    /**
     * Formats the receive time as month-day, two spaces, hour:minute, and is shared by all rows.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd  HH:mm");
    /** 用于拆分 appExpressExt 的缓冲区，字段以 @ 分隔 */
    private StringBuilder appExpressExt = new StringBuilder();
    /** 各位置的包裹信息是否展开 */
    private SparseBooleanArray isOpen = new SparseBooleanArray();

    public WaitsendInfoAdapter(Activity ctx) {
        super(ctx);
    }

    /**
     * Rebinds all visible rows through notifyDataSetChanged, which reruns getView with the current
     * isOpen flags.
     */
    public void onClickItem(int index) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WaitSendListBean.Data.Items item = getItem(position);
        ViewHolder holder = null;
        // A fresh row has its views looked up once and cached in the tag; a recycled row reads the
        // cached holder back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_waitsend_info, null);
            holder = new ViewHolder();
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tvExpressNo = (TextView) convertView.findViewById(R.id.tv_express_no);
            holder.tvPositionCode = (TextView) convertView.findViewById(R.id.tv_position_code);
            holder.tvPackageSort = (TextView) convertView.findViewById(R.id.tv_package_sort);
            holder.tvCourierNo = (TextView) convertView.findViewById(R.id.tv_courier_no);
            holder.tvReceiveTime = (TextView) convertView.findViewById(R.id.tv_receive_time);
            holder.llPackageInfo = (LinearLayout) convertView.findViewById(R.id.ll_package_info);
            holder.viewLast = convertView.findViewById(R.id.view_last);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.tvExpressNo.setText(item.normalExpressNo);
            // Emptying the shared buffer first stops the previous row's leftovers from being
            // parsed.
            appExpressExt.delete(0, appExpressExt.length());
            appExpressExt.insert(0, item.appExpressExt);

            // 取公司名
            String companyName = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            holder.tvCompanyName.setText(companyName + "：");

            // 取快递员号码
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            final String courierNo = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            holder.tvCourierNo.setText(courierNo);

            // 取快递员电话
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            // This is kept final so the click listener below can dial it for this row.
            final String courierTel = appExpressExt.substring(0, appExpressExt.indexOf("@"));

            // 取仓储点
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            String positionCode = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            holder.tvPositionCode.setText(positionCode);

            // 取快递包装码
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            String packageSort = appExpressExt.substring(0, appExpressExt.indexOf("@"));

            // 取快递时间
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            // Everything after the sixth '@' is treated as the time text, which StringDateToLong
            // turns into the milliseconds that Date expects.
            String  receiveTime = appExpressExt.substring(0, appExpressExt.length());
            holder.tvReceiveTime.setText(mSimpleDateFormat.format(new Date(SomeTools.StringDateToLong(receiveTime))));

            // A to D map to fixed labels, and anything else shows 未标记.
            switch (packageSort) {
            case "A":
                holder.tvPackageSort.setText("袋子");
                break;
            case "B":
                holder.tvPackageSort.setText("大箱");
                break;
            case "C":
                holder.tvPackageSort.setText("小箱");
                break;
            case "D":
                holder.tvPackageSort.setText("其他");
                break;

            default:
                holder.tvPackageSort.setText("未标记");
                break;
            }

            // Each bind attaches a new listener that captures this row's courierTel, so a recycled
            // row never dials the previous record's number.
            holder.tvCourierNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    MsgDialog.buildCallDialog(mContext, courierTel, "是否致电快递员").show();
                }
            });

            final ViewHolder finalHolder = holder;
            holder.tvPackageSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A missing key reads false, so the first tap expands. The views are updated
                    // straight through finalHolder, without a full list rebind.
                    isOpen.put(position, !isOpen.get(position));
                    if (isOpen.get(position)) {
                        finalHolder.llPackageInfo.setVisibility(View.VISIBLE);
                        finalHolder.tvPackageSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.upward_arrow), null);
                    } else {
                        finalHolder.llPackageInfo.setVisibility(View.GONE);
                        finalHolder.tvPackageSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.down_arrow), null);
                    }
                }
            });

            // This has to run on every bind because the click handler only changes the views it
            // captured, and recycled rows must match their own position's flag.
            if (isOpen.get(position)) {
                holder.llPackageInfo.setVisibility(View.VISIBLE);
                holder.tvPackageSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.upward_arrow), null);
            } else {
                holder.llPackageInfo.setVisibility(View.GONE);
                holder.tvPackageSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.down_arrow), null);
            }

            // The view_last view is shown only on the final row.
            if (position == getCount() - 1) {
                holder.viewLast.setVisibility(View.VISIBLE);
            } else {
                holder.viewLast.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    class ViewHolder {
        TextView tvExpressNo, tvCompanyName, tvPositionCode, tvPackageSort, tvCourierNo, tvReceiveTime;
        LinearLayout llPackageInfo;
        View viewLast;
    }
}
