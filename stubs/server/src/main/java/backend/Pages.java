// Stand-in for the app's backend: the H5 pages at mWebHost (they call the app's JS bridge
// `android.<method>('')` and show what the app pushes to `pushApp.<method>.callback`), the QR code
// images, and the app update file it offers for download.
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Pages {

    private static final String[] SPORTS = {"其他", "健步", "跑步", "骑行", "跑步机", "篮球", "足球", "网球", "登山", "瑜伽"};

    /** "data:image/png;base64,<PNG>" of a QR code carrying text. */
    static String qr(String text, int width, int height) throws WriterException, IOException {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
                Collections.singletonMap(EncodeHintType.MARGIN, 1));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The update package "youmi-<versionCode>.apk" of a version in the table, or null. */
    static byte[] apk(String name) throws IOException {
        for (Object o : Data.array("versions")) {
            com.alibaba.fastjson.JSONObject v = (com.alibaba.fastjson.JSONObject) o;
            if (name.equals("youmi-" + v.getIntValue("versionCode") + ".apk")) {
                // The body is a zip with a single version.txt entry holding the version's JSON, so
                // although it is served as an APK it is not an installable Android package.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("version.txt"));
                    zip.write(v.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
                return out.toByteArray();
            }
        }
        return null;
    }

    /** The page of an H5 route, filled with the stored data of the token's user; null for an unknown route. */
    static String h5(String route, Store.User u, Store store) {
        String title;
        String server = "";
        String auto = "";
        List<String[]> buttons = new ArrayList<>();
        switch (route) {
            case "hStepsDay":
                title = "今日步数";
                auto = "todaySteps";
                buttons.add(new String[]{"todaySteps", "同步今日步数"});
                buttons.add(new String[]{"openNavigator:setTarget", "设置目标"});
                if (u != null) {
                    StringBuilder sb = new StringBuilder("<p>目标：" + u.sportsGoal + " 步，已上传："
                            + (long) Api.dayTotals(u, Api.today())[0] + " 步</p><table>");
                    for (int h = 1; h <= 24; h++) {
                        double[] v = u.steps.get(Api.today() + "#" + h);
                        if (v != null) {
                            sb.append("<tr><td>").append(h - 1).append(":00</td><td>").append((long) v[0]).append(" 步</td></tr>");
                        }
                    }
                    server = sb.append("</table>").toString();
                }
                break;
            case "motion":
                title = "运动记录";
                buttons.add(new String[]{"todaySteps", "同步今日步数"});
                if (u != null) {
                    StringBuilder sb = new StringBuilder("<ul>");
                    for (int i = u.sports.size() - 1; i >= 0; i--) {
                        Map<String, Object> s = u.sports.get(i);
                        int type = ((Number) s.get("type")).intValue();
                        sb.append("<li>").append(s.get("createTime")).append(" ").append(SPORTS[type >= 0 && type < SPORTS.length ? type : 0])
                                .append("：").append(s.get("distance")).append(" 公里，").append(s.get("duration")).append(" 秒，")
                                .append(s.get("burnCalorie")).append(" 千卡</li>");
                    }
                    server = sb.append(u.sports.isEmpty() ? "<li>暂无运动记录</li>" : "").append("</ul>").toString();
                }
                break;
            case "heartRate":
                title = "心率";
                buttons.add(new String[]{"heartRateSingle", "单次测量"});
                buttons.add(new String[]{"heartRateContinuation", "连续测量"});
                break;
            case "bloodPressure":
                title = "血压";
                buttons.add(new String[]{"bloodPressureSingle", "开始测量"});
                break;
            case "sleepDay":
                title = "今日睡眠";
                auto = "todaySleep";
                buttons.add(new String[]{"todaySleep", "同步今日睡眠"});
                if (u != null) {
                    StringBuilder sb = new StringBuilder("<ul>");
                    for (Map<String, Object> s : u.sleep.getOrDefault(Api.today(), new ArrayList<>())) {
                        sb.append("<li>").append(s.get("beginTime")).append(" - ").append(s.get("endTime"))
                                .append("（类型 ").append(s.get("type")).append("）</li>");
                    }
                    server = sb.append("</ul>").toString();
                }
                break;
            case "spo":
                title = "血氧";
                buttons.add(new String[]{"spoSingle", "开始测量"});
                break;
            default:
                return null;
        }
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html>\n<!-- Stand-in for the app's backend: H5 page ").append(route).append(" -->\n")
                .append("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(title).append("</title><style>body{font-family:sans-serif;padding:12px}")
                .append("button{margin:4px;padding:10px 14px}#value{font-size:22px;margin:12px 0;white-space:pre-wrap}</style></head><body>")
                .append("<h2>").append(title).append("</h2><div id=\"value\">--</div><div id=\"server\">")
                .append(server).append("</div>");
        for (String[] btn : buttons) {
            String[] m = btn[0].split(":");
            b.append("<button id=\"").append(m[0]).append("\" onclick=\"call('").append(m[0]).append("','")
                    .append(m.length > 1 ? m[1] : "").append("')\">").append(btn[1]).append("</button>");
        }
        b.append("<button id=\"closePage\" onclick=\"android.closePage()\">关闭</button>\n<script>\n")
                .append("var pushApp = {};\n")
                .append("function show(v) {\n")
                .append("  var o; try { o = JSON.parse(v); } catch (e) { o = null; }\n")
                .append("  if (o === null || typeof o !== 'object') { document.getElementById('value').textContent = v; return; }\n")
                .append("  var lines = [];\n")
                .append("  (function walk(x, p) { for (var k in x) { var y = x[k];\n")
                .append("    if (Array.isArray(y)) lines.push(p + k + ': ' + y.length + ' 条');\n")
                .append("    else if (y !== null && typeof y === 'object') walk(y, p + k + '.');\n")
                .append("    else lines.push(p + k + ': ' + y); } })(o, '');\n")
                .append("  document.getElementById('value').textContent = lines.join('\\n');\n}\n")
                .append("['todaySteps','todaySleep','heartRateSingle','heartRateContinuation','bloodPressureSingle','spoSingle']")
                .append(".forEach(function (m) { pushApp[m] = { callback: show }; });\n")
                .append("function call(m, arg) { if (window.android && android[m]) android[m](arg); }\n");
        if (!auto.isEmpty()) {
            b.append("window.onload = function () { call('").append(auto).append("', ''); };\n");
        }
        return b.append("</script></body></html>\n").toString();
    }

    private Pages() {
    }
}
