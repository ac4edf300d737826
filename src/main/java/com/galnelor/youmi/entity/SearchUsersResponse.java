/*
 * Server reply for a user search. It adds the list of matched users to BaseResponse's code and
 * message.
 */
package com.galnelor.youmi.entity;

import java.util.ArrayList;

public class SearchUsersResponse extends BaseResponse{
    public ArrayList<User> result;    //搜索的好友集合
}
