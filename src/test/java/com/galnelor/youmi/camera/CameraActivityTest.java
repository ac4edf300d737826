/*
 * Drives the photo-control flow under Robolectric. A signed-in user with a connected band opens
 * the home screen, and a sticky event with code 48 makes HomeActivity start CameraActivity. Camera
 * key events from the band then take a picture and close the screen. The Band object both sends
 * those key events and records the camera mode the app writes back, so the assertions check
 * traffic in both directions.
 */
package com.galnelor.youmi.camera;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import band.Band;

import static com.galnelor.youmi.TestSupport.run;
import static com.galnelor.youmi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo control: the Device tab's item opens the camera screen through HomeActivity, the band's
 * camera key takes a photo and closes it, and the band hears the camera's state.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    @Test
    public void bandCameraKeyTakesPhotoAndCloses() throws Exception {
        TestSupport.signIn();
        Band band = Band.install();
        BleDeviceService.BleDeviceBInder binder = TestSupport.serveBleService();
        TestSupport.connect(binder, band);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The band must already be connected and both permissions granted before HomeActivity is
        // built, so that the camera screen can open and write photos.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        run(500);

        // the Device tab's photo-control item
        EventBusUtil.sendStickyEvent(new Event<>(48));
        run(500);
        // Handling the event has to write camera mode 4 to the band before the screen is even
        // built.
        assertEquals(4, band.cameraMode);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records a started activity, so the test builds CameraActivity itself
        // from the recorded intent.
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, next).setup();

        band.camera(2);
        File dir = camera.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // listFiles() returns null while the pictures directory does not exist, so the null check
        // keeps the wait from throwing before the first photo is saved.
        waitFor("a photo", () -> dir.listFiles() != null && dir.listFiles().length == 1);

        band.camera(3);
        waitFor("the camera screen closing", () -> camera.get().isFinishing());
        // Driving pause, stop and destroy runs the teardown that reports the closed camera to the
        // band, which the next assertion reads as mode 6.
        camera.pause().stop().destroy();
        run(500);
        assertEquals(6, band.cameraMode);
        // The photo file must be non-empty, not just created.
        assertTrue(dir.listFiles()[0].length() > 0);
    }
}
