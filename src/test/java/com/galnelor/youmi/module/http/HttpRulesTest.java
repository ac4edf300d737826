package com.galnelor.youmi.module.http;

import com.galnelor.youmi.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Url on the server.url setting. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    @Test
    public void urlBaseFollowsTheServerUrlSetting() {
        assertEquals(System.getProperty("server.url") + "user/login", Url.URL_TEXT_LOGIN);
        assertEquals(System.getProperty("server.url") + "h5/", Url.mWebHost);
    }
}
