/*
 * Shows one group's profile: its avatar, name, intro, member count, a horizontal strip of members,
 * and either an entry for creating a group activity or a card for the existing one. On every
 * resume the group id is read from the intent and the group detail is requested; showGroupDetail
 * fills the header, appends an add tile to the member list, and if the group has an activity,
 * chains a second request whose result decides which of the two activity views is visible. Click
 * handlers open the create, activity, settings, ranking and invite screens with the group or
 * activity id, and the title bar's right button opens a QR code popup. All requests are tagged
 * with the activity and cancelled in onDestroy, which also closes the popup if it is showing.
 */
package com.galnelor.youmi.mine.group;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.GroupActivityInfo;
import com.galnelor.youmi.entity.GroupDetailInfo;
import com.galnelor.youmi.mine.adapter.GroupUserAdapter;
import com.galnelor.youmi.mine.dialog.GroupQrcodePopwindow;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.AppKeys;
import com.galnelor.youmi.module.helper.SpHelper;
import com.galnelor.youmi.module.helper.loader.ImageLoader;
import com.galnelor.youmi.module.helper.round.RoundImageLoader;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.galnelor.youmi.network.api.ApiUrls;
import com.galnelor.youmi.network.api.callback.ApiCallback;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.Locale;

/**
 * 功能描述：圈子资料
 */
public class GroupProfileActivity extends MyActivity {

