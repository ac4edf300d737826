/*
 * Wraps the list of people in result, one ResultBean each with friend id, nickname, image URL and
 * add flag. result stays null until it is set, so callers must check it before iterating.
 */
package com.galnelor.youmi.entity;

import java.util.List;

/**
 * 关注的人 / 新朋友列表 (CARE_ABOUT_LIST, NEW_FRIEND_LIST); add is the local "marked to follow" flag.
 */
public class CareAboutInfo {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static, so entries are created without an enclosing CareAboutInfo instance.
     */
    public static class ResultBean {
        private String friendId;
        private String nickname;
        private String imageUrl;
        /**
         * False for each entry until setAdd changes it.
         */
        private boolean add;

        public String getFriendId() {
            return friendId;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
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
