package com.galnelor.youmi.module.ui;

import android.content.Intent;
import android.widget.TextView;

import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.module.ui.activity.CrashActivity;
import com.galnelor.youmi.module.ui.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import static org.junit.Assert.assertTrue;

/**
 * The crash screen shows what CustomActivityOnCrash hands it (extras as the library sets them).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    @Test
    public void showsTheCrashDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG",
                        CaocConfig.Builder.create().restartActivity(HomeActivity.class).get())
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE",
                        "java.lang.IllegalStateException: boom\n\tat x.y(Z.java:1)");
        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        String shown = ((TextView) screen.findViewById(R.id.crash_info)).getText().toString();
        assertTrue(shown, shown.contains("IllegalStateException: boom"));
    }
}
