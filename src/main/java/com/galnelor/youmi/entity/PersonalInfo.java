/*
 * Profile bean that mixes primitive ints, which read 0 when unset, with one boxed Integer that can
 * stay null.
 */
package com.galnelor.youmi.entity;

/**
 * 个人信息 (QUERY_INFO result, MODIFY_INFO body). sportsGoal is boxed so that a profile
 * saved without it leaves the stored goal alone (fastjson omits nulls).
 */
public class PersonalInfo {
    private int id;
    private String nickname;
    private String imageUrl;
    /**
     * Plain int with no range check; what each number means is not defined here.
     */
    private int sex;
    /**
     * Kept as a string; nothing here parses it or checks its format.
     */
    private String birthday;
    /**
     * stature and weight are ints, so they cannot hold fractional values, and 0 stands both for
     * unset and for zero.
     */
    private int stature;
    private int weight;
    /**
     * getSportsGoal can return null, so unboxing it into an int without a null check throws
     * NullPointerException.
     */
    private Integer sportsGoal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public Integer getSportsGoal() {
        return sportsGoal;
    }

    public void setSportsGoal(Integer sportsGoal) {
        this.sportsGoal = sportsGoal;
    }
}
