/*
 * A BaseBean response whose data is a list of supplier entries. Each entry has a top flag, a sort
 * value and discount text. It also holds a list of discounted goods with an id, image, name and
 * discount text.
 */
package com.wellebex.bean;

import java.util.List;

public class NewGoodListBean extends BaseBean {
    public List<Data> data;

    public class Data {
        public int isTop;
        public int supplierId;
        public String supplierName;
        public String supplierDiscount;
        public int goodsOnlineId;
        public List<GoodsDiscountData> goodsDiscountData;
        public int sort;

        public class GoodsDiscountData {
            public int goodsId;
            public String imgSrc;
            public String goodsName;
            public String goodsDiscount;
        }
    }
}
