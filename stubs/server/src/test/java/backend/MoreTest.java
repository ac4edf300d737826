// Stand-in for the app's backend: agreements, hot questions, feedback, update check and H5 pages over HTTP.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MoreTest extends Client {

    @Test
    public void agreementsQuestionsAndFeedback() throws Exception {
        JSONArray agree = ok("dictionary/list", "", "{\"code\":901,\"type\":10}");
        assertTrue(agree.getJSONObject(0).getString("value").startsWith("用户协议"));

        String t = newUser("反馈者", 5000);
        JSONObject q = Client.<JSONArray>ok("feedback/hotQuestions/1", t, null).getJSONObject(1);
        assertFalse(Client.<String>ok("feedback/hotAnswer/" + q.getIntValue("id"), t, null).isEmpty());

        String url = upload("file/uploadImages", t, "files", new byte[]{1}).getJSONArray("result").getString(0);
        JSONObject saved = post("feedback/save", t, "{\"feedbackCIV\":{\"contactWay\":\"13812345678\",\"content\":\"同步慢\","
                + "\"fileUrlList\":\"[" + url + "]\",\"tagCode\":\"同步\",\"userId\":" + id(t) + "}}");
        assertEquals("000", saved.getString("code"));
        assertEquals(1, Client.server.store.feedback.size());
        assertEquals("111", post("feedback/save", t, "{\"feedbackCIV\":{\"content\":\"\"}}").getString("code"));
    }

    @Test
    public void newerVersionOffersADownload() throws Exception {
        String t = newUser("更新者", 5000);
        JSONObject r = ok("app/checkUpdate/1", t, null);
        assertTrue(r.getBooleanValue("hasNewVersion"));
        byte[] apk = get(r.getString("downloadUrl"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(apk));
        assertNotNull(zip.getNextEntry());
        assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("\"versionCode\":" + r.getIntValue("versionCode")));
        assertFalse(Client.<JSONObject>ok("app/checkUpdate/" + r.getIntValue("versionCode"), t, null).getBooleanValue("hasNewVersion"));
    }

    @Test
    public void h5PagesUseTheBridgeAndStoredData() throws Exception {
        String t = newUser("看页面", 6000);
        ok("sport/save", t, "{\"type\":3,\"burnCalorie\":12,\"duration\":300,\"distance\":\"2.00\",\"minkm\":24}");
        String motion = new String(get(server.baseUrl() + "h5/motion?token=" + t), StandardCharsets.UTF_8);
        assertTrue(motion.contains("骑行") && motion.contains("android.closePage()"));
        String steps = new String(get(server.baseUrl() + "h5/hStepsDay?token=" + t), StandardCharsets.UTF_8);
        assertTrue(steps.contains("目标：6000") && steps.contains("call('todaySteps', '')") && steps.contains("pushApp[m] = { callback: show }"));
        for (String route : new String[]{"heartRate", "bloodPressure", "sleepDay", "spo"}) {
            assertTrue(new String(get(server.baseUrl() + "h5/" + route + "?token=" + t), StandardCharsets.UTF_8).contains("android[m](arg)"));
        }
    }
}
