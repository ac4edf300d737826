/*
 * Lets the user scan for nearby BLE bands, choose one whose name matches the M001- pattern, and
 * then runs a chain of setup steps before recording it as the bound device. The first scan starts
 * once the BLE service binder is available. Each setup step is an asynchronous call whose callback
 * starts the next one: enable notifications, read the battery level, write the current time with
 * retries, push weather forecasts if a city is stored, write the step target at most once per day,
 * read hourly step data for days 1 to 6 and upload it, then save the device and broadcast events.
 * Many later failures skip ahead to the next step, while a failed connection, time write, hourly
 * read or upload ends the chain. The fields meaDay and meaHour hold the position of the hourly
 * read loop between its chained callbacks.
 */
package com.galnelor.youmi.device.activity;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.BleLog;
import com.galnelor.youmi.R;
import com.galnelor.youmi.blebluetooth.BlueToothUtil;
import com.galnelor.youmi.device.adapter.DeviceListInfoAdapter;
import com.galnelor.youmi.device.service.BleConnectLisenter;
import com.galnelor.youmi.device.service.BleNotifyLisenter;
import com.galnelor.youmi.device.service.BleScanLisenter;
import com.galnelor.youmi.device.service.callback.CMD_Hour_Time_Data_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Power_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Set_Time_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Target_Step_Info_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Weather_Info_Callback;
import com.galnelor.youmi.entity.CurrentTimeInfo;
import com.galnelor.youmi.entity.RecentWeatherInfo;
import com.galnelor.youmi.entity.SportInfo;
import com.galnelor.youmi.entity.StepInfo;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.DateUtils;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.helper.image.ImageManager;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AddDeviceActivity extends MyActivity

        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Ends with a space because it is used only as a prefix in the console prints of scan results.
     */
    private static final String TAG = "AddDeviceActivity ";
    @BindView(R.id.device_recycle_view)
    RecyclerView deviceRecycleView;
    @BindView(R.id.search_device_image)
    AppCompatImageView iconSearchDevice;
    @BindView(R.id.search_device_titlebar)
    TitleBar titleBar;

    private DeviceListInfoAdapter mDeviceListInfoAdapter;
    /**
     * Set by the scan-start callback and cleared in showBleDevices after results are shown; while
     * it is set, the title bar's right button refuses to start another scan.
     */
    private boolean isScanning;
    /**
     * Device handed to the delayed retry in mRunnable, because that Runnable takes no parameters;
     * it is written only when a time write fails.
     */
    private BleDevice mBleDevice;
    /**
     * Created with the looper of the thread that builds the activity, and used to run time-write
     * retries 5000 ms after each failure.
     */
    private Handler mHandler = new Handler();
    /**
     * Number of time-write retries already scheduled; when it has reached 5, the next failure
     * gives up instead of retrying.
     */
    private int mUpdateTimeInfoCount;

    // Retries writing the time to the device after a failed attempt
    private Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            updateBleTimeInfo(mBleDevice);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void initView() {
        loadGifImage();
        initAdapter();
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                closeActivity();
            }

            @Override
            public void onTitleClick(View v) {
            }

            // The right button rescans only when no scan is running; otherwise it shows a toast
            // saying a scan is in progress.
            @Override
            public void onRightClick(View v) {
                if (isScanning) ToastUtils.show("正在扫描中...");
                else {
                    ToastUtils.show("开始重新扫描,请稍后");
                    scanDevice();
                }
            }

        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Plays the local search GIF in the header image while the page is open.
     */
    private void loadGifImage() {
        ImageManager.getInstance().getImageLoader().showImageLocalByGifDrawable(this,
                R.drawable.icon_search_device, iconSearchDevice);
    }

    /**
     * Vertical list of filtered scan results; item taps go to onItemClick on this activity, which
     * starts the connect-and-setup chain.
     */
    private void initAdapter() {
        mDeviceListInfoAdapter = new DeviceListInfoAdapter(R.layout.layout_devie_model_item);
        deviceRecycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        deviceRecycleView.setAdapter(mDeviceListInfoAdapter);
        mDeviceListInfoAdapter.setOnItemClickListener(this);
    }

    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }

    /**
     * Called after the BLE service is bound, and starts the first scan without user action;
     * scanDevice uses mBleDeviceBinder without a null check, so it must not run before this point.
     */
    @Override
    protected void onBindBleSuccess() {
        super.onBindBleSuccess();
        scanDevice();
    }

    /**
     * Individual devices reported through onScanning are ignored; the list is rebuilt only from
     * the full result list when the scan finishes.
     */
    private void scanDevice() {
        mBleDeviceBinder.startScanDevices(new BleScanLisenter() {
            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanStarted(boolean success) {
                isScanning = true;
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                showBleDevices(scanResultList);
            }
        });
    }

    /**
     * Filters the scanner's result list in place and then replaces the adapter's data with what
     * remains. For example, devices named "M001-7F2A" and "M002-7F2A" plus one unnamed device
     * leave a single entry.
     */
    private void showBleDevices(List<BleDevice> scanResultList) {
        Iterator<BleDevice> iterator = scanResultList.iterator();
        while (iterator.hasNext()) {
            BleDevice bleDevice = iterator.next();
            // Removal goes through the iterator, because removing from the list directly while
            // iterating it would throw ConcurrentModificationException.
            if (TextUtils.isEmpty(bleDevice.getName())||!regexMatches(bleDevice.getName())) {
                iterator.remove();
                continue;
            }
        }
        System.out.println(TAG + " onScanFinished === " + scanResultList.size());
        System.out.println(TAG + " onScanFinished = " + scanResultList);
        mDeviceListInfoAdapter.setNewData(scanResultList);
        isScanning = false;
    }

    /**
     * Accepts only names made of the literal prefix "M001-" followed by one or more ASCII letters
     * or digits. "M001-AB12" passes, while "M001-", "M001-AB_12" and "m001-AB12" fail. The pattern
     * is compiled on every call.
     */
    private boolean regexMatches(String name) {
        Pattern pattern = Pattern.compile("^[M][0]{2}[1][-][A-Za-z0-9]+$");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item is ignored; any other device starts the connect-and-setup chain.
        BleDevice bleDevice = (BleDevice) adapter.getItem(position);
        if (bleDevice != null) {
            BleLog.w(" onItemClick： " + bleDevice.getName());
            connectBle(bleDevice);
        }
    }

    /**
     * The progress dialog shown at connect start stays up across the whole setup chain and is
     * dismissed when the chain completes or a step ends it. A failed connect and any disconnect
     * both broadcast ble_connect_state_off. Nothing happens when the binder is null.
     */
    private void connectBle(BleDevice bleDevice) {
        if (mBleDeviceBinder != null) {
            mBleDeviceBinder.startConnectDevice(bleDevice, new BleConnectLisenter() {
                @Override
                public void onStartConnect() {
                    showInitDataDialog();
                }

                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    EventBusUtil.sendEvent(new Event<>(C.EventCode.ble_connect_state_off));
                    dismissInitDataDialog();
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    setNotifyLisenter(bleDevice);
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt
                                                   gatt, int status) {
                    dismissInitDataDialog();
                    EventBusUtil.sendEvent(new Event<>(C.EventCode.ble_connect_state_off));
                }
            });
        }
    }

    /**
     * Setup continues only after notification is enabled successfully; on failure the user is told
     * to rescan and the connection is dropped. Raw characteristic data is not handled here.
     */
    private void setNotifyLisenter(BleDevice bleDevice) {
        mBleDeviceBinder.notifyDevice(bleDevice, new BleNotifyLisenter() {
            @Override
            public void onNotifySuccess() {
                LogUtils.getInstance().d("查看写入的数据 111 === " + "setNotifyLisenter 1");
                notifyUpdateUI(bleDevice);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                LogUtils.getInstance().d("查看写入的数据 111 === " + "setNotifyLisenter 2");
                ToastUtils.show("请退出后重新扫描设备再连接");
                BlueToothUtil.getInstance().disConnectBle();
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
            }
        });
    }

    /**
     * Reads the battery level and stores it under C_DEVICE_POWER. A failed read is not fatal: both
     * outcomes continue to the time write.
     */
    private void notifyUpdateUI(BleDevice bleDevice) {
        mBleDeviceBinder.writeCmdPowerIns(bleDevice, new CMD_Power_Callback() {
            @Override
            public void readPower(int power) {
                LogUtils.getInstance().d("查看写入的数据 111 === " + "notifyUpdateUI 3");
                SPUtils.getInstance().putData(Constants.C_DEVICE_POWER, power);
                updateBleTimeInfo(bleDevice);
            }

            @Override
            public void readPowerFail() {
                LogUtils.getInstance().d("查看写入的数据 111 === " + "notifyUpdateUI 4");
                updateBleTimeInfo(bleDevice);
            }
        });
    }

    /**
     * Takes the clock at call time, so each retry sends a fresh time rather than the time of the
     * first attempt. Success moves on to the weather step.
     */
    private void updateBleTimeInfo(BleDevice bleDevice) {
        Date date = new Date();
        mBleDeviceBinder.writeBleTimeParamsIns(bleDevice, date, 0, new CMD_Set_Time_Callback() {
            @Override
            public void onSuccess() {
                LogUtils.getInstance().d("查看写入的数据 111 === " + "updateBleTimeInfo 8");
                checkWeatherInfos(bleDevice);
            }

            @Override
            public void onFail() {
                // Failures seen while the count is 0 through 4 schedule another attempt and
                // increment it; the failure seen at 5 disconnects and closes the dialog. That
                // gives six attempts in total.
                if (mUpdateTimeInfoCount == 5) {
                    ToastUtils.show("时间信息更新失败,请稍后重试");
                    BlueToothUtil.getInstance().disConnectBle();
                    dismissInitDataDialog();
                    return;
                }
                ToastUtils.show("时间信息更新失败,尝试重新更新中");
                mBleDevice = bleDevice;
                mUpdateTimeInfoCount++;
                mHandler.postDelayed(mRunnable,5000);
            }
        });
    }

    /**
     * Posts {"city": city, "extensions": "all"} as JSON to the weather endpoint, tagged with this
     * activity so requests can be cancelled by tag. A network or HTTP error skips straight to the
     * step-target write.
     */
    private void updateWeatherInfos(BleDevice bleDevice, String city) {
        JSONObject object = new JSONObject();
        object.put("city", city);
        object.put("extensions", "all");
        OkGo.<String>post(Url.URL_WEATHER_INFO).tag(this).upJson(object.toJSONString())
                .converter(new StringConvert()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                handResponse(response, bleDevice);
            }

            @Override
            public void onError(Response<String> response) {
                writeTargetStep(bleDevice);
            }
        });
    }

    /**
     * The body is parsed with fastjson only when HttpRespond.onSuccess accepts it, and the code
     * then walks down to result and list. A rejected body, a missing result or list, a list of
     * other than four entries, or a null binder all fall through to writeTargetStep.
     */
    private void handResponse(Response<String> response, BleDevice bleDevice) {
        String result = response.body();
        LogUtils.getInstance().d(" 天气数据 json >>> " + result);
        if (HttpRespond.onSuccess(result)) {
            RecentWeatherInfo recentWeatherInfo = JSON.parseObject(result, RecentWeatherInfo.class);
            if (recentWeatherInfo != null) {
                RecentWeatherInfo.ResultBean resultBean = recentWeatherInfo.getResult();
                if (resultBean != null) {
                    List<RecentWeatherInfo.ResultBean.ListBean> forecastsListBeans = resultBean.getList();
                    // Forecasts go to the device only when the list holds exactly four entries;
                    // otherwise the flow moves on to the step target.
                    if (forecastsListBeans != null && forecastsListBeans.size() == 4) {
                        if (mBleDeviceBinder != null) {
                            mBleDeviceBinder.setCMD_Weather_InfoInfs(
                                    bleDevice, forecastsListBeans, new CMD_Weather_Info_Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // Records when forecasts were last pushed. A failed
                                            // push only shows a toast, and both outcomes continue
                                            // to the step target.
                                            SPUtils.getInstance().putData(Constants.C_UPDATE_WEATHER_TIME_INFO,
                                                    DateUtils.getCurrentTimeInfo());
                                            writeTargetStep(bleDevice);
                                        }

                                        @Override
                                        public void onFailed() {
                                            ToastUtils.show("天气信息更新失败");
                                            writeTargetStep(bleDevice);
                                        }
                                    });
                        } else writeTargetStep(bleDevice);
                    } else writeTargetStep(bleDevice);
                } else writeTargetStep(bleDevice);
            }
        } else writeTargetStep(bleDevice);
    }

    /**
     * Weather is pushed only when a city name has been saved; with none stored, the chain goes
     * straight to the step target.
     */
    private void checkWeatherInfos(BleDevice bleDevice) {
        String cityName = "" + SPUtils.getInstance().getData(Constants.C_CITY_INFO, "");
        if (TextUtils.isEmpty(cityName)) {
            LogUtils.getInstance().d("查看写入的数据 111 === " + "checkWeatherInfos 13");
            writeTargetStep(bleDevice);
        } else {
            LogUtils.getInstance().d("查看写入的数据 111 === " + "checkWeatherInfos 14");
            updateWeatherInfos(bleDevice, cityName);
        }
    }

    /**
     * Limits the step-target write to once per calendar day, using the timestamp JSON that
     * writeTargetStepInfo saves. With no timestamp, or one from another day, the stored target is
     * written (0 when none is saved). If the target was already written today, both the target
     * write and the hourly history sync are skipped, and the device is saved immediately.
     */
    private void writeTargetStep(BleDevice bleDevice) {
        String json = (String) SPUtils.getInstance().getData(Constants.C_WRITE_TARGET_STEP_TIME_INFO, "");
        if (!TextUtils.isEmpty(json)) {
            CurrentTimeInfo currentTimeInfo = JSON.parseObject(json, CurrentTimeInfo.class);
            if (!DateUtils.isCurrentDay(
                    currentTimeInfo.getYear(), currentTimeInfo.getMonth(),
                    currentTimeInfo.getDay())) {
                // The stale timestamp is cleared before writing, so a failed write leaves none
                // behind and the next pairing tries the write again.
                SPUtils.getInstance().putData(Constants.C_WRITE_TARGET_STEP_TIME_INFO, "");
                LogUtils.getInstance().d("查看写入的数据 111 === " + "writeTargetStep 15");
                writeTargetStepInfo(bleDevice, (Integer) SPUtils.getInstance()
                        .getData(Constants.C_TARGET_STEP_NUM, 0));
            } else {
                LogUtils.getInstance().d("查看写入的数据 111 === " + "writeTargetStep 16");
                notifyUpdate(bleDevice);
            }
        } else {
            LogUtils.getInstance().d("查看写入的数据 111 === " + "writeTargetStep 17");
            writeTargetStepInfo(bleDevice, (Integer) SPUtils.getInstance().getData(Constants.C_TARGET_STEP_NUM, 0));
        }
    }

    /**
     * Only a successful write stamps the current time. Either outcome continues to the hourly
     * history read.
     */
    private void writeTargetStepInfo(BleDevice bleDevice, int targetStep) {
        if (mBleDeviceBinder != null) {
            mBleDeviceBinder.set_Target_Step_Info_BleInfs(bleDevice, targetStep, new CMD_Target_Step_Info_Callback() {
                @Override
                public void onSuccess() {
                    SPUtils.getInstance().putData(Constants.C_WRITE_TARGET_STEP_TIME_INFO, DateUtils.getCurrentTimeInfo());
                    LogUtils.getInstance().d("查看写入的数据 111 === " + "writeTargetStepInfo 18");
                    weekStepInfo(bleDevice);
                }

                @Override
                public void onFailed() {
                    LogUtils.getInstance().d("写入目标步数到手环失败");
                    LogUtils.getInstance().d("查看写入的数据 111 === " + "writeTargetStepInfo 19");
                    weekStepInfo(bleDevice);
                }
            });
        }
    }

    /**
     * Resets the shared loop position to day 1, hour 0 and builds empty containers for the hourly
     * callbacks to fill. stepInfos collects one StepInfo per hour for upload, and the list in
     * sportInfo collects the raw step counts. The value 24 is the number of hourly slots read per
     * day.
     */
    private void weekStepInfo(BleDevice bleDevice) {
        meaDay = 1;
        meaHour = 0;
        SportInfo sportInfo = new SportInfo();
        SportInfo.ResultBean resultBean = new SportInfo.ResultBean();
        List<StepInfo> stepInfos = new ArrayList<>();
        List<Integer> dayStepList = new ArrayList<>();
        SportInfo.ResultBean.ResultObjBean obj = new SportInfo.ResultBean.ResultObjBean();
        resultBean.setList(dayStepList);
        resultBean.setObj(obj);
        sportInfo.setResult(resultBean);
        writeHourSportDataMeasureParamsIns(bleDevice, stepInfos, sportInfo, meaDay, meaHour, 24);
    }

    /**
     * Current position of the hourly read loop, shared across the chained callbacks. The callbacks
     * read and advance these fields, not the method parameters of the same names.
     */
    private int meaHour = 0;
    private int meaDay = 1;

    /**
     * Requests one hourly record at a time and issues the next request from the success callback,
     * so reads are strictly sequential. Hours 0 to dataCount-1 are read for a day, then the hour
     * resets and the day advances, up to day 6. After the last hour of day 6 the collected list is
     * uploaded. With dataCount 24 that makes 6 × 24 = 144 reads and 144 StepInfo entries. A failed
     * read dismisses the dialog, and nothing is uploaded.
     */
    private void writeHourSportDataMeasureParamsIns(BleDevice bleDevice, List<StepInfo> stepInfos, SportInfo sportInfo,
                                                    int meaDay, int meaHour, int dataCount) {
        if (mBleDeviceBinder != null) {
            mBleDeviceBinder.writeHourSportDataMeasureParamsIns(bleDevice, meaDay, meaHour,
                    new CMD_Hour_Time_Data_Callback() {
                        @Override
                        public void onSuccess(int day, int hour, int stepNum, int distance, double
                                allCalorie) {
                            StepInfo stepInfo = new StepInfo();
                            stepInfo.setBurnCalorie(allCalorie / 1d);
                            // Distance is stored divided by 1000, so 2350 becomes 2.35. The hour
                            // is stored one-based, so device hour 0 becomes 1.
                            stepInfo.setDistance(distance / 1000d);
                            stepInfo.setStepNum(stepNum);
                            // The date comes from the loop's day counter, not from the day value
                            // the device reported.
                            stepInfo.setDateString(DateUtils.getCurrentDayDate(AddDeviceActivity.this.meaDay));
                            stepInfo.setDayHour(hour + 1);
                            stepInfos.add(stepInfo);
                            sportInfo.getResult().getList().add(stepNum);
                            AddDeviceActivity.this.meaHour++;
                            LogUtils.getInstance().d("sportInfo >>>  sportInfo " + JSON.toJSON(sportInfo));
                            // Day 6 is the last day: when its hour counter reaches dataCount, the
                            // data is uploaded instead of moving to another day.
                            if (AddDeviceActivity.this.meaDay == 6) {
                                if (AddDeviceActivity.this.meaHour < dataCount) {
                                    writeHourSportDataMeasureParamsIns(bleDevice,
                                            stepInfos, sportInfo,
                                            AddDeviceActivity.this.meaDay, AddDeviceActivity.this.meaHour,
                                            dataCount);
                                } else if (AddDeviceActivity.this.meaHour == dataCount) {
                                    requestStepData2Service(bleDevice, stepInfos);
                                }
                            } else {
                                if (AddDeviceActivity.this.meaHour < dataCount) {
                                    writeHourSportDataMeasureParamsIns(bleDevice,
                                            stepInfos, sportInfo,
                                            AddDeviceActivity.this.meaDay, AddDeviceActivity.this.meaHour, dataCount);
                                } else if (AddDeviceActivity.this.meaHour == dataCount) {
                                    // Rollover: after hour 23 of day 2 succeeds, meaHour is 24, so
                                    // the next request is day 3, hour 0.
                                    AddDeviceActivity.this.meaHour = 0;
                                    AddDeviceActivity.this.meaDay++;
                                    writeHourSportDataMeasureParamsIns(bleDevice,
                                            stepInfos, sportInfo,
                                            AddDeviceActivity.this.meaDay, AddDeviceActivity.this.meaHour, dataCount);
                                }
                            }
                        }

                        @Override
                        public void onFail() {
                            dismissInitDataDialog();
                        }
                    });
        }
    }

    /**
     * Uploads the whole StepInfo list as a JSON array. A response accepted by
     * HttpRespond.onSuccess records the sync time and completes binding. A rejected body or a
     * network error only dismisses the dialog, leaving the activity open and the device not saved
     * as bound.
     */
    private void requestStepData2Service(BleDevice bleDevice, List<StepInfo> stepInfos) {
        OkGo.<String>post(Url.URL_TEXT_UPDATE_STEP_INFO).tag(this).upJson(JSON.toJSONString(stepInfos))
                .converter(new StringConvert()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (HttpRespond.onSuccess(result)) {
                    SPUtils.getInstance().putData(
                            Constants.C_HISTORY_SPORT_UPDATE_TIME, DateUtils.getCurrentTimeInfo());
                    notifyUpdate(bleDevice);
                } else dismissInitDataDialog();
            }

            @Override
            public void onError(Response<String> response) {
                dismissInitDataDialog();
            }
        });
    }

    /**
     * Final step. It persists the bound flag, name and MAC, then notifies the other screens. The
     * two device-fragment events are sent as sticky events and the other three as plain ones. The
     * dialog is then closed and the activity finishes.
     */
    private void notifyUpdate(BleDevice bleDevice) {
        SPUtils.getInstance().putData(Constants.C_BIND_DEVICE, true);
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_NAME, bleDevice.getName());
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_MAC, bleDevice.getMac());
        EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.fragment_device));
        EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.fragment_device_update_ui));
        EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_status));
        EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_healthy));
        EventBusUtil.sendEvent(new Event<>(C.EventCode.ble_connect_state_on));
        dismissInitDataDialog();
        finish();
    }

    /**
     * Cancels any running scan before finishing. Both the title bar's left button and the system
     * back key come through here.
     */
    private void closeActivity() {
        BleManager.getInstance().cancelScan();
        finish();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }
}
