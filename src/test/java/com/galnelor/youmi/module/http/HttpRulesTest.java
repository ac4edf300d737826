package com.galnelor.youmi.module.http;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.aop.SingleClickAspect;
import com.galnelor.youmi.module.ui.activity.LoginActivity;
import com.galnelor.youmi.module.ui.activity.loginAddSexInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Url on the server.url setting; StringDialogCallback's dialog around LoginActivity's login request. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    static {
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void urlBaseFollowsTheServerUrlSetting() throws Exception {
        assertEquals(BackendServer.shared(), System.getProperty("server.url"));
        assertEquals(System.getProperty("server.url") + "user/login", Url.URL_TEXT_LOGIN);
        assertEquals(System.getProperty("server.url") + "h5/", Url.mWebHost);
    }

    @Test
    public void dialogShowsWhileTheRequestRunsAndHidesAfter() {
        // no click of an earlier test may fall in the window
        SingleClickAspect.ajc$inlineAccessFieldSet$com_galnelor_youmi_module_aop_SingleClickAspect$com_galnelor_youmi_module_aop_SingleClickAspect$mLastTime(SingleClickAspect.aspectOf(), 0);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_login_phone)).setText("13900000001");
        screen.findViewById(R.id.btn_login_commit).performClick();
        assertTrue(screen.isShowDialog());

        Intent next = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertFalse(screen.isShowDialog());
        assertEquals(loginAddSexInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
