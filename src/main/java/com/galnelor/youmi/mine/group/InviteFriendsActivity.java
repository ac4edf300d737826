/*
 * Loads the signed-in user's friend list from the server with the saved access token and shows it
 * in a vertical list. initView prepares a map of per-view data lists and an invite adapter, then
 * creates the friend adapter and attaches it to the list. initData requests the friends, and
 * showFriends replaces the adapter's data when the response reports success. Pending requests are
 * cancelled when the screen is destroyed.
 */
package com.galnelor.youmi.mine.group;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.SearchUsersResponse;
import com.galnelor.youmi.mine.adapter.FriendListAdapter;
import com.galnelor.youmi.mine.adapter.InviteFriendsAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.AppKeys;
import com.galnelor.youmi.network.api.ApiUrls;
import com.galnelor.youmi.network.api.callback.ApiCallback;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteFriendsActivity extends MyActivity {

    @BindView(R.id.titleBar1)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FriendListAdapter friendAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_group_invitefriends;
    }


    @Override
    protected void initData() {
        loadFriends();
    }

    @Override
    protected void initView() {

        // The map is keyed by view id, with each value being the list of data for that view, and
        // viewIds lists the same ids.
        Map dataMap = new HashMap<>();
        ArrayList<String> names = new ArrayList<>();

        List viewIds = new ArrayList<>();

        ArrayList<String> inviteStates = new ArrayList<>();
        // Fills ten names, numbered 0 to 9.
        for (int i = 0; i < 10; i++) {
            names.add("tx艾克 No." + i);
        }


        for (int i = 0; i < 10; i++) {

            // Indices 0 to 2 get the first state string and indices 3 to 9 get the second, giving
            // three and seven entries.
            if (i < 3) {
                inviteStates.add("bg2131100369,已邀请,fc2131099841");
            } else {
                inviteStates.add("bg2131230832,邀请,fc2131099889");
            }


        }


        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.ic_me_touxiang);

        // Each list is cloned before being cleared on the next line; without the clone the map
        // would hold the same list object and would be left empty.
        dataMap.put(R.id.item_img, images.clone());
        images.clear();
        dataMap.put(R.id.item_name, names.clone());
        names.clear();
        dataMap.put(R.id.item_isinvite, inviteStates.clone());
        inviteStates.clear();
        viewIds.add(R.id.item_name);
        viewIds.add(R.id.item_img);
        viewIds.add(R.id.item_isinvite);


        new InviteFriendsAdapter(this, R.layout.item_youmi_invitefriends
                , dataMap, viewIds);

        // This is where friendAdapter is created, so it has to run before a friend-list response
        // reaches showFriends.
        initRecyclerView();

    }

    private void loadFriends() {

        PostRequest<String> request = OkGo.<String>post(ApiUrls.FRIEND_LIST)
                .tag(this)
                .headers("access_token", SPUtils.getInstance().getString(AppKeys.KEY_ACCESS_TOKEN, ""))
                .converter(new StringConvert());

        request.execute(new ApiCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(ApiUrls.FRIEND_LIST + " \n " + response.body());
                showFriends(response);
            }
        });
    }

    private void showFriends(@NonNull Response<String> response) {

        SearchUsersResponse searchUsersResponse = JSON.parseObject(response.body(), SearchUsersResponse.class);
        // When the response does not report success, the list keeps its current rows.
        if (searchUsersResponse.success()) {
            friendAdapter.setNewData(searchUsersResponse.result);
        }
    }

    private void initRecyclerView() {

        // Built with only the layout, unlike the search screen, which passes an extra flag to the
        // same adapter.
        friendAdapter = new FriendListAdapter(R.layout.item_youmi_txl);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(friendAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
