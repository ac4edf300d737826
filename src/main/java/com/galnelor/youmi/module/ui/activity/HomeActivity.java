/*
 * Hosts the three-page home screen and links phone events to the connected band. It starts
 * BleDeviceService on create. Once the base class reports the BLE binder bound, it registers a
 * sport-data callback that opens sport screens or rebroadcasts heart-rate and end-of-sport events.
 * Event-bus events drive the rest. Captured status-bar notifications are queued, and a worker
 * thread pushes them to the band in 13-byte packets, each sent from the acknowledgement of the one
 * before. Other events read the battery level, close continuous measurement or relay camera state.
 * The worker thread object's monitor guards the queue and also carries its wait and notify calls.
 */
package com.galnelor.youmi.module.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.BleLog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.camera.CameraActivity;
import com.galnelor.youmi.device.fragment.DeviceFragment;
import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.device.service.Config;
import com.galnelor.youmi.device.service.MonitorNotificationService;
import com.galnelor.youmi.device.service.callback.CMD_Continuation_Measurment_Close_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Power_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Push_Notice_Callback;
import com.galnelor.youmi.device.service.callback.CMD_Sport_Data_Recive_Callback;
import com.galnelor.youmi.healthy.activity.RunningActivity;
import com.galnelor.youmi.healthy.activity.VolleyBallActivity;
import com.galnelor.youmi.healthy.fragment.HealthyFragment;
import com.galnelor.youmi.healthy.utils.TelUtil;
import com.galnelor.youmi.mine.YouMiMeFragment;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.common.MyApplication;
import com.galnelor.youmi.module.common.MyFragment;
import com.galnelor.youmi.module.helper.ActivityStackManager;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.DoubleClickHelper;
import com.galnelor.youmi.module.helper.HexoUtils;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.other.KeyboardWatcher;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-navigation items switch the ViewPager pages, the navigation bar is hidden while the soft
 * keyboard is open, and leaving the screen by back needs a double press.
 */
