package com.galnelor.youmi.mine;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test side of the Me-tab tests: the shared in-process server, accounts made on it, and waiting for
 * the app's requests (answered on the main looper).
 */
final class MineServer {

    private MineServer() {
    }

    /** Starts the shared server (sets server.url) before the app's Url class is read. */
    static void start() throws Exception {
        BackendServer.shared();
    }

    /** A new account logged in on the server: {token, id}. */
    static JSONObject newUser(String nickname) throws Exception {
        JSONObject login = call("user/login", null, "{\"loginType\":\"1\",\"account\":\"1" + (System.nanoTime() % 10000000000L) + "\"}");
        String token = login.getString("accessToken");
        call("user/modifyInfo", token, "{\"nickname\":\"" + nickname + "\",\"sex\":1,\"birthday\":\"1990-01-01\",\"stature\":170,\"weight\":60,\"sportsGoal\":8000}");
        return login;
    }

    /** Makes the app act as this user. */
    static void signIn(JSONObject user) {
        SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, user.getString("accessToken"));
        SPUtils.getInstance().putData(Constants.C_USER_ID, user.getIntValue("id"));
    }

    /** The result of a call that must succeed. */
    static <T> T call(String path, String token, String json) throws Exception {
        JSONObject r = post(path, token, json);
        if (!"000".equals(r.getString("code"))) {
            throw new AssertionError(path + " -> " + r);
        }
        @SuppressWarnings("unchecked") T result = (T) r.get("result");
        return result;
    }

    static JSONObject post(String path, String token) throws Exception {
        return post(path, token, null);
    }

    /** The whole answer {code, msg, result}. */
    static JSONObject post(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.url") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        if (token != null) {
            c.setRequestProperty("access_token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(buf);
        }
        return JSON.parseObject(buf.toString("UTF-8"));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 6);
    }
}
