/*
 * Holds one sport session (calories burned, distance as text, a duration and a time) as a
 * Parcelable. All three parcel paths use the same order: double, string, long, long.
 */
package com.galnelor.youmi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SportRecords implements Parcelable {
    public double burnCalorie;
    public String distance;
    public long during;
    public long time;

    public SportRecords() {
    }

    /**
     * Refills an existing instance from a parcel. It must stay in step with writeToParcel and the
     * Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        burnCalorie = source.readDouble();
        distance = source.readString();
        during = source.readLong();
        time = source.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.burnCalorie);
        // Distance is stored as a String, not a number. writeString also carries null, so a
        // missing distance comes back as null instead of failing.
        dest.writeString(this.distance);
        dest.writeLong(this.during);
        dest.writeLong(this.time);
    }

    protected SportRecords(Parcel in) {
        this.burnCalorie = in.readDouble();
        this.distance = in.readString();
        this.during = in.readLong();
        this.time = in.readLong();
    }

    public static final Parcelable.Creator<SportRecords> CREATOR = new Parcelable.Creator<SportRecords>() {
        @Override
        public SportRecords createFromParcel(Parcel source) {
            return new SportRecords(source);
        }

        @Override
        public SportRecords[] newArray(int size) {
            return new SportRecords[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
