/*
 * Holds one product record with prices, images, stock, purchase limits, cart selection flags and a
 * nested list of activity entries. Equality depends only on goodsId. List operations that use
 * equals, such as contains, indexOf or remove, therefore treat two records with the same goodsId
 * as one product even when their other fields differ.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;

//招商界面中的good类.
public class Good implements Serializable {
    public boolean isCommitGoods;//是否要提交的商品
    public int id;//商品id
    public int isFlow;//是否赠送流量
    public int invalidType; //无效商品列表中的用于区分售罄 、已下架 、未上架的list 的
    public String goodsName;
    public double sellingPrice;//售价
    public double discountPrice;//优惠价
    public boolean isCheck;//购物车全选标记
    public boolean isDeleteCheck;//购物车修改状态下 删除的商品
    public double newSellPrice;
    public double originalPrice;
    public String detailImgUrl; //详情图url
    public String thumbnailUrl;//缩略图图片地址
    public String discountTitle;
    public String goodsSpec;//商品规格
    public String singleGoodsSpec;//商品单规格
    public String profit;//赚取利润
    public int goodsNum;//购买数量、
    public String goodsBrand;//品牌
    public String goodsUnit;//单位
    public String saleVolume;//月销售量
    public boolean isLocated;//是否在当前定位城市销售(0:不在 1:在)
    public int goodsId;//商品id
    public int goodsStock;//商品库存
    public int supplierId;

    public double sellPrice;
    public double price;
    public String imgUrl;
    public int goodsType;//商品种类
    public int typeId;
    public String goodsCode;
    public List<GoodActivityList> goodActivityList;//活动列表
    public int isGoodsCheck;//是否被勾选
    public int useOrigdDisc;//是否启用原始价格
    public int useOriginal;
    public int goodsStatus;
    public String originPlace;//原产地
    public String shelfLife;//保质期
    public int buyCount;//累计购买（该商品累计购买）
    public boolean isFavourite;//统计该商品是否收藏
    public int restrictNum; //客户限购数量
    public int shoppingCartGoodsNum;//购物车内数量
    public int buyNumber;
    public String supplierName;

    @Override
    public boolean equals(Object o) {
        Good g = (Good) o;
        // Compares only goodsId; the separate id field and every other field are ignored. For
        // example, goodsId 121 with id 5 equals goodsId 121 with id 9.
        if (g.goodsId == this.goodsId) {
            return true;
        }
        return false;
    }

    /**
     * A non-static inner class, so each entry belongs to an enclosing Good, and serializing an
     * entry also writes that Good.
     */
    public class GoodActivityList implements Serializable {
        public int activityType;
        public String activityTile;
        public double conditionAmount;
        public double discountAmount;
        public int activityId;
    }

}
