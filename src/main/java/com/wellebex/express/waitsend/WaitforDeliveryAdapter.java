/*
 * Binds each waiting-for-delivery record to a recycled list row. The row shows the express number
 * and the fields split out of the record's '@'-separated appExpressExt string: company, courier
 * number, position code, package sort and receive time. A reused StringBuilder holds that string
 * and is consumed field by field from the front. A per-position SparseBooleanArray remembers which
 * rows have their package-info panel expanded. Tapping the package sort flips that flag and
 * rebinds the list.
 */
package com.wellebex.express.waitsend;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.WaitsendDetailBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaitforDeliveryAdapter extends BaseListAdapter<WaitsendDetailBean.Data.Items> {

    /**
     * Formats the receive time as month-day, two spaces, hour:minute. One instance serves every
     * row, since binding runs on the UI thread.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd  HH:mm");
    /** 用于拆分 appExpressExt 的缓冲区，字段以 @ 分隔 */
    private StringBuilder appExpressExt = new StringBuilder();
    /** 各位置的包裹信息是否展开 */
    private SparseBooleanArray isOpen = new SparseBooleanArray();

    public WaitforDeliveryAdapter(Activity ctx) {
        super(ctx);
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WaitsendDetailBean.Data.Items item = getItem(position);
        ViewHolder holder = null;
        // A null convertView means a fresh row, so the views are looked up once and cached in the
        // tag; a recycled row reuses its cached holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_waitsend_info, null);
            holder = new ViewHolder();
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tvExpressNo = (TextView) convertView.findViewById(R.id.tv_express_no);
            holder.tvPositionCode = (TextView) convertView.findViewById(R.id.tv_position_code);
            holder.tvPackageSort = (TextView) convertView.findViewById(R.id.tv_package_sort);
            holder.tvCourierNo = (TextView) convertView.findViewById(R.id.tv_courier_no);// 快递员号码
            holder.tvReceiveTime = (TextView) convertView.findViewById(R.id.tv_receive_time);
            holder.llPackageInfo = (LinearLayout) convertView.findViewById(R.id.ll_package_info);
            holder.viewLast = convertView.findViewById(R.id.view_last);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // Set on every bind so each recycled row ends up with color_33.
            holder.tvCourierNo.setTextColor(mContext.getResources().getColor(R.color.color_33));
            holder.tvExpressNo.setText(item.normalExpressNo);

            // Clearing first keeps text left over from the previous row's record out of the
            // buffer.
            appExpressExt.delete(0, appExpressExt.length());
            appExpressExt.insert(0, item.appExpressExt);

            // 取公司名
            String copmanyName = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            holder.tvCompanyName.setText(copmanyName + "：");

            // 取快递员号码
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            final String courierNo = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            holder.tvCourierNo.setText(courierNo);

            // 取仓储点
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            final String positionCode = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            holder.tvPositionCode.setText(positionCode);

            // 取快递包装码
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            // The sort code is not shown as-is; the switch below turns it into a label.
            String packageSort = appExpressExt.substring(0, appExpressExt.indexOf("@"));

            // 取快递时间
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            // Everything after the sixth '@' is taken as the time text, even if it contains '@'.
            String receiveTime = appExpressExt.substring(0, appExpressExt.length());
            holder.tvReceiveTime.setText(mSimpleDateFormat.format(new Date(SomeTools.StringDateToLong(receiveTime))));

            // Codes A to D get their own labels; any other value, including an empty field, shows
            // 未标记.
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

            holder.tvPackageSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A position that is not in the array reads as false, so the first tap expands
                    // it. notifyDataSetChanged reruns getView, and the block below applies the new
                    // state.
                    isOpen.put(position, !isOpen.get(position));
                    notifyDataSetChanged();
                }
            });

            // This is reapplied on every bind because a recycled row may still show another
            // position's panel and arrow.
            if (isOpen.get(position)) {
                holder.llPackageInfo.setVisibility(View.VISIBLE);
                holder.tvPackageSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.upward_arrow), null);
            } else {
                holder.llPackageInfo.setVisibility(View.GONE);
                holder.tvPackageSort.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.down_arrow), null);
            }

            // The view_last view is visible only in the final row.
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
