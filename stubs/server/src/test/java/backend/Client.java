// Stand-in for the app's backend: test helper calling the server over HTTP the way the app does
// (POST, JSON or multipart body, token in header access_token).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

abstract class Client {

    static BackendServer server;

    static {
        try {
            server = BackendServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject post(String path, String token, Object body) throws IOException {
        byte[] data = body == null ? new byte[0] : (body instanceof String ? (String) body : JSON.toJSONString(body)).getBytes(StandardCharsets.UTF_8);
        return JSON.parseObject(new String(send(path, token, "application/json;charset=utf-8", data), StandardCharsets.UTF_8));
    }

    /** The result of a call that must succeed. */
    @SuppressWarnings("unchecked")
    static <T> T ok(String path, String token, Object body) throws IOException {
        JSONObject r = post(path, token, body);
        if (!"000".equals(r.getString("code"))) {
            throw new AssertionError(path + " -> " + r);
        }
        return (T) r.get("result");
    }

    static JSONObject upload(String path, String token, String field, byte[]... files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < files.length; i++) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"p" + i
                    + ".png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(files[i]);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write("--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(send(path, token, "multipart/form-data; boundary=XyZ", out.toByteArray()), StandardCharsets.UTF_8));
    }

    static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static byte[] send(String path, String token, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (token != null) {
            c.setRequestProperty("access_token", token);
        }
        try (OutputStream os = c.getOutputStream()) {
            os.write(body);
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** A new user with a saved profile; returns its token. */
    static String newUser(String nickname, int goal) throws IOException {
        JSONObject login = ok("user/login", null, "{\"loginType\":\"2\"}");
        String token = login.getString("accessToken");
        ok("user/modifyInfo", token, JSON.parseObject("{\"nickname\":\"" + nickname + "\",\"sex\":1,\"sportsGoal\":" + goal + "}"));
        return token;
    }

    static int id(String token) throws IOException {
        return Client.<JSONObject>ok("user/queryInfo", token, null).getIntValue("id");
    }

    static String steps(String date, int hour, int steps) {
        return "{\"dateString\":\"" + date + "\",\"dayHour\":" + hour + ",\"stepNum\":" + steps + ",\"distance\":0.5,\"burnCalorie\":20.5}";
    }
}
