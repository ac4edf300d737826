/*
 * List of user entries for the invite picker. Each entry is a mutable bean whose add flag can be
 * flipped in place with setAdd.
 */
package com.galnelor.youmi.entity;

import java.util.List;

/**
 * 可邀请入群的好友 (QUERY_GROUP_UNINVATED_MEMBER); add = already invited.
 */
public class UninvitedMemberInfo {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * userId is an int, so an id that was never set reads as 0 rather than null.
         */
        private int userId;
        private String nickname;
        private String imageUrl;
        /**
         * False until set. The getter is named isAdd, following bean naming for a boolean field
         * called add.
         */
        private boolean add;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }
    }
}
