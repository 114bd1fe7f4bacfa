/*
 * Bottom pop-up listing goods that became invalid at checkout, built on BasePopWindow. initView
 * inflates the layout and wires both buttons; the constructor fills the list through
 * GoodsInvalidAdapter in mode 2 and sets the tip; a click hands the choice to OnGoCarListener.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.Good;

import java.util.List;

/**
 * 结算时商品失效或价格变动的提示：继续结算（移除失效商品）或返回购物车
 */
public class GoodsInvalidPop extends BasePopWindow implements View.OnClickListener {

    private List<Good> goods;
    private int enoughStartPrice;
    private OnGoCarListener listener;

    public GoodsInvalidPop(Activity activity, List<Good> goods, int enoughStartPrice, OnGoCarListener listener) {
        super(activity);
        this.goods = goods;
        this.enoughStartPrice = enoughStartPrice;
        this.listener = listener;
        // Relies on the content view already being set once super(activity) has returned.
        View view = getContentView();
        ListView lv = (ListView) view.findViewById(R.id.lv);
        lv.setAdapter(new GoodsInvalidAdapter(activity, 2, goods));
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        // The start price is appended only when it is positive, so 20 adds ¥20; zero or less
        // leaves the plain sentence.
        tvTip.setText(enoughStartPrice > 0 ? "以下商品已失效或价格变动，起送价¥" + enoughStartPrice : "以下商品已失效或价格变动");
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected View initView() {
        View view = mInflater.inflate(R.layout.pop_goods_invalid, null);
        view.findViewById(R.id.tv_left).setOnClickListener(this);
        view.findViewById(R.id.tv_right).setOnClickListener(this);
        return view;
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then reports true for the right button and false for the left one.
        dismiss();
        if (listener != null) {
            listener.operate(v.getId() == R.id.tv_right);
        }
    }

    public interface OnGoCarListener {
        void operate(boolean isConfirm);
    }
}
