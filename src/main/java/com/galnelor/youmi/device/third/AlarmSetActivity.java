/*
 * Shows the alarms held by the connected band in a list, and lets the user switch, edit or add
 * them through the bound BLE service. The list is read when onBindBleSuccess runs and again
 * whenever a refresh event arrives. Each write goes through mBleDeviceBinder with a callback that
 * hides the loading dialog and shows a toast. Editing opens EditAlarmActivity with the tapped
 * alarm and writes back what it returns. Adding an alarm uses the next slot id; when five alarms
 * are already held, it instead deletes slot 0 on the device and rewrites the shifted list one
 * alarm at a time, using the index field to track progress.
 */
package com.galnelor.youmi.device.third;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.BleLog;
import com.galnelor.youmi.R;
import com.galnelor.youmi.device.adapter.AlarmListInfoAdapter;
import com.galnelor.youmi.device.entity.AlarmClockInfo;
import com.galnelor.youmi.device.service.callback.CMD_Read_Alarm_Clock_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Set_Alarm_Clock_Callback;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public final class AlarmSetActivity extends MyActivity{

    @BindView(R.id.alarms_title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.alarm_rv)
    RecyclerView rvAlarm;


    /**
     * Built in initAdapter from initView; onBindBleSuccess dereferences it, so initView must have
     * run before the service binds.
     */
    private AlarmListInfoAdapter mAlarmListInfoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_alarm;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Only the left button does anything: it closes the screen. The title and right clicks are
        // left empty.
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        mAlarmListInfoAdapter = new AlarmListInfoAdapter(R.layout.layout_alarm_info_item);
        rvAlarm.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        rvAlarm.setAdapter(mAlarmListInfoAdapter);
        mAlarmListInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is ignored, so a tap that resolves to no data opens nothing.
                AlarmClockInfo clockInfo = (AlarmClockInfo)adapter.getItem(position);
                if (null == clockInfo){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(Constants.C_REEDIT_ALARM_INFO,clockInfo);
                intent.setClass(AlarmSetActivity.this,EditAlarmActivity.class);
                startActivityForResult(intent, new BaseActivity.OnActivityCallback() {

                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Only the update result code with non-null data leads to a write; a
                        // cancel or any other code leaves both the band and the list unchanged.
                        if (resultCode == Constants.C_UPDATE_ALARM_INFO_RESULT_CODE && null != data) {
                            AlarmClockInfo clockInfo = (AlarmClockInfo) data.getSerializableExtra(Constants.C_EDIT_ALARM_INFO);
                            if (null != clockInfo){
                                updateAlarmInfo(clockInfo);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes the edited alarm back to its own slot. On success it rereads the list, so the rows
     * show what the band now holds.
     */
    private void updateAlarmInfo(AlarmClockInfo editInfo){
        BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
        mBleDeviceBinder.setCMD_Set_Alarm_Clock_CallbackIns(bleDevice, editInfo, new CMD_Set_Alarm_Clock_Callback() {
            @Override
            public void onSuccess() {
                hideDialog();
                ToastUtils.show("修改闹钟成功");
                getAlarmInfos();
            }

            @Override
            public void onFail() {
                hideDialog();
                ToastUtils.show("修改闹钟失败");
            }
        });
    }

    /**
     * Called from the adapter's row switch. It sets the open flag on the passed object before the
     * write, and nothing is reread afterwards on either success or failure.
     */
    private void setAlarmSwitch(AlarmClockInfo clockInfo, boolean isOpen) {

        showDialog();

        if (mBleDeviceBinder != null) {
            BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
            clockInfo.setOpen(isOpen);
            mBleDeviceBinder.setCMD_Set_Alarm_Clock_CallbackIns(bleDevice, clockInfo, new CMD_Set_Alarm_Clock_Callback() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("闹钟开关设置成功");
                    hideDialog();
                }

                @Override
                public void onFail() {
                    ToastUtils.show("闹钟开关设置失败");
                    hideDialog();
                }
            });
        }
    }

    @Override
    protected void onBindBleSuccess() {
        // The switch listener is attached only after the BLE service is bound, because
        // setAlarmSwitch uses mBleDeviceBinder. The first read of the list follows immediately.
        mAlarmListInfoAdapter.setAlarmSetLisenter(new AlarmListInfoAdapter.AlarmSetLisenter() {
            @Override
            public void setAlarm(AlarmClockInfo clockInfo, boolean isOpen) {
                setAlarmSwitch(clockInfo, isOpen);
            }
        });
        getAlarmInfos();
    }

    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Any sender that posts refrsh_alarm_info to the event bus causes a fresh read from the
        // band.
        if (event.getCode() == C.EventCode.refrsh_alarm_info){
            getAlarmInfos();
        }
    }

    private void getAlarmInfos() {
        // Shows the dialog, asks the band for every alarm slot, logs each one, drops the unused
        // slots and replaces the adapter data with the rest.
        if (mBleDeviceBinder!=null)
        {
            showDialog();

                BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
                mBleDeviceBinder.setCMD_Read_Alarm_Clock_CallbackIns(bleDevice, new CMD_Read_Alarm_Clock_Callback() {
                    @Override
                    public void onSuccess(List<AlarmClockInfo> alarmClockInfos) {

                        LogUtils.getInstance().e("  alarmClockInfos  === " + alarmClockInfos);
                        for (int i = 0; i < alarmClockInfos.size(); i++) {
                            AlarmClockInfo info = alarmClockInfos.get(i);
                            // Ids are zero-based, so the alarm with id 0 is logged as alarm 1.
                            String arms = "\n>>> 第 --- " + (info.getId() + 1) + " --- 个闹钟信息 <<<"
                                    + "\n>>> 状态为" + (info.getOpen() ? " 开启 " : " 未开启 ") + " <<<"
                                    + "\n>>>  小时 " + info.getHours() + " 分钟 " + info.getMinutes() + " <<<"
                                    + "\n>>> 是否重复" + info.getRepeatOrSingleTag() + " <<<";
                            BleLog.w(arms);
                        }

                        // 255 marks an unused alarm slot
                        List<AlarmClockInfo> filterAlarms = new ArrayList<>();
                        for (int i = 0; i < alarmClockInfos.size(); i++) {
                            AlarmClockInfo alarmInfo = alarmClockInfos.get(i);
                            // An entry is kept only if neither its hour nor its minute is 255; for
                            // example 7:255 and 255:30 are both dropped, while 7:30 is kept.
                            if (alarmInfo.getHours() != 255 && alarmInfo.getMinutes() != 255) {
                                filterAlarms.add(alarmInfo);
                            }
                        }

                        mAlarmListInfoAdapter.setNewData(filterAlarms);
                        hideDialog();
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.show("闹钟信息获取失败");
                        hideDialog();
                    }
                });

        }
    }

    @OnClick(R.id.add_alarms_btn)
    public void onViewClicked() {
        startActivityForResult(EditAlarmActivity.class, new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Only the add result code is handled here; the update result code is handled on
                // the item-tap path.
                if (resultCode == Constants.C_EDIT_ALARM_INFO_RESULT_CODE && null != data) {
                    AlarmClockInfo clockInfo = (AlarmClockInfo) data.getSerializableExtra(Constants.C_EDIT_ALARM_INFO);
                    addAlarmInfo(clockInfo);
                }
            }
        });
    }

    private void addAlarmInfo(AlarmClockInfo alarmClockInfo) {

        LogUtils.getInstance().d(" 新增闹钟信息 ...  alarmClockInfo " + alarmClockInfo);
        BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
        // The adapter holds the filtered list, so its size is the number of slots in use.
        List<AlarmClockInfo> clockInfos = mAlarmListInfoAdapter.getData();
        List<AlarmClockInfo> newAlarmClockInfos = new ArrayList<>();

        // With five alarms (ids 0 to 4) there is no free slot. Slot 0 is deleted on the band
        // first, and the list is then renumbered and rewritten before the new alarm is added.
        if (clockInfos.size() >= 5) {

            // list is full: delete the first alarm on the device, then shift the rest down
            mBleDeviceBinder.set_CMD_Delete_Alarm_Clock_CallbackIns(bleDevice, 0, new CMD_Set_Alarm_Clock_Callback() {
                @Override
                public void onSuccess() {
                    // Skips the deleted first entry and moves each remaining entry down one
                    // position, so ids 1 to 4 become 0 to 3 in newAlarmClockInfos.
                    for (int i = 0; i < clockInfos.size(); i++) {
                        if (i != 0) {
                            AlarmClockInfo clockInfo = clockInfos.get(i);
                            clockInfo.setId(i - 1);
                            newAlarmClockInfos.add(clockInfo);
                        }
                    }

                    //参数继续更新
                    continueUpdateAlarmInfo(alarmClockInfo, newAlarmClockInfos);

                }

                @Override
                public void onFail() {
                    hideDialog();
                    ToastUtils.show("新增闹钟失败");
                }
            });
        }
        else {

            // With k alarms held (1 to 4), the new alarm takes id k, the slot just after them; for
            // example, three alarms give id 3. With none held, the alarm keeps the id it came
            // with.
            if (clockInfos.size() != 0) {
                alarmClockInfo.setId(clockInfos.size());
            }

            LogUtils.getInstance().d(" 查看写入的闹钟信息 === " + alarmClockInfo);
            mBleDeviceBinder.setCMD_Set_Alarm_Clock_CallbackIns(bleDevice, alarmClockInfo, new CMD_Set_Alarm_Clock_Callback() {
                @Override
                public void onSuccess() {
                    hideDialog();
                    ToastUtils.show("新增闹钟成功");
                    getAlarmInfos();
                }

                @Override
                public void onFail() {
                    hideDialog();
                    ToastUtils.show("新增闹钟失败");
                }
            });
        }
    }

    /**
     * Position of the next alarm for setAlarmInfos to write. It is shared across the callback
     * chain and reset to 0 by continueUpdateAlarmInfo before each chain starts.
     */
    private int index = 0;

    private void continueUpdateAlarmInfo(AlarmClockInfo alarmClockInfo, List<AlarmClockInfo> newAlarmClockInfos) {
        // The new alarm goes after the shifted entries; after four shifted alarms it gets id 4,
        // which fills the slot freed by the deletion.
        alarmClockInfo.setId(newAlarmClockInfos.size());
        newAlarmClockInfos.add(alarmClockInfo);

        if (newAlarmClockInfos.size()==0){
            return;
        }

        showDialog();

        index = 0;
        setAlarmInfos(newAlarmClockInfos);

    }

    // writes the alarms one by one, advancing index on each success
    private void setAlarmInfos(List<AlarmClockInfo> newAlarmClockInfos) {

        // Once every entry has been written, the index equals the list size, so the dialog is
        // hidden and the list is reread from the band.
        if (index == newAlarmClockInfos.size()){
            ToastUtils.show("闹钟信息获取成功");
           hideDialog();
           getAlarmInfosAgain();
           return;
        }

        LogUtils.getInstance().d(" 设置的闹钟信息 >>>  "+index);
        LogUtils.getInstance().d(" 设置的闹钟信息 ========================================== ");
        LogUtils.getInstance().d(" 闹钟 index >>>  "+ newAlarmClockInfos.get(index));
        LogUtils.getInstance().d(" 设置的闹钟信息 ========================================== ");

        AlarmClockInfo clockInfo = newAlarmClockInfos.get(index);
        if (mBleDeviceBinder !=null)
        {
            BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
            // On failure the chain stops at this index, and the later alarms in the list are not
            // written; the list is then reread to show what the band holds.
            mBleDeviceBinder.setCMD_Set_Alarm_Clock_CallbackIns(bleDevice, clockInfo, new CMD_Set_Alarm_Clock_Callback() {
                @Override
                public void onSuccess() {
                    // The next write starts only from this success callback, so the alarms are
                    // sent one after another in list order and never together.
                    index++;
                    setAlarmInfos(newAlarmClockInfos);
                }

                @Override
                public void onFail() {
                    hideDialog();
                    ToastUtils.show("新增闹钟失败");
                    getAlarmInfosAgain();
                }
            });
        }
    }

    /**
     * Rereads the slots after a chained write and shows them exactly as returned, without the 255
     * filter that getAlarmInfos applies.
     */
    private void getAlarmInfosAgain() {
        BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
        mBleDeviceBinder.setCMD_Read_Alarm_Clock_CallbackIns(bleDevice, new CMD_Read_Alarm_Clock_Callback() {
            @Override
            public void onSuccess(List<AlarmClockInfo> alarmClockInfos) {
                LogUtils.getInstance().e("  alarmClockInfos  ========== " + alarmClockInfos);
                mAlarmListInfoAdapter.setNewData(alarmClockInfos);
            }

            @Override
            public void onFail() {
                ToastUtils.show("闹钟信息获取失败");
                hideDialog();
            }
        });
    }
}
