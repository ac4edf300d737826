/*
 * Holds one heart-rate sample (rate, status, a continuity flag and a time) as a Parcelable. Its
 * fields are written and read in the same order, with the flag encoded as a single byte between
 * the two ints and the long.
 */
package com.galnelor.youmi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartRateInfo implements Parcelable {
    public int rate;

    public int status;

    public boolean isContinue;

    public long time;

    public HeartRateInfo() {
    }

    public void readFromParcel(Parcel source) {
        rate = source.readInt();
        status = source.readInt();
        // Any nonzero byte reads back as true. The writer only ever emits 1 or 0.
        isContinue = (source.readByte() != 0);
        time = source.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rate);
        dest.writeInt(this.status);
        // This byte stands in for the boolean: 1 for true and 0 for false. Both readers decode it
        // with a != 0 test at the same position.
        dest.writeByte((byte) (isContinue ? 1 : 0));
        dest.writeLong(this.time);
    }

    protected HeartRateInfo(Parcel in) {
        this.rate = in.readInt();
        this.status = in.readInt();
        this.isContinue = (in.readByte() != 0);
        this.time = in.readLong();
    }

    public static final Parcelable.Creator<HeartRateInfo> CREATOR = new Parcelable.Creator<HeartRateInfo>() {
        @Override
        public HeartRateInfo createFromParcel(Parcel source) {
            return new HeartRateInfo(source);
        }

        @Override
        public HeartRateInfo[] newArray(int size) {
            return new HeartRateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
