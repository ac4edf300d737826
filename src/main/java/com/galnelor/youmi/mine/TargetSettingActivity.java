/*
 * Lets the user pick a daily step goal, saves it with the rest of the stored profile on the
 * server, then writes it to the connected band. initView fills the wheel. The button handler
 * builds the profile from shared preferences and posts it, and only after the server accepts it
 * does it call writeTargetStepInfo. That method uses the BLE binder, which the base activity binds
 * because isBindBleServiceEnabled returns true. A successful band write broadcasts a
 * fragment_status event and shows a toast.
 */
package com.galnelor.youmi.mine;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.clj.fastble.data.BleDevice;
import com.contrarywind.view.WheelView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.device.service.callback.CMD_Target_Step_Info_Callback;
import com.galnelor.youmi.entity.PersonalInfo;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.callback.StringDialogCallback;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.TitleBar;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class TargetSettingActivity extends MyActivity {

    @BindView(R.id.target_wheel_view)
    WheelView targetWheelView;
    @BindView(R.id.target_set_title_bar)
    TitleBar targetSetTitleBar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_setting;
    }

    @Override
    protected void initView() {
        initWheelView();
    }

    private void initWheelView() {
        targetWheelView.setCyclic(false);

        // 目标步数选项：1000 到 50000，步长 1000
        List<Integer> items = new ArrayList<>();
        // Fifty entries, with i running from 1 to 50, so index 0 is 1000 and index 49 is 50000.
        // The wheel is not cyclic, so it stops at both ends.
        for (int i = 1; i <= 50; i++) {
            items.add(i * 1000);
        }
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(items);

        targetWheelView.setAdapter(arrayWheelAdapter);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.target_set_bt})
    public void onViewClicked() {
        //获得wheelView的item的数据
        int target = (int) targetWheelView.getAdapter().getItem(targetWheelView.getCurrentItem());

        // The profile sent with the goal is rebuilt from preferences. Missing values fall back to
        // an empty string, or to 0 for sex, height and weight.
        String date_birth = "" + SPUtils.getInstance().getData(Constants.C_TEXT_BIRTH, "");
        int id = (int) SPUtils.getInstance().getData(Constants.C_USER_ID, -1);
        String avatar = "" + SPUtils.getInstance().getData(Constants.C_IMAGE_URL, "");
        String nickname = "" + SPUtils.getInstance().getData(Constants.C_NICK_NAME, "");
        int sex = (int) SPUtils.getInstance().getData(Constants.C_TEXT_SEX, 0);
        int height = (int) SPUtils.getInstance().getData(Constants.C_TEXT_HEIGHT, 0);
        int weight = (int) SPUtils.getInstance().getData(Constants.C_TEXT_WEIGHT, 0);
        PersonalInfo personalInfo = new PersonalInfo();
        personalInfo.setSex(sex);
        personalInfo.setBirthday(date_birth);
        personalInfo.setWeight(weight);
        personalInfo.setStature(height);
        personalInfo.setNickname(nickname);
        personalInfo.setImageUrl(avatar);

        personalInfo.setSportsGoal(target);
        OkGo.<String>post(Url.URL_TEXT_MODIFY_INFO)
                .tag(this)
                .headers("access_token", (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""))
                .upJson(JSON.toJSONString(personalInfo))
                .converter(new StringConvert())
                //访问数据
                .execute(new StringDialogCallback(TargetSettingActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The band is written only after the server accepts the change. A rejected
                        // body shows a failure toast, and nothing reaches the band.
                        boolean onSuccess = HttpRespond.onSuccess(response.body());
                        if (onSuccess) {
                            writeTargetStepInfo(target);
                        } else {
                            ToastUtils.show("目标步数设置失败");
                        }
                    }
                });
    }


    /**
     * 设置目标运动步数
     *
     * @param target
     */
    private void writeTargetStepInfo(int target) {
        // With no bound service the method returns silently. The goal is then saved on the server
        // but not on the band, and no toast appears.
        if (mBleDeviceBinder != null) {
            BleDevice connecttingBleDevice = mBleDeviceBinder.getConnecttingBleDevice();

            mBleDeviceBinder.set_Target_Step_Info_BleInfs(connecttingBleDevice, target, new CMD_Target_Step_Info_Callback() {
                @Override
                public void onSuccess() {
                    // fragment_status is posted only when the band confirms the write, so
                    // listeners are told only after both the server and the band hold the new
                    // goal.
                    EventBusUtil.sendEvent(new Event(C.EventCode.fragment_status));
                    ToastUtils.show("目标步数设置成功");
                }

                @Override
                public void onFailed() {
                    ToastUtils.show("写入目标步数到手环失败");
                }
            });
        }
    }

    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }

    @Override
    protected void onBindBleSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request tagged with this activity, so its callback does not run
        // after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }


}
