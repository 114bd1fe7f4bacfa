/*
 * Holds one goods detail reply: status and info sit at the top, and row carries the goods itself.
 * Detail is Serializable, so a single row can be passed or stored apart from the outer object.
 */
package com.wellebex.bean;

import java.io.Serializable;

public class ProductDetailBean {

    public int status;
    public String info;
    public Detail row;

    public class Detail implements Serializable {
        public int  goodsId;
        public String goodsName;
        public String imgUrl;
        public String thumbnailUrl;
        /**
         * price, sellPrice, discountPrice and sellingPrice are separate amounts, while profit is
         * kept as a String rather than a number.
         */
        public double price;
        public double sellPrice;
        public String profit;
        public int saleVolume;
        public int isFlow;
        public double discountPrice;//组合价格
        public double sellingPrice;//单个总价
        public String singleGoodsSpec;
        public String goodsCode;
        public String goodsSpec;
        public String goodsUnit;
        public String goodsBrand;
        public String originPlace;
        public String shelfLife;
        public String goodsDesc;
        public String productionDate;
        public String detailImgUrl;
        public int shoppingCartGoodsNum;
        public int restrictNum;// 限购数量
        public int useOriginal;// 标识是否使用原价 1，使用，0，不使用
        public double balancePayProportion; //余额支持的最高抵用比例
        public int useOrigdDisc; //是否使用原商品价格 1:是 0:否
    }

}
