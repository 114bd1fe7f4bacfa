/*
 * Lists the districts of the current province and city from an AddressDetailBean.DataBean and
 * returns the full name of the tapped district. The header shows province and city, SelCityAdapter
 * renders bean.districts, and setSelRegion lets the caller mark a region after construction.
 * Tapping a row calls returnRegion before dismissing, and the delete icon only dismisses. show
 * dims the Activity window, and the dismiss listener restores it.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.AddressDetailBean;
import com.wellebex.common.lib.tools.ScreenUtils;

public class SelCityPopupWindow extends PopupWindow {

    /**
     * Kept in a field so setSelRegion can update the highlight after construction.
     */
    private SelCityAdapter selCityAdapter;

    public SelCityPopupWindow(final Context context,final AddressDetailBean.DataBean bean,final OnMoreOperationListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_city_sel, null);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.pop_window_style);
        ImageView ivCancel = view.findViewById(R.id.ivDelete);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tvCity = view.findViewById(R.id.tvCity);
        // The two names are joined with no separator. For example, "广东省" and "深圳市" give
        // "当前所在省市：广东省深圳市", and a null field prints as "null".
        tvCity.setText(String.format("当前所在省市：%s%s",bean.province,bean.city));
        ListView lv = view.findViewById(R.id.lv);
        lv.setDividerHeight(0);
        // The adapter and the click handler share the same bean.districts list, so a row index
        // maps to the same entry in both.
        selCityAdapter = new SelCityAdapter((Activity) context,bean.districts);
        lv.setAdapter(selCityAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row position indexes bean.districts directly; for example, the first row
                // returns districts.get(0).fullName. The listener runs before dismiss, so it is
                // called before the alpha reset.
                listener.returnRegion(bean.districts.get(i).fullName);
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1.0f);
            }
        });

    }

    /**
     * Valid only after construction has created the adapter. notifyDataSetChanged redraws the rows
     * so the new selection appears.
     */
    public void setSelRegion(String region){
        selCityAdapter.setSelRegion(region);
        selCityAdapter.notifyDataSetChanged();
    }

    /**
     * Anchors the popup through an inflated fragment_express_record layout, placed at the bottom
     * centre.
     */
    public void show(Context context) {
        backgroundAlpha(context, 0.5f);
        View view = ViewGroup.inflate(context, R.layout.fragment_express_record, null);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The context must be an Activity for this cast to succeed.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public interface OnMoreOperationListener {
        void returnRegion(String city);
    }

}
