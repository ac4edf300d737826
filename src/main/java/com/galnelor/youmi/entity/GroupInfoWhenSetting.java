/*
 * Wrapper whose single result carries the values for the group settings screen: image URL, group
 * name, a nickname, the introduction and a type code. Only the type's code is held, not its
 * display value. Showing the type's name therefore means matching typeCode against code/value
 * pairs, such as the result entries of GroupTypeInfo.
 */
package com.galnelor.youmi.entity;

/**
 * 群组设置页资料 (QUERY_GROUP_INFO_WHEN_SETTING).
 */
public class GroupInfoWhenSetting {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String imageUrl;
        private String name;
        private String nickname;
        private String intro;
        /**
         * Code only; compare ModifyGroupInfo, which carries both typeCode and typeValue.
         */
        private String typeCode;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }
}
