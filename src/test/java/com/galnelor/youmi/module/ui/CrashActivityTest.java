/*
 * Throws an uncaught exception on a worker thread while an activity runs, then checks the crash
 * handling. The running activity must be finishing, CrashActivity must be started with the error
 * text, and its restart button must start HomeActivity. The library ends the process after both
 * the crash and the restart. withoutProcessExit therefore installs a SecurityManager that turns an
 * exit into a SecurityException for the span of the action, and removes it afterwards.
 */
package com.galnelor.youmi.module.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.mine.group.YouMiGroupActivity;
import com.galnelor.youmi.module.ui.activity.CrashActivity;
import com.galnelor.youmi.module.ui.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A crash in the running app opens CrashActivity (CustomActivityOnCrash, installed by its manifest
 * provider and configured by MyApplication), whose restart button starts the restart screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    @Test
    public void crashOnAWorkerThreadOpensTheCrashScreenWhichRestartsHome() throws Exception {
        // An activity must be running so that the crash handling has one to finish.
        Activity running = Robolectric.buildActivity(YouMiGroupActivity.class).setup().get();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        // The exit the crash handling attempts is refused on the worker thread, which then ends;
        // join waits for that before anything is checked.
        withoutProcessExit(() -> {
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(running.isFinishing());
        // The crash screen is started from the application context, so its intent is read from the
        // application's shadow.
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        String shown = ((TextView) screen.findViewById(R.id.crash_info)).getText().toString();
        // The shown text is passed as the failure message, so a mismatch reports what the screen
        // actually displayed.
        assertTrue(shown, shown.contains("IllegalStateException: boom"));

        // Here the click runs on the test thread, so the refused exit surfaces in
        // withoutProcessExit's catch.
        withoutProcessExit(() -> screen.findViewById(R.id.crash_restart).performClick());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
    }

    /** The library ends the process after a crash and a restart; here that end stops only the calling thread. */
    private static void withoutProcessExit(Runnable action) {
        // Both checkPermission overloads allow everything, so only exit is blocked and other code
        // keeps working while this manager is set.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The message starts with "process end" so that the catch can tell this exception
                // apart from other SecurityExceptions.
                throw new SecurityException("process end " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException ended) {
            // A SecurityException that did not come from checkExit fails this assertion instead of
            // passing silently.
            assertTrue(ended.getMessage(), ended.getMessage().startsWith("process end"));
        } finally {
            // Cleared in finally, so later code runs without the manager even when the action
            // fails.
            System.setSecurityManager(null);
        }
    }
}
