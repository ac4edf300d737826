/*
 * Holds the profile data shown for another user (id, nickname, avatar URL, mobile and two flags)
 * as a Parcelable. Strings and byte-encoded booleans are interleaved in one fixed order, and the
 * writer, the constructor and readFromParcel must all follow it.
 */
package com.galnelor.youmi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable{
    public String userId;
    public String nickname;
    public String imageUrl;
    /**
     * Flag carried in the parcel right after imageUrl.
     */
    public boolean concerned;
    public String mobile;
    /**
     * Flag carried in the parcel after mobile, at the end of the layout.
     */
    public boolean isAdd; //是否添加过

    public User() {
    }

    /**
     * Refills an existing User from a parcel. It has to match the writer's six-value sequence
     * exactly.
     */
    public void readFromParcel(Parcel source) {
        userId = source.readString();
        nickname = source.readString();
        imageUrl = source.readString();
        concerned = (source.readByte() != 0);
        mobile = source.readString();
        isAdd = (source.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.imageUrl);
        // Each boolean becomes one byte, 1 or 0, placed between the strings. Moving one of these
        // lines shifts every later field on read.
        dest.writeByte((byte) (concerned ? 1 : 0));
        dest.writeString(this.mobile);
        dest.writeByte((byte) (isAdd ? 1 : 0));
    }

    protected User(Parcel in) {
        this.userId = in.readString();
        this.nickname = in.readString();
        this.imageUrl = in.readString();
        this.concerned = (in.readByte() != 0);
        this.mobile = in.readString();
        this.isAdd = (in.readByte() != 0);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
