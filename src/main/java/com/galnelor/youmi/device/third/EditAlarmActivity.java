/*
 * Lets the user pick an alarm time and its repeat days, then either returns the alarm to the
 * calling screen as a result or deletes an existing alarm on the connected BLE device. An
 * AlarmClockInfo passed in the extras switches the screen from creating to editing: the wheels and
 * day grid start from its values, a delete button appears, and its id and an update result code go
 * back with the result. Days are toggled in a RecyclerView grid and read back by position when the
 * title-bar right button is pressed. Hour and minute come straight from the two wheel indices.
 */
package com.galnelor.youmi.device.third;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.data.BleDevice;
import com.contrarywind.view.WheelView;
import com.google.android.material.textview.MaterialTextView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.device.adapter.AlarmInfoAdapter;
import com.galnelor.youmi.device.entity.AlarmClockInfo;
import com.galnelor.youmi.device.service.callback.CMD_Set_Alarm_Clock_Callback;
import com.galnelor.youmi.entity.AlarmWeekInfo;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.ByteUtils;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in initAdapter as the day grid's item-click listener, so each tap toggles a day.
 */
public class EditAlarmActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.ll_wheel)
    LinearLayout llWheel;
    @BindView(R.id.hour_minute)
    LinearLayout hourMinute;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.repeat)
    MaterialTextView repeat;
    @BindView(R.id.edit_alarm_title)
    TitleBar editAlarmTitle;
    @BindView(R.id.hour)
    WheelView hour;
    @BindView(R.id.minute)
    WheelView minute;
    @BindView(R.id.alarm_delete)
    MaterialTextView alarmDelete;


    /**
     * Holds the seven day entries, index 0 Monday through 6 Sunday as built in initData; their
     * selection flags are the only record of the chosen days until the right title button is
     * pressed.
     */
    private AlarmInfoAdapter mAlarmInfoAdapter;

    /**
     * Null when creating a new alarm. When set, it decides whether delete is shown, which time and
     * days are preselected, which id the result carries and which result code is used.
     */
    private AlarmClockInfo mAlarmClockInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_alarm;
    }

    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // The progress dialog stays up until onBindBleSuccess hides it, so editing waits on the
        // BLE binding.
        showDialog();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mAlarmClockInfo = (AlarmClockInfo) bundle.getSerializable(Constants.C_REEDIT_ALARM_INFO);
            }
        }
        // Delete is wired only for an existing alarm, so deleteAlarm can read mAlarmClockInfo's id
        // without a null check.
        if (mAlarmClockInfo != null) {
            alarmDelete.setVisibility(View.VISIBLE);
            alarmDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAlarm();
                }
            });
        }

        // initWheelView runs after mAlarmClockInfo is read so it can preselect the time, and
        // initAdapter creates the adapter that initData later fills.
        initTitleBar();
        initWheelView();
        initAdapter();
    }

    /**
     * Asks the connected device to delete the alarm with this id, returning without feedback if
     * there is no binder. Success broadcasts a refresh event and closes the screen; failure hides
     * the dialog and shows a toast so the user can retry.
     */
    private void deleteAlarm() {
        if (mBleDeviceBinder == null) {
            return;
        }
        showDialog();
        BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
        // 删除闹钟信息
        mBleDeviceBinder.set_CMD_Delete_Alarm_Clock_CallbackIns(bleDevice, mAlarmClockInfo.getId(), new CMD_Set_Alarm_Clock_Callback() {
            @Override
            public void onSuccess() {
                EventBusUtil.sendEvent(new Event<>(C.EventCode.refrsh_alarm_info));
                finish();
            }

            @Override
            public void onFail() {
                hideDialog();
                ToastUtils.show("闹钟信息删除失败");
            }
        });
    }

    private void initTitleBar() {
        editAlarmTitle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Position i maps to a weekday in initData's order, 0 Monday to 6 Sunday, and
                // positions past 6 are ignored. For example, choosing positions 0 and 4 sets
                // Monday and Friday to 1 and yields the label "周一 周五 ", trailing space included.
                int count = mAlarmInfoAdapter.getItemCount();
                LogUtils.getInstance().d(" 选择的条件 ...  icout " + count + " hour=" + hour.getCurrentItem() + " minute=" + minute.getCurrentItem());
                StringBuffer weekloop = new StringBuffer();
                int Sunday = 0;
                int Saturday = 0;
                int Monday = 0;
                int Tuesday = 0;
                int Wednesday = 0;
                int Thursday = 0;
                int Friday = 0;
                for (int i = 0; i < count; i++) {
                    AlarmWeekInfo item = mAlarmInfoAdapter.getItem(i);
                    if (item != null) {
                        if (item.isChoose()) {
                            switch (i) {
                                case 0:
                                    Monday = 1;
                                    weekloop = weekloop.append("周一 ");
                                    break;
                                case 1:
                                    Tuesday = 1;
                                    weekloop = weekloop.append("周二 ");
                                    break;
                                case 2:
                                    Wednesday = 1;
                                    weekloop = weekloop.append("周三 ");
                                    break;
                                case 3:
                                    Thursday = 1;
                                    weekloop = weekloop.append("周四 ");
                                    break;
                                case 4:
                                    Friday = 1;
                                    weekloop = weekloop.append("周五 ");
                                    break;
                                case 5:
                                    Saturday = 1;
                                    weekloop = weekloop.append("周六 ");
                                    break;
                                case 6:
                                    Sunday = 1;
                                    weekloop = weekloop.append("周日 ");
                                    break;
                            }
                        }
                    }
                }
                // With no day chosen, the label becomes 单次 and all seven flags stay 0.
                if (TextUtils.isEmpty(weekloop)) {
                    weekloop = weekloop.append("单次");
                }
                // The seven flags go to ByteUtils in Monday-to-Sunday order followed by a constant
                // 1, and the returned int is stored as the alarm's repeat value.
                int repeats = ByteUtils.setRepeatByte(Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday, 1);
                LogUtils.getInstance().d(" 新增闹钟信息 ...   repeat " + repeats);
                Intent intent = new Intent();
                // Wheel indices serve directly as hour and minute because index i shows the
                // two-digit text of i; for example, index 7 shows 07 and gives hour 7. The new
                // alarm is always created enabled.
                AlarmClockInfo clockInfo = new AlarmClockInfo(true, repeats, hour.getCurrentItem(), minute.getCurrentItem(), weekloop.toString());

                clockInfo.setMonday(Monday);
                clockInfo.setTuesday(Tuesday);
                clockInfo.setWednesday(Wednesday);
                clockInfo.setThursday(Thursday);
                clockInfo.setFriday(Friday);
                clockInfo.setSaturday(Saturday);
                clockInfo.setSunday(Sunday);

                // Editing keeps the original id and reports a separate result code, so the caller
                // can tell an update from a new alarm.
                if (null != mAlarmClockInfo) {
                    clockInfo.setId(mAlarmClockInfo.getId());
                    setResult(Constants.C_UPDATE_ALARM_INFO_RESULT_CODE, intent);
                } else {
                    setResult(Constants.C_EDIT_ALARM_INFO_RESULT_CODE, intent);
                }
                // The extra goes onto the same intent handed to setResult. It must be added
                // before finish() delivers the result.
                intent.putExtra(Constants.C_EDIT_ALARM_INFO, clockInfo);
                finish();
            }
        });
    }

    /**
     * Closes the dialog opened in initView once the BLE binder used by deleteAlarm is reported
     * ready.
     */
    @Override
    protected void onBindBleSuccess() {
        hideDialog();
    }


    private void initAdapter() {

        mAlarmInfoAdapter = new AlarmInfoAdapter(R.layout.layout_edit_alarm_item);
        // Five columns lay the seven days out in two rows, five then two.
        recycleView.setLayoutManager(new GridLayoutManager(EditAlarmActivity.this, 5, GridLayoutManager.VERTICAL, false));
        recycleView.setAdapter(mAlarmInfoAdapter);
        mAlarmInfoAdapter.setOnItemClickListener(this);

    }


    /**
     * Both wheels are non-cyclic and list zero-padded values, 00–23 and 00–59, so a wheel index
     * equals its numeric value.
     */
    private void initWheelView() {

        hour.setCyclic(false);
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        hour.setAdapter(new ArrayWheelAdapter(hours));


        minute.setCyclic(false);
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add("" + i);
            }
        }
        minute.setAdapter(new ArrayWheelAdapter(minutes));


        // An existing alarm's hours and minutes are used as wheel indices, which assumes they lie
        // in 0–23 and 0–59.
        if (null != mAlarmClockInfo) {
            hour.setCurrentItem(mAlarmClockInfo.getHours());
            minute.setCurrentItem(mAlarmClockInfo.getMinutes());
        }

    }

    /**
     * Fills the grid Monday first, which fixes the index-to-day mapping onRightClick relies on. A
     * day is preselected only when its stored flag is exactly 1. The method needs
     * mAlarmInfoAdapter, so initAdapter must already have run.
     */
    @Override
    protected void initData() {


        List<AlarmWeekInfo> weekloop = new ArrayList<>();

        if (null == mAlarmClockInfo) {
            weekloop.add(new AlarmWeekInfo("周一", false));
            weekloop.add(new AlarmWeekInfo("周二", false));
            weekloop.add(new AlarmWeekInfo("周三", false));
            weekloop.add(new AlarmWeekInfo("周四", false));
            weekloop.add(new AlarmWeekInfo("周五", false));
            weekloop.add(new AlarmWeekInfo("周六", false));
            weekloop.add(new AlarmWeekInfo("周日", false));
        } else {
            weekloop.add(new AlarmWeekInfo("周一", mAlarmClockInfo.getMonday() == 1));
            weekloop.add(new AlarmWeekInfo("周二", mAlarmClockInfo.getTuesday() == 1));
            weekloop.add(new AlarmWeekInfo("周三", mAlarmClockInfo.getWednesday() == 1));
            weekloop.add(new AlarmWeekInfo("周四", mAlarmClockInfo.getThursday() == 1));
            weekloop.add(new AlarmWeekInfo("周五", mAlarmClockInfo.getFriday() == 1));
            weekloop.add(new AlarmWeekInfo("周六", mAlarmClockInfo.getSaturday() == 1));
            weekloop.add(new AlarmWeekInfo("周日", mAlarmClockInfo.getSunday() == 1));
        }


        mAlarmInfoAdapter.setNewData(weekloop);

    }

    /**
     * Toggles the tapped day in place and redraws only that cell; the flag is read back only when
     * the right title button is pressed.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        AlarmWeekInfo item = (AlarmWeekInfo) adapter.getItem(position);
        if (item != null) {
            item.setChoose(!item.isChoose());
            adapter.notifyItemChanged(position);
        }
    }
}
