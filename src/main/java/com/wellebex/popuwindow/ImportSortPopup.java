/*
 * Builds a full-screen, semi-transparent popup with a vertical list of buttons for picking a
 * product category. getProductTypes fetches the categories over HTTP into the static types list
 * and then builds the buttons. Each button's id is a base constant plus its index: index 0 is "all
 * categories" and index n is types.get(n-1). A click turns the id back into that index, stores it
 * in the static selectedId, asks the owning ImportMainFragment to load products for that category,
 * updates the optional label and dismisses the popup.
 */
package com.wellebex.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.adapter.ProductTypeList;
import com.wellebex.fragment.BaseFragment;
import com.wellebex.fragment.ImportMainFragment;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class ImportSortPopup extends PopupWindow implements OnClickListener {
    public static interface OnSortClickListener {
        void popupPress(String name);
    }

    /**
     * This list is static, so every instance shares the loaded categories and they outlast the
     * popup; the indices in onClick refer to this list.
     */
    public static List<ProductTypeList.ProductTypeVo> types = null;
    public static int selectedId = 0;
    Button btnAll = null;
    List<Button> btnList = null;
    private Activity context;
    private LayoutInflater inflate;
    private LinearLayout layout_sort;
    private Button all_sort;
    private OnSortClickListener listener;
    private BaseFragment fragement;
    private TextView textView;

    public ImportSortPopup(LayoutInflater inflate, Activity context, BaseFragment fragement, TextView textView) {
        View flate = inflate.inflate(R.layout.import_sort_popup, null);
        setContentView(flate);
        this.context = context;
        this.inflate = inflate;
        this.fragement = fragement;
        this.textView = textView;

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        layout_sort = (LinearLayout) flate.findViewById(R.id.layout_sort);
        layout_sort.setGravity(Gravity.LEFT);
        ColorDrawable dw = new ColorDrawable(0x66cccccc);
        setBackgroundDrawable(dw);
    }

    public void getProductTypes() {
        HttpTool.get("http://app.example/app/supply/getGoodsType.htm",
                new HttpGetListener() {
                    @Override
                    public void onResponse(String response) {
                        ProductTypeList tplist = HttpTool.parseJson(response, ProductTypeList.class);
                        int status = tplist.status;
                        // The shared list is emptied only on a 200 reply, so a non-200 reply
                        // keeps previously loaded categories.
                        if (status == 200 && ImportSortPopup.types != null) {
                            ImportSortPopup.types.clear();
                        }
                        if (status == 200) {
                            // On the first load the reply's own list becomes the shared list. On
                            // later loads its contents are copied into the existing list after it
                            // was cleared above, so references to that list held elsewhere stay
                            // valid.
                            if (ImportSortPopup.types == null) {
                                ImportSortPopup.types = tplist.goodsTypes;
                            } else {
                                List<ProductTypeList.ProductTypeVo> loadedTypes = tplist.goodsTypes;
                                // When a list already exists and the reply holds no categories,
                                // only the all-categories button is built and initialPopup is
                                // skipped. On a first load an empty reply instead reaches
                                // initialPopup, which also builds just that button.
                                if (loadedTypes.size() == 0) {
                                    Log.v("MyDebug", "未读到类别：" + types.toString());
                                    initialEmptyPopup();
                                    return;
                                } else {
                                    for (int i = 0; i < loadedTypes.size(); i++) {
                                        ImportSortPopup.types.add(loadedTypes.get(i));
                                    }
                                }
                            }
                            initialPopup();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("MyDebug", "error=" + error.getMessage());
                        // Network or server errors only log the message and show a toast, and the
                        // popup keeps whatever buttons it already had.
                        SomeTools.noNetorErrorToast(context);
                    }
                }

        );
    }

    /**
     * Adds a single all-categories button with index 0. It does nothing when types is null, but on
     * the path that calls it types is always set.
     */
    public void initialEmptyPopup() {
        int idx = 0;		//全部分类

        if (types != null) {
            LayoutParams lp1 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layout_sort.setLayoutParams(lp1);
            Button btnAll = new Button(context);
            // button ids start at 0x00CCFF00; the offset is the category index
            btnAll.setId(Constant.ID_IMPORT_SORT_POPUP_BUTTON_BASE + idx);
            btnAll.setText("全部分类");
            btnAll.setTextSize(16);
            btnAll.setTextColor(Color.DKGRAY);
            btnAll.setOnClickListener(ImportSortPopup.this);
            btnAll.setBackgroundResource(R.drawable.button_import_sort_popup);
            Drawable imgUp = context.getResources().getDrawable(R.drawable.img_right);
            // setCompoundDrawables draws the icon at the bounds set here, 30 by 30 pixels to the
            // left of the text, so the bounds must be set first.
            imgUp.setBounds(0, 0, 30, 30);
            btnAll.setCompoundDrawables(imgUp, null, null, null);
            btnAll.setGravity(Gravity.LEFT);
            lp1 = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            btnAll.setLayoutParams(lp1);
            layout_sort.addView(btnAll);

            idx++;
        }
    }

    public void initialPopup() {
        // Replaced on each build, this list holds the category buttons but not the all-categories
        // button.
        btnList = new ArrayList<Button>();
        int idx = 0;		//全部分类

        if (types != null) {
            LayoutParams lp1 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layout_sort.setLayoutParams(lp1);
            btnAll = new Button(context);
            btnAll.setId(Constant.ID_IMPORT_SORT_POPUP_BUTTON_BASE + idx);
            btnAll.setText("全部分类");
            btnAll.setTextSize(16);
            btnAll.setTextColor(Color.DKGRAY);
            btnAll.setOnClickListener(ImportSortPopup.this);
            btnAll.setBackgroundResource(R.drawable.button_import_sort_popup);
            Drawable imgUp = context.getResources().getDrawable(R.drawable.img_right);
            imgUp.setBounds(0, 0, 30, 30);
            btnAll.setCompoundDrawables(imgUp, null, null, null);
            btnAll.setGravity(Gravity.LEFT);
            lp1 = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            btnAll.setLayoutParams(lp1);
            layout_sort.addView(btnAll);

            idx++;

            // Buttons are numbered in list order. With types [A, B], A gets base+1 and B gets
            // base+2, so a click on B maps back to index 2 and to types.get(1).
            for (final ProductTypeList.ProductTypeVo type : types) {
                Button btn = new Button(context);
                btn.setId(Constant.ID_IMPORT_SORT_POPUP_BUTTON_BASE + idx);
                btn.setText(type.typeName);
                btn.setTextSize(16);
                btn.setTextColor(Color.DKGRAY);
                btn.setOnClickListener(ImportSortPopup.this);
                btn.setBackgroundResource(R.drawable.button_import_sort_popup);
                imgUp = context.getResources().getDrawable(R.drawable.img_right);
                imgUp.setBounds(0, 0, 30, 30);
                btn.setCompoundDrawables(imgUp, null, null, null);
                btn.setGravity(Gravity.LEFT);
                lp1 = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                btn.setLayoutParams(lp1);
                layout_sort.addView(btn);
                btnList.add(btn);

                idx++;
            }
        }
    }

    public void setOnCallBack(OnSortClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Subtracting the base recovers the index, which holds only while the buttons built above
        // are the only views registered with this listener.
        selectedId = v.getId() - Constant.ID_IMPORT_SORT_POPUP_BUTTON_BASE;
        Log.v("MyDebug", "Click ID:" + selectedId);

        // Without a fragment a click only records selectedId and dismisses the popup. The fragment
        // must be an ImportMainFragment because of the casts below.
        if (fragement != null) {
            if (selectedId == 0) {
                ((ImportMainFragment) fragement).getProductDataByType(0);
                if (textView != null) {
                    textView.setText("全部分类");
                }
            } else {
                ((ImportMainFragment) fragement).getProductDataByType(types.get(selectedId - 1).id);
                if (textView != null) {
                    textView.setText(types.get(selectedId - 1).typeName + "");
                }
            }
        }
        dismiss();
    }
}
