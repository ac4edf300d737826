/*
 * Mutable pair of a card code and its order number, with one instance per card; orderNum reads 0
 * and cardCode null until their setters run.
 */
package com.galnelor.youmi.entity;

/**
 * 保存功能卡片顺序的单项参数
 */
public class EditedFunctionInfo {

    private int orderNum;
    private String cardCode;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }
}
