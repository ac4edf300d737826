/*
 * Runs the start screens under Robolectric against the app's server to check their rules. The sex
 * and name screens refuse empty fields with a toast, and a stale token on the name screen leads to
 * the phone login. Phone login stores a token and routes by whether the profile is filled.
 * HomeActivity's menu drives its pager and forwards a status-bar notification to a connected band.
 * The click, next, post and waitFor helpers come from AppStart and TestSupport; refused wraps a
 * next-step tap together with its checks.
 */
package com.galnelor.youmi.module.ui;

import android.app.Activity;
import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.galnelor.youmi.module.ui.activity.LoginActivity;
import com.galnelor.youmi.module.ui.activity.loginAddNameInfoActivity;
import com.galnelor.youmi.module.ui.activity.loginAddSexInfoActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import band.Band;

import static com.galnelor.youmi.AppStart.click;
import static com.galnelor.youmi.AppStart.next;
import static com.galnelor.youmi.TestSupport.post;
import static com.galnelor.youmi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start screens' jobs: profile checks, phone login, Home's menu and band forwarding. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {


    @Rule
    public final TestRule reset = TestSupport.reset();

    @Test
    public void sexScreenRefusesEmptyBirthdayHeightAndWeight() {
        // Each refusal is followed by opening a picker and confirming it, which fills that field,
        // so the next tap stops at the following empty field.
        Activity sex = Robolectric.buildActivity(loginAddSexInfoActivity.class).setup().get();
        refused(sex, "生日不能为空");
        click(sex, R.id.add_birth_date);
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
        // With the nickname set, the refusal moves on to the sport target.
        refused(name, "运动目标不能为空");

        // a token the server no longer knows: the save is answered 999 and the phone login opens
        SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, "stale");
        // Once the target is filled, the next-step tap passes validation and reaches the server
        // save, which is answered 999 for the stale token.
        click(name, R.id.add_target);
        click(name, R.id.dialog_sure);
        click(name, R.id.add_info_next_step);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The default "x" tells a cleared token (the empty string) apart from a key that was never
        // written.
        assertEquals("", SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, "x"));
    }

    @Test
    public void phoneLoginStoresTokenAndRoutesByFirstLoginFlag() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A leading 1 plus nanoTime mod 10^10 gives a new number on each run, so the login meets a
        // fresh profile. For example, 123456789012345 gives "16789012345".
        String phone = "1" + System.nanoTime() % 10000000000L;
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.btn_login_commit).performClick();
        // StringDialogCallback shows the progress dialog while the request runs and hides it after
        assertTrue(login.isShowDialog());
        // The first login of a new number routes to the sex screen.
        assertEquals(loginAddSexInfoActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(login.isShowDialog());
        // Queries the server with the token the login stored; the profile returned must carry the
        // typed phone.
        String token = (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, "");
        assertEquals(phone, post("user/queryInfo", token, "{}").getJSONObject("result").getString("mobile"));

        // Filling the nickname on the server changes where the next login of the same number
        // routes.
        post("user/modifyInfo", token, "{\"nickname\":\"小明\"}");
        // Sleeping 1100 ms keeps the second tap outside the 1000 ms click window of the first.
        Thread.sleep(1100); // past the click debounce
        click(login, R.id.btn_login_commit);
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        // Routing to Home also stores the first-login flag as false; the default of true shows
        // that the write really happened.
        assertEquals(false, SPUtils.getInstance().getData(Constants.C_FIRST_FLAG, true));
    }

    @Test
    public void homeMenuSwitchesTabsAndForwardsNotificationsToTheBand() throws Exception {
        TestSupport.signIn();
        Band band = Band.install();
        // The band is connected before Home opens, so the forwarded notice has a link to travel
        // over.
        TestSupport.connect(TestSupport.serveBleService(), band);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView menu = home.findViewById(R.id.bv_home_navigation);
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        int[] items = {R.id.home_found, R.id.home_message, R.id.home_me};
        // Going from the last item down checks that each menu id maps to pager index i (home_me to
        // 2, home_found to 0), and the first step really changes the tab.
        for (int i = 2; i >= 0; i--) {
            menu.setSelectedItemId(items[i]);
            assertEquals(i, pager.getCurrentItem());
        }

        // 39 bytes: three whole 13-byte packets
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "im")
                .setContentTitle("Li").setContentText("晚上七点一起去公园跑步吧！").build();
        // Posted sticky with code 16; the assertion expects the band to receive it as type 4
        // carrying only the content text, without the title.
        EventBusUtil.sendStickyEvent(new Event<>(16, new StatusBarNotification("com.tencent.mm", "com.tencent.mm",
                1, null, Process.myUid(), Process.myPid(), n, Process.myUserHandle(), null, 0)));
        // Delivery to the band is asynchronous, so the test polls until the band has recorded a
        // notice.
        waitFor("notice", () -> !band.notices.isEmpty());
        // A single-element list shows the 39 bytes were reassembled into exactly one notice.
        assertEquals(Collections.singletonList("4:晚上七点一起去公园跑步吧！"), band.notices);
    }

    /** Taps the next-step button: refused with this toast, no screen started. */
    private static void refused(Activity screen, String toast) {
        click(screen, R.id.add_info_next_step);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A null next started activity shows that the refusal stopped navigation.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
