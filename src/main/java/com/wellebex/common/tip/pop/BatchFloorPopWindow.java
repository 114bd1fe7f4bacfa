/*
 * Lets the user pick a shelf letter and a floor number on two non-cyclic wheels, then confirm or
 * reset the pair. initView, run from the base constructor, fills the wheels and installs listeners
 * that copy each wheel's selected label and index into the fields that confirm reads. Confirm
 * passes both labels and both indices to onConfirmListener only when both wheels are on a real
 * value or both are on the "--" placeholder, then dismisses. dismiss always notifies onDismiss
 * after closing. The constructors widen the window to match its parent and can show a tip and
 * preselect positions.
 */
package com.wellebex.common.tip.pop;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.lib.WheelViewCalendar;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.wellebex.R;
import com.wellebex.common.lib.tools.ToastUtils;

import java.util.ArrayList;

/**
 * 批量选择货架号与层数
 */

public class BatchFloorPopWindow extends BasePopWindow implements View.OnClickListener{

    private TextView tvReset;
    private TextView tvConfirm;
    private WheelViewCalendar pvOne;
    private WheelViewCalendar pvTwo;
    /** 当前选中的货架号**/
    private String aBianhao = "--";
    /** 当前选中的层数**/
    private String bCengShu = "--";
    private int aPosition = 0;
    private int bPositon = 0;

    private boolean showTip = false;
    private TextView tvTip;
    private ArrayList<String> oneList,twoList;

    /**
     * Set by a wheel's selection listener and cleared on every confirm tap; confirm does nothing
     * unless at least one of them is true.
     */
    public boolean isOneStop, isTwoStop ;

    private String[] sOne={"-", "A","B","C","D","E","F","G", "H","I","J","K", "L","M","N","O", "P","Q","R","S", "T","U","V","W"};
    public interface onConfirmListener{
        public void onConfirm(String shelfNo, String floorNo, int shelfPosition, int floorPosition);
        public void onDismiss();
    }
    private onConfirmListener mConfirmListener;


    public BatchFloorPopWindow(Context context) {
        super(context);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public BatchFloorPopWindow(Context context,boolean tip) {
        super(context);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        showTip = tip;
        // tvTip is already bound here because initView ran inside the super constructor.
        if (showTip) {
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    public BatchFloorPopWindow(Context context,boolean tip,int aposition,int bposition) {
        super(context);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        showTip = tip;
        if (showTip) {
            tvTip.setVisibility(View.VISIBLE);
        }
        // The positions and their labels are set here; aBianhao and bCengShu also change in the
        // selection listeners and reset.
        aPosition = aposition;
        bPositon = bposition;
        // The indices go straight into the wheel lists, so aposition must be 0 to 23 and bposition
        // 0 to 9, or get throws IndexOutOfBoundsException.
        aBianhao = oneList.get(aposition);
        bCengShu = twoList.get(bposition);
        pvOne.setCurrentItem(aposition);
        pvTwo.setCurrentItem(bposition);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mConfirmListener != null) {
            mConfirmListener.onDismiss();
        }
    }

    @Override
    protected View initView() {
        View view= LayoutInflater.from(mContext).inflate(R.layout.pop_window_floor_batch, null);
        tvReset = (TextView) view.findViewById(R.id.tv_reset);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        pvOne = (WheelViewCalendar) view.findViewById(R.id.pickerview_one);
        pvTwo = (WheelViewCalendar) view.findViewById(R.id.pickerview_two);
        tvTip = (TextView) view.findViewById(R.id.tvTip);
        pvOne.setLine(true);
        pvTwo.setLine(true);
        pvOne.setCyclic(false);
        pvTwo.setCyclic(false);
        // Index 0 of both lists is the "--" placeholder, so position 0 means nothing chosen; this
        // list then holds A to W, 24 entries in all.
        oneList = new ArrayList<>();
        twoList = new ArrayList<>();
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
        ArrayWheelAdapter adapter= new ArrayWheelAdapter(oneList);
        pvOne.setAdapter(adapter);
        pvOne.setCurrentItem(0);
        pvOne.setOnScrollFinishListener(new WheelView.OnScrollFinish() {
            @Override
            public void onScrollFinished() {
                Log.d("TAG", "....aaa");

            }
        });
        pvOne.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                aBianhao = oneList.get(index);
                aPosition = index;
                isOneStop = true;
            }
        });
        // Floor list: the placeholder plus 1 to 9, ten entries, so index 3 is floor "3".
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
        ArrayWheelAdapter adapter1= new ArrayWheelAdapter(twoList);
        pvTwo.setAdapter(adapter1);
        pvTwo.setCurrentItem(0);
        pvTwo.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                bCengShu = twoList.get(index);
                bPositon = index;
                isTwoStop = true;
            }
        });


        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset moves both wheels and all four fields back to the placeholder but leaves
                // isOneStop and isTwoStop unchanged.
                pvOne.setCurrentItem(0);
                pvTwo.setCurrentItem(0);
                aBianhao = "--";
                aPosition = 0;
                bCengShu = "--";
                bPositon = 0;
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The flags are cleared before validation, so after a rejected confirm the user
                // must move a wheel again before another tap has any effect.
                if (isOneStop || isTwoStop) {
                    isOneStop = false; //对用户新的点击动画停止，需要重新赋值状态
                    isTwoStop = false;

                    // When exactly one side is chosen, a toast names the missing side and nothing
                    // is confirmed; for example, shelf C (position 3) with floor position 0 asks
                    // for the floor.
                    if (aPosition == 0 && bPositon !=0) {
                        ToastUtils.showLongToast(mContext,"请选择货架号");
                    }

                    if (aPosition != 0 && bPositon ==0) {
                        ToastUtils.showLongToast(mContext,"请选择层数");
                    }

                    // True only when both positions are non-zero or both are zero, so a double
                    // placeholder is also confirmed and passes "--" for both labels.
                    if (mConfirmListener != null &&
                            (((aPosition != 0
                                    || bPositon == 0)
                                    && (aPosition == 0
                                    || bPositon != 0)
                            )
                            )) {
                        // onConfirm runs before dismiss, so the listener receives onConfirm and
                        // then onDismiss.
                        mConfirmListener.onConfirm(aBianhao,bCengShu, aPosition, bPositon);
                        dismiss();
                    }
                }



            }
        });
        return view;
    }


    public void setOnConfirmListener(onConfirmListener listener) {
        this.mConfirmListener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
