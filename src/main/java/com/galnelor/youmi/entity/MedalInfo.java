/*
 * List of medal entries. Each entry has only a name and a flag and no id, so its list position is
 * what tells entries apart.
 */
package com.galnelor.youmi.entity;

import java.util.List;

/**
 * 勋章列表 (MEDAL_QUERY_LIST), read with Gson; result keeps the server's fixed medal order.
 */
public class MedalInfo {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String name;
        /**
         * False until set, so an entry whose flag was never filled reads as not acquired.
         */
        private boolean acquireFlag;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isAcquireFlag() {
            return acquireFlag;
        }

        public void setAcquireFlag(boolean acquireFlag) {
            this.acquireFlag = acquireFlag;
        }
    }
}
