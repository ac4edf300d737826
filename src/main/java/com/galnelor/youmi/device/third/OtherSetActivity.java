/*
 * Shows and edits a bound band's combined settings page. When the BLE service binds, it reads the
 * settings with type 1 and keeps the result in mBleSetInfo, which is the shared state for the
 * page; every device action is skipped while it is still null. The four switches write the whole
 * object back at once with type 2. The pickers only change labels and fields of that object, and
 * those changes reach the band when a switch is toggled or on the back arrow, which first sends an
 * optional maximum heart rate and then saves everything before finishing. The do-not-disturb
 * labels switch between "HH:mm" and "上午/下午 h:mm", and the start label's tag records which form is
 * shown. The page also finds the band, factory-resets it while keeping a few preferences, and
 * refreshes the cached city.
 */
package com.galnelor.youmi.device.third;

import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.device.entity.BleDNDMode;
import com.galnelor.youmi.device.entity.BleSetInfo;
import com.galnelor.youmi.device.service.callback.CMD_High_Heart_Rate_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Other_Set_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Search_Ble_Callback;
import com.galnelor.youmi.healthy.utils.MapLocationUtils;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.DateUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.galnelor.youmi.module.ui.dialog.DirectionPop;
import com.galnelor.youmi.module.ui.popup.SureCancelPopwindow;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 复合设置页面
 */
public final class OtherSetActivity extends MyActivity {

    @BindView(R.id.other_set_title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.hand_location)
    MaterialTextView hand_location;
    @BindView(R.id.bright_screen)
    SwitchButton bright_screen;
    @BindView(R.id.sedentary_reminder)
    SwitchButton sedentary_reminder;
    @BindView(R.id.dnd_mode)
    SwitchButton dnd_mode;
    @BindView(R.id.weather)
    SwitchButton weather;
    @BindView(R.id.text_city_info)
    MaterialTextView cityInfo;
    @BindView(R.id.startTime)
    MaterialTextView startTime;
    @BindView(R.id.endTime)
    MaterialTextView endTime;
    @BindView(R.id.timeUnit)
    MaterialTextView timeUnit;
    @BindView(R.id.unit_distance)
    MaterialTextView unit_distance;
    @BindView(R.id.unit_temperature)
    MaterialTextView unit_temperature;
    @BindView(R.id.heart_max_value)
    TextInputEditText mEditText;

    /**
     * Settings last read from the band. It stays null until the type-1 read succeeds, so every
     * write, find and reset before then does nothing. Pickers and switches change this same
     * instance in place, and that instance is what gets written back.
     */
    private BleSetInfo mBleSetInfo;
    /**
     * Tracks only the factory-reset confirmation popup. The picker popups are not stored here, so
     * onDestroy and onCancel dismiss only that one.
     */
    private BasePopupView mBasePopupView;

