/*
 * Request body holder for creating a group activity, with dates, target group, image, intro, name,
 * rule and type codes, and an upper limit. Every field is a plain getter and setter pair with no
 * checks, so an unset int stays 0 and an unset String stays null.
 */
package com.galnelor.youmi.entity;

/**
 * 创建群组活动 (GROUP_ACTIVITY_SAVE body).
 */
public class CreateActivityInfo {
    /**
     * Dates are kept as strings in whatever format the caller writes; nothing here parses them.
     */
    private String beginDate;
    private String endDate;
    private int groupId;
    private String imageUrl;
    private String intro;
    private String name;
    private String ruleCode;
    private String typeCode;
    /**
     * No bound is enforced here, and an unset limit is 0.
     */
    private int upperLimit;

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

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }
}
