/*
 * Holds a list of supplier stalls, and both classes implement Serializable. Each Stall has two
 * discount pairs (the sample pairs discountCondition 99 with discountAmount 19.9, and
 * discountCondition2 59 with discountAmount2 10), a start price, a delivery window string, image
 * URLs and sales counts.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;

public class StallData extends BaseBean implements Serializable {

    /**
     * data : [{"discountAmount":19.9,"discountAmount2":10,"discountCondition":99,"discountCondition2":59,"discountTitle":"满99减19.9元","latestDeliveryTime":"8:30~11:30","productTypes":"蔬菜","remarks":"圣女果、菜椒、猕猴桃等特产。","startPrice":30,"supplierId":10121,"totalPrice":20}]
     */

    public List<Stall> data;


    public class Stall implements Serializable {
        /**
         * discountAmount : 19.9
         * discountAmount2 : 10.0
         * discountCondition : 99.0
         * discountCondition2 : 59.0
         * discountTitle : 满99减19.9元
         * latestDeliveryTime : 8:30~11:30
         * productTypes : 蔬菜
         * remarks : 圣女果、菜椒、猕猴桃等特产。
         * startPrice : 30.0
         * supplierId : 10121
         * totalPrice : 20.0
         */

        public double discountAmount;
        public double discountAmount2;
        public double discountCondition;
        public double discountCondition2;
        public String discountTitle;
        public String latestDeliveryTime;
        public String productTypes;
        public double startPrice;
        public int supplierId;
        public String supplierName;
        public double totalPrice;
        public int totalNum;
        public int totalSales;
        //图片
        public String bannerImgUrl;//模版路径（轮播图片）
        public String imgUrl;//店面图片
        public String pictureImgUrl;//实景图
        public String otherDiscount;//其他优惠
        public String broadcast;//商品动态广播
        public String remarks;//备注


        /**
         * Delegates to the argument. For another Stall, a.equals(b) calls b.equals(Integer of
         * a.supplierId), which asks that Integer to equal b.supplierId, so two stalls match when
         * their supplierIds are equal. For an Integer, stall.equals(10121) is true when supplierId
         * is 10121. null gives false.
         */
        @Override
        public boolean equals(Object obj) {
            return obj != null && obj.equals(supplierId);
        }
    }
}
