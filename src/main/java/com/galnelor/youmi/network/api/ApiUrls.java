package com.galnelor.youmi.network.api;

import com.galnelor.youmi.module.http.Url;

/**
 * 接口地址
 * On the same base as Url. A path ending in "/" is completed by the caller (keyword or id).
 */
public class ApiUrls {

    public static final String SEARCH_USER = Url.BASE + "friend/search/";
    public static final String ADD_FRIEND = Url.BASE + "friend/batchConcern";
    public static final String FRIEND_LIST = Url.BASE + "friend/list";
    public static final String GROUP_DETAIL = Url.BASE + "group/info/";
    public static final String GROUP_ACTIVITY_DETAIL = Url.BASE + "group/activity/info/";
}
