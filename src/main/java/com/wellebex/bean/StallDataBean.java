/*
 * Wraps a single stall under data rather than a list. It is used for one supplier's detail: start
 * price, two discount pairs, totals, remarks, delivery window, product types, image URLs, an
 * otherDiscount string and a broadcast string.
 */
package com.wellebex.bean;

public class StallDataBean extends BaseBean {


    /**
     * data : {"supplierId":2,"startPrice":0,"discountCondition":0,"discountAmount2":0,"discountCondition2":0,"totalPrice":0,"discountAmount":133,"remarks":"89","discountTitle":"qwq","latestDeliveryTime":"6.66","productTypes":"毒","imgUrl":null,"bannerImgUrl":"","pictureImgUrl":"56356363456345623442563523455","otherDiscount":"65235","totalNum":"1","totalSales":0}
     */

    public Stall data;

    /**
     * Has the same nineteen fields as StallData.Stall, but it is a plain class with no
     * Serializable and no custom equals, so two instances compare by identity.
     */
    public class Stall {
        /**
         * supplierId : 2
         * startPrice : 0.0
         * discountCondition : 0.0
         * discountAmount2 : 0.0
         * discountCondition2 : 0.0
         * totalPrice : 0.0
         * discountAmount : 133.0
         * remarks : 89
         * discountTitle : qwq
         * latestDeliveryTime : 6.66
         * productTypes : 毒
         * imgUrl : null
         * bannerImgUrl :
         * pictureImgUrl : 56356363456345623442563523455
         * otherDiscount : 65235
         * totalNum : 1
         * totalSales : 0
         */

        public int supplierId;
        public String supplierName;
        public double startPrice;
        /**
         * discountCondition pairs with discountAmount, and discountCondition2 with
         * discountAmount2. Every amount is a double, and each is 0.0 when the server sends 0.
         */
        public double discountCondition;
        public double discountAmount2;
        public double discountCondition2;
        public double totalPrice;
        public double discountAmount;
        public String remarks;
        public String discountTitle;
        public String latestDeliveryTime;
        public String productTypes;
        public String imgUrl;
        public String bannerImgUrl;
        public String pictureImgUrl;
        public String otherDiscount;
        public String broadcast;
        /**
         * totalNum and totalSales are ints. The sample sends totalNum as the quoted text "1", so
         * the JSON binding must turn it into a number.
         */
        public int totalNum;
        public int totalSales;
    }
}
