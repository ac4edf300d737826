// Stand-in for the app's backend: QR codes, following, friend lists, search and messages over HTTP.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.junit.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FriendTest extends Client {

    /** Decodes "<prefix>,<base64 PNG>" the way the app's scanner would read the code. */
    static String decode(String qr) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(qr.split(",")[1])));
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        RGBLuminanceSource src = new RGBLuminanceSource(img.getWidth(), img.getHeight(), px);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(src))).getText();
    }

    @Test
    public void followByQrcodeThenFollowBack() throws Exception {
        String a = newUser("阿甲", 5000);
        String b = newUser("阿乙", 5000);
        String text = decode(ok("user/qrcode", b, null));
        assertEquals("关注成功", post("friend/addByQrcode/" + text, a, null).getString("msg"));

        JSONArray care = ok("friend/careAboutList", a, null);
        assertEquals("阿乙", care.getJSONObject(0).getString("nickname"));
        JSONArray fresh = ok("friend/newFriendList", b, null);
        assertEquals(1, fresh.size());
        ok("friend/batchConcern", b, "{\"friendIds\":[" + fresh.getJSONObject(0).getIntValue("friendId") + "]}");
        assertEquals(0, Client.<JSONArray>ok("friend/newFriendList", b, null).size());
        assertEquals("阿甲", Client.<JSONArray>ok("friend/list", b, null).getJSONObject(0).getString("nickname"));

        // OkHttp sends the appended keyword percent-encoded
        JSONArray found = ok("friend/search/" + URLEncoder.encode("阿乙", "UTF-8"), a, null);
        assertEquals(1, found.size());
        assertTrue(found.getJSONObject(0).getBooleanValue("concerned"));
        assertEquals("111", post("friend/batchConcern", a, "{\"friendIds\":[]}").getString("code"));
    }

    @Test
    public void messageMarkedReadStaysRead() throws Exception {
        String a = newUser("读者", 5000);
        JSONObject system = Client.<JSONObject>ok("message/query", a, null).getJSONObject("systemMessages");
        assertEquals(system.getJSONArray("list").size(), system.getIntValue("obj"));
        JSONObject m = system.getJSONArray("list").getJSONObject(0);
        assertFalse(m.getBooleanValue("readFlag"));
        ok("message/setRead", a, "{\"messageId\":" + m.getIntValue("id") + ",\"messageType\":0,\"userId\":" + id(a) + "}");
        JSONObject after = Client.<JSONObject>ok("message/query", a, null).getJSONObject("systemMessages");
        assertTrue(after.getJSONArray("list").getJSONObject(0).getBooleanValue("readFlag"));
        assertEquals("111", post("message/setRead", a, "{\"messageId\":-5,\"messageType\":0}").getString("code"));
    }
}
