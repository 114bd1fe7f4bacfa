/*
 * A response holding one order's full detail: totals and payment breakdown, timestamps, address,
 * an after-sale process record and the goods grouped per supplier. Each supplier group keeps a
 * per-item isCheck flag and offers checkAll, isAllCheck and setCheck for bulk and single selection
 * of its items. After-sale data appears at two levels: the order-level processInfo and the
 * item-level processInfo. Each level uses its own OrderProcessInfo class with different fields.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderDetailBean extends BaseBean {

    public OrderDetails data;

    public class OrderDetails implements Serializable {

        public int applyCancelCount;
        public int orderNewStatus;
        public OrderAddress orderAddress;
        public int allStatus;
        public int orderId;
        public String orderNo;
        public long orderTime;
        public long payTime;
        public double totalPrice;
        public int payStatus;
        public int orderStatus;
        public long placeOrderTime;
        public int cashOnDeliveryType;//是否可以货到付款  1是可以 0是不可以
        public double realPrice;//实际支付象
        public long expireTime;
        public int orderExtendStatus;
        public long rejectTime;
        public int canApplyRefuse;
        /**
         * Resolves to OrderDetails.OrderProcessInfo, the full record with addresses, return
         * amounts and ext info.
         */
        public OrderProcessInfo processInfo;
        public int canApplyProcess;
        public long deliverTime;
        public int applyProcessIsExpire;
        public double discountPrice;//优惠活动优惠金额
        public long applyTime;//申请时间(实际上指  申请是否同意时间
        public int processId;
        public long revokeTime;
        public int deliveryType;
        public double flowPrice;//流量
        public int voucherId;//卡券id(未使用卡券值为0)
        public double voucherPrice;//卡券优惠金额(未使用卡券值为0)
        public long compliteTime;
        public List<SupplierGoodsDetail> supplierGoodsDetail;
        public double balancePrice;
        public int deliverStatus;
        public long refundTime;
        public long cancelTime;


        /**
         * One supplier's part of the order: its goods, quantity totals, price and discount totals,
         * and refund amounts held as separate online and balance fields.
         */
        public class SupplierGoodsDetail implements Serializable {

            public String remark;
            public double totalPrice;
            public List<GoodsItems> goodsItems;
            public int goodsNumTotal;
            public int stockNumTotal;
            public int supplierId;
            public int refuseNumTotal;
            public double totalDiscountAmount;
            public String supplierName;
            public double refundAmount;
            public double onlineRefund;
            public double balanceRefund;

            /**
             * Changes only items with canApplyProcess == 1, so after checkAll(true) isAllCheck()
             * can still be false. A null goodsItems changes nothing.
             */
            public void checkAll(boolean isCheck) {
                for (int i = 0; goodsItems != null && i < goodsItems.size(); i++) {
                    // canApplyProcess is an int flag, and only the exact value 1 qualifies. An
                    // item with 0 or any other value keeps its current isCheck.
                    if (goodsItems.get(i).canApplyProcess == 1) {
                        goodsItems.get(i).isCheck = isCheck;
                    }
                }
            }

            /**
             * Returns true only when the list is non-empty and every item's isCheck is true; a
             * null or empty list gives false. Unlike checkAll, it does not look at
             * canApplyProcess. For example, [true, true, false] returns false at index 2.
             */
            public boolean isAllCheck() {
                if (goodsItems != null && goodsItems.size() > 0) {
                    for (int i = 0; i < goodsItems.size(); i++) {
                        if (!goodsItems.get(i).isCheck) {
                            return false;
                        }
                        // This is reached only after every earlier item passed, so arriving at the
                        // last index means all items are checked. For example, [true, true]
                        // returns true at index 1.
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
             * goodsItems must be non-null and position a valid index, or the list access throws.
             * Unlike checkAll, this sets the flag whatever canApplyProcess holds.
             */
            public void setCheck(int position, boolean isChecked) {
                goodsItems.get(position).isCheck = isChecked;
            }

            /**
             * One ordered item: prices and amounts, quantities, logistics data, after-sale
             * eligibility through canApplyProcess and processId, and the selection flag used by
             * the enclosing group.
             */
            public class GoodsItems implements Serializable {

                public int applyRejectCount; //商品是否被拒绝过;
                public int useOriginal;
                public String logisticsNo; //物流单号
                /**
                 * The enclosing group's checkAll and setCheck write this flag, and isAllCheck
                 * reads it.
                 */
                public boolean isCheck;
                /**
                 * Inside GoodsItems, the type name OrderProcessInfo resolves to the nested
                 * GoodsItems.OrderProcessInfo. That class has only six fields and no address,
                 * amount or ext data.
                 */
                public OrderProcessInfo processInfo;
                public int canApplyProcess;
                public int processId;
                public String courierCompany; //物流公司
                public String goodsName;
                public double groupPrice;
                public double goodsPrice;
                public String goodsLabel;
                public String thumbnailUrl;
                public double originalPrice;
                public double hasDiscount;
                public int goodsNum;
                public int itemId;
                public double balanceAmount;
                public String promotionDesc;
                public double originalAmount;
                public int restrictNum;
                public double actualAmount;
                public int itemsStatus;
                public double onlineAmount;
                public int stockNum;
                public int validStatus;
                public int goodsId;
                public double actualPrice;
                public int refuseNum;
                public int isFlow;//是否赠送流量

                /**
                 * This item-level record shadows the order-level OrderProcessInfo for every
                 * reference written inside GoodsItems.
                 */
                public class OrderProcessInfo implements Serializable {

                    public int processId;
                    public String reason;
                    public String description;
                    public int goodsNum;
                    public int processType;
                    public int nowStatus;
                }
            }
        }

        /**
         * The order's delivery address. isDefalutAddress is a boolean and isMain an int, so the
         * two flags are read separately.
         */
        public class OrderAddress implements Serializable {

            public String availableStatus;
            public String addressId;
            public String tel;
            public boolean isDefalutAddress;
            public String address;
            public String province;
            public String defalutAddress;
            public String address4message;
            public String city;
            public String fullDetailAddress;
            public int isMain;
            public String contact;
            public String district;
        }

        public class OrderProcessInfo implements Serializable {

            public OrderProcessExtInfoBean orderprocessExtInfo;
            public int nowStatus; //申请售后处理状态 1:申请退款 2:平台处理中 3:已撤消 4:同意未退款 5:同意并退款 6:待商家处理 7:拒绝，待用户处理 8:已结束
            //9:等待供应商收货 10:供应商已收货 11:已拒绝 12:待供应商处理 13:未取件 14:取件中 15:已重新发货 16:已换货收货中 17:已退货收货中

            public String description; //退货备注
            public int processId; //申请售后编号
            public String reason; //卖家拒收原因
            public int goodsNum; //商品总数（可退货数量或者已退货数量）
            public int processType; //申请售后类型 1：退货退款，2：换货，3：赔付
            public String processNo; //售后单号
            public int applyProcessCount; //商品可申请售后次数
            /**
             * ReceiveAddress and SendAddress declare the same fields but are distinct types, so a
             * value of one cannot be assigned to the other.
             */
            public ReceiveAddress receiveAddress;
            public double returnAmount;
            public double returnCashAmount;
            public double returnBalanceAmount;
            public SendAddress sendAddress;
            public int canUpdate;

            public class ReceiveAddress implements Serializable {

                public String tel;
                public String address;
                /**
                 * Typed as Object, so the value keeps whatever shape the JSON parser produced and
                 * must be type-checked before casting.
                 */
                public Object address4message;
                public String city;
                public String province;
                public String fullDetailAddress;
                public String contact;
                public String district;
            }

            public class SendAddress implements Serializable {

                public String tel;
                public String address;
                public Object address4message;
                public String city;
                public String province;
                public String fullDetailAddress;
                public String contact;
                public String district;
            }

            /**
             * Extra return-logistics data for the process record: the tracking number, a proof
             * image, freight amounts and rate, the partner, the return type and the return status.
             */
            public class OrderProcessExtInfoBean implements Serializable {

                public String logisticsNo;//物流单号
                public String proveImgUrl;
                public double freightAmount;
                public String partnerName;
                public int returnType; //退货类型 1：自行退货，2：物流取件
                public int partnerId;
                public double userFreightAmount;
                public double userFreightRate;
                public int goodReturnStatus; //退货状态
            }

        }
    }

}
