/*
 * An order detail response holding a status and an OrderDetails with the price breakdown and
 * per-supplier goods groups. Each group offers selection helpers like those in MyOrderDetailBean.
 * Here, though, checkAll selects by itemsStatus == 1 and requires goodsItems to be non-null.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean {
    /**
     * The order detail is read from the info field, whereas MyOrderDetailBean reads it from data.
     */
    public OrderDetails info;
    public int status;

    public class OrderDetails implements Serializable {

        public int orderId;
        public double totalPrice;
        public int deliveryType;
        public int orderStatus;
        public int payStatus;
        public long orderTime;
        public List<SupplierGoodsDetail> supplierGoodsDetail;
        public double realPrice;//实际支付象
        public double voucherPrice;//卡券优惠金额(未使用卡券值为0)
        public double discountPrice;//优惠活动优惠金额
        public String orderNo;
        public double balancePrice;
        public double flowPrice;//流量

        public class SupplierGoodsDetail implements Serializable {

            public int goodsNumTotal;
            public int stockNumTotal;
            public String remark;
            public int supplierId;
            public String supplierName;
            public double totalPrice;
            public List<GoodsItems> goodsItems;

            /**
             * Sets isCheck only on items whose itemsStatus is exactly 1; the others keep their
             * flag. After checkAll(true), isAllCheck is true only if every item without status 1
             * was already checked. goodsItems must be non-null.
             */
            public void checkAll(boolean isCheck) {
                for (int i = 0; i < goodsItems.size(); i++) {
                    if (goodsItems.get(i).itemsStatus == 1) {
                        goodsItems.get(i).isCheck = isCheck;
                    }
                }
            }

            /**
             * Returns true only for a non-empty list in which every isCheck is true; null or empty
             * gives false. For example, [true, false] returns false at index 1, and [true] returns
             * true at index 0.
             */
            public boolean isAllCheck() {
                if (goodsItems != null && goodsItems.size() > 0) {
                    for (int i = 0; i < goodsItems.size(); i++) {
                        if (!goodsItems.get(i).isCheck) {
                            return false;
                        }
                        if (i == (goodsItems.size() - 1)) {
                            return true;
                        }
                    }
                } else {
                    return false;
                }
                return false;
            }

            /**
             * Sets the flag whatever itemsStatus holds; goodsItems must be non-null and position a
             * valid index.
             */
            public void setCheck(int position, boolean isChecked) {
                goodsItems.get(position).isCheck = isChecked;
            }

            /**
             * isCheck is selection state that the enclosing group's methods read and write; the
             * other fields describe the ordered item and its logistics.
             */
            public class GoodsItems implements Serializable {

                public String logisticsNo; //物流单号
                public String courierCompany; //物流公司
                public String goodsName;
                public double groupPrice;
                public double goodsPrice;
                public String goodsLabel;
                public String thumbnailUrl;
                public int goodsNum;
                public int itemId;
                public boolean isCheck;
                public int itemsStatus;
                public int stockNum;
                public int validStatus;
                public int goodsId;
                public int applyRejectCount; //商品是否被拒绝过
            }
        }
    }
}
