/*
 * Holds a process record that Android can pass between components through a Parcel. Status and
 * info come from BaseBean, a success flag is added, and DataBean carries the record. DataBean
 * writes its scalar fields in a fixed order, then the nested OrderprocessExtInfoBean as a
 * parcelable, then its GoodListBean items as a typed list. Each Parcel constructor reads the same
 * values back in the same sequence. Each of the three parcelable types exposes a CREATOR that
 * Parcel reading uses to rebuild instances and allocate arrays.
 */
package com.wellebex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;


public class AfterDetailBean extends BaseBean {



    public boolean success;
    public DataBean data;

    /**
     * DataBean is static, so it can exist without an enclosing AfterDetailBean. Its only
     * constructor takes a Parcel and is protected.
     */
    public static class DataBean implements Parcelable {

        public int deliveryType;
        public int processId;
        public int orderId;
        public String processNo;
        public int processType;
        public int goodsNum;
        public String reason;
        public String description;
        public int canUpdate;
        public OrderprocessExtInfoBean orderprocessExtInfo;
        public List<GoodListBean> goodList;

        /**
         * Reads fields in exactly the order writeToParcel writes them. For example, reading an int
         * where a String was written shifts every later field, so a change must be made in both
         * methods at the same position.
         */
        protected DataBean(Parcel in) {
            deliveryType = in.readInt();
            processId = in.readInt();
            orderId = in.readInt();
            processNo = in.readString();
            processType = in.readInt();
            goodsNum = in.readInt();
            reason = in.readString();
            description = in.readString();
            canUpdate = in.readInt();
            // readParcelable returns null when writeParcelable was given null, so a missing ext
            // info comes back as null. The nested class's loader is passed so that class can be
            // resolved while reading.
            orderprocessExtInfo = in.readParcelable(OrderprocessExtInfoBean.class.getClassLoader());
            // Rebuilds each element with GoodListBean.CREATOR. A list that was written as null
            // comes back null, not empty.
            goodList = in.createTypedArrayList(GoodListBean.CREATOR);
        }

        /**
         * Parcelable needs a static field named CREATOR, which Android looks up by name to rebuild
         * DataBean from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Returns 0 because nothing written here is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(deliveryType);
            dest.writeInt(processId);
            dest.writeInt(orderId);
            dest.writeString(processNo);
            dest.writeInt(processType);
            dest.writeInt(goodsNum);
            dest.writeString(reason);
            dest.writeString(description);
            dest.writeInt(canUpdate);
            // The same flags are passed on, so the nested object writes under the same context as
            // its parent.
            dest.writeParcelable(orderprocessExtInfo, flags);
            // writeTypedList writes each element's own writeToParcel output without class names.
            // That is why the reading side must be given GoodListBean.CREATOR.
            dest.writeTypedList(goodList);
        }

        /**
         * Nested parcelable holding logistics number, freight amount and rate, an image URL,
         * partner name and return values. Its only constructor takes a Parcel and is protected.
         */
        public static class OrderprocessExtInfoBean implements Parcelable {

            public String logisticsNo;
            public double freightAmount;
            public String proveImgUrl;
            public int returnType;
            public String partnerName;
            public int goodReturnStatus;
            public double userFreightRate;

            /**
             * Reads seven values in writeToParcel's order: string, double, string, int, string,
             * int, double.
             */
            protected OrderprocessExtInfoBean(Parcel in) {
                logisticsNo = in.readString();
                freightAmount = in.readDouble();
                proveImgUrl = in.readString();
                returnType = in.readInt();
                partnerName = in.readString();
                goodReturnStatus = in.readInt();
                userFreightRate = in.readDouble();
            }

            public static final Creator<OrderprocessExtInfoBean> CREATOR = new Creator<OrderprocessExtInfoBean>() {
                @Override
                public OrderprocessExtInfoBean createFromParcel(Parcel in) {
                    return new OrderprocessExtInfoBean(in);
                }

                @Override
                public OrderprocessExtInfoBean[] newArray(int size) {
                    return new OrderprocessExtInfoBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(logisticsNo);
                dest.writeDouble(freightAmount);
                dest.writeString(proveImgUrl);
                dest.writeInt(returnType);
                dest.writeString(partnerName);
                dest.writeInt(goodReturnStatus);
                dest.writeDouble(userFreightRate);
            }
        }

