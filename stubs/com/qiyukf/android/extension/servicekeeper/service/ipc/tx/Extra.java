// A stand-in for part of the customer-service chat SDK: the extra arguments of an IPC start/stop call.
package com.qiyukf.android.extension.servicekeeper.service.ipc.tx;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class Extra implements Parcelable {
    public static final Creator<Extra> CREATOR = new Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel parcel) {
            return new Extra(parcel.readBundle(Extra.class.getClassLoader()));
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };

    private final Bundle bundle;

    public Extra(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(bundle);
    }
}
