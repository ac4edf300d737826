// Stand-in for the app's backend: groups, invitations, activities, rankings and praise over HTTP.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GroupTest extends Client {

    @Test
    public void createSettingsInviteAndQrJoin() throws Exception {
        String a = newUser("群主", 5000);
        String b = newUser("好友", 5000);
        String c = newUser("路人", 5000);
        String type = Client.<JSONArray>ok("dictionary/list", a, "{\"type\":2}").getJSONObject(0).getString("code");
        assertEquals("111", post("group/create", a, "{\"name\":\"\",\"typeCode\":\"" + type + "\"}").getString("code"));
        int g = Client.<JSONObject>ok("group/create", a, "{\"name\":\"晨跑团\",\"intro\":\"早起\",\"imageUrl\":\"u\",\"typeCode\":\"" + type + "\"}").getIntValue("id");

        JSONObject info = ok("group/info/" + g, a, null);
        assertEquals("晨跑团", info.getJSONObject("group").getString("name"));
        assertEquals(1, info.getJSONObject("groupUser").getIntValue("userNum"));
        assertNull(info.get("groupActivity"));

        ok("group/modify", a, "{\"groupId\":" + g + ",\"name\":\"夜跑团\",\"intro\":\"晚上\",\"typeCode\":\"" + type + "\",\"nickname\":\"团长\",\"userId\":" + id(a) + "}");
        JSONObject setting = ok("group/settingInfo/" + g, a, null);
        assertEquals("夜跑团", setting.getString("name"));
        assertEquals("团长", setting.getString("nickname"));

        ok("friend/batchConcern", a, "{\"friendIds\":[" + id(b) + "]}");
        JSONArray uninvited = ok("group/uninvitedMembers/" + g, a, null);
        assertEquals(1, uninvited.size());
        ok("group/addUser", a, "{\"groupId\":" + g + ",\"userId\":" + uninvited.getJSONObject(0).getIntValue("userId") + "}");
        assertEquals(0, Client.<JSONArray>ok("group/uninvitedMembers/" + g, a, null).size());
        assertEquals("111", post("group/addUser", a, "{\"groupId\":" + g + ",\"userId\":" + id(b) + "}").getString("code"));

        String text = FriendTest.decode(ok("group/qrcode", c, "{\"groupId\":" + g + ",\"width\":175,\"height\":175}"));
        assertEquals("加入群组成功", post("group/joinByQrcode/" + text, c, null).getString("msg"));
        assertEquals(3, Client.<JSONObject>ok("group/info/" + g, a, null).getJSONObject("groupUser").getIntValue("userNum"));
        JSONArray bActivity = Client.<JSONObject>ok("message/query", b, null).getJSONObject("activityMessages").getJSONArray("list");
        assertTrue(bActivity.getJSONObject(0).getString("content").contains("夜跑团"));
    }

    @Test
    public void stepsOrderBothRankingsAndPraiseToggles() throws Exception {
        String a = newUser("慢走", 5000);
        String b = newUser("快跑", 5000);
        int g = Client.<JSONObject>ok("group/create", a, "{\"name\":\"步数团\",\"typeCode\":\"204\"}").getIntValue("id");
        ok("group/addUser", a, "{\"groupId\":" + g + ",\"userId\":" + id(b) + "}");
        String today = LocalDate.now().toString();
        ok("health/uploadSteps", a, "[" + steps(today, 8, 1200) + "]");
        ok("health/uploadSteps", b, "[" + steps(today, 8, 3000) + "," + steps(today, 9, 400) + "]");

        JSONArray rank = Client.<JSONObject>ok("group/rank/" + g, a, null).getJSONArray("list");
        assertEquals("快跑", rank.getJSONObject(0).getString("nickname"));
        assertEquals("3400", rank.getJSONObject(0).getString("stepNum"));
        assertEquals(2, rank.getJSONObject(1).getIntValue("rankNum"));

        int bId = id(b);
        ok("group/praise", a, "{\"praiseFlag\":1,\"userId\":" + bId + ",\"groupId\":" + g + "}");
        JSONObject top = Client.<JSONObject>ok("group/rank/" + g, a, null).getJSONArray("list").getJSONObject(0);
        assertEquals(1, top.getIntValue("praisedNum"));
        assertTrue(top.getBooleanValue("myPraiseFlag"));
        ok("group/praise", a, "{\"praiseFlag\":0,\"userId\":" + bId + ",\"groupId\":" + g + "}");
        assertFalse(Client.<JSONObject>ok("group/rank/" + g, a, null).getJSONArray("list").getJSONObject(0).getBooleanValue("myPraiseFlag"));

        JSONObject act = ok("group/activity/save", a, "{\"beginDate\":\"" + today + "\",\"endDate\":\"" + today + "\",\"groupId\":" + g
                + ",\"imageUrl\":\"i\",\"intro\":\"冲\",\"name\":\"周赛\",\"ruleCode\":\"301\",\"typeCode\":\"401\",\"upperLimit\":10}");
        int actId = act.getIntValue("id");
        assertEquals("健步走", Client.<JSONObject>ok("group/activity/info/" + actId, null, null).getString("typeValue"));
        assertEquals(actId, Client.<JSONObject>ok("group/info/" + g, a, null).getJSONObject("groupActivity").getIntValue("id"));
        ok("health/uploadSteps", a, "[" + steps(today, 10, 9000) + "]");
        JSONArray actRank = Client.<JSONObject>ok("group/activity/rank/" + actId, b, null).getJSONArray("list");
        assertEquals("慢走", actRank.getJSONObject(0).getString("nickname"));
        ok("group/activity/praise", b, "{\"praiseFlag\":1,\"userId\":" + id(a) + ",\"groupActivityId\":" + actId + "}");
        assertEquals(1, Client.<JSONObject>ok("group/activity/rank/" + actId, b, null).getJSONArray("list").getJSONObject(0).getIntValue("praisedNum"));
        assertEquals("111", post("group/activity/info/99999", null, null).getString("code"));
    }

    @Test
    public void groupMinusOneRanksMeAndWhomIFollow() throws Exception {
        String a = newUser("自己", 5000);
        String b = newUser("关注的人", 5000);
        String c = newUser("陌生人", 5000);
        ok("friend/batchConcern", a, "{\"friendIds\":[" + id(b) + "]}");
        String today = LocalDate.now().toString();
        ok("health/uploadSteps", a, "[" + steps(today, 8, 100) + "]");
        ok("health/uploadSteps", b, "[" + steps(today, 8, 700) + "]");
        ok("health/uploadSteps", c, "[" + steps(today, 8, 900) + "]");

        JSONArray top = Client.<JSONObject>ok("group/rank/-1", a, null).getJSONArray("list");
        assertEquals(2, top.size());
        assertEquals("关注的人", top.getJSONObject(0).getString("nickname"));
        assertEquals("自己", top.getJSONObject(1).getString("nickname"));
        ok("group/praise", a, "{\"praiseFlag\":1,\"userId\":" + id(b) + ",\"groupId\":-1}");
        assertTrue(Client.<JSONObject>ok("group/rank/-1", a, null).getJSONArray("list").getJSONObject(0).getBooleanValue("myPraiseFlag"));
        assertEquals(1, Client.<JSONObject>ok("group/rank/-1", b, null).getJSONArray("list").getJSONObject(0).getIntValue("praisedNum"));
    }
}
