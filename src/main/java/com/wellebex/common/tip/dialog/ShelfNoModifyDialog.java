/*
 * Lets the user pick a shelf letter, A to W, and a layer number, 1 to 9, on two non-cyclic wheels.
 * Each wheel's index 0 is a "--" placeholder. Wheel callbacks mirror both the label and the index
 * into fields. Reset returns both wheels and fields to the placeholder. Confirm passes the pair to
 * the listener and dismisses only when both are chosen or both are left at "--".
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelViewCalendar;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.wellebex.R;
import com.wellebex.common.lib.tools.ToastUtils;

import java.util.ArrayList;

/*
 * 自定义dialog
 *
 */
public class ShelfNoModifyDialog extends AlertDialog {

    private onConfirmListener mConfirmListener;
    private WheelViewCalendar pvOne, pvTwo;
    private TextView tvShelf, tvReset, tvConfirm;
    private ArrayList<String> oneList;
    private ArrayList<String> twoList;
    /**
     * "--" matches entry 0 of both lists, so these defaults agree with the initial wheel
     * positions.
     */
    private String aBianhao = "--", bCengShu = "--";
    private String shelfNum;
    private Activity mContext;
    /**
     * Index 0 on either wheel means "not chosen"; confirm compares these indexes, not the labels.
     */
    private int aPosition = 0, bPositon = 0;
    private String[] sOne = {"-", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W"};

    public ShelfNoModifyDialog(Activity context, String shelfNum) {
        super(context, R.style.windowsBlack_dialog);
        mContext = context;
        this.shelfNum = shelfNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shelfno_modify);
        tvShelf = (TextView) findViewById(R.id.tv_shelf);
        tvShelf.setText(shelfNum);
        tvReset = (TextView) findViewById(R.id.tv_reset);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        pvOne = (WheelViewCalendar) findViewById(R.id.pickerview_one);
        pvTwo = (WheelViewCalendar) findViewById(R.id.pickerview_two);
        pvOne.setSmall(true);
        pvTwo.setSmall(true);
        pvOne.setLine(true);
        pvTwo.setLine(true);
        pvOne.setCyclic(false);
        pvTwo.setCyclic(false);

        oneList = new ArrayList<>();
        twoList = new ArrayList<>();

        // The placeholder goes first so that letters occupy indexes 1 to 23.
        oneList.add("--");
        oneList.add("A");
        oneList.add("B");
        oneList.add("C");
        oneList.add("D");
        oneList.add("E");
        oneList.add("F");
        oneList.add("G");
        oneList.add("H");
        oneList.add("I");
        oneList.add("J");
        oneList.add("K");
        oneList.add("L");
        oneList.add("M");
        oneList.add("N");
        oneList.add("O");
        oneList.add("P");
        oneList.add("Q");
        oneList.add("R");
        oneList.add("S");
        oneList.add("T");
        oneList.add("U");
        oneList.add("V");
        oneList.add("W");

        ArrayWheelAdapter adapter = new ArrayWheelAdapter(oneList);
        pvOne.setAdapter(adapter);
        // Starts at the placeholder whatever shelfNum holds. The current shelf is only shown as
        // text, not preselected.
        pvOne.setCurrentItem(0);
        pvOne.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                aBianhao = oneList.get(index);
                aPosition = index;
            }
        });

        // Numbers 1 to 9 sit at indexes equal to their values.
        twoList.add("--");
        twoList.add("1");
        twoList.add("2");
        twoList.add("3");
        twoList.add("4");
        twoList.add("5");
        twoList.add("6");
        twoList.add("7");
        twoList.add("8");
        twoList.add("9");

        ArrayWheelAdapter adapter1 = new ArrayWheelAdapter(twoList);
        pvTwo.setAdapter(adapter1);
        pvTwo.setCurrentItem(0);
        pvTwo.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                bCengShu = twoList.get(index);
                bPositon = index;
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOne.setCurrentItem(0);
                pvTwo.setCurrentItem(0);
                // Resets the fields as well as the wheels, so confirm sees the placeholder even if
                // no wheel callback fires.
                aBianhao = "--";
                aPosition = 0;
                bCengShu = "--";
                bPositon = 0;
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toast covers one half-filled case; neither one stops the check below from
                // running.
                if (aPosition == 0 && bPositon != 0) {
                    ToastUtils.showLongToast(mContext, "请选择货架号");
                }
                if (aPosition != 0 && bPositon == 0) {
                    ToastUtils.showLongToast(mContext, "请选择层数");
                }

                // Passes only when both indexes are zero or both are non-zero. Letter B (2) with
                // layer 3 (3) calls onConfirm("B", "3", 2, 3) and dismisses; "--" with layer 3
                // shows a toast and stays open. With no listener set, confirm does nothing.
                if (mConfirmListener != null && (aPosition != 0 || bPositon == 0) &&
                        (aPosition == 0 || bPositon != 0)) {
                    mConfirmListener.onConfirm(aBianhao, bCengShu, aPosition, bPositon);
                    dismiss();
                }
            }
        });
    }

    /*
    * 自定义回调接口
    */
    public interface onConfirmListener {
        /**
         * 确认
         *
         * @param aNo    货架号
         * @param bFloor 层数
         */
        void onConfirm(String aNo, String bFloor, int aPos, int bPos);
    }

    public void setOnConfirmListener(onConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

}
