/*
 * Shows a bottom popup with two linked wheel pickers for choosing a bill account and a category.
 * The first wheel lists the names of all bill-type entries. Choosing one stores its code in
 * account and calls selectedType, which rebuilds the second wheel from that entry's categories,
 * filtered by billType. Scrolling the second wheel updates type and nickName, and Submit dismisses
 * the popup and passes account, type and nickName to the callback. Showing the popup dims the host
 * Activity window to 0.5 alpha, and the dismiss listener sets it back to 1.
 */
package com.wellebex.person.bill.window;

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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.bill.WheelBillView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.wellebex.R;
import com.wellebex.bean.BillTypeListBean;
import com.wellebex.common.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单账户类型选择
 */

public class BillTypePopWindow extends PopupWindow{

    /**
     * Kept so showAtLocation can dim the host window; backgroundAlpha casts it to Activity, so any
     * other Context throws ClassCastException.
     */
    private Context context;
    private WheelBillView wvOne;// 账户类型
    private WheelBillView wvTwo;// 类别
    /**
     * firstData, secondData and thirdData each hold one entry, because selectedType reads only
     * element 0 of the list it is given.
     */
    private List<BillTypeListBean.Data> allType = new ArrayList<>();
    private List<BillTypeListBean.Data> firstData = new ArrayList<>();
    private List<BillTypeListBean.Data> secondData = new ArrayList<>();
    private List<BillTypeListBean.Data> thirdData = new ArrayList<>();
    /**
     * account, type and nickName hold the current selection that Submit sends; they change only
     * through the wheel listeners and selectedType.
     */
    private int account;//账户类型
    private int type;//category
    private String nickName;//类型名称
    /**
     * Read only by selectedType, where 0 keeps entries with inorout true, 1 keeps entries with it
     * false, and any other value keeps none.
     */
    private int billType;//0 收入 1支出
    private int oneIndex = 0;
    private TextView btnSubmit, btnCancel;
    private Callback callback;// 回调

    public BillTypePopWindow(final Context context,BillTypeListBean wheelDataInfo, int billType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_bill_type, null);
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

        this.billType = billType;
        // wheelDataInfo.data must hold at least three entries, or get(2) throws
        // IndexOutOfBoundsException.
        firstData.add(wheelDataInfo.data.get(0));
        secondData.add(wheelDataInfo.data.get(1));
        thirdData.add(wheelDataInfo.data.get(2));
        // allType keeps every entry, so the account wheel lists all of them. Indexes past 2 pass
        // a one-entry view of allType to the category wheel.
        for(int i=0;i<wheelDataInfo.data.size();i++){
            allType.add(wheelDataInfo.data.get(i));
        }

        // Matches wvOne's starting item 0, so Submit sends a valid account even if the user never
        // scrolls.
        account = allType.get(0).code;

        wvOne = view.findViewById(R.id.wv_one);
        wvTwo = view.findViewById(R.id.wv_two);
        wvOne.setCyclic(false);//是否可循环滑动
        wvTwo.setCyclic(false);

        List<String> oneData = new ArrayList<>();
        for(int i=0;i<allType.size();i++){
            oneData.add(allType.get(i).name);
        }
        wvOne.setAdapter(new ArrayWheelAdapter<>(oneData));// 设置账户类型的显示数据
        wvOne.setCurrentItem(0);
        wvOne.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Example: index 1 sets account to allType.get(1).code, and secondData (holding
                // data[1]) fills the category wheel.
                account = allType.get(index).code;
                switch (index){
                    case 0:
                        selectedType(firstData);
                        break;
                    case 1:
                        selectedType(secondData);
                        break;
                    case 2:
                        selectedType(thirdData);
                        break;
                    default:
                        selectedType(allType.subList(index, index + 1));
                        break;
                }
            }
        });
        // Fills the category wheel and sets type and nickName before any scroll; without this they
        // would stay 0 and null.
        selectedType(firstData);

        btnCancel = (TextView)view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit = (TextView)view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // dismiss runs the dismiss listener, which restores the window alpha, before the
                // callback gets the selection.
                dismiss();
                if (callback != null) {
                    callback.onItemClick(account,type,nickName);
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        // The alpha goes on the Activity window's attributes, so everything behind the popup
        // fades.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void show(Context context){
        backgroundAlpha(context, 0.5f);
        showAtLocation(ViewGroup.inflate(context, R.layout.fragment_express_delivery, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming here covers callers that use showAtLocation directly instead of show.
        backgroundAlpha(context, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    //根据选中的账户类型，按收支筛选并配置类别列表
    private void selectedType(List<BillTypeListBean.Data> accountData){

        final List<String> twoName = new ArrayList<>();
        final List<Integer> code = new ArrayList<>();

        // Example: types [A in, B out, C in] with billType 0 gives twoName [A, C] and code
        // [A.code, C.code], kept at matching indexes.
        for(int j=0;j<accountData.get(0).types.size();j++){
            if(billType == 0){
                if(accountData.get(0).types.get(j).inorout){
                    twoName.add(accountData.get(0).types.get(j).name);
                    code.add(accountData.get(0).types.get(j).code);
                }
            }
            if(billType == 1){
                if(!accountData.get(0).types.get(j).inorout){
                    twoName.add(accountData.get(0).types.get(j).name);
                    code.add(accountData.get(0).types.get(j).code);
                }
            }
        }
        // If the filter keeps nothing, code.get(0) throws; each entry needs at least one category
        // for the current billType.
        type = code.get(0);
        nickName = twoName.get(0);
        ArrayWheelAdapter categoryAdapter = new ArrayWheelAdapter<>(twoName);// 设置类别的显示数据
        wvTwo.setAdapter(categoryAdapter);
        wvTwo.setCurrentItem(0);
        // The listener is replaced on each call so it captures the new lists and its indexes match
        // the adapter just set.
        wvTwo.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                type = code.get(index);
                nickName = twoName.get(index);
            }
        });

    }

    /**
     * 设置选择回调
     *
     */
    public void setCallback(Callback callback){
        // May be left null; Submit checks for null before calling it.
        this.callback = callback;
    }

    public interface Callback{
        void onItemClick(int account, int type,String nickName);
    }
}
