/*
 * Parcelable holders for one sleep result: SleepInfo wraps a ResultBean, which holds a
 * TotalSleepInfo of four int totals and a list of ListBean segments. Writing nests downward.
 * SleepInfo.writeToParcel hands result to writeParcelable, which runs ResultBean.writeToParcel,
 * which writes obj and then each list element in turn. Reading runs the same path through each
 * CREATOR and its protected Parcel constructor. Every class repeats its reads in both that
 * constructor and readFromParcel, and both copies must follow the field order its writeToParcel
 * uses.
 */
package com.galnelor.youmi.entity.sleep;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one ResultBean and parcels only that field. A null result is written as null and reads
 * back as null.
 */
public class SleepInfo implements Parcelable {

    /**
     * Public, so callers may assign it directly without going through setResult.
     */
    public ResultBean result;

    /**
     * Leaves result null until setResult or a direct assignment fills it.
     */
    public SleepInfo() {
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Delegates to ResultBean.toString, which in turn prints obj and list through their own
        // toString methods. A null result prints as "result=null".
        return "SleepInfo{" +
                "result=" + result +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero tells Android the contents hold no file descriptors, which is true for every class
        // here, since they hold only ints, strings and nested beans.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents. That is why the reads pass
        // ResultBean's class loader, so the class can be found again.
        dest.writeParcelable(this.result, flags);
    }

    public void readFromParcel(Parcel source) {
        // Replaces result with a new instance rather than filling the existing one.
        this.result = source.readParcelable(ResultBean.class.getClassLoader());
    }

