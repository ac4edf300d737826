/*
 * Drives LoginActivity under Robolectric to check two woven aspects: the login button's click
 * debounce, and that the logging advice on LoginActivity.start still proceeds into the real
 * launch. Toasts are counted through ShadowToast, so the main looper has to be idled after the
 * clicks before counting.
 */
package com.galnelor.youmi.module.aop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.module.ui.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The woven aspects of LoginActivity: SingleClick's debounce window and DebugLog proceeding. */
@RunWith(RobolectricTestRunner.class)
public class AopRulesTest {

    /**
     * Applied around each test, so both tests start from the state TestSupport.reset restores and
     * the toast count starts from that state.
     */
    @Rule
    public final TestRule reset = TestSupport.reset();

    @Test
    public void singleClickDropsASecondClickWithinTheWindowOnly() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // empty phone: each click that runs shows the "phone empty" toast
        screen.findViewById(R.id.btn_login_commit).performClick();
        // This second click falls inside the first click's window, so only one toast is expected:
        // count 1, not 2.
        screen.findViewById(R.id.btn_login_commit).performClick();
        // Runs the main-thread work the clicks posted, so any toast they cause has been shown
        // before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());

        // Sleeping 1100 ms puts the third click 100 ms past the 1000 ms window, so it runs and the
        // count reaches 2.
        Thread.sleep(1100); // past @SingleClick's default 1000 ms window
        screen.findViewById(R.id.btn_login_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugLogProceedsIntoLoginStart() {
        // A plain Activity serves as the caller so that the intent it starts can be read back from
        // its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        // If the advice did not proceed, no intent would be recorded and getNextStartedActivity
        // would return null.
        LoginActivity.start(caller, "13800000000", "pw");
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("13800000000", started.getStringExtra("phone"));
        assertEquals("pw", started.getStringExtra("password"));
    }
}
