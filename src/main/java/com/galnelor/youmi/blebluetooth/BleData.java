/*
 * Groups plain mutable value holders as static nested classes of BleData, which has no members of
 * its own. Each holder keeps a few int, float, boolean, String, array or object fields with a
 * getter and setter per field, a no-argument constructor that leaves the zero, false or null
 * defaults, and a positional constructor. The classes hold no logic and share no state.
 * SettingPage holds a DNDMode and ExerciseData holds a SportsData, so those inner values are
 * reached through the outer object's getter. Some classes override toString for one-line logging
 * and the rest keep Object's default.
 */
package com.galnelor.youmi.blebluetooth;

import java.util.Arrays;

/**
 * Every nested class is static, so each can be created without a BleData instance, for example new
 * BleData.SportsPage().
 */
public class BleData {

    /**
     * Holds eight readings that all start at zero. They change only through the setters or the
     * eight-argument constructor, neither of which checks ranges, so negative or out-of-range
     * numbers are stored exactly as given.
     */
    public static class SportsPage {
        private int step = 0;                            //步数
        private int heart = 0;                           //心跳
        private int bloodpressure = 0;                   //血压
        private int shallowsleep = 0;                    //浅睡时间
        private int deepsleep = 0;                       //深睡时间
        /**
         * This is the only float field in the class, so toString prints it in Java float form: the
         * default appears as 0.0 and 36.5f as 36.5, while every other field prints as a whole
         * number.
         */
        private float bodytemperature = 0;               //体温数据，浮点类型
        private int bloodoxygen = 0;                     //血氧
        private int ecgvalue = 0;                        //ECG值

        /**
         * Leaves all eight fields at their defaults, which toString then reports as 0, or 0.0 for
         * the temperature.
         */
        public SportsPage() {
        }

        /**
         * The parameters are positional and all but one are int, so swapping two of them, such as
         * shallowsleep and deepsleep, still compiles and silently stores the values in the wrong
         * fields; the order follows the field declarations.
         */
        public SportsPage(int step, int heart, int bloodpressure, int shallowsleep, int deepsleep, float bodytemperature, int bloodoxygen, int ecgvalue) {
            this.step = step;
            this.heart = heart;
            this.bloodpressure = bloodpressure;
            this.shallowsleep = shallowsleep;
            this.deepsleep = deepsleep;
            this.bodytemperature = bodytemperature;
            this.bloodoxygen = bloodoxygen;
            this.ecgvalue = ecgvalue;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getStep() {
            return step;
        }

        public void setHeart(int heart) {
            this.heart = heart;
        }

        public int getHeart() {
            return heart;
        }

        public void setBloodoxygen(int bloodoxygen) {
            this.bloodoxygen = bloodoxygen;
        }

        public int getBloodoxygen() {
            return bloodoxygen;
        }

        public void setShallowsleep(int shallowsleep) {
            this.shallowsleep = shallowsleep;
        }

        public int getShallowsleep() {
            return shallowsleep;
        }

        public void setBodytemperature(float bodytemperature) {
            this.bodytemperature = bodytemperature;
        }

        public float getBodytemperature() {
            return bodytemperature;
        }

        public void setDeepsleep(int deepsleep) {
            this.deepsleep = deepsleep;
        }

        public int getDeepsleep() {
            return deepsleep;
        }

        public int getEcgvalue() {
            return ecgvalue;
        }

        public void setEcgvalue(int ecgvalue) {
            this.ecgvalue = ecgvalue;
        }

        public void setBloodpressure(int bloodpressure) {
            this.bloodpressure = bloodpressure;
        }

        public int getBloodpressure() {
            return bloodpressure;
        }

        /**
         * Builds name=value pairs in field declaration order, so a fresh object prints as
         * SportsPage{step=0, heart=0, ... , bodytemperature=0.0, ... ecgvalue=0}.
         */
        @Override
        public String toString() {
            return "SportsPage{" +
                    "step=" + step +
                    ", heart=" + heart +
                    ", bloodpressure=" + bloodpressure +
                    ", shallowsleep=" + shallowsleep +
                    ", deepsleep=" + deepsleep +
                    ", bodytemperature=" + bodytemperature +
                    ", bloodoxygen=" + bloodoxygen +
                    ", ecgvalue=" + ecgvalue +
                    '}';
        }
    }

