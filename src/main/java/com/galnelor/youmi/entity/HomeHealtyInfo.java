/*
 * Describes a response with a code string, a msg string and one ResultBean. The ResultBean carries
 * home-screen health readings, most as strings, each reading with a matching time string where one
 * exists. It also holds an int sports goal, a haveGoal flag and a list of cards, each with a code,
 * a value and an order number. Nothing is parsed, converted or checked: every getter returns
 * exactly what was stored, and the toString methods print the tree for logging.
 */
package com.galnelor.youmi.entity;

import java.util.List;

/**
 * 首页健康信息
 */
public class HomeHealtyInfo {

    /**
     * The status code is a String, so any check on it must compare text rather than numbers.
     */
    private String code;
    private String msg;
    /**
     * Null until setResult is called, and getResult then returns null.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }


    /**
     * The label printed is FunctionInfo, and the nested result prints with the label
     * HomeHealtyInfo. A full dump therefore reads FunctionInfo{code='…', msg='…',
     * result=HomeHealtyInfo{…}}, and log searches must use those labels.
     */
    @Override
    public String toString() {
        return "FunctionInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer HomeHealtyInfo instance.
     */
    public static class ResultBean {

        /**
         * Step count is stored as text while sportsGoal is an int, so comparing steps with the
         * goal needs the caller to parse stepNum first.
         */
        private String stepNum;
        /**
         * Defaults to 0.
         */
        private int sportsGoal;
        /**
         * Separate from sportsGoal, so a goal of 0 and no goal at all can be told apart. Defaults
         * to false.
         */
        private boolean haveGoal;
        private String burnCalorie;
        private String distance;
        /**
         * Each reading string has its own time string beside it, such as heartRate with
         * heartRateTime and sleepDuration with sleepTime.
         */
        private String stepTime;
        private String sportDistance;
        private String sportTime;
        private String heartRate;
        private String heartRateTime;
        /**
         * Systolic and diastolic values share the single bloodPressureTime field.
         */
        private String systolicPressure;
        private String diastolicPressure;
        private String bloodPressureTime;
        private String sleepDuration;
        private String sleepTime;
        private String degree;
        private String degreeTime;
        private String saturate;
        private String saturateTime;
        private String electrocardio;
        private String electrocardioTime;
        /**
         * Null until setListCard runs. The getter hands back the stored list itself, so changes a
         * caller makes to it show in this object.
         */
        private List<ListCardBean> listCard;

        public String getStepNum() {
            return stepNum;
        }

        public void setStepNum(String stepNum) {
            this.stepNum = stepNum;
        }

        public int getSportsGoal() {
            return sportsGoal;
        }

        public void setSportsGoal(int sportsGoal) {
            this.sportsGoal = sportsGoal;
        }

        public boolean isHaveGoal() {
            return haveGoal;
        }

        public void setHaveGoal(boolean haveGoal) {
            this.haveGoal = haveGoal;
        }

        public String getBurnCalorie() {
            return burnCalorie;
        }

        public void setBurnCalorie(String burnCalorie) {
            this.burnCalorie = burnCalorie;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getStepTime() {
            return stepTime;
        }

        public void setStepTime(String stepTime) {
            this.stepTime = stepTime;
        }

        public String getSportDistance() {
            return sportDistance;
        }

        public void setSportDistance(String sportDistance) {
            this.sportDistance = sportDistance;
        }

        public String getSportTime() {
            return sportTime;
        }

        public void setSportTime(String sportTime) {
            this.sportTime = sportTime;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public String getHeartRateTime() {
            return heartRateTime;
        }

        public void setHeartRateTime(String heartRateTime) {
            this.heartRateTime = heartRateTime;
        }

        public String getSystolicPressure() {
            return systolicPressure;
        }

        public void setSystolicPressure(String systolicPressure) {
            this.systolicPressure = systolicPressure;
        }

        public String getDiastolicPressure() {
            return diastolicPressure;
        }

        public void setDiastolicPressure(String diastolicPressure) {
            this.diastolicPressure = diastolicPressure;
        }

        public String getBloodPressureTime() {
            return bloodPressureTime;
        }

        public void setBloodPressureTime(String bloodPressureTime) {
            this.bloodPressureTime = bloodPressureTime;
        }

        public String getSleepDuration() {
            return sleepDuration;
        }

        public void setSleepDuration(String sleepDuration) {
            this.sleepDuration = sleepDuration;
        }

        public String getSleepTime() {
            return sleepTime;
        }

        public void setSleepTime(String sleepTime) {
            this.sleepTime = sleepTime;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getDegreeTime() {
            return degreeTime;
        }

        public void setDegreeTime(String degreeTime) {
            this.degreeTime = degreeTime;
        }

        public String getSaturate() {
            return saturate;
        }

        public void setSaturate(String saturate) {
            this.saturate = saturate;
        }

        public String getSaturateTime() {
            return saturateTime;
        }

        public void setSaturateTime(String saturateTime) {
            this.saturateTime = saturateTime;
        }

        public String getElectrocardio() {
            return electrocardio;
        }

        public void setElectrocardio(String electrocardio) {
            this.electrocardio = electrocardio;
        }

        public String getElectrocardioTime() {
            return electrocardioTime;
        }

        public void setElectrocardioTime(String electrocardioTime) {
            this.electrocardioTime = electrocardioTime;
        }

        public List<ListCardBean> getListCard() {
            return listCard;
        }

        public void setListCard(List<ListCardBean> listCard) {
            this.listCard = listCard;
        }

        /**
         * The label printed is HomeHealtyInfo rather than ResultBean. listCard prints through the
         * list's own toString, which calls each card's toString, and null prints as null.
         */
        @Override
        public String toString() {
            return "HomeHealtyInfo{" +
                    "stepNum='" + stepNum + '\'' +
                    ", sportsGoal=" + sportsGoal +
                    ", haveGoal=" + haveGoal +
                    ", burnCalorie='" + burnCalorie + '\'' +
                    ", distance='" + distance + '\'' +
                    ", stepTime='" + stepTime + '\'' +
                    ", sportDistance='" + sportDistance + '\'' +
                    ", sportTime='" + sportTime + '\'' +
                    ", heartRate='" + heartRate + '\'' +
                    ", heartRateTime='" + heartRateTime + '\'' +
                    ", systolicPressure='" + systolicPressure + '\'' +
                    ", diastolicPressure='" + diastolicPressure + '\'' +
                    ", bloodPressureTime='" + bloodPressureTime + '\'' +
                    ", sleepDuration='" + sleepDuration + '\'' +
                    ", sleepTime='" + sleepTime + '\'' +
                    ", degree='" + degree + '\'' +
                    ", degreeTime='" + degreeTime + '\'' +
                    ", saturate='" + saturate + '\'' +
                    ", saturateTime='" + saturateTime + '\'' +
                    ", electrocardio='" + electrocardio + '\'' +
                    ", electrocardioTime='" + electrocardioTime + '\'' +
                    ", listCard=" + listCard +
                    '}';
        }

        /**
         * Static nested class for one card: a code string, a value string and an int order number.
         */
        public static class ListCardBean {

            private String cardCode;
            private String cardValue;
            /**
             * Defaults to 0; nothing in this class sorts cards by it.
             */
            private int orderNum;

            public String getCardCode() {
                return cardCode;
            }

            public void setCardCode(String cardCode) {
                this.cardCode = cardCode;
            }

            public String getCardValue() {
                return cardValue;
            }

            public void setCardValue(String cardValue) {
                this.cardValue = cardValue;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            @Override
            public String toString() {
                // Prints the code and value in quotes and the order number bare, as in
                // ListCardBean{cardCode='a', cardValue='b', orderNum=2}.
                return "ListCardBean{" +
                        "cardCode='" + cardCode + '\'' +
                        ", cardValue='" + cardValue + '\'' +
                        ", orderNum=" + orderNum +
                        '}';
            }
        }
    }

}
