package com.galnelor.youmi.entity;

/**
 * 用户基础数据: one shared body holding what the Me tab loaded (profile, messages) for the
 * screens it opens. Body is also the shape fastjson reads a whole server response into.
 */
public class JsonBody {

    private static final JsonBody INSTANCE = new JsonBody();

    private final Body body = new Body();

    public static JsonBody getInstance() {
        return INSTANCE;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        /** The response's "result" as fastjson read it; toString() gives its JSON text. */
        private Object result;
        private PersonalInfo personalInfo;
        private MessageInfo messageInfo;

        public Object getResult() {
            return result;
        }

        public void setResult(Object result) {
            this.result = result;
        }

        public PersonalInfo getPersonalInfo() {
            return personalInfo;
        }

        public void setPersonalInfo(PersonalInfo personalInfo) {
            this.personalInfo = personalInfo;
        }

        public MessageInfo getMessageInfo() {
            return messageInfo;
        }

        public void setMessageInfo(MessageInfo messageInfo) {
            this.messageInfo = messageInfo;
        }
    }
}
