/*
 * Holds one temperature reading (a float value and a time long) as a Parcelable. The float is
 * written first and the long second, and both readers follow that order so the values line up.
 */
package com.galnelor.youmi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTemperatureInfo implements Parcelable {
    public float temperature;
    public long time;

    public MyTemperatureInfo() {
    }

    public void readFromParcel(Parcel source) {
        // Uses the same float-then-long order as the Parcel constructor. Changing one without the
        // other would misread the bytes.
        temperature = source.readFloat();
        time = source.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.temperature);
        dest.writeLong(this.time);
    }

    protected MyTemperatureInfo(Parcel in) {
        this.temperature = in.readFloat();
        this.time = in.readLong();
    }

    public static final Creator<MyTemperatureInfo> CREATOR = new Creator<MyTemperatureInfo>() {
        @Override
        public MyTemperatureInfo createFromParcel(Parcel source) {
            return new MyTemperatureInfo(source);
        }

        @Override
        public MyTemperatureInfo[] newArray(int size) {
            return new MyTemperatureInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
