/*
 * Drives the Device tab's screens under Robolectric against the Band from Band.install() and the
 * server TestSupport provides: pairing from Home, message switches, alarms, other settings, the
 * notification-listener flag and the watch-face market. setUp signs in, installs a fresh band,
 * serves the BLE service binder and grants location permissions before any screen starts. Most
 * tests connect the binder to the band, build a screen, wait for its read to show, then act on
 * views and check both the views and what the band now holds. The helpers lay out lists, drive
 * pickers and replay activity results, and each runs the looper afterwards so posted work finishes
 * before the next step.
 */
package com.galnelor.youmi.device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.device.activity.AddDeviceActivity;
import com.galnelor.youmi.device.fragment.DeviceFragment;
import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.device.service.Config;
import com.galnelor.youmi.device.third.AlarmSetActivity;
import com.galnelor.youmi.device.third.ClockMarketActivity;
import com.galnelor.youmi.device.third.EditAlarmActivity;
import com.galnelor.youmi.device.third.MsgSetActivity;
import com.galnelor.youmi.device.third.OtherSetActivity;
import com.galnelor.youmi.device.third.PermissionSetActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import band.Band;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import static com.galnelor.youmi.TestSupport.connect;
import static com.galnelor.youmi.TestSupport.run;
import static com.galnelor.youmi.TestSupport.text;
import static com.galnelor.youmi.TestSupport.waitFor;
import static com.galnelor.youmi.TestSupport.written;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Device tab's jobs against the band and server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {

    /**
     * Rule from TestSupport.reset() applied around every test; the first test relies on starting
     * with no bound device, since it expects the unbound panel before pairing.
     */
    @Rule
    public final TestRule reset = TestSupport.reset();

    /**
     * A new band per test; tests set its fields (msgMask, refuse, alarms, settings) before acting
     * and read them back to see what the app wrote.
     */
    private Band band;
    /**
     * Binder of the served BLE service; connect(binder, band) joins it to the band in the tests
     * that need a connected device.
     */
    private BleDeviceService.BleDeviceBInder binder;

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn();
        band = Band.install();
        binder = TestSupport.serveBleService();
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are held before any screen is built, so the scanning and
        // pairing screens find them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void pairFromHomeShowsBandAndBatteryThenUnbindShowsAdd() {
        // setup() takes Home through create, start and resume; selecting the bottom bar's
        // home_message item must move the pager to page 1.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((BottomNavigationView) home.get().findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_message);
        run(500);
        assertEquals(1, ((ViewPager) home.get().findViewById(R.id.vp_home_pager)).getCurrentItem());
        // The fragment is found by its type among Home's fragments, not by pager position; see
        // deviceFragment.
        View tab = deviceFragment(home.get()).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.device_unbind).getVisibility());

        // The add button only records an Intent under Robolectric, so the test builds
        // AddDeviceActivity itself from that Intent.
        tab.findViewById(R.id.add).performClick();
        run(500);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        // Home is paused while the pairing screen is in front and resumed once it has finished;
        // the battery and bound panel are checked only after the resume.
        home.pause();

        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, next).setup().get();
        RecyclerView list = add.findViewById(R.id.device_recycle_view);
        // The scan must list exactly the one installed band before its row can be tapped.
        waitFor("the band in the scan list", () -> list.getAdapter().getItemCount() == 1);
        clickItem(list, 0);
        waitFor("pairing", add::isFinishing);

        // Binding is recorded in SPUtils under C_BIND_DEVICE; false is the default when nothing
        // was stored.
        assertTrue((boolean) SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false));
        assertTrue(written(band, 0x1F) >= 144);
        home.resume();
        // The battery text is awaited rather than asserted, because it arrives from the band some
        // time after the resume.
        waitFor("battery", () -> "80%".equals(text(tab, R.id.device_power)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.device_bind).getVisibility());
        assertEquals(band.name, text(tab, R.id.device_name));

        // Unbinding swaps the panels back: device_unbind becomes VISIBLE and device_bind GONE.
        tab.findViewById(R.id.unbind_device).performClick();
        run(500);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.device_unbind).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.device_bind).getVisibility());
    }

    @Test
    public void pairingGoesOnPastAFailedOrOddForecastAndStopsOnAFailedUpload() {
        // A stored city lets the pairing ask the server for weather, which the interceptor below
        // answers.
        SPUtils.getInstance().putData(Constants.C_CITY_INFO, "北京");
        // A one-element array, so the interceptor lambda sees the forecast the test swaps in
        // before the second attempt.
        String[] forecast = {null}; // null: the weather call fails on the network, as does every step upload
        // The interceptor goes onto a copy of OkGo's client that stays installed for the whole
        // test; since && binds tighter than ||, step uploads always throw, weather requests throw
        // only while forecast[0] is null, and every other path goes on unchanged.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            if (path.endsWith("health/uploadSteps") || path.endsWith("weather/info") && forecast[0] == null) {
                throw new IOException("offline");
            }
            // With a forecast set, the weather request never reaches the network: it gets a 200
            // whose JSON body is forecast[0].
            if (path.endsWith("weather/info")) {
                return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                        .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), forecast[0])).build();
            }
            return chain.proceed(chain.request());
        }).build());
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        RecyclerView list = add.findViewById(R.id.device_recycle_view);
        waitFor("the band in the scan list", () -> list.getAdapter().getItemCount() == 1);

        // no weather: the hours are read all the same; their upload fails: the dialog closes, nothing is bound
        clickItem(list, 0);
        // The loading dialog is captured right after the tap, so the wait watches that instance
        // close.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor("the dialog closed", () -> !dialog.isShowing());
        assertTrue(written(band, 0x1F) >= 144);
        assertFalse((boolean) SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false));
        // The screen stays open after the failed upload, so the same row can be tapped again for
        // the second attempt.
        assertFalse(add.isFinishing());

        // three days of forecast are not sent, and the pairing goes on (today's step target is written) to the bond
        forecast[0] = "{\"code\":\"000\",\"msg\":\"成功\",\"result\":{\"list\":[{},{},{}]}}";
        // The upload interceptor still throws here, yet this attempt finishes and binds, while the
        // three empty forecast days send no 0x0A frame.
        clickItem(list, 0);
        waitFor("pairing", add::isFinishing);
        assertTrue((boolean) SPUtils.getInstance().getData(Constants.C_BIND_DEVICE, false));
        assertEquals(0, written(band, 0x0A));
    }

    @Test
    public void messageSwitchesShowTheBandAndWriteAChange() {
        // out of range: the read of a band that is not connected fails without a crash
        Robolectric.buildActivity(MsgSetActivity.class).setup();
        run(500);
        connect(binder, band);
        // Bit i of msgMask is row i's switch: 0b0101 sets rows 0 and 2, which shows as {true,
        // false, true, false}.
        band.msgMask = 0b0101;
        MsgSetActivity screen = Robolectric.buildActivity(MsgSetActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_msg);
        // Waiting for row 0 to be checked, not just for four rows, ensures the band's mask has
        // been applied to the rows and not only their defaults drawn.
        waitFor("switches read from the band", () -> rows.getChildCount() == 4 && switchAt(rows, 0).isChecked());
        // Extra looper time lets any late write-back surface before the 0x11 count is checked.
        run(500);
        boolean[] shown = {switchAt(rows, 0).isChecked(), switchAt(rows, 1).isChecked(),
                switchAt(rows, 2).isChecked(), switchAt(rows, 3).isChecked()};
        assertArrayEquals(new boolean[]{true, false, true, false}, shown);
        // showing the band's state writes nothing back
        assertEquals(1, written(band, 0x11));

        // Toggling row 1 sets bit 1, so 0b0101 becomes 0b0111 on the band as a second 0x11 write,
        // and the switch is also stored under C_PUSH_MSG.
        switchAt(rows, 1).toggle();
        waitFor("the write", () -> band.msgMask == 0b0111);
        waitFor("the stored switch", () -> (boolean) SPUtils.getInstance().getData(Constants.C_PUSH_MSG, false));
        assertEquals(2, written(band, 0x11));
    }

    @Test
    public void alarmAddedSwitchedAndDeletedIsWhatTheBandHolds() {
        connect(binder, band);
        ActivityController<AlarmSetActivity> controller = Robolectric.buildActivity(AlarmSetActivity.class).setup();
        AlarmSetActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.alarm_rv);
        // The screen reads the alarms once when it opens; with no slot set on the band the list
        // starts empty.
        waitFor("alarms read", () -> written(band, 0x10) == 1);
        run(500);
        assertEquals(0, list.getAdapter().getItemCount());

        // add 07:30 on Monday
        screen.findViewById(R.id.add_alarms_btn).performClick();
        // The add button starts EditAlarmActivity for a result; its recorded request is built into
        // a real editor, and returnResult later replays the editor's result to this screen.
        ShadowActivity.IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
        EditAlarmActivity edit = Robolectric.buildActivity(EditAlarmActivity.class, forResult.intent).setup().get();
        run(500);
        ((com.contrarywind.view.WheelView) edit.findViewById(R.id.hour)).setCurrentItem(7);
        ((com.contrarywind.view.WheelView) edit.findViewById(R.id.minute)).setCurrentItem(30);
        // Row 0 of the editor's day list is the Monday choice, which reaches the band as day bits
        // 1.
        clickItem(edit.findViewById(R.id.recycle_view), 0);
        // The save action is found by its label inside the editor's title bar.
        clickText(edit.findViewById(R.id.edit_alarm_title), "保存");
        returnResult(screen, forResult, edit);
        waitFor("the alarm on the band", () -> band.alarms[0] != null);
        // Slot 0 holds {switch, hour, minute, days}; only the low seven bits of the day byte are
        // compared, so bit 7 does not affect the check.
        assertArrayEquals(new int[]{1, 7, 30, 1}, new int[]{band.alarms[0][0], band.alarms[0][1], band.alarms[0][2], band.alarms[0][3] & 0x7f});
        waitFor("the list", () -> list.getAdapter().getItemCount() == 1);
        run(500);
        assertEquals("07:30", text(list.getChildAt(0), R.id.time));

        // switch it off
        switchAt(list, 0).toggle();
        // Switching off changes only the first field; the day bits stay 1.
        waitFor("switched off on the band", () -> band.alarms[0][0] == 0);
        assertEquals(1, band.alarms[0][3] & 0x7f);

        // delete it from its edit screen
        clickItem(list, 0);
        // Tapping the row opens the editor for that alarm; delete is checked on the band and in
        // the list without replaying the editor's result.
        Intent editIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        EditAlarmActivity delete = Robolectric.buildActivity(EditAlarmActivity.class, editIntent).setup().get();
        run(500);
        delete.findViewById(R.id.alarm_delete).performClick();
        waitFor("deleted on the band", () -> band.alarms[0] == null);
        waitFor("the list emptied", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void otherSettingsShowTheBandAndWriteTheDndSwitch() {
        connect(binder, band);
        OtherSetActivity screen = Robolectric.buildActivity(OtherSetActivity.class).setup().get();
        // The start label showing 22:00, the start the band holds, marks that the read has been
        // applied to the screen.
        waitFor("settings read", () -> "22:00".equals(text(screen.getWindow().getDecorView(), R.id.startTime)));
        run(500);
        // The hand, do-not-disturb and weather views show the band's own values: left hand, off
        // and on.
        assertEquals("左手", text(screen.getWindow().getDecorView(), R.id.hand_location));
        assertFalse(((SwitchButton) screen.findViewById(R.id.dnd_mode)).isChecked());
        assertTrue(((SwitchButton) screen.findViewById(R.id.weather)).isChecked());
        // showing the band's state writes nothing back
        assertEquals(1, written(band, 0x22));

        ((SwitchButton) screen.findViewById(R.id.dnd_mode)).toggle();
        // The toggle writes the whole settings block: index 3 becomes 1 while the start hour 22 at
        // index 4 and end hour 7 at index 6 keep the values that were read.
        waitFor("do-not-disturb on the band", () -> band.settings[3] == 1);
        assertEquals(22, band.settings[4]);
        assertEquals(7, band.settings[6]);
    }

    @Test
    public void otherSettingsKeepA12HourAfternoonAndOutliveAFailedRead() {
        connect(binder, band);
        // Refusing code 0x22 makes this screen's single settings read fail.
        band.refuse.add(0x22);
        OtherSetActivity failed = Robolectric.buildActivity(OtherSetActivity.class).setup().get();
        waitFor("the refused read", () -> written(band, 0x22) == 1);
        // Picking a morning 8:30 start on the failed screen must not crash it, and the next screen
        // still reads 22:00, so the band's start was left unchanged.
        pick(failed, R.id.start_time, 0, 8, 30);
        band.refuse.clear();

        OtherSetActivity screen = Robolectric.buildActivity(OtherSetActivity.class).setup().get();
        View decor = screen.getWindow().getDecorView();
        waitFor("settings read", () -> "22:00".equals(text(decor, R.id.startTime)));
        // Time unit item 1 switches to the 12-hour display, in which 22:00 shows as the afternoon
        // label with 10:00.
        pick(screen, R.id.time_unit, 1);
        assertEquals("下午 10:00", text(decor, R.id.startTime));
        // In 12-hour mode the start picker takes {half of day, hour, minute}: afternoon, 8, 30
        // becomes 20:30, seen as settings[4] = 20 and settings[5] = 30.
        pick(screen, R.id.start_time, 1, 8, 30);
        ((SwitchButton) screen.findViewById(R.id.dnd_mode)).toggle();
        waitFor("do-not-disturb on the band", () -> band.settings[3] == 1);
        assertEquals(20, band.settings[4]);
        assertEquals(30, band.settings[5]);

        // Afternoon 9:00 converts to end hour 21, which is checked once the title bar's left view
        // has finished the screen.
        pick(screen, R.id.end_time, 1, 9, 0);
        ((TitleBar) screen.findViewById(R.id.other_set_title_bar)).getLeftView().performClick();
        waitFor("the save", screen::isFinishing);
        assertEquals(21, band.settings[6]);
    }

    @Test
    public void notificationFlagFollowsTheListenerConnection() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionSetActivity screen = Robolectric.buildActivity(PermissionSetActivity.class).setup().get();
        // The connect broadcast turns the Config flag on and the first row's label to its on text;
        // the disconnect broadcast below reverses both.
        app.sendBroadcast(new Intent("com.galnelor.youmi.NOTIFY_LISTENER_CONNECT"));
        run(500);
        assertTrue(Config.getConfig(app).isEnableNotificationService());
        RecyclerView rows = screen.findViewById(R.id.rv_permission);
        assertEquals("已开启", text(rows.getChildAt(0), R.id.button));

        app.sendBroadcast(new Intent("com.galnelor.youmi.NOTIFY_LISTENER_DISCONNECT"));
        run(500);
        assertFalse(Config.getConfig(app).isEnableNotificationService());
        assertEquals("设置", text(rows.getChildAt(0), R.id.button));
    }

    @Test
    public void watchFaceMarketChoosesAStyleAndShowsItsDetail() {
        ClockMarketActivity screen = Robolectric.buildActivity(ClockMarketActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The market has two pages; page 1's fragment is taken through instantiateItem, which
        // returns the fragment the adapter already holds for that position.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        run(500);
        RecyclerView styles = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.device_recommed_rv);
        // Choosing style 1 gives only that row a background and opens a detail view with a close
        // button; closing removes the view from the window again.
        clickItem(styles, 1);
        assertNull(styles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bg_ll).getBackground());
        assertNotNull(styles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bg_ll).getBackground());
        View decor = screen.getWindow().getDecorView();
        assertNotNull(decor.findViewById(R.id.style_detail_close));
        decor.findViewById(R.id.style_detail_close).performClick();
        run(500);
        assertNull(decor.findViewById(R.id.style_detail_close));
    }

    // ---- helpers ----

    private static DeviceFragment deviceFragment(HomeActivity home) {
        // Checks every fragment Home's manager holds and fails the test with an AssertionError
        // when none is a DeviceFragment.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceFragment) {
                return (DeviceFragment) f;
            }
        }
        throw new AssertionError("no DeviceFragment");
    }

    private static void clickItem(RecyclerView list, int position) {
        // The looper runs first so the adapter's latest data is bound to its rows.
        run(500);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // No holder means the list has not been laid out yet, so it is measured at exactly 1080
        // wide and at most 1920 high, laid out, and asked again.
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        holder.itemView.performClick();
        run(500);
    }

    /** Opens the picker of a row, turns its wheels to these items and confirms. */
    private static void pick(Activity screen, int row, int... items) {
        View decor = screen.getWindow().getDecorView();
        screen.findViewById(row).performClick();
        run(500);
        // items[i] turns wheel i, so only as many wheels move as items are given: pick(screen,
        // R.id.time_unit, 1) turns options1 alone.
        int[] wheels = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < items.length; i++) {
            ((WheelView) decor.findViewById(wheels[i])).setCurrentItem(items[i]);
        }
        // Confirming closes the picker and hands its choice to the screen.
        decor.findViewById(R.id.dialog_sure).performClick();
        run(500);
    }

    private static void clickText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Matches views whose text contains the given string; get(0) throws
        // IndexOutOfBoundsException and fails the test when none matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        run(500);
    }

    private static SwitchButton switchAt(RecyclerView list, int position) {
        // Needs a bound holder at that position; the switch is that row's switch_button.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.switch_button);
    }

    /** Hands the finished editor's result back to the screen that started it. */
    private static void returnResult(Activity screen, ShadowActivity.IntentForResult forResult, Activity finished) {
        // The editor must already have called finish; its recorded code and data are then passed
        // to the opener's onActivityResult for the original request.
        assertTrue(finished.isFinishing());
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(screen).receiveResult(forResult.intent, shadow.getResultCode(), shadow.getResultIntent());
        run(500);
    }
}
