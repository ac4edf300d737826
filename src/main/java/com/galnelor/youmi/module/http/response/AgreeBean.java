/*
 * Response envelope for a dictionary query: code, msg, and a list of entries whose only field is a
 * value text. It has getters only.
 */
package com.galnelor.youmi.module.http.response;

import java.util.List;

/**
 * 字典查询（协议文本）的响应
 */
public class AgreeBean {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String value;

        public String getValue() {
            return value;
        }
    }
}
