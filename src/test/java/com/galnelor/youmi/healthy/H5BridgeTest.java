/*
 * Opens H5ViewActivity with a list of card titles and a selected position, then calls the page
 * bridge registered as "android" directly and checks the JavaScript each call evaluates, what
 * reached the band and the server, and the activity's dialog and result. setUp signs in, fills all
 * 24 hours of the band's day 0 and connects the served BLE binder, then subscribes this test to
 * EventBus so event codes can be checked. The second test re-creates the activity with the service
 * unbindable and checks the bridge calls leave no dialog showing and still close the page.
 */
package com.galnelor.youmi.healthy;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.h5.H5Activity;
import com.galnelor.youmi.h5.H5ViewActivity;
import com.galnelor.youmi.mine.TargetSettingActivity;
import com.galnelor.youmi.module.h5.JavascriptObject;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.NoPreloadViewPager;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.hjq.base.eventbus.Event;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import band.Band;
import okhttp3.OkHttpClient;

import static com.galnelor.youmi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5ViewActivity hosts one H5Fragment per card; each page's bridge "android" reaches the band and
 * answers the page through pushApp.&lt;method&gt;.callback.
 */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    private Band band;
    private String token;
    /**
     * Event codes in the order onEvent receives them.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        token = TestSupport.signIn();
        band = Band.install();
        for (int h = 0; h < 24; h++) {
            // Every hour gets the same values; the steps check depends on the 10, which is summed
            // once per hour read.
            band.setHour(0, h, 10, 8, 1);
        }
        BleDeviceService.BleDeviceBInder binder = TestSupport.serveBleService();
        TestSupport.connect(binder, band);
        // Registered only after connecting, so codes recorded start from this point.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        events.add(event.getCode());
    }

    @Test
    public void bridgeMethodsReachTheBandAndAnswerThePage() throws Exception {
        // Position 1 of these three titles selects the heart-rate card, whose page URL carries the
        // signed-in token.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5ViewActivity.class)
                .putExtra(Constants.C_SELECTED_POS, 1)
                .putStringArrayListExtra(Constants.C_ALL_H5_FUNCTION, new ArrayList<>(Arrays.asList("计步", "心率", "血压")));
        H5ViewActivity activity = Robolectric.buildActivity(H5ViewActivity.class, intent).setup().get();
        // Bridge calls are made only once the activity holds the service binder.
        waitFor("service", () -> activity.getBleServiceBinder() != null);
        WebView web = activity.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf(web);
        assertEquals(Url.mWebHost + "heartRate?token=" + token, page.getLastLoadedUrl());
        JavascriptObject android = (JavascriptObject) page.getJavascriptInterface("android");

        // Each single measurement answers through pushApp.<method>.callback with its value as a
        // quoted string; the heart rate is also stored under C_MEASUREMENT_HEART.
        android.heartRateSingle("");
        waitFor("heart rate", () -> "javascript:pushApp.heartRateSingle.callback('72')".equals(page.getLastEvaluatedJavascript()));
        android.bloodPressureSingle("");
        waitFor("blood pressure", () -> "javascript:pushApp.bloodPressureSingle.callback('135,80')".equals(page.getLastEvaluatedJavascript()));
        android.spoSingle("");
        waitFor("oxygen", () -> "javascript:pushApp.spoSingle.callback('98')".equals(page.getLastEvaluatedJavascript()));
        assertEquals(72, SPUtils.getInstance().getData(Constants.C_MEASUREMENT_HEART, 0));

        // a failed hour read, then a failed upload, ends the loading dialog
        band.refuse.add(0x1F);
        android.todaySteps("");
        // The loading dialog shows at once and must close after the refused read; the next attempt
        // repeats this with an interceptor that throws for every request.
        assertTrue(activity.isShowDialog());
        waitFor("failed read", () -> !activity.isShowDialog());
        band.refuse.clear();
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build());
        android.todaySteps("");
        assertTrue(activity.isShowDialog());
        waitFor("failed upload", () -> !activity.isShowDialog());
        // The original client is restored so the next attempt can upload.
        OkGo.getInstance().setOkHttpClient(client);

        // today's hours 0..now, read from the band, uploaded, then pushed as SportInfo
        android.todaySteps("");
        waitFor("steps", () -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("javascript:pushApp.todaySteps.callback("));
        String js = page.getLastEvaluatedJavascript();
        // The JSON argument sits between (' and ') in the evaluated script.
        JSONObject steps = JSON.parseObject(js.substring(js.indexOf("('") + 2, js.lastIndexOf("')")));
        // Hours 0 through the current hour are read: at 14:xx that is 15 hours and 150 steps, both
        // in result.obj.stepNum and on the server's day page.
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        assertEquals(10 * hours, steps.getJSONObject("result").getJSONObject("obj").getIntValue("stepNum"));
        assertTrue(TestSupport.get(Url.mWebHost + "hStepsDay?token=" + token).contains("已上传：" + 10 * hours + " 步"));

        android.todaySleep("");
        waitFor("sleep", () -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("javascript:pushApp.todaySleep.callback("));

        // continuous heart rate: leaving for a page other than index 2 asks Home to close it
        android.heartRateContinuation("");
        waitFor("continuous", () -> "javascript:pushApp.heartRateContinuation.callback('72')".equals(page.getLastEvaluatedJavascript()));
        // The continuous read leaves the band streaming until closePage, which must end it.
        assertTrue(band.continuous);
        ((NoPreloadViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertTrue(events.contains(39));

        // setTarget opens TargetSettingActivity and openPage opens H5Activity; next() yields the
        // Intent only when its class matches.
        android.openNavigator("setTarget");
        waitFor("target screen", () -> next(activity, TargetSettingActivity.class) != null);
        android.openPage("http://127.0.0.1/news");
        waitFor("page", () -> next(activity, H5Activity.class) != null);

        android.closePage();
        waitFor("close", activity::isFinishing);
        assertFalse(band.continuous);
        // closePage finishes with C_H5_ACTIVITY_FINISH as the result code.
        assertEquals(Constants.C_H5_ACTIVITY_FINISH, shadowOf(activity).getResultCode());
    }

    @Test
    public void recreatedPagesKeepTheirRouteAndTheBridgeWorksWithoutTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to BleDeviceService fails, so the bridge runs with no service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BleDeviceService.class));
        Intent intent = new Intent(app, H5ViewActivity.class)
                .putExtra(Constants.C_SELECTED_POS, 1)
                .putStringArrayListExtra(Constants.C_ALL_H5_FUNCTION, new ArrayList<>(Arrays.asList("计步", "睡眠")));
        ActivityController<H5ViewActivity> controller = Robolectric.buildActivity(H5ViewActivity.class, intent).setup();
        // as after a rotation: the system re-creates the pages with their no-argument constructor
        controller.recreate();
        H5ViewActivity activity = controller.get();
        ShadowWebView page = shadowOf((WebView) activity.findViewById(R.id.web_view));
        // Position 1 of these two titles is the sleep card, and the re-created page still loads
        // its sleepDay URL.
        assertEquals(Url.mWebHost + "sleepDay?token=" + token, page.getLastLoadedUrl());

        JavascriptObject android = (JavascriptObject) page.getJavascriptInterface("android");
        // Without the service, step and sleep calls leave no loading dialog showing, and closePage
        // still finishes the activity at once.
        android.todaySteps("");
        TestSupport.run(100);
        assertFalse(activity.isShowDialog());
        android.todaySleep("");
        TestSupport.run(100);
        assertFalse(activity.isShowDialog());
        android.closePage();
        assertTrue(activity.isFinishing());
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the Intent from the queue, so a poll that sees a
        // different class drops it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null && screen.getName().equals(intent.getComponent().getClassName()) ? intent : null;
    }
}
