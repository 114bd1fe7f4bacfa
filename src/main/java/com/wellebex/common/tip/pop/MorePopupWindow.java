/*
 * Builds a full-width bottom sheet of actions for one express record and passes each tap on to an
 * OnMoreOperationListener after closing itself. The constructor inflates the layout, wires every
 * row, and uses type to choose the label and the callback of the delete/modify row. show dims the
 * host window to half opacity, and the dismiss listener set in the constructor brings it back to
 * full, so every way of closing the sheet undoes the dim. The context must be an Activity, because
 * backgroundAlpha casts it to reach its window.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.ScreenUtils;

public class MorePopupWindow extends PopupWindow {

    /**
     * type is compared with equals, so it must be non-null. positionCode is captured by the
     * purchase-number click handler and handed on unchanged.
     */
    public MorePopupWindow(final Context context, final String type, final String positionCode, final OnMoreOperationListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_more, null);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        update();

        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.pop_window_style);

        view.findViewById(R.id.tvModifyExpressInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row dismisses before it notifies, so the dismiss listener has already reset
                // the window alpha when the callback runs.
                dismiss();
                listener.modifyExpressInfoNew();
            }
        });

        TextView modifyExpTv = view.findViewById(R.id.tv_delete_modify);
        // For example, type "共配" or "2" labels the row "修改" and a tap calls modifyExpress. Type
        // "1" labels it "删除" and a tap calls deleteExpress. The same test is repeated in the click
        // handler, so the label and the action always match.
        if(type.equals("2") || type.equals("共配")){
            modifyExpTv.setText("修改");
        }else{
            modifyExpTv.setText("删除");
        }
        modifyExpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // This if has no braces, so it guards the whole nested type test. With a null
                // listener, the tap only dismisses.
                if (listener != null)
                    //删除或修改
                    if(type.equals("2") || type.equals("共配")){
                        listener.modifyExpress();
                    }else{
                        listener.deleteExpress();
                    }


            }
        });
        view.findViewById(R.id.tv_edit_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.editRemark();

            }
        });
        // The value passed to modifyPurchaseNum is the positionCode given at construction, not
        // anything read from the view.
        TextView modifypurchaseTv = view.findViewById(R.id.tv_modify_purchaseno);
        modifypurchaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.modifyPurchaseNum(positionCode);

            }
        });
        view.findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.returnExpress();

            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Runs on every dismissal, whether from an action row, cancel or the system, and restores
        // the opacity that show lowered.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1.0f);
            }
        });
    }

    /**
     * The inflated layout is used only as the parent argument to showAtLocation. The popup is
     * placed at the bottom centre with zero offsets.
     */
    public void show(Context context) {
        backgroundAlpha(context, 0.5f);
        View view = ViewGroup.inflate(context, R.layout.fragment_express_record, null);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Changes the alpha of the whole Activity window: 0.5 dims everything behind the popup and 1.0
     * restores it. A context that is not an Activity throws ClassCastException at the cast.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Whether deleteExpress or modifyExpress fires is decided by the type given to the
     * constructor, never by the listener.
     */
    public interface OnMoreOperationListener {
        void deleteExpress();
        void returnExpress();
        void editRemark();
        void modifyExpress();
        void modifyExpressInfoNew();   //修改订单信息
        void modifyPurchaseNum(String positionCode); //修改采购单号
    }

}
