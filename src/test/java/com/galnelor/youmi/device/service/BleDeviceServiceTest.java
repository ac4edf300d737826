package com.galnelor.youmi.device.service;

import android.app.Notification;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.galnelor.youmi.device.entity.AlarmClockInfo;
import com.galnelor.youmi.device.entity.BleDNDMode;
import com.galnelor.youmi.device.entity.BleSetInfo;
import com.galnelor.youmi.device.service.callback.CMD_Continuation_Measurment_Close_Callback;
import com.galnelor.youmi.device.service.callback.CMD_High_Heart_Rate_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Hour_Time_Data_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Msg_Setting_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Other_Set_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Power_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Push_Notice_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Read_Alarm_Clock_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Search_Ble_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Set_Alarm_Clock_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Set_Time_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Sleep_Measurement_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Switch_Measurements_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Target_Step_Info_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Weather_Info_Callback;
import com.galnelor.youmi.entity.RecentWeatherInfo;
import com.galnelor.youmi.entity.sleep.SleepInfo;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.hjq.base.eventbus.Event;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import band.Band;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BleDeviceService's binder against the band stand-in: scan, connect, notify, then one test per
 * command family.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceServiceTest {

    private Band band;
    private BleDeviceService.BleDeviceBInder binder;
    private BleDevice device;
    private final List<Object> got = new ArrayList<>();

    private static void run(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Before
    public void connect() {
        band = Band.install();
        binder = (BleDeviceService.BleDeviceBInder) Robolectric.buildService(BleDeviceService.class)
                .create().get().onBind(new Intent());
        binder.startScanDevices(new BleScanLisenter() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice result) {
            }

            @Override
            public void onScanFinished(List<BleDevice> list) {
                got.addAll(list);
            }
        });
        run(10);
        BleDevice found = (BleDevice) got.get(0);
        assertEquals("M001-A1B2", found.getName());
        binder.startConnectDevice(found, new BleConnectLisenter() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                binder.notifyDevice(bleDevice, new BleNotifyLisenter() {
                    @Override
                    public void onNotifySuccess() {
                        got.add("notify");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                got.add("disconnected");
            }
        });
        run(1);
        assertEquals("notify", got.get(1));
        device = binder.getConnecttingBleDevice();
        assertEquals(band.mac, device.getMac());
        got.clear();
    }

    @After
    public void dropStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void syncChainReachesTheBand() {
        binder.writeCmdPowerIns(device, new CMD_Power_Callback() {
            @Override
            public void readPower(int power) {
                got.add(power);
            }

            @Override
            public void readPowerFail() {
            }
        });
        Calendar when = Calendar.getInstance();
        when.set(2024, Calendar.MARCH, 10, 21, 5, 30); // a Sunday
        binder.writeBleTimeParamsIns(device, when.getTime(), 0, new CMD_Set_Time_Callback() {
            @Override
            public void onSuccess() {
                got.add("time");
            }

            @Override
            public void onFail() {
            }
        });
        List<RecentWeatherInfo.ResultBean.ListBean> days = new ArrayList<>();
        for (String text : new String[]{"晴", "多云", "小雨", "雪"}) {
            RecentWeatherInfo.ResultBean.ListBean day = new RecentWeatherInfo.ResultBean.ListBean();
            day.setDayweather(text);
            day.setNightweather(text);
            day.setDaytemp("21");
            day.setNighttemp("12");
            day.setHumidity("40");
            days.add(day);
        }
        binder.setCMD_Weather_InfoInfs(device, days, new CMD_Weather_Info_Callback() {
            @Override
            public void onSuccess() {
                got.add("weather");
            }

            @Override
            public void onFailed() {
            }
        });
        binder.set_Target_Step_Info_BleInfs(device, 12000, new CMD_Target_Step_Info_Callback() {
            @Override
            public void onSuccess() {
                got.add("target");
            }

            @Override
            public void onFailed() {
            }
        });
        run(1);
        assertEquals(Arrays.asList(80, "time", "weather", "target"), got);
        assertEquals(when.getTimeInMillis() / 1000, band.clock.getTimeInMillis() / 1000);
        assertEquals(6, band.weekday);
        assertEquals(3, band.weather[6]);
        assertEquals(12000, band.stepTarget);
    }

    @Test
    public void refusedTimeReportsFailure() {
        band.refuse.add(0x01);
        binder.writeBleTimeParamsIns(device, new Date(), 0, new CMD_Set_Time_Callback() {
            @Override
            public void onSuccess() {
                got.add("ok");
            }

            @Override
            public void onFail() {
                got.add("fail");
            }
        });
        run(1);
        assertEquals(Arrays.asList("fail"), got);
    }

    private List<AlarmClockInfo> readAlarms() {
        got.clear();
        binder.setCMD_Read_Alarm_Clock_CallbackIns(device, new CMD_Read_Alarm_Clock_Callback() {
            @Override
            public void onSuccess(List<AlarmClockInfo> alarms) {
                got.addAll(alarms);
            }

            @Override
            public void onFail() {
            }
        });
        run(1);
        List<AlarmClockInfo> alarms = new ArrayList<>();
        for (Object o : got) {
            alarms.add((AlarmClockInfo) o);
        }
        return alarms;
    }

    @Test
    public void alarmSetReadAndDelete() {
        CMD_Set_Alarm_Clock_Callback done = new CMD_Set_Alarm_Clock_Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
            }
        };
        AlarmClockInfo weekdays = new AlarmClockInfo(true, 0x1F, 7, 30, "周一 周二 周三 周四 周五 ");
        weekdays.setId(1);
        binder.setCMD_Set_Alarm_Clock_CallbackIns(device, weekdays, done);
        run(1);
        AlarmClockInfo read = readAlarms().get(1);
        assertTrue(read.getOpen());
        assertEquals(7, read.getHours());
        assertEquals(30, read.getMinutes());
        assertEquals(1, read.getFriday());
        assertEquals(0, read.getSaturday());

        read.setOpen(false);
        binder.setCMD_Set_Alarm_Clock_CallbackIns(device, read, done);
        run(1);
        assertArrayEquals(new int[]{0, 7, 30, 0x1F}, band.alarms[1]);

        binder.set_CMD_Delete_Alarm_Clock_CallbackIns(device, 1, done);
        run(1);
        assertNull(band.alarms[1]);
        assertEquals(255, readAlarms().get(1).getHours());
    }

    @Test
    public void settingsAndMessageSwitchesReadBackAsWritten() {
        CMD_Other_Set_Callback settings = new CMD_Other_Set_Callback() {
            @Override
            public void onSuccess(BleSetInfo info) {
                got.add(info);
            }

            @Override
            public void onFail() {
            }
        };
        BleSetInfo wanted = new BleSetInfo(2, true, false, new BleDNDMode(true, 23, 0, 6, 30), true, false, true, true);
        binder.setCMD_Other_Set_CallbackIns(device, 2, wanted, settings);
        binder.setCMD_Other_Set_CallbackIns(device, 1, null, settings);
        binder.setCMD_Msg_Setting_CallbackIns(device, 2, new boolean[]{true, false, true, false}, new CMD_Msg_Setting_Callback() {
            @Override
            public void onSuccess(boolean[] flags) {
                got.add(flags);
            }

            @Override
            public void onFail() {
            }
        });
        run(1);
        assertEquals(wanted.toString(), got.get(1).toString());
        assertArrayEquals(new boolean[]{true, false, true, false}, (boolean[]) got.get(2));
        assertEquals(5, band.msgMask);
    }

    @Test
    public void measurementsSingleAndContinuous() {
        binder.writeCmdSwitchMeasurementsIns(device, 1, 2, 0, new CMD_Switch_Measurements_Callback() {
            @Override
            public void remainTip() {
            }

            @Override
            public void measureMents(int type, int value, int second) {
                got.add(type + ":" + value + "/" + second);
            }
        });
        run(1);
        assertEquals(Arrays.asList("2:80/135"), got);

        List<Integer> beats = new ArrayList<>();
        binder.writeCmdSwitchContinueMeasurementsIns(device, true, beats::add);
        run(11);
        assertEquals(Arrays.asList(72, 72, 72), beats);
        binder.writeCmdCloseSwitchContinueMeasurementsIns(device, new CMD_Continuation_Measurment_Close_Callback() {
            @Override
            public void onSuccess() {
                got.add("closed");
            }

            @Override
            public void onFail() {
            }
        });
        run(20);
        assertEquals("closed", got.get(got.size() - 1));
        assertFalse(band.continuous);
    }

    @Test
    public void heartLimitSportSyncAndReset() {
        binder.setCMD_High_Heart_Rate_CallbackkIns(device, 170, new CMD_High_Heart_Rate_Callback() {
            @Override
            public void onSuccess() {
                got.add("limit");
            }

            @Override
            public void onFail() {
            }
        });
        binder.writeSportSynchroDataIns(device, 4, 1, 0, 0, 0, 60, 0, () -> got.add("sync"));
        run(1);
        assertEquals(Arrays.asList("limit", "sync"), got);
        assertEquals(170, band.maxHeartRate);
        assertEquals(4, band.sportMode);
        assertEquals(1, band.sportState);

        band.alarms[2] = new int[]{1, 6, 0, 0};
        binder.setCMD_Restore_BleInfs(device);
        run(1);
        assertEquals(1, band.resetCount);
        assertNull(band.alarms[2]);
    }

    @Test
    public void hourlyStepsAndSleep() {
        band.setHour(2, 9, 1234, 900, 61);
        binder.writeHourSportDataMeasureParamsIns(device, 2, 9, new CMD_Hour_Time_Data_Callback() {
            @Override
            public void onSuccess(int day, int hour, int steps, int mileage, double calories) {
                got.add(day + " " + hour + " " + steps + " " + mileage + " " + (int) calories);
            }

            @Override
            public void onFail() {
            }
        });
        band.setSleep(0, 3, 9, 1, 6, 2);
        binder.writeSleepMeasureParamsIns(device, 0, 3, 7, new CMD_Sleep_Measurement_Callback() {
            @Override
            public void onResult(int day, int hour, int awake, int light, int deep, List<SleepInfo.ResultBean.ListBean> list) {
                got.add(light + " " + deep + " " + list.get(1).getTimeRange());
            }

            @Override
            public void onFail(String msg) {
            }
        });
        run(1);
        assertEquals(Arrays.asList("2 9 1234 900 61", "9 6 04:09-04:15"), got);
    }

    @Test
    public void pushFindAndBandMessages() {
        binder.setCMD_Push_Notice2BleIns(device, 0, 2, 4, "0123456789abc".getBytes(), new CMD_Push_Notice_Callback() {
            @Override
            public void onSuccess(int serial) {
                got.add(serial);
                if (serial == 0) {
                    binder.setCMD_Push_Notice2BleIns(device, 1, 2, 4, "def".getBytes(), this);
                }
            }

            @Override
            public void onFail() {
            }
        });
        band.refuse.add(0x12);
        binder.setCMD_Search_BleInfs(device, new CMD_Search_Ble_Callback() {
            @Override
            public void onSuccess() {
                got.add("found");
            }

            @Override
            public void onFail() {
                got.add("not found");
            }
        });
        binder.setCMD_Sport_Data_Recive_CallbackIns((mode, action, heart) -> got.add(mode + "/" + action + "/" + heart));
        run(1);
        band.sport(4, 1, 0);
        band.camera(2);
        run(1);
        assertEquals(Arrays.asList(0, "not found", 1, "4/1/0"), got);
        assertEquals(Arrays.asList("4:0123456789abcdef"), band.notices);
        assertEquals(51, EventBus.getDefault().getStickyEvent(Event.class).getCode());

        band.disconnect();
        run(1);
        assertEquals("disconnected", got.get(got.size() - 1));
        assertNull(binder.getConnecttingBleDevice());
    }

    @Test
    public void postedWeChatNoticeIsQueuedForHome() {
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_MAC, band.mac);
        SPUtils.getInstance().putData(Constants.C_PUSH_WECHAT, true);
        Config.getConfig(RuntimeEnvironment.getApplication()).setNotificationServiceEnable(true);
        MonitorNotificationService listener = Robolectric.buildService(MonitorNotificationService.class).create().get();
        ShadowNotificationListenerService shadow = shadowOf(listener);
        shadow.addActiveNotification("com.tencent.mm", 1, new Notification.Builder(RuntimeEnvironment.getApplication(), "im")
                .setContentTitle("Li").setContentText("hello").build());
        StatusBarNotification sbn = listener.getActiveNotifications()[0];

        listener.onNotificationPosted(sbn);
        Event<?> posted = EventBus.getDefault().getStickyEvent(Event.class);
        assertEquals(16, posted.getCode());
        assertSame(sbn, posted.getData());

        listener.onNotificationRemoved(sbn);
        assertEquals(17, EventBus.getDefault().getStickyEvent(Event.class).getCode());
    }
}
