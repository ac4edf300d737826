/*
 * Request body holder for creating a group, with image URL, intro, name and type code kept as
 * strings that start null and change only through their setters.
 */
package com.galnelor.youmi.entity;

/**
 * 创建群组 (CREATE_GROUP body).
 */
public class CreateGroupInfo {
    private String imageUrl;
    private String intro;
    private String name;
    /**
     * Stored as given; nothing here checks it against known type codes.
     */
    private String typeCode;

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
}
