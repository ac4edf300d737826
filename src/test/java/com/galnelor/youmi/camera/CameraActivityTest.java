package com.galnelor.youmi.camera;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.galnelor.youmi.device.DeviceTestSupport;
import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import band.Band;

import static com.galnelor.youmi.device.DeviceTestSupport.idle;
import static com.galnelor.youmi.device.DeviceTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo control: the Device tab's item opens the camera screen through HomeActivity, the band's
 * camera key takes a photo and closes it, and the band hears the camera's state.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void bandCameraKeyTakesPhotoAndCloses() throws Exception {
        DeviceTestSupport.signIn();
        Band band = Band.install();
        BleDeviceService.BleDeviceBInder binder = DeviceTestSupport.serveBleService();
        DeviceTestSupport.connect(binder, band);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();

        // the Device tab's photo-control item
        EventBusUtil.sendStickyEvent(new Event<>(48));
        idle();
        assertEquals(4, band.cameraMode);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, next).setup();

        band.camera(2);
        File dir = camera.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        waitFor("a photo", () -> dir.listFiles() != null && dir.listFiles().length == 1);

        band.camera(3);
        waitFor("the camera screen closing", () -> camera.get().isFinishing());
        camera.pause().stop().destroy();
        idle();
        assertEquals(6, band.cameraMode);
        assertTrue(dir.listFiles()[0].length() > 0);
    }
}
