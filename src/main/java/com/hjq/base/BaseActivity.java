/*
 * Runs a fixed setup order from onCreate (layout, then views, then data), so subclasses fill in
 * only the three abstract steps, and sends clicks registered through setOnClickListener to one
 * onClick. It keeps a map from random request codes to callbacks: startActivityForResult stores an
 * entry, and onActivityResult looks it up, removes it and invokes it. A main-thread Handler backs
 * postDelayed and is emptied in onDestroy, so pending runnables do not run after the screen is
 * destroyed.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * Activity 基类：布局模板（getLayoutId → initView → initData）、点击、跳转和带回调的 startActivityForResult
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * startActivityForResult 的结果回调
     */
    public interface OnActivityCallback {

        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    /** 主线程 Handler，用于 postDelayed */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 请求码 → 结果回调 */
    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(savedInstanceState);
    }

    /**
     * initView runs after setContentView so findViewById can find views, and initData runs after
     * initView so the views exist when data is applied.
     */
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        initLayout();
        initView();
        initData();
    }

    /**
     * 设置布局
     */
    protected void initLayout() {
        // A zero or negative id means no layout is set here.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * 在主线程延迟执行
     */
    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    /**
     * 给多个 View 设置点击监听，点击交给 {@link #onClick(View)}
     */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            // Every id must exist in the current layout; otherwise findViewById returns null and
            // the call throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<? extends Activity> clazz, OnActivityCallback callback) {
        startActivityForResult(new Intent(this, clazz), callback);
    }

    /**
     * 启动页面，结果交给 callback 而不是 onActivityResult 的分支
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // FragmentActivity 只接受低 16 位的请求码
        int requestCode;
        // nextInt(0xffff) gives 0..65534, so codes fall in 1..65535. A code is redrawn while it is
        // still pending, so two open requests never share a callback.
        Random random = new Random();
        do {
            requestCode = random.nextInt(0xffff) + 1;
        } while (mActivityCallbacks.get(requestCode) != null);
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback != null) {
            // The entry is removed before the callback runs, so each code delivers at most one
            // result. Codes not in the map only reach the superclass.
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message of this Handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
