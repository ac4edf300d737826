/*
 * Response shape for the card list: a code and msg pair plus a result holding two lists, one of
 * cards already added and one of cards not yet added. Both lists use the same item type, so an
 * entry can move from one list to the other without conversion. Each entry carries a card code and
 * its display value. result and either list stay null until their setters run.
 */
package com.galnelor.youmi.entity;

import java.util.List;

/**
 * 全部功能卡片（已添加 / 未添加）
 */
public class FunctionInfo {

    private String code;
    private String msg;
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

    public static class ResultBean {

        private List<UnAddedListBean> addedList;
        private List<UnAddedListBean> unAddedList;

        public List<UnAddedListBean> getAddedList() {
            return addedList;
        }

        public void setAddedList(List<UnAddedListBean> addedList) {
            this.addedList = addedList;
        }

        public List<UnAddedListBean> getUnAddedList() {
            return unAddedList;
        }

        public void setUnAddedList(List<UnAddedListBean> unAddedList) {
            this.unAddedList = unAddedList;
        }

        /**
         * Named for the not-added list, but it is also the element type of addedList.
         */
        public static class UnAddedListBean {

            private String cardCode;
            private String cardValue;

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
        }
    }
}