    /**
     * CREATOR builds instances through this constructor. Its read must stay in step with
     * writeToParcel, as readFromParcel does.
     */
    protected SleepInfo(Parcel in) {
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    /**
     * Android requires a static field with exactly this name. readParcelable finds it by the class
     * name that writeParcelable stored.
     */
    public static final Parcelable.Creator<SleepInfo> CREATOR = new Parcelable.Creator<SleepInfo>() {
        @Override
        public SleepInfo createFromParcel(Parcel source) {
            return new SleepInfo(source);
        }

        @Override
        public SleepInfo[] newArray(int size) {
            // The array comes back filled with nulls. Android fills it during array reads.
            return new SleepInfo[size];
        }
    };

    /**
     * 睡眠汇总 obj 与分段列表 list
     */
    public static class ResultBean implements Parcelable {

        /**
         * Holds the totals. It may be null, and null survives parceling.
         */
        public TotalSleepInfo obj;
        /**
         * Each element is written by writeList with a type tag and its class name, so the reads
         * need ListBean's class loader to find the class.
         */
        public List<ListBean> list;

        /**
         * Leaves obj and list null. This is the only way either stays null, because the Parcel
         * reads always assign an ArrayList.
         */
        public ResultBean() {
        }

        public List<ListBean> getList() {
            return list;
        }

        public TotalSleepInfo getObj() {
            return obj;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setObj(TotalSleepInfo totalSleepInfo) {
            this.obj = totalSleepInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // obj is written first, with its class name, then the list via writeList. The reads
            // must keep this order.
            dest.writeParcelable(this.obj, flags);
            // writeList writes the element count first and then each element. A ListBean element
            // is written through its own writeToParcel.
            dest.writeList(this.list);
        }

        public void readFromParcel(Parcel source) {
            // Read first to match writeToParcel. Reading the list first would take obj's bytes as
            // the list.
            this.obj = source.readParcelable(TotalSleepInfo.class.getClassLoader());
            // A fresh list is made because readList adds into the list it is given. A list written
            // as null comes back empty, not null.
            this.list = new ArrayList<ListBean>();
            source.readList(this.list, ListBean.class.getClassLoader());
        }

        /**
         * CREATOR's path. Its steps match readFromParcel, including the fresh ArrayList that
         * readList adds into.
         */
        protected ResultBean(Parcel in) {
            this.obj = in.readParcelable(TotalSleepInfo.class.getClassLoader());
            this.list = new ArrayList<ListBean>();
            in.readList(this.list, ListBean.class.getClassLoader());
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "obj=" + obj +
                    ", list=" + list +
                    '}';
        }

        /**
         * ResultBean's class name, stored by writeParcelable in SleepInfo.writeToParcel, leads
         * readParcelable to this CREATOR.
         */
        public static final Parcelable.Creator<ResultBean> CREATOR = new Parcelable.Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        /**
         * Four int totals, parceled in declaration order: sleep, shallow, deep, then the sober
         * count.
         */
        public static class TotalSleepInfo implements Parcelable {

            /**
             * The four totals default to 0 when built by the no-arg constructor. No field is
             * checked for range or sign.
             */
            public int totalSleepTime;
            public int totalShallowTime;
            public int totalDeepTime;
            public int totalSoberNum;

            public TotalSleepInfo() {
            }

            public int getTotalSleepTime() {
                return totalSleepTime;
            }

            public void setTotalSleepTime(int totalSleepTime) {
                this.totalSleepTime = totalSleepTime;
            }

            public int getTotalShallowTime() {
                return totalShallowTime;
            }

            public void setTotalShallowTime(int totalShallowTime) {
                this.totalShallowTime = totalShallowTime;
            }

            public int getTotalDeepTime() {
                return totalDeepTime;
            }

            public void setTotalDeepTime(int totalDeepTime) {
                this.totalDeepTime = totalDeepTime;
            }

            public int getTotalSoberNum() {
                return totalSoberNum;
            }

            public void setTotalSoberNum(int totalSoberNum) {
                this.totalSoberNum = totalSoberNum;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Plain writeInt calls store no tags. The reader knows each value only by its
                // position among the four.
                dest.writeInt(this.totalSleepTime);
                dest.writeInt(this.totalShallowTime);
                dest.writeInt(this.totalDeepTime);
                dest.writeInt(this.totalSoberNum);
            }

            /**
             * All four fields are ints. Reading them out of order swaps values silently, with no
             * error.
             */
            public void readFromParcel(Parcel source) {
                this.totalSleepTime = source.readInt();
                this.totalShallowTime = source.readInt();
                this.totalDeepTime = source.readInt();
                this.totalSoberNum = source.readInt();
            }

            /**
             * A copy of readFromParcel's sequence. A change to writeToParcel has to be made here
             * too, and in readFromParcel.
             */
            protected TotalSleepInfo(Parcel in) {
                this.totalSleepTime = in.readInt();
                this.totalShallowTime = in.readInt();
                this.totalDeepTime = in.readInt();
                this.totalSoberNum = in.readInt();
            }

            /**
             * Found by readParcelable in ResultBean when the stored class name is TotalSleepInfo.
             */
            public static final Parcelable.Creator<TotalSleepInfo> CREATOR = new Parcelable.Creator<TotalSleepInfo>() {
                @Override
                public TotalSleepInfo createFromParcel(Parcel source) {
                    return new TotalSleepInfo(source);
                }

                @Override
                public TotalSleepInfo[] newArray(int size) {
                    return new TotalSleepInfo[size];
                }
            };

            @Override
            public String toString() {
                // ResultBean.toString reaches this output through obj.
                return "TotalSleepInfo{" +
                        "totalSleepTime=" + totalSleepTime +
                        ", totalShallowTime=" + totalShallowTime +
                        ", totalDeepTime=" + totalDeepTime +
                        ", totalSoberNum=" + totalSoberNum +
                        '}';
            }
        }

        /**
         * One sleep segment: three strings, which may be null, followed by two ints.
         */
        public static class ListBean implements Parcelable {


            /**
             * Parcel order follows this declaration order, which is not the order UpdatedInfo
             * uses.
             */
            public String beginTime;
            public String endTime;
            public String timeRange;
            public int durationMinute;
            public int type;

            public ListBean() {
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getTimeRange() {
                return timeRange;
            }

            public void setTimeRange(String timeRange) {
                this.timeRange = timeRange;
            }

            public int getDurationMinute() {
                return durationMinute;
            }

            public void setDurationMinute(int durationMinute) {
                this.durationMinute = durationMinute;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Each string may be null. readString then returns null on the reading side.
                dest.writeString(this.beginTime);
                dest.writeString(this.endTime);
                dest.writeString(this.timeRange);
                dest.writeInt(this.durationMinute);
                dest.writeInt(this.type);
            }

            public void readFromParcel(Parcel source) {
                // The order is beginTime, endTime, timeRange, durationMinute, type. Neighbours
                // share a type, so a reorder swaps values without failing.
                this.beginTime = source.readString();
                this.endTime = source.readString();
                this.timeRange = source.readString();
                this.durationMinute = source.readInt();
                this.type = source.readInt();
            }

            /**
             * Same sequence as readFromParcel. CREATOR builds instances through this constructor.
             */
            protected ListBean(Parcel in) {
                this.beginTime = in.readString();
                this.endTime = in.readString();
                this.timeRange = in.readString();
                this.durationMinute = in.readInt();
                this.type = in.readInt();
            }

            /**
             * readList in ResultBean reaches this CREATOR through the class name that writeList
             * stored with each element.
             */
            public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            @Override
            public String toString() {
                // Strings are wrapped in single quotes, so a null shows as 'null' and an empty
                // string shows as ''.
                return "ListBean{" +
                        "beginTime='" + beginTime + '\'' +
                        ", endTime='" + endTime + '\'' +
                        ", timeRange='" + timeRange + '\'' +
                        ", durationMinute=" + durationMinute +
                        ", type=" + type +
                        '}';
            }


        }
    }
}
