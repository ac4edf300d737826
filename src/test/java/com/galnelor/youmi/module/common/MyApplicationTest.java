/*
 * Checks that the application Robolectric builds from the manifest is MyApplication, and that its
 * startup configured the shared pieces. Those are the getInstance singleton, the OkGo client (its
 * context, three retries and a TokenInterceptor) and the TitleBar's default background colour.
 */
package com.galnelor.youmi.module.common;

import android.graphics.drawable.ColorDrawable;

import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.module.http.TokenInterceptor;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The manifest's MyApplication starts with the app's resources and runs its init. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    @Test
    public void manifestApplicationRunsItsInit() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertSame(app, OkGo.getInstance().getContext());
        assertEquals(3, OkGo.getInstance().getRetryCount());
        // Searches the client's interceptor list for any TokenInterceptor, so the check does not
        // depend on its position in the list.
        assertTrue(OkGo.getInstance().getOkHttpClient().interceptors().stream()
                .anyMatch(i -> i instanceof TokenInterceptor));
        // A freshly built TitleBar takes its background from the global style set during startup,
        // so its ColorDrawable must match colorPrimary.
        ColorDrawable bar = (ColorDrawable) new TitleBar(app).getBackground();
        assertEquals(app.getColor(R.color.colorPrimary), bar.getColor());
    }
}
