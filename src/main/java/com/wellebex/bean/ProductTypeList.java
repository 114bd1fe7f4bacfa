/*
 * Holds the goods type list plus a top-level startPrice, and each ProductTypeVo also carries its
 * own startPrice, which defaults to 0.0. toString prints the list through each entry's id and
 * name.
 */
package com.wellebex.bean;

import java.util.ArrayList;

public class ProductTypeList {

    public int status;
    public ArrayList<ProductTypeVo> goodsTypes=null;
    //商品交易最多的类型,地区的最低起送价
    public double startPrice;

    public class ProductTypeVo{
        public int id = 0;
        public String typeName = "";
        public double startPrice=0.0;

        @Override
        public String toString(){
            return "ID:"+ id +", typeName:"+ typeName;
        }
    }

    @Override
    public String toString(){
        return "ProdutTypes:" + goodsTypes;
    }
}
