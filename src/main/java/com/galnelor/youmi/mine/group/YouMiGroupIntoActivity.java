/*
 * Shows one group activity's details. The activity id from the launching extras is posted to the
 * activity-info endpoint. The reply fills the name, the date range, the type, the distance target
 * and the intro. The rank button opens the ranking screen with the same id.
 */
package com.galnelor.youmi.mine.group;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.galnelor.youmi.R;
import com.galnelor.youmi.entity.GroupActivityInfo;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class YouMiGroupIntoActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.activity_name) //群活动名称
            AppCompatTextView activityName;
    @BindView(R.id.activity_type) //群活动类型
            AppCompatTextView activityType;
    @BindView(R.id.activity_date) //活动时间
            AppCompatTextView activityDate;
    @BindView(R.id.activity_status) //活动状态
            AppCompatTextView activityStatus;
    @BindView(R.id.activity_target) //活动目标
            AppCompatTextView activityTarget;
    @BindView(R.id.activity_intro) //活动介绍
            AppCompatTextView activityIntro;
    /**
     * Stays -1 when there are no extras. If there are extras but no id key, getInt without a
     * default returns 0.
     */
    private int mGroupActivityId = -1;

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mGroupActivityId = bundle.getInt(Constants.C_GROUP_ACTIVITY_ID);
                // The request is made only when extras exist, using whatever id was read from
                // them.
                httpActivityDetail(mGroupActivityId);
            }
        }
    }

    private void httpActivityDetail(int groupActivityId) {
        PostRequest<String> request = OkGo.<String>post(Url.URL_TEXT_GROUP_ACTIVITY_INFO + groupActivityId)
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

    private void activityDetail(Response<String> response) {
        String body = response.body();
        // A failed reply leaves every field as it was inflated.
        if (!HttpRespond.onSuccess(body)) {
            return;
        }
        GroupActivityInfo activityDetail = JSON.parseObject(body, GroupActivityInfo.class);
        // A successful reply is expected to carry a result, and its fields are used directly.
        GroupActivityInfo.ResultBean detailResult = activityDetail.getResult();
        activityName.setText(detailResult.getName());
        // Dates are joined with 至, so begin A and end B show as A至B.
        activityDate.setText(detailResult.getBeginDate() + "至" + detailResult.getEndDate());
        activityType.setText(detailResult.getTypeValue());
        // The upper limit is shown with a kilometre suffix, so 10 reads 10公里.
        activityTarget.setText(detailResult.getUpperLimit() + "公里");
        activityIntro.setText(detailResult.getIntro());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youmi_groupactivity_into;
    }

    @OnClick({R.id.activity_rank, R.id.activity_submitstep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_rank:
                Bundle bundle = new Bundle();
                // Passes the id read in initData on to the ranking screen, which reads it under
                // the same key.
                bundle.putInt(Constants.C_GROUP_ACTIVITY_ID, mGroupActivityId);
                openActivity(YouMiGroupHDRankActivity.class, bundle);
                break;
            case R.id.activity_submitstep:
                break;
        }
    }
}
