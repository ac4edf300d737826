/*
 * Request body for editing a group: the group and user ids plus the new values for image,
 * introduction, name, type code with its display value, and nickname. Every field has a plain
 * getter and setter, and nothing here validates any of them.
 */
package com.galnelor.youmi.entity;

/**
 * 修改群组资料 (MODIFY_GROUP_INFO body); a null imageUrl is left out and keeps the old image.
 */
public class ModifyGroupInfo {
    /**
     * groupId and userId default to 0 when their setters are not called, and unlike the string
     * fields they can never be null.
     */
    private int groupId;
    private String imageUrl;
    private String intro;
    private String name;
    /**
     * typeCode and typeValue are set independently; keeping them a matching pair is up to the
     * caller.
     */
    private String typeCode;
    private String typeValue;
    private String nickname;
    private int userId;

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

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
