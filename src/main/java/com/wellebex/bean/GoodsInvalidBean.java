/*
 * A BaseBean response whose DataBean carries an integer start-price threshold and a list of Good
 * records. A success flag sits beside data at the top level.
 */
package com.wellebex.bean;

import java.util.List;

public class GoodsInvalidBean extends BaseBean {

    public DataBean data;
    public boolean success;

    /**
     * A static nested class, so it can be created without an enclosing GoodsInvalidBean.
     */
    public static class DataBean {
        /**
         * enoughStartPrice : 凑单起送价
         * goodsList : [{"buyCount":360,"discountPrice":1,"goodsBrand":"营养关系","goodsId":121,"goodsNum":21,"imgUrl":"营养关系营养关系营养关系营养关系营养关系营养关系","isDeleteCheck":false,"isFavourite":true,"isFlow":1,
         * "newSellPrice":23.42,"originalPrice":12,"sellPrice":1,"sellingPrice":0.24} ]
         */

        public int enoughStartPrice;
        /**
         * Each entry is a full Good, so its invalidType field is what separates the entries into
         * groups.
         */
        public List<Good> goodsList;
    }
}
