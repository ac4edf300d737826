/*
 * Posts add and remove events for selected notifications onto the event bus while the bound BLE
 * device is connected. onNotificationPosted passes a notification on only when the config flag is
 * on, the MAC stored in preferences is connected in BleManager, extras exist, the package is one
 * of four fixed names and that package's push preference is true. The call and SMS packages also
 * need a runtime permission. Removals post a remove event and then cancel the notification. A
 * static slot, set on connect and cleared on destroy, backs isRunning.
 */
package com.galnelor.youmi.device.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.clj.fastble.BleManager;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.PermissionsUtils;
import com.galnelor.youmi.module.helper.SPUtils;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

import java.util.Set;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MonitorNotificationService extends NotificationListenerService {
    private static final String TAG = "  QHB >>>   1 ";
    /**
     * Single slot for the live instance, read by isRunning(); a second instance would overwrite
     * it.
     */
    private static MonitorNotificationService service;

    @Override
    public void onCreate() {
        super.onCreate();
        // Calling the callback here sets the static slot and sends the connect broadcast as soon
        // as the service is created, not only when the system calls onListenerConnected.
        onListenerConnected();
    }

    private Config getConfig(){
        return Config.getConfig(this);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        LogUtils.getInstance().i(TAG, "onNotificationPosted");
        // The gates run in order: config flag, then device connection, then extras; any failure
        // returns before a notification is examined further.
        if (!getConfig().isEnableNotificationService()) {
            return;
        }
        // Prefixing with "" turns whatever getData returns into a String, so a null would become
        // the text "null".
        String address = "" + SPUtils.getInstance().getData(Constants.C_BINDED_DEVICE_MAC,"");
        if (!BleManager.getInstance().isConnected(address)) {
            return;
        }
        // extras may be null, and the getString calls below would throw on it.
        Bundle data = sbn.getNotification().extras;
        if (data == null) {
            return;
        }
        String title = data.getString(Notification.EXTRA_TITLE, "");
        LogUtils.getInstance().e("查看次数 === " + sbn.getPackageName() + "标题:" + title);
        CharSequence msg = data.getCharSequence(Notification.EXTRA_TEXT);
        String msgString;
        // subSequence(0, length) + "" copies the span text as a plain String; otherwise toString
        // is used and a null text stays null. msgString only feeds the logs, because the events
        // carry the whole StatusBarNotification.
        if (msg instanceof SpannableString) {
            SpannableString text = (SpannableString) msg;
            LogUtils.getInstance().d("查看次数 === 777" + (text.subSequence(0, text.length())));
            msgString = text.subSequence(0, text.length()) + "";
        } else {
            LogUtils.getInstance().d("查看次数 === 999 " + sbn.getPackageName() + ",title=" + title + ",msgText=" + msg);
            msgString = msg != null ? msg.toString() : null;
        }
        LogUtils.getInstance().d(" 查看次数 === ");
        // 16 = push notification to the bound device
        switch (sbn.getPackageName()) {
            case "com.android.incallui":
                LogUtils.getInstance().e("查看次数 电话" + msgString);
                // Without the permission the method returns and nothing is sent, even when the
                // push preference is on.
                if (!PermissionsUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    return;
                }
                // The cast unboxes the stored Object, and the false default means an unset
                // preference sends nothing.
                if ((boolean) SPUtils.getInstance().getData(Constants.C_PUSH_TELEPHONE,false)) {
                    EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.notice_msg_add, sbn));
                    LogUtils.getInstance().d(" 查看次数 === 1 ");
                }
                break;
            case "com.android.mms":
                LogUtils.getInstance().e("查看次数 短信" + msgString);
                if (!PermissionsUtils.hasPermission(this, Manifest.permission.RECEIVE_SMS)) {
                    return;
                }
                if ((boolean) SPUtils.getInstance().getData(Constants.C_PUSH_MSG,false)) {
                    EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.notice_msg_add, sbn));
                    LogUtils.getInstance().d(" 查看次数 === 2 ");
                }
                break;
            case "com.tencent.mqq":
                LogUtils.getInstance().e("查看次数 qq" + msgString);
                if ((boolean) SPUtils.getInstance().getData(Constants.C_PUSH_QQ,false)) {
                    EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.notice_msg_add, sbn));
                    LogUtils.getInstance().d(" 查看次数 === 3 ");
                }
                break;
            case "com.tencent.mm":
                LogUtils.getInstance().e("查看次数 微信" + msgString);
                if ((boolean) SPUtils.getInstance().getData(Constants.C_PUSH_WECHAT,false)) {
                    EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.notice_msg_add, sbn));
                    LogUtils.getInstance().d(" 查看次数 === 4 ");
                }
                break;
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // The base onListenerConnected exists only from API 21, and both overrides use the same
        // guard.
        if (Build.VERSION.SDK_INT >= 21) {
            super.onNotificationRemoved(sbn);
        }
        LogUtils.getInstance().i(TAG, "onNotificationRemoved");
        // Every removal reported by the system posts a remove event through cancelNotification.
        cancelNotification(sbn);
    }


    @Override
    public void onListenerConnected() {
        if (Build.VERSION.SDK_INT >= 21) {
            super.onListenerConnected();
        }
        LogUtils.getInstance().i(TAG, "onListenerConnected");
        // The slot is set before the broadcast, so receivers that check isRunning() see true.
        service = this;
        // requestRebind exists from API 24 on.
        if (Build.VERSION.SDK_INT >= 24) {
            requestRebind(new ComponentName(this, MonitorNotificationService.class));
        }
        sendBroadcast(new Intent("com.galnelor.youmi.NOTIFY_LISTENER_CONNECT"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.getInstance().i(TAG, "onDestroy");
        // The slot is cleared before the disconnect broadcast, so receivers see isRunning() return
        // false.
        service = null;
        sendBroadcast(new Intent("com.galnelor.youmi.NOTIFY_LISTENER_DISCONNECT"));
    }

    /**
     * Posts the remove event first, then cancels the notification. From API 21 it cancels by key;
     * older releases cancel by the package, tag and id triple.
     */
    public void cancelNotification(StatusBarNotification sbn) {
        LogUtils.getInstance().i(TAG, " 取消通知 111 ");
        // 17 = cancel the notification on the bound device
        EventBusUtil.sendStickyEvent(new Event<>(C.EventCode.notice_msg_remove, sbn));
        if (Build.VERSION.SDK_INT >= 21) {
            cancelNotification(sbn.getKey());
        } else {
            cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
        }
    }


    /**
     * Returns true only when the given context's package is among the enabled listener packages.
     * The lookup itself uses this service as its context.
     */
    public boolean isNotificationListenerEnabled(@NonNull Context context) {
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(this);

        if (packageNames.contains(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * True from the first onListenerConnected, including the call made in onCreate, until
     * onDestroy.
     */
    public static boolean isRunning() {
        return service != null;
    }


}
