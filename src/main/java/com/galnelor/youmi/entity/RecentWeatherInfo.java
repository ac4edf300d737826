/*
 * Nested beans with no conversion: callers parse the temperature and humidity strings themselves,
 * and result or list stays null until set.
 */
package com.galnelor.youmi.entity;

import java.util.List;

/**
 * The server's weather forecast: result.list holds one entry per day, with the weather text and
 * temperature for day and night and the humidity, all as strings.
 */
public class RecentWeatherInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String dayweather;
            private String nightweather;
            /**
             * Temperatures stay strings, so any unit or sign handling is left to the caller; there
             * is no numeric form here.
             */
            private String daytemp;
            private String nighttemp;
            /**
             * Humidity is a raw string as well; whether it includes a percent sign is not decided
             * here.
             */
            private String humidity;

            public String getDayweather() {
                return dayweather;
            }

            public void setDayweather(String dayweather) {
                this.dayweather = dayweather;
            }

            public String getNightweather() {
                return nightweather;
            }

            public void setNightweather(String nightweather) {
                this.nightweather = nightweather;
            }

            public String getDaytemp() {
                return daytemp;
            }

            public void setDaytemp(String daytemp) {
                this.daytemp = daytemp;
            }

            public String getNighttemp() {
                return nighttemp;
            }

            public void setNighttemp(String nighttemp) {
                this.nighttemp = nighttemp;
            }

            public String getHumidity() {
                return humidity;
            }

            public void setHumidity(String humidity) {
                this.humidity = humidity;
            }

            @Override
            public String toString() {
                // Writes each day/night pair joined by a slash. For example, dayweather "Sunny",
                // nightweather "Cloudy", daytemp "25", nighttemp "18" and humidity "60" give
                // ListBean{Sunny/Cloudy, 25/18, 60}. A null field prints as the text null, because
                // string concatenation does not throw on null.
                return "ListBean{" + dayweather + "/" + nightweather + ", " + daytemp + "/" + nighttemp
                        + ", " + humidity + "}";
            }
        }
    }
}
