/*
 * Checks three HTTP rules: Url constants are built on the server.url system property, the shared
 * OkGo client adds the stored token, and HttpRespond.onSuccess rejects answers that are not a
 * code-000 JSON. codeOf sends a real POST to the query-info endpoint through the shared client and
 * returns the answer's code field. The token test therefore needs the server that server.url
 * points to.
 */
package com.galnelor.youmi.module.http;

import com.alibaba.fastjson.JSON;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.http.response.HttpRespond;
import com.lzy.okgo.OkGo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Url on the server.url setting; the token header rule of the app's client; reading an answer that is no success. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    @Test
    public void urlBaseFollowsTheServerUrlSetting() {
        assertEquals(System.getProperty("server.url") + "user/login", Url.URL_TEXT_LOGIN);
        assertEquals(System.getProperty("server.url") + "h5/", Url.mWebHost);
    }

    @Test
    public void storedTokenIsSentOnlyWhenTheRequestCarriesNone() throws Exception {
        // signIn stores a token. A request without a token header gets it added and is answered
        // 000, while one that already carries "stale" keeps that value and is answered 999.
        TestSupport.signIn();
        assertEquals("000", codeOf(new Request.Builder()));
        assertEquals("999", codeOf(new Request.Builder().header(Constants.TOKEN, "stale")));
    }

    @Test
    public void answerThatIsNotJsonOrNotCode000IsNoSuccess() {
        // A non-JSON body, an empty body and a JSON with a code other than 000 must each return
        // false; an exception here would fail the test.
        assertFalse(HttpRespond.onSuccess("<html>502 Bad Gateway</html>"));
        assertFalse(HttpRespond.onSuccess(""));
        assertFalse(HttpRespond.onSuccess("{\"code\":\"111\",\"msg\":\"失败\"}"));
    }

    private static String codeOf(Request.Builder request) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");
        // try-with-resources closes the response once the body has been read.
        try (okhttp3.Response r = OkGo.getInstance().getOkHttpClient()
                .newCall(request.url(Url.URL_TEXT_QUERY_INFO).post(body).build()).execute()) {
            return JSON.parseObject(r.body().string()).getString("code");
        }
    }
}
