/*
 * Groups three message categories, system, activity and medal, each held as a Messages object.
 * Each Messages holds an int obj and a list of MList entries, and each entry has an id, content
 * text, a read flag and a creation-time string. All classes are plain getters and setters, with no
 * parsing or checks.
 */
package com.galnelor.youmi.entity;

import java.util.List;

/**
 * 消息
 */
public class MessageInfo {
    private Messages systemMessages;
    private Messages activityMessages;
    private Messages medalMessages;

    /**
     * Leaves all three categories null, so each getter returns null until its setter runs.
     */
    public MessageInfo() {
    }

    public MessageInfo(Messages systemMessages, Messages activityMessages, Messages medalMessages) {
        this.systemMessages = systemMessages;
        this.activityMessages = activityMessages;
        this.medalMessages = medalMessages;
    }

    public void setActivityMessages(Messages activityMessages) {
        this.activityMessages = activityMessages;
    }

    public void setMedalMessages(Messages medalMessages) {
        this.medalMessages = medalMessages;
    }

    public void setSystemMessages(Messages systemMessages) {
        this.systemMessages = systemMessages;
    }

    public Messages getActivityMessages() {
        return activityMessages;
    }

    public Messages getMedalMessages() {
        return medalMessages;
    }

    public Messages getSystemMessages() {
        return systemMessages;
    }

    /**
     * Inner, non-static class, so Java code must create it from an existing MessageInfo, as in
     * info.new Messages(); MList likewise needs an existing Messages.
     */
    public class Messages {
        /**
         * Plain int with no checks; defaults to 0.
         */
        private int obj;
        /**
         * Null until set; getList returns the stored list itself, not a copy.
         */
        private List<MList> list;

        public Messages() {
        }

        public Messages(int obj, List<MList> list) {
            this.obj = obj;
            this.list = list;
        }

        public void setList(List<MList> list) {
            this.list = list;
        }

        public void setObj(int obj) {
            this.obj = obj;
        }

        public int getObj() {
            return obj;
        }

        public List<MList> getList() {
            return list;
        }

        public class MList {
            private int id;
            private String content;
            private boolean readFlag;
            /**
             * Kept as text; nothing here parses or orders by it.
             */
            private String createTime;

            public MList() {
            }

            public MList(int id, String content, boolean readFlag, String createTime) {
                this.id = id;
                this.content = content;
                this.readFlag = readFlag;
                this.createTime = createTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setReadFlag(boolean readFlag) {
                this.readFlag = readFlag;
            }

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * The boolean getter is named getReadFlag rather than isReadFlag.
             */
            public boolean getReadFlag() {
                return readFlag;
            }
        }
    }
}
