package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data and SupplierInfoList are inner classes, so serializing either also serializes its enclosing
 * instance.
 */
public class ShopCarBean extends BaseBean implements Serializable{

    public Data data;

    public class Data implements Serializable{

        public List<SupplierInfoList> supplierInfoList;
        public List<Good> invalidGoodList;

        public class SupplierInfoList implements Serializable{
            public int supplierId;
            public String supplierName;
            public String activityTile;//集合
            public List<SupplierActivityList> supplierActivityList;
            public List<Good> goodList;
            public double startPrice;
            /**
             * Two discount tiers are held: discountCondition with discountAmount, and
             * discountCondition2 with discountAmount2.
             */
            public double discountCondition;//折扣满 多少元
            public double discountCondition2;//折扣满 多少元 的 多少元 2
            public double discountAmount;//折扣满 多少元
            public double discountAmount2;//折扣满 多少元 的 多少元 2
            public String otherDiscount;

            /**
             * Not declared Serializable, unlike its enclosing classes.
             */
            public class SupplierActivityList{
                public String activityTile;//满多少钱 减多钱 拼起来
                public int activityId;
                public int activityType;//0满减  1:折扣
                public double discountAmount;//折扣满 多少元
                public double conditionAmount;//折扣满 多少元 的 多少元

            }

        }
    }


}
