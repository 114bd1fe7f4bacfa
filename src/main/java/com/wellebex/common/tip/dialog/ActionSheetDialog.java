/*
 * Shows a choice list at the bottom of the screen inside a Dialog. builder inflates the layout,
 * looks up the views and creates the dialog, and every setter except addSheetItem dereferences
 * those fields. addSheetItem only records entries, and show turns them into clickable TextViews
 * just before displaying. Tapping a row calls its listener and then dismisses the sheet, while
 * Cancel only dismisses it.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellebex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of choices: builder() first, then title, items and show(). An item's listener gets
 * the item's position, counted from 1.
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout llCourier;
    private ImageView ivPartner;
    private TextView tvCourierName;
    private TextView tvCourierPhone;
    private TextView txtCancel;
    private LinearLayout lLayoutContent;
    /**
     * Set by either setTitle overload; while false, the first row gets no top margin because
     * nothing sits above it.
     */
    private boolean showTitle = false;
    /**
     * Created by the first addSheetItem and left null if none is added, in which case show keeps
     * the layout's own content.
     */
    private List<SheetItem> sheetItemList;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // Makes the sheet at least as wide as the display, and with the LEFT|BOTTOM gravity and
        // zero offsets below it sits on the bottom edge.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);

        lLayoutContent = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        llCourier = (LinearLayout) view.findViewById(R.id.ll_courier);
        ivPartner = (ImageView) view.findViewById(R.id.iv_partner);
        tvCourierName = (TextView) view.findViewById(R.id.tv_courier_name);
        tvCourierPhone = (TextView) view.findViewById(R.id.tv_courier_phone);
        txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned a few lines below, before any click can arrive.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        showTitle = true;
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    /**
     * Title plus the courier who takes the parcel back: company logo, name and phone.
     */
    public ActionSheetDialog setTitle(String title, String partnerUrl, String courierName, String courierTelephone) {
        setTitle(title);
        // The courier row is hidden only when both name and phone are empty; if one of them is
        // present, the row shows and the other is set as given.
        if (TextUtils.isEmpty(courierName) && TextUtils.isEmpty(courierTelephone)) {
            llCourier.setVisibility(View.GONE);
            return this;
        }
        llCourier.setVisibility(View.VISIBLE);
        // Without a URL the logo view keeps whatever image the layout gives it.
        if (!TextUtils.isEmpty(partnerUrl)) {
            Glide.with(context).load(partnerUrl).into(ivPartner);
        }
        tvCourierName.setText(courierName);
        tvCourierPhone.setText(courierTelephone);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        // Cleared first so that showing again rebuilds the rows instead of adding duplicates.
        lLayoutContent.removeAllViews();
        int size = sheetItemList.size();
        float density = context.getResources().getDisplayMetrics().density;
        // The loop runs from 1 to size so index can go to the listener unchanged, while the
        // 0-based list is read at i - 1.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            SheetItem sheetItem = sheetItemList.get(i - 1);
            final OnSheetItemClickListener listener = sheetItem.itemClickListener;

            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            // A null color falls back to Blue.
            SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color;
            textView.setTextColor(Color.parseColor(color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(index);
                    }
                    // Dismiss runs even when the listener is null, so every row tap closes the
                    // sheet.
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (45 * density + 0.5f));
            // Every row gets a 1px top margin except the first one when no title is shown; with a
            // title, row 1 gets it too.
            params.topMargin = i == 1 && !showTitle ? 0 : 1;
            lLayoutContent.addView(textView, params);
        }
    }

    public void show() {
        // Rows are built here, so items added after show appear only on the next call.
        setSheetItems();
        dialog.show();
    }

    public void disMiss() {
        dialog.dismiss();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Holds one row's text, color and listener until show builds the views.
     */
    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant carries a color string that setSheetItems passes to Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