    /**
     * Holds display and unit switches plus one int and a nested DNDMode. It has no toString
     * override, so logging it shows only the class name and hash, and the DNDMode inside is not
     * expanded.
     */
    public static class SettingPage {
        private int wearing_direction = 0;               //佩戴方向
        private boolean screenbright_open = false;       //屏幕常亮，开、关
        private boolean sedentarremind_open = false;     //久坐提醒，开、关
        /**
         * Unlike the other fields, this one starts as null rather than a usable default, so read
         * getDndMode with a null check unless a constructor or setDndMode call has supplied an
         * object.
         */
        private DNDMode dndMode;                         //勿扰模式
        private boolean weather_open = false;            //天气开关
        private boolean hour24_system = false;           //24时制,12时制
        private boolean km_system = false;               //公里/英里
        private boolean celsius_system = false;          //摄氏/华氏度

        /**
         * Leaves wearing_direction at 0, every boolean switch false and dndMode null.
         */
        public SettingPage() {
        }

        /**
         * The DNDMode reference is kept as passed, not copied, so later changes made through that
         * object show up here; the last four booleans sit in a row, and only their order separates
         * them.
         */
        public SettingPage(int wearing_direction, boolean screenbright_open, boolean sedentarremind_open, DNDMode dndMode, boolean weather_open, boolean hour24_system, boolean km_system, boolean celsius_system) {
            this.wearing_direction = wearing_direction;
            this.screenbright_open = screenbright_open;
            this.sedentarremind_open = sedentarremind_open;
            this.dndMode = dndMode;
            this.weather_open = weather_open;
            this.hour24_system = hour24_system;
            this.km_system = km_system;
            this.celsius_system = celsius_system;
        }

        public void setWearing_direction(int wearing_direction) {
            this.wearing_direction = wearing_direction;
        }

        public int getWearing_direction() {
            return wearing_direction;
        }

        public void setScreenbright_open(boolean screenbright_open) {
            this.screenbright_open = screenbright_open;
        }

        public boolean getScreenbright_open() {
            return screenbright_open;
        }

        public void setSedentarremind_open(boolean sedentarremind_open) {
            this.sedentarremind_open = sedentarremind_open;
        }

        public boolean getSedentarremind_open() {
            return sedentarremind_open;
        }

        public DNDMode getDndMode() {
            return dndMode;
        }

        /**
         * Replaces the reference outright. Passing null puts the object back into its default
         * state for this field.
         */
        public void setDndMode(DNDMode dndMode) {
            this.dndMode = dndMode;
        }

        public void setWeather_open(boolean weather_open) {
            this.weather_open = weather_open;
        }

        public boolean getWeather_open() {
            return weather_open;
        }

        public void setHour24_system(boolean hour24_system) {
            this.hour24_system = hour24_system;
        }

        public boolean getHour24_system() {
            return hour24_system;
        }

        public void setKm_system(boolean km_system) {
            this.km_system = km_system;
        }

        public boolean getKm_system() {
            return km_system;
        }

        public void setCelsius_system(boolean celsius_system) {
            this.celsius_system = celsius_system;
        }

        public boolean getCelsius_system() {
            return celsius_system;
        }
    }

    /**
     * Three int codes with no validation and no toString override. The constructor takes them in
     * the same order as the fields: mode, runtype, savetype.
     */
    public static class MotorPattern {
        private int mode = 0;    //运动类型
        private int runtype = 0; //运动方式
        private int savetype = 0;//保存方式

        public MotorPattern() {
        }

        /**
         * Any int is accepted for each of the three codes, including negatives.
         */
        public MotorPattern(int mode, int runtype, int savetype) {
            this.mode = mode;
            this.runtype = runtype;
            this.savetype = savetype;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        public void setRuntype(int runtype) {
            this.runtype = runtype;
        }

        public int getRuntype() {
            return runtype;
        }

        public void setSavetype(int savetype) {
            this.savetype = savetype;
        }

        public int getSavetype() {
            return savetype;
        }
    }

    /**
     * Five int totals for one record; each field has exactly one getter and one setter, although
     * the accessors are declared out of field order.
     */
    public static class SleepData {
        private int date = 0;         //日期
        private int cout = 0;         //条数
        private int sober = 0;        //清醒时间
        private int lightsleep = 0;   //浅睡时间
        private int deepsleep = 0;    //深睡时间

