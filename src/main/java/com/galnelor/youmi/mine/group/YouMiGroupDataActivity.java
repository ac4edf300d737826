/*
 * Shows a group's profile screen. It reads the group id and image URL from the launching extras,
 * then posts a group-info request. The reply fills the header, the member count, the horizontal
 * member list and the current group activity. When the reply names an activity, a second request
 * fetches its details and chooses between the create-activity entry and the activity card. A
 * failed reply or an empty result from that second request shows the create entry instead.
 * Creation is started for a result, and a RESULT_OK return reloads the group info. Every request
 * is tagged with this activity, so onDestroy can cancel them together and dismiss the QR popup
 * kept in a field.
 */
package com.galnelor.youmi.mine.group;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.GroupActivityInfo;
import com.galnelor.youmi.entity.GroupDetailInfo;
import com.galnelor.youmi.mine.adapter.GroupUserAdapter;
import com.galnelor.youmi.mine.dialog.GroupQrcodePopwindow;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.helper.image.ImageManager;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * @Description: 群资料
 */
public class YouMiGroupDataActivity extends MyActivity {
    @BindView(R.id.titleBar5)
    TitleBar titleBar;
    @BindView(R.id.group_num)
    AppCompatTextView groupNum;
    @BindView(R.id.descible)
    AppCompatTextView descible;
    @BindView(R.id.tx)
    AppCompatImageView tx;
    @BindView(R.id.mc)
    AppCompatTextView mc;
    @BindView(R.id.activity_mygroup_click)
    View view_intosetting;
    @BindView(R.id.activity_groupdata_create)
    View view;
    @BindView(R.id.activity_groupdata_have)
    View view_have_activity;
    @BindView(R.id.activity_cover)
    AppCompatImageView activityCover;
    @BindView(R.id.activity_name)
    AppCompatTextView activityName;
    @BindView(R.id.activity_date)
    AppCompatTextView activityDate;
    @BindView(R.id.group_user_recycle_view)
    RecyclerView mRecyclerView;
    private GroupUserAdapter mGroupUserAdapter;

    private int mGroupId;
    /**
     * Stays -1 until a group-info reply names an activity. It is passed unchanged to the activity
     * detail screen when the card is tapped.
     */
    private int mGroupActivityId = -1;
    /**
     * Request code for the create-activity screen. onActivityResult matches on it to decide
     * whether to reload the group info.
     */
    private final int REQUEST_CODE = 1;
    private final int RESULT_CODE = 3;


