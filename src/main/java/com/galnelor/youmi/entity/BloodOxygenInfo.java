/*
 * Holds one blood-oxygen reading (a saturation int and a time long) so it can be passed between
 * Android components as a Parcelable. The parcel layout is an int followed by a long, and the
 * writer and both readers must keep that order.
 */
package com.galnelor.youmi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodOxygenInfo implements Parcelable {
    // 值
    public int saturation;


    public long time;

    public BloodOxygenInfo() {
    }

    /**
     * Fills an existing instance in place from a parcel. It reads the same int-then-long layout as
     * the Parcel constructor, so the two must change together.
     */
    public void readFromParcel(Parcel source) {
        saturation = source.readInt();
        time = source.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.saturation);
        dest.writeLong(this.time);
    }

    protected BloodOxygenInfo(Parcel in) {
        this.saturation = in.readInt();
        this.time = in.readLong();

    }

    public static final Parcelable.Creator<BloodOxygenInfo> CREATOR = new Parcelable.Creator<BloodOxygenInfo>() {
        @Override
        public BloodOxygenInfo createFromParcel(Parcel source) {
            return new BloodOxygenInfo(source);
        }

        @Override
        public BloodOxygenInfo[] newArray(int size) {
            return new BloodOxygenInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
