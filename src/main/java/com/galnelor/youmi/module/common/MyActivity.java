/*
 * Base for the app's screens: it runs a fixed start-up sequence and undoes its pieces in
 * onDestroy. initActivity lays out the screen (ButterKnife, title-bar listener, immersive status
 * bar, optional Bluetooth service binding), then calls initView and both initData methods, and
 * finally registers on the EventBus. Subclasses turn Bluetooth binding and EventBus registration
 * on through isBindBleServiceEnabled and isRegisterEventBus; onDestroy reads both again to undo
 * them. Events reach subclasses through receiveEvent on the main thread, and the service binder
 * arrives in onBindBleSuccess. The class also holds two lazily created progress dialogs.
 */
package com.galnelor.youmi.module.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.module.action.SwipeAction;
import com.galnelor.youmi.module.action.TitleBarAction;
import com.galnelor.youmi.module.action.ToastAction;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.widget.CustomProgressDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 基类Activity
 */
public abstract class MyActivity extends BaseActivity
        implements ToastAction, TitleBarAction, SwipeAction {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 加载对话框 */
    private CustomProgressDialog mDialog;
    /** 初始化数据的对话框 */
    private CustomProgressDialog mInitDataDialog;

    /**
     * 是否 绑定 服务标志
     */
    protected boolean isBind = false;
    /**
     * 蓝牙服务BIND
     **/
    protected BleDeviceService.BleDeviceBInder mBleDeviceBinder;
    /**
     * 蓝牙连接服务
     */
    protected ServiceConnection conn = new ServiceConnection() {
        /**  绑定成功*/
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is stored before onBindBleSuccess runs, so subclasses can use
            // mBleDeviceBinder inside that callback.
            isBind = true;
            mBleDeviceBinder = (BleDeviceService.BleDeviceBInder) service;
            onBindBleSuccess();
        }

        /** 服务断开 */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding stays until unbindService; the system reconnects when the service is back.
        }
    };

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Views are bound before initView and the data methods run, and EventBus registration
        // comes last, so receiveEvent is never called before the screen's views are bound.
        initLayout();
        initView();
        initData(savedInstanceState);
        initData();
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        ButterKnife.bind(this);
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        initImmersion();
        initBleService();
    }

    /**
     * 带 savedInstanceState 的初始化数据，在 initView 之后、initData 之前调用
     */
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 绑定蓝牙服务
     */
    private void initBleService() {
        if (isBindBleServiceEnabled() && !isBind) {
            LogUtils.getInstance().e(" 服务 注册 === 成功 ");
            Intent intent = new Intent(this, BleDeviceService.class);
            bindService(intent, conn, Context.BIND_AUTO_CREATE);
            // isBind is set as soon as bindService is requested, not when the connection arrives.
            // A second initLayout call therefore does not bind again, and onDestroy unbinds even
            // if the service never connected.
            isBind = true;
        }
    }

    /**
     * 是否需要绑定 蓝牙服务
     *
     * @return true 需要绑定，false 不绑定
     */
    public boolean isBindBleServiceEnabled() {
        // With the default false, no binding happens, onBindBleSuccess is never called and
        // mBleDeviceBinder stays null.
        return false;
    }

    /**
     * 蓝牙服务 绑定成功回调
     */
    protected void onBindBleSuccess() {

    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersion() {
        createStatusBarConfig().init();

        // 设置标题栏沉浸
        if (getTitleBar() != null) {
            ImmersionBar.setTitleBar(this, getTitleBar());
        }
    }

    /**
     * 沉浸式状态栏的配置（默认状态栏字体为黑色），子类可在其上链式修改
     */
    public ImmersionBar createStatusBarConfig() {
        // initImmersion calls init() on whatever this returns, so a subclass's chained changes
        // take effect.
        return ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true);
    }

    /**
     * 是否注册 EventBus
     */
    protected boolean isRegisterEventBus() {
        // This is read in both initActivity and onDestroy, so it must return the same value each
        // time or register and unregister will not match.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        receiveEvent(event);
    }

    /**
     * 注册时收到最后一个粘性事件。粘性事件发出时已注册的订阅者也会在 receiveEvent 收到，
     * 所以这里不再转交 receiveEvent。
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(Event event) {
    }

    /**
     * 接收到事件
     */
    protected void receiveEvent(Event event) {
    }

    @Override
    public TitleBar getTitleBar() {
        // The title bar is searched for once from the content view and then cached. When none is
        // found, null is not cached, so every later call searches again.
        if (mTitleBar == null) {
            mTitleBar = findTitleBar(findViewById(Window.ID_ANDROID_CONTENT));
        }
        return mTitleBar;
    }

    /**
     * 标题栏左边的返回键
     */
    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    /**
     * 跳转新的页面
     */
    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // If the target is already on top, it gets onNewIntent() instead of a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        // One dialog per activity is created on first use and then reused; the isShowing check
        // keeps repeated calls from showing it twice.
        if (mDialog == null) {
            mDialog = new CustomProgressDialog(this);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void showDialog(String message) {
        // The message is only logged; the dialog shown is the same one showDialog() shows.
        LogUtils.getInstance().d(message);
        showDialog();
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (isShowDialog()) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示初始化数据的对话框
     */
    public void showInitDataDialog() {
        if (mInitDataDialog == null) {
            mInitDataDialog = new CustomProgressDialog(this);
        }
        if (!mInitDataDialog.isShowing()) {
            mInitDataDialog.show();
        }
    }

    public void dismissInitDataDialog() {
        if (mInitDataDialog != null && mInitDataDialog.isShowing()) {
            mInitDataDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before super.onDestroy, so none stays open on a finished
        // activity.
        hideDialog();
        dismissInitDataDialog();
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        // Unbinds only if bindService was called while binding was enabled.
        if (isBindBleServiceEnabled() && isBind) {
            LogUtils.getInstance().e(" 服务 注销 >>> 成功 ");
            unbindService(conn);
            isBind = false;
        }
        super.onDestroy();
    }
}
