/*
 * Runs the sign-up and start screens under Robolectric against the server and checks where each
 * one sends the user. Two helpers support the tests: refused taps the next-step button and expects
 * a toast with no screen started, and notify posts a sticky event carrying a
 * StatusBarNotification. The Home test connects a Band through the BLE service and checks the
 * notices it receives and the writes made to it. The splash test swaps OkGo's client for copies
 * that answer through an added interceptor.
 */
package com.galnelor.youmi.module.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannedString;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.galnelor.youmi.module.ui.activity.LoginActivity;
import com.galnelor.youmi.module.ui.activity.SplashActivity;
import com.galnelor.youmi.module.ui.activity.loginAddNameInfoActivity;
import com.galnelor.youmi.module.ui.activity.loginAddSexInfoActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;
import com.lzy.okgo.OkGo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import band.Band;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import static com.galnelor.youmi.AppStart.click;
import static com.galnelor.youmi.AppStart.next;
import static com.galnelor.youmi.TestSupport.post;
import static com.galnelor.youmi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start screens' jobs: profile checks, phone login, the splash's failed login, Home's menu and band forwarding. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {


    @Rule
    public final TestRule reset = TestSupport.reset();

    @Test
    public void sexScreenRefusesEmptyBirthdayHeightAndWeight() {
        Activity sex = Robolectric.buildActivity(loginAddSexInfoActivity.class).setup().get();
        refused(sex, "生日不能为空");
        click(sex, R.id.add_birth_date);
        // Confirming the date dialog fills the birthday, so the next tap is refused for the height
        // instead.
        click(sex, R.id.dialog_sure);
        refused(sex, "身高不能为空");
        click(sex, R.id.add_height);
        click(sex, R.id.dialog_sure);
        refused(sex, "体重不能为空");
    }

    @Test
    public void nameScreenRefusesEmptyNicknameAndTargetAndSendsAStaleTokenToLogin() {
        Activity name = Robolectric.buildActivity(loginAddNameInfoActivity.class).setup().get();
        refused(name, "昵称不能为空");
        ((TextView) name.findViewById(R.id.input_nick_name)).setText("小明");
        refused(name, "运动目标不能为空");

        // a token the server no longer knows: the save is answered 999 and the phone login opens
        SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, "stale");
        click(name, R.id.add_target);
        click(name, R.id.dialog_sure);
        // The name screen now passes its own checks, so the tap sends the save to the server with
        // the stale token.
        click(name, R.id.add_info_next_step);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The default "x" would come back if the key were absent, so "" proves the token was
        // overwritten with an empty string.
        assertEquals("", SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, "x"));
    }

    @Test
    public void phoneLoginStoresTokenAndRoutesByFirstLoginFlag() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A number of "1" plus the last ten digits of nanoTime, so each run signs in as a new
        // account; 123456789012345 gives "16789012345", and leading zeros of the remainder make it
        // shorter.
        String phone = "1" + System.nanoTime() % 10000000000L;
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.btn_login_commit).performClick();
        // StringDialogCallback shows the progress dialog while the request runs and hides it after
        assertTrue(login.isShowDialog());
        // A new account has firstFlag true, so the login opens the sex screen.
        assertEquals(loginAddSexInfoActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(login.isShowDialog());
        String token = (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, "");
        // The token stored by the login belongs to the account with the typed phone.
        assertEquals(phone, post("user/queryInfo", token, "{}").getJSONObject("result").getString("mobile"));

        // Saving a profile sets firstFlag false on the server.
        post("user/modifyInfo", token, "{\"nickname\":\"小明\"}");
        Thread.sleep(1100); // past the click debounce
        click(login, R.id.btn_login_commit);
        // Logging in again with the same phone now opens Home, and the local first-login flag is
        // stored as false.
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(false, SPUtils.getInstance().getData(Constants.C_FIRST_FLAG, true));
    }

    @Test
    public void homeMenuSwitchesTabsAndForwardsNotificationsToTheBand() throws Exception {
        TestSupport.signIn();
        Band band = Band.install();
        TestSupport.connect(TestSupport.serveBleService(), band);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView menu = home.findViewById(R.id.bv_home_navigation);
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        int[] items = {R.id.home_found, R.id.home_message, R.id.home_me};
        // Items are selected from the last back to the first so each selection changes the tab;
        // item i must show page i.
        for (int i = 2; i >= 0; i--) {
            menu.setSelectedItemId(items[i]);
            assertEquals(i, pager.getCurrentItem());
        }

        // 39 bytes: three whole 13-byte packets
        notify("com.tencent.mm", "晚上七点一起去公园跑步吧！");
        waitFor("notice", () -> !band.notices.isEmpty());
        // The notice from com.tencent.mm is expected as "4:" followed by its text.
        assertEquals(Collections.singletonList("4:晚上七点一起去公园跑步吧！"), band.notices);

        // queued while the first one's packets are unanswered: each goes once, in order; styled
        // text (not a SpannableString) and no text at all are sent too
        band.notices.clear();
        // Counts the 0x27 writes so far, so only the new ones are checked at the end.
        int frames = TestSupport.written(band, 0x27);
        notify("com.tencent.mm", "晚上七点一起去公园跑步吧！");
        Thread.sleep(300); // the worker has written the first packet and waits for its answer
        notify("com.tencent.mqq", new SpannedString("明天见"));
        notify("com.tencent.mm", null);
        waitFor("notices", () -> band.notices.size() >= 3);
        TestSupport.run(1000);
        assertEquals(Arrays.asList("4:晚上七点一起去公园跑步吧！", "3:明天见", "4:"), band.notices);
        // 3 + 1 + 1: three packets for the long text again, one for the short text and one for the
        // empty notice.
        assertEquals(frames + 3 + 1 + 1, TestSupport.written(band, 0x27));
    }

    @Test
    public void splashOpensPhoneLoginWhenTheAnonymousLoginFails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The client is kept so each pass builds from it and adds exactly one interceptor.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // the server refuses the login, then there is no answer at all
        Interceptor[] answers = {
                chain -> new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                        .message("OK").body(ResponseBody.create(MediaType.get("application/json"),
                                "{\"code\":\"111\",\"msg\":\"登录失败\"}")).build(),
                chain -> {
                    throw new IOException("no network");
                }};
        // Both a refusal and a network error must open the phone login and finish the splash.
        for (Interceptor answer : answers) {
            OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(answer).build());
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    /** Posts a notification of this app with this text, as MonitorNotificationService does. */
    private static void notify(String app, CharSequence text) {
        // The channel id and title are fixed; only the package and the text vary between calls.
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "im").setContentTitle("Li").build();
        // The text may be null or styled, and is put as it is.
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        // Event code 16 carries the notification; it is sent sticky, so a subscriber that
        // registers later still gets it.
        EventBusUtil.sendStickyEvent(new Event<>(16, new StatusBarNotification(app, app,
                1, null, Process.myUid(), Process.myPid(), n, Process.myUserHandle(), null, 0)));
    }

    /** Taps the next-step button: refused with this toast, no screen started. */
    private static void refused(Activity screen, String toast) {
        click(screen, R.id.add_info_next_step);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the next started intent; null means the refused tap started
        // no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