    /**
     * Shared by the switch toggles. On either outcome it only toasts and hides the dialog, so the
     * page stays open. The callback in otherInfSet finishes the page instead.
     */
    CMD_Other_Set_Callback mCMD_other_set_callback = new CMD_Other_Set_Callback() {
        @Override
        public void onSuccess(BleSetInfo bleSetInfo) {
            ToastUtils.show("复合页面信息设置成功");
            hideDialog();
        }

        @Override
        public void onFail() {
            ToastUtils.show("复合页面信息设置失败");
            hideDialog();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_other;
    }

    @Override
    protected void initView() {

        // The back arrow saves before leaving only when a bound MAC is stored and BleManager
        // reports it connected; keepSettingInfos then finishes the page from its write callback.
        // With no device, the refresh events are posted and the page closes at once.
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // The concatenation turns the stored value into a String. The empty default means
                // no bound device, which counts as not connected.
                String mac = "" + SPUtils.getInstance().getData(Constants.C_BINDED_DEVICE_MAC, "");
                boolean isConnect;
                if (!TextUtils.isEmpty(mac)) {
                    isConnect = BleManager.getInstance().isConnected(mac);
                } else {
                    isConnect = false;
                }
                if (isConnect) {
                    keepSettingInfos();
                } else {
                    // The device-page events are sent sticky, so a subscriber that registers later
                    // still receives them. The status and health events are plain.
                    EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.fragment_device));
                    EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.fragment_device_update_ui));
                    EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_status));
                    EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_healthy));
                    finish();
                }

            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });


        // The phone input type is applied only when the field gains focus, giving a numeric keypad
        // for the heart-rate value.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                }
            }
        });

    }


    /**
     * 保存最大值、与复合页面信息
     */
    private void keepSettingInfos() {
        // Order matters: the maximum heart rate is sent first, and both its success and its
        // failure go on to otherInfSet, so the combined settings are saved either way. An empty
        // field skips the heart-rate command. Non-numeric input or a value outside 0..200 only
        // toasts and returns, which leaves the page open. For example "180" sends 180 and then
        // saves, while "250" only toasts.
        if (mBleDeviceBinder != null) {
            BleDevice connectedBleDevice = mBleDeviceBinder.getConnecttingBleDevice();
            if (mBleSetInfo != null) {
                // requireNonNull throws if the field has no Editable. The trim lets " 90 " parse
                // as 90.
                String maxIntensityHeartRate = Objects.requireNonNull(mEditText.getText()).toString().trim();
                if (!TextUtils.isEmpty(maxIntensityHeartRate)) {
                    int rateNum;
                    try {
                        rateNum = Integer.parseInt(maxIntensityHeartRate);
                    } catch (NumberFormatException e) {
                        toast("请重新输入最大心率值");
                        return;
                    }
                    // Both bounds are inclusive, so 0 and 200 are accepted.
                    if (rateNum >= 0 && rateNum <= 200) {
                        // This dialog stays up through both commands and is hidden by the callback
                        // inside otherInfSet.
                        showDialog();
                        mBleDeviceBinder.setCMD_High_Heart_Rate_CallbackIns(connectedBleDevice, rateNum, new CMD_High_Heart_Rate_Callback() {
                            @Override
                            public void onSuccess() {
                                otherInfSet(connectedBleDevice);
                            }

                            @Override
                            public void onFail() {
                                otherInfSet(connectedBleDevice);
                            }
                        });
                    } else {
                        toast("请重新输入最大心率值");
                    }
                } else {
                    otherInfSet(connectedBleDevice);
                }
            }
        }
    }

    /**
     * 复合数据公共保存设置接口
     */
    private void otherInfSet(BleDevice connectedBleDevice) {
        // Type 2 writes mBleSetInfo to the band; the type-1 call in onBindBleSuccess reads with a
        // null payload. The page finishes on failure as well as success, so a failed save does not
        // keep the user here.
        setBleOtherInfo(connectedBleDevice, 2, mBleSetInfo, new CMD_Other_Set_Callback() {
            @Override
            public void onSuccess(BleSetInfo bleSetInfo) {
                ToastUtils.show("复合页面信息保存成功");
                hideDialog();
                finish();
            }

            @Override
            public void onFail() {
                ToastUtils.show("复合页面保存失败");
                hideDialog();
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A location lookup runs only when a city is already cached; with an empty cache nothing
        // is fetched here. The new city is only stored, and the label shows it the next time
        // updateUi runs.
        String city = "" + SPUtils.getInstance().getData(Constants.C_CITY_INFO, "");
        if (!TextUtils.isEmpty(city)) {
            getCityInfo();
        }
    }

    private void getCityInfo() {
        // Only the city result is used; it overwrites C_CITY_INFO, and the coordinates are
        // ignored.
        MapLocationUtils.initMAp(getActivity(), true, new MapLocationUtils.OnAddressGetListener() {
            @Override
            public void getCityInfo(String mCityInfo) {
                SPUtils.getInstance().putData(Constants.C_CITY_INFO, mCityInfo);
            }

            @Override
            public void getLocation(LatLng latLng) {
            }
        });
    }

    @Override
    protected void onBindBleSuccess() {
        // The band from getConnecttingBleDevice is captured once here, and every switch lambda
        // reuses it. The listeners are attached before the read result arrives, and their null
        // check makes toggles do nothing until mBleSetInfo is set.
        if (mBleDeviceBinder != null) {
            BleDevice connectedBleDevice = mBleDeviceBinder.getConnecttingBleDevice();

            bright_screen.setOnCheckedChangeListener((view, isChecked) -> {
                if (mBleSetInfo != null) {
                    mBleSetInfo.setScreenbright_open(isChecked);
                    setBleOtherInfo(connectedBleDevice, 2, mBleSetInfo, mCMD_other_set_callback);
                }
            });

            sedentary_reminder.setOnCheckedChangeListener((view, isChecked) -> {
                if (mBleSetInfo != null) {
                    mBleSetInfo.setSedentarremind_open(isChecked);
                    setBleOtherInfo(connectedBleDevice, 2, mBleSetInfo, mCMD_other_set_callback);
                }
            });

            // Each toggle builds a fresh BleDNDMode from the label texts and replaces the one in
            // mBleSetInfo, so the labels are the source of the times. For example, a label "07:05"
            // has no space, is used as is, and gives hour 7 and minute 5, since
            // Integer.valueOf("05") is 5.
            dnd_mode.setOnCheckedChangeListener((view, isChecked) -> {
                if (mBleSetInfo != null) {
                    BleDNDMode bleDNDMode = new BleDNDMode();
                    bleDNDMode.setOpen(isChecked);
                    String startText = startTime.getText().toString().trim();
                    String endText = endTime.getText().toString().trim();
                    // 12-hour text goes back to 24-hour first, so "下午 08:30" gives 20:30.
                    String startTimeInfo = startText.contains(" ") ? timeSplit12(startText) : startText;
                    String endTimeInfo = endText.contains(" ") ? timeSplit12(endText) : endText;
                    bleDNDMode.setStarthour(Integer.valueOf(startTimeInfo.split(":")[0]));
                    bleDNDMode.setStartminute(Integer.valueOf(startTimeInfo.split(":")[1]));

                    bleDNDMode.setEndhour(Integer.valueOf(endTimeInfo.split(":")[0]));
                    bleDNDMode.setEndminute(Integer.valueOf(endTimeInfo.split(":")[1]));
                    mBleSetInfo.setDndMode(bleDNDMode);
                    setBleOtherInfo(connectedBleDevice, 2, mBleSetInfo, mCMD_other_set_callback);
                }
            });

            weather.setOnCheckedChangeListener((view, isChecked) -> {
                if (mBleSetInfo != null) {
                    mBleSetInfo.setWeather_open(isChecked);
                    setBleOtherInfo(connectedBleDevice, 2, mBleSetInfo, mCMD_other_set_callback);
                }
            });

            // Read request: type 1 with a null payload. On success the result fills the UI and
            // becomes mBleSetInfo; on failure mBleSetInfo stays null.
            showDialog();
            mBleDeviceBinder.setCMD_Other_Set_CallbackIns(connectedBleDevice, 1, null, new CMD_Other_Set_Callback() {
                @Override
                public void onSuccess(BleSetInfo bleSetInfo) {
                    //显示界面数据信息
                    updateUi(bleSetInfo);
                    hideDialog();
                }

                @Override
                public void onFail() {
                    ToastUtils.show("获取复合页面信息失败");
                    hideDialog();
                }
            });
        }
    }


    /**
     * Thin wrapper around the binder call; every caller in this page passes 2, the write type.
     */
    private void setBleOtherInfo(BleDevice connectedBleDevice, int type, BleSetInfo bleSetInfo, CMD_Other_Set_Callback cmd_other_set_callback) {
        mBleDeviceBinder.setCMD_Other_Set_CallbackIns(connectedBleDevice, type, bleSetInfo, cmd_other_set_callback);
    }


    /**
     * Stores the received object so later edits change the instance that will be sent back. A
     * wearing direction of 1 shows 左手 and any other value shows 右手. The DND times are written as
     * hour:minute with no 上午/下午 prefix and the start tag is left alone, so the labels are read as
     * 24-hour text until the unit picker converts them.
     */
    private void updateUi(BleSetInfo bleSetInfo) {
        this.mBleSetInfo = bleSetInfo;
        hand_location.setText(bleSetInfo.getWearing_direction() == 1 ? "左手" : "右手");
        bright_screen.setChecked(bleSetInfo.getScreenbright_open());
        sedentary_reminder.setChecked(bleSetInfo.getSedentarremind_open());
        BleDNDMode bleDNDMode = bleSetInfo.getDndMode();
        dnd_mode.setChecked(bleDNDMode.getOpen());
        cityInfo.setText("" + SPUtils.getInstance().getData(Constants.C_CITY_INFO, ""));

        String startHourTime = DateUtils.formatAlarmInfo(bleDNDMode.getStarthour());
        String startMinuteTime = DateUtils.formatAlarmInfo(bleDNDMode.getStartminute());
        startTime.setText(startHourTime + ":" + startMinuteTime);

        String endHourTime = DateUtils.formatAlarmInfo(bleDNDMode.getEndhour());
        String endMinuteTime = DateUtils.formatAlarmInfo(bleDNDMode.getEndminute());
        endTime.setText(endHourTime + ":" + endMinuteTime);
        weather.setChecked(bleSetInfo.getWeather_open());
        timeUnit.setText(bleSetInfo.getHour24_system() ? "24小时制" : "12小时制");
        unit_distance.setText(bleSetInfo.getKm_system() ? "公制" : "英制");
        unit_temperature.setText(bleSetInfo.getCelsius_system() ? "摄氏温度" : "华氏温度");
    }


    @OnClick({R.id.wearing_direction, R.id.time_unit, R.id.temperature_unit, R.id.distance_unit, R.id.start_time, R.id.end_time, R.id.find_lowercrew, R.id.ll_device_reset, R.id.ll_device_update})
    public void viewClicked(View view) {
        // Each picker changes only a label and mBleSetInfo. Nothing is sent until a switch toggle
        // or the back arrow writes the whole object.
        switch (view.getId()) {
            case R.id.start_time:
                // With a null list and showTime, DirectionPop acts as a time picker. options1 is
                // the period text, options2 the hour and options3 the minute, and the label
                // becomes "options1 options2:options3".
                DirectionPop startTimePop = new DirectionPop(this, null, new DirectionPop.OnOptionsSelectListener() {
                    @Override
                    public void onSelect(String options1, String options2, String options3) {
                        startTime.setText(options1 + " " + options2 + ":" + options3);
                        // The period text stored in the tag marks the start label as 12-hour,
                        // which the time-unit handler checks. Only the start label carries this
                        // tag; the end label is converted alongside it.
                        startTime.setTag(options1);
                        if (mBleSetInfo != null) {
                            BleDNDMode bleDNDMode = mBleSetInfo.getDndMode();
                            // A 12-hour pick of 下午 adds 12, so 下午 08 is stored as hour 20.
                            bleDNDMode.setStarthour(Integer.valueOf(options2) + ("下午".equals(options1) ? 12 : 0));
                            bleDNDMode.setStartminute(Integer.valueOf(options3));
                        }
                    }
                });
                // The picker's 12-hour mode follows the unit label as currently shown, not
                // mBleSetInfo.
                boolean twelve = timeUnit.getText().toString().trim().equals("12小时制");
                startTimePop.showTime(true, twelve);
                BasePopupView timeBuilder = new XPopup.Builder(this).asCustom(startTimePop);
                timeBuilder.show();
                break;
            case R.id.end_time:
                DirectionPop endTimePop = new DirectionPop(this, null, new DirectionPop.OnOptionsSelectListener() {
                    @Override
                    public void onSelect(String options1, String options2, String options3) {
                        endTime.setText(options1 + " " + options2 + ":" + options3);
                        if (mBleSetInfo != null) {
                            BleDNDMode bleDNDMode = mBleSetInfo.getDndMode();
                            // Uses the same +12 rule as the start time, so 下午 07:45 is stored as
                            // hour 19 and minute 45.
                            bleDNDMode.setEndhour(Integer.valueOf(options2) + ("下午".equals(options1) ? 12 : 0));
                            bleDNDMode.setEndminute(Integer.valueOf(options3));
                        }
                    }
                });
                boolean endTwelve = timeUnit.getText().toString().trim().equals("12小时制");
                endTimePop.showTime(true, endTwelve);
                BasePopupView endTimeBuilder = new XPopup.Builder(this).asCustom(endTimePop);
                endTimeBuilder.show();
                break;
            case R.id.wearing_direction:
                List<String> directionData = new ArrayList<>();
                directionData.add("左手");
                directionData.add("右手");
                DirectionPop popOne = new DirectionPop(this, directionData, new DirectionPop.OnOptionsSelectListener() {
                    @Override
                    public void onSelect(String options1, String options2, String options3) {
                        hand_location.setText(options1);
                        if (mBleSetInfo != null) {
                            // 左手 maps to 1 and anything else to 2, matching how updateUi turns 1
                            // back into 左手.
                            mBleSetInfo.setWearing_direction(TextUtils.equals("左手", options1) ? 1 : 2);
                        }
                    }
                });
                BasePopupView popOneBuilder = new XPopup.Builder(this).asCustom(popOne);
                popOneBuilder.show();
                break;
            case R.id.time_unit:
                List<String> time_unit = new ArrayList<>();
                time_unit.add("24小时制");
                time_unit.add("12小时制");

                DirectionPop popTimeUnit = new DirectionPop(this, time_unit, new DirectionPop.OnOptionsSelectListener() {
                    @Override
                    public void onSelect(String options1, String options2, String options3) {
                        timeUnit.setText(options1);
                        if (mBleSetInfo != null) {
                            // The 24-hour flag is true only for the exact text 24小时制.
                            mBleSetInfo.setHour24_system(TextUtils.equals("24小时制", options1));
                        }
                        // The start tag keeps the labels from being converted twice. Switching to
                        // 12-hour with an empty tag turns "20:00" into "下午 8:00" and sets the tag
                        // to 下午. Switching back with a non-empty tag turns it into "20:00" and
                        // clears the tag.
                        if ("12小时制".equals(options1)) {
                            //24小时制转换成12小时
                            if (TextUtils.isEmpty((String) startTime.getTag())) {
                                startTime.setText(timeSplit24(startTime.getText().toString().trim()));
                                endTime.setText(timeSplit24(endTime.getText().toString().trim()));
                                // timeSplit24 returns "" when the text has no colon, so the tag is
                                // set only when a converted "period h:mm" came back.
                                if (startTime.getText().toString().trim().contains(" ")) {
                                    String[] split = startTime.getText().toString().trim().split(" ");
                                    startTime.setTag(split[0]);
                                }
                            }
                        } else {
                            //12小时制转换成24小时制
                            if (!TextUtils.isEmpty((String) startTime.getTag())) {
                                startTime.setText(timeSplit12(startTime.getText().toString().trim()));
                                endTime.setText(timeSplit12(endTime.getText().toString().trim()));
                                startTime.setTag("");
                            }
                        }
                    }
                });
                BasePopupView popTimeUnitBuilder = new XPopup.Builder(this).asCustom(popTimeUnit);
                popTimeUnitBuilder.show();
                break;
            case R.id.temperature_unit:
                List<String> tempertureUnit = new ArrayList<>();
                tempertureUnit.add("摄氏温度");
                tempertureUnit.add("华氏温度");
                DirectionPop popTempertureUnit = new DirectionPop(this, tempertureUnit, new DirectionPop.OnOptionsSelectListener() {
                    @Override
                    public void onSelect(String options1, String options2, String options3) {
                        unit_temperature.setText(options1);
                        if (mBleSetInfo != null) {
                            mBleSetInfo.setCelsius_system(TextUtils.equals("摄氏温度", options1));
                        }
                    }
                });
                BasePopupView popTempertureBuilder = new XPopup.Builder(this).asCustom(popTempertureUnit);
                popTempertureBuilder.show();
                break;
            case R.id.distance_unit:
                List<String> distanceUnit = new ArrayList<>();
                distanceUnit.add("公制");
                distanceUnit.add("英制");
                DirectionPop popDistanceUnit = new DirectionPop(this, distanceUnit, new DirectionPop.OnOptionsSelectListener() {
                    @Override
                    public void onSelect(String options1, String options2, String options3) {
                        unit_distance.setText(options1);
                        if (mBleSetInfo != null) {
                            mBleSetInfo.setKm_system(TextUtils.equals("公制", options1));
                        }
                    }
                });
                BasePopupView popDistanceUnitBuilder = new XPopup.Builder(this).asCustom(popDistanceUnit);
                popDistanceUnitBuilder.show();
                break;
            // Asks the band to make itself noticeable through the binder.
            case R.id.find_lowercrew:
                searchBleDevice();
                break;
            case R.id.ll_device_reset:
                restoreBleDevice();
                break;
            // No device command is sent; only a fixed toast is shown.
            case R.id.ll_device_update:
                ToastUtils.show("已是最新固件");
                break;
            default:
                break;
        }
    }


    /**
     * 查找手环设备
     */
    private void searchBleDevice() {
        // The mBleSetInfo check means the find command works only after the settings read has
        // succeeded.
        if (mBleDeviceBinder != null) {
            BleDevice connectedBleDevice = mBleDeviceBinder.getConnecttingBleDevice();
            if (mBleSetInfo != null) {
                showDialog();
                mBleDeviceBinder.setCMD_Search_BleInfs(connectedBleDevice, new CMD_Search_Ble_Callback() {
                    @Override
                    public void onSuccess() {
                        hideDialog();
                        ToastUtils.show("查找成功");
                    }

                    @Override
                    public void onFail() {
                        hideDialog();
                        ToastUtils.show("查找失败");
                    }
                });
            }
        }
    }

    /**
     * 页面销毁时候判断当前弹窗pop状态
     */
    @Override
    protected void onDestroy() {
        // Dismisses the reset popup if it is still showing when the page is destroyed.
        super.onDestroy();
        if (mBasePopupView != null && mBasePopupView.isShow()) {
            mBasePopupView.dismiss();
        }
    }

    /**
     * 恢复出厂设置
     * <p>
     * 恢复出厂设置后重置手环信息
     */
    private void restoreBleDevice() {
        // After confirmation, the band gets the restore command and local preferences are wiped.
        // Six keys are read first and written back after clear(), so login token, city, font
        // setting and onboarding flags survive. The casts assume each key holds the type read
        // here. Nothing happens unless the binder and mBleSetInfo are both set.
        SureCancelPopwindow mSureCancelPopwindow = new SureCancelPopwindow(OtherSetActivity.this, "恢复出厂设置后将重置手环信息,是否确定?",
                new SureCancelPopwindow.IUpdateStatus() {
                    @Override
                    public void onSure() {
                        if (mBleDeviceBinder != null) {
                            BleDevice connectedBleDevice = mBleDeviceBinder.getConnecttingBleDevice();
                            if (mBleSetInfo != null) {
                                mBleDeviceBinder.setCMD_Restore_BleInfs(connectedBleDevice);
                                SPUtils sputils = SPUtils.getInstance();
                                //执行是否第一次首页显示标记
                                boolean cfirst = (boolean) sputils.getData(Constants.C_FIRST_FLAG, false);
                                //执行注册最后一步标识记录
                                boolean cregister = (boolean) sputils.getData(Constants.C_REGISTER_FINISH, false);
                                //执行当前用户选择字体配置值
                                int ctextweight = (int) sputils.getData(Constants.C_TEXT_WEIGHT, 0);
                                //执行开启引导是否显示
                                boolean cshowtipguideflag = (boolean) sputils.getData(Constants.C_SHOW_TIP_GUIDE_GLAG, false);
                                //执行访问令牌
                                String caccesstoken = (String) sputils.getData(Constants.C_ACCESS_TOKEN, "");
                                //执行城市
                                String cityInfo = (String) sputils.getData(Constants.C_CITY_INFO, "");

                                // Removes every preference, so the values above must be read
                                // before this line.
                                sputils.clear();

                                sputils.putData(Constants.C_FIRST_FLAG, cfirst);
                                sputils.putData(Constants.C_REGISTER_FINISH, cregister);
                                sputils.putData(Constants.C_TEXT_WEIGHT, ctextweight);
                                sputils.putData(Constants.C_SHOW_TIP_GUIDE_GLAG, cshowtipguideflag);
                                sputils.putData(Constants.C_ACCESS_TOKEN, caccesstoken);
                                sputils.putData(Constants.C_CITY_INFO, cityInfo);

                                //发消息
                                EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_device));
                                EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_device_update_ui));
                                EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_status));
                                EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_healthy));
                                // Alongside the refresh events, ble_connect_state_on is posted
                                // before BleManager is torn down.
                                EventBusUtil.sendEvent(new Event<>(C.EventCode.ble_connect_state_on));
                                // BleManager is destroyed after the events are posted.
                                BleManager.getInstance().destroy();
                                // Blocks the current thread for 200 ms before opening
                                // HomeActivity; this page is not finished here.
                                SystemClock.sleep(200);
                                openActivity(HomeActivity.class);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Closes the confirmation popup without sending any command.
                        if (mBasePopupView != null && mBasePopupView.isShow()) {
                            mBasePopupView.dismiss();
                        }
                    }
                });
        mBasePopupView = new XPopup.Builder(OtherSetActivity.this).asCustom(mSureCancelPopwindow);
        mBasePopupView.show();
    }


    /**
     * 24小时转换成12小时
     * "20:00" -> "下午 8:00"
     */
    private String timeSplit24(String time) {
        // Returns "" when there is no colon. Hours above 12 get 下午 and lose 12 with no zero
        // padding, for example "21:05" gives "下午 9:05". Hours up to 12 keep their original digits
        // after 上午, so "09:15" gives "上午 09:15".
        String mxTime = "";
        if (time.contains(":")) {
            String[] split = time.split(":");
            mxTime += Integer.parseInt(split[0]) > 12 ? "下午 " + (Integer.parseInt(split[0]) - 12) : "上午 " + split[0];
            mxTime += ":" + split[1];
        }
        return mxTime;
    }


    /**
     * 12小时转换成24小时
     * "下午 8:00" -> "20:00"
     */
    private String timeSplit12(String time) {
        // A 上午 prefix returns the clock part unchanged. Any other prefix adds 12 to the hour, so
        // "下午 9:05" gives "21:05". Text without a space, or without a colon after a non-上午 prefix,
        // gives "".
        if (time.contains(" ")) {
            String[] split = time.split(" ");
            if ("上午".equals(split[0])) {
                return split[1];
            } else {
                if (split[1].contains(":")) {
                    String[] hm = split[1].split(":");
                    int hour = Integer.parseInt(hm[0]) + 12;
                    return hour + ":" + hm[1];
                }
            }
        }
        return "";
    }


    /**
     * Returning true enables the base activity's BLE service binding for this page, which the
     * binder calls here rely on.
     */
    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }
}
