/*
 * Robolectric tests of sport sessions started from the step page, from the sport-mode list and by
 * the band. setUp signs in, installs a band and connects it through the BLE service, stores a
 * weight of 60 on the profile, grants location permissions and builds HomeActivity; tearDown
 * destroys that Home. Tests feed GPS fixes through moveTo, check band.sportState and
 * band.sportMode, count 0x24 commands written to the band, and finally look for the sport on the
 * server's motion page. go, stepPage and next read Home's fragments and the intents it starts.
 */
package com.galnelor.youmi.healthy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.healthy.activity.HealthySportModeActivity;
import com.galnelor.youmi.healthy.activity.RunningActivity;
import com.galnelor.youmi.healthy.activity.VolleyBallActivity;
import com.galnelor.youmi.healthy.activity.VolleyBallResultActivity;
import com.galnelor.youmi.healthy.dialog.EndDialog;
import com.galnelor.youmi.healthy.fragment.HealthyFragment;
import com.galnelor.youmi.healthy.fragment.HealthyStepFragment;
import com.galnelor.youmi.healthy.utils.MapLocationUtils;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;
import com.galnelor.youmi.module.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import band.Band;

import static com.galnelor.youmi.TestSupport.run;
import static com.galnelor.youmi.TestSupport.waitFor;
import static com.galnelor.youmi.TestSupport.written;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sports started from the step page and by the band: countdown, band start, location or time,
 * end confirmed with the band, result saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SportTest {

    /**
     * Rule from TestSupport applied around each test in this class.
     */
    @Rule
    public final TestRule reset = TestSupport.reset();

    /**
     * Simulated band connected in setUp. Tests read its sport state and mode and drive it through
     * sport().
     */
    private Band band;
    private String token;
    /**
     * Home built in setUp and destroyed in tearDown. go, stepPage and next read it.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        token = TestSupport.signIn();
        band = Band.install();
        TestSupport.connect(TestSupport.serveBleService(), band);
        // the profile's weight, which the Me tab stores for the calorie formulas
        TestSupport.post("user/modifyInfo", token, "{\"weight\":60}");
        SPUtils.getInstance().putData(Constants.C_SHOW_TIP_GUIDE_GLAG, false);
        // Granted before Home is built, so the location code runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Lets Home finish loading its fragments before a test starts.
        run(1000);
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    @Test
    public void walkFromTheStepPageFollowsTheLocationAndIsSaved() throws Exception {
        // go returns the intent Home started, which the test then builds itself.
        Intent intent = go();
        assertEquals(RunningActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("健步", intent.getStringExtra(Constants.C_SPORT_TYPE));
        ActivityController<RunningActivity> controller = Robolectric.buildActivity(RunningActivity.class, intent).setup();
        RunningActivity walk = controller.get();
        // State 1 on the band, with the control buttons showing, marks the start as done.
        waitFor("band start", () -> band.sportState == 1 && walk.findViewById(R.id.button_container).isShown());
        // Mode 1 is the mode the band receives for 健步.
        assertEquals(1, band.sportMode);

        // Moving from latitude 22.5400 to 22.5490 is 0.009 degrees, about 1.00 km at roughly 111
        // km per degree, which the distance view shows as "1.00".
        moveTo(22.5400, 114.0500);
        waitFor("first fix", () -> !text(walk, R.id.sport_cal).isEmpty());
        // Ten seconds between fixes, so the move has a duration.
        run(10_000);
        moveTo(22.5490, 114.0500);
        waitFor("distance", () -> text(walk, R.id.running_distance).equals("1.00"));
        // Calories use the stored weight of 60.
        assertTrue(Double.parseDouble(text(walk, R.id.sport_cal)) > 0.1);

        walk.findViewById(R.id.running_pause).performClick();
        // State 3 follows the pause.
        waitFor("paused", () -> band.sportState == 3 && walk.findViewById(R.id.running_end).isShown());
        walk.findViewById(R.id.running_end).performClick();
        // The end button asks for confirmation in an AlertDialog; the positive button ends the
        // sport.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // State 2 marks the end, and run_container1 is the result view.
        waitFor("ended", () -> band.sportState == 2 && walk.findViewById(R.id.run_container1).isShown());
        walk.findViewById(R.id.volletball_result_tv).performClick();
        // Saving the result finishes the screen.
        waitFor("saved", walk::isFinishing);
        controller.pause().stop().destroy();
        // start, pause, end: the end is not sent again when the screen closes
        assertEquals(3, written(band, 0x24));
        // The motion page lists the walk with its 1.0 km distance.
        assertTrue(TestSupport.get(Url.mWebHost + "motion?token=" + token).contains("健步：1.0"));
    }

    @Test
    public void ballSportChosenOnTheStepPageTakesTheBandsHeartRatesAndIsSaved() throws Exception {
        // The sport-mode list, opened on its own.
        ActivityController<HealthySportModeActivity> modes = Robolectric.buildActivity(HealthySportModeActivity.class).setup();
        RecyclerView list = modes.get().findViewById(R.id.sport_mode_rv);
        waitFor("modes", () -> list.findViewHolderForAdapterPosition(4) != null);
        // Picking position 4 closes the list and sets the sport that go starts next.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue(modes.get().isFinishing());

        Intent intent = go();
        assertEquals(VolleyBallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("篮球", intent.getStringExtra(Constants.C_SPORT_TYPE));
        ActivityController<VolleyBallActivity> controller = Robolectric.buildActivity(VolleyBallActivity.class, intent).setup();
        VolleyBallActivity ball = controller.get();
        waitFor("band start", () -> band.sportState == 1 && ball.findViewById(R.id.sport_volley_container).isShown());
        // Mode 5 is sent for 篮球.
        assertEquals(5, band.sportMode);

        // Two heart-rate reports, 100 then 110. The screen shows the latest, 110, and the result
        // later carries the mean, (100 + 110) / 2 = 105.
        band.sport(5, 0, 100);
        band.sport(5, 0, 110);
        waitFor("heart rate", () -> text(ball, R.id.volletball_ecg).equals("110"));
        run(3000);
        // paused and resumed within a second: the clock then counts one second a second
        ball.findViewById(R.id.running_pause).performClick();
        // settle advances at most 500 ms of looper time, so the clock's one-second tick is not
        // reached while pausing.
        settle(() -> ball.findViewById(R.id.running_start).isShown());
        ball.findViewById(R.id.running_start).performClick();
        settle(() -> ball.findViewById(R.id.running_pause).isShown());
        // Clock value right after the resume. Over the next 3 s it may gain at most 3.
        int resumed = seconds(ball);
        run(3000);
        assertTrue(seconds(ball) - resumed <= 3);
        // the end dialog stays until its confirm is pressed
        EndDialog check = new EndDialog(ball);
        check.show();
        check.confirmClick(v -> { });
        assertTrue(check.isShowing());
        check.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(check.isShowing());
        // The real end: pause, then end, then confirm.
        ball.findViewById(R.id.running_pause).performClick();
        waitFor("paused", () -> band.sportState == 3 && ball.findViewById(R.id.running_end).isShown());
        ball.findViewById(R.id.running_end).performClick();
        // Clicks confirm on every dialog still showing that has one; the dialog dismissed above is
        // skipped because it is no longer showing.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_confirm) != null) {
                dialog.findViewById(R.id.dialog_confirm).performClick();
            }
        }
        waitFor("ended", () -> band.sportState == 2 && ball.isFinishing());
        // The ball screen starts the result screen as it finishes.
        Intent result = shadowOf(ball).getNextStartedActivity();
        assertEquals("105", result.getStringExtra("heartRate"));
        controller.pause().stop().destroy();
        // Start, pause, resume, pause and end make five 0x24 writes.
        assertEquals(5, written(band, 0x24));

        // The result screen built from that intent shows the same heart rate, 105.
        VolleyBallResultActivity saved = Robolectric.buildActivity(VolleyBallResultActivity.class, result).setup().get();
        assertEquals("105", text(saved, R.id.sport_hear_value));
        saved.findViewById(R.id.volletball_result_tv).performClick();
        waitFor("saved", saved::isFinishing);
        // The saved sport appears on the motion page under 篮球.
        assertTrue(TestSupport.get(Url.mWebHost + "motion?token=" + token).contains("篮球："));
    }

    @Test
    public void hillClimbOnTheRunningScreenCountsCaloriesAndAutoPausesOnceBackAtTheStart() {
        // Opened directly with 登山, not through go.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunningActivity.class).putExtra(Constants.C_SPORT_TYPE, "登山");
        ActivityController<RunningActivity> controller = Robolectric.buildActivity(RunningActivity.class, intent).setup();
        RunningActivity climb = controller.get();
        waitFor("band start", () -> band.sportState == 1 && climb.findViewById(R.id.button_container).isShown());
        // Mode 8 is sent for 登山.
        assertEquals(8, band.sportMode);
        moveTo(22.5400, 114.0500);
        waitFor("calories", () -> !text(climb, R.id.sport_cal).isEmpty());
        run(10_000);
        moveTo(22.5490, 114.0500);
        // The same 0.009-degree move as the walk, shown as "1.00".
        waitFor("distance", () -> text(climb, R.id.running_distance).equals("1.00"));

        // paused and resumed 1 km from the start, then back at it: auto-pause sends one pause
        climb.findViewById(R.id.running_pause).performClick();
        waitFor("paused", () -> band.sportState == 3 && climb.findViewById(R.id.running_start).isShown());
        climb.findViewById(R.id.running_start).performClick();
        waitFor("resumed", () -> band.sportState == 4 && climb.findViewById(R.id.running_pause).isShown());
        // Ten seconds pass after the resume before the return to the start point.
        run(10_000);
        moveTo(22.5400, 114.0500);
        // The return fix is followed by 150 s of looper time, and by then the band is paused,
        // state 3.
        run(150_000);
        assertEquals(3, band.sportState);
        // start, pause, resume, auto-pause
        assertEquals(4, written(band, 0x24));
        controller.pause().stop().destroy();
    }

    @Test
    public void stepPageMadeAgainShowsTheLocationOnItsNewMap() {
        Fragment step = stepPage();
        // Detaching and reattaching destroys and recreates the fragment's view, so the map found
        // below is a new MapView.
        step.getFragmentManager().beginTransaction().detach(step).commitNow();
        step.getFragmentManager().beginTransaction().attach(step).commitNow();
        LatLng[] centre = new LatLng[1];
        ((MapView) step.getView().findViewById(R.id.healthy_step_mapview)).getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                centre[0] = position.target;
            }
        });
        moveTo(22.5400, 114.0500);
        // the new map shows the location dot and is centred on it
        assertEquals(22.54, centre[0].latitude, 1e-6);
    }

    @Test
    public void aNewLocationClientStopsTheOldOne() {
        // Fix counts per client, indexed 0 for the first client and 1 for the second.
        int[] fixes = new int[2];
        for (int i = 0; i < 2; i++) {
            // Copy of i, since the listener can only capture an effectively final variable.
            int client = i;
            MapLocationUtils.initMAp(RuntimeEnvironment.getApplication(), false, new MapLocationUtils.OnAddressGetListener() {
                @Override
                public void getLocation(LatLng latLng) {
                    fixes[client]++;
                }

                @Override
                public void getCityInfo(String city) {
                }
            });
        }
        // Each poll sends a new fix until the second client has received one.
        waitFor("a fix", () -> {
            moveTo(22.5400, 114.0500);
            return fixes[1] > 0;
        });
        // Stops location after the check so no client keeps running.
        MapLocationUtils.stopMapLocation();
        // The first client received no fixes once the second was made.
        assertEquals(0, fixes[0]);
    }

    @Test
    public void bandsOwnSportStartOpensTheRightScreen() {
        // Second argument 1 here, unlike the heart-rate reports that pass 0; the band starts the
        // sport itself.
        band.sport(2, 1, 0);
        // next consumes one started intent per poll until it finds the running screen for 跑步.
        waitFor("run", () -> next(RunningActivity.class, "跑步"));
        band.sport(5, 1, 0);
        waitFor("ball", () -> next(VolleyBallActivity.class, "篮球"));
    }

    /** The step page's go button; returns the screen it starts. */
    private Intent go() {
        // Clicks go on the step page.
        stepPage().getView().findViewById(R.id.icon_go).performClick();
        // Returns the next intent Home started and removes it from the shadow's queue.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private Fragment stepPage() {
        // Checks once without waiting. It returns null if no step page exists yet, and if several
        // match, the last one wins.
        Fragment page = null;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthyFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof HealthyStepFragment) {
                        page = child;
                    }
                }
            }
        }
        return page;
    }

    /** Runs the main looper in 10 ms steps until the condition holds, so a one-second tick is not reached. */
    private static void settle(BooleanSupplier condition) throws InterruptedException {
        // At most 50 rounds of 10 ms looper time each, 500 ms in all, with a 5 ms real sleep so
        // background threads can post results.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            run(10);
            Thread.sleep(5);
        }
        // Fails if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** The ball screen's clock in seconds. */
    private static int seconds(Activity activity) {
        // Parses "h:m:s"; for example "01:02:03" is 1×3600 + 2×60 + 3 = 3723 seconds.
        String[] hms = text(activity, R.id.volletball_time).split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    private boolean next(Class<? extends Activity> screen, String sport) {
        // Each call consumes one started intent; when there is none, it returns false.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        return intent != null && screen.getName().equals(intent.getComponent().getClassName())
                && sport.equals(intent.getStringExtra(Constants.C_SPORT_TYPE));
    }

    private static void moveTo(double latitude, double longitude) {
        // Fixes are fed through the shadow LocationManager, so every registered GPS listener
        // receives them.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Accuracy 5 m, altitude 10 m and 8 satellites in the extras give the fix plausible GPS
        // values.
        location.setAccuracy(5);
        location.setAltitude(10);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        location.setExtras(extras);
        // Times come from the current clocks, so each fix carries the current time.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The provider is enabled before the location is simulated.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
        // Six seconds of looper time let listeners and timers act on the fix before the test goes
        // on.
        run(6000);
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is not in the activity's layout; callers use it only for views the
        // screen has.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
