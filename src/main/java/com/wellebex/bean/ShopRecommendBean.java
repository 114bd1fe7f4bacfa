/*
 * Wraps a recommendation response whose data is a plain list of Good items.
 */
package com.wellebex.bean;

import java.util.List;

public class ShopRecommendBean extends BaseBean {

    public List<Good> data;
}
