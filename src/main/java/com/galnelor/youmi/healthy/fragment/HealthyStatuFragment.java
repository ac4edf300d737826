/*
 * Drives the health home screen. It loads the card list and step goal from the server, shows
 * today's steps, distance and calories in a header, and runs band reconnect and sync. After a
 * connection, callbacks chain in a fixed order: notification setup, battery read, time write with
 * retries, an optional weather write, a once-a-day target write, then notifyUpdate, whose status
 * event reloads the home data. That reload, while connected, reads hourly history from the band
 * and uploads it, or requests today's data. Shared preferences hold the bind state and the cached
 * totals, each with a date stamp used to reset stale values.
 */
package com.galnelor.youmi.healthy.fragment;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.blebluetooth.BlueToothUtil;
import com.galnelor.youmi.device.service.BleConnectLisenter;
import com.galnelor.youmi.device.service.BleNotifyLisenter;
import com.galnelor.youmi.device.service.BleScanLisenter;
import com.galnelor.youmi.device.service.callback.CMD_Hour_Time_Data_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Power_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Set_Time_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Target_Step_Info_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Weather_Info_Callback;
import com.galnelor.youmi.entity.CurrentTimeInfo;
import com.galnelor.youmi.entity.HealthyStatuInfo;
import com.galnelor.youmi.entity.HomeHealtyInfo;
import com.galnelor.youmi.entity.RealSportInfo;
import com.galnelor.youmi.entity.RecentWeatherInfo;
import com.galnelor.youmi.entity.StepInfo;
import com.galnelor.youmi.h5.H5ViewActivity;
import com.galnelor.youmi.healthy.activity.EditFunctionActivity;
import com.galnelor.youmi.healthy.adapter.HealthyStatuInfoAdapter;
import com.galnelor.youmi.healthy.dialog.HealthyGuideDialog;
import com.galnelor.youmi.module.common.MyFragment;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.DateHelper;
import com.galnelor.youmi.module.helper.DateUtils;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.galnelor.youmi.module.widget.CircleStepView;
import com.hjq.base.BaseActivity;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class HealthyStatuFragment extends MyFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Bound from the fragment layout. initAdapter adds the header and footer to this grid as
     * adapter views, so they scroll together with the cards.
     */
    @BindView(R.id.healthy_recycle_view)
    RecyclerView statusRecycleView;
    @BindView(R.id.healthy_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Backs the card grid. handResponse clears and refills this same instance and then hands it to
     * setNewData, so it must exist before the first reply; initData creates it.
     */
    private List<HealthyStatuInfo> mHealthyStatuInfos;
    private HealthyStatuInfoAdapter mHealthyStatuInfoAdapter;
    /**
     * Closes the bind tip only until the next updateHeadUI or disconnect event makes it visible
     * again.
     */
    @BindView(R.id.right)
    AppCompatImageView mCloseTipView;
    @BindView(R.id.bind_ble_tip)
    ConstraintLayout mBindTipLayout;
    private CircleStepView mCircleStepView;
    private MaterialTextView mMaterialStepTipTextView, mMaterialTimeTextView, mMaterialTextViewStepProcess, mMaterialTotalTextView,
            mMaterialKiloInfoDateTextView, mMaterialKiloInfoTextTextView, mMaterialHeatInfoDateTextView, mMaterialHeatInfoTextTextView;
    /**
     * Labels sent to the web page screen. handResponse puts the step label at index 0 and then
     * adds one label per recognised card, in the same order as mHealthyStatuInfos, so card
     * position plus one finds a card's label. Both lists must be filled together to keep that
     * offset.
     */
    private ArrayList<String> mH5Infos;
    /**
     * Held so onDestroy can dismiss the popup if it is still showing.
     */
    private BasePopupView mBasePopupView;

    public static HealthyStatuFragment newInstance() {
        return new HealthyStatuFragment();
    }

    /**
     * Event codes: fragment_status reloads the home data, update_sprot_data_info carries live sport
     * totals, ble_connect_state_on hides the bind tip only if the band is connected, and
     * ble_connect_state_off tears down BleManager, forwards fragment_device and shows the tip again.
     * The bind flag stays, so the bound band is reconnected later.
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        if (event.getCode() == C.EventCode.fragment_status) {
            showDialog();
            httpHomeInfo();
        } else if (event.getCode() == C.EventCode.update_sprot_data_info) {
            // The payload is cast without a check, so senders of this code must attach a
            // RealSportInfo; a null payload is ignored.
            RealSportInfo mRealSportInfo = (RealSportInfo) event.getData();
            if (mRealSportInfo != null) {
                updateHeadSportInfo(mRealSportInfo);
            }
        } else if (event.getCode() == C.EventCode.ble_connect_state_on) {
            // The tip is hidden only when BlueToothUtil also reports a live connection, not on the
            // event alone.
            if (BlueToothUtil.getInstance().isConnect()) {
                mBindTipLayout.setVisibility(View.GONE);
            }
        } else if (event.getCode() == C.EventCode.ble_connect_state_off) {
            // BleManager is torn down before the device page is told to refresh through
            // fragment_device, so that page sees the band as gone.
            BleManager.getInstance().destroy();
            EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_device));
            mBindTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns live band totals into header text and caches each value with today's stamp, so
     * showSportInfo can show them while offline. Example: mileage 1234 gives 1.234, formatted to
     * "1.23" and parsed back to 1.23. Target 8000 with 6000 steps gives 75 percent and 2000
     * remaining; 9000 steps gives 100 percent and the goal-reached tip.
     */
    private void updateHeadSportInfo(RealSportInfo mRealSportInfo) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String distance = mRealSportInfo.getMileage_real() / (double) 1000 + "";
        // Formatting to two decimals and parsing back keeps the shown and the cached distance the
        // same value.
        String s = decimalFormat.format(Double.parseDouble(distance));
        double kilo = Double.parseDouble(s);
        mMaterialKiloInfoTextTextView.setText(kilo + "");
        int targetSteps = (int) SPUtils.getInstance().getData(Constants.C_TARGET_STEP_NUM, 0);
        int total = mRealSportInfo.getStep_real();
        mMaterialTotalTextView.setText(String.valueOf(total));
        // Stays 0 when no target is stored, so the ring shows 0 percent and the no-goal tip is
        // used.
        int percent = 0;
        if (targetSteps > 0) {
            if (total > targetSteps) {
                percent = 100;
            } else {
                // Integer division truncates: 7999 of 8000 gives 99, not 100. Equal counts also
                // land here and give exactly 100.
                percent = (total * 100) / targetSteps;
            }
            int remainingSteps = targetSteps - total;
            if (remainingSteps > 0) {
                mMaterialStepTipTextView.setText("还差" + remainingSteps + "步完成今日目标");
            } else {
                mMaterialStepTipTextView.setText("今日目标已达成");
            }
        } else {
            mMaterialStepTipTextView.setText("还未设置运动目标");
        }
        decimalFormat = new DecimalFormat("0.0");
        // Calories get one decimal, for example 123.46 becomes "123.5"; the same string is cached
        // below.
        s = decimalFormat.format(mRealSportInfo.getCalories_real() / (double) 1);
        mMaterialHeatInfoTextTextView.setText(s);
        mMaterialTextViewStepProcess.setText(percent + "%");
        mCircleStepView.setCurrentCount(100, percent);

        // 记录运动数据及日期 用于判断日期是否为当天 如果不是则要重置

        SPUtils.getInstance().putData(Constants.C_TOTAL_STEP_TIME, total);
        // Each value gets its own stamp from DateUtils.getCurrentTimeInfo. updateHeadUI later
        // parses these stamps as CurrentTimeInfo JSON and resets any value whose stamp is not from
        // today.
        SPUtils.getInstance().putData(Constants.C_TOTAL_STEP_TIME_DATE, DateUtils.getCurrentTimeInfo());

        SPUtils.getInstance().putData(Constants.C_TOTAL_DISTANCE, kilo + "");
        SPUtils.getInstance().putData(Constants.C_TOTAL_DISTANCE_TIME, DateUtils.getCurrentTimeInfo());

        SPUtils.getInstance().putData(Constants.C_TOTAL_CALORIES_SPORT, s);
        SPUtils.getInstance().putData(Constants.C_TOTAL_CALORIES_SPORT_TIME, DateUtils.getCurrentTimeInfo());

        SPUtils.getInstance().putData(Constants.C_TOTAL_STEP_PERCENT, percent);
        SPUtils.getInstance().putData(Constants.C_TOTAL_STEP_PERCENT_TIME, DateUtils.getCurrentTimeInfo());
    }

    @Override
    protected void onBindBleSuccess() {
        // After a bind, autoConnectCheck scans for the stored device name and connects if the band
        // is found.
        super.onBindBleSuccess();
        // 绑定成功 尝试自动重连
        LogUtils.getInstance().i("手环自动重连 ---");
        autoConnectCheck();
    }

    @Override
    protected void initView() {
        initAdapter();
    }

    private void initAdapter() {
        // 初始化适配器
        mHealthyStatuInfoAdapter = new HealthyStatuInfoAdapter(R.layout.layout_statu_function_item);
        // Two columns in a vertical grid. The header and footer inflated below are attached to the
        // adapter, not the layout.
        statusRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        statusRecycleView.setAdapter(mHealthyStatuInfoAdapter);

        // 头部和底部
        View inflateHeadView = getLayoutInflater().inflate(R.layout.layout_statu_fragment_head, (ViewGroup) statusRecycleView.getParent(), false);
        View inflateFooterView = getLayoutInflater().inflate(R.layout.layout_statu_fragment_footer, (ViewGroup) statusRecycleView.getParent(), false);
        initHeader(inflateHeadView);
        initFooter(inflateFooterView);
        mHealthyStatuInfoAdapter.addHeaderView(inflateHeadView);
        mHealthyStatuInfoAdapter.addFooterView(inflateFooterView);
        // Card clicks go to onItemClick; header and footer clicks are wired separately in
        // initHeader and initFooter.
        mHealthyStatuInfoAdapter.setOnItemClickListener(this);
        // Pull to refresh only; there is no paging on this list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });
    }

    private void initHeader(View inflateHeadView) {
        // Header views are looked up once here and reused by updateHeadSportInfo and
        // showSportInfo, so initView must run before any data arrives.
        mCircleStepView = inflateHeadView.findViewById(R.id.circle_step_view);
        mMaterialStepTipTextView = inflateHeadView.findViewById(R.id.step_tip);
        mMaterialTextViewStepProcess = inflateHeadView.findViewById(R.id.sport_step_process);
        mMaterialTimeTextView = inflateHeadView.findViewById(R.id.step_tip_time);
        mMaterialTotalTextView = inflateHeadView.findViewById(R.id.total_step_number);


        mMaterialKiloInfoDateTextView = inflateHeadView.findViewById(R.id.kilo_info_date);
        mMaterialKiloInfoTextTextView = inflateHeadView.findViewById(R.id.kilo_info_text);

        mMaterialHeatInfoDateTextView = inflateHeadView.findViewById(R.id.heat_info_date);
        mMaterialHeatInfoTextTextView = inflateHeadView.findViewById(R.id.heat_info_text);

        inflateHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A header tap opens the web page at index 0, the step entry. It requires the
                // stored bind flag, while card taps require a live connection.
                boolean bindDevice = (boolean) SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false);
                if (!bindDevice) {
                    ToastUtils.show("请先连接设备");
                    return;
                }
                // mH5Infos stays empty until the first home reply is parsed, so a tap before then
                // does nothing.
                if (mH5Infos == null) return;
                if (mH5Infos.size() > 0) {
                    jumpActivity(0, mH5Infos);
                }
            }
        });

        mCloseTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBindTipLayout.setVisibility(View.GONE);
            }
        });
    }

    private void jumpActivity(int selectedPos, ArrayList<String> mH5Infos) {
        // Without an attached context no activity can start, so the tap is dropped.
        if (getContext() == null) return;
        Bundle funBundle = new Bundle();
        funBundle.putInt(Constants.C_SELECTED_POS, selectedPos);
        // The index picks one entry in the full label list that is sent alongside it.
        funBundle.putStringArrayList(Constants.C_ALL_H5_FUNCTION, mH5Infos);
        Intent intent = new Intent();
        intent.setClass(getContext(), H5ViewActivity.class);
        intent.putExtras(funBundle);
        startActivityForResult(intent, new BaseActivity.OnActivityCallback() {

            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Only this result code reloads the home data; any other result leaves the screen
                // unchanged.
                if (resultCode == Constants.C_H5_ACTIVITY_FINISH) {
                    LogUtils.getInstance().e(" 刷新页面的UI");
                    showDialog();
                    httpHomeInfo();
                }
            }
        });

    }

    private void initFooter(View inflateFooterView) {
        inflateFooterView.findViewById(R.id.edit_function).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(EditFunctionActivity.class);
            }
        });
    }

    private void showGuideTip() {
        if (getContext() == null) return;
        HealthyGuideDialog healthyDialog = new HealthyGuideDialog(getContext());
        mBasePopupView = new XPopup.Builder(getContext()).asCustom(healthyDialog);
        mBasePopupView.show();
    }

    @Override
    public void onDestroy() {
        // Popups and pending requests belong to this screen and are released with it.
        super.onDestroy();
        // 资源释放
        if (mBasePopupView != null) {
            if (mBasePopupView.isShow()) {
                mBasePopupView.dismiss();
            }
        }
        // Every request in this fragment is tagged with this, so all of them are cancelled
        // together here.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Clears the grid at once so old cards disappear during reload. finishRefresh is called right
     * after the request is sent, so the pull spinner stops while the loading dialog covers the
     * wait.
     */
    private void refreshList() {
        if (mHealthyStatuInfos.size() > 0) {
            // 重置
            mHealthyStatuInfos.clear();
            mHealthyStatuInfoAdapter.notifyDataSetChanged();
        }
        showDialog();
        httpHomeInfo();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        // Lists are created only when null, so a repeated initData keeps the instance the adapter
        // already holds.
        if (mHealthyStatuInfos == null) {
            mHealthyStatuInfos = new ArrayList<>();
        }
        if (mH5Infos == null) {
            mH5Infos = new ArrayList<>();
        }
        // 请求网络数据
        showDialog();
        // The reply builds the cards and then the header; the loading dialog shown here is closed
        // at the end of whichever path that takes.
        httpHomeInfo();
    }

    /**
     * Fills the header dates, stores the server step goal when it is positive, then splits on
     * connection state. A goal of 0 or less keeps the target stored before.
     */
    private void updateHeadUI(HomeHealtyInfo.ResultBean mResultBean) {
        mMaterialTimeTextView.setText(DateHelper.showCurrentDateAndTime());
        mMaterialKiloInfoDateTextView.setText(DateHelper.showCurrentDateAndTimeWithoutYear());
        mMaterialHeatInfoDateTextView.setText(DateHelper.showCurrentDateAndTimeWithoutYear());
        // 更新默认的目标
        if (mResultBean != null) {
            int sportsGoal = mResultBean.getSportsGoal();
            if (sportsGoal > 0) {
                SPUtils.getInstance().putData(Constants.C_TARGET_STEP_NUM, sportsGoal);
            }
        }
        // Connected, it hides the bind tip and syncs history. Otherwise it shows the tip; no
        // disconnect (event 32) is reported, so a reconnect in progress is left running.
        if (BlueToothUtil.getInstance().isConnect()) {
            // 已经连接
            EventBusUtil.sendEvent(new Event<>(C.EventCode.ble_connect_state_on));
            // 更新出行步数
            weekStepInfo();
        } else {
            // Offline path: each cached value is reset when its stamp is from another day, so the
            // previous day's totals are not shown. Distance resets to an empty string, which
            // showSportInfo shows as 0.0; steps and percent reset to 0, calories to "0.00".
            mBindTipLayout.setVisibility(View.VISIBLE);
            //记录运动步数 用于判断时候要更新当前数据 日期是否为当天 如果不是则要更新
            String stringTotalDistanceTime = (String) SPUtils.getInstance().getData(Constants.C_TOTAL_DISTANCE_TIME, "");
            if (!TextUtils.isEmpty(stringTotalDistanceTime)) {
                // The stamp must be the CurrentTimeInfo JSON written by updateHeadSportInfo for
                // this parse to produce a date.
                CurrentTimeInfo currentTimeInfo = JSON.parseObject(stringTotalDistanceTime, CurrentTimeInfo.class);
                boolean currentDay = DateUtils.isCurrentDay(currentTimeInfo.getYear(), currentTimeInfo.getMonth(), currentTimeInfo.getDay());
                if (!currentDay) {
                    SPUtils.getInstance().putData(Constants.C_TOTAL_DISTANCE, "");
                }
            }
            // 记录运动步数 用于判断时候要更新当前数据 日期是否为当天 如果不是则要更新
            String stringTotalStepTimeDate = (String) SPUtils.getInstance().getData(Constants.C_TOTAL_STEP_TIME_DATE, "");
            if (!TextUtils.isEmpty(stringTotalStepTimeDate)) {
                CurrentTimeInfo currentTimeInfo = JSON.parseObject(stringTotalStepTimeDate, CurrentTimeInfo.class);
                boolean currentDay = DateUtils.isCurrentDay(currentTimeInfo.getYear(), currentTimeInfo.getMonth(), currentTimeInfo.getDay());
                if (!currentDay) {
                    SPUtils.getInstance().putData(Constants.C_TOTAL_STEP_TIME, 0);
                }
            }
            //记录运动步数 用于判断时候要更新当前数据 日期是否为当天 如果不是则要更新
            String stringTotalCaloriesSportTime = (String) SPUtils.getInstance().getData(Constants.C_TOTAL_CALORIES_SPORT_TIME, "");
            if (!TextUtils.isEmpty(stringTotalCaloriesSportTime)) {
                CurrentTimeInfo currentTimeInfo = JSON.parseObject(stringTotalCaloriesSportTime, CurrentTimeInfo.class);
                boolean currentDay = DateUtils.isCurrentDay(currentTimeInfo.getYear(), currentTimeInfo.getMonth(), currentTimeInfo.getDay());
                if (!currentDay) {
                    SPUtils.getInstance().putData(Constants.C_TOTAL_CALORIES_SPORT, "0.00");
                }
            }
            // 记录运动步数 用于判断时候要更新当前数据 日期是否为当天 如果不是则要更新
            String stringTotalStepPercentTime = (String) SPUtils.getInstance().getData(Constants.C_TOTAL_STEP_PERCENT_TIME, "");
            if (!TextUtils.isEmpty(stringTotalStepPercentTime)) {
                CurrentTimeInfo currentTimeInfo = JSON.parseObject(stringTotalStepPercentTime, CurrentTimeInfo.class);
                boolean currentDay = DateUtils.isCurrentDay(currentTimeInfo.getYear(), currentTimeInfo.getMonth(), currentTimeInfo.getDay());
                if (!currentDay) {
                    SPUtils.getInstance().putData(Constants.C_TOTAL_STEP_PERCENT, 0);
                }
            }
            // 未连接 展示当前数据
            showSportInfo();
        }
    }

    /**
     * Shows the cached totals without the band. Percent is read as stored, not recomputed, so a
     * goal changed since the last live update shows in the remaining-steps tip but not in the
     * ring. This method closes the loading dialog for the offline path.
     */
    private void showSportInfo() {
        // 当前运动距离

        String stringTotalDistance = SPUtils.getInstance().getData(Constants.C_TOTAL_DISTANCE, "") + "";

        // The step total read here may have just been reset to 0 by updateHeadUI when its stamp
        // was stale.
        int totalSteps = (int) SPUtils.getInstance().getData(Constants.C_TOTAL_STEP_TIME, 0);

        String heat = (String) SPUtils.getInstance().getData(Constants.C_TOTAL_CALORIES_SPORT, "0.00");

        int percent = (int) (SPUtils.getInstance().getData(Constants.C_TOTAL_STEP_PERCENT, 0));


        // An empty cached distance, the reset value, is shown as 0.0.
        mMaterialKiloInfoTextTextView.setText(TextUtils.isEmpty(stringTotalDistance) ? "0.0" : stringTotalDistance);

        // Example: target 8000 with 8000 cached steps leaves 0 remaining and shows the
        // goal-reached tip; 5000 steps shows 3000 remaining.
        int targetSteps = (int) SPUtils.getInstance().getData(Constants.C_TARGET_STEP_NUM, 0);
        mMaterialTotalTextView.setText(totalSteps + "");

        if (targetSteps > 0) {
            int remainingSteps = targetSteps - totalSteps;
            if (remainingSteps > 0) {
                mMaterialStepTipTextView.setText("还差" + remainingSteps + "步完成今日目标");
            } else {
                mMaterialStepTipTextView.setText("今日目标已达成");
            }
        } else {
            mMaterialStepTipTextView.setText("还未设置运动目标");
        }
        mMaterialHeatInfoTextTextView.setText(heat);
        mMaterialTextViewStepProcess.setText(percent + "%");
        mCircleStepView.setCurrentCount(100, percent);
        hideDialog();
        LogUtils.getInstance().d(" distance " + stringTotalDistance + "\n stepNum " + totalSteps + "\n calories " + heat + "\n percent " + percent);
    }

    /**
     * Acts only with Bluetooth on, the bind flag stored and no connection yet. It scans and then
     * connects to the first result whose name equals the stored bound name.
     */
    private void autoConnectCheck() {

        LogUtils.getInstance().i("手环自动重连 ++++++ " + (boolean) SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false));

        if (!BlueToothUtil.getInstance().blueToothIsEnabled()) {
            ToastUtils.show("蓝牙已关闭");
            return;
        }
        boolean bindDevice = (boolean) SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false);
        if (bindDevice) {
            // 已绑定 尝试自动连接
            if (BlueToothUtil.getInstance().isConnect()) {
                // 已连接
                return;
            }
            ToastUtils.show("手环自动重连中,请等待");
            // Without the binder nothing can scan, so the dialog is closed and the attempt ends.
            if (mBleDeviceBinder == null) {
                hideDialog();
                return;
            }
            mBleDeviceBinder.startScanDevices(new BleScanLisenter() {
                @Override
                public void onScanStarted(boolean success) {
                    // 开始扫描
                    if (success) {
                        // Only the dialog text depends on whether the scan started; the dialog
                        // stays up until a later connect or sync step closes it.
                        showDialog("手环自动重连中,请等待");
                    } else {
                        showDialog();
                    }
                }

                @Override
                public void onScanning(BleDevice bleDevice) {

                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    // The name was stored by notifyUpdate. An empty stored name never matches, so
                    // no connect is tried and the dialog closes.
                    String mBleBindedDeviceName = SPUtils.getInstance().getData(Constants.C_BINDED_DEVICE_NAME, "") + "";
                    BleDevice bleDevice = null;
                    boolean isContain = false;
                    // Stops at the first name match with bleDevice pointing at that result; with
                    // no match isContain stays false and bleDevice is not used.
                    for (int i = 0; i < scanResultList.size(); i++) {
                        bleDevice = scanResultList.get(i);
                        if (TextUtils.isEmpty(mBleBindedDeviceName)) {
                            isContain = false;
                        } else {
                            if (TextUtils.equals(mBleBindedDeviceName, bleDevice.getName())) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    // 找到了重连的设备
                    if (isContain) {
                        connectBle(bleDevice);
                    } else {
                        hideDialog();
                    }
                }
            });
        }
    }

    /**
     * Connect failure and disconnect both post ble_connect_state_off, which receiveEvent turns
     * into a BleManager teardown and the bind tip. Success posts ble_connect_state_on and starts
     * the sync chain with notification setup.
     */
    private void connectBle(BleDevice bleDevice) {
        // 回调操作
        if (mBleDeviceBinder != null) {
            mBleDeviceBinder.startConnectDevice(bleDevice, new BleConnectLisenter() {
                @Override
                public void onStartConnect() {

                }

                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {

                    EventBusUtil.sendEvent(new Event<>(C.EventCode.ble_connect_state_off));
                    hideDialog();
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    EventBusUtil.sendEvent(new Event<>(C.EventCode.ble_connect_state_on));
                    //连接成功 设置通知
                    setNotifyLisenter(bleDevice);
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                    EventBusUtil.sendEvent(new Event<>(C.EventCode.ble_connect_state_off));
                    hideDialog();
                }
            });
        }
    }

    private void showSnackBar() {
        View mBottomView = View.inflate(getActivity(), R.layout.item_bottom_popu, null);
        ImageView right = mBottomView.findViewById(R.id.right);
        DisplayMetrics dm = getAttachActivity().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        PopupWindow popupWindow = new PopupWindow(mBottomView, (int) (screenWidth * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(mBottomView);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        right.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        popupWindow.showAtLocation(findViewById(R.id.home_ll), Gravity.BOTTOM, 0, 200);
    }

    /**
     * The command chain starts only after notification setup succeeds. On failure the band is
     * disconnected and the user is asked to scan again; onCharacteristicChanged does nothing here.
     */
    private void setNotifyLisenter(BleDevice bleDevice) {
        mBleDeviceBinder.notifyDevice(bleDevice, new BleNotifyLisenter() {
            @Override
            public void onNotifySuccess() {
                hideDialog();
                notifyUpdateUI(bleDevice);
            }

            @Override
            public void onNotifyFailure(BleException bleException) {
                hideDialog();
                ToastUtils.show("请退出后重新扫描设备再连接");
                BlueToothUtil.getInstance().disConnectBle();
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {

            }
        });
    }

    /**
     * The battery level is stored when read, but a failed read does not stop the chain: both
     * outcomes go on to the time write.
     */
    private void notifyUpdateUI(BleDevice bleDevice) {
        mBleDeviceBinder.writeCmdPowerIns(bleDevice, new CMD_Power_Callback() {
            @Override
            public void readPower(int pow) {
                SPUtils.getInstance().putData(Constants.C_DEVICE_POWER, pow);
                LogUtils.getInstance().d("查看写入的数据 === notifyUpdateUI 1");
                updateBleTimeInfo(bleDevice);
            }

            @Override
            public void readPowerFail() {
                LogUtils.getInstance().d("查看写入的数据 === notifyUpdateUI 2");
                updateBleTimeInfo(bleDevice);
            }
        });

    }

    /**
     * Counts time-write retries. checkWeatherInfos sets it back to 0 once a write succeeds.
     */
    private int mUpdateTimeInfoCount;

    /**
     * Writes the phone's current time to the band. Each failure schedules a retry 5 seconds later
     * through mHandler and raises the count; after five retries the count is 5, so the sixth
     * failure in a row stops, shows a message and disconnects.
     */
    private void updateBleTimeInfo(BleDevice bleDevice) {
        mBleDeviceBinder.writeBleTimeParamsIns(bleDevice, new Date(), 0, new CMD_Set_Time_Callback() {
            @Override
            public void onSuccess() {
                SPUtils.getInstance().putData(Constants.C_UPDATE_BLE_TIME_INFO, DateUtils.getCurrentTimeInfo());
                LogUtils.getInstance().d("查看写入的数据 === updateBleTimeInfo 1");
                checkWeatherInfos(bleDevice);
            }

            @Override
            public void onFail() {
                if (mUpdateTimeInfoCount == 5) {
                    ToastUtils.show("时间信息更新失败,请稍后重试");
                    BlueToothUtil.getInstance().disConnectBle();
                    hideDialog();
                } else {
                    // 延时后重试写入时间
                    ToastUtils.show("时间信息更新失败,尝试重新更新中");
                    // The device is kept in a field because mRunnable takes no arguments.
                    mBleDevice = bleDevice;
                    mUpdateTimeInfoCount++;
                    mHandler.postDelayed(mRunnable, 5000);
                }

            }
        });
    }

    /**
     * Holds the device for the delayed time-write retry run by mRunnable.
     */
    private BleDevice mBleDevice;
    /**
     * Made without a looper argument, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateBleTimeInfo(mBleDevice);
        }
    };

    /**
     * The weather step runs only when a city is stored; with no city the chain goes straight to
     * the target step.
     */
    private void checkWeatherInfos(BleDevice bleDevice) {
        mUpdateTimeInfoCount = 0;
        String cityInfo = SPUtils.getInstance().getData(Constants.C_CITY_INFO, "") + "";
        if (TextUtils.isEmpty(cityInfo)) {
            LogUtils.getInstance().d("查看写入的数据 === checkWeatherInfos 5");
            writeTargetStep(bleDevice);
        } else {
            // 获取当前天气
            LogUtils.getInstance().d("查看写入的数据 === checkWeatherInfos 6");
            updateWeatherInfos(bleDevice, cityInfo);
        }
    }

    /**
     * Writes the step target at most once per calendar day: a stamp from today skips straight to
     * notifyUpdate. An older stamp is cleared before writing and only a successful write stores a
     * new one, so a failed write is tried again on the next sync.
     */
    private void writeTargetStep(BleDevice bleDevice) {
        String stringTime = (String) SPUtils.getInstance().getData(Constants.C_WRITE_TARGET_STEP_TIME_INFO, "");
        if (!TextUtils.isEmpty(stringTime)) {
            CurrentTimeInfo currentTimeInfo = JSON.parseObject(stringTime, CurrentTimeInfo.class);
            boolean currentDay = DateUtils.isCurrentDay(currentTimeInfo.getYear(), currentTimeInfo.getMonth(), currentTimeInfo.getDay());
            if (!currentDay) {
                SPUtils.getInstance().putData(Constants.C_WRITE_TARGET_STEP_TIME_INFO, "");
                LogUtils.getInstance().d("查看写入的数据 === writeTargetStep 1");
                // The target sent is the one updateHeadUI last stored from the server, or 0 when
                // none was stored.
                writeTargetStepInfo(bleDevice, (Integer) SPUtils.getInstance().getData(Constants.C_TARGET_STEP_NUM, 0));
            } else {
                LogUtils.getInstance().d("查看写入的数据 === writeTargetStep 2");
                notifyUpdate(bleDevice);
            }
        } else {
            LogUtils.getInstance().d("查看写入的数据 === writeTargetStep 3");
            writeTargetStepInfo(bleDevice, (Integer) SPUtils.getInstance().getData(Constants.C_TARGET_STEP_NUM, 0));
        }
    }

    /**
     * A failed write does not stop the chain; both outcomes end in notifyUpdate. With no binder
     * nothing is written and notifyUpdate is not reached.
     */
    private void writeTargetStepInfo(BleDevice bleDevice, int stepInfo) {
        // 写入目标步数
        if (mBleDeviceBinder != null) {
            mBleDeviceBinder.set_Target_Step_Info_BleInfs(bleDevice, stepInfo, new CMD_Target_Step_Info_Callback() {
                @Override
                public void onSuccess() {
                    LogUtils.getInstance().d("查看写入的数据 === 目标  成功");
                    SPUtils.getInstance().putData(Constants.C_WRITE_TARGET_STEP_TIME_INFO, DateUtils.getCurrentTimeInfo());
                    notifyUpdate(bleDevice);
                }

                @Override
                public void onFailed() {
                    LogUtils.getInstance().d("查看写入的数据 === 目标  失败");
                    notifyUpdate(bleDevice);
                }
            });
        }
    }

    /**
     * Chooses between a history upload and today's request from the last upload stamp. No stamp,
     * or a gap outside 1 to 6, reads the full range; a gap of 3 reads days 1 to 3; a stamp from
     * today only requests today's data.
     */
    private void weekStepInfo() {
        String stringTime = (String) SPUtils.getInstance().getData(Constants.C_HISTORY_SPORT_UPDATE_TIME, "");
        LogUtils.getInstance().d(" 查看调用的时机 === ..weekStepInfo. ");
        if (!TextUtils.isEmpty(stringTime)) {
            CurrentTimeInfo currentTimeInfo = JSON.parseObject(stringTime, CurrentTimeInfo.class);
            boolean currentDay = DateUtils.isCurrentDay(currentTimeInfo.getYear(), currentTimeInfo.getMonth(), currentTimeInfo.getDay());
            if (!currentDay) {
                int updateDays = DateUtils.disparityDays(currentTimeInfo.getYear(), currentTimeInfo.getMonth(), currentTimeInfo.getDay());
                if (updateDays > 0 && updateDays < 7) {
                    // 更新7天的步数数据
                    updateHistoryInfo(updateDays);
                } else {
                    // 需要全部更新
                    updateHistoryInfo(0);
                }
            } else {
                // 获取当日步数
                todayStepInfo();
            }
        } else {
            // 需要全部更新
            updateHistoryInfo(0);
        }
    }

    private void todayStepInfo() {
        // 查询当天的数据


        if (mBleDeviceBinder == null) return;

        // Sends the request for today's data to the connected device, then closes the loading
        // dialog right after sending.
        mBleDeviceBinder.writeSportDataMeasureParamsIns(mBleDeviceBinder.getConnecttingBleDevice());
        hideDialog();
    }


    private void updateHistoryInfo(int updateDays) {
        // 获取前几天的每小时步数信息
        LogUtils.getInstance().d(" 查看调用的时机 === ... >>>>>> ");
        // Resets the shared day and hour cursors and starts at day 1, hour 0 with a new list. A
        // second run started before the first finishes would share these cursors.
        meaDay = 1;
        meaHour = 0;
        List<StepInfo> sportList = new ArrayList<>();
        writeHourSportDataMeasureParamsIns(sportList, meaDay, meaHour, 24, updateDays);
    }

    /**
     * Reads one hour per call and recurses from the reply, so hourly requests go strictly one at a
     * time. sportList collects every reply across the recursion and is uploaded once, after the
     * last day's hour count reaches sportSize, which is 24.
     */
    private void writeHourSportDataMeasureParamsIns(List<StepInfo> sportList, int day, int hour, final int sportSize, int updateDays) {
        if (mBleDeviceBinder == null) return;
        BleDevice connecttingBleDevice = mBleDeviceBinder.getConnecttingBleDevice();
        mBleDeviceBinder.writeHourSportDataMeasureParamsIns(connecttingBleDevice, day, hour, new CMD_Hour_Time_Data_Callback() {
            @Override
            public void onSuccess(int day, int hour, int steps, int distance, double calories) {
                StepInfo mStepInfo = new StepInfo();
                mStepInfo.setBurnCalorie(calories);
                // Distance is divided by 1000, for example 2500 becomes 2.5.
                mStepInfo.setDistance(distance / (double) 1000);
                mStepInfo.setStepNum(steps);
                // The date is taken from the meaDay cursor, not from the callback's day argument.
                mStepInfo.setDateString(DateUtils.getCurrentDayDate(meaDay));
                // Hours are stored 1 to 24: a reply for hour 0 is saved as 1.
                mStepInfo.setDayHour(hour + 1);
                sportList.add(mStepInfo);

                meaHour++;
                // The last day index read is updateDays, or 6 when it is 0. With updateDays 0 it
                // reads days 1 through 6, so 6 * 24 = 144 records. With updateDays 2 it reads days
                // 1 and 2, so 48 records. The upload happens once, only after the final hour of
                // the last day.
                if (meaDay == (updateDays == 0 ? 6 : updateDays)) {
                    // 最后一天
                    if (meaHour < sportSize) {
                        // 读取当天下一个时段的数据
                        writeHourSportDataMeasureParamsIns(sportList, meaDay, meaHour, sportSize, updateDays);
                    } else if (meaHour == sportSize) {
                        // 开始写入数据到接口中
                        requestStepData2Service(sportList);
                    }
                } else {
                    // Not yet the last day: after hour 23 the hour count reaches 24, the hour
                    // cursor wraps to 0 and the day cursor advances.
                    if (meaHour < sportSize) {
                        // 读取当天下一个时段的数据
                        writeHourSportDataMeasureParamsIns(sportList, meaDay, meaHour, sportSize, updateDays);
                    } else if (meaHour == sportSize) {
                        meaHour = 0;
                        meaDay++;
                        // 读取前一天的数据
                        writeHourSportDataMeasureParamsIns(sportList, meaDay, meaHour, sportSize, updateDays);
                    }
                }
            }

            @Override
            public void onFail() {

                // A failed hour read ends the run: the collected list is dropped, nothing is
                // uploaded and the stamp is not written, so the next connected reload tries again.
                hideDialog();

            }
        });
    }

    /**
     * Uploads the collected hourly records as a JSON array. Only an accepted reply stamps
     * C_HISTORY_SPORT_UPDATE_TIME, which makes weekStepInfo take the today path until the day
     * changes, and then requests today's data.
     */
    private void requestStepData2Service(List<StepInfo> sportList) {
        OkGo.<String>post(Url.URL_TEXT_UPDATE_STEP_INFO).tag(this)
                .upJson(JSON.toJSONString(sportList))
                .converter(new StringConvert())
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (HttpRespond.onSuccess(body)) {
                    // 更新成功后 更新记录
                    SPUtils.getInstance().putData(Constants.C_HISTORY_SPORT_UPDATE_TIME, DateUtils.getCurrentTimeInfo());
                    // 获取当前日期的数据
                    todayStepInfo();
                } else {
                    // A rejected upload leaves the stamp unchanged, so the same range is read
                    // again on a later reload.
                    hideDialog();
                }
            }
        });
    }

    /**
     * Cursor fields read and advanced by the hourly callbacks; updateHistoryInfo sets them before
     * each run.
     */
    private int meaHour = 0;
    private int meaDay = 1;

    /**
     * Posts the stored city with extensions set to all. A network error or a rejected reply still
     * continues with writeTargetStep, so the rest of the sync is not held up by weather.
     */
    private void updateWeatherInfos(BleDevice bleDevice, String cityInfo) {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("city", cityInfo);
        mJsonObject.put("extensions", "all");
        OkGo.<String>post(Url.URL_WEATHER_INFO).tag(this)
                .upJson(mJsonObject.toJSONString())
                .converter(new StringConvert())
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // A rejected response skips the weather write; the sync chain goes on with
                // writeTargetStep.
                if (HttpRespond.onSuccess(body)) {
                    // handResponse checks success again and parses the forecast list.
                    handResponse(response, bleDevice);
                } else {
                    hideDialog();
                    writeTargetStep(bleDevice);
                }
            }

            @Override
            public void onError(Response<String> response) {
                writeTargetStep(bleDevice);
            }
        });
    }

    /**
     * The weather write runs only when the server returns exactly 4 forecast entries. With any
     * other count the weather write is skipped and the sync chain goes on with writeTargetStep.
     */
    private void handResponse(Response<String> response, BleDevice bleDevice) {
        String body = response.body();
        if (HttpRespond.onSuccess(body)) {
            RecentWeatherInfo mRecentWeatherInfo = JSON.parseObject(body, RecentWeatherInfo.class);
            if (mRecentWeatherInfo != null) {
                RecentWeatherInfo.ResultBean result = mRecentWeatherInfo.getResult();
                if (result != null) {
                    List<RecentWeatherInfo.ResultBean.ListBean> resultBeans = result.getList();
                    if (resultBeans.size() == 4) {
                        if (mBleDeviceBinder != null) {
                            mBleDeviceBinder.setCMD_Weather_InfoInfs(bleDevice, resultBeans, new CMD_Weather_Info_Callback() {
                                @Override
                                public void onSuccess() {
                                    // The weather stamp is written only when the band accepts the
                                    // forecast.
                                    SPUtils.getInstance().putData(Constants.C_UPDATE_WEATHER_TIME_INFO, DateUtils.getCurrentTimeInfo());
                                    writeTargetStep(bleDevice);
                                }

                                @Override
                                public void onFailed() {
                                    writeTargetStep(bleDevice);
                                }
                            });
                        } else {
                            writeTargetStep(bleDevice);
                        }
                    } else {
                        writeTargetStep(bleDevice);
                    }
                }
            }
        } else {
            // 天气信息 更新失败
            writeTargetStep(bleDevice);
        }
    }


    /**
     * Persists the bond. The stored name is what autoConnectCheck later matches scan results
     * against. Events 2 and 3 are sticky so receivers created later still get them. Event 1 makes
     * this fragment reload the home data through receiveEvent, whose reply starts the history
     * sync while the band is connected.
     */
    private void notifyUpdate(BleDevice bleDevice) {
        // Written on every completed sync, so the bind flag, name and address match the last
        // device that finished the chain.
        SPUtils.getInstance().putData(Constants.C_BIND_DEVICE, true);
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_NAME, bleDevice.getName());
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_MAC, bleDevice.getMac());
        EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.fragment_device));
        EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.fragment_device_update_ui));
        EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_status));
        EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_healthy));
    }

    /**
     * Posts with no body. Replies go to the one-argument handResponse; errors only close the
     * loading dialog.
     */
    private void httpHomeInfo() {
        OkGo.<String>post(Url.URL_TEXT_HEALTH_BASE_QUERY).tag(this)
                .converter(new StringConvert())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        handResponse(response);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        hideDialog();
                    }
                });
    }

    /**
     * Rebuilds both lists from the server cards: clears them, puts the step label first in
     * mH5Infos, adds each recognised card, hands the list to the adapter, then updates the header,
     * whose path closes the loading dialog.
     */
    private void handResponse(Response<String> response) {
        String body = response.body();
        LogUtils.getInstance().d(" 运动数据 json >>> " + body);
        if (HttpRespond.onSuccess(body)) {
            HomeHealtyInfo mHomeHealtyInfo = JSON.parseObject(body, HomeHealtyInfo.class);
            // getResult and getListCard are used without null checks, so a success reply is
            // expected to carry both.
            HomeHealtyInfo.ResultBean data = mHomeHealtyInfo.getResult();
            List<HomeHealtyInfo.ResultBean.ListCardBean> listCards = data.getListCard();
            if (mHealthyStatuInfos != null && mHealthyStatuInfos.size() > 0) {
                mHealthyStatuInfos.clear();
            }
            if (mH5Infos != null && mH5Infos.size() > 0) {
                mH5Infos.clear();
            }
            if (mH5Infos != null) {
                mH5Infos.add("计步");
            }
            for (int i = 0; i < listCards.size(); i++) {
                addHealthyStatuInfo(listCards.get(i));
            }
            // The list passed here is the same instance cleared and refilled above.
            mHealthyStatuInfoAdapter.setNewData(mHealthyStatuInfos);
            updateHeadUI(data);
        } else {
            hideDialog();
        }
    }

    /**
     * Builds one card from a server card name and the cached measurement. For each measurement, a
     * stamp from another day resets the stored value to 0 so no value text is set, while the
     * stamp's time is still shown as the test time.
     */
    private void addHealthyStatuInfo(HomeHealtyInfo.ResultBean.ListCardBean listCardBean) {
        // A card name outside the switch leaves this null. It is then left out of both lists, so
        // they keep the same indices.
        HealthyStatuInfo mHealthyStatuInfo = null;
        switch (listCardBean.getCardValue()) {
            case "运动记录":
                mHealthyStatuInfo = new HealthyStatuInfo(listCardBean.getCardValue(),
                        "生命在于运动\n让运动数据化", R.drawable.icon_statu_function01,
                        R.drawable.icon_function_bind_device01);
                break;
            case "心率":
                mHealthyStatuInfo = new HealthyStatuInfo(listCardBean.getCardValue(),
                        "监测心跳\n守护心健康", R.drawable.icon_statu_function02,
                        R.drawable.icon_function_bind_device02);
                // The heart-rate stamp decides both the reset and the shown test time.
                String heartTime = (String) SPUtils.getInstance().getData(Constants.C_MEASUREMENT_HEART_TIME, "");
                if (!TextUtils.isEmpty(heartTime)) {
                    // 检查当天是否更新了
                    CurrentTimeInfo currentTimeInfo = JSON.parseObject(heartTime, CurrentTimeInfo.class);
                    boolean currentDay = DateUtils.isCurrentDay(currentTimeInfo.getYear(), currentTimeInfo.getMonth(), currentTimeInfo.getDay());
                    if (!currentDay) {
                        // 如果不属于当天的 就重置数值
                        SPUtils.getInstance().putData(Constants.C_MEASUREMENT_HEART, 0);
                    }
                    mHealthyStatuInfo.setFunction_test_time(currentTimeInfo.getCurrentHM());
                }
                int heartRate = (int) SPUtils.getInstance().getData(Constants.C_MEASUREMENT_HEART, 0);
                // Only a nonzero rate is shown, for example 72 with the per-minute unit.
                if (heartRate != 0) {
                    mHealthyStatuInfo.setFunction_value(heartRate + "次/分");
                }
                break;
            case "血压":
                mHealthyStatuInfo = new HealthyStatuInfo(listCardBean.getCardValue(),
                        "监测血压\n随时观察血压变化", R.drawable.icon_statu_function03,
                        R.drawable.icon_function_bind_device03);
                // On a stale stamp only the diastolic value is reset, but the text needs both
                // values nonzero, so the reading is hidden: 120 and 0 shows nothing.
                String bloodPressureTime = (String) SPUtils.getInstance().getData(Constants.C_MEASUREMENT_BLOOD_PRESSURE_TIME, "");
                if (!TextUtils.isEmpty(bloodPressureTime)) {
                    // 检查当天是否更新了
                    CurrentTimeInfo currentTimeInfo = JSON.parseObject(bloodPressureTime, CurrentTimeInfo.class);
                    boolean currentDay = DateUtils.isCurrentDay(currentTimeInfo.getYear(), currentTimeInfo.getMonth(), currentTimeInfo.getDay());
                    if (!currentDay) {
                        // 如果不属于当天的 就重置数值
                        SPUtils.getInstance().putData(Constants.C_MEASUREMENT_BLOOD_DIASTOLIC_PRESSURE, 0);
                    }
                    mHealthyStatuInfo.setFunction_test_time(currentTimeInfo.getCurrentHM());
                }
                int diastolicPressure = (int) SPUtils.getInstance().getData(Constants.C_MEASUREMENT_BLOOD_DIASTOLIC_PRESSURE, 0);
                int systolicPressure = (int) SPUtils.getInstance().getData(Constants.C_MEASUREMENT_BLOOD_SYSTOLIC_PRESSURE, 0);
                if (diastolicPressure != 0 && systolicPressure != 0) {
                    // Systolic comes first, for example 120/80 followed by the unit.
                    mHealthyStatuInfo.setFunction_value(systolicPressure + "/" + diastolicPressure + "毫米汞柱");
                }
                break;
            case "睡眠":
                mHealthyStatuInfo = new HealthyStatuInfo(listCardBean.getCardValue(),
                        "智能分析\n睡眠时间与质量", R.drawable.icon_statu_function04,
                        R.drawable.icon_function_bind_device04);
                String sleepTime = (String) SPUtils.getInstance().getData(Constants.C_TOTAL_SLEEP_TIME_DATE, "");
                if (!TextUtils.isEmpty(sleepTime)) {
                    // 检查当天是否更新了
                    CurrentTimeInfo currentTimeInfo = JSON.parseObject(sleepTime, CurrentTimeInfo.class);
                    boolean currentDay = DateUtils.isCurrentDay(currentTimeInfo.getYear(), currentTimeInfo.getMonth(), currentTimeInfo.getDay());
                    if (!currentDay) {
                        // 如果不属于当天的 就重置数值
                        SPUtils.getInstance().putData(Constants.C_TOTAL_SLEEP_TIME, 0);
                    }
                    mHealthyStatuInfo.setFunction_test_time(currentTimeInfo.getCurrentHM());
                }

                // A nonzero stored sleep total is formatted by DateUtils.min2Hm; 0 leaves the card
                // without a value.
                int totalSleepTime = (int) SPUtils.getInstance().getData(Constants.C_TOTAL_SLEEP_TIME, 0);
                if (totalSleepTime != 0) {
                    mHealthyStatuInfo.setFunction_value(DateUtils.min2Hm(totalSleepTime));
                }
                break;
            case "血氧":
                mHealthyStatuInfo = new HealthyStatuInfo(listCardBean.getCardValue(),
                        "监测血氧\n守护血氧健康", R.drawable.icon_statu_function05,
                        R.drawable.icon_function_bind_device05);
                String bloodOxygenTime = (String) SPUtils.getInstance().getData(Constants.C_MEASUREMENT_DIASTOLIC_BLOOD_OXYGEN_PRESSURE_TIME, "");
                if (!TextUtils.isEmpty(bloodOxygenTime)) {
                    // 检查当天是否更新了
                    CurrentTimeInfo currentTimeInfo = JSON.parseObject(bloodOxygenTime, CurrentTimeInfo.class);
                    boolean currentDay = DateUtils.isCurrentDay(currentTimeInfo.getYear(), currentTimeInfo.getMonth(), currentTimeInfo.getDay());
                    if (!currentDay) {
                        // 如果不属于当天的 就重置数值
                        SPUtils.getInstance().putData(Constants.C_MEASUREMENT_DIASTOLIC_BLOOD_OXYGEN_PRESSURE, 0);
                    }
                    mHealthyStatuInfo.setFunction_test_time(currentTimeInfo.getCurrentHM());
                }
                int bloodOxygen = (int) SPUtils.getInstance().getData(Constants.C_MEASUREMENT_DIASTOLIC_BLOOD_OXYGEN_PRESSURE, 0);
                // A stored value of 0, including one reset above, leaves the card without a value.
                if (bloodOxygen != 0) {
                    mHealthyStatuInfo.setFunction_value(bloodOxygen + "饱和度");
                }
                break;
        }
        if (mHealthyStatuInfo == null) return;
        mH5Infos.add(listCardBean.getCardValue());
        mHealthyStatuInfos.add(mHealthyStatuInfo);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Card taps need a live connection, unlike the header, which only needs the bind flag.
        if (!BlueToothUtil.getInstance().isConnect()) {
            ToastUtils.show("请先连接设备");
            return;
        }

        HealthyStatuInfo mHealthyStatuInfo = (HealthyStatuInfo) adapter.getItem(position);
        if (mHealthyStatuInfo != null) {
            // The grid position plus one indexes mH5Infos because index 0 holds the step label;
            // for example the first card opens index 1.
            jumpActivity(position + 1, mH5Infos);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_healthy_statu;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true so receiveEvent gets the status, sport and connection events used above.
        return true;
    }

    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }


    @Override
    public void onDestroyView() {
        // Each time the view is torn down, false is stored under C_FIRST_FLAG.
        super.onDestroyView();
        // 重置首次标识
        SPUtils.getInstance().putData(Constants.C_FIRST_FLAG, false);
    }
}
