/*
 * Carries a list of Good entries under the field data.
 */
package com.wellebex.bean;

import java.util.List;

/**
 * 商品TAG查询商品接口返回
 */
public class ShopCarGoodListBean extends BaseBean {
    public List<Good> data;
}
