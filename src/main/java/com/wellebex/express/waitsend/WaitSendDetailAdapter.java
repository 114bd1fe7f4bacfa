/*
 * Shows each delivery item as a numbered row by splitting its appExpressExt on "@" into seven
 * positional fields: company, courier number, phone, send type, position code, package spec and
 * receive time. The package spec letter picks the label around the position code. The item's
 * expressStatus picks the colours, the visibility of the pickup time, and whether the courier
 * number is underlined and clickable. Clicking leads through btnCall, which asks for confirmation
 * before dialling. Views are cached in a ViewHodler tag, and one StringBuilder is reused for every
 * row.
 */
package com.wellebex.express.waitsend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.WaitsendDetailBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.MsgDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 * 功能：列表适配器
 */
public class WaitSendDetailAdapter extends BaseListAdapter<WaitsendDetailBean.Data.Items>{
	
	/**
	 * Emptied and refilled for each row; the fields are cut off its front one by one.
	 */
	private StringBuilder appExpressExt;
    /**
     * Overwritten on every getView, so these hold only the most recently bound row's values.
     */
    private String expressCompany, courierNo, sendType, positionCode, packageSpec, receiverTime;
    
    /**
     * Month-day and 24-hour time without seconds; used for both the receive time and the pickup
     * time.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd  HH:mm");
	public WaitSendDetailAdapter(Activity context, List<WaitsendDetailBean.Data.Items> list) {
		super(context, list);
        appExpressExt = new StringBuilder();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHodler holder = null;
		final WaitsendDetailBean.Data.Items li = getItem(i);
		if(view == null) {
			view = mInflater.inflate(R.layout.item_waitsend_detail, null);
			holder = new ViewHodler();
			holder.express_name = (TextView)view.findViewById(R.id.express_name);
			holder.expresser = (TextView)view.findViewById(R.id.expresser);
			holder.express_num = (TextView)view.findViewById(R.id.express_num);
			holder.reveive_time = (TextView)view.findViewById(R.id.receive_time);
			holder.expressPosition = (TextView)view.findViewById(R.id.expressPosition);
			holder.position = (TextView)view.findViewById(R.id.position);
            holder.llExplain = (LinearLayout) view.findViewById(R.id.ll_explain);
            holder.tvStatus = (TextView) view.findViewById(R.id.status);
            holder.tvKuaidiyuan = (TextView) view.findViewById(R.id.kuaidiyuan_tv);
            holder.viewLine = view.findViewById(R.id.view_line);
            holder.tvGetTime = (TextView) view.findViewById(R.id.get_time);
			view.setTag(holder);
		}else {
			holder = (ViewHodler)view.getTag();
		}

		if(holder != null) {
            // The row number is 1-based, so i = 0 shows "1.".
            holder.position.setText((i + 1) + ".");
            // Clearing first drops whatever remained of the previous row's text.
            appExpressExt.delete(0, appExpressExt.length());
            appExpressExt.insert(0, li.appExpressExt);
            // The order is fixed: for "CoX@007@555@d@P3@B@T", send type is d, position is P3, spec
            // is B and the time is T. If any "@" is missing, indexOf gives -1 and substring
            // throws.
            expressCompany = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            courierNo = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            final String courierTel = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            sendType = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            positionCode = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            packageSpec = appExpressExt.substring(0, appExpressExt.indexOf("@"));
            appExpressExt.delete(0, appExpressExt.indexOf("@") + 1);
            // The receive time is whatever follows the sixth "@".
            receiverTime = appExpressExt.substring(0, appExpressExt.length());

            holder.express_name.setText(expressCompany);
            holder.expresser.setText(courierNo);
            holder.express_num.setText("快递单号：" + li.normalExpressNo);
            holder.reveive_time.setText("收件时间：" + mDateFormat.format(new Date(SomeTools.StringDateToLong(receiverTime))));
            // The letters A to D wrap the position code in a label, so spec "B" with code 12 shows
            // 大箱(12). Any other value, including an empty field, shows the bare code.
            switch (packageSpec){
                case "A":
                    holder.expressPosition.setText("袋子(" + positionCode + ")");
                    break;
                case "B":
                    holder.expressPosition.setText("大箱(" + positionCode + ")");
                    break;
                case "C":
                    holder.expressPosition.setText("小箱(" + positionCode + ")");
                    break;
                case "D":
                    holder.expressPosition.setText("其他(" + positionCode + ")");
                    break;
                default:
                    holder.expressPosition.setText(positionCode);
                    break;
            }

            // Statuses 0 and 9 are both treated as pending. Any status other than 0, 9 or 2
            // changes none of these views, so a recycled row keeps what its last item showed.
            if (li.expressStatus == 0 || li.expressStatus == 9) {//待派送
                holder.tvStatus.setText("待配送");
                holder.tvGetTime.setVisibility(View.GONE);
                setTextColor(holder.position, R.color.color_33);
                setTextColor(holder.express_name, R.color.color_33);
                setTextColor(holder.tvStatus, R.color.color_33);

                setTextColor(holder.tvKuaidiyuan, R.color.color_66);
                setTextColor(holder.express_num, R.color.color_66);
                setTextColor(holder.reveive_time, R.color.color_66);

                // Position and courier are highlighted in blue only while pending, hinting that
                // the courier number can be tapped.
                setTextColor(holder.expressPosition, R.color.color_11a1ff);
                setTextColor(holder.expresser, R.color.color_11a1ff);
                // setFlags replaces every paint flag with the underline alone, so anti-aliasing
                // has to be turned back on right after.
                holder.expresser.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.expresser.getPaint().setAntiAlias(true);

                // The listener is set on each pending bind so it captures this row's courierTel
                // rather than a recycled row's.
                holder.expresser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnCall(courierTel);
                    }
                });

            } else if (li.expressStatus == 2) {//已送达

                // Delivered rows are greyed out and show the pickup time parsed from tookTime.
                holder.tvStatus.setText("已送达");
                setTextColor(holder.position, R.color.color_99);
                setTextColor(holder.express_name, R.color.color_99);
                setTextColor(holder.tvStatus, R.color.color_99);

                setTextColor(holder.tvKuaidiyuan, R.color.color_99);
                setTextColor(holder.express_num, R.color.color_99);
                setTextColor(holder.reveive_time, R.color.color_99);

                setTextColor(holder.expressPosition, R.color.color_99);
                setTextColor(holder.expresser, R.color.color_99);

                holder.tvGetTime.setVisibility(View.VISIBLE);
                holder.tvGetTime.setText("取件时间：" + mDateFormat.format(new Date(SomeTools.StringDateToLong(li.tookTime))));
                // Replacing the flags with only ANTI_ALIAS_FLAG drops an underline left over from
                // a pending row.
                holder.expresser.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                // Clearing the listener stops a recycled delivered row from calling the previous
                // item's courier.
                holder.expresser.setOnClickListener(null);
            }
            // The divider is hidden only above the first row; it is set in both branches because
            // views are recycled.
            if(i == 0){
                holder.viewLine.setVisibility(View.GONE);
            }else{
                holder.viewLine.setVisibility(View.VISIBLE);
            }
		}

		return view;
	}

    private void setTextColor(TextView textView, int color) {
        // Turns the colour resource id into a colour value through the context's resources.
        textView.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * Asks first; only the right button places the call. ACTION_CALL dials directly and needs the
     * CALL_PHONE permission.
     * Without the permission, the dialer opens with the number instead.
     */
    private void btnCall(final String courierTel) {
        // 拨打快递员电话
        MsgDialog dialog = new MsgDialog(mContext, "是否致电快递员", courierTel, true);
        // The confirm button reads 拨打; the dialog's second text is the phone number itself.
        dialog.setComfirmText("拨打");
        dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnRightClick() {
                // The tel: URI carries the raw number as it was cut from appExpressExt.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + courierTel));
                try {
                    mContext.startActivity(intent);
                } catch (SecurityException e) {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }

            @Override
            public void OnLeftClick() {

            }
        });
        dialog.show();
    }

	private class ViewHodler {
        LinearLayout llExplain;
        TextView express_name;
        TextView express_num;
		TextView expresser;
        TextView expressPosition;
        TextView reveive_time;
		TextView position;
        TextView tvStatus;
        TextView tvKuaidiyuan;
        TextView tvGetTime;
        View viewLine;
	}

}