        public SleepData() {
        }

        /**
         * Positional order is date, cout, sober, lightsleep, deepsleep, which matches both the
         * field order and the toString output order.
         */
        public SleepData(int date, int cout, int sober, int lightsleep, int deepsleep) {
            this.date = date;
            this.cout = cout;
            this.sober = sober;
            this.lightsleep = lightsleep;
            this.deepsleep = deepsleep;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public int getDate() {
            return date;
        }

        public void setCout(int cout) {
            this.cout = cout;
        }

        public int getCout() {
            return cout;
        }

        public void setSober(int sober) {
            this.sober = sober;
        }

        public int getDeepsleep() {
            return deepsleep;
        }

        public void setDeepsleep(int deepsleep) {
            this.deepsleep = deepsleep;
        }

        public int getLightsleep() {
            return lightsleep;
        }

        public int getSober() {
            return sober;
        }

        public void setLightsleep(int lightsleep) {
            this.lightsleep = lightsleep;
        }

        /**
         * A fresh object prints as SleepData{date=0, cout=0, sober=0, lightsleep=0, deepsleep=0}.
         */
        @Override
        public String toString() {
            return "SleepData{" +
                    "date=" + date +
                    ", cout=" + cout +
                    ", sober=" + sober +
                    ", lightsleep=" + lightsleep +
                    ", deepsleep=" + deepsleep +
                    '}';
        }
    }

    /**
     * Pairs a date and hour with a two-dimensional int array whose row count and row lengths are
     * not fixed by this class. The array starts as null.
     */
    public static class TimingHeartrate {
        private int date = 0;             //日期
        private int hour = 0;             //小时
        private int[][] data = null;      //数据

        public TimingHeartrate() {
        }