    @BindView(R.id.titleBar5)
    TitleBar titleBar;
    @BindView(R.id.group_user_recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_groupdata_create)
    View view;
    @BindView(R.id.activity_groupdata_have)
    View view_have_activity;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.activity_mygroup_click)
    View view_intosetting;
    @BindView(R.id.activity_cover)
    AppCompatImageView activityCover;
    @BindView(R.id.activity_name)
    AppCompatTextView activityName;
    @BindView(R.id.activity_date)
    AppCompatTextView activityDate;
    @BindView(R.id.tx)
    AppCompatImageView groupAvatar;
    @BindView(R.id.mc)
    AppCompatTextView groupNameText;
    @BindView(R.id.descible)
    AppCompatTextView descible;
    @BindView(R.id.group_num)
    AppCompatTextView groupNum;

    /**
     * Holds the members parsed from the group detail plus the trailing add tile, and is read by
     * inviteMembers for its size.
     */
    private GroupUserAdapter memberAdapter;
    /**
     * Stays 0 until readIntentExtras runs, and becomes -1 when the intent carries no group id.
     */
    private int groupId;
    private BasePopupView qrcodePopup;
    private String groupName;
    private String groupImageUrl;
    /**
     * Remains -1 until a group detail with an activity arrives; the activity card's click passes
     * whatever value it holds at that moment.
     */
    private int groupActivityId = -1;
    // 请求码
    private final int requestCodeCreate = 1;
    private final int requestCodeRank = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_groupdata;
    }

    @Override
    protected void initData() {
        initMemberList();
    }

    @Override
    protected void initView() {
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteMembers();
            }
        });
        // Started for a result so that onActivityResult can reload the group detail after an
        // activity is created.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(AppKeys.KEY_GROUP_ID, groupId);
                intent.setClass(GroupProfileActivity.this, YouMiGroupCreateActivity.class);
                startActivityForResult(intent, requestCodeCreate);
            }
        });
        // The activity id comes from showGroupDetail, so this card is only made visible after that
        // id has been stored.
        view_have_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeys.KEY_GROUP_ACTIVITY_ID, groupActivityId);
                startActivity(YouMiGroupIntoActivity.class, bundle);
            }
        });
        view_intosetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeys.KEY_GROUP_ID, groupId);
                startActivity(YouMiGroupSettingActivity.class, bundle);
            }
        });

        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                showQrcodePopup();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the create request is handled; other request codes and any result other than
        // RESULT_OK change nothing.
        switch (requestCode) {
            case requestCodeCreate:
                if (resultCode == RESULT_OK) {
                    loadGroupDetail(groupId);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);

        if (qrcodePopup != null && qrcodePopup.isShow()) {
            qrcodePopup.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the extras here instead of once at creation reloads the group detail every time
        // the screen returns to the foreground, for example after closing the settings or invite
        // screen.
        readIntentExtras();
    }

    private void showActivityInfo(@NonNull Response<String> response) {

        String jsonData = response.body();
        // A failed response and a successful one with no result both fall back to the
        // create-activity entry.
        if (HttpRespond.onSuccess(jsonData)) {
            GroupActivityInfo groupActivityInfo = JSON.parseObject(jsonData, GroupActivityInfo.class);
            GroupActivityInfo.ResultBean activityInfo = groupActivityInfo.getResult();
            if (activityInfo == null) {
                view.setVisibility(View.VISIBLE);
                view_have_activity.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
                view_have_activity.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().getLoader().loadImage(this, activityInfo.getImageUrl(), activityCover);
                // Both loaders target the same cover view; this second call passes a 148 by 86 dp
                // size and a corner value of 10.
                RoundImageLoader.getInstance().loadRoundImage(this, activityInfo.getImageUrl(), activityCover, SizeUtils.dp2px(148f), SizeUtils.dp2px(86f), 10);
                activityName.setText(activityInfo.getName());
                // Both dates are parsed from "yyyy-MM-dd" text and shown as month and day around
                // "至".
                long beginDate = TimeUtils.string2Millis(activityInfo.getBeginDate(), "yyyy-MM-dd");
                long endDate = TimeUtils.string2Millis(activityInfo.getEndDate(), "yyyy-MM-dd");
                endDate += 60 * 60 * 24 - 1;
                activityDate.setText(String.format("%s至%s",
                        TimeUtils.millis2String(beginDate, "MM月dd日"),
                        TimeUtils.millis2String(endDate, "MM月dd日")));
            }
        } else {
            view.setVisibility(View.VISIBLE);
            view_have_activity.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing id becomes -1, and the check below then skips the detail request.
            groupId = bundle.getInt(AppKeys.KEY_GROUP_ID, -1);
            // groupName defaults to "".
            groupName = bundle.getString(AppKeys.KEY_GROUP_NAME, "");
            if (groupId != -1) {
                loadGroupDetail(groupId);
            }
        }
    }

    private void loadActivity(int activityId) {

        String url = ApiUrls.GROUP_ACTIVITY_DETAIL + String.valueOf(activityId);
        PostRequest<String> request = OkGo.<String>post(url)
                .tag(this)
                .converter(new StringConvert());

        request.execute(new ApiCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                showActivityInfo(response);
            }
        });
    }

    private void loadGroupDetail(int id) {

        String url = ApiUrls.GROUP_DETAIL + String.valueOf(id);
        PostRequest<String> request = OkGo.<String>post(url)
                .tag(this)
                .headers("access_token", (String) SpHelper.getInstance().get(AppKeys.KEY_ACCESS_TOKEN, ""))
                .converter(new StringConvert());

        request.execute(new ApiCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(ApiUrls.GROUP_DETAIL + id + "\n" + response.body());
                showGroupDetail(response);
            }
        });
    }

    private void initMemberList() {

        memberAdapter = new GroupUserAdapter(R.layout.layout_group_user_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(memberAdapter);

        // Only a tap on the last item reacts, since that is the add tile appended in
        // showGroupDetail; with 3 members the list holds 4 items and only position 3 opens the
        // invite screen.
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == adapter.getData().size() - 1) {
                    inviteMembers();
                }
            }
        });
    }

    private void inviteMembers() {
        // The size includes the add tile, so 99 members give 100 items and pass, while 100 members
        // give 101 items and show the limit toast; before any detail loads the size is 0 and the
        // invite screen opens.
        if (memberAdapter.getData().size() > 100) {
            ToastUtils.showShort("最多添加100个成员");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(AppKeys.KEY_GROUP_ID, groupId);
        startActivity(GroupInfoInviteNewMemberActivity.class, bundle);
    }

    @OnClick(R.id.activity_mygroup_group_ranking)
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppKeys.KEY_GROUP_ID, groupId);
        startActivity(YouMiGroupRankActivity.class, bundle);
    }

    /**
     * A failed response changes nothing; a successful one is assumed to hold result, group and
     * groupUser.
     */
    private void showGroupDetail(@NonNull Response<String> response) {

        if (!HttpRespond.onSuccess(response.body())) {
            return;
        }
        GroupDetailInfo groupDetailInfo = JSON.parseObject(response.body(), GroupDetailInfo.class);
        GroupDetailInfo.ResultBean resultBean = groupDetailInfo.getResult();
        GroupDetailInfo.ResultBean.GroupBean group = resultBean.getGroup();
        GroupDetailInfo.ResultBean.GroupUserBean groupUser = resultBean.getGroupUser();

        // Kept in a field because the QR popup needs the image URL; it stays null until a detail
        // response has been shown.
        groupImageUrl = group.getImageUrl();
        ImageLoader.getInstance().getLoader().loadAvatar(this, group.getImageUrl(), groupAvatar);
        groupNameText.setText(group.getName());
        descible.setText(group.getIntro());
        // Renders current and maximum member counts as, for example, "12/50".
        groupNum.setText(String.format(Locale.getDefault(), "%d/%d", groupUser.getUserNum(), groupUser.getUserNumLimit()));
        GroupDetailInfo.ResultBean.GroupActivityBean groupActivity = resultBean.getGroupActivity();

        List<GroupDetailInfo.ResultBean.GroupUserBean.UsersBean> memberList = groupUser.getUsers();
        // A blank member whose addImageId is set is added to the parsed list before the adapter
        // receives it, so the add tile is always the last item.
        GroupDetailInfo.ResultBean.GroupUserBean.UsersBean last = new GroupDetailInfo.ResultBean.GroupUserBean.UsersBean();
        last.addImageId = R.drawable.ic_groupdata_add;
        memberList.add(last);

        memberAdapter.setNewData(groupUser.getUsers());

        // With an activity, visibility is left for showActivityInfo to set once the second request
        // returns; without one, the create entry is shown directly.
        if (groupActivity != null) {
            groupActivityId = groupActivity.getId();
            loadActivity(groupActivity.getId());
        } else {
            view.setVisibility(View.VISIBLE);
            view_have_activity.setVisibility(View.GONE);
        }
    }

    private void showQrcodePopup() {
        GroupQrcodePopwindow popup = new GroupQrcodePopwindow(this, this,groupId,groupImageUrl);
        // The reference is kept so onDestroy can dismiss it; each click builds a new popup and
        // replaces the previous reference.
        qrcodePopup = new XPopup.Builder(this)
                .asCustom(popup);
        qrcodePopup.show();
    }
}
