package com.galnelor.youmi.entity;

/**
 * 我的群组列表项 (MyGroupInfoAdapter).
 */
public class GroupInfo {

    public static class ResultBean {
        private String imageUrl;
        private String name;
        private String intro;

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
