package com.galnelor.youmi.blebluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.galnelor.youmi.blebluetooth.BleData.AlarmClock;
import com.galnelor.youmi.blebluetooth.BleData.DNDMode;
import com.galnelor.youmi.blebluetooth.BleData.ExerciseData;
import com.galnelor.youmi.blebluetooth.BleData.Format;
import com.galnelor.youmi.blebluetooth.BleData.MotorPattern;
import com.galnelor.youmi.blebluetooth.BleData.SettingPage;
import com.galnelor.youmi.blebluetooth.BleData.SleepData;
import com.galnelor.youmi.blebluetooth.BleData.SportsData;
import com.galnelor.youmi.blebluetooth.BleData.SportsPage;
import com.galnelor.youmi.blebluetooth.BleData.TimingHeartrate;
import com.galnelor.youmi.blebluetooth.BleData.Weather;
import com.galnelor.youmi.module.helper.LogUtils;
import com.hjq.toast.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

/**
 * All state lives on the one instance: the GATT handle, the isCall flag, the write queue and a
 * callback field for most commands. A command's callback field is overwritten on every call, so
 * only the latest caller for that command hears the next reply; the photo, phone, music and motor
 * pattern receivers are set through the initiative methods instead.
 */
public class BleControl {

    /**
     * Holds the single shared object; getInstance creates it on first use and every later caller
     * gets the same fields.
     */
    private static BleControl instance = null;

