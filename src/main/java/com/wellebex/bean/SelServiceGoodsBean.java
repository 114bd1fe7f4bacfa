/*
 * Carries a list of order goods lines and lets Android pass it between components as a Parcel. The
 * outer bean writes success as one byte and then the data list. Each DataBean writes its fields
 * one by one, and the matching Parcel constructors read them back in the same order and types. The
 * CREATOR fields let the platform rebuild both levels, and the outer one relies on
 * DataBean.CREATOR for the list elements.
 */
package com.wellebex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SelServiceGoodsBean extends BaseBean implements Parcelable{
    /**
     * success : true
     * data : [{"itemId":2,"goodsId":3,"goodsName":"鱼香肉丝","goodsNum":1,"goodsPrice":29,
     * "originalPrice":561,"groupPrice":561,
     * "itemsStatus":0,"goodsLabel":":11.11花好月圆夜","supplierId":0,"stockNum":0,
     * "flowTotalPrice":29,"courierCompany":"","logisticsNo":"","validStatus":0,
     * "applyRejectCount":0,"applyProcessCount":0,"originalAmount":561,"actualAmount":29,
     * "balanceAmount":29,"onlineAmount":0,"hasDiscount":0,"refuseNum":0,"totalDiscountAmount":0,
     * "useOriginal":1,"promotionDesc":":11.11花好月圆夜","processId":0,"restrictNum":0,
     * "canApplyProcess":0}]
     */

    public boolean success;
    public List<DataBean> data;

    /**
     * The Parcel constructor must read in the order writeToParcel writes, since a Parcel holds no
     * field names.
     */
    protected SelServiceGoodsBean(Parcel in) {
        // The byte written as 1 or 0 reads back as true for any nonzero value.
        success = in.readByte() != 0;
        // Uses DataBean.CREATOR to build each element; a list written as null comes back as null
        // rather than empty.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        // writeTypedList calls each DataBean's writeToParcel in turn, so both levels stay in one
        // stream.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR when unparceling; without it the
     * outer bean cannot be read back.
     */
    public static final Creator<SelServiceGoodsBean> CREATOR = new Creator<SelServiceGoodsBean>() {
        @Override
        public SelServiceGoodsBean createFromParcel(Parcel in) {
            return new SelServiceGoodsBean(in);
        }

        @Override
        public SelServiceGoodsBean[] newArray(int size) {
            // Returns an array of the given size with every element null.
            return new SelServiceGoodsBean[size];
        }
    };

    /**
     * One goods line of the order, parcelable on its own, so a single item can be passed as well
     * as the whole list.
     */
    public static class DataBean implements Parcelable{
        /**
         * itemId : 2
         * goodsId : 3
         * goodsName : 鱼香肉丝
         * goodsNum : 1
         * goodsPrice : 29.0  //订单项组合商品价格
         * originalPrice : 561
         * groupPrice : 561.0 //订单项组合商品价格
         * itemsStatus : 0
         * goodsLabel : :11.11花好月圆夜
         * supplierId : 0
         * stockNum : 0
         * flowTotalPrice : 29
         * courierCompany :
         * logisticsNo :
         * validStatus : 0
         * applyRejectCount : 0
         * applyProcessCount : 0
         * originalAmount : 561
         * actualAmount : 29
         * balanceAmount : 29
         * onlineAmount : 0
         * hasDiscount : 0
         * refuseNum : 0
         * totalDiscountAmount : 0
         * useOriginal : 1
         * promotionDesc : :11.11花好月圆夜
         * processId : 0
         * restrictNum : 0
         * canApplyProcess : 0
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
        public int applyRejectCount;
        public int applyProcessCount;
        public double originalAmount;
        /**
         * In the sample, actualAmount 29 equals balanceAmount 29 plus onlineAmount 0.
         */
        public double actualAmount;
        public double balanceAmount;
        public double onlineAmount;
        public int hasDiscount;
        public int refuseNum;
        public double totalDiscountAmount;
        public int useOriginal;
        public String promotionDesc;
        public int processId;
        public int restrictNum;
        public int canApplyProcess;
        public int afterNumber;//售后的部分
        public double afterMoney;//售后的钱
        /**
         * Neither writeToParcel nor the Parcel constructor handles this field, so a DataBean
         * rebuilt from a Parcel has processInfo null.
         */
        public ProcessInfoBean processInfo;

        /**
         * Reads the 32 values in the same sequence and types as writeToParcel, for example itemId
         * and goodsId as ints, then goodsName as a String. Reading a double where an int was
         * written would shift every later field.
         */
        protected DataBean(Parcel in) {
            itemId = in.readInt();
            goodsId = in.readInt();
            goodsName = in.readString();
            goodsNum = in.readInt();
            // goodsPrice, originalPrice and groupPrice are read as doubles to match the three
            // writeDouble calls.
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
            applyRejectCount = in.readInt();
            applyProcessCount = in.readInt();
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
            // afterNumber and afterMoney come last in both methods, so any new field must go in
            // the same position in both places at once.
            afterNumber = in.readInt();
            afterMoney = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added here, or moved here, must be added or moved at the same position in
            // the Parcel constructor.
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
            dest.writeInt(applyRejectCount);
            dest.writeInt(applyProcessCount);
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

        @Override
        public int describeContents() {
            // Returns 0 because there are no file descriptors among the written values.
            return 0;
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each list element.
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
         * A plain holder for the process linked to this line. The three Object fields are null in
         * the sample, so their shape is not fixed here.
         */
        public static class ProcessInfoBean{
            /**
             * processId : 4
             * processNo : 4
             * processType : 0
             * nowStatus : 2
             * goodsNum : 1
             * description : 领取的商品不在本店，不予退还（可协商退货到当地门店）
             * reason : 领取的商品不在本店，不予退还（可协商退货到当地门店）
             * sendAddress : null
             * receiveAddress : null
             * orderprocessExtInfo : null
             */

            public int processId;
            public String processNo;
            public int processType;
            public int nowStatus;
            public int goodsNum;
            public String description;
            public String reason;
            public Object sendAddress;
            public Object receiveAddress;
            public Object orderprocessExtInfo;
        }


    }


}