        /**
         * Per-item record. Thirty of its fields travel through the parcel. The three Object-typed
         * fields (processInfo, applyProcessCount, applyRejectCount) are neither written nor read,
         * so an item rebuilt from a Parcel has them null.
         */
        public static class GoodListBean implements Parcelable {
            /**
             * Reads the thirty carried fields in writeToParcel's order. Prices and amounts are
             * read as doubles, so changing one to another type means changing the matching write
             * too.
             */
            protected GoodListBean(Parcel in) {
                itemId = in.readInt();
                goodsId = in.readInt();
                goodsName = in.readString();
                goodsNum = in.readInt();
                goodsPrice = in.readDouble();
                originalPrice = in.readDouble();
                groupPrice = in.readDouble();
                thumbnailUrl = in.readString();
                itemsStatus = in.readInt();
                goodsLabel = in.readString();
                supplierId = in.readInt();
                stockNum = in.readInt();
                flowTotalPrice = in.readDouble();
                courierCompany = in.readString();
                logisticsNo = in.readString();
                validStatus = in.readInt();
                originalAmount = in.readDouble();
                actualAmount = in.readDouble();
                balanceAmount = in.readDouble();
                onlineAmount = in.readDouble();
                hasDiscount = in.readInt();
                refuseNum = in.readInt();
                totalDiscountAmount = in.readDouble();
                useOriginal = in.readInt();
                promotionDesc = in.readString();
                processId = in.readInt();
                restrictNum = in.readInt();
                canApplyProcess = in.readInt();
                afterNumber = in.readInt();
                afterMoney = in.readDouble();
            }

            /**
             * Used by createTypedArrayList in DataBean's Parcel constructor to rebuild each goods
             * element.
             */
            public static final Creator<GoodListBean> CREATOR = new Creator<GoodListBean>() {
                @Override
                public GoodListBean createFromParcel(Parcel in) {
                    return new GoodListBean(in);
                }

                @Override
                public GoodListBean[] newArray(int size) {
                    return new GoodListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Uses the same sequence as the Parcel constructor, from itemId through afterMoney,
             * skipping the Object-typed fields.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(itemId);
                dest.writeInt(goodsId);
                dest.writeString(goodsName);
                dest.writeInt(goodsNum);
                dest.writeDouble(goodsPrice);
                dest.writeDouble(originalPrice);
                dest.writeDouble(groupPrice);
                dest.writeString(thumbnailUrl);
                dest.writeInt(itemsStatus);
                dest.writeString(goodsLabel);
                dest.writeInt(supplierId);
                dest.writeInt(stockNum);
                dest.writeDouble(flowTotalPrice);
                dest.writeString(courierCompany);
                dest.writeString(logisticsNo);
                dest.writeInt(validStatus);
                dest.writeDouble(originalAmount);
                dest.writeDouble(actualAmount);
                dest.writeDouble(balanceAmount);
                dest.writeDouble(onlineAmount);
                dest.writeInt(hasDiscount);
                dest.writeInt(refuseNum);
                dest.writeDouble(totalDiscountAmount);
                dest.writeInt(useOriginal);
                dest.writeString(promotionDesc);
                dest.writeInt(processId);
                dest.writeInt(restrictNum);
                dest.writeInt(canApplyProcess);
                dest.writeInt(afterNumber);
                dest.writeDouble(afterMoney);
            }


            /**
             * These fields are declared after the parcel methods. Declaration order does not
             * affect parceling; only the order of the read and write calls does.
             */
            public int itemId;
            public int goodsId;
            public String goodsName;
            public int goodsNum;
            public double goodsPrice;
            public double originalPrice;
            public double groupPrice;
            public String thumbnailUrl;
            public int itemsStatus;
            public String goodsLabel;
            public int supplierId;
            public int stockNum;
            public double flowTotalPrice;
            public String courierCompany;
            public String logisticsNo;
            public int validStatus;
            public double originalAmount;
            public double actualAmount;
            public double balanceAmount;
            public double onlineAmount;
            public int hasDiscount;
            public int refuseNum;
            public double totalDiscountAmount;
            public int useOriginal;
            public Object processInfo;
            public String promotionDesc;
            public int processId;
            public int restrictNum;
            public int canApplyProcess;
            public int afterNumber;
            public double afterMoney;
            public Object applyProcessCount;
            public Object applyRejectCount;
        }
    }
}
