/*
 * Ranking response where result wraps a list of per-user rows. Each row carries identity and
 * display fields, a rank, a step count, a praise count and myPraiseFlag. The praise count and the
 * flag both have setters, so a row can be updated in place after a praise without rebuilding the
 * list.
 */
package com.galnelor.youmi.entity;

import java.util.List;

/**
 * 排行榜 (QUERY_GROUP_RANK_LIST, GROUP_ACTIVITY_RANK_INFO); list is ordered by rank.
 */
public class RankListInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int userId;
            private String nickname;
            private String imageUrl;
            /**
             * rankNum is a field of its own, so the rank shown need not equal the list index plus
             * one.
             */
            private int rankNum;
            /**
             * The step count is held as a String, not a number. Sorting or summing needs parsing,
             * and Integer.parseInt throws NumberFormatException on non-numeric text.
             */
            private String stepNum;
            /**
             * Nothing here links praisedNum to myPraiseFlag; changing one leaves the other as it
             * was.
             */
            private int praisedNum;
            private boolean myPraiseFlag;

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

            public int getRankNum() {
                return rankNum;
            }

            public void setRankNum(int rankNum) {
                this.rankNum = rankNum;
            }

            public String getStepNum() {
                return stepNum;
            }

            public void setStepNum(String stepNum) {
                this.stepNum = stepNum;
            }

            public int getPraisedNum() {
                return praisedNum;
            }

            public void setPraisedNum(int praisedNum) {
                this.praisedNum = praisedNum;
            }

            public boolean isMyPraiseFlag() {
                return myPraiseFlag;
            }

            public void setMyPraiseFlag(boolean myPraiseFlag) {
                this.myPraiseFlag = myPraiseFlag;
            }
        }
    }
}
