// A stand-in for part of the customer-service chat SDK: a parcelable holding one string (the IPC lock name).
package com.qiyukf.android.extension.servicekeeper.service.ipc.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class StringParcel implements Parcelable {
    public static final Creator<StringParcel> CREATOR = new Creator<StringParcel>() {
        @Override
        public StringParcel createFromParcel(Parcel parcel) {
            return new StringParcel(parcel.readString());
        }

        @Override
        public StringParcel[] newArray(int size) {
            return new StringParcel[size];
        }
    };

    private final String value;

    public StringParcel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
    }
}
