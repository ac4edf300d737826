/*
 * Lists the users who can still be added to one group and lets the user add them one at a time.
 * initData reads the group id from the intent, sets up the list, and fetches the candidates; the
 * parsed result replaces the adapter data. A child-view click in a row posts the group id and the
 * user id, and on an accepted reply that row is flagged as added and redrawn. Every request is
 * tagged with the activity, so onDestroy can cancel any that are still running.
 */
package com.galnelor.youmi.mine.group;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.UninvitedMemberInfo;
import com.galnelor.youmi.mine.adapter.UninvitedMemberAdapter;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GroupInfoInviteNewMemberActivity extends MyActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.appCompatTextView4)
    AppCompatTextView appCompatTextView4;
    @BindView(R.id.titleBar14)
    TitleBar titleBar14;

    /**
     * Group id from the intent extras. It is -1 when extras exist but lack the key, and 0 when
     * there are no extras. Both requests use it without a check.
     */
    private int mGroupId;
    private UninvitedMemberAdapter mUninvitedMemberAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_invite_new_member;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mGroupId = extras.getInt(Constants.C_GROUP_ID, -1);
            }
        }
        // The adapter must exist before the request starts, because the response handler calls
        // setNewData on it.
        initAdapter();
        uminvatedMemberList();
    }

    private void uminvatedMemberList() {
        // The group id is appended directly to the URL path; for example, id 42 gives the base URL
        // followed by 42.
        OkGo.<String>post(Url.URL_TEXT_QUERY_GROUP_UNINVATED_MEMBER + mGroupId)
                .tag(this)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        httpResult(response);
                    }
                });
    }

    private void httpResult(Response<String> response) {
        String data = response.body();
        if (HttpRespond.onSuccess(data)) {
            // fastjson maps the whole body to UninvitedMemberInfo, and its result list becomes the
            // adapter data.
            UninvitedMemberInfo uninvitedMemberInfo = JSON.parseObject(data, UninvitedMemberInfo.class);
            List<UninvitedMemberInfo.ResultBean> result = uninvitedMemberInfo.getResult();
            mUninvitedMemberAdapter.setNewData(result);
        }
    }

    private void initAdapter() {
        mUninvitedMemberAdapter = new UninvitedMemberAdapter(R.layout.layout_group_uninvated_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(mUninvitedMemberAdapter);
        // Child clicks in any row come back to onItemChildClick below.
        mUninvitedMemberAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up from the adapter at click time, and a null item is ignored.
        UninvitedMemberInfo.ResultBean item = (UninvitedMemberInfo.ResultBean) adapter.getItem(position);
        if (item != null) {
            addNewMember(item, position);
        }
    }

    private void addNewMember(UninvitedMemberInfo.ResultBean item, int position) {
        // The request body is the JSON object {"groupId": ..., "userId": ...}, built from this
        // map.
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", mGroupId);
        map.put("userId", item.getUserId());
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(Url.URL_TEXT_QUERY_GROUP_ADD_USER)
                .tag(this)
                .upJson(jsonObject)
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        addSuccessResponse(response, item, position);
                    }
                });
    }

    /**
     * The row is marked added and redrawn only when the server reports success; a failed request
     * leaves it to be tapped again.
     */
    private void addSuccessResponse(Response<String> response, UninvitedMemberInfo.ResultBean item, int position) {
        String body = response.body();
        boolean success = HttpRespond.onSuccess(body);
        if (success) {
            item.setAdd(true);
            mUninvitedMemberAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 取消请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, covering both the list query and any
        // pending add requests.
        OkGo.getInstance().cancelTag(this);
    }
}
