/*
 * Holds the summary of one waybill for the urge-pickup screens and can be written to and rebuilt
 * from an Android Parcel. Callers set and read the public fields directly. writeToParcel writes
 * the fields in a fixed order, and the protected Parcel constructor reads them back in that same
 * order; CREATOR calls that constructor. Any new field must go in at the same position in both
 * methods.
 */
package com.wellebex.express.speed.urge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运单简要信息
 */
public class UrgeDataBean implements Parcelable {
    public String courierName;//快递员
    public String courierNo;
    public String courierTel;
    public String expressNo;//运单号
    public String expressStatus;//运单状态
    public int id;
    public String partnerId;
    public double price;
    public String receiveDate;//包裹揽件时间
    public String receiverMobile;//号码
    /**
     * Written to the parcel as a single byte, 1 for true and 0 for false, and read back as true
     * for any non-zero byte.
     */
    public boolean modifyMobile;
    public String note;
    public String tookTime;
    public String type;//通知方式
    public String msgOrWx;
    public String serviceProcessStatus;
    public String doorDesc;//快递柜柜号
    public String expressSpec;
    public String expressSpecName;
    public String extNote;
    public String positionCode;//快递柜仓号



    /**
     * The Parcelable contract looks up this static field by name to rebuild instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<UrgeDataBean> CREATOR = new Creator<UrgeDataBean>() {
        @Override
        public UrgeDataBean createFromParcel(Parcel in) {
            return new UrgeDataBean(in);
        }

        @Override
        public UrgeDataBean[] newArray(int size) {
            return new UrgeDataBean[size];
        }
    };

    public UrgeDataBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence of writes is the parcel layout, which has 19 strings, one int, one double
        // and one byte.
        dest.writeString(this.courierName);
        dest.writeString(this.courierNo);
        dest.writeString(this.courierTel);
        dest.writeString(this.expressNo);
        dest.writeString(this.expressStatus);
        dest.writeInt(this.id);
        dest.writeString(this.partnerId);
        dest.writeDouble(this.price);
        dest.writeString(this.receiveDate);
        dest.writeString(this.receiverMobile);
        dest.writeByte(this.modifyMobile ? (byte) 1 : (byte) 0);
        dest.writeString(this.note);
        dest.writeString(this.tookTime);
        dest.writeString(this.type);
        dest.writeString(this.msgOrWx);
        dest.writeString(this.serviceProcessStatus);
        dest.writeString(this.doorDesc);
        dest.writeString(this.expressSpec);
        dest.writeString(this.expressSpecName);
        dest.writeString(this.extNote);
        dest.writeString(this.positionCode);
    }

    /**
     * Reads must match writeToParcel in both order and type. A mismatch at any point shifts every
     * later field, so the values would be read from the wrong place.
     */
    protected UrgeDataBean(Parcel in) {
        this.courierName = in.readString();
        this.courierNo = in.readString();
        this.courierTel = in.readString();
        this.expressNo = in.readString();
        this.expressStatus = in.readString();
        this.id = in.readInt();
        this.partnerId = in.readString();
        this.price = in.readDouble();
        this.receiveDate = in.readString();
        this.receiverMobile = in.readString();
        this.modifyMobile = in.readByte() != 0;
        this.note = in.readString();
        this.tookTime = in.readString();
        this.type = in.readString();
        this.msgOrWx = in.readString();
        this.serviceProcessStatus = in.readString();
        this.doorDesc = in.readString();
        this.expressSpec = in.readString();
        this.expressSpecName = in.readString();
        this.extNote = in.readString();
        this.positionCode = in.readString();
    }

}
