/*
 * Holds the string keys, int result codes and header name shared across the app. Each is a
 * compile-time constant, so Java copies its value into every class that uses it, and changing one
 * requires recompiling those classes. A key's string value, not its field name, is what matches an
 * existing entry, so renaming a field is harmless while editing a value is not.
 */
package com.galnelor.youmi.module.helper;

/**
 * 常量：SharedPreferences 和 Intent/Bundle 的键、页面结果码、请求头名
 */
public final class Constants {

    private Constants() {
    }

    /** 请求头里 token 的名字 */
    public static final String TOKEN = "access_token";

    /**
     * YouMiMyGroupActivity reads the token from SPUtils under this key, and
     * AppKeys.KEY_ACCESS_TOKEN takes its value from it. A new value would no longer match a token
     * saved under the old one.
     */
    public static final String C_ACCESS_TOKEN = "access_token";
    public static final String C_ALL_H5_FUNCTION = "all_h5_function";
    public static final String C_BINDED_DEVICE_MAC = "binded_device_mac";
    public static final String C_BINDED_DEVICE_NAME = "binded_device_name";
    public static final String C_BIND_DEVICE = "bind_device";
    public static final String C_CITY_INFO = "city_info";
    /**
     * Key strings are used as they are spelled, here and in "show_tip_guide_glag". Correcting the
     * spelling would stop matching entries written under the existing string.
     */
    public static final String C_CLOSE_COTINUE_MEASUREMENT = "close_cotinue_measurement";
    public static final String C_DEVICE_POWER = "device_power";
    public static final String C_EDIT_ALARM_INFO = "edit_alarm_info";
    /**
     * The three int codes 1002, 1001 and 1003 differ from each other, so a comparison against one
     * of them can never match another.
     */
    public static final int C_EDIT_ALARM_INFO_RESULT_CODE = 1002;
    public static final String C_FIRST_FLAG = "first_flag";
    /**
     * AppKeys.KEY_GROUP_ACTIVITY_ID takes its value from this key.
     */
    public static final String C_GROUP_ACTIVITY_ID = "group_activity_id";
    /**
     * YouMiMyGroupActivity puts the group id here as an int, and AppKeys.KEY_GROUP_ID takes its
     * value from this key.
     */
    public static final String C_GROUP_ID = "group_id";
    /**
     * YouMiMyGroupActivity puts the group's image URL here as a String next to the group id.
     */
    public static final String C_GROUP_IMAGE_URL = "group_image_url";
    public static final int C_H5_ACTIVITY_FINISH = 1001;
    public static final String C_HISTORY_SPORT_UPDATE_TIME = "history_sport_update_time";
    public static final String C_IMAGE_URL = "image_url";
    public static final String C_LATLNGS = "latlngs";
    public static final String C_MEASUREMENT_BLOOD_DIASTOLIC_PRESSURE = "measurement_blood_diastolic_pressure";
    public static final String C_MEASUREMENT_BLOOD_PRESSURE_TIME = "measurement_blood_pressure_time";
    public static final String C_MEASUREMENT_BLOOD_SYSTOLIC_PRESSURE = "measurement_blood_systolic_pressure";
    public static final String C_MEASUREMENT_DIASTOLIC_BLOOD_OXYGEN_PRESSURE = "measurement_diastolic_blood_oxygen_pressure";
    public static final String C_MEASUREMENT_DIASTOLIC_BLOOD_OXYGEN_PRESSURE_TIME = "measurement_diastolic_blood_oxygen_pressure_time";
    public static final String C_MEASUREMENT_HEART = "measurement_heart";
    public static final String C_MEASUREMENT_HEART_TIME = "measurement_heart_time";
    public static final String C_NICK_NAME = "nick_name";
    public static final String C_PUSH_MSG = "push_msg";
    public static final String C_PUSH_QQ = "push_qq";
    public static final String C_PUSH_TELEPHONE = "push_telephone";
    public static final String C_PUSH_WECHAT = "push_wechat";
    public static final String C_REEDIT_ALARM_INFO = "reedit_alarm_info";
    public static final String C_REGISTER_FINISH = "register_finish";
    public static final String C_SELECTED_POS = "selected_pos";
    public static final String C_SHOW_TIP_GUIDE_GLAG = "show_tip_guide_glag";
    public static final String C_SPORT_TYPE = "sport_type";
    public static final String C_TARGET_STEP_NUM = "target_step_num";
    public static final String C_TEXT_BIRTH = "text_birth";
    public static final String C_TEXT_HEIGHT = "text_height";
    public static final String C_TEXT_SEX = "text_sex";
    public static final String C_TEXT_WEIGHT = "text_weight";
    public static final String C_TOKEN_INVALID = "token_invalid";
    public static final String C_TOTAL_CALORIES_SPORT = "total_calories_sport";
    public static final String C_TOTAL_CALORIES_SPORT_TIME = "total_calories_sport_time";
    public static final String C_TOTAL_DISTANCE = "total_distance";
    public static final String C_TOTAL_DISTANCE_TIME = "total_distance_time";
    public static final String C_TOTAL_SLEEP_TIME = "total_sleep_time";
    public static final String C_TOTAL_SLEEP_TIME_DATE = "total_sleep_time_date";
    public static final String C_TOTAL_STEP_PERCENT = "total_step_percent";
    public static final String C_TOTAL_STEP_PERCENT_TIME = "total_step_percent_time";
    public static final String C_TOTAL_STEP_TIME = "total_step_time";
    public static final String C_TOTAL_STEP_TIME_DATE = "total_step_time_date";
    /**
     * The third result code; it has to stay different from 1001 and 1002 for the same reason as
     * the others.
     */
    public static final int C_UPDATE_ALARM_INFO_RESULT_CODE = 1003;
    public static final String C_UPDATE_BLE_TIME_INFO = "update_ble_time_info";
    public static final String C_UPDATE_WEATHER_TIME_INFO = "update_weather_time_info";
    /**
     * All key strings in this class are distinct except TOKEN and C_ACCESS_TOKEN. Giving two other
     * constants the same value would make them read and write one shared entry.
     */
    public static final String C_USER_ID = "user_id";
    public static final String C_WEB_URL = "web_url";
    public static final String C_WRITE_TARGET_STEP_TIME_INFO = "write_target_step_time_info";
}