    //权限
    private static String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };



    //蓝牙服务UUID
    UUID UUID_SERVICE = UUID.fromString("be940000-7333-be46-b7ae-689e71722bd5");
    /*通知UUID*/
    UUID UUID_CHAR_NOTIFY = UUID.fromString("be940001-7333-be46-b7ae-689e71722bd5");
    /*写入UUID*/
    UUID UUID_CHAR_WRITE = UUID.fromString("be940002-7333-be46-b7ae-689e71722bd5");
    /*Notify UUID*/
    UUID UUID_DESC_NOTIFY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    //扫描时间
    int scanTime = 20000;
    //是否扫描
    boolean isScan = false;
    //是否连接
    boolean isConnected = false;
    //是否调用
    boolean isCall = true;
    //扫描源
    private ArrayList<ScanResult> ScanList = new ArrayList<>();
    //写入队列
    private Vector<byte[]> WriteList = new Vector<>();

    //注册
    Context context;
    //注册
    Activity activity;
    //扫描回调
    ScanCallback scanCallback;
    //GATT连接
    BluetoothGatt mBluetoothGatt;
    //注册写线程
    Thread write_thread;
    //基础工具类
    Communication communication = Communication.getInstance();
    //本机蓝牙适配器
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    //蓝牙扫描源
    BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();


    //获取权限
    private boolean getPermission(Activity activity, int requestCode) {
        // Stays true on API level 21 and below, where the loop is skipped and no runtime check is
        // made; it turns false as soon as one permission in PERMISSIONS_STORAGE is missing.
        boolean isHave = true;
        //版本判断
        if (Build.VERSION.SDK_INT > 21) {
            // Checks the four permissions in array order and stops at the first one not granted,
            // since one missing permission is enough to request the whole array below.
            for (String str : PERMISSIONS_STORAGE) {
                int permission = ActivityCompat.checkSelfPermission(activity, str);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    isHave = false;
                    break;
                }
            }
        }

        //权限是否拥有
        if (isHave) {
            //处理蓝牙未开启状态
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The adapter is switched on only after every permission was found granted; enable()
            // only starts the switch-on and returns before the radio is ready.
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
        } else {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    requestCode);
        }
        //ble支持
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // The LE feature check runs on both branches, so a device without LE support returns
            // false even when every permission is granted, and this toast comes in addition to any
            // permission request.
            toastshow("本机不支持低功耗蓝牙！");
            isHave = false;
        }

        // True means permissions were granted or not checked and LE is supported; the method does
        // not wait for the user's answer to a permission request, which reaches the Activity under
        // requestCode.
        return isHave;
    }


    /**
     * Private so that the only instance comes from getInstance.
     */
    private BleControl() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so scans,
     * the GATT connection and all callback fields are shared by every caller.
     */
    public static BleControl getInstance() {
        if (instance == null) {
            instance = new BleControl();
        }
        return instance;
    }

    //检测权限
    public boolean CheckPermission(Activity activity, int requestCode) {
        // Wraps getPermission and adds a generic toast whenever it returns false, so a device
        // without LE support shows both the unsupported toast and this one.
        boolean isHave = getPermission(activity, requestCode);
        if (isHave) {
            return true;
        } else {
            toastshow("请打开蓝牙所需权限");
            return false;
        }
    }

    //检测连接
    public boolean isConnected() {
        // Reflects the built-in GATT callback in Connect: it turns true on a successful connect
        // and false on disconnect, on a connection error or in CloseConn.
        return isConnected;
    }

    //写线程创建 (发送指令工作线程 间隔时间为200毫秒)
    private void wt_create() {
        // The writer thread runs only while isConnected is true. Each pass sends queued frames
        // through WriteData with a 200 ms pause and removes each sent frame from the queue until
        // it is empty. It then blocks on the thread object's monitor until wt_notify is called. A
        // new thread is created on every successful service discovery; CloseConn wakes the old one
        // so that it ends.
        write_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop condition is read only after the queue is drained and the thread wakes,
                // so after CloseConn a busy writer first runs through the queued frames; WriteData
                // then finds no connection and each frame is dropped after a toast.
                while (isConnected) {
                    //发送指令全部队列
                    while (!WriteList.isEmpty()) {
                        /*获取发送指令*/
                        byte[] bytes = WriteList.get(0);
                        /*发送指令*/
                        WriteData(bytes);
                        // If isCall was still cleared, WriteData did not send but appended the
                        // same array again; remove(bytes) then drops only the first copy, so the
                        // frame moves to the tail and is tried on a later pass. Vector matches
                        // arrays by identity, so a different array with equal contents is not
                        // removed.
                        try {
                            /*延时发送*/
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts the pause short; the frame is still removed
                            // and the loop goes on.
                            e.printStackTrace();
                        }
                        /*删除已发送的指令OPCODE*/
                        WriteList.remove(bytes);
                    }
                    // Sleeps on the thread object's monitor once the queue is empty; wt_notify
                    // from WriteData or CloseConn wakes it, and the outer loop then checks
                    // isConnected again.
                    wt_wait();
                }
            }
        });
    }

    //工作线程暂停
    private void wt_wait() {
        // Does nothing before the first service discovery, when no writer thread exists yet.
        if (write_thread != null) {
            // wait() needs the monitor of the object it waits on, so the lock is taken on the same
            // thread object that wt_notify locks.
            synchronized (write_thread) {
                try {
                    // Releases the monitor while waiting; an interrupt ends the wait just like a
                    // notify, and the writer then rechecks its loop conditions.
                    write_thread.wait();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    //工作线程通知
    private void wt_notify() {
        // A call before any thread exists is ignored; a frame queued then stays in WriteList,
        // which the next writer created by wt_create reads.
        if (write_thread != null) {
            synchronized (write_thread) {
                // notify() wakes at most one thread waiting on this monitor and has no effect when
                // none is waiting; the writer itself checks WriteList before it waits.
                write_thread.notify();
            }
        }
    }

    //设置上下文
    public void setContext(Context context) {
        this.context = context;
    }

    //设置扫描时间
    public void setScanTime(int time) {
        this.scanTime = time;
    }

    //获取扫描数据
    public ArrayList getScanList() {
        // Returns the live list, not a copy, so a caller sees the clear done by Rescan; the raw
        // ArrayList type means elements must be cast to ScanResult by the caller.
        return ScanList;
    }


    //扫描设备
    public void Scanble(Activity activity, int requestCode, ScanCallback scanCallback) {

        // Saved before the permission check, so Rescan can repeat the scan with the same Activity
        // even when this attempt stops early.
        this.activity = activity;
        // May trigger a permission request; in that case this call ends without scanning, and
        // nothing here retries it once permission is granted.
        boolean isHave = CheckPermission(activity, requestCode);
        if (!isHave) {
            return;
        }

        this.scanCallback = scanCallback;
        // Lets stopscan act only while a scan started here is marked running; a second Scanble
        // without stopscan starts another scan with whichever callback is passed.
        isScan = true;
        // The callback is stored so that stopscan and Rescan can pass the same object; stopScan
        // only stops a scan started with that callback. The scanner is taken now, as the adapter
        // gives none while Bluetooth is off.
        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        bluetoothLeScanner.startScan(scanCallback);
        toastshow("开启扫描");
    }

    //停止扫描
    public void stopscan(ScanCallback scanCallback) {
        // The flag keeps stopscan from calling stopScan twice and from using the scanner when no
        // scan was started through Scanble.
        if (isScan) {
            isScan = false;
            bluetoothLeScanner.stopScan(scanCallback);
            toastshow("停止扫描");
        }
    }

    //重新扫描
    public void Rescan() {
        // Needs an earlier Scanble, since it reuses the Activity and ScanCallback stored there;
        // the permission request code is fixed at 1.
        stopscan(scanCallback);
        // Empties the list that getScanList hands out before the new scan starts.
        ScanList.clear();
        Scanble(activity, 1, scanCallback);
    }

    //连接硬件
    public void Connect(final Context context, final BluetoothDevice device, BluetoothGattCallback... bluetoothGattCallback) {

        // Only one GATT connection is kept: an existing one is torn down first, which also sets
        // isCall again and wakes the old writer thread.
        if (isConnected) {
            CloseConn();
        }

        // Built-in callback that tracks connection state, sets up the wristband service, sets
        // isCall again after each GATT operation and turns incoming frames into callback results;
        // a caller-supplied callback replaces it.
        BluetoothGattCallback gattCallback = new BluetoothGattCallback() {


            // Log text for the frame being handled; the write and change callbacks each start a
            // new buffer, and getdata appends the decoded fields to it.
            StringBuffer get_string;

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                BluetoothDevice device = gatt.getDevice();
                String proc = "";

                // Any status other than success is treated as a failed connection, whatever
                // newState says.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (newState == BluetoothGatt.STATE_CONNECTED) {
                        proc = "与[%s]连接成功";
                        isConnected = true;
                        // Service discovery must finish before getService can see the wristband
                        // service; onServicesDiscovered continues the setup.
                        gatt.discoverServices();
                    } else {
                        proc = "与[%s]连接断开";
                        isConnected = false;
                        // CloseConn also closes the GATT object, so the next connection needs a
                        // new call to Connect.
                        CloseConn();
                    }
                } else {
                    proc = "与[%s]连接出错,错误码:" + status;
                    isConnected = false;
                    CloseConn();
                }

                // String.format fills the %s with the device's text form; in the error branch the
                // status code was added to the pattern before formatting.
                toastshow(String.format(proc, device));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                // Stays false when discovery failed or the wristband service is absent, which
                // starts another discovery below.
                boolean istrue_uuid = false;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    toastshow("启动服务发现");
                    List<BluetoothGattService> gattServices = gatt.getServices();
                    // Each discovered service UUID is toasted, not only the one searched for; the
                    // match itself is made by UUID equality.
                    for (BluetoothGattService service : gattServices) {
                        String serv_uuid = service.getUuid().toString();
                        toastshow(serv_uuid);
                        if (service.getUuid().equals(UUID_SERVICE)) {
                            istrue_uuid = true;
                            // Notifications are set up before the writer starts; setNotify clears
                            // isCall, so the first queued write waits until onDescriptorWrite sets
                            // it again.
                            setNotify();
                            // wt_create replaces the write_thread field, so wt_wait and wt_notify
                            // from now on use the new thread's monitor.
                            wt_create();
                            write_thread.start();
                        }
                    }
                }

                // Repeats discovery until the wristband service shows up, with no limit on the
                // number of tries.
                if (!istrue_uuid) {
                    gatt.discoverServices();
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                UUID uuid = characteristic.getUuid();
                byte[] value = characteristic.getValue();
                // Reads are only toasted and logged; no command result is taken from them.
                toastshow("读取Characteristic：[" + uuid + "]" + bytesToHexString(value, 0, value.length));
                LogUtils.getInstance().e(" >>> onCharacteristicRead >>> [" + uuid + "]" + bytesToHexString(value, 0, value.length));

                // Sets the operation flag again so that WriteData, ReadData or setNotify can start
                // the next operation.
                isCall = true;
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                get_string = new StringBuffer();
                get_string.append("写入数据> ");
                UUID uuid = characteristic.getUuid();
                byte[] value = characteristic.getValue();

                LogUtils.getInstance().e(" >>> onCharacteristicWrite >>> [" + uuid + "]" + bytesToHexString(value, 0, value.length));


                // value[1] carries a check value that must match Communication.Check_crc over the
                // bytes from index 2 to the end; on a mismatch the frame is only logged and not
                // decoded.
                if (value[1] == communication.Check_crc(value, 2, value.length)) {
                    // Any exception in getdata, such as an index past the end of a short frame,
                    // ends decoding of this frame and is only shown as a toast; the stored
                    // callback then gets no result.
                    try {
                        // Type 1 marks the confirmed copy of a frame this side wrote; most
                        // commands decode only type 2, the notification from the band.
                        getdata(value, 1);
                    } catch (Exception e) {
                        toastshow(" E :" + e);
                    }
                } else {
                    get_string.append("数据校验错误 ");
                }
                get_string.append(" Characteristic：[" + uuid + "] data:");
                get_string.append(bytesToHexString(value, 0, value.length));
                toastshow(get_string.toString());
                // Sets isCall again once the write is confirmed, which lets the next queued frame
                // go out.
                isCall = true;
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);

                // Notifications carry both replies to commands and actions started on the band,
                // such as the photo, call and music requests decoded in getdata.
                get_string = new StringBuffer();
                get_string.append("通知数据> ");
                UUID uuid = characteristic.getUuid();
                byte[] value = characteristic.getValue();
                if (value[1] == communication.Check_crc(value, 2, value.length)) {
                    try {
                        getdata(value, 2);
                    } catch (Exception e) {
                        toastshow(" E :" + e);
                    }
                } else {
                    get_string.append("数据校验错误 ");
                    // A bad check value is toasted with the raw bytes here, in addition to the
                    // summary toast below.
                    toastshow("数据校验错误 " + bytesToHexString(value, 0, value.length));
                }
                get_string.append(" Characteristic：[" + uuid + "] data:");

                get_string.append(bytesToHexString(value, 0, value.length));
                toastshow(get_string.toString());
                // Sets isCall again, like every other GATT callback in this class.
                isCall = true;
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
                UUID uuid = descriptor.getUuid();
                byte[] value = descriptor.getValue();
                toastshow("读取Descriptor：[" + uuid + "]" + bytesToHexString(value, 0, value.length));

                isCall = true;
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                UUID uuid = descriptor.getUuid();
                byte[] value = descriptor.getValue();
                // Fires after the notification descriptor write from setNotify; setting isCall
                // below is what lets the first command write go out after connecting.
                toastshow("写入Descriptor：[" + uuid + "]" + bytesToHexString(value, 0, value.length));

                isCall = true;
            }

            // 解析数据包: value[3] 为指令码, 数据从 value[4] 开始
            void getdata(byte[] value, int type) {
                // Holds a one-byte field from the frame read as a signed byte, so a value above
                // 127 shows up as negative.
                int b;
                // The command code sits at index 3; masking with 0xff makes codes from 0x80 upward
                // match the case labels, which are positive ints.
                switch (value[3] & 0xff) {
                    // A code equal to the command number plus 0x80 reports failure of that
                    // command; these failure cases call the callback with false without checking
                    // type.
                    case 0x81:
                        get_string.append("设置时间 失败");
                        if (setTime_callback != null) {
                            setTime_callback.onResult(false);
                        }
                        break;
                    // Command 1 only confirms success; its reply carries no data.
                    case 1:
                        get_string.append("设置时间 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功");

                            if (setTime_callback != null) {
                                setTime_callback.onResult(true);
                            }
                        }
                        break;
                    case 0x82:
                        get_string.append("拍照 失败");
                        if (photo_callback != null) {
                            photo_callback.onResult(false, 0);
                        }
                        break;
                    case 2:
                        get_string.append("拍照 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            // The sub-code at index 4 says whether the band confirmed the phone's
                            // request (0) or asks the phone to switch to the camera (1), take a
                            // picture (2) or leave it (3); the raw code goes to photo_callback.
                            b = value[4];
                            switch (b) {
                                case 0:
                                    get_string.append("成功");
                                    break;
                                case 1:
                                    get_string.append("下位机(手环)向上位机(手机)发起切换到拍照界面请求");
                                    break;
                                case 2:
                                    get_string.append("下位机(手环)向上位机(手机)发起拍照请求");
                                    break;
                                case 3:
                                    get_string.append("下位机(手环)向上位机(手机)发起结束拍照请求");
                                    break;
                            }
                            if (photo_callback != null) {
                                photo_callback.onResult(true, b);
                            }
                        }
                        break;
                    case 0x83:
                        get_string.append("读取设备电量 失败");
                        if (readPower_callback != null) {
                            readPower_callback.onResult(false, 0);
                        }
                        break;
                    case 3:
                        get_string.append("读取设备电量 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("读取成功 ");
                            // Battery level is one signed byte, which holds levels up to 127 as
                            // they are.
                            b = value[4];
                            get_string.append(b + "%");
                            if (readPower_callback != null) {
                                readPower_callback.onResult(true, b);
                            }
                        }
                        break;
                    case 0x84:
                        get_string.append("翻腕亮屏 失败");
                        if (screenBright_callback != null) {
                            screenBright_callback.onResult(false, false);
                        }
                        break;
                    case 4:
                        get_string.append("翻腕亮屏 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("设置读取成功 ");
                            // The on/off flag is at index 5, and this reply does not read index 4;
                            // only 1 counts as on.
                            b = value[5];
                            get_string.append(b == 1 ? "开启" : "未开启");

                            if (screenBright_callback != null) {
                                screenBright_callback.onResult(true, b == 1);
                            }
                        }
                        break;
                    case 5:
                        // Reboot calls its callback with true for both type 1 and type 2, unlike
                        // most commands, so it fires on the confirmed written frame alone.
                        if (reboot_callback != null) {
                            reboot_callback.onResult(true);
                        }
                        get_string.append("重启手环 ");
                        break;
                    case 0x86:
                        get_string.append("防丢报警 失败");
                        if (antiLost_callback != null) {
                            antiLost_callback.onResult(false, false, 0);
                        }
                        break;
                    case 6:
                        get_string.append("防丢报警 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("设置读取成功 ");
                            // Open flag at index 5, where 1 means on, and time in seconds at index
                            // 6, read signed so values above 127 come out negative.
                            int open = value[5];
                            int time = value[6];
                            get_string.append(open == 1 ? "开启" : "未开启");
                            get_string.append(" 时间：" + time);

                            if (antiLost_callback != null) {
                                antiLost_callback.onResult(true, open == 1, time);
                            }
                        }
                        break;
                    case 0x87:
                        get_string.append("设置时间格式/公英制/用户参数 失败");
                        if (setFormat_callback != null) {
                            setFormat_callback.onResult(false, null);
                        }
                        break;
                    case 7:
                        get_string.append("设置时间格式/公英制/用户参数 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                            // Nine settings from index 5 to 13, in the same order SetFormat writes
                            // them from bytes[1] to bytes[9]; the three flags stay signed while
                            // the numbers are masked to 0 to 255.
                            byte hour_format = value[5];
                            byte unit = value[6];
                            byte gender = value[7];
                            int age = value[8] & 0xff;
                            int height = value[9] & 0xff;
                            int weight = value[10] & 0xff;
                            int systolic = value[11] & 0xff;
                            int diastolic = value[12] & 0xff;
                            int heart_alarm = value[13] & 0xff;
                            get_string.append(hour_format == 0 ? " 24小时制" : " 12小时制");
                            get_string.append(unit == 0 ? " 公制" : " 英制");
                            get_string.append(gender == 0 ? " 男" : " 女");
                            get_string.append(" 年龄：" + age);
                            get_string.append(" 身高cm：" + height);
                            get_string.append(" 体重kg：" + weight);
                            get_string.append(" 收缩压基值mmhg：" + systolic);
                            get_string.append(" 舒张压基值mmhg：" + diastolic);
                            get_string.append(" 心率报警值bpm：" + heart_alarm);

                            if (setFormat_callback != null) {
                                Format format = new Format(hour_format, unit, gender, age, height, weight, systolic, diastolic, heart_alarm);
                                setFormat_callback.onResult(true, format);
                            }
                        }
                        break;
                    case 0x88:
                        get_string.append("手环绑定通知 失败");
                        if (bindingInform_callback != null) {
                            bindingInform_callback.onResult(false);
                        }
                        break;
                    case 8:
                        get_string.append("手环绑定通知 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            if (bindingInform_callback != null) {
                                bindingInform_callback.onResult(true);
                            }
                        }
                        break;
                    case 0x89:
                        get_string.append("开关定时心率功能 失败");
                        if (switchHeartrate_callback != null) {
                            switchHeartrate_callback.onResult(false, false);
                        }
                        break;
                    case 9:
                        get_string.append("开关定时心率功能 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                            b = value[5];
                            get_string.append(b == 1 ? " 开启功能" : " 关闭功能");

                            if (switchHeartrate_callback != null) {
                                switchHeartrate_callback.onResult(true, b == 1);
                            }
                        }
                        break;
                    case 0x8a:
                        get_string.append("发送天气预告内容 失败");
                        if (setWeather_callback != null) {
                            setWeather_callback.onResult(false);
                        }
                        break;
                    case 10:
                        get_string.append("发送天气预告内容 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            if (setWeather_callback != null) {
                                setWeather_callback.onResult(true);
                            }
                        }
                        break;
                    case 0x8b:
                        get_string.append("结挂电话 失败");
                        if (phone_callback != null) {
                            phone_callback.onResult(false, 0, 0);
                        }
                        break;
                    case 11:
                        get_string.append("结挂电话 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                            // Index 4 says where the action happened (0 band, 1 phone) and index 5
                            // what it was (1 answer, 2 hang up); other values add no log text but
                            // still reach phone_callback.
                            int addr = value[4];
                            int action = value[5];

                            if (addr == 0) {
                                get_string.append(" 在手环上");
                            } else if (addr == 1) {
                                get_string.append(" 在手机上");
                            }

                            if (action == 1) {
                                get_string.append(" 接听");

                            } else if (action == 2) {
                                get_string.append(" 挂断");
                            }

                            if (phone_callback != null) {
                                phone_callback.onResult(true, addr, action);
                            }
                        }
                        break;
                    case 0x8c:
                        get_string.append("失败");
                        if (music_callback != null) {
                            music_callback.onResult(false, 0);
                        }
                        break;
                    case 12:
                        get_string.append("手环音乐控制 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                            // Music action code at index 4: 1 play/pause, 2 previous, 3 next, 4
                            // volume up, 5 volume down; the raw value is passed on.
                            b = value[4];
                            switch (b) {
                                case 1:
                                    get_string.append("播放/暂停");
                                    break;
                                case 2:
                                    get_string.append("上一首");
                                    break;
                                case 3:
                                    get_string.append("下一首");
                                    break;
                                case 4:
                                    get_string.append("音量加");
                                    break;
                                case 5:
                                    get_string.append("音量减");
                                    break;
                            }

                            if (music_callback != null) {
                                music_callback.onResult(true, b);
                            }
                        }
                        break;
                    case 0x8d:
                        get_string.append("手环自动息屏时间 失败");
                        if (informationBoard_callback != null) {
                            informationBoard_callback.onResult(false, 0);
                        }
                        break;
                    case 13:
                        get_string.append("手环自动息屏时间 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                            // Screen-off time in seconds at index 5, read signed, so values up to
                            // 127 come through unchanged.
                            b = value[5];
                            get_string.append(b + "秒");

                            if (informationBoard_callback != null) {
                                informationBoard_callback.onResult(true, b);
                            }
                        }
                        break;
                    case 0x8e:
                        get_string.append("设置目标参数 失败");
                        if (targetParameter_callback != null) {
                            targetParameter_callback.onResult(false, 0, 0, 0);
                        }
                        break;
                    case 14:
                        get_string.append("设置目标参数 ");
                        if (type == 1) {
                        } else if (type == 2) {
                            get_string.append("成功 ");

                            int b1 = value[5] & 0xff;
                            int b2 = value[6] & 0xff;
                            int b3 = value[7] & 0xff;
                            int b4 = value[8] & 0xff;
                            int b5 = value[9] & 0xff;
                            int b6 = value[10] & 0xff;
                            int b7 = value[11] & 0xff;
                            int b8 = value[12] & 0xff;
                            int b9 = value[13] & 0xff;

                            // Three 24-bit little-endian targets follow from index 5: steps,
                            // calories, distance. For example bytes 10 27 00 give 0x10 + (0x27 <<
                            // 8) = 16 + 9984 = 10000 steps.
                            int walk_target = b1 + (b2 << 8) + (b3 << 16);
                            int calorie_target = b4 + (b5 << 8) + (b6 << 16);
                            int distance_target = b7 + (b8 << 8) + (b9 << 16);
                            get_string.append(" 步数目标：" + walk_target);
                            get_string.append(" 卡路里目标：" + calorie_target);
                            get_string.append(" 距离目标：" + distance_target);

                            if (targetParameter_callback != null) {
                                targetParameter_callback.onResult(true, walk_target, calorie_target, distance_target);
                            }
                        }
                        break;
                    case 0x8f:
                        get_string.append("设置闹钟 失败");
                        if (setAlarmClock_callback != null) {
                            setAlarmClock_callback.onResult(false);
                        }
                        break;
                    case 15:
                        get_string.append("设置闹钟 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            if (setAlarmClock_callback != null) {
                                setAlarmClock_callback.onResult(true);
                            }
                        }
                        break;

                    case 0x90:
                        get_string.append("读取闹钟 失败");
                        if (readAlarmClock_callback != null) {
                            readAlarmClock_callback.onResult(false, null);
                        }
                        break;
                    case 16:
                        get_string.append("读取闹钟 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                            // Five fixed alarm slots; one reply frame reports all of them at once.
                            AlarmClock[] alarmClocks = new AlarmClock[5];
                            int repeat[] = new int[5];
                            int hour[] = new int[5];
                            int min[] = new int[5];

                            // Index 4 is a bit mask of which alarms are on; bit i belongs to
                            // alarmClocks[i], which gets id 4 - i. With 0x05, bits 0 and 2 are
                            // set, so alarmClocks[0] (id 4) and alarmClocks[2] (id 2) are on.
                            int open = value[4] & 0xff;
                            int index = 1;
                            for (int i = 0; i < 5; i++) {
                                int id = 4 - i;
                                boolean isOpen = (open & (int) Math.pow(2, i)) == Math.pow(2, i);
                                get_string.append(" 闹钟: " + id);
                                if (isOpen) {
                                    get_string.append("开启");
                                } else {
                                    get_string.append("关闭");
                                }
                                alarmClocks[i] = new AlarmClock();
                                alarmClocks[i].setId(id);
                                alarmClocks[i].setOpen(isOpen);
                            }

                            for (int i = 0; i < 5; i++) {
                                // index starts at 1, so alarm i reads repeat, hour and minute from
                                // value[5 + 3i], value[6 + 3i] and value[7 + 3i]; the last alarm
                                // ends at value[19], so the frame needs at least 20 bytes.
                                repeat[i] = value[4 + index] & 0xff;
                                index++;
                                hour[i] = value[4 + index] & 0xff;
                                index++;
                                min[i] = value[4 + index] & 0xff;
                                index++;

                                alarmClocks[i].setHours(hour[i]);
                                alarmClocks[i].setMinutes(min[i]);
                            }

                            for (int i = 0; i < 5; i++) {
                                get_string.append(" 闹钟: " + i);

                                // A repeat or hour byte of 0xff marks a slot as deleted or never
                                // set.
                                if (repeat[i] == 0xff || hour[i] == 0xff) {
                                    get_string.append(" 被删除或未设置");

                                    // Unset slots get an eight-entry array of all true, while set
                                    // slots get seven entries below, so code reading repeats meets
                                    // both lengths.
                                    boolean repeats[] = {true, true, true, true, true, true, true, true};
                                    alarmClocks[i].setRepeats(repeats);
                                } else {
                                    get_string.append(" 重复模式:");

                                    boolean repeats[] = new boolean[7];

                                    for (int j = 0; j < 7; j++) {
                                        // Bit j of the repeat byte is logged as weekday j + 1;
                                        // with 0x41, bits 0 and 6 are set and the text reads
                                        // 周1,周7,.
                                        if ((repeat[i] & (int) Math.pow(2, j)) == Math.pow(2, j)) {
                                            get_string.append("周" + (j + 1) + ",");
                                            repeats[j] = true;
                                        } else {
                                            repeats[j] = false;
                                        }
                                    }
                                    alarmClocks[i].setRepeats(repeats);
                                    get_string.append(" 时间(HH:mm)：" + hour[i] + ":" + min[i]);
                                }
                            }

                            if (readAlarmClock_callback != null) {
                                // The list holds all five slots, unset ones included, in the same
                                // order as alarmClocks.
                                ArrayList<AlarmClock> alarmClockList = new ArrayList<>();
                                for (int i = 0; i < alarmClocks.length; i++) {
                                    alarmClockList.add(alarmClocks[i]);
                                }
                                readAlarmClock_callback.onResult(true, alarmClockList);
                            }
                        }
                        break;
                    case 0x91:
                        get_string.append("ANCS开关 失败");
                        if (setANCSSwitch_callback != null) {
                            setANCSSwitch_callback.onResult(false, null, null);
                        }
                        break;
                    case 17:
                        get_string.append("ANCS开关 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                            // Two bit masks follow at index 5 and 6; bit i of each becomes
                            // flag1[i] or flag2[i], and SetANCSSwitch packs the same arrays back
                            // into these bytes.
                            int f1 = value[5] & 0xff;
                            int f2 = value[6] & 0xff;
                            boolean[] flag1 = new boolean[8];
                            boolean[] flag2 = new boolean[8];

                            for (int i = 0; i < 8; i++) {
                                flag1[i] = (f1 & (int) Math.pow(2, i)) == (int) Math.pow(2, i);
                            }
                            for (int i = 0; i < 8; i++) {
                                flag2[i] = (f2 & (int) Math.pow(2, i)) == (int) Math.pow(2, i);
                            }
                            get_string.append(" 来电提醒" + (flag1[0] ? "开启" : "关闭"));
                            get_string.append(" 短信提醒" + (flag1[1] ? "开启" : "关闭"));
                            get_string.append(" QQ提醒" + (flag1[2] ? "开启" : "关闭"));
                            get_string.append(" 微信提醒" + (flag1[3] ? "开启" : "关闭"));
                            get_string.append(" Facebook提醒" + (flag1[4] ? "开启" : "关闭"));
                            get_string.append(" WhatsApp提醒" + (flag1[5] ? "开启" : "关闭"));
                            get_string.append(" Twitter提醒" + (flag1[6] ? "开启" : "关闭"));
                            get_string.append(" Skype提醒" + (flag1[7] ? "开启" : "关闭"));
                            get_string.append(" Line" + (flag2[0] ? "开启" : "关闭"));
                            get_string.append(" Linkedln" + (flag2[1] ? "开启" : "关闭"));
                            get_string.append(" Instagram" + (flag2[2] ? "开启" : "关闭"));
                            get_string.append(" TIM" + (flag2[3] ? "开启" : "关闭"));
                            get_string.append(" Snapchat" + (flag2[4] ? "开启" : "关闭"));
                            // The log leaves out flag2[5] and flag2[6], but the full arrays still
                            // go to the callback.
                            get_string.append(" 其它APP的提醒开关" + (flag2[7] ? "开启" : "关闭"));

                            if (setANCSSwitch_callback != null) {
                                setANCSSwitch_callback.onResult(true, flag1, flag2);
                            }
                        }
                        break;
                    case 0x92:
                        get_string.append("查找下位机 失败");
                        if (findLowercrew_callback != null) {
                            findLowercrew_callback.onResult(false);
                        }
                        break;
                    case 18:
                        get_string.append("查找下位机 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            if (findLowercrew_callback != null) {
                                findLowercrew_callback.onResult(true);
                            }
                        }
                        break;
                    case 0x93:
                        get_string.append("回复出厂设置 失败");
                        if (restoreFactorySetting_callback != null) {
                            restoreFactorySetting_callback.onResult(false);
                        }
                        break;
                    case 19:
                        get_string.append("回复出厂设置 ");
                        // Factory reset reports success on both the confirmed written frame and
                        // the notification.
                        if (type == 1) {
                            if (restoreFactorySetting_callback != null) {
                                restoreFactorySetting_callback.onResult(true);
                            }
                        } else if (type == 2) {
                            get_string.append("成功 ");

                            if (restoreFactorySetting_callback != null) {
                                restoreFactorySetting_callback.onResult(true);
                            }
                        }
                        break;
                    case 0x94:
                        get_string.append("启动或停止健康测量加回传数据 失败");
                        if (switchMeasurements_callback != null) {
                            switchMeasurements_callback.onResult(false, 0, 0);
                        }
                        break;
                    case 20:
                        get_string.append("启动或停止健康测量加回传数据 ");
                        LogUtils.getInstance().d(" ============  0 ============");

                        if (type == 1) {

                        } else if (type == 2) {

                            LogUtils.getInstance().d(" ============ 1 ============");

                            get_string.append("成功 ");

                            // Index 4 is the start/stop byte; 0 means the measurement stopped, and
                            // the reported type and value are then both 0.
                            int b1 = value[4];

                            int measurements_type = 0;
                            int measurements_value;

                            // byte[0] == 0 是停止测量
                            if (b1 == 0) {
                                get_string.append("停止测量 需点亮手环");

                                measurements_value = 0;
                            } else {
                                // Measurement kind at index 5 (1 heart rate, 2 blood pressure, 3
                                // blood oxygen) and one unsigned value byte at index 6, so a
                                // reading byte of 0xB4 comes out as 180.
                                measurements_type = value[5];
                                measurements_value = value[6] & 0xff;

                                if (measurements_type == 1) {
                                    get_string.append(" 心率：");
                                } else if (measurements_type == 2) {
                                    get_string.append(" 血压：");
                                } else if (measurements_type == 3) {
                                    get_string.append(" 血氧：");
                                }
                                get_string.append(measurements_value);
                            }
                            LogUtils.getInstance().d(" ============ 3 ============");

                            if (switchMeasurements_callback != null) {
                                switchMeasurements_callback.onResult(true, measurements_type, measurements_value);
                            }
                        }
                        break;
                    case 0x95:
                        get_string.append("勿扰模式 失败");
                        if (dndMode_callback != null) {
                            dndMode_callback.onResult(false, null);
                        }
                        break;
                    case 21:
                        get_string.append("勿扰模式 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            // Open flag and start and end times at index 5 to 9, in the same order
                            // DNDMode writes them; only an open byte of 1 counts as on, so the
                            // 0x02 written for off reads back as off.
                            int open = value[5];
                            int s_hour = value[6];
                            int s_min = value[7];
                            int e_hour = value[8];
                            int e_min = value[9];

                            get_string.append(open == 1 ? " 开启" : " 关闭");
                            get_string.append(" 开始时间(HH:mm)：" + s_hour + ":" + s_min);
                            get_string.append(" 结束时间(HH:mm)：" + e_hour + ":" + e_min);

                            DNDMode dndMode = new DNDMode(open == 1, s_hour, s_min, e_hour, e_min);
                            if (dndMode_callback != null) {
                                dndMode_callback.onResult(true, dndMode);
                            }
                        }
                        break;
                    case 0x96:
                        get_string.append("获取当前运动信息(实时运动信息) 失败");
                        if (getRealtimeData_callback != null) {
                            getRealtimeData_callback.onResult(false, null);
                        }
                        break;
                    case 22:
                        get_string.append("获取当前运动信息(实时运动信息) ");
                        if (type == 1) {
                        } else if (type == 2) {
                            get_string.append("成功 ");

                            // Realtime totals start at index 4, one byte earlier than the
                            // day-based replies: three 24-bit little-endian values for steps,
                            // distance and calories.
                            int b1 = value[4] & 0xff;
                            int b2 = value[5] & 0xff;
                            int b3 = value[6] & 0xff;
                            int b4 = value[7] & 0xff;
                            int b5 = value[8] & 0xff;
                            int b6 = value[9] & 0xff;
                            int b7 = value[10] & 0xff;
                            int b8 = value[11] & 0xff;
                            int b9 = value[12] & 0xff;

                            int walk_count = b1 + (b2 << 8) + (b3 << 16);
                            int distance = b4 + (b5 << 8) + (b6 << 16);
                            int calorie = b7 + (b8 << 8) + (b9 << 16);

                            get_string.append(" 总步数：" + walk_count);
                            get_string.append(" 里程：" + distance);
                            get_string.append(" 卡路里：" + calorie);

                            if (getRealtimeData_callback != null) {
                                getRealtimeData_callback.onResult(true, new SportsData(walk_count, distance, calorie));
                            }
                        }
                        break;
                    case 0x97:
                        get_string.append("获取一天总运动信息 失败");
                        if (getOneDaySportData_callback != null) {
                            getOneDaySportData_callback.onResult(false, null);
                        }
                        break;
                    case 23:
                        get_string.append("获取一天总运动信息 ");
                        if (type == 1) {
                        } else if (type == 2) {
                            get_string.append("成功 ");

                            // Day offset at index 4, 0 for today and n for n days back, matching
                            // the request from GetOneDaySportData; the three totals follow from
                            // index 5.
                            int day = value[4];
                            if (day == 0) {
                                get_string.append(" 今天");
                            } else {
                                get_string.append(" " + day + "天前");
                            }

                            int b1 = value[5] & 0xff;
                            int b2 = value[6] & 0xff;
                            int b3 = value[7] & 0xff;
                            int b4 = value[8] & 0xff;
                            int b5 = value[9] & 0xff;
                            int b6 = value[10] & 0xff;
                            int b7 = value[11] & 0xff;
                            int b8 = value[12] & 0xff;
                            int b9 = value[13] & 0xff;

                            int walk_count = b1 + (b2 << 8) + (b3 << 16);
                            int distance = b4 + (b5 << 8) + (b6 << 16);
                            int calorie = b7 + (b8 << 8) + (b9 << 16);

                            get_string.append(" 总步数：" + walk_count);
                            get_string.append(" 里程：" + distance);
                            get_string.append(" 卡路里：" + calorie);

                            if (getOneDaySportData_callback != null) {
                                getOneDaySportData_callback.onResult(true, new SportsData(walk_count, distance, calorie));
                            }
                        }
                        break;
                    case 0x98:
                        get_string.append("获取锻炼数据 失败");
                        if (getExerciseData_callback != null) {
                            getExerciseData_callback.onResult(false, null);
                        }
                        break;
                    case 24:
                        get_string.append("获取锻炼数据 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            // Layout from index 4: day, record count, record index, start hour,
                            // minute and second, then a 16-bit duration, the exercise type and the
                            // totals.
                            int day = value[4];
                            int all_data_num = value[5];
                            int data_idx = value[6];
                            int start_h = value[7];
                            int start_m = value[8];
                            int start_s = value[9];
                            // Duration is 16-bit little-endian in seconds; bytes 2c 01 give 44 +
                            // 256 = 300 seconds.
                            int exercise_time = (value[10] & 0xff) + ((value[11] & 0xff) << 8);
                            int exercise_type = value[12];
                            int b1 = value[13] & 0xff;
                            int b2 = value[14] & 0xff;
                            int b3 = value[15] & 0xff;
                            int b4 = value[16] & 0xff;
                            int b5 = value[17] & 0xff;
                            int b6 = value[18] & 0xff;
                            int b7 = value[19] & 0xff;

                            int walk_count = b1 + (b2 << 8) + (b3 << 16);
                            // Steps use three bytes, but distance and calories in this reply use
                            // two each, so each record's distance and calories stay below 65536.
                            int distance = b4 + (b5 << 8);
                            int calorie = b6 + (b7 << 8);


                            if (day == 0) {
                                get_string.append(" 今天");

                            } else {
                                get_string.append(" " + day + "天前");
                            }
                            get_string.append(" 总锻炼数据条数：" + all_data_num);
                            get_string.append(" 第" + data_idx + "条数据");
                            get_string.append(" 开始时间：" + start_h + ":" + start_m + ":" + start_s);
                            get_string.append(" 持续时间：" + exercise_time + "秒");
                            get_string.append(" 锻炼类型：");
                            switch (exercise_type) {
                                case 0:
                                    get_string.append("跑步");
                                    break;
                                case 1:
                                    get_string.append("骑行");
                                    break;
                                case 2:
                                    get_string.append("羽毛球");
                                    break;
                                case 3:
                                    get_string.append("兵乓球");
                                    break;
                                case 4:
                                    get_string.append("跳绳");
                                    break;
                            }
                            get_string.append(" 步数：" + walk_count);
                            get_string.append(" 里程：" + distance);
                            get_string.append(" 卡路里：" + calorie);

                            if (getExerciseData_callback != null) {
                                // ExerciseData gets day, count and index cut back to bytes and the
                                // start time as unpadded H:m:s text, so 7, 5 and 0 become 7:5:0.
                                ExerciseData exerciseData = new ExerciseData(
                                        (byte) day, (byte) all_data_num, (byte) data_idx, start_h + ":" + start_m + ":" + start_s, exercise_time,
                                        (byte) exercise_type, new SportsData(walk_count, distance, calorie)
                                );
                                getExerciseData_callback.onResult(true, exerciseData);
                            }
                        }
                        break;
                    case 0x99:
                        get_string.append("获取定时心率数据 失败");
                        if (getTimingHeartrate_callback != null) {
                            getTimingHeartrate_callback.onResult(false, null);
                        }
                        break;
                    case 25:
                        get_string.append("获取定时心率数据 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            int day = value[4];
                            int hour = value[5];
                            if (day == 0) {
                                get_string.append(" 今天");

                            } else {
                                get_string.append(" " + day + "天前");
                            }
                            get_string.append(" " + hour + "时开始");


                            int[][] rates = new int[3][4];

                            // Heart rate samples start at value[6]. Three hours times four samples
                            // fill value[6] to value[17] row by row, so rates[1][0] is value[10].
                            // Row i belongs to hour + i.
                            int index = 2;

                            for (int i = 0; i < rates.length; i++) {
                                get_string.append(" " + (hour + i) + "时的4条数据：");
                                for (int j = 0; j < rates[0].length; j++) {
                                    byte heart = value[index + 4];
                                    index++;
                                    rates[i][j] = heart & 0xff;
                                    get_string.append((heart & 0xff) + " ");
                                }
                            }

                            if (getTimingHeartrate_callback != null) {
                                getTimingHeartrate_callback.onResult(true, new TimingHeartrate((byte) day, (byte) hour, rates));
                            }
                        }
                        break;
                    case 0x9a:
                        get_string.append("获取一天详细睡眠质量信息 失败");
                        if (getOneDaySleepData_callback != null) {
                            getOneDaySleepData_callback.onResult(false, null);
                        }
                        break;
                    case 26:
                        get_string.append("获取一天详细睡眠质量信息 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                            int day = value[4];
                            int time_idx = value[5];


                            //  睡眠时间
                            int sleep_type = 0;
                            // Counts per sleep stage: [0] awake, [1] light, [2] deep.
                            int[] sleep_time = new int[3];

                            int index = 2;
                            // Ten stage bytes follow from index 6; codes 0 to 2 count as awake, 3
                            // to 5 as light and 6 to 7 as deep, and any other code is not counted.
                            // Bytes 0 3 3 6 6 6 1 4 7 9 give awake 2, light 3, deep 4, with the 9
                            // dropped.
                            for (int i = 0; i < 10; i++) {
                                sleep_type = value[index + 4] & 0xff;
                                index++;
                                switch (sleep_type) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        //  清醒
                                        sleep_time[0] += 1;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                        //  浅睡
                                        sleep_time[1] += 1;
                                        break;
                                    case 6:
                                    case 7:
                                        //  深睡
                                        sleep_time[2] += 1;
                                        break;
                                }
                            }
                            if (day == 0) {
                                get_string.append(" 今天");

                            } else {
                                get_string.append(" " + day + "天前");
                            }
                            get_string.append(" 时间索引：" + time_idx);
                            get_string.append(" 清醒时间：" + sleep_time[0]);
                            get_string.append(" 浅睡时间：" + sleep_time[1]);
                            get_string.append(" 深睡时间：" + sleep_time[2]);

                            if (getOneDaySleepData_callback != null) {
                                getOneDaySleepData_callback.onResult(true,
                                        new SleepData((byte) day, (byte) time_idx,
                                                sleep_time[0], sleep_time[1], sleep_time[2]));
                            }
                        }
                        break;
                    // Failure of the resend request has no callback; only the log records it.
                    case 0x9b:
                        get_string.append("请求重新发送上次数据 失败");
                        break;
                    case 27:
                        get_string.append("请求重新发送上次数据 ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                        }
                        break;
                    case 0x9c:
                        get_string.append("来电提醒 失败");
                        if (callReminder_callback != null) {
                            callReminder_callback.onResult(false, 0);
                        }
                        break;
                    case 28:
                        get_string.append("来电提醒 ");

                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            int b1 = value[4];
                            // The state byte at index 4 goes to the callback raw; the log text
                            // shows 1 as off and any other value as on.
                            get_string.append("通话手环状态：" + (b1 != 1 ? "开启" : "关闭"));

                            if (callReminder_callback != null) {
                                callReminder_callback.onResult(true, b1);
                            }
                        }
                        break;
                    case 0x9d:
                        get_string.append("获取通话蓝牙mac 失败");
                        if (getBTMAC_callback != null) {
                            getBTMAC_callback.onResult(false, null);
                        }
                        break;
                    case 29:
                        get_string.append("获取通话蓝牙mac ");

                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                            // Six bytes from index 4 to 9 are turned into text by
                            // bytesToHexString, so the callback receives two lowercase hex digits
                            // per byte, each followed by a space.
                            byte[] mac = new byte[6];
                            int index = 0;
                            for (int i = 0; i < mac.length; i++) {
                                mac[i] = value[index + 4];
                                index++;
                            }
                            String string = bytesToHexString(mac, 0, 6);
                            get_string.append("通话蓝牙mac：" + string);

                            if (getBTMAC_callback != null) {
                                getBTMAC_callback.onResult(true, string);
                            }
                        }
                        break;
                    case 0x9e:
                        get_string.append("获取通话蓝牙name 失败");
                        if (getBTName_callback != null) {
                            getBTName_callback.onResult(false, null);
                        }
                        break;
                    case 30:
                        get_string.append("获取通话蓝牙name ");
                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                            // Takes a fixed 16 bytes from index 4 to 19 whatever the name's
                            // length, so any padding bytes stay in the string; a shorter frame
                            // throws and is reported by the catch around getdata.
                            byte[] name = new byte[16];
                            int index = 0;
                            for (int i = 0; i < name.length; i++) {
                                name[i] = value[index + 4];
                                index++;
                            }

                            try {
                                // An UnsupportedEncodingException here is only printed, and the
                                // callback is then not called.
                                String string = new String(name, "ascii");
                                get_string.append("name：" + string);

                                if (getBTName_callback != null) {
                                    getBTName_callback.onResult(true, string);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    case 0x9f:
                        get_string.append("获取具体一个小时的运动数据 失败");
                        if (getOneHourData_callback != null) {
                            getOneHourData_callback.onResult(false, null);
                        }
                        break;
                    case 31:
                        get_string.append("获取具体一个小时的运动数据 ");

                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");
                            // Same totals layout as the one-day reply shifted by one byte: day at
                            // index 4, hour at 5 and the three 24-bit values from index 6.
                            int day = value[4];
                            int hour = value[5];
                            int b1 = value[6] & 0xff;
                            int b2 = value[7] & 0xff;
                            int b3 = value[8] & 0xff;
                            int b4 = value[9] & 0xff;
                            int b5 = value[10] & 0xff;
                            int b6 = value[11] & 0xff;
                            int b7 = value[12] & 0xff;
                            int b8 = value[13] & 0xff;
                            int b9 = value[14] & 0xff;


                            int walk_count = b1 + (b2 << 8) + (b3 << 16);
                            int distance = b4 + (b5 << 8) + (b6 << 16);
                            int calorie = b7 + (b8 << 8) + (b9 << 16);

                            if (day == 0) {
                                get_string.append(" 今天");

                            } else {
                                get_string.append(" " + day + "天前");
                            }

                            get_string.append(hour + "时 ");
                            get_string.append(" 步数：" + walk_count);
                            get_string.append(" 里程：" + distance);
                            get_string.append(" 卡路里：" + calorie);

                            // Only this reply sets the hour on its SportsData.
                            if (getOneHourData_callback != null) {
                                SportsData data = new SportsData(walk_count, distance, calorie);
                                data.setHour((byte) hour);
                                getOneHourData_callback.onResult(true, data);
                            }
                        }
                        break;
                    case 0xa0:
                        get_string.append("读取设备型号 失败");
                        if (getDevModel_callback != null) {
                            getDevModel_callback.onResult(false, null);
                        }
                        break;
                    case 32:
                        get_string.append("读取设备型号 ");

                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            // value[2] is taken as the frame's length count: the model text is
                            // value[2] - 4 bytes starting at index 4, so a count of 12 gives eight
                            // characters, and a count below 4 gives a negative array size and an
                            // exception.
                            byte[] model = new byte[value[2] - 4];
                            System.arraycopy(value, 4, model, 0, model.length);
                            try {
                                String string = new String(model, "ascii");
                                get_string.append(" mode：" + string);

                                if (getDevModel_callback != null) {
                                    getDevModel_callback.onResult(true, string);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 0xa1:
                        get_string.append("运动模式状态改变 失败");
                        if (motorPattern_callback != null) {
                            motorPattern_callback.onResult(false, null);
                        }
                        break;
                    case 33:
                        get_string.append("运动模式状态改变 ");

                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            // Three raw bytes: exercise type (0 to 4 as in the log), state (0
                            // idle, 1 active, 2 paused) and whether the session was saved (1
                            // saved, 2 not saved, 0 unknown).
                            byte exercise_type = value[4];
                            byte state = value[5];
                            byte inApp = value[6];

                            get_string.append(" 运动模式：" + exercise_type);
                            //  0 跑步  1 骑行 2 羽毛球 3 乒乓球 4 跳绳
                            switch (exercise_type) {
                                case 0:
                                    get_string.append("跑步");
                                    break;
                                case 1:
                                    get_string.append("骑行");
                                    break;
                                case 2:
                                    get_string.append("羽毛球");
                                    break;
                                case 3:
                                    get_string.append("兵乓球");
                                    break;
                                case 4:
                                    get_string.append("跳绳");
                                    break;
                            }

                            switch (state) {
                                case 0:
                                    get_string.append(" 未启动");
                                    break;
                                case 1:
                                    get_string.append(" 运动中");
                                    break;
                                case 2:
                                    get_string.append(" 暂停中");
                                    break;
                            }

                            switch (inApp) {
                                case 0:
                                    get_string.append(" 未知");
                                    break;
                                case 1:
                                    get_string.append(" 此次运动保存");
                                    break;
                                case 2:
                                    get_string.append(" 此次运动未保存");
                                    break;
                            }


                            if (motorPattern_callback != null) {

                                MotorPattern motorPattern = new MotorPattern(exercise_type, state, inApp);
                                motorPattern_callback.onResult(true, motorPattern);
                            }
                        }
                        break;
                    case 0xa2:
                        get_string.append("设置页面复合状态读写 失败");
                        if (settingPageData_callback != null) {
                            settingPageData_callback.onResult(false, null);
                        }
                        break;
                    case 34:
                        get_string.append("设置页面复合状态读写 ");

                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            // Fields start at index 5; worn_hand 1 is logged as left and any other
                            // value as right.
                            byte worn_hand = value[5];
                            boolean screen_bright = value[6] == 1;
                            boolean sedentary_reminder = value[7] == 1;
                            boolean do_not_disturb = value[8] == 1;
                            int s_hour = value[9] & 0xff;
                            int s_min = value[10] & 0xff;
                            int e_hour = value[11] & 0xff;
                            int e_min = value[12] & 0xff;
                            DNDMode dndMode = new DNDMode(do_not_disturb, s_hour, s_min, e_hour, e_min);
                            // These four flags count as on when their byte is 0, whereas the three
                            // flags above need 1; SettingPageData writes 0x01 for true and 0x02
                            // for false for all of them.
                            boolean weather_open = value[13] == 0;
                            boolean hour_format = value[14] == 0;
                            boolean km_format = value[15] == 0;
                            boolean celsius_format = value[16] == 0;

                            get_string.append(" 佩戴方向：" + (worn_hand == 1 ? "左手" : "右手"));
                            get_string.append(" 翻腕亮屏状态：" + (screen_bright ? "开启" : "关闭"));
                            get_string.append(" 久坐提醒：" + (sedentary_reminder ? "开启" : "关闭"));
                            get_string.append(" 勿扰模式：" + (dndMode.getOpen() ? "开启" : "关闭"));
                            get_string.append(" 勿扰开始时间：" + dndMode.getStarthour() + ":" + dndMode.getStartminute());
                            get_string.append(" 勿扰结束时间：" + dndMode.getEndhour() + ":" + dndMode.getEndminute());
                            get_string.append(" 天气开关：" + (weather_open ? "开启" : "关闭"));
                            get_string.append(" 时间单位：" + (hour_format ? "24小时制" : "12小时制"));
                            get_string.append(" 距离单位：" + (km_format ? "公里制" : "英里制"));
                            get_string.append(" 温度单位：" + (celsius_format ? "摄氏度" : "华氏度"));

                            if (settingPageData_callback != null) {
                                SettingPage settingPage = new SettingPage(worn_hand, screen_bright,
                                        sedentary_reminder, dndMode, weather_open, hour_format, km_format, celsius_format);
                                settingPageData_callback.onResult(true, settingPage);
                            }
                        }
                        break;
                    case 0xa3:
                        get_string.append("主页面复合数据读取 失败");
                        if (sportsPageData_callback != null) {
                            sportsPageData_callback.onResult(false, null);
                        }
                        break;
                    case 35:
                        get_string.append("主页面复合数据读取 ");

                        if (type == 1) {

                        } else if (type == 2) {
                            get_string.append("成功 ");

                            // Distance is 24-bit little-endian from index 4; each later field is
                            // one unsigned byte except the two-byte temperature.
                            int distance = value[4] & 0xff;
                            int b2 = value[5] & 0xff;
                            int b3 = value[6] & 0xff;
                            distance += (b2 << 8) + (b3 << 16);
                            int b_heart = value[7] & 0xff;
                            int b_pressure = value[8] & 0xff;
                            int lean_sleep = value[9] & 0xff;
                            int sleep = value[10] & 0xff;
                            int b_wendu = value[11] & 0xff;
                            int b_b_wendu = value[12] & 0xff;
                            // Temperature is the 16-bit little-endian value in bytes 11-12, in
                            // tenths of a degree; for example, 70 01 gives 368, then 36.8.
                            float wendu = (b_wendu + (b_b_wendu << 8)) / 10.0F;
                            int b_xueyang = value[13] & 0xff;
                            int xin_dian = value[14] & 0xff;


                            get_string.append(" 锻炼距离：" + distance);
                            get_string.append(" 心率值：" + b_heart);
                            get_string.append(" 血压值：" + b_pressure);
                            get_string.append(" 浅睡：" + lean_sleep);
                            get_string.append(" 深睡：" + sleep);
                            get_string.append(" 体温：" + wendu);
                            get_string.append(" 血氧：" + b_xueyang);
                            get_string.append(" 心电：" + xin_dian);

                            if (sportsPageData_callback != null) {
                                SportsPage sportsPage = new SportsPage(distance, b_heart, b_pressure, lean_sleep, sleep, wendu, b_xueyang, xin_dian);
                                sportsPageData_callback.onResult(true, sportsPage);
                            }
                        }
                        break;
                }
                // Logged once per decoded frame, unknown codes included, for which only the prefix
                // text is in the buffer.
                LogUtils.getInstance().i(" 读取手环的数据 get_string " + get_string);
            }
        };


        // A caller-supplied callback fully replaces the built-in one, so none of the built-in
        // handling runs: connection state, notification setup, the writer thread, isCall resets
        // and getdata decoding.
        if (bluetoothGattCallback.length > 0) {
            gattCallback = bluetoothGattCallback[0];
        }

        // autoConnect false asks for a direct connection attempt now; the result comes to
        // onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(context, false, gattCallback);
        LogUtils.getInstance().i(" 读取手环的数据 device " + device);

        // The toast only reports that the attempt started; the callback toasts the outcome.
        toastshow(String.format("连接中 [%s]", device));
    }

    //断开连接
    public void CloseConn() {
        // Does nothing when no connection was ever started.
        if (mBluetoothGatt != null) {
            // disconnect ends the link and close frees the GATT client; the handle stays in the
            // field afterwards.
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            isConnected = false;
            // A pending operation gets no callback after close, and the writer thread waits on.
            isCall = true;
            wt_notify();
            toastshow("断开连接");
        }
    }

    //获取serv
    private BluetoothGattService getGattService(UUID uuid) {
        // Every command path goes through here, so without a connection nothing is sent and each
        // attempt only toasts.
        if (!isConnected) {
            toastshow("没有连接");

            return null;
        }
        // Finds the service only after discovery has finished; before that the lookup returns null
        // and callers skip the operation.
        BluetoothGattService service = mBluetoothGatt.getService(uuid);
        if (service == null) {
            toastshow("没有找到服务UUID=" + uuid);
        }
        return service;
    }

    //读
    public void ReadData() {
        BluetoothGattService service = getGattService(UUID_SERVICE);

        // ReadData also waits for a free isCall and holds it until onCharacteristicRead; a read
        // that cannot start frees it at once.
        if (service != null && isCall) {
            isCall = false;
            BluetoothGattCharacteristic character = service.getCharacteristic(UUID_CHAR_NOTIFY);
            if (!mBluetoothGatt.readCharacteristic(character)) {
                isCall = true;
            }
        }
    }

    /**
     * Time of the last write started by WriteData, in milliseconds; it is 0 before the first
     * write, so the first write never waits.
     */
    long start_time;
    /**
     * Time at which WriteData last checked the spacing; used only for that comparison.
     */
    long end_time;

    //写
    public synchronized void WriteData(byte[] data) {
        // Synchronized, so a caller's thread and the writer thread never run this body at the same
        // time.
        BluetoothGattService service = getGattService(UUID_SERVICE);

        if (service != null) {

            // Writes are spaced at least 200 ms apart. If the previous write started less than 200
            // ms ago, the method sleeps a full 200 ms, not just the remainder: a write 50 ms after
            // the last goes out after about 250 ms. The sleep holds this object's lock, so other
            // callers of WriteData wait too.
            end_time = System.currentTimeMillis();
            if (end_time - start_time < 200) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Sends at once when no GATT operation is pending and clears isCall; otherwise the
            // frame is queued for the writer thread.
            if (isCall) {
                isCall = false;
                BluetoothGattCharacteristic character = service.getCharacteristic(UUID_CHAR_WRITE);
                character.setValue(data);
                // isCall stays cleared until onCharacteristicWrite or another GATT callback, or
                // CloseConn, sets it again.
                mBluetoothGatt.writeCharacteristic(character);
                // Taken after the write call, so the next write's 200 ms spacing counts from this
                // send.
                start_time = System.currentTimeMillis();
            } else {
                // Queued frames keep their call order; the writer sends them one at a time as
                // isCall is set again.
                WriteList.add(data);
                wt_notify();

            }
        }
    }

    //打开通知
    private void setNotify() {
        // Called from onServicesDiscovered, after isConnected was set, so getGattService can find
        // the service.
        BluetoothGattService service = getGattService(UUID_SERVICE);

        // Skipped entirely if another operation holds isCall; notifications then stay off for this
        // connection.
        if (service != null && isCall) {
            isCall = false;
            BluetoothGattCharacteristic character = service.getCharacteristic(UUID_CHAR_NOTIFY);
            // Enabling locally only routes notifications to onCharacteristicChanged; the band
            // sends them after the 0x2902 descriptor write below.
            mBluetoothGatt.setCharacteristicNotification(character, true);//设置是否监听UUID_CHAR_NOTIFY对应的GattCharacteristic
            BluetoothGattDescriptor descriptor = character.getDescriptor(UUID_DESC_NOTIFY);//获取到通知控制通道
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);//设置开启通知
            // Its completion comes to onDescriptorWrite, which sets isCall again.
            mBluetoothGatt.writeDescriptor(descriptor);//向设备写入数据
            toastshow("打开通知");
        }
    }

    //回调集合
    //设置时间 状态/结果回调接口
    public interface SetTime_Callback {
        /**
         * Gets true for a code 1 notification and false for code 0x81.
         */
        void onResult(boolean isSucceed);
    }

    //创建回调
    private SetTime_Callback setTime_callback;

    //拍照 动作回调接口
    public interface Photo_Callback {
        /**
         * type is the raw photo sub-code from index 4 of the reply.
         */
        void onResult(boolean isSucceed, int type);
    }

    //初始化
    public void initiativePhoto_Callback(Photo_Callback callback) {
        // Sets the receiver for photo replies and band-started photo requests; Photo itself does
        // not replace it.
        photo_callback = callback;
    }

    //创建回调
    private Photo_Callback photo_callback;

    //电话 动作回调接口
    public interface Phone_Callback {
        /**
         * addr and type are the raw bytes at index 4 and 5 of the reply.
         */
        void onResult(boolean isSucceed, int addr, int type);
    }

    //初始化
    public void initiativePhone_Callback(Phone_Callback callback) {
        // Sets the receiver for call actions; Phone itself does not replace it.
        phone_callback = callback;
    }

    //创建回调
    private Phone_Callback phone_callback;

    //音乐 动作回调接口
    public interface Music_Callback {
        /**
         * type is the raw music action code from index 4.
         */
        void onResult(boolean isSucceed, int type);
    }

    //初始化
    public void initiativeMusic_Callback(Music_Callback callback) {
        // Sets the receiver for music actions; Music itself does not replace it.
        music_callback = callback;
    }

    //创建回调
    private Music_Callback music_callback;


    //模式回调接口
    public interface MotorPattern_Callback {
        /**
         * Receives code 33 reports and code 0xa1 failures.
         */
        void onResult(boolean isSucceed, MotorPattern motorPattern);
    }

    //初始化
    public void initiativemotorPattern_callback(MotorPattern_Callback callback) {
        motorPattern_callback = callback;
    }

    //创建回调
    private MotorPattern_Callback motorPattern_callback;

    /**
     * 设置时间
     * 类型 0x1
     **/
    public void SetTime(Date nowtime, int timezone, SetTime_Callback callback) {
        // Stored before the frame is sent, so the reply to this request and any later code 1 reply
        // go to this callback.
        setTime_callback = callback;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowtime);

        // The year is sent as its offset from 2000 in one byte and the month as 1 to 12, since
        // Calendar months start at 0.
        int year = calendar.get(Calendar.YEAR) - 2000;
        int mon = calendar.get(Calendar.MONTH) + 1;
        int dat = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        // DAY_OF_WEEK follows Calendar, 1 for Sunday up to 7 for Saturday, and is sent unchanged.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // Eight payload bytes in the order year, month, day, hour, minute, second, weekday,
        // timezone; timezone is cast to one byte, so only values from -128 to 127 keep their
        // meaning.
        byte[] bytes = {(byte) year, (byte) mon, (byte) dat, (byte) hour, (byte) min, (byte) sec, (byte) week, (byte) timezone};

        // Communication builds the full frame from the payload; WriteData sends it now or queues
        // it.
        byte[] datas = communication.Settime(bytes);

        WriteData(datas);
    }

    /**
     * 拍照
     * 类型 0x2
     * 拍照 1发起切换到拍照界面请求   2拍照开始
     * 3发起结束拍照请求
     */
    public void Photo(int type) {

        // Sends the request code as given (1 switch to camera, 2 take photo, 3 leave); replies go
        // to the callback set through initiativePhoto_Callback.
        byte[] bytes = {(byte) type};

        byte[] datas = communication.Photo(bytes);

        WriteData(datas);
    }

    /**
     * 读取设备电量
     * 类型 0x3
     */
    public void ReadPower(ReadPower_Callback callback) {
        // A code 3 notification carries the level and code 0x83 reports failure.
        readPower_callback = callback;

        byte[] datas = communication.ReadPower();

        WriteData(datas);
    }

    //读取设备电量 状态/结果回调接口
    public interface ReadPower_Callback {
        void onResult(boolean isSucceed, int power);
    }

    //创建回调
    private ReadPower_Callback readPower_callback;

    /**
     * 翻腕亮屏
     * 0x4 RW
     * 1读取   2设置
     * 0x01 开启   0x02 未开启
     *
     * @param type      0x1 读取 0x2写入
     * @param is_opening 是否开启
     */
    public void ScreenBright(int type, boolean is_opening, ScreenBright_Callback callback) {
        screenBright_callback = callback;

        byte[] bytes = new byte[2];

        bytes[0] = (byte) type;

        // A read sends 0 as the value and a write sends 0x01 for on and 0x02 for off; any other
        // type leaves the value byte 0 and is sent as given.
        if (type == 1) {
            bytes[1] = 0;
        } else if (type == 2) {
            bytes[1] = (byte) (is_opening ? 0x01 : 0x02);
        }

        byte[] datas = communication.ScreenBright(bytes);

        WriteData(datas);
    }

    //当前亮屏 状态/结果回调接口
    public interface ScreenBright_Callback {
        void onResult(boolean isSucceed, boolean is_opening);
    }

    //创建回调
    private ScreenBright_Callback screenBright_callback;

    /**
     * 重启手环
     * type 0x05
     */
    public void Reboot(Reboot_Callback callback) {
        reboot_callback = callback;

        byte[] datas = communication.Reboot();

        WriteData(datas);
    }

    //重启手环 状态/结果回调接口
    public interface Reboot_Callback {
        void onResult(boolean isSucceed);
    }

    //创建回调
    private Reboot_Callback reboot_callback;

    /**
     * 防丢报警
     * type 0x6
     * opt 1读取 2设置
     * online 0x1开启 0x2关闭
     * time 时间(秒)
     *
     * @param type      0x1 读取 0x2写入
     * @param isOpening 是否开启
     * @param time      时间(秒)
     */
    public void AntiLost(int type, boolean isOpening, int time, AntiLost_Callback callback) {
        antiLost_callback = callback;

        byte[] bytes = new byte[3];
        bytes[0] = (byte) type;
        // A read sends zeros; a write sends 0x01 or 0x02 and the time cut to one byte, so 300
        // seconds goes out as 300 - 256 = 44.
        if (type == 1) {
            bytes[1] = 0;
            bytes[2] = 0;
        } else if (type == 2) {
            bytes[1] = (byte) (isOpening ? 0x01 : 0x02);
            bytes[2] = (byte) time;
        }

        byte[] datas = communication.AntiLost(bytes);

        WriteData(datas);
    }

    //防丢报警 状态回调接口
    public interface AntiLost_Callback {
        void onResult(boolean isSucceed, boolean isOpening, int time);
    }

    //创建回调
    private AntiLost_Callback antiLost_callback;

    /**
     * 设置时间格式/公英制/用户参数
     * type 0x7
     * opt 1读取 2设置
     */
    public void SetFormat(int type, Format format, SetFormat_Callback callback) {
        setFormat_callback = callback;
        byte[] bytes = new byte[10];

        bytes[0] = (byte) type;

        // Ten bytes: opt, then nine settings; format is read only when type is 2, and any other
        // type sends nine zeros.
        if (type == 1) {
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = 0;
            }

        } else if (type == 2) {
            // Each getter's value is cut to its low eight bits; a height of 180 goes out as 0xB4,
            // which the reply decoder masks back to 180.
            bytes[1] = (byte) format.getTimeformat();//小时格式
            bytes[2] = (byte) format.getUnitfrom();//英制公制
            bytes[3] = (byte) format.getGender();//性别
            bytes[4] = (byte) format.getAge();//年龄
            bytes[5] = (byte) format.getHeight();//身高
            bytes[6] = (byte) format.getWeight();//体重
            bytes[7] = (byte) format.getSystolic();//收缩压
            bytes[8] = (byte) format.getDiastolic();//舒张压
            bytes[9] = (byte) format.getHeartrate();//心率报警值
        }
        byte[] datas = communication.SetFormat(bytes);

        WriteData(datas);
    }

    //设置时间格式/公英制/用户参数 状态/结果回调接口
    public interface SetFormat_Callback {
        void onResult(boolean isSucceed, Format format);
    }

    //创建回调
    private SetFormat_Callback setFormat_callback;


    /**
     * 绑定通知
     * 类型 0x8
     */
    public void BindingInform(BindingInform_Callback callback) {
        bindingInform_callback = callback;

        // The request has no payload; the band's answer is code 8.
        byte[] datas = communication.BindingInform();

        WriteData(datas);
    }

    //绑定通知 状态/结果回调接口
    public interface BindingInform_Callback {
        void onResult(boolean isSucceed);
    }

    //创建回调
    private BindingInform_Callback bindingInform_callback;


    /**
     * 开关定时心率功能
     * 0x9
     * opt 1读取 2设置
     * online 0x01 开启 0x02 关闭
     *
     * @param type      0x1 读取 0x2写入
     * @param is_opening 是否开启
     */
    public void SwitchHeartrate(int type, boolean is_opening, SwitchHeartrate_Callback callback) {
        switchHeartrate_callback = callback;

        byte[] bytes = new byte[2];
        bytes[0] = (byte) type;
        // A read sends 0; a write sends 0x01 for on and 0x02 for off, the value the reply decoder
        // treats as off.
        if (type == 1) {
            bytes[1] = 0;
        } else if (type == 2) {
            bytes[1] = (byte) (is_opening ? 0x01 : 0x02);
        }

        byte[] datas = communication.SwitchHeartrate(bytes);

        WriteData(datas);
    }

    //开关定时心率功能 状态/结果回调接口
    public interface SwitchHeartrate_Callback {
        void onResult(boolean isSucceed, boolean is_opening);
    }

    //创建回调
    private SwitchHeartrate_Callback switchHeartrate_callback;


    /**
     * 发送天气预告内容
     * 0xa
     * hours 当前时间小时
     * sky 天气
     * temperature 环境温度
     * env_humidity 环境湿度
     * umbrella 0x01带伞 0x02不带伞
     */
    public void SetWeather(Weather weather, SetWeather_Callback callback) {
        setWeather_callback = callback;

        byte[] bytes = new byte[5];
        // Five bytes in the order hour, weather code, temperature, humidity, umbrella; a negative
        // temperature is sent as its two's-complement byte, so -5 becomes 0xFB.
        bytes[0] = (byte) weather.getHours();
        bytes[1] = (byte) weather.getWeather();
        bytes[2] = (byte) weather.getTemperature();
        bytes[3] = (byte) weather.getHumidity();
        bytes[4] = (byte) (weather.getUmbrella() ? 0x01 : 0x02);

        byte[] datas = communication.SetWeather(bytes);

        WriteData(datas);
    }

    //发送天气预告内容 状态/结果回调接口
    public interface SetWeather_Callback {
        void onResult(boolean isSucceed);
    }

    //创建回调
    private SetWeather_Callback setWeather_callback;


    /**
     * 结挂电话
     * 0xb
     * addr 0x0 在手环上  0x01 在手机上
     * opt 0x1 接听  0x2 挂断
     */
    public void Phone(int type) {
        // The first payload byte is always 0x01 and the second the action code; replies and
        // band-started call actions go to the callback set through initiativePhone_Callback.
        byte opt1 = 0x01;

        byte[] bytes = new byte[2];
        bytes[0] = opt1;
        bytes[1] = (byte) type;

        byte[] datas = communication.Phone(bytes);

        WriteData(datas);
    }

    /**
     * 音乐
     * 0xc
     * 1播放/暂停  2上一首  3下一首  4音量加  5音量减
     *
     * @param type 类型
     */
    public void Music(int type) {
        // One byte with the action code; the band's code 12 reports go to music_callback, set
        // through initiativeMusic_Callback.
        byte[] bytes = new byte[1];
        bytes[0] = (byte) type;

        byte[] datas = communication.Music(bytes);

        WriteData(datas);
    }


    /**
     * 手环自动息屏时间
     * 0xd   type
     * opt 1读取 2设置
     * info_screen_time 息屏时间单位秒
     *
     * @param type 类型
     */
    public void InformationBoard(int type, int time, InformationBoard_Callback callback) {
        informationBoard_callback = callback;

        byte[] bytes = new byte[2];
        bytes[0] = (byte) type;
        // A read sends 0; a write sends the seconds cut to one byte.
        if (type == 1) {
            bytes[1] = 0;
        } else if (type == 2) {
            bytes[1] = (byte) time;
        }

        byte[] datas = communication.InformationBoard(bytes);

        WriteData(datas);
    }

    //手环自动息屏时间 状态/结果回调接口
    public interface InformationBoard_Callback {
        void onResult(boolean isSucceed, int time);
    }

    //创建回调
    private InformationBoard_Callback informationBoard_callback;

    /**
     * 设置目标参数
     * 0xe type
     * opt 1读取 0x02设置
     * walk_target_count 步数
     * calorie_target 卡路里
     * distance_target 距离
     */
    public void TargetParameter(int type, int walk, int calorie, int distance, TargetParameter_Callback callback) {
        targetParameter_callback = callback;

        byte[] bytes = new byte[10];
        bytes[0] = (byte) type;

        if (type == 1) {
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = 0;
            }

        } else if (type == 2) {
            // Each target is split into three little-endian bytes with unsigned shifts; 10000 goes
            // out as 10 27 00, and values of 0x1000000 or more lose their high bits.
            bytes[1] = (byte) walk;
            bytes[2] = (byte) (walk >>> 8);
            bytes[3] = (byte) (walk >>> 16);

            bytes[4] = (byte) calorie;
            bytes[5] = (byte) (calorie >>> 8);
            bytes[6] = (byte) (calorie >>> 16);

            bytes[7] = (byte) distance;
            bytes[8] = (byte) (distance >>> 8);
            bytes[9] = (byte) (distance >>> 16);
        }

        byte[] datas = communication.TargetParameter(bytes);

        WriteData(datas);
    }


    //设置目标参数 状态/结果回调接口
    public interface TargetParameter_Callback {
        void onResult(boolean isSucceed, int walk, int calorie, int distance);
    }

    //创建回调
    private TargetParameter_Callback targetParameter_callback;

    /**
     * 设置闹钟
     * 0xf
     * 闹钟数据 5 bytes
     * id 闹钟Id号0 - 4
     * switch 1开 0关
     * hour
     * min
     * repeat 重复bit
     */
    public void SetAlarmClock(AlarmClock alarmClock, SetAlarmClock_Callback callback) {
        setAlarmClock_callback = callback;

        // Five bytes: id, on flag as 1 or 0, hour, minute and the weekday mask.
        byte[] bytes = new byte[5];
        bytes[0] = (byte) alarmClock.getId();
        bytes[1] = (byte) (alarmClock.getOpen() ? 0x01 : 0x00);
        bytes[2] = (byte) alarmClock.getHours();
        bytes[3] = (byte) alarmClock.getMinutes();
        int repeat = 0;
        // Builds the mask from the first seven repeat entries, bit i for entry i, so repeats needs
        // at least seven entries; entries 0 and 6 set give 1 + 64 = 0x41, and an eighth entry is
        // ignored.
        for (int i = 0; i < 7; i++) {
            if (alarmClock.getRepeats()[i]) {
                repeat |= (int) Math.pow(2, i);
            }
        }
        bytes[4] = (byte) repeat;

        byte[] datas = communication.SetAlarmClock(bytes);

        WriteData(datas);
    }

    //设置闹钟 状态/结果回调接口
    public interface SetAlarmClock_Callback {
        void onResult(boolean isSucceed);
    }

    //创建回调
    private SetAlarmClock_Callback setAlarmClock_callback;

    /**
     * 读取闹钟
     * type 0x10
     */
    public void ReadAlarmClock(ReadAlarmClock_Callback callback) {
        readAlarmClock_callback = callback;

        // The request has no payload; the reply lists all five slots.
        byte[] datas = communication.ReadAlarmClock();

        WriteData(datas);
    }

    //读取闹钟 状态/结果回调接口
    public interface ReadAlarmClock_Callback {
        void onResult(boolean isSucceed, ArrayList alarmClocks);
    }

    //创建回调
    private ReadAlarmClock_Callback readAlarmClock_callback;

    /**
     * ANCS开关
     * 0x11
     * opt 1读取 2设置
     * call 0x01 来电提醒 0x02 短信提醒 0x03 QQ提醒 0x04 微信提醒
     * 0x05 Facebook提醒 0x6 WhatsApp提醒 0x7 Twitter提醒 0x8 Skype提醒
     * app_call 0x01 Line 0x02 Linkedln 0x3 Instagram 0x4 TIM
     * 0x5 Snapchat 0x8 其他APP的提醒开关
     */
    public void SetANCSSwitch(int type, boolean[] flag1, boolean[] flag2, SetANCSSwitch_Callback callback) {
        setANCSSwitch_callback = callback;

        byte[] bytes = new byte[3];
        bytes[0] = (byte) type;
        if (type == 1) {
            bytes[1] = 0;
            bytes[2] = 0;

        } else if (type == 2) {
            // For a write, flag1[i] sets bit i of byte 1 and flag2[i] bit i of byte 2, except bits
            // 5 and 6 of byte 2, which stay 0; both arrays need eight entries. Adding distinct
            // powers of two equals OR-ing them, and (byte) 128 is -128, so bit 7 still lands
            // right.
            for (int i = 0; i < 8; i++) {
                if (flag1[i]) {
                    bytes[1] += (byte) Math.pow(2, i);
                }
                if (!(i == 5 || i == 6)) {
                    if (flag2[i]) {
                        bytes[2] += (byte) Math.pow(2, i);
                    }
                }
            }
        }
        byte[] datas = communication.SetANCSSwitch(bytes);

        WriteData(datas);
    }


    //ANCS开关 状态/结果回调接口
    public interface SetANCSSwitch_Callback {
        void onResult(boolean isSucceed, boolean[] flag1, boolean[] flag2);
    }

    //创建回调
    private SetANCSSwitch_Callback setANCSSwitch_callback;

    /**
     * 查找下位机
     * type 0x12
     */
    public void FindLowercrew(FindLowercrew_Callback callback) {
        findLowercrew_callback = callback;

        // The request has no payload; code 18 reports success.
        byte[] datas = communication.FindLowercrew();

        WriteData(datas);
    }


    //查找下位机 状态/结果回调接口
    public interface FindLowercrew_Callback {
        void onResult(boolean isSucceed);
    }

    //创建回调
    private FindLowercrew_Callback findLowercrew_callback;


    /**
     * 回复出厂设置
     * type 0x13
     */
    public void RestoreFactorySetting(RestoreFactorySetting_Callback callback) {
        restoreFactorySetting_callback = callback;

        // The request has no payload; the callback is called for both the confirmed write and the
        // notification.
        byte[] datas = communication.RestoreFactorySetting();

        WriteData(datas);
    }

    //回复出厂设置 状态/结果回调接口
    public interface RestoreFactorySetting_Callback {
        void onResult(boolean isSucceed);
    }

    //创建回调
    private RestoreFactorySetting_Callback restoreFactorySetting_callback;


    /**
     * 启动或停止健康测量加回传数据
     * device_ctrl 0x94
     * c_type 1心率 2血压 3血氧
     */
    public void SwitchMeasurements(int c_type, boolean is_opening, SwitchMeasurements_Callback callback) {
        switchMeasurements_callback = callback;

        byte[] bytes = new byte[2];
        // The first byte is 1 to start and 0 to stop, the second the measurement kind (1 heart
        // rate, 2 blood pressure, 3 blood oxygen).
        bytes[0] = (byte) (is_opening ? 0x01 : 0x00);
        bytes[1] = (byte) c_type;

        byte[] datas = communication.SwitchMeasurements(bytes);

        WriteData(datas);
    }


    public void SwitchMeasurements(int c_type, boolean is_opening, boolean is_full_spectrum, SwitchMeasurements_Callback callback) {
        switchMeasurements_callback = callback;

        byte[] bytes = new byte[3];
        bytes[0] = (byte) (is_opening ? 0x01 : 0x00);
        bytes[1] = (byte) c_type;
        // The third byte is the inverse of is_full_spectrum: true sends 0 and false sends 1.
        bytes[2] = (byte) (0x01 ^ (is_full_spectrum ? 0x01 : 0x00));

        byte[] datas = communication.SwitchMeasurements(bytes);

        WriteData(datas);
    }


    //启动或停止健康测量加回传数据 状态/结果回调接口
    public interface SwitchMeasurements_Callback {
        void onResult(boolean isSucceed, int type, int data);
    }

    //创建回调
    private SwitchMeasurements_Callback switchMeasurements_callback;


    /**
     * 勿扰模式
     * device_ctrl 0x95
     * opt 1读取 2设置
     * online 0x1 开启 0x2关闭
     * start_hour 开始小时
     * start_min 开始分钟
     * end_hour 结束小时
     * end_min 结束分钟
     */
    public void DNDMode(int type, DNDMode mode, DNDMode_Callback callback) {
        dndMode_callback = callback;

        byte[] bytes = new byte[6];
        bytes[0] = (byte) type;

        // A read sends five zeros; a write sends 0x01 or 0x02 and the start and end times, each
        // cut to one byte.
        if (type == 1) {
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = 0;
            }

        } else if (type == 2) {
            bytes[1] = (byte) (mode.getOpen() ? 0x01 : 0x02);
            bytes[2] = (byte) mode.getStarthour();
            bytes[3] = (byte) mode.getStartminute();
            bytes[4] = (byte) mode.getEndhour();
            bytes[5] = (byte) mode.getEndminute();
        }

        byte[] datas = communication.DNDMode(bytes);

        WriteData(datas);
    }


    //勿扰模式 状态/结果回调接口
    public interface DNDMode_Callback {
        void onResult(boolean isSucceed, DNDMode dndMode);
    }

    //创建回调
    private DNDMode_Callback dndMode_callback;


    //获取当前运动信息(实时运动信息) 状态/结果回调接口
    public interface GetRealtimeData_Callback {
        void onResult(boolean isSucceed, SportsData sportsData);
    }

    //创建回调
    private GetRealtimeData_Callback getRealtimeData_callback;


    /**
     * 获取一天总运动信息
     * 0x97
     * day 从0开始, 0(今天)
     * walk_index 当前步数数值
     * distance
     * calorie
     */
    public void GetOneDaySportData(int day, GetOneDaySportData_Callback callback) {
        getOneDaySportData_callback = callback;

        // Day offset in one byte, 0 for today.
        byte[] bytes = new byte[1];
        bytes[0] = (byte) day;

        byte[] datas = communication.GetOneDaySportData(bytes);

        WriteData(datas);
    }


    //获取一天总运动信息 状态/结果回调接口
    public interface GetOneDaySportData_Callback {
        void onResult(boolean isSucceed, SportsData sportsData);
    }

    //创建回调
    private GetOneDaySportData_Callback getOneDaySportData_callback;


    /**
     * 获取锻炼数据
     * 0x98
     * day 从0开始, 0(今天)
     * data_idx 当前是第N条数据idx从0开始
     * data_num 签一天总共有多少条
     * start_hour 开始小时
     * start_min 开始分钟
     * start_sec 开始秒钟
     * exercise_time 持续时间秒为单位
     * exercise_type 类型: 0跑步 1 骑行 2羽毛球 3兵乓球 4跳绳
     * walk_index 当前步数数值
     * distance
     * calorie
     */
    public void GetExerciseData(int day, int type, GetExerciseData_Callback callback) {
        getExerciseData_callback = callback;

        byte[] bytes = new byte[2];
        // The day offset and the second argument go out as given; the reply reports which record
        // it holds and how many records the day has.
        bytes[0] = (byte) day;
        bytes[1] = (byte) type;

        byte[] datas = communication.GetExerciseData(bytes);

        WriteData(datas);
    }


    //获取锻炼数据 状态/结果回调接口
    public interface GetExerciseData_Callback {
        void onResult(boolean isSucceed, ExerciseData exerciseData);
    }

    //创建回调
    private GetExerciseData_Callback getExerciseData_callback;


    /**
     * 获取定时心率数据
     * 0x99
     * day 从0开始, 0(今天)
     * start_hour 开始小时
     * data
     */
    public void GetTimingHeartrate(int day, int hour, GetTimingHeartrate_Callback callback) {
        getTimingHeartrate_callback = callback;

        byte[] bytes = new byte[2];
        // Day offset and start hour; the reply holds four samples for each of three hours from
        // that hour.
        bytes[0] = (byte) day;
        bytes[1] = (byte) hour;

        byte[] datas = communication.GetTimingHeartrate(bytes);

        WriteData(datas);
    }


    //获取定时心率数据 状态/结果回调接口
    public interface GetTimingHeartrate_Callback {
        void onResult(boolean isSucceed, TimingHeartrate timingHeartrate);
    }

    //创建回调
    private GetTimingHeartrate_Callback getTimingHeartrate_callback;


    /**
     * 获取一天详细睡眠质量信息
     * 0x9a
     * day 从0开始, 0(今天)
     * time_idx 时间序号
     */
    public void GetOneDaySleepData(int day, int type, GetOneDaySleepData_Callback callback) {
        getOneDaySleepData_callback = callback;

        byte[] bytes = new byte[2];
        // Day offset and the time index; the reply echoes the index and counts ten stage samples.
        bytes[0] = (byte) day;
        bytes[1] = (byte) type;

        byte[] datas = communication.GetOneDaySleepData(bytes);

        WriteData(datas);
    }


    //获取一天详细睡眠质量信息 状态/结果回调接口
    public interface GetOneDaySleepData_Callback {
        void onResult(boolean isSucceed, SleepData sleepData);
    }

    //创建回调
    private GetOneDaySleepData_Callback getOneDaySleepData_callback;


    /**
     * 请求重新发送上次数据
     * 0x9b
     */
    public void SendAgain() {
        // No callback exists for this request; its reply is only logged.
        byte[] datas = communication.SendAgain();

        WriteData(datas);
    }


    /**
     * 来电提醒
     * type 0x9c
     */
    public void CallReminder(CallReminder_Callback callback) {
        callReminder_callback = callback;

        // The request has no payload; a code 28 notification carries the state byte.
        byte[] datas = communication.CallReminder();

        WriteData(datas);
    }


    //来电提醒 状态/结果回调接口
    public interface CallReminder_Callback {
        void onResult(boolean isSucceed, int state);
    }

    //创建回调
    private CallReminder_Callback callReminder_callback;


    /**
     * 获取通话蓝牙mac
     * type 0x9d
     * addr_char 蓝牙地址12位 范围0 - 9 a - f
     */
    public void GetBTMAC(GetBTMAC_Callback callback) {
        getBTMAC_callback = callback;
        // The request has no payload; the address comes back as hex text.
        byte[] datas = communication.GetBTMAC();

        WriteData(datas);
    }


    //获取通话蓝牙mac 状态/结果回调接口
    public interface GetBTMAC_Callback {
        void onResult(boolean isSucceed, String mac);
    }

    //创建回调
    private GetBTMAC_Callback getBTMAC_callback;


    /**
     * 获取通话蓝牙name
     * 0x9e
     * char 蓝牙名字 (ASCII码)
     */
    public void GetBTName(GetBTName_Callback callback) {
        getBTName_callback = callback;
        // The request has no payload; the name comes back as 16 ASCII bytes.
        byte[] datas = communication.GetBTName();

        WriteData(datas);
    }


    //获取通话蓝牙name 状态/结果回调接口
    public interface GetBTName_Callback {
        void onResult(boolean isSucceed, String name);
    }

    //创建回调
    private GetBTName_Callback getBTName_callback;


    /**
     * 获取具体一个小时的运动数据
     * 0x9f
     * day 从0开始, 0(今天)
     * hour 某摸一个小时
     * walk_index 当前步数数值
     * distance
     * calorie
     */
    public void GetOneHourData(int day, int hour, GetOneHourData_Callback callback) {
        getOneHourData_callback = callback;

        byte[] bytes = new byte[2];
        bytes[0] = (byte) day;
        bytes[1] = (byte) hour;

        // Day offset and hour; the reply echoes the hour, which is copied into the result.
        byte[] datas = communication.GetOneHourData(bytes);

        WriteData(datas);
    }


    //获取具体一个小时的运动数据 状态/结果回调接口
    public interface GetOneHourData_Callback {
        void onResult(boolean isSucceed, SportsData sportsData);
    }

    //创建回调
    private GetOneHourData_Callback getOneHourData_callback;


    /**
     * 读取设备型号
     * type 0xa0
     */
    public void GetDevModel(GetDevModel_Callback callback) {
        getDevModel_callback = callback;
        // The request has no payload; the reply's own length byte sets how long the model text is.
        byte[] datas = communication.GetDevModel();

        WriteData(datas);
    }


    //读取设备型号 状态/结果回调接口
    public interface GetDevModel_Callback {
        void onResult(boolean isSucceed, String model);
    }

    //创建回调
    private GetDevModel_Callback getDevModel_callback;


    /**
     * 设置页面复合状态读写
     * 0xa2
     * opt 1读取 2设置
     * wear_hand 0右手 1左手
     * screen_bright 是否开启翻腕亮屏
     * sedentary_reminder 是否开启久坐提醒
     * do_not_disturb 是否开启勿扰模式
     * do_s_hour 开始小时
     * do_s_min 开始分钟
     * do_e_hour 结束小时
     * do_e_min 结束分钟
     * weather 是否开启天气预告
     * hour_format 进位24小时制 12小时制
     * km_format 公里(km) 英里(mile)
     * celsius_format 摄氏度(℃) 华氏度(℉)
     */
    public void SettingPageData(int type, SettingPage settingPage, SettingPageData_Callback callback) {
        settingPageData_callback = callback;
        byte[] bytes;
        // A read sends two bytes, opt and 0; any type other than 1 builds the 13-byte write frame,
        // so settingPage may be null only for a read.
        if (type == 1) {
            bytes = new byte[2];
            bytes[1] = 0;

        } else {
            bytes = new byte[13];
            // Each flag is written as 0x01 for true and 0x02 for false, and the wearing direction
            // and times are cut to one byte.
            bytes[1] = (byte) settingPage.getWearing_direction();
            bytes[2] = (byte) (settingPage.getScreenbright_open() ? 0x01 : 0x02);
            bytes[3] = (byte) (settingPage.getSedentarremind_open() ? 0x01 : 0x02);
            DNDMode dndMode = settingPage.getDndMode();
            bytes[4] = (byte) (dndMode.getOpen() ? 0x01 : 0x02);
            bytes[5] = (byte) dndMode.getStarthour();
            bytes[6] = (byte) dndMode.getStartminute();
            bytes[7] = (byte) dndMode.getEndhour();
            bytes[8] = (byte) dndMode.getEndminute();
            bytes[9] = (byte) (settingPage.getWeather_open() ? 0x01 : 0x02);
            bytes[10] = (byte) (settingPage.getHour24_system() ? 0x01 : 0x02);
            bytes[11] = (byte) (settingPage.getKm_system() ? 0x01 : 0x02);
            bytes[12] = (byte) (settingPage.getCelsius_system() ? 0x01 : 0x02);
        }
        // opt is filled last because the array size depends on the branch taken.
        bytes[0] = (byte) type;

        byte[] datas = communication.SettingPageData(bytes);

        WriteData(datas);
    }


    //设置页面复合状态读写 状态/结果回调接口
    public interface SettingPageData_Callback {
        void onResult(boolean isSucceed, SettingPage settingPage);
    }

    //创建回调
    private SettingPageData_Callback settingPageData_callback;


    /**
     * 主页面复合数据读取
     * 0xa3
     * distance 运动距离
     * b_heart 当前心率数值
     * b_pressure 血压
     * lean_sleep 浅
     * sleep 深
     * b_wendu 温度
     * b_xueyang 当前血氧值
     * b_xindian 当前心电
     */
    public void SportsPageData(SportsPageData_Callback callback) {
        sportsPageData_callback = callback;
        // The request has no payload; the reply, code 35, holds the main page values.
        byte[] datas = communication.SportsPageData();

        WriteData(datas);
    }


    //主页面复合数据读取 状态/结果回调接口
    public interface SportsPageData_Callback {
        void onResult(boolean isSucceed, SportsPage sportsPage);
    }

    //创建回调
    private SportsPageData_Callback sportsPageData_callback;


    // bytes[] 转 hex String
    public String bytesToHexString(byte[] buf, int start, int end) {
        StringBuilder sb = new StringBuilder("");
        // Returns null for a null or empty array; otherwise each byte from start up to end - 1
        // becomes two lowercase hex digits and a space, so {0x0a, 0xff} gives "0a ff ".
        if (buf == null || buf.length <= 0) {
            return null;
        }
        for (int i = start; i < end; i++) {
            // Masking gives 0 to 255, so a byte of -1 prints as ff instead of a sign-extended
            // number.
            int v = buf[i] & 0xFF;

            String hv = Integer.toHexString(v);

            // Values below 16 produce one hex digit, so a 0 is put in front.
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv + " ");
        }
        return sb.toString();
    }

    //吐司
    private void toastshow(String string) {
        // Each status message goes both to a toast and to the log under the tag TEST.
        ToastUtils.show(string);

        Log.i("TEST", string);
    }
}
