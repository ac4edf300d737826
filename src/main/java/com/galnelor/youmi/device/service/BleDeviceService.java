/*
 * Runs a bound Android service that scans for a band, connects to it, turns on notifications and
 * exchanges command frames with it through fastble's BleManager. Clients bind, get the one
 * BleDeviceBInder and call its forwarding methods. Most request methods store the given listener
 * in a field and then pass a frame built by Communication to startWrite. Incoming frames reach
 * showResult only after notifyDevice has been called, and only when their checksum byte matches.
 * showResult calls the listener last stored for that command, or posts event-bus events for camera
 * requests and live sport counters. There is one listener field per kind of reply, so a newer
 * request replaces the earlier listener.
 */
package com.galnelor.youmi.device.service;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.BleLog;
import com.galnelor.youmi.blebluetooth.Communication;
import com.galnelor.youmi.device.entity.AlarmClockInfo;
import com.galnelor.youmi.device.entity.BleDNDMode;
import com.galnelor.youmi.device.entity.BleSetInfo;
import com.galnelor.youmi.device.entity.BleUuidConfig;
import com.galnelor.youmi.device.service.callback.CMD_Continuation_Measurment_Callback;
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
import com.galnelor.youmi.device.service.callback.CMD_Sport_Data_Recive_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Sport_Data_Synchro_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Switch_Measurements_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Target_Step_Info_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Weather_Info_Callback;
import com.galnelor.youmi.entity.RealSportInfo;
import com.galnelor.youmi.entity.RecentWeatherInfo;
import com.galnelor.youmi.entity.sleep.SleepInfo;
import com.galnelor.youmi.module.helper.ByteUtils;
import com.galnelor.youmi.module.helper.DateUtils;
import com.galnelor.youmi.module.helper.HexoUtils;
import com.galnelor.youmi.module.helper.LogUtils;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Bound service that scans for, connects to and talks to a band over fastble. Commands go to the
 * write characteristic. Replies come back on the notify characteristic, where showResult routes
 * them by command number to the stored callbacks.
 */
