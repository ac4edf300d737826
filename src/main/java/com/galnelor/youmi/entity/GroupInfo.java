/*
 * List response in which each result entry is one group with its int id, image URL, name and
 * introduction. result is null until set. Entries are plain mutable beans that keep Object's
 * equals and hashCode, so two entries with the same id compare as unequal.
 */
package com.galnelor.youmi.entity;

import java.util.List;

/**
 * 我的群组列表 (MY_GROUP_LIST, MyGroupInfoAdapter).
 */
public class GroupInfo {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Reads 0 when it has not been set.
         */
        private int id;
        private String imageUrl;
        private String name;
        private String intro;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
