/*
 * Nested holder for a sport summary reply. SportInfo wraps a ResultBean, and that bean holds a
 * list of integers plus a ResultObjBean with step, calorie, distance and percent values. Each
 * level has plain getters and setters, and any level can stay null until it is set.
 */
package com.galnelor.youmi.entity;

import java.util.List;

public class SportInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Prints "null" when no result is set. ResultBean has no toString of its own, so a set result
     * appears as its class name and hash rather than its contents.
     */
    @Override
    public String toString() {
        return "SportInfo{" +
                "result=" + result +
                '}';
    }

    /**
     * Middle level of the reply. It keeps the integer list and the totals object side by side and
     * does no checks on either.
     */
    public static class ResultBean {

        private ResultObjBean obj;


        /**
         * The list is kept by reference exactly as given. Nothing here fixes its length or what
         * each entry means.
         */
        private List<Integer> list;


        public List<Integer> getList() {
            return list;
        }


        public ResultObjBean getObj() {
            return obj;
        }


        public void setList(List<Integer> list) {
            this.list = list;
        }

        public void setObj(ResultObjBean obj) {
            this.obj = obj;
        }

        /**
         * Innermost totals. Its fields are public as well as wrapped in accessors, so direct
         * access and the getters and setters read and change the same values.
         */
        public static class ResultObjBean {
            public double burnCalorie;
            public double distance;
            public int percent;
            public int stepNum;


            public double getBurnCalorie() {
                return burnCalorie;
            }


            public double getDistance() {
                return distance;
            }

            public int getPercent() {
                return percent;
            }


            public int getStepNum() {
                return stepNum;
            }

            public void setBurnCalorie(double burnCalorie) {
                this.burnCalorie = burnCalorie;
            }


            public void setDistance(double distance) {
                this.distance = distance;
            }

            public void setPercent(int percent) {
                this.percent = percent;
            }


            public void setStepNum(int stepNum) {
                this.stepNum = stepNum;
            }

            /**
             * Puts stepNum first, unlike the field order. It lists all four values so the totals
             * can be read in logs.
             */
            @Override
            public String toString() {
                return "ResultObjBean{" +
                        "stepNum=" + stepNum +
                        ", burnCalorie=" + burnCalorie +
                        ", distance=" + distance +
                        ", percent=" + percent +
                        '}';
            }
        }
    }
}
