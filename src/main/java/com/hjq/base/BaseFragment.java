/*
 * Mirrors BaseActivity for fragments. onCreateView inflates getLayoutId, onViewCreated runs
 * initView then initData through initFragment, and clicks registered with setOnClickListener go to
 * one onClick. The host activity is cached in onAttach and cleared in onDetach, so
 * getAttachActivity and startActivityForResult work only while the fragment is attached. When
 * isRegisterEventBus returns true, the fragment is registered in onCreate and unregistered in
 * onDestroy, and each posted Event reaches receiveEvent on the main thread.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类：布局模板（getLayoutId → initFragment → initView → initData）、点击、跳转和事件
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements View.OnClickListener {

    /** 依附的 Activity */
    private A mActivity;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // At run time the cast checks only against BaseActivity. A host of another BaseActivity
        // subclass fails later, wherever A is used.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no view returned, onViewCreated is not called, so initFragment never runs for such
        // a fragment.
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment();
    }

    /**
     * 视图创建后调用
     */
    protected void initFragment() {
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        // getView is null before the view is created and after it is destroyed, so this works only
        // in between.
        return getView().findViewById(id);
    }

    /**
     * 给多个 View 设置点击监听，点击交给 {@link #onClick(View)}
     */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * 通过依附的 Activity 启动页面，结果交给 callback
     */
    public void startActivityForResult(Intent intent, BaseActivity.OnActivityCallback callback) {
        // Uses the host's request-code map, so the result arrives through the activity's
        // onActivityResult. It needs the fragment attached, because mActivity is null otherwise.
        mActivity.startActivityForResult(intent, callback);
    }

    /**
     * 按键事件，由 Activity 转交；返回 true 表示已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 是否注册 EventBus
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        receiveEvent(event);
    }

    /**
     * Empty here. A subclass can override it to get the last sticky Event when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(Event event) {
    }

    /**
     * 接收到普通事件（粘性事件发出时已注册的订阅者也会在这里收到）
     */
    protected void receiveEvent(Event event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks the same flag as onCreate, so only fragments that were registered are
        // unregistered.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
