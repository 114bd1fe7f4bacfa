/*
 * Carries a list of Good entries under the field goods.
 */
package com.wellebex.bean;

import java.util.List;

/**
 *商品推荐
 */
public class RecommendGoodBean extends BaseBean {
       public List<Good> goods;
}
