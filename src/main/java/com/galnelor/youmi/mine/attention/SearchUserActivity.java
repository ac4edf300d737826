/*
 * Searches users by a keyword typed into the search field and lists the matches, and sends a
 * friend request for a user when a child view in that user's row is clicked. The search key action
 * triggers searchUsers, whose response goes to handleSearchResult to replace the list. addFriend
 * posts the user's id and, on success, flips that user's concerned flag in place and redraws the
 * list. Both requests send the saved access token (empty string if none) and are tagged with this
 * activity, so onDestroy can cancel whatever is still pending.
 */
package com.galnelor.youmi.mine.attention;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.BaseResponse;
import com.galnelor.youmi.entity.SearchUsersResponse;
import com.galnelor.youmi.entity.User;
import com.galnelor.youmi.mine.adapter.FriendListAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.AppKeys;
import com.galnelor.youmi.network.api.ApiUrls;
import com.galnelor.youmi.network.api.callback.ApiCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：搜索好友
 */
public class SearchUserActivity extends MyActivity {

    @BindView(R.id.appCompatEditText)
    AppCompatEditText appCompatEditText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FriendListAdapter userAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_attention_addressbook;
    }

    @Override
    protected void initView() {
        // One adapter instance is kept in a field because the friend request callback later
        // redraws it after changing a row's user.
        userAdapter = new FriendListAdapter(R.layout.item_youmi_txl, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(userAdapter);
        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is the result list from the last search, so the row position
                // indexes straight into the User it shows.
                User user = (User) adapter.getData().get(position);
                addFriend(user);
            }
        });

        appCompatEditText.requestFocus();
        appCompatEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning false leaves the key event unconsumed, so nothing is searched
                    // while no view in the window has focus.
                    if (getCurrentFocus() == null) {
                        return false;
                    }

                    // Trimming means input made only of spaces counts as empty and gets the prompt
                    // toast instead of a request.
                    String keyword = textView.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showShort("请输入搜索内容");
                        return false;
                    }

                    searchUsers(keyword);

                    // Returning true consumes the search action once a request has been started.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void handleSearchResult(Response<String> response) {
        SearchUsersResponse searchUsersResponse = JSON.parseObject(response.body(), SearchUsersResponse.class);
        // If the response does not report success, the list keeps whatever the previous search
        // showed.
        if (searchUsersResponse.success()) {
            userAdapter.setNewData(searchUsersResponse.result);
        }
    }

    private void searchUsers(@NonNull String keyword) {

        // The keyword is appended as-is to the search URL, so "abc" posts to SEARCH_USER followed
        // by "abc".
        PostRequest<String> request = OkGo.<String>post(ApiUrls.SEARCH_USER + keyword)
                .tag(this)
                .headers("access_token", SPUtils.getInstance().getString(AppKeys.KEY_ACCESS_TOKEN, ""))
                .converter(new StringConvert());

        request.execute(new ApiCallback(getActivity()) {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(ApiUrls.SEARCH_USER + keyword + "\n" + response.body());
                handleSearchResult(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request still in flight that was tagged with this activity, both searches
        // and friend requests.
        OkGo.getInstance().cancelTag(this);
    }

    private void addFriend(@NonNull User user) {
        JSONObject jsonObject = new JSONObject();
        // The body is {"friendIds":[id]}, a one-element list holding only the clicked user's id.
        List<Object> ids = new ArrayList<>();
        ids.add(user.userId);
        jsonObject.put("friendIds", ids);
        PostRequest<String> request = OkGo.<String>post(ApiUrls.ADD_FRIEND)
                .tag(this)
                .headers("access_token", SPUtils.getInstance().getString(AppKeys.KEY_ACCESS_TOKEN, ""))
                .upJson(JSON.toJSONString(jsonObject))
                .converter(new StringConvert());

        request.execute(new ApiCallback(getActivity()) {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(ApiUrls.ADD_FRIEND + "\n" + response.body());
                BaseResponse baseResponse = JSON.parseObject(response.body(), BaseResponse.class);
                // The flag is set on the same User object the adapter holds, so a full refresh is
                // enough to show the new state; a failed response leaves the row unchanged.
                if (baseResponse.success()) {
                    user.concerned = true;
                    userAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
