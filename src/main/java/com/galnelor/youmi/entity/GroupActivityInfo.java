/*
 * Wrapper whose result holds one group activity: its id, name, begin and end dates, type text,
 * upper limit, introduction and image URL. Every field sits in the nested bean, so reading any of
 * them goes through getResult() first.
 */
package com.galnelor.youmi.entity;

/**
 * 群组活动详情 (GROUP_ACTIVITY_INFO); result is null when there is no activity.
 */
public class GroupActivityInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int id;
        private String name;
        /**
         * Kept as a raw string. No date parsing or validation happens in this class, so nothing
         * here makes the begin date fall before the end date.
         */
        private String beginDate;
        private String endDate;
        private String typeValue;
        /**
         * Plain int with no range check; it reads 0 until set.
         */
        private int upperLimit;
        private String intro;
        private String imageUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public void setTypeValue(String typeValue) {
            this.typeValue = typeValue;
        }

        public int getUpperLimit() {
            return upperLimit;
        }

        public void setUpperLimit(int upperLimit) {
            this.upperLimit = upperLimit;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
