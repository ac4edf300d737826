/*
 * Sets up the app's shared libraries, but only in the process whose name equals the package name;
 * in any other process of the app, onCreate does nothing more and mMyApplication stays null. The
 * path is onCreate to checkApplication to init, which runs initSDK, then initConfig, then
 * registers the lifecycle callbacks. The callbacks keep mCurrentActivity pointing at the activity
 * that is resumed. bindDownloadServices binds DownloadService, and serviceConnection unbinds it
 * again once the service reports progress 2.
 */
package com.galnelor.youmi.module.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.billy.android.swipe.SmartSwipeBack;
import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.galnelor.umeng.UmengClient;
import com.galnelor.youmi.R;
import com.galnelor.youmi.device.entity.BleUuidConfig;
import com.galnelor.youmi.device.service.DownloadService;
import com.galnelor.youmi.module.action.SwipeAction;
import com.galnelor.youmi.module.helper.ActivityStackManager;
import com.galnelor.youmi.module.helper.LogUtils;
import com.galnelor.youmi.module.helper.image.GlideManager;
import com.galnelor.youmi.module.helper.image.ImageManager;
import com.galnelor.youmi.module.http.TokenInterceptor;
import com.galnelor.youmi.module.ui.activity.CrashActivity;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.hjq.bar.TitleBar;
import com.hjq.bar.style.TitleBarLightStyle;
import com.hjq.toast.ToastInterceptor;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public final class MyApplication extends Application {
    /**
     * Set only in the main process, before init runs, so it is null in other processes and before
     * onCreate.
     */
    public static MyApplication   mMyApplication;
    /**
     * Created on the first call to getHandler and bound to the main looper, so anything posted to
     * it runs on the UI thread.
     */
    private static   Handler      handler;
    /**
     * Volatile, and read and written through synchronized accessors, because any thread may read
     * it. It holds the resumed activity, or null between a pause and the next resume.
     */
    private volatile Activity     mCurrentActivity;
    /**
     * Holds the result of bindService and guards the single unbind in serviceConnection.
     */
    private          boolean       isBindService;

    @Override
    public void onCreate() {
        super.onCreate();
        checkApplication();
    }

    public static Handler getHandler() {
        // The instance is made on the first call and reused by every later call.
        if (handler == null)
            handler = new Handler(Looper.getMainLooper()); //初始化handler
        return handler;
    }

    private void checkApplication() {
        String currentProcessName = getApplocationProcessName(this);
        // Null when the running-process list is unavailable or has no entry for this pid; in that
        // case no setup runs at all.
        if (currentProcessName == null) {
            return;
        }
        if (currentProcessName.equals(getPackageName())) {
            // Assigned before init because initSDK passes mMyApplication to NoHttp and OkGo;
            // reversing these two lines would hand them null.
            mMyApplication = this;
            //初始化操作
            init();
        }
    }

    public static MyApplication getInstance() {
        return mMyApplication;
    }

    //得到当前进程的名称
    private String getApplocationProcessName(Context ctx) {
        // Scans the running app processes for the one whose pid matches this process and returns
        // its name. It returns null if the list is null, if no pid matches, or if the matching
        // name is null.
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == android.os.Process.myPid()) {
                if (process.processName != null) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    protected void init() {
        // Initialised first, so the utility library is ready before any SDK setup below.
        Utils.init(MyApplication.this);
        initSDK(this);
        initConfig();
        registerActivityLifecycleCallbacks(new CCActivityLifecycleCallbacks());
    }

    private void initConfig() {
        // Registers the three default UUID strings with BleUuidConfig, to be used by the BLE code.
        BleUuidConfig.getInstance()
                .initDefaultUuids("be940000-7333-be46-b7ae-689e71722bd5",
                        "be940001-7333-be46-b7ae-689e71722bd5",
                        "be940002-7333-be46-b7ae-689e71722bd5");
        // init with the application must come before configuring the same BleManager singleton.
        // The chained setters give one reconnect attempt 5000 ms apart, a 20000 ms connect timeout
        // and a 5000 ms timeout per operation.
        BleManager.getInstance().init(this);
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);

        //配置搜索策略
        BleScanRuleConfig config = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)
                // 扫描超时时间
                .build();
        // Applies a scan rule whose only setting is the 10000 ms scan timeout.
        BleManager.getInstance().initScanRule(config);
    }

    public void initSDK(Application application) {

        ImageManager.getInstance().init(new GlideManager.Builder(this).create());

        // 友盟统计
        UmengClient.init(application);

        // Toast 框架
        ToastUtils.init(application);
        // 设置 Toast 拦截器
        ToastUtils.setToastInterceptor(new ToastInterceptor() {
            @Override
            public boolean intercept(Toast toast, CharSequence text) {
                // The base interceptor decides whether the toast is blocked. Blocked toasts are
                // logged as errors, and the rest are logged with their text; the decision is
                // returned unchanged.
                boolean intercept = super.intercept(toast, text);
                if (intercept) {
                    LogUtils.getInstance().e("Toast", "空 Toast");
                } else {
                    LogUtils.getInstance().i("Toast", text.toString());
                }
                return intercept;
            }
        });

        // 标题栏辅助类
        TitleBar.initStyle(new TitleBarLightStyle(application) {
            @Override
            public Drawable getBackground() {
                // The title bar uses colorPrimary as its background and a black back icon.
                return new ColorDrawable(getColor(R.color.colorPrimary));
            }

            @Override
            public Drawable getBackIcon() {
                return getDrawable(R.drawable.ic_back_black);
            }
        });

        // 设置应用全局的异常捕捉
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM)
                .enabled(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .restartActivity(HomeActivity.class)
                .errorActivity(CrashActivity.class)
                .apply();

        // The default header for every SmartRefreshLayout hides the last-refresh time.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
                                                              //指定为经典Header
                                                              return new ClassicsHeader(context).setEnableLastTime(false);
                                                          }
        );

        // The default footer uses a drawable size of 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
                                                              // 指定为经典Footer
                                                              return new ClassicsFooter(context).setDrawableSize(20);
                                                          }
        );
        ActivityStackManager.getInstance().init(application);
        NoHttp.initialize(mMyApplication);

        // The same builder gets both interceptors and all three timeouts, and is then handed to
        // OkGo.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 优化日志打印工具的打印格式
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");

        // BODY logs full request and response bodies, printed at INFO level.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        // Added first, so the logging interceptor is outermost among the application interceptors
        // and sees each request before TokenInterceptor handles it.
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new TokenInterceptor());

        //超时时间设置，60秒
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        // Read, write and connect timeouts are each 60000 ms, which is 60 seconds.
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);

        // OkGo uses the client built above, with caching off and up to 3 retries on every request.
        OkGo.getInstance().init(mMyApplication)
                .setOkHttpClient(builder.build())
                //全局统一缓存模式，不使用缓存
                .setCacheMode(CacheMode.NO_CACHE)
                //全局统一超时重连次数
                .setRetryCount(3);

        //设置 Activity 支持滑动返回
        SmartSwipeBack.activitySlidingBack(application, (activity) -> {
            // Swipe-back stays on unless the activity implements SwipeAction and returns false.
            if (activity instanceof SwipeAction) {
                return ((SwipeAction) activity).isSwipeEnable();
            }
            return true;
        });
        ZXingLibrary.initDisplayOpinion(this);
        initBle();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void bindDownloadServices(String url) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", url);
        // The URL reaches the service as the "download_url" extra, and BIND_AUTO_CREATE starts the
        // service if needed.
        isBindService = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }


    /**
     * 获取当前Activity
     */
    public synchronized Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * 设置当前Activity
     */
    public synchronized void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }

    private class CCActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume sets the current activity and pause clears it. When A gives way to B, A
            // pauses before B resumes, so B ends up current.
            setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            setCurrentActivity(null);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to DownloadService.DownloadBinder to reach the service instance
            // and attach the progress listener.
            DownloadService pDownloadService = ((DownloadService.DownloadBinder) service).getService();
            pDownloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    // 进度为 2 时解绑下载服务
                    if (fraction == 2 && isBindService) {
                        unbindService(serviceConnection);
                        isBindService = false;
                    }
                }
            });
        }

        // Nothing is cleared here; the binding stays registered until unbindService is called.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void initBle() {

    }
}