        /**
         * Keeps the caller's array reference rather than a copy, so the caller and this object
         * share the same rows, and later writes by either side are seen by both.
         */
        public TimingHeartrate(int date, int hour, int[][] data) {
            this.date = date;
            this.hour = hour;
            this.data = data;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public int getDate() {
            return date;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getHour() {
            return hour;
        }

        /**
         * Returns the stored array itself, which is null unless the constructor or setData
         * supplied one. Callers that change its elements change this object too.
         */
        public int[][] getData() {
            return data;
        }

        /**
         * Replaces the whole reference; the previous array is dropped here but may still be held
         * and changed by whoever passed it in earlier.
         */
        public void setData(int[][] data) {
            this.data = data;
        }

        /**
         * If data is still null, Arrays.deepToString prints it as null rather than throwing.
         */
        @Override
        public String toString() {
            return "TimingHeartrate{" +
                    "date=" + date +
                    ", hour=" + hour +
                    ", data=" + Arrays.deepToString(data) +
                    '}';
        }
    }

    /**
     * Describes one exercise record: counts, a start time kept as text, a duration and a type as
     * ints, and a nested SportsData that starts as null.
     */
    public static class ExerciseData {
        private int date = 0;                //日期
        private int sum = 0;                 //条数和
        private int cout = 0;                //条数
        /**
         * Kept as a String, so no time format is parsed or checked here; a null value prints as
         * 'null', inside the quotes that toString adds.
         */
        private String starttime = null;     //开始时间
        private int continuedtime = 0;       //持续时间
        private int type = 0;                //类型
        /**
         * Held by reference and null by default. The setter and constructor store whatever
         * SportsData object they receive.
         */
        private SportsData sportsData;       //运动数据

        public ExerciseData() {
        }

        /**
         * Seven positional arguments, four of them plain int, in the order date, sum, cout,
         * starttime, continuedtime, type, sportsData.
         */
        public ExerciseData(int date, int sum, int cout, String starttime, int continuedtime, int type, SportsData sportsData) {
            this.date = date;
            this.sum = sum;
            this.cout = cout;
            this.starttime = starttime;
            this.continuedtime = continuedtime;
            this.type = type;
            this.sportsData = sportsData;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public int getDate() {
            return date;
        }

        public void setCout(int cout) {
            this.cout = cout;
        }

        public int getCout() {
            return cout;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getSum() {
            return sum;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setContinuedtime(int continuedtime) {
            this.continuedtime = continuedtime;
        }

        public int getContinuedtime() {
            return continuedtime;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setSportsData(SportsData sportsData) {
            this.sportsData = sportsData;
        }

        public SportsData getSportsData() {
            return sportsData;
        }

        /**
         * Expands sportsData through SportsData.toString, so a full record prints nested braces,
         * for example sportsData=SportsData{hour=0, step=0, mileage=0, calories=0}; a null
         * sportsData prints as null.
         */
        @Override
        public String toString() {
            return "ExerciseData{" +
                    "date=" + date +
                    ", sum=" + sum +
                    ", cout=" + cout +
                    ", starttime='" + starttime + '\'' +
                    ", continuedtime=" + continuedtime +
                    ", type=" + type +
                    ", sportsData=" + sportsData +
                    '}';
        }
    }

    /**
     * Four int totals tied to an hour field. Instances are either created alone or held inside an
     * ExerciseData.
     */
    public static class SportsData {
        private int hour = 0;             //小时
        private int step = 0;             //步数
        private int mileage = 0;          //里程
        private int calories = 0;         //卡路里

        public SportsData() {
        }

        /**
         * Takes only step, mileage and calories. Hour is not a parameter, so it stays 0 until
         * setHour is called, and toString reports hour=0 for an object built this way.
         */
        public SportsData(int step, int mileage, int calories) {
            this.step = step;
            this.mileage = mileage;
            this.calories = calories;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getHour() {
            return hour;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getStep() {
            return step;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public int getMileage() {
            return mileage;
        }

        public void setCalories(int calories) {
            this.calories = calories;
        }

        public int getCalories() {
            return calories;
        }

        /**
         * Prints hour first even though the three-argument constructor never sets it, which makes
         * an unset hour visible as hour=0.
         */
        @Override
        public String toString() {
            return "SportsData{" +
                    "hour=" + hour +
                    ", step=" + step +
                    ", mileage=" + mileage +
                    ", calories=" + calories +
                    '}';
        }
    }

    /**
     * A switch plus a start and an end time, each split into hour and minute ints. Nothing here
     * checks bounds or requires the end to fall after the start, so any combination is stored as
     * given.
     */
    public static class DNDMode {
        private boolean open = false;       //开关
        private int starthour = 0;          //开始小时
        private int startminute = 0;        //开始分钟
        private int endhour = 0;            //结束小时
        private int endminute = 0;          //结束分钟

        public DNDMode() {
        }

        /**
         * Arguments run open, starthour, startminute, endhour, endminute, so a window from 22:00
         * to 07:30 is new DNDMode(true, 22, 0, 7, 30).
         */
        public DNDMode(boolean open, int starthour, int startminute, int endhour, int endminute) {
            this.open = open;
            this.starthour = starthour;
            this.startminute = startminute;
            this.endhour = endhour;
            this.endminute = endminute;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean getOpen() {
            return open;
        }

        public void setStarthour(int starthour) {
            this.starthour = starthour;
        }

        public int getStarthour() {
            return starthour;
        }

        public void setStartminute(int startminute) {
            this.startminute = startminute;
        }

        public int getStartminute() {
            return startminute;
        }

        public int getEndhour() {
            return endhour;
        }

        public void setEndhour(int endhour) {
            this.endhour = endhour;
        }

        public void setEndminute(int endminute) {
            this.endminute = endminute;
        }

        public int getEndminute() {
            return endminute;
        }
    }

    /**
     * One alarm entry with an id, a switch, seven-slot day flags and an hour and minute. The two
     * open accessors, getOpen and isOpen, read the same field.
     */
    public static class AlarmClock {
        private int id = 0;                  //序号
        private boolean open = false;        //开关
        /**
         * Defaults to a fresh array of seven false values. The constructor and setRepeats replace
         * it with whatever array reference they receive, without copying it or checking its
         * length.
         */
        private boolean[] repeats = new boolean[7];   //重复周几,长度为7
        private int hours = 0;               //小时
        private int minutes = 0;             //分

        public AlarmClock() {
        }

        /**
         * Stores repeats by reference, so if the caller reuses the same boolean array for several
         * alarms, they all share one set of day flags.
         */
        public AlarmClock(int id, boolean open, boolean[] repeats, int hours, int minutes) {
            this.id = id;
            this.open = open;
            this.repeats = repeats;
            this.hours = hours;
            this.minutes = minutes;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean getOpen() {
            return open;
        }

        public void setRepeats(boolean[] repeats) {
            this.repeats = repeats;
        }

        /**
         * Returns the internal array itself; flipping an element through this reference changes
         * this alarm's repeat days directly.
         */
        public boolean[] getRepeats() {
            return repeats;
        }

        public void setHours(int hours) {
            this.hours = hours;
        }

        public int getHours() {
            return hours;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        public int getMinutes() {
            return minutes;
        }

        /**
         * Reads the same field as getOpen, so the two always agree and either can be used.
         */
        public boolean isOpen() {
            return open;
        }

        /**
         * Arrays.toString expands the day flags, so a default alarm prints repeats=[false, false,
         * false, false, false, false, false]; a null array prints as null.
         */
        @Override
        public String toString() {
            return "AlarmClock{" +
                    "id=" + id +
                    ", open=" + open +
                    ", repeats=" + Arrays.toString(repeats) +
                    ", hours=" + hours +
                    ", minutes=" + minutes +
                    '}';
        }
    }

    /**
     * Five fields: an hour, three int codes or readings, and a boolean. There is no toString
     * override, and values are stored without range checks.
     */
    public static class Weather {
        private int hours = 0;              //小时
        private int weather = 0;            //天气
        private int temperature = 0;        //温度
        private int humidity = 0;           //湿度
        private boolean umbrella = false;   //打伞提醒

        public Weather() {
        }

        /**
         * Positional order is hours, weather, temperature, humidity, umbrella, the same as the
         * field order.
         */
        public Weather(int hours, int weather, int temperature, int humidity, boolean umbrella) {
            this.hours = hours;
            this.weather = weather;
            this.temperature = temperature;
            this.humidity = humidity;
            this.umbrella = umbrella;
        }

        public void setHours(int hours) {
            this.hours = hours;
        }

        public int getHours() {
            return hours;
        }

        public void setWeather(int weather) {
            this.weather = weather;
        }

        public int getWeather() {
            return weather;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setHumidity(int humidity) {
            this.humidity = humidity;
        }

        public int getHumidity() {
            return humidity;
        }

        public void setUmbrella(boolean umbrella) {
            this.umbrella = umbrella;
        }

        public boolean getUmbrella() {
            return umbrella;
        }
    }

    /**
     * Nine int profile and unit values that all start at zero. There is no toString override and
     * no validation, so zero is also what unset fields report.
     */
    public static class Format {
        private int timeformat = 0;          //时间格式
        private int unitfrom = 0;            //单位格式
        private int gender = 0;              //性别
        private int age = 0;                 //年龄
        private int height = 0;              //身高
        private int weight = 0;              //体重
        private int systolic = 0;            //收缩压
        private int diastolic = 0;           //舒张压
        private int heartrate = 0;           //心率

        public Format() {

        }

        /**
         * Nine ints in a row, so only argument order keeps values such as height and weight, or
         * systolic and diastolic, apart; a swapped pair compiles without error.
         */
        public Format(int timeformat, int unitfrom, int gender, int age, int height, int weight, int systolic, int diastolic, int heartrate) {
            this.timeformat = timeformat;
            this.unitfrom = unitfrom;
            this.gender = gender;
            this.age = age;
            this.height = height;
            this.weight = weight;
            this.systolic = systolic;
            this.diastolic = diastolic;
            this.heartrate = heartrate;
        }

        public void setTimeformat(int timeformat) {
            this.timeformat = timeformat;
        }

        public int getTimeformat() {
            return timeformat;
        }

        public void setUnitfrom(int unitfrom) {
            this.unitfrom = unitfrom;
        }

        public int getUnitfrom() {
            return unitfrom;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getGender() {
            return gender;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getAge() {
            return age;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getWeight() {
            return weight;
        }

        public void setSystolic(int systolic) {
            this.systolic = systolic;
        }

        public int getSystolic() {
            return systolic;
        }

        public void setDiastolic(int diastolic) {
            this.diastolic = diastolic;
        }

        public int getDiastolic() {
            return diastolic;
        }

        public void setHeartrate(int heartrate) {
            this.heartrate = heartrate;
        }

        public int getHeartrate() {
            return heartrate;
        }
    }
}
