/*
 * Exercises BleDeviceService's binder directly, with no screen: setup builds the service, scans,
 * connects and enables notifications against the installed Band, and each test then sends one
 * family of commands. Callbacks append markers to the shared got list, so its contents and order
 * show which replies arrived and in what sequence. After each request the main looper is idled
 * with run(seconds), and the tests check both the callbacks and the band's fields.
 */
package com.galnelor.youmi.device.service;

import android.app.Notification;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.device.entity.AlarmClockInfo;
import com.galnelor.youmi.device.service.callback.CMD_High_Heart_Rate_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Push_Notice_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Read_Alarm_Clock_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Search_Ble_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Set_Time_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Sleep_Measurement_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Weather_Info_Callback;
import com.galnelor.youmi.entity.RecentWeatherInfo;
import com.galnelor.youmi.entity.sleep.SleepInfo;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.hjq.base.eventbus.Event;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * BleDeviceService's binder against the band stand-in: scan, connect, notify, then one test per
 * command family.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceServiceTest {

    /**
     * Rule from TestSupport.reset() applied around every test in this class.
     */
    @Rule
    public final TestRule reset = TestSupport.reset();

    private Band band;
    private BleDeviceService.BleDeviceBInder binder;
    /**
     * The connected device as the binder reports it after setup; every command in the tests is
     * sent to it.
     */
    private BleDevice device;
    /**
     * Holds scan results during setup, then callback markers in arrival order; it is cleared at
     * the end of setup so each test sees only its own entries.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * Advances Robolectric's main looper clock by whole seconds, running every task due in that
     * span.
     */
    private static void run(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Before
    public void connect() {
        band = Band.install();
        binder = (BleDeviceService.BleDeviceBInder) Robolectric.buildService(BleDeviceService.class)
                .create().get().onBind(new Intent());
        // Only the finished scan list is kept, and the band named M001-A1B2 must be its first
        // entry.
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
        // Ten seconds of looper time let the scan run to its finish callback.
        run(10);
        BleDevice found = (BleDevice) got.get(0);
        assertEquals("M001-A1B2", found.getName());
        // Notification is enabled from onConnectSuccess, so "notify" lands at got index 1 behind
        // the scan result; a later disconnect appends "disconnected", which pushFindAndDisconnect
        // checks.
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

    @Test
    public void timeAndWeatherReachTheBand() {
        Calendar when = Calendar.getInstance();
        // Calendar.set keeps the current milliseconds, so the check below compares whole seconds;
        // the set day is a Sunday.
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
        // Four days differ only in their weather text, with day and night text equal and
        // temperatures and humidity fixed.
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
        // Both commands are queued before the looper runs, and their callbacks must arrive in the
        // order sent.
        run(1);
        assertEquals(Arrays.asList("time", "weather"), got);
        assertEquals(when.getTimeInMillis() / 1000, band.clock.getTimeInMillis() / 1000);
        // A Sunday must reach the band as weekday 6, so Monday counts as 0.
        assertEquals(6, band.weekday);
        assertEquals(3, band.weather[6]);
    }

    @Test
    public void refusedTimeReportsFailure() {
        // The band refuses code 0x01, so only onFail fires and got holds just "fail".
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

    @Test
    public void heartLimitAndReset() {
        binder.setCMD_High_Heart_Rate_CallbackIns(device, 170, new CMD_High_Heart_Rate_Callback() {
            @Override
            public void onSuccess() {
                got.add("limit");
            }

            @Override
            public void onFail() {
            }
        });
        run(1);
        assertEquals(Arrays.asList("limit"), got);
        assertEquals(170, band.maxHeartRate);

        // Slot 2 is filled just before the restore so the check can see the reset clear it,
        // counted once in resetCount.
        band.alarms[2] = new int[]{1, 6, 0, 0};
        binder.setCMD_Restore_BleInfs(device);
        run(1);
        assertEquals(1, band.resetCount);
        assertNull(band.alarms[2]);
    }

    @Test
    public void sleepStagesAndRanges() {
        band.setSleep(0, 3, 9, 1, 6, 2, 5, 0);
        binder.writeSleepMeasureParamsIns(device, 0, 3, 7, new CMD_Sleep_Measurement_Callback() {
            @Override
            public void onResult(int day, int hour, int awake, int light, int deep, List<SleepInfo.ResultBean.ListBean> list) {
                // The awake, light and deep totals and the second segment's range are joined into
                // one string for a single comparison.
                got.add(awake + " " + light + " " + deep + " " + list.get(1).getTimeRange());
            }

            @Override
            public void onFail(String msg) {
            }
        });
        run(1);
        assertEquals(Arrays.asList("5 9 6 04:09-04:15"), got);
    }

    @Test
    public void pushFindAndDisconnect() {
        // The notice text goes out in two parts with serials 0 and 1; the second part is sent from
        // the first's onSuccess, so it queues behind the search request.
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
        // The search is refused, so its failure lands between the two notice parts: 0, "not
        // found", then 1.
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
        run(1);
        assertEquals(Arrays.asList(0, "not found", 1), got);
        // The band joins both parts into one entry, prefixed with 4.
        assertEquals(Arrays.asList("4:0123456789abcdef"), band.notices);

        // After the band drops the link, onDisConnected from setup appends "disconnected" and the
        // binder no longer reports a connected device.
        band.disconnect();
        run(1);
        assertEquals("disconnected", got.get(got.size() - 1));
        assertNull(binder.getConnecttingBleDevice());
    }

    @Test
    public void postedWeChatNoticeIsQueuedForHome() {
        // These three settings make the app bound and push-enabled, with the listener flag on,
        // before the notice is posted.
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_MAC, band.mac);
        SPUtils.getInstance().putData(Constants.C_PUSH_WECHAT, true);
        Config.getConfig(RuntimeEnvironment.getApplication()).setNotificationServiceEnable(true);
        MonitorNotificationService listener = Robolectric.buildService(MonitorNotificationService.class).create().get();
        ShadowNotificationListenerService shadow = shadowOf(listener);
        shadow.addActiveNotification("com.tencent.mm", 1, new Notification.Builder(RuntimeEnvironment.getApplication(), "im")
                .setContentTitle("Li").setContentText("hello").build());
        // The notice is taken from the shadow's active list, so the event can be checked to carry
        // this very object.
        StatusBarNotification sbn = listener.getActiveNotifications()[0];

        listener.onNotificationPosted(sbn);
        // Sticky events stay in EventBus after posting, so the latest Event can be read with no
        // subscriber: code 16 with the notice as data on posting, code 17 on removal.
        Event<?> posted = EventBus.getDefault().getStickyEvent(Event.class);
        assertEquals(16, posted.getCode());
        assertSame(sbn, posted.getData());

        listener.onNotificationRemoved(sbn);
        assertEquals(17, EventBus.getDefault().getStickyEvent(Event.class).getCode());
    }

    @Test
    public void replyWhoseChecksumFailsIsNotParsed() throws Exception {
        binder.writeBleTimeParamsIns(device, new Date(), 0, new CMD_Set_Time_Callback() {
            @Override
            public void onSuccess() {
                got.add("time");
            }

            @Override
            public void onFail() {
            }
        });
        run(1);
        fromBand(0x5A, 0x06, 0x04, 0x01); // sum of 04 01 is 05
        fromBand(0x5A, 0x05, 0x04, 0x01);
        // The first "time" is the write's own reply; the second comes only from the frame whose
        // byte matched the sum, so the 0x06 frame produced no callback.
        assertEquals(Arrays.asList("time", "time"), got);
    }

    @Test
    public void alarmsReadCarrySlotSwitchesAndDayLabels() {
        // Day bits 0x41 are bits 0 and 6, listed as the Monday and Sunday labels; a zero day byte
        // in slot 3 gives the single-shot label.
        band.alarms[0] = new int[]{1, 6, 0, 0x41};
        band.alarms[3] = new int[]{0, 22, 5, 0};
        binder.setCMD_Read_Alarm_Clock_CallbackIns(device, new CMD_Read_Alarm_Clock_Callback() {
            @Override
            public void onSuccess(List<AlarmClockInfo> list) {
                for (AlarmClockInfo a : list) {
                    got.add(a.getId() + " " + a.getOpen() + " " + a.getHours() + ":" + a.getMinutes() + " " + a.getRepeatOrSingleTag());
                }
            }

            @Override
            public void onFail() {
            }
        });
        run(1);
        assertEquals("0 true 6:0 周一 周日 ", got.get(0));
        assertEquals("3 false 22:5 单次", got.get(3));
        // Slot 4 was never set and reads back off at 255:255, so the list carries every slot by
        // index, empty ones included.
        assertEquals("4 false 255:255 单次", got.get(4));
    }

    /** A frame as the band's notify characteristic delivers it, sent as given. */
    private void fromBand(int... frame) throws Exception {
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            // The cast keeps the low eight bits, so values above 0x7F become negative bytes.
            bytes[i] = (byte) frame[i];
        }
        // TestSupport delivers the bytes as a notification from the band, and a second of looper
        // time lets the binder parse them.
        TestSupport.fromBand(band, bytes);
        run(1);
    }
}
