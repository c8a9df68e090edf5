// A stand-in for part of the customer-service chat SDK: one IPC message (header and parcelable content).
package com.qiyukf.android.extension.servicekeeper.service.ipc.tx;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class IpcPack implements Parcelable {
    public static final Creator<IpcPack> CREATOR = new Creator<IpcPack>() {
        @Override
        public IpcPack createFromParcel(Parcel parcel) {
            SkcSerial serial = parcel.readInt() != 0 ? SkcSerial.CREATOR.createFromParcel(parcel) : null;
            Bundle extras = parcel.readBundle(IpcPack.class.getClassLoader());
            Parcelable content = parcel.readParcelable(IpcPack.class.getClassLoader());
            return new IpcPack(new IpcHeader(serial, extras), content);
        }

        @Override
        public IpcPack[] newArray(int size) {
            return new IpcPack[size];
        }
    };

    private final IpcHeader header;
    private final Parcelable content;

    public IpcPack(IpcHeader header, Parcelable content) {
        this.header = header;
        this.content = content;
    }

    public IpcHeader getHeader() {
        return header;
    }

    public Parcelable getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SkcSerial serial = header == null ? null : header.getSkcSerial();
        if (serial != null) {
            parcel.writeInt(1);
            serial.writeToParcel(parcel, flags);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeBundle(header == null ? null : header.getExtras());
        parcel.writeParcelable(content, flags);
    }
}
