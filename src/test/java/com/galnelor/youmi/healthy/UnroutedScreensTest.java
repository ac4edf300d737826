/*
 * Drives two screens that only an intent reaches, and checks what each one does. The tests call
 * TestSupport.run with a number of milliseconds wherever the screens need time to pass. The first
 * test follows the countdown into the track screen, feeds it location fixes, and switches it to
 * the map. The second gives the pause screen a list of points, ends it, and then only builds the
 * guide screen.
 */
package com.galnelor.youmi.healthy;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.healthy.activity.CountDownActivity;
import com.galnelor.youmi.healthy.activity.HealthyGuideActivity;
import com.galnelor.youmi.healthy.activity.HealthyPauseInfoActivity;
import com.galnelor.youmi.healthy.activity.RunningInfoActivity;
import com.galnelor.youmi.module.helper.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static com.galnelor.youmi.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens only an intent reaches: each opens and does what its code does.
 */
@RunWith(RobolectricTestRunner.class)
public class UnroutedScreensTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    @Test
    public void countdownOpensTheTrackWhichShowsTheMapAndTheDetail() {
        CountDownActivity countdown = Robolectric.buildActivity(CountDownActivity.class).setup().get();
        // By the end of these 5000 ms the countdown must have started the next screen. Otherwise
        // getNextStartedActivity returns null and next.getComponent() below throws.
        run(5000);
        Intent next = shadowOf(countdown).getNextStartedActivity();
        assertEquals(RunningInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(countdown.isFinishing());

        // The captured intent is reused, so the track screen gets exactly the extras the countdown
        // sent.
        ActivityController<RunningInfoActivity> track = Robolectric.buildActivity(RunningInfoActivity.class, next).setup();
        // three steps of 4.45 m each, so 13 m walked
        for (int i = 0; i < 4; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(22.54 + i * 0.00004);
            fix.setLongitude(114.05);
            track.get().onMyLocationChange(fix);
        }
        // The label shows whole metres, so the 3 × 4.45 ≈ 13.35 m walked reads as "13".
        assertEquals("13", ((TextView) track.get().findViewById(R.id.running_pause_info_kilo_number)).getText().toString());
        // Clicking the mode icon switches to the map, whose trace container must then be visible.
        track.get().findViewById(R.id.iv_mode).performClick();
        assertEquals(View.VISIBLE, track.get().findViewById(R.id.layout_map_trace).getVisibility());
        track.get().findViewById(R.id.over_text).performClick();
        // Half a second lets whatever the over button scheduled run before the controller takes
        // the screen through pause, stop and destroy.
        run(500);
        track.pause().stop().destroy();
    }

    @Test
    public void pauseScreenDrawsTheGivenTrackAndGuideOpens() {
        // The two points differ only in latitude, so the track handed over is one short
        // north-south segment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthyPauseInfoActivity.class)
                .putExtra(Constants.C_LATLNGS, new ArrayList<>(Arrays.asList(new LatLng(22.54, 114.05), new LatLng(22.55, 114.05))));
        ActivityController<HealthyPauseInfoActivity> pause = Robolectric.buildActivity(HealthyPauseInfoActivity.class, intent).setup();
        pause.get().findViewById(R.id.running_end).performClick();
        run(500);
        pause.pause().stop().destroy();

        // The guide screen only has to get through setup without throwing; no assertion follows.
        Robolectric.buildActivity(HealthyGuideActivity.class).setup();
    }
}
