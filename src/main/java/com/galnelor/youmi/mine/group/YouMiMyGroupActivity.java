/*
 * Shows the signed-in user's groups in a vertical list, fetched by a POST that sends the stored
 * access token as a header. The list is replaced with the parsed GroupInfo result only when
 * HttpRespond reports success. Tapping a row opens YouMiGroupDataActivity with the group's id and
 * image URL. The title bar's right button opens YouMiCreateGroupActivity. The screen registers for
 * EventBus so that an event with code 1 repeats the request, and onDestroy cancels every request
 * tagged with this activity.
 */
package com.galnelor.youmi.mine.group;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.GroupInfo;
import com.galnelor.youmi.mine.adapter.MyGroupInfoAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.eventbus.Event;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

/**
 * Lists the groups the user created or joined. A row opens the group's profile; the title bar's
 * right button opens the create screen, whose event 1 reloads the list.
 */
public class YouMiMyGroupActivity extends MyActivity {

    @BindView(R.id.titleBar_mygroup)
    TitleBar titleBar;

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    private MyGroupInfoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_mygroup;
    }

    @Override
    protected void initView() {
        // Replaces the listener MyActivity attached in initLayout, so the left button finishes
        // directly instead of going through onBackPressed.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                openActivity(YouMiCreateGroupActivity.class, null);
            }
        });

        // The adapter must exist before initData runs, because the response callback writes to
        // mAdapter; MyActivity calls initView before initData, which guarantees this.
        mAdapter = new MyGroupInfoAdapter(R.layout.item_youmi_mygroup);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter's own click callback, so getItem returns the
                // bound row's data.
                GroupInfo.ResultBean item = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // The id goes in as an int and the image URL as a String, so the receiving screen
                // must read them with the matching getInt and getString calls.
                bundle.putInt(Constants.C_GROUP_ID, item.getId());
                bundle.putString(Constants.C_GROUP_IMAGE_URL, item.getImageUrl());
                openActivity(YouMiGroupDataActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // The request is tagged with this activity so onDestroy can cancel it. The token header
        // falls back to an empty string when nothing is stored under C_ACCESS_TOKEN.
        OkGo.<String>post(Url.URL_TEXT_QUERY_MY_GROUP_LIST)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        // A failed response leaves the current list untouched. setNewData replaces
                        // the data rather than appending, so a reload after event 1 does not
                        // duplicate rows.
                        if (HttpRespond.onSuccess(str)) {
                            mAdapter.setNewData(JSON.parseObject(str, GroupInfo.class).getResult());
                        }
                    }
                });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Turns on the EventBus registration in MyActivity, without which receiveEvent would never
        // be called.
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Event 1 comes from YouMiCreateGroupActivity once a group is created.
        if (event.getCode() == 1) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops pending group-list requests once the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
