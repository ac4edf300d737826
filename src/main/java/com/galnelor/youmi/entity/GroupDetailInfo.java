/*
 * Nested holder for one group's detail. result splits into the group's basic profile, its
 * membership block and an activity reference. The membership block pairs a member count and a
 * limit with a list of avatar entries. Each entry can carry a local drawable id in its public
 * field instead of a URL, which lets one list hold real members and a placeholder side by side.
 * The activity part carries only an id and holds nothing beyond that identifier.
 */
package com.galnelor.youmi.entity;

import java.util.List;

/**
 * 群组资料 (QUERY_GROUP_INFO / GROUP_DETAIL); groupActivity is null when the group has no activity.
 */
public class GroupDetailInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * GroupBean has no id field; it holds only the image URL, name and intro.
         */
        private GroupBean group;
        private GroupUserBean groupUser;
        private GroupActivityBean groupActivity;

        public GroupBean getGroup() {
            return group;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public GroupUserBean getGroupUser() {
            return groupUser;
        }

        public void setGroupUser(GroupUserBean groupUser) {
            this.groupUser = groupUser;
        }

        public GroupActivityBean getGroupActivity() {
            return groupActivity;
        }

        public void setGroupActivity(GroupActivityBean groupActivity) {
            this.groupActivity = groupActivity;
        }

        public static class GroupBean {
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

        public static class GroupUserBean {
            /**
             * userNum and userNumLimit are independent ints: nothing here keeps userNum at or
             * below the limit, or ties it to users.size().
             */
            private int userNum;
            private int userNumLimit;
            private List<UsersBean> users;

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            public int getUserNumLimit() {
                return userNumLimit;
            }

            public void setUserNumLimit(int userNumLimit) {
                this.userNumLimit = userNumLimit;
            }

            public List<UsersBean> getUsers() {
                return users;
            }

            public void setUsers(List<UsersBean> users) {
                this.users = users;
            }

            public static class UsersBean {
                /** Drawable shown instead of an avatar (the "add member" placeholder); 0 = none. */
                public int addImageId;

                /**
                 * Reached only through the getter and setter, unlike addImageId, which is a public
                 * field with no accessor.
                 */
                private String imageUrl;

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }
            }
        }

        public static class GroupActivityBean {
            /**
             * The only field of this bean; it reads 0 until set.
             */
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