public final class HomeActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener, BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    @BindView(R.id.bv_home_navigation)
    BottomNavigationView mBottomNavigationView;
    /**
     * ViewPager 适配器
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;


    /** Read and changed only while holding pushmessage_thread's lock. */
    private List<StatusBarNotification> mStatusBarNotifications = new ArrayList<>();

    /** The notification whose packets are being sent; cleared when the band refuses a packet. */
    private volatile StatusBarNotification mPushingNotification;

    /**
     * Kept as a field so onDestroy can stop the same service that openService started.
     */
    Intent mBleServiceIntent;

    /**
     * Run by the push worker when it finds the queue empty after at least one push was started
     * since it last saw the queue empty.
     */
    public interface PushComplete {
        void onResult();
    }

    /**
     * Listener for the drained-queue moment; the worker skips the call while this is null.
     */
    private PushComplete pushComplete;


    /**
     * Worker that pushes queued notifications to the band one at a time. It only ever reads the
     * head of mStatusBarNotifications; the head is removed in beginWrite once its last packet is
     * acknowledged, and is not pushed again while its packets are being sent.
     */
    private final Thread pushmessage_thread = new Thread(new Runnable() {
        @Override
        public void run() {

            // Set when a push starts and cleared when the empty queue is reported, so onResult
            // runs once per drained batch rather than on every idle pass.
            boolean isSendSucess = false;

            while (true) {

                StatusBarNotification sbn;
                // Only the head is read under the lock; parsing and sending happen outside it, so
                // receiveEvent and acknowledgement callbacks can change the queue meanwhile.
                synchronized (pushmessage_thread) {
                    sbn = mStatusBarNotifications.size() > 0 ? mStatusBarNotifications.get(0) : null;
                }
                // A head equal to mPushingNotification already has packets in flight and is
                // skipped. After onFail clears that field, the same head counts as new and is sent
                // again from packet 0.
                if (sbn != null && sbn != mPushingNotification) {
                    isSendSucess = true;

                    // Set before any packet goes out, so the next pass of the loop does not start
                    // this notification a second time.
                    mPushingNotification = sbn;
                    Notification notification = sbn.getNotification();

                    Bundle extras = notification.extras;
                    // A missing title becomes an empty string, while the text may be null and is
                    // handled below.
                    String notificationTitle = extras.getString(Notification.EXTRA_TITLE, "");
                    CharSequence charSequence = extras.getCharSequence(Notification.EXTRA_TEXT);

                    String notificationText = "";
                    // Spanned text is flattened to a plain string before encoding; no text stays "".
                    if (charSequence instanceof SpannableString) {
                        SpannableString ss = (SpannableString) charSequence;
                        notificationText = "" + ss.subSequence(0, ss.length());
                    } else if (charSequence != null) {
                        notificationText = charSequence.toString();
                    }
                    BleLog.w(" 转换后的数据 title = [ " + notificationTitle + " ]");
                    BleLog.w(" 转换后的数据 content = [ " + notificationText + " ]");

                    String packageName = sbn.getPackageName();
                    // The package picks the type code sent to the band: 1 for
                    // com.android.incallui, 2 for com.android.mms, 3 for com.tencent.mqq and 4 for
                    // com.tencent.mm. For any other package nothing is sent, and the entry stays
                    // at the head of the queue.
                    switch (packageName) {
                        case "com.android.incallui":
                            LogUtils.getInstance().e("电话 1 ",notificationText);

                            // For calls the title is looked up in contacts as a phone number. If a
                            // name is found, only that name is sent; otherwise the title and text
                            // are joined by a newline.
                            String contactName  = TelUtil.getNameFromPhone(HomeActivity.this,notificationTitle);
                            BleLog.w(" 转换后的数据 content = [ " + notificationText + " ]");
                            pushNoticeMsg(TextUtils.isEmpty(contactName)?notificationTitle+"\n"+notificationText: contactName, 1, sbn);
                            break;

                        case "com.tencent.mqq":
                            LogUtils.getInstance().e("qq 1 ",notificationText);
                            pushNoticeMsg(notificationText, 3, sbn);
                            //qq
                            break;

                        case "com.tencent.mm":
                            LogUtils.getInstance().e("微信 1 ",notificationText);
                            //微信
                            pushNoticeMsg(notificationText, 4, sbn);
                            break;

                        case "com.android.mms":
                            //短信
                            LogUtils.getInstance().e("短信 1 ",notificationText);
                            // Messages send the title and text joined by a newline, whereas the
                            // two chat packages above send only the text.
                            pushNoticeMsg(notificationTitle + "\n" + notificationText, 2, sbn);
                            break;

                    }

                } else if (sbn == null) {
                    // Reached only with an empty queue. The flag makes the completion listener
                    // fire once after a batch, and the wait below then holds the worker until the
                    // next add.
                    if (isSendSucess) {
                        isSendSucess = false;
                        if (pushComplete != null) {
                            pushComplete.onResult();
                        }
                    }

                }

                // Sleeps until receiveEvent queues a notification or a finished push wakes it,
                // then loops to look at the head again. It does not sleep when the head has
                // changed since it was read, so a wake-up that came meanwhile is not lost.
                synchronized (pushmessage_thread) {
                    try {
                        if ((mStatusBarNotifications.size() > 0 ? mStatusBarNotifications.get(0) : null) == sbn) {
                            pushmessage_thread.wait();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop goes straight back to reading
                        // the head.
                        e.printStackTrace();
                    }
                }


            }

        }
    });

    @Override
    protected void receiveEvent(Event event) {
        // Events are dispatched by code after the base class handling; codes not listed below only
        // reach the debug log.
        super.receiveEvent(event);

        LogUtils.getInstance().d(" event ========== " + event.getCode());

        if (event.getCode() == C.EventCode.notice_msg_add) {
            if (null != event.getData()) {
                StatusBarNotification data = (StatusBarNotification) event.getData();

                // The worker is started before the add. It either finds the entry on its first
                // pass or is woken by the notify below.
                if (!pushmessage_thread.isAlive()) {
                    pushmessage_thread.start();
                }
                synchronized (pushmessage_thread) {
                    // Adding and notifying inside one synchronized block means the worker cannot
                    // check the head between the two steps.
                    mStatusBarNotifications.add(data);
                    pushmessage_thread.notify();
                }

            }

        } else if (event.getCode() == C.EventCode.notice_msg_remove) {
            if (null != event.getData()) {
                StatusBarNotification data = (StatusBarNotification) event.getData();
                synchronized (pushmessage_thread) {
                    // Removing an entry does not wake the worker; it sees the change on its next
                    // pass.
                    mStatusBarNotifications.remove(data);
                }
            }

        } else if (event.getCode() == C.EventCode.heart_rate_info) {
            if (null != event.getData()) {
                // Heart-rate events are only logged on this screen.
                int heartRate = (Integer) event.getData();
                LogUtils.getInstance().d(" 心率数据 ========== " + heartRate);
            }

        }else if(event.getCode() == C.EventCode.measure_power){
            LogUtils.getInstance().d("C.EventCode.measure_power");
            measurePowerInfo();
        }else if(event.getCode() == C.EventCode.close_continue_measurement){
            // The progress dialog is shown before the command, and both outcomes of
            // closeContinueMeasure hide it again.
            showDialog();
            closeContinueMeasure();
        }else if (event.getCode() == C.EventCode.camera_activity_open) {
            // The band is first told status 4, then the thread delivering this event blocks for
            // 200 ms before the camera screen is opened.
            cameraRelate(4);
            SystemClock.sleep(200);
            openCameraActivity();
        }else if (event.getCode() == C.EventCode.camera_activity_close) {
            // Closing only reports status 6 to the band; no screen is closed here.
            cameraRelate(6);
        } else if (event.getCode() == C.EventCode.camera_type_one) {
            // Camera types one, two and three map to cameraRelate 1, 2 and 3, which open the
            // camera screen, take a photo and cancel a photo.
            cameraRelate(1);
        } else if (event.getCode() == C.EventCode.camera_type_two) {
            cameraRelate(2);
        } else if (event.getCode() == C.EventCode.camera_type_third) {
            cameraRelate(3);
        }
    }

    /**
     * Does nothing until the binder is bound. On success the stored continuous-measurement flag is
     * set to false; on failure the stored flag is left unchanged.
     */
    private void closeContinueMeasure(){
        if(mBleDeviceBinder != null){
            BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
            mBleDeviceBinder.writeCmdCloseSwitchContinueMeasurementsIns(bleDevice, new CMD_Continuation_Measurment_Close_Callback() {
                @Override
                public void onSuccess() {
                    hideDialog();
                    SPUtils.getInstance().putData(Constants.C_CLOSE_COTINUE_MEASUREMENT, false);
                }

                @Override
                public void onFail() {
                    hideDialog();
                }

            });
        }
    }

    /**
     * Asks the connected band for its battery level. The level is stored in SPUtils, and the
     * sticky show_power_info event carries no data, so receivers read the level back from there.
     */
    private void measurePowerInfo() {
        if (mBleDeviceBinder == null) return;

        BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
        mBleDeviceBinder.writeCmdPowerIns(bleDevice, new CMD_Power_Callback() {
            @Override
            public void readPower(int power) {
                SPUtils.getInstance().putData(Constants.C_DEVICE_POWER,power);
                EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.show_power_info));
            }

            @Override
            public void readPowerFail() {
                LogUtils.getInstance().d(" 首页==== 电量信息读取失败");
            }
        });
    }


    /**
     * 这里最多支持 143 个字节的发送
     *
     * @param msg
     * @param msgType
     */
    private void pushNoticeMsg(String msg, int msgType, StatusBarNotification statusBarNotification) {
        // The message is encoded as UTF-8, and the packet count and final packet length are worked
        // out for beginWrite, which sends 13 bytes per packet.
        try {
            byte[] bodyData = msg.getBytes("utf-8");
            BleLog.w(" 转换后的数据 ： [ " + HexoUtils.bytesToHexString(bodyData, 0, bodyData.length) + " ]");
            BleLog.w(" 查看的数据 === bytes.length ： " + bodyData.length + "\n maxLength : " + 143);
            int maxLength = 143;
            // Bodies of 143 bytes or more are cut to their first 143 bytes and sent as 12 packets
            // with l1 set to 0. Packets 0 to 10 carry 13 bytes each (11 × 13 = 143), and packet 11
            // is empty.
            if (bodyData.length >= maxLength) {
                byte[] newByte = new byte[maxLength];
                System.arraycopy(bodyData, 0, newByte, 0, maxLength);
                BleLog.w(" 查看的数据 === newByte ： " + maxLength);
                beginWrite(0, 12, msgType, 0, newByte, statusBarNotification);
            } else {
                BleLog.w(" 查看的数据 === 转换后 bytes.length ： " + bodyData.length);
                // l1 is the remainder and l2 the number of full 13-byte packets. For example, 30
                // bytes give l1 4 and l2 2, so 3 packets with a 4-byte last one, and 26 bytes give
                // 2 full packets.
                int l1 = bodyData.length % 13;
                int l2 = bodyData.length / 13;
                BleLog.w(" 查看的数据 === 转换后的数据 l1： " + l1 + " l2 : " + l2);
                // An empty body still goes out as one packet with no text.
                int numCount = l1 != 0 || l2 == 0 ? (l2 + 1) : l2;
                // The fourth argument is the length of the final packet: the remainder, or 13 when
                // the body divides evenly into packets.
                beginWrite(0, numCount, msgType, l1 != 0 || l2 == 0 ? l1 : 13, bodyData, statusBarNotification);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends packet msgSerialNum and chains the next one from its acknowledgement, so packets go
     * out in order, one at a time. Every packet except the last is 13 bytes starting at
     * msgSerialNum × 13, and the last is l1 bytes long. The first call comes from the worker with
     * serial 0; later calls run inside the acknowledgement callback.
     */
    private void beginWrite(int msgSerialNum, int numCount, int msgType, int l1, byte[] bodyData, StatusBarNotification statusBarNotification) {
        BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
        BleLog.w(" 查看的数据 === 长度问题 ： " + bodyData.length);
        BleLog.w(" 查看的数据 === msgSerialNum + 1 < numCount ： " + (msgSerialNum + 1 < numCount));
        BleLog.w(" 查看的数据 === msgSerialNum ： " + msgSerialNum);
        // With numCount 3 and l1 4, serials 0 and 1 copy bytes 0–12 and 13–25, and serial 2 copies
        // bytes 26–29 into a 4-byte array.
        byte[] cBytes = msgSerialNum + 1 == numCount ? new byte[l1] : new byte[13];
        if (msgSerialNum + 1 == numCount) {
            System.arraycopy(bodyData, msgSerialNum * 13, cBytes, 0, l1);
        } else {
            System.arraycopy(bodyData, msgSerialNum * 13, cBytes, 0, 13);
        }
        BleLog.w(" 查看的数据 === cBytes ： " + cBytes.length);

        BleLog.w(" 查看的数据 cBytes 333：" + " [ " + HexoUtils.bytesToHexString(cBytes, 0, cBytes.length) + " ]");

        mBleDeviceBinder.setCMD_Push_Notice2BleIns(bleDevice, msgSerialNum, numCount, msgType, cBytes, new CMD_Push_Notice_Callback() {
            @Override
            public void onSuccess(int serialNum) {
                // The next serial comes from the serial the band acknowledged, not from
                // msgSerialNum.
                int num = serialNum + 1;
                BleLog.w(" 查看的数据 === num < numCount ： " + (num < numCount));
                if (num < numCount) {
                    beginWrite(num, numCount, msgType, l1, bodyData, statusBarNotification);
                } else if (num == numCount) {
                    // After the final acknowledgement, the notification leaves the queue and the
                    // worker is woken to take the new head. mPushingNotification still points at
                    // the finished entry, which is no longer the head, so it does not block the
                    // next push.
                    synchronized (pushmessage_thread) {
                        mStatusBarNotifications.remove(statusBarNotification);
                        pushmessage_thread.notify();
                    }
                }
            }

            @Override
            public void onFail() {
                // The head stays queued and is pushed again when the worker next wakes.
                mPushingNotification = null;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts BleDeviceService as a started service; onDestroy stops it again unless isBind is
        // set.
        openService();
    }

    private void openService() {
        mBleServiceIntent = new Intent(HomeActivity.this, BleDeviceService.class);
        startService(mBleServiceIntent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // A null tint list makes the navigation icons show their own colors instead of a tint.
        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        KeyboardWatcher.with(this).setListener(this);

        // The listener component is toggled only when Config has the notification service enabled.
        if (Config.getConfig(this).isEnableNotificationService()) {
            toggleNotificationListenerService(this);
        }

    }

    /**
     * The listener component is disabled and then enabled again; DONT_KILL_APP keeps the app
     * process running across both state changes.
     */
    private void toggleNotificationListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        // 将MonitorNotificationService组件 设置成不可用
        pm.setComponentEnabledSetting(
                new ComponentName(context, MonitorNotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // 将MonitorNotificationService组件 设置成可用状态
        pm.setComponentEnabledSetting(
                new ComponentName(context, MonitorNotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void initData() {
        // Pages are chosen by fragment class in onNavigationItemSelected, not by index, so this
        // order decides only the swipe order.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(HealthyFragment.newInstance());
        mPagerAdapter.addFragment(DeviceFragment.newInstance());
        mPagerAdapter.addFragment(YouMiMeFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        // An offscreen limit equal to the page count (3) keeps every page alive while switching
        // between them.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());//设置ViewPager缓存界面数

    }

    public BaseFragmentAdapter<MyFragment> getPagerAdapter() {
        return mPagerAdapter;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the item as selected; an unknown id returns false and leaves the
        // selection unchanged.
        switch (item.getItemId()) {
            case R.id.home_found:
                mPagerAdapter.setCurrentItem(HealthyFragment.class);
                return true;
            case R.id.home_message:
                mPagerAdapter.setCurrentItem(DeviceFragment.class);
                return true;
            case R.id.home_me:
                mPagerAdapter.setCurrentItem(YouMiMeFragment.class);
                return true;
        }
        return false;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        mBottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        mBottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current fragment sees each key first, and a true result from it consumes the key
        // before the activity handles it.
        if (mPagerAdapter.getCurrentFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A single press only shows the exit hint. On a double press the task moves to the back,
        // and all activities are finished 300 ms later.
        if (DoubleClickHelper.isOnDoubleClick()) {
            moveTaskToBack(false);
            postDelayed(() -> {
                // 销毁所有的界面
                ActivityStackManager.getInstance().finishAllActivities();
            }, 300);
        } else {
            toast(R.string.home_exit_hint);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewPager.setAdapter(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        // The service is stopped only when isBind is not set, while the BleManager instance is
        // destroyed in either case.
        if (mBleServiceIntent != null && !isBind) {
            stopService(mBleServiceIntent);
        }
        BleManager.getInstance().destroy();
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
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    protected void onBindBleSuccess() {
        super.onBindBleSuccess();
        if (mBleDeviceBinder != null) {
            // The band reports a sport mode from 1 to 9 and a type: 0 syncs heart rate, 1 enters
            // the sport screen and 2 ends the sport.
            mBleDeviceBinder.setCMD_Sport_Data_Recive_CallbackIns(new CMD_Sport_Data_Recive_Callback() {

                @Override
                public void success(int mode, int type, int heartRate) {
                    LogUtils.getInstance().e(" 信息展示 ===>>> \n 运动模式（1-9） " + mode +
                            "\n [三选一（0-同步心率 1-进入运动界面 2-结束运动）] " + type + "\n 心率值 " + heartRate);


                    // A mode of 0 or less is ignored, whatever the type.
                    if (mode > 0) {
                        if (type == 1) {//进入运动界面
                            String sportType = null;

                            switch (mode) {
                                case 1:
                                    sportType = "健步";
                                    break;
                                case 2:
                                    sportType = "跑步";
                                    break;
                                case 3:
                                    sportType = "骑行";
                                    break;
                                case 4:
                                    sportType = "跑步机";
                                    break;
                                case 5:
                                    sportType = "篮球";
                                    break;
                                case 6:
                                    sportType = "足球";
                                    break;
                                case 7:
                                    sportType = "网球";
                                    break;
                                case 8:
                                    sportType = "登山";
                                    break;
                                case 9:
                                    sportType = "瑜伽";
                                    break;
                            }

                            // Modes outside 1–9 leave sportType null, so no screen is opened.
                            if (sportType == null) return;

                            Intent intent = null;
                            // Modes 1–3 open RunningActivity and modes 4–9 open
                            // VolleyBallActivity, each given the sport name under C_SPORT_TYPE.
                            if (mode == 1 || mode == 2 || mode == 3) {
                                intent = new Intent(getActivity(), RunningActivity.class);
                            } else {
                                intent = new Intent(getActivity(), VolleyBallActivity.class);
                            }

                            intent.putExtra(Constants.C_SPORT_TYPE, sportType);
                            startActivity(intent);
                        } else if (type == 2) {//结束运动

                            // Both end events are sent, so whichever sport screen is listening can
                            // end its session.
                            EventBusUtil.sendEvent(new Event<>(C.EventCode.sport_running_end));
                            EventBusUtil.sendEvent(new Event<>(C.EventCode.sport_volley_end));

                        } else if (type == 0) {//同步心率
                            // The heart-rate value travels as the event data.
                            EventBusUtil.sendEvent(new Event<>(C.EventCode.sport_volley_heart_info, heartRate));
                        }

                    }


                }
            });

        }


    }


    /**
     * 硬件相机类操作
     *
     * @param type
     */
    private void cameraRelate(int type) {
        // Types 4 and 6 only report camera status to the band; any other value does nothing.
        switch (type) {
            case 1:
                openCameraActivity(); //开启相机
                break;

            case 2:
                operateTakePhoto();  //操作 手机 拍照
                break;

            case 3:
                cancelTakePhotoAction(); //取消拍照操作
                break;

            case 4:
                notifyCameraStatus(4);   //同步相机状态
                break;

            case 6:
                notifyCameraStatus(6);  //同步相机状态
                break;
        }
    }

    /**
     * 同步相机状态
     *
     * @param cameraStatus
     */
    private void notifyCameraStatus(int cameraStatus) {
        // Does nothing until the binder is bound; cameraStatus is passed through unchanged.
        if (mBleDeviceBinder != null) {
            BleDevice bleDevice = mBleDeviceBinder.getConnecttingBleDevice();
            mBleDeviceBinder.setCMD_Photo_CallbackIns(bleDevice, cameraStatus);
        }

    }

    /**
     * 拍照
     */
    private void operateTakePhoto() {

        // If the camera screen is on top, it is told by event to take a photo; otherwise the
        // camera screen is opened and no photo is taken.
        if (isCameraActivityTop()) {
            LogUtils.getInstance().e(" 自行处理  operateTakePhoto 1");
            EventBusUtil.sendEvent(new Event<>(C.EventCode.camera_take_photo));
        } else {
            LogUtils.getInstance().e(" 自行处理  operateTakePhoto 2");
            jumpCameraActivity();
        }
    }

    /**
     * 取消拍照操作
     */
    private void cancelTakePhotoAction() {
        // Cancel acts only when the camera screen is on top; otherwise it is just logged.
        if (isCameraActivityTop()) {
            LogUtils.getInstance().e(" 自行处理  cancelTakePhotoAction 1");
            EventBusUtil.sendEvent(new Event<>(C.EventCode.camera_take_photo_cancel));
        } else {
            LogUtils.getInstance().e(" 自行处理  cancelTakePhotoAction 2");
        }
    }

    /**
     * 手机中打开相机
     */
    private void openCameraActivity() {
        // When the camera screen is already on top, a toast is shown instead of opening a second
        // one.
        if (isCameraActivityTop()) {
            ToastUtils.show("相机页面已经打开");
        } else {
            jumpCameraActivity();
        }
    }

    private void jumpCameraActivity() {
        // RxPermissions request emits a single Boolean that is true only when both permissions are
        // granted; a denial is only logged.
        RxPermissions rxPermissions = new RxPermissions(HomeActivity.this);
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            openActivity(CameraActivity.class);
                        } else {
                            // Oups permission denied
                            LogUtils.getInstance().i(" is denied. More info should be provided.");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public boolean isCameraActivityTop() {
        // The current activity comes from MyApplication, and a null result counts as not on top.
        Activity mCurrentActivity = MyApplication.getInstance().getCurrentActivity();
        if (mCurrentActivity instanceof CameraActivity) {
            return true;
        } else {
            return false;
        }
    }
}
