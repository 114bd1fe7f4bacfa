/*
 * Holds a page of goods: paging counters, a goodsList of ProductVo entries and a single row for
 * replies that carry one item. The outer toString prints the counters and the list. Printing the
 * list calls each ProductVo's own toString, so one call logs the whole page.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductList {

    public int status=0;
    public int totalPage=0;
    public int total=0;
    public int currentPage=0;
    /**
     * Starts as null, so toString prints goods=null until a list is assigned.
     */
    public ArrayList<ProductVo> goodsList=null;
    public ProductVo row;

    public class ProductVo implements Serializable{
        public String goodsCode; //prod_code；
        /**
         * price and sellPrice are int here while discountPrice and originalPrice are double,
         * unlike the double prices in ProductDetailBean.
         */
        public int price;
        public String goodsUnit;
        public String imgUrl;
        public String thumbnailUrl;
        public long createTime;
        public int goodsId;
        public double discountPrice;//组合价格
        public long onShelfTime;
        public String shelfLife;
        public String goodsBrand;
        public String labels;
        public String typeName;
        public int isNew;
        public int sellPrice;
        public String profit;
        public int isPromotion;
        public int isHot;
        public int saleVolume;
        public String originPlace;
        public String goodsName;
        public int id;
        public int goodsStock;
        public int bookNumber=0; // 商品加入到购物车的数量 默认为0
        public int isSelf; //0 集团  1: 自营 2:合营
        public boolean isFavorite; // 是否收藏
        public String offShelfTime;
        public String goodsDesc;//描述
        public String goodsSpec;//规格
        public int isDelete;
        public String detailImgUrl;
        public double originalPrice;
        public List<String> goodsLabels;
        public int goodsType;
        public int goodsStatus;
        public int useOrigdDisc; //是否使用原商品价格 1:是 0:否

        @Override
        public String toString() {
            // Prints only a subset of the fields, and shows the id under the label huoPingId.
            return "huoPingId:" + id + ", Name: " + goodsName + ", type:" + goodsType
                    + ", image:" + imgUrl + ", oldprice:" + originalPrice + ", newprice:"
                    + discountPrice+", goodsStatus:"+goodsStatus+",bookNumber:"+bookNumber+",isFavorite:"+isFavorite;
        }

    }

    @Override
    public String toString() {
        return "status="+ status +", totalPage="+ totalPage +", total="+ total +", current="+ currentPage
                +", goods="+ goodsList;
    }
}