public class BleDeviceService extends Service {
    private static final String TAG = "BleDeviceService";
    /**
     * Stored by writeCmdPower. showResult calls readPower for command 3 and readPowerFail for 131.
     */
    private CMD_Power_Callback mCMD_power_callback;
    /**
     * Assigned in onCreate from Communication.getInstance(). It builds every outgoing frame and
     * computes the checksum that gates incoming ones. Android runs onCreate before onBind hands
     * out the binder, so this is set before any binder call can reach it.
     */
    private Communication communication;
    /**
     * Stored by writeCmdSwitchMeasurements. Case 20 passes it the type, the first value and the
     * second value whenever data[4] is not 0.
     */
    private CMD_Switch_Measurements_Callback mCMD_switch_measurements_callback;
    /**
     * Stored by writeCmdContinueMeasurements. Case 20 passes it only the first value, data[6],
     * whenever data[4] is not 0.
     */
    private CMD_Continuation_Measurment_Callback mCMD_continuation_measurment_callback;
    /**
     * Stored by writeCmdCloseContinueMeasurements. Case 20 calls onSuccess when data[4] is 0, and
     * case 148 calls onFail.
     */
    private CMD_Continuation_Measurment_Close_Callback mCMD_continuation_measurment_close_callback;
    /**
     * Stored by writeSleepMeasureParams and given the parsed segments and totals of case 26. The
     * failure reply 154 only logs and does not reach it.
     */
    private CMD_Sleep_Measurement_Callback mCMD_sleep_measurement_callback;
    /**
     * True after writeCmdContinueMeasurements with open = true, and false after a close call or
     * open = false. It starts as false and records what was sent, not what the band confirmed.
     */
    private boolean isContinueMeasurement;
    /**
     * Stored by writeBleTimeParams. onSuccess runs for command 1 and onFail for 129.
     */
    private CMD_Set_Time_Callback mCMD_set_time_callback;
    /**
     * Stored by writeHourSportDataMeasureParams. Command 31 calls onSuccess with day, hour and
     * three counters, and 159 calls onFail.
     */
    private CMD_Hour_Time_Data_Callback mCMD_hour_time_data_callback;
    /**
     * Stored by writeSportSynchroData. Only command 36 calls it, with success().
     */
    private CMD_Sport_Data_Synchro_Callback mCMD_sport_data_synchro_callback;
    /**
     * Set only through setCMD_Sport_Data_Recive_Callback, which writes nothing. Command 37 frames
     * sent by the band are passed to it.
     */
    private CMD_Sport_Data_Recive_Callback mCMD_sport_data_recive_callback;
    /**
     * Stored by setCMD_High_Heart_Rate_Callback. onSuccess runs for 38 and onFail for 166.
     */
    private CMD_High_Heart_Rate_Callback mCMD_high_heart_rate_callback;
    /**
     * Stored by setCMD_Msg_Setting_Callback. Command 17 passes it four switch flags, while failure
     * 145 only logs.
     */
    private CMD_Msg_Setting_Callback mCMD_msg_setting_callback;
    /**
     * Stored by setCMD_Read_Alarm_Clock_Callback. Command 16 passes it five alarms, while failure
     * 144 only logs.
     */
    private CMD_Read_Alarm_Clock_Callback mCMD_read_alarm_clock_callback;
    /**
     * Shared by setCMD_Set_Alarm_Clock_Callback and setCMD_Delete_Alarm_Clock_Callback. Whichever
     * of the two ran last receives the 15 or 143 reply.
     */
    private CMD_Set_Alarm_Clock_Callback mCMD_set_alarm_clock_callback;
    /**
     * Stored by setCMD_Other_Set_Callback. Command 34 calls onSuccess with a BleSetInfo, and 162
     * calls onFail.
     */
    private CMD_Other_Set_Callback mCMD_other_set_callback;
    /**
     * Stored by setCMD_Push_Notice2Ble. Command 39 calls onSuccess with the serial byte, and 167
     * calls onFail.
     */
    private CMD_Push_Notice_Callback mCMD_push_notice_callback;
    /**
     * Stored by setCMD_Search_Ble. onSuccess runs for 18 and onFail for 146.
     */
    private CMD_Search_Ble_Callback mCMD_search_ble_callback;
    /**
     * Stored by setCMD_Weather_Info. onSuccess runs for 10 and onFailed for 138.
     */
    private CMD_Weather_Info_Callback mCMDWeatherInfoCallback;
    /**
     * Stored by set_Target_Step_Info_Ble. onSuccess runs for 14 and onFailed for 142.
     */
    private CMD_Target_Step_Info_Callback mCMDTargetStepInfoCallback;
    /**
     * Created once along with the service. onBind returns this same instance to every client.
     */
    private BleDeviceBInder mBleDeviceBInder = new BleDeviceBInder();

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder, so all clients share the listener fields above and a
        // later request from one client replaces another client's listener.
        return mBleDeviceBInder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        communication = Communication.getInstance();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Cancels any scan still running once Android reports that all clients have unbound. The
        // base class result is returned unchanged.
        stopScan();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any scan still in progress as the service is destroyed.
        stopScan();
    }

    /**
     * Returns the first entry of fastble's connected-device list, or null when that list is null
     * or empty. With more than one connection only the first is seen. The binder's
     * getConnecttingBleDevice exposes this result.
     */
    private BleDevice getConnectedBle() {
        List<BleDevice> devices = BleManager.getInstance().getAllConnectedDevice();
        if (devices != null && devices.size() > 0) {
            return devices.get(0);
        }
        return null;
    }

    /**
     * Starts a fastble scan and relays the start, each scanned device and the final list to the
     * listener. A null listener still runs the scan, with only log output.
     */
    public void startScan(BleScanLisenter bleScanLisenter) {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                BleLog.w(" onScanStarted：    ");
                if (null != bleScanLisenter) {
                    bleScanLisenter.onScanStarted(success);
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                // Only the base class handler runs for raw advertisements. The listener learns
                // about devices through onScanning instead.
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {
                BleLog.w(" onScanning：    ");
                if (null != bleScanLisenter) {
                    bleScanLisenter.onScanning(result);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                BleLog.w(" onScanFinished：   ");
                if (null != bleScanLisenter) {
                    bleScanLisenter.onScanFinished(scanResultList);
                }
            }
        });
    }

    private void stopScan() {
        // Called from onUnbind, from onDestroy and through the binder's stopScanDevices.
        BleManager.getInstance().cancelScan();
    }

    private void startConnect(BleDevice bleDevice, BleConnectLisenter bleConnectLisenter) {
        // Connecting alone does not enable notifications. Replies reach showResult only through
        // startNotify, so callers need notifyDevice after onConnectSuccess before sending commands
        // that expect an answer. Each event is forwarded to the listener when the listener is not
        // null.
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                BleLog.w(" onStartConnect： 开始进行连接   ");
                if (null != bleConnectLisenter) {
                    bleConnectLisenter.onStartConnect();
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                BleLog.w(" onConnectFail： 连接不成功    exception: " + exception.getDescription());
                if (null != bleConnectLisenter) {
                    bleConnectLisenter.onConnectFail(bleDevice, exception);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                BleLog.w(" onConnectSuccess： 连接成功并发现服务    name: " + bleDevice.getName() + "\n status: " + status);
                if (null != bleConnectLisenter) {
                    bleConnectLisenter.onConnectSuccess(bleDevice, gatt, status);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                BleLog.w(" onDisConnected： 连接断开 >>> isActiveDisConnected " + isActiveDisConnected + "\n name: " + bleDevice.getName() + "\n status: " + status);
                if (null != bleConnectLisenter) {
                    bleConnectLisenter.onDisConnected(isActiveDisConnected, bleDevice, gatt, status);
                }
            }
        });
    }

    private void startDisConnect(BleDevice bleDevice) {
        // Disconnects the given device through fastble. The listener fields are kept, so a later
        // connection reuses whatever listeners were stored.
        BleManager.getInstance().disconnect(bleDevice);
    }

    private void startNotify(BleDevice bleDevice, BleNotifyLisenter bleNotifyLisenter) {
        // Subscribes to the notify characteristic of the service named in BleUuidConfig. Both
        // UUIDs are read on each call and turned into strings for fastble.
        BleManager.getInstance().notify(bleDevice,
                BleUuidConfig.getInstance().getUUID_SERVICE().toString(),
                BleUuidConfig.getInstance().getUUID_CHAR_NOTIFY().toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        BleLog.w(" setNotify： 打开通知操作成功 ");
                        if (null != bleNotifyLisenter) {
                            bleNotifyLisenter.onNotifySuccess();
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        BleLog.w(" onNotifyFailure --- Thread --- " + Thread.currentThread());
                        BleLog.w(" setNotify： 打开通知操作失败 " + exception.getDescription());
                        if (null != bleNotifyLisenter) {
                            bleNotifyLisenter.onNotifyFailure(exception);
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Every received frame goes to the listener whether or not its checksum
                        // matches. Only frames whose data[1] equals Check_crc(data, 2,
                        // data.length) go on to showResult, with bizCode 2 marking a received
                        // frame.
                        BleLog.w(" onCharacteristicChanged --- Thread --- " + Thread.currentThread());
                        BleLog.w(" setNotify： 设备发过来的数据将在这里出现 " + HexoUtils.bytesToHexString(data, 0, data.length));
                        BleLog.w(" setNotify： 校验 " + ((data[1] == communication.Check_crc(data, 2, data.length)) ? "校验通过" : "校验不通过"));
                        if (null != bleNotifyLisenter) {
                            bleNotifyLisenter.onCharacteristicChanged(data);
                        }
                        if (data[1] == communication.Check_crc(data, 2, data.length)) {
                            showResult(2, data);
                        }
                    }
                });
    }

    private void showResult(int bizCode, byte[] data) {
        BleLog.w(" receive " + " " + (bizCode == 1 ? "写入" : "接收"));
        // Only received frames are decoded. bizCode 1 is logged as a write and returns at once,
        // and the one caller in this service always passes 2.
        if (bizCode == 1) {
            return;
        }
        // The & 0xff turns the signed command byte into 0..255, so failure codes such as 131
        // (0x83) match their case labels instead of arriving as negative numbers. Command codes
        // with no case are ignored.
        BleLog.w(" 查看类型 >>> " + (data[3] & 0xff));
        // data[3] 为命令号，失败回复为命令号 + 0x80
        switch (data[3] & 0xff) {
            case 1:
                // Command 1 acknowledges writeBleTimeParams, and no payload is read.
                BleLog.w(" 设置时间 成功");
                if (null != mCMD_set_time_callback) {
                    mCMD_set_time_callback.onSuccess();
                }
                break;
            case 3: {
                BleLog.w(" 读取设备电量 ");
                // data[4] is passed on as a signed byte, so values up to 127 arrive unchanged.
                byte power = data[4];
                BleLog.w(" 读取设备电量 power " + power + "%");
                if (null != mCMD_power_callback) {
                    mCMD_power_callback.readPower(power);
                }
                break;
            }
            case 131:
                // 131 is 3 + 0x80, the failure reply to the power read.
                BleLog.w("读取设备电量 失败");
                if (null != mCMD_power_callback) {
                    mCMD_power_callback.readPowerFail();
                }
                break;
            case 2: {
                BleLog.w(" 拍照 =====================  ");
                // data[4] picks one of three sticky events, and any other value posts nothing. The
                // log lines describe these as requests started by the band, and the case runs
                // whether or not setCMD_Photo_Callback was ever called.
                byte type = data[4];
                BleLog.w(" 拍照 =====================  type " + type);
                switch (type) {
                    case 1:
                        BleLog.w(" 手环向手机发起切换到拍照界面请求 ");
                        // Sticky events are kept by the bus, so a screen that subscribes later
                        // still receives the latest camera_type event.
                        EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.camera_type_one));
                        break;
                    case 2:
                        BleLog.w(" 手环向手机发起拍照请求 ");
                        EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.camera_type_two));
                        break;
                    case 3:
                        BleLog.w(" 手环向手机发起结束拍照请求 ");
                        EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.camera_type_third));
                        break;
                }

                break;
            }
            case 130:
                // 130 only logs, and no listener is told.
                BleLog.w(" 拍照 失败 ");
                break;
            case 16: {
                // Each reply builds five new AlarmClockInfo objects with ids 0 to 4. They line up
                // with the five open bits and the five 3-byte slots.
                AlarmClockInfo[] alarmClockInfos = new AlarmClockInfo[5];
                int[] repeats = new int[5];
                int[] hours = new int[5];
                int[] minutes = new int[5];
                int openBits = data[4] & 0xff;
                BleLog.w("  >>> 闹钟 es=" + openBits);
                // data[4] 的低 5 位依次为 5 个闹钟的开关
                int open0 = (openBits & 0x10) >> 4;
                BleLog.w("  >>> 闹钟 0=" + open0);
                int open1 = (openBits & 8) >> 3;
                BleLog.w("  >>> 闹钟 1=" + open1);
                int open2 = (openBits & 4) >> 2;
                BleLog.w("  >>> 闹钟 2=" + open2);
                int open3 = (openBits & 2) >> 1;
                BleLog.w("  >>> 闹钟 3=" + open3);
                int open4 = openBits & 1;
                BleLog.w("  >>> 闹钟 4=" + open4);
                for (int j = 0; j < 5; j++) {
                    alarmClockInfos[j] = new AlarmClockInfo();
                    alarmClockInfos[j].setId(j);
                }
                // Example: openBits 0x12 is binary 10010. That gives open0 = 1 and open3 = 1, so
                // alarms 0 and 3 are on and the other three are off.
                alarmClockInfos[0].setOpen(open0 == 1);
                alarmClockInfos[1].setOpen(open1 == 1);
                alarmClockInfos[2].setOpen(open2 == 1);
                alarmClockInfos[3].setOpen(open3 == 1);
                alarmClockInfos[4].setOpen(open4 == 1);
                // 每个闹钟 3 个字节：重复、小时、分钟
                int index = 1;
                // Because index starts at 1, alarm j reads data[5 + 3j], data[6 + 3j] and data[7 +
                // 3j]. Alarm 4 reads data[17] to data[19], so the reply needs at least 20 bytes.
                for (int j = 0; j < 5; j++) {
                    repeats[j] = data[index + 4] & 0xff;
                    hours[j] = data[index + 5] & 0xff;
                    minutes[j] = data[index + 6] & 0xff;
                    // Bit 0 of the repeat byte is Monday, up to bit 6 for Sunday, and bit 7 is not
                    // read. For example, repeats 0x1F sets Monday to Friday to 1 and leaves
                    // Saturday and Sunday at 0.
                    int monday = repeats[j] & 1;
                    int tuesday = (repeats[j] & 2) >> 1;
                    int wednesday = (repeats[j] & 4) >> 2;
                    int thursday = (repeats[j] & 8) >> 3;
                    int friday = (repeats[j] & 0x10) >> 4;
                    int saturday = (repeats[j] & 0x20) >> 5;
                    int sunday = (repeats[j] & 0x40) >> 6;
                    index += 3;
                    BleLog.w(" >>> 闹钟信息  ======= { repeats[j]=" + repeats[j] + "\nj=" + j
                            + "\nmonday = " + monday + "\ntuesday = " + tuesday
                            + "\nwednesday = " + wednesday + "\nthursday = " + thursday
                            + "\nfriday = " + friday + "\nsaturday = " + saturday
                            + "\nsunday = " + sunday + "\n }");
                    String repeatOrSingleTag = ByteUtils.weekRepeatInfo2Tag(monday, tuesday, wednesday, thursday, friday, saturday, sunday, 1);
                    alarmClockInfos[j].setHours(hours[j]);
                    alarmClockInfos[j].setMinutes(minutes[j]);
                    alarmClockInfos[j].setRepeatOrSingleTag(repeatOrSingleTag);
                    alarmClockInfos[j].setMonday(monday);
                    alarmClockInfos[j].setTuesday(tuesday);
                    alarmClockInfos[j].setWednesday(wednesday);
                    alarmClockInfos[j].setThursday(thursday);
                    alarmClockInfos[j].setFriday(friday);
                    alarmClockInfos[j].setSaturday(saturday);
                    alarmClockInfos[j].setSunday(sunday);
                    BleLog.w(" >>> 闹钟信息  repeatOrSingleTag=" + repeatOrSingleTag + " j=" + j
                            + " hours[j]=" + hours[j] + " minutes[j]=" + minutes[j]);
                }
                // This loop only logs. A slot with 255 in its hour or minute is logged as deleted
                // or unset, but it stays in the list with 255 stored, so the listener has to check
                // those values itself.
                for (int j = 0; j < 5; j++) {
                    BleLog.w(" >>> 闹钟: " + j);
                    if (hours[j] != 255 && minutes[j] != 255) {
                        BleLog.w(" >>> 重复模式: ");
                    } else {
                        BleLog.w(" 被删除或未设置");
                    }
                }
                if (null != mCMD_read_alarm_clock_callback) {
                    // Arrays.asList wraps the array as a fixed-size list of five alarms in slot
                    // order.
                    mCMD_read_alarm_clock_callback.onSuccess(Arrays.asList(alarmClockInfos));
                }
                break;
            }
            case 144:
                // 144 is 16 + 0x80. It only logs, and no listener is called.
                BleLog.w("读取闹钟 失败");
                break;
            case 145:
                // 145 is 17 + 0x80. It only logs, and the message-setting listener is not called.
                BleLog.w("信息设置的开关 失败");
                break;
            case 17: {
                // The flags come from data[5], and data[4] is not read. Bit i gives flag i, so
                // msgSwitch 0x05 yields {true, false, true, false}, the same bit layout that
                // setCMD_Msg_Setting_Callback writes for key 2.
                byte msgSwitch = data[5];
                boolean[] switchInfo_msg = new boolean[4];
                for (int i = 0; i < switchInfo_msg.length; i++) {
                    switchInfo_msg[i] = ((int) Math.pow(2, i) & msgSwitch) == (int) Math.pow(2, i);
                }
                BleLog.w(" 来电提醒" + (switchInfo_msg[0] ? "开启" : "关闭"));
                BleLog.w(" 短信提醒" + (switchInfo_msg[1] ? "开启" : "关闭"));
                BleLog.w(" QQ提醒" + (switchInfo_msg[2] ? "开启" : "关闭"));
                BleLog.w(" 微信提醒" + (switchInfo_msg[3] ? "开启" : "关闭"));
                if (null != mCMD_msg_setting_callback) {
                    mCMD_msg_setting_callback.onSuccess(switchInfo_msg);
                }
                break;
            }
            case 18:
                // Command 18 acknowledges setCMD_Search_Ble, and no payload is read.
                BleLog.w(" 查找下位机 ");
                if (null != mCMD_search_ble_callback) {
                    mCMD_search_ble_callback.onSuccess();
                }
                break;
            case 146:
                BleLog.w(" 查找下位机 失败 ");
                if (null != mCMD_search_ble_callback) {
                    mCMD_search_ble_callback.onFail();
                }
                break;
            case 20:
                BleLog.w("启动或停止健康测量加回传数据 ");
                // A data[4] of 0 is taken as the stop acknowledgement and goes only to the close
                // listener. Any other value means the frame carries a reading.
                if (data[4] == 0) {
                    BleLog.w("BleDeviceService停止测量 需点亮手环");
                    if (null != mCMD_continuation_measurment_close_callback) {
                        mCMD_continuation_measurment_close_callback.onSuccess();
                    }
                } else {
                    // data[5] is the measure type and data[6] the first reading as 0..255. Only
                    // type 2 reads data[7] as a second value; types 1, 3 and unknown types pass 0.
                    // Example: type 2 with data[6] = 120 and data[7] = 80 calls measureMents(2,
                    // 120, 80) on the switch listener and measureMents(120) on the continuation
                    // listener.
                    byte type_measurement = data[5];
                    int data_measurement = data[6] & 0xff;
                    int data_measurement_second = 0;
                    switch (type_measurement) {
                        case 1:
                            BleLog.w("BleDeviceService 心率：");
                            break;
                        case 2:
                            BleLog.w("BleDeviceService 血压：");
                            data_measurement_second = data[7] & 0xff;
                            BleLog.w("BleDeviceService ===========：血压    " + data_measurement_second);
                            break;
                        case 3:
                            BleLog.w("BleDeviceService 血氧：");
                            break;
                    }
                    BleLog.w("BleDeviceService ===========：stype_measurement    " + type_measurement + "\n" +
                            " ===========  data_measurement =========== " + data_measurement);
                    // Both listeners receive each reading when they are set. Neither is cleared
                    // after use, so every later reading frame reaches them as well.
                    if (null != mCMD_switch_measurements_callback) {
                        mCMD_switch_measurements_callback.measureMents(type_measurement, data_measurement, data_measurement_second);
                    }

                    if (null != mCMD_continuation_measurment_callback) {
                        mCMD_continuation_measurment_callback.measureMents(data_measurement);
                    }
                }
                break;
            case 148:
                // 148 is 20 + 0x80 and reaches only the close listener's onFail.
                if (null != mCMD_continuation_measurment_close_callback) {
                    mCMD_continuation_measurment_close_callback.onFail();
                }
                break;
            case 154:
                // 154 is 26 + 0x80 and only logs.
                BleLog.w("获取一天详细睡眠质量信息 失败");
                break;
            case 26: {
                BleLog.w("获取一天详细睡眠质量信息 >>> 成功");
                // Every raw byte is also printed to standard output, in addition to the BleLog
                // lines.
                for (int i1 = 0; i1 < data.length; i1++) {
                    System.out.println(" byte的数据 i1 " + i1 + "   " + data[i1]);
                }
                byte day = data[4];// 0：今天
                byte h = data[5];// 小时
                List<SleepInfo.ResultBean.ListBean> beans = new ArrayList<>();
                String begin_timeStr;
                String end_timeStr;
                // The hour label is h + 1, padded to two digits only when h is below 9. So h = 2
                // gives "03" and h = 9 gives "10".
                String start_time_first = h < 9 ? "0" + (h + 1) : (h + 1) + "";
                // The three totals and timecount_minute start at 0 for each reply.
                // timecount_minute adds up the non-zero durations and serves as the start minute
                // of the next segment.
                int sleep_minute_h_total_clearup = 0;
                int sleep_minute_h_total_shallow = 0;
                int sleep_minute_h_total_deep = 0;
                int timecount_minute = 0;
                // nextHourIs1 is set after a segment ends on minute 60 and cleared after the next
                // non-zero segment. It only changes which hour the log lines print.
                boolean nextHourIs1 = false;
                // 从 data[6] 起每两个字节为一段：时长(分钟)、睡眠类型
                for (int j = 6; j < data.length - 1; j++) {
                    System.out.println(" byte的数据 j " + j + "   " + data[j]);
                    // Only even indexes start a pair, so j takes 6, 8, 10 and so on, reading
                    // data[j] and data[j + 1] each time. With an odd frame length the last byte is
                    // not read.
                    if (j % 2 == 0) {
                        BleLog.w("BleDeviceService 打印出来的索引 j：" + j + " 时长 ====================== " + data[j]);
                        begin_timeStr = timecount_minute < 10 ? "0" + timecount_minute : timecount_minute + "";
                        // end_timeStr is the start minute plus the duration, padded when below 10.
                        // A start of 0 with a duration of 20 gives "20".
                        end_timeStr = Integer.parseInt(begin_timeStr) + data[j] < 10 ? "0" + (Integer.parseInt(begin_timeStr) + data[j]) : (Integer.parseInt(begin_timeStr) + data[j]) + "";// 结束时间
                        BleLog.w("BleDeviceService ======================：begin_time " + begin_timeStr
                                + "\n end_time ====================== " + end_timeStr
                                + "\n timecount_minute ====================== " + timecount_minute);
                        SleepInfo.ResultBean.ListBean bean = new SleepInfo.ResultBean.ListBean();
                        bean.setBeginTime(DateUtils.getDate(day) + " " + start_time_first + ":" + begin_timeStr + ":00");//开始时间
                        // A segment ending exactly on minute 60 closes the hour. Its range ends at
                        // the next hour with ":00", start_time_first moves on by one without zero
                        // padding, and the end time is written with minute "00". Example with h =
                        // 2 and pairs (20, 1), (40, 2): the ranges are 03:00-03:20 and 03:20-4:00,
                        // and the second end time ends in 4:00:00.
                        if (Integer.parseInt(end_timeStr) == 60) {
                            bean.setTimeRange(start_time_first + ":" + begin_timeStr + "-" + (String.valueOf((Integer.parseInt(start_time_first)) + 1) + ":00"));// 时间范围
                            start_time_first = String.valueOf(Integer.parseInt(start_time_first) + 1);
                            nextHourIs1 = true;
                            end_timeStr = "00";
                        } else {
                            bean.setTimeRange(start_time_first + ":" + begin_timeStr + "-" + start_time_first + ":" + end_timeStr);// 时间范围
                        }
                        bean.setEndTime(DateUtils.getDate(day) + " " + start_time_first + ":" + end_timeStr + ":00");// 结束时间
                        byte sleepType = data[j + 1];
                        // A zero duration adds no bean and no minutes, and timecount_minute does
                        // not move, even though its begin and end strings were already computed.
                        if (data[j] != 0) {
                            // After a rollover, begin_timeHour steps back one hour so the log
                            // shows the hour the segment began in. It is used only in log lines.
                            String begin_timeHour = nextHourIs1 ? (Integer.parseInt(start_time_first) - 1) + "" : start_time_first;
                            // Type 1 adds its minutes to the light total and type 2 adds to the
                            // deep total. Any other type adds its minutes to the awake total and
                            // keeps its raw type on the bean.
                            switch (sleepType) {
                                case 1:
                                    sleep_minute_h_total_shallow = sleep_minute_h_total_shallow + data[j];
                                    BleLog.w("BleDeviceService 浅睡：" + data[j + 1] + " 浅睡持续：" + data[j] + " 开始时间  " + begin_timeHour + ":" + begin_timeStr + ":00 结束时间 " + begin_timeHour + ":" + end_timeStr + ":00");
                                    bean.setType(1);
                                    break;
                                case 2:
                                    sleep_minute_h_total_deep = sleep_minute_h_total_deep + data[j];
                                    BleLog.w("BleDeviceService 深睡：" + data[j + 1] + " 深睡持续：" + data[j] + " 开始时间  " + begin_timeHour + ":" + begin_timeStr + ":00 结束时间 " + begin_timeHour + ":" + end_timeStr + ":00");
                                    bean.setType(2);
                                    break;
                                default:
                                    sleep_minute_h_total_clearup = sleep_minute_h_total_clearup + data[j];
                                    BleLog.w("BleDeviceService 清醒：" + data[j + 1] + " 清醒持续：" + data[j] + " 开始时间  " + begin_timeHour + ":" + begin_timeStr + ":00 结束时间  " + begin_timeHour + ":" + end_timeStr + ":00");
                                    bean.setType(sleepType);
                                    break;
                            }

                            timecount_minute = timecount_minute + data[j];

                            bean.setDurationMinute(data[j]);// 时长分钟
                            beans.add(bean);
                            nextHourIs1 = false;
                        }
                    }
                }
                if (day == 0) {
                    BleLog.w("BleDeviceService 今天");
                } else {
                    BleLog.w("BleDeviceService " + day + "天前");
                }
                BleLog.w("BleDeviceService 时间索引 === h：" + h);
                BleLog.w("BleDeviceService 清醒时间：" + sleep_minute_h_total_clearup);
                BleLog.w("BleDeviceService 浅睡时间：" + sleep_minute_h_total_shallow);
                BleLog.w("BleDeviceService 深睡时间：" + sleep_minute_h_total_deep);

                // The JSON form of the beans is built only for the log.
                BleLog.w("BleDeviceService json 数据：" + JSON.toJSON(beans));

                // With the example pairs (20, 1), (40, 2), the listener gets awake 0, light 20,
                // deep 40 and two beans. A reply with no non-zero durations gives all-zero totals
                // and an empty list.
                if (null != mCMD_sleep_measurement_callback) {
                    mCMD_sleep_measurement_callback.onResult(day, h, sleep_minute_h_total_clearup, sleep_minute_h_total_shallow, sleep_minute_h_total_deep, beans);
                }

                break;
            }
            case 129:
                // 129 is 1 + 0x80.
                BleLog.w(" 设置时间 失败 ");
                if (null != mCMD_set_time_callback) {
                    mCMD_set_time_callback.onFail();
                }
                break;
            case 23: {
                BleLog.w("获取一天总运动信息 >>> 成功");
                // Three 24-bit little-endian counters sit at data[4..6], data[7..9] and
                // data[10..12]. For example, bytes 0x10, 0x27, 0x00 give 0x2710 = 10000. This case
                // only logs: no listener or event receives the totals.
                int step = data[4] & 0xff;
                step += ((data[5] & 0xff) << 8);
                step += ((data[6] & 0xff) << 16);
                int mileage = data[7] & 0xff;
                mileage += ((data[8] & 0xff) << 8);
                mileage += ((data[9] & 0xff) << 16);
                int calories = data[10] & 0xff;
                calories += ((data[11] & 0xff) << 8);
                calories += ((data[12] & 0xff) << 16);
                BleLog.w(" 总步数：" + step);
                BleLog.w(" 里程：" + calories);
                BleLog.w(" 卡路里：" + mileage);
                break;
            }
            case 22: {
                BleLog.w("获取当前运动信息(实时运动信息) 成功");
                // Same three-counter layout as command 23, plus hour and minute bytes at data[13]
                // and data[14] that are only logged. The reply therefore needs 15 bytes.
                int step_real = data[4] & 0xff;
                step_real += ((data[5] & 0xff) << 8);
                step_real += ((data[6] & 0xff) << 16);
                int mileage_real = data[7] & 0xff;
                mileage_real += ((data[8] & 0xff) << 8);
                mileage_real += ((data[9] & 0xff) << 16);
                int calories_real = data[10] & 0xff;
                calories_real += ((data[11] & 0xff) << 8);
                calories_real += ((data[12] & 0xff) << 16);
                byte h_real = data[13];
                byte minute = data[14];
                BleLog.w(" 总步数：" + step_real);
                BleLog.w(" 里程：" + mileage_real);
                BleLog.w(" 卡路里：" + calories_real);
                BleLog.w(" 小时：" + h_real);
                BleLog.w(" 分钟：" + minute);
                // Only the three counters go into RealSportInfo. It is posted with sendEvent,
                // unlike the sticky camera events.
                RealSportInfo realSportInfo = new RealSportInfo();
                realSportInfo.setStep_real(step_real);
                realSportInfo.setMileage_real(mileage_real);
                realSportInfo.setCalories_real(calories_real);
                EventBusUtil.sendEvent(new Event<>(C.EventCode.update_sprot_data_info, realSportInfo));
                break;
            }
            case 31: {
                BleLog.w("获取当前运动信息(实时运动信息) >>> 成功");
                byte day = data[4];// 0：今天
                byte h = data[5];// 小时
                // Same counter layout as command 22 but shifted by two: day is at data[4], hour at
                // data[5] and the counters at data[6..14]. Day 0 is logged as today and any other
                // value as that many days back.
                int step = data[6] & 0xff;
                step += ((data[7] & 0xff) << 8);
                step += ((data[8] & 0xff) << 16);
                int mileage = data[9] & 0xff;
                mileage += ((data[10] & 0xff) << 8);
                mileage += ((data[11] & 0xff) << 16);
                int calories = data[12] & 0xff;
                calories += ((data[13] & 0xff) << 8);
                calories += ((data[14] & 0xff) << 16);
                if (day == 0) {
                    BleLog.w("BleDeviceService 今天");
                } else {
                    BleLog.w("BleDeviceService " + day + "天前");
                }
                BleLog.w(" 实时运动信息  ===  步数：" + step);
                BleLog.w(" 实时运动信息  ===  里程：" + mileage);
                BleLog.w(" 实时运动信息  ===  卡路里：" + calories);
                BleLog.w(" 实时运动信息  ===  小时：" + h);
                if (null != mCMD_hour_time_data_callback) {
                    mCMD_hour_time_data_callback.onSuccess(day, h, step, mileage, calories);
                }
                break;
            }
            case 159:
                // 159 is 31 + 0x80.
                BleLog.w("获取具体小时运动信息(小时运动信息) 失败");
                if (null != mCMD_hour_time_data_callback) {
                    mCMD_hour_time_data_callback.onFail();
                }
                break;
            case 36:
                // Command 36 only ever calls success(), and no failure code reaches this listener.
                BleLog.w("同步运动数据  >>> 成功");
                if (null != mCMD_sport_data_synchro_callback) {
                    mCMD_sport_data_synchro_callback.success();
                }
                break;
            case 150:
                // 150 (22 + 0x80) and 151 (23 + 0x80) only log.
                BleLog.w("获取当前运动信息(实时运动信息) 失败");
                break;
            case 151:
                BleLog.w("获取一天总运动信息 失败");
                break;
            case 37: {
                BleLog.w("设备发起运动信息  >>> 成功");
                // No write in this service asks for these frames. data[4] and data[5] are passed
                // as signed bytes and data[6] as 0..255.
                byte type_item = data[4];
                byte action_type = data[5];
                int heart_value = data[6] & 0xff;
                BleLog.w("CMD_Sports_Start_Up  >>> " + type_item + "\n action_type " + action_type + "\n heart_value " + heart_value);
                if (null != mCMD_sport_data_recive_callback) {
                    mCMD_sport_data_recive_callback.success(type_item, action_type, heart_value);
                }
                break;
            }
            case 38:
                // Command 38 acknowledges setCMD_High_Heart_Rate_Callback, and no payload is read.
                BleLog.w("心率过高提醒 相关");
                if (null != mCMD_high_heart_rate_callback) {
                    mCMD_high_heart_rate_callback.onSuccess();
                }
                break;
            case 166:
                if (null != mCMD_high_heart_rate_callback) {
                    mCMD_high_heart_rate_callback.onFail();
                }
                break;
            case 39: {
                BleLog.w(" 传递通知给手环 成功 ");
                byte serial = data[4];
                BleLog.w(" 序号 " + serial);
                if (null != mCMD_push_notice_callback) {
                    mCMD_push_notice_callback.onSuccess(serial);
                }
                break;
            }
            case 167:
                // 167 is 39 + 0x80.
                BleLog.w(" 传递通知给手环 失败 ");
                if (null != mCMD_push_notice_callback) {
                    mCMD_push_notice_callback.onFail();
                }
                break;
            case 15:
                // Command 15 answers both setting and deleting an alarm, since both go through
                // SetAlarmClock and share one listener field.
                BleLog.w(" 设置闹钟 成功 ");
                if (null != mCMD_set_alarm_clock_callback) {
                    mCMD_set_alarm_clock_callback.onSuccess();
                }
                break;
            case 143:
                BleLog.w(" 设置闹钟 失败 ");
                if (null != mCMD_set_alarm_clock_callback) {
                    mCMD_set_alarm_clock_callback.onFail();
                }
                break;
            case 34: {
                BleLog.w("设置页面复合状态读写  >>> 成功");
                // Settings fields start at data[5], so the reply needs at least 17 bytes. Wrist
                // flip, sedentary reminder and do-not-disturb count as on only when their byte is
                // 1, as does weather. 24-hour, km and Celsius count as true only when their byte is 0.
                byte wearing_direction = data[5];// 佩戴方向
                // Reply offsets are request offsets plus 4. data[5] to data[16] hold the fields
                // that setCMD_Other_Set_Callback puts in settings[1] to settings[12] for key 2,
                // and data[4] is not read.
                boolean screenbright_open = data[6] == 0x01;// 翻腕亮屏
                boolean sedentarremind_open = data[7] == 0x01;// 久坐提醒
                boolean dndMode_open = data[8] == 0x01;
                // The do-not-disturb hours and minutes are read as 0..255 and passed to BleDNDMode
                // as they are.
                int startHour = data[9] & 0xff;
                int startminute = data[10] & 0xff;
                int endhour = data[11] & 0xff;
                int endminute = data[12] & 0xff;
                BleDNDMode dndMode = new BleDNDMode(dndMode_open, startHour, startminute, endhour, endminute);
                boolean weather_open = data[13] == 0x01;
                boolean hour24_system = data[14] == 0x00;
                boolean km_system = data[15] == 0x00;
                boolean celsius_system = data[16] == 0x00;
                // A wearing_direction of 1 is logged as left hand and anything else as right hand.
                // The raw byte is what goes into BleSetInfo.
                BleLog.w(" 佩戴方向：" + (wearing_direction == 1 ? "左手" : "右手"));
                BleLog.w(" 翻腕亮屏状态：" + (screenbright_open ? "开启" : "关闭"));
                BleLog.w(" 久坐提醒：" + (sedentarremind_open ? "开启" : "关闭"));
                BleLog.w(" 勿扰模式：" + (dndMode.getOpen() ? "开启" : "关闭"));
                BleLog.w(" 勿扰开始时间 ："+DateUtils.formatAlarmInfo(dndMode.getStarthour()
                )+":"+DateUtils.formatAlarmInfo(dndMode.getStartminute()));
                BleLog.w(" 勿扰结束时间 ："+DateUtils.formatAlarmInfo(dndMode.getEndhour()
                )+":"+DateUtils.formatAlarmInfo(dndMode.getEndminute()));
                BleLog.w(" 天气开关：" + (weather_open ? "开启" : "关闭"));
                BleLog.w(" 时间单位：" + (hour24_system ? "24小时制" : "12小时制"));
                BleLog.w(" 距离单位：" + (km_system ? "公里制" : "英里制"));
                BleLog.w(" 温度单位：" + (celsius_system ? "摄氏度" : "华氏度"));
                if (null != mCMD_other_set_callback) {
                    mCMD_other_set_callback.onSuccess(new BleSetInfo(wearing_direction, screenbright_open, sedentarremind_open, dndMode, weather_open, hour24_system, km_system, celsius_system));
                }
                break;
            }
            case 162:
                // 162 is 34 + 0x80.
                BleLog.w("设置页面复合状态读写  >>> 失败");
                if (null != mCMD_other_set_callback) {
                    mCMD_other_set_callback.onFail();
                }
                break;
            case 10:
                // Command 10 acknowledges setCMD_Weather_Info; 138 is 10 + 0x80.
                BleLog.w(" 发送天气预告内容 成功 ");
                if (null != mCMDWeatherInfoCallback) {
                    mCMDWeatherInfoCallback.onSuccess();
                }
                break;
            case 138:
                BleLog.w(" 发送天气预告内容 失败 ");
                if (null != mCMDWeatherInfoCallback) {
                    mCMDWeatherInfoCallback.onFailed();
                }
                break;
            case 14:
                // Command 14 acknowledges set_Target_Step_Info_Ble; 142 is 14 + 0x80.
                BleLog.w(" 设置目标参数 成功 ");
                if (null != mCMDTargetStepInfoCallback) {
                    mCMDTargetStepInfoCallback.onSuccess();
                }
                break;
            case 142:
                BleLog.w(" 设置目标参数 失败 ");
                if (null != mCMDTargetStepInfoCallback) {
                    mCMDTargetStepInfoCallback.onFailed();
                }
                break;
        }
    }

    // 写操作
    private void startWrite(BleDevice bleDevice, byte[] data) {
        // Writes to UUID_CHAR_WRITE under UUID_SERVICE, both taken from BleUuidConfig. Both
        // outcomes are only logged, so a failed write never reaches the command listener, which
        // hears only from a reply routed through showResult.
        BleManager.getInstance().write(bleDevice,
                BleUuidConfig.getInstance().getUUID_SERVICE().toString(),
                BleUuidConfig.getInstance().getUUID_CHAR_WRITE().toString(),
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        BleLog.w(" onWriteSuccess --- Thread --- " + Thread.currentThread());
                        BleLog.w(" onWriteSuccess " + current);
                        BleLog.w(" onWriteSuccess " + total);
                        BleLog.w(" onWriteSuccess =================== justWrite.length " + justWrite.length);
                        BleLog.w(" onWriteSuccess： 跟写入有关 " + HexoUtils.bytesToHexString(justWrite, 0, justWrite.length));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        BleLog.w(" onWriteFailure " + exception.getDescription());
                    }
                });
    }

    private void writeCmdPower(BleDevice bleDevice, CMD_Power_Callback mCMD_power_callback) {
        // The listener is stored before the write starts, so it is already in place when command 3
        // or 131 comes back.
        this.mCMD_power_callback = mCMD_power_callback;
        startWrite(bleDevice, communication.ReadPower());
    }

    private void writeCmdSwitchMeasurements(BleDevice bleDevice, int flag, int measureType, int option, CMD_Switch_Measurements_Callback mCMD_switch_measurements_callback) {
        this.mCMD_switch_measurements_callback = mCMD_switch_measurements_callback;
        // Each argument is cut to its low 8 bits. For example, flag 1, measureType 2 and option 0
        // send {1, 2, 0}.
        byte[] bd = new byte[3];
        bd[0] = (byte) flag;
        bd[1] = (byte) measureType;
        bd[2] = (byte) option;
        startWrite(bleDevice, communication.SwitchMeasurements(bd));
    }

    private void writeCmdContinueMeasurements(BleDevice bleDevice, boolean open, CMD_Continuation_Measurment_Callback mCMD_continuation_measurment_callback) {
        this.mCMD_continuation_measurment_callback = mCMD_continuation_measurment_callback;
        byte openByte = (byte) (open ? 1 : 0);
        // The open flag becomes 1 or 0 and is followed by two fixed bytes of 1. Case 20 of
        // showResult is where this listener gets its readings.
        byte[] bd = {openByte, 1, 1};
        // The flag records the request at once. A 148 failure reply does not reset it.
        this.isContinueMeasurement = open;
        startWrite(bleDevice, communication.SwitchMeasurements(bd));
    }

    private void writeCmdCloseContinueMeasurements(BleDevice bleDevice, CMD_Continuation_Measurment_Close_Callback mCMD_continuation_measurment_close_callback) {
        this.mCMD_continuation_measurment_close_callback = mCMD_continuation_measurment_close_callback;
        // Sends the same bytes as writeCmdContinueMeasurements with open = false, but stores the
        // close listener, which case 20 calls when data[4] is 0.
        byte[] bd = {0, 1, 1};
        this.isContinueMeasurement = false;
        startWrite(bleDevice, communication.SwitchMeasurements(bd));
    }

    private boolean isOpenBleContinueMeasure() {

        // Reports the last value set by the continue or close methods, starting as false.
        return isContinueMeasurement;
    }

    private void writeBleTimeParams(BleDevice bleDevice, Date date, int felt, CMD_Set_Time_Callback mCMD_set_time_callback) {
        this.mCMD_set_time_callback = mCMD_set_time_callback;
        // Calendar.getInstance uses the default time zone, so the fields sent are the local time
        // of the given date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        byte[] bd = new byte[8];
        // The year is sent as its offset from 2000, and the month as 1..12 because Calendar months
        // count from 0.
        bd[0] = (byte) (calendar.get(Calendar.YEAR) - 2000);
        bd[1] = (byte) (calendar.get(Calendar.MONTH) + 1);
        bd[2] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        bd[3] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        bd[4] = (byte) calendar.get(Calendar.MINUTE);
        bd[5] = (byte) calendar.get(Calendar.SECOND);
        // 手环的星期从周一 = 0 开始
        int dayOfWeek;
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayOfWeek = 6;
                break;
            case Calendar.MONDAY:
                dayOfWeek = 0;
                break;
            case Calendar.TUESDAY:
                dayOfWeek = 1;
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = 2;
                break;
            case Calendar.THURSDAY:
                dayOfWeek = 3;
                break;
            case Calendar.FRIDAY:
                dayOfWeek = 4;
                break;
            case Calendar.SATURDAY:
                dayOfWeek = 5;
                break;
            // DAY_OF_WEEK always yields one of the seven constants above, so this branch is not
            // taken.
            default:
                dayOfWeek = 0;
                break;
        }
        bd[6] = (byte) dayOfWeek;
        // felt is cut to its low 8 bits and sent last. The 8-byte frame goes out through Settime.
        bd[7] = (byte) felt;
        startWrite(bleDevice, communication.Settime(bd));
    }

    /**
     * The request carries day and hour as two bytes. The reply is parsed under command 26, or 154 on
     * failure.
     */
    private void writeSleepMeasureParams(BleDevice bleDevice, int day, int hour, int currentHour, CMD_Sleep_Measurement_Callback mCMD_sleep_measurement_callback) {
        // The listener is stored before the write, so case 26 finds it when the reply arrives.
        this.mCMD_sleep_measurement_callback = mCMD_sleep_measurement_callback;
        byte[] bd = {(byte) day, (byte) hour};
        startWrite(bleDevice, communication.GetOneDaySleepData(bd));
    }

    private void writeSportDataMeasureParams(BleDevice bleDevice) {
        // No listener is stored here. Live counters reach subscribers only through the event that
        // case 22 posts.
        startWrite(bleDevice, communication.GetRealtimeData());
    }

    private void writeHourSportDataMeasureParams(BleDevice bleDevice, int day, int hour, CMD_Hour_Time_Data_Callback mCMD_hour_time_data_callback) {
        // day and hour are each cut to one byte. The reply is read under command 31, and failure
        // under 159.
        this.mCMD_hour_time_data_callback = mCMD_hour_time_data_callback;
        byte[] bd = {(byte) day, (byte) hour};
        startWrite(bleDevice, communication.GetOneHourData(bd));
    }

    private void writeSportSynchroData(BleDevice bleDevice, int stepYear, int stepMonth, int stepDay, int bloodYear, int bloodMonth, int bloodDay, int unit, CMD_Sport_Data_Synchro_Callback mCMD_sport_data_synchro_callback) {
        this.mCMD_sport_data_synchro_callback = mCMD_sport_data_synchro_callback;
        // stepYear, stepMonth and stepDay fill bytes 0 to 2, bloodYear, bloodMonth and bloodDay
        // fill bytes 3 to 5, and byte 6 holds the low 8 bits of unit. Bytes 7 and 8 are 0 for
        // every unit, since 0 & unit is 0.
        byte[] bd = new byte[9];
        bd[0] = (byte) stepYear;
        bd[1] = (byte) stepMonth;
        bd[2] = (byte) stepDay;
        bd[3] = (byte) bloodYear;
        bd[4] = (byte) bloodMonth;
        bd[5] = (byte) bloodDay;
        bd[6] = (byte) (0xff & unit);
        bd[7] = bd[8] = (byte) (0 & unit);
        startWrite(bleDevice, communication.SportsPageDataSynchro(bd));
    }

    private void setCMD_Sport_Data_Recive_Callback(CMD_Sport_Data_Recive_Callback mCMD_sport_data_recive_callback) {
        // Only stores the listener and writes nothing, because command 37 frames arrive without a
        // request from this service.
        this.mCMD_sport_data_recive_callback = mCMD_sport_data_recive_callback;
    }

    private void setCMD_High_Heart_Rate_Callback(BleDevice bleDevice, int value, CMD_High_Heart_Rate_Callback mCMD_high_heart_rate_callback) {
        this.mCMD_high_heart_rate_callback = mCMD_high_heart_rate_callback;
        // Byte 0 is the fixed key 2 and byte 1 holds the low 8 bits of value. For example, value
        // 150 is stored as (byte) -106, bit pattern 0x96.
        byte[] b = new byte[2];
        b[0] = 2;
        b[1] = (byte) value;
        startWrite(bleDevice, communication.heartRateRelate(b));
    }

    /**
     * For key 2, flag i sets bit i of the second byte, the same layout command 17 reads back. So
     * {true, false, true, false} sends 0x05, and flags must hold at least four entries. For any
     * other key the second byte stays 0.
     */
    private void setCMD_Msg_Setting_Callback(BleDevice bleDevice, int key, boolean[] flags, CMD_Msg_Setting_Callback mCMD_msg_setting_callback) {
        this.mCMD_msg_setting_callback = mCMD_msg_setting_callback;
        byte[] value = new byte[2];
        // key goes in first. For keys other than 2, flags is not read and may be null.
        value[0] = (byte) key;
        if (key == 2) {
            for (int i = 0; i < 4; i++) {
                if (flags[i]) {
                    // Math.pow(2, i) gives 1, 2, 4 and 8, and the cast turns each into a byte mask
                    // that is ORed into value[1].
                    value[1] |= (byte) Math.pow(2, i);
                }
            }

        }
        startWrite(bleDevice, communication.SetANCSSwitch(value));
    }

    private void setCMD_Read_Alarm_Clock_Callback(BleDevice bleDevice, CMD_Read_Alarm_Clock_Callback mCMD_read_alarm_clock_callback) {
        // The reply under command 16 rebuilds all five alarm slots at once, so one call returns
        // five alarms.
        this.mCMD_read_alarm_clock_callback = mCMD_read_alarm_clock_callback;
        startWrite(bleDevice, communication.ReadAlarmClock());
    }

    private void setCMD_Set_Alarm_Clock_Callback(BleDevice bleDevice, AlarmClockInfo alarmInfo, CMD_Set_Alarm_Clock_Callback mCMD_set_alarm_clock_callback) {
        this.mCMD_set_alarm_clock_callback = mCMD_set_alarm_clock_callback;
        byte[] value = new byte[5];
        LogUtils.getInstance().e(" ------ alarmInfo------ " + alarmInfo);
        // The frame is the id, the open flag as 1 or 0, the hour, the minute and the low 8 bits of
        // getRepeats. alarmInfo must not be null, since its getters run with no check.
        value[0] = (byte) alarmInfo.getId();
        value[1] = (byte) (alarmInfo.getOpen() ? 1 : 0);
        value[2] = (byte) alarmInfo.getHours();
        value[3] = (byte) alarmInfo.getMinutes();
        value[4] = (byte) (alarmInfo.getRepeats() & 0xff);
        LogUtils.getInstance().e(" ------ bd[4] ========= " + value[4]);
        startWrite(bleDevice, communication.SetAlarmClock(value));
    }

    private void setCMD_Delete_Alarm_Clock_Callback(BleDevice bleDevice, int position, CMD_Set_Alarm_Clock_Callback mCMD_set_alarm_clock_callback) {
        this.mCMD_set_alarm_clock_callback = mCMD_set_alarm_clock_callback;
        byte[] value = new byte[5];
        // Only byte 0 is set, to 0x80 + position masked to 8 bits, and the other four bytes stay
        // 0, so position 2 sends 0x82. The reply is the same 15 or 143 as for setting an alarm.
        value[0] = (byte) ((0x80 + position) & 0xff);
        startWrite(bleDevice, communication.SetAlarmClock(value));
    }

    private void setCMD_Other_Set_Callback(BleDevice bleDevice, int key, BleSetInfo bleSetInfo, CMD_Other_Set_Callback mCMD_other_set_callback) {
        this.mCMD_other_set_callback = mCMD_other_set_callback;
        LogUtils.getInstance().d(" 参数信息 bleSetInfo " + bleSetInfo);
        byte[] settings = new byte[2];
        // For key 2 a 13-byte frame is built. Any other key sends just {key, 0}, and there
        // bleSetInfo is used only in the log line, so it may be null.
        if (key == 2) {
            settings = new byte[13];
            settings[1] = (byte) bleSetInfo.getWearing_direction();
            // On/off fields are sent as 1 for on and 2 for off, while case 34 reads anything but 1
            // as off. The unit fields further down are sent as 0 for the true choice and 1
            // otherwise.
            settings[2] = (byte) (bleSetInfo.getScreenbright_open() ? 1 : 2);
            settings[3] = (byte) (bleSetInfo.getSedentarremind_open() ? 1 : 2);
            BleDNDMode dndMode = bleSetInfo.getDndMode();
            settings[4] = (byte) (dndMode.getOpen() ? 1 : 2);
            settings[5] = (byte) dndMode.getStarthour();
            settings[6] = (byte) dndMode.getStartminute();
            settings[7] = (byte) dndMode.getEndhour();
            settings[8] = (byte) dndMode.getEndminute();
            settings[9] = (byte) (bleSetInfo.getWeather_open() ? 1 : 2);
            settings[10] = (byte) (bleSetInfo.getHour24_system() ? 0 : 1);
            settings[11] = (byte) (bleSetInfo.getKm_system() ? 0 : 1);
            settings[12] = (byte) (bleSetInfo.getCelsius_system() ? 0 : 1);
        }
        // The key is written after the array may have been replaced, so it lands in the frame that
        // is actually sent.
        settings[0] = (byte) key;
        startWrite(bleDevice, communication.SettingPageData(settings));
    }

    private void setCMD_Photo_Callback(BleDevice bleDevice, int take) {
        // take is cut to one byte. No listener is stored, and the write result is only logged.
        byte[] b = new byte[1];
        b[0] = (byte) take;
        startWrite(bleDevice, communication.Photo(b));
    }

    /**
     * The frame is a three-byte header of serial, count and msgType, each cut to one byte,
     * followed by data unchanged; data must not be null. The reply's data[4] is handed to the
     * callback.
     */
    private void setCMD_Push_Notice2Ble(BleDevice bleDevice, int serial, int count, int msgType, byte[] data, CMD_Push_Notice_Callback mCMD_push_notice_callback) {
        this.mCMD_push_notice_callback = mCMD_push_notice_callback;

        // The frame is 3 + data.length bytes long, so 5 bytes of data give an 8-byte frame with
        // the payload starting at index 3.
        byte[] ancsNotifyData = new byte[3 + data.length];
        ancsNotifyData[0] = (byte) serial;
        ancsNotifyData[1] = (byte) count;
        ancsNotifyData[2] = (byte) msgType;
        for (int i = 0; i < data.length; i++) {
            ancsNotifyData[3 + i] = data[i];
        }
        BleLog.w(" 查看的数据 === 转换后的数据 ："
                + "  长度 " + ancsNotifyData.length
                + "\n 转换 " + HexoUtils.bytesToHexString(ancsNotifyData, 0, ancsNotifyData.length));

        startWrite(bleDevice, communication.pushNotice2Ble(ancsNotifyData));
    }

    private void setCMD_Search_Ble(BleDevice bleDevice, CMD_Search_Ble_Callback mCMD_search_ble_callback) {
        // The listener is stored before the write; the reply is 18 on success or 146 on failure.
        this.mCMD_search_ble_callback = mCMD_search_ble_callback;
        startWrite(bleDevice, communication.FindLowercrew());
    }

    private void setCMD_Restore_Ble(BleDevice bleDevice) {
        // Only the write is sent. No listener is stored, and the result appears only in the log.
        startWrite(bleDevice, communication.RestoreFactorySetting());
    }

    private void setCMD_Weather_Info(BleDevice bleDevice, List<RecentWeatherInfo.ResultBean.ListBean> listBeans, CMD_Weather_Info_Callback mCMD_weather_info_callback) {
        this.mCMDWeatherInfoCallback = mCMD_weather_info_callback;
        // Twelve bytes hold four days of three bytes each. listBeans must have at most four
        // entries, and days not given stay all zero.
        byte[] bd = new byte[12];
        LogUtils.getInstance().e(" 天气数据  listBeans  ------ " + listBeans);
        // 每天 3 个字节：天气、温度、湿度
        for (int i = 0; i < listBeans.size(); i++) {
            RecentWeatherInfo.ResultBean.ListBean listBean = listBeans.get(i);

            String weather = listBean.getDayweather();
            // When DateUtils.isDayOrNight() returns true, the day text and day temperature are
            // used. It is called again further down for each entry.
            if (!DateUtils.isDayOrNight()) {
                weather = listBean.getNightweather();
            }
            // The first matching character wins, in this order. So "晴转多云" gives 0x01 and "小雨"
            // gives 0x03, and text with none of them sends 0x00. weather must not be null, since
            // isContains calls contains on it.
            byte weatherWriteData = 0x00;
            if (isContains(weather, "晴")) {
                weatherWriteData = 0x01;
            } else if (isContains(weather, "云")) {
                weatherWriteData = 0x02;
            } else if (isContains(weather, "雨")) {
                weatherWriteData = 0x03;
            } else if (isContains(weather, "雪")) {
                weatherWriteData = 0x04;
            } else if (isContains(weather, "雾")) {
                weatherWriteData = 0x05;
            } else if (isContains(weather, "雷")) {
                weatherWriteData = 0x06;
            }
            LogUtils.getInstance().e(" 天气数据 ++++++++ i " + i + "  ------   " + weather + "\n" + weatherWriteData);
            bd[3 * i] = weatherWriteData;
            if (DateUtils.isDayOrNight()) {
                // Temperatures are parsed as whole numbers and cut to a byte, so -5 is sent as
                // 0xFB. Empty or null text sends 0, and non-numeric text throws
                // NumberFormatException.
                bd[3 * i + 1] = !TextUtils.isEmpty(listBean.getDaytemp()) ? (byte) Integer.parseInt(listBean.getDaytemp()) : 0;// 白天温度
            } else {
                bd[3 * i + 1] = !TextUtils.isEmpty(listBean.getNighttemp()) ? (byte) Integer.parseInt(listBean.getNighttemp()) : 0;// 夜间温度
            }
            // Humidity follows the same rule: 85 is sent as 0x55, and empty or null text as 0.
            bd[3 * i + 2] = (byte) (!TextUtils.isEmpty(listBean.getHumidity()) ? Integer.parseInt(listBean.getHumidity()) : 0);// 湿度
        }
        startWrite(bleDevice, communication.SetWeather(bd));
    }

    private void set_Target_Step_Info_Ble(BleDevice bleDevice, int steps, CMD_Target_Step_Info_Callback mCmdTargetStepInfoCallback) {
        this.mCMDTargetStepInfoCallback = mCmdTargetStepInfoCallback;
        // Ten bytes: key 2 in byte 0, steps as 24 bits little-endian in bytes 1 to 3, and the rest
        // 0. For example, 10000 steps gives 0x10, 0x27, 0x00, and bits above 24 are dropped.
        byte[] bd = new byte[10];
        bd[0] = 2;
        bd[1] = (byte) steps;
        bd[2] = (byte) (steps >> 8);
        bd[3] = (byte) (steps >> 16);

        startWrite(bleDevice, communication.TargetParameter(bd));
    }

    private boolean isContains(String weatherText, String tag) {
        // A plain substring test; weatherText must not be null.
        return weatherText.contains(tag);
    }

    /**
     * Each method forwards straight to the matching method of the outer service and adds no
     * checks, so null devices or listeners are passed on as given.
     */
    public class BleDeviceBInder extends Binder {
        public BleDeviceService getService() {
            // Returns the outer service object itself. Besides the lifecycle callbacks, its only
            // public method is startScan.
            return BleDeviceService.this;
        }

        public void startScanDevices(BleScanLisenter bleScanLisenter) {
            BleDeviceService.this.startScan(bleScanLisenter);
        }

        public BleDevice getConnecttingBleDevice() {
            // Null when fastble lists no connected device.
            return BleDeviceService.this.getConnectedBle();
        }

        public void stopScanDevices() {
            BleDeviceService.this.stopScan();
        }

        public void startConnectDevice(BleDevice bleDevice, BleConnectLisenter bleConnectLisenter) {
            BleDeviceService.this.startConnect(bleDevice, bleConnectLisenter);
        }

        public void disConnectDevice(BleDevice bleDevice) {
            BleDeviceService.this.startDisConnect(bleDevice);
        }

        public void notifyDevice(BleDevice bleDevice, BleNotifyLisenter bleNotifyLisenter) {
            BleDeviceService.this.startNotify(bleDevice, bleNotifyLisenter);
        }

        public void writeCmdPowerIns(BleDevice bleDevice, CMD_Power_Callback mCMD_power_callback) {
            BleDeviceService.this.writeCmdPower(bleDevice, mCMD_power_callback);
        }

        public void writeCmdSwitchMeasurementsIns(BleDevice bleDevice, int flag, int measureType, int option, CMD_Switch_Measurements_Callback mCMD_switch_measurements_callback) {
            BleDeviceService.this.writeCmdSwitchMeasurements(bleDevice, flag, measureType, option, mCMD_switch_measurements_callback);
        }

        public void writeCmdSwitchContinueMeasurementsIns(BleDevice bleDevice, boolean open, CMD_Continuation_Measurment_Callback mCMD_continuation_measurment_callback) {
            // Uses the same SwitchMeasurements write as writeCmdSwitchMeasurementsIns, but with
            // fixed bytes and the continuation listener.
            BleDeviceService.this.writeCmdContinueMeasurements(bleDevice, open, mCMD_continuation_measurment_callback);
        }

        public void writeCmdCloseSwitchContinueMeasurementsIns(BleDevice bleDevice, CMD_Continuation_Measurment_Close_Callback mCMD_continuation_measurment_close_callback) {
            BleDeviceService.this.writeCmdCloseContinueMeasurements(bleDevice, mCMD_continuation_measurment_close_callback);
        }

        public boolean isOpenContinueMeasurement() {
            // Reports what was last requested, not a value read from the band.
            return BleDeviceService.this.isOpenBleContinueMeasure();
        }

        public void writeSleepMeasureParamsIns(BleDevice bleDevice, int day, int hour, int currentHour, CMD_Sleep_Measurement_Callback mCMD_sleep_measurement_callback) {
            // currentHour is passed through unchanged.
            BleDeviceService.this.writeSleepMeasureParams(bleDevice, day, hour, currentHour, mCMD_sleep_measurement_callback);
        }

        public void writeBleTimeParamsIns(BleDevice bleDevice, Date date, int felt, CMD_Set_Time_Callback mCMD_set_time_callback) {
            BleDeviceService.this.writeBleTimeParams(bleDevice, date, felt, mCMD_set_time_callback);
        }

        public void writeSportDataMeasureParamsIns(BleDevice bleDevice) {
            BleDeviceService.this.writeSportDataMeasureParams(bleDevice);
        }

        public void writeHourSportDataMeasureParamsIns(BleDevice bleDevice, int day, int hour, CMD_Hour_Time_Data_Callback mCMD_hour_time_data_callback) {
            BleDeviceService.this.writeHourSportDataMeasureParams(bleDevice, day, hour, mCMD_hour_time_data_callback);
        }

        public void writeSportSynchroDataIns(BleDevice bleDevice, int stepYear, int stepMonth, int stepDay, int bloodYear, int bloodMonth, int bloodDay, int unit, CMD_Sport_Data_Synchro_Callback mCMD_sport_data_synchro_callback) {
            BleDeviceService.this.writeSportSynchroData(bleDevice, stepYear, stepMonth, stepDay, bloodYear, bloodMonth, bloodDay, unit, mCMD_sport_data_synchro_callback);
        }

        public void setCMD_Sport_Data_Recive_CallbackIns(CMD_Sport_Data_Recive_Callback mCMD_sport_data_recive_callback) {
            // Only stores the listener for command 37 frames sent by the band.
            BleDeviceService.this.setCMD_Sport_Data_Recive_Callback(mCMD_sport_data_recive_callback);
        }

        public void setCMD_High_Heart_Rate_CallbackIns(BleDevice bleDevice, int value, CMD_High_Heart_Rate_Callback mCMD_high_heart_rate_callback) {
            BleDeviceService.this.setCMD_High_Heart_Rate_Callback(bleDevice, value, mCMD_high_heart_rate_callback);
        }

        public void setCMD_Msg_Setting_CallbackIns(BleDevice bleDevice, int key, boolean[] flags, CMD_Msg_Setting_Callback mCMD_msg_setting_callback) {
            BleDeviceService.this.setCMD_Msg_Setting_Callback(bleDevice, key, flags, mCMD_msg_setting_callback);
        }

        public void setCMD_Read_Alarm_Clock_CallbackIns(BleDevice bleDevice, CMD_Read_Alarm_Clock_Callback mCMD_read_alarm_clock_callback) {
            BleDeviceService.this.setCMD_Read_Alarm_Clock_Callback(bleDevice, mCMD_read_alarm_clock_callback);
        }

        public void setCMD_Set_Alarm_Clock_CallbackIns(BleDevice bleDevice, AlarmClockInfo alarmInfo, CMD_Set_Alarm_Clock_Callback mCMD_set_alarm_clock_callback) {
            BleDeviceService.this.setCMD_Set_Alarm_Clock_Callback(bleDevice, alarmInfo, mCMD_set_alarm_clock_callback);
        }

        public void set_CMD_Delete_Alarm_Clock_CallbackIns(BleDevice bleDevice, int position, CMD_Set_Alarm_Clock_Callback mCMD_set_alarm_clock_callback) {
            // The first byte becomes 0x80 + position. The listener goes into the same field used
            // by setCMD_Set_Alarm_Clock_CallbackIns.
            BleDeviceService.this.setCMD_Delete_Alarm_Clock_Callback(bleDevice, position, mCMD_set_alarm_clock_callback);
        }

        public void setCMD_Other_Set_CallbackIns(BleDevice bleDevice, int key, BleSetInfo bleSetInfo, CMD_Other_Set_Callback mCMD_other_set_callback) {
            BleDeviceService.this.setCMD_Other_Set_Callback(bleDevice, key, bleSetInfo, mCMD_other_set_callback);
        }

        public void setCMD_Photo_CallbackIns(BleDevice bleDevice, int take) {
            BleDeviceService.this.setCMD_Photo_Callback(bleDevice, take);
        }

        public void setCMD_Push_Notice2BleIns(BleDevice bleDevice, int serial, int count, int msgType, byte[] data, CMD_Push_Notice_Callback mCMD_push_notice_callback) {
            BleDeviceService.this.setCMD_Push_Notice2Ble(bleDevice, serial, count, msgType, data, mCMD_push_notice_callback);
        }

        public void setCMD_Search_BleInfs(BleDevice bleDevice, CMD_Search_Ble_Callback mCMD_search_ble_callback) {
            // A reply of 18 calls onSuccess, and 146 calls onFail.
            BleDeviceService.this.setCMD_Search_Ble(bleDevice, mCMD_search_ble_callback);
        }

        public void setCMD_Restore_BleInfs(BleDevice bleDevice) {
            // Sends RestoreFactorySetting with no listener.
            BleDeviceService.this.setCMD_Restore_Ble(bleDevice);
        }

        public void setCMD_Weather_InfoInfs(BleDevice bleDevice, List<RecentWeatherInfo.ResultBean.ListBean> listBeans, CMD_Weather_Info_Callback mCMD_weather_info_callback) {
            // listBeans must hold at most four entries.
            BleDeviceService.this.setCMD_Weather_Info(bleDevice, listBeans, mCMD_weather_info_callback);
        }

        public void set_Target_Step_Info_BleInfs(BleDevice bleDevice, int steps, CMD_Target_Step_Info_Callback mCmdTargetStepInfoCallback) {
            // steps is sent in 24 bits, so any higher bits are lost.
            BleDeviceService.this.set_Target_Step_Info_Ble(bleDevice, steps, mCmdTargetStepInfoCallback);
        }
    }
}
