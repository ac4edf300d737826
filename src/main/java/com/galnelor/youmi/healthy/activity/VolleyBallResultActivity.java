/*
 * Shows the results of one finished sport session and uploads them. initData reads the session
 * values from the launching Intent into fields, shows either the treadmill panel or the general
 * panel, and wires that panel's button to uploadSportData. uploadSportData builds a JSON body from
 * those same fields and posts it with the saved access token. When the server accepts it, the
 * screen closes and an end event goes out on the event bus.
 */
package com.galnelor.youmi.healthy.activity;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.galnelor.youmi.R;
import com.galnelor.youmi.databinding.ActivityVolleyballResultBinding;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyBallResultActivity extends MyActivity {


    private ActivityVolleyballResultBinding mBinding;
    private String                          mSportType;
    private String                          mTimeInfo;
    private int                             mCount;
    private String                          mCalories;
    /**
     * Maps the sport name passed in the Intent to the numeric code sent as "type". It is filled in
     * the constructor, so it is ready before initData runs.
     */
    private Map<String, Integer>            mSportTypeCodes;
    private String                          mHeartRate;

    public VolleyBallResultActivity(){
        mSportTypeCodes = new HashMap<>();
        mSportTypeCodes.put("跑步机", 4);
        mSportTypeCodes.put("篮球", 5);
        mSportTypeCodes.put("足球", 6);
        mSportTypeCodes.put("网球", 7);
        mSportTypeCodes.put("登山", 8);
        mSportTypeCodes.put("瑜伽", 9);
    }

    @Override
    protected void initView() {
        // initData dereferences mBinding, so this must run before it.
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_volleyball_result);
        mBinding.volletballResultTop.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
               // Going back closes the screen without uploading anything.
               finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mSportType = intent.getStringExtra(Constants.C_SPORT_TYPE);
        // Defaults to 0 when the extra is absent. It is sent as the duration and also drives the
        // treadmill distance.
        mCount = intent.getIntExtra("count",0);
        mTimeInfo = intent.getStringExtra("time_info");
        mCalories = intent.getStringExtra("calories");
        mHeartRate = intent.getStringExtra("heartRate");

        LogUtils.getInstance().d(" 数据源 === mHeartRate "+ mHeartRate);
        LogUtils.getInstance() .d(" 数据源 === calories " + mCalories);
        LogUtils.getInstance().d(" 数据源 === mTimeInfo "+ mTimeInfo);

        mBinding.volletballResultTop.setTitle(mSportType);

        // mSportType must be present in the Intent, because a null would throw here.
        if (mSportType.equals("跑步机")){
            mBinding.volletballLayout.container.setVisibility(View.GONE);
            // The treadmill panel is only shown and its button wired; the time, calories and heart
            // rate texts are filled only in the other branch.
            mBinding.treadmillLayout.container.setVisibility(View.VISIBLE);
            mBinding.treadmillLayout.volletballResultTv.setOnClickListener((view) -> {
                uploadSportData();
            });

        }else{
            mBinding.volletballLayout.container.setVisibility(View.VISIBLE);
            mBinding.treadmillLayout.container.setVisibility(View.GONE);

            mBinding.volletballLayout.volletballResultTime.setText(mTimeInfo );
            mBinding.volletballLayout.volletballCa.setText(mCalories );
            mBinding.volletballLayout.sportHearValue.setText(mHeartRate);
            mBinding.volletballLayout.volletballResultTv.setOnClickListener((view) -> {
                uploadSportData();

            });
        }
    }
    private void uploadSportData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("heartRate",mHeartRate);
            // The sport name must be a key of mSportTypeCodes, because the comparisons below unbox
            // this lookup.
            jsonObject.put("type",mSportTypeCodes.get(mSportType));
            // mCalories must be numeric text. parseDouble throws NumberFormatException, which this
            // catch does not handle.
            jsonObject.put("burnCalorie",Double.parseDouble(mCalories));
            jsonObject.put("duration",mCount);
            // only the treadmill (type 4) reports a distance and pace
            jsonObject.put("distance", mSportTypeCodes.get(mSportType) == 4 ? mCount * 2.1527777777777777 / 1000f : 0.0);
            jsonObject.put("minkm", mSportTypeCodes.get(mSportType) == 4 ? 7.75 : 0.0);
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still posted.
            e.printStackTrace();
        }

        LogUtils.getInstance().d("参数信息 11111 === " + mSportTypeCodes.get(mSportType));
        LogUtils.getInstance().d("参数信息 size === " + mSportTypeCodes.size());
        LogUtils.getInstance().d("参数信息 === " + jsonObject);
        OkGo.<String>post(Url.URL_TEXT_SPORT_SAVE)
                .tag(this)
                .upJson(jsonObject)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .converter(new StringConvert())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.getInstance().e("RunningActivity", response.body());
                        // The screen stays open when the reply is rejected, so the button can be
                        // pressed again.
                        if (HttpRespond.onSuccess(response.body())){
                            VolleyBallResultActivity.this.finish();
                            // Sent after finish() so that other screens learn the session has
                            // ended.
                            EventBusUtil.sendEvent(new Event<Integer>(C.EventCode.sport_volley_result_end));
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volleyball_result;
    }
}
