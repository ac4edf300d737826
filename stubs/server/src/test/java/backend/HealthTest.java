// Stand-in for the app's backend: cards, steps, sleep, sports, medals and weather over HTTP.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HealthTest extends Client {

    @Test
    public void savedCardOrderComesBack() throws Exception {
        String t = newUser("排序者", 5000);
        ok("health/saveCardList", t, "[{\"orderNum\":2,\"cardCode\":\"2\"},{\"orderNum\":1,\"cardCode\":\"4\"}]");
        JSONObject lists = ok("health/cardList", t, null);
        assertEquals("睡眠", lists.getJSONArray("addedList").getJSONObject(0).getString("cardValue"));
        assertEquals("心率", lists.getJSONArray("addedList").getJSONObject(1).getString("cardValue"));
        assertEquals(3, lists.getJSONArray("unAddedList").size());
        JSONArray cards = Client.<JSONObject>ok("health/baseQuery", t, null).getJSONArray("listCard");
        assertEquals(2, cards.size());
        assertEquals("睡眠", cards.getJSONObject(0).getString("cardValue"));
        assertEquals("111", post("health/saveCardList", t, "[{\"orderNum\":1,\"cardCode\":\"99\"}]").getString("code"));
    }

    @Test
    public void stepsSleepSportAndMedals() throws Exception {
        String t = newUser("走路者", 5000);
        String today = LocalDate.now().toString();
        ok("health/uploadSteps", t, "[" + steps(today, 9, 3000) + "," + steps(today, 10, 1000) + "]");
        ok("health/uploadSteps", t, "[" + steps(today, 10, 2500) + "]"); // the same hour again replaces it
        ok("health/uploadSleep", t, "[{\"beginTime\":\"23:10\",\"endTime\":\"06:40\",\"type\":1}]");
        JSONObject base = ok("health/baseQuery", t, null);
        assertEquals("5500", base.getString("stepNum"));
        assertEquals(5000, base.getIntValue("sportsGoal"));
        assertEquals("450", base.getString("sleepDuration"));

        ok("sport/save", t, "{\"heartRate\":0,\"type\":2,\"burnCalorie\":30.5,\"duration\":600,\"distance\":\"1.52\",\"minkm\":9}");
        JSONArray medals = ok("medal/list", t, null);
        assertEquals(12, medals.size());
        assertTrue(medals.getJSONObject(0).getBooleanValue("acquireFlag"));  // goal reached on one day
        assertTrue(medals.getJSONObject(6).getBooleanValue("acquireFlag"));  // profile saved
        assertTrue(medals.getJSONObject(7).getBooleanValue("acquireFlag"));  // a run saved
        assertFalse(medals.getJSONObject(8).getBooleanValue("acquireFlag")); // no ride
        JSONObject medalMsgs = Client.<JSONObject>ok("message/query", t, null).getJSONObject("medalMessages");
        assertEquals(3, medalMsgs.getIntValue("obj"));
    }

    @Test
    public void weatherFromTable() throws Exception {
        JSONArray list = Client.<JSONObject>ok("weather/info", null, "{\"city\":\"深圳市\",\"extensions\":\"all\"}").getJSONArray("list");
        assertEquals(4, list.size());
        assertEquals("27", list.getJSONObject(0).getString("daytemp"));
        assertEquals(4, Client.<JSONObject>ok("weather/info", null, "{\"city\":\"某地\"}").getJSONArray("list").size());
        assertEquals("111", post("weather/info", null, "{\"city\":\"\"}").getString("code"));
    }
}
