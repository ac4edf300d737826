/*
 * List of options, each entry pairing a code with its display value.
 */
package com.galnelor.youmi.entity;

import java.util.List;

/**
 * 群组类型 / 活动规则 / 活动类型 (QUERY_GROUP_TYPE); choose is the local selection.
 */
public class GroupTypeInfo {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String code;
        private String value;
        /**
         * Defaults to false. Nothing here keeps only one entry true at a time, so single-choice
         * behaviour rests on whoever calls setChoose.
         */
        private boolean choose;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
