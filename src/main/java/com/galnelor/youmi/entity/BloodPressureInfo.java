/*
 * Holds one blood-pressure reading (systolic, diastolic, a status int and a time long) that
 * travels as a Parcelable. writeToParcel, the Parcel constructor and readFromParcel share one
 * field order, and reading in any other order would shift the values into the wrong fields.
 */
package com.galnelor.youmi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodPressureInfo implements Parcelable {
    // 收缩压
    public int highPressure;
    // 舒张压
    public int lowPressure;
    public int status;
    public long time;

    public BloodPressureInfo() {
    }

    /**
     * Reuses an existing object instead of building a new one. It reads the same four-value layout
     * the constructor expects.
     */
    public void readFromParcel(Parcel source) {
        highPressure = source.readInt();
        lowPressure = source.readInt();
        status = source.readInt();
        time = source.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order high, low, status, time defines the parcel layout. For example, swapping the
        // first two writes would make a reader take 120/80 as 80/120.
        dest.writeInt(this.highPressure);
        dest.writeInt(this.lowPressure);
        dest.writeInt(this.status);
        dest.writeLong(this.time);
    }

    protected BloodPressureInfo(Parcel in) {
        this.highPressure = in.readInt();
        this.lowPressure = in.readInt();
        this.status = in.readInt();
        this.time = in.readLong();
    }

    public static final Parcelable.Creator<BloodPressureInfo> CREATOR = new Parcelable.Creator<BloodPressureInfo>() {
        @Override
        public BloodPressureInfo createFromParcel(Parcel source) {
            return new BloodPressureInfo(source);
        }

        @Override
        public BloodPressureInfo[] newArray(int size) {
            return new BloodPressureInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
