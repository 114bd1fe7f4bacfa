/*
 * Holds the bank card payment configuration reply. Its Data carries a service status and three
 * promotion strings and is Parcelable, so it can be passed between components, for example in an
 * Intent.
 */
package com.wellebex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银联支付配置
 */
public class UnionPayConfigBean extends BaseBean {

    public Data data;

    public static class Data implements Parcelable {
        //Y：开通银联支付
        public String serviceStatus;
        public String promotionUrl;
        public String promotionTip;
        public String promotionSubTitle;

        /**
         * Reads the strings in exactly the order writeToParcel writes them; changing one order
         * without the other swaps field values.
         */
        protected Data(Parcel in) {
            serviceStatus = in.readString();
            promotionUrl = in.readString();
            promotionTip = in.readString();
            promotionSubTitle = in.readString();
        }

        /**
         * Required by Parcelable; rebuilds a Data through the protected Parcel constructor.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                // Returns an array of nulls for the framework to fill.
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because the contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(serviceStatus);
            dest.writeString(promotionUrl);
            dest.writeString(promotionTip);
            dest.writeString(promotionSubTitle);
        }
    }
}