    /**
     * 二维码弹框引用
     */
    private BasePopupView mBasePopupView;
    /**
     * 群头像地址
     */
    private String mImageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_groupdata;
    }

    /**
     * 加群,创建群活动点击事件
     */
    @Override
    protected void initView() {
        // The create entry is launched for a result with the current group id. A successful
        // creation then comes back through onActivityResult and refreshes this screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(Constants.C_GROUP_ID, mGroupId);
                intent.setClass(YouMiGroupDataActivity.this, YouMiGroupCreateActivity.class);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        // The card opens the detail screen with mGroupActivityId, which is set only when the
        // group-info reply carries an activity.
        view_have_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.C_GROUP_ACTIVITY_ID, mGroupActivityId);
                openActivity(YouMiGroupIntoActivity.class,bundle);
            }
        });
        view_intosetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.C_GROUP_ID, mGroupId);
                openActivity(YouMiGroupSettingActivity.class, bundle);
            }
        });
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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
                // The right title action opens the group QR popup.
                showSelfQrcodeDialog();
            }
        });
    }

    /**
     * 自己二维码弹框显示
     */
    private void showSelfQrcodeDialog() {
        // The popup gets the group id and image URL read in initData. Keeping it in mBasePopupView
        // lets onDestroy dismiss it if it is still showing.
        GroupQrcodePopwindow popwindow = new GroupQrcodePopwindow(this, this, mGroupId, mImageUrl);
        mBasePopupView = new XPopup.Builder(YouMiGroupDataActivity.this).asCustom(popwindow);
        mBasePopupView.show();
    }

    @Override
    protected void initData() {
        // The adapter must exist before httpGroupInfo runs, because the reply handler hands the
        // member list straight to it.
        initGroupUserAdapter();
        //设置群数据
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // When the extra is missing, the id falls back to -1 and no request is made, so
                // the layout stays as inflated.
                mGroupId = bundle.getInt(Constants.C_GROUP_ID, -1);
                mImageUrl = bundle.getString(Constants.C_GROUP_IMAGE_URL, "");
                if (mGroupId != -1) {
                    //获取群信息
                    httpGroupInfo(mGroupId);
                }
            }
        }
    }

    /**
     * 初始化群成员适配器
     */
    private void initGroupUserAdapter() {
        mGroupUserAdapter = new GroupUserAdapter(R.layout.layout_group_user_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mGroupUserAdapter);
    }

    /**
     * 获取群信息
     *
     * @param id 群id
     */
    private void httpGroupInfo(int id) {
        // The group id is appended directly to the URL path, so id 12 posts to
        // URL_TEXT_QUERY_GROUP_INFO followed by 12. The access token is read through SPUtils with
        // an empty-string default and sent as an access_token header.
        PostRequest<String> info = OkGo.<String>post(Url.URL_TEXT_QUERY_GROUP_INFO + id)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN,""))
                .converter(new StringConvert());
        // Only onSuccess is overridden here, so the reply is handled on that path alone.
        info.execute(new StringDialogCallback(this) {
                         @Override
                         public void onSuccess(Response<String> response) {
                             myGroupInfo(response);
                         }
                     }
        );
    }

    private void myGroupInfo(Response<String> response) {
        String s = response.body();
        // A failed response leaves the screen as it is.
        if (!HttpRespond.onSuccess(s)) {
            return;
        }
        // A successful reply is expected to carry a result with both group and groupUser parts.
        // Each part is used directly, without checking it first.
        GroupDetailInfo groupDetailInfo = JSON.parseObject(s, GroupDetailInfo.class);
        GroupDetailInfo.ResultBean resultBean = groupDetailInfo.getResult();

        GroupDetailInfo.ResultBean.GroupBean group = resultBean.getGroup();
        GroupDetailInfo.ResultBean.GroupUserBean groupUser = resultBean.getGroupUser();

        ImageManager.getInstance().getImageLoader().loadCircleImageNetDefault(this, group.getImageUrl(), tx);
        mc.setText(group.getName());
        descible.setText(group.getIntro());
        // The member count reads current/limit, so 8 users with a limit of 50 shows as 8/50.
        groupNum.setText(groupUser.getUserNum() + "/" + groupUser.getUserNumLimit());

        GroupDetailInfo.ResultBean.GroupActivityBean groupActivity = resultBean.getGroupActivity();
        //设置成员
        mGroupUserAdapter.setNewData(groupUser.getUsers());
        if (groupActivity != null) {
            // The id is stored before the detail request is sent, so the card opens the right
            // activity once it becomes visible.
            mGroupActivityId = groupActivity.getId();
            httpActivityDetail(groupActivity.getId());
        } else {
            // With no activity, only the create entry is shown.
            view.setVisibility(View.VISIBLE);
            view_have_activity.setVisibility(View.GONE);
        }
    }

    /**
     * 获取活动信息
     * @param activityId 活动id
     */
    private void httpActivityDetail(int activityId) {
        // The activity id is appended to the URL path. Unlike the group-info call, this request
        // adds no access_token header.
        PostRequest<String> request = OkGo.<String>post(Url.URL_TEXT_GROUP_ACTIVITY_INFO + activityId)
                .tag(this)
                .converter(new StringConvert());
                request.execute(new StringDialogCallback(this) {
                               @Override
                               public void onSuccess(Response<String> response) {
                                   activityDetail(response);
                               }
                           }
                );
    }

    /**
     * 活动信息解析
     * @param response 响应
     */
    private void activityDetail(Response<String> response) {
        String body = response.body();
        // A failed detail reply falls back to the create entry, the same layout used for a group
        // with no activity.
        if (!HttpRespond.onSuccess(body)) {
            view.setVisibility(View.VISIBLE);
            view_have_activity.setVisibility(View.GONE);
            return;
        }
        GroupActivityInfo activityDetail = JSON.parseObject(body, GroupActivityInfo.class);
        GroupActivityInfo.ResultBean detailResult = activityDetail.getResult();
        //没有开启活动
        if (detailResult == null) {
            view.setVisibility(View.VISIBLE);
            view_have_activity.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
            view_have_activity.setVisibility(View.VISIBLE);
            ImageManager.getInstance().getImageLoader().loadImageNetDefault(this, detailResult.getImageUrl(), activityCover);

            activityName.setText(detailResult.getName());
            // Begin and end dates are joined with a hyphen, so begin A and end B show as A-B.
            activityDate.setText(detailResult.getBeginDate() + "-" + detailResult.getEndDate());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the create screen triggers a reload. Any other result code
        // leaves the screen as it is.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            httpGroupInfo(mGroupId);
        }
    }

    /**
     * 资源销毁,取消网络请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭网络请求
        OkGo.getInstance().cancelTag(this);
        // A popup that is still showing is dismissed here so it does not outlive the activity it
        // was built on.
        if (mBasePopupView != null && mBasePopupView.isShow()) {
            mBasePopupView.dismiss();
        }
    }

    /**
     * 群成员排名
     */
    @OnClick(R.id.rl_rank)
    public void onViewClicked() {
        // The member ranking screen receives the same group id that was read in initData.
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.C_GROUP_ID, mGroupId);
        openActivity(YouMiGroupRankActivity.class, bundle);
    }
}
