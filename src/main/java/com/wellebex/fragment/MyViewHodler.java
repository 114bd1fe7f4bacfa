package com.wellebex.fragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one goods row so that a recycled row skips repeated findViewById lookups.
 */
class MyViewHodler {
    ImageView img_huoping_icon;
    TextView tv_huoping_name;// 货品名称
    EditText ev_number;// 输入的数量
    TextView text_package_style;// 商品的包装
    TextView tv_number;//数量*** 及包装
    ImageView img_minus_icon;// 减号
    ImageView img_add_icon;// 加号
    TextView tv_price;// 商品的价钱
    TextView tv_price_old;// 商品原价格
}
