/*
 * Identifies an IPC caller by app, skcName, process id and device number, and carries that
 * identity across Binder as a Parcelable. The parcel constructor reads the four fields in the
 * order writeToParcel writes them. equals and hashCode both use all four fields.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.tx;

import android.os.Parcel;
import android.os.Parcelable;

import com.qiyukf.android.extension.util.StringHelper;
import app.util.StrBuilder;

import java.util.Arrays;

public class SkcSerial implements Parcelable {
    /**
     * Rebuilds instances from a parcel through the parcel constructor.
     */
    public static final Creator<SkcSerial> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new SkcSerial(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new SkcSerial[i];
        }
    };
    private String app;
    private String deviceNum;
    private int pid;
    private String skcName;

    /**
     * Reached only through the three-argument constructor.
     */
    private SkcSerial(String app, String skcName, int pid, String deviceNum) {
        this.app = app;
        this.skcName = skcName;
        this.pid = pid;
        this.deviceNum = deviceNum;
    }

    /**
     * Example: new SkcSerial("a", "s", 7) stores deviceNum "0", so it equals another serial built
     * the same way but not one with a different deviceNum.
     */
    public SkcSerial(String app, String skcName, int pid) {
        this(app, skcName, pid, "0");
    }

    /**
     * The field order must stay app, skcName, pid, deviceNum to match writeToParcel.
     */
    public SkcSerial(Parcel parcel) {
        this.app = parcel.readString();
        this.skcName = parcel.readString();
        this.pid = parcel.readInt();
        this.deviceNum = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SkcSerial skcSerial = (SkcSerial) obj;
        // Two serials are equal only when all four fields match; because of the getClass check, an
        // instance of a subclass never equals an instance of this class.
        return this.pid == skcSerial.pid && StringHelper.equal(this.app, skcSerial.app) && StringHelper.equal(this.skcName, skcSerial.skcName) && StringHelper.equal(this.deviceNum, skcSerial.deviceNum);
    }

    public String getSkcName() {
        return this.skcName;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal serials get equal hash codes.
        return Arrays.hashCode(new Object[]{this.app, this.skcName, Integer.valueOf(this.pid), this.deviceNum});
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SKCSerial{app='");
        StrBuilder.appendField(builder, this.app, '\'', ", skcName='");
        StrBuilder.appendField(builder, this.skcName, '\'', ", pid=");
        builder.append(this.pid);
        builder.append(", deviceNum='");
        return StrBuilder.appendAndBuild(builder, this.deviceNum, '\'', '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.app);
        parcel.writeString(this.skcName);
        parcel.writeInt(this.pid);
        parcel.writeString(this.deviceNum);
    }
}
