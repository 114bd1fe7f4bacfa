/*
 * Renders a cart summary from one of two sources: the server's per-stall counts through
 * updateStallGoods, or the in-app ShopCar singleton through updateGoods. The summary is a count
 * badge, a total price and a tip showing how much is still missing. Both sources go through show,
 * which is the only method that writes the text views. Taps on the button or on the whole bar open
 * the cart screen.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.common.lib.tools.shophelper.shopHolder.ShopCar;
import com.wellebex.shop.car.MyShopCarActivity;

import java.text.DecimalFormat;

/**
 * Cart bar at the bottom of the goods screens: number of goods, their total, how much is still
 * missing to the stall's starting price, and a button to the cart.
 */
public class BottomShopCar extends LinearLayout implements View.OnClickListener {

    private TextView tvNum;
    private TextView tvTotal;
    private TextView tvTip;
    private TextView tvGoCar;
    private DecimalFormat df = new DecimalFormat("0.00");

    public BottomShopCar(Context context) {
        this(context, null);
    }

    public BottomShopCar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_shop_car_view, this);
        tvNum = (TextView) view.findViewById(R.id.tv_car_num);
        tvTotal = (TextView) view.findViewById(R.id.tv_car_total);
        tvTip = (TextView) view.findViewById(R.id.tv_car_tip);
        tvGoCar = (TextView) view.findViewById(R.id.tv_go_car);
        tvGoCar.setOnClickListener(this);
        view.findViewById(R.id.ll_car).setOnClickListener(this);
        // Starts empty: badge hidden, total ¥0.00, no tip.
        show(0, 0, 0);
    }

    /**
     * Cart of one stall as the server counts it.
     */
    public void updateStallGoods(ShopCarNumBean.DataBean data, double startPrice) {
        // Without server data the bar shows an empty cart but still checks the starting price, so
        // the tip asks for the full starting price.
        if (data == null) {
            show(0, 0, startPrice);
            return;
        }
        show(data.validCount, data.validAmount, startPrice);
    }

    /**
     * Cart kept in the app (ShopCar).
     */
    public void updateGoods() {
        ShopCar shopCar = ShopCar.getInstance();
        int count = 0;
        // Counts units, not lines: products with bookNumber 2 and 3 give 5.
        for (int i = 0; i < shopCar.getBookProducts().size(); i++) {
            count += shopCar.getBookProducts().get(i).bookNumber;
        }
        show(count, shopCar.getTotalMoney(), shopCar.startPrice);
    }

    private void show(int count, double total, double startPrice) {
        tvNum.setText(String.valueOf(count));
        tvNum.setVisibility(count > 0 ? VISIBLE : GONE);
        tvTotal.setText("¥" + df.format(total));
        // The tip shows only when a starting price is set and not yet reached. A startPrice of 20
        // and a total of 12.5 give "还差¥7.50起送"; a price of 0 or less never shows the tip.
        if (startPrice > 0 && total < startPrice) {
            tvTip.setVisibility(VISIBLE);
            tvTip.setText("还差¥" + df.format(startPrice - total) + "起送");
        } else {
            tvTip.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), MyShopCarActivity.class));
    }
}
