/*
 * A key/value pair made Parcelable so it can be passed between Android components. writeToParcel
 * writes key and then value, and the Parcel constructor reads them back in that same order.
 * CREATOR calls that constructor when unparceling.
 */
package com.wellebex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFinanceFunctionStatus implements Parcelable {

    public String key;
    public String value;

    protected UserFinanceFunctionStatus(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<UserFinanceFunctionStatus> CREATOR = new Creator<UserFinanceFunctionStatus>() {
        @Override
        public UserFinanceFunctionStatus createFromParcel(Parcel in) {
            return new UserFinanceFunctionStatus(in);
        }

        @Override
        public UserFinanceFunctionStatus[] newArray(int size) {
            return new UserFinanceFunctionStatus[size];
        }
    };

    @Override
    public String toString() {
        return "UserFinanceFunctionStatus [key=" + key + ", value=" + value + "]";
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
