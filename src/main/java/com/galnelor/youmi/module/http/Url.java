/*
 * Holds the server base address and the endpoint addresses built from it as constants.
 */
package com.galnelor.youmi.module.http;

/**
 * 服务器地址
 * Every address is the base plus a path. The base comes from the system property "server.url"
 * (default http://127.0.0.1:8080/, the backend stand-in in stubs/server), read once when this
 * class loads. A path ending in "/" is completed by the caller (an id, a code or scanned text).
 */
public class Url {

    /**
     * Read once when the class loads, so setting the property later has no effect. Static fields
     * initialise in textual order, so BASE must stay above every field that uses it, or those
     * fields would begin with "null".
     */
    public static final String BASE = base(System.getProperty("server.url", "http://127.0.0.1:8080/"));

    // H5 页面
    public static final String mWebHost = BASE + "h5/";

    // 用户
    public static final String URL_TEXT_LOGIN = BASE + "user/login";
    public static final String URL_TEXT_LOGOUT = BASE + "user/logout";
    public static final String URL_TEXT_MODIFY_INFO = BASE + "user/modifyInfo";
    public static final String URL_TEXT_QUERY_INFO = BASE + "user/queryInfo";
    public static final String URL_TEXT_RANDOM_NICK_NAME = BASE + "user/randomNickname";
    public static final String URL_TEXT_QUERY_QRCODE = BASE + "user/qrcode";

    // 文件上传
    public static final String URL_TEXT_UPDATE_PICTURE_SINGLE = BASE + "file/uploadPicture";
    public static final String URL_TEXT_COMMON_FILEUPLOADIMAGEST = BASE + "file/uploadImages";

    // 好友
    public static final String URL_TEXT_ADD_BY_QRCODE = BASE + "friend/addByQrcode/";
    public static final String URL_TEXT_CARE_ABOUT_LIST = BASE + "friend/careAboutList";
    public static final String URL_TEXT_NEW_FRIEND_LIST = BASE + "friend/newFriendList";
    public static final String URL_TEXT_BATCH_CONCERN = BASE + "friend/batchConcern";

    // 消息、勋章
    public static final String URL_TEXT_QUERY_MESSAGE = BASE + "message/query";
    public static final String URL_TEXT_SET_READ = BASE + "message/setRead";
    public static final String URL_TEXT_MEDAL_QUERY_LIST = BASE + "medal/list";

    // 健康
    public static final String URL_TEXT_HEALTH_BASE_QUERY = BASE + "health/baseQuery";
    public static final String URL_TEXT_QUERY_LIST = BASE + "health/cardList";
    public static final String URL_TEXT_SAVE_LIST = BASE + "health/saveCardList";
    public static final String URL_TEXT_UPDATE_STEP_INFO = BASE + "health/uploadSteps";
    public static final String URL_TEXT_UPDATE_SLEEP_INFO = BASE + "health/uploadSleep";
    public static final String URL_TEXT_SPORT_SAVE = BASE + "sport/save";
    public static final String URL_WEATHER_INFO = BASE + "weather/info";

    // 字典、更新、反馈
    public static final String URL_TEXT_DICTIONARY_QUERYLIST = BASE + "dictionary/list";
    /**
     * Resolves to the same path as URL_TEXT_DICTIONARY_QUERYLIST.
     */
    public static final String URL_TEXT_QUERY_GROUP_TYPE = BASE + "dictionary/list";
    public static final String URL_TEXT_CHECK_UPDATE = BASE + "app/checkUpdate/";
    public static final String URL_TEXT_HOT_QUERY_LIST = BASE + "feedback/hotQuestions";
    public static final String URL_TEXT_HOT_QUERY_ANSWER = BASE + "feedback/hotAnswer/";
    public static final String URL_TEXT_FEEDBACK_SAVE = BASE + "feedback/save";

    // 群组
    public static final String URL_TEXT_CREATE_GROUP = BASE + "group/create";
    public static final String URL_TEXT_QUERY_MY_GROUP_LIST = BASE + "group/myList";
    public static final String URL_TEXT_QUERY_GROUP_INFO = BASE + "group/info/";
    public static final String URL_TEXT_QUERY_GROUP_INFO_WHEN_SETTING = BASE + "group/settingInfo/";
    public static final String URL_TEXT_MODIFY_GROUP_INFO = BASE + "group/modify";
    public static final String URL_TEXT_QUERY_GROUP_UNINVATED_MEMBER = BASE + "group/uninvitedMembers/";
    public static final String URL_TEXT_QUERY_GROUP_ADD_USER = BASE + "group/addUser";
    public static final String URL_TEXT_QUERY_ADD_BY_QRCODE = BASE + "group/joinByQrcode/";
    public static final String URL_TEXT_QUERY_GROUP_QRCODE = BASE + "group/qrcode";
    public static final String URL_TEXT_QUERY_GROUP_RANK_LIST = BASE + "group/rank/";
    public static final String URL_TEXT_GROUP_SAVE_OR_CANCEL = BASE + "group/praise";
    public static final String URL_TEXT_GROUP_ACTIVITY_SAVE = BASE + "group/activity/save";
    public static final String URL_TEXT_GROUP_ACTIVITY_INFO = BASE + "group/activity/info/";
    public static final String URL_TEXT_GROUP_ACTIVITY_RANK_INFO = BASE + "group/activity/rank/";
    public static final String URL_TEXT_GROUP_ACTIVITY_RANK_PRAISE = BASE + "group/activity/praise";

    /**
     * Appends a slash only when one is missing, so a property value without the final slash still
     * joins as base + "/" + path.
     */
    private static String base(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
