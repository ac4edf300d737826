/*
 * A base fragment that binds the views and hooks up the title bar listener during initFragment. It
 * can also set up an immersive status bar and bind to BleDeviceService, both of which subclasses
 * switch on by overriding isStatusBarEnabled and isBindBleServiceEnabled. After the service
 * connects, the binder and service fields are filled and onBindBleSuccess is called; onDestroy
 * unbinds. The dialog helpers forward to the attached MyActivity, and UmengClient is told about
 * each resume and pause.
 */
package com.galnelor.youmi.module.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.galnelor.umeng.UmengClient;
import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.module.action.TitleBarAction;
import com.galnelor.youmi.module.action.ToastAction;
import com.galnelor.youmi.module.helper.LogUtils;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseFragment;

/**
 * desc   : 基类Fragment
 */
public abstract class MyFragment<A extends MyActivity> extends BaseFragment<A>
        implements ToastAction, TitleBarAction {

    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;
    /** 标题栏对象 */
    private TitleBar mTitleBar;

    /**
     * 是否 绑定 服务标志
     */
    protected boolean isBind = false;
    /**
     * 蓝牙服务的Service
     **/
    protected BleDeviceService mBleDeviceService = null;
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
            // Already true from initBleService; it is set again here once the connection really
            // arrives.
            isBind = true;
            mBleDeviceBinder = (BleDeviceService.BleDeviceBInder) service;
            mBleDeviceService = mBleDeviceBinder.getService();
            // Called after both fields are assigned, so subclasses can use mBleDeviceService
            // inside the callback.
            onBindBleSuccess();
        }

        /** 服务断开 */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding stays until unbindService; the system reconnects when the service is back.
        }
    };

    @Override
    protected void initFragment() {
        // Binds the fragment's views first, so the title bar lookup and later setup see them.
        ButterKnife.bind(this, getView());
        // This getTitleBar call also caches mTitleBar, and initImmersion reads that field
        // directly; moving initImmersion before this line would skip the title bar.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }

        initImmersion();
        initBleService();
        // Runs last, after the views are bound and any service bind has been requested.
        super.initFragment();
    }

    /**
     * 绑定蓝牙服务
     */
    private void initBleService() {
        // Binds only when a subclass opts in, the fragment has a context and it has not bound yet.
        // isBind turns true here, before the connection arrives, so onDestroy always unbinds.
        if (isBindBleServiceEnabled() && getContext() != null
                && !isBind) {
            LogUtils.getInstance().e(" 服务 注册 === 成功 ");
            Intent intent = new Intent(getContext(), BleDeviceService.class);
            getContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
            isBind = true;
        }
    }

    @Override
    public void onDestroy() {
        // The unbind happens after the parent's teardown, using the same conn that was passed to
        // bindService.
        super.onDestroy();
        // Unbinds only if bindService was called while binding was enabled.
        if (isBindBleServiceEnabled() && getContext() != null && isBind) {
            LogUtils.getInstance().e(" 服务 注销 >>> 成功 ");
            if (conn != null) {
                getContext().unbindService(conn);
            }
        }
    }

    /**
     * 是否需要绑定 蓝牙服务
     *
     * @return true 需要绑定，false 不绑定
     */
    public boolean isBindBleServiceEnabled() {
        // Returns false by default, so no fragment binds the service unless it overrides this.
        return false;
    }

    /**
     * 蓝牙服务 绑定成功回调
     */
    protected void onBindBleSuccess() {

    }

    /**
     * 是否在Fragment使用沉浸式
     */
    public boolean isStatusBarEnabled() {
        // Off by default, so statusBarConfig and the resume re-init do not run unless this is
        // overridden.
        return false;
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersion() {
        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            // statusBarConfig builds a new ImmersionBar and stores it in mImmersionBar before init
            // applies it.
            statusBarConfig().init();

            // 设置标题栏沉浸
            if (mTitleBar != null) {
                // Only a title bar already found by getTitleBar is made immersive.
                ImmersionBar.setTitleBar(this, mTitleBar);
            }
        }
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    protected ImmersionBar getStatusBarConfig() {
        // Returns null until statusBarConfig has run, which is always the case while
        // isStatusBarEnabled is false.
        return mImmersionBar;
    }

    private ImmersionBar statusBarConfig() {
        // The dark-font choice comes from the overridable statusBarDarkFont, and keyboardEnable is
        // always on.
        return mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(statusBarDarkFont())             //默认状态栏字体颜色为黑色
                .keyboardEnable(true);
    }

    protected boolean statusBarDarkFont() {
        return true;
    }

    /**
     * 跳转新的页面
     */
    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        // With SINGLE_TOP, if the target is already on top, that instance receives the intent
        // instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            // Searched in the fragment's root view and cached once found; if none is found, the
            // search runs again on the next call.
            mTitleBar = findTitleBar((ViewGroup) getView());
        }
        return mTitleBar;
    }

    public boolean isShowDialog() {
        return getAttachActivity().isShowDialog();
    }

    public void showDialog() {
        getAttachActivity().showDialog();
    }

    public void showDialog(String message) {
        getAttachActivity().showDialog(message);
    }

    public void hideDialog() {
        // Does nothing when the fragment is not attached.
        if (getAttachActivity() != null)
            getAttachActivity().hideDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds and applies a fresh ImmersionBar, replacing the stored one.
        if (isStatusBarEnabled()) {
            // 重新初始化状态栏
            statusBarConfig().init();
        }
        UmengClient.onResume(this);
    }

    @Override
    public void onPause() {
        // Pause is reported before the parent's onPause, while resume is reported after the
        // parent's onResume.
        UmengClient.onPause(this);
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

}
