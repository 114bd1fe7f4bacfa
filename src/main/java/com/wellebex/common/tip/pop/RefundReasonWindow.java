/*
 * Shows a list of reason strings in a bottom popup, lets the user tap one, and hands the chosen
 * index to a listener on confirm. The constructor copies datas into a list for
 * CancelReasonAdapter, records the tapped row in checkP and tells the adapter to mark it. Confirm
 * reports checkP and then dismisses; cancel only dismisses. show dims the host Activity window,
 * and the dismiss listener restores it.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.shop.order.CancelReasonAdapter;

import java.util.ArrayList;
import java.util.List;

public class RefundReasonWindow extends PopupWindow {

    private Context mContext;
    private CancelReasonAdapter cancelReasonAdapter;
    /**
     * Index of the last tapped reason. It stays -1 until a row is tapped, and confirm reports -1
     * in that case.
     */
    private int checkP = -1;

    /**
     * The listener is typed as CancelReasonPopupWindow.OnActionListener, not the interface
     * declared in this class. datas is iterated, so it must be non-null.
     */
    public RefundReasonWindow(Context context, String[] datas, final CancelReasonPopupWindow.OnActionListener listener) {
        // Kept in a field because show and the dismiss listener need the context after
        // construction.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_cancel_reason, null);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.pop_window_style);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1.0f);
            }
        });
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm notifies before dismissing, so the dismiss listener's alpha reset runs
                // after onConfirm returns.
                if (listener != null)
                    listener.onConfirm(checkP);
                dismiss();
            }
        });
        ListView lv = view.findViewById(R.id.lv);
        lv.setDividerHeight(0);
        // Copies the array into a mutable list for the adapter. An empty array gives an empty list
        // and nothing to tap.
        List<String> retList = new ArrayList<>();
        for (String data : datas
                ) {
            retList.add(data);
        }
        // mContext must be an Activity, or this cast throws.
        cancelReasonAdapter = new CancelReasonAdapter((Activity) mContext, retList);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, tapping the third row stores 2 and calls setChcek(2), so the
                // adapter's mark and checkP stay the same.
                checkP = i;
                cancelReasonAdapter.setChcek(i);
            }
        });
        lv.setAdapter(cancelReasonAdapter);
    }

    /**
     * Takes no argument, unlike the other popups' show methods, and uses the context stored at
     * construction.
     */
    public void show() {
        backgroundAlpha(mContext, 0.5f);
        View view = ViewGroup.inflate(mContext, R.layout.activity_detail_myorder, null);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void backgroundAlpha(Context context, float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * The constructor takes CancelReasonPopupWindow's listener rather than this interface.
     */
    public interface OnActionListener {
        void onConfirm(int p);
    }

}
