/*
 * Shows a full-width bottom popup that lists bill categories in a vertical RecyclerView with
 * dividers. Tapping a row in the BillTypeAdapter forwards that row's item to this window's
 * callback and then dismisses the popup. Showing the popup dims the host Activity window to 0.5
 * alpha, and the dismiss listener sets it back to 1.
 */
package com.wellebex.person.bill.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.wellebex.R;
import com.wellebex.bean.BillListTypeBean;
import com.wellebex.common.lib.tools.ScreenUtils;

import java.util.List;

/**
 * 账单类别筛选
 */
public class BillTypeWindow extends PopupWindow {
    /**
     * Cast to Activity in backgroundAlpha, so it must be an Activity.
     */
    private Context context;
    private List<BillListTypeBean.DataBean.RowsBean> dataSet;
    private RecyclerView recyclerView;
    private BillTypeAdapter billTypeAdapter;
    private Callback callback;//回调
    public BillTypeWindow(final Context context,List<BillListTypeBean.DataBean.RowsBean> dataSet) {

        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_bill_filter, null);
        this.context = context;
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        /** 设置外部可点击 */
        this.setFocusable(true);
        update();
        /** 设置可触摸 */
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        /** 动画效果 */
        setAnimationStyle(R.style.pop_window_style);
        this.dataSet = dataSet;

        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        billTypeAdapter = new BillTypeAdapter(context,dataSet);
        billTypeAdapter.setCallback(new BillTypeAdapter.Callback() {
            @Override
            public void onItemClick(BillListTypeBean.DataBean.RowsBean item) {
                // No null check here, so setCallback must be called before the user can tap a row,
                // or this throws NullPointerException.
                callback.onItemClick(item);
                // Dismissing after the callback means the window is still dimmed while the
                // callback runs; the dismiss listener then restores alpha.
                dismiss();
            }
        });
        recyclerView.setAdapter(billTypeAdapter);

        //添加pop窗口关闭事件
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 alpha set when the popup was shown.
                backgroundAlpha(context, 1f);
            }
        });
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     *            屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        // Changing alpha on the Activity's window attributes fades the whole screen behind the
        // popup.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void show(Context context){
        backgroundAlpha(context, 0.5f);
        showAtLocation(ViewGroup.inflate(context,  R.layout.fragment_express_delivery, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming here covers callers that use showAtLocation directly instead of show.
        backgroundAlpha(context, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 设置选择回调
     *
     * @param callback
     */
    public void setCallback(Callback callback){
        // Must be set before rows are tapped; see the row click handler.
        this.callback = callback;
    }

    public interface Callback{
        void onItemClick(BillListTypeBean.DataBean.RowsBean item);
    }
}
