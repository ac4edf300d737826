/*
 * Shows six permission rows, each with a title, an explanation and an on/off state, and lets the
 * user request a missing permission from a row's button. initView builds the adapter and registers
 * a receiver for the notification-listener connect and disconnect broadcasts. initData then fills
 * the rows in a fixed order, and that row index ties each click and each refresh back to its
 * permission. Runtime permissions go through RxPermissions, the battery whitelist through a
 * settings screen with a result callback, and notification access through the listener settings
 * screen, whose outcome arrives by broadcast. updateUI is the shared step that flips a row's state
 * and redraws it.
 */
package com.galnelor.youmi.device.third;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.device.adapter.PermissionSetAdapter;
import com.galnelor.youmi.device.service.Config;
import com.galnelor.youmi.entity.PermissionSetInfo;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.PermissionsUtils;
import com.hjq.base.BaseActivity;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限设置
 */
public final class PermissionSetActivity extends MyActivity
        implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "  QHB >>>   3 ";
    /**
     * The receiver reacts only to these two action strings, so whatever reports the
     * notification-listener state must send exactly these values.
     */
    private static final String NOTIFY_LISTENER_CONNECT = "com.galnelor.youmi.NOTIFY_LISTENER_CONNECT";
    private static final String NOTIFY_LISTENER_DISCONNECT = "com.galnelor.youmi.NOTIFY_LISTENER_DISCONNECT";
    @BindView(R.id.rv_permission)
    RecyclerView rvPermission;
    private PermissionSetAdapter mPermissionSetAdapter;
    /**
     * Created with the activity itself while the activity object is being constructed.
     */
    private RxPermissions mRxPermissions = new RxPermissions(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_permission;
    }

    /**
     * initAdapter creates mPermissionSetAdapter, and initData relies on it, so the adapter must
     * exist before the rows are loaded.
     */
    @Override
    protected void initView() {
        initAdapter();
        initConfig();
    }

    @Override
    public boolean isBindBleServiceEnabled() {
        return true;
    }

    /**
     * Registers the receiver that onDestroy later unregisters.
     */
    private void initConfig() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFY_LISTENER_DISCONNECT);
        intentFilter.addAction(NOTIFY_LISTENER_CONNECT);
        registerReceiver(listenerStateReceiver, intentFilter);
    }

    private BroadcastReceiver listenerStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is finishing are dropped, so Config and
            // the list are not touched.
            if (isFinishing()) {
                return;
            }
            final String action = intent.getAction();
            LogUtils.getInstance().d(TAG, "receive-->" + action);
            if (NOTIFY_LISTENER_CONNECT.equals(action)) {
                LogUtils.getInstance().i(TAG, " 开启监控 === ");
                Config.getConfig(PermissionSetActivity.this).setNotificationServiceEnable(true);
            } else if (NOTIFY_LISTENER_DISCONNECT.equals(action)) {
                Config.getConfig(PermissionSetActivity.this).setNotificationServiceEnable(false);
                LogUtils.getInstance().i(TAG, " 关闭监控 === ");
            }
            // Row 0 is refreshed from the value read back from Config rather than from the action,
            // so any action that passes the filter re-syncs the row with the stored flag.
            updateUI(0, Config.getConfig(PermissionSetActivity.this).isEnableNotificationService());
        }
    };

    @Override
    protected void initData() {
        // Row order is fixed: 0 background running, 1 battery whitelist, 2 location, 3 contacts, 4
        // phone, 5 SMS. onItemChildClick and the updateUI calls use these indices, so reordering
        // needs matching changes there. Row 0's state comes from Config's notification-service
        // flag, not from a permission check.
        List<PermissionSetInfo> permissionSetInfos = new ArrayList<>();
        permissionSetInfos.add(new PermissionSetInfo("后台运行权限", "如果没有开启后台权限，将可能导致APP被系统强制关闭，设备会时不时断开蓝牙连接，影响消息推送和来电推送。", Config.getConfig(this).isEnableNotificationService()));
        permissionSetInfos.add(new PermissionSetInfo("电池化白名单", "系统为了省电，可能会将APP强制关闭，需要您把APP加入保护名单。", isIgnoringBatteryOptimizations()));
        permissionSetInfos.add(new PermissionSetInfo("位置权限", "请给予位置权限，以便能够搜索和连接蓝牙设备。", PermissionsUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)));
        permissionSetInfos.add(new PermissionSetInfo("通讯录权限", "请给予通讯录权限，以便设备接受来电推送并显示联系的名字。", PermissionsUtils.hasPermission(this, Manifest.permission.READ_CONTACTS)));
        permissionSetInfos.add(new PermissionSetInfo("电话权限", "请给予电话权限，以便设备能够正常接受来电推送显示和挂断电话。", PermissionsUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)));
        permissionSetInfos.add(new PermissionSetInfo("短信权限", "请给予短信权限。以便设备能够正常接受短信推送。", PermissionsUtils.hasPermission(this, Manifest.permission.RECEIVE_SMS)));
        mPermissionSetAdapter.setNewData(permissionSetInfos);
    }

    private void initAdapter() {
        mPermissionSetAdapter = new PermissionSetAdapter(R.layout.layout_set_permission_item);
        // Inflated against the list's parent with attachToRoot false, so it gets layout params
        // without being added there; the adapter places it after the rows.
        View footerView = getLayoutInflater().inflate(R.layout.layout_set_permission_item_footer, (ViewGroup) rvPermission.getParent(), false);
        mPermissionSetAdapter.addFooterView(footerView);

        rvPermission.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPermission.setAdapter(mPermissionSetAdapter);
        mPermissionSetAdapter.setOnItemChildClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver is not registered; the exception is
            // swallowed so teardown continues.
            unregisterReceiver(listenerStateReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item makes the click a no-op.
        PermissionSetInfo data = (PermissionSetInfo) adapter.getItem(position);
        if (data == null) {
            return;
        }
        // Only taps on the view with id button act; the position selects the permission by the row
        // order set in initData.
        if (view.getId() == R.id.button) {
            switch (position) {
                case 3:
                    requestPermission(Manifest.permission.READ_CONTACTS, position);
                    break;
                case 4:
                    requestPermission(Manifest.permission.READ_PHONE_STATE, position);
                    break;
                case 5:
                    requestPermission(Manifest.permission.RECEIVE_SMS, position);
                    break;
                case 2:
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, position);
                    break;
                case 1:
                    // An already whitelisted app only gets a toast; otherwise the system request
                    // screen opens.
                    if (isIgnoringBatteryOptimizations()) {
                        ToastUtils.show("电池化白名单已开启");
                    } else {
                        requestIgnoreBatteryOptimizations();
                    }
                    break;
                case 0:
                    // Settings open only while Config says the service is off; tapping an enabled
                    // row does nothing.
                    if (!Config.getConfig(this).isEnableNotificationService()) {
                        openNotificationServiceSettings();
                    }
                    break;
            }
        }
    }

    /**
     * Returns early when the permission is already granted, so no dialog appears and the row is
     * not redrawn. Otherwise RxPermissions emits one Boolean: true marks the row on, and a denial
     * is only logged, leaving the row off. Errors are ignored.
     */
    private void requestPermission(String permission, int position) {
        if (PermissionsUtils.hasPermission(this, permission)) {
            return;
        }
        mRxPermissions.request(permission).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean result) {
                if (result) {
                    updateUI(position, true);
                } else {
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

    /**
     * 申请加入电池优化的白名单
     */
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package URI names this app as the target of the whitelist request.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // The state is re-read on return whatever the result code, so row 1 shows the
                    // real setting even if the user backs out.
                    updateUI(1, isIgnoringBatteryOptimizations());
                }
            });
        } catch (Exception e) {
            // A failure to launch the screen, such as no activity handling the intent, is only
            // printed, and the row keeps its state.
            e.printStackTrace();
        }
    }

    /**
     * Mutates the adapter's row in place, then redraws only that row. The size check skips
     * positions past the list, for example a broadcast arriving before initData has loaded rows.
     * With six rows, position 5 updates and position 6 is ignored.
     */
    private void updateUI(int position, boolean isOpen) {
        List<PermissionSetInfo> data = mPermissionSetAdapter.getData();
        if (data.size() > position) {
            data.get(position).setOpen(isOpen);
            mPermissionSetAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 判断应用是否在白名单中
     **/
    private boolean isIgnoringBatteryOptimizations() {
        // Reports false when PowerManager is unavailable, so row 1 then shows as off.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * The result is not read here; the listener's connect or disconnect broadcast updates row 0
     * instead.
     */
    private void openNotificationServiceSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
