// Stand-in for the app's backend: accounts, profile, tokens and uploads over HTTP.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountTest extends Client {

    @Test
    public void loginModifyQueryAndLoginAgain() throws Exception {
        JSONObject first = ok("user/login", null, "{\"account\":\"13800000001\",\"loginType\":\"1\"}");
        assertTrue(first.getBooleanValue("firstFlag"));
        String token = first.getString("accessToken");
        ok("user/modifyInfo", token, "{\"sex\":0,\"birthday\":\"1990-05-06\",\"weight\":55,\"stature\":165,"
                + "\"nickname\":\"小王\",\"imageUrl\":\"\",\"sportsGoal\":8000}");
        JSONObject info = ok("user/queryInfo", token, null);
        assertEquals("小王", info.getString("nickname"));
        assertEquals("1990-05-06", info.getString("birthday"));
        assertEquals(165, info.getIntValue("stature"));
        assertEquals(first.getIntValue("id"), info.getIntValue("id"));

        JSONObject again = ok("user/login", null, "{\"account\":\"13800000001\",\"loginType\":\"1\"}");
        assertEquals(first.getIntValue("id"), again.getIntValue("id"));
        assertFalse(again.getBooleanValue("firstFlag"));
        // anonymous logins are new users each time
        JSONObject anon = ok("user/login", null, "{\"loginType\":\"2\"}");
        assertTrue(anon.getIntValue("id") != first.getIntValue("id"));
    }

    @Test
    public void unknownTokenEmptyFieldAndLogout() throws Exception {
        JSONObject r = post("user/queryInfo", "no-such-token", null);
        assertEquals("999", r.getString("code"));
        assertEquals("请重新登录", r.getString("msg"));
        assertEquals("999", post("health/uploadSteps", null, "[]").getString("code"));

        assertEquals("111", post("user/login", null, "{\"account\":\"\",\"loginType\":\"1\"}").getString("code"));

        String token = newUser("退出者", 5000);
        ok("user/logout", token, null);
        assertEquals("999", post("user/queryInfo", token, null).getString("code"));
    }

    @Test
    public void uploadsAreServedBack() throws Exception {
        String token = newUser("上传者", 5000);
        byte[] a = {1, 2, 3, 4};
        byte[] b = {9, 8, 7};
        JSONObject one = upload("file/uploadPicture", token, "file", a);
        assertArrayEquals(a, get(one.getString("result")));
        JSONArray urls = upload("file/uploadImages", token, "files", a, b).getJSONArray("result");
        assertEquals(2, urls.size());
        assertArrayEquals(b, get(urls.getString(1)));
        assertEquals("111", upload("file/uploadPicture", token, "other", a).getString("code"));
    }
}
